/*
 * Holds an optional phone number string and an optional 32-bit duration, and moves them through
 * Thrift protocols and Java serialization. Presence is tracked in two ways. phoneNum counts as set
 * whenever it is non-null, while the primitive duration has its own bit in __isset_bitfield, so a
 * duration of 0 can be either set or absent. The setters, copy constructor, clear, equals,
 * hashCode, compareTo, toString and both wire schemes all consult these presence checks, so an
 * unset duration is ignored even though its value stays in the field. read and write choose the
 * standard or tuple scheme from the protocol's getScheme().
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

public class AudioRecentCallContent implements TBase<AudioRecentCallContent, AudioRecentCallContent._Fields>, java.io.Serializable, Cloneable, Comparable<AudioRecentCallContent> {
  private static final TStruct STRUCT_DESC = new TStruct("AudioRecentCallContent");

  /**
   * The standard reader's switch matches ids 1 and 2 and these wire types, so the descriptors must
   * agree with that switch and with _Fields.
   */
  private static final TField PHONE_NUM_FIELD_DESC = new TField("phoneNum", TType.STRING, (short)1);
  private static final TField DURATION_FIELD_DESC = new TField("duration", TType.I32, (short)2);

  /**
   * read and write look up the protocol's scheme class here; only the standard and tuple schemes
   * are registered.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AudioRecentCallContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AudioRecentCallContentTupleSchemeFactory());
  }

  /**
   * This field is public and can be written directly. Assigning null to it is the same as
   * unsetting it, because presence simply means non-null.
   */
  public String phoneNum; // optional
  /**
   * Writing this field directly does not mark it set. Only setDuration or setDurationIsSet(true)
   * sets its bit, and both write paths skip the field while the bit is clear.
   */
  public int duration; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PHONE_NUM((short)1, "phoneNum"),
    DURATION((short)2, "duration");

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
      // Maps wire ids to constants. Any id other than 1 or 2 returns null, and
      // findByThriftIdOrThrow turns that null into IllegalArgumentException.
      switch(fieldId) {
        case 1: // PHONE_NUM
          return PHONE_NUM;
        case 2: // DURATION
          return DURATION;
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
  private static final int __DURATION_ISSET_ID = 0;
  /**
   * Holds one presence bit per primitive optional field; bit __DURATION_ISSET_ID (0) records
   * whether duration is set.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.PHONE_NUM,_Fields.DURATION};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Both fields are registered as OPTIONAL. The map is made unmodifiable before it is registered
    // under this class.
    tmpMap.put(_Fields.PHONE_NUM, new FieldMetaData("phoneNum", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.DURATION, new FieldMetaData("duration", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(AudioRecentCallContent.class, metaDataMap);
  }

  public AudioRecentCallContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AudioRecentCallContent(AudioRecentCallContent other) {
    // The bit field is copied first so that duration's presence matches the source. The duration
    // value is then copied unconditionally, so even an unset value is mirrored exactly.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetPhoneNum()) {
      // Strings are immutable, so sharing the reference gives a full copy. A missing number stays
      // null.
      this.phoneNum = other.phoneNum;
    }
    this.duration = other.duration;
  }

  public AudioRecentCallContent deepCopy() {
    return new AudioRecentCallContent(this);
  }

  @Override
  public void clear() {
    this.phoneNum = null;
    // Both the presence bit and the value are reset, so a cleared instance equals a freshly
    // constructed one.
    setDurationIsSet(false);
    this.duration = 0;
  }

  public String getPhoneNum() {
    return this.phoneNum;
  }

  public AudioRecentCallContent setPhoneNum(String phoneNum) {
    // Passing null leaves the field unset.
    this.phoneNum = phoneNum;
    return this;
  }

  public void unsetPhoneNum() {
    this.phoneNum = null;
  }

  /** Returns true if field phoneNum is set (has been assigned a value) and false otherwise */
  public boolean isSetPhoneNum() {
    return this.phoneNum != null;
  }

  /**
   * Only false has an effect, and it nulls phoneNum. Passing true changes nothing, since presence
   * follows from the string being non-null.
   */
  public void setPhoneNumIsSet(boolean value) {
    if (!value) {
      this.phoneNum = null;
    }
  }

  public int getDuration() {
    return this.duration;
  }

  public AudioRecentCallContent setDuration(int duration) {
    this.duration = duration;
    // The bit is set after the value is stored, so setDuration(0) gives a set duration of 0,
    // distinct from the unset default.
    setDurationIsSet(true);
    return this;
  }

  public void unsetDuration() {
    // Only the bit is cleared. getDuration still returns the old value, but equals, hashCode,
    // compareTo, toString and write all treat the field as absent.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __DURATION_ISSET_ID);
  }

  /** Returns true if field duration is set (has been assigned a value) and false otherwise */
  public boolean isSetDuration() {
    return EncodingUtils.testBit(__isset_bitfield, __DURATION_ISSET_ID);
  }

  public void setDurationIsSet(boolean value) {
    // EncodingUtils.setBit sets or clears bit 0 according to value and returns the new byte, which
    // has to be stored back because bytes are passed by value.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DURATION_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PHONE_NUM:
      // A null value unsets the field. Otherwise the value must be a String for PHONE_NUM or an
      // Integer for DURATION, or the cast throws ClassCastException.
      if (value == null) {
        unsetPhoneNum();
      } else {
        setPhoneNum((String)value);
      }
      break;

    case DURATION:
      if (value == null) {
        unsetDuration();
      } else {
        setDuration((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PHONE_NUM:
      return getPhoneNum();

    case DURATION:
      // Returns the stored value boxed even when duration is unset; a new instance yields 0. Use
      // isSet to tell a real 0 from an absent value.
      return Integer.valueOf(getDuration());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected here up front, whereas getFieldValue and setFieldValue fail at
    // their switch with NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PHONE_NUM:
      return isSetPhoneNum();
    case DURATION:
      return isSetDuration();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AudioRecentCallContent)
      return this.equals((AudioRecentCallContent)that);
    return false;
  }

  public boolean equals(AudioRecentCallContent that) {
    if (that == null)
      return false;

    // Two instances are equal only when each field is either absent in both or present in both
    // with equal values. For example, an instance with duration unset and one given setDuration(0)
    // are not equal, even though both hold 0.
    boolean this_present_phoneNum = true && this.isSetPhoneNum();
    boolean that_present_phoneNum = true && that.isSetPhoneNum();
    if (this_present_phoneNum || that_present_phoneNum) {
      if (!(this_present_phoneNum && that_present_phoneNum))
        return false;
      // this.phoneNum is non-null here, because both sides reported the field present.
      if (!this.phoneNum.equals(that.phoneNum))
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

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Each field contributes its presence flag and, only when present, its value. Unset leftovers
    // therefore cannot make equal instances hash differently.
    boolean present_phoneNum = true && (isSetPhoneNum());
    list.add(present_phoneNum);
    if (present_phoneNum)
      list.add(phoneNum);

    boolean present_duration = true && (isSetDuration());
    list.add(present_duration);
    if (present_duration)
      list.add(duration);

    return list.hashCode();
  }

  @Override
  public int compareTo(AudioRecentCallContent other) {
    // other must not be null, because other.getClass() is called first. Instances of different
    // runtime classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. For each field, an absent value sorts before a present one
    // (false before true), and only then are present values compared. For example, an instance
    // without a phoneNum compared with one holding "5" gives -1 at this step.
    lastComparison = Boolean.valueOf(isSetPhoneNum()).compareTo(other.isSetPhoneNum());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPhoneNum()) {
      lastComparison = TBaseHelper.compareTo(this.phoneNum, other.phoneNum);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDuration()).compareTo(other.isSetDuration());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDuration()) {
      // Durations compare numerically, so 30 sorts before 120.
      lastComparison = TBaseHelper.compareTo(this.duration, other.duration);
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
    // The protocol's getScheme() picks the factory, and a new scheme object handles each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("AudioRecentCallContent(");
    boolean first = true;

    // Only present fields are printed, separated by ", ". An instance with only duration 45 prints
    // AudioRecentCallContent(duration:45).
    if (isSetPhoneNum()) {
      sb.append("phoneNum:");
      if (this.phoneNum == null) {
        sb.append("null");
      } else {
        sb.append(this.phoneNum);
      }
      first = false;
    }
    if (isSetDuration()) {
      if (!first) sb.append(", ");
      sb.append("duration:");
      sb.append(this.duration);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Routes Java serialization through Thrift's compact encoding, wrapping any TException in
      // the IOException the hook may throw.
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

  private static class AudioRecentCallContentStandardSchemeFactory implements SchemeFactory {
    public AudioRecentCallContentStandardScheme getScheme() {
      return new AudioRecentCallContentStandardScheme();
    }
  }

  private static class AudioRecentCallContentStandardScheme extends StandardScheme<AudioRecentCallContent> {

    public void read(TProtocol iprot, AudioRecentCallContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Loops over field headers until STOP. A value is taken only when both its id and its wire
        // type match. A known id with another type, or an unknown id, is skipped, so unexpected
        // data is passed over rather than rejected.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // PHONE_NUM
            if (schemeField.type == TType.STRING) {
              struct.phoneNum = iprot.readString();
              // Presence is marked right after each value is read. Fields missing from the input
              // keep whatever this struct already held, because the struct is not cleared first.
              struct.setPhoneNumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // DURATION
            if (schemeField.type == TType.I32) {
              struct.duration = iprot.readI32();
              struct.setDurationIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, AudioRecentCallContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // phoneNum is written only when non-null, and duration only when its bit is set. Absent
      // fields are left out entirely rather than being written as empty or zero.
      if (struct.phoneNum != null) {
        if (struct.isSetPhoneNum()) {
          oprot.writeFieldBegin(PHONE_NUM_FIELD_DESC);
          oprot.writeString(struct.phoneNum);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetDuration()) {
        oprot.writeFieldBegin(DURATION_FIELD_DESC);
        oprot.writeI32(struct.duration);
        oprot.writeFieldEnd();
      }
      // The stop marker ends the field list, and the reader's loop depends on it to terminate.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class AudioRecentCallContentTupleSchemeFactory implements SchemeFactory {
    public AudioRecentCallContentTupleScheme getScheme() {
      return new AudioRecentCallContentTupleScheme();
    }
  }

  private static class AudioRecentCallContentTupleScheme extends TupleScheme<AudioRecentCallContent> {

    @Override
    public void write(TProtocol prot, AudioRecentCallContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The tuple form first writes a two-bit presence mask, with bit 0 for phoneNum and bit 1 for
      // duration. It then writes only the present values in that order, with no field ids or
      // types. When only duration is set, the mask is {1} followed by one i32.
      BitSet optionals = new BitSet();
      if (struct.isSetPhoneNum()) {
        optionals.set(0);
      }
      if (struct.isSetDuration()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetPhoneNum()) {
        oprot.writeString(struct.phoneNum);
      }
      if (struct.isSetDuration()) {
        oprot.writeI32(struct.duration);
      }
    }

    @Override
    public void read(TProtocol prot, AudioRecentCallContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The reader must use the same two-bit width and the same field order as write, because
      // nothing on the wire names the values. Any mismatch shifts every following read.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.phoneNum = iprot.readString();
        struct.setPhoneNumIsSet(true);
      }
      if (incoming.get(1)) {
        struct.duration = iprot.readI32();
        struct.setDurationIsSet(true);
      }
    }
  }

}
