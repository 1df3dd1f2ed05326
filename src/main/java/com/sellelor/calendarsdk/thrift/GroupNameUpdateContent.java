/*
 * Holds one optional text value, group_name, and moves it to and from Thrift protocols. Presence
 * is tracked only by whether the value is non-null, so setting it to null and unsetting it mean
 * the same thing. read and write look up a scheme factory by the protocol's scheme class. The
 * standard scheme writes tagged fields ended by a STOP marker, while the tuple scheme writes a
 * one-bit presence set followed by the value. Java serialization is routed through the compact
 * protocol, so the same encoding also serves for serialized objects.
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

public class GroupNameUpdateContent implements TBase<GroupNameUpdateContent, GroupNameUpdateContent._Fields>, java.io.Serializable, Cloneable, Comparable<GroupNameUpdateContent> {
  private static final TStruct STRUCT_DESC = new TStruct("GroupNameUpdateContent");

  /**
   * Field id 1 with wire type STRING; the id and the type are what the encoded data carries, so
   * both must match what the other side uses.
   */
  private static final TField GROUP_NAME_FIELD_DESC = new TField("group_name", TType.STRING, (short)1);

  /**
   * Keyed by scheme class; read and write pick the factory whose key equals the protocol's
   * getScheme() result, and each call builds a fresh scheme object.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new GroupNameUpdateContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupNameUpdateContentTupleSchemeFactory());
  }

  /**
   * No separate presence flag exists for this field; null means absent everywhere, including in
   * equals, hashCode, compareTo and both encodings.
   */
  public String group_name; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    GROUP_NAME((short)1, "group_name");

    /**
     * Filled once in the static block below from each constant's field name, so findByName only
     * knows "group_name".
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
      // Only id 1 is known; any other id yields null, which fieldForId passes on unchanged.
      switch(fieldId) {
        case 1: // GROUP_NAME
          return GROUP_NAME;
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

  private static final _Fields optionals[] = {_Fields.GROUP_NAME};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Built as an EnumMap, then wrapped read-only and registered under this class, so code that
    // looks up metadata by class sees the single OPTIONAL STRING entry.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.GROUP_NAME, new FieldMetaData("group_name", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupNameUpdateContent.class, metaDataMap);
  }

  public GroupNameUpdateContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GroupNameUpdateContent(GroupNameUpdateContent other) {
    // Strings are immutable, so sharing the reference is enough for a deep copy; an unset source
    // leaves this copy's field null as well.
    if (other.isSetGroup_name()) {
      this.group_name = other.group_name;
    }
  }

  public GroupNameUpdateContent deepCopy() {
    return new GroupNameUpdateContent(this);
  }

  @Override
  public void clear() {
    this.group_name = null;
  }

  public String getGroup_name() {
    return this.group_name;
  }

  public GroupNameUpdateContent setGroup_name(String group_name) {
    this.group_name = group_name;
    return this;
  }

  public void unsetGroup_name() {
    this.group_name = null;
  }

  /** Returns true if field group_name is set (has been assigned a value) and false otherwise */
  public boolean isSetGroup_name() {
    return this.group_name != null;
  }

  /**
   * Passing true does nothing here, because presence comes only from a non-null value; only false
   * has an effect, which is to drop the value.
   */
  public void setGroup_nameIsSet(boolean value) {
    if (!value) {
      this.group_name = null;
    }
  }

  /**
   * A null value unsets the field; any non-null value must be a String or the cast throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case GROUP_NAME:
      if (value == null) {
        unsetGroup_name();
      } else {
        setGroup_name((String)value);
      }
      break;

    }
  }

  /**
   * Returns null when the field is unset, so callers cannot tell unset from an explicit null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case GROUP_NAME:
      return getGroup_name();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case GROUP_NAME:
      return isSetGroup_name();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GroupNameUpdateContent)
      return this.equals((GroupNameUpdateContent)that);
    return false;
  }

  public boolean equals(GroupNameUpdateContent that) {
    if (that == null)
      return false;

    // Two unset values count as equal, one set and one unset as unequal, and two set values are
    // compared with String.equals.
    boolean this_present_group_name = true && this.isSetGroup_name();
    boolean that_present_group_name = true && that.isSetGroup_name();
    if (this_present_group_name || that_present_group_name) {
      if (!(this_present_group_name && that_present_group_name))
        return false;
      if (!this.group_name.equals(that.group_name))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the presence flag plus the value only when set, matching equals: an unset object
    // hashes the list [false], and "x" hashes [true, "x"].
    List<Object> list = new ArrayList<Object>();

    boolean present_group_name = true && (isSetGroup_name());
    list.add(present_group_name);
    if (present_group_name)
      list.add(group_name);

    return list.hashCode();
  }

  @Override
  public int compareTo(GroupNameUpdateContent other) {
    // Objects of different runtime classes are ordered by class name, so the field comparison
    // below only ever runs between exact same classes.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Because false sorts before true, an object without group_name orders before one that has it;
    // two set values then fall back to string order.
    lastComparison = Boolean.valueOf(isSetGroup_name()).compareTo(other.isSetGroup_name());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGroup_name()) {
      lastComparison = TBaseHelper.compareTo(this.group_name, other.group_name);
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
   * The scheme chosen depends on the protocol passed in, so one object can be read from either the
   * standard encoding or the tuple encoding.
   */
  public void read(TProtocol iprot) throws TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("GroupNameUpdateContent(");
    boolean first = true;

    // Only set fields appear, so an unset object prints as "GroupNameUpdateContent()".
    if (isSetGroup_name()) {
      sb.append("group_name:");
      if (this.group_name == null) {
        sb.append("null");
      } else {
        sb.append(this.group_name);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Left empty because there are no required fields, yet it is still called after every standard
   * read and before every standard write.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  /**
   * Replaces default Java field serialization with the compact Thrift encoding; any TException is
   * wrapped in an IOException so it fits the serialization contract.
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

  private static class GroupNameUpdateContentStandardSchemeFactory implements SchemeFactory {
    public GroupNameUpdateContentStandardScheme getScheme() {
      return new GroupNameUpdateContentStandardScheme();
    }
  }

  private static class GroupNameUpdateContentStandardScheme extends StandardScheme<GroupNameUpdateContent> {

    /**
     * Reads fields until STOP. Unknown ids and known ids with an unexpected type are skipped
     * instead of rejected, and a field absent from the input leaves any earlier value in place.
     */
    public void read(TProtocol iprot, GroupNameUpdateContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // GROUP_NAME
            if (schemeField.type == TType.STRING) {
              struct.group_name = iprot.readString();
              struct.setGroup_nameIsSet(true);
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

    public void write(TProtocol oprot, GroupNameUpdateContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Writes the field only when it is non-null, so an unset name is omitted from the output
      // entirely rather than sent as empty.
      if (struct.group_name != null) {
        if (struct.isSetGroup_name()) {
          oprot.writeFieldBegin(GROUP_NAME_FIELD_DESC);
          oprot.writeString(struct.group_name);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GroupNameUpdateContentTupleSchemeFactory implements SchemeFactory {
    public GroupNameUpdateContentTupleScheme getScheme() {
      return new GroupNameUpdateContentTupleScheme();
    }
  }

  private static class GroupNameUpdateContentTupleScheme extends TupleScheme<GroupNameUpdateContent> {

    @Override
    public void write(TProtocol prot, GroupNameUpdateContent struct) throws TException {
      // The tuple form has no field tags, so both sides must agree on field order and on the
      // bit-set width of 1.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetGroup_name()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetGroup_name()) {
        oprot.writeString(struct.group_name);
      }
    }

    @Override
    public void read(TProtocol prot, GroupNameUpdateContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Bit 0 of the one-bit set says whether a string follows; when the bit is clear, nothing
      // more is read and the field is left as it was.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.group_name = iprot.readString();
        struct.setGroup_nameIsSet(true);
      }
    }
  }

}
