/*
 * Carries a single int operator id and moves it to and from Thrift protocols. An int cannot be
 * null, so presence is kept as bit 0 of __isset_bitfield, which the setters, copy constructor,
 * read paths and clear keep in step with the value. read and write pick the standard scheme, which
 * always writes the field, or the tuple scheme, which writes it only when the bit is set. Java
 * serialization reuses the compact protocol and resets the bit field before decoding.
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

public class DiscussionClose implements TBase<DiscussionClose, DiscussionClose._Fields>, java.io.Serializable, Cloneable, Comparable<DiscussionClose> {
  private static final TStruct STRUCT_DESC = new TStruct("DiscussionClose");

  /**
   * Field id 1 typed I32; the standard reader accepts id 1 only with this type.
   */
  private static final TField OPERATOR_ID_FIELD_DESC = new TField("operatorId", TType.I32, (short)1);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DiscussionCloseStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DiscussionCloseTupleSchemeFactory());
  }

  /**
   * Holds 0 until assigned; whether it was assigned is tracked separately in __isset_bitfield.
   */
  public int operatorId;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATOR_ID((short)1, "operatorId");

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
      // Only id 1 maps to a constant; every other id gives null.
      switch(fieldId) {
        case 1: // OPERATOR_ID
          return OPERATOR_ID;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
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
  private static final int __OPERATOR_ID_ISSET_ID = 0;
  /**
   * Bit 0, the slot named by __OPERATOR_ID_ISSET_ID, records whether operatorId was assigned.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // DEFAULT requirement, neither required nor optional, so validate enforces nothing for it.
    tmpMap.put(_Fields.OPERATOR_ID, new FieldMetaData("operatorId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DiscussionClose.class, metaDataMap);
  }

  public DiscussionClose() {
  }

  /**
   * Constructing with a value marks it set, so even an id of 0 counts as present.
   */
  public DiscussionClose(
    int operatorId
  )
  {
    this();
    this.operatorId = operatorId;
    setOperatorIdIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DiscussionClose(DiscussionClose other) {
    // Copies the presence bits along with the value, so the copy reports set exactly when the
    // source does.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorId = other.operatorId;
  }

  public DiscussionClose deepCopy() {
    return new DiscussionClose(this);
  }

  @Override
  public void clear() {
    // Clears the bit and zeroes the value, so getOperatorId returns 0 afterwards.
    setOperatorIdIsSet(false);
    this.operatorId = 0;
  }

  public int getOperatorId() {
    return this.operatorId;
  }

  /**
   * Also sets the bit, so setOperatorId(0) can be told apart from never assigning an id.
   */
  public DiscussionClose setOperatorId(int operatorId) {
    this.operatorId = operatorId;
    setOperatorIdIsSet(true);
    return this;
  }

  /**
   * Only clears the presence bit; operatorId keeps its old value and getOperatorId still returns
   * it.
   */
  public void unsetOperatorId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATOR_ID_ISSET_ID);
  }

  /** Returns true if field operatorId is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorId() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATOR_ID_ISSET_ID);
  }

  /**
   * Passing false clears bit 0 without touching the value.
   */
  public void setOperatorIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATOR_ID_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case OPERATOR_ID:
      if (value == null) {
        unsetOperatorId();
      } else {
        // Casts then unboxes, so a non-Integer value throws ClassCastException.
        setOperatorId((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATOR_ID:
      // Boxes the current value whether or not it is set; after unsetOperatorId that is still the
      // old id.
      return Integer.valueOf(getOperatorId());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATOR_ID:
      return isSetOperatorId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DiscussionClose)
      return this.equals((DiscussionClose)that);
    return false;
  }

  public boolean equals(DiscussionClose that) {
    if (that == null)
      return false;

    // Presence is taken as true for both sides, so equality compares only the ints and the isset
    // bit plays no part.
    boolean this_present_operatorId = true;
    boolean that_present_operatorId = true;
    if (this_present_operatorId || that_present_operatorId) {
      if (!(this_present_operatorId && that_present_operatorId))
        return false;
      if (this.operatorId != that.operatorId)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Hashes [true, operatorId] regardless of the isset bit, matching how equals ignores it.
    boolean present_operatorId = true;
    list.add(present_operatorId);
    if (present_operatorId)
      list.add(operatorId);

    return list.hashCode();
  }

  @Override
  public int compareTo(DiscussionClose other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Ordering does use the isset bit: unset sorts before set, and only two set structs go on to
    // compare their ids.
    lastComparison = Boolean.valueOf(isSetOperatorId()).compareTo(other.isSetOperatorId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorId()) {
      // Compares the ints numerically, so 3 against 7 gives a negative result.
      lastComparison = TBaseHelper.compareTo(this.operatorId, other.operatorId);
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
    StringBuilder sb = new StringBuilder("DiscussionClose(");
    boolean first = true;

    // Always prints the value, even if never set, for example DiscussionClose(operatorId:0).
    sb.append("operatorId:");
    sb.append(this.operatorId);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization stores the compact Thrift encoding and wraps TException in IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Decoding sets bit 0 again only if the stream carried id 1 as an I32.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class DiscussionCloseStandardSchemeFactory implements SchemeFactory {
    public DiscussionCloseStandardScheme getScheme() {
      return new DiscussionCloseStandardScheme();
    }
  }

  private static class DiscussionCloseStandardScheme extends StandardScheme<DiscussionClose> {

    /**
     * Reads tagged fields until STOP; a repeated id 1 keeps the last value, and id 1 with a
     * non-I32 type is skipped, which leaves the bit as it was.
     */
    public void read(TProtocol iprot, DiscussionClose struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATOR_ID
            if (schemeField.type == TType.I32) {
              struct.operatorId = iprot.readI32();
              struct.setOperatorIdIsSet(true);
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

    public void write(TProtocol oprot, DiscussionClose struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Writes the field even when the bit is clear, sending whatever operatorId holds, and the
      // reader will then mark it set.
      oprot.writeFieldBegin(OPERATOR_ID_FIELD_DESC);
      oprot.writeI32(struct.operatorId);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DiscussionCloseTupleSchemeFactory implements SchemeFactory {
    public DiscussionCloseTupleScheme getScheme() {
      return new DiscussionCloseTupleScheme();
    }
  }

  private static class DiscussionCloseTupleScheme extends TupleScheme<DiscussionClose> {

    @Override
    public void write(TProtocol prot, DiscussionClose struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 flags whether the int follows; when it is clear the value is left out entirely.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorId()) {
        optionals.set(0);
      }
      // One bit wide, matching readBitSet(1) in read.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetOperatorId()) {
        oprot.writeI32(struct.operatorId);
      }
    }

    @Override
    public void read(TProtocol prot, DiscussionClose struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must use the same one-bit width as the writer so the following int is read from the right
      // position.
      BitSet incoming = iprot.readBitSet(1);
      // When the bit is clear the existing value and flag are kept, so a reused struct is not
      // reset.
      if (incoming.get(0)) {
        struct.operatorId = iprot.readI32();
        struct.setOperatorIdIsSet(true);
      }
    }
  }

}
