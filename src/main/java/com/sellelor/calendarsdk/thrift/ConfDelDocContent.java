/*
 * Holds four optional values (two 64-bit ids, a 32-bit operatorid and a doc_name string) and moves
 * them to and from Thrift protocols. Presence of the three primitives is tracked in a one-byte bit
 * field, while doc_name counts as present whenever it is non-null. equals, hashCode, compareTo,
 * toString and both wire formats look only at present fields. read and write choose a scheme by
 * the protocol's scheme class: the standard scheme writes tagged fields and skips ones it does not
 * know, while the tuple scheme writes a four-bit presence mask followed by the present values in
 * field order. Java serialization goes through the same read and write, using the compact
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

public class ConfDelDocContent implements TBase<ConfDelDocContent, ConfDelDocContent._Fields>, java.io.Serializable, Cloneable, Comparable<ConfDelDocContent> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's writer.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ConfDelDocContent");

  /**
   * Each descriptor pairs a wire name with its type and id; ids 1 to 4 must match findByThriftId
   * and the cases in the standard reader, or values arriving under them are skipped.
   */
  private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", TType.I64, (short)1);
  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)2);
  private static final TField DOC_NAME_FIELD_DESC = new TField("doc_name", TType.STRING, (short)3);
  private static final TField CONTENT_ID_FIELD_DESC = new TField("contentId", TType.I64, (short)4);

  /**
   * Maps the scheme class a protocol reports to the factory for the matching reader and writer;
   * read and write rely on finding an entry here for every protocol they receive.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ConfDelDocContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ConfDelDocContentTupleSchemeFactory());
  }

  /**
   * Assigning a public primitive field directly does not set its presence bit, so equals, hashCode
   * and both writers ignore the value until the matching setXIsSet(true) is called.
   */
  public long eventId; // optional
  public int operatorid; // optional
  /**
   * Has no presence bit: a non-null value is what marks doc_name as present.
   */
  public String doc_name; // optional
  public long contentId; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    EVENT_ID((short)1, "eventId"),
    OPERATORID((short)2, "operatorid"),
    DOC_NAME((short)3, "doc_name"),
    CONTENT_ID((short)4, "contentId");

    /**
     * Keyed by wire name, for example "doc_name". It is filled once, from every constant, in the
     * static block below.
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
      // Unknown ids give null rather than throwing, so callers can decide to skip fields they do
      // not know.
      switch(fieldId) {
        case 1: // EVENT_ID
          return EVENT_ID;
        case 2: // OPERATORID
          return OPERATORID;
        case 3: // DOC_NAME
          return DOC_NAME;
        case 4: // CONTENT_ID
          return CONTENT_ID;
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
      // For example, findByThriftIdOrThrow(5) throws "Field 5 doesn't exist!".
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
  private static final int __OPERATORID_ISSET_ID = 1;
  private static final int __CONTENT_ID_ISSET_ID = 2;
  /**
   * Bit n is set when the primitive with isset id n has been assigned. For example, after
   * setEventId(9) and setContentId(3), bits 0 and 2 are on and the byte holds 5.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.EVENT_ID,_Fields.OPERATORID,_Fields.DOC_NAME,_Fields.CONTENT_ID};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // All four entries are OPTIONAL. The map is wrapped as unmodifiable and registered with
    // FieldMetaData under this class, so Thrift's reflective helpers can find it.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.EVENT_ID, new FieldMetaData("eventId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.DOC_NAME, new FieldMetaData("doc_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTENT_ID, new FieldMetaData("contentId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ConfDelDocContent.class, metaDataMap);
  }

  /**
   * A new instance has no field present: the bit field is 0 and doc_name is null.
   */
  public ConfDelDocContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ConfDelDocContent(ConfDelDocContent other) {
    // Copying the whole byte carries every presence bit across. The primitives are copied even
    // when unset, and equals and the writers then ignore them. The String reference is shared,
    // which is enough because String is immutable.
    __isset_bitfield = other.__isset_bitfield;
    this.eventId = other.eventId;
    this.operatorid = other.operatorid;
    if (other.isSetDoc_name()) {
      this.doc_name = other.doc_name;
    }
    this.contentId = other.contentId;
  }

  public ConfDelDocContent deepCopy() {
    return new ConfDelDocContent(this);
  }

  @Override
  public void clear() {
    // Returns every field to its unset state and zeroes the primitives; neither reader clears
    // fields it does not receive, so call this before reusing an instance.
    setEventIdIsSet(false);
    this.eventId = 0;
    setOperatoridIsSet(false);
    this.operatorid = 0;
    this.doc_name = null;
    setContentIdIsSet(false);
    this.contentId = 0;
  }

  public long getEventId() {
    return this.eventId;
  }

  /**
   * Sets the value and its presence bit together and returns this for chaining, e.g. new
   * ConfDelDocContent().setEventId(1L).setOperatorid(2).
   */
  public ConfDelDocContent setEventId(long eventId) {
    this.eventId = eventId;
    setEventIdIsSet(true);
    return this;
  }

  public void unsetEventId() {
    // Clears only the presence bit; getEventId still returns the old number afterwards.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /** Returns true if field eventId is set (has been assigned a value) and false otherwise */
  public boolean isSetEventId() {
    return EncodingUtils.testBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  public void setEventIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVENT_ID_ISSET_ID, value);
  }

  public int getOperatorid() {
    return this.operatorid;
  }

  public ConfDelDocContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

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

  public String getDoc_name() {
    return this.doc_name;
  }

  public ConfDelDocContent setDoc_name(String doc_name) {
    this.doc_name = doc_name;
    return this;
  }

  public void unsetDoc_name() {
    this.doc_name = null;
  }

  /** Returns true if field doc_name is set (has been assigned a value) and false otherwise */
  public boolean isSetDoc_name() {
    return this.doc_name != null;
  }

  /**
   * Passing true has no effect, because doc_name becomes present only by holding a non-null
   * string; the readers call this after assigning the string.
   */
  public void setDoc_nameIsSet(boolean value) {
    if (!value) {
      this.doc_name = null;
    }
  }

  public long getContentId() {
    return this.contentId;
  }

  public ConfDelDocContent setContentId(long contentId) {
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

  /**
   * Passing null unsets the field. Otherwise the value is unboxed through a cast, so a wrong boxed
   * type, such as an Integer for EVENT_ID, throws ClassCastException.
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

    case OPERATORID:
      if (value == null) {
        unsetOperatorid();
      } else {
        setOperatorid((Integer)value);
      }
      break;

    case DOC_NAME:
      if (value == null) {
        unsetDoc_name();
      } else {
        setDoc_name((String)value);
      }
      break;

    case CONTENT_ID:
      if (value == null) {
        unsetContentId();
      } else {
        setContentId((Long)value);
      }
      break;

    }
  }

  /**
   * Returns the stored value boxed even when the field is unset, so an unset eventId comes back as
   * 0L; use isSet to tell the two cases apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case EVENT_ID:
      return Long.valueOf(getEventId());

    case OPERATORID:
      return Integer.valueOf(getOperatorid());

    case DOC_NAME:
      return getDoc_name();

    case CONTENT_ID:
      return Long.valueOf(getContentId());

    }
    // Reached only by a constant that has no case in the switch above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected with IllegalArgumentException before it can reach the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case EVENT_ID:
      return isSetEventId();
    case OPERATORID:
      return isSetOperatorid();
    case DOC_NAME:
      return isSetDoc_name();
    case CONTENT_ID:
      return isSetContentId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ConfDelDocContent)
      return this.equals((ConfDelDocContent)that);
    return false;
  }

  /**
   * Each field must be either unset on both sides or set on both with equal values. Stored values
   * of unset primitives never matter, so an instance holding eventId 5 and one holding 7 are equal
   * when both are unset. doc_name is compared with String.equals only after both are known to be
   * non-null.
   */
  public boolean equals(ConfDelDocContent that) {
    if (that == null)
      return false;

    boolean this_present_eventId = true && this.isSetEventId();
    boolean that_present_eventId = true && that.isSetEventId();
    if (this_present_eventId || that_present_eventId) {
      if (!(this_present_eventId && that_present_eventId))
        return false;
      if (this.eventId != that.eventId)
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

    boolean this_present_doc_name = true && this.isSetDoc_name();
    boolean that_present_doc_name = true && that.isSetDoc_name();
    if (this_present_doc_name || that_present_doc_name) {
      if (!(this_present_doc_name && that_present_doc_name))
        return false;
      if (!this.doc_name.equals(that.doc_name))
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

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its presence flag and, only when present, its value. This mirrors equals, so
    // equal instances get equal hashes, and List.hashCode combines the entries in order.
    List<Object> list = new ArrayList<Object>();

    boolean present_eventId = true && (isSetEventId());
    list.add(present_eventId);
    if (present_eventId)
      list.add(eventId);

    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_doc_name = true && (isSetDoc_name());
    list.add(present_doc_name);
    if (present_doc_name)
      list.add(doc_name);

    boolean present_contentId = true && (isSetContentId());
    list.add(present_contentId);
    if (present_contentId)
      list.add(contentId);

    return list.hashCode();
  }

  @Override
  public int compareTo(ConfDelDocContent other) {
    // Against a different class, ordering falls back to comparing class names; a null argument
    // fails here on other.getClass().
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order. An unset field sorts before a set one (Boolean false before
    // true), values are compared only when both are set, and the first difference decides.
    // Example: both have eventId 3, and only other has operatorid set, so the result is negative.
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
    lastComparison = Boolean.valueOf(isSetDoc_name()).compareTo(other.isSetDoc_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDoc_name()) {
      lastComparison = TBaseHelper.compareTo(this.doc_name, other.doc_name);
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
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The scheme is chosen by the class the protocol returns from getScheme, so tuple protocols
    // get the tuple reader and other protocols the standard one.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only present fields are printed, joined by ", "; eventId 7 with doc_name "a" prints as
    // ConfDelDocContent(eventId:7, doc_name:a).
    StringBuilder sb = new StringBuilder("ConfDelDocContent(");
    boolean first = true;

    if (isSetEventId()) {
      sb.append("eventId:");
      sb.append(this.eventId);
      first = false;
    }
    if (isSetOperatorid()) {
      if (!first) sb.append(", ");
      sb.append("operatorid:");
      sb.append(this.operatorid);
      first = false;
    }
    if (isSetDoc_name()) {
      if (!first) sb.append(", ");
      sb.append("doc_name:");
      if (this.doc_name == null) {
        sb.append("null");
      } else {
        sb.append(this.doc_name);
      }
      first = false;
    }
    if (isSetContentId()) {
      if (!first) sb.append(", ");
      sb.append("contentId:");
      sb.append(this.contentId);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Has nothing to check, since every field is optional; both writers call it before writing, and
   * the standard reader calls it after reading.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization stores the struct as compact-protocol Thrift bytes on the object stream;
   * TException is wrapped in IOException to fit writeObject's signature.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Must use the same compact protocol as writeObject, or the stored bytes will not parse.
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

  private static class ConfDelDocContentStandardSchemeFactory implements SchemeFactory {
    /**
     * Returns a new scheme object on each call; the scheme holds no state between calls.
     */
    public ConfDelDocContentStandardScheme getScheme() {
      return new ConfDelDocContentStandardScheme();
    }
  }

  private static class ConfDelDocContentStandardScheme extends StandardScheme<ConfDelDocContent> {

    /**
     * Reads tagged fields until STOP. An unknown id, or a known id arriving with an unexpected
     * wire type, is skipped, so data carrying extra or differently typed fields still loads.
     * Fields that are absent from the stream keep whatever this instance held before.
     */
    public void read(TProtocol iprot, ConfDelDocContent struct) throws TException {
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
              struct.eventId = iprot.readI64();
              struct.setEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // OPERATORID
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // DOC_NAME
            if (schemeField.type == TType.STRING) {
              struct.doc_name = iprot.readString();
              // This call changes nothing; the non-null string assigned just above is what marks
              // doc_name present.
              struct.setDoc_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // CONTENT_ID
            if (schemeField.type == TType.I64) {
              struct.contentId = iprot.readI64();
              struct.setContentIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field, including skipped ones, so the protocol stays aligned for the next
        // readFieldBegin.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, ConfDelDocContent struct) throws TException {
      // Validates first, then writes only the present fields, each framed by field begin and end;
      // writeFieldStop lets the reader's loop end.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetEventId()) {
        oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
        oprot.writeI64(struct.eventId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      // The outer null check and isSetDoc_name test the same condition.
      if (struct.doc_name != null) {
        if (struct.isSetDoc_name()) {
          oprot.writeFieldBegin(DOC_NAME_FIELD_DESC);
          oprot.writeString(struct.doc_name);
          oprot.writeFieldEnd();
        }
      }
      if (struct.isSetContentId()) {
        oprot.writeFieldBegin(CONTENT_ID_FIELD_DESC);
        oprot.writeI64(struct.contentId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ConfDelDocContentTupleSchemeFactory implements SchemeFactory {
    public ConfDelDocContentTupleScheme getScheme() {
      return new ConfDelDocContentTupleScheme();
    }
  }

  private static class ConfDelDocContentTupleScheme extends TupleScheme<ConfDelDocContent> {

    @Override
    public void write(TProtocol prot, ConfDelDocContent struct) throws TException {
      // The tuple format carries no field ids or types, so writer and reader must agree on exactly
      // these four fields in this order. The cast holds whenever this scheme was reached through
      // write, which chooses it only for tuple protocols.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit positions follow field order, not the isset ids: bit 2 is doc_name, which has no isset
      // id. Example: with eventId and doc_name set, bits 0 and 2 are on.
      BitSet optionals = new BitSet();
      if (struct.isSetEventId()) {
        optionals.set(0);
      }
      if (struct.isSetOperatorid()) {
        optionals.set(1);
      }
      if (struct.isSetDoc_name()) {
        optionals.set(2);
      }
      if (struct.isSetContentId()) {
        optionals.set(3);
      }
      // Written with a fixed width of 4 bits, which the reader must read back with the same width.
      oprot.writeBitSet(optionals, 4);
      // Values follow in the same order as the bits, and only for fields that are present.
      if (struct.isSetEventId()) {
        oprot.writeI64(struct.eventId);
      }
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetDoc_name()) {
        oprot.writeString(struct.doc_name);
      }
      if (struct.isSetContentId()) {
        oprot.writeI64(struct.contentId);
      }
    }

    @Override
    public void read(TProtocol prot, ConfDelDocContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same four-bit width the writer used, then takes values in bit order. Any
      // mismatch in width or order shifts every later value out of place.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.eventId = iprot.readI64();
        struct.setEventIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(2)) {
        // As in the standard reader, the non-null string marks presence, and the flag call after
        // it does nothing.
        struct.doc_name = iprot.readString();
        struct.setDoc_nameIsSet(true);
      }
      if (incoming.get(3)) {
        struct.contentId = iprot.readI64();
        struct.setContentIdIsSet(true);
      }
    }
  }

}
