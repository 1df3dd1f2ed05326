/*
 * Holds a message header as an Apache Thrift struct with sixteen numbered fields: numeric values
 * such as seq, version, appid and timestamp; the JID structs from, to and toPrivate; and an
 * optional list of JIDs in groupAtUsers. Each primitive records whether it was assigned in the
 * shared __isset_bitfield, while JID and list fields count as set when non-null. Accessors,
 * equals, hashCode, compareTo, toString and both serializers all read that set state. read and
 * write choose a scheme from the static schemes map by the protocol's scheme class. The standard
 * scheme writes tagged fields and skips unknown ones; the tuple scheme writes a 16-bit presence
 * mask followed by bare values in field-id order. Java serialization goes through the compact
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

/**
 * Instances are mutable and use no synchronization, and every primitive setter does a
 * read-modify-write of one shared short, so an object used from several threads needs outside
 * locking.
 */
public class UcMessageHead implements TBase<UcMessageHead, UcMessageHead._Fields>, java.io.Serializable, Cloneable, Comparable<UcMessageHead> {
  /**
   * Passed to writeStructBegin by the standard writer; the field descriptors below pair each name
   * with its wire type and id for writeFieldBegin.
   */
  private static final TStruct STRUCT_DESC = new TStruct("UcMessageHead");

  /**
   * Each descriptor's id and TType must equal the case number and type check in
   * UcMessageHeadStandardScheme.read. A field written as one type but expected as another is
   * skipped on reading rather than stored.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.I32, (short)1);
  private static final TField SEQ_FIELD_DESC = new TField("seq", TType.I64, (short)2);
  private static final TField VERSION_FIELD_DESC = new TField("version", TType.I16, (short)3);
  private static final TField APPID_FIELD_DESC = new TField("appid", TType.I16, (short)4);
  private static final TField PROTOCOLTYPE_FIELD_DESC = new TField("protocoltype", TType.BYTE, (short)5);
  private static final TField PROTOCOLID_FIELD_DESC = new TField("protocolid", TType.I16, (short)6);
  private static final TField PRI_FIELD_DESC = new TField("pri", TType.BYTE, (short)7);
  private static final TField FROM_FIELD_DESC = new TField("from", TType.STRUCT, (short)8);
  private static final TField TO_FIELD_DESC = new TField("to", TType.STRUCT, (short)9);
  private static final TField CONVERSATION_FIELD_DESC = new TField("conversation", TType.I32, (short)10);
  private static final TField TIMESTAMP_FIELD_DESC = new TField("timestamp", TType.I64, (short)11);
  private static final TField LENGTH_FIELD_DESC = new TField("length", TType.I32, (short)12);
  private static final TField TO_PRIVATE_FIELD_DESC = new TField("toPrivate", TType.STRUCT, (short)13);
  private static final TField CONTROL_PRI_FIELD_DESC = new TField("controlPri", TType.BYTE, (short)14);
  private static final TField CHANNEL_PRI_FIELD_DESC = new TField("channelPri", TType.I16, (short)15);
  private static final TField GROUP_AT_USERS_FIELD_DESC = new TField("groupAtUsers", TType.LIST, (short)16);

  /**
   * Maps the scheme class a protocol reports to the factory for this struct's reader and writer;
   * read and write look it up on every call, and only these two scheme classes are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new UcMessageHeadStandardSchemeFactory());
    schemes.put(TupleScheme.class, new UcMessageHeadTupleSchemeFactory());
  }

  /**
   * The fields are public, so assigning one directly skips the set-state bookkeeping. For example,
   * head.id = 5 leaves isSetId false, and the standard writer then omits id entirely; setId stores
   * the value and sets the bit.
   */
  public int id; // optional
  /**
   * seq and the other primitives without an optional marker are always written by the standard
   * scheme, set or not, and equals and hashCode compare them by value alone.
   */
  public long seq;
  public short version;
  public short appid;
  public byte protocoltype;
  public short protocolid;
  public byte pri;
  /**
   * from, to and toPrivate have no isset bit: null means unset, so setFrom(null) has the same
   * effect as unsetFrom.
   */
  public JID from;
  public JID to;
  public int conversation; // optional
  public long timestamp;
  public int length;
  public JID toPrivate; // optional
  public byte controlPri; // optional
  public short channelPri; // optional
  /**
   * groupAtUsers is unset only when null; an empty list counts as set and is written as a
   * zero-length list.
   */
  public List<JID> groupAtUsers; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant pairs the wire id with the name used by findByName; these ids, the descriptor
     * ids above and the case numbers in the standard reader must stay in step.
     */
    ID((short)1, "id"),
    SEQ((short)2, "seq"),
    VERSION((short)3, "version"),
    APPID((short)4, "appid"),
    PROTOCOLTYPE((short)5, "protocoltype"),
    PROTOCOLID((short)6, "protocolid"),
    PRI((short)7, "pri"),
    FROM((short)8, "from"),
    TO((short)9, "to"),
    CONVERSATION((short)10, "conversation"),
    TIMESTAMP((short)11, "timestamp"),
    LENGTH((short)12, "length"),
    TO_PRIVATE((short)13, "toPrivate"),
    CONTROL_PRI((short)14, "controlPri"),
    CHANNEL_PRI((short)15, "channelPri"),
    GROUP_AT_USERS((short)16, "groupAtUsers");

    /**
     * Filled once by the static block from every constant's field name; lookups are exact and
     * case-sensitive, and an unknown name gives null.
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
      // Ids outside 1 to 16, including 0 and negative values, fall to the default case and return
      // null, and fieldForId passes that null straight through.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // SEQ
          return SEQ;
        case 3: // VERSION
          return VERSION;
        case 4: // APPID
          return APPID;
        case 5: // PROTOCOLTYPE
          return PROTOCOLTYPE;
        case 6: // PROTOCOLID
          return PROTOCOLID;
        case 7: // PRI
          return PRI;
        case 8: // FROM
          return FROM;
        case 9: // TO
          return TO;
        case 10: // CONVERSATION
          return CONVERSATION;
        case 11: // TIMESTAMP
          return TIMESTAMP;
        case 12: // LENGTH
          return LENGTH;
        case 13: // TO_PRIVATE
          return TO_PRIVATE;
        case 14: // CONTROL_PRI
          return CONTROL_PRI;
        case 15: // CHANNEL_PRI
          return CHANNEL_PRI;
        case 16: // GROUP_AT_USERS
          return GROUP_AT_USERS;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId for callers that treat an unknown id as an error; for example, 17
      // raises IllegalArgumentException with the message "Field 17 doesn't exist!".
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
  private static final int __ID_ISSET_ID = 0;
  /**
   * These are bit positions inside __isset_bitfield for the twelve primitive fields only, and they
   * are not the thrift ids: conversation, id 10, uses bit 7. A short leaves room for four more
   * bits.
   */
  private static final int __SEQ_ISSET_ID = 1;
  private static final int __VERSION_ISSET_ID = 2;
  private static final int __APPID_ISSET_ID = 3;
  private static final int __PROTOCOLTYPE_ISSET_ID = 4;
  private static final int __PROTOCOLID_ISSET_ID = 5;
  private static final int __PRI_ISSET_ID = 6;
  private static final int __CONVERSATION_ISSET_ID = 7;
  private static final int __TIMESTAMP_ISSET_ID = 8;
  private static final int __LENGTH_ISSET_ID = 9;
  private static final int __CONTROL_PRI_ISSET_ID = 10;
  private static final int __CHANNEL_PRI_ISSET_ID = 11;
  /**
   * Starts at 0, so a fresh object reports every primitive as unset. The ten-argument constructor
   * sets bits 1 to 6, 8 and 9 and leaves id, conversation, controlPri and channelPri (bits 0, 7,
   * 10 and 11) clear.
   */
  private short __isset_bitfield = 0;
  /**
   * Lists, in field-id order, the six fields whose metadata marks them OPTIONAL. It is a different
   * object from the local BitSet of the same name in the tuple writer.
   */
  private static final _Fields optionals[] = {_Fields.ID,_Fields.CONVERSATION,_Fields.TO_PRIVATE,_Fields.CONTROL_PRI,_Fields.CHANNEL_PRI,_Fields.GROUP_AT_USERS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // An EnumMap keeps the entries in _Fields order. The finished map is wrapped as unmodifiable
    // and registered with FieldMetaData under this class, so generic Thrift code can look up each
    // field's name, requirement and value type.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // The standard writer emits OPTIONAL fields only when set. DEFAULT primitives are written
    // every time, and DEFAULT structs whenever they are non-null.
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SEQ, new FieldMetaData("seq", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.VERSION, new FieldMetaData("version", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I16)));
    tmpMap.put(_Fields.APPID, new FieldMetaData("appid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I16)));
    tmpMap.put(_Fields.PROTOCOLTYPE, new FieldMetaData("protocoltype", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.PROTOCOLID, new FieldMetaData("protocolid", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I16)));
    tmpMap.put(_Fields.PRI, new FieldMetaData("pri", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.FROM, new FieldMetaData("from", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, JID.class)));
    tmpMap.put(_Fields.TO, new FieldMetaData("to", TFieldRequirementType.DEFAULT, 
        new StructMetaData(TType.STRUCT, JID.class)));
    tmpMap.put(_Fields.CONVERSATION, new FieldMetaData("conversation", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.TIMESTAMP, new FieldMetaData("timestamp", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.LENGTH, new FieldMetaData("length", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.TO_PRIVATE, new FieldMetaData("toPrivate", TFieldRequirementType.OPTIONAL, 
        new StructMetaData(TType.STRUCT, JID.class)));
    tmpMap.put(_Fields.CONTROL_PRI, new FieldMetaData("controlPri", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.CHANNEL_PRI, new FieldMetaData("channelPri", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I16)));
    tmpMap.put(_Fields.GROUP_AT_USERS, new FieldMetaData("groupAtUsers", TFieldRequirementType.OPTIONAL, 
        new ListMetaData(TType.LIST, 
            new StructMetaData(TType.STRUCT, JID.class))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(UcMessageHead.class, metaDataMap);
  }

  /**
   * Leaves every primitive at 0 with its bit clear and every reference null, so nothing reads as
   * set.
   */
  public UcMessageHead() {
  }

  public UcMessageHead(
    long seq,
    short version,
    short appid,
    byte protocoltype,
    short protocolid,
    byte pri,
    JID from,
    JID to,
    long timestamp,
    int length
  )
  {
    // this() runs first. Each primitive is then assigned together with its isset bit; from and to
    // need no bit because non-null already means set, so passing null for either leaves it unset.
    this();
    this.seq = seq;
    setSeqIsSet(true);
    this.version = version;
    setVersionIsSet(true);
    this.appid = appid;
    setAppidIsSet(true);
    this.protocoltype = protocoltype;
    setProtocoltypeIsSet(true);
    this.protocolid = protocolid;
    setProtocolidIsSet(true);
    this.pri = pri;
    setPriIsSet(true);
    this.from = from;
    this.to = to;
    this.timestamp = timestamp;
    setTimestampIsSet(true);
    this.length = length;
    setLengthIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public UcMessageHead(UcMessageHead other) {
    // Copying the whole bitfield carries every primitive's set state in one step, so the copy's
    // isSet answers match the source's, including for bits cleared while a value was still stored.
    __isset_bitfield = other.__isset_bitfield;
    this.id = other.id;
    this.seq = other.seq;
    this.version = other.version;
    this.appid = other.appid;
    this.protocoltype = other.protocoltype;
    this.protocolid = other.protocolid;
    this.pri = other.pri;
    // Each non-null JID goes through new JID(...) instead of sharing the source's reference; a
    // null reference stays null in the copy.
    if (other.isSetFrom()) {
      this.from = new JID(other.from);
    }
    if (other.isSetTo()) {
      this.to = new JID(other.to);
    }
    this.conversation = other.conversation;
    this.timestamp = other.timestamp;
    this.length = other.length;
    if (other.isSetToPrivate()) {
      this.toPrivate = new JID(other.toPrivate);
    }
    this.controlPri = other.controlPri;
    this.channelPri = other.channelPri;
    if (other.isSetGroupAtUsers()) {
      // Builds a new list sized to the source and copies each element through new JID(...), so
      // adding or removing elements on one object's list does not change the other's.
      List<JID> __this__groupAtUsers = new ArrayList<JID>(other.groupAtUsers.size());
      for (JID other_element : other.groupAtUsers) {
        __this__groupAtUsers.add(new JID(other_element));
      }
      this.groupAtUsers = __this__groupAtUsers;
    }
  }

  /**
   * Same result as the copy constructor, reachable through the TBase interface with the concrete
   * return type.
   */
  public UcMessageHead deepCopy() {
    return new UcMessageHead(this);
  }

  @Override
  public void clear() {
    // Zeroes every primitive, clears its bit and nulls every reference, which restores the
    // no-argument constructor's state. A struct reused for read should be cleared first, because
    // both readers only overwrite fields that are present in the input.
    setIdIsSet(false);
    this.id = 0;
    setSeqIsSet(false);
    this.seq = 0;
    setVersionIsSet(false);
    this.version = 0;
    setAppidIsSet(false);
    this.appid = 0;
    setProtocoltypeIsSet(false);
    this.protocoltype = 0;
    setProtocolidIsSet(false);
    this.protocolid = 0;
    setPriIsSet(false);
    this.pri = 0;
    this.from = null;
    this.to = null;
    setConversationIsSet(false);
    this.conversation = 0;
    setTimestampIsSet(false);
    this.timestamp = 0;
    setLengthIsSet(false);
    this.length = 0;
    this.toPrivate = null;
    setControlPriIsSet(false);
    this.controlPri = 0;
    setChannelPriIsSet(false);
    this.channelPri = 0;
    this.groupAtUsers = null;
  }

  /**
   * Returns 0 when id was never set, which cannot be told apart from an explicit 0 without
   * isSetId.
   */
  public int getId() {
    return this.id;
  }

  /**
   * Returns this so setters can be chained, for example new UcMessageHead().setId(1).setSeq(2).
   */
  public UcMessageHead setId(int id) {
    this.id = id;
    setIdIsSet(true);
    return this;
  }

  /**
   * Clears only the bit; the stored number stays, so getId still returns it and the copy
   * constructor still copies it.
   */
  public void unsetId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ID_ISSET_ID);
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return EncodingUtils.testBit(__isset_bitfield, __ID_ISSET_ID);
  }

  public void setIdIsSet(boolean value) {
    // EncodingUtils.setBit returns a new short that is assigned back, a read-modify-write of the
    // field that all twelve primitives share.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ID_ISSET_ID, value);
  }

  public long getSeq() {
    return this.seq;
  }

  public UcMessageHead setSeq(long seq) {
    this.seq = seq;
    setSeqIsSet(true);
    return this;
  }

  /**
   * Unsetting seq changes isSetSeq, compareTo and the tuple writer, which then omits it. The
   * standard writer, equals, hashCode and toString keep using the stored value.
   */
  public void unsetSeq() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SEQ_ISSET_ID);
  }

  /** Returns true if field seq is set (has been assigned a value) and false otherwise */
  public boolean isSetSeq() {
    return EncodingUtils.testBit(__isset_bitfield, __SEQ_ISSET_ID);
  }

  public void setSeqIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SEQ_ISSET_ID, value);
  }

  public short getVersion() {
    return this.version;
  }

  public UcMessageHead setVersion(short version) {
    this.version = version;
    setVersionIsSet(true);
    return this;
  }

  public void unsetVersion() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VERSION_ISSET_ID);
  }

  /** Returns true if field version is set (has been assigned a value) and false otherwise */
  public boolean isSetVersion() {
    return EncodingUtils.testBit(__isset_bitfield, __VERSION_ISSET_ID);
  }

  public void setVersionIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VERSION_ISSET_ID, value);
  }

  public short getAppid() {
    return this.appid;
  }

  public UcMessageHead setAppid(short appid) {
    this.appid = appid;
    setAppidIsSet(true);
    return this;
  }

  public void unsetAppid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __APPID_ISSET_ID);
  }

  /** Returns true if field appid is set (has been assigned a value) and false otherwise */
  public boolean isSetAppid() {
    return EncodingUtils.testBit(__isset_bitfield, __APPID_ISSET_ID);
  }

  public void setAppidIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __APPID_ISSET_ID, value);
  }

  public byte getProtocoltype() {
    return this.protocoltype;
  }

  public UcMessageHead setProtocoltype(byte protocoltype) {
    this.protocoltype = protocoltype;
    setProtocoltypeIsSet(true);
    return this;
  }

  public void unsetProtocoltype() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PROTOCOLTYPE_ISSET_ID);
  }

  /** Returns true if field protocoltype is set (has been assigned a value) and false otherwise */
  public boolean isSetProtocoltype() {
    return EncodingUtils.testBit(__isset_bitfield, __PROTOCOLTYPE_ISSET_ID);
  }

  public void setProtocoltypeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PROTOCOLTYPE_ISSET_ID, value);
  }

  public short getProtocolid() {
    return this.protocolid;
  }

  public UcMessageHead setProtocolid(short protocolid) {
    this.protocolid = protocolid;
    setProtocolidIsSet(true);
    return this;
  }

  public void unsetProtocolid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PROTOCOLID_ISSET_ID);
  }

  /** Returns true if field protocolid is set (has been assigned a value) and false otherwise */
  public boolean isSetProtocolid() {
    return EncodingUtils.testBit(__isset_bitfield, __PROTOCOLID_ISSET_ID);
  }

  public void setProtocolidIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PROTOCOLID_ISSET_ID, value);
  }

  public byte getPri() {
    return this.pri;
  }

  public UcMessageHead setPri(byte pri) {
    this.pri = pri;
    setPriIsSet(true);
    return this;
  }

  public void unsetPri() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PRI_ISSET_ID);
  }

  /** Returns true if field pri is set (has been assigned a value) and false otherwise */
  public boolean isSetPri() {
    return EncodingUtils.testBit(__isset_bitfield, __PRI_ISSET_ID);
  }

  public void setPriIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PRI_ISSET_ID, value);
  }

  public JID getFrom() {
    return this.from;
  }

  /**
   * Stores the reference itself; because set-ness is tested as from != null, passing null makes
   * from unset.
   */
  public UcMessageHead setFrom(JID from) {
    this.from = from;
    return this;
  }

  public void unsetFrom() {
    this.from = null;
  }

  /** Returns true if field from is set (has been assigned a value) and false otherwise */
  public boolean isSetFrom() {
    return this.from != null;
  }

  /**
   * Only false has an effect. Passing true cannot mark a null from as set, so the readers' calls
   * with true after assigning a new JID change nothing.
   */
  public void setFromIsSet(boolean value) {
    if (!value) {
      this.from = null;
    }
  }

  public JID getTo() {
    return this.to;
  }

  public UcMessageHead setTo(JID to) {
    this.to = to;
    return this;
  }

  public void unsetTo() {
    this.to = null;
  }

  /** Returns true if field to is set (has been assigned a value) and false otherwise */
  public boolean isSetTo() {
    return this.to != null;
  }

  /**
   * Like setFromIsSet, true is ignored and false nulls the field.
   */
  public void setToIsSet(boolean value) {
    if (!value) {
      this.to = null;
    }
  }

  public int getConversation() {
    return this.conversation;
  }

  public UcMessageHead setConversation(int conversation) {
    this.conversation = conversation;
    setConversationIsSet(true);
    return this;
  }

  public void unsetConversation() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONVERSATION_ISSET_ID);
  }

  /** Returns true if field conversation is set (has been assigned a value) and false otherwise */
  public boolean isSetConversation() {
    return EncodingUtils.testBit(__isset_bitfield, __CONVERSATION_ISSET_ID);
  }

  public void setConversationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONVERSATION_ISSET_ID, value);
  }

  public long getTimestamp() {
    return this.timestamp;
  }

  public UcMessageHead setTimestamp(long timestamp) {
    this.timestamp = timestamp;
    setTimestampIsSet(true);
    return this;
  }

  public void unsetTimestamp() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TIMESTAMP_ISSET_ID);
  }

  /** Returns true if field timestamp is set (has been assigned a value) and false otherwise */
  public boolean isSetTimestamp() {
    return EncodingUtils.testBit(__isset_bitfield, __TIMESTAMP_ISSET_ID);
  }

  public void setTimestampIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TIMESTAMP_ISSET_ID, value);
  }

  public int getLength() {
    return this.length;
  }

  public UcMessageHead setLength(int length) {
    this.length = length;
    setLengthIsSet(true);
    return this;
  }

  public void unsetLength() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LENGTH_ISSET_ID);
  }

  /** Returns true if field length is set (has been assigned a value) and false otherwise */
  public boolean isSetLength() {
    return EncodingUtils.testBit(__isset_bitfield, __LENGTH_ISSET_ID);
  }

  public void setLengthIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LENGTH_ISSET_ID, value);
  }

  public JID getToPrivate() {
    return this.toPrivate;
  }

  /**
   * Stores the given reference; null unsets toPrivate, and the standard writer then leaves the
   * field out.
   */
  public UcMessageHead setToPrivate(JID toPrivate) {
    this.toPrivate = toPrivate;
    return this;
  }

  public void unsetToPrivate() {
    this.toPrivate = null;
  }

  /** Returns true if field toPrivate is set (has been assigned a value) and false otherwise */
  public boolean isSetToPrivate() {
    return this.toPrivate != null;
  }

  public void setToPrivateIsSet(boolean value) {
    if (!value) {
      this.toPrivate = null;
    }
  }

  public byte getControlPri() {
    return this.controlPri;
  }

  public UcMessageHead setControlPri(byte controlPri) {
    this.controlPri = controlPri;
    setControlPriIsSet(true);
    return this;
  }

  public void unsetControlPri() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONTROL_PRI_ISSET_ID);
  }

  /** Returns true if field controlPri is set (has been assigned a value) and false otherwise */
  public boolean isSetControlPri() {
    return EncodingUtils.testBit(__isset_bitfield, __CONTROL_PRI_ISSET_ID);
  }

  public void setControlPriIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONTROL_PRI_ISSET_ID, value);
  }

  public short getChannelPri() {
    return this.channelPri;
  }

  public UcMessageHead setChannelPri(short channelPri) {
    this.channelPri = channelPri;
    setChannelPriIsSet(true);
    return this;
  }

  public void unsetChannelPri() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CHANNEL_PRI_ISSET_ID);
  }

  /** Returns true if field channelPri is set (has been assigned a value) and false otherwise */
  public boolean isSetChannelPri() {
    return EncodingUtils.testBit(__isset_bitfield, __CHANNEL_PRI_ISSET_ID);
  }

  public void setChannelPriIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CHANNEL_PRI_ISSET_ID, value);
  }

  /**
   * A null list and an empty list both give 0; isSetGroupAtUsers tells them apart.
   */
  public int getGroupAtUsersSize() {
    return (this.groupAtUsers == null) ? 0 : this.groupAtUsers.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is unset, so callers must check before
   * looping.
   */
  public java.util.Iterator<JID> getGroupAtUsersIterator() {
    return (this.groupAtUsers == null) ? null : this.groupAtUsers.iterator();
  }

  /**
   * Creates the list on first use, which also makes groupAtUsers count as set; elem is appended as
   * given, even if null.
   */
  public void addToGroupAtUsers(JID elem) {
    if (this.groupAtUsers == null) {
      this.groupAtUsers = new ArrayList<JID>();
    }
    this.groupAtUsers.add(elem);
  }

  /**
   * Returns the live list, so changes made through it change this object and everything that reads
   * it afterwards.
   */
  public List<JID> getGroupAtUsers() {
    return this.groupAtUsers;
  }

  /**
   * Keeps the caller's list reference, so later changes to that list show up here; null unsets the
   * field.
   */
  public UcMessageHead setGroupAtUsers(List<JID> groupAtUsers) {
    this.groupAtUsers = groupAtUsers;
    return this;
  }

  public void unsetGroupAtUsers() {
    this.groupAtUsers = null;
  }

  /** Returns true if field groupAtUsers is set (has been assigned a value) and false otherwise */
  public boolean isSetGroupAtUsers() {
    return this.groupAtUsers != null;
  }

  public void setGroupAtUsersIsSet(boolean value) {
    if (!value) {
      this.groupAtUsers = null;
    }
  }

  /**
   * Generic setter keyed by _Fields. A null value routes to the matching unset method; any other
   * value is cast to the field's boxed type, so for example an Integer passed for SEQ throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        setId((Integer)value);
      }
      break;

    case SEQ:
      if (value == null) {
        unsetSeq();
      } else {
        setSeq((Long)value);
      }
      break;

    case VERSION:
      if (value == null) {
        unsetVersion();
      } else {
        setVersion((Short)value);
      }
      break;

    case APPID:
      if (value == null) {
        unsetAppid();
      } else {
        setAppid((Short)value);
      }
      break;

    case PROTOCOLTYPE:
      if (value == null) {
        unsetProtocoltype();
      } else {
        setProtocoltype((Byte)value);
      }
      break;

    case PROTOCOLID:
      if (value == null) {
        unsetProtocolid();
      } else {
        setProtocolid((Short)value);
      }
      break;

    case PRI:
      if (value == null) {
        unsetPri();
      } else {
        setPri((Byte)value);
      }
      break;

    case FROM:
      if (value == null) {
        unsetFrom();
      } else {
        setFrom((JID)value);
      }
      break;

    case TO:
      if (value == null) {
        unsetTo();
      } else {
        setTo((JID)value);
      }
      break;

    case CONVERSATION:
      if (value == null) {
        unsetConversation();
      } else {
        setConversation((Integer)value);
      }
      break;

    case TIMESTAMP:
      if (value == null) {
        unsetTimestamp();
      } else {
        setTimestamp((Long)value);
      }
      break;

    case LENGTH:
      if (value == null) {
        unsetLength();
      } else {
        setLength((Integer)value);
      }
      break;

    case TO_PRIVATE:
      if (value == null) {
        unsetToPrivate();
      } else {
        setToPrivate((JID)value);
      }
      break;

    case CONTROL_PRI:
      if (value == null) {
        unsetControlPri();
      } else {
        setControlPri((Byte)value);
      }
      break;

    case CHANNEL_PRI:
      if (value == null) {
        unsetChannelPri();
      } else {
        setChannelPri((Short)value);
      }
      break;

    case GROUP_AT_USERS:
      if (value == null) {
        unsetGroupAtUsers();
      } else {
        setGroupAtUsers((List<JID>)value);
      }
      break;

    }
  }

  /**
   * Boxes primitives and returns the stored value whether or not its bit is set, so an unset id
   * comes back as Integer 0. References are returned as they are and may be null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return Integer.valueOf(getId());

    case SEQ:
      return Long.valueOf(getSeq());

    case VERSION:
      return Short.valueOf(getVersion());

    case APPID:
      return Short.valueOf(getAppid());

    case PROTOCOLTYPE:
      return Byte.valueOf(getProtocoltype());

    case PROTOCOLID:
      return Short.valueOf(getProtocolid());

    case PRI:
      return Byte.valueOf(getPri());

    case FROM:
      return getFrom();

    case TO:
      return getTo();

    case CONVERSATION:
      return Integer.valueOf(getConversation());

    case TIMESTAMP:
      return Long.valueOf(getTimestamp());

    case LENGTH:
      return Integer.valueOf(getLength());

    case TO_PRIVATE:
      return getToPrivate();

    case CONTROL_PRI:
      return Byte.valueOf(getControlPri());

    case CHANNEL_PRI:
      return Short.valueOf(getChannelPri());

    case GROUP_AT_USERS:
      return getGroupAtUsers();

    }
    // Reached only if a _Fields constant has no case above; every current constant returns
    // earlier.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected here explicitly. getFieldValue and setFieldValue switch on field directly,
    // so for null they fail with NullPointerException instead.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case SEQ:
      return isSetSeq();
    case VERSION:
      return isSetVersion();
    case APPID:
      return isSetAppid();
    case PROTOCOLTYPE:
      return isSetProtocoltype();
    case PROTOCOLID:
      return isSetProtocolid();
    case PRI:
      return isSetPri();
    case FROM:
      return isSetFrom();
    case TO:
      return isSetTo();
    case CONVERSATION:
      return isSetConversation();
    case TIMESTAMP:
      return isSetTimestamp();
    case LENGTH:
      return isSetLength();
    case TO_PRIVATE:
      return isSetToPrivate();
    case CONTROL_PRI:
      return isSetControlPri();
    case CHANNEL_PRI:
      return isSetChannelPri();
    case GROUP_AT_USERS:
      return isSetGroupAtUsers();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Anything that is not a UcMessageHead, including null, is unequal; otherwise the typed
    // overload decides.
    if (that == null)
      return false;
    if (that instanceof UcMessageHead)
      return this.equals((UcMessageHead)that);
    return false;
  }

  public boolean equals(UcMessageHead that) {
    if (that == null)
      return false;

    // For each field, both sides must first agree on presence and then on value. Optional
    // primitives use their bits and references use non-null, but the flags for non-optional
    // primitives are fixed to true, so their bits are ignored: a head whose seq was never set
    // equals one whose seq was set to 0.
    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (this.id != that.id)
        return false;
    }

    boolean this_present_seq = true;
    boolean that_present_seq = true;
    if (this_present_seq || that_present_seq) {
      if (!(this_present_seq && that_present_seq))
        return false;
      if (this.seq != that.seq)
        return false;
    }

    boolean this_present_version = true;
    boolean that_present_version = true;
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (this.version != that.version)
        return false;
    }

    boolean this_present_appid = true;
    boolean that_present_appid = true;
    if (this_present_appid || that_present_appid) {
      if (!(this_present_appid && that_present_appid))
        return false;
      if (this.appid != that.appid)
        return false;
    }

    boolean this_present_protocoltype = true;
    boolean that_present_protocoltype = true;
    if (this_present_protocoltype || that_present_protocoltype) {
      if (!(this_present_protocoltype && that_present_protocoltype))
        return false;
      if (this.protocoltype != that.protocoltype)
        return false;
    }

    boolean this_present_protocolid = true;
    boolean that_present_protocolid = true;
    if (this_present_protocolid || that_present_protocolid) {
      if (!(this_present_protocolid && that_present_protocolid))
        return false;
      if (this.protocolid != that.protocolid)
        return false;
    }

    boolean this_present_pri = true;
    boolean that_present_pri = true;
    if (this_present_pri || that_present_pri) {
      if (!(this_present_pri && that_present_pri))
        return false;
      if (this.pri != that.pri)
        return false;
    }

    boolean this_present_from = true && this.isSetFrom();
    boolean that_present_from = true && that.isSetFrom();
    if (this_present_from || that_present_from) {
      if (!(this_present_from && that_present_from))
        return false;
      // The JIDs are compared with their own equals; the left operand is non-null here because
      // both presence flags were true.
      if (!this.from.equals(that.from))
        return false;
    }

    boolean this_present_to = true && this.isSetTo();
    boolean that_present_to = true && that.isSetTo();
    if (this_present_to || that_present_to) {
      if (!(this_present_to && that_present_to))
        return false;
      if (!this.to.equals(that.to))
        return false;
    }

    boolean this_present_conversation = true && this.isSetConversation();
    boolean that_present_conversation = true && that.isSetConversation();
    if (this_present_conversation || that_present_conversation) {
      if (!(this_present_conversation && that_present_conversation))
        return false;
      if (this.conversation != that.conversation)
        return false;
    }

    boolean this_present_timestamp = true;
    boolean that_present_timestamp = true;
    if (this_present_timestamp || that_present_timestamp) {
      if (!(this_present_timestamp && that_present_timestamp))
        return false;
      if (this.timestamp != that.timestamp)
        return false;
    }

    boolean this_present_length = true;
    boolean that_present_length = true;
    if (this_present_length || that_present_length) {
      if (!(this_present_length && that_present_length))
        return false;
      if (this.length != that.length)
        return false;
    }

    boolean this_present_toPrivate = true && this.isSetToPrivate();
    boolean that_present_toPrivate = true && that.isSetToPrivate();
    if (this_present_toPrivate || that_present_toPrivate) {
      if (!(this_present_toPrivate && that_present_toPrivate))
        return false;
      if (!this.toPrivate.equals(that.toPrivate))
        return false;
    }

    boolean this_present_controlPri = true && this.isSetControlPri();
    boolean that_present_controlPri = true && that.isSetControlPri();
    if (this_present_controlPri || that_present_controlPri) {
      if (!(this_present_controlPri && that_present_controlPri))
        return false;
      if (this.controlPri != that.controlPri)
        return false;
    }

    boolean this_present_channelPri = true && this.isSetChannelPri();
    boolean that_present_channelPri = true && that.isSetChannelPri();
    if (this_present_channelPri || that_present_channelPri) {
      if (!(this_present_channelPri && that_present_channelPri))
        return false;
      if (this.channelPri != that.channelPri)
        return false;
    }

    boolean this_present_groupAtUsers = true && this.isSetGroupAtUsers();
    boolean that_present_groupAtUsers = true && that.isSetGroupAtUsers();
    if (this_present_groupAtUsers || that_present_groupAtUsers) {
      if (!(this_present_groupAtUsers && that_present_groupAtUsers))
        return false;
      // List.equals compares elements pairwise in order, so the same users in a different order
      // are unequal.
      if (!this.groupAtUsers.equals(that.groupAtUsers))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each field contributes a presence flag and, when present, its boxed value,
    // and non-optional primitives always count as present. Objects that equals treats as equal
    // therefore build equal lists and get the same List.hashCode.
    List<Object> list = new ArrayList<Object>();

    boolean present_id = true && (isSetId());
    list.add(present_id);
    if (present_id)
      list.add(id);

    boolean present_seq = true;
    list.add(present_seq);
    if (present_seq)
      list.add(seq);

    boolean present_version = true;
    list.add(present_version);
    if (present_version)
      list.add(version);

    boolean present_appid = true;
    list.add(present_appid);
    if (present_appid)
      list.add(appid);

    boolean present_protocoltype = true;
    list.add(present_protocoltype);
    if (present_protocoltype)
      list.add(protocoltype);

    boolean present_protocolid = true;
    list.add(present_protocolid);
    if (present_protocolid)
      list.add(protocolid);

    boolean present_pri = true;
    list.add(present_pri);
    if (present_pri)
      list.add(pri);

    boolean present_from = true && (isSetFrom());
    list.add(present_from);
    // Reference fields are added as objects, so their own hashCode feeds into the result.
    if (present_from)
      list.add(from);

    boolean present_to = true && (isSetTo());
    list.add(present_to);
    if (present_to)
      list.add(to);

    boolean present_conversation = true && (isSetConversation());
    list.add(present_conversation);
    if (present_conversation)
      list.add(conversation);

    boolean present_timestamp = true;
    list.add(present_timestamp);
    if (present_timestamp)
      list.add(timestamp);

    boolean present_length = true;
    list.add(present_length);
    if (present_length)
      list.add(length);

    boolean present_toPrivate = true && (isSetToPrivate());
    list.add(present_toPrivate);
    if (present_toPrivate)
      list.add(toPrivate);

    boolean present_controlPri = true && (isSetControlPri());
    list.add(present_controlPri);
    if (present_controlPri)
      list.add(controlPri);

    boolean present_channelPri = true && (isSetChannelPri());
    list.add(present_channelPri);
    if (present_channelPri)
      list.add(channelPri);

    boolean present_groupAtUsers = true && (isSetGroupAtUsers());
    list.add(present_groupAtUsers);
    if (present_groupAtUsers)
      list.add(groupAtUsers);

    return list.hashCode();
  }

  @Override
  public int compareTo(UcMessageHead other) {
    // The class can only differ for a subclass; in that case the fully qualified class names
    // decide the order.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order, first by whether each is set and then by value, and the
    // first difference is returned. Boolean.compareTo puts false before true, so if this lacks id
    // and other has it, the result is -1 without looking further. Unlike equals, this also
    // consults the bits of seq and the other non-optional primitives.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      // This point is reached only when both sides have id set, so the two stored values are
      // compared numerically.
      lastComparison = TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSeq()).compareTo(other.isSetSeq());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSeq()) {
      lastComparison = TBaseHelper.compareTo(this.seq, other.seq);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetVersion()).compareTo(other.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, other.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetAppid()).compareTo(other.isSetAppid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetAppid()) {
      lastComparison = TBaseHelper.compareTo(this.appid, other.appid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProtocoltype()).compareTo(other.isSetProtocoltype());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProtocoltype()) {
      lastComparison = TBaseHelper.compareTo(this.protocoltype, other.protocoltype);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetProtocolid()).compareTo(other.isSetProtocolid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetProtocolid()) {
      lastComparison = TBaseHelper.compareTo(this.protocolid, other.protocolid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPri()).compareTo(other.isSetPri());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPri()) {
      lastComparison = TBaseHelper.compareTo(this.pri, other.pri);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFrom()).compareTo(other.isSetFrom());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFrom()) {
      lastComparison = TBaseHelper.compareTo(this.from, other.from);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTo()).compareTo(other.isSetTo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTo()) {
      lastComparison = TBaseHelper.compareTo(this.to, other.to);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetConversation()).compareTo(other.isSetConversation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConversation()) {
      lastComparison = TBaseHelper.compareTo(this.conversation, other.conversation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTimestamp()).compareTo(other.isSetTimestamp());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTimestamp()) {
      lastComparison = TBaseHelper.compareTo(this.timestamp, other.timestamp);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLength()).compareTo(other.isSetLength());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLength()) {
      lastComparison = TBaseHelper.compareTo(this.length, other.length);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetToPrivate()).compareTo(other.isSetToPrivate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetToPrivate()) {
      lastComparison = TBaseHelper.compareTo(this.toPrivate, other.toPrivate);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetControlPri()).compareTo(other.isSetControlPri());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetControlPri()) {
      lastComparison = TBaseHelper.compareTo(this.controlPri, other.controlPri);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetChannelPri()).compareTo(other.isSetChannelPri());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChannelPri()) {
      lastComparison = TBaseHelper.compareTo(this.channelPri, other.channelPri);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetGroupAtUsers()).compareTo(other.isSetGroupAtUsers());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroupAtUsers()) {
      lastComparison = TBaseHelper.compareTo(this.groupAtUsers, other.groupAtUsers);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for an id this struct does not define, through _Fields.findByThriftId.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol's scheme class selects the standard or tuple reader. Any other class finds no
    // factory, and the chained call then throws NullPointerException. Data must be read with the
    // same kind of protocol that wrote it, because the two formats differ.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    // Uses the same lookup as read, so the scheme is fixed by the protocol object passed in.
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("UcMessageHead(");
    // Non-optional fields are always printed, even when unset, while id, conversation, toPrivate,
    // controlPri, channelPri and groupAtUsers appear only when set. first tracks whether a
    // separator is due, so a head without id starts "UcMessageHead(seq:" with no leading comma.
    boolean first = true;

    if (isSetId()) {
      sb.append("id:");
      sb.append(this.id);
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("seq:");
    sb.append(this.seq);
    first = false;
    if (!first) sb.append(", ");
    sb.append("version:");
    sb.append(this.version);
    first = false;
    if (!first) sb.append(", ");
    sb.append("appid:");
    sb.append(this.appid);
    first = false;
    if (!first) sb.append(", ");
    sb.append("protocoltype:");
    sb.append(this.protocoltype);
    first = false;
    if (!first) sb.append(", ");
    sb.append("protocolid:");
    sb.append(this.protocolid);
    first = false;
    if (!first) sb.append(", ");
    sb.append("pri:");
    sb.append(this.pri);
    first = false;
    if (!first) sb.append(", ");
    sb.append("from:");
    // from and to are printed even when null, as the text null, and otherwise through JID's own
    // toString.
    if (this.from == null) {
      sb.append("null");
    } else {
      sb.append(this.from);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("to:");
    if (this.to == null) {
      sb.append("null");
    } else {
      sb.append(this.to);
    }
    first = false;
    if (isSetConversation()) {
      if (!first) sb.append(", ");
      sb.append("conversation:");
      sb.append(this.conversation);
      first = false;
    }
    if (!first) sb.append(", ");
    sb.append("timestamp:");
    sb.append(this.timestamp);
    first = false;
    if (!first) sb.append(", ");
    sb.append("length:");
    sb.append(this.length);
    first = false;
    if (isSetToPrivate()) {
      if (!first) sb.append(", ");
      sb.append("toPrivate:");
      if (this.toPrivate == null) {
        sb.append("null");
      } else {
        sb.append(this.toPrivate);
      }
      first = false;
    }
    if (isSetControlPri()) {
      if (!first) sb.append(", ");
      sb.append("controlPri:");
      sb.append(this.controlPri);
      first = false;
    }
    if (isSetChannelPri()) {
      if (!first) sb.append(", ");
      sb.append("channelPri:");
      sb.append(this.channelPri);
      first = false;
    }
    if (isSetGroupAtUsers()) {
      if (!first) sb.append(", ");
      sb.append("groupAtUsers:");
      if (this.groupAtUsers == null) {
        sb.append("null");
      } else {
        sb.append(this.groupAtUsers);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field of this struct is required, so the only checks are delegated to from and to when they
   * are non-null. A TException from either reaches the caller unchanged.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
    if (from != null) {
      from.validate();
    }
    if (to != null) {
      to.validate();
    }
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization stores the struct in Thrift compact form over the object stream instead
      // of default field serialization. A TException is wrapped in IOException, the only checked
      // type writeObject may throw.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Must use the same protocol as writeObject, since the bytes carry no marker of which one
      // wrote them. The compact protocol goes through the standard scheme, so fields absent from
      // the stream stay at the zero or null left by deserialization.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class UcMessageHeadStandardSchemeFactory implements SchemeFactory {
    /**
     * Builds a new scheme object on each call; the scheme class declares no fields, so instances
     * are interchangeable.
     */
    public UcMessageHeadStandardScheme getScheme() {
      return new UcMessageHeadStandardScheme();
    }
  }

  private static class UcMessageHeadStandardScheme extends StandardScheme<UcMessageHead> {

    /**
     * Reads tagged fields until the STOP marker, in whatever order they arrive. A known id with
     * the expected type is stored and marked set; a known id with another type, or an unknown id,
     * is skipped with TProtocolUtil.skip. Nothing is cleared beforehand, so missing fields keep
     * their prior values, and a repeated id overwrites the earlier value.
     */
    public void read(TProtocol iprot, UcMessageHead struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct and matches the writeFieldStop that the writer emits last.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == TType.I32) {
              struct.id = iprot.readI32();
              struct.setIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SEQ
            if (schemeField.type == TType.I64) {
              struct.seq = iprot.readI64();
              struct.setSeqIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // VERSION
            if (schemeField.type == TType.I16) {
              struct.version = iprot.readI16();
              struct.setVersionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // APPID
            if (schemeField.type == TType.I16) {
              struct.appid = iprot.readI16();
              struct.setAppidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // PROTOCOLTYPE
            if (schemeField.type == TType.BYTE) {
              struct.protocoltype = iprot.readByte();
              struct.setProtocoltypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // PROTOCOLID
            if (schemeField.type == TType.I16) {
              struct.protocolid = iprot.readI16();
              struct.setProtocolidIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // PRI
            if (schemeField.type == TType.BYTE) {
              struct.pri = iprot.readByte();
              struct.setPriIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // FROM
            if (schemeField.type == TType.STRUCT) {
              // A fresh JID is created and filled from the stream; it reads its own nested fields,
              // including its own STOP marker.
              struct.from = new JID();
              struct.from.read(iprot);
              struct.setFromIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // TO
            if (schemeField.type == TType.STRUCT) {
              struct.to = new JID();
              struct.to.read(iprot);
              struct.setToIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // CONVERSATION
            if (schemeField.type == TType.I32) {
              struct.conversation = iprot.readI32();
              struct.setConversationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // TIMESTAMP
            if (schemeField.type == TType.I64) {
              struct.timestamp = iprot.readI64();
              struct.setTimestampIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // LENGTH
            if (schemeField.type == TType.I32) {
              struct.length = iprot.readI32();
              struct.setLengthIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // TO_PRIVATE
            if (schemeField.type == TType.STRUCT) {
              struct.toPrivate = new JID();
              struct.toPrivate.read(iprot);
              struct.setToPrivateIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 14: // CONTROL_PRI
            if (schemeField.type == TType.BYTE) {
              struct.controlPri = iprot.readByte();
              struct.setControlPriIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 15: // CHANNEL_PRI
            if (schemeField.type == TType.I16) {
              struct.channelPri = iprot.readI16();
              struct.setChannelPriIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 16: // GROUP_AT_USERS
            if (schemeField.type == TType.LIST) {
              {
                // The list header supplies the element count, which presizes the ArrayList and
                // bounds the loop; each element is read as a nested JID.
                TList _list1 = iprot.readListBegin();
                struct.groupAtUsers = new ArrayList<JID>(_list1.size);
                JID _elem2;
                for (int _i3 = 0; _i3 < _list1.size; ++_i3)
                {
                  _elem2 = new JID();
                  _elem2.read(iprot);
                  struct.groupAtUsers.add(_elem2);
                }
                iprot.readListEnd();
              }
              struct.setGroupAtUsersIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Fields with ids this struct does not define are consumed and dropped, so the stream
            // stays aligned on the next field header.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      // validate runs after readStructEnd, so if from or to fails it throws after all fields have
      // already been stored in struct.
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, UcMessageHead struct) throws TException {
      // validate runs before anything is written, so a failing from or to leaves the protocol
      // untouched. id, conversation, controlPri and channelPri are emitted only when their bits
      // are set, the other primitives every time, and each reference only when non-null. Fields go
      // out in id order, and the struct ends with a STOP marker.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetId()) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeI32(struct.id);
        oprot.writeFieldEnd();
      }
      // seq through pri are written without checking their bits, so an unset seq still goes out as
      // its stored value, which is 0 on a fresh object.
      oprot.writeFieldBegin(SEQ_FIELD_DESC);
      oprot.writeI64(struct.seq);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(VERSION_FIELD_DESC);
      oprot.writeI16(struct.version);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(APPID_FIELD_DESC);
      oprot.writeI16(struct.appid);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(PROTOCOLTYPE_FIELD_DESC);
      oprot.writeByte(struct.protocoltype);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(PROTOCOLID_FIELD_DESC);
      oprot.writeI16(struct.protocolid);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(PRI_FIELD_DESC);
      oprot.writeByte(struct.pri);
      oprot.writeFieldEnd();
      if (struct.from != null) {
        oprot.writeFieldBegin(FROM_FIELD_DESC);
        struct.from.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.to != null) {
        oprot.writeFieldBegin(TO_FIELD_DESC);
        struct.to.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.isSetConversation()) {
        oprot.writeFieldBegin(CONVERSATION_FIELD_DESC);
        oprot.writeI32(struct.conversation);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldBegin(TIMESTAMP_FIELD_DESC);
      oprot.writeI64(struct.timestamp);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(LENGTH_FIELD_DESC);
      oprot.writeI32(struct.length);
      oprot.writeFieldEnd();
      // For toPrivate and groupAtUsers the null check and the isSet test are the same condition,
      // so the field is written exactly when the reference is non-null.
      if (struct.toPrivate != null) {
        if (struct.isSetToPrivate()) {
          oprot.writeFieldBegin(TO_PRIVATE_FIELD_DESC);
          struct.toPrivate.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetControlPri()) {
        oprot.writeFieldBegin(CONTROL_PRI_FIELD_DESC);
        oprot.writeByte(struct.controlPri);
        oprot.writeFieldEnd();
      }
      if (struct.isSetChannelPri()) {
        oprot.writeFieldBegin(CHANNEL_PRI_FIELD_DESC);
        oprot.writeI16(struct.channelPri);
        oprot.writeFieldEnd();
      }
      if (struct.groupAtUsers != null) {
        if (struct.isSetGroupAtUsers()) {
          oprot.writeFieldBegin(GROUP_AT_USERS_FIELD_DESC);
          {
            // The list header records element type STRUCT and the count, then each JID writes
            // itself; the reader relies on that count to know where the list ends.
            oprot.writeListBegin(new TList(TType.STRUCT, struct.groupAtUsers.size()));
            for (JID _iter4 : struct.groupAtUsers)
            {
              _iter4.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's loop; without it the reader would go on reading
      // the bytes that follow as more fields.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class UcMessageHeadTupleSchemeFactory implements SchemeFactory {
    public UcMessageHeadTupleScheme getScheme() {
      return new UcMessageHeadTupleScheme();
    }
  }

  private static class UcMessageHeadTupleScheme extends TupleScheme<UcMessageHead> {

    @Override
    public void write(TProtocol prot, UcMessageHead struct) throws TException {
      // Writes no field headers: first a 16-bit mask in which bit n means the field with id n+1 is
      // present, then the present values back to back in id order. Every field, including seq and
      // the other non-optional primitives, is sent only when set, and validate is not called. For
      // example, a head from the ten-argument constructor with non-null from and to sets bits 1 to
      // 8, 10 and 11.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetSeq()) {
        optionals.set(1);
      }
      if (struct.isSetVersion()) {
        optionals.set(2);
      }
      if (struct.isSetAppid()) {
        optionals.set(3);
      }
      if (struct.isSetProtocoltype()) {
        optionals.set(4);
      }
      if (struct.isSetProtocolid()) {
        optionals.set(5);
      }
      if (struct.isSetPri()) {
        optionals.set(6);
      }
      if (struct.isSetFrom()) {
        optionals.set(7);
      }
      if (struct.isSetTo()) {
        optionals.set(8);
      }
      if (struct.isSetConversation()) {
        optionals.set(9);
      }
      if (struct.isSetTimestamp()) {
        optionals.set(10);
      }
      if (struct.isSetLength()) {
        optionals.set(11);
      }
      if (struct.isSetToPrivate()) {
        optionals.set(12);
      }
      if (struct.isSetControlPri()) {
        optionals.set(13);
      }
      if (struct.isSetChannelPri()) {
        optionals.set(14);
      }
      if (struct.isSetGroupAtUsers()) {
        optionals.set(15);
      }
      // The width 16 must match readBitSet(16) in read. Adding a field means widening both and
      // appending a new bit, because moving existing bits would misread data written with the
      // current layout.
      oprot.writeBitSet(optionals, 16);
      if (struct.isSetId()) {
        oprot.writeI32(struct.id);
      }
      if (struct.isSetSeq()) {
        oprot.writeI64(struct.seq);
      }
      if (struct.isSetVersion()) {
        oprot.writeI16(struct.version);
      }
      if (struct.isSetAppid()) {
        oprot.writeI16(struct.appid);
      }
      if (struct.isSetProtocoltype()) {
        oprot.writeByte(struct.protocoltype);
      }
      if (struct.isSetProtocolid()) {
        oprot.writeI16(struct.protocolid);
      }
      if (struct.isSetPri()) {
        oprot.writeByte(struct.pri);
      }
      if (struct.isSetFrom()) {
        struct.from.write(oprot);
      }
      if (struct.isSetTo()) {
        struct.to.write(oprot);
      }
      if (struct.isSetConversation()) {
        oprot.writeI32(struct.conversation);
      }
      if (struct.isSetTimestamp()) {
        oprot.writeI64(struct.timestamp);
      }
      if (struct.isSetLength()) {
        oprot.writeI32(struct.length);
      }
      if (struct.isSetToPrivate()) {
        struct.toPrivate.write(oprot);
      }
      if (struct.isSetControlPri()) {
        oprot.writeByte(struct.controlPri);
      }
      if (struct.isSetChannelPri()) {
        oprot.writeI16(struct.channelPri);
      }
      if (struct.isSetGroupAtUsers()) {
        {
          // The list goes out as a bare i32 count followed by the JIDs, with no element-type byte
          // as in the standard form.
          oprot.writeI32(struct.groupAtUsers.size());
          for (JID _iter5 : struct.groupAtUsers)
          {
            _iter5.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, UcMessageHead struct) throws TException {
      // Reads the mask and then only the values it flags, in exactly the writer's order; any
      // difference in order or width misaligns every later value. Fields whose bits are clear are
      // left as they were, and validate is not run on this path.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(16);
      if (incoming.get(0)) {
        struct.id = iprot.readI32();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.seq = iprot.readI64();
        struct.setSeqIsSet(true);
      }
      if (incoming.get(2)) {
        struct.version = iprot.readI16();
        struct.setVersionIsSet(true);
      }
      if (incoming.get(3)) {
        struct.appid = iprot.readI16();
        struct.setAppidIsSet(true);
      }
      if (incoming.get(4)) {
        struct.protocoltype = iprot.readByte();
        struct.setProtocoltypeIsSet(true);
      }
      if (incoming.get(5)) {
        struct.protocolid = iprot.readI16();
        struct.setProtocolidIsSet(true);
      }
      if (incoming.get(6)) {
        struct.pri = iprot.readByte();
        struct.setPriIsSet(true);
      }
      if (incoming.get(7)) {
        struct.from = new JID();
        struct.from.read(iprot);
        struct.setFromIsSet(true);
      }
      if (incoming.get(8)) {
        struct.to = new JID();
        struct.to.read(iprot);
        struct.setToIsSet(true);
      }
      if (incoming.get(9)) {
        struct.conversation = iprot.readI32();
        struct.setConversationIsSet(true);
      }
      if (incoming.get(10)) {
        struct.timestamp = iprot.readI64();
        struct.setTimestampIsSet(true);
      }
      if (incoming.get(11)) {
        struct.length = iprot.readI32();
        struct.setLengthIsSet(true);
      }
      if (incoming.get(12)) {
        struct.toPrivate = new JID();
        struct.toPrivate.read(iprot);
        struct.setToPrivateIsSet(true);
      }
      if (incoming.get(13)) {
        struct.controlPri = iprot.readByte();
        struct.setControlPriIsSet(true);
      }
      if (incoming.get(14)) {
        struct.channelPri = iprot.readI16();
        struct.setChannelPriIsSet(true);
      }
      if (incoming.get(15)) {
        {
          // The count is read straight from the stream as an i32 and wrapped in a TList, whose
          // size then presizes the list and bounds the loop.
          TList _list6 = new TList(TType.STRUCT, iprot.readI32());
          struct.groupAtUsers = new ArrayList<JID>(_list6.size);
          JID _elem7;
          for (int _i8 = 0; _i8 < _list6.size; ++_i8)
          {
            _elem7 = new JID();
            _elem7.read(iprot);
            struct.groupAtUsers.add(_elem7);
          }
        }
        // Has no effect, because assigning the non-null list above already marks groupAtUsers as
        // set.
        struct.setGroupAtUsersIsSet(true);
      }
    }
  }

}
