/*
 * Carries one optional string, dept_name, and converts it to and from Thrift protocols. The field
 * counts as set only when dept_name is non-null, so the setters, copy constructor, equality,
 * hashing, ordering, toString and both wire schemes all test for null. read and write choose
 * between two schemes: the standard scheme writes a tagged field and skips unknown ones on input,
 * and the tuple scheme writes a one-bit presence set followed by the string when present. Java
 * serialization goes through the compact protocol.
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

public class DeptDeleteContent implements TBase<DeptDeleteContent, DeptDeleteContent._Fields>, java.io.Serializable, Cloneable, Comparable<DeptDeleteContent> {
  private static final TStruct STRUCT_DESC = new TStruct("DeptDeleteContent");

  /**
   * Field id 1 with type STRING. The standard reader accepts id 1 only with this type and skips it
   * otherwise.
   */
  private static final TField DEPT_NAME_FIELD_DESC = new TField("dept_name", TType.STRING, (short)1);

  /**
   * Registry from scheme class to factory, used by read and write. Only the standard and tuple
   * schemes are present.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new DeptDeleteContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new DeptDeleteContentTupleSchemeFactory());
  }

  /**
   * Null means unset. Any non-null string, including an empty one, counts as set and is written.
   */
  public String dept_name; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    DEPT_NAME((short)1, "dept_name");

    /**
     * Built in the static block from each constant's field name, for use by findByName. Unknown
     * names return null.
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
        case 1: // DEPT_NAME
          return DEPT_NAME;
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

  private static final _Fields optionals[] = {_Fields.DEPT_NAME};
  /**
   * Read-only metadata for the single field, also registered with FieldMetaData under this class.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.DEPT_NAME, new FieldMetaData("dept_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(DeptDeleteContent.class, metaDataMap);
  }

  public DeptDeleteContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public DeptDeleteContent(DeptDeleteContent other) {
    // Copies the reference only when the field is set. Java strings are immutable, so sharing the
    // reference is enough for an independent copy.
    if (other.isSetDept_name()) {
      this.dept_name = other.dept_name;
    }
  }

  public DeptDeleteContent deepCopy() {
    return new DeptDeleteContent(this);
  }

  @Override
  public void clear() {
    this.dept_name = null;
  }

  public String getDept_name() {
    return this.dept_name;
  }

  /**
   * Passing null here unsets the field, because being set means nothing more than being non-null.
   */
  public DeptDeleteContent setDept_name(String dept_name) {
    this.dept_name = dept_name;
    return this;
  }

  public void unsetDept_name() {
    this.dept_name = null;
  }

  /** Returns true if field dept_name is set (has been assigned a value) and false otherwise */
  public boolean isSetDept_name() {
    return this.dept_name != null;
  }

  /**
   * Only false has an effect, clearing the string. true changes nothing, which is why the readers
   * assign dept_name before calling this.
   */
  public void setDept_nameIsSet(boolean value) {
    if (!value) {
      this.dept_name = null;
    }
  }

  /**
   * A null value unsets dept_name. Any other value is cast to String and throws ClassCastException
   * if it is not one.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case DEPT_NAME:
      if (value == null) {
        unsetDept_name();
      } else {
        setDept_name((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case DEPT_NAME:
      return getDept_name();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case DEPT_NAME:
      return isSetDept_name();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DeptDeleteContent)
      return this.equals((DeptDeleteContent)that);
    return false;
  }

  /**
   * Two unset names are equal. A set name matches only an equal string, compared with
   * case-sensitive String.equals.
   */
  public boolean equals(DeptDeleteContent that) {
    if (that == null)
      return false;

    boolean this_present_dept_name = true && this.isSetDept_name();
    boolean that_present_dept_name = true && that.isSetDept_name();
    if (this_present_dept_name || that_present_dept_name) {
      if (!(this_present_dept_name && that_present_dept_name))
        return false;
      if (!this.dept_name.equals(that.dept_name))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes [presence, value] so that equal objects hash alike. For example, an unset name hashes
    // the list [false].
    List<Object> list = new ArrayList<Object>();

    boolean present_dept_name = true && (isSetDept_name());
    list.add(present_dept_name);
    if (present_dept_name)
      list.add(dept_name);

    return list.hashCode();
  }

  @Override
  public int compareTo(DeptDeleteContent other) {
    // Different runtime classes are ordered by class name. Otherwise an unset name sorts before a
    // set one, and two set names are compared as strings.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetDept_name()).compareTo(other.isSetDept_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDept_name()) {
      lastComparison = TBaseHelper.compareTo(this.dept_name, other.dept_name);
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
   * Picks the standard or tuple scheme from the protocol in use.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // Prints DeptDeleteContent(dept_name:x) when the name is set and DeptDeleteContent() when it
    // is not.
    StringBuilder sb = new StringBuilder("DeptDeleteContent(");
    boolean first = true;

    if (isSetDept_name()) {
      sb.append("dept_name:");
      if (this.dept_name == null) {
        sb.append("null");
      } else {
        sb.append(this.dept_name);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * No required fields exist, so nothing is checked. The standard scheme calls this around every
   * read and write.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * The serialized form is the compact-protocol encoding, which readObject reads back.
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

  private static class DeptDeleteContentStandardSchemeFactory implements SchemeFactory {
    public DeptDeleteContentStandardScheme getScheme() {
      return new DeptDeleteContentStandardScheme();
    }
  }

  private static class DeptDeleteContentStandardScheme extends StandardScheme<DeptDeleteContent> {

    /**
     * Loops over field headers until STOP. Id 1 with type STRING fills dept_name; any other id or
     * type is skipped, so unknown fields do not break parsing.
     */
    public void read(TProtocol iprot, DeptDeleteContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // DEPT_NAME
            if (schemeField.type == TType.STRING) {
              struct.dept_name = iprot.readString();
              struct.setDept_nameIsSet(true);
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
     * Emits the field only when dept_name is non-null, then STOP, so an unset name produces an
     * empty struct.
     */
    public void write(TProtocol oprot, DeptDeleteContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.dept_name != null) {
        if (struct.isSetDept_name()) {
          oprot.writeFieldBegin(DEPT_NAME_FIELD_DESC);
          oprot.writeString(struct.dept_name);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class DeptDeleteContentTupleSchemeFactory implements SchemeFactory {
    public DeptDeleteContentTupleScheme getScheme() {
      return new DeptDeleteContentTupleScheme();
    }
  }

  private static class DeptDeleteContentTupleScheme extends TupleScheme<DeptDeleteContent> {

    /**
     * Writes one presence bit, then the string if it is set. The reader relies on this exact
     * order.
     */
    @Override
    public void write(TProtocol prot, DeptDeleteContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetDept_name()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetDept_name()) {
        oprot.writeString(struct.dept_name);
      }
    }

    @Override
    public void read(TProtocol prot, DeptDeleteContent struct) throws TException {
      // Reads the one-bit set first, then reads the string only if bit 0 is on.
      TTupleProtocol iprot = (TTupleProtocol) prot;
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.dept_name = iprot.readString();
        struct.setDept_nameIsSet(true);
      }
    }
  }

}
