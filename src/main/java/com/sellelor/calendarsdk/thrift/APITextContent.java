/*
 * A Thrift struct holding two optional strings, title (id 1) and content (id 2). A field counts as
 * set exactly when it is non-null, so null doubles as "unset". equals, hashCode and compareTo all
 * look at presence first and then at the value. The standard scheme writes each non-null field
 * tagged with its id as a STRING, and on read skips unknown ids or mismatched types. The tuple
 * scheme writes a two-bit presence mask followed by the present strings in id order. Java
 * serialization reuses these paths through a compact protocol.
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

public class APITextContent implements TBase<APITextContent, APITextContent._Fields>, java.io.Serializable, Cloneable, Comparable<APITextContent> {
  private static final TStruct STRUCT_DESC = new TStruct("APITextContent");

  /**
   * The ids 1 and 2 here must match the cases in findByThriftId and in the standard scheme's read
   * switch; otherwise written fields would be skipped on read.
   */
  private static final TField TITLE_FIELD_DESC = new TField("title", TType.STRING, (short)1);
  private static final TField CONTENT_FIELD_DESC = new TField("content", TType.STRING, (short)2);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new APITextContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new APITextContentTupleSchemeFactory());
  }

  /**
   * There is no separate isset bitfield; presence is just non-null. So setTitleIsSet(true) changes
   * nothing, and only false clears the value.
   */
  public String title; // optional
  public String content; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    TITLE((short)1, "title"),
    CONTENT((short)2, "content");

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
      // Maps wire ids to constants. Any other id yields null, which fieldForId passes on to its
      // callers.
      switch(fieldId) {
        case 1: // TITLE
          return TITLE;
        case 2: // CONTENT
          return CONTENT;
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

  private static final _Fields optionals[] = {_Fields.TITLE,_Fields.CONTENT};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Both fields are recorded as OPTIONAL strings. The map is unmodifiable and registered with
    // FieldMetaData under this class.
    tmpMap.put(_Fields.TITLE, new FieldMetaData("title", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.CONTENT, new FieldMetaData("content", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(APITextContent.class, metaDataMap);
  }

  public APITextContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public APITextContent(APITextContent other) {
    // Strings are immutable, so sharing the reference gives an independent copy. Unset fields stay
    // null. A null argument throws NullPointerException.
    if (other.isSetTitle()) {
      this.title = other.title;
    }
    if (other.isSetContent()) {
      this.content = other.content;
    }
  }

  public APITextContent deepCopy() {
    return new APITextContent(this);
  }

  @Override
  public void clear() {
    this.title = null;
    this.content = null;
  }

  public String getTitle() {
    return this.title;
  }

  public APITextContent setTitle(String title) {
    this.title = title;
    return this;
  }

  public void unsetTitle() {
    this.title = null;
  }

  /** Returns true if field title is set (has been assigned a value) and false otherwise */
  public boolean isSetTitle() {
    return this.title != null;
  }

  /**
   * The read paths assign title before calling this with true, so the true branch has nothing left
   * to do.
   */
  public void setTitleIsSet(boolean value) {
    if (!value) {
      this.title = null;
    }
  }

  public String getContent() {
    return this.content;
  }

  public APITextContent setContent(String content) {
    this.content = content;
    return this;
  }

  public void unsetContent() {
    this.content = null;
  }

  /** Returns true if field content is set (has been assigned a value) and false otherwise */
  public boolean isSetContent() {
    return this.content != null;
  }

  public void setContentIsSet(boolean value) {
    if (!value) {
      this.content = null;
    }
  }

  /**
   * A null value unsets the field. A non-String value throws ClassCastException, and a null field
   * throws NullPointerException from the switch.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case TITLE:
      if (value == null) {
        unsetTitle();
      } else {
        setTitle((String)value);
      }
      break;

    case CONTENT:
      if (value == null) {
        unsetContent();
      } else {
        setContent((String)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case TITLE:
      return getTitle();

    case CONTENT:
      return getContent();

    }
    // Both constants return above, so this is reached only if a new constant is added without a
    // case.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case TITLE:
      return isSetTitle();
    case CONTENT:
      return isSetContent();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof APITextContent)
      return this.equals((APITextContent)that);
    return false;
  }

  public boolean equals(APITextContent that) {
    if (that == null)
      return false;

    // Per field: both absent counts as equal, and exactly one present makes the objects unequal.
    // Only when both are present are the strings compared. For example, title "a" with content
    // unset differs from an instance with both fields unset.
    boolean this_present_title = true && this.isSetTitle();
    boolean that_present_title = true && that.isSetTitle();
    if (this_present_title || that_present_title) {
      if (!(this_present_title && that_present_title))
        return false;
      if (!this.title.equals(that.title))
        return false;
    }

    boolean this_present_content = true && this.isSetContent();
    boolean that_present_content = true && that.isSetContent();
    if (this_present_content || that_present_content) {
      if (!(this_present_content && that_present_content))
        return false;
      if (!this.content.equals(that.content))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Each field adds a presence flag and then, if present, its value. Title unset with content
    // "x" gives [false, true, "x"]. Equal objects build identical lists, so this stays consistent
    // with equals.
    boolean present_title = true && (isSetTitle());
    list.add(present_title);
    if (present_title)
      list.add(title);

    boolean present_content = true && (isSetContent());
    list.add(present_content);
    if (present_content)
      list.add(content);

    return list.hashCode();
  }

  @Override
  public int compareTo(APITextContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an instance without a title sorts before one
    // with a title. Title decides before content, and content is compared only on a tie. A null
    // argument throws NullPointerException.
    lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTitle()) {
      lastComparison = TBaseHelper.compareTo(this.title, other.title);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetContent()).compareTo(other.isSetContent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetContent()) {
      lastComparison = TBaseHelper.compareTo(this.content, other.content);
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
    StringBuilder sb = new StringBuilder("APITextContent(");
    boolean first = true;

    // Unset fields are left out entirely. For example, title "A" with content unset prints
    // "APITextContent(title:A)". The first flag decides whether a ", " separator is needed before
    // content.
    if (isSetTitle()) {
      sb.append("title:");
      if (this.title == null) {
        sb.append("null");
      } else {
        sb.append(this.title);
      }
      first = false;
    }
    if (isSetContent()) {
      if (!first) sb.append(", ");
      sb.append("content:");
      if (this.content == null) {
        sb.append("null");
      } else {
        sb.append(this.content);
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

  private static class APITextContentStandardSchemeFactory implements SchemeFactory {
    public APITextContentStandardScheme getScheme() {
      return new APITextContentStandardScheme();
    }
  }

  private static class APITextContentStandardScheme extends StandardScheme<APITextContent> {

    public void read(TProtocol iprot, APITextContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // Ids 1 and 2 are stored only when their wire type is STRING; a wrong type or an unknown
        // id is skipped, which keeps the stream aligned. A field absent from the input keeps
        // whatever value the struct already held, because read does not clear it first.
        switch (schemeField.id) {
          case 1: // TITLE
            if (schemeField.type == TType.STRING) {
              struct.title = iprot.readString();
              struct.setTitleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CONTENT
            if (schemeField.type == TType.STRING) {
              struct.content = iprot.readString();
              struct.setContentIsSet(true);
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

    public void write(TProtocol oprot, APITextContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // An unset field is omitted from the output rather than written as empty, so the reader
      // leaves it null.
      if (struct.title != null) {
        if (struct.isSetTitle()) {
          oprot.writeFieldBegin(TITLE_FIELD_DESC);
          oprot.writeString(struct.title);
          oprot.writeFieldEnd();
        }
      }
      if (struct.content != null) {
        if (struct.isSetContent()) {
          oprot.writeFieldBegin(CONTENT_FIELD_DESC);
          oprot.writeString(struct.content);
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class APITextContentTupleSchemeFactory implements SchemeFactory {
    public APITextContentTupleScheme getScheme() {
      return new APITextContentTupleScheme();
    }
  }

  private static class APITextContentTupleScheme extends TupleScheme<APITextContent> {

    @Override
    public void write(TProtocol prot, APITextContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 marks title and bit 1 marks content. If only content is set, the mask is {1} and
      // exactly one string follows. The tuple encoding carries no ids or types, so the reader
      // depends on this bit order and string order.
      BitSet optionals = new BitSet();
      if (struct.isSetTitle()) {
        optionals.set(0);
      }
      if (struct.isSetContent()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetTitle()) {
        oprot.writeString(struct.title);
      }
      if (struct.isSetContent()) {
        oprot.writeString(struct.content);
      }
    }

    @Override
    public void read(TProtocol prot, APITextContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The reader must use the same two-bit width and order as write. Strings are read only for
      // the marked bits, in title-then-content order, matching how they were written.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.title = iprot.readString();
        struct.setTitleIsSet(true);
      }
      if (incoming.get(1)) {
        struct.content = iprot.readString();
        struct.setContentIsSet(true);
      }
    }
  }

}
