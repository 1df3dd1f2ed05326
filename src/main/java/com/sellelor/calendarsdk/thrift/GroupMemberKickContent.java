/*
 * Carries an optional operator id and an optional list of integer member ids as a Thrift struct,
 * and moves it to and from a TProtocol through a standard or tuple scheme chosen by the protocol's
 * scheme class. Presence is tracked two ways: operatorid uses bit 0 of a one-byte bit field, while
 * memberList counts as set exactly when the reference is non-null. Writers, equals, hashCode,
 * compareTo and toString all consult these presence checks, so an unset field is left out rather
 * than sent or compared as a default. Java serialization goes through the compact protocol by
 * writeObject and readObject.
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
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

public class GroupMemberKickContent implements TBase<GroupMemberKickContent, GroupMemberKickContent._Fields>, java.io.Serializable, Cloneable, Comparable<GroupMemberKickContent> {
  private static final TStruct STRUCT_DESC = new TStruct("GroupMemberKickContent");

  /**
   * The numeric ids 1 and 2 and the wire types I32 and LIST are what the standard reader matches
   * on; a field arriving under another id or type is skipped.
   */
  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)1);
  private static final TField MEMBER_LIST_FIELD_DESC = new TField("memberList", TType.LIST, (short)2);

  /**
   * Maps each scheme class to the factory that builds its reader and writer. read and write look
   * up by the protocol's getScheme(), so only protocols reporting StandardScheme or TupleScheme
   * are handled.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new GroupMemberKickContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupMemberKickContentTupleSchemeFactory());
  }

  /**
   * Holds a meaningful value only while bit 0 of __isset_bitfield is on; otherwise it reads as 0
   * and is omitted from every output.
   */
  public int operatorid; // optional
  /**
   * Null means unset. An empty list counts as set and is written as a zero-length list, so it
   * differs from null under equals, hashCode and compareTo.
   */
  public List<Integer> memberList; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATORID((short)1, "operatorid"),
    MEMBER_LIST((short)2, "memberList");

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
      // Unknown ids return null; findByThriftIdOrThrow turns that null into an
      // IllegalArgumentException naming the id.
      switch(fieldId) {
        case 1: // OPERATORID
          return OPERATORID;
        case 2: // MEMBER_LIST
          return MEMBER_LIST;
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
  /**
   * Only bit 0 is used, for operatorid; memberList needs no bit because a null reference already
   * marks it absent.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.OPERATORID,_Fields.MEMBER_LIST};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    // Declares memberList as a list of I32 elements, the same element type both schemes read and
    // write.
    tmpMap.put(_Fields.MEMBER_LIST, new FieldMetaData("memberList", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.I32))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupMemberKickContent.class, metaDataMap);
  }

  public GroupMemberKickContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GroupMemberKickContent(GroupMemberKickContent other) {
    // Copies the bit field and the primitive id directly, and gives memberList a new ArrayList
    // with the same elements, so later adds or removals on either list do not reach the other. An
    // unset list stays null.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorid = other.operatorid;
    if (other.isSetMemberList()) {
      List<Integer> __this__memberList = new ArrayList<Integer>(other.memberList);
      this.memberList = __this__memberList;
    }
  }

  public GroupMemberKickContent deepCopy() {
    return new GroupMemberKickContent(this);
  }

  @Override
  public void clear() {
    // Clears the operatorid bit and nulls the list, so afterwards both isSet checks return false.
    setOperatoridIsSet(false);
    this.operatorid = 0;
    this.memberList = null;
  }

  public int getOperatorid() {
    return this.operatorid;
  }

  public GroupMemberKickContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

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

  /**
   * Reports 0 for a null list, but the iterator method below returns null in that case rather than
   * an empty iterator, so callers must check before iterating.
   */
  public int getMemberListSize() {
    return (this.memberList == null) ? 0 : this.memberList.size();
  }

  public java.util.Iterator<Integer> getMemberListIterator() {
    return (this.memberList == null) ? null : this.memberList.iterator();
  }

  /**
   * Creates the list lazily on the first add, which also marks memberList as set;
   * addToMemberList(4) on a fresh struct leaves [4].
   */
  public void addToMemberList(int elem) {
    if (this.memberList == null) {
      this.memberList = new ArrayList<Integer>();
    }
    this.memberList.add(elem);
  }

  /**
   * Returns the stored list itself, so changes made through it alter this struct.
   */
  public List<Integer> getMemberList() {
    return this.memberList;
  }

  /**
   * Stores the given reference without copying it; passing null unsets the field.
   */
  public GroupMemberKickContent setMemberList(List<Integer> memberList) {
    this.memberList = memberList;
    return this;
  }

  public void unsetMemberList() {
    this.memberList = null;
  }

  /** Returns true if field memberList is set (has been assigned a value) and false otherwise */
  public boolean isSetMemberList() {
    return this.memberList != null;
  }

  /**
   * Passing false nulls the list, but passing true does nothing, because presence comes from the
   * reference and a list must be assigned for the field to count as set.
   */
  public void setMemberListIsSet(boolean value) {
    if (!value) {
      this.memberList = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value must be an Integer for OPERATORID or a List
   * for MEMBER_LIST, or the cast throws ClassCastException. The list cast is unchecked, so wrong
   * element types show up only when elements are used.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case OPERATORID:
      if (value == null) {
        unsetOperatorid();
      } else {
        setOperatorid((Integer)value);
      }
      break;

    case MEMBER_LIST:
      if (value == null) {
        unsetMemberList();
      } else {
        setMemberList((List<Integer>)value);
      }
      break;

    }
  }

  /**
   * OPERATORID boxes the current value even when unset, giving 0; MEMBER_LIST returns the live
   * list or null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATORID:
      return Integer.valueOf(getOperatorid());

    case MEMBER_LIST:
      return getMemberList();

    }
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
    case MEMBER_LIST:
      return isSetMemberList();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GroupMemberKickContent)
      return this.equals((GroupMemberKickContent)that);
    return false;
  }

  /**
   * Each field counts only when set, and a field set on one side but not the other makes the
   * structs unequal. Lists are compared with List.equals, element by element and in order.
   */
  public boolean equals(GroupMemberKickContent that) {
    if (that == null)
      return false;

    boolean this_present_operatorid = true && this.isSetOperatorid();
    boolean that_present_operatorid = true && that.isSetOperatorid();
    if (this_present_operatorid || that_present_operatorid) {
      if (!(this_present_operatorid && that_present_operatorid))
        return false;
      if (this.operatorid != that.operatorid)
        return false;
    }

    boolean this_present_memberList = true && this.isSetMemberList();
    boolean that_present_memberList = true && that.isSetMemberList();
    if (this_present_memberList || that_present_memberList) {
      if (!(this_present_memberList && that_present_memberList))
        return false;
      if (!this.memberList.equals(that.memberList))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // For operatorid 3 and list [1, 2] the list built is [true, 3, true, [1, 2]], and with both
    // fields unset it is [false, false]. Its List.hashCode is the result, which keeps hashing
    // consistent with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_memberList = true && (isSetMemberList());
    list.add(present_memberList);
    if (present_memberList)
      list.add(memberList);

    return list.hashCode();
  }

  /**
   * For each field, unset sorts before set because false is less than true. operatorid is compared
   * first and memberList second, using TBaseHelper.compareTo for the list, and the method returns
   * at the first nonzero result.
   */
  @Override
  public int compareTo(GroupMemberKickContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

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
    lastComparison = Boolean.valueOf(isSetMemberList()).compareTo(other.isSetMemberList());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMemberList()) {
      lastComparison = TBaseHelper.compareTo(this.memberList, other.memberList);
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
    // Prints only set fields, joined by ", ", e.g. GroupMemberKickContent(operatorid:3,
    // memberList:[1, 2]), or GroupMemberKickContent() when nothing is set.
    StringBuilder sb = new StringBuilder("GroupMemberKickContent(");
    boolean first = true;

    if (isSetOperatorid()) {
      sb.append("operatorid:");
      sb.append(this.operatorid);
      first = false;
    }
    if (isSetMemberList()) {
      if (!first) sb.append(", ");
      sb.append("memberList:");
      if (this.memberList == null) {
        sb.append("null");
      } else {
        sb.append(this.memberList);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Neither field is required, so this never throws.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Serializes through the compact protocol instead of default Java field serialization, wrapping
   * any TException in an IOException to fit the ObjectOutputStream contract.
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

  private static class GroupMemberKickContentStandardSchemeFactory implements SchemeFactory {
    public GroupMemberKickContentStandardScheme getScheme() {
      return new GroupMemberKickContentStandardScheme();
    }
  }

  private static class GroupMemberKickContentStandardScheme extends StandardScheme<GroupMemberKickContent> {

    /**
     * Reads tagged fields until STOP. An unexpected id, or an expected id with the wrong wire
     * type, is skipped, so the struct keeps its earlier value for that field.
     */
    public void read(TProtocol iprot, GroupMemberKickContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATORID
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MEMBER_LIST
            if (schemeField.type == TType.LIST) {
              {
                // The list header supplies the element type and count. The count presizes the
                // ArrayList and bounds the loop, and the newly built list replaces any list the
                // struct held before.
                TList _list1 = iprot.readListBegin();
                struct.memberList = new ArrayList<Integer>(_list1.size);
                int _elem2;
                for (int _i3 = 0; _i3 < _list1.size; ++_i3)
                {
                  _elem2 = iprot.readI32();
                  struct.memberList.add(_elem2);
                }
                iprot.readListEnd();
              }
              // Calling this with true has no effect; the non-null list assigned above is what
              // marks the field set.
              struct.setMemberListIsSet(true);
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
     * Omits each unset field entirely. A list is written as a header of element type I32 and size,
     * followed by each element, and STOP closes the struct.
     */
    public void write(TProtocol oprot, GroupMemberKickContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      // This outer null check and isSetMemberList test the same condition.
      if (struct.memberList != null) {
        if (struct.isSetMemberList()) {
          oprot.writeFieldBegin(MEMBER_LIST_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.I32, struct.memberList.size()));
            // Each element is unboxed to int, so a null element in the list throws
            // NullPointerException here.
            for (int _iter4 : struct.memberList)
            {
              oprot.writeI32(_iter4);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GroupMemberKickContentTupleSchemeFactory implements SchemeFactory {
    public GroupMemberKickContentTupleScheme getScheme() {
      return new GroupMemberKickContentTupleScheme();
    }
  }

  /**
   * Positional form without field ids: a two-bit mask says which values follow, and the list goes
   * out as a bare I32 count plus its elements, with no element-type byte.
   */
  private static class GroupMemberKickContentTupleScheme extends TupleScheme<GroupMemberKickContent> {

    @Override
    public void write(TProtocol prot, GroupMemberKickContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // For example, operatorid unset and memberList [5, 6] gives mask {1}, then I32 2, then I32 5
      // and I32 6.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorid()) {
        optionals.set(0);
      }
      if (struct.isSetMemberList()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetMemberList()) {
        {
          oprot.writeI32(struct.memberList.size());
          for (int _iter5 : struct.memberList)
          {
            oprot.writeI32(_iter5);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, GroupMemberKickContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same two mask bits the writer produced and the values in the same order, or
      // every later read from the stream is misaligned.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // The element type is fixed to I32 because the tuple form never writes it; only the
          // count comes from the input.
          TList _list6 = new TList(TType.I32, iprot.readI32());
          struct.memberList = new ArrayList<Integer>(_list6.size);
          int _elem7;
          for (int _i8 = 0; _i8 < _list6.size; ++_i8)
          {
            _elem7 = iprot.readI32();
            struct.memberList.add(_elem7);
          }
        }
        struct.setMemberListIsSet(true);
      }
    }
  }

}
