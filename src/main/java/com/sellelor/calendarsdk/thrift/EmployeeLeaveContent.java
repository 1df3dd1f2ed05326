/*
 * Carries an optional int user_id and optional strings user_name and dept_name, and converts them
 * to and from Thrift protocols. The strings count as set when non-null, while user_id keeps its
 * presence in bit 0 of __isset_bitfield, so the flag and the number can disagree. Equality,
 * hashing, ordering, text output and both codecs all go by these presence checks rather than raw
 * values. read and write pick a standard codec (tagged fields, stop marker) or a tuple codec
 * (three-bit presence mask, then bare values) by the protocol's scheme class, and Java
 * serialization reuses the compact protocol.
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

public class EmployeeLeaveContent implements TBase<EmployeeLeaveContent, EmployeeLeaveContent._Fields>, java.io.Serializable, Cloneable, Comparable<EmployeeLeaveContent> {
  private static final TStruct STRUCT_DESC = new TStruct("EmployeeLeaveContent");

  /**
   * Field ids 1 to 3 and their wire types must match the cases in the standard reader. Only the
   * write path uses these descriptors.
   */
  private static final TField USER_ID_FIELD_DESC = new TField("user_id", TType.I32, (short)1);
  private static final TField USER_NAME_FIELD_DESC = new TField("user_name", TType.STRING, (short)2);
  private static final TField DEPT_NAME_FIELD_DESC = new TField("dept_name", TType.STRING, (short)3);

  /**
   * Keyed by the scheme class a protocol reports from getScheme. A scheme that is neither key
   * makes the lookup return null, and read or write then fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new EmployeeLeaveContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new EmployeeLeaveContentTupleSchemeFactory());
  }

  /**
   * Starts at zero, but zero does not mean unset. Presence is read from __isset_bitfield through
   * isSetUser_id.
   */
  public int user_id; // optional
  /**
   * For both strings, null means absent. Assigning these public fields directly is equivalent to
   * calling the setters.
   */
  public String user_name; // optional
  public String dept_name; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    USER_ID((short)1, "user_id"),
    USER_NAME((short)2, "user_name"),
    DEPT_NAME((short)3, "dept_name");

    /**
     * Filled from every constant in the static block below, so findByName expects wire names such
     * as dept_name.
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
      switch(fieldId) {
        case 1: // USER_ID
          return USER_ID;
        case 2: // USER_NAME
          return USER_NAME;
        case 3: // DEPT_NAME
          return DEPT_NAME;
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
  private static final int __USER_ID_ISSET_ID = 0;
  /**
   * One byte of presence bits for primitive fields. Only bit 0 is used, by user_id, so bits 1 to 7
   * stay clear.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.USER_ID,_Fields.USER_NAME,_Fields.DEPT_NAME};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Registered with FieldMetaData under this class so generic Thrift code can read field names,
    // requirement and types by class. The unmodifiable wrapper keeps callers from changing it.
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("user_id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.USER_NAME, new FieldMetaData("user_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DEPT_NAME, new FieldMetaData("dept_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(EmployeeLeaveContent.class, metaDataMap);
  }

  public EmployeeLeaveContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public EmployeeLeaveContent(EmployeeLeaveContent other) {
    // The presence byte is copied along with user_id, so a copy of an unset id stays unset even
    // when the number is non-zero. The strings are immutable and shared by reference.
    __isset_bitfield = other.__isset_bitfield;
    this.user_id = other.user_id;
    if (other.isSetUser_name()) {
      this.user_name = other.user_name;
    }
    if (other.isSetDept_name()) {
      this.dept_name = other.dept_name;
    }
  }

  public EmployeeLeaveContent deepCopy() {
    return new EmployeeLeaveContent(this);
  }

  @Override
  public void clear() {
    // Clears the presence bit as well as zeroing the value, so a cleared instance reports user_id
    // as unset rather than as 0.
    setUser_idIsSet(false);
    this.user_id = 0;
    this.user_name = null;
    this.dept_name = null;
  }

  public int getUser_id() {
    return this.user_id;
  }

  /**
   * Setting any value, including 0, marks the field present. This is the only setter path that
   * records an explicit zero.
   */
  public EmployeeLeaveContent setUser_id(int user_id) {
    this.user_id = user_id;
    setUser_idIsSet(true);
    return this;
  }

  public void unsetUser_id() {
    // Only the presence bit is cleared. After setUser_id(5) followed by unsetUser_id(), getUser_id
    // still returns 5 while isSetUser_id returns false.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USER_ID_ISSET_ID);
  }

  /** Returns true if field user_id is set (has been assigned a value) and false otherwise */
  public boolean isSetUser_id() {
    return EncodingUtils.testBit(__isset_bitfield, __USER_ID_ISSET_ID);
  }

  public void setUser_idIsSet(boolean value) {
    // EncodingUtils sets or clears bit 0 of the byte according to value: the byte goes from 0 to 1
    // when value is true, and from 1 to 0 when value is false.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USER_ID_ISSET_ID, value);
  }

  public String getUser_name() {
    return this.user_name;
  }

  public EmployeeLeaveContent setUser_name(String user_name) {
    this.user_name = user_name;
    return this;
  }

  public void unsetUser_name() {
    this.user_name = null;
  }

  /** Returns true if field user_name is set (has been assigned a value) and false otherwise */
  public boolean isSetUser_name() {
    return this.user_name != null;
  }

  /**
   * Only false has an effect. True is a no-op because a string is set only by holding a non-null
   * value, which readers assign before calling this.
   */
  public void setUser_nameIsSet(boolean value) {
    if (!value) {
      this.user_name = null;
    }
  }

  public String getDept_name() {
    return this.dept_name;
  }

  public EmployeeLeaveContent setDept_name(String dept_name) {
    this.dept_name = dept_name;
    return this;
  }

  public void unsetDept_name() {
    this.dept_name = null;
  }

  /** Returns true if field dept_name is set (has been assigned a value) and false otherwise */
  public boolean isSetDept_name() {
    return this.dept_name != null;
  }

  public void setDept_nameIsSet(boolean value) {
    if (!value) {
      this.dept_name = null;
    }
  }

  /**
   * Null unsets the matching field. Otherwise the value is cast: USER_ID needs an Integer, which
   * is auto-unboxed, and the string fields need a String, or a ClassCastException results.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case USER_ID:
      if (value == null) {
        unsetUser_id();
      } else {
        setUser_id((Integer)value);
      }
      break;

    case USER_NAME:
      if (value == null) {
        unsetUser_name();
      } else {
        setUser_name((String)value);
      }
      break;

    case DEPT_NAME:
      if (value == null) {
        unsetDept_name();
      } else {
        setDept_name((String)value);
      }
      break;

    }
  }

  /**
   * USER_ID is boxed from the raw int and returned even when unset, so callers that need presence
   * must check isSet first. Unset strings come back as null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case USER_ID:
      return Integer.valueOf(getUser_id());

    case USER_NAME:
      return getUser_name();

    case DEPT_NAME:
      return getDept_name();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case USER_ID:
      return isSetUser_id();
    case USER_NAME:
      return isSetUser_name();
    case DEPT_NAME:
      return isSetDept_name();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof EmployeeLeaveContent)
      return this.equals((EmployeeLeaveContent)that);
    return false;
  }

  public boolean equals(EmployeeLeaveContent that) {
    if (that == null)
      return false;

    // Each field is compared only when both sides have it set. For user_id, two instances with the
    // bit clear are equal whatever numbers they hold: an unset 5 equals an unset 0.
    boolean this_present_user_id = true && this.isSetUser_id();
    boolean that_present_user_id = true && that.isSetUser_id();
    if (this_present_user_id || that_present_user_id) {
      if (!(this_present_user_id && that_present_user_id))
        return false;
      if (this.user_id != that.user_id)
        return false;
    }

    boolean this_present_user_name = true && this.isSetUser_name();
    boolean that_present_user_name = true && that.isSetUser_name();
    if (this_present_user_name || that_present_user_name) {
      if (!(this_present_user_name && that_present_user_name))
        return false;
      if (!this.user_name.equals(that.user_name))
        return false;
    }

    boolean this_present_dept_name = true && this.isSetDept_name();
    boolean that_present_dept_name = true && that.isSetDept_name();
    if (this_present_dept_name || that_present_dept_name) {
      if (!(this_present_dept_name && that_present_dept_name))
        return false;
      if (!this.dept_name.equals(that.dept_name))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Appends a presence flag per field, and the value only when set, matching equals so unset ids
    // with different leftover numbers hash alike. An instance with only dept_name "Ops" set hashes
    // the list [false, false, true, "Ops"].
    List<Object> list = new ArrayList<Object>();

    boolean present_user_id = true && (isSetUser_id());
    list.add(present_user_id);
    if (present_user_id)
      list.add(user_id);

    boolean present_user_name = true && (isSetUser_name());
    list.add(present_user_name);
    if (present_user_name)
      list.add(user_name);

    boolean present_dept_name = true && (isSetDept_name());
    list.add(present_dept_name);
    if (present_dept_name)
      list.add(dept_name);

    return list.hashCode();
  }

  @Override
  public int compareTo(EmployeeLeaveContent other) {
    // Different runtime classes are ordered by class name, so mixed classes still get a consistent
    // order.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order and the first difference decides. Within a field, unset
    // sorts before set, so an instance with only user_name set orders before one with user_id set,
    // whatever the names.
    lastComparison = Boolean.valueOf(isSetUser_id()).compareTo(other.isSetUser_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_id()) {
      // TBaseHelper compares the ints numerically, so 3 against 10 gives a negative result.
      lastComparison = TBaseHelper.compareTo(this.user_id, other.user_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUser_name()).compareTo(other.isSetUser_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_name()) {
      lastComparison = TBaseHelper.compareTo(this.user_name, other.user_name);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDept_name()).compareTo(other.isSetDept_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDept_name()) {
      lastComparison = TBaseHelper.compareTo(this.dept_name, other.dept_name);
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
    // Dispatches on the protocol's scheme class. The factory builds a new codec object on every
    // call, so no codec state carries over between reads.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("EmployeeLeaveContent(");
    boolean first = true;

    // Only set fields are printed, and the first flag inserts the comma separators. user_id 7 with
    // dept_name "Ops" renders as EmployeeLeaveContent(user_id:7, dept_name:Ops).
    if (isSetUser_id()) {
      sb.append("user_id:");
      sb.append(this.user_id);
      first = false;
    }
    if (isSetUser_name()) {
      if (!first) sb.append(", ");
      sb.append("user_name:");
      if (this.user_name == null) {
        sb.append("null");
      } else {
        sb.append(this.user_name);
      }
      first = false;
    }
    if (isSetDept_name()) {
      if (!first) sb.append(", ");
      sb.append("dept_name:");
      if (this.dept_name == null) {
        sb.append("null");
      } else {
        sb.append(this.dept_name);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to enforce. The standard codec still calls this
   * after reading and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Replaces default Java field serialization with the Thrift compact encoding. A TException is
   * wrapped in an IOException to fit the serialization contract.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * State is rebuilt by decoding compact Thrift bytes from the stream, and any TException surfaces
   * as an IOException.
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

  private static class EmployeeLeaveContentStandardSchemeFactory implements SchemeFactory {
    public EmployeeLeaveContentStandardScheme getScheme() {
      return new EmployeeLeaveContentStandardScheme();
    }
  }

  private static class EmployeeLeaveContentStandardScheme extends StandardScheme<EmployeeLeaveContent> {

    /**
     * Reads fields until the STOP marker. Nothing is reset first, so a field absent from the input
     * keeps whatever value and presence bit the target already had.
     */
    public void read(TProtocol iprot, EmployeeLeaveContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Unknown ids, and a known id with the wrong wire type, are skipped rather than rejected,
        // so input with extra or retyped fields still decodes.
        switch (schemeField.id) {
          case 1: // USER_ID
            if (schemeField.type == TType.I32) {
              struct.user_id = iprot.readI32();
              // Marking the bit after storing the number is what makes a received 0 count as
              // present.
              struct.setUser_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // USER_NAME
            if (schemeField.type == TType.STRING) {
              struct.user_name = iprot.readString();
              struct.setUser_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DEPT_NAME
            if (schemeField.type == TType.STRING) {
              struct.dept_name = iprot.readString();
              struct.setDept_nameIsSet(true);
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

    public void write(TProtocol oprot, EmployeeLeaveContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // user_id is written only when its bit is set, so an unset id with a leftover number never
      // reaches the output.
      if (struct.isSetUser_id()) {
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeI32(struct.user_id);
        oprot.writeFieldEnd();
      }
      // A null string writes no field at all, and the reader turns that absence back into an unset
      // field.
      if (struct.user_name != null) {
        if (struct.isSetUser_name()) {
          oprot.writeFieldBegin(USER_NAME_FIELD_DESC);
          oprot.writeString(struct.user_name);
          oprot.writeFieldEnd();
        }
      }
      if (struct.dept_name != null) {
        if (struct.isSetDept_name()) {
          oprot.writeFieldBegin(DEPT_NAME_FIELD_DESC);
          oprot.writeString(struct.dept_name);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class EmployeeLeaveContentTupleSchemeFactory implements SchemeFactory {
    public EmployeeLeaveContentTupleScheme getScheme() {
      return new EmployeeLeaveContentTupleScheme();
    }
  }

  private static class EmployeeLeaveContentTupleScheme extends TupleScheme<EmployeeLeaveContent> {

    @Override
    public void write(TProtocol prot, EmployeeLeaveContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bits 0, 1 and 2 stand for user_id, user_name and dept_name, and the values follow in that
      // same order. With user_id and dept_name set, the output is bits 0 and 2, then an I32, then
      // one string.
      BitSet optionals = new BitSet();
      if (struct.isSetUser_id()) {
        optionals.set(0);
      }
      if (struct.isSetUser_name()) {
        optionals.set(1);
      }
      if (struct.isSetDept_name()) {
        optionals.set(2);
      }
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetUser_id()) {
        oprot.writeI32(struct.user_id);
      }
      if (struct.isSetUser_name()) {
        oprot.writeString(struct.user_name);
      }
      if (struct.isSetDept_name()) {
        oprot.writeString(struct.dept_name);
      }
    }

    @Override
    public void read(TProtocol prot, EmployeeLeaveContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The reader must request the same width of 3 and read values in bit order, since the tuple
      // encoding has no field ids or types to resync on. A field whose bit is clear is left
      // untouched on the target.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.user_id = iprot.readI32();
        struct.setUser_idIsSet(true);
      }
      if (incoming.get(1)) {
        struct.user_name = iprot.readString();
        struct.setUser_nameIsSet(true);
      }
      if (incoming.get(2)) {
        struct.dept_name = iprot.readString();
        struct.setDept_nameIsSet(true);
      }
    }
  }

}
