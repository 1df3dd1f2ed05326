/*
 * Holds two optional 32-bit integers, contacts and operation, and moves them to and from Thrift
 * protocols. An int field cannot be null, so a private bitfield records which fields have been
 * assigned. The setters, unsetters, copy constructor, equals, hashCode, compareTo, toString and
 * both wire schemes all consult those bits rather than the raw values. read and write pick a
 * scheme from the protocol in use: the standard scheme writes tagged fields and skips unknown
 * ones, while the tuple scheme writes a presence bitset followed by the set values in fixed order.
 * Java serialization is routed through the compact protocol.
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

public class ContactsRelationNotifyContent implements TBase<ContactsRelationNotifyContent, ContactsRelationNotifyContent._Fields>, java.io.Serializable, Cloneable, Comparable<ContactsRelationNotifyContent> {
  /**
   * Struct and field descriptors handed to the protocol when writing in the standard scheme. Ids 1
   * and 2 must match the cases in the readers and in _Fields.findByThriftId.
   */
  private static final TStruct STRUCT_DESC = new TStruct("ContactsRelationNotifyContent");

  private static final TField CONTACTS_FIELD_DESC = new TField("contacts", TType.I32, (short)1);
  private static final TField OPERATION_FIELD_DESC = new TField("operation", TType.I32, (short)2);

  /**
   * Registry from scheme class to factory. read and write look up iprot.getScheme() or
   * oprot.getScheme() here, so only the standard and tuple schemes registered below are supported.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ContactsRelationNotifyContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ContactsRelationNotifyContentTupleSchemeFactory());
  }

  /**
   * Public and writable directly, but assigning it without setContactsIsSet(true) leaves its isset
   * bit clear. write then omits it, and equals, hashCode, compareTo and toString treat it as
   * absent.
   */
  public int contacts; // optional
  public int operation; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * Each constant pairs a field's numeric Thrift id, used on the wire by the standard scheme,
     * with the field name used by findByName.
     */
    CONTACTS((short)1, "contacts"),
    OPERATION((short)2, "operation");

    /**
     * Filled once in the static block below from every constant's field name, giving findByName a
     * direct lookup. An unknown or null name returns null.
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
      switch(fieldId) {
        case 1: // CONTACTS
          return CONTACTS;
        case 2: // OPERATION
          return OPERATION;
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
  private static final int __CONTACTS_ISSET_ID = 0;
  private static final int __OPERATION_ISSET_ID = 1;
  /**
   * Bit 0 marks contacts as set and bit 1 marks operation; for example, value 2 means only
   * operation was assigned. Both bits start clear, so a new instance has no fields set.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.CONTACTS,_Fields.OPERATION};
  /**
   * Read-only per-field metadata, also registered with FieldMetaData under this class so it can be
   * found by class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.CONTACTS, new FieldMetaData("contacts", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.OPERATION, new FieldMetaData("operation", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ContactsRelationNotifyContent.class, metaDataMap);
  }

  public ContactsRelationNotifyContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ContactsRelationNotifyContent(ContactsRelationNotifyContent other) {
    // Copies the isset bits along with the values, so the copy reports the same fields as set. The
    // ints are primitives, so nothing is shared with other.
    __isset_bitfield = other.__isset_bitfield;
    this.contacts = other.contacts;
    this.operation = other.operation;
  }

  public ContactsRelationNotifyContent deepCopy() {
    return new ContactsRelationNotifyContent(this);
  }

  @Override
  public void clear() {
    // Returns the object to the state of a new instance: both bits cleared and both values back to
    // 0.
    setContactsIsSet(false);
    this.contacts = 0;
    setOperationIsSet(false);
    this.operation = 0;
  }

  public int getContacts() {
    return this.contacts;
  }

  /**
   * Assigns the value and marks it set in one step, then returns this so calls can be chained,
   * e.g. new ContactsRelationNotifyContent().setContacts(5).setOperation(1).
   */
  public ContactsRelationNotifyContent setContacts(int contacts) {
    this.contacts = contacts;
    setContactsIsSet(true);
    return this;
  }

  /**
   * Clears only the bit. The stored value stays, so getContacts still returns it even though the
   * field counts as absent.
   */
  public void unsetContacts() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CONTACTS_ISSET_ID);
  }

  /** Returns true if field contacts is set (has been assigned a value) and false otherwise */
  public boolean isSetContacts() {
    return EncodingUtils.testBit(__isset_bitfield, __CONTACTS_ISSET_ID);
  }

  public void setContactsIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CONTACTS_ISSET_ID, value);
  }

  public int getOperation() {
    return this.operation;
  }

  public ContactsRelationNotifyContent setOperation(int operation) {
    this.operation = operation;
    setOperationIsSet(true);
    return this;
  }

  public void unsetOperation() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATION_ISSET_ID);
  }

  /** Returns true if field operation is set (has been assigned a value) and false otherwise */
  public boolean isSetOperation() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATION_ISSET_ID);
  }

  public void setOperationIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATION_ISSET_ID, value);
  }

  /**
   * Generic setter keyed by _Fields. A null value unsets the field; any other value must be an
   * Integer, or the cast throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case CONTACTS:
      if (value == null) {
        unsetContacts();
      } else {
        setContacts((Integer)value);
      }
      break;

    case OPERATION:
      if (value == null) {
        unsetOperation();
      } else {
        setOperation((Integer)value);
      }
      break;

    }
  }

  /**
   * Returns the boxed value even when the field is unset, so an unset field reads as its stored
   * value (0 on a new instance). Call isSet to tell the two cases apart.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CONTACTS:
      return Integer.valueOf(getContacts());

    case OPERATION:
      return Integer.valueOf(getOperation());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CONTACTS:
      return isSetContacts();
    case OPERATION:
      return isSetOperation();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ContactsRelationNotifyContent)
      return this.equals((ContactsRelationNotifyContent)that);
    return false;
  }

  /**
   * A field unset on both sides counts as equal, whatever the stored ints are. If only one side
   * has the field set, the objects differ; if both do, the values must match.
   */
  public boolean equals(ContactsRelationNotifyContent that) {
    if (that == null)
      return false;

    boolean this_present_contacts = true && this.isSetContacts();
    boolean that_present_contacts = true && that.isSetContacts();
    if (this_present_contacts || that_present_contacts) {
      if (!(this_present_contacts && that_present_contacts))
        return false;
      if (this.contacts != that.contacts)
        return false;
    }

    boolean this_present_operation = true && this.isSetOperation();
    boolean that_present_operation = true && that.isSetOperation();
    if (this_present_operation || that_present_operation) {
      if (!(this_present_operation && that_present_operation))
        return false;
      if (this.operation != that.operation)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Builds a list of presence flags, each followed by the value when present, and hashes it,
    // which keeps hashCode consistent with equals. For example, contacts 5 set and operation unset
    // hashes the list [true, 5, false].
    List<Object> list = new ArrayList<Object>();

    boolean present_contacts = true && (isSetContacts());
    list.add(present_contacts);
    if (present_contacts)
      list.add(contacts);

    boolean present_operation = true && (isSetOperation());
    list.add(present_operation);
    if (present_operation)
      list.add(operation);

    return list.hashCode();
  }

  @Override
  public int compareTo(ContactsRelationNotifyContent other) {
    // Instances of different runtime classes are ordered by class name.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are checked in id order. For each field, an unset one sorts before a set one (false
    // compares below true), values are compared only when both are set, and the first difference
    // decides. For example, contacts unset against contacts 3 returns a negative number before
    // operation is looked at.
    lastComparison = Boolean.valueOf(isSetContacts()).compareTo(other.isSetContacts());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContacts()) {
      lastComparison = TBaseHelper.compareTo(this.contacts, other.contacts);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetOperation()).compareTo(other.isSetOperation());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperation()) {
      lastComparison = TBaseHelper.compareTo(this.operation, other.operation);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Delegates to the scheme that matches the protocol, so the same struct can read either the
   * tagged standard layout or the positional tuple layout.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only the set fields, e.g. ContactsRelationNotifyContent(operation:2) when contacts is
    // unset. first controls whether a comma separator is needed.
    StringBuilder sb = new StringBuilder("ContactsRelationNotifyContent(");
    boolean first = true;

    if (isSetContacts()) {
      sb.append("contacts:");
      sb.append(this.contacts);
      first = false;
    }
    if (isSetOperation()) {
      if (!first) sb.append(", ");
      sb.append("operation:");
      sb.append(this.operation);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Both fields are optional, so there is nothing to check. The standard scheme still calls this
   * after reading and before writing.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Java serialization writes the struct with the compact protocol over the object stream instead
   * of using default field serialization, and readObject reads it back the same way.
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

  private static class ContactsRelationNotifyContentStandardSchemeFactory implements SchemeFactory {
    public ContactsRelationNotifyContentStandardScheme getScheme() {
      return new ContactsRelationNotifyContentStandardScheme();
    }
  }

  private static class ContactsRelationNotifyContentStandardScheme extends StandardScheme<ContactsRelationNotifyContent> {

    /**
     * Reads field headers until STOP. A known id with the expected I32 type is stored and marked
     * set; an unknown id or a mismatched type is skipped, so input carrying other fields still
     * parses.
     */
    public void read(TProtocol iprot, ContactsRelationNotifyContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // CONTACTS
            if (schemeField.type == TType.I32) {
              struct.contacts = iprot.readI32();
              struct.setContactsIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // OPERATION
            if (schemeField.type == TType.I32) {
              struct.operation = iprot.readI32();
              struct.setOperationIsSet(true);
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
     * Writes only the set fields, each tagged with its id, then a STOP marker that ends the
     * reader's loop.
     */
    public void write(TProtocol oprot, ContactsRelationNotifyContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetContacts()) {
        oprot.writeFieldBegin(CONTACTS_FIELD_DESC);
        oprot.writeI32(struct.contacts);
        oprot.writeFieldEnd();
      }
      if (struct.isSetOperation()) {
        oprot.writeFieldBegin(OPERATION_FIELD_DESC);
        oprot.writeI32(struct.operation);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ContactsRelationNotifyContentTupleSchemeFactory implements SchemeFactory {
    public ContactsRelationNotifyContentTupleScheme getScheme() {
      return new ContactsRelationNotifyContentTupleScheme();
    }
  }

  private static class ContactsRelationNotifyContentTupleScheme extends TupleScheme<ContactsRelationNotifyContent> {

    /**
     * The tuple layout has no field headers: a 2-bit presence set comes first, then the set values
     * in id order. For example, with only operation set it writes bit 1 and then one I32.
     */
    @Override
    public void write(TProtocol prot, ContactsRelationNotifyContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetContacts()) {
        optionals.set(0);
      }
      if (struct.isSetOperation()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetContacts()) {
        oprot.writeI32(struct.contacts);
      }
      if (struct.isSetOperation()) {
        oprot.writeI32(struct.operation);
      }
    }

    /**
     * Must mirror write exactly: it reads the same 2-bit set and then the values in the same
     * order, so writer and reader have to agree on the field list.
     */
    @Override
    public void read(TProtocol prot, ContactsRelationNotifyContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.contacts = iprot.readI32();
        struct.setContactsIsSet(true);
      }
      if (incoming.get(1)) {
        struct.operation = iprot.readI32();
        struct.setOperationIsSet(true);
      }
    }
  }

}
