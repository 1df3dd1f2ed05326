/*
 * Carries one optional integer, dueDays, as a Thrift struct readable and writable through the
 * field-tagged standard scheme or the compact tuple scheme, chosen per call via the static schemes
 * map. Because an int cannot be null, presence is tracked in bit 0 of the byte __isset_bitfield.
 * setDueDays and the readers set that bit, unsetDueDays clears it, and equals, hashCode,
 * compareTo, toString and both writers consult it rather than the value. An unset field can still
 * hold an old number, which those methods ignore.
 */
package com.sellelor.calendarsdk.thrift;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class PwdExpireContent implements TBase<PwdExpireContent, PwdExpireContent._Fields>, java.io.Serializable, Cloneable, Comparable<PwdExpireContent> {
  private static final TStruct STRUCT_DESC = new TStruct("PwdExpireContent");

  /**
   * Wire id 1 with type I32; the standard reader accepts id 1 only when the type also matches, and
   * skips it otherwise.
   */
  private static final TField DUE_DAYS_FIELD_DESC = new TField("dueDays", TType.I32, (short)1);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new PwdExpireContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new PwdExpireContentTupleSchemeFactory());
  }

  /**
   * A value here does not mean the field is set: 0 is both the default and a legal value, so
   * presence must be read from isSetDueDays.
   */
  public int dueDays; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    DUE_DAYS((short)1, "dueDays");

    /**
     * Filled from every constant in the static block, so findByName is one map lookup; "dueDays"
     * is the only name that resolves.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Only id 1 resolves; any other id returns null.
      switch(fieldId) {
        case 1: // DUE_DAYS
          return DUE_DAYS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example fieldId 2 throws IllegalArgumentException with "Field 2 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __DUE_DAYS_ISSET_ID = 0;
  /**
   * Bit 0, named by __DUE_DAYS_ISSET_ID, records whether dueDays was assigned; it starts at 0, so
   * a new instance reports dueDays as unset.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.DUE_DAYS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Registers a read-only map describing dueDays as an optional I32 with FieldMetaData under
    // this class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DUE_DAYS, new FieldMetaData("dueDays", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(PwdExpireContent.class, metaDataMap);
  }

  public PwdExpireContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public PwdExpireContent(PwdExpireContent other) {
    // Copies the presence bits along with the value, so an unset source stays unset in the copy
    // even if its dueDays holds a number.
    __isset_bitfield = other.__isset_bitfield;
    this.dueDays = other.dueDays;
  }

  public PwdExpireContent deepCopy() {
    return new PwdExpireContent(this);
  }

  @Override
  public void clear() {
    // Clearing the bit is what unsets the field; zeroing the value only resets it to the default.
    setDueDaysIsSet(false);
    this.dueDays = 0;
  }

  public int getDueDays() {
    return this.dueDays;
  }

  /**
   * Writing the value and setting the bit together is what makes dueDays count as present;
   * assigning the public field directly leaves the bit unchanged, and writers would then omit it.
   */
  public PwdExpireContent setDueDays(int dueDays) {
    this.dueDays = dueDays;
    setDueDaysIsSet(true);
    return this;
  }

  public void unsetDueDays() {
    // Only the bit is cleared and dueDays keeps its value; for example, after setDueDays(30) then
    // unsetDueDays(), getDueDays() still returns 30 while isSetDueDays() is false.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DUE_DAYS_ISSET_ID);
  }

  /** Returns true if field dueDays is set (has been assigned a value) and false otherwise */
  public boolean isSetDueDays() {
    return EncodingUtils.testBit(__isset_bitfield, __DUE_DAYS_ISSET_ID);
  }

  public void setDueDaysIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DUE_DAYS_ISSET_ID, value);
  }

  /**
   * A null value unsets the field; otherwise the argument is cast to Integer and unboxed, so a
   * non-Integer throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DUE_DAYS:
      if (value == null) {
        unsetDueDays();
      } else {
        setDueDays((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DUE_DAYS:
      // Returns the boxed value even when unset, such as 0 for a new instance; only isSet tells
      // these cases apart.
      return Integer.valueOf(getDueDays());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DUE_DAYS:
      return isSetDueDays();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof PwdExpireContent)
      return this.equals((PwdExpireContent)that);
    return false;
  }

  /**
   * Values are compared only when both sides are set, so two unset instances are equal even if
   * their stored numbers differ.
   */
  public boolean equals(PwdExpireContent that) {
    if (that == null)
      return false;

    boolean this_present_dueDays = true && this.isSetDueDays();
    boolean that_present_dueDays = true && that.isSetDueDays();
    if (this_present_dueDays || that_present_dueDays) {
      if (!(this_present_dueDays && that_present_dueDays))
        return false;
      if (this.dueDays != that.dueDays)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The value is added only when set, keeping hashCode consistent with equals, which ignores
    // unset values.
    List<Object> list = new ArrayList<Object>();

    boolean present_dueDays = true && (isSetDueDays());
    list.add(present_dueDays);
    if (present_dueDays)
      list.add(dueDays);

    return list.hashCode();
  }

  @Override
  public int compareTo(PwdExpireContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Unset sorts before set, and two set values compare numerically; for example 7 sorts before
    // 30.
    lastComparison = Boolean.valueOf(isSetDueDays()).compareTo(other.isSetDueDays());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDueDays()) {
      lastComparison = TBaseHelper.compareTo(this.dueDays, other.dueDays);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("PwdExpireContent(");
    boolean first = true;

    // An unset field is left out, giving "PwdExpireContent()"; with 30 set the result is
    // "PwdExpireContent(dueDays:30)".
    if (isSetDueDays()) {
      sb.append("dueDays:");
      sb.append(this.dueDays);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization stores the compact-protocol encoding, in which only the presence bit
   * decides whether dueDays is included; a TException is rethrown as IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Must read the compact-protocol bytes that writeObject produced; a parsing TException surfaces
   * as IOException.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class PwdExpireContentStandardSchemeFactory implements SchemeFactory {
    public PwdExpireContentStandardScheme getScheme() {
      return new PwdExpireContentStandardScheme();
    }
  }

  private static class PwdExpireContentStandardScheme extends StandardScheme<PwdExpireContent> {

    /**
     * Reads fields until STOP, and takes dueDays only when id 1 carries an I32. Other types and
     * ids are skipped, and if dueDays is absent its bit is left as it was.
     */
    public void read(TProtocol iprot, PwdExpireContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DUE_DAYS
            if (schemeField.type == TType.I32) {
              struct.dueDays = iprot.readI32();
              struct.setDueDaysIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, PwdExpireContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // An unset dueDays is omitted from the output, so a reader of this data leaves it unset.
      if (struct.isSetDueDays()) {
        oprot.writeFieldBegin(DUE_DAYS_FIELD_DESC);
        oprot.writeI32(struct.dueDays);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class PwdExpireContentTupleSchemeFactory implements SchemeFactory {
    public PwdExpireContentTupleScheme getScheme() {
      return new PwdExpireContentTupleScheme();
    }
  }

  /**
   * The tuple form is a one-bit presence mask followed by the int when present. For example,
   * dueDays 30 writes the mask with bit 0 on and then 30, while an unset field writes only the
   * mask.
   */
  private static class PwdExpireContentTupleScheme extends TupleScheme<PwdExpireContent> {

    @Override
    public void write(TProtocol prot, PwdExpireContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetDueDays()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetDueDays()) {
        oprot.writeI32(struct.dueDays);
      }
    }

    @Override
    public void read(TProtocol prot, PwdExpireContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same one-bit width that write used; a mismatch would shift every value that
      // follows.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.dueDays = iprot.readI32();
        struct.setDueDaysIsSet(true);
      }
    }
  }

}
