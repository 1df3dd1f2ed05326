/*
 * Defines a Thrift struct for one chat media item: a required file size, media type and download
 * URL, plus seven optional fields for the file name, thumbnail, duration and operator details.
 * Values live in public fields. A String or enum field counts as unset when it is null, while the
 * three int fields record presence in one shared bit byte. The setters, unsetters, clear, the copy
 * constructor, equals, hashCode, compareTo and both serializers all read that presence state. read
 * and write choose one of two nested schemes by the protocol's scheme class: a tagged
 * field-by-field encoding that checks required fields, or a positional tuple encoding that uses a
 * seven-bit presence mask. Java serialization reuses the tagged path over the compact protocol.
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
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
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
 * Implements TBase so generic Thrift code can read, write, copy and inspect instances through
 * _Fields, and implements Comparable with an ordering that compares presence before values, field
 * by field in id order.
 */
public class MediaContent implements TBase<MediaContent, MediaContent._Fields>, java.io.Serializable, Cloneable, Comparable<MediaContent> {
  /**
   * The struct name handed to writeStructBegin by the standard scheme; the tuple scheme writes no
   * struct header.
   */
  private static final TStruct STRUCT_DESC = new TStruct("MediaContent");

  /**
   * Each descriptor carries the wire name, wire type and field id. The ids here must match the
   * _Fields constants and the case labels in the standard scheme's read switch, or fields will be
   * skipped or misread.
   */
  private static final TField MEDIA_FILENAME_FIELD_DESC = new TField("media_filename", TType.STRING, (short)1);
  private static final TField MEDIA_FILESIZE_FIELD_DESC = new TField("media_filesize", TType.I32, (short)2);
  private static final TField MEDIA_TYPE_FIELD_DESC = new TField("media_type", TType.I32, (short)3);
  private static final TField MEDIA_DOWN_URL_FIELD_DESC = new TField("media_down_url", TType.STRING, (short)4);
  private static final TField MEDIA_THUMB_FIELD_DESC = new TField("media_thumb", TType.STRING, (short)5);
  private static final TField MEDIA_DURATION_FIELD_DESC = new TField("media_duration", TType.I32, (short)6);
  private static final TField OPERATOR_ID_FIELD_DESC = new TField("operatorId", TType.I32, (short)7);
  private static final TField OPERATOR_NAME_FIELD_DESC = new TField("operatorName", TType.STRING, (short)8);
  private static final TField OPERATOR_AVATAR_FIELD_DESC = new TField("operatorAvatar", TType.STRING, (short)9);
  private static final TField MEDIA_THUMB_URL_FIELD_DESC = new TField("media_thumb_url", TType.STRING, (short)10);

  /**
   * Maps a scheme class to the factory for it. read and write index this map with
   * protocol.getScheme(), so a protocol reporting any other scheme class gets null here and the
   * call fails with a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new MediaContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new MediaContentTupleSchemeFactory());
  }

    /**
     * Required on the wire but a primitive, so null cannot mark it as unset. Its presence is bit 0
     * of __isset_bitfield, and it holds 0 until it is assigned.
     */
    public int media_filesize;
  public String media_filename; // optional
  /**
   * Required. A null value means unset, and validate rejects that before the standard scheme
   * writes anything.
   */
  public ChatMediaType media_type;
  /**
   * Required. Like media_type, a null value means unset, and validate rejects that.
   */
  public String media_down_url;
  public String media_thumb; // optional
  /**
   * Optional primitive whose presence is bit 1 of __isset_bitfield. The value itself stays 0 until
   * it is assigned.
   */
  public int media_duration; // optional
  /**
   * Optional primitive whose presence is bit 2 of __isset_bitfield.
   */
  public int operatorId; // optional
  public String operatorName; // optional
  public String operatorAvatar; // optional
  public String media_thumb_url; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    MEDIA_FILENAME((short)1, "media_filename"),
    MEDIA_FILESIZE((short)2, "media_filesize"),
    MEDIA_TYPE((short)3, "media_type"),
    MEDIA_DOWN_URL((short)4, "media_down_url"),
    MEDIA_THUMB((short)5, "media_thumb"),
    MEDIA_DURATION((short)6, "media_duration"),
    OPERATOR_ID((short)7, "operatorId"),
    OPERATOR_NAME((short)8, "operatorName"),
    OPERATOR_AVATAR((short)9, "operatorAvatar"),
    MEDIA_THUMB_URL((short)10, "media_thumb_url");

    /**
     * Built once in the static block below from each constant's wire name, so findByName does an
     * exact, case-sensitive lookup and returns null for any name it does not know.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /** Find the _Fields constant that matches fieldId, or null if its not found. */
    public static _Fields findByThriftId(int fieldId) {
      // Maps wire ids 1 to 10 to their constants. Any other id, including 0 or a negative number,
      // returns null, which lets fieldForId callers treat unknown ids as absent.
      switch(fieldId) {
        case 1: // MEDIA_FILENAME
          return MEDIA_FILENAME;
        case 2: // MEDIA_FILESIZE
          return MEDIA_FILESIZE;
        case 3: // MEDIA_TYPE
          return MEDIA_TYPE;
        case 4: // MEDIA_DOWN_URL
          return MEDIA_DOWN_URL;
        case 5: // MEDIA_THUMB
          return MEDIA_THUMB;
        case 6: // MEDIA_DURATION
          return MEDIA_DURATION;
        case 7: // OPERATOR_ID
          return OPERATOR_ID;
        case 8: // OPERATOR_NAME
          return OPERATOR_NAME;
        case 9: // OPERATOR_AVATAR
          return OPERATOR_AVATAR;
        case 10: // MEDIA_THUMB_URL
          return MEDIA_THUMB_URL;
        default:
          return null;
      }
    }

    /** Find the _Fields constant that matches fieldId, throwing an exception if it is not found. */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but a miss becomes an IllegalArgumentException that names
      // the id, for example "Field 11 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /** Find the _Fields constant that matches name, or null if its not found. */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * Wire id as a short, matching the id in the corresponding TField descriptor above.
     */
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
  private static final int __MEDIA_FILESIZE_ISSET_ID = 0;
  private static final int __MEDIA_DURATION_ISSET_ID = 1;
  private static final int __OPERATORID_ISSET_ID = 2;
  /**
   * Presence flags for the three int fields only. Bit 0 is media_filesize, bit 1 is media_duration
   * and bit 2 is operatorId. For example, after setMedia_filesize and setOperatorId the byte holds
   * 1 + 4 = 5, and unsetMedia_filesize then brings it down to 4.
   */
  private byte __isset_bitfield = 0;
  /**
   * Lists the seven optional fields in id order. This is the same order the tuple scheme uses for
   * bits 0 to 6 of its presence mask.
   */
  private static final _Fields optionals[] = {_Fields.MEDIA_FILENAME,_Fields.MEDIA_THUMB,_Fields.MEDIA_DURATION,_Fields.OPERATOR_ID,_Fields.OPERATOR_NAME,_Fields.OPERATOR_AVATAR,_Fields.MEDIA_THUMB_URL};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in _Fields order. Wrapping it as unmodifiable stops callers from
    // altering the shared metadata, and registering it with FieldMetaData lets generic Thrift code
    // find it by struct class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.MEDIA_FILENAME, new FieldMetaData("media_filename", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MEDIA_FILESIZE, new FieldMetaData("media_filesize", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.MEDIA_TYPE, new FieldMetaData("media_type", TFieldRequirementType.REQUIRED, 
        new EnumMetaData(TType.ENUM, ChatMediaType.class)));
    tmpMap.put(_Fields.MEDIA_DOWN_URL, new FieldMetaData("media_down_url", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MEDIA_THUMB, new FieldMetaData("media_thumb", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MEDIA_DURATION, new FieldMetaData("media_duration", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.OPERATOR_ID, new FieldMetaData("operatorId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.OPERATOR_NAME, new FieldMetaData("operatorName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.OPERATOR_AVATAR, new FieldMetaData("operatorAvatar", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.MEDIA_THUMB_URL, new FieldMetaData("media_thumb_url", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(MediaContent.class, metaDataMap);
  }

  /**
   * Leaves every reference field null, every int 0 and the bit byte 0, so nothing counts as set.
   * validate fails until media_type and media_down_url are assigned.
   */
  public MediaContent() {
  }

  /**
   * Sets the three required fields. Only media_filesize needs its bit raised explicitly, because
   * the other two count as set as soon as they are non-null.
   */
  public MediaContent(
    int media_filesize,
    ChatMediaType media_type,
    String media_down_url)
  {
    this();
    this.media_filesize = media_filesize;
    setMedia_filesizeIsSet(true);
    this.media_type = media_type;
    this.media_down_url = media_down_url;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MediaContent(MediaContent other) {
    // Copies the bit byte first so the int fields keep their presence state. That is why the three
    // int values below are copied without checking isset, while String and enum references are
    // copied only when non-null.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetMedia_filename()) {
      this.media_filename = other.media_filename;
    }
    this.media_filesize = other.media_filesize;
    if (other.isSetMedia_type()) {
      this.media_type = other.media_type;
    }
    if (other.isSetMedia_down_url()) {
      this.media_down_url = other.media_down_url;
    }
    if (other.isSetMedia_thumb()) {
      this.media_thumb = other.media_thumb;
    }
    this.media_duration = other.media_duration;
    this.operatorId = other.operatorId;
    if (other.isSetOperatorName()) {
      this.operatorName = other.operatorName;
    }
    if (other.isSetOperatorAvatar()) {
      this.operatorAvatar = other.operatorAvatar;
    }
    if (other.isSetMedia_thumb_url()) {
      this.media_thumb_url = other.media_thumb_url;
    }
  }

  /**
   * Returns a new instance built by the copy constructor, so presence flags and values match this
   * one.
   */
  public MediaContent deepCopy() {
    return new MediaContent(this);
  }

  @Override
  public void clear() {
    // Clears each int field's presence bit and also zeroes its value, so a cleared struct looks
    // the same as a newly constructed one.
    this.media_filename = null;
    setMedia_filesizeIsSet(false);
    this.media_filesize = 0;
    this.media_type = null;
    this.media_down_url = null;
    this.media_thumb = null;
    setMedia_durationIsSet(false);
    this.media_duration = 0;
    setOperatorIdIsSet(false);
    this.operatorId = 0;
    this.operatorName = null;
    this.operatorAvatar = null;
    this.media_thumb_url = null;
  }

  public String getMedia_filename() {
    return this.media_filename;
  }

  /**
   * Returns this so setters can be chained. Passing null here is the same as calling
   * unsetMedia_filename.
   */
  public MediaContent setMedia_filename(String media_filename) {
    this.media_filename = media_filename;
    return this;
  }

  public void unsetMedia_filename() {
    this.media_filename = null;
  }

  /** Returns true if field media_filename is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_filename() {
    return this.media_filename != null;
  }

  /**
   * Because presence of a reference field is just null or non-null, passing true does nothing.
   * Only false has an effect, which is to null the field.
   */
  public void setMedia_filenameIsSet(boolean value) {
    if (!value) {
      this.media_filename = null;
    }
  }

  public int getMedia_filesize() {
    return this.media_filesize;
  }

  /**
   * Stores the value and raises bit 0 in one step, so callers never need to call
   * setMedia_filesizeIsSet themselves.
   */
  public MediaContent setMedia_filesize(int media_filesize) {
    this.media_filesize = media_filesize;
    setMedia_filesizeIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit. The old number stays in media_filesize, and getMedia_filesize
   * still returns it.
   */
  public void unsetMedia_filesize() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MEDIA_FILESIZE_ISSET_ID);
  }

  /** Returns true if field media_filesize is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_filesize() {
    return EncodingUtils.testBit(__isset_bitfield, __MEDIA_FILESIZE_ISSET_ID);
  }

  /**
   * Sets or clears bit 0 without touching the stored value. The standard read path and the tuple
   * read path both call it after assigning the field directly.
   */
  public void setMedia_filesizeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MEDIA_FILESIZE_ISSET_ID, value);
  }

  public ChatMediaType getMedia_type() {
    return this.media_type;
  }

  public MediaContent setMedia_type(ChatMediaType media_type) {
    this.media_type = media_type;
    return this;
  }

  public void unsetMedia_type() {
    this.media_type = null;
  }

  /** Returns true if field media_type is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_type() {
    return this.media_type != null;
  }

  public void setMedia_typeIsSet(boolean value) {
    if (!value) {
      this.media_type = null;
    }
  }

  public String getMedia_down_url() {
    return this.media_down_url;
  }

  public MediaContent setMedia_down_url(String media_down_url) {
    this.media_down_url = media_down_url;
    return this;
  }

  public void unsetMedia_down_url() {
    this.media_down_url = null;
  }

  /** Returns true if field media_down_url is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_down_url() {
    return this.media_down_url != null;
  }

  public void setMedia_down_urlIsSet(boolean value) {
    if (!value) {
      this.media_down_url = null;
    }
  }

  public String getMedia_thumb() {
    return this.media_thumb;
  }

  public MediaContent setMedia_thumb(String media_thumb) {
    this.media_thumb = media_thumb;
    return this;
  }

  public void unsetMedia_thumb() {
    this.media_thumb = null;
  }

  /** Returns true if field media_thumb is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_thumb() {
    return this.media_thumb != null;
  }

  public void setMedia_thumbIsSet(boolean value) {
    if (!value) {
      this.media_thumb = null;
    }
  }

  public int getMedia_duration() {
    return this.media_duration;
  }

  /**
   * Like setMedia_filesize, this stores the value and raises the field's bit (bit 1) so that both
   * serializers emit it.
   */
  public MediaContent setMedia_duration(int media_duration) {
    this.media_duration = media_duration;
    setMedia_durationIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; media_duration keeps its number, but no serializer writes it
   * and equals ignores it.
   */
  public void unsetMedia_duration() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __MEDIA_DURATION_ISSET_ID);
  }

  /** Returns true if field media_duration is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_duration() {
    return EncodingUtils.testBit(__isset_bitfield, __MEDIA_DURATION_ISSET_ID);
  }

  public void setMedia_durationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MEDIA_DURATION_ISSET_ID, value);
  }

  public int getOperatorId() {
    return this.operatorId;
  }

  /**
   * Stores the value and raises bit 2, so a value of 0 still counts as set and is written by both
   * serializers.
   */
  public MediaContent setOperatorId(int operatorId) {
    this.operatorId = operatorId;
    setOperatorIdIsSet(true);
    return this;
  }

  public void unsetOperatorId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /** Returns true if field operatorId is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorId() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  public void setOperatorIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATORID_ISSET_ID, value);
  }

  public String getOperatorName() {
    return this.operatorName;
  }

  public MediaContent setOperatorName(String operatorName) {
    this.operatorName = operatorName;
    return this;
  }

  public void unsetOperatorName() {
    this.operatorName = null;
  }

  /** Returns true if field operatorName is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorName() {
    return this.operatorName != null;
  }

  public void setOperatorNameIsSet(boolean value) {
    if (!value) {
      this.operatorName = null;
    }
  }

  public String getOperatorAvatar() {
    return this.operatorAvatar;
  }

  public MediaContent setOperatorAvatar(String operatorAvatar) {
    this.operatorAvatar = operatorAvatar;
    return this;
  }

  public void unsetOperatorAvatar() {
    this.operatorAvatar = null;
  }

  /** Returns true if field operatorAvatar is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorAvatar() {
    return this.operatorAvatar != null;
  }

  public void setOperatorAvatarIsSet(boolean value) {
    if (!value) {
      this.operatorAvatar = null;
    }
  }

  public String getMedia_thumb_url() {
    return this.media_thumb_url;
  }

  public MediaContent setMedia_thumb_url(String media_thumb_url) {
    this.media_thumb_url = media_thumb_url;
    return this;
  }

  public void unsetMedia_thumb_url() {
    this.media_thumb_url = null;
  }

  /** Returns true if field media_thumb_url is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia_thumb_url() {
    return this.media_thumb_url != null;
  }

  public void setMedia_thumb_urlIsSet(boolean value) {
    if (!value) {
      this.media_thumb_url = null;
    }
  }

  /**
   * Generic setter used by reflective Thrift code. A null value calls the matching unset method.
   * Otherwise the value is cast to the field's type, so an Integer must be passed for the three
   * int fields, and any other type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case MEDIA_FILENAME:
      if (value == null) {
        unsetMedia_filename();
      } else {
        setMedia_filename((String)value);
      }
      break;

    case MEDIA_FILESIZE:
      if (value == null) {
        unsetMedia_filesize();
      } else {
        setMedia_filesize((Integer)value);
      }
      break;

    case MEDIA_TYPE:
      if (value == null) {
        unsetMedia_type();
      } else {
        setMedia_type((ChatMediaType)value);
      }
      break;

    case MEDIA_DOWN_URL:
      if (value == null) {
        unsetMedia_down_url();
      } else {
        setMedia_down_url((String)value);
      }
      break;

    case MEDIA_THUMB:
      if (value == null) {
        unsetMedia_thumb();
      } else {
        setMedia_thumb((String)value);
      }
      break;

    case MEDIA_DURATION:
      if (value == null) {
        unsetMedia_duration();
      } else {
        setMedia_duration((Integer)value);
      }
      break;

    case OPERATOR_ID:
      if (value == null) {
        unsetOperatorId();
      } else {
        setOperatorId((Integer)value);
      }
      break;

    case OPERATOR_NAME:
      if (value == null) {
        unsetOperatorName();
      } else {
        setOperatorName((String)value);
      }
      break;

    case OPERATOR_AVATAR:
      if (value == null) {
        unsetOperatorAvatar();
      } else {
        setOperatorAvatar((String)value);
      }
      break;

    case MEDIA_THUMB_URL:
      if (value == null) {
        unsetMedia_thumb_url();
      } else {
        setMedia_thumb_url((String)value);
      }
      break;

    }
  }

  /**
   * Int fields come back autoboxed as Integer. The stored number is returned even when its
   * presence bit is clear, so callers that care should check isSet first.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case MEDIA_FILENAME:
      return getMedia_filename();

    case MEDIA_FILESIZE:
      return getMedia_filesize();

    case MEDIA_TYPE:
      return getMedia_type();

    case MEDIA_DOWN_URL:
      return getMedia_down_url();

    case MEDIA_THUMB:
      return getMedia_thumb();

    case MEDIA_DURATION:
      return getMedia_duration();

    case OPERATOR_ID:
      return getOperatorId();

    case OPERATOR_NAME:
      return getOperatorName();

    case OPERATOR_AVATAR:
      return getOperatorAvatar();

    case MEDIA_THUMB_URL:
      return getMedia_thumb_url();

    }
    // Only reached if field matches none of the cases. A null field fails earlier, because a
    // switch on a null enum throws NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected explicitly with IllegalArgumentException. Any non-null constant is answered
    // by its field's own isSet method.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case MEDIA_FILENAME:
      return isSetMedia_filename();
    case MEDIA_FILESIZE:
      return isSetMedia_filesize();
    case MEDIA_TYPE:
      return isSetMedia_type();
    case MEDIA_DOWN_URL:
      return isSetMedia_down_url();
    case MEDIA_THUMB:
      return isSetMedia_thumb();
    case MEDIA_DURATION:
      return isSetMedia_duration();
    case OPERATOR_ID:
      return isSetOperatorId();
    case OPERATOR_NAME:
      return isSetOperatorName();
    case OPERATOR_AVATAR:
      return isSetOperatorAvatar();
    case MEDIA_THUMB_URL:
      return isSetMedia_thumb_url();
    }
    throw new IllegalStateException();
  }

  /**
   * Anything that is not a MediaContent, including a subclass cast back to Object that fails
   * instanceof, compares unequal. Otherwise the call goes to the typed overload.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MediaContent)
      return this.equals((MediaContent)that);
    return false;
  }

  /**
   * Checks fields in id order. For each one, a field present on only one side returns false, and a
   * field present on both sides must have equal values. A field absent on both sides is skipped,
   * so stale values behind a cleared bit are ignored.
   */
  public boolean equals(MediaContent that) {
    if (that == null)
      return false;

    boolean this_present_media_filename = true && this.isSetMedia_filename();
    boolean that_present_media_filename = true && that.isSetMedia_filename();
    if (this_present_media_filename || that_present_media_filename) {
      if (!(this_present_media_filename && that_present_media_filename))
        return false;
      if (!this.media_filename.equals(that.media_filename))
        return false;
    }

    // Presence is fixed to true here, so media_filesize is always compared by value whether or not
    // its bit is set. Two structs with file size 0, one set and one unset, are equal.
    boolean this_present_media_filesize = true;
    boolean that_present_media_filesize = true;
    if (this_present_media_filesize || that_present_media_filesize) {
      if (!(this_present_media_filesize && that_present_media_filesize))
        return false;
      if (this.media_filesize != that.media_filesize)
        return false;
    }

    boolean this_present_media_type = true && this.isSetMedia_type();
    boolean that_present_media_type = true && that.isSetMedia_type();
    if (this_present_media_type || that_present_media_type) {
      if (!(this_present_media_type && that_present_media_type))
        return false;
      if (!this.media_type.equals(that.media_type))
        return false;
    }

    boolean this_present_media_down_url = true && this.isSetMedia_down_url();
    boolean that_present_media_down_url = true && that.isSetMedia_down_url();
    if (this_present_media_down_url || that_present_media_down_url) {
      if (!(this_present_media_down_url && that_present_media_down_url))
        return false;
      if (!this.media_down_url.equals(that.media_down_url))
        return false;
    }

    boolean this_present_media_thumb = true && this.isSetMedia_thumb();
    boolean that_present_media_thumb = true && that.isSetMedia_thumb();
    if (this_present_media_thumb || that_present_media_thumb) {
      if (!(this_present_media_thumb && that_present_media_thumb))
        return false;
      if (!this.media_thumb.equals(that.media_thumb))
        return false;
    }

    // Example: if both sides hold duration 30 but only one has bit 1 set, the result is false. If
    // neither has the bit set, the durations are not compared at all.
    boolean this_present_media_duration = true && this.isSetMedia_duration();
    boolean that_present_media_duration = true && that.isSetMedia_duration();
    if (this_present_media_duration || that_present_media_duration) {
      if (!(this_present_media_duration && that_present_media_duration))
        return false;
      if (this.media_duration != that.media_duration)
        return false;
    }

    boolean this_present_operatorId = true && this.isSetOperatorId();
    boolean that_present_operatorId = true && that.isSetOperatorId();
    if (this_present_operatorId || that_present_operatorId) {
      if (!(this_present_operatorId && that_present_operatorId))
        return false;
      if (this.operatorId != that.operatorId)
        return false;
    }

    boolean this_present_operatorName = true && this.isSetOperatorName();
    boolean that_present_operatorName = true && that.isSetOperatorName();
    if (this_present_operatorName || that_present_operatorName) {
      if (!(this_present_operatorName && that_present_operatorName))
        return false;
      if (!this.operatorName.equals(that.operatorName))
        return false;
    }

    boolean this_present_operatorAvatar = true && this.isSetOperatorAvatar();
    boolean that_present_operatorAvatar = true && that.isSetOperatorAvatar();
    if (this_present_operatorAvatar || that_present_operatorAvatar) {
      if (!(this_present_operatorAvatar && that_present_operatorAvatar))
        return false;
      if (!this.operatorAvatar.equals(that.operatorAvatar))
        return false;
    }

    boolean this_present_media_thumb_url = true && this.isSetMedia_thumb_url();
    boolean that_present_media_thumb_url = true && that.isSetMedia_thumb_url();
    if (this_present_media_thumb_url || that_present_media_thumb_url) {
      if (!(this_present_media_thumb_url && that_present_media_thumb_url))
        return false;
      if (!this.media_thumb_url.equals(that.media_thumb_url))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of a presence flag per field, followed by the value when it is present, and
    // hashes that list. Equal structs under equals therefore produce the same list and the same
    // hash.
    List<Object> list = new ArrayList<Object>();

    boolean present_media_filename = true && (isSetMedia_filename());
    list.add(present_media_filename);
    if (present_media_filename)
      list.add(media_filename);

    // Mirrors equals: the file size is always included, whatever its presence bit says.
    boolean present_media_filesize = true;
    list.add(present_media_filesize);
    if (present_media_filesize)
      list.add(media_filesize);

    boolean present_media_type = true && (isSetMedia_type());
    list.add(present_media_type);
    // The enum contributes its numeric getValue rather than the object itself.
    if (present_media_type)
      list.add(media_type.getValue());

    boolean present_media_down_url = true && (isSetMedia_down_url());
    list.add(present_media_down_url);
    if (present_media_down_url)
      list.add(media_down_url);

    boolean present_media_thumb = true && (isSetMedia_thumb());
    list.add(present_media_thumb);
    if (present_media_thumb)
      list.add(media_thumb);

    boolean present_media_duration = true && (isSetMedia_duration());
    list.add(present_media_duration);
    if (present_media_duration)
      list.add(media_duration);

    boolean present_operatorId = true && (isSetOperatorId());
    list.add(present_operatorId);
    if (present_operatorId)
      list.add(operatorId);

    boolean present_operatorName = true && (isSetOperatorName());
    list.add(present_operatorName);
    if (present_operatorName)
      list.add(operatorName);

    boolean present_operatorAvatar = true && (isSetOperatorAvatar());
    list.add(present_operatorAvatar);
    if (present_operatorAvatar)
      list.add(operatorAvatar);

    boolean present_media_thumb_url = true && (isSetMedia_thumb_url());
    list.add(present_media_thumb_url);
    if (present_media_thumb_url)
      list.add(media_thumb_url);

    return list.hashCode();
  }

  @Override
  public int compareTo(MediaContent other) {
    // Instances of different runtime classes are ordered by class name. Otherwise fields are
    // compared in id order, and the first difference decides the result.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first. Since false sorts before true, a struct without media_filename
    // orders before one that has it, whatever their other fields hold.
    lastComparison = Boolean.valueOf(isSetMedia_filename()).compareTo(other.isSetMedia_filename());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Values are compared only when both sides have the field, because the presence check above
    // already returned whenever they differ.
    if (isSetMedia_filename()) {
      lastComparison = TBaseHelper.compareTo(this.media_filename, other.media_filename);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Unlike equals, the ordering does use media_filesize's presence bit, so an unset file size
    // sorts before a set one.
    lastComparison = Boolean.valueOf(isSetMedia_filesize()).compareTo(other.isSetMedia_filesize());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia_filesize()) {
      lastComparison = TBaseHelper.compareTo(this.media_filesize, other.media_filesize);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia_type()).compareTo(other.isSetMedia_type());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia_type()) {
      // TBaseHelper compares the two enum values with their natural Comparable ordering.
      lastComparison = TBaseHelper.compareTo(this.media_type, other.media_type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia_down_url()).compareTo(other.isSetMedia_down_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia_down_url()) {
      lastComparison = TBaseHelper.compareTo(this.media_down_url, other.media_down_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia_thumb()).compareTo(other.isSetMedia_thumb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia_thumb()) {
      lastComparison = TBaseHelper.compareTo(this.media_thumb, other.media_thumb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia_duration()).compareTo(other.isSetMedia_duration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia_duration()) {
      lastComparison = TBaseHelper.compareTo(this.media_duration, other.media_duration);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOperatorId()).compareTo(other.isSetOperatorId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorId()) {
      lastComparison = TBaseHelper.compareTo(this.operatorId, other.operatorId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOperatorName()).compareTo(other.isSetOperatorName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorName()) {
      lastComparison = TBaseHelper.compareTo(this.operatorName, other.operatorName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOperatorAvatar()).compareTo(other.isSetOperatorAvatar());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorAvatar()) {
      lastComparison = TBaseHelper.compareTo(this.operatorAvatar, other.operatorAvatar);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia_thumb_url()).compareTo(other.isSetMedia_thumb_url());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia_thumb_url()) {
      lastComparison = TBaseHelper.compareTo(this.media_thumb_url, other.media_thumb_url);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for unknown ids rather than throwing, by delegating to findByThriftId.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * Uses the same scheme lookup as read. Only the standard scheme runs validate before writing.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Optional fields appear only when set, while the three required fields are always printed.
    // Example: a new instance gives "MediaContent(media_filesize:0, media_type:null,
    // media_down_url:null)", and with media_filename "a.jpg" set, the text starts
    // "MediaContent(media_filename:a.jpg, media_filesize:0".
    StringBuilder sb = new StringBuilder("MediaContent(");
    boolean first = true;

    if (isSetMedia_filename()) {
      sb.append("media_filename:");
      if (this.media_filename == null) {
        sb.append("null");
      } else {
        sb.append(this.media_filename);
      }
      first = false;
    }
    // The comma goes in only if media_filename was printed. From here on first is false, so every
    // later field gets a leading separator.
    if (!first) sb.append(", ");
    sb.append("media_filesize:");
    sb.append(this.media_filesize);
    first = false;
    if (!first) sb.append(", ");
    sb.append("media_type:");
    if (this.media_type == null) {
      sb.append("null");
    } else {
      sb.append(this.media_type);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("media_down_url:");
    if (this.media_down_url == null) {
      sb.append("null");
    } else {
      sb.append(this.media_down_url);
    }
    first = false;
    // Each optional block checks its own presence, then adds a separator, because at least
    // media_filesize has already been printed.
    if (isSetMedia_thumb()) {
      if (!first) sb.append(", ");
      sb.append("media_thumb:");
      if (this.media_thumb == null) {
        sb.append("null");
      } else {
        sb.append(this.media_thumb);
      }
      first = false;
    }
    if (isSetMedia_duration()) {
      if (!first) sb.append(", ");
      sb.append("media_duration:");
      sb.append(this.media_duration);
      first = false;
    }
    if (isSetOperatorId()) {
      if (!first) sb.append(", ");
      sb.append("operatorId:");
      sb.append(this.operatorId);
      first = false;
    }
    if (isSetOperatorName()) {
      if (!first) sb.append(", ");
      sb.append("operatorName:");
      if (this.operatorName == null) {
        sb.append("null");
      } else {
        sb.append(this.operatorName);
      }
      first = false;
    }
    if (isSetOperatorAvatar()) {
      if (!first) sb.append(", ");
      sb.append("operatorAvatar:");
      if (this.operatorAvatar == null) {
        sb.append("null");
      } else {
        sb.append(this.operatorAvatar);
      }
      first = false;
    }
    if (isSetMedia_thumb_url()) {
      if (!first) sb.append(", ");
      sb.append("media_thumb_url:");
      if (this.media_thumb_url == null) {
        sb.append("null");
      } else {
        sb.append(this.media_thumb_url);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only the two reference-type required fields can be checked here, because media_filesize is an
   * int with no null state. The standard read checks its presence bit instead. The exception
   * message includes toString, so it shows the struct's current contents.
   */
  public void validate() throws TException {
    // check for required fields
    if (media_type == null) {
      throw new TProtocolException("Required field 'media_type' was not present! Struct: " + toString());
    }
    if (media_down_url == null) {
      throw new TProtocolException("Required field 'media_down_url' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization stores the struct as compact-protocol bytes rather than as default field
   * data. A compact protocol uses the standard scheme, so a struct missing a required field throws
   * here as an IOException wrapping the TException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Restores the struct from the bytes writeObject produced. It goes through the standard scheme,
   * so the same required-field checks run and a failure comes back as an IOException.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Java deserialization skips the constructor, so the isset flags are reset here.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call, so read and write share no scheme instance.
   */
  private static class MediaContentStandardSchemeFactory implements SchemeFactory {
    public MediaContentStandardScheme getScheme() {
      return new MediaContentStandardScheme();
    }
  }

  private static class MediaContentStandardScheme extends StandardScheme<MediaContent> {

    /**
     * Reads tagged fields until a STOP marker, assigning each by id and raising its presence. Ids
     * outside 1 to 10, or fields whose wire type differs from the expected one, are skipped rather
     * than rejected. The field order in the input does not matter.
     */
    public void read(TProtocol iprot, MediaContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // The STOP marker is the only way out of the loop, so a stream with no STOP fails at the
        // protocol level instead.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // MEDIA_FILENAME
            // The wire type must match before reading. A string sent under id 1 with any other
            // type is skipped, and media_filename stays as it was.
            if (schemeField.type == TType.STRING) {
              struct.media_filename = iprot.readString();
              struct.setMedia_filenameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // MEDIA_FILESIZE
            if (schemeField.type == TType.I32) {
              struct.media_filesize = iprot.readI32();
              struct.setMedia_filesizeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MEDIA_TYPE
            if (schemeField.type == TType.I32) {
              // The int is turned into an enum through ChatMediaType.findByValue, and validate at
              // the end rejects the struct if media_type is still null.
              struct.media_type = ChatMediaType.findByValue(iprot.readI32());
              struct.setMedia_typeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // MEDIA_DOWN_URL
            if (schemeField.type == TType.STRING) {
              struct.media_down_url = iprot.readString();
              struct.setMedia_down_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // MEDIA_THUMB
            if (schemeField.type == TType.STRING) {
              struct.media_thumb = iprot.readString();
              struct.setMedia_thumbIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // MEDIA_DURATION
            if (schemeField.type == TType.I32) {
              struct.media_duration = iprot.readI32();
              struct.setMedia_durationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // OPERATOR_ID
            if (schemeField.type == TType.I32) {
              struct.operatorId = iprot.readI32();
              struct.setOperatorIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // OPERATOR_NAME
            if (schemeField.type == TType.STRING) {
              struct.operatorName = iprot.readString();
              struct.setOperatorNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // OPERATOR_AVATAR
            if (schemeField.type == TType.STRING) {
              struct.operatorAvatar = iprot.readString();
              struct.setOperatorAvatarIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // MEDIA_THUMB_URL
            if (schemeField.type == TType.STRING) {
              struct.media_thumb_url = iprot.readString();
              struct.setMedia_thumb_urlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped by their wire type, so data written with extra fields can
          // still be read.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field, whether read or skipped, is closed before the next readFieldBegin, as the
        // protocol expects.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetMedia_filesize()) {
        throw new TProtocolException("Required field 'media_filesize' was not found in serialized data! Struct: " + toString());
      }
      // Runs after the file size check, so a struct missing both media_filesize and media_type
      // reports the file size first.
      struct.validate();
    }

    /**
     * validate runs before anything is written, so a struct with a null media_type or
     * media_down_url throws before any bytes reach the protocol.
     */
    public void write(TProtocol oprot, MediaContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // The non-null check alone decides, because for a String field isSet is that same null
      // check.
      if (struct.media_filename != null) {
        if (struct.isSetMedia_filename()) {
          oprot.writeFieldBegin(MEDIA_FILENAME_FIELD_DESC);
          oprot.writeString(struct.media_filename);
          oprot.writeFieldEnd();
        }
      }
      // Written on every call, so an unset file size goes out as its stored value, which is 0 on a
      // fresh instance.
      oprot.writeFieldBegin(MEDIA_FILESIZE_FIELD_DESC);
      oprot.writeI32(struct.media_filesize);
      oprot.writeFieldEnd();
      if (struct.media_type != null) {
        oprot.writeFieldBegin(MEDIA_TYPE_FIELD_DESC);
        oprot.writeI32(struct.media_type.getValue());
        oprot.writeFieldEnd();
      }
      if (struct.media_down_url != null) {
        oprot.writeFieldBegin(MEDIA_DOWN_URL_FIELD_DESC);
        oprot.writeString(struct.media_down_url);
        oprot.writeFieldEnd();
      }
      if (struct.media_thumb != null) {
        if (struct.isSetMedia_thumb()) {
          oprot.writeFieldBegin(MEDIA_THUMB_FIELD_DESC);
          oprot.writeString(struct.media_thumb);
          oprot.writeFieldEnd();
        }
      }
      // Int optionals are written only when their presence bit is set, so a stored 0 with the bit
      // clear leaves no field on the wire.
      if (struct.isSetMedia_duration()) {
        oprot.writeFieldBegin(MEDIA_DURATION_FIELD_DESC);
        oprot.writeI32(struct.media_duration);
        oprot.writeFieldEnd();
      }
      if (struct.isSetOperatorId()) {
        oprot.writeFieldBegin(OPERATOR_ID_FIELD_DESC);
        oprot.writeI32(struct.operatorId);
        oprot.writeFieldEnd();
      }
      if (struct.operatorName != null) {
        if (struct.isSetOperatorName()) {
          oprot.writeFieldBegin(OPERATOR_NAME_FIELD_DESC);
          oprot.writeString(struct.operatorName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.operatorAvatar != null) {
        if (struct.isSetOperatorAvatar()) {
          oprot.writeFieldBegin(OPERATOR_AVATAR_FIELD_DESC);
          oprot.writeString(struct.operatorAvatar);
          oprot.writeFieldEnd();
        }
      }
      if (struct.media_thumb_url != null) {
        if (struct.isSetMedia_thumb_url()) {
          oprot.writeFieldBegin(MEDIA_THUMB_URL_FIELD_DESC);
          oprot.writeString(struct.media_thumb_url);
          oprot.writeFieldEnd();
        }
      }
      // Ends the field list with the marker that stops the read loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Like the standard factory, it returns a new tuple scheme on each call.
   */
  private static class MediaContentTupleSchemeFactory implements SchemeFactory {
    public MediaContentTupleScheme getScheme() {
      return new MediaContentTupleScheme();
    }
  }

  /**
   * Positional encoding with no field ids: the three required values come first, then a seven-bit
   * presence mask, then the present optional values in mask order. Reader and writer must agree
   * exactly on this layout and field order.
   */
  private static class MediaContentTupleScheme extends TupleScheme<MediaContent> {

    @Override
    public void write(TProtocol prot, MediaContent struct) throws TException {
      // The cast needs a TTupleProtocol, which is the protocol whose scheme class maps to this
      // scheme in the schemes map.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The required values are written without a validate call, so media_type must be non-null
      // here because getValue is called on it.
      oprot.writeI32(struct.media_filesize);
      oprot.writeI32(struct.media_type.getValue());
      oprot.writeString(struct.media_down_url);
      // Bit i follows the same order as the optionals array. Example: with only media_filename and
      // operatorId set, bits 0 and 3 are raised, and a string followed by an i32 follows the mask.
      BitSet optionals = new BitSet();
      if (struct.isSetMedia_filename()) {
        optionals.set(0);
      }
      if (struct.isSetMedia_thumb()) {
        optionals.set(1);
      }
      if (struct.isSetMedia_duration()) {
        optionals.set(2);
      }
      if (struct.isSetOperatorId()) {
        optionals.set(3);
      }
      if (struct.isSetOperatorName()) {
        optionals.set(4);
      }
      if (struct.isSetOperatorAvatar()) {
        optionals.set(5);
      }
      if (struct.isSetMedia_thumb_url()) {
        optionals.set(6);
      }
      // Writes exactly seven bits so the reader can call readBitSet(7) and get the same mask back.
      oprot.writeBitSet(optionals, 7);
      // The values must follow the mask in the same bit order, because the reader takes each value
      // by position with no id to tell them apart.
      if (struct.isSetMedia_filename()) {
        oprot.writeString(struct.media_filename);
      }
      if (struct.isSetMedia_thumb()) {
        oprot.writeString(struct.media_thumb);
      }
      if (struct.isSetMedia_duration()) {
        oprot.writeI32(struct.media_duration);
      }
      if (struct.isSetOperatorId()) {
        oprot.writeI32(struct.operatorId);
      }
      if (struct.isSetOperatorName()) {
        oprot.writeString(struct.operatorName);
      }
      if (struct.isSetOperatorAvatar()) {
        oprot.writeString(struct.operatorAvatar);
      }
      if (struct.isSetMedia_thumb_url()) {
        oprot.writeString(struct.media_thumb_url);
      }
    }

    @Override
    public void read(TProtocol prot, MediaContent struct) throws TException {
      // Uses the same TTupleProtocol cast as write. Reading here does not call validate.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The three required values are read first and marked set unconditionally, matching the
      // writer, which always emits them.
      struct.media_filesize = iprot.readI32();
      struct.setMedia_filesizeIsSet(true);
      struct.media_type = ChatMediaType.findByValue(iprot.readI32());
      struct.setMedia_typeIsSet(true);
      struct.media_down_url = iprot.readString();
      struct.setMedia_down_urlIsSet(true);
      // Seven bits, matching writeBitSet(7). Each raised bit triggers one positional read in the
      // order below, and fields with a clear bit keep their current values.
      BitSet incoming = iprot.readBitSet(7);
      if (incoming.get(0)) {
        struct.media_filename = iprot.readString();
        struct.setMedia_filenameIsSet(true);
      }
      if (incoming.get(1)) {
        struct.media_thumb = iprot.readString();
        struct.setMedia_thumbIsSet(true);
      }
      if (incoming.get(2)) {
        struct.media_duration = iprot.readI32();
        struct.setMedia_durationIsSet(true);
      }
      if (incoming.get(3)) {
        struct.operatorId = iprot.readI32();
        struct.setOperatorIdIsSet(true);
      }
      if (incoming.get(4)) {
        struct.operatorName = iprot.readString();
        struct.setOperatorNameIsSet(true);
      }
      if (incoming.get(5)) {
        struct.operatorAvatar = iprot.readString();
        struct.setOperatorAvatarIsSet(true);
      }
      if (incoming.get(6)) {
        struct.media_thumb_url = iprot.readString();
        struct.setMedia_thumb_urlIsSet(true);
      }
    }
  }

}
