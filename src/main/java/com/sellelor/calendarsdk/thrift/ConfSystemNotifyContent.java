/*
 * Holds four optional lists of DeviceInfo records and converts them to and from Thrift protocols.
 * A field counts as set exactly when its list reference is non-null, and the presence checks,
 * equals, hashCode, compareTo, toString and both serializers all follow that rule. read and write
 * look up the protocol's scheme class in a static map and hand the work to either a field-tagged
 * standard scheme or a tuple scheme that sends a four-bit presence mask followed by the set lists.
 * Java serialization goes through the same write and read over a compact protocol. Getters and
 * setters share list references with callers rather than copying them.
 */
package com.sellelor.calendarsdk.thrift;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.meta_data.StructMetaData;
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

public class ConfSystemNotifyContent implements TBase<ConfSystemNotifyContent, ConfSystemNotifyContent._Fields>, java.io.Serializable, Cloneable, Comparable<ConfSystemNotifyContent> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; the standard reader never
   * checks it against incoming data.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ConfSystemNotifyContent");

  /**
   * Each descriptor carries the field name, the LIST wire type and the id; ids 1 to 4 must match
   * the _Fields constants and the case labels in the standard reader.
   */
  private static final TField DELETED_ROOM_FIELD_DESC = new TField("deletedRoom", TType.LIST, (short)1);
  private static final TField DISABLED_ROOM_FIELD_DESC = new TField("disabledRoom", TType.LIST, (short)2);
  private static final TField DELETED_EQUIP_FIELD_DESC = new TField("deletedEquip", TType.LIST, (short)3);
  private static final TField DISABLED_EQUIP_FIELD_DESC = new TField("disabledEquip", TType.LIST, (short)4);

  /**
   * Keyed by the IScheme class a protocol reports from getScheme(); a protocol reporting any class
   * other than the two registered here gets null from this map, and read or write then fail with a
   * NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ConfSystemNotifyContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ConfSystemNotifyContentTupleSchemeFactory());
  }

  /**
   * Null means unset. An empty list is still set: it is written as a zero-length list and makes
   * equals and compareTo treat it differently from an unset field.
   */
  public List<DeviceInfo> deletedRoom; // optional
  public List<DeviceInfo> disabledRoom; // optional
  public List<DeviceInfo> deletedEquip; // optional
  public List<DeviceInfo> disabledEquip; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    DELETED_ROOM((short)1, "deletedRoom"),
    DISABLED_ROOM((short)2, "disabledRoom"),
    DELETED_EQUIP((short)3, "deletedEquip"),
    DISABLED_EQUIP((short)4, "disabledEquip");

    /**
     * Filled once in the static block below from every constant, so name lookups need no scan.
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
      // Only ids 1 to 4 are known; any other id returns null, so callers such as fieldForId must
      // handle a missing field.
      switch(fieldId) {
        case 1: // DELETED_ROOM
          return DELETED_ROOM;
        case 2: // DISABLED_ROOM
          return DISABLED_ROOM;
        case 3: // DELETED_EQUIP
          return DELETED_EQUIP;
        case 4: // DISABLED_EQUIP
          return DISABLED_EQUIP;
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
      // Turns the null from findByThriftId into an exception naming the id, e.g. "Field 7 doesn't
      // exist!".
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // The match is exact and case-sensitive on the field name, such as "deletedRoom"; an unknown
      // name gives null.
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  private static final _Fields optionals[] = {_Fields.DELETED_ROOM,_Fields.DISABLED_ROOM,_Fields.DELETED_EQUIP,_Fields.DISABLED_EQUIP};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in declaration order; the map is then wrapped so later callers cannot
    // change it.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DELETED_ROOM, new FieldMetaData("deletedRoom", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, DeviceInfo.class))));
    tmpMap.put(_Fields.DISABLED_ROOM, new FieldMetaData("disabledRoom", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, DeviceInfo.class))));
    tmpMap.put(_Fields.DELETED_EQUIP, new FieldMetaData("deletedEquip", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, DeviceInfo.class))));
    tmpMap.put(_Fields.DISABLED_EQUIP, new FieldMetaData("disabledEquip", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, DeviceInfo.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the metadata under this class, so Thrift's metadata lookups can find the field
    // descriptions by class.
    FieldMetaData.addStructMetaDataMap(ConfSystemNotifyContent.class, metaDataMap);
  }

  /**
   * All four lists start null, so a new instance has no field set and writes as an empty struct.
   */
  public ConfSystemNotifyContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ConfSystemNotifyContent(ConfSystemNotifyContent other) {
    // Only set lists are copied; unset ones stay null, so the copy keeps the same presence
    // pattern. Each copied list is a new ArrayList sized to the source, and every element is
    // rebuilt with DeviceInfo's copy constructor, so the two structs share no list.
    if (other.isSetDeletedRoom()) {
      List<DeviceInfo> __this__deletedRoom = new ArrayList<DeviceInfo>(other.deletedRoom.size());
      for (DeviceInfo other_element : other.deletedRoom) {
        __this__deletedRoom.add(new DeviceInfo(other_element));
      }
      this.deletedRoom = __this__deletedRoom;
    }
    if (other.isSetDisabledRoom()) {
      List<DeviceInfo> __this__disabledRoom = new ArrayList<DeviceInfo>(other.disabledRoom.size());
      for (DeviceInfo other_element : other.disabledRoom) {
        __this__disabledRoom.add(new DeviceInfo(other_element));
      }
      this.disabledRoom = __this__disabledRoom;
    }
    if (other.isSetDeletedEquip()) {
      List<DeviceInfo> __this__deletedEquip = new ArrayList<DeviceInfo>(other.deletedEquip.size());
      for (DeviceInfo other_element : other.deletedEquip) {
        __this__deletedEquip.add(new DeviceInfo(other_element));
      }
      this.deletedEquip = __this__deletedEquip;
    }
    if (other.isSetDisabledEquip()) {
      List<DeviceInfo> __this__disabledEquip = new ArrayList<DeviceInfo>(other.disabledEquip.size());
      for (DeviceInfo other_element : other.disabledEquip) {
        __this__disabledEquip.add(new DeviceInfo(other_element));
      }
      this.disabledEquip = __this__disabledEquip;
    }
  }

  @Override
  public ConfSystemNotifyContent deepCopy() {
    // Delegates to the copy constructor, so deepCopy follows the same per-field rules.
    return new ConfSystemNotifyContent(this);
  }

  @Override
  public void clear() {
    // Nulling each reference makes every isSet method return false; any list a caller still holds
    // is left untouched.
    this.deletedRoom = null;
    this.disabledRoom = null;
    this.deletedEquip = null;
    this.disabledEquip = null;
  }

  public int getDeletedRoomSize() {
    // Returns 0 both when the field is unset and when it holds an empty list; use isSetDeletedRoom
    // to tell the two apart.
    return (this.deletedRoom == null) ? 0 : this.deletedRoom.size();
  }

  public Iterator<DeviceInfo> getDeletedRoomIterator() {
    // Returns null rather than an empty iterator when unset, so callers must check before
    // iterating.
    return (this.deletedRoom == null) ? null : this.deletedRoom.iterator();
  }

  public void addToDeletedRoom(DeviceInfo elem) {
    // Creates the list on first use, so adding one element also marks the field as set.
    if (this.deletedRoom == null) {
      this.deletedRoom = new ArrayList<DeviceInfo>();
    }
    this.deletedRoom.add(elem);
  }

  /**
   * Returns the live list, so changes made through it show up in this struct and in anything it
   * later writes.
   */
  public List<DeviceInfo> getDeletedRoom() {
    return this.deletedRoom;
  }

  /**
   * Stores the given reference without copying; passing null unsets the field. Returns this so
   * calls can be chained.
   */
  public ConfSystemNotifyContent setDeletedRoom(List<DeviceInfo> deletedRoom) {
    this.deletedRoom = deletedRoom;
    return this;
  }

  public void unsetDeletedRoom() {
    this.deletedRoom = null;
  }

  /** Returns true if field deletedRoom is set (has been assigned a value) and false otherwise */
  public boolean isSetDeletedRoom() {
    return this.deletedRoom != null;
  }

  /**
   * Only false has an effect, nulling the list. Passing true leaves the field as it is, because
   * presence comes solely from the list being non-null.
   */
  public void setDeletedRoomIsSet(boolean value) {
    if (!value) {
      this.deletedRoom = null;
    }
  }

  public int getDisabledRoomSize() {
    return (this.disabledRoom == null) ? 0 : this.disabledRoom.size();
  }

  public Iterator<DeviceInfo> getDisabledRoomIterator() {
    return (this.disabledRoom == null) ? null : this.disabledRoom.iterator();
  }

  public void addToDisabledRoom(DeviceInfo elem) {
    if (this.disabledRoom == null) {
      this.disabledRoom = new ArrayList<DeviceInfo>();
    }
    this.disabledRoom.add(elem);
  }

  public List<DeviceInfo> getDisabledRoom() {
    return this.disabledRoom;
  }

  public ConfSystemNotifyContent setDisabledRoom(List<DeviceInfo> disabledRoom) {
    this.disabledRoom = disabledRoom;
    return this;
  }

  public void unsetDisabledRoom() {
    this.disabledRoom = null;
  }

  /** Returns true if field disabledRoom is set (has been assigned a value) and false otherwise */
  public boolean isSetDisabledRoom() {
    return this.disabledRoom != null;
  }

  public void setDisabledRoomIsSet(boolean value) {
    if (!value) {
      this.disabledRoom = null;
    }
  }

  public int getDeletedEquipSize() {
    return (this.deletedEquip == null) ? 0 : this.deletedEquip.size();
  }

  public Iterator<DeviceInfo> getDeletedEquipIterator() {
    return (this.deletedEquip == null) ? null : this.deletedEquip.iterator();
  }

  public void addToDeletedEquip(DeviceInfo elem) {
    if (this.deletedEquip == null) {
      this.deletedEquip = new ArrayList<DeviceInfo>();
    }
    this.deletedEquip.add(elem);
  }

  public List<DeviceInfo> getDeletedEquip() {
    return this.deletedEquip;
  }

  public ConfSystemNotifyContent setDeletedEquip(List<DeviceInfo> deletedEquip) {
    this.deletedEquip = deletedEquip;
    return this;
  }

  public void unsetDeletedEquip() {
    this.deletedEquip = null;
  }

  /** Returns true if field deletedEquip is set (has been assigned a value) and false otherwise */
  public boolean isSetDeletedEquip() {
    return this.deletedEquip != null;
  }

  public void setDeletedEquipIsSet(boolean value) {
    if (!value) {
      this.deletedEquip = null;
    }
  }

  public int getDisabledEquipSize() {
    return (this.disabledEquip == null) ? 0 : this.disabledEquip.size();
  }

  public Iterator<DeviceInfo> getDisabledEquipIterator() {
    return (this.disabledEquip == null) ? null : this.disabledEquip.iterator();
  }

  public void addToDisabledEquip(DeviceInfo elem) {
    if (this.disabledEquip == null) {
      this.disabledEquip = new ArrayList<DeviceInfo>();
    }
    this.disabledEquip.add(elem);
  }

  public List<DeviceInfo> getDisabledEquip() {
    return this.disabledEquip;
  }

  public ConfSystemNotifyContent setDisabledEquip(List<DeviceInfo> disabledEquip) {
    this.disabledEquip = disabledEquip;
    return this;
  }

  public void unsetDisabledEquip() {
    this.disabledEquip = null;
  }

  /** Returns true if field disabledEquip is set (has been assigned a value) and false otherwise */
  public boolean isSetDisabledEquip() {
    return this.disabledEquip != null;
  }

  public void setDisabledEquipIsSet(boolean value) {
    if (!value) {
      this.disabledEquip = null;
    }
  }

  /**
   * A null value unsets the field; any other value is cast to a list and stored through the typed
   * setter, so the rules of those setters apply.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DELETED_ROOM:
      if (value == null) {
        unsetDeletedRoom();
      } else {
        setDeletedRoom((List<DeviceInfo>)value);
      }
      break;

    case DISABLED_ROOM:
      if (value == null) {
        unsetDisabledRoom();
      } else {
        setDisabledRoom((List<DeviceInfo>)value);
      }
      break;

    case DELETED_EQUIP:
      if (value == null) {
        unsetDeletedEquip();
      } else {
        setDeletedEquip((List<DeviceInfo>)value);
      }
      break;

    case DISABLED_EQUIP:
      if (value == null) {
        unsetDisabledEquip();
      } else {
        setDisabledEquip((List<DeviceInfo>)value);
      }
      break;

    }
  }

  /**
   * Returns the live list for the field, or null when it is unset.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DELETED_ROOM:
      return getDeletedRoom();

    case DISABLED_ROOM:
      return getDisabledRoom();

    case DELETED_EQUIP:
      return getDeletedEquip();

    case DISABLED_EQUIP:
      return getDisabledEquip();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected explicitly here, before the switch could dereference it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DELETED_ROOM:
      return isSetDeletedRoom();
    case DISABLED_ROOM:
      return isSetDisabledRoom();
    case DELETED_EQUIP:
      return isSetDeletedEquip();
    case DISABLED_EQUIP:
      return isSetDisabledEquip();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Values that are not ConfSystemNotifyContent are never equal; matching values go to the typed
    // overload below.
    if (that == null)
      return false;
    if (that instanceof ConfSystemNotifyContent)
      return this.equals((ConfSystemNotifyContent)that);
    return false;
  }

  public boolean equals(ConfSystemNotifyContent that) {
    if (that == null)
      return false;

    // For each field in turn: both unset counts as a match, only one set means unequal, and both
    // set compares the lists element by element with List.equals. For example, an unset
    // deletedRoom against an empty one makes the structs unequal.
    boolean this_present_deletedRoom = true && this.isSetDeletedRoom();
    boolean that_present_deletedRoom = true && that.isSetDeletedRoom();
    if (this_present_deletedRoom || that_present_deletedRoom) {
      if (!(this_present_deletedRoom && that_present_deletedRoom))
        return false;
      if (!this.deletedRoom.equals(that.deletedRoom))
        return false;
    }

    boolean this_present_disabledRoom = true && this.isSetDisabledRoom();
    boolean that_present_disabledRoom = true && that.isSetDisabledRoom();
    if (this_present_disabledRoom || that_present_disabledRoom) {
      if (!(this_present_disabledRoom && that_present_disabledRoom))
        return false;
      if (!this.disabledRoom.equals(that.disabledRoom))
        return false;
    }

    boolean this_present_deletedEquip = true && this.isSetDeletedEquip();
    boolean that_present_deletedEquip = true && that.isSetDeletedEquip();
    if (this_present_deletedEquip || that_present_deletedEquip) {
      if (!(this_present_deletedEquip && that_present_deletedEquip))
        return false;
      if (!this.deletedEquip.equals(that.deletedEquip))
        return false;
    }

    boolean this_present_disabledEquip = true && this.isSetDisabledEquip();
    boolean that_present_disabledEquip = true && that.isSetDisabledEquip();
    if (this_present_disabledEquip || that_present_disabledEquip) {
      if (!(this_present_disabledEquip && that_present_disabledEquip))
        return false;
      if (!this.disabledEquip.equals(that.disabledEquip))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field contributes a presence flag, and its list only when the flag is true, which keeps
    // the hash consistent with equals. With only disabledRoom set, the hashed list is [false,
    // true, disabledRoom, false, false].
    List<Object> list = new ArrayList<Object>();

    boolean present_deletedRoom = true && (isSetDeletedRoom());
    list.add(present_deletedRoom);
    if (present_deletedRoom)
      list.add(deletedRoom);

    boolean present_disabledRoom = true && (isSetDisabledRoom());
    list.add(present_disabledRoom);
    if (present_disabledRoom)
      list.add(disabledRoom);

    boolean present_deletedEquip = true && (isSetDeletedEquip());
    list.add(present_deletedEquip);
    if (present_deletedEquip)
      list.add(deletedEquip);

    boolean present_disabledEquip = true && (isSetDisabledEquip());
    list.add(present_disabledEquip);
    if (present_disabledEquip)
      list.add(disabledEquip);

    return list.hashCode();
  }

  @Override
  public int compareTo(ConfSystemNotifyContent other) {
    // Values of different runtime classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an unset field sorts before a set one: this
    // unset and other set gives a negative result at once.
    lastComparison = Boolean.valueOf(isSetDeletedRoom()).compareTo(other.isSetDeletedRoom());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeletedRoom()) {
      // Reached only when both sides have the field set, since the flags compared equal just
      // above.
      lastComparison = TBaseHelper.compareTo(this.deletedRoom, other.deletedRoom);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDisabledRoom()).compareTo(other.isSetDisabledRoom());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDisabledRoom()) {
      lastComparison = TBaseHelper.compareTo(this.disabledRoom, other.disabledRoom);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeletedEquip()).compareTo(other.isSetDeletedEquip());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeletedEquip()) {
      lastComparison = TBaseHelper.compareTo(this.deletedEquip, other.deletedEquip);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDisabledEquip()).compareTo(other.isSetDisabledEquip());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDisabledEquip()) {
      lastComparison = TBaseHelper.compareTo(this.disabledEquip, other.disabledEquip);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when all four fields match in presence and, where set, in list comparison.
    return 0;
  }

  /**
   * Returns null for unknown ids, the same as findByThriftId.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The scheme instance is created afresh by the factory on every call, so no reader state
    // carries over between reads.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only set fields are printed, in field order, with first controlling the ", " separator; a
    // struct with just disabledRoom set prints as ConfSystemNotifyContent(disabledRoom:[...]).
    StringBuilder sb = new StringBuilder("ConfSystemNotifyContent(");
    boolean first = true;

    if (isSetDeletedRoom()) {
      sb.append("deletedRoom:");
      if (this.deletedRoom == null) {
        sb.append("null");
      } else {
        sb.append(this.deletedRoom);
      }
      first = false;
    }
    if (isSetDisabledRoom()) {
      if (!first) sb.append(", ");
      sb.append("disabledRoom:");
      if (this.disabledRoom == null) {
        sb.append("null");
      } else {
        sb.append(this.disabledRoom);
      }
      first = false;
    }
    if (isSetDeletedEquip()) {
      if (!first) sb.append(", ");
      sb.append("deletedEquip:");
      if (this.deletedEquip == null) {
        sb.append("null");
      } else {
        sb.append(this.deletedEquip);
      }
      first = false;
    }
    if (isSetDisabledEquip()) {
      if (!first) sb.append(", ");
      sb.append("disabledEquip:");
      if (this.disabledEquip == null) {
        sb.append("null");
      } else {
        sb.append(this.disabledEquip);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * All four fields are optional, so there is nothing to check; the standard scheme still calls
   * this after reading and before writing.
   */
  public void validate() throws TException {
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes the struct through Thrift's compact protocol instead of the
      // default field-by-field form; a TException is wrapped in an IOException to fit the
      // serialization signature.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Reads back what writeObject wrote, again over the compact protocol, which maps to the
      // standard scheme.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Hands out a new scheme object per call, so schemes hold no shared state.
   */
  private static class ConfSystemNotifyContentStandardSchemeFactory implements SchemeFactory {
    public ConfSystemNotifyContentStandardScheme getScheme() {
      return new ConfSystemNotifyContentStandardScheme();
    }
  }

  private static class ConfSystemNotifyContentStandardScheme extends StandardScheme<ConfSystemNotifyContent> {

    /**
     * Reads field headers until a STOP marker. Unknown ids and ids with an unexpected wire type
     * are consumed with TProtocolUtil.skip instead of failing. The struct is not cleared first, so
     * fields absent from the input keep whatever values the struct already held.
     */
    public void read(TProtocol iprot, ConfSystemNotifyContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DELETED_ROOM
            if (schemeField.type == TType.LIST) {
              {
                // The header's element count sizes the new list, and each element is decoded in
                // turn by a fresh DeviceInfo reading from the same protocol. If the same id
                // appears twice, the later list replaces the earlier one.
                TList _list8 = iprot.readListBegin();
                struct.deletedRoom = new ArrayList<DeviceInfo>(_list8.size);
                DeviceInfo _elem9;
                for (int _i10 = 0; _i10 < _list8.size; ++_i10)
                {
                  _elem9 = new DeviceInfo();
                  _elem9.read(iprot);
                  struct.deletedRoom.add(_elem9);
                }
                iprot.readListEnd();
              }
              // The non-null list assigned above is what marks the field as set.
              struct.setDeletedRoomIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // DISABLED_ROOM
            if (schemeField.type == TType.LIST) {
              {
                TList _list11 = iprot.readListBegin();
                struct.disabledRoom = new ArrayList<DeviceInfo>(_list11.size);
                DeviceInfo _elem12;
                for (int _i13 = 0; _i13 < _list11.size; ++_i13)
                {
                  _elem12 = new DeviceInfo();
                  _elem12.read(iprot);
                  struct.disabledRoom.add(_elem12);
                }
                iprot.readListEnd();
              }
              struct.setDisabledRoomIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DELETED_EQUIP
            if (schemeField.type == TType.LIST) {
              {
                TList _list14 = iprot.readListBegin();
                struct.deletedEquip = new ArrayList<DeviceInfo>(_list14.size);
                DeviceInfo _elem15;
                for (int _i16 = 0; _i16 < _list14.size; ++_i16)
                {
                  _elem15 = new DeviceInfo();
                  _elem15.read(iprot);
                  struct.deletedEquip.add(_elem15);
                }
                iprot.readListEnd();
              }
              struct.setDeletedEquipIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DISABLED_EQUIP
            if (schemeField.type == TType.LIST) {
              {
                TList _list17 = iprot.readListBegin();
                struct.disabledEquip = new ArrayList<DeviceInfo>(_list17.size);
                DeviceInfo _elem18;
                for (int _i19 = 0; _i19 < _list17.size; ++_i19)
                {
                  _elem18 = new DeviceInfo();
                  _elem18.read(iprot);
                  struct.disabledEquip.add(_elem18);
                }
                iprot.readListEnd();
              }
              struct.setDisabledEquipIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, including skipped ones, so the protocol stays aligned with the
        // next field header.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct, including its STOP marker, has been consumed.
      struct.validate();
    }

    public void write(TProtocol oprot, ConfSystemNotifyContent struct) throws TException {
      // Checked before any bytes are written, so a struct that failed validation would leave no
      // partial output.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out entirely, so a reader into a fresh struct sees them as unset.
      // Each list is written with element type STRUCT and its current size, then every element
      // writes itself.
      if (struct.deletedRoom != null) {
        if (struct.isSetDeletedRoom()) {
          oprot.writeFieldBegin(DELETED_ROOM_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.deletedRoom.size()));
            for (DeviceInfo _iter20 : struct.deletedRoom)
            {
              _iter20.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.disabledRoom != null) {
        if (struct.isSetDisabledRoom()) {
          oprot.writeFieldBegin(DISABLED_ROOM_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.disabledRoom.size()));
            for (DeviceInfo _iter21 : struct.disabledRoom)
            {
              _iter21.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.deletedEquip != null) {
        if (struct.isSetDeletedEquip()) {
          oprot.writeFieldBegin(DELETED_EQUIP_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.deletedEquip.size()));
            for (DeviceInfo _iter22 : struct.deletedEquip)
            {
              _iter22.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.disabledEquip != null) {
        if (struct.isSetDisabledEquip()) {
          oprot.writeFieldBegin(DISABLED_EQUIP_FIELD_DESC);
          {
            oprot.writeListBegin(new TList(TType.STRUCT, struct.disabledEquip.size()));
            for (DeviceInfo _iter23 : struct.disabledEquip)
            {
              _iter23.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the reader's field loop; without it the reader would keep reading
      // field headers past the struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ConfSystemNotifyContentTupleSchemeFactory implements SchemeFactory {
    public ConfSystemNotifyContentTupleScheme getScheme() {
      return new ConfSystemNotifyContentTupleScheme();
    }
  }

  /**
   * Sends no field ids or list headers: just a presence mask, then for each set field its size and
   * elements, in field order.
   */
  private static class ConfSystemNotifyContentTupleScheme extends TupleScheme<ConfSystemNotifyContent> {

    @Override
    public void write(TProtocol prot, ConfSystemNotifyContent struct) throws TException {
      // The tuple scheme needs a TTupleProtocol; any other protocol fails here with a
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field i in declaration order: with deletedRoom and deletedEquip set, bits 0
      // and 2 are on and the other two are off.
      BitSet optionals = new BitSet();
      if (struct.isSetDeletedRoom()) {
        optionals.set(0);
      }
      if (struct.isSetDisabledRoom()) {
        optionals.set(1);
      }
      if (struct.isSetDeletedEquip()) {
        optionals.set(2);
      }
      if (struct.isSetDisabledEquip()) {
        optionals.set(3);
      }
      // Exactly four bits are written, matching the four optional fields the reader expects.
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetDeletedRoom()) {
        {
          // Only the count goes before the elements, so the reader depends entirely on the same
          // field order and element encoding.
          oprot.writeI32(struct.deletedRoom.size());
          for (DeviceInfo _iter24 : struct.deletedRoom)
          {
            _iter24.write(oprot);
          }
        }
      }
      if (struct.isSetDisabledRoom()) {
        {
          oprot.writeI32(struct.disabledRoom.size());
          for (DeviceInfo _iter25 : struct.disabledRoom)
          {
            _iter25.write(oprot);
          }
        }
      }
      if (struct.isSetDeletedEquip()) {
        {
          oprot.writeI32(struct.deletedEquip.size());
          for (DeviceInfo _iter26 : struct.deletedEquip)
          {
            _iter26.write(oprot);
          }
        }
      }
      if (struct.isSetDisabledEquip()) {
        {
          oprot.writeI32(struct.disabledEquip.size());
          for (DeviceInfo _iter27 : struct.disabledEquip)
          {
            _iter27.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, ConfSystemNotifyContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same four-bit mask and then only the lists whose bits are on, in the same order
      // as the writer. Cleared bits leave the existing fields untouched.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        {
          // The count is read as a plain I32 and wrapped in a TList only to carry the size; a
          // negative count makes the ArrayList constructor throw IllegalArgumentException.
          TList _list28 = new TList(TType.STRUCT, iprot.readI32());
          struct.deletedRoom = new ArrayList<DeviceInfo>(_list28.size);
          DeviceInfo _elem29;
          for (int _i30 = 0; _i30 < _list28.size; ++_i30)
          {
            _elem29 = new DeviceInfo();
            _elem29.read(iprot);
            struct.deletedRoom.add(_elem29);
          }
        }
        struct.setDeletedRoomIsSet(true);
      }
      if (incoming.get(1)) {
        {
          TList _list31 = new TList(TType.STRUCT, iprot.readI32());
          struct.disabledRoom = new ArrayList<DeviceInfo>(_list31.size);
          DeviceInfo _elem32;
          for (int _i33 = 0; _i33 < _list31.size; ++_i33)
          {
            _elem32 = new DeviceInfo();
            _elem32.read(iprot);
            struct.disabledRoom.add(_elem32);
          }
        }
        struct.setDisabledRoomIsSet(true);
      }
      if (incoming.get(2)) {
        {
          TList _list34 = new TList(TType.STRUCT, iprot.readI32());
          struct.deletedEquip = new ArrayList<DeviceInfo>(_list34.size);
          DeviceInfo _elem35;
          for (int _i36 = 0; _i36 < _list34.size; ++_i36)
          {
            _elem35 = new DeviceInfo();
            _elem35.read(iprot);
            struct.deletedEquip.add(_elem35);
          }
        }
        struct.setDeletedEquipIsSet(true);
      }
      if (incoming.get(3)) {
        {
          TList _list37 = new TList(TType.STRUCT, iprot.readI32());
          struct.disabledEquip = new ArrayList<DeviceInfo>(_list37.size);
          DeviceInfo _elem38;
          for (int _i39 = 0; _i39 < _list37.size; ++_i39)
          {
            _elem38 = new DeviceInfo();
            _elem38.read(iprot);
            struct.disabledEquip.add(_elem38);
          }
        }
        struct.setDisabledEquipIsSet(true);
      }
    }
  }

}
