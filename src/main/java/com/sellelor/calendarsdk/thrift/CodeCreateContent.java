/*
 * Holds an eleven-field Thrift struct whose fields are all optional, and converts it to and from
 * Thrift protocols. Primitive fields record presence in a shared bit field, while string fields
 * count as present whenever they are non-null. Setters, unsetters, equality, hashing, ordering,
 * printing and both wire schemes all use that same presence test. Reading and writing pick a
 * scheme by the protocol's scheme class: the standard scheme tags every written field with its id
 * and type, while the tuple scheme writes an 11-bit presence mask followed by the present values
 * in field-id order. Java serialization reuses the compact protocol through writeObject and
 * readObject.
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
 * Equality, hashing and ordering look only at present fields, so two instances that differ only in
 * a value left behind a cleared bit are equal and compare as 0.
 */
public class CodeCreateContent implements TBase<CodeCreateContent, CodeCreateContent._Fields>, java.io.Serializable, Cloneable, Comparable<CodeCreateContent> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("CodeCreateContent");

  /**
   * Each descriptor pairs a field name with its wire type and numeric id. The standard reader
   * accepts a field only when both id and type match, so changing either one here makes values
   * from peers that use the old pairing get skipped.
   */
  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)1);
  private static final TField TITLE_FIELD_DESC = new TField("title", TType.STRING, (short)2);
  private static final TField LANG_TYPE_FIELD_DESC = new TField("langType", TType.STRING, (short)3);
  private static final TField CONTENT_HEAD_FIELD_DESC = new TField("contentHead", TType.STRING, (short)4);
  private static final TField DESC_FIELD_DESC = new TField("desc", TType.STRING, (short)5);
  private static final TField SIZE_FIELD_DESC = new TField("size", TType.I32, (short)6);
  private static final TField DOWN_URL_FIELD_DESC = new TField("downUrl", TType.STRING, (short)7);
  private static final TField TOTAL_LINES_FIELD_DESC = new TField("totalLines", TType.I32, (short)8);
  private static final TField CREATE_TIME_FIELD_DESC = new TField("createTime", TType.I64, (short)9);
  private static final TField CONTENT_ID_FIELD_DESC = new TField("contentId", TType.I64, (short)10);
  private static final TField OPERATOR_NAME_FIELD_DESC = new TField("operatorName", TType.STRING, (short)11);

  /**
   * Registry keyed by scheme class. read and write look up the entry for the protocol's
   * getScheme() result, so only protocols reporting StandardScheme or TupleScheme are served. Each
   * factory builds a new scheme object per call.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new CodeCreateContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new CodeCreateContentTupleSchemeFactory());
  }

  /**
   * Public and directly writable, but assigning operatorid, size, totalLines, createTime or
   * contentId this way leaves their isset bits untouched. For example, operatorid = 7 on a fresh
   * object still gives isSetOperatorid() false, and both writers then omit it. Use the setters to
   * keep the value and its bit together.
   */
  public int operatorid; // optional
  /**
   * String fields carry no separate bit: non-null means present, so assigning null directly is the
   * same as unsetting.
   */
  public String title; // optional
  public String langType; // optional
  public String contentHead; // optional
  public String desc; // optional
  public int size; // optional
  public String downUrl; // optional
  public int totalLines; // optional
  public long createTime; // optional
  public long contentId; // optional
  public String operatorName; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATORID((short)1, "operatorid"),
    TITLE((short)2, "title"),
    LANG_TYPE((short)3, "langType"),
    CONTENT_HEAD((short)4, "contentHead"),
    DESC((short)5, "desc"),
    SIZE((short)6, "size"),
    DOWN_URL((short)7, "downUrl"),
    TOTAL_LINES((short)8, "totalLines"),
    CREATE_TIME((short)9, "createTime"),
    CONTENT_ID((short)10, "contentId"),
    OPERATOR_NAME((short)11, "operatorName");

    /**
     * Name-to-constant index filled once by the static block below. findByName returns null for
     * names it does not hold, and matching is exact, including case.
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
      // Maps a wire id to its constant. Ids outside 1 to 11 give null, which is also what
      // fieldForId returns for unknown ids.
      switch(fieldId) {
        case 1: // OPERATORID
          return OPERATORID;
        case 2: // TITLE
          return TITLE;
        case 3: // LANG_TYPE
          return LANG_TYPE;
        case 4: // CONTENT_HEAD
          return CONTENT_HEAD;
        case 5: // DESC
          return DESC;
        case 6: // SIZE
          return SIZE;
        case 7: // DOWN_URL
          return DOWN_URL;
        case 8: // TOTAL_LINES
          return TOTAL_LINES;
        case 9: // CREATE_TIME
          return CREATE_TIME;
        case 10: // CONTENT_ID
          return CONTENT_ID;
        case 11: // OPERATOR_NAME
          return OPERATOR_NAME;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup, but an unknown id such as 12 raises IllegalArgumentException instead of
      // returning null.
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
   * Bit positions inside __isset_bitfield for the five primitive fields; strings need none. Each
   * position must be unique and below 8 because the field is a byte, which leaves positions 5 to 7
   * free.
   */
  private static final int __SIZE_ISSET_ID = 1;
  private static final int __TOTAL_LINES_ISSET_ID = 2;
  private static final int __CREATE_TIME_ISSET_ID = 3;
  private static final int __CONTENT_ID_ISSET_ID = 4;
  /**
   * Presence bits for the primitive fields, starting at 0 so nothing is set. Example: after
   * setSize(3) and setContentId(9L), bits 1 and 4 are on, giving 2 + 16 = 18. The copy constructor
   * copies this byte whole, and readObject resets it.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.OPERATORID,_Fields.TITLE,_Fields.LANG_TYPE,_Fields.CONTENT_HEAD,_Fields.DESC,_Fields.SIZE,_Fields.DOWN_URL,_Fields.TOTAL_LINES,_Fields.CREATE_TIME,_Fields.CONTENT_ID,_Fields.OPERATOR_NAME};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Per-field metadata for Thrift's reflection helpers. Every entry is OPTIONAL, with a value
    // type matching the TField descriptors above. The EnumMap keeps entries in field-id order, and
    // the map is wrapped as unmodifiable before it is published.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.TITLE, new FieldMetaData("title", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LANG_TYPE, new FieldMetaData("langType", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTENT_HEAD, new FieldMetaData("contentHead", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DESC, new FieldMetaData("desc", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SIZE, new FieldMetaData("size", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.DOWN_URL, new FieldMetaData("downUrl", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.TOTAL_LINES, new FieldMetaData("totalLines", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CREATE_TIME, new FieldMetaData("createTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CONTENT_ID, new FieldMetaData("contentId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.OPERATOR_NAME, new FieldMetaData("operatorName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map under this class in FieldMetaData's shared registry, so the struct's field
    // metadata can be looked up by class.
    FieldMetaData.addStructMetaDataMap(CodeCreateContent.class, metaDataMap);
  }

  /**
   * Starts with every field absent: the bitfield is 0 and all strings are null.
   */
  public CodeCreateContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public CodeCreateContent(CodeCreateContent other) {
    // Copying the bitfield whole carries over the presence of all five primitives, so the
    // primitive values below are copied unconditionally, even when unset.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorid = other.operatorid;
    // Strings are immutable, so sharing the reference is a full copy; an unset (null) title simply
    // stays null.
    if (other.isSetTitle()) {
      this.title = other.title;
    }
    if (other.isSetLangType()) {
      this.langType = other.langType;
    }
    if (other.isSetContentHead()) {
      this.contentHead = other.contentHead;
    }
    if (other.isSetDesc()) {
      this.desc = other.desc;
    }
    this.size = other.size;
    if (other.isSetDownUrl()) {
      this.downUrl = other.downUrl;
    }
    this.totalLines = other.totalLines;
    this.createTime = other.createTime;
    this.contentId = other.contentId;
    if (other.isSetOperatorName()) {
      this.operatorName = other.operatorName;
    }
  }

  /**
   * The result equals the source by equals and stays independent of it afterwards, since the two
   * share no mutable object.
   */
  public CodeCreateContent deepCopy() {
    return new CodeCreateContent(this);
  }

  @Override
  public void clear() {
    // Both bit and value are reset, so after clear() the getters return 0 or null and every isSet
    // method returns false, matching a freshly built instance.
    setOperatoridIsSet(false);
    this.operatorid = 0;
    this.title = null;
    this.langType = null;
    this.contentHead = null;
    this.desc = null;
    setSizeIsSet(false);
    this.size = 0;
    this.downUrl = null;
    setTotalLinesIsSet(false);
    this.totalLines = 0;
    setCreateTimeIsSet(false);
    this.createTime = 0;
    setContentIdIsSet(false);
    this.contentId = 0;
    this.operatorName = null;
  }

  /**
   * Returns the stored value whether or not the bit is set; check isSetOperatorid() to tell an
   * unset field from an explicit 0.
   */
  public int getOperatorid() {
    return this.operatorid;
  }

  /**
   * Assigns the value and marks it present in one step, then returns this so calls can be chained,
   * e.g. new CodeCreateContent().setOperatorid(1).setSize(2).
   */
  public CodeCreateContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

  /**
   * Clears only the presence bit; the old number stays in the field. After setOperatorid(5) then
   * unsetOperatorid(), getOperatorid() still returns 5, while isSetOperatorid(), equals, hashCode
   * and both writers treat the field as absent.
   */
  public void unsetOperatorid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /** Returns true if field operatorid is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorid() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /**
   * The readers call this after assigning the field directly. Passing false has the same effect as
   * unsetOperatorid().
   */
  public void setOperatoridIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATORID_ISSET_ID, value);
  }

  public String getTitle() {
    return this.title;
  }

  /**
   * Passing null here is the same as unsetTitle(), because a string field is present exactly when
   * it is non-null.
   */
  public CodeCreateContent setTitle(String title) {
    this.title = title;
    return this;
  }

  public void unsetTitle() {
    this.title = null;
  }

  /** Returns true if field title is set (has been assigned a value) and false otherwise */
  public boolean isSetTitle() {
    return this.title != null;
  }

  /**
   * Only false has an effect. True cannot mark a null title present, so in the readers, where
   * title has just been assigned, the call with true changes nothing.
   */
  public void setTitleIsSet(boolean value) {
    if (!value) {
      this.title = null;
    }
  }

  public String getLangType() {
    return this.langType;
  }

  public CodeCreateContent setLangType(String langType) {
    this.langType = langType;
    return this;
  }

  public void unsetLangType() {
    this.langType = null;
  }

  /** Returns true if field langType is set (has been assigned a value) and false otherwise */
  public boolean isSetLangType() {
    return this.langType != null;
  }

  public void setLangTypeIsSet(boolean value) {
    if (!value) {
      this.langType = null;
    }
  }

  public String getContentHead() {
    return this.contentHead;
  }

  public CodeCreateContent setContentHead(String contentHead) {
    this.contentHead = contentHead;
    return this;
  }

  public void unsetContentHead() {
    this.contentHead = null;
  }

  /** Returns true if field contentHead is set (has been assigned a value) and false otherwise */
  public boolean isSetContentHead() {
    return this.contentHead != null;
  }

  public void setContentHeadIsSet(boolean value) {
    if (!value) {
      this.contentHead = null;
    }
  }

  public String getDesc() {
    return this.desc;
  }

  public CodeCreateContent setDesc(String desc) {
    this.desc = desc;
    return this;
  }

  public void unsetDesc() {
    this.desc = null;
  }

  /** Returns true if field desc is set (has been assigned a value) and false otherwise */
  public boolean isSetDesc() {
    return this.desc != null;
  }

  public void setDescIsSet(boolean value) {
    if (!value) {
      this.desc = null;
    }
  }

  public int getSize() {
    return this.size;
  }

  /**
   * Same pattern as setOperatorid, using bit 1 of the bitfield.
   */
  public CodeCreateContent setSize(int size) {
    this.size = size;
    setSizeIsSet(true);
    return this;
  }

  public void unsetSize() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SIZE_ISSET_ID);
  }

  /** Returns true if field size is set (has been assigned a value) and false otherwise */
  public boolean isSetSize() {
    return EncodingUtils.testBit(__isset_bitfield, __SIZE_ISSET_ID);
  }

  public void setSizeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SIZE_ISSET_ID, value);
  }

  public String getDownUrl() {
    return this.downUrl;
  }

  public CodeCreateContent setDownUrl(String downUrl) {
    this.downUrl = downUrl;
    return this;
  }

  public void unsetDownUrl() {
    this.downUrl = null;
  }

  /** Returns true if field downUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetDownUrl() {
    return this.downUrl != null;
  }

  public void setDownUrlIsSet(boolean value) {
    if (!value) {
      this.downUrl = null;
    }
  }

  public int getTotalLines() {
    return this.totalLines;
  }

  /**
   * Same pattern, using bit 2.
   */
  public CodeCreateContent setTotalLines(int totalLines) {
    this.totalLines = totalLines;
    setTotalLinesIsSet(true);
    return this;
  }

  public void unsetTotalLines() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TOTAL_LINES_ISSET_ID);
  }

  /** Returns true if field totalLines is set (has been assigned a value) and false otherwise */
  public boolean isSetTotalLines() {
    return EncodingUtils.testBit(__isset_bitfield, __TOTAL_LINES_ISSET_ID);
  }

  public void setTotalLinesIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TOTAL_LINES_ISSET_ID, value);
  }

  public long getCreateTime() {
    return this.createTime;
  }

  /**
   * Same pattern, using bit 3.
   */
  public CodeCreateContent setCreateTime(long createTime) {
    this.createTime = createTime;
    setCreateTimeIsSet(true);
    return this;
  }

  public void unsetCreateTime() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CREATE_TIME_ISSET_ID);
  }

  /** Returns true if field createTime is set (has been assigned a value) and false otherwise */
  public boolean isSetCreateTime() {
    return EncodingUtils.testBit(__isset_bitfield, __CREATE_TIME_ISSET_ID);
  }

  public void setCreateTimeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CREATE_TIME_ISSET_ID, value);
  }

  public long getContentId() {
    return this.contentId;
  }

  /**
   * Same pattern, using bit 4.
   */
  public CodeCreateContent setContentId(long contentId) {
    this.contentId = contentId;
    setContentIdIsSet(true);
    return this;
  }

  public void unsetContentId() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONTENT_ID_ISSET_ID);
  }

  /** Returns true if field contentId is set (has been assigned a value) and false otherwise */
  public boolean isSetContentId() {
    return EncodingUtils.testBit(__isset_bitfield, __CONTENT_ID_ISSET_ID);
  }

  public void setContentIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONTENT_ID_ISSET_ID, value);
  }

  public String getOperatorName() {
    return this.operatorName;
  }

  public CodeCreateContent setOperatorName(String operatorName) {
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

  /**
   * Generic setter keyed by field constant. Null unsets the field; anything else is cast to the
   * field's boxed type and passed to the typed setter, which for primitives also sets the bit.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case OPERATORID:
      if (value == null) {
        unsetOperatorid();
      } else {
        // The cast needs an Integer; any other type throws ClassCastException before the field
        // changes.
        setOperatorid((Integer)value);
      }
      break;

    case TITLE:
      if (value == null) {
        unsetTitle();
      } else {
        setTitle((String)value);
      }
      break;

    case LANG_TYPE:
      if (value == null) {
        unsetLangType();
      } else {
        setLangType((String)value);
      }
      break;

    case CONTENT_HEAD:
      if (value == null) {
        unsetContentHead();
      } else {
        setContentHead((String)value);
      }
      break;

    case DESC:
      if (value == null) {
        unsetDesc();
      } else {
        setDesc((String)value);
      }
      break;

    case SIZE:
      if (value == null) {
        unsetSize();
      } else {
        setSize((Integer)value);
      }
      break;

    case DOWN_URL:
      if (value == null) {
        unsetDownUrl();
      } else {
        setDownUrl((String)value);
      }
      break;

    case TOTAL_LINES:
      if (value == null) {
        unsetTotalLines();
      } else {
        setTotalLines((Integer)value);
      }
      break;

    case CREATE_TIME:
      if (value == null) {
        unsetCreateTime();
      } else {
        // Needs a Long. An Integer such as 5 is not widened and throws ClassCastException, and the
        // CONTENT_ID case below behaves the same way.
        setCreateTime((Long)value);
      }
      break;

    case CONTENT_ID:
      if (value == null) {
        unsetContentId();
      } else {
        setContentId((Long)value);
      }
      break;

    case OPERATOR_NAME:
      if (value == null) {
        unsetOperatorName();
      } else {
        setOperatorName((String)value);
      }
      break;

    }
  }

  /**
   * Boxes primitives without checking the presence bit, so an unset operatorid reads back as 0 or
   * as its last stored value, while unset strings come back as null. Use isSet to tell them apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATORID:
      return Integer.valueOf(getOperatorid());

    case TITLE:
      return getTitle();

    case LANG_TYPE:
      return getLangType();

    case CONTENT_HEAD:
      return getContentHead();

    case DESC:
      return getDesc();

    case SIZE:
      return Integer.valueOf(getSize());

    case DOWN_URL:
      return getDownUrl();

    case TOTAL_LINES:
      return Integer.valueOf(getTotalLines());

    case CREATE_TIME:
      return Long.valueOf(getCreateTime());

    case CONTENT_ID:
      return Long.valueOf(getContentId());

    case OPERATOR_NAME:
      return getOperatorName();

    }
    // Reached only if a constant lacks a case above; every current constant returns earlier. A
    // null field fails before this, at the switch, with NullPointerException.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects null explicitly with IllegalArgumentException; without this check the switch would
    // throw NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATORID:
      return isSetOperatorid();
    case TITLE:
      return isSetTitle();
    case LANG_TYPE:
      return isSetLangType();
    case CONTENT_HEAD:
      return isSetContentHead();
    case DESC:
      return isSetDesc();
    case SIZE:
      return isSetSize();
    case DOWN_URL:
      return isSetDownUrl();
    case TOTAL_LINES:
      return isSetTotalLines();
    case CREATE_TIME:
      return isSetCreateTime();
    case CONTENT_ID:
      return isSetContentId();
    case OPERATOR_NAME:
      return isSetOperatorName();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof CodeCreateContent)
      return this.equals((CodeCreateContent)that);
    return false;
  }

  /**
   * Compares field by field in id order. A field absent on both sides is skipped, a field present
   * on only one side makes them unequal, and a field present on both must hold equal values.
   */
  public boolean equals(CodeCreateContent that) {
    if (that == null)
      return false;

    boolean this_present_operatorid = true && this.isSetOperatorid();
    boolean that_present_operatorid = true && that.isSetOperatorid();
    // Example: two objects whose operatorid bits are both cleared, holding 1 and 2, still pass
    // this step, because neither value is present.
    if (this_present_operatorid || that_present_operatorid) {
      if (!(this_present_operatorid && that_present_operatorid))
        return false;
      if (this.operatorid != that.operatorid)
        return false;
    }

    boolean this_present_title = true && this.isSetTitle();
    boolean that_present_title = true && that.isSetTitle();
    if (this_present_title || that_present_title) {
      if (!(this_present_title && that_present_title))
        return false;
      // Both titles are non-null at this point, because a string counts as present only when it is
      // non-null, so this equals call cannot throw.
      if (!this.title.equals(that.title))
        return false;
    }

    boolean this_present_langType = true && this.isSetLangType();
    boolean that_present_langType = true && that.isSetLangType();
    if (this_present_langType || that_present_langType) {
      if (!(this_present_langType && that_present_langType))
        return false;
      if (!this.langType.equals(that.langType))
        return false;
    }

    boolean this_present_contentHead = true && this.isSetContentHead();
    boolean that_present_contentHead = true && that.isSetContentHead();
    if (this_present_contentHead || that_present_contentHead) {
      if (!(this_present_contentHead && that_present_contentHead))
        return false;
      if (!this.contentHead.equals(that.contentHead))
        return false;
    }

    boolean this_present_desc = true && this.isSetDesc();
    boolean that_present_desc = true && that.isSetDesc();
    if (this_present_desc || that_present_desc) {
      if (!(this_present_desc && that_present_desc))
        return false;
      if (!this.desc.equals(that.desc))
        return false;
    }

    boolean this_present_size = true && this.isSetSize();
    boolean that_present_size = true && that.isSetSize();
    if (this_present_size || that_present_size) {
      if (!(this_present_size && that_present_size))
        return false;
      if (this.size != that.size)
        return false;
    }

    boolean this_present_downUrl = true && this.isSetDownUrl();
    boolean that_present_downUrl = true && that.isSetDownUrl();
    if (this_present_downUrl || that_present_downUrl) {
      if (!(this_present_downUrl && that_present_downUrl))
        return false;
      if (!this.downUrl.equals(that.downUrl))
        return false;
    }

    boolean this_present_totalLines = true && this.isSetTotalLines();
    boolean that_present_totalLines = true && that.isSetTotalLines();
    if (this_present_totalLines || that_present_totalLines) {
      if (!(this_present_totalLines && that_present_totalLines))
        return false;
      if (this.totalLines != that.totalLines)
        return false;
    }

    boolean this_present_createTime = true && this.isSetCreateTime();
    boolean that_present_createTime = true && that.isSetCreateTime();
    if (this_present_createTime || that_present_createTime) {
      if (!(this_present_createTime && that_present_createTime))
        return false;
      if (this.createTime != that.createTime)
        return false;
    }

    boolean this_present_contentId = true && this.isSetContentId();
    boolean that_present_contentId = true && that.isSetContentId();
    if (this_present_contentId || that_present_contentId) {
      if (!(this_present_contentId && that_present_contentId))
        return false;
      if (this.contentId != that.contentId)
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

    return true;
  }

  @Override
  public int hashCode() {
    // Adds a presence flag for each field, followed by its value only when present, then hashes
    // the list. Unset fields contribute only their false flag, so objects that are equal by equals
    // hash alike.
    List<Object> list = new ArrayList<Object>();

    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_title = true && (isSetTitle());
    list.add(present_title);
    if (present_title)
      list.add(title);

    boolean present_langType = true && (isSetLangType());
    list.add(present_langType);
    if (present_langType)
      list.add(langType);

    boolean present_contentHead = true && (isSetContentHead());
    list.add(present_contentHead);
    if (present_contentHead)
      list.add(contentHead);

    boolean present_desc = true && (isSetDesc());
    list.add(present_desc);
    if (present_desc)
      list.add(desc);

    boolean present_size = true && (isSetSize());
    list.add(present_size);
    if (present_size)
      list.add(size);

    boolean present_downUrl = true && (isSetDownUrl());
    list.add(present_downUrl);
    if (present_downUrl)
      list.add(downUrl);

    boolean present_totalLines = true && (isSetTotalLines());
    list.add(present_totalLines);
    if (present_totalLines)
      list.add(totalLines);

    boolean present_createTime = true && (isSetCreateTime());
    list.add(present_createTime);
    if (present_createTime)
      list.add(createTime);

    boolean present_contentId = true && (isSetContentId());
    list.add(present_contentId);
    if (present_contentId)
      list.add(contentId);

    boolean present_operatorName = true && (isSetOperatorName());
    list.add(present_operatorName);
    if (present_operatorName)
      list.add(operatorName);

    // List.hashCode combines element hashes in order, so moving a field's position in this
    // sequence changes every hash but keeps it consistent with equals.
    return list.hashCode();
  }

  @Override
  public int compareTo(CodeCreateContent other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // For each field in id order, absence sorts first, because false is less than true for
    // Boolean; values are compared only when both are present. Example: an object with no
    // operatorid sorts before one whose operatorid is 0.
    lastComparison = Boolean.valueOf(isSetOperatorid()).compareTo(other.isSetOperatorid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorid()) {
      // Numeric comparison of the two ints; the first unequal field decides the result.
      lastComparison = TBaseHelper.compareTo(this.operatorid, other.operatorid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTitle()) {
      // Strings compare in their natural lexicographic order, so "B" sorts before "a".
      lastComparison = TBaseHelper.compareTo(this.title, other.title);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLangType()).compareTo(other.isSetLangType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLangType()) {
      lastComparison = TBaseHelper.compareTo(this.langType, other.langType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContentHead()).compareTo(other.isSetContentHead());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContentHead()) {
      lastComparison = TBaseHelper.compareTo(this.contentHead, other.contentHead);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDesc()).compareTo(other.isSetDesc());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDesc()) {
      lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSize()).compareTo(other.isSetSize());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSize()) {
      lastComparison = TBaseHelper.compareTo(this.size, other.size);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDownUrl()).compareTo(other.isSetDownUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDownUrl()) {
      lastComparison = TBaseHelper.compareTo(this.downUrl, other.downUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetTotalLines()).compareTo(other.isSetTotalLines());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotalLines()) {
      lastComparison = TBaseHelper.compareTo(this.totalLines, other.totalLines);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCreateTime()).compareTo(other.isSetCreateTime());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCreateTime()) {
      lastComparison = TBaseHelper.compareTo(this.createTime, other.createTime);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContentId()).compareTo(other.isSetContentId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContentId()) {
      lastComparison = TBaseHelper.compareTo(this.contentId, other.contentId);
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
    // Zero only when every field has the same presence and, where present, the same value, which
    // matches equals.
    return 0;
  }

  /**
   * Delegates to findByThriftId, so unknown ids give null.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol names its scheme class, and the matching factory builds a scheme that fills
    // this instance in place. Fields missing from the input keep whatever values this instance
    // already held.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /**
   * The chosen scheme's write runs validate first; since no field is required, validate never
   * stops a write.
   */
  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only present fields, as name:value pairs separated by ", ". Example: with size 3 and
    // operatorName "x" set, the result is CodeCreateContent(size:3, operatorName:x); an empty
    // object gives CodeCreateContent().
    StringBuilder sb = new StringBuilder("CodeCreateContent(");
    boolean first = true;

    // first records whether a separator is needed before the next field; each appended field must
    // clear it.
    if (isSetOperatorid()) {
      sb.append("operatorid:");
      sb.append(this.operatorid);
      first = false;
    }
    if (isSetTitle()) {
      if (!first) sb.append(", ");
      sb.append("title:");
      if (this.title == null) {
        sb.append("null");
      } else {
        sb.append(this.title);
      }
      first = false;
    }
    if (isSetLangType()) {
      if (!first) sb.append(", ");
      sb.append("langType:");
      if (this.langType == null) {
        sb.append("null");
      } else {
        sb.append(this.langType);
      }
      first = false;
    }
    if (isSetContentHead()) {
      if (!first) sb.append(", ");
      sb.append("contentHead:");
      if (this.contentHead == null) {
        sb.append("null");
      } else {
        sb.append(this.contentHead);
      }
      first = false;
    }
    if (isSetDesc()) {
      if (!first) sb.append(", ");
      sb.append("desc:");
      if (this.desc == null) {
        sb.append("null");
      } else {
        sb.append(this.desc);
      }
      first = false;
    }
    if (isSetSize()) {
      if (!first) sb.append(", ");
      sb.append("size:");
      sb.append(this.size);
      first = false;
    }
    if (isSetDownUrl()) {
      if (!first) sb.append(", ");
      sb.append("downUrl:");
      if (this.downUrl == null) {
        sb.append("null");
      } else {
        sb.append(this.downUrl);
      }
      first = false;
    }
    if (isSetTotalLines()) {
      if (!first) sb.append(", ");
      sb.append("totalLines:");
      sb.append(this.totalLines);
      first = false;
    }
    if (isSetCreateTime()) {
      if (!first) sb.append(", ");
      sb.append("createTime:");
      sb.append(this.createTime);
      first = false;
    }
    if (isSetContentId()) {
      if (!first) sb.append(", ");
      sb.append("contentId:");
      sb.append(this.contentId);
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
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has nothing to check, because every field is optional. Both schemes call it, on read after the
   * struct ends and on write before anything is sent, so any required-field check placed here runs
   * on both paths.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the struct with the compact protocol over the object stream instead
   * of the default field-by-field format; a TException is rethrown as an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Mirror of writeObject; it must read with the same compact protocol that writeObject writes.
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
   * Each getScheme call returns a new scheme object; the registry holds factories, not schemes.
   */
  private static class CodeCreateContentStandardSchemeFactory implements SchemeFactory {
    public CodeCreateContentStandardScheme getScheme() {
      return new CodeCreateContentStandardScheme();
    }
  }

  private static class CodeCreateContentStandardScheme extends StandardScheme<CodeCreateContent> {

    /**
     * Reads tagged fields in whatever order they arrive until the STOP marker; each field is
     * accepted only when both its id and its wire type match.
     */
    public void read(TProtocol iprot, CodeCreateContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each pass consumes one field header; a header of type STOP ends the struct.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATORID
            // A matching id with a different type is skipped, not read. A peer that sends field 1
            // with another type leaves operatorid unset, and the stream stays aligned.
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TITLE
            if (schemeField.type == TType.STRING) {
              struct.title = iprot.readString();
              struct.setTitleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // LANG_TYPE
            if (schemeField.type == TType.STRING) {
              struct.langType = iprot.readString();
              struct.setLangTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CONTENT_HEAD
            if (schemeField.type == TType.STRING) {
              struct.contentHead = iprot.readString();
              struct.setContentHeadIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // DESC
            if (schemeField.type == TType.STRING) {
              struct.desc = iprot.readString();
              struct.setDescIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // SIZE
            if (schemeField.type == TType.I32) {
              struct.size = iprot.readI32();
              struct.setSizeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // DOWN_URL
            if (schemeField.type == TType.STRING) {
              struct.downUrl = iprot.readString();
              struct.setDownUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // TOTAL_LINES
            if (schemeField.type == TType.I32) {
              struct.totalLines = iprot.readI32();
              struct.setTotalLinesIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // CREATE_TIME
            if (schemeField.type == TType.I64) {
              struct.createTime = iprot.readI64();
              struct.setCreateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // CONTENT_ID
            if (schemeField.type == TType.I64) {
              struct.contentId = iprot.readI64();
              struct.setContentIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // OPERATOR_NAME
            if (schemeField.type == TType.STRING) {
              struct.operatorName = iprot.readString();
              struct.setOperatorNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped whole using their type, so the reader accepts structs that
          // carry fields it does not know.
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
     * Writes only present fields, each as header, value and end, in field-id order, then a STOP
     * marker.
     */
    public void write(TProtocol oprot, CodeCreateContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      // For a string field, the null test and isSetTitle() are the same condition; either alone
      // decides whether title is written.
      if (struct.title != null) {
        if (struct.isSetTitle()) {
          oprot.writeFieldBegin(TITLE_FIELD_DESC);
          oprot.writeString(struct.title);
          oprot.writeFieldEnd();
        }
      }
      if (struct.langType != null) {
        if (struct.isSetLangType()) {
          oprot.writeFieldBegin(LANG_TYPE_FIELD_DESC);
          oprot.writeString(struct.langType);
          oprot.writeFieldEnd();
        }
      }
      if (struct.contentHead != null) {
        if (struct.isSetContentHead()) {
          oprot.writeFieldBegin(CONTENT_HEAD_FIELD_DESC);
          oprot.writeString(struct.contentHead);
          oprot.writeFieldEnd();
        }
      }
      if (struct.desc != null) {
        if (struct.isSetDesc()) {
          oprot.writeFieldBegin(DESC_FIELD_DESC);
          oprot.writeString(struct.desc);
          oprot.writeFieldEnd();
        }
      }
      // Primitives are written only when their bit is set, so a 0 set explicitly is sent but a 0
      // left unset is not.
      if (struct.isSetSize()) {
        oprot.writeFieldBegin(SIZE_FIELD_DESC);
        oprot.writeI32(struct.size);
        oprot.writeFieldEnd();
      }
      if (struct.downUrl != null) {
        if (struct.isSetDownUrl()) {
          oprot.writeFieldBegin(DOWN_URL_FIELD_DESC);
          oprot.writeString(struct.downUrl);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetTotalLines()) {
        oprot.writeFieldBegin(TOTAL_LINES_FIELD_DESC);
        oprot.writeI32(struct.totalLines);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCreateTime()) {
        oprot.writeFieldBegin(CREATE_TIME_FIELD_DESC);
        oprot.writeI64(struct.createTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetContentId()) {
        oprot.writeFieldBegin(CONTENT_ID_FIELD_DESC);
        oprot.writeI64(struct.contentId);
        oprot.writeFieldEnd();
      }
      if (struct.operatorName != null) {
        if (struct.isSetOperatorName()) {
          oprot.writeFieldBegin(OPERATOR_NAME_FIELD_DESC);
          oprot.writeString(struct.operatorName);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker ends the reader's loop; without it the reader would keep reading headers
      // past this struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Builds a new tuple scheme object on each request, as the standard factory does.
   */
  private static class CodeCreateContentTupleSchemeFactory implements SchemeFactory {
    public CodeCreateContentTupleScheme getScheme() {
      return new CodeCreateContentTupleScheme();
    }
  }

  /**
   * Compact positional encoding for TTupleProtocol. It writes no per-field ids or types, so writer
   * and reader must agree exactly on field order and count.
   */
  private static class CodeCreateContentTupleScheme extends TupleScheme<CodeCreateContent> {

    @Override
    public void write(TProtocol prot, CodeCreateContent struct) throws TException {
      // The cast throws ClassCastException for any protocol that is not a TTupleProtocol.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for the i-th field in id order, from 0 for operatorid to 10 for operatorName.
      // Example: if only title and contentId are present, bits 1 and 9 are set.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorid()) {
        optionals.set(0);
      }
      if (struct.isSetTitle()) {
        optionals.set(1);
      }
      if (struct.isSetLangType()) {
        optionals.set(2);
      }
      if (struct.isSetContentHead()) {
        optionals.set(3);
      }
      if (struct.isSetDesc()) {
        optionals.set(4);
      }
      if (struct.isSetSize()) {
        optionals.set(5);
      }
      if (struct.isSetDownUrl()) {
        optionals.set(6);
      }
      if (struct.isSetTotalLines()) {
        optionals.set(7);
      }
      if (struct.isSetCreateTime()) {
        optionals.set(8);
      }
      if (struct.isSetContentId()) {
        optionals.set(9);
      }
      if (struct.isSetOperatorName()) {
        optionals.set(10);
      }
      // Writes exactly 11 bits, matching readBitSet(11) in read; changing the field count changes
      // this width on both sides.
      oprot.writeBitSet(optionals, 11);
      // Values follow in the same order as the bits, with no tags, so each read below must consume
      // the same type the writer wrote.
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetTitle()) {
        oprot.writeString(struct.title);
      }
      if (struct.isSetLangType()) {
        oprot.writeString(struct.langType);
      }
      if (struct.isSetContentHead()) {
        oprot.writeString(struct.contentHead);
      }
      if (struct.isSetDesc()) {
        oprot.writeString(struct.desc);
      }
      if (struct.isSetSize()) {
        oprot.writeI32(struct.size);
      }
      if (struct.isSetDownUrl()) {
        oprot.writeString(struct.downUrl);
      }
      if (struct.isSetTotalLines()) {
        oprot.writeI32(struct.totalLines);
      }
      if (struct.isSetCreateTime()) {
        oprot.writeI64(struct.createTime);
      }
      if (struct.isSetContentId()) {
        oprot.writeI64(struct.contentId);
      }
      if (struct.isSetOperatorName()) {
        oprot.writeString(struct.operatorName);
      }
    }

    @Override
    public void read(TProtocol prot, CodeCreateContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the 11-bit mask, then consumes only the values whose bits are set, in the writer's
      // order; fields whose bit is clear keep their prior values in this instance.
      BitSet incoming = iprot.readBitSet(11);
      // Bit 0 means an i32 follows for operatorid; reading any other type here would misalign
      // every later value.
      if (incoming.get(0)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(1)) {
        struct.title = iprot.readString();
        struct.setTitleIsSet(true);
      }
      if (incoming.get(2)) {
        struct.langType = iprot.readString();
        struct.setLangTypeIsSet(true);
      }
      if (incoming.get(3)) {
        struct.contentHead = iprot.readString();
        struct.setContentHeadIsSet(true);
      }
      if (incoming.get(4)) {
        struct.desc = iprot.readString();
        struct.setDescIsSet(true);
      }
      if (incoming.get(5)) {
        struct.size = iprot.readI32();
        struct.setSizeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.downUrl = iprot.readString();
        struct.setDownUrlIsSet(true);
      }
      if (incoming.get(7)) {
        struct.totalLines = iprot.readI32();
        struct.setTotalLinesIsSet(true);
      }
      if (incoming.get(8)) {
        struct.createTime = iprot.readI64();
        struct.setCreateTimeIsSet(true);
      }
      if (incoming.get(9)) {
        struct.contentId = iprot.readI64();
        struct.setContentIdIsSet(true);
      }
      if (incoming.get(10)) {
        struct.operatorName = iprot.readString();
        struct.setOperatorNameIsSet(true);
      }
    }
  }

}
