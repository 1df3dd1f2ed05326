/*
 * Holds a two-field record, operatorid and doc_name, both optional, and reads or writes it through
 * Thrift protocols. operatorid records presence in a one-bit flag inside __isset_bitfield, while
 * doc_name counts as present whenever it is non-null. Equality, hashing, ordering, toString and
 * both encodings consult those presence checks. read and write choose the tagged standard encoding
 * or the compact tuple encoding from the protocol's scheme class. Java serialization goes through
 * the compact protocol.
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

public class DocumentDelContent implements TBase<DocumentDelContent, DocumentDelContent._Fields>, java.io.Serializable, Cloneable, Comparable<DocumentDelContent> {
  /**
   * Passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("DocumentDelContent");

  /**
   * Ids 1 and 2 must agree with the standard read switch and with findByThriftId.
   */
  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)1);
  private static final TField DOC_NAME_FIELD_DESC = new TField("doc_name", TType.STRING, (short)2);

  /**
   * Looked up by the protocol's scheme class in read and write. A scheme class other than these
   * two yields null and a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DocumentDelContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DocumentDelContentTupleSchemeFactory());
  }

  /**
   * Assigning operatorid directly leaves its presence bit unset, so write and equals ignore the
   * value until setOperatoridIsSet(true) is also called.
   */
  public int operatorid; // optional
  public String doc_name; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * These ids and wire names are what findByThriftId and findByName map back to constants.
     */
    OPERATORID((short)1, "operatorid"),
    DOC_NAME((short)2, "doc_name");

    /**
     * Filled once at class load, keyed by the wire names.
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
      // Unknown ids give null instead of an exception.
      switch(fieldId) {
        case 1: // OPERATORID
          return OPERATORID;
        case 2: // DOC_NAME
          return DOC_NAME;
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

    /**
     * Exposed through TFieldIdEnum so code can work from metadata rather than from fields
     * directly.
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
  private static final int __OPERATORID_ISSET_ID = 0;
  /**
   * Only bit 0, for operatorid, is used; doc_name relies on null for absence.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.OPERATORID,_Fields.DOC_NAME};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Made unmodifiable and registered with FieldMetaData so the metadata can be found by class
    // and not changed later.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.DOC_NAME, new FieldMetaData("doc_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DocumentDelContent.class, metaDataMap);
  }

  /**
   * Both fields start unset.
   */
  public DocumentDelContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DocumentDelContent(DocumentDelContent other) {
    // Copying the byte carries over the operatorid presence flag. Sharing the immutable string is
    // enough for a deep copy.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorid = other.operatorid;
    if (other.isSetDoc_name()) {
      this.doc_name = other.doc_name;
    }
  }

  public DocumentDelContent deepCopy() {
    return new DocumentDelContent(this);
  }

  @Override
  public void clear() {
    // Resets the flag as well as the value, so the result matches a new instance.
    setOperatoridIsSet(false);
    this.operatorid = 0;
    this.doc_name = null;
  }

  public int getOperatorid() {
    return this.operatorid;
  }

  /**
   * Sets the value and its flag together, and returns this for chaining.
   */
  public DocumentDelContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

  /**
   * Clears only the flag; getOperatorid still returns the old number.
   */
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

  /**
   * Because presence is non-null, passing null unsets the field.
   */
  public DocumentDelContent setDoc_name(String doc_name) {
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
   * Only false changes anything; true leaves doc_name as it is, since presence is read from the
   * reference.
   */
  public void setDoc_nameIsSet(boolean value) {
    if (!value) {
      this.doc_name = null;
    }
  }

  /**
   * Null unsets the field. Other values are cast, so a wrong boxed type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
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

    }
  }

  /**
   * operatorid is boxed even when unset, giving 0 after construction.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATORID:
      return Integer.valueOf(getOperatorid());

    case DOC_NAME:
      return getDoc_name();

    }
    // Reached only if the switch matches no case. A null argument fails earlier, at the switch.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Null is rejected with IllegalArgumentException before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATORID:
      return isSetOperatorid();
    case DOC_NAME:
      return isSetDoc_name();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DocumentDelContent)
      return this.equals((DocumentDelContent)that);
    return false;
  }

  /**
   * Fields are compared only when both are present, and presence on one side alone makes the
   * instances unequal. The stored value of an unset operatorid is ignored.
   */
  public boolean equals(DocumentDelContent that) {
    if (that == null)
      return false;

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

    return true;
  }

  @Override
  public int hashCode() {
    // Adds a presence flag and, only if present, the value, in step with equals. With only
    // doc_name="a" set, the list is [false, true, "a"].
    List<Object> list = new ArrayList<Object>();

    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_doc_name = true && (isSetDoc_name());
    list.add(present_doc_name);
    if (present_doc_name)
      list.add(doc_name);

    return list.hashCode();
  }

  @Override
  public int compareTo(DocumentDelContent other) {
    // Other classes are ordered by class name. Otherwise operatorid is compared first, then
    // doc_name, and an unset field sorts before a set one.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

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
    return 0;
  }

  /**
   * Null for any id other than 1 or 2.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Dispatches to a new scheme object chosen by the protocol's scheme class; the instance is
   * filled in place.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Only set fields appear; with operatorid=4 alone the result is
    // "DocumentDelContent(operatorid:4)".
    StringBuilder sb = new StringBuilder("DocumentDelContent(");
    boolean first = true;

    if (isSetOperatorid()) {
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
    sb.append(")");
    return sb.toString();
  }

  /**
   * Both fields are optional, so nothing is checked and this never throws.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the compact protocol encoding, and a TException becomes an
   * IOException.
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
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * A new scheme object is built on each request.
   */
  private static class DocumentDelContentStandardSchemeFactory implements SchemeFactory {
    public DocumentDelContentStandardScheme getScheme() {
      return new DocumentDelContentStandardScheme();
    }
  }

  private static class DocumentDelContentStandardScheme extends StandardScheme<DocumentDelContent> {

    /**
     * Loops over tagged fields until STOP. Nothing is cleared first, so fields absent from the
     * input keep their earlier state.
     */
    public void read(TProtocol iprot, DocumentDelContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATORID
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              // A wrong wire type for a known id is skipped and the field keeps its earlier state.
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // DOC_NAME
            if (schemeField.type == TType.STRING) {
              struct.doc_name = iprot.readString();
              struct.setDoc_nameIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, so input with extra fields still decodes.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    /**
     * Writes a header and value only for present fields, then the stop marker.
     */
    public void write(TProtocol oprot, DocumentDelContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      if (struct.doc_name != null) {
        if (struct.isSetDoc_name()) {
          oprot.writeFieldBegin(DOC_NAME_FIELD_DESC);
          oprot.writeString(struct.doc_name);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DocumentDelContentTupleSchemeFactory implements SchemeFactory {
    public DocumentDelContentTupleScheme getScheme() {
      return new DocumentDelContentTupleScheme();
    }
  }

  /**
   * A two-bit presence mask comes first, then the present values in id order, with no per-field
   * headers; both sides depend on that exact layout.
   */
  private static class DocumentDelContentTupleScheme extends TupleScheme<DocumentDelContent> {

    @Override
    public void write(TProtocol prot, DocumentDelContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 marks operatorid and bit 1 marks doc_name. With both set, the mask is 0b11.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorid()) {
        optionals.set(0);
      }
      if (struct.isSetDoc_name()) {
        optionals.set(1);
      }
      // The width of 2 matches the readBitSet(2) call on the reading side.
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetDoc_name()) {
        oprot.writeString(struct.doc_name);
      }
    }

    @Override
    public void read(TProtocol prot, DocumentDelContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the mask, then only the flagged values in write's order. Flags are set here but
      // never cleared.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(1)) {
        struct.doc_name = iprot.readString();
        struct.setDoc_nameIsSet(true);
      }
    }
  }

}
