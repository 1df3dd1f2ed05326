/*
 * Holds six optional values, a 64-bit eventId, four 32-bit ints and a string named icalendar, and
 * moves them to and from Thrift protocols. Each field tracks whether it is present. The five
 * numeric fields each keep a bit in one shared byte, __isset_bitfield, while icalendar counts as
 * present whenever it is non-null. Setters, equals, hashCode, compareTo, toString and both wire
 * schemes all consult that presence, so a value not marked set is ignored everywhere except the
 * plain getters. read and write pick either the field-tagged standard scheme or the
 * bitset-prefixed tuple scheme from the protocol, and Java serialization is routed through the
 * compact protocol.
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

/**
 * The public fields can be assigned directly, but doing so for a numeric field does not mark it
 * set. Such a value is then neither written nor compared until the matching setXxxIsSet(true) call
 * is made.
 */
public class IQRejectContent implements TBase<IQRejectContent, IQRejectContent._Fields>, java.io.Serializable, Cloneable, Comparable<IQRejectContent> {
  /**
   * Descriptor handed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("IQRejectContent");

  /**
   * Wire descriptors for the standard scheme, each pairing a field id with its Thrift type. The
   * reader matches on the same id and type, so if one side changes either, that field is skipped
   * on read.
   */
  private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", TType.I64, (short)1);
  private static final TField START_TIME_FIELD_DESC = new TField("startTime", TType.I32, (short)2);
  private static final TField HOST_ID_FIELD_DESC = new TField("hostId", TType.I32, (short)3);
  private static final TField SHARE_USER_ID_FIELD_DESC = new TField("shareUserID", TType.I32, (short)4);
  private static final TField FORWARD_USER_ID_FIELD_DESC = new TField("forwardUserID", TType.I32, (short)5);
  private static final TField ICALENDAR_FIELD_DESC = new TField("icalendar", TType.STRING, (short)6);

  /**
   * Maps the scheme class a protocol reports to the factory for this struct's matching scheme.
   * read and write look the entry up on every call, so only StandardScheme and TupleScheme
   * protocols are served.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new IQRejectContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new IQRejectContentTupleSchemeFactory());
  }

  /**
   * The numeric values default to 0, which looks the same as a real 0. Only the bit in
   * __isset_bitfield, not the value, decides whether the field is present.
   */
  public long eventId; // optional
  public int startTime; // optional
  public int hostId; // optional
  public int shareUserID; // optional
  public int forwardUserID; // optional
  /**
   * Has no isset bit. null means absent and any non-null string means present.
   */
  public String icalendar; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    EVENT_ID((short)1, "eventId"),
    START_TIME((short)2, "startTime"),
    HOST_ID((short)3, "hostId"),
    SHARE_USER_ID((short)4, "shareUserID"),
    FORWARD_USER_ID((short)5, "forwardUserID"),
    ICALENDAR((short)6, "icalendar");

    /**
     * Built once when the enum loads and keyed by each constant's wire name, such as eventId.
     * findByName is therefore a map lookup that returns null for unknown or differently cased
     * names.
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
      // Ids 1 to 6 map to the constants. Any other id, for example 0 or 7, yields null rather than
      // throwing.
      switch(fieldId) {
        case 1: // EVENT_ID
          return EVENT_ID;
        case 2: // START_TIME
          return START_TIME;
        case 3: // HOST_ID
          return HOST_ID;
        case 4: // SHARE_USER_ID
          return SHARE_USER_ID;
        case 5: // FORWARD_USER_ID
          return FORWARD_USER_ID;
        case 6: // ICALENDAR
          return ICALENDAR;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but a null result becomes an IllegalArgumentException
      // naming the id, e.g. "Field 9 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Case-sensitive: "eventid" returns null while "eventId" returns EVENT_ID.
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
  private static final int __EVENT_ID_ISSET_ID = 0;
  private static final int __START_TIME_ISSET_ID = 1;
  private static final int __HOST_ID_ISSET_ID = 2;
  private static final int __SHARE_USER_ID_ISSET_ID = 3;
  private static final int __FORWARD_USER_ID_ISSET_ID = 4;
  /**
   * Bits 0 to 4 hold the set flags of eventId, startTime, hostId, shareUserID and forwardUserID,
   * following the ids above. With eventId and hostId set the byte is binary 101, i.e. 5. A byte
   * leaves room for three more flags.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.EVENT_ID,_Fields.START_TIME,_Fields.HOST_ID,_Fields.SHARE_USER_ID,_Fields.FORWARD_USER_ID,_Fields.ICALENDAR};
  /**
   * Read-only description of each field's name, requirement and wire type, keyed by _Fields.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.EVENT_ID, new FieldMetaData("eventId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.START_TIME, new FieldMetaData("startTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.HOST_ID, new FieldMetaData("hostId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SHARE_USER_ID, new FieldMetaData("shareUserID", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.FORWARD_USER_ID, new FieldMetaData("forwardUserID", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.ICALENDAR, new FieldMetaData("icalendar", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's class-keyed registry so FieldMetaData.getStructMetaDataMap can
    // find it for this class.
    FieldMetaData.addStructMetaDataMap(IQRejectContent.class, metaDataMap);
  }

  public IQRejectContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public IQRejectContent(IQRejectContent other) {
    // Copying the whole byte carries over which numeric fields are set. Unset fields stay unset in
    // the copy even though their leftover raw values are copied too.
    __isset_bitfield = other.__isset_bitfield;
    this.eventId = other.eventId;
    this.startTime = other.startTime;
    this.hostId = other.hostId;
    this.shareUserID = other.shareUserID;
    this.forwardUserID = other.forwardUserID;
    if (other.isSetIcalendar()) {
      // Copies only the reference. Strings are immutable, so neither object can change the other's
      // text through it.
      this.icalendar = other.icalendar;
    }
  }

  public IQRejectContent deepCopy() {
    return new IQRejectContent(this);
  }

  @Override
  public void clear() {
    // Returns every field to absent. Each numeric field gets its flag cleared and its value
    // zeroed, and icalendar is nulled, which is its only presence marker.
    setEventIdIsSet(false);
    this.eventId = 0;
    setStartTimeIsSet(false);
    this.startTime = 0;
    setHostIdIsSet(false);
    this.hostId = 0;
    setShareUserIDIsSet(false);
    this.shareUserID = 0;
    setForwardUserIDIsSet(false);
    this.forwardUserID = 0;
    this.icalendar = null;
  }

  public long getEventId() {
    return this.eventId;
  }

  /**
   * Stores the value, marks it set and returns this so calls can chain. For example, new
   * IQRejectContent().setEventId(42L).setHostId(7) leaves bits 0 and 2 set.
   */
  public IQRejectContent setEventId(long eventId) {
    this.eventId = eventId;
    setEventIdIsSet(true);
    return this;
  }

  /**
   * Only clears the flag. The old value stays in eventId and still comes back from getEventId and
   * getFieldValue, but equals, hashCode, compareTo, toString and both writers ignore it.
   */
  public void unsetEventId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /** Returns true if field eventId is set (has been assigned a value) and false otherwise */
  public boolean isSetEventId() {
    return EncodingUtils.testBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 without touching the value. Both read schemes call it with true right
   * after assigning the field directly.
   */
  public void setEventIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVENT_ID_ISSET_ID, value);
  }

  public int getStartTime() {
    return this.startTime;
  }

  public IQRejectContent setStartTime(int startTime) {
    this.startTime = startTime;
    setStartTimeIsSet(true);
    return this;
  }

  /**
   * As with eventId, the previous startTime value is kept and only bit 1 is cleared.
   */
  public void unsetStartTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __START_TIME_ISSET_ID);
  }

  /** Returns true if field startTime is set (has been assigned a value) and false otherwise */
  public boolean isSetStartTime() {
    return EncodingUtils.testBit(__isset_bitfield, __START_TIME_ISSET_ID);
  }

  public void setStartTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __START_TIME_ISSET_ID, value);
  }

  public int getHostId() {
    return this.hostId;
  }

  public IQRejectContent setHostId(int hostId) {
    this.hostId = hostId;
    setHostIdIsSet(true);
    return this;
  }

  public void unsetHostId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __HOST_ID_ISSET_ID);
  }

  /** Returns true if field hostId is set (has been assigned a value) and false otherwise */
  public boolean isSetHostId() {
    return EncodingUtils.testBit(__isset_bitfield, __HOST_ID_ISSET_ID);
  }

  public void setHostIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __HOST_ID_ISSET_ID, value);
  }

  public int getShareUserID() {
    return this.shareUserID;
  }

  public IQRejectContent setShareUserID(int shareUserID) {
    this.shareUserID = shareUserID;
    setShareUserIDIsSet(true);
    return this;
  }

  public void unsetShareUserID() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SHARE_USER_ID_ISSET_ID);
  }

  /** Returns true if field shareUserID is set (has been assigned a value) and false otherwise */
  public boolean isSetShareUserID() {
    return EncodingUtils.testBit(__isset_bitfield, __SHARE_USER_ID_ISSET_ID);
  }

  public void setShareUserIDIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SHARE_USER_ID_ISSET_ID, value);
  }

  public int getForwardUserID() {
    return this.forwardUserID;
  }

  public IQRejectContent setForwardUserID(int forwardUserID) {
    this.forwardUserID = forwardUserID;
    setForwardUserIDIsSet(true);
    return this;
  }

  public void unsetForwardUserID() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FORWARD_USER_ID_ISSET_ID);
  }

  /** Returns true if field forwardUserID is set (has been assigned a value) and false otherwise */
  public boolean isSetForwardUserID() {
    return EncodingUtils.testBit(__isset_bitfield, __FORWARD_USER_ID_ISSET_ID);
  }

  public void setForwardUserIDIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FORWARD_USER_ID_ISSET_ID, value);
  }

  /**
   * Returns null when the field is absent, since null is what unset means here.
   */
  public String getIcalendar() {
    return this.icalendar;
  }

  /**
   * Passing null unsets the field, because presence is derived from the reference.
   */
  public IQRejectContent setIcalendar(String icalendar) {
    this.icalendar = icalendar;
    return this;
  }

  public void unsetIcalendar() {
    this.icalendar = null;
  }

  /** Returns true if field icalendar is set (has been assigned a value) and false otherwise */
  public boolean isSetIcalendar() {
    return this.icalendar != null;
  }

  /**
   * Passing true has no effect, because presence already follows from the value being non-null.
   * Only false changes state, by nulling the string.
   */
  public void setIcalendarIsSet(boolean value) {
    if (!value) {
      this.icalendar = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. null unsets the field; anything else is cast to the field's
   * boxed type and passed to the typed setter. An Integer passed for EVENT_ID therefore throws
   * ClassCastException instead of widening, and a null field makes the switch throw
   * NullPointerException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case EVENT_ID:
      if (value == null) {
        unsetEventId();
      } else {
        setEventId((Long)value);
      }
      break;

    case START_TIME:
      if (value == null) {
        unsetStartTime();
      } else {
        setStartTime((Integer)value);
      }
      break;

    case HOST_ID:
      if (value == null) {
        unsetHostId();
      } else {
        setHostId((Integer)value);
      }
      break;

    case SHARE_USER_ID:
      if (value == null) {
        unsetShareUserID();
      } else {
        setShareUserID((Integer)value);
      }
      break;

    case FORWARD_USER_ID:
      if (value == null) {
        unsetForwardUserID();
      } else {
        setForwardUserID((Integer)value);
      }
      break;

    case ICALENDAR:
      if (value == null) {
        unsetIcalendar();
      } else {
        setIcalendar((String)value);
      }
      break;

    }
  }

  /**
   * Boxes the current value regardless of the set flag, so an unset numeric field reports its
   * leftover value (0 after clear). Use isSet to tell absence apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case EVENT_ID:
      return Long.valueOf(getEventId());

    case START_TIME:
      return Integer.valueOf(getStartTime());

    case HOST_ID:
      return Integer.valueOf(getHostId());

    case SHARE_USER_ID:
      return Integer.valueOf(getShareUserID());

    case FORWARD_USER_ID:
      return Integer.valueOf(getForwardUserID());

    case ICALENDAR:
      return getIcalendar();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null up front, before the switch would dereference it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case EVENT_ID:
      return isSetEventId();
    case START_TIME:
      return isSetStartTime();
    case HOST_ID:
      return isSetHostId();
    case SHARE_USER_ID:
      return isSetShareUserID();
    case FORWARD_USER_ID:
      return isSetForwardUserID();
    case ICALENDAR:
      return isSetIcalendar();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Anything of another type is unequal; the typed overload below does the field-by-field work.
    if (that instanceof IQRejectContent)
      return this.equals((IQRejectContent)that);
    return false;
  }

  public boolean equals(IQRejectContent that) {
    if (that == null)
      return false;

    // Each field is checked in two steps. Presence comes first, so set versus unset is unequal
    // even when both values are 0. Values are then compared only when both sides have them, so two
    // unset fields with different leftover values still count as equal.
    boolean this_present_eventId = true && this.isSetEventId();
    boolean that_present_eventId = true && that.isSetEventId();
    if (this_present_eventId || that_present_eventId) {
      if (!(this_present_eventId && that_present_eventId))
        return false;
      if (this.eventId != that.eventId)
        return false;
    }

    boolean this_present_startTime = true && this.isSetStartTime();
    boolean that_present_startTime = true && that.isSetStartTime();
    if (this_present_startTime || that_present_startTime) {
      if (!(this_present_startTime && that_present_startTime))
        return false;
      if (this.startTime != that.startTime)
        return false;
    }

    boolean this_present_hostId = true && this.isSetHostId();
    boolean that_present_hostId = true && that.isSetHostId();
    if (this_present_hostId || that_present_hostId) {
      if (!(this_present_hostId && that_present_hostId))
        return false;
      if (this.hostId != that.hostId)
        return false;
    }

    boolean this_present_shareUserID = true && this.isSetShareUserID();
    boolean that_present_shareUserID = true && that.isSetShareUserID();
    if (this_present_shareUserID || that_present_shareUserID) {
      if (!(this_present_shareUserID && that_present_shareUserID))
        return false;
      if (this.shareUserID != that.shareUserID)
        return false;
    }

    boolean this_present_forwardUserID = true && this.isSetForwardUserID();
    boolean that_present_forwardUserID = true && that.isSetForwardUserID();
    if (this_present_forwardUserID || that_present_forwardUserID) {
      if (!(this_present_forwardUserID && that_present_forwardUserID))
        return false;
      if (this.forwardUserID != that.forwardUserID)
        return false;
    }

    boolean this_present_icalendar = true && this.isSetIcalendar();
    boolean that_present_icalendar = true && that.isSetIcalendar();
    if (this_present_icalendar || that_present_icalendar) {
      if (!(this_present_icalendar && that_present_icalendar))
        return false;
      // Neither side can be null here, since both were just found present, which for icalendar
      // means non-null.
      if (!this.icalendar.equals(that.icalendar))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: a presence flag is added for every field and the value only when set, so
    // equal objects build equal lists. With only hostId = 7 set, the list is [false, false, true,
    // 7, false, false, false], and its hashCode is the result.
    List<Object> list = new ArrayList<Object>();

    boolean present_eventId = true && (isSetEventId());
    list.add(present_eventId);
    if (present_eventId)
      list.add(eventId);

    boolean present_startTime = true && (isSetStartTime());
    list.add(present_startTime);
    if (present_startTime)
      list.add(startTime);

    boolean present_hostId = true && (isSetHostId());
    list.add(present_hostId);
    if (present_hostId)
      list.add(hostId);

    boolean present_shareUserID = true && (isSetShareUserID());
    list.add(present_shareUserID);
    if (present_shareUserID)
      list.add(shareUserID);

    boolean present_forwardUserID = true && (isSetForwardUserID());
    list.add(present_forwardUserID);
    if (present_forwardUserID)
      list.add(forwardUserID);

    boolean present_icalendar = true && (isSetIcalendar());
    list.add(present_icalendar);
    if (present_icalendar)
      list.add(icalendar);

    return list.hashCode();
  }

  @Override
  public int compareTo(IQRejectContent other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first, and Boolean ordering puts false before true, so an object
    // lacking eventId sorts before one that has it, whatever the values. Values are compared only
    // when both are set, and the first difference in id order decides.
    lastComparison = Boolean.valueOf(isSetEventId()).compareTo(other.isSetEventId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventId()) {
      lastComparison = TBaseHelper.compareTo(this.eventId, other.eventId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStartTime()).compareTo(other.isSetStartTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStartTime()) {
      lastComparison = TBaseHelper.compareTo(this.startTime, other.startTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetHostId()).compareTo(other.isSetHostId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetHostId()) {
      lastComparison = TBaseHelper.compareTo(this.hostId, other.hostId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShareUserID()).compareTo(other.isSetShareUserID());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShareUserID()) {
      lastComparison = TBaseHelper.compareTo(this.shareUserID, other.shareUserID);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetForwardUserID()).compareTo(other.isSetForwardUserID());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetForwardUserID()) {
      lastComparison = TBaseHelper.compareTo(this.forwardUserID, other.forwardUserID);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // icalendar is compared last; presence implies non-null, so both strings exist when they reach
    // the comparison.
    lastComparison = Boolean.valueOf(isSetIcalendar()).compareTo(other.isSetIcalendar());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIcalendar()) {
      lastComparison = TBaseHelper.compareTo(this.icalendar, other.icalendar);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Maps a wire id to a constant for generic Thrift code, returning null for ids outside 1 to 6.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Picks the standard reader for field-tagged protocols and the tuple reader for
    // TTupleProtocol. Nothing is cleared first, so fields absent from the input keep whatever this
    // object held before.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Same dispatch as read, choosing the matching writer.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only fields that are set, in id order, separated by ", ". With eventId 9 and hostId 2
    // set the result is IQRejectContent(eventId:9, hostId:2); with nothing set it is
    // IQRejectContent().
    StringBuilder sb = new StringBuilder("IQRejectContent(");
    boolean first = true;

    if (isSetEventId()) {
      sb.append("eventId:");
      sb.append(this.eventId);
      first = false;
    }
    if (isSetStartTime()) {
      if (!first) sb.append(", ");
      sb.append("startTime:");
      sb.append(this.startTime);
      first = false;
    }
    if (isSetHostId()) {
      if (!first) sb.append(", ");
      sb.append("hostId:");
      sb.append(this.hostId);
      first = false;
    }
    if (isSetShareUserID()) {
      if (!first) sb.append(", ");
      sb.append("shareUserID:");
      sb.append(this.shareUserID);
      first = false;
    }
    if (isSetForwardUserID()) {
      if (!first) sb.append(", ");
      sb.append("forwardUserID:");
      sb.append(this.forwardUserID);
      first = false;
    }
    if (isSetIcalendar()) {
      if (!first) sb.append(", ");
      sb.append("icalendar:");
      if (this.icalendar == null) {
        sb.append("null");
      } else {
        sb.append(this.icalendar);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to check and this never throws, though both
   * standard scheme methods still call it.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the struct's compact-protocol encoding instead of the default field
   * dump, rethrowing any TException wrapped in an IOException.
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
      // Decodes the compact encoding that writeObject produced, so the two must keep using the
      // same protocol.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Hands out a new scheme object on each call; the scheme classes hold no fields of their own.
   */
  private static class IQRejectContentStandardSchemeFactory implements SchemeFactory {
    public IQRejectContentStandardScheme getScheme() {
      return new IQRejectContentStandardScheme();
    }
  }

  private static class IQRejectContentStandardScheme extends StandardScheme<IQRejectContent> {

    /**
     * Reads field headers until STOP. A known id whose wire type matches is stored and flagged
     * set. A known id with the wrong type, and any unknown id, is skipped so its bytes are
     * consumed and the next header lines up.
     */
    public void read(TProtocol iprot, IQRejectContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // EVENT_ID
            // The type check means a peer sending id 1 as some other type gets that value skipped
            // rather than misread as an I64.
            if (schemeField.type == TType.I64) {
              struct.eventId = iprot.readI64();
              struct.setEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // START_TIME
            if (schemeField.type == TType.I32) {
              struct.startTime = iprot.readI32();
              struct.setStartTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // HOST_ID
            if (schemeField.type == TType.I32) {
              struct.hostId = iprot.readI32();
              struct.setHostIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SHARE_USER_ID
            if (schemeField.type == TType.I32) {
              struct.shareUserID = iprot.readI32();
              struct.setShareUserIDIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // FORWARD_USER_ID
            if (schemeField.type == TType.I32) {
              struct.forwardUserID = iprot.readI32();
              struct.setForwardUserIDIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // ICALENDAR
            if (schemeField.type == TType.STRING) {
              struct.icalendar = iprot.readString();
              struct.setIcalendarIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids outside 1 to 6, e.g. 7, land here and are skipped whole, including any nested
            // content.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Called after every field, whether it was stored or skipped, before the next header is
        // read.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    /**
     * Emits only fields that are set, each as header, value and field end, in id order, and then
     * the STOP marker. Absent fields take no bytes, so the reader leaves them unset.
     */
    public void write(TProtocol oprot, IQRejectContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetEventId()) {
        oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
        oprot.writeI64(struct.eventId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetStartTime()) {
        oprot.writeFieldBegin(START_TIME_FIELD_DESC);
        oprot.writeI32(struct.startTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetHostId()) {
        oprot.writeFieldBegin(HOST_ID_FIELD_DESC);
        oprot.writeI32(struct.hostId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetShareUserID()) {
        oprot.writeFieldBegin(SHARE_USER_ID_FIELD_DESC);
        oprot.writeI32(struct.shareUserID);
        oprot.writeFieldEnd();
      }
      if (struct.isSetForwardUserID()) {
        oprot.writeFieldBegin(FORWARD_USER_ID_FIELD_DESC);
        oprot.writeI32(struct.forwardUserID);
        oprot.writeFieldEnd();
      }
      // The string is written only when it is non-null.
      if (struct.icalendar != null) {
        if (struct.isSetIcalendar()) {
          oprot.writeFieldBegin(ICALENDAR_FIELD_DESC);
          oprot.writeString(struct.icalendar);
          oprot.writeFieldEnd();
        }
      }
      // STOP is what ends the reader's loop; without it the reader would treat the following bytes
      // as more field headers.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class IQRejectContentTupleSchemeFactory implements SchemeFactory {
    public IQRejectContentTupleScheme getScheme() {
      return new IQRejectContentTupleScheme();
    }
  }

  private static class IQRejectContentTupleScheme extends TupleScheme<IQRejectContent> {

    @Override
    public void write(TProtocol prot, IQRejectContent struct) throws TException {
      // Tuple layout: first a 6-bit presence set, where bit i stands for the field with id i+1,
      // then the present values in id order with no headers. With startTime and icalendar set,
      // bits 1 and 5 are written, followed by the int and then the string. The cast throws
      // ClassCastException if the protocol is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetEventId()) {
        optionals.set(0);
      }
      if (struct.isSetStartTime()) {
        optionals.set(1);
      }
      if (struct.isSetHostId()) {
        optionals.set(2);
      }
      if (struct.isSetShareUserID()) {
        optionals.set(3);
      }
      if (struct.isSetForwardUserID()) {
        optionals.set(4);
      }
      if (struct.isSetIcalendar()) {
        optionals.set(5);
      }
      // The width 6 must match readBitSet(6) on the other side. Both ends must also agree on the
      // bit order, since nothing else on the wire says which value is which.
      oprot.writeBitSet(optionals, 6);
      // Values follow in the same order as the bits, because the reader takes them positionally.
      if (struct.isSetEventId()) {
        oprot.writeI64(struct.eventId);
      }
      if (struct.isSetStartTime()) {
        oprot.writeI32(struct.startTime);
      }
      if (struct.isSetHostId()) {
        oprot.writeI32(struct.hostId);
      }
      if (struct.isSetShareUserID()) {
        oprot.writeI32(struct.shareUserID);
      }
      if (struct.isSetForwardUserID()) {
        oprot.writeI32(struct.forwardUserID);
      }
      if (struct.isSetIcalendar()) {
        oprot.writeString(struct.icalendar);
      }
    }

    @Override
    public void read(TProtocol prot, IQRejectContent struct) throws TException {
      // Reverses write: it reads the 6-bit set, then each flagged value in the same order, so any
      // change to order or width in one method must be made in the other. Fields whose bit is
      // clear are left untouched.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(6);
      if (incoming.get(0)) {
        struct.eventId = iprot.readI64();
        struct.setEventIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.startTime = iprot.readI32();
        struct.setStartTimeIsSet(true);
      }
      if (incoming.get(2)) {
        struct.hostId = iprot.readI32();
        struct.setHostIdIsSet(true);
      }
      if (incoming.get(3)) {
        struct.shareUserID = iprot.readI32();
        struct.setShareUserIDIsSet(true);
      }
      if (incoming.get(4)) {
        struct.forwardUserID = iprot.readI32();
        struct.setForwardUserIDIsSet(true);
      }
      if (incoming.get(5)) {
        struct.icalendar = iprot.readString();
        struct.setIcalendarIsSet(true);
      }
    }
  }

}
