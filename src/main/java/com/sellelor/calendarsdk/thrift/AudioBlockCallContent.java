/*
 * Holds one optional string, phoneNum, as a Thrift struct that can be read from and written to any
 * Thrift protocol, copied, compared, hashed and Java-serialized. The field counts as set exactly
 * when it is non-null, so the accessors, equals, hashCode, compareTo and both wire formats all
 * rest on that one null check. read and write pick a scheme from the static registry by the
 * protocol's scheme class. The standard scheme writes tagged fields ending in a stop marker and
 * skips unknown ones, while the tuple scheme writes a presence bitset followed by the bare value.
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

public class AudioBlockCallContent implements TBase<AudioBlockCallContent, AudioBlockCallContent._Fields>, java.io.Serializable, Cloneable, Comparable<AudioBlockCallContent> {
  private static final TStruct STRUCT_DESC = new TStruct("AudioBlockCallContent");

  /**
   * Field header with id 1 and string type; the standard reader matches incoming fields on this
   * same id and type.
   */
  private static final TField PHONE_NUM_FIELD_DESC = new TField("phoneNum", TType.STRING, (short)1);

  /**
   * Maps a protocol's scheme class to the factory for the matching serializer; read and write look
   * up only these two entries, and each lookup builds a new scheme object.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AudioBlockCallContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AudioBlockCallContentTupleSchemeFactory());
  }

  /**
   * Null means the field is absent; there is no separate set flag, so assigning null here or
   * through the setter unsets it.
   */
  public String phoneNum; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PHONE_NUM((short)1, "phoneNum");

    /**
     * Filled from every constant in the static block below, so findByName resolves "phoneNum" and
     * returns null for any other name, including a different letter case.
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
      // Matches the id in PHONE_NUM_FIELD_DESC; any other id gives null, which fieldForId passes
      // straight through.
      switch(fieldId) {
        case 1: // PHONE_NUM
          return PHONE_NUM;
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
      // Example: findByThriftIdOrThrow(2) throws with the message "Field 2 doesn't exist!".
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

  private static final _Fields optionals[] = {_Fields.PHONE_NUM};
  /**
   * Per-field metadata keyed by _Fields, made read-only and registered with FieldMetaData under
   * this class so code holding only the class can look up its fields.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.PHONE_NUM, new FieldMetaData("phoneNum", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(AudioBlockCallContent.class, metaDataMap);
  }

  public AudioBlockCallContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AudioBlockCallContent(AudioBlockCallContent other) {
    // Strings are immutable, so sharing the reference has the same effect as copying it; an unset
    // source leaves the copy's field null.
    if (other.isSetPhoneNum()) {
      this.phoneNum = other.phoneNum;
    }
  }

  public AudioBlockCallContent deepCopy() {
    return new AudioBlockCallContent(this);
  }

  @Override
  public void clear() {
    this.phoneNum = null;
  }

  public String getPhoneNum() {
    return this.phoneNum;
  }

  /**
   * Returns this so setter calls can be chained.
   */
  public AudioBlockCallContent setPhoneNum(String phoneNum) {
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
   * Passing true does nothing because being set depends only on the value being non-null; the
   * readers call it with true right after assigning the value.
   */
  public void setPhoneNumIsSet(boolean value) {
    if (!value) {
      this.phoneNum = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PHONE_NUM:
      // A null value is taken as a request to unset, which keeps the rule that null means absent.
      if (value == null) {
        unsetPhoneNum();
      } else {
        setPhoneNum((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PHONE_NUM:
      return getPhoneNum();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected up front; for PHONE_NUM the answer is the same null check as isSetPhoneNum.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PHONE_NUM:
      return isSetPhoneNum();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AudioBlockCallContent)
      return this.equals((AudioBlockCallContent)that);
    return false;
  }

  public boolean equals(AudioBlockCallContent that) {
    if (that == null)
      return false;

    // Equal when both leave phoneNum unset or both hold equal strings; one set and one unset are
    // unequal, e.g. "123" against null gives false.
    boolean this_present_phoneNum = true && this.isSetPhoneNum();
    boolean that_present_phoneNum = true && that.isSetPhoneNum();
    if (this_present_phoneNum || that_present_phoneNum) {
      if (!(this_present_phoneNum && that_present_phoneNum))
        return false;
      if (!this.phoneNum.equals(that.phoneNum))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The presence flag goes in first, so an unset field hashes as the list [false] and "123" as
    // [true, "123"], which keeps hashCode in step with equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_phoneNum = true && (isSetPhoneNum());
    list.add(present_phoneNum);
    if (present_phoneNum)
      list.add(phoneNum);

    return list.hashCode();
  }

  @Override
  public int compareTo(AudioBlockCallContent other) {
    // Different runtime classes, such as a subclass, are ordered by class name before any field is
    // compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean false sorts before true, so an instance without phoneNum comes before one with it;
    // two set values then compare as strings, e.g. "100" before "20".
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
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol's getScheme chooses standard or tuple encoding, and the registry holds only
    // those two classes.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("AudioBlockCallContent(");
    boolean first = true;

    // Example output: "AudioBlockCallContent(phoneNum:555)" when set and "AudioBlockCallContent()"
    // when unset.
    if (isSetPhoneNum()) {
      sb.append("phoneNum:");
      if (this.phoneNum == null) {
        sb.append("null");
      } else {
        sb.append(this.phoneNum);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * phoneNum is optional, so there is nothing to check; both schemes still call this after reading
   * and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialization writes the compact Thrift encoding straight into the object stream and
      // wraps any TException in an IOException; readObject must read the same encoding back.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class AudioBlockCallContentStandardSchemeFactory implements SchemeFactory {
    public AudioBlockCallContentStandardScheme getScheme() {
      return new AudioBlockCallContentStandardScheme();
    }
  }

  private static class AudioBlockCallContentStandardScheme extends StandardScheme<AudioBlockCallContent> {

    public void read(TProtocol iprot, AudioBlockCallContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Reads field headers until the stop marker; each value is consumed by its case or skipped
        // before readFieldEnd closes the field.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // PHONE_NUM
            // A field 1 that is not a string is skipped instead of failing, so phoneNum keeps its
            // current value.
            if (schemeField.type == TType.STRING) {
              struct.phoneNum = iprot.readString();
              struct.setPhoneNumIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped by type, so input carrying extra fields still parses.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, AudioBlockCallContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Nothing is written for an unset field, leaving only the struct header and stop marker.
      if (struct.phoneNum != null) {
        if (struct.isSetPhoneNum()) {
          oprot.writeFieldBegin(PHONE_NUM_FIELD_DESC);
          oprot.writeString(struct.phoneNum);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class AudioBlockCallContentTupleSchemeFactory implements SchemeFactory {
    public AudioBlockCallContentTupleScheme getScheme() {
      return new AudioBlockCallContentTupleScheme();
    }
  }

  private static class AudioBlockCallContentTupleScheme extends TupleScheme<AudioBlockCallContent> {

    @Override
    public void write(TProtocol prot, AudioBlockCallContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Tuple encoding carries no field ids: bit 0 flags phoneNum, and the reader must take the
      // same one-bit set and then the value in the same order.
      BitSet optionals = new BitSet();
      if (struct.isSetPhoneNum()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetPhoneNum()) {
        oprot.writeString(struct.phoneNum);
      }
    }

    @Override
    public void read(TProtocol prot, AudioBlockCallContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // A string follows only when bit 0 is on; otherwise phoneNum is left unchanged.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.phoneNum = iprot.readString();
        struct.setPhoneNumIsSet(true);
      }
    }
  }

}
