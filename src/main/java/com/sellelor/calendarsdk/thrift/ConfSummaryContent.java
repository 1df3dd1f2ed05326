/*
 * Holds a conference summary record of eight optional fields and moves it through Thrift
 * protocols. Each primitive field tracks presence in one bit of the shared __isset_bitfield, while
 * confName counts as present whenever it is non-null. Setters mark presence and unset methods
 * clear it, and equals, hashCode, compareTo, toString and both serializers go by presence rather
 * than by raw values. read and write pick a scheme from the protocol: the standard scheme writes
 * tagged fields and skips unknown ones, while the tuple scheme writes an eight-bit presence mask
 * followed by the present values in field order.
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

public class ConfSummaryContent implements TBase<ConfSummaryContent, ConfSummaryContent._Fields>, java.io.Serializable, Cloneable, Comparable<ConfSummaryContent> {
  /**
   * Name handed to writeStructBegin by the standard writer.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ConfSummaryContent");

  /**
   * Each descriptor pairs a field name with its wire type and id; the standard reader matches on
   * the id and type, not the name, so ids 1 to 8 and their types must stay as they are for both
   * sides to agree.
   */
  private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", TType.I64, (short)1);
  private static final TField CONF_ID_FIELD_DESC = new TField("confId", TType.I32, (short)2);
  private static final TField SUMMARY_ID_FIELD_DESC = new TField("summary_id", TType.I64, (short)3);
  private static final TField CONF_NAME_FIELD_DESC = new TField("confName", TType.STRING, (short)4);
  private static final TField START_TIME_FIELD_DESC = new TField("startTime", TType.I32, (short)5);
  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)6);
  private static final TField UPDATE_TIME_FIELD_DESC = new TField("updateTime", TType.I64, (short)7);
  private static final TField STATE_FIELD_DESC = new TField("state", TType.I32, (short)8);

  /**
   * Keyed by the scheme class a protocol reports; any other class makes get return null and read
   * or write throw NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ConfSummaryContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ConfSummaryContentTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly, but direct assignment does not set the presence bit,
   * so such a value is ignored by equals, hashCode and both writers until the matching IsSet(true)
   * method is called.
   */
  public long eventId; // optional
  public int confId; // optional
  public long summary_id; // optional
  /**
   * Unlike the primitives, confName has no presence bit; a non-null reference is what marks it
   * set.
   */
  public String confName; // optional
  public int startTime; // optional
  public int operatorid; // optional
  public long updateTime; // optional
  public int state; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    EVENT_ID((short)1, "eventId"),
    CONF_ID((short)2, "confId"),
    SUMMARY_ID((short)3, "summary_id"),
    CONF_NAME((short)4, "confName"),
    START_TIME((short)5, "startTime"),
    OPERATORID((short)6, "operatorid"),
    UPDATE_TIME((short)7, "updateTime"),
    STATE((short)8, "state");

    /**
     * Filled once from every constant at class load, so findByName resolves the wire names, for
     * example summary_id to SUMMARY_ID.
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
      // Ids 1 to 8 map to constants; any other id returns null instead of throwing, so use
      // findByThriftIdOrThrow when an unknown id should be an error.
      switch(fieldId) {
        case 1: // EVENT_ID
          return EVENT_ID;
        case 2: // CONF_ID
          return CONF_ID;
        case 3: // SUMMARY_ID
          return SUMMARY_ID;
        case 4: // CONF_NAME
          return CONF_NAME;
        case 5: // START_TIME
          return START_TIME;
        case 6: // OPERATORID
          return OPERATORID;
        case 7: // UPDATE_TIME
          return UPDATE_TIME;
        case 8: // STATE
          return STATE;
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
  private static final int __EVENT_ID_ISSET_ID = 0;
  /**
   * Each constant is the bit a primitive field uses in __isset_bitfield; for example CONF_ID is
   * bit 1, which is the value 2 in the byte.
   */
  private static final int __CONF_ID_ISSET_ID = 1;
  private static final int __SUMMARY_ID_ISSET_ID = 2;
  private static final int __START_TIME_ISSET_ID = 3;
  private static final int __OPERATORID_ISSET_ID = 4;
  private static final int __UPDATE_TIME_ISSET_ID = 5;
  private static final int __STATE_ISSET_ID = 6;
  /**
   * One byte holds all seven presence bits, bits 0 to 6; tracking more than eight primitive fields
   * this way would need a wider type.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.EVENT_ID,_Fields.CONF_ID,_Fields.SUMMARY_ID,_Fields.CONF_NAME,_Fields.START_TIME,_Fields.OPERATORID,_Fields.UPDATE_TIME,_Fields.STATE};
  /**
   * Maps each constant to its name, OPTIONAL requirement and wire type, then wraps the map
   * unmodifiable and registers it with FieldMetaData under this class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.EVENT_ID, new FieldMetaData("eventId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CONF_ID, new FieldMetaData("confId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SUMMARY_ID, new FieldMetaData("summary_id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CONF_NAME, new FieldMetaData("confName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.START_TIME, new FieldMetaData("startTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.UPDATE_TIME, new FieldMetaData("updateTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.STATE, new FieldMetaData("state", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ConfSummaryContent.class, metaDataMap);
  }

  /**
   * All presence bits start at zero and confName at null, so a new instance has no field present.
   */
  public ConfSummaryContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ConfSummaryContent(ConfSummaryContent other) {
    // Copying the whole byte carries over all seven presence bits at once; the primitives are then
    // copied by value whether present or not.
    __isset_bitfield = other.__isset_bitfield;
    this.eventId = other.eventId;
    this.confId = other.confId;
    this.summary_id = other.summary_id;
    // String is immutable, so sharing the reference is a full copy; a null confName simply stays
    // null.
    if (other.isSetConfName()) {
      this.confName = other.confName;
    }
    this.startTime = other.startTime;
    this.operatorid = other.operatorid;
    this.updateTime = other.updateTime;
    this.state = other.state;
  }

  /**
   * Delegates to the copy constructor, so the copy shares no mutable state with this instance.
   */
  public ConfSummaryContent deepCopy() {
    return new ConfSummaryContent(this);
  }

  @Override
  public void clear() {
    // Each primitive is marked unset and zeroed, and confName is unset by nulling it; afterwards
    // the instance equals a freshly constructed one.
    setEventIdIsSet(false);
    this.eventId = 0;
    setConfIdIsSet(false);
    this.confId = 0;
    setSummary_idIsSet(false);
    this.summary_id = 0;
    this.confName = null;
    setStartTimeIsSet(false);
    this.startTime = 0;
    setOperatoridIsSet(false);
    this.operatorid = 0;
    setUpdateTimeIsSet(false);
    this.updateTime = 0;
    setStateIsSet(false);
    this.state = 0;
  }

  /**
   * Returns the stored value whether or not it is present; an unset field reads as 0 or as
   * whatever value unsetEventId left behind, so check isSetEventId first.
   */
  public long getEventId() {
    return this.eventId;
  }

  /**
   * Storing the value and setting bit 0 together is what makes it count; setEventId(0) is present,
   * unlike a field that merely holds its default 0.
   */
  public ConfSummaryContent setEventId(long eventId) {
    this.eventId = eventId;
    setEventIdIsSet(true);
    return this;
  }

  /**
   * Clears only bit 0; the old value stays in eventId and the getter still returns it, but every
   * presence-aware method ignores it.
   */
  public void unsetEventId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /** Returns true if field eventId is set (has been assigned a value) and false otherwise */
  public boolean isSetEventId() {
    return EncodingUtils.testBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 depending on value and leaves the other six bits unchanged; with all bits
   * clear, passing true turns the byte from 0 into 1.
   */
  public void setEventIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVENT_ID_ISSET_ID, value);
  }

  /**
   * Returns the raw value even when bit 1 is clear.
   */
  public int getConfId() {
    return this.confId;
  }

  /**
   * Sets bit 1, so on an otherwise empty bitfield the byte goes from 0 to 2.
   */
  public ConfSummaryContent setConfId(int confId) {
    this.confId = confId;
    setConfIdIsSet(true);
    return this;
  }

  /**
   * Leaves the stored confId in place; only presence is cleared.
   */
  public void unsetConfId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONF_ID_ISSET_ID);
  }

  /** Returns true if field confId is set (has been assigned a value) and false otherwise */
  public boolean isSetConfId() {
    return EncodingUtils.testBit(__isset_bitfield, __CONF_ID_ISSET_ID);
  }

  public void setConfIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONF_ID_ISSET_ID, value);
  }

  /**
   * Returns the raw value even when bit 2 is clear.
   */
  public long getSummary_id() {
    return this.summary_id;
  }

  /**
   * Sets bit 2, so on an otherwise empty bitfield the byte goes from 0 to 4.
   */
  public ConfSummaryContent setSummary_id(long summary_id) {
    this.summary_id = summary_id;
    setSummary_idIsSet(true);
    return this;
  }

  /**
   * Leaves the stored summary_id in place; only presence is cleared.
   */
  public void unsetSummary_id() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SUMMARY_ID_ISSET_ID);
  }

  /** Returns true if field summary_id is set (has been assigned a value) and false otherwise */
  public boolean isSetSummary_id() {
    return EncodingUtils.testBit(__isset_bitfield, __SUMMARY_ID_ISSET_ID);
  }

  public void setSummary_idIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SUMMARY_ID_ISSET_ID, value);
  }

  /**
   * Null here means absent, since confName has no separate presence bit.
   */
  public String getConfName() {
    return this.confName;
  }

  /**
   * Presence follows the reference: a non-null string marks confName set, and setConfName(null)
   * has the same effect as unsetConfName.
   */
  public ConfSummaryContent setConfName(String confName) {
    this.confName = confName;
    return this;
  }

  /**
   * Unlike the primitive unset methods, this also discards the value, because null is itself the
   * absent marker.
   */
  public void unsetConfName() {
    this.confName = null;
  }

  /** Returns true if field confName is set (has been assigned a value) and false otherwise */
  public boolean isSetConfName() {
    return this.confName != null;
  }

  /**
   * Passing true does nothing, since presence comes only from a non-null value; the readers call
   * it right after assigning a string, where it leaves confName as read.
   */
  public void setConfNameIsSet(boolean value) {
    if (!value) {
      this.confName = null;
    }
  }

  /**
   * Returns the raw value even when bit 3 is clear.
   */
  public int getStartTime() {
    return this.startTime;
  }

  /**
   * Sets bit 3, so on an otherwise empty bitfield the byte goes from 0 to 8.
   */
  public ConfSummaryContent setStartTime(int startTime) {
    this.startTime = startTime;
    setStartTimeIsSet(true);
    return this;
  }

  /**
   * Leaves the stored startTime in place; only presence is cleared.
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

  /**
   * Returns the raw value even when bit 4 is clear.
   */
  public int getOperatorid() {
    return this.operatorid;
  }

  /**
   * Sets bit 4, so on an otherwise empty bitfield the byte goes from 0 to 16.
   */
  public ConfSummaryContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

  /**
   * Leaves the stored operatorid in place; only presence is cleared.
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

  /**
   * Returns the raw value even when bit 5 is clear.
   */
  public long getUpdateTime() {
    return this.updateTime;
  }

  /**
   * Sets bit 5, so on an otherwise empty bitfield the byte goes from 0 to 32.
   */
  public ConfSummaryContent setUpdateTime(long updateTime) {
    this.updateTime = updateTime;
    setUpdateTimeIsSet(true);
    return this;
  }

  /**
   * Leaves the stored updateTime in place; only presence is cleared.
   */
  public void unsetUpdateTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __UPDATE_TIME_ISSET_ID);
  }

  /** Returns true if field updateTime is set (has been assigned a value) and false otherwise */
  public boolean isSetUpdateTime() {
    return EncodingUtils.testBit(__isset_bitfield, __UPDATE_TIME_ISSET_ID);
  }

  public void setUpdateTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __UPDATE_TIME_ISSET_ID, value);
  }

  /**
   * Returns the raw value even when bit 6 is clear.
   */
  public int getState() {
    return this.state;
  }

  /**
   * Sets bit 6, so on an otherwise empty bitfield the byte goes from 0 to 64; with every primitive
   * set the byte holds 127.
   */
  public ConfSummaryContent setState(int state) {
    this.state = state;
    setStateIsSet(true);
    return this;
  }

  /**
   * Leaves the stored state in place; only presence is cleared.
   */
  public void unsetState() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __STATE_ISSET_ID);
  }

  /** Returns true if field state is set (has been assigned a value) and false otherwise */
  public boolean isSetState() {
    return EncodingUtils.testBit(__isset_bitfield, __STATE_ISSET_ID);
  }

  /**
   * Bit 6 is the highest bit used; the byte's top bit is never touched.
   */
  public void setStateIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATE_ISSET_ID, value);
  }

  /**
   * Values are cast to the field's wrapper type, so passing an Integer for EVENT_ID throws
   * ClassCastException; a null value unsets the field instead of storing zero. A null field throws
   * NullPointerException at the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case EVENT_ID:
      if (value == null) {
        unsetEventId();
      } else {
        // Unboxing the Long and going through setEventId stores the value and sets its presence
        // bit in one step.
        setEventId((Long)value);
      }
      break;

    case CONF_ID:
      if (value == null) {
        unsetConfId();
      } else {
        setConfId((Integer)value);
      }
      break;

    case SUMMARY_ID:
      if (value == null) {
        unsetSummary_id();
      } else {
        setSummary_id((Long)value);
      }
      break;

    // Going through setConfName means a non-null string is present at once with no separate
    // presence call.
    case CONF_NAME:
      if (value == null) {
        unsetConfName();
      } else {
        setConfName((String)value);
      }
      break;

    case START_TIME:
      if (value == null) {
        unsetStartTime();
      } else {
        setStartTime((Integer)value);
      }
      break;

    case OPERATORID:
      if (value == null) {
        unsetOperatorid();
      } else {
        setOperatorid((Integer)value);
      }
      break;

    case UPDATE_TIME:
      if (value == null) {
        unsetUpdateTime();
      } else {
        setUpdateTime((Long)value);
      }
      break;

    case STATE:
      if (value == null) {
        unsetState();
      } else {
        setState((Integer)value);
      }
      break;

    }
  }

  /**
   * Primitives come back boxed even when unset, so an unset confId yields 0 rather than null; only
   * CONF_NAME can return null. A null field throws NullPointerException at the switch.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case EVENT_ID:
      return Long.valueOf(getEventId());

    case CONF_ID:
      return Integer.valueOf(getConfId());

    case SUMMARY_ID:
      return Long.valueOf(getSummary_id());

    case CONF_NAME:
      return getConfName();

    case START_TIME:
      return Integer.valueOf(getStartTime());

    case OPERATORID:
      return Integer.valueOf(getOperatorid());

    case UPDATE_TIME:
      return Long.valueOf(getUpdateTime());

    case STATE:
      return Integer.valueOf(getState());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected before the switch so the caller gets IllegalArgumentException rather than a
    // NullPointerException from switching on null.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case EVENT_ID:
      return isSetEventId();
    case CONF_ID:
      return isSetConfId();
    case SUMMARY_ID:
      return isSetSummary_id();
    case CONF_NAME:
      return isSetConfName();
    case START_TIME:
      return isSetStartTime();
    case OPERATORID:
      return isSetOperatorid();
    case UPDATE_TIME:
      return isSetUpdateTime();
    case STATE:
      return isSetState();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Objects of any other type are unequal; same-type objects go to the field-by-field overload.
    if (that instanceof ConfSummaryContent)
      return this.equals((ConfSummaryContent)that);
    return false;
  }

  public boolean equals(ConfSummaryContent that) {
    if (that == null)
      return false;

    // For each field, if either side has it then both must have it with equal values, and if
    // neither has it the stored values are ignored; for example two instances with eventId unset
    // but raw values 5 and 9 still match on this field.
    boolean this_present_eventId = true && this.isSetEventId();
    boolean that_present_eventId = true && that.isSetEventId();
    if (this_present_eventId || that_present_eventId) {
      if (!(this_present_eventId && that_present_eventId))
        return false;
      if (this.eventId != that.eventId)
        return false;
    }

    boolean this_present_confId = true && this.isSetConfId();
    boolean that_present_confId = true && that.isSetConfId();
    if (this_present_confId || that_present_confId) {
      if (!(this_present_confId && that_present_confId))
        return false;
      if (this.confId != that.confId)
        return false;
    }

    boolean this_present_summary_id = true && this.isSetSummary_id();
    boolean that_present_summary_id = true && that.isSetSummary_id();
    if (this_present_summary_id || that_present_summary_id) {
      if (!(this_present_summary_id && that_present_summary_id))
        return false;
      if (this.summary_id != that.summary_id)
        return false;
    }

    boolean this_present_confName = true && this.isSetConfName();
    boolean that_present_confName = true && that.isSetConfName();
    if (this_present_confName || that_present_confName) {
      if (!(this_present_confName && that_present_confName))
        return false;
      // Both presence flags being true means both strings are non-null, so this call cannot throw.
      if (!this.confName.equals(that.confName))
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

    boolean this_present_operatorid = true && this.isSetOperatorid();
    boolean that_present_operatorid = true && that.isSetOperatorid();
    if (this_present_operatorid || that_present_operatorid) {
      if (!(this_present_operatorid && that_present_operatorid))
        return false;
      if (this.operatorid != that.operatorid)
        return false;
    }

    boolean this_present_updateTime = true && this.isSetUpdateTime();
    boolean that_present_updateTime = true && that.isSetUpdateTime();
    if (this_present_updateTime || that_present_updateTime) {
      if (!(this_present_updateTime && that_present_updateTime))
        return false;
      if (this.updateTime != that.updateTime)
        return false;
    }

    boolean this_present_state = true && this.isSetState();
    boolean that_present_state = true && that.isSetState();
    if (this_present_state || that_present_state) {
      if (!(this_present_state && that_present_state))
        return false;
      if (this.state != that.state)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its presence flag and, only when present, its value, so unset fields with
    // different leftover values hash alike, keeping hashCode consistent with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_eventId = true && (isSetEventId());
    list.add(present_eventId);
    // The long is autoboxed to Long before going into the list, so its contribution is Long's hash
    // of the value.
    if (present_eventId)
      list.add(eventId);

    boolean present_confId = true && (isSetConfId());
    list.add(present_confId);
    if (present_confId)
      list.add(confId);

    boolean present_summary_id = true && (isSetSummary_id());
    list.add(present_summary_id);
    if (present_summary_id)
      list.add(summary_id);

    boolean present_confName = true && (isSetConfName());
    list.add(present_confName);
    if (present_confName)
      list.add(confName);

    boolean present_startTime = true && (isSetStartTime());
    list.add(present_startTime);
    if (present_startTime)
      list.add(startTime);

    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_updateTime = true && (isSetUpdateTime());
    list.add(present_updateTime);
    if (present_updateTime)
      list.add(updateTime);

    boolean present_state = true && (isSetState());
    list.add(present_state);
    if (present_state)
      list.add(state);

    return list.hashCode();
  }

  @Override
  public int compareTo(ConfSummaryContent other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // compared; a null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Per field, presence is compared first, and since false sorts before true an unset field
    // sorts first; values are compared only when both are present, and the first difference
    // decides. For example an instance with no eventId sorts before one with eventId 0.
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
    lastComparison = Boolean.valueOf(isSetConfId()).compareTo(other.isSetConfId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConfId()) {
      lastComparison = TBaseHelper.compareTo(this.confId, other.confId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSummary_id()).compareTo(other.isSetSummary_id());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSummary_id()) {
      lastComparison = TBaseHelper.compareTo(this.summary_id, other.summary_id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConfName()).compareTo(other.isSetConfName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Both strings are non-null here, because the presence comparison above returned 0 and this
    // one is present.
    if (isSetConfName()) {
      lastComparison = TBaseHelper.compareTo(this.confName, other.confName);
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
    lastComparison = Boolean.valueOf(isSetUpdateTime()).compareTo(other.isSetUpdateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdateTime()) {
      lastComparison = TBaseHelper.compareTo(this.updateTime, other.updateTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetState()).compareTo(other.isSetState());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetState()) {
      lastComparison = TBaseHelper.compareTo(this.state, other.state);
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
   * Builds a new scheme object on each call and fills this struct in place, so fields missing from
   * the input keep whatever values and presence bits they had before.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * The standard writer emits present fields only, so an instance with no field set produces just
   * an empty struct.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only present fields are printed, comma separated, and first suppresses the leading
    // separator; for example with confId 7 and state 2 set the result is
    // ConfSummaryContent(confId:7, state:2).
    StringBuilder sb = new StringBuilder("ConfSummaryContent(");
    boolean first = true;

    if (isSetEventId()) {
      sb.append("eventId:");
      sb.append(this.eventId);
      first = false;
    }
    if (isSetConfId()) {
      if (!first) sb.append(", ");
      sb.append("confId:");
      sb.append(this.confId);
      first = false;
    }
    if (isSetSummary_id()) {
      if (!first) sb.append(", ");
      sb.append("summary_id:");
      sb.append(this.summary_id);
      first = false;
    }
    if (isSetConfName()) {
      if (!first) sb.append(", ");
      sb.append("confName:");
      if (this.confName == null) {
        sb.append("null");
      } else {
        sb.append(this.confName);
      }
      first = false;
    }
    if (isSetStartTime()) {
      if (!first) sb.append(", ");
      sb.append("startTime:");
      sb.append(this.startTime);
      first = false;
    }
    if (isSetOperatorid()) {
      if (!first) sb.append(", ");
      sb.append("operatorid:");
      sb.append(this.operatorid);
      first = false;
    }
    if (isSetUpdateTime()) {
      if (!first) sb.append(", ");
      sb.append("updateTime:");
      sb.append(this.updateTime);
      first = false;
    }
    if (isSetState()) {
      if (!first) sb.append(", ");
      sb.append("state:");
      sb.append(this.state);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to enforce and this never throws; the standard
   * scheme still calls it after reading and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Bridges Java serialization to the Thrift writer with the compact protocol, wrapping any
   * TException in IOException to fit the serialization signature.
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
      // Must use the same compact protocol as writeObject for the bytes to round-trip.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme on each call, so no scheme state is shared between reads or writes.
   */
  private static class ConfSummaryContentStandardSchemeFactory implements SchemeFactory {
    public ConfSummaryContentStandardScheme getScheme() {
      return new ConfSummaryContentStandardScheme();
    }
  }

  private static class ConfSummaryContentStandardScheme extends StandardScheme<ConfSummaryContent> {

    /**
     * Loops over tagged fields until STOP; a known id is accepted only with its expected wire
     * type, otherwise the value is skipped so the stream stays aligned. Field order on the wire
     * does not matter, and a repeated id overwrites the earlier value.
     */
    public void read(TProtocol iprot, ConfSummaryContent struct) throws TException {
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
            // A type mismatch, for example id 1 arriving as I32, is skipped and leaves eventId as
            // it was rather than failing the read.
            if (schemeField.type == TType.I64) {
              struct.eventId = iprot.readI64();
              struct.setEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CONF_ID
            if (schemeField.type == TType.I32) {
              struct.confId = iprot.readI32();
              struct.setConfIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // SUMMARY_ID
            if (schemeField.type == TType.I64) {
              struct.summary_id = iprot.readI64();
              struct.setSummary_idIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CONF_NAME
            if (schemeField.type == TType.STRING) {
              // Assigning the string is what marks confName present, so the following call changes
              // nothing for a non-null value.
              struct.confName = iprot.readString();
              struct.setConfNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // START_TIME
            if (schemeField.type == TType.I32) {
              struct.startTime = iprot.readI32();
              struct.setStartTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // OPERATORID
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // UPDATE_TIME
            if (schemeField.type == TType.I64) {
              struct.updateTime = iprot.readI64();
              struct.setUpdateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // STATE
            if (schemeField.type == TType.I32) {
              struct.state = iprot.readI32();
              struct.setStateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Ids this struct does not define are skipped by their type, so input carrying extra
            // fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    /**
     * Writes each present field as a tagged entry in id order, then the STOP marker the reader
     * loops until; unset fields produce no bytes at all.
     */
    public void write(TProtocol oprot, ConfSummaryContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Presence, not the value, decides the write: eventId 0 with its bit set is written, while
      // eventId 5 with its bit clear is not.
      if (struct.isSetEventId()) {
        oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
        oprot.writeI64(struct.eventId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetConfId()) {
        oprot.writeFieldBegin(CONF_ID_FIELD_DESC);
        oprot.writeI32(struct.confId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetSummary_id()) {
        oprot.writeFieldBegin(SUMMARY_ID_FIELD_DESC);
        oprot.writeI64(struct.summary_id);
        oprot.writeFieldEnd();
      }
      if (struct.confName != null) {
        if (struct.isSetConfName()) {
          oprot.writeFieldBegin(CONF_NAME_FIELD_DESC);
          oprot.writeString(struct.confName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetStartTime()) {
        oprot.writeFieldBegin(START_TIME_FIELD_DESC);
        oprot.writeI32(struct.startTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      if (struct.isSetUpdateTime()) {
        oprot.writeFieldBegin(UPDATE_TIME_FIELD_DESC);
        oprot.writeI64(struct.updateTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetState()) {
        oprot.writeFieldBegin(STATE_FIELD_DESC);
        oprot.writeI32(struct.state);
        oprot.writeFieldEnd();
      }
      // The stop marker ends the struct; without it a reader would keep treating the bytes that
      // follow as fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Returns a new tuple scheme on each call.
   */
  private static class ConfSummaryContentTupleSchemeFactory implements SchemeFactory {
    public ConfSummaryContentTupleScheme getScheme() {
      return new ConfSummaryContentTupleScheme();
    }
  }

  private static class ConfSummaryContentTupleScheme extends TupleScheme<ConfSummaryContent> {

    @Override
    public void write(TProtocol prot, ConfSummaryContent struct) throws TException {
      // Requires a TTupleProtocol; any other protocol throws ClassCastException at this cast.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i of the mask marks field i+1 as present, for example eventId and state set give bits
      // 0 and 7; field ids are not written, so both sides must share this exact field order.
      BitSet optionals = new BitSet();
      if (struct.isSetEventId()) {
        optionals.set(0);
      }
      if (struct.isSetConfId()) {
        optionals.set(1);
      }
      if (struct.isSetSummary_id()) {
        optionals.set(2);
      }
      if (struct.isSetConfName()) {
        optionals.set(3);
      }
      if (struct.isSetStartTime()) {
        optionals.set(4);
      }
      if (struct.isSetOperatorid()) {
        optionals.set(5);
      }
      if (struct.isSetUpdateTime()) {
        optionals.set(6);
      }
      if (struct.isSetState()) {
        optionals.set(7);
      }
      // Exactly eight bits are written, one per field, matching readBitSet(8) on the read side.
      oprot.writeBitSet(optionals, 8);
      // Values follow in the same order as the mask bits and only for present fields, so one field
      // set costs one value with no tag.
      if (struct.isSetEventId()) {
        oprot.writeI64(struct.eventId);
      }
      if (struct.isSetConfId()) {
        oprot.writeI32(struct.confId);
      }
      if (struct.isSetSummary_id()) {
        oprot.writeI64(struct.summary_id);
      }
      if (struct.isSetConfName()) {
        oprot.writeString(struct.confName);
      }
      if (struct.isSetStartTime()) {
        oprot.writeI32(struct.startTime);
      }
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetUpdateTime()) {
        oprot.writeI64(struct.updateTime);
      }
      if (struct.isSetState()) {
        oprot.writeI32(struct.state);
      }
    }

    @Override
    public void read(TProtocol prot, ConfSummaryContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same eight-bit width the writer used; the bits then decide which values
      // follow, taken strictly in field order.
      BitSet incoming = iprot.readBitSet(8);
      // Fields whose bit is clear are left untouched, keeping any earlier value and presence bit
      // on this struct.
      if (incoming.get(0)) {
        struct.eventId = iprot.readI64();
        struct.setEventIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.confId = iprot.readI32();
        struct.setConfIdIsSet(true);
      }
      if (incoming.get(2)) {
        struct.summary_id = iprot.readI64();
        struct.setSummary_idIsSet(true);
      }
      if (incoming.get(3)) {
        struct.confName = iprot.readString();
        struct.setConfNameIsSet(true);
      }
      if (incoming.get(4)) {
        struct.startTime = iprot.readI32();
        struct.setStartTimeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(6)) {
        struct.updateTime = iprot.readI64();
        struct.setUpdateTimeIsSet(true);
      }
      // State is read last because the writer emits it last; reading out of order would give
      // values to the wrong fields.
      if (incoming.get(7)) {
        struct.state = iprot.readI32();
        struct.setStateIsSet(true);
      }
    }
  }

}
