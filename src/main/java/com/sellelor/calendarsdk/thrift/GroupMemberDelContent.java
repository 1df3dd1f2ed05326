/*
 * Carries three int values, operatorid, groupId and memberId, as a Thrift struct, and converts it
 * to and from a Thrift protocol. Each field has its own bit in __isset_bitfield. The setters, the
 * three-argument constructor and both readers set these bits, while unset and clear clear them.
 * equals, hashCode, toString and the standard scheme's write use the three values whatever their
 * bits; compareTo and the tuple scheme consult the bits. read and write pick the standard or tuple
 * encoding from the protocol's scheme class, and Java serialization goes through a compact
 * protocol.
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

public class GroupMemberDelContent implements TBase<GroupMemberDelContent, GroupMemberDelContent._Fields>, java.io.Serializable, Cloneable, Comparable<GroupMemberDelContent> {
  private static final TStruct STRUCT_DESC = new TStruct("GroupMemberDelContent");

  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)1);
  private static final TField GROUP_ID_FIELD_DESC = new TField("groupId", TType.I32, (short)2);
  private static final TField MEMBER_ID_FIELD_DESC = new TField("memberId", TType.I32, (short)3);

  /**
   * read and write look up this map with the protocol's getScheme(), so a protocol reporting a
   * scheme class other than these two gets null and fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new GroupMemberDelContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupMemberDelContentTupleSchemeFactory());
  }

  /**
   * Public fields assigned directly by the schemes. A direct assignment leaves the isset bit
   * untouched, which changes what the tuple scheme writes and what compareTo sees, but not equals
   * or the standard write.
   */
  public int operatorid;
  public int groupId;
  public int memberId;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATORID((short)1, "operatorid"),
    GROUP_ID((short)2, "groupId"),
    MEMBER_ID((short)3, "memberId");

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
      // Any id other than 1, 2 or 3 returns null, so wire data with extra ids does not throw here.
      switch(fieldId) {
        case 1: // OPERATORID
          return OPERATORID;
        case 2: // GROUP_ID
          return GROUP_ID;
        case 3: // MEMBER_ID
          return MEMBER_ID;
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
  private static final int __OPERATORID_ISSET_ID = 0;
  private static final int __GROUP_ID_ISSET_ID = 1;
  private static final int __MEMBER_ID_ISSET_ID = 2;
  /**
   * Bits 0, 1 and 2 record presence of operatorid, groupId and memberId; a byte has room for all
   * three.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // All three fields carry the DEFAULT requirement, and validate checks none of them.
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.GROUP_ID, new FieldMetaData("groupId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.MEMBER_ID, new FieldMetaData("memberId", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupMemberDelContent.class, metaDataMap);
  }

  public GroupMemberDelContent() {
  }

  public GroupMemberDelContent(
    int operatorid,
    int groupId,
    int memberId
  )
  {
    // Sets each value together with its bit, so all three count as present; after the no-arg
    // constructor every bit is clear.
    this();
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    this.groupId = groupId;
    setGroupIdIsSet(true);
    this.memberId = memberId;
    setMemberIdIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GroupMemberDelContent(GroupMemberDelContent other) {
    // The bitfield and the three ints are the whole state, so copying them yields an independent
    // instance.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorid = other.operatorid;
    this.groupId = other.groupId;
    this.memberId = other.memberId;
  }

  public GroupMemberDelContent deepCopy() {
    return new GroupMemberDelContent(this);
  }

  @Override
  public void clear() {
    // Each bit is cleared as well as its value zeroed, so the fields read as absent rather than as
    // explicit zeros.
    setOperatoridIsSet(false);
    this.operatorid = 0;
    setGroupIdIsSet(false);
    this.groupId = 0;
    setMemberIdIsSet(false);
    this.memberId = 0;
  }

  public int getOperatorid() {
    return this.operatorid;
  }

  public GroupMemberDelContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

  /**
   * Only the bit is cleared. The stored value remains and is still returned by getOperatorid,
   * printed by toString and written by the standard scheme.
   */
  public void unsetOperatorid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /** Returns true if field operatorid is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorid() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  public void setOperatoridIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATORID_ISSET_ID, value);
  }

  public int getGroupId() {
    return this.groupId;
  }

  /**
   * Returns this for chaining, e.g. new GroupMemberDelContent().setGroupId(9).setMemberId(4)
   * leaves operatorid unset.
   */
  public GroupMemberDelContent setGroupId(int groupId) {
    this.groupId = groupId;
    setGroupIdIsSet(true);
    return this;
  }

  public void unsetGroupId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __GROUP_ID_ISSET_ID);
  }

  /** Returns true if field groupId is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupId() {
    return EncodingUtils.testBit(__isset_bitfield, __GROUP_ID_ISSET_ID);
  }

  public void setGroupIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __GROUP_ID_ISSET_ID, value);
  }

  public int getMemberId() {
    return this.memberId;
  }

  public GroupMemberDelContent setMemberId(int memberId) {
    this.memberId = memberId;
    setMemberIdIsSet(true);
    return this;
  }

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

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case OPERATORID:
      if (value == null) {
        unsetOperatorid();
      } else {
        // An unboxing cast: a value that is not an Integer throws ClassCastException, and null
        // routes to unset instead.
        setOperatorid((Integer)value);
      }
      break;

    case GROUP_ID:
      if (value == null) {
        unsetGroupId();
      } else {
        setGroupId((Integer)value);
      }
      break;

    case MEMBER_ID:
      if (value == null) {
        unsetMemberId();
      } else {
        setMemberId((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATORID:
      // Returns the stored value boxed even when its bit is clear, so isSet is needed to tell an
      // explicit 0 from absent.
      return Integer.valueOf(getOperatorid());

    case GROUP_ID:
      return Integer.valueOf(getGroupId());

    case MEMBER_ID:
      return Integer.valueOf(getMemberId());

    }
    // The existing constants never reach this line. A null field throws NullPointerException at
    // the switch instead.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATORID:
      return isSetOperatorid();
    case GROUP_ID:
      return isSetGroupId();
    case MEMBER_ID:
      return isSetMemberId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GroupMemberDelContent)
      return this.equals((GroupMemberDelContent)that);
    return false;
  }

  public boolean equals(GroupMemberDelContent that) {
    if (that == null)
      return false;

    // The presence flags are constant true, so equals compares the three values only and never
    // reads the isset bits. For example, a default instance equals new GroupMemberDelContent(0, 0,
    // 0).
    boolean this_present_operatorid = true;
    boolean that_present_operatorid = true;
    if (this_present_operatorid || that_present_operatorid) {
      if (!(this_present_operatorid && that_present_operatorid))
        return false;
      if (this.operatorid != that.operatorid)
        return false;
    }

    boolean this_present_groupId = true;
    boolean that_present_groupId = true;
    if (this_present_groupId || that_present_groupId) {
      if (!(this_present_groupId && that_present_groupId))
        return false;
      if (this.groupId != that.groupId)
        return false;
    }

    boolean this_present_memberId = true;
    boolean that_present_memberId = true;
    if (this_present_memberId || that_present_memberId) {
      if (!(this_present_memberId && that_present_memberId))
        return false;
      if (this.memberId != that.memberId)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Always hashes the list [true, operatorid, true, groupId, true, memberId]; for example, (1,
    // 2, 3) hashes [true, 1, true, 2, true, 3]. Like equals, it ignores the bits, so equal objects
    // hash alike.
    List<Object> list = new ArrayList<Object>();

    boolean present_operatorid = true;
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_groupId = true;
    list.add(present_groupId);
    if (present_groupId)
      list.add(groupId);

    boolean present_memberId = true;
    list.add(present_memberId);
    if (present_memberId)
      list.add(memberId);

    return list.hashCode();
  }

  @Override
  public int compareTo(GroupMemberDelContent other) {
    // Instances of different runtime classes are ordered by class name first.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Ordering does consult the bits: an instance with operatorid unset sorts before one with it
    // set, even if both hold 0. Fields are compared in id order, and the first difference decides.
    lastComparison = Boolean.valueOf(isSetOperatorid()).compareTo(other.isSetOperatorid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorid()) {
      lastComparison = TBaseHelper.compareTo(this.operatorid, other.operatorid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupId()).compareTo(other.isSetGroupId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupId()) {
      lastComparison = TBaseHelper.compareTo(this.groupId, other.groupId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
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
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Dispatches on the protocol's scheme class and reads through a fresh scheme instance from the
    // matching factory.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("GroupMemberDelContent(");
    boolean first = true;

    // All three values are printed whether or not their bits are set, e.g.
    // GroupMemberDelContent(operatorid:1, groupId:2, memberId:3).
    sb.append("operatorid:");
    sb.append(this.operatorid);
    first = false;
    if (!first) sb.append(", ");
    sb.append("groupId:");
    sb.append(this.groupId);
    first = false;
    if (!first) sb.append(", ");
    sb.append("memberId:");
    sb.append(this.memberId);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so nothing is rejected; both schemes still call this on read and write.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization stores the struct as compact-protocol bytes in the object stream. A
      // TException is rethrown wrapped in an IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // read sets bits only for fields found in the stream, so a field missing from the bytes
      // stays 0 and unset.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class GroupMemberDelContentStandardSchemeFactory implements SchemeFactory {
    public GroupMemberDelContentStandardScheme getScheme() {
      return new GroupMemberDelContentStandardScheme();
    }
  }

  private static class GroupMemberDelContentStandardScheme extends StandardScheme<GroupMemberDelContent> {

    public void read(TProtocol iprot, GroupMemberDelContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Reads tagged fields until a STOP marker. Order is free, and a repeated id overwrites the
      // earlier value.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATORID
            // A known id with a wire type other than I32 is skipped, leaving that field's value
            // and bit as they were.
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // GROUP_ID
            if (schemeField.type == TType.I32) {
              struct.groupId = iprot.readI32();
              struct.setGroupIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MEMBER_ID
            if (schemeField.type == TType.I32) {
              struct.memberId = iprot.readI32();
              struct.setMemberIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, so data carrying extra fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, GroupMemberDelContent struct) throws TException {
      struct.validate();

      // Writes all three fields every time regardless of their bits, so an unset field goes out as
      // its stored value (0 after clear), and a reader then marks it set.
      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
      oprot.writeI32(struct.operatorid);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(GROUP_ID_FIELD_DESC);
      oprot.writeI32(struct.groupId);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(MEMBER_ID_FIELD_DESC);
      oprot.writeI32(struct.memberId);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GroupMemberDelContentTupleSchemeFactory implements SchemeFactory {
    public GroupMemberDelContentTupleScheme getScheme() {
      return new GroupMemberDelContentTupleScheme();
    }
  }

  private static class GroupMemberDelContentTupleScheme extends TupleScheme<GroupMemberDelContent> {

    @Override
    public void write(TProtocol prot, GroupMemberDelContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Writes a 3-bit presence mask, then only the set values in id order. For example, with only
      // groupId 9 set it writes bits {1} followed by the single i32 9, and the reader leaves the
      // other two unset.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorid()) {
        optionals.set(0);
      }
      if (struct.isSetGroupId()) {
        optionals.set(1);
      }
      if (struct.isSetMemberId()) {
        optionals.set(2);
      }
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetGroupId()) {
        oprot.writeI32(struct.groupId);
      }
      if (struct.isSetMemberId()) {
        oprot.writeI32(struct.memberId);
      }
    }

    @Override
    public void read(TProtocol prot, GroupMemberDelContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same 3-bit width the writer used, then consume values in the same id order.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(1)) {
        struct.groupId = iprot.readI32();
        struct.setGroupIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.memberId = iprot.readI32();
        struct.setMemberIdIsSet(true);
      }
    }
  }

}
