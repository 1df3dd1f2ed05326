/*
 * Holds one acknowledgement record (an int id, a long seq and an optional byte sessionType) and
 * moves it to and from a Thrift protocol. Each field has a bit in __isset_bitfield: setters raise
 * it, unset methods clear it, and the tuple encoding uses it to decide what to send. read and
 * write pick a nested scheme from the protocol's scheme class. The standard scheme emits tagged
 * fields ended by a stop marker, while the tuple scheme emits a leading bit set followed by bare
 * values. Java serialization reuses the same path through TCompactProtocol, and equals, hashCode,
 * compareTo and toString treat sessionType as absent unless its bit is set.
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

public class AckRead implements TBase<AckRead, AckRead._Fields>, java.io.Serializable, Cloneable, Comparable<AckRead> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("AckRead");

  /**
   * Descriptors pair each field name with its wire type and numeric id 1, 2 or 3. When reading,
   * fields are matched by these ids, not by their names.
   */
  private static final TField ID_FIELD_DESC = new TField("id", TType.I32, (short)1);
  private static final TField SEQ_FIELD_DESC = new TField("seq", TType.I64, (short)2);
  private static final TField SESSION_TYPE_FIELD_DESC = new TField("sessionType", TType.BYTE, (short)3);

  /**
   * Scheme registry keyed by IScheme class. read and write look up the protocol's getScheme()
   * result here, so only the standard and tuple kinds are handled.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AckReadStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AckReadTupleSchemeFactory());
  }

  /**
   * These fields are public. Assigning to them directly bypasses the setters, so the matching
   * isset bit is not raised.
   */
  public int id;
  public long seq;
  /**
   * Optional field. Unlike id and seq, it is left out of standard writes, equals, hashCode and
   * toString while its isset bit is clear.
   */
  public byte sessionType; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    ID((short)1, "id"),
    SEQ((short)2, "seq"),
    SESSION_TYPE((short)3, "sessionType");

    /**
     * Built once in the static block from each constant's field name, so findByName matches wire
     * names such as "sessionType", not constant names such as SESSION_TYPE.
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
      // Only ids 1, 2 and 3 map to a constant; every other id gives null.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // SEQ
          return SEQ;
        case 3: // SESSION_TYPE
          return SESSION_TYPE;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Turns the null from findByThriftId into an IllegalArgumentException that names the bad id.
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
   * Bit positions 0, 1 and 2 inside __isset_bitfield; one byte has room for eight such flags.
   */
  private static final int __SEQ_ISSET_ID = 1;
  private static final int __SESSION_TYPE_ISSET_ID = 2;
  /**
   * Records which fields were assigned. For example, after setId and setSessionType alone the
   * value is binary 101, which is 5.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.SESSION_TYPE};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps the entries in _Fields order. The map is wrapped as unmodifiable and
    // registered with FieldMetaData under AckRead.class, where it can be looked up by class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new FieldMetaData("id", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SEQ, new FieldMetaData("seq", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I64)));
    // Only sessionType is OPTIONAL. id and seq use DEFAULT, and the standard write emits them
    // every time.
    tmpMap.put(_Fields.SESSION_TYPE, new FieldMetaData("sessionType", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(AckRead.class, metaDataMap);
  }

  /**
   * Leaves every field at 0 and every isset bit clear.
   */
  public AckRead() {
  }

  /**
   * Sets id and seq along with their bits and leaves sessionType unset, so the standard scheme
   * does not write sessionType.
   */
  public AckRead(
    int id,
    long seq
  )
  {
    this();
    this.id = id;
    setIdIsSet(true);
    this.seq = seq;
    setSeqIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AckRead(AckRead other) {
    // Copying the bitfield keeps the isset state identical. All fields are primitives, so plain
    // assignment gives a fully independent copy.
    __isset_bitfield = other.__isset_bitfield;
    this.id = other.id;
    this.seq = other.seq;
    this.sessionType = other.sessionType;
  }

  public AckRead deepCopy() {
    return new AckRead(this);
  }

  @Override
  public void clear() {
    // Resets each value to 0 along with its bit, giving the same state as the no-argument
    // constructor.
    setIdIsSet(false);
    this.id = 0;
    setSeqIsSet(false);
    this.seq = 0;
    setSessionTypeIsSet(false);
    this.sessionType = 0;
  }

  public int getId() {
    return this.id;
  }

  public AckRead setId(int id) {
    this.id = id;
    setIdIsSet(true);
    return this;
  }

  public void unsetId() {
    // Clears only the flag. id keeps its value, and the standard scheme still writes it because id
    // is written unconditionally.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ID_ISSET_ID);
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return EncodingUtils.testBit(__isset_bitfield, __ID_ISSET_ID);
  }

  public void setIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ID_ISSET_ID, value);
  }

  public long getSeq() {
    return this.seq;
  }

  public AckRead setSeq(long seq) {
    this.seq = seq;
    setSeqIsSet(true);
    return this;
  }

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

  public byte getSessionType() {
    return this.sessionType;
  }

  public AckRead setSessionType(byte sessionType) {
    this.sessionType = sessionType;
    setSessionTypeIsSet(true);
    return this;
  }

  public void unsetSessionType() {
    // Clears only the flag. The old byte stays in the field but is no longer written, compared,
    // hashed or printed.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SESSION_TYPE_ISSET_ID);
  }

  /** Returns true if field sessionType is set (has been assigned a value) and false otherwise */
  public boolean isSetSessionType() {
    return EncodingUtils.testBit(__isset_bitfield, __SESSION_TYPE_ISSET_ID);
  }

  public void setSessionTypeIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SESSION_TYPE_ISSET_ID, value);
  }

  /**
   * A null value unsets the field. Any other value is unboxed through a cast, so passing a Long
   * for ID, for example, throws ClassCastException.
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

    case SESSION_TYPE:
      if (value == null) {
        unsetSessionType();
      } else {
        setSessionType((Byte)value);
      }
      break;

    }
  }

  /**
   * Returns the boxed value even when the field is unset, for example 0 after clear(), so use
   * isSet to tell an absent field from a zero.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case ID:
      return Integer.valueOf(getId());

    case SEQ:
      return Long.valueOf(getSeq());

    case SESSION_TYPE:
      return Byte.valueOf(getSessionType());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case SEQ:
      return isSetSeq();
    case SESSION_TYPE:
      return isSetSessionType();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AckRead)
      return this.equals((AckRead)that);
    return false;
  }

  /**
   * id and seq are compared by value whatever their isset bits, so an unset id of 0 equals a set
   * id of 0. sessionType must be set on both sides or on neither, and the bytes are compared only
   * when both are set.
   */
  public boolean equals(AckRead that) {
    if (that == null)
      return false;

    boolean this_present_id = true;
    boolean that_present_id = true;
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

    boolean this_present_sessionType = true && this.isSetSessionType();
    boolean that_present_sessionType = true && that.isSetSessionType();
    if (this_present_sessionType || that_present_sessionType) {
      if (!(this_present_sessionType && that_present_sessionType))
        return false;
      if (this.sessionType != that.sessionType)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Follows the same presence rules as equals: one flag per field, then the value if present.
    // For example, [true, id, true, seq, false] when sessionType is unset; this list is hashed, so
    // equal structs get equal hashes.
    List<Object> list = new ArrayList<Object>();

    boolean present_id = true;
    list.add(present_id);
    if (present_id)
      list.add(id);

    boolean present_seq = true;
    list.add(present_seq);
    if (present_seq)
      list.add(seq);

    boolean present_sessionType = true && (isSetSessionType());
    list.add(present_sessionType);
    if (present_sessionType)
      list.add(sessionType);

    return list.hashCode();
  }

  @Override
  public int compareTo(AckRead other) {
    // Objects of different runtime classes are ordered by class name before any field is examined.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts an unset field before a set one. Values are compared only when both
    // sides are set, field by field in id, seq, sessionType order, and the first difference
    // decides. Unlike equals, the isset bits of id and seq count here.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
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
    lastComparison = Boolean.valueOf(isSetSessionType()).compareTo(other.isSetSessionType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSessionType()) {
      lastComparison = TBaseHelper.compareTo(this.sessionType, other.sessionType);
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
    // The protocol's getScheme() returns StandardScheme or TupleScheme. That class picks the
    // factory, which builds a new scheme object on every call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // first is cleared before the separator test, so ", " always comes before seq. sessionType
    // appears only when set, as in AckRead(id:7, seq:42, sessionType:1).
    StringBuilder sb = new StringBuilder("AckRead(");
    boolean first = true;

    sb.append("id:");
    sb.append(this.id);
    first = false;
    if (!first) sb.append(", ");
    sb.append("seq:");
    sb.append(this.seq);
    first = false;
    if (isSetSessionType()) {
      if (!first) sb.append(", ");
      sb.append("sessionType:");
      sb.append(this.sessionType);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks nothing, since the metadata marks no field REQUIRED. The standard scheme still calls it
   * after reading and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the struct in compact Thrift form through the object stream, and any
   * TException is rethrown as an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Reads the compact form back. Because the bitfield is reset before the read, the bits
   * afterwards reflect only the fields actually present in the stream.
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
   * Hands out a new standard scheme each time read or write asks for one.
   */
  private static class AckReadStandardSchemeFactory implements SchemeFactory {
    public AckReadStandardScheme getScheme() {
      return new AckReadStandardScheme();
    }
  }

  private static class AckReadStandardScheme extends StandardScheme<AckRead> {

    /**
     * Consumes fields in any order until a STOP field. A field with an unknown id or a mismatched
     * wire type is skipped with TProtocolUtil.skip, so its value and isset bit stay as they were.
     */
    public void read(TProtocol iprot, AckRead struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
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
          case 3: // SESSION_TYPE
            if (schemeField.type == TType.BYTE) {
              struct.sessionType = iprot.readByte();
              struct.setSessionTypeIsSet(true);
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

    /**
     * Writes id and seq unconditionally, even when unset, and writes sessionType only when its bit
     * is set. The stop marker closes the struct.
     */
    public void write(TProtocol oprot, AckRead struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(ID_FIELD_DESC);
      oprot.writeI32(struct.id);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SEQ_FIELD_DESC);
      oprot.writeI64(struct.seq);
      oprot.writeFieldEnd();
      if (struct.isSetSessionType()) {
        oprot.writeFieldBegin(SESSION_TYPE_FIELD_DESC);
        oprot.writeByte(struct.sessionType);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class AckReadTupleSchemeFactory implements SchemeFactory {
    public AckReadTupleScheme getScheme() {
      return new AckReadTupleScheme();
    }
  }

  private static class AckReadTupleScheme extends TupleScheme<AckRead> {

    @Override
    public void write(TProtocol prot, AckRead struct) throws TException {
      // The cast relies on the protocol being a TTupleProtocol, which is the protocol that reports
      // TupleScheme and so reaches this class.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field i as present. For example, with id and sessionType set and seq unset,
      // bits 0 and 2 are raised, and only the int and the byte follow.
      BitSet optionals = new BitSet();
      if (struct.isSetId()) {
        optionals.set(0);
      }
      if (struct.isSetSeq()) {
        optionals.set(1);
      }
      if (struct.isSetSessionType()) {
        optionals.set(2);
      }
      // The width 3 must match readBitSet(3) on the reading side, and the values follow in the
      // same id, seq, sessionType order.
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetId()) {
        oprot.writeI32(struct.id);
      }
      if (struct.isSetSeq()) {
        oprot.writeI64(struct.seq);
      }
      if (struct.isSetSessionType()) {
        oprot.writeByte(struct.sessionType);
      }
    }

    @Override
    public void read(TProtocol prot, AckRead struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // A field whose bit is clear is left untouched. Writer and reader must agree on the field
      // order and count, because nothing else marks where a value starts.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.id = iprot.readI32();
        struct.setIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.seq = iprot.readI64();
        struct.setSeqIsSet(true);
      }
      if (incoming.get(2)) {
        struct.sessionType = iprot.readByte();
        struct.setSessionTypeIsSet(true);
      }
    }
  }

}
