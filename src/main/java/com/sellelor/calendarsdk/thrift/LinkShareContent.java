/*
 * Holds a link-share record of four strings (a required URL plus an optional title, thumbnail and
 * description) and moves it to and from Thrift protocols. A field counts as set exactly when its
 * value is non-null, and isSet, equals, hashCode, compareTo and toString all follow that rule.
 * read and write look up the protocol's scheme class in a static map and delegate to one of two
 * serializers. The standard scheme tags each field with its id and type. The tuple scheme writes
 * the URL, then a three-bit presence mask, then the optionals that are present. Java serialization
 * is routed through the compact protocol via the same write and read path.
 */
package com.sellelor.calendarsdk.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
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
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class LinkShareContent implements TBase<LinkShareContent, LinkShareContent._Fields>, Serializable, Cloneable, Comparable<LinkShareContent> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme's write.
   */
  private static final TStruct STRUCT_DESC = new TStruct("LinkShareContent");

  /**
   * Each descriptor pairs a field name with its wire type and id; ids 1 to 4 must agree with
   * _Fields and with the case labels in the standard scheme's read, or values would land in the
   * wrong field or be skipped.
   */
  private static final TField LINK_URL_FIELD_DESC = new TField("linkUrl", TType.STRING, (short)1);
  private static final TField LINK_TITLE_FIELD_DESC = new TField("linkTitle", TType.STRING, (short)2);
  private static final TField LINK_THUMB_FIELD_DESC = new TField("linkThumb", TType.STRING, (short)3);
  private static final TField LINK_DESCRIPTION_FIELD_DESC = new TField("linkDescription", TType.STRING, (short)4);

  /**
   * Only StandardScheme and TupleScheme are registered; read and write find their serializer here
   * by the class the protocol returns from getScheme().
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new LinkShareContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new LinkShareContentTupleSchemeFactory());
  }

  /**
   * Null means unset for each of these strings, so no separate presence bits are kept.
   */
  public String linkUrl; // required
  public String linkTitle; // optional
  public String linkThumb; // optional
  public String linkDescription; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    LINK_URL((short)1, "linkUrl"),
    LINK_TITLE((short)2, "linkTitle"),
    LINK_THUMB((short)3, "linkThumb"),
    LINK_DESCRIPTION((short)4, "linkDescription");

    /**
     * Name-to-constant index, filled once from every constant by the static block below and used
     * by findByName.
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
      // Ids are the wire ids; any other id, such as 0 or 5, yields null, which fieldForId passes
      // straight through.
      switch(fieldId) {
        case 1: // LINK_URL
          return LINK_URL;
        case 2: // LINK_TITLE
          return LINK_TITLE;
        case 3: // LINK_THUMB
          return LINK_THUMB;
        case 4: // LINK_DESCRIPTION
          return LINK_DESCRIPTION;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, id 7 gives null from the lookup and becomes an IllegalArgumentException
      // reading "Field 7 doesn't exist!".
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

  /**
   * Lists the three fields marked OPTIONAL in the metadata below, in id order.
   */
  private static final _Fields optionals[] = {_Fields.LINK_TITLE,_Fields.LINK_THUMB,_Fields.LINK_DESCRIPTION};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // EnumMap keeps entries in enum (id) order; the result is wrapped unmodifiable and registered
    // with FieldMetaData so it can be looked up by this class.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.LINK_URL, new FieldMetaData("linkUrl", TFieldRequirementType.REQUIRED, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LINK_TITLE, new FieldMetaData("linkTitle", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LINK_THUMB, new FieldMetaData("linkThumb", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.LINK_DESCRIPTION, new FieldMetaData("linkDescription", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(LinkShareContent.class, metaDataMap);
  }

  /**
   * Leaves every field null, so validate rejects the object until linkUrl is assigned.
   */
  public LinkShareContent() {
  }

  /**
   * Sets only the required field; passing null leaves it unset.
   */
  public LinkShareContent(
    String linkUrl)
  {
    this();
    this.linkUrl = linkUrl;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LinkShareContent(LinkShareContent other) {
    // Strings are immutable, so copying references gives an independent copy; unset fields stay
    // null either way.
    if (other.isSetLinkUrl()) {
      this.linkUrl = other.linkUrl;
    }
    if (other.isSetLinkTitle()) {
      this.linkTitle = other.linkTitle;
    }
    if (other.isSetLinkThumb()) {
      this.linkThumb = other.linkThumb;
    }
    if (other.isSetLinkDescription()) {
      this.linkDescription = other.linkDescription;
    }
  }

  public LinkShareContent deepCopy() {
    return new LinkShareContent(this);
  }

  @Override
  public void clear() {
    // Also clears the required URL, so validate and the standard write fail until it is set again.
    this.linkUrl = null;
    this.linkTitle = null;
    this.linkThumb = null;
    this.linkDescription = null;
  }

  public String getLinkUrl() {
    return this.linkUrl;
  }

  /**
   * Returns this so setters can be chained; passing null has the same effect as unsetLinkUrl.
   */
  public LinkShareContent setLinkUrl(String linkUrl) {
    this.linkUrl = linkUrl;
    return this;
  }

  public void unsetLinkUrl() {
    this.linkUrl = null;
  }

  /** Returns true if field linkUrl is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkUrl() {
    return this.linkUrl != null;
  }

  /**
   * Only false has an effect, because a field cannot be marked set without a value; the readers
   * assign the string first and then call this with true, which changes nothing.
   */
  public void setLinkUrlIsSet(boolean value) {
    if (!value) {
      this.linkUrl = null;
    }
  }

  public String getLinkTitle() {
    return this.linkTitle;
  }

  public LinkShareContent setLinkTitle(String linkTitle) {
    this.linkTitle = linkTitle;
    return this;
  }

  public void unsetLinkTitle() {
    this.linkTitle = null;
  }

  /** Returns true if field linkTitle is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkTitle() {
    return this.linkTitle != null;
  }

  public void setLinkTitleIsSet(boolean value) {
    if (!value) {
      this.linkTitle = null;
    }
  }

  public String getLinkThumb() {
    return this.linkThumb;
  }

  public LinkShareContent setLinkThumb(String linkThumb) {
    this.linkThumb = linkThumb;
    return this;
  }

  public void unsetLinkThumb() {
    this.linkThumb = null;
  }

  /** Returns true if field linkThumb is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkThumb() {
    return this.linkThumb != null;
  }

  public void setLinkThumbIsSet(boolean value) {
    if (!value) {
      this.linkThumb = null;
    }
  }

  public String getLinkDescription() {
    return this.linkDescription;
  }

  public LinkShareContent setLinkDescription(String linkDescription) {
    this.linkDescription = linkDescription;
    return this;
  }

  public void unsetLinkDescription() {
    this.linkDescription = null;
  }

  /** Returns true if field linkDescription is set (has been assigned a value) and false otherwise */
  public boolean isSetLinkDescription() {
    return this.linkDescription != null;
  }

  public void setLinkDescriptionIsSet(boolean value) {
    if (!value) {
      this.linkDescription = null;
    }
  }

  /**
   * A null value unsets the field; a non-null value is cast to String, so any other type throws
   * ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case LINK_URL:
      if (value == null) {
        unsetLinkUrl();
      } else {
        setLinkUrl((String)value);
      }
      break;

    case LINK_TITLE:
      if (value == null) {
        unsetLinkTitle();
      } else {
        setLinkTitle((String)value);
      }
      break;

    case LINK_THUMB:
      if (value == null) {
        unsetLinkThumb();
      } else {
        setLinkThumb((String)value);
      }
      break;

    case LINK_DESCRIPTION:
      if (value == null) {
        unsetLinkDescription();
      } else {
        setLinkDescription((String)value);
      }
      break;

    }
  }

  /**
   * An unset field returns null; the final throw is reached only by a constant with no case here,
   * and all four current constants have one.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case LINK_URL:
      return getLinkUrl();

    case LINK_TITLE:
      return getLinkTitle();

    case LINK_THUMB:
      return getLinkThumb();

    case LINK_DESCRIPTION:
      return getLinkDescription();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front with IllegalArgumentException rather than failing inside
    // the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case LINK_URL:
      return isSetLinkUrl();
    case LINK_TITLE:
      return isSetLinkTitle();
    case LINK_THUMB:
      return isSetLinkThumb();
    case LINK_DESCRIPTION:
      return isSetLinkDescription();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    // Any non-LinkShareContent argument, including null, compares unequal.
    if (that instanceof LinkShareContent)
      return this.equals((LinkShareContent)that);
    return false;
  }

  public boolean equals(LinkShareContent that) {
    if (that == null)
      return false;

    // Per field: both unset matches, exactly one set returns false, both set compares with
    // String.equals; for example, title "A" against an unset title returns false.
    boolean this_present_linkUrl = true && this.isSetLinkUrl();
    boolean that_present_linkUrl = true && that.isSetLinkUrl();
    if (this_present_linkUrl || that_present_linkUrl) {
      if (!(this_present_linkUrl && that_present_linkUrl))
        return false;
      if (!this.linkUrl.equals(that.linkUrl))
        return false;
    }

    boolean this_present_linkTitle = true && this.isSetLinkTitle();
    boolean that_present_linkTitle = true && that.isSetLinkTitle();
    if (this_present_linkTitle || that_present_linkTitle) {
      if (!(this_present_linkTitle && that_present_linkTitle))
        return false;
      if (!this.linkTitle.equals(that.linkTitle))
        return false;
    }

    boolean this_present_linkThumb = true && this.isSetLinkThumb();
    boolean that_present_linkThumb = true && that.isSetLinkThumb();
    if (this_present_linkThumb || that_present_linkThumb) {
      if (!(this_present_linkThumb && that_present_linkThumb))
        return false;
      if (!this.linkThumb.equals(that.linkThumb))
        return false;
    }

    boolean this_present_linkDescription = true && this.isSetLinkDescription();
    boolean that_present_linkDescription = true && that.isSetLinkDescription();
    if (this_present_linkDescription || that_present_linkDescription) {
      if (!(this_present_linkDescription && that_present_linkDescription))
        return false;
      if (!this.linkDescription.equals(that.linkDescription))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its presence flag and then, only if set, its value, so objects that are
    // equal here also hash equally; {linkUrl:"u"} hashes the list [true, "u", false, false,
    // false].
    List<Object> list = new ArrayList<Object>();

    boolean present_linkUrl = true && (isSetLinkUrl());
    list.add(present_linkUrl);
    if (present_linkUrl)
      list.add(linkUrl);

    boolean present_linkTitle = true && (isSetLinkTitle());
    list.add(present_linkTitle);
    if (present_linkTitle)
      list.add(linkTitle);

    boolean present_linkThumb = true && (isSetLinkThumb());
    list.add(present_linkThumb);
    if (present_linkThumb)
      list.add(linkThumb);

    boolean present_linkDescription = true && (isSetLinkDescription());
    list.add(present_linkDescription);
    if (present_linkDescription)
      list.add(linkDescription);

    return list.hashCode();
  }

  @Override
  public int compareTo(LinkShareContent other) {
    // Different runtime classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean false sorts before true, so an unset field orders before a set one; fields are
    // compared in id order and the first difference decides, so equal URLs with only one side
    // having a title put the title-less object first.
    lastComparison = Boolean.valueOf(isSetLinkUrl()).compareTo(other.isSetLinkUrl());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkUrl()) {
      lastComparison = TBaseHelper.compareTo(this.linkUrl, other.linkUrl);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLinkTitle()).compareTo(other.isSetLinkTitle());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkTitle()) {
      lastComparison = TBaseHelper.compareTo(this.linkTitle, other.linkTitle);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLinkThumb()).compareTo(other.isSetLinkThumb());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkThumb()) {
      lastComparison = TBaseHelper.compareTo(this.linkThumb, other.linkThumb);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLinkDescription()).compareTo(other.isSetLinkDescription());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLinkDescription()) {
      lastComparison = TBaseHelper.compareTo(this.linkDescription, other.linkDescription);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for unknown ids, as findByThriftId does.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // A TTupleProtocol reports TupleScheme and other protocols report StandardScheme, which picks
    // the matching serializer below.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // linkUrl is always printed, even as "null"; optionals appear only when set, so a URL "u" with
    // title "t" prints LinkShareContent(linkUrl:u, linkTitle:t).
    StringBuilder sb = new StringBuilder("LinkShareContent(");
    boolean first = true;

    sb.append("linkUrl:");
    if (this.linkUrl == null) {
      sb.append("null");
    } else {
      sb.append(this.linkUrl);
    }
    // Cleared after the URL so every optional that follows gets a leading ", ".
    first = false;
    if (isSetLinkTitle()) {
      if (!first) sb.append(", ");
      sb.append("linkTitle:");
      if (this.linkTitle == null) {
        sb.append("null");
      } else {
        sb.append(this.linkTitle);
      }
      first = false;
    }
    if (isSetLinkThumb()) {
      if (!first) sb.append(", ");
      sb.append("linkThumb:");
      if (this.linkThumb == null) {
        sb.append("null");
      } else {
        sb.append(this.linkThumb);
      }
      first = false;
    }
    if (isSetLinkDescription()) {
      if (!first) sb.append(", ");
      sb.append("linkDescription:");
      if (this.linkDescription == null) {
        sb.append("null");
      } else {
        sb.append(this.linkDescription);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Only the URL is checked; the optional fields may be absent.
   */
  public void validate() throws TException {
    // check for required fields
    if (linkUrl == null) {
      throw new TProtocolException("Required field 'linkUrl' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization writes this struct's compact-protocol bytes instead of default field
   * serialization; a TException, including a failed validate, surfaces as IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Mirrors writeObject, so the stream must hold the compact-protocol bytes it wrote.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call.
   */
  private static class LinkShareContentStandardSchemeFactory implements SchemeFactory {
    public LinkShareContentStandardScheme getScheme() {
      return new LinkShareContentStandardScheme();
    }
  }

  private static class LinkShareContentStandardScheme extends StandardScheme<LinkShareContent> {

    /**
     * Loops until the STOP marker; ids it does not know and known ids with the wrong wire type are
     * skipped, so data carrying extra fields still reads. A repeated id overwrites the earlier
     * value.
     */
    public void read(TProtocol iprot, LinkShareContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // LINK_URL
            if (schemeField.type == TType.STRING) {
              // Assigning the string is what marks the field set; the following
              // setLinkUrlIsSet(true) call does nothing further.
              struct.linkUrl = iprot.readString();
              struct.setLinkUrlIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // LINK_TITLE
            if (schemeField.type == TType.STRING) {
              struct.linkTitle = iprot.readString();
              struct.setLinkTitleIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // LINK_THUMB
            if (schemeField.type == TType.STRING) {
              struct.linkThumb = iprot.readString();
              struct.setLinkThumbIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // LINK_DESCRIPTION
            if (schemeField.type == TType.STRING) {
              struct.linkDescription = iprot.readString();
              struct.setLinkDescriptionIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Each field, whether read or skipped, is closed before the next header is read so the
        // protocol stays aligned.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Validation runs only after the whole struct has been consumed, so a missing URL fails
      // after its bytes are read.
      struct.validate();
    }

    public void write(TProtocol oprot, LinkShareContent struct) throws TException {
      // Validation comes first, so a struct without a URL throws before any bytes are written.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.linkUrl != null) {
        oprot.writeFieldBegin(LINK_URL_FIELD_DESC);
        oprot.writeString(struct.linkUrl);
        oprot.writeFieldEnd();
      }
      // Unset optionals are left out entirely, and the reader then leaves them null.
      if (struct.linkTitle != null) {
        if (struct.isSetLinkTitle()) {
          oprot.writeFieldBegin(LINK_TITLE_FIELD_DESC);
          oprot.writeString(struct.linkTitle);
          oprot.writeFieldEnd();
        }
      }
      if (struct.linkThumb != null) {
        if (struct.isSetLinkThumb()) {
          oprot.writeFieldBegin(LINK_THUMB_FIELD_DESC);
          oprot.writeString(struct.linkThumb);
          oprot.writeFieldEnd();
        }
      }
      if (struct.linkDescription != null) {
        if (struct.isSetLinkDescription()) {
          oprot.writeFieldBegin(LINK_DESCRIPTION_FIELD_DESC);
          oprot.writeString(struct.linkDescription);
          oprot.writeFieldEnd();
        }
      }
      // The stop marker ends the field list; the standard read loop relies on it to terminate.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class LinkShareContentTupleSchemeFactory implements SchemeFactory {
    public LinkShareContentTupleScheme getScheme() {
      return new LinkShareContentTupleScheme();
    }
  }

  private static class LinkShareContentTupleScheme extends TupleScheme<LinkShareContent> {

    @Override
    public void write(TProtocol prot, LinkShareContent struct) throws TException {
      // Requires a TTupleProtocol; no field ids or types are written, so both sides must agree on
      // the field list and its order.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The URL is written first with no presence flag, since it is required.
      oprot.writeString(struct.linkUrl);
      // Bit 0 stands for title, bit 1 for thumbnail and bit 2 for description; with title and
      // description set, bits 0 and 2 go out, followed by the title string and then the
      // description string.
      BitSet optionals = new BitSet();
      if (struct.isSetLinkTitle()) {
        optionals.set(0);
      }
      if (struct.isSetLinkThumb()) {
        optionals.set(1);
      }
      if (struct.isSetLinkDescription()) {
        optionals.set(2);
      }
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetLinkTitle()) {
        oprot.writeString(struct.linkTitle);
      }
      if (struct.isSetLinkThumb()) {
        oprot.writeString(struct.linkThumb);
      }
      if (struct.isSetLinkDescription()) {
        oprot.writeString(struct.linkDescription);
      }
    }

    @Override
    public void read(TProtocol prot, LinkShareContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads in exactly the order write used: URL, then the three-bit mask, then each optional
      // whose bit is set.
      struct.linkUrl = iprot.readString();
      struct.setLinkUrlIsSet(true);
      // The width 3 must match the writer's writeBitSet call or the following strings are misread.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.linkTitle = iprot.readString();
        struct.setLinkTitleIsSet(true);
      }
      if (incoming.get(1)) {
        struct.linkThumb = iprot.readString();
        struct.setLinkThumbIsSet(true);
      }
      if (incoming.get(2)) {
        struct.linkDescription = iprot.readString();
        struct.setLinkDescriptionIsSet(true);
      }
    }
  }

}
