/*
 * Holds a member identifier and an optional one-byte role as a Thrift struct, and moves it to and
 * from a TProtocol through one of two schemes chosen by the protocol's scheme class. read and
 * write look up a factory in the static schemes map. The standard scheme emits tagged fields ended
 * by a STOP marker, while the tuple scheme emits a two-bit presence mask followed by only the
 * present values. A one-byte bit field records which fields were assigned: setters turn bits on
 * and unset methods turn them off. Role is written, compared, hashed and printed only when its bit
 * is on, and Java serialization is routed through the compact protocol by writeObject and
 * readObject.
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

public class GroupMemberInfo implements TBase<GroupMemberInfo, GroupMemberInfo._Fields>, java.io.Serializable, Cloneable, Comparable<GroupMemberInfo> {
  private static final TStruct STRUCT_DESC = new TStruct("GroupMemberInfo");

  /**
   * The numeric ids 1 and 2 and the wire types I32 and BYTE are what the standard reader matches
   * on, so a value arriving under another id or type is skipped rather than stored.
   */
  private static final TField MEMBER_ID_FIELD_DESC = new TField("memberId", TType.I32, (short)1);
  private static final TField ROLE_FIELD_DESC = new TField("role", TType.BYTE, (short)2);

  /**
   * Keyed by the scheme class each TProtocol reports from getScheme(), and read and write index
   * this map. A protocol whose scheme class is not one of the two entries gets null here, and the
   * call on it throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new GroupMemberInfoStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupMemberInfoTupleSchemeFactory());
  }

  /**
   * Has no optional marker, and the standard scheme always writes it, even while its isset bit is
   * off, in which case whatever value it holds (0 by default) goes out.
   */
  public int memberId;
  /**
   * Counts only while bit 1 of __isset_bitfield is on; the default 0 alone does not make the role
   * present.
   */
  public byte role; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    MEMBER_ID((short)1, "memberId"),
    ROLE((short)2, "role");

    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      // Fills the name index once at class load, so findByName is a single map lookup; for example
      // "role" maps to ROLE, and an unknown name gives null.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Returns null rather than throwing for an id this struct does not define, such as 3,
      // leaving callers like fieldForId to decide what to do.
      switch(fieldId) {
        case 1: // MEMBER_ID
          return MEMBER_ID;
        case 2: // ROLE
          return ROLE;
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
  private static final int __MEMBER_ID_ISSET_ID = 0;
  private static final int __ROLE_ISSET_ID = 1;
  /**
   * Bit 0 tracks memberId and bit 1 tracks role. For example, after setMemberId(5) and
   * setRole((byte)2) the value is 3, and unsetRole() brings it back to 1.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.ROLE};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.MEMBER_ID, new FieldMetaData("memberId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ROLE, new FieldMetaData("role", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    // Wrapped unmodifiable and registered under this class, so reflective Thrift helpers can look
    // up each field's requirement and type without being able to alter the shared map.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupMemberInfo.class, metaDataMap);
  }

  public GroupMemberInfo() {
  }

  /**
   * Stores the id and also marks it set, so a struct built this way differs under isSet and
   * compareTo from one built by the no-argument constructor, even when the id is 0.
   */
  public GroupMemberInfo(
    int memberId
  )
  {
    this();
    this.memberId = memberId;
    setMemberIdIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GroupMemberInfo(GroupMemberInfo other) {
    // Copying the bit field keeps the set/unset state identical; both values are primitives, so
    // plain assignment is already a full copy.
    __isset_bitfield = other.__isset_bitfield;
    this.memberId = other.memberId;
    this.role = other.role;
  }

  public GroupMemberInfo deepCopy() {
    return new GroupMemberInfo(this);
  }

  @Override
  public void clear() {
    // Resets each value to 0 and drops its bit, leaving the same state as the no-argument
    // constructor.
    setMemberIdIsSet(false);
    this.memberId = 0;
    setRoleIsSet(false);
    this.role = 0;
  }

  public int getMemberId() {
    return this.memberId;
  }

  /**
   * Returns this so calls can be chained, e.g. new
   * GroupMemberInfo().setMemberId(7).setRole((byte)1).
   */
  public GroupMemberInfo setMemberId(int memberId) {
    this.memberId = memberId;
    setMemberIdIsSet(true);
    return this;
  }

  /**
   * Only clears the flag: memberId keeps its old value, and the standard scheme still writes it.
   */
  public void unsetMemberId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MEMBER_ID_ISSET_ID);
  }

  /** Returns true if field memberId is set (has been assigned a value) and false otherwise */
  public boolean isSetMemberId() {
    return EncodingUtils.testBit(__isset_bitfield, __MEMBER_ID_ISSET_ID);
  }

  public void setMemberIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MEMBER_ID_ISSET_ID, value);
  }

  public byte getRole() {
    return this.role;
  }

  public GroupMemberInfo setRole(byte role) {
    this.role = role;
    setRoleIsSet(true);
    return this;
  }

  public void unsetRole() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ROLE_ISSET_ID);
  }

  /** Returns true if field role is set (has been assigned a value) and false otherwise */
  public boolean isSetRole() {
    return EncodingUtils.testBit(__isset_bitfield, __ROLE_ISSET_ID);
  }

  public void setRoleIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ROLE_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. A non-null value must be an Integer for MEMBER_ID or a Byte for
   * ROLE, otherwise the cast throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case MEMBER_ID:
      if (value == null) {
        unsetMemberId();
      } else {
        setMemberId((Integer)value);
      }
      break;

    case ROLE:
      if (value == null) {
        unsetRole();
      } else {
        setRole((Byte)value);
      }
      break;

    }
  }

  /**
   * Always boxes the current value, so an unset role comes back as 0 rather than null; isSet is
   * the way to tell the two cases apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case MEMBER_ID:
      return Integer.valueOf(getMemberId());

    case ROLE:
      return Byte.valueOf(getRole());

    }
    // A null field throws NullPointerException at the switch before this line is reached.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case MEMBER_ID:
      return isSetMemberId();
    case ROLE:
      return isSetRole();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GroupMemberInfo)
      return this.equals((GroupMemberInfo)that);
    return false;
  }

  /**
   * memberId is compared as always present, so its isset bit has no effect on equality. role
   * counts only when set, and a role set on exactly one side makes the structs unequal.
   */
  public boolean equals(GroupMemberInfo that) {
    if (that == null)
      return false;

    boolean this_present_memberId = true;
    boolean that_present_memberId = true;
    if (this_present_memberId || that_present_memberId) {
      if (!(this_present_memberId && that_present_memberId))
        return false;
      if (this.memberId != that.memberId)
        return false;
    }

    boolean this_present_role = true && this.isSetRole();
    boolean that_present_role = true && that.isSetRole();
    if (this_present_role || that_present_role) {
      if (!(this_present_role && that_present_role))
        return false;
      if (this.role != that.role)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: for memberId 7 with role unset the list is [true, 7, false], and its
    // List.hashCode is the result, so equal structs get equal hashes.
    List<Object> list = new ArrayList<Object>();

    boolean present_memberId = true;
    list.add(present_memberId);
    if (present_memberId)
      list.add(memberId);

    boolean present_role = true && (isSetRole());
    list.add(present_role);
    if (present_role)
      list.add(role);

    return list.hashCode();
  }

  /**
   * Orders field by field: first whether memberId is set, with unset before set because false is
   * less than true, then its value, then the same two steps for role. It returns at the first
   * nonzero step.
   */
  @Override
  public int compareTo(GroupMemberInfo other) {
    // The classes differ only when one side is a subclass; ordering then falls back to comparing
    // class names.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetMemberId()).compareTo(other.isSetMemberId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMemberId()) {
      lastComparison = TBaseHelper.compareTo(this.memberId, other.memberId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRole()).compareTo(other.isSetRole());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRole()) {
      lastComparison = TBaseHelper.compareTo(this.role, other.role);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Fields absent from the input keep their current values and bits, because both schemes assign
   * only what they actually read.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints memberId always and role only when set, e.g. GroupMemberInfo(memberId:7, role:2) or
    // GroupMemberInfo(memberId:7).
    StringBuilder sb = new StringBuilder("GroupMemberInfo(");
    boolean first = true;

    sb.append("memberId:");
    sb.append(this.memberId);
    first = false;
    if (isSetRole()) {
      if (!first) sb.append(", ");
      sb.append("role:");
      sb.append(this.role);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * There are no required fields to check, so this never throws; the standard scheme still calls
   * it after reading and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Replaces default Java field serialization with the compact protocol's encoding, and rethrows
   * any TException wrapped in an IOException.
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
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class GroupMemberInfoStandardSchemeFactory implements SchemeFactory {
    public GroupMemberInfoStandardScheme getScheme() {
      return new GroupMemberInfoStandardScheme();
    }
  }

  private static class GroupMemberInfoStandardScheme extends StandardScheme<GroupMemberInfo> {

    /**
     * Loops over tagged fields until the STOP marker. A known id with the wrong wire type, or any
     * unknown id, is skipped with TProtocolUtil.skip instead of failing, so extra fields in the
     * input are tolerated.
     */
    public void read(TProtocol iprot, GroupMemberInfo struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // MEMBER_ID
            if (schemeField.type == TType.I32) {
              // The bit is set only when the field actually arrives, so a missing memberId leaves
              // both value and bit as they were.
              struct.memberId = iprot.readI32();
              struct.setMemberIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ROLE
            if (schemeField.type == TType.BYTE) {
              struct.role = iprot.readByte();
              struct.setRoleIsSet(true);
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

    /**
     * Writes memberId under id 1 unconditionally, then role under id 2 only when its bit is on. It
     * ends with the STOP field that the reader's loop relies on to finish.
     */
    public void write(TProtocol oprot, GroupMemberInfo struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(MEMBER_ID_FIELD_DESC);
      oprot.writeI32(struct.memberId);
      oprot.writeFieldEnd();
      if (struct.isSetRole()) {
        oprot.writeFieldBegin(ROLE_FIELD_DESC);
        oprot.writeByte(struct.role);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GroupMemberInfoTupleSchemeFactory implements SchemeFactory {
    public GroupMemberInfoTupleScheme getScheme() {
      return new GroupMemberInfoTupleScheme();
    }
  }

  /**
   * Positional form: no field ids or types are written, so reader and writer must agree on the
   * order of values and on the two-bit mask.
   */
  private static class GroupMemberInfoTupleScheme extends TupleScheme<GroupMemberInfo> {

    @Override
    public void write(TProtocol prot, GroupMemberInfo struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 marks memberId and bit 1 marks role; e.g. memberId set and role unset writes the
      // mask {0} followed by a single I32.
      BitSet optionals = new BitSet();
      if (struct.isSetMemberId()) {
        optionals.set(0);
      }
      if (struct.isSetRole()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetMemberId()) {
        oprot.writeI32(struct.memberId);
      }
      if (struct.isSetRole()) {
        oprot.writeByte(struct.role);
      }
    }

    @Override
    public void read(TProtocol prot, GroupMemberInfo struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads exactly the two mask bits written by the tuple writer, then the values in the same
      // order; a value whose bit is off is not read and keeps its current contents.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.memberId = iprot.readI32();
        struct.setMemberIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.role = iprot.readByte();
        struct.setRoleIsSet(true);
      }
    }
  }

}
