/*
 * Holds one invite record made of four required numbers (confId, hostId, groupID, isRecurrent),
 * one required string (icalendar) and five optional numbers, and converts it to and from Apache
 * Thrift protocols. Presence of each primitive field is tracked as a bit in a shared short mask,
 * while icalendar counts as present whenever it is non-null. Every accessor, equals, hashCode,
 * compareTo, toString and both wire schemes read that same mask, so writing a public field
 * directly leaves its presence bit unchanged. The read and write methods look up a scheme factory
 * by the protocol's scheme class: the standard scheme writes tagged fields and can skip unknown
 * ones, while the tuple scheme writes a fixed positional layout that both sides must share. Java
 * serialization is routed through the compact protocol, so it follows the same rules as Thrift
 * encoding.
 */
package com.sellelor.calendarsdk.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implements TBase so Thrift protocols can drive encoding, Comparable for ordering by presence and
 * value, and Serializable with custom writeObject and readObject hooks. The nested _Fields enum is
 * the key type for the generic field access methods and for the metadata map.
 */
public class IQInviteContent implements TBase<IQInviteContent, IQInviteContent._Fields>, Serializable, Cloneable, Comparable<IQInviteContent> {
    /**
     * Struct header passed to writeStructBegin by the standard scheme. It carries only the name,
     * with no field information.
     */
    private static final TStruct STRUCT_DESC = new TStruct("IQInviteContent");
    /**
     * Each descriptor pairs a field name with the Thrift type byte that its write call uses and
     * with its numeric id. The standard scheme writes these headers and its reader matches
     * incoming ids against the same numbers, so changing an id here without changing the read
     * switch and _Fields would break decoding.
     */
    private static final TField CONF_ID_FIELD_DESC = new TField("confId", (byte)8, (short)1);
    private static final TField SHARE_USER_ID_FIELD_DESC = new TField("shareUserID", (byte)8, (short)2);
    private static final TField HOST_ID_FIELD_DESC = new TField("hostId", (byte)8, (short)3);
    private static final TField GROUP_ID_FIELD_DESC = new TField("groupID", (byte)8, (short)4);
    private static final TField IS_RECURRENT_FIELD_DESC = new TField("isRecurrent", (byte)3, (short)6);
    private static final TField START_TIME_FIELD_DESC = new TField("startTime", (byte)8, (short)7);
    private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", (byte)10, (short)9);
    private static final TField PARENT_EVENT_ID_FIELD_DESC = new TField("parentEventId", (byte)10, (short)10);
    private static final TField ORI_START_TIME_FIELD_DESC = new TField("oriStartTime", (byte)8, (short)11);
    /**
     * Declared last but carries id 5, which places it between groupID (4) and isRecurrent (6). The
     * standard writer emits it in that id position, not in the order of these declarations.
     */
    private static final TField ICALENDAR_FIELD_DESC = new TField("icalendar", (byte)11, (short)5);
    /**
     * Maps a scheme class to a factory and is filled once in the static block with the standard
     * and tuple factories. read and write pass the protocol's getScheme() result straight into
     * get, so a protocol reporting any other scheme class would get null back and fail with a
     * NullPointerException.
     */
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
    /**
     * Public and mutable. Assigning a primitive field directly does not set its presence bit, so
     * isSet, equals, compareTo and the writers may treat the value as absent unless the matching
     * setter or setXxxIsSet(true) is also called.
     */
    public int confId;
    public int shareUserID;
    public int hostId;
    public int groupID;
    /**
     * Stored and sent as a single byte, not as a boolean. No range is enforced, so any byte value
     * from -128 to 127 round-trips unchanged.
     */
    public byte isRecurrent;
    public int startTime;
    /**
     * The two long fields are written as 64-bit integers, while every other number here is 32-bit.
     */
    public long eventId;
    public long parentEventId;
    public int oriStartTime;
    /**
     * Has no bit in the mask; null is the only marker of absence. validate rejects null, so a
     * writable object always needs a value here.
     */
    public String icalendar;
    /**
     * Bit positions in __isset_bitfield, one per primitive field and numbered in declaration order
     * from 0 to 8. The accessor methods pass the same numbers as literals, so the two must stay in
     * step if a field is added or removed.
     */
    private static final int __CONFID_ISSET_ID = 0;
    private static final int __SHAREUSERID_ISSET_ID = 1;
    private static final int __HOSTID_ISSET_ID = 2;
    private static final int __GROUPID_ISSET_ID = 3;
    private static final int __ISRECURRENT_ISSET_ID = 4;
    private static final int __STARTTIME_ISSET_ID = 5;
    private static final int __EVENTID_ISSET_ID = 6;
    private static final int __PARENTEVENTID_ISSET_ID = 7;
    private static final int __ORISTARTTIME_ISSET_ID = 8;
    /**
     * Nine presence bits fit within the 16 bits of a short. A tenth primitive field would still
     * fit, but more than sixteen would need a wider type.
     */
    private short __isset_bitfield = 0;
    /**
     * Lists the five fields whose metadata marks them with requirement byte 2. In the same order,
     * they are the five fields the tuple scheme packs into its five-bit presence set.
     */
    private static final _Fields[] optionals;
    /**
     * Per-field name, requirement byte and value type, built in the static block and exposed
     * read-only for reflective tools.
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    /**
     * Leaves every bit clear, every number zero and icalendar null, so validate fails and the
     * standard writer throws until icalendar is given a value.
     */
    public IQInviteContent() {
    }

    /**
     * Sets the four required primitives together with their bits. Passing a null icalendar
     * produces an object that still fails validate.
     */
    public IQInviteContent(int confId, int hostId, int groupID, byte isRecurrent, String icalendar) {
        this();
        this.confId = confId;
        this.setConfIdIsSet(true);
        this.hostId = hostId;
        this.setHostIdIsSet(true);
        this.groupID = groupID;
        this.setGroupIDIsSet(true);
        this.isRecurrent = isRecurrent;
        this.setIsRecurrentIsSet(true);
        this.icalendar = icalendar;
    }

    /**
     * Copies the whole mask at once, so the copy keeps the same presence state, including bits
     * that were cleared while their values remain. The string reference is shared, which is sound
     * because String is immutable.
     */
    public IQInviteContent(IQInviteContent other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.confId = other.confId;
        this.shareUserID = other.shareUserID;
        this.hostId = other.hostId;
        this.groupID = other.groupID;
        this.isRecurrent = other.isRecurrent;
        this.startTime = other.startTime;
        this.eventId = other.eventId;
        this.parentEventId = other.parentEventId;
        this.oriStartTime = other.oriStartTime;
        // When the source has no icalendar, the field simply stays at its default of null.
        if (other.isSetIcalendar()) {
            this.icalendar = other.icalendar;
        }

    }

    /**
     * Returns a new object built by the copy constructor. Since every field is a primitive or a
     * String, changing the copy never affects the original.
     */
    public IQInviteContent deepCopy() {
        return new IQInviteContent(this);
    }

    /**
     * Clears each presence bit and zeroes each value, so the object goes back to the state of the
     * no-argument constructor, with icalendar null.
     */
    public void clear() {
        this.setConfIdIsSet(false);
        this.confId = 0;
        this.setShareUserIDIsSet(false);
        this.shareUserID = 0;
        this.setHostIdIsSet(false);
        this.hostId = 0;
        this.setGroupIDIsSet(false);
        this.groupID = 0;
        this.setIsRecurrentIsSet(false);
        this.isRecurrent = 0;
        this.setStartTimeIsSet(false);
        this.startTime = 0;
        this.setEventIdIsSet(false);
        this.eventId = 0L;
        this.setParentEventIdIsSet(false);
        this.parentEventId = 0L;
        this.setOriStartTimeIsSet(false);
        this.oriStartTime = 0;
        this.icalendar = null;
    }

    public int getConfId() {
        return this.confId;
    }

    /**
     * Stores the value and sets bit 0, then returns this so setter calls can be chained, as in new
     * IQInviteContent().setConfId(5).setHostId(7).
     */
    public IQInviteContent setConfId(int confId) {
        this.confId = confId;
        this.setConfIdIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit and leaves the stored number in place, so getConfId still
     * returns it. The standard writer still emits confId, because it writes required fields
     * without checking their bits.
     */
    public void unsetConfId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    /**
     * Reads bit 0 of the mask. It is true only after a setter, a constructor, a read or
     * setConfIdIsSet(true).
     */
    public boolean isSetConfId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    /**
     * EncodingUtils.setBit returns a new short with the bit set or cleared. Assigning that result
     * back is what makes the change stick.
     */
    public void setConfIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public int getShareUserID() {
        return this.shareUserID;
    }

    /**
     * Optional field: its bit (1) decides whether the standard and tuple writers emit it at all.
     */
    public IQInviteContent setShareUserID(int shareUserID) {
        this.shareUserID = shareUserID;
        this.setShareUserIDIsSet(true);
        return this;
    }

    /**
     * After this call the standard writer omits shareUserID, and the tuple writer leaves bit 0 of
     * its presence set clear.
     */
    public void unsetShareUserID() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
    }

    public boolean isSetShareUserID() {
        return EncodingUtils.testBit(this.__isset_bitfield, 1);
    }

    public void setShareUserIDIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
    }

    public int getHostId() {
        return this.hostId;
    }

    /**
     * Required field with presence bit 2. The standard reader throws if id 3 never arrives.
     */
    public IQInviteContent setHostId(int hostId) {
        this.hostId = hostId;
        this.setHostIdIsSet(true);
        return this;
    }

    public void unsetHostId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 2);
    }

    public boolean isSetHostId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 2);
    }

    public void setHostIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 2, value);
    }

    public int getGroupID() {
        return this.groupID;
    }

    /**
     * Required field with presence bit 3. The standard reader throws if id 4 never arrives.
     */
    public IQInviteContent setGroupID(int groupID) {
        this.groupID = groupID;
        this.setGroupIDIsSet(true);
        return this;
    }

    public void unsetGroupID() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 3);
    }

    public boolean isSetGroupID() {
        return EncodingUtils.testBit(this.__isset_bitfield, 3);
    }

    public void setGroupIDIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 3, value);
    }

    public byte getIsRecurrent() {
        return this.isRecurrent;
    }

    /**
     * Required field with presence bit 4. The standard reader accepts it only when it arrives
     * under id 6 with the byte type.
     */
    public IQInviteContent setIsRecurrent(byte isRecurrent) {
        this.isRecurrent = isRecurrent;
        this.setIsRecurrentIsSet(true);
        return this;
    }

    public void unsetIsRecurrent() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 4);
    }

    public boolean isSetIsRecurrent() {
        return EncodingUtils.testBit(this.__isset_bitfield, 4);
    }

    public void setIsRecurrentIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 4, value);
    }

    public int getStartTime() {
        return this.startTime;
    }

    /**
     * Optional field with presence bit 5, sent under id 7 as a 32-bit integer.
     */
    public IQInviteContent setStartTime(int startTime) {
        this.startTime = startTime;
        this.setStartTimeIsSet(true);
        return this;
    }

    public void unsetStartTime() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 5);
    }

    public boolean isSetStartTime() {
        return EncodingUtils.testBit(this.__isset_bitfield, 5);
    }

    public void setStartTimeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 5, value);
    }

    public long getEventId() {
        return this.eventId;
    }

    /**
     * Optional 64-bit field with presence bit 6, sent under id 9.
     */
    public IQInviteContent setEventId(long eventId) {
        this.eventId = eventId;
        this.setEventIdIsSet(true);
        return this;
    }

    public void unsetEventId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 6);
    }

    public boolean isSetEventId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 6);
    }

    public void setEventIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 6, value);
    }

    public long getParentEventId() {
        return this.parentEventId;
    }

    /**
     * Optional 64-bit field with presence bit 7, sent under id 10.
     */
    public IQInviteContent setParentEventId(long parentEventId) {
        this.parentEventId = parentEventId;
        this.setParentEventIdIsSet(true);
        return this;
    }

    public void unsetParentEventId() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 7);
    }

    public boolean isSetParentEventId() {
        return EncodingUtils.testBit(this.__isset_bitfield, 7);
    }

    public void setParentEventIdIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 7, value);
    }

    public int getOriStartTime() {
        return this.oriStartTime;
    }

    /**
     * Optional field with presence bit 8, the highest bit in use. It is sent under id 11.
     */
    public IQInviteContent setOriStartTime(int oriStartTime) {
        this.oriStartTime = oriStartTime;
        this.setOriStartTimeIsSet(true);
        return this;
    }

    public void unsetOriStartTime() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 8);
    }

    public boolean isSetOriStartTime() {
        return EncodingUtils.testBit(this.__isset_bitfield, 8);
    }

    public void setOriStartTimeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 8, value);
    }

    public String getIcalendar() {
        return this.icalendar;
    }

    /**
     * Passing null here has the same effect as unsetIcalendar, since presence is taken from the
     * reference alone.
     */
    public IQInviteContent setIcalendar(String icalendar) {
        this.icalendar = icalendar;
        return this;
    }

    public void unsetIcalendar() {
        this.icalendar = null;
    }

    /**
     * Presence follows the reference: an empty string counts as set, and only null counts as
     * unset.
     */
    public boolean isSetIcalendar() {
        return this.icalendar != null;
    }

    /**
     * Only false has an effect, and it drops the string. true changes nothing, because presence
     * cannot be switched on without a value.
     */
    public void setIcalendarIsSet(boolean value) {
        if (!value) {
            this.icalendar = null;
        }

    }

    /**
     * Generic setter keyed by _Fields: null unsets the field, and any other value is cast to the
     * boxed type of that field. A wrong box type throws ClassCastException; for example, an
     * Integer passed for EVENT_ID fails the cast to Long.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch(field) {
            case CONF_ID:
                if (value == null) {
                    this.unsetConfId();
                } else {
                    this.setConfId((Integer)value);
                }
                break;
            case SHARE_USER_ID:
                if (value == null) {
                    this.unsetShareUserID();
                } else {
                    this.setShareUserID((Integer)value);
                }
                break;
            case HOST_ID:
                if (value == null) {
                    this.unsetHostId();
                } else {
                    this.setHostId((Integer)value);
                }
                break;
            case GROUP_ID:
                if (value == null) {
                    this.unsetGroupID();
                } else {
                    this.setGroupID((Integer)value);
                }
                break;
            case IS_RECURRENT:
                if (value == null) {
                    this.unsetIsRecurrent();
                } else {
                    this.setIsRecurrent((Byte)value);
                }
                break;
            case START_TIME:
                if (value == null) {
                    this.unsetStartTime();
                } else {
                    this.setStartTime((Integer)value);
                }
                break;
            case EVENT_ID:
                if (value == null) {
                    this.unsetEventId();
                } else {
                    this.setEventId((Long)value);
                }
                break;
            case PARENT_EVENT_ID:
                if (value == null) {
                    this.unsetParentEventId();
                } else {
                    this.setParentEventId((Long)value);
                }
                break;
            case ORI_START_TIME:
                if (value == null) {
                    this.unsetOriStartTime();
                } else {
                    this.setOriStartTime((Integer)value);
                }
                break;
            // Last case, so it needs no break; an unknown constant falls out of the switch without
            // changing anything.
            case ICALENDAR:
                if (value == null) {
                    this.unsetIcalendar();
                } else {
                    this.setIcalendar((String)value);
                }
        }

    }

    /**
     * Returns each primitive boxed, whether or not its bit is set. An unset number therefore comes
     * back as its stored value, for example 0 after clear, and never as null. Only icalendar can
     * return null.
     */
    public Object getFieldValue(_Fields field) {
        switch(field) {
            case CONF_ID:
                return this.getConfId();
            case SHARE_USER_ID:
                return this.getShareUserID();
            case HOST_ID:
                return this.getHostId();
            case GROUP_ID:
                return this.getGroupID();
            case IS_RECURRENT:
                return this.getIsRecurrent();
            case START_TIME:
                return this.getStartTime();
            case EVENT_ID:
                return this.getEventId();
            case PARENT_EVENT_ID:
                return this.getParentEventId();
            case ORI_START_TIME:
                return this.getOriStartTime();
            case ICALENDAR:
                return this.getIcalendar();
            // Reached only for a constant not handled above. A null field instead fails with
            // NullPointerException when the switch runs.
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Routes to the matching isSetXxx method. Unlike getFieldValue, it checks for null first and
     * throws IllegalArgumentException.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case CONF_ID:
                    return this.isSetConfId();
                case SHARE_USER_ID:
                    return this.isSetShareUserID();
                case HOST_ID:
                    return this.isSetHostId();
                case GROUP_ID:
                    return this.isSetGroupID();
                case IS_RECURRENT:
                    return this.isSetIsRecurrent();
                case START_TIME:
                    return this.isSetStartTime();
                case EVENT_ID:
                    return this.isSetEventId();
                case PARENT_EVENT_ID:
                    return this.isSetParentEventId();
                case ORI_START_TIME:
                    return this.isSetOriStartTime();
                case ICALENDAR:
                    return this.isSetIcalendar();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    /**
     * Accepts only IQInviteContent instances and hands them to the typed overload. Any other type,
     * or null, gives false.
     */
    public boolean equals(Object that) {
        return that == null ? false : (that instanceof IQInviteContent ? this.equals((IQInviteContent)that) : false);
    }

    /**
     * Compares field by field and returns false at the first difference. The four required
     * primitives are compared by value whatever their bits say. Each optional field must have the
     * same presence on both sides and, when present on both, the same value.
     */
    public boolean equals(IQInviteContent that) {
        if (that == null) {
            return false;
        } else {
            // Fixed true, so for required fields the presence branch is always taken and only the
            // stored values decide the result.
            boolean this_present_confId = true;
            boolean that_present_confId = true;
            if (this_present_confId || that_present_confId) {
                if (!this_present_confId || !that_present_confId) {
                    return false;
                }

                if (this.confId != that.confId) {
                    return false;
                }
            }

            // Example: if both objects have shareUserID unset but hold different leftover numbers,
            // this block is skipped and the objects can still be equal.
            boolean this_present_shareUserID = this.isSetShareUserID();
            boolean that_present_shareUserID = that.isSetShareUserID();
            if (this_present_shareUserID || that_present_shareUserID) {
                if (!this_present_shareUserID || !that_present_shareUserID) {
                    return false;
                }

                if (this.shareUserID != that.shareUserID) {
                    return false;
                }
            }

            boolean this_present_hostId = true;
            boolean that_present_hostId = true;
            if (this_present_hostId || that_present_hostId) {
                if (!this_present_hostId || !that_present_hostId) {
                    return false;
                }

                if (this.hostId != that.hostId) {
                    return false;
                }
            }

            boolean this_present_groupID = true;
            boolean that_present_groupID = true;
            if (this_present_groupID || that_present_groupID) {
                if (!this_present_groupID || !that_present_groupID) {
                    return false;
                }

                if (this.groupID != that.groupID) {
                    return false;
                }
            }

            boolean this_present_isRecurrent = true;
            boolean that_present_isRecurrent = true;
            if (this_present_isRecurrent || that_present_isRecurrent) {
                if (!this_present_isRecurrent || !that_present_isRecurrent) {
                    return false;
                }

                if (this.isRecurrent != that.isRecurrent) {
                    return false;
                }
            }

            boolean this_present_startTime = this.isSetStartTime();
            boolean that_present_startTime = that.isSetStartTime();
            if (this_present_startTime || that_present_startTime) {
                if (!this_present_startTime || !that_present_startTime) {
                    return false;
                }

                if (this.startTime != that.startTime) {
                    return false;
                }
            }

            boolean this_present_eventId = this.isSetEventId();
            boolean that_present_eventId = that.isSetEventId();
            if (this_present_eventId || that_present_eventId) {
                if (!this_present_eventId || !that_present_eventId) {
                    return false;
                }

                if (this.eventId != that.eventId) {
                    return false;
                }
            }

            boolean this_present_parentEventId = this.isSetParentEventId();
            boolean that_present_parentEventId = that.isSetParentEventId();
            if (this_present_parentEventId || that_present_parentEventId) {
                if (!this_present_parentEventId || !that_present_parentEventId) {
                    return false;
                }

                if (this.parentEventId != that.parentEventId) {
                    return false;
                }
            }

            boolean this_present_oriStartTime = this.isSetOriStartTime();
            boolean that_present_oriStartTime = that.isSetOriStartTime();
            if (this_present_oriStartTime || that_present_oriStartTime) {
                if (!this_present_oriStartTime || !that_present_oriStartTime) {
                    return false;
                }

                if (this.oriStartTime != that.oriStartTime) {
                    return false;
                }
            }

            // Both null counts as a match. If only one is null the method returns false, so the
            // equals call below never sees a null receiver.
            boolean this_present_icalendar = this.isSetIcalendar();
            boolean that_present_icalendar = that.isSetIcalendar();
            if (this_present_icalendar || that_present_icalendar) {
                if (!this_present_icalendar || !that_present_icalendar) {
                    return false;
                }

                if (!this.icalendar.equals(that.icalendar)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Builds a list of alternating presence flags and values, following the same presence rules as
     * equals, and hashes it with List.hashCode. Objects that are equal therefore produce the same
     * hash code.
     */
    public int hashCode() {
        List<Object> list = new ArrayList();
        // Required fields always contribute true followed by their value, matching equals, which
        // never consults their bits.
        boolean present_confId = true;
        list.add(present_confId);
        if (present_confId) {
            list.add(this.confId);
        }

        // An unset optional adds only false, so a leftover value behind a cleared bit does not
        // change the hash.
        boolean present_shareUserID = this.isSetShareUserID();
        list.add(present_shareUserID);
        if (present_shareUserID) {
            list.add(this.shareUserID);
        }

        boolean present_hostId = true;
        list.add(present_hostId);
        if (present_hostId) {
            list.add(this.hostId);
        }

        boolean present_groupID = true;
        list.add(present_groupID);
        if (present_groupID) {
            list.add(this.groupID);
        }

        boolean present_isRecurrent = true;
        list.add(present_isRecurrent);
        if (present_isRecurrent) {
            list.add(this.isRecurrent);
        }

        boolean present_startTime = this.isSetStartTime();
        list.add(present_startTime);
        if (present_startTime) {
            list.add(this.startTime);
        }

        boolean present_eventId = this.isSetEventId();
        list.add(present_eventId);
        if (present_eventId) {
            list.add(this.eventId);
        }

        boolean present_parentEventId = this.isSetParentEventId();
        list.add(present_parentEventId);
        if (present_parentEventId) {
            list.add(this.parentEventId);
        }

        boolean present_oriStartTime = this.isSetOriStartTime();
        list.add(present_oriStartTime);
        if (present_oriStartTime) {
            list.add(this.oriStartTime);
        }

        // A present icalendar adds its String hash through the list; when absent, only false is
        // added.
        boolean present_icalendar = this.isSetIcalendar();
        list.add(present_icalendar);
        if (present_icalendar) {
            list.add(this.icalendar);
        }

        return list.hashCode();
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise fields are compared in
     * declaration order, with icalendar last: first presence, where unset sorts before set because
     * Boolean false is less than true, then value when both are set. The first nonzero result is
     * returned.
     */
    public int compareTo(IQInviteContent other) {
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = 0;
            // Unlike equals, this checks the bits of the required fields as well. An object whose
            // confId bit was cleared sorts before one where it is set, even if their stored
            // numbers match.
            lastComparison = Boolean.valueOf(this.isSetConfId()).compareTo(other.isSetConfId());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetConfId()) {
                    // TBaseHelper.compareTo compares the numbers. For example, confId 3 against 7
                    // gives a negative result, so this object sorts first.
                    lastComparison = TBaseHelper.compareTo(this.confId, other.confId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetShareUserID()).compareTo(other.isSetShareUserID());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetShareUserID()) {
                        lastComparison = TBaseHelper.compareTo(this.shareUserID, other.shareUserID);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetHostId()).compareTo(other.isSetHostId());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetHostId()) {
                            lastComparison = TBaseHelper.compareTo(this.hostId, other.hostId);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        lastComparison = Boolean.valueOf(this.isSetGroupID()).compareTo(other.isSetGroupID());
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetGroupID()) {
                                lastComparison = TBaseHelper.compareTo(this.groupID, other.groupID);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            lastComparison = Boolean.valueOf(this.isSetIsRecurrent()).compareTo(other.isSetIsRecurrent());
                            if (lastComparison != 0) {
                                return lastComparison;
                            } else {
                                if (this.isSetIsRecurrent()) {
                                    lastComparison = TBaseHelper.compareTo(this.isRecurrent, other.isRecurrent);
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    }
                                }

                                lastComparison = Boolean.valueOf(this.isSetStartTime()).compareTo(other.isSetStartTime());
                                if (lastComparison != 0) {
                                    return lastComparison;
                                } else {
                                    if (this.isSetStartTime()) {
                                        lastComparison = TBaseHelper.compareTo(this.startTime, other.startTime);
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        }
                                    }

                                    lastComparison = Boolean.valueOf(this.isSetEventId()).compareTo(other.isSetEventId());
                                    if (lastComparison != 0) {
                                        return lastComparison;
                                    } else {
                                        if (this.isSetEventId()) {
                                            lastComparison = TBaseHelper.compareTo(this.eventId, other.eventId);
                                            if (lastComparison != 0) {
                                                return lastComparison;
                                            }
                                        }

                                        lastComparison = Boolean.valueOf(this.isSetParentEventId()).compareTo(other.isSetParentEventId());
                                        if (lastComparison != 0) {
                                            return lastComparison;
                                        } else {
                                            if (this.isSetParentEventId()) {
                                                lastComparison = TBaseHelper.compareTo(this.parentEventId, other.parentEventId);
                                                if (lastComparison != 0) {
                                                    return lastComparison;
                                                }
                                            }

                                            lastComparison = Boolean.valueOf(this.isSetOriStartTime()).compareTo(other.isSetOriStartTime());
                                            if (lastComparison != 0) {
                                                return lastComparison;
                                            } else {
                                                if (this.isSetOriStartTime()) {
                                                    lastComparison = TBaseHelper.compareTo(this.oriStartTime, other.oriStartTime);
                                                    if (lastComparison != 0) {
                                                        return lastComparison;
                                                    }
                                                }

                                                lastComparison = Boolean.valueOf(this.isSetIcalendar()).compareTo(other.isSetIcalendar());
                                                if (lastComparison != 0) {
                                                    return lastComparison;
                                                } else {
                                                    if (this.isSetIcalendar()) {
                                                        // Compares the strings in their natural String
                                                        // order. Both sides are non-null here because the
                                                        // presence check above passed.
                                                        lastComparison = TBaseHelper.compareTo(this.icalendar, other.icalendar);
                                                        if (lastComparison != 0) {
                                                            return lastComparison;
                                                        }
                                                    }

                                                    // Every field matched in presence and value, so the
                                                    // two objects rank as equal.
                                                    return 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Delegates to the enum lookup. Ids outside 1 to 11, and id 8, give null.
     */
    public _Fields fieldForId(int fieldId) {
        return IQInviteContent._Fields.findByThriftId(fieldId);
    }

    /**
     * Selects a scheme instance from the protocol's scheme class, so the same object decodes both
     * the tagged and the positional format. Decoding writes into this object, and any field that
     * does not arrive keeps its previous value and bit.
     */
    public void read(TProtocol iprot) throws TException {
        ((SchemeFactory)schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }

    /**
     * Mirrors read: a protocol that reports the tuple scheme gets the positional layout, and any
     * other registered protocol gets tagged fields.
     */
    public void write(TProtocol oprot) throws TException {
        ((SchemeFactory)schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }

    /**
     * Prints the required fields unconditionally and each optional field only when its bit is set,
     * followed by icalendar, which shows the text null when absent. For example, with only eventId
     * set as an optional, the output reads IQInviteContent(confId:1, hostId:2, groupID:3,
     * isRecurrent:0, eventId:9, icalendar:...).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("IQInviteContent(");
        // Tracks whether a separator is needed. After confId it stays false, so every later field
        // is preceded by a comma and a space.
        boolean first = true;
        sb.append("confId:");
        sb.append(this.confId);
        first = false;
        if (this.isSetShareUserID()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("shareUserID:");
            sb.append(this.shareUserID);
            first = false;
        }

        if (!first) {
            sb.append(", ");
        }

        sb.append("hostId:");
        sb.append(this.hostId);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("groupID:");
        sb.append(this.groupID);
        first = false;
        if (!first) {
            sb.append(", ");
        }

        sb.append("isRecurrent:");
        sb.append(this.isRecurrent);
        first = false;
        if (this.isSetStartTime()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("startTime:");
            sb.append(this.startTime);
            first = false;
        }

        if (this.isSetEventId()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("eventId:");
            sb.append(this.eventId);
            first = false;
        }

        if (this.isSetParentEventId()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("parentEventId:");
            sb.append(this.parentEventId);
            first = false;
        }

        if (this.isSetOriStartTime()) {
            if (!first) {
                sb.append(", ");
            }

            sb.append("oriStartTime:");
            sb.append(this.oriStartTime);
            first = false;
        }

        if (!first) {
            sb.append(", ");
        }

        sb.append("icalendar:");
        if (this.icalendar == null) {
            sb.append("null");
        } else {
            sb.append(this.icalendar);
        }

        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks icalendar only. The required primitive fields are checked by the standard reader
     * through their bits after the stop marker, not here.
     */
    public void validate() throws TException {
        if (this.icalendar == null) {
            throw new TProtocolException("Required field 'icalendar' was not present! Struct: " + this.toString());
        }
    }

    /**
     * Java serialization writes the compact-protocol bytes straight into the object stream. The
     * compact protocol reports the standard scheme, so validate runs first and a null icalendar
     * surfaces as an IOException wrapping the TProtocolException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    /**
     * Zeroes the mask before decoding so that afterwards presence reflects only the fields found
     * in the stream. A missing required field or a decoding failure is rethrown as an IOException.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    static {
        // Registers both factories before any read or write call can look them up, since static
        // initialization completes before the class is first used.
        schemes.put(StandardScheme.class, new IQInviteContentStandardSchemeFactory());
        schemes.put(TupleScheme.class, new IQInviteContentTupleSchemeFactory());
        // The five optional fields, in the same order as the bits of the tuple scheme's presence
        // set.
        optionals = new _Fields[]{IQInviteContent._Fields.SHARE_USER_ID, IQInviteContent._Fields.START_TIME, IQInviteContent._Fields.EVENT_ID, IQInviteContent._Fields.PARENT_EVENT_ID, IQInviteContent._Fields.ORI_START_TIME};
        // EnumMap iterates in enum declaration order, so the metadata lists ICALENDAR last even
        // though its id is 5.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        // The second argument is 1 for the five required fields and 2 for the five listed in
        // optionals. The inner byte repeats the type byte used by the matching field descriptor.
        tmpMap.put(IQInviteContent._Fields.CONF_ID, new FieldMetaData("confId", (byte)1, new FieldValueMetaData((byte)8)));
        tmpMap.put(IQInviteContent._Fields.SHARE_USER_ID, new FieldMetaData("shareUserID", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(IQInviteContent._Fields.HOST_ID, new FieldMetaData("hostId", (byte)1, new FieldValueMetaData((byte)8)));
        tmpMap.put(IQInviteContent._Fields.GROUP_ID, new FieldMetaData("groupID", (byte)1, new FieldValueMetaData((byte)8)));
        tmpMap.put(IQInviteContent._Fields.IS_RECURRENT, new FieldMetaData("isRecurrent", (byte)1, new FieldValueMetaData((byte)3)));
        tmpMap.put(IQInviteContent._Fields.START_TIME, new FieldMetaData("startTime", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(IQInviteContent._Fields.EVENT_ID, new FieldMetaData("eventId", (byte)2, new FieldValueMetaData((byte)10)));
        tmpMap.put(IQInviteContent._Fields.PARENT_EVENT_ID, new FieldMetaData("parentEventId", (byte)2, new FieldValueMetaData((byte)10)));
        tmpMap.put(IQInviteContent._Fields.ORI_START_TIME, new FieldMetaData("oriStartTime", (byte)2, new FieldValueMetaData((byte)8)));
        tmpMap.put(IQInviteContent._Fields.ICALENDAR, new FieldMetaData("icalendar", (byte)1, new FieldValueMetaData((byte)11)));
        // Wraps the map so callers cannot change it, then registers it under this class in
        // FieldMetaData's shared map, where generic Thrift code can look it up by class.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(IQInviteContent.class, metaDataMap);
    }

    /**
     * Writes no field ids or type tags. The required values come first in a fixed order (confId,
     * hostId, groupID, isRecurrent, icalendar), then a five-bit presence set, then only the
     * optional values whose bits are set. Reader and writer must agree on this exact layout.
     */
    private static class IQInviteContentTupleScheme extends TupleScheme<IQInviteContent> {
        private IQInviteContentTupleScheme() {
        }

        public void write(TProtocol prot, IQInviteContent struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            // This scheme does not call validate, so icalendar must be non-null before write is
            // called here.
            oprot.writeI32(struct.confId);
            oprot.writeI32(struct.hostId);
            oprot.writeI32(struct.groupID);
            oprot.writeByte(struct.isRecurrent);
            oprot.writeString(struct.icalendar);
            // Bit index equals the position in optionals: 0 shareUserID, 1 startTime, 2 eventId, 3
            // parentEventId, 4 oriStartTime.
            BitSet optionals = new BitSet();
            if (struct.isSetShareUserID()) {
                optionals.set(0);
            }

            if (struct.isSetStartTime()) {
                optionals.set(1);
            }

            if (struct.isSetEventId()) {
                optionals.set(2);
            }

            if (struct.isSetParentEventId()) {
                optionals.set(3);
            }

            if (struct.isSetOriStartTime()) {
                optionals.set(4);
            }

            // The width of 5 must equal the count passed to readBitSet on the reading side.
            // Example: with only eventId set, bit 2 is on, and exactly one 64-bit value follows.
            oprot.writeBitSet(optionals, 5);
            // Values go out in the same order as the bits, which is the order the reader tests
            // them.
            if (struct.isSetShareUserID()) {
                oprot.writeI32(struct.shareUserID);
            }

            if (struct.isSetStartTime()) {
                oprot.writeI32(struct.startTime);
            }

            if (struct.isSetEventId()) {
                oprot.writeI64(struct.eventId);
            }

            if (struct.isSetParentEventId()) {
                oprot.writeI64(struct.parentEventId);
            }

            if (struct.isSetOriStartTime()) {
                oprot.writeI32(struct.oriStartTime);
            }

        }

        /**
         * Reads the required values positionally and sets their bits without any check. Because
         * there are no tags, a stream written in any other layout is misread rather than rejected.
         */
        public void read(TProtocol prot, IQInviteContent struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            struct.confId = iprot.readI32();
            struct.setConfIdIsSet(true);
            struct.hostId = iprot.readI32();
            struct.setHostIdIsSet(true);
            struct.groupID = iprot.readI32();
            struct.setGroupIDIsSet(true);
            struct.isRecurrent = iprot.readByte();
            struct.setIsRecurrentIsSet(true);
            struct.icalendar = iprot.readString();
            // Has no effect, because icalendar's presence already follows from the non-null string
            // just read.
            struct.setIcalendarIsSet(true);
            // Each optional value is read only when its bit is on, in the same order the writer
            // produced them.
            BitSet incoming = iprot.readBitSet(5);
            if (incoming.get(0)) {
                struct.shareUserID = iprot.readI32();
                struct.setShareUserIDIsSet(true);
            }

            if (incoming.get(1)) {
                struct.startTime = iprot.readI32();
                struct.setStartTimeIsSet(true);
            }

            if (incoming.get(2)) {
                struct.eventId = iprot.readI64();
                struct.setEventIdIsSet(true);
            }

            if (incoming.get(3)) {
                struct.parentEventId = iprot.readI64();
                struct.setParentEventIdIsSet(true);
            }

            if (incoming.get(4)) {
                struct.oriStartTime = iprot.readI32();
                struct.setOriStartTimeIsSet(true);
            }

        }
    }

    /**
     * Returns a new, stateless tuple scheme for each lookup made through the schemes map.
     */
    private static class IQInviteContentTupleSchemeFactory implements SchemeFactory {
        private IQInviteContentTupleSchemeFactory() {
        }

        public IQInviteContent.IQInviteContentTupleScheme getScheme() {
            return new IQInviteContent.IQInviteContentTupleScheme();
        }
    }

    /**
     * Reads and writes tagged fields, so fields can arrive in any order and fields it does not
     * know can be skipped.
     */
    private static class IQInviteContentStandardScheme extends StandardScheme<IQInviteContent> {
        private IQInviteContentStandardScheme() {
        }

        /**
         * Loops over field headers until a header of type 0, the Thrift stop marker, appears. Each
         * known id whose type byte matches is decoded and its bit set, and any other header has
         * its value skipped. After the loop, the four required primitive bits are checked and then
         * validate checks icalendar.
         */
        public void read(TProtocol iprot, IQInviteContent struct) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    if (!struct.isSetConfId()) {
                        // The message appends the scheme object's own toString, not the struct's
                        // contents.
                        throw new TProtocolException("Required field 'confId' was not found in serialized data! Struct: " + this.toString());
                    }

                    if (!struct.isSetHostId()) {
                        throw new TProtocolException("Required field 'hostId' was not found in serialized data! Struct: " + this.toString());
                    }

                    if (!struct.isSetGroupID()) {
                        throw new TProtocolException("Required field 'groupID' was not found in serialized data! Struct: " + this.toString());
                    }

                    if (!struct.isSetIsRecurrent()) {
                        throw new TProtocolException("Required field 'isRecurrent' was not found in serialized data! Struct: " + this.toString());
                    }

                    struct.validate();
                    return;
                }

                // Fields are matched by id, not by order. When an id appears twice, the later
                // value overwrites the earlier one.
                switch(schemeField.id) {
                    case 1:
                        // A matching id with an unexpected type byte is skipped rather than
                        // rejected, so the field stays unset and may trip the required checks at
                        // the end.
                        if (schemeField.type == 8) {
                            struct.confId = iprot.readI32();
                            struct.setConfIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 8) {
                            struct.shareUserID = iprot.readI32();
                            struct.setShareUserIDIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 8) {
                            struct.hostId = iprot.readI32();
                            struct.setHostIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == 8) {
                            struct.groupID = iprot.readI32();
                            struct.setGroupIDIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == 11) {
                            struct.icalendar = iprot.readString();
                            struct.setIcalendarIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == 3) {
                            struct.isRecurrent = iprot.readByte();
                            struct.setIsRecurrentIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == 8) {
                            struct.startTime = iprot.readI32();
                            struct.setStartTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // No field uses id 8, so it is handled like any unknown id: the value is
                    // consumed and ignored, which lets the loop continue.
                    case 8:
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    case 9:
                        if (schemeField.type == 10) {
                            struct.eventId = iprot.readI64();
                            struct.setEventIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == 10) {
                            struct.parentEventId = iprot.readI64();
                            struct.setParentEventIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == 8) {
                            struct.oriStartTime = iprot.readI32();
                            struct.setOriStartTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                }

                // Closes the current field before the next header is read, as the protocol
                // requires after every field body, whether it was read or skipped.
                iprot.readFieldEnd();
            }
        }

        /**
         * Calls validate first, so a null icalendar stops the write before any bytes are produced.
         * Fields are then emitted in ascending id order, from 1 to 11 without 8. Required
         * primitives are always written regardless of their bits, and optional ones only when set.
         */
        public void write(TProtocol oprot, IQInviteContent struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(IQInviteContent.STRUCT_DESC);
            oprot.writeFieldBegin(IQInviteContent.CONF_ID_FIELD_DESC);
            oprot.writeI32(struct.confId);
            oprot.writeFieldEnd();
            if (struct.isSetShareUserID()) {
                oprot.writeFieldBegin(IQInviteContent.SHARE_USER_ID_FIELD_DESC);
                oprot.writeI32(struct.shareUserID);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldBegin(IQInviteContent.HOST_ID_FIELD_DESC);
            oprot.writeI32(struct.hostId);
            oprot.writeFieldEnd();
            oprot.writeFieldBegin(IQInviteContent.GROUP_ID_FIELD_DESC);
            oprot.writeI32(struct.groupID);
            oprot.writeFieldEnd();
            // validate has already rejected null by this point, so in practice this branch always
            // writes the string.
            if (struct.icalendar != null) {
                oprot.writeFieldBegin(IQInviteContent.ICALENDAR_FIELD_DESC);
                oprot.writeString(struct.icalendar);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldBegin(IQInviteContent.IS_RECURRENT_FIELD_DESC);
            oprot.writeByte(struct.isRecurrent);
            oprot.writeFieldEnd();
            if (struct.isSetStartTime()) {
                oprot.writeFieldBegin(IQInviteContent.START_TIME_FIELD_DESC);
                oprot.writeI32(struct.startTime);
                oprot.writeFieldEnd();
            }

            if (struct.isSetEventId()) {
                oprot.writeFieldBegin(IQInviteContent.EVENT_ID_FIELD_DESC);
                oprot.writeI64(struct.eventId);
                oprot.writeFieldEnd();
            }

            if (struct.isSetParentEventId()) {
                oprot.writeFieldBegin(IQInviteContent.PARENT_EVENT_ID_FIELD_DESC);
                oprot.writeI64(struct.parentEventId);
                oprot.writeFieldEnd();
            }

            if (struct.isSetOriStartTime()) {
                oprot.writeFieldBegin(IQInviteContent.ORI_START_TIME_FIELD_DESC);
                oprot.writeI32(struct.oriStartTime);
                oprot.writeFieldEnd();
            }

            // The stop marker ends the field list; the reader's loop exits only when it sees this
            // marker.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Like the tuple factory, it returns a new standard scheme for each lookup.
     */
    private static class IQInviteContentStandardSchemeFactory implements SchemeFactory {
        private IQInviteContentStandardSchemeFactory() {
        }

        public IQInviteContent.IQInviteContentStandardScheme getScheme() {
            return new IQInviteContent.IQInviteContentStandardScheme();
        }
    }

    /**
     * Pairs each field with its Thrift id and wire name. Constants are declared in field order,
     * not id order, so ICALENDAR with id 5 comes last. The EnumSet and EnumMap uses in this class
     * follow that declaration order.
     */
    public static enum _Fields implements TFieldIdEnum {
        CONF_ID((short)1, "confId"),
        SHARE_USER_ID((short)2, "shareUserID"),
        HOST_ID((short)3, "hostId"),
        GROUP_ID((short)4, "groupID"),
        IS_RECURRENT((short)6, "isRecurrent"),
        START_TIME((short)7, "startTime"),
        EVENT_ID((short)9, "eventId"),
        PARENT_EVENT_ID((short)10, "parentEventId"),
        ORI_START_TIME((short)11, "oriStartTime"),
        ICALENDAR((short)5, "icalendar");

        /**
         * Filled by the static block at the end of the enum, once all constants exist. Lookups by
         * name go through this map.
         */
        private static final Map<String, _Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Maps a wire id to its constant. Ids with no field, including 8, return null instead of
         * throwing.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return CONF_ID;
                case 2:
                    return SHARE_USER_ID;
                case 3:
                    return HOST_ID;
                case 4:
                    return GROUP_ID;
                case 5:
                    return ICALENDAR;
                case 6:
                    return IS_RECURRENT;
                case 7:
                    return START_TIME;
                case 8:
                default:
                    return null;
                case 9:
                    return EVENT_ID;
                case 10:
                    return PARENT_EVENT_ID;
                case 11:
                    return ORI_START_TIME;
            }
        }

        /**
         * Same lookup, but an unknown id such as 8 throws IllegalArgumentException with the id in
         * its message.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * Exact, case-sensitive match on the wire name, for example confId; any other string
         * returns null.
         */
        public static _Fields findByName(String name) {
            return (_Fields)byName.get(name);
        }

        private _Fields(short thriftId, String fieldName) {
            this._thriftId = thriftId;
            this._fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return this._thriftId;
        }

        public String getFieldName() {
            return this._fieldName;
        }

        static {
            // Indexes every constant by its field name. All names are distinct, so no entry
            // overwrites another.
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
