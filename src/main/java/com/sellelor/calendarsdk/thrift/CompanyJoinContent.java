/*
 * Defines a Thrift struct with a single optional string, user_name, with field id 1, whose
 * presence is simply whether the reference is non-null. Accessors and the reflective
 * setFieldValue, getFieldValue and isSet calls all reduce to that null check, so setting null and
 * unsetting are the same thing. equals, hashCode and compareTo first weigh whether the field is
 * present and only then look at its value. The standard scheme writes the field only when non-null
 * and skips unknown or mistyped fields on input. The tuple scheme sends a one-bit presence mask
 * ahead of the value. Java serialization goes through the compact protocol.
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

public class CompanyJoinContent implements TBase<CompanyJoinContent, CompanyJoinContent._Fields>, java.io.Serializable, Cloneable, Comparable<CompanyJoinContent> {
  private static final TStruct STRUCT_DESC = new TStruct("CompanyJoinContent");

  /**
   * Wire descriptor for id 1 with STRING type; the standard reader accepts id 1 only when it
   * arrives with this type.
   */
  private static final TField USER_NAME_FIELD_DESC = new TField("user_name", TType.STRING, (short)1);

  /**
   * Looked up by the protocol's scheme class on each read and write; a class not listed yields
   * null and a NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new CompanyJoinContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new CompanyJoinContentTupleSchemeFactory());
  }

  /**
   * Null doubles as the unset state, so no separate presence bit exists for this field.
   */
  public String user_name; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    USER_NAME((short)1, "user_name");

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
      // Only id 1 resolves; e.g. findByThriftId(2) returns null and findByThriftIdOrThrow(2)
      // throws "Field 2 doesn't exist!".
      switch(fieldId) {
        case 1: // USER_NAME
          return USER_NAME;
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

  private static final _Fields optionals[] = {_Fields.USER_NAME};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Marks the field OPTIONAL, matching the write path that omits it when null.
    tmpMap.put(_Fields.USER_NAME, new FieldMetaData("user_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(CompanyJoinContent.class, metaDataMap);
  }

  public CompanyJoinContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public CompanyJoinContent(CompanyJoinContent other) {
    // String is immutable, so sharing the reference is enough for a deep copy.
    if (other.isSetUser_name()) {
      this.user_name = other.user_name;
    }
  }

  public CompanyJoinContent deepCopy() {
    return new CompanyJoinContent(this);
  }

  @Override
  public void clear() {
    this.user_name = null;
  }

  public String getUser_name() {
    return this.user_name;
  }

  /**
   * Returns this so calls can be chained; passing null leaves the field unset.
   */
  public CompanyJoinContent setUser_name(String user_name) {
    this.user_name = user_name;
    return this;
  }

  public void unsetUser_name() {
    this.user_name = null;
  }

  /** Returns true if field user_name is set (has been assigned a value) and false otherwise */
  public boolean isSetUser_name() {
    return this.user_name != null;
  }

  /**
   * Passing true does nothing, since presence follows only from a non-null value; only false
   * changes state by clearing it.
   */
  public void setUser_nameIsSet(boolean value) {
    if (!value) {
      this.user_name = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case USER_NAME:
      // A null value unsets the field, and any non-String value fails the cast with
      // ClassCastException.
      if (value == null) {
        unsetUser_name();
      } else {
        setUser_name((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case USER_NAME:
      return getUser_name();

    }
    // Only reachable if a new constant is added without a case; with USER_NAME as the sole
    // constant, a non-null field always returns above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case USER_NAME:
      return isSetUser_name();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof CompanyJoinContent)
      return this.equals((CompanyJoinContent)that);
    return false;
  }

  public boolean equals(CompanyJoinContent that) {
    if (that == null)
      return false;

    // Two unset fields count as equal, one set and one unset as unequal, and two set fields
    // compare by String.equals.
    boolean this_present_user_name = true && this.isSetUser_name();
    boolean that_present_user_name = true && that.isSetUser_name();
    if (this_present_user_name || that_present_user_name) {
      if (!(this_present_user_name && that_present_user_name))
        return false;
      if (!this.user_name.equals(that.user_name))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Presence goes in before the value, so an unset instance hashes the list [false] and one
    // holding "x" hashes [true, "x"].
    boolean present_user_name = true && (isSetUser_name());
    list.add(present_user_name);
    if (present_user_name)
      list.add(user_name);

    return list.hashCode();
  }

  @Override
  public int compareTo(CompanyJoinContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first: false orders before true, so an unset instance sorts before a
    // set one whatever the other's value.
    lastComparison = Boolean.valueOf(isSetUser_name()).compareTo(other.isSetUser_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUser_name()) {
      // Reached only when both sides are set, so neither string is null when compared.
      lastComparison = TBaseHelper.compareTo(this.user_name, other.user_name);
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
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("CompanyJoinContent(");
    boolean first = true;

    // Prints nothing for an unset field, so an empty instance yields "CompanyJoinContent()" and
    // one holding "x" yields "CompanyJoinContent(user_name:x)".
    if (isSetUser_name()) {
      sb.append("user_name:");
      if (this.user_name == null) {
        sb.append("null");
      } else {
        sb.append(this.user_name);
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

  /**
   * Java serialization emits the compact Thrift encoding into the object stream; a TException is
   * wrapped in an IOException to fit the serialization signatures.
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
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class CompanyJoinContentStandardSchemeFactory implements SchemeFactory {
    public CompanyJoinContentStandardScheme getScheme() {
      return new CompanyJoinContentStandardScheme();
    }
  }

  private static class CompanyJoinContentStandardScheme extends StandardScheme<CompanyJoinContent> {

    /**
     * Reads into the given instance without clearing it first, so if id 1 is absent from the
     * stream the field keeps whatever value it had before.
     */
    public void read(TProtocol iprot, CompanyJoinContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // USER_NAME
            // A field with id 1 but a type other than STRING is skipped and leaves user_name
            // untouched.
            if (schemeField.type == TType.STRING) {
              struct.user_name = iprot.readString();
              struct.setUser_nameIsSet(true);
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

    public void write(TProtocol oprot, CompanyJoinContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // A null field writes nothing, and a reader then leaves the field as it found it.
      if (struct.user_name != null) {
        if (struct.isSetUser_name()) {
          oprot.writeFieldBegin(USER_NAME_FIELD_DESC);
          oprot.writeString(struct.user_name);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class CompanyJoinContentTupleSchemeFactory implements SchemeFactory {
    public CompanyJoinContentTupleScheme getScheme() {
      return new CompanyJoinContentTupleScheme();
    }
  }

  private static class CompanyJoinContentTupleScheme extends TupleScheme<CompanyJoinContent> {

    @Override
    public void write(TProtocol prot, CompanyJoinContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 records presence; the value follows the one-bit mask only when that bit is set.
      BitSet optionals = new BitSet();
      if (struct.isSetUser_name()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetUser_name()) {
        oprot.writeString(struct.user_name);
      }
    }

    @Override
    public void read(TProtocol prot, CompanyJoinContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The width of 1 must match the writer's; when bit 0 is clear, the field keeps its prior
      // value.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.user_name = iprot.readString();
        struct.setUser_nameIsSet(true);
      }
    }
  }

}
