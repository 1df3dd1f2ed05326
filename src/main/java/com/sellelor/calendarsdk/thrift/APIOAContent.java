/*
 * Holds an optional integer status and an optional string of elements as a Thrift struct, and
 * tracks which fields are present so that unset ones are left out of equality, hashing, ordering,
 * printing and encoding. Status presence lives in bit 0 of a byte bitfield because an int cannot
 * be null, while elements counts as present whenever it is non-null. read and write choose the
 * standard scheme, which tags each field with its id and type, or the tuple scheme, which sends a
 * two-bit presence mask followed by the present values in id order. Java serialization reuses this
 * path over the compact protocol.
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

public class APIOAContent implements TBase<APIOAContent, APIOAContent._Fields>, java.io.Serializable, Cloneable, Comparable<APIOAContent> {
  private static final TStruct STRUCT_DESC = new TStruct("APIOAContent");

  /**
   * These descriptors give the wire id and type written before each value in the standard scheme:
   * status is id 1 as I32, elements is id 2 as STRING.
   */
  private static final TField STATUS_FIELD_DESC = new TField("status", TType.I32, (short)1);
  private static final TField ELEMENTS_FIELD_DESC = new TField("elements", TType.STRING, (short)2);

  /**
   * read and write use the protocol's scheme class as the key to choose between the standard and
   * tuple schemes.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new APIOAContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new APIOAContentTupleSchemeFactory());
  }

  /**
   * An int has no null, so whether status is present is kept separately in __isset_bitfield; a
   * value of 0 can be either set or unset.
   */
  public int status; // optional
  /**
   * This field's presence is its non-nullness, with no separate bit.
   */
  public String elements; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    STATUS((short)1, "status"),
    ELEMENTS((short)2, "elements");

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
      // Maps the wire ids 1 and 2 to their constants; any other id gives null, which lets readers
      // skip unknown fields.
      switch(fieldId) {
        case 1: // STATUS
          return STATUS;
        case 2: // ELEMENTS
          return ELEMENTS;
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
  private static final int __STATUS_ISSET_ID = 0;
  /**
   * Bit 0 (__STATUS_ISSET_ID) records whether status is set; setStatus(5) turns this from 0 to 1,
   * and unsetStatus turns it back to 0 while status keeps the value 5.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists the fields that may be absent; both fields of this struct are optional.
   */
  private static final _Fields optionals[] = {_Fields.STATUS,_Fields.ELEMENTS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Both entries are OPTIONAL, which matches validate checking nothing and both schemes writing
    // a field only when it is present.
    tmpMap.put(_Fields.STATUS, new FieldMetaData("status", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ELEMENTS, new FieldMetaData("elements", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(APIOAContent.class, metaDataMap);
  }

  public APIOAContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public APIOAContent(APIOAContent other) {
    // The presence bits are copied together with the raw status, so an unset status stays unset in
    // the copy even if its int holds a stale value.
    __isset_bitfield = other.__isset_bitfield;
    this.status = other.status;
    // The reference is shared rather than duplicated, which is enough because String is immutable.
    if (other.isSetElements()) {
      this.elements = other.elements;
    }
  }

  public APIOAContent deepCopy() {
    return new APIOAContent(this);
  }

  @Override
  public void clear() {
    // Clearing the bit and zeroing the value together make a cleared object equal to a newly built
    // one.
    setStatusIsSet(false);
    this.status = 0;
    this.elements = null;
  }

  public int getStatus() {
    return this.status;
  }

  public APIOAContent setStatus(int status) {
    this.status = status;
    // Marks status present, so even setStatus(0) is encoded and compared, unlike a status of 0
    // that was never set.
    setStatusIsSet(true);
    return this;
  }

  public void unsetStatus() {
    // Only the presence bit changes; getStatus still returns the old number afterwards.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STATUS_ISSET_ID);
  }

  /** Returns true if field status is set (has been assigned a value) and false otherwise */
  public boolean isSetStatus() {
    // True only when bit 0 is set, whatever the value of status.
    return EncodingUtils.testBit(__isset_bitfield, __STATUS_ISSET_ID);
  }

  public void setStatusIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATUS_ISSET_ID, value);
  }

  public String getElements() {
    return this.elements;
  }

  public APIOAContent setElements(String elements) {
    // Passing null here also marks elements absent, since presence is defined as non-null.
    this.elements = elements;
    return this;
  }

  public void unsetElements() {
    this.elements = null;
  }

  /** Returns true if field elements is set (has been assigned a value) and false otherwise */
  public boolean isSetElements() {
    return this.elements != null;
  }

  /**
   * Passing false drops the value; passing true does nothing, because presence already follows
   * from a non-null string.
   */
  public void setElementsIsSet(boolean value) {
    if (!value) {
      this.elements = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case STATUS:
      // A null value unsets the field; any other value must be an Integer, or the cast throws
      // ClassCastException.
      if (value == null) {
        unsetStatus();
      } else {
        setStatus((Integer)value);
      }
      break;

    case ELEMENTS:
      if (value == null) {
        unsetElements();
      } else {
        setElements((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case STATUS:
      // Returns the boxed int whether or not it is set, e.g. 0 after clear(); callers must check
      // isSet to tell the cases apart.
      return Integer.valueOf(getStatus());

    case ELEMENTS:
      return getElements();

    }
    // Reached only for a field that has no case, which cannot happen with the two constants that
    // exist.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case STATUS:
      return isSetStatus();
    case ELEMENTS:
      return isSetElements();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof APIOAContent)
      return this.equals((APIOAContent)that);
    return false;
  }

  public boolean equals(APIOAContent that) {
    if (that == null)
      return false;

    // A field counts only when it is present in both objects; if it is present in just one, the
    // objects differ, and if it is absent from both, its value is ignored.
    boolean this_present_status = true && this.isSetStatus();
    boolean that_present_status = true && that.isSetStatus();
    if (this_present_status || that_present_status) {
      if (!(this_present_status && that_present_status))
        return false;
      if (this.status != that.status)
        return false;
    }

    boolean this_present_elements = true && this.isSetElements();
    boolean that_present_elements = true && that.isSetElements();
    if (this_present_elements || that_present_elements) {
      if (!(this_present_elements && that_present_elements))
        return false;
      // Both sides are known to be non-null here, because presence means non-null.
      if (!this.elements.equals(that.elements))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Presence flags go into the list ahead of values, so set and unset fields hash differently;
    // status 7 with no elements hashes the list [true, 7, false].
    boolean present_status = true && (isSetStatus());
    list.add(present_status);
    if (present_status)
      list.add(status);

    boolean present_elements = true && (isSetElements());
    list.add(present_elements);
    if (present_elements)
      list.add(elements);

    return list.hashCode();
  }

  @Override
  public int compareTo(APIOAContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, an unset value sorts before a set one because false compares
    // below true; an object without status sorts before one with status 3.
    lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStatus()) {
      // Values are compared only when both sides have the field, and the first difference decides
      // the result.
      lastComparison = TBaseHelper.compareTo(this.status, other.status);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetElements()).compareTo(other.isSetElements());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetElements()) {
      lastComparison = TBaseHelper.compareTo(this.elements, other.elements);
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
    StringBuilder sb = new StringBuilder("APIOAContent(");
    // The first flag adds ", " only between fields that are printed, giving for example
    // "APIOAContent(status:3, elements:abc)" or "APIOAContent()" when nothing is set.
    boolean first = true;

    if (isSetStatus()) {
      sb.append("status:");
      sb.append(this.status);
      first = false;
    }
    if (isSetElements()) {
      if (!first) sb.append(", ");
      sb.append("elements:");
      if (this.elements == null) {
        sb.append("null");
      } else {
        sb.append(this.elements);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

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
      // Resetting the bitfield first means status is marked present only if the stream actually
      // carries it.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class APIOAContentStandardSchemeFactory implements SchemeFactory {
    public APIOAContentStandardScheme getScheme() {
      return new APIOAContentStandardScheme();
    }
  }

  private static class APIOAContentStandardScheme extends StandardScheme<APIOAContent> {

    public void read(TProtocol iprot, APIOAContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // STATUS
            // A field whose wire type does not match is skipped rather than rejected, so status
            // stays unset if id 1 arrives with the wrong type.
            if (schemeField.type == TType.I32) {
              struct.status = iprot.readI32();
              struct.setStatusIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ELEMENTS
            if (schemeField.type == TType.STRING) {
              struct.elements = iprot.readString();
              // Has no effect when passed true; the non-null string just read already makes
              // elements present.
              struct.setElementsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped by type, so data from a struct with more fields still decodes.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, APIOAContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Status is written only when its bit is set, so a status of 0 that was never set produces
      // no field 1 on the wire.
      if (struct.isSetStatus()) {
        oprot.writeFieldBegin(STATUS_FIELD_DESC);
        oprot.writeI32(struct.status);
        oprot.writeFieldEnd();
      }
      // Field 2 is written only for a non-null string; after the field stop, the reader sees an
      // absent field as unset.
      if (struct.elements != null) {
        if (struct.isSetElements()) {
          oprot.writeFieldBegin(ELEMENTS_FIELD_DESC);
          oprot.writeString(struct.elements);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class APIOAContentTupleSchemeFactory implements SchemeFactory {
    public APIOAContentTupleScheme getScheme() {
      return new APIOAContentTupleScheme();
    }
  }

  private static class APIOAContentTupleScheme extends TupleScheme<APIOAContent> {

    @Override
    public void write(TProtocol prot, APIOAContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 stands for status and bit 1 for elements; values follow the mask in the same order,
      // so the reader must decode them in that order.
      BitSet optionals = new BitSet();
      if (struct.isSetStatus()) {
        optionals.set(0);
      }
      if (struct.isSetElements()) {
        optionals.set(1);
      }
      // Writes exactly two mask bits; with status set and elements null only bit 0 is on, and a
      // single I32 follows.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetStatus()) {
        oprot.writeI32(struct.status);
      }
      if (struct.isSetElements()) {
        oprot.writeString(struct.elements);
      }
    }

    @Override
    public void read(TProtocol prot, APIOAContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same two-bit mask and then only the values it flags, so reader and writer must
      // agree on the field order and the bit width.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.status = iprot.readI32();
        struct.setStatusIsSet(true);
      }
      if (incoming.get(1)) {
        struct.elements = iprot.readString();
        struct.setElementsIsSet(true);
      }
    }
  }

}
