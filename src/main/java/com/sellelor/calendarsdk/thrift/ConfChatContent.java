/*
 * Holds one chat payload as eight optional fields, a long event id plus seven nested struct
 * values, and moves it to and from Thrift protocols. The read and write methods look up the
 * protocol's scheme class in the schemes map and hand the work to one of two nested schemes. The
 * standard scheme tags every value with its field id and wire type, while the tuple scheme writes
 * a presence bit set and then the bare values in id order. Presence of the long lives in one bit
 * of __isset_bitfield; a struct field counts as present exactly when its reference is non-null.
 * equals, hashCode, compareTo, toString and both schemes all go through those same presence
 * checks, and Java serialization is routed through the compact protocol.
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

public class ConfChatContent implements TBase<ConfChatContent, ConfChatContent._Fields>, java.io.Serializable, Cloneable, Comparable<ConfChatContent> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ConfChatContent");

  /**
   * Each descriptor holds the name, wire type and id that the standard scheme writes before a
   * field's value; the ids 1 to 8 must match the _Fields constants and the case labels in the
   * standard scheme's read.
   */
  private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", TType.I64, (short)1);
  private static final TField TEXT_FIELD_DESC = new TField("text", TType.STRUCT, (short)2);
  private static final TField MEDIA_FIELD_DESC = new TField("media", TType.STRUCT, (short)3);
  private static final TField EMOJI_FIELD_DESC = new TField("emoji", TType.STRUCT, (short)4);
  private static final TField REVOCATION_FIELD_DESC = new TField("revocation", TType.STRUCT, (short)5);
  private static final TField CLOUD_FILE_CONTENT_FIELD_DESC = new TField("cloudFileContent", TType.STRUCT, (short)6);
  private static final TField LINK_SHARE_FIELD_DESC = new TField("linkShare", TType.STRUCT, (short)7);
  private static final TField SYSTEM_NOTIFY_FIELD_DESC = new TField("systemNotify", TType.STRUCT, (short)8);

  /**
   * Maps a scheme class to the factory that builds its reader and writer; read and write look the
   * entry up with the protocol's getScheme(), and only the standard and tuple schemes are
   * registered here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ConfChatContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ConfChatContentTupleSchemeFactory());
  }

  /**
   * A primitive long cannot be null, so whether it is present is kept in bit 0 of __isset_bitfield
   * rather than in the value; an eventId of 0 with that bit clear counts as absent.
   */
  public long eventId; // optional
  /**
   * For this and the other struct fields below, null means absent and any non-null reference means
   * present.
   */
  public TextContent text; // optional
  public MediaContent media; // optional
  public EmojiContent emoji; // optional
  public RevocationContent revocation; // optional
  public CloudFileContent cloudFileContent; // optional
  public LinkShareContent linkShare; // optional
  public ConfSystemNotifyContent systemNotify; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant pairs the numeric id used on the wire with the name used by findByName; the
     * ids must stay in step with the field descriptors, the switch in findByThriftId and both
     * schemes.
     */
    EVENT_ID((short)1, "eventId"),
    TEXT((short)2, "text"),
    MEDIA((short)3, "media"),
    EMOJI((short)4, "emoji"),
    REVOCATION((short)5, "revocation"),
    CLOUD_FILE_CONTENT((short)6, "cloudFileContent"),
    LINK_SHARE((short)7, "linkShare"),
    SYSTEM_NOTIFY((short)8, "systemNotify");

    /**
     * Filled once from every constant when the enum loads; the lookup is an exact, case-sensitive
     * match, so "eventId" finds EVENT_ID while "EventId" gives null.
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
      // Only ids 1 through 8 map to a constant; anything else, such as 0 or 9, returns null, which
      // fieldForId passes straight on to its caller.
      switch(fieldId) {
        case 1: // EVENT_ID
          return EVENT_ID;
        case 2: // TEXT
          return TEXT;
        case 3: // MEDIA
          return MEDIA;
        case 4: // EMOJI
          return EMOJI;
        case 5: // REVOCATION
          return REVOCATION;
        case 6: // CLOUD_FILE_CONTENT
          return CLOUD_FILE_CONTENT;
        case 7: // LINK_SHARE
          return LINK_SHARE;
        case 8: // SYSTEM_NOTIFY
          return SYSTEM_NOTIFY;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, an id of 9 finds nothing and raises IllegalArgumentException with the message
      // "Field 9 doesn't exist!".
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

    /**
     * Id and name are fixed at construction and read back through the two getters below.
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
  private static final int __EVENT_ID_ISSET_ID = 0;
  /**
   * Only bit 0 (__EVENT_ID_ISSET_ID) is used, for eventId; the copy constructor copies the whole
   * byte, clear resets the bit, and readObject zeroes the byte before reading.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.EVENT_ID,_Fields.TEXT,_Fields.MEDIA,_Fields.EMOJI,_Fields.REVOCATION,_Fields.CLOUD_FILE_CONTENT,_Fields.LINK_SHARE,_Fields.SYSTEM_NOTIFY};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps entries in declaration order; the finished map is wrapped unmodifiable and
    // registered with FieldMetaData under this class, so lookups of metadata by class find it.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.EVENT_ID, new FieldMetaData("eventId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.TEXT, new FieldMetaData("text", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, TextContent.class)));
    tmpMap.put(_Fields.MEDIA, new FieldMetaData("media", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, MediaContent.class)));
    tmpMap.put(_Fields.EMOJI, new FieldMetaData("emoji", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, EmojiContent.class)));
    tmpMap.put(_Fields.REVOCATION, new FieldMetaData("revocation", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, RevocationContent.class)));
    tmpMap.put(_Fields.CLOUD_FILE_CONTENT, new FieldMetaData("cloudFileContent", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, CloudFileContent.class)));
    tmpMap.put(_Fields.LINK_SHARE, new FieldMetaData("linkShare", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, LinkShareContent.class)));
    tmpMap.put(_Fields.SYSTEM_NOTIFY, new FieldMetaData("systemNotify", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, ConfSystemNotifyContent.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ConfChatContent.class, metaDataMap);
  }

  /**
   * Leaves every field absent: the bitfield stays 0 and every struct reference stays null.
   */
  public ConfChatContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ConfChatContent(ConfChatContent other) {
    // Copying the whole bitfield keeps eventId's presence exactly, even when its value is 0.
    __isset_bitfield = other.__isset_bitfield;
    this.eventId = other.eventId;
    if (other.isSetText()) {
      // Each present struct field gets a fresh object from that type's copy constructor instead of
      // sharing the reference; absent fields stay null in the copy.
      this.text = new TextContent(other.text);
    }
    if (other.isSetMedia()) {
      this.media = new MediaContent(other.media);
    }
    if (other.isSetEmoji()) {
      this.emoji = new EmojiContent(other.emoji);
    }
    if (other.isSetRevocation()) {
      this.revocation = new RevocationContent(other.revocation);
    }
    if (other.isSetCloudFileContent()) {
      this.cloudFileContent = new CloudFileContent(other.cloudFileContent);
    }
    if (other.isSetLinkShare()) {
      this.linkShare = new LinkShareContent(other.linkShare);
    }
    if (other.isSetSystemNotify()) {
      this.systemNotify = new ConfSystemNotifyContent(other.systemNotify);
    }
  }

  /**
   * Returns a new instance through the copy constructor above, so it has the same field-by-field
   * behaviour.
   */
  public ConfChatContent deepCopy() {
    return new ConfChatContent(this);
  }

  @Override
  public void clear() {
    // After this, isSet reports false for every field; the value is also zeroed so a later
    // getEventId returns 0.
    setEventIdIsSet(false);
    this.eventId = 0;
    this.text = null;
    this.media = null;
    this.emoji = null;
    this.revocation = null;
    this.cloudFileContent = null;
    this.linkShare = null;
    this.systemNotify = null;
  }

  public long getEventId() {
    return this.eventId;
  }

  /**
   * Sets the presence bit as well as the value and returns this, so calls chain, for example new
   * ConfChatContent().setEventId(5).setText(t).
   */
  public ConfChatContent setEventId(long eventId) {
    this.eventId = eventId;
    setEventIdIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit: getEventId still returns the old value, but equals, hashCode,
   * compareTo, toString and both writers treat the field as absent.
   */
  public void unsetEventId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /** Returns true if field eventId is set (has been assigned a value) and false otherwise */
  public boolean isSetEventId() {
    return EncodingUtils.testBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  public void setEventIdIsSet(boolean value) {
    // EncodingUtils.setBit sets or clears bit __EVENT_ID_ISSET_ID in the byte and returns the new
    // byte, which is stored back.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVENT_ID_ISSET_ID, value);
  }

  public TextContent getText() {
    return this.text;
  }

  /**
   * Stores the reference as given, without copying, so later changes to that object show through
   * here; passing null makes the field absent.
   */
  public ConfChatContent setText(TextContent text) {
    this.text = text;
    return this;
  }

  public void unsetText() {
    this.text = null;
  }

  /** Returns true if field text is set (has been assigned a value) and false otherwise */
  public boolean isSetText() {
    return this.text != null;
  }

  /**
   * Passing true has no effect, because presence of a struct field is its reference itself; only
   * false changes state, by dropping the reference. The same holds for the other struct fields'
   * IsSet setters below.
   */
  public void setTextIsSet(boolean value) {
    if (!value) {
      this.text = null;
    }
  }

  public MediaContent getMedia() {
    return this.media;
  }

  public ConfChatContent setMedia(MediaContent media) {
    this.media = media;
    return this;
  }

  public void unsetMedia() {
    this.media = null;
  }

  /** Returns true if field media is set (has been assigned a value) and false otherwise */
  public boolean isSetMedia() {
    return this.media != null;
  }

  public void setMediaIsSet(boolean value) {
    if (!value) {
      this.media = null;
    }
  }

  public EmojiContent getEmoji() {
    return this.emoji;
  }

  public ConfChatContent setEmoji(EmojiContent emoji) {
    this.emoji = emoji;
    return this;
  }

  public void unsetEmoji() {
    this.emoji = null;
  }

  /** Returns true if field emoji is set (has been assigned a value) and false otherwise */
  public boolean isSetEmoji() {
    return this.emoji != null;
  }

  public void setEmojiIsSet(boolean value) {
    if (!value) {
      this.emoji = null;
    }
  }

  public RevocationContent getRevocation() {
    return this.revocation;
  }

  public ConfChatContent setRevocation(RevocationContent revocation) {
    this.revocation = revocation;
    return this;
  }

  public void unsetRevocation() {
    this.revocation = null;
  }

  /** Returns true if field revocation is set (has been assigned a value) and false otherwise */
  public boolean isSetRevocation() {
    return this.revocation != null;
  }

  public void setRevocationIsSet(boolean value) {
    if (!value) {
      this.revocation = null;
    }
  }

  public CloudFileContent getCloudFileContent() {
    return this.cloudFileContent;
  }

  public ConfChatContent setCloudFileContent(CloudFileContent cloudFileContent) {
    this.cloudFileContent = cloudFileContent;
    return this;
  }

  public void unsetCloudFileContent() {
    this.cloudFileContent = null;
  }

  /** Returns true if field cloudFileContent is set (has been assigned a value) and false otherwise */
  public boolean isSetCloudFileContent() {
    return this.cloudFileContent != null;
  }

  public void setCloudFileContentIsSet(boolean value) {
    if (!value) {
      this.cloudFileContent = null;
    }
  }

  public LinkShareContent getLinkShare() {
    return this.linkShare;
  }

  public ConfChatContent setLinkShare(LinkShareContent linkShare) {
    this.linkShare = linkShare;
    return this;
  }

  public void unsetLinkShare() {
    this.linkShare = null;
  }

  /** Returns true if field linkShare is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkShare() {
    return this.linkShare != null;
  }

  public void setLinkShareIsSet(boolean value) {
    if (!value) {
      this.linkShare = null;
    }
  }

  public ConfSystemNotifyContent getSystemNotify() {
    return this.systemNotify;
  }

  public ConfChatContent setSystemNotify(ConfSystemNotifyContent systemNotify) {
    this.systemNotify = systemNotify;
    return this;
  }

  public void unsetSystemNotify() {
    this.systemNotify = null;
  }

  /** Returns true if field systemNotify is set (has been assigned a value) and false otherwise */
  public boolean isSetSystemNotify() {
    return this.systemNotify != null;
  }

  public void setSystemNotifyIsSet(boolean value) {
    if (!value) {
      this.systemNotify = null;
    }
  }

  /**
   * A null value unsets the field; any other value is cast to the field's type, so the wrong type
   * throws ClassCastException, and EVENT_ID needs a Long, since an Integer fails the cast before
   * unboxing.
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

    case TEXT:
      if (value == null) {
        unsetText();
      } else {
        setText((TextContent)value);
      }
      break;

    case MEDIA:
      if (value == null) {
        unsetMedia();
      } else {
        setMedia((MediaContent)value);
      }
      break;

    case EMOJI:
      if (value == null) {
        unsetEmoji();
      } else {
        setEmoji((EmojiContent)value);
      }
      break;

    case REVOCATION:
      if (value == null) {
        unsetRevocation();
      } else {
        setRevocation((RevocationContent)value);
      }
      break;

    case CLOUD_FILE_CONTENT:
      if (value == null) {
        unsetCloudFileContent();
      } else {
        setCloudFileContent((CloudFileContent)value);
      }
      break;

    case LINK_SHARE:
      if (value == null) {
        unsetLinkShare();
      } else {
        setLinkShare((LinkShareContent)value);
      }
      break;

    case SYSTEM_NOTIFY:
      if (value == null) {
        unsetSystemNotify();
      } else {
        setSystemNotify((ConfSystemNotifyContent)value);
      }
      break;

    }
  }

  /**
   * EVENT_ID is boxed even when its bit is clear, so this can return 0 or an old value for an
   * absent field; use isSet to tell the cases apart. Struct fields return null when absent.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case EVENT_ID:
      return Long.valueOf(getEventId());

    case TEXT:
      return getText();

    case MEDIA:
      return getMedia();

    case EMOJI:
      return getEmoji();

    case REVOCATION:
      return getRevocation();

    case CLOUD_FILE_CONTENT:
      return getCloudFileContent();

    case LINK_SHARE:
      return getLinkShare();

    case SYSTEM_NOTIFY:
      return getSystemNotify();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, a null field is rejected up front with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case EVENT_ID:
      return isSetEventId();
    case TEXT:
      return isSetText();
    case MEDIA:
      return isSetMedia();
    case EMOJI:
      return isSetEmoji();
    case REVOCATION:
      return isSetRevocation();
    case CLOUD_FILE_CONTENT:
      return isSetCloudFileContent();
    case LINK_SHARE:
      return isSetLinkShare();
    case SYSTEM_NOTIFY:
      return isSetSystemNotify();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not a ConfChatContent is unequal; otherwise the typed overload below
    // decides.
    if (that == null)
      return false;
    if (that instanceof ConfChatContent)
      return this.equals((ConfChatContent)that);
    return false;
  }

  public boolean equals(ConfChatContent that) {
    if (that == null)
      return false;

    // Each field compares by presence first: present on one side only means unequal, and absent on
    // both means equal whatever is stored, so eventId values 3 and 7 with both bits clear still
    // match.
    boolean this_present_eventId = true && this.isSetEventId();
    boolean that_present_eventId = true && that.isSetEventId();
    if (this_present_eventId || that_present_eventId) {
      if (!(this_present_eventId && that_present_eventId))
        return false;
      if (this.eventId != that.eventId)
        return false;
    }

    boolean this_present_text = true && this.isSetText();
    boolean that_present_text = true && that.isSetText();
    if (this_present_text || that_present_text) {
      if (!(this_present_text && that_present_text))
        return false;
      // Nested values compare through that type's own equals; both references are known non-null
      // here because both sides passed their presence checks.
      if (!this.text.equals(that.text))
        return false;
    }

    boolean this_present_media = true && this.isSetMedia();
    boolean that_present_media = true && that.isSetMedia();
    if (this_present_media || that_present_media) {
      if (!(this_present_media && that_present_media))
        return false;
      if (!this.media.equals(that.media))
        return false;
    }

    boolean this_present_emoji = true && this.isSetEmoji();
    boolean that_present_emoji = true && that.isSetEmoji();
    if (this_present_emoji || that_present_emoji) {
      if (!(this_present_emoji && that_present_emoji))
        return false;
      if (!this.emoji.equals(that.emoji))
        return false;
    }

    boolean this_present_revocation = true && this.isSetRevocation();
    boolean that_present_revocation = true && that.isSetRevocation();
    if (this_present_revocation || that_present_revocation) {
      if (!(this_present_revocation && that_present_revocation))
        return false;
      if (!this.revocation.equals(that.revocation))
        return false;
    }

    boolean this_present_cloudFileContent = true && this.isSetCloudFileContent();
    boolean that_present_cloudFileContent = true && that.isSetCloudFileContent();
    if (this_present_cloudFileContent || that_present_cloudFileContent) {
      if (!(this_present_cloudFileContent && that_present_cloudFileContent))
        return false;
      if (!this.cloudFileContent.equals(that.cloudFileContent))
        return false;
    }

    boolean this_present_linkShare = true && this.isSetLinkShare();
    boolean that_present_linkShare = true && that.isSetLinkShare();
    if (this_present_linkShare || that_present_linkShare) {
      if (!(this_present_linkShare && that_present_linkShare))
        return false;
      if (!this.linkShare.equals(that.linkShare))
        return false;
    }

    boolean this_present_systemNotify = true && this.isSetSystemNotify();
    boolean that_present_systemNotify = true && that.isSetSystemNotify();
    if (this_present_systemNotify || that_present_systemNotify) {
      if (!(this_present_systemNotify && that_present_systemNotify))
        return false;
      if (!this.systemNotify.equals(that.systemNotify))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same data equals looks at: for each field in id order a presence flag, then the
    // value only if present, so objects that are equal under equals get equal hashes.
    List<Object> list = new ArrayList<Object>();

    boolean present_eventId = true && (isSetEventId());
    list.add(present_eventId);
    // The long is boxed to Long before it goes into the list, and List.hashCode combines the
    // element hashes in order.
    if (present_eventId)
      list.add(eventId);

    boolean present_text = true && (isSetText());
    list.add(present_text);
    if (present_text)
      list.add(text);

    boolean present_media = true && (isSetMedia());
    list.add(present_media);
    if (present_media)
      list.add(media);

    boolean present_emoji = true && (isSetEmoji());
    list.add(present_emoji);
    if (present_emoji)
      list.add(emoji);

    boolean present_revocation = true && (isSetRevocation());
    list.add(present_revocation);
    if (present_revocation)
      list.add(revocation);

    boolean present_cloudFileContent = true && (isSetCloudFileContent());
    list.add(present_cloudFileContent);
    if (present_cloudFileContent)
      list.add(cloudFileContent);

    boolean present_linkShare = true && (isSetLinkShare());
    list.add(present_linkShare);
    if (present_linkShare)
      list.add(linkShare);

    boolean present_systemNotify = true && (isSetSystemNotify());
    list.add(present_systemNotify);
    if (present_systemNotify)
      list.add(systemNotify);

    return list.hashCode();
  }

  @Override
  public int compareTo(ConfChatContent other) {
    // A subclass instance is ordered by class name first; for the same class, fields compare one
    // by one in id order and the first difference decides.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an absent field sorts before a present one; for
    // example, this without eventId against other with it gives a negative result.
    lastComparison = Boolean.valueOf(isSetEventId()).compareTo(other.isSetEventId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventId()) {
      // Compares the two longs numerically; this runs only when both are present, since the
      // presence comparison above already returned if they differed.
      lastComparison = TBaseHelper.compareTo(this.eventId, other.eventId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetText()).compareTo(other.isSetText());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetText()) {
      // Nested values are ordered by TBaseHelper.compareTo, which relies on those types being
      // comparable.
      lastComparison = TBaseHelper.compareTo(this.text, other.text);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetMedia()).compareTo(other.isSetMedia());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMedia()) {
      lastComparison = TBaseHelper.compareTo(this.media, other.media);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEmoji()).compareTo(other.isSetEmoji());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEmoji()) {
      lastComparison = TBaseHelper.compareTo(this.emoji, other.emoji);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRevocation()).compareTo(other.isSetRevocation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRevocation()) {
      lastComparison = TBaseHelper.compareTo(this.revocation, other.revocation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCloudFileContent()).compareTo(other.isSetCloudFileContent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCloudFileContent()) {
      lastComparison = TBaseHelper.compareTo(this.cloudFileContent, other.cloudFileContent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLinkShare()).compareTo(other.isSetLinkShare());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkShare()) {
      lastComparison = TBaseHelper.compareTo(this.linkShare, other.linkShare);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSystemNotify()).compareTo(other.isSetSystemNotify());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSystemNotify()) {
      lastComparison = TBaseHelper.compareTo(this.systemNotify, other.systemNotify);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero only when every field matched in presence and value, which agrees with equals.
    return 0;
  }

  /**
   * Returns null for an unknown id rather than throwing.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Fields missing from the input are left as they were, since neither scheme clears the object
    // first; call clear before reading into an instance that is being reused.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // The scheme chosen is the one the protocol reports, so the same object is encoded differently
    // by a tuple protocol than by a standard one.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only present fields, joined by ", ", with nested values through their own toString;
    // for example eventId 5 alone gives "ConfChatContent(eventId:5)", and an empty object gives
    // "ConfChatContent()".
    StringBuilder sb = new StringBuilder("ConfChatContent(");
    boolean first = true;

    if (isSetEventId()) {
      sb.append("eventId:");
      sb.append(this.eventId);
      first = false;
    }
    if (isSetText()) {
      if (!first) sb.append(", ");
      sb.append("text:");
      if (this.text == null) {
        sb.append("null");
      } else {
        sb.append(this.text);
      }
      first = false;
    }
    if (isSetMedia()) {
      if (!first) sb.append(", ");
      sb.append("media:");
      if (this.media == null) {
        sb.append("null");
      } else {
        sb.append(this.media);
      }
      first = false;
    }
    if (isSetEmoji()) {
      if (!first) sb.append(", ");
      sb.append("emoji:");
      if (this.emoji == null) {
        sb.append("null");
      } else {
        sb.append(this.emoji);
      }
      first = false;
    }
    if (isSetRevocation()) {
      if (!first) sb.append(", ");
      sb.append("revocation:");
      if (this.revocation == null) {
        sb.append("null");
      } else {
        sb.append(this.revocation);
      }
      first = false;
    }
    if (isSetCloudFileContent()) {
      if (!first) sb.append(", ");
      sb.append("cloudFileContent:");
      if (this.cloudFileContent == null) {
        sb.append("null");
      } else {
        sb.append(this.cloudFileContent);
      }
      first = false;
    }
    if (isSetLinkShare()) {
      if (!first) sb.append(", ");
      sb.append("linkShare:");
      if (this.linkShare == null) {
        sb.append("null");
      } else {
        sb.append(this.linkShare);
      }
      first = false;
    }
    if (isSetSystemNotify()) {
      if (!first) sb.append(", ");
      sb.append("systemNotify:");
      if (this.systemNotify == null) {
        sb.append("null");
      } else {
        sb.append(this.systemNotify);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so nothing is enforced here and it never throws; the standard scheme
   * still calls it after reading and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the object as compact-protocol bytes onto the object stream; a
   * TException is wrapped in IOException, which is what this hook may throw.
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
      // Must use the same protocol as writeObject, because the stream holds only the bytes that
      // write produced.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Builds a new scheme object on every call.
   */
  private static class ConfChatContentStandardSchemeFactory implements SchemeFactory {
    public ConfChatContentStandardScheme getScheme() {
      return new ConfChatContentStandardScheme();
    }
  }

  private static class ConfChatContentStandardScheme extends StandardScheme<ConfChatContent> {

    /**
     * Reads field headers until a STOP marker; a known id is taken only when its wire type
     * matches, and a mismatched type or unknown id is skipped with TProtocolUtil.skip, so extra
     * fields from the sender do not break parsing. If an id repeats, the later value replaces the
     * earlier one.
     */
    public void read(TProtocol iprot, ConfChatContent struct) throws TException {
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
            if (schemeField.type == TType.I64) {
              // For example, a header with id 1 and type I64 reads the long and sets bit 0; a
              // header with id 1 and type STRING is skipped and leaves eventId untouched.
              struct.eventId = iprot.readI64();
              struct.setEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TEXT
            if (schemeField.type == TType.STRUCT) {
              // A fresh nested object is created and filled from the stream, so any earlier text
              // value is replaced rather than merged.
              struct.text = new TextContent();
              struct.text.read(iprot);
              struct.setTextIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // MEDIA
            if (schemeField.type == TType.STRUCT) {
              struct.media = new MediaContent();
              struct.media.read(iprot);
              struct.setMediaIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // EMOJI
            if (schemeField.type == TType.STRUCT) {
              struct.emoji = new EmojiContent();
              struct.emoji.read(iprot);
              struct.setEmojiIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // REVOCATION
            if (schemeField.type == TType.STRUCT) {
              struct.revocation = new RevocationContent();
              struct.revocation.read(iprot);
              struct.setRevocationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // CLOUD_FILE_CONTENT
            if (schemeField.type == TType.STRUCT) {
              struct.cloudFileContent = new CloudFileContent();
              struct.cloudFileContent.read(iprot);
              struct.setCloudFileContentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // LINK_SHARE
            if (schemeField.type == TType.STRUCT) {
              struct.linkShare = new LinkShareContent();
              struct.linkShare.read(iprot);
              struct.setLinkShareIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // SYSTEM_NOTIFY
            if (schemeField.type == TType.STRUCT) {
              struct.systemNotify = new ConfSystemNotifyContent();
              struct.systemNotify.read(iprot);
              struct.setSystemNotifyIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are consumed by their wire type so the next header starts at the right
            // place in the stream.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field is closed before the next header is read, keeping the protocol's nesting in
        // step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    /**
     * Writes only present fields, in id order, each behind its own header; absent fields leave no
     * trace, which a reader sees as not set.
     */
    public void write(TProtocol oprot, ConfChatContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetEventId()) {
        oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
        oprot.writeI64(struct.eventId);
        oprot.writeFieldEnd();
      }
      if (struct.text != null) {
        if (struct.isSetText()) {
          oprot.writeFieldBegin(TEXT_FIELD_DESC);
          struct.text.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.media != null) {
        if (struct.isSetMedia()) {
          oprot.writeFieldBegin(MEDIA_FIELD_DESC);
          struct.media.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.emoji != null) {
        if (struct.isSetEmoji()) {
          oprot.writeFieldBegin(EMOJI_FIELD_DESC);
          struct.emoji.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.revocation != null) {
        if (struct.isSetRevocation()) {
          oprot.writeFieldBegin(REVOCATION_FIELD_DESC);
          struct.revocation.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.cloudFileContent != null) {
        if (struct.isSetCloudFileContent()) {
          oprot.writeFieldBegin(CLOUD_FILE_CONTENT_FIELD_DESC);
          struct.cloudFileContent.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.linkShare != null) {
        if (struct.isSetLinkShare()) {
          oprot.writeFieldBegin(LINK_SHARE_FIELD_DESC);
          struct.linkShare.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.systemNotify != null) {
        if (struct.isSetSystemNotify()) {
          oprot.writeFieldBegin(SYSTEM_NOTIFY_FIELD_DESC);
          struct.systemNotify.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reading loop in read above; without it the reader would
      // take the next bytes as another field header.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ConfChatContentTupleSchemeFactory implements SchemeFactory {
    public ConfChatContentTupleScheme getScheme() {
      return new ConfChatContentTupleScheme();
    }
  }

  private static class ConfChatContentTupleScheme extends TupleScheme<ConfChatContent> {

    @Override
    public void write(TProtocol prot, ConfChatContent struct) throws TException {
      // The cast needs a TTupleProtocol and throws ClassCastException otherwise; bit positions 0
      // to 7 stand for field ids 1 to 8.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetEventId()) {
        optionals.set(0);
      }
      if (struct.isSetText()) {
        optionals.set(1);
      }
      if (struct.isSetMedia()) {
        optionals.set(2);
      }
      if (struct.isSetEmoji()) {
        optionals.set(3);
      }
      if (struct.isSetRevocation()) {
        optionals.set(4);
      }
      if (struct.isSetCloudFileContent()) {
        optionals.set(5);
      }
      if (struct.isSetLinkShare()) {
        optionals.set(6);
      }
      if (struct.isSetSystemNotify()) {
        optionals.set(7);
      }
      // Writes the 8-bit presence set, then only the present values, with no ids or types; for
      // example with only eventId and media set, bits 0 and 2 go out, then the long, then the
      // media struct.
      oprot.writeBitSet(optionals, 8);
      if (struct.isSetEventId()) {
        oprot.writeI64(struct.eventId);
      }
      if (struct.isSetText()) {
        struct.text.write(oprot);
      }
      if (struct.isSetMedia()) {
        struct.media.write(oprot);
      }
      if (struct.isSetEmoji()) {
        struct.emoji.write(oprot);
      }
      if (struct.isSetRevocation()) {
        struct.revocation.write(oprot);
      }
      if (struct.isSetCloudFileContent()) {
        struct.cloudFileContent.write(oprot);
      }
      if (struct.isSetLinkShare()) {
        struct.linkShare.write(oprot);
      }
      if (struct.isSetSystemNotify()) {
        struct.systemNotify.write(oprot);
      }
    }

    @Override
    public void read(TProtocol prot, ConfChatContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 8-bit presence set and then the values in the same order the writer used;
      // since nothing on the wire names the fields, any change to order or bit positions must be
      // made in write and read together.
      BitSet incoming = iprot.readBitSet(8);
      if (incoming.get(0)) {
        // Bit 0 means a long follows; it is read and its presence bit set, matching what the
        // standard scheme does for id 1.
        struct.eventId = iprot.readI64();
        struct.setEventIdIsSet(true);
      }
      if (incoming.get(1)) {
        // A fresh nested object is filled from the tuple stream through its own read.
        struct.text = new TextContent();
        struct.text.read(iprot);
        struct.setTextIsSet(true);
      }
      if (incoming.get(2)) {
        struct.media = new MediaContent();
        struct.media.read(iprot);
        struct.setMediaIsSet(true);
      }
      if (incoming.get(3)) {
        struct.emoji = new EmojiContent();
        struct.emoji.read(iprot);
        struct.setEmojiIsSet(true);
      }
      if (incoming.get(4)) {
        struct.revocation = new RevocationContent();
        struct.revocation.read(iprot);
        struct.setRevocationIsSet(true);
      }
      if (incoming.get(5)) {
        struct.cloudFileContent = new CloudFileContent();
        struct.cloudFileContent.read(iprot);
        struct.setCloudFileContentIsSet(true);
      }
      if (incoming.get(6)) {
        struct.linkShare = new LinkShareContent();
        struct.linkShare.read(iprot);
        struct.setLinkShareIsSet(true);
      }
      if (incoming.get(7)) {
        struct.systemNotify = new ConfSystemNotifyContent();
        struct.systemNotify.read(iprot);
        struct.setSystemNotifyIsSet(true);
      }
    }
  }

}
