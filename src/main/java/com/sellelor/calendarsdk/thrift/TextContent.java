/*
 * Carries a message body made of a one-byte type code and an optional string, together with the
 * Thrift code that reads and writes it. The byte's presence is tracked in a private bit field,
 * because a primitive cannot be null, while the string counts as present whenever it is non-null.
 * read and write pick either the standard scheme, which tags each value with its field id, or the
 * tuple scheme, which prefixes a two-bit presence mask. The setters, the copy constructor and both
 * readers keep the bit field in step with the byte.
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

public class TextContent implements TBase<TextContent, TextContent._Fields>, java.io.Serializable, Cloneable, Comparable<TextContent> {
  private static final TStruct STRUCT_DESC = new TStruct("TextContent");

  /**
   * Field ids 1 and 2 and their wire types are what the standard scheme writes and matches on
   * read; changing them breaks compatibility with already encoded data.
   */
  private static final TField TYPE_FIELD_DESC = new TField("type", TType.BYTE, (short)1);
  private static final TField TEXT_FIELD_DESC = new TField("text", TType.STRING, (short)2);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new TextContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new TextContentTupleSchemeFactory());
  }

  /**
   * Public fields can be assigned directly; assigning type this way does not set its presence bit,
   * unlike setType.
   */
  public byte type;
  public String text;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * These ids must match the field descriptors and the case labels in findByThriftId and in the
     * standard reader.
     */
    TYPE((short)1, "type"),
    TEXT((short)2, "text");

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
        case 1: // TYPE
          return TYPE;
        case 2: // TEXT
          return TEXT;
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
  private static final int __TYPE_ISSET_ID = 0;
  /**
   * Bit 0 (__TYPE_ISSET_ID) records whether type has been assigned; text needs no bit because null
   * already means absent.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.TYPE, new FieldMetaData("type", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.TEXT, new FieldMetaData("text", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(TextContent.class, metaDataMap);
  }

  public TextContent() {
  }

  public TextContent(
    byte type,
    String text
  )
  {
    this();
    this.type = type;
    // The all-fields constructor always marks type as set, even for 0; text counts as set only if
    // the argument is non-null.
    setTypeIsSet(true);
    this.text = text;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public TextContent(TextContent other) {
    // Copying the bit field keeps the copy's presence flags identical; the String is shared rather
    // than copied, which is harmless since strings are immutable.
    __isset_bitfield = other.__isset_bitfield;
    this.type = other.type;
    if (other.isSetText()) {
      this.text = other.text;
    }
  }

  public TextContent deepCopy() {
    return new TextContent(this);
  }

  @Override
  public void clear() {
    // Clears the presence bit as well as the value, so isSetType reports false afterwards; text
    // goes back to null, meaning unset.
    setTypeIsSet(false);
    this.type = 0;
    this.text = null;
  }

  public byte getType() {
    return this.type;
  }

  public TextContent setType(byte type) {
    this.type = type;
    setTypeIsSet(true);
    return this;
  }

  public void unsetType() {
    // Only the presence bit is cleared; the stored byte keeps its old value, so getType still
    // returns it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __TYPE_ISSET_ID);
  }

  /** Returns true if field type is set (has been assigned a value) and false otherwise */
  public boolean isSetType() {
    return EncodingUtils.testBit(__isset_bitfield, __TYPE_ISSET_ID);
  }

  public void setTypeIsSet(boolean value) {
    // EncodingUtils updates only the bit at __TYPE_ISSET_ID and leaves any other bits alone.
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TYPE_ISSET_ID, value);
  }

  public String getText() {
    return this.text;
  }

  public TextContent setText(String text) {
    this.text = text;
    return this;
  }

  public void unsetText() {
    this.text = null;
  }

  /** Returns true if field text is set (has been assigned a value) and false otherwise */
  public boolean isSetText() {
    return this.text != null;
  }

  public void setTextIsSet(boolean value) {
    // Passing true does nothing, since presence of text follows from a non-null value; only false
    // has an effect, by nulling it.
    if (!value) {
      this.text = null;
    }
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TYPE:
      // null unsets the field; any other value is cast, so a non-Byte for TYPE or a non-String for
      // TEXT throws ClassCastException.
      if (value == null) {
        unsetType();
      } else {
        setType((Byte)value);
      }
      break;

    case TEXT:
      if (value == null) {
        unsetText();
      } else {
        setText((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TYPE:
      // The byte is boxed and returned even when its presence bit is clear.
      return Byte.valueOf(getType());

    case TEXT:
      return getText();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TYPE:
      return isSetType();
    case TEXT:
      return isSetText();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof TextContent)
      return this.equals((TextContent)that);
    return false;
  }

  public boolean equals(TextContent that) {
    if (that == null)
      return false;

    // type is treated as always present, so equality compares the raw bytes and ignores the
    // presence bit: an unset 0 equals a set 0.
    boolean this_present_type = true;
    boolean that_present_type = true;
    if (this_present_type || that_present_type) {
      if (!(this_present_type && that_present_type))
        return false;
      if (this.type != that.type)
        return false;
    }

    // text must be absent on both sides, or present and equal on both; null on one side only gives
    // false.
    boolean this_present_text = true && this.isSetText();
    boolean that_present_text = true && that.isSetText();
    if (this_present_text || that_present_text) {
      if (!(this_present_text && that_present_text))
        return false;
      if (!this.text.equals(that.text))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // The list holds presence flags and values in field order, e.g. [true, 3, false] for type 3
    // with no text, so instances that are equal under equals hash alike.
    boolean present_type = true;
    list.add(present_type);
    if (present_type)
      list.add(type);

    boolean present_text = true && (isSetText());
    list.add(present_text);
    if (present_text)
      list.add(text);

    return list.hashCode();
  }

  @Override
  public int compareTo(TextContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Ordering goes field by field: an unset field sorts before a set one (false < true), and two
    // set fields compare by value; the first difference decides.
    lastComparison = Boolean.valueOf(isSetType()).compareTo(other.isSetType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetType()) {
      lastComparison = TBaseHelper.compareTo(this.type, other.type);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetText()).compareTo(other.isSetText());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetText()) {
      lastComparison = TBaseHelper.compareTo(this.text, other.text);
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
    // Dispatches on the protocol's scheme class: StandardScheme for tagged protocols, TupleScheme
    // for TTupleProtocol.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("TextContent(");
    boolean first = true;

    // Produces e.g. TextContent(type:3, text:hi), or text:null when no text is held.
    sb.append("type:");
    sb.append(this.type);
    first = false;
    if (!first) sb.append(", ");
    sb.append("text:");
    if (this.text == null) {
      sb.append("null");
    } else {
      sb.append(this.text);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Java serialisation is carried out with the compact protocol, and a TException surfaces as
      // the cause of an IOException.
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

  private static class TextContentStandardSchemeFactory implements SchemeFactory {
    public TextContentStandardScheme getScheme() {
      return new TextContentStandardScheme();
    }
  }

  private static class TextContentStandardScheme extends StandardScheme<TextContent> {

    public void read(TProtocol iprot, TextContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // TYPE
            // A field whose wire type differs from the expected one is skipped rather than
            // failing, which leaves that field unset.
            if (schemeField.type == TType.BYTE) {
              struct.type = iprot.readByte();
              struct.setTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // TEXT
            if (schemeField.type == TType.STRING) {
              struct.text = iprot.readString();
              struct.setTextIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Unknown ids are skipped, so data carrying extra fields still parses.
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, TextContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // type is written on every call with no check of its presence bit, so an unassigned type
      // goes out as 0 and the reader marks it set.
      oprot.writeFieldBegin(TYPE_FIELD_DESC);
      oprot.writeByte(struct.type);
      oprot.writeFieldEnd();
      // text is written only when non-null, so absent text is simply missing from the encoding.
      if (struct.text != null) {
        oprot.writeFieldBegin(TEXT_FIELD_DESC);
        oprot.writeString(struct.text);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class TextContentTupleSchemeFactory implements SchemeFactory {
    public TextContentTupleScheme getScheme() {
      return new TextContentTupleScheme();
    }
  }

  private static class TextContentTupleScheme extends TupleScheme<TextContent> {

    @Override
    public void write(TProtocol prot, TextContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 marks type and bit 1 marks text; e.g. type set with no text gives mask {0}, followed
      // by one byte and no string.
      BitSet optionals = new BitSet();
      if (struct.isSetType()) {
        optionals.set(0);
      }
      if (struct.isSetText()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      // Values follow in bit order, which the reader below depends on to decode them.
      if (struct.isSetType()) {
        oprot.writeByte(struct.type);
      }
      if (struct.isSetText()) {
        oprot.writeString(struct.text);
      }
    }

    @Override
    public void read(TProtocol prot, TextContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same two-bit mask and then only the values it flags, in the order the writer
      // used; a field the mask leaves out stays untouched on this struct.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.type = iprot.readByte();
        struct.setTypeIsSet(true);
      }
      if (incoming.get(1)) {
        struct.text = iprot.readString();
        struct.setTextIsSet(true);
      }
    }
  }

}
