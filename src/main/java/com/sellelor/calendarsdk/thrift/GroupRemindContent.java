/*
 * Holds a single optional list of 32-bit group ids and moves it between objects and Thrift
 * protocols. A null list means the field is unset, and that state drives isSetGroupIds, equals,
 * hashCode, compareTo and whether the field is written at all. Calls to write and read pick a
 * codec from the protocol's scheme class. The standard scheme tags the list with field id 1 and
 * skips unknown ids. The tuple scheme writes a one-bit presence mask followed by a bare count and
 * the values. Java serialization reuses the compact protocol, so both paths share one encoding.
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

public class GroupRemindContent implements TBase<GroupRemindContent, GroupRemindContent._Fields>, java.io.Serializable, Cloneable, Comparable<GroupRemindContent> {
  private static final TStruct STRUCT_DESC = new TStruct("GroupRemindContent");

  /**
   * Field id 1 and type LIST must match what case 1 of the standard reader expects; changing
   * either breaks the exchange with peers using the current layout.
   */
  private static final TField GROUP_IDS_FIELD_DESC = new TField("groupIds", TType.LIST, (short)1);

  /**
   * Filled in a static block before any instance exists, keyed by the scheme class a protocol
   * reports.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new GroupRemindContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupRemindContentTupleSchemeFactory());
  }

  /**
   * Public and nullable: null is the only marker for unset, while an empty list counts as set and
   * is still written.
   */
  public List<Integer> groupIds;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    GROUP_IDS((short)1, "groupIds");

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
        // Only id 1 is known; any other id returns null so callers can treat it as unknown.
        case 1: // GROUP_IDS
          return GROUP_IDS;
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

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Records groupIds as a default-requirement list of i32, which is why validate has nothing to
    // enforce.
    tmpMap.put(_Fields.GROUP_IDS, new FieldMetaData("groupIds", TFieldRequirementType.DEFAULT, 
        new ListMetaData(TType.LIST, 
            new FieldValueMetaData(TType.I32))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupRemindContent.class, metaDataMap);
  }

  public GroupRemindContent() {
  }

  public GroupRemindContent(
    List<Integer> groupIds
  )
  {
    this();
    // Keeps the caller's list itself rather than a copy, so later changes to that list show
    // through this struct.
    this.groupIds = groupIds;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GroupRemindContent(GroupRemindContent other) {
    // An unset source leaves groupIds null. A set list is copied into a new ArrayList, and because
    // Integer is immutable, that copy already makes the two structs independent.
    if (other.isSetGroupIds()) {
      List<Integer> __this__groupIds = new ArrayList<Integer>(other.groupIds);
      this.groupIds = __this__groupIds;
    }
  }

  public GroupRemindContent deepCopy() {
    return new GroupRemindContent(this);
  }

  @Override
  public void clear() {
    this.groupIds = null;
  }

  public int getGroupIdsSize() {
    // Unset and empty both report 0, so use isSetGroupIds to tell them apart.
    return (this.groupIds == null) ? 0 : this.groupIds.size();
  }

  public java.util.Iterator<Integer> getGroupIdsIterator() {
    // Unlike getGroupIdsSize, this returns null instead of an empty iterator when the field is
    // unset.
    return (this.groupIds == null) ? null : this.groupIds.iterator();
  }

  public void addToGroupIds(int elem) {
    // Creates the list lazily, so the first add also marks the field as set; on a fresh struct,
    // addToGroupIds(7) yields [7].
    if (this.groupIds == null) {
      this.groupIds = new ArrayList<Integer>();
    }
    this.groupIds.add(elem);
  }

  public List<Integer> getGroupIds() {
    // Returns the live list, so a caller that mutates it changes this struct directly.
    return this.groupIds;
  }

  public GroupRemindContent setGroupIds(List<Integer> groupIds) {
    this.groupIds = groupIds;
    return this;
  }

  public void unsetGroupIds() {
    this.groupIds = null;
  }

  /** Returns true if field groupIds is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupIds() {
    return this.groupIds != null;
  }

  public void setGroupIdsIsSet(boolean value) {
    // Presence is the list itself, so true cannot create one and has no effect; only false clears
    // the field.
    if (!value) {
      this.groupIds = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case GROUP_IDS:
      // A null value unsets the field; any other value is cast to List, so a value that is not a
      // List throws ClassCastException.
      if (value == null) {
        unsetGroupIds();
      } else {
        setGroupIds((List<Integer>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case GROUP_IDS:
      return getGroupIds();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case GROUP_IDS:
      return isSetGroupIds();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GroupRemindContent)
      return this.equals((GroupRemindContent)that);
    return false;
  }

  public boolean equals(GroupRemindContent that) {
    if (that == null)
      return false;

    // Both sides must agree on presence: unset and empty are unequal, while two unset structs are
    // equal.
    boolean this_present_groupIds = true && this.isSetGroupIds();
    boolean that_present_groupIds = true && that.isSetGroupIds();
    if (this_present_groupIds || that_present_groupIds) {
      if (!(this_present_groupIds && that_present_groupIds))
        return false;
      // Uses List.equals, so order and duplicates matter: [1, 2] differs from [2, 1].
      if (!this.groupIds.equals(that.groupIds))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    boolean present_groupIds = true && (isSetGroupIds());
    // Presence is hashed before the value, so unset and set-but-empty hash differently. An unset
    // struct hashes [false] to 31 + 1237 = 1268, while an empty list gives [true, []] = (31 +
    // 1231) * 31 + 1 = 39123.
    list.add(present_groupIds);
    if (present_groupIds)
      list.add(groupIds);

    return list.hashCode();
  }

  @Override
  public int compareTo(GroupRemindContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Unset sorts before set because false orders below true.
    lastComparison = Boolean.valueOf(isSetGroupIds()).compareTo(other.isSetGroupIds());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupIds()) {
      // TBaseHelper compares list sizes before elements, so [5] sorts before [1, 2] even though
      // its first value is larger.
      lastComparison = TBaseHelper.compareTo(this.groupIds, other.groupIds);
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
    // The protocol's scheme class selects the codec: a TTupleProtocol gets the tuple scheme, and
    // other protocols get the field-tagged standard scheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("GroupRemindContent(");
    boolean first = true;

    sb.append("groupIds:");
    // Prints null for an unset field and otherwise the list's own toString, giving
    // GroupRemindContent(groupIds:[1, 2]).
    if (this.groupIds == null) {
      sb.append("null");
    } else {
      sb.append(this.groupIds);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Serializes through the compact protocol so Java serialization and Thrift share one
      // encoding; a TException is wrapped in IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class GroupRemindContentStandardSchemeFactory implements SchemeFactory {
    public GroupRemindContentStandardScheme getScheme() {
      return new GroupRemindContentStandardScheme();
    }
  }

  private static class GroupRemindContentStandardScheme extends StandardScheme<GroupRemindContent> {

    public void read(TProtocol iprot, GroupRemindContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // GROUP_IDS
            // A field with id 1 but the wrong wire type is skipped instead of misread, which
            // leaves any earlier groupIds untouched.
            if (schemeField.type == TType.LIST) {
              {
                TList _list1 = iprot.readListBegin();
                // Each occurrence of field 1 replaces the list, so if a message repeats the field,
                // the last one wins.
                struct.groupIds = new ArrayList<Integer>(_list1.size);
                int _elem2;
                for (int _i3 = 0; _i3 < _list1.size; ++_i3)
                {
                  // Reads one i32 per element, exactly _list1.size times, so the count in the list
                  // header decides how much is read.
                  _elem2 = iprot.readI32();
                  struct.groupIds.add(_elem2);
                }
                iprot.readListEnd();
              }
              // Passing true has no effect; presence already comes from the non-null list assigned
              // above.
              struct.setGroupIdsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped by type, so a message with extra fields still reads without
            // error.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, GroupRemindContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null list leaves the field out entirely; an empty list still writes field 1 with a
      // zero-length header.
      if (struct.groupIds != null) {
        oprot.writeFieldBegin(GROUP_IDS_FIELD_DESC);
        {
          // The header carries element type I32 and the count, which the reader uses as its loop
          // bound.
          oprot.writeListBegin(new TList(TType.I32, struct.groupIds.size()));
          // Each Integer is unboxed, so a null element throws NullPointerException partway through
          // the write.
          for (int _iter4 : struct.groupIds)
          {
            oprot.writeI32(_iter4);
          }
          oprot.writeListEnd();
        }
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GroupRemindContentTupleSchemeFactory implements SchemeFactory {
    public GroupRemindContentTupleScheme getScheme() {
      return new GroupRemindContentTupleScheme();
    }
  }

  private static class GroupRemindContentTupleScheme extends TupleScheme<GroupRemindContent> {

    @Override
    public void write(TProtocol prot, GroupRemindContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 of the mask marks groupIds as present. The tuple format carries no field ids, so
      // both ends must use the same field order and mask width.
      BitSet optionals = new BitSet();
      if (struct.isSetGroupIds()) {
        optionals.set(0);
      }
      // Writes the mask with width 1, matching readBitSet(1) in read.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetGroupIds()) {
        {
          // The count is a bare i32 with no element type, because the tuple layout fixes the type
          // by position.
          oprot.writeI32(struct.groupIds.size());
          for (int _iter5 : struct.groupIds)
          {
            oprot.writeI32(_iter5);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, GroupRemindContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the one-bit mask first; when bit 0 is clear, nothing more is read and groupIds stays
      // as it was.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        {
          // The count comes straight from the stream, and a negative value makes the ArrayList
          // constructor below throw IllegalArgumentException.
          TList _list6 = new TList(TType.I32, iprot.readI32());
          struct.groupIds = new ArrayList<Integer>(_list6.size);
          int _elem7;
          for (int _i8 = 0; _i8 < _list6.size; ++_i8)
          {
            _elem7 = iprot.readI32();
            struct.groupIds.add(_elem7);
          }
        }
        struct.setGroupIdsIsSet(true);
      }
    }
  }

}
