/*
 * Holds eleven optional values as an Apache Thrift struct that can be read from and written to any
 * Thrift protocol. The three String fields count as set when non-null. The eight primitive fields
 * keep their presence in one bit each of the byte __isset_bitfield, because a primitive cannot be
 * null. Setters, both readers and the copy constructor keep that byte in step with the values, and
 * equals, hashCode, compareTo, toString and both writers check presence before using a value. read
 * and write choose the standard scheme (tagged fields) or the tuple scheme (presence mask, then
 * values) by the protocol's scheme class.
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

public class CloudFileContent implements TBase<CloudFileContent, CloudFileContent._Fields>, java.io.Serializable, Cloneable, Comparable<CloudFileContent> {
  private static final TStruct STRUCT_DESC = new TStruct("CloudFileContent");

  /**
   * Ids 1 to 11 and their wire types must match the cases in the standard reader; a field arriving
   * with another type is skipped.
   */
  private static final TField OPERATOR_ID_FIELD_DESC = new TField("operatorId", TType.I32, (short)1);
  private static final TField OPERATOR_NAME_FIELD_DESC = new TField("operatorName", TType.STRING, (short)2);
  private static final TField FILE_NAME_FIELD_DESC = new TField("fileName", TType.STRING, (short)3);
  private static final TField SIZE_FIELD_DESC = new TField("size", TType.I64, (short)4);
  private static final TField CONTENT_ID_FIELD_DESC = new TField("contentId", TType.I64, (short)5);
  private static final TField CREATE_TIME_FIELD_DESC = new TField("createTime", TType.I64, (short)6);
  private static final TField CLOUD_TYPE_FIELD_DESC = new TField("cloudType", TType.I16, (short)7);
  private static final TField DETAIL_TYPE_FIELD_DESC = new TField("detailType", TType.BYTE, (short)8);
  private static final TField DETAIL_CONTENT_FIELD_DESC = new TField("detailContent", TType.STRING, (short)9);
  private static final TField IS_DIR_FIELD_DESC = new TField("isDir", TType.BYTE, (short)10);
  private static final TField FILE_COUNTS_FIELD_DESC = new TField("fileCounts", TType.I32, (short)11);

  /**
   * Maps a scheme class to its factory; every read or write call takes a new scheme instance from
   * the factory.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new CloudFileContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new CloudFileContentTupleSchemeFactory());
  }

  /**
   * Reading an unset primitive still returns whatever it holds, 0 or a stale value, so callers
   * check the matching isSet method first.
   */
  public int operatorId; // optional
  public String operatorName; // optional
  public String fileName; // optional
  public long size; // optional
  public long contentId; // optional
  public long createTime; // optional
  public short cloudType; // optional
  public byte detailType; // optional
  public String detailContent; // optional
  public byte isDir; // optional
  public int fileCounts; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATOR_ID((short)1, "operatorId"),
    OPERATOR_NAME((short)2, "operatorName"),
    FILE_NAME((short)3, "fileName"),
    SIZE((short)4, "size"),
    CONTENT_ID((short)5, "contentId"),
    CREATE_TIME((short)6, "createTime"),
    CLOUD_TYPE((short)7, "cloudType"),
    DETAIL_TYPE((short)8, "detailType"),
    DETAIL_CONTENT((short)9, "detailContent"),
    IS_DIR((short)10, "isDir"),
    FILE_COUNTS((short)11, "fileCounts");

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
        case 1: // OPERATOR_ID
          return OPERATOR_ID;
        case 2: // OPERATOR_NAME
          return OPERATOR_NAME;
        case 3: // FILE_NAME
          return FILE_NAME;
        case 4: // SIZE
          return SIZE;
        case 5: // CONTENT_ID
          return CONTENT_ID;
        case 6: // CREATE_TIME
          return CREATE_TIME;
        case 7: // CLOUD_TYPE
          return CLOUD_TYPE;
        case 8: // DETAIL_TYPE
          return DETAIL_TYPE;
        case 9: // DETAIL_CONTENT
          return DETAIL_CONTENT;
        case 10: // IS_DIR
          return IS_DIR;
        case 11: // FILE_COUNTS
          return FILE_COUNTS;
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
  private static final int __OPERATOR_ID_ISSET_ID = 0;
  private static final int __SIZE_ISSET_ID = 1;
  private static final int __CONTENT_ID_ISSET_ID = 2;
  private static final int __CREATE_TIME_ISSET_ID = 3;
  private static final int __CLOUD_TYPE_ISSET_ID = 4;
  private static final int __DETAIL_TYPE_ISSET_ID = 5;
  private static final int __IS_DIR_ISSET_ID = 6;
  private static final int __FILE_COUNTS_ISSET_ID = 7;
  /**
   * Bits 0 to 7 hold presence for the eight primitive fields, which fills the byte exactly, so one
   * more primitive field would need a wider type. Example: setOperatorId(5) sets bit 0, giving 1,
   * and a later setSize(10) sets bit 1, giving 3.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.OPERATOR_ID,_Fields.OPERATOR_NAME,_Fields.FILE_NAME,_Fields.SIZE,_Fields.CONTENT_ID,_Fields.CREATE_TIME,_Fields.CLOUD_TYPE,_Fields.DETAIL_TYPE,_Fields.DETAIL_CONTENT,_Fields.IS_DIR,_Fields.FILE_COUNTS};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // The metadata is registered globally under this class and published only as an unmodifiable
    // map.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OPERATOR_ID, new FieldMetaData("operatorId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.OPERATOR_NAME, new FieldMetaData("operatorName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.FILE_NAME, new FieldMetaData("fileName", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.SIZE, new FieldMetaData("size", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CONTENT_ID, new FieldMetaData("contentId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CREATE_TIME, new FieldMetaData("createTime", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.CLOUD_TYPE, new FieldMetaData("cloudType", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I16)));
    tmpMap.put(_Fields.DETAIL_TYPE, new FieldMetaData("detailType", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.DETAIL_CONTENT, new FieldMetaData("detailContent", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.IS_DIR, new FieldMetaData("isDir", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.FILE_COUNTS, new FieldMetaData("fileCounts", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(CloudFileContent.class, metaDataMap);
  }

  public CloudFileContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public CloudFileContent(CloudFileContent other) {
    // Copying the whole byte carries every primitive presence bit in one step; the primitive
    // values below are copied even when unset, so stale values match too.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorId = other.operatorId;
    if (other.isSetOperatorName()) {
      this.operatorName = other.operatorName;
    }
    if (other.isSetFileName()) {
      this.fileName = other.fileName;
    }
    this.size = other.size;
    this.contentId = other.contentId;
    this.createTime = other.createTime;
    this.cloudType = other.cloudType;
    this.detailType = other.detailType;
    if (other.isSetDetailContent()) {
      this.detailContent = other.detailContent;
    }
    this.isDir = other.isDir;
    this.fileCounts = other.fileCounts;
  }

  public CloudFileContent deepCopy() {
    return new CloudFileContent(this);
  }

  @Override
  public void clear() {
    // Each primitive has its bit cleared and its value zeroed, and each String is nulled, so a
    // cleared instance equals a freshly constructed one.
    setOperatorIdIsSet(false);
    this.operatorId = 0;
    this.operatorName = null;
    this.fileName = null;
    setSizeIsSet(false);
    this.size = 0;
    setContentIdIsSet(false);
    this.contentId = 0;
    setCreateTimeIsSet(false);
    this.createTime = 0;
    setCloudTypeIsSet(false);
    this.cloudType = 0;
    setDetailTypeIsSet(false);
    this.detailType = 0;
    this.detailContent = null;
    setIsDirIsSet(false);
    this.isDir = 0;
    setFileCountsIsSet(false);
    this.fileCounts = 0;
  }

  public int getOperatorId() {
    return this.operatorId;
  }

  /**
   * Storing the value and setting bit 0 together is what makes even 0 count as present; the
   * instance is returned for chaining.
   */
  public CloudFileContent setOperatorId(int operatorId) {
    this.operatorId = operatorId;
    setOperatorIdIsSet(true);
    return this;
  }

  public void unsetOperatorId() {
    // Only the presence bit is cleared; operatorId keeps its value, and getOperatorId still
    // returns it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATOR_ID_ISSET_ID);
  }

  /** Returns true if field operatorId is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorId() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATOR_ID_ISSET_ID);
  }

  /**
   * Passing true marks the current value as present without changing it, which is how the readers
   * record a field after assigning it directly.
   */
  public void setOperatorIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATOR_ID_ISSET_ID, value);
  }

  public String getOperatorName() {
    return this.operatorName;
  }

  /**
   * Passing null here is the same as unsetOperatorName, since presence comes only from non-null.
   */
  public CloudFileContent setOperatorName(String operatorName) {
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

  /**
   * True has no effect on a String field; only false changes anything, by nulling the value.
   */
  public void setOperatorNameIsSet(boolean value) {
    if (!value) {
      this.operatorName = null;
    }
  }

  public String getFileName() {
    return this.fileName;
  }

  public CloudFileContent setFileName(String fileName) {
    this.fileName = fileName;
    return this;
  }

  public void unsetFileName() {
    this.fileName = null;
  }

  /** Returns true if field fileName is set (has been assigned a value) and false otherwise */
  public boolean isSetFileName() {
    return this.fileName != null;
  }

  public void setFileNameIsSet(boolean value) {
    if (!value) {
      this.fileName = null;
    }
  }

  public long getSize() {
    return this.size;
  }

  /**
   * Sets bit 1; the other primitive setters below do the same with their own bit ids, 2 to 7.
   */
  public CloudFileContent setSize(long size) {
    this.size = size;
    setSizeIsSet(true);
    return this;
  }

  /**
   * As with unsetOperatorId, the old size value stays in the field after the bit is cleared.
   */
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

  public long getContentId() {
    return this.contentId;
  }

  public CloudFileContent setContentId(long contentId) {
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

  public long getCreateTime() {
    return this.createTime;
  }

  public CloudFileContent setCreateTime(long createTime) {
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

  public short getCloudType() {
    return this.cloudType;
  }

  public CloudFileContent setCloudType(short cloudType) {
    this.cloudType = cloudType;
    setCloudTypeIsSet(true);
    return this;
  }

  public void unsetCloudType() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CLOUD_TYPE_ISSET_ID);
  }

  /** Returns true if field cloudType is set (has been assigned a value) and false otherwise */
  public boolean isSetCloudType() {
    return EncodingUtils.testBit(__isset_bitfield, __CLOUD_TYPE_ISSET_ID);
  }

  public void setCloudTypeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CLOUD_TYPE_ISSET_ID, value);
  }

  public byte getDetailType() {
    return this.detailType;
  }

  public CloudFileContent setDetailType(byte detailType) {
    this.detailType = detailType;
    setDetailTypeIsSet(true);
    return this;
  }

  public void unsetDetailType() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DETAIL_TYPE_ISSET_ID);
  }

  /** Returns true if field detailType is set (has been assigned a value) and false otherwise */
  public boolean isSetDetailType() {
    return EncodingUtils.testBit(__isset_bitfield, __DETAIL_TYPE_ISSET_ID);
  }

  public void setDetailTypeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DETAIL_TYPE_ISSET_ID, value);
  }

  public String getDetailContent() {
    return this.detailContent;
  }

  /**
   * As with the other String fields, null both stores nothing and marks detailContent unset.
   */
  public CloudFileContent setDetailContent(String detailContent) {
    this.detailContent = detailContent;
    return this;
  }

  public void unsetDetailContent() {
    this.detailContent = null;
  }

  /** Returns true if field detailContent is set (has been assigned a value) and false otherwise */
  public boolean isSetDetailContent() {
    return this.detailContent != null;
  }

  public void setDetailContentIsSet(boolean value) {
    if (!value) {
      this.detailContent = null;
    }
  }

  public byte getIsDir() {
    return this.isDir;
  }

  public CloudFileContent setIsDir(byte isDir) {
    this.isDir = isDir;
    setIsDirIsSet(true);
    return this;
  }

  public void unsetIsDir() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __IS_DIR_ISSET_ID);
  }

  /** Returns true if field isDir is set (has been assigned a value) and false otherwise */
  public boolean isSetIsDir() {
    return EncodingUtils.testBit(__isset_bitfield, __IS_DIR_ISSET_ID);
  }

  public void setIsDirIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __IS_DIR_ISSET_ID, value);
  }

  public int getFileCounts() {
    return this.fileCounts;
  }

  public CloudFileContent setFileCounts(int fileCounts) {
    this.fileCounts = fileCounts;
    setFileCountsIsSet(true);
    return this;
  }

  public void unsetFileCounts() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FILE_COUNTS_ISSET_ID);
  }

  /** Returns true if field fileCounts is set (has been assigned a value) and false otherwise */
  public boolean isSetFileCounts() {
    return EncodingUtils.testBit(__isset_bitfield, __FILE_COUNTS_ISSET_ID);
  }

  public void setFileCountsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FILE_COUNTS_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Any other value is cast to the exact wrapper class and unboxed,
   * so the wrong wrapper (for example an Integer passed for SIZE) throws ClassCastException rather
   * than being converted.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case OPERATOR_ID:
      if (value == null) {
        unsetOperatorId();
      } else {
        // Requires an Integer; the unboxed value then goes through setOperatorId, which also sets
        // bit 0.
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

    case FILE_NAME:
      if (value == null) {
        unsetFileName();
      } else {
        setFileName((String)value);
      }
      break;

    case SIZE:
      if (value == null) {
        unsetSize();
      } else {
        // Requires a Long for SIZE, as CONTENT_ID and CREATE_TIME do below.
        setSize((Long)value);
      }
      break;

    case CONTENT_ID:
      if (value == null) {
        unsetContentId();
      } else {
        setContentId((Long)value);
      }
      break;

    case CREATE_TIME:
      if (value == null) {
        unsetCreateTime();
      } else {
        setCreateTime((Long)value);
      }
      break;

    case CLOUD_TYPE:
      if (value == null) {
        unsetCloudType();
      } else {
        // CLOUD_TYPE requires a Short, and DETAIL_TYPE and IS_DIR require a Byte.
        setCloudType((Short)value);
      }
      break;

    case DETAIL_TYPE:
      if (value == null) {
        unsetDetailType();
      } else {
        setDetailType((Byte)value);
      }
      break;

    case DETAIL_CONTENT:
      if (value == null) {
        unsetDetailContent();
      } else {
        setDetailContent((String)value);
      }
      break;

    case IS_DIR:
      if (value == null) {
        unsetIsDir();
      } else {
        setIsDir((Byte)value);
      }
      break;

    case FILE_COUNTS:
      if (value == null) {
        unsetFileCounts();
      } else {
        setFileCounts((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATOR_ID:
      // Primitives are boxed and returned even when unset, so a result of 0 does not prove the
      // field was set.
      return Integer.valueOf(getOperatorId());

    case OPERATOR_NAME:
      return getOperatorName();

    case FILE_NAME:
      return getFileName();

    case SIZE:
      return Long.valueOf(getSize());

    case CONTENT_ID:
      return Long.valueOf(getContentId());

    case CREATE_TIME:
      return Long.valueOf(getCreateTime());

    case CLOUD_TYPE:
      return Short.valueOf(getCloudType());

    case DETAIL_TYPE:
      return Byte.valueOf(getDetailType());

    case DETAIL_CONTENT:
      return getDetailContent();

    case IS_DIR:
      return Byte.valueOf(getIsDir());

    case FILE_COUNTS:
      return Integer.valueOf(getFileCounts());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException instead of a
    // NullPointerException from the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATOR_ID:
      return isSetOperatorId();
    case OPERATOR_NAME:
      return isSetOperatorName();
    case FILE_NAME:
      return isSetFileName();
    case SIZE:
      return isSetSize();
    case CONTENT_ID:
      return isSetContentId();
    case CREATE_TIME:
      return isSetCreateTime();
    case CLOUD_TYPE:
      return isSetCloudType();
    case DETAIL_TYPE:
      return isSetDetailType();
    case DETAIL_CONTENT:
      return isSetDetailContent();
    case IS_DIR:
      return isSetIsDir();
    case FILE_COUNTS:
      return isSetFileCounts();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof CloudFileContent)
      return this.equals((CloudFileContent)that);
    return false;
  }

  public boolean equals(CloudFileContent that) {
    if (that == null)
      return false;

    // Each field follows one pattern. Both absent counts as a match, exactly one present means
    // unequal, and both present compares the values. Values of unset primitives are ignored, so
    // two instances differing only in a stale unset value are equal.
    boolean this_present_operatorId = true && this.isSetOperatorId();
    boolean that_present_operatorId = true && that.isSetOperatorId();
    if (this_present_operatorId || that_present_operatorId) {
      if (!(this_present_operatorId && that_present_operatorId))
        return false;
      // Primitives are compared with != and Strings with equals; the String branch runs only when
      // both are non-null.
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

    boolean this_present_fileName = true && this.isSetFileName();
    boolean that_present_fileName = true && that.isSetFileName();
    if (this_present_fileName || that_present_fileName) {
      if (!(this_present_fileName && that_present_fileName))
        return false;
      if (!this.fileName.equals(that.fileName))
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

    boolean this_present_contentId = true && this.isSetContentId();
    boolean that_present_contentId = true && that.isSetContentId();
    if (this_present_contentId || that_present_contentId) {
      if (!(this_present_contentId && that_present_contentId))
        return false;
      if (this.contentId != that.contentId)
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

    boolean this_present_cloudType = true && this.isSetCloudType();
    boolean that_present_cloudType = true && that.isSetCloudType();
    if (this_present_cloudType || that_present_cloudType) {
      if (!(this_present_cloudType && that_present_cloudType))
        return false;
      if (this.cloudType != that.cloudType)
        return false;
    }

    boolean this_present_detailType = true && this.isSetDetailType();
    boolean that_present_detailType = true && that.isSetDetailType();
    if (this_present_detailType || that_present_detailType) {
      if (!(this_present_detailType && that_present_detailType))
        return false;
      if (this.detailType != that.detailType)
        return false;
    }

    boolean this_present_detailContent = true && this.isSetDetailContent();
    boolean that_present_detailContent = true && that.isSetDetailContent();
    if (this_present_detailContent || that_present_detailContent) {
      if (!(this_present_detailContent && that_present_detailContent))
        return false;
      if (!this.detailContent.equals(that.detailContent))
        return false;
    }

    boolean this_present_isDir = true && this.isSetIsDir();
    boolean that_present_isDir = true && that.isSetIsDir();
    if (this_present_isDir || that_present_isDir) {
      if (!(this_present_isDir && that_present_isDir))
        return false;
      if (this.isDir != that.isDir)
        return false;
    }

    boolean this_present_fileCounts = true && this.isSetFileCounts();
    boolean that_present_fileCounts = true && that.isSetFileCounts();
    if (this_present_fileCounts || that_present_fileCounts) {
      if (!(this_present_fileCounts && that_present_fileCounts))
        return false;
      if (this.fileCounts != that.fileCounts)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Every field adds a presence flag, plus its value only when present, so the hash ignores
    // unset values in the same way equals does. Example: only size=7 set gives [false, false,
    // false, true, 7L, false, ...].
    boolean present_operatorId = true && (isSetOperatorId());
    list.add(present_operatorId);
    if (present_operatorId)
      list.add(operatorId);

    boolean present_operatorName = true && (isSetOperatorName());
    list.add(present_operatorName);
    if (present_operatorName)
      list.add(operatorName);

    boolean present_fileName = true && (isSetFileName());
    list.add(present_fileName);
    if (present_fileName)
      list.add(fileName);

    boolean present_size = true && (isSetSize());
    list.add(present_size);
    if (present_size)
      list.add(size);

    boolean present_contentId = true && (isSetContentId());
    list.add(present_contentId);
    if (present_contentId)
      list.add(contentId);

    boolean present_createTime = true && (isSetCreateTime());
    list.add(present_createTime);
    if (present_createTime)
      list.add(createTime);

    boolean present_cloudType = true && (isSetCloudType());
    list.add(present_cloudType);
    if (present_cloudType)
      list.add(cloudType);

    boolean present_detailType = true && (isSetDetailType());
    list.add(present_detailType);
    if (present_detailType)
      list.add(detailType);

    boolean present_detailContent = true && (isSetDetailContent());
    list.add(present_detailContent);
    if (present_detailContent)
      list.add(detailContent);

    boolean present_isDir = true && (isSetIsDir());
    list.add(present_isDir);
    if (present_isDir)
      list.add(isDir);

    boolean present_fileCounts = true && (isSetFileCounts());
    list.add(present_fileCounts);
    if (present_fileCounts)
      list.add(fileCounts);

    return list.hashCode();
  }

  @Override
  public int compareTo(CloudFileContent other) {
    // Instances of different runtime classes are ordered by class name before any field is
    // compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. For each one, an unset field sorts before a set one (false
    // before true), and the values are compared only when both are set; the first difference
    // decides the result.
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
    lastComparison = Boolean.valueOf(isSetFileName()).compareTo(other.isSetFileName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFileName()) {
      lastComparison = TBaseHelper.compareTo(this.fileName, other.fileName);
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
    lastComparison = Boolean.valueOf(isSetCloudType()).compareTo(other.isSetCloudType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCloudType()) {
      lastComparison = TBaseHelper.compareTo(this.cloudType, other.cloudType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDetailType()).compareTo(other.isSetDetailType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDetailType()) {
      lastComparison = TBaseHelper.compareTo(this.detailType, other.detailType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDetailContent()).compareTo(other.isSetDetailContent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDetailContent()) {
      lastComparison = TBaseHelper.compareTo(this.detailContent, other.detailContent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsDir()).compareTo(other.isSetIsDir());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsDir()) {
      lastComparison = TBaseHelper.compareTo(this.isDir, other.isDir);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetFileCounts()).compareTo(other.isSetFileCounts());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFileCounts()) {
      lastComparison = TBaseHelper.compareTo(this.fileCounts, other.fileCounts);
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
    // The protocol's scheme class chooses the standard or the tuple scheme; the struct itself
    // holds no protocol state.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("CloudFileContent(");
    boolean first = true;

    // The first appended field sets first to false, so each later field is preceded by ", "; unset
    // fields are left out completely.
    if (isSetOperatorId()) {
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
    if (isSetFileName()) {
      if (!first) sb.append(", ");
      sb.append("fileName:");
      if (this.fileName == null) {
        sb.append("null");
      } else {
        sb.append(this.fileName);
      }
      first = false;
    }
    if (isSetSize()) {
      if (!first) sb.append(", ");
      sb.append("size:");
      sb.append(this.size);
      first = false;
    }
    if (isSetContentId()) {
      if (!first) sb.append(", ");
      sb.append("contentId:");
      sb.append(this.contentId);
      first = false;
    }
    if (isSetCreateTime()) {
      if (!first) sb.append(", ");
      sb.append("createTime:");
      sb.append(this.createTime);
      first = false;
    }
    if (isSetCloudType()) {
      if (!first) sb.append(", ");
      sb.append("cloudType:");
      sb.append(this.cloudType);
      first = false;
    }
    if (isSetDetailType()) {
      if (!first) sb.append(", ");
      sb.append("detailType:");
      sb.append(this.detailType);
      first = false;
    }
    if (isSetDetailContent()) {
      if (!first) sb.append(", ");
      sb.append("detailContent:");
      if (this.detailContent == null) {
        sb.append("null");
      } else {
        sb.append(this.detailContent);
      }
      first = false;
    }
    if (isSetIsDir()) {
      if (!first) sb.append(", ");
      sb.append("isDir:");
      sb.append(this.isDir);
      first = false;
    }
    if (isSetFileCounts()) {
      if (!first) sb.append(", ");
      sb.append("fileCounts:");
      sb.append(this.fileCounts);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Every field is optional, so there is nothing to check and this never throws, although both
   * writers and the standard reader call it.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization is carried as compact-protocol bytes, and a TException surfaces as the
      // cause of an IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class CloudFileContentStandardSchemeFactory implements SchemeFactory {
    public CloudFileContentStandardScheme getScheme() {
      return new CloudFileContentStandardScheme();
    }
  }

  private static class CloudFileContentStandardScheme extends StandardScheme<CloudFileContent> {

    public void read(TProtocol iprot, CloudFileContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Field headers are read until STOP. The struct is not cleared first, so fields missing
        // from the input keep the values they held before the read.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATOR_ID
            // A matching id with the wrong wire type is skipped, leaving operatorId and its bit as
            // they were; the other cases behave the same way.
            if (schemeField.type == TType.I32) {
              struct.operatorId = iprot.readI32();
              struct.setOperatorIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // OPERATOR_NAME
            if (schemeField.type == TType.STRING) {
              struct.operatorName = iprot.readString();
              struct.setOperatorNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // FILE_NAME
            if (schemeField.type == TType.STRING) {
              struct.fileName = iprot.readString();
              struct.setFileNameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // SIZE
            if (schemeField.type == TType.I64) {
              struct.size = iprot.readI64();
              struct.setSizeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // CONTENT_ID
            if (schemeField.type == TType.I64) {
              struct.contentId = iprot.readI64();
              struct.setContentIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // CREATE_TIME
            if (schemeField.type == TType.I64) {
              struct.createTime = iprot.readI64();
              struct.setCreateTimeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // CLOUD_TYPE
            if (schemeField.type == TType.I16) {
              struct.cloudType = iprot.readI16();
              struct.setCloudTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // DETAIL_TYPE
            if (schemeField.type == TType.BYTE) {
              struct.detailType = iprot.readByte();
              struct.setDetailTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // DETAIL_CONTENT
            if (schemeField.type == TType.STRING) {
              struct.detailContent = iprot.readString();
              struct.setDetailContentIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // IS_DIR
            if (schemeField.type == TType.BYTE) {
              struct.isDir = iprot.readByte();
              struct.setIsDirIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // FILE_COUNTS
            if (schemeField.type == TType.I32) {
              struct.fileCounts = iprot.readI32();
              struct.setFileCountsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped whole, so input carrying fields beyond 11 still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, CloudFileContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Only present fields are written, in ascending id order. Unset primitives are never sent,
      // so their stale values do not travel.
      if (struct.isSetOperatorId()) {
        oprot.writeFieldBegin(OPERATOR_ID_FIELD_DESC);
        oprot.writeI32(struct.operatorId);
        oprot.writeFieldEnd();
      }
      // For String fields, the null check and the presence test are the same condition; a null
      // name produces no field at all.
      if (struct.operatorName != null) {
        if (struct.isSetOperatorName()) {
          oprot.writeFieldBegin(OPERATOR_NAME_FIELD_DESC);
          oprot.writeString(struct.operatorName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.fileName != null) {
        if (struct.isSetFileName()) {
          oprot.writeFieldBegin(FILE_NAME_FIELD_DESC);
          oprot.writeString(struct.fileName);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetSize()) {
        oprot.writeFieldBegin(SIZE_FIELD_DESC);
        oprot.writeI64(struct.size);
        oprot.writeFieldEnd();
      }
      if (struct.isSetContentId()) {
        oprot.writeFieldBegin(CONTENT_ID_FIELD_DESC);
        oprot.writeI64(struct.contentId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCreateTime()) {
        oprot.writeFieldBegin(CREATE_TIME_FIELD_DESC);
        oprot.writeI64(struct.createTime);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCloudType()) {
        oprot.writeFieldBegin(CLOUD_TYPE_FIELD_DESC);
        oprot.writeI16(struct.cloudType);
        oprot.writeFieldEnd();
      }
      if (struct.isSetDetailType()) {
        oprot.writeFieldBegin(DETAIL_TYPE_FIELD_DESC);
        oprot.writeByte(struct.detailType);
        oprot.writeFieldEnd();
      }
      if (struct.detailContent != null) {
        if (struct.isSetDetailContent()) {
          oprot.writeFieldBegin(DETAIL_CONTENT_FIELD_DESC);
          oprot.writeString(struct.detailContent);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetIsDir()) {
        oprot.writeFieldBegin(IS_DIR_FIELD_DESC);
        oprot.writeByte(struct.isDir);
        oprot.writeFieldEnd();
      }
      if (struct.isSetFileCounts()) {
        oprot.writeFieldBegin(FILE_COUNTS_FIELD_DESC);
        oprot.writeI32(struct.fileCounts);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class CloudFileContentTupleSchemeFactory implements SchemeFactory {
    public CloudFileContentTupleScheme getScheme() {
      return new CloudFileContentTupleScheme();
    }
  }

  private static class CloudFileContentTupleScheme extends TupleScheme<CloudFileContent> {

    @Override
    public void write(TProtocol prot, CloudFileContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i stands for field id i+1. Example: with only fileName and size set, bits 2 and 3 are
      // set, and the values that follow are a string and then an i64.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorId()) {
        optionals.set(0);
      }
      if (struct.isSetOperatorName()) {
        optionals.set(1);
      }
      if (struct.isSetFileName()) {
        optionals.set(2);
      }
      if (struct.isSetSize()) {
        optionals.set(3);
      }
      if (struct.isSetContentId()) {
        optionals.set(4);
      }
      if (struct.isSetCreateTime()) {
        optionals.set(5);
      }
      if (struct.isSetCloudType()) {
        optionals.set(6);
      }
      if (struct.isSetDetailType()) {
        optionals.set(7);
      }
      if (struct.isSetDetailContent()) {
        optionals.set(8);
      }
      if (struct.isSetIsDir()) {
        optionals.set(9);
      }
      if (struct.isSetFileCounts()) {
        optionals.set(10);
      }
      // The width 11 must equal the width passed to readBitSet in read, because the tuple format
      // carries no field ids or types, only this mask.
      oprot.writeBitSet(optionals, 11);
      // Values are written in the same order as the bits, and the reader depends on that order
      // because nothing else in the stream marks where a value ends.
      if (struct.isSetOperatorId()) {
        oprot.writeI32(struct.operatorId);
      }
      if (struct.isSetOperatorName()) {
        oprot.writeString(struct.operatorName);
      }
      if (struct.isSetFileName()) {
        oprot.writeString(struct.fileName);
      }
      if (struct.isSetSize()) {
        oprot.writeI64(struct.size);
      }
      if (struct.isSetContentId()) {
        oprot.writeI64(struct.contentId);
      }
      if (struct.isSetCreateTime()) {
        oprot.writeI64(struct.createTime);
      }
      if (struct.isSetCloudType()) {
        oprot.writeI16(struct.cloudType);
      }
      if (struct.isSetDetailType()) {
        oprot.writeByte(struct.detailType);
      }
      if (struct.isSetDetailContent()) {
        oprot.writeString(struct.detailContent);
      }
      if (struct.isSetIsDir()) {
        oprot.writeByte(struct.isDir);
      }
      if (struct.isSetFileCounts()) {
        oprot.writeI32(struct.fileCounts);
      }
    }

    @Override
    public void read(TProtocol prot, CloudFileContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same 11-bit mask and then consumes values in bit order; a peer using a different
      // field list would misread every later value.
      BitSet incoming = iprot.readBitSet(11);
      // A clear bit reads nothing and leaves the matching field and its presence as they were on
      // the struct.
      if (incoming.get(0)) {
        struct.operatorId = iprot.readI32();
        struct.setOperatorIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.operatorName = iprot.readString();
        struct.setOperatorNameIsSet(true);
      }
      if (incoming.get(2)) {
        struct.fileName = iprot.readString();
        struct.setFileNameIsSet(true);
      }
      if (incoming.get(3)) {
        struct.size = iprot.readI64();
        struct.setSizeIsSet(true);
      }
      if (incoming.get(4)) {
        struct.contentId = iprot.readI64();
        struct.setContentIdIsSet(true);
      }
      if (incoming.get(5)) {
        struct.createTime = iprot.readI64();
        struct.setCreateTimeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.cloudType = iprot.readI16();
        struct.setCloudTypeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.detailType = iprot.readByte();
        struct.setDetailTypeIsSet(true);
      }
      if (incoming.get(8)) {
        struct.detailContent = iprot.readString();
        struct.setDetailContentIsSet(true);
      }
      if (incoming.get(9)) {
        struct.isDir = iprot.readByte();
        struct.setIsDirIsSet(true);
      }
      if (incoming.get(10)) {
        // The last value in the stream; once it is read, every bit in the mask has been consumed.
        struct.fileCounts = iprot.readI32();
        struct.setFileCountsIsSet(true);
      }
    }
  }

}
