/*
 * Holds one optional text value, desc, as an Apache Thrift struct that can be read from and
 * written to any Thrift protocol. Presence is tracked only by desc being non-null, so setting it
 * to null and unsetting it are the same thing. read and write look up a scheme by the protocol's
 * scheme class. The standard scheme writes tagged fields ending in a stop marker, and the tuple
 * scheme writes a one-bit presence mask followed by the value. Java serialization is routed
 * through the same write and read using the compact protocol.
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

public class ClientUpdateContent implements TBase<ClientUpdateContent, ClientUpdateContent._Fields>, java.io.Serializable, Cloneable, Comparable<ClientUpdateContent> {
  private static final TStruct STRUCT_DESC = new TStruct("ClientUpdateContent");

  /**
   * The standard reader matches on this id (1) and type (STRING), so changing either makes data
   * written by peers that still use the old pair get skipped.
   */
  private static final TField DESC_FIELD_DESC = new TField("desc", TType.STRING, (short)1);

  /**
   * Maps a scheme class to its factory; read and write take a fresh scheme from the factory on
   * every call, so no scheme state is shared between calls.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ClientUpdateContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ClientUpdateContentTupleSchemeFactory());
  }

  /**
   * A null value means unset; there is no separate presence flag for this field.
   */
  public String desc; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    DESC((short)1, "desc");

    /**
     * Filled once from every constant when the enum initializes, so findByName only finds the
     * exact wire name "desc".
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
      // Any id other than 1 yields null, which lets fieldForId report unknown ids without
      // throwing.
      switch(fieldId) {
        case 1: // DESC
          return DESC;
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

  private static final _Fields optionals[] = {_Fields.DESC};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // The map is registered globally under this class and wrapped as unmodifiable before it is
    // published.
    tmpMap.put(_Fields.DESC, new FieldMetaData("desc", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ClientUpdateContent.class, metaDataMap);
  }

  public ClientUpdateContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ClientUpdateContent(ClientUpdateContent other) {
    // The String reference is shared, which acts as a deep copy because Java strings are
    // immutable.
    if (other.isSetDesc()) {
      this.desc = other.desc;
    }
  }

  public ClientUpdateContent deepCopy() {
    return new ClientUpdateContent(this);
  }

  @Override
  public void clear() {
    this.desc = null;
  }

  public String getDesc() {
    return this.desc;
  }

  public ClientUpdateContent setDesc(String desc) {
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

  /**
   * Passing true does nothing, because presence comes only from a non-null desc; the readers call
   * it with true after assigning desc, so it is a no-op there.
   */
  public void setDescIsSet(boolean value) {
    if (!value) {
      this.desc = null;
    }
  }

  /**
   * A null value unsets desc; a non-String value throws ClassCastException from the cast.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DESC:
      if (value == null) {
        unsetDesc();
      } else {
        setDesc((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DESC:
      return getDesc();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected before the switch with IllegalArgumentException rather than failing
    // inside it.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DESC:
      return isSetDesc();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ClientUpdateContent)
      return this.equals((ClientUpdateContent)that);
    return false;
  }

  public boolean equals(ClientUpdateContent that) {
    if (that == null)
      return false;

    // Two absent values are equal, one absent and one present are unequal, and two present values
    // are compared with String.equals.
    boolean this_present_desc = true && this.isSetDesc();
    boolean that_present_desc = true && that.isSetDesc();
    if (this_present_desc || that_present_desc) {
      if (!(this_present_desc && that_present_desc))
        return false;
      if (!this.desc.equals(that.desc))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // The presence flag goes in first so that an unset desc hashes as the list [false], matching
    // equals, which treats all unset instances as equal.
    boolean present_desc = true && (isSetDesc());
    list.add(present_desc);
    if (present_desc)
      list.add(desc);

    return list.hashCode();
  }

  @Override
  public int compareTo(ClientUpdateContent other) {
    // Instances of different runtime classes are ordered by class name, so subclasses never reach
    // the field comparison.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance without desc sorts before one with
    // it.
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
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The protocol's scheme class picks the entry: a tuple protocol gets the tuple scheme and the
    // others get the standard scheme.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ClientUpdateContent(");
    boolean first = true;

    if (isSetDesc()) {
      sb.append("desc:");
      if (this.desc == null) {
        sb.append("null");
      } else {
        sb.append(this.desc);
      }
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
      // Writes compact-protocol bytes straight into the object stream and wraps any TException in
      // an IOException, so Java serialization and Thrift share one format.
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

  private static class ClientUpdateContentStandardSchemeFactory implements SchemeFactory {
    public ClientUpdateContentStandardScheme getScheme() {
      return new ClientUpdateContentStandardScheme();
    }
  }

  private static class ClientUpdateContentStandardScheme extends StandardScheme<ClientUpdateContent> {

    public void read(TProtocol iprot, ClientUpdateContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Field headers are read until the STOP marker; fields absent from the input leave the
        // struct's current values untouched, because nothing is cleared first.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DESC
            // A field 1 that arrives with a type other than STRING is skipped rather than
            // rejected, so desc keeps its previous value.
            if (schemeField.type == TType.STRING) {
              struct.desc = iprot.readString();
              struct.setDescIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped whole, so input carrying extra fields still reads.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, ClientUpdateContent struct) throws TException {
      // validate has no checks because every field is optional, so it never throws here.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null desc is omitted from the output entirely rather than written as empty.
      if (struct.desc != null) {
        if (struct.isSetDesc()) {
          oprot.writeFieldBegin(DESC_FIELD_DESC);
          oprot.writeString(struct.desc);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ClientUpdateContentTupleSchemeFactory implements SchemeFactory {
    public ClientUpdateContentTupleScheme getScheme() {
      return new ClientUpdateContentTupleScheme();
    }
  }

  private static class ClientUpdateContentTupleScheme extends TupleScheme<ClientUpdateContent> {

    @Override
    public void write(TProtocol prot, ClientUpdateContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 stands for desc; the width of 1 passed below must equal the width that read passes
      // to readBitSet.
      BitSet optionals = new BitSet();
      if (struct.isSetDesc()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetDesc()) {
        oprot.writeString(struct.desc);
      }
    }

    @Override
    public void read(TProtocol prot, ClientUpdateContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // When bit 0 is clear, no string follows and desc keeps whatever value the struct already
      // had.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.desc = iprot.readString();
        struct.setDescIsSet(true);
      }
    }
  }

}
