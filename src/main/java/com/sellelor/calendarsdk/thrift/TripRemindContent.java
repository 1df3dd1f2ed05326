/*
 * Holds one trip reminder as a Thrift struct of seven optional fields (a type byte, an event id
 * and name, origin and dest locations, a duration and a current time) and moves it to and from a
 * Thrift protocol. Presence is tracked in two ways: the four primitive fields use bits in
 * __isset_bitfield, and the string and the two TripRemindLocation fields count as set when they
 * are non-null. equals, hashCode, compareTo, toString and both wire formats look only at that
 * presence, so an unset field's stored value never matters. read and write choose the standard or
 * tuple scheme from the scheme class the protocol reports, and Java serialization goes through the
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
import org.apache.thrift.meta_data.StructMetaData;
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
 * Implementing TBase lets Thrift protocols and helpers handle this struct generically, and
 * Comparable orders instances field by field in id order.
 */
public class TripRemindContent implements TBase<TripRemindContent, TripRemindContent._Fields>, java.io.Serializable, Cloneable, Comparable<TripRemindContent> {
  private static final TStruct STRUCT_DESC = new TStruct("TripRemindContent");

  /**
   * Each descriptor pairs a wire id with a type, and the standard reader checks incoming field
   * types against these same types.
   */
  private static final TField TYPE_FIELD_DESC = new TField("type", TType.BYTE, (short)1);
  private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", TType.I64, (short)2);
  private static final TField EVENT_NAME_FIELD_DESC = new TField("eventName", TType.STRING, (short)3);
  private static final TField ORIGIN_FIELD_DESC = new TField("origin", TType.STRUCT, (short)4);
  private static final TField DEST_FIELD_DESC = new TField("dest", TType.STRUCT, (short)5);
  private static final TField DURATION_FIELD_DESC = new TField("duration", TType.I64, (short)6);
  private static final TField CURRENT_TIME_FIELD_DESC = new TField("currentTime", TType.I64, (short)7);

  /**
   * Keyed by the scheme class a protocol reports; read and write look up here, and only these two
   * entries exist.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new TripRemindContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TripRemindContentTupleSchemeFactory());
  }

  /**
   * Code can assign these fields directly, but for the four primitives that leaves the isset bit
   * untouched, so the value stays invisible to equals and write; the setters set the bit.
   */
  public byte type; // optional
  public long eventId; // optional
  /**
   * The three object fields have no isset bit, and null means unset.
   */
  public String eventName; // optional
  public TripRemindLocation origin; // optional
  public TripRemindLocation dest; // optional
  public long duration; // optional
  public long currentTime; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * These ids must match the TField descriptors above and the case labels in both readers, or
     * decoding assigns values to the wrong field.
     */
    TYPE((short)1, "type"),
    EVENT_ID((short)2, "eventId"),
    EVENT_NAME((short)3, "eventName"),
    ORIGIN((short)4, "origin"),
    DEST((short)5, "dest"),
    DURATION((short)6, "duration"),
    CURRENT_TIME((short)7, "currentTime");

    /**
     * Filled once by the static block below from every constant, keyed by wire name such as
     * eventId.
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
      // Used by fieldForId; it returns null for 0, 8 or any other id not in the struct.
      switch(fieldId) {
        case 1: // TYPE
          return TYPE;
        case 2: // EVENT_ID
          return EVENT_ID;
        case 3: // EVENT_NAME
          return EVENT_NAME;
        case 4: // ORIGIN
          return ORIGIN;
        case 5: // DEST
          return DEST;
        case 6: // DURATION
          return DURATION;
        case 7: // CURRENT_TIME
          return CURRENT_TIME;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but a null result becomes an IllegalArgumentException that
      // names the id.
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      // Exact, case-sensitive match on names like currentTime; an unknown or null name gives null
      // from the HashMap.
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
  private static final int __TYPE_ISSET_ID = 0;
  /**
   * Bit positions within __isset_bitfield; only the primitive fields need one, because the object
   * fields use null instead.
   */
  private static final int __EVENT_ID_ISSET_ID = 1;
  private static final int __DURATION_ISSET_ID = 2;
  private static final int __CURRENT_TIME_ISSET_ID = 3;
  /**
   * A single byte holds the presence flags, using bits 0 to 3. For example, type and duration set
   * gives binary 0101, or 5.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.TYPE,_Fields.EVENT_ID,_Fields.EVENT_NAME,_Fields.ORIGIN,_Fields.DEST,_Fields.DURATION,_Fields.CURRENT_TIME};
  /**
   * Read-only per-field requirement and type info, registered under this class so generic Thrift
   * code can find it by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps its entries in _Fields declaration order.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.EVENT_ID, new FieldMetaData("eventId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.EVENT_NAME, new FieldMetaData("eventName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.ORIGIN, new FieldMetaData("origin", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, TripRemindLocation.class)));
    tmpMap.put(_Fields.DEST, new FieldMetaData("dest", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, TripRemindLocation.class)));
    tmpMap.put(_Fields.DURATION, new FieldMetaData("duration", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CURRENT_TIME, new FieldMetaData("currentTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TripRemindContent.class, metaDataMap);
  }

  /**
   * Every field starts unset: the bitfield is 0 and the object fields are null.
   */
  public TripRemindContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public TripRemindContent(TripRemindContent other) {
    // Copying the whole byte carries over all four primitive presence flags at once, which is why
    // the primitive values below are copied unconditionally.
    __isset_bitfield = other.__isset_bitfield;
    this.type = other.type;
    this.eventId = other.eventId;
    if (other.isSetEventName()) {
      // Strings are immutable, so sharing the reference is enough.
      this.eventName = other.eventName;
    }
    if (other.isSetOrigin()) {
      // A new TripRemindLocation is built from the source location instead of sharing the
      // reference.
      this.origin = new TripRemindLocation(other.origin);
    }
    if (other.isSetDest()) {
      this.dest = new TripRemindLocation(other.dest);
    }
    this.duration = other.duration;
    this.currentTime = other.currentTime;
  }

  /**
   * Same as the copy constructor: primitives by value, locations rebuilt, the name string shared.
   */
  public TripRemindContent deepCopy() {
    return new TripRemindContent(this);
  }

  @Override
  public void clear() {
    setTypeIsSet(false);
    this.type = 0;
    setEventIdIsSet(false);
    this.eventId = 0;
    this.eventName = null;
    this.origin = null;
    this.dest = null;
    setDurationIsSet(false);
    this.duration = 0;
    setCurrentTimeIsSet(false);
    this.currentTime = 0;
  }

  public byte getType() {
    return this.type;
  }

  /**
   * Setters store the value, mark it present and return this so calls can chain, e.g. new
   * TripRemindContent().setEventId(5).setDuration(60).
   */
  public TripRemindContent setType(byte type) {
    this.type = type;
    setTypeIsSet(true);
    return this;
  }

  public void unsetType() {
    // Clears only the flag. The old byte stays in the field, but equals, hashCode, toString and
    // both writers ignore it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TYPE_ISSET_ID);
  }

  /** Returns true if field type is set (has been assigned a value) and false otherwise */
  public boolean isSetType() {
    return EncodingUtils.testBit(__isset_bitfield, __TYPE_ISSET_ID);
  }

  public void setTypeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TYPE_ISSET_ID, value);
  }

  public long getEventId() {
    return this.eventId;
  }

  /**
   * Like setType: records the value and sets bit 1 of the bitfield.
   */
  public TripRemindContent setEventId(long eventId) {
    this.eventId = eventId;
    setEventIdIsSet(true);
    return this;
  }

  public void unsetEventId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /** Returns true if field eventId is set (has been assigned a value) and false otherwise */
  public boolean isSetEventId() {
    return EncodingUtils.testBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  public void setEventIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVENT_ID_ISSET_ID, value);
  }

  public String getEventName() {
    return this.eventName;
  }

  /**
   * Passing null here is the same as unsetEventName, because presence is only a null check.
   */
  public TripRemindContent setEventName(String eventName) {
    this.eventName = eventName;
    return this;
  }

  public void unsetEventName() {
    this.eventName = null;
  }

  /** Returns true if field eventName is set (has been assigned a value) and false otherwise */
  public boolean isSetEventName() {
    return this.eventName != null;
  }

  /**
   * Passing true does nothing, because presence follows the value; only false has an effect, and
   * it nulls the field.
   */
  public void setEventNameIsSet(boolean value) {
    if (!value) {
      this.eventName = null;
    }
  }

  public TripRemindLocation getOrigin() {
    return this.origin;
  }

  /**
   * Null clears the origin, since presence is just the non-null check.
   */
  public TripRemindContent setOrigin(TripRemindLocation origin) {
    this.origin = origin;
    return this;
  }

  public void unsetOrigin() {
    this.origin = null;
  }

  /** Returns true if field origin is set (has been assigned a value) and false otherwise */
  public boolean isSetOrigin() {
    return this.origin != null;
  }

  public void setOriginIsSet(boolean value) {
    if (!value) {
      this.origin = null;
    }
  }

  public TripRemindLocation getDest() {
    return this.dest;
  }

  public TripRemindContent setDest(TripRemindLocation dest) {
    this.dest = dest;
    return this;
  }

  public void unsetDest() {
    this.dest = null;
  }

  /** Returns true if field dest is set (has been assigned a value) and false otherwise */
  public boolean isSetDest() {
    return this.dest != null;
  }

  public void setDestIsSet(boolean value) {
    if (!value) {
      this.dest = null;
    }
  }

  public long getDuration() {
    return this.duration;
  }

  public TripRemindContent setDuration(long duration) {
    this.duration = duration;
    setDurationIsSet(true);
    return this;
  }

  /**
   * Clears bit 2 only; the stored duration is kept but treated as absent.
   */
  public void unsetDuration() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DURATION_ISSET_ID);
  }

  /** Returns true if field duration is set (has been assigned a value) and false otherwise */
  public boolean isSetDuration() {
    return EncodingUtils.testBit(__isset_bitfield, __DURATION_ISSET_ID);
  }

  public void setDurationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DURATION_ISSET_ID, value);
  }

  public long getCurrentTime() {
    return this.currentTime;
  }

  public TripRemindContent setCurrentTime(long currentTime) {
    this.currentTime = currentTime;
    setCurrentTimeIsSet(true);
    return this;
  }

  public void unsetCurrentTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CURRENT_TIME_ISSET_ID);
  }

  /** Returns true if field currentTime is set (has been assigned a value) and false otherwise */
  public boolean isSetCurrentTime() {
    return EncodingUtils.testBit(__isset_bitfield, __CURRENT_TIME_ISSET_ID);
  }

  /**
   * False clears bit 3 and true sets it; currentTime's stored value is left alone in both cases.
   */
  public void setCurrentTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CURRENT_TIME_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by _Fields: null unsets the field, and anything else is cast to the
   * field's boxed type, so an Integer passed for EVENT_ID throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TYPE:
      if (value == null) {
        unsetType();
      } else {
        setType((Byte)value);
      }
      break;

    case EVENT_ID:
      if (value == null) {
        unsetEventId();
      } else {
        setEventId((Long)value);
      }
      break;

    case EVENT_NAME:
      if (value == null) {
        unsetEventName();
      } else {
        setEventName((String)value);
      }
      break;

    case ORIGIN:
      if (value == null) {
        unsetOrigin();
      } else {
        setOrigin((TripRemindLocation)value);
      }
      break;

    case DEST:
      if (value == null) {
        unsetDest();
      } else {
        setDest((TripRemindLocation)value);
      }
      break;

    case DURATION:
      if (value == null) {
        unsetDuration();
      } else {
        setDuration((Long)value);
      }
      break;

    case CURRENT_TIME:
      if (value == null) {
        unsetCurrentTime();
      } else {
        setCurrentTime((Long)value);
      }
      break;

    }
  }

  /**
   * Boxes primitives on the way out and returns the stored value even when the field is unset,
   * e.g. 0 for a duration never set; isSet tells the two apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TYPE:
      return Byte.valueOf(getType());

    case EVENT_ID:
      return Long.valueOf(getEventId());

    case EVENT_NAME:
      return getEventName();

    case ORIGIN:
      return getOrigin();

    case DEST:
      return getDest();

    case DURATION:
      return Long.valueOf(getDuration());

    case CURRENT_TIME:
      return Long.valueOf(getCurrentTime());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException instead of reaching the
    // switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TYPE:
      return isSetType();
    case EVENT_ID:
      return isSetEventId();
    case EVENT_NAME:
      return isSetEventName();
    case ORIGIN:
      return isSetOrigin();
    case DEST:
      return isSetDest();
    case DURATION:
      return isSetDuration();
    case CURRENT_TIME:
      return isSetCurrentTime();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not a TripRemindContent, including null, compares unequal.
    if (that == null)
      return false;
    if (that instanceof TripRemindContent)
      return this.equals((TripRemindContent)that);
    return false;
  }

  /**
   * For each field, presence must match, and values are compared only when both sides have the
   * field; two structs with type unset but different stored bytes are still equal.
   */
  public boolean equals(TripRemindContent that) {
    if (that == null)
      return false;

    // The leading true && has no effect, so the result is just the presence flag.
    boolean this_present_type = true && this.isSetType();
    boolean that_present_type = true && that.isSetType();
    if (this_present_type || that_present_type) {
      if (!(this_present_type && that_present_type))
        return false;
      // Primitive values compare with != and need no null handling.
      if (this.type != that.type)
        return false;
    }

    boolean this_present_eventId = true && this.isSetEventId();
    boolean that_present_eventId = true && that.isSetEventId();
    if (this_present_eventId || that_present_eventId) {
      if (!(this_present_eventId && that_present_eventId))
        return false;
      if (this.eventId != that.eventId)
        return false;
    }

    boolean this_present_eventName = true && this.isSetEventName();
    boolean that_present_eventName = true && that.isSetEventName();
    if (this_present_eventName || that_present_eventName) {
      if (!(this_present_eventName && that_present_eventName))
        return false;
      // Both sides are non-null here, because isSetEventName proved presence on each.
      if (!this.eventName.equals(that.eventName))
        return false;
    }

    boolean this_present_origin = true && this.isSetOrigin();
    boolean that_present_origin = true && that.isSetOrigin();
    if (this_present_origin || that_present_origin) {
      if (!(this_present_origin && that_present_origin))
        return false;
      // The nested comparison is left to TripRemindLocation's equals.
      if (!this.origin.equals(that.origin))
        return false;
    }

    boolean this_present_dest = true && this.isSetDest();
    boolean that_present_dest = true && that.isSetDest();
    if (this_present_dest || that_present_dest) {
      if (!(this_present_dest && that_present_dest))
        return false;
      if (!this.dest.equals(that.dest))
        return false;
    }

    boolean this_present_duration = true && this.isSetDuration();
    boolean that_present_duration = true && that.isSetDuration();
    if (this_present_duration || that_present_duration) {
      if (!(this_present_duration && that_present_duration))
        return false;
      if (this.duration != that.duration)
        return false;
    }

    boolean this_present_currentTime = true && this.isSetCurrentTime();
    boolean that_present_currentTime = true && that.isSetCurrentTime();
    if (this_present_currentTime || that_present_currentTime) {
      if (!(this_present_currentTime && that_present_currentTime))
        return false;
      if (this.currentTime != that.currentTime)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The hash comes from a list of presence flags, each followed by its value when set, so it
    // mirrors equals and equal structs hash alike. An unset field adds only false.
    List<Object> list = new ArrayList<Object>();

    boolean present_type = true && (isSetType());
    list.add(present_type);
    if (present_type)
      list.add(type);

    boolean present_eventId = true && (isSetEventId());
    list.add(present_eventId);
    if (present_eventId)
      list.add(eventId);

    boolean present_eventName = true && (isSetEventName());
    list.add(present_eventName);
    if (present_eventName)
      list.add(eventName);

    boolean present_origin = true && (isSetOrigin());
    list.add(present_origin);
    if (present_origin)
      list.add(origin);

    boolean present_dest = true && (isSetDest());
    list.add(present_dest);
    if (present_dest)
      list.add(dest);

    boolean present_duration = true && (isSetDuration());
    list.add(present_duration);
    if (present_duration)
      list.add(duration);

    boolean present_currentTime = true && (isSetCurrentTime());
    list.add(present_currentTime);
    if (present_currentTime)
      list.add(currentTime);

    // List.hashCode combines elements in order, so field order affects the result.
    return list.hashCode();
  }

  /**
   * Compares fields in id order and returns the first nonzero result; other must be non-null
   * because other.getClass() is called on it.
   */
  @Override
  public int compareTo(TripRemindContent other) {
    // Instances of different runtime classes, such as a subclass, are ordered by class name before
    // any field is examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean false sorts before true, so an unset field orders first: this without type against
    // other with type gives a negative result before any value is compared.
    lastComparison = Boolean.valueOf(isSetType()).compareTo(other.isSetType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetType()) {
      // Values are compared only once both sides are known to have the field.
      lastComparison = TBaseHelper.compareTo(this.type, other.type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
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
    lastComparison = Boolean.valueOf(isSetEventName()).compareTo(other.isSetEventName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventName()) {
      // TBaseHelper falls back to String.compareTo here, giving lexicographic order.
      lastComparison = TBaseHelper.compareTo(this.eventName, other.eventName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOrigin()).compareTo(other.isSetOrigin());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOrigin()) {
      // Nested locations are compared through TBaseHelper as Comparable objects.
      lastComparison = TBaseHelper.compareTo(this.origin, other.origin);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDest()).compareTo(other.isSetDest());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDest()) {
      lastComparison = TBaseHelper.compareTo(this.dest, other.dest);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDuration()).compareTo(other.isSetDuration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDuration()) {
      lastComparison = TBaseHelper.compareTo(this.duration, other.duration);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCurrentTime()).compareTo(other.isSetCurrentTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCurrentTime()) {
      lastComparison = TBaseHelper.compareTo(this.currentTime, other.currentTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field has matching presence and, where present, equal values, which is
    // consistent with equals.
    return 0;
  }

  /**
   * Maps a wire id to its _Fields constant, or null when the id is unknown.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol names its scheme class, which selects the standard or tuple reader here; no
    // other scheme class has an entry.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same scheme map as read, so a struct written with one scheme must be read back with
    // a protocol of the same scheme.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only set fields are printed, comma-separated in id order; eventId 5 and duration 60 set
    // gives TripRemindContent(eventId:5, duration:60), and nothing set gives TripRemindContent().
    StringBuilder sb = new StringBuilder("TripRemindContent(");
    boolean first = true;

    if (isSetType()) {
      sb.append("type:");
      sb.append(this.type);
      first = false;
    }
    if (isSetEventId()) {
      if (!first) sb.append(", ");
      sb.append("eventId:");
      sb.append(this.eventId);
      first = false;
    }
    if (isSetEventName()) {
      if (!first) sb.append(", ");
      sb.append("eventName:");
      if (this.eventName == null) {
        sb.append("null");
      } else {
        sb.append(this.eventName);
      }
      first = false;
    }
    if (isSetOrigin()) {
      if (!first) sb.append(", ");
      sb.append("origin:");
      if (this.origin == null) {
        sb.append("null");
      } else {
        sb.append(this.origin);
      }
      first = false;
    }
    if (isSetDest()) {
      if (!first) sb.append(", ");
      sb.append("dest:");
      if (this.dest == null) {
        sb.append("null");
      } else {
        sb.append(this.dest);
      }
      first = false;
    }
    if (isSetDuration()) {
      if (!first) sb.append(", ");
      sb.append("duration:");
      sb.append(this.duration);
      first = false;
    }
    if (isSetCurrentTime()) {
      if (!first) sb.append(", ");
      sb.append("currentTime:");
      sb.append(this.currentTime);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has no checks because no field is required, though both the standard reader and writer call
   * it.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the struct in Thrift compact form onto the object stream, and a
   * TException is wrapped in IOException to fit the method's signature.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * The presence flags are zeroed before reading, so only fields found in the stream count as set.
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

  /**
   * Returns a new scheme object on each call.
   */
  private static class TripRemindContentStandardSchemeFactory implements SchemeFactory {
    public TripRemindContentStandardScheme getScheme() {
      return new TripRemindContentStandardScheme();
    }
  }

  private static class TripRemindContentStandardScheme extends StandardScheme<TripRemindContent> {

    /**
     * Reads field headers until a STOP marker; fields may arrive in any order, and a field with an
     * unknown id or an unexpected wire type is skipped instead of failing.
     */
    public void read(TProtocol iprot, TripRemindContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Fields absent from the stream are left untouched, so reading into a used struct can keep
        // earlier values unless it is cleared first.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // TYPE
            if (schemeField.type == TType.BYTE) {
              struct.type = iprot.readByte();
              struct.setTypeIsSet(true);
            } else { 
              // Skipping consumes the mismatched value so the stream stays aligned on the next
              // field header.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // EVENT_ID
            if (schemeField.type == TType.I64) {
              struct.eventId = iprot.readI64();
              struct.setEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // EVENT_NAME
            if (schemeField.type == TType.STRING) {
              // An empty string read here still counts as set, because presence for eventName is
              // only a null check.
              struct.eventName = iprot.readString();
              struct.setEventNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // ORIGIN
            if (schemeField.type == TType.STRUCT) {
              // A new location is allocated and fills itself from the same protocol, consuming the
              // nested struct up to its end.
              struct.origin = new TripRemindLocation();
              struct.origin.read(iprot);
              struct.setOriginIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DEST
            if (schemeField.type == TType.STRUCT) {
              struct.dest = new TripRemindLocation();
              struct.dest.read(iprot);
              struct.setDestIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // DURATION
            if (schemeField.type == TType.I64) {
              struct.duration = iprot.readI64();
              struct.setDurationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CURRENT_TIME
            if (schemeField.type == TType.I64) {
              struct.currentTime = iprot.readI64();
              struct.setCurrentTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Must pair with readFieldBegin for every field, skipped ones included.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    /**
     * Emits only present fields, each framed by its descriptor in id order, then the STOP marker
     * the reader needs to end its loop.
     */
    public void write(TProtocol oprot, TripRemindContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetType()) {
        oprot.writeFieldBegin(TYPE_FIELD_DESC);
        oprot.writeByte(struct.type);
        oprot.writeFieldEnd();
      }
      if (struct.isSetEventId()) {
        oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
        oprot.writeI64(struct.eventId);
        oprot.writeFieldEnd();
      }
      // For object fields the null test and isSet are the same check; either way an unset name
      // writes nothing.
      if (struct.eventName != null) {
        if (struct.isSetEventName()) {
          oprot.writeFieldBegin(EVENT_NAME_FIELD_DESC);
          oprot.writeString(struct.eventName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.origin != null) {
        if (struct.isSetOrigin()) {
          oprot.writeFieldBegin(ORIGIN_FIELD_DESC);
          // The nested location writes its own struct framing inside this field.
          struct.origin.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.dest != null) {
        if (struct.isSetDest()) {
          oprot.writeFieldBegin(DEST_FIELD_DESC);
          struct.dest.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetDuration()) {
        oprot.writeFieldBegin(DURATION_FIELD_DESC);
        oprot.writeI64(struct.duration);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCurrentTime()) {
        oprot.writeFieldBegin(CURRENT_TIME_FIELD_DESC);
        oprot.writeI64(struct.currentTime);
        oprot.writeFieldEnd();
      }
      // Without this stop marker the standard reader would keep reading field headers past the end
      // of the struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class TripRemindContentTupleSchemeFactory implements SchemeFactory {
    public TripRemindContentTupleScheme getScheme() {
      return new TripRemindContentTupleScheme();
    }
  }

  /**
   * Tuple form has no field headers or ids, only a 7-bit presence mask followed by the present
   * values in id order, so both ends must share this exact field list.
   */
  private static class TripRemindContentTupleScheme extends TupleScheme<TripRemindContent> {

    @Override
    public void write(TProtocol prot, TripRemindContent struct) throws TException {
      // The cast means this scheme works only with a TTupleProtocol; any other protocol throws
      // ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field id i + 1; with only eventId and duration set, bits 1 and 5 are on,
      // followed by an I64 eventId and then an I64 duration.
      BitSet optionals = new BitSet();
      if (struct.isSetType()) {
        optionals.set(0);
      }
      if (struct.isSetEventId()) {
        optionals.set(1);
      }
      if (struct.isSetEventName()) {
        optionals.set(2);
      }
      if (struct.isSetOrigin()) {
        optionals.set(3);
      }
      if (struct.isSetDest()) {
        optionals.set(4);
      }
      if (struct.isSetDuration()) {
        optionals.set(5);
      }
      if (struct.isSetCurrentTime()) {
        optionals.set(6);
      }
      // The width of 7 must match readBitSet(7) on the reading side.
      oprot.writeBitSet(optionals, 7);
      // Values must follow in the same order as the mask bits, because the reader consumes them
      // strictly in that order.
      if (struct.isSetType()) {
        oprot.writeByte(struct.type);
      }
      if (struct.isSetEventId()) {
        oprot.writeI64(struct.eventId);
      }
      if (struct.isSetEventName()) {
        oprot.writeString(struct.eventName);
      }
      if (struct.isSetOrigin()) {
        struct.origin.write(oprot);
      }
      if (struct.isSetDest()) {
        struct.dest.write(oprot);
      }
      if (struct.isSetDuration()) {
        oprot.writeI64(struct.duration);
      }
      if (struct.isSetCurrentTime()) {
        oprot.writeI64(struct.currentTime);
      }
    }

    @Override
    public void read(TProtocol prot, TripRemindContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Unlike the standard reader, this checks no types: a set bit means the next value is taken
      // to be of that field's type.
      BitSet incoming = iprot.readBitSet(7);
      // Fields whose bit is clear keep whatever they held before and are not reset.
      if (incoming.get(0)) {
        struct.type = iprot.readByte();
        struct.setTypeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.eventId = iprot.readI64();
        struct.setEventIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.eventName = iprot.readString();
        struct.setEventNameIsSet(true);
      }
      if (incoming.get(3)) {
        // As in the standard reader, a new location is allocated and reads itself from the same
        // tuple protocol.
        struct.origin = new TripRemindLocation();
        struct.origin.read(iprot);
        struct.setOriginIsSet(true);
      }
      if (incoming.get(4)) {
        struct.dest = new TripRemindLocation();
        struct.dest.read(iprot);
        struct.setDestIsSet(true);
      }
      if (incoming.get(5)) {
        struct.duration = iprot.readI64();
        struct.setDurationIsSet(true);
      }
      if (incoming.get(6)) {
        struct.currentTime = iprot.readI64();
        struct.setCurrentTimeIsSet(true);
      }
    }
  }

}
