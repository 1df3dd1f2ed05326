/*
 * Holds two optional 32-bit integers, userId and cardVersion, as a Thrift struct, with a bit field
 * recording which of them has been assigned, since ints cannot be null. Setters store the value
 * and set the bit, and the unset methods clear only the bit. equals, hashCode, compareTo, toString
 * and both wire codecs consult the bits rather than the raw values. The read and write methods
 * pick the standard codec (tagged fields with ids 1 and 2) or the tuple codec (a two-bit presence
 * mask followed by the values) from the schemes map by the protocol's scheme class. Java
 * serialization reuses this path over a compact protocol.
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

public class CardUpdateContent implements TBase<CardUpdateContent, CardUpdateContent._Fields>, java.io.Serializable, Cloneable, Comparable<CardUpdateContent> {
  private static final TStruct STRUCT_DESC = new TStruct("CardUpdateContent");

  /**
   * These ids (1 and 2) and the I32 type must match the cases in findByThriftId and in the
   * standard reader, or fields written with them would be skipped when read back.
   */
  private static final TField USER_ID_FIELD_DESC = new TField("userId", TType.I32, (short)1);
  private static final TField CARD_VERSION_FIELD_DESC = new TField("cardVersion", TType.I32, (short)2);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new CardUpdateContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new CardUpdateContentTupleSchemeFactory());
  }

  /**
   * The fields are public and primitive, so assigning them directly bypasses the isset bit; a
   * value written this way still counts as unset everywhere the bit is checked.
   */
  public int userId; // optional
  public int cardVersion; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    USER_ID((short)1, "userId"),
    CARD_VERSION((short)2, "cardVersion");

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
      // Maps wire ids to constants; any other id gives null so callers can skip it.
      switch(fieldId) {
        case 1: // USER_ID
          return USER_ID;
        case 2: // CARD_VERSION
          return CARD_VERSION;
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
  private static final int __USER_ID_ISSET_ID = 0;
  private static final int __CARD_VERSION_ISSET_ID = 1;
  /**
   * Bit 0 tracks userId and bit 1 tracks cardVersion; for example, setUserId followed by
   * setCardVersion moves this from 0 to 1 to 3.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.USER_ID,_Fields.CARD_VERSION};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("userId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.CARD_VERSION, new FieldMetaData("cardVersion", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(CardUpdateContent.class, metaDataMap);
  }

  public CardUpdateContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public CardUpdateContent(CardUpdateContent other) {
    // Copying the bit field keeps presence identical to the source, so if only cardVersion was
    // set, the copy also reports userId as unset even though both ints are copied.
    __isset_bitfield = other.__isset_bitfield;
    this.userId = other.userId;
    this.cardVersion = other.cardVersion;
  }

  public CardUpdateContent deepCopy() {
    return new CardUpdateContent(this);
  }

  @Override
  public void clear() {
    // Clears both bits and zeroes both values, returning the object to the state the no-argument
    // constructor gives.
    setUserIdIsSet(false);
    this.userId = 0;
    setCardVersionIsSet(false);
    this.cardVersion = 0;
  }

  public int getUserId() {
    return this.userId;
  }

  /**
   * Returns this so calls can be chained, for example new
   * CardUpdateContent().setUserId(5).setCardVersion(2).
   */
  public CardUpdateContent setUserId(int userId) {
    this.userId = userId;
    setUserIdIsSet(true);
    return this;
  }

  public void unsetUserId() {
    // Only the bit is cleared; the stored value remains but is ignored by equals, hashCode,
    // toString and the codecs.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USER_ID_ISSET_ID);
  }

  /** Returns true if field userId is set (has been assigned a value) and false otherwise */
  public boolean isSetUserId() {
    return EncodingUtils.testBit(__isset_bitfield, __USER_ID_ISSET_ID);
  }

  public void setUserIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USER_ID_ISSET_ID, value);
  }

  public int getCardVersion() {
    return this.cardVersion;
  }

  public CardUpdateContent setCardVersion(int cardVersion) {
    this.cardVersion = cardVersion;
    setCardVersionIsSet(true);
    return this;
  }

  public void unsetCardVersion() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __CARD_VERSION_ISSET_ID);
  }

  /** Returns true if field cardVersion is set (has been assigned a value) and false otherwise */
  public boolean isSetCardVersion() {
    return EncodingUtils.testBit(__isset_bitfield, __CARD_VERSION_ISSET_ID);
  }

  public void setCardVersionIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CARD_VERSION_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case USER_ID:
      // A null value unsets the field; any non-null value must be an Integer, or the cast throws
      // ClassCastException.
      if (value == null) {
        unsetUserId();
      } else {
        setUserId((Integer)value);
      }
      break;

    case CARD_VERSION:
      if (value == null) {
        unsetCardVersion();
      } else {
        setCardVersion((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case USER_ID:
      // Returns the stored value boxed whether or not the field is set, so an unset field reads as
      // its last value or 0; use isSet to tell the cases apart.
      return Integer.valueOf(getUserId());

    case CARD_VERSION:
      return Integer.valueOf(getCardVersion());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case USER_ID:
      return isSetUserId();
    case CARD_VERSION:
      return isSetCardVersion();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof CardUpdateContent)
      return this.equals((CardUpdateContent)that);
    return false;
  }

  public boolean equals(CardUpdateContent that) {
    if (that == null)
      return false;

    // A field counts only if it is set on at least one side. Both unset means equal regardless of
    // the stored ints, set on just one side means unequal, and otherwise the values are compared.
    boolean this_present_userId = true && this.isSetUserId();
    boolean that_present_userId = true && that.isSetUserId();
    if (this_present_userId || that_present_userId) {
      if (!(this_present_userId && that_present_userId))
        return false;
      if (this.userId != that.userId)
        return false;
    }

    boolean this_present_cardVersion = true && this.isSetCardVersion();
    boolean that_present_cardVersion = true && that.isSetCardVersion();
    if (this_present_cardVersion || that_present_cardVersion) {
      if (!(this_present_cardVersion && that_present_cardVersion))
        return false;
      if (this.cardVersion != that.cardVersion)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // The presence flag is added before the value, so an unset field and a set one hash
    // differently, and the stored value of an unset field never affects the hash.
    boolean present_userId = true && (isSetUserId());
    list.add(present_userId);
    if (present_userId)
      list.add(userId);

    boolean present_cardVersion = true && (isSetCardVersion());
    list.add(present_cardVersion);
    if (present_cardVersion)
      list.add(cardVersion);

    return list.hashCode();
  }

  @Override
  public int compareTo(CardUpdateContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first, and Boolean ordering puts false before true, so an object
    // without userId sorts before one that has it. Values are compared only when both sides have
    // the field, and userId decides before cardVersion.
    lastComparison = Boolean.valueOf(isSetUserId()).compareTo(other.isSetUserId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUserId()) {
      lastComparison = TBaseHelper.compareTo(this.userId, other.userId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetCardVersion()).compareTo(other.isSetCardVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCardVersion()) {
      lastComparison = TBaseHelper.compareTo(this.cardVersion, other.cardVersion);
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
    StringBuilder sb = new StringBuilder("CardUpdateContent(");
    boolean first = true;

    // Prints only set fields, using the first flag to insert ", " between them; for example, with
    // only cardVersion 7 set the result is "CardUpdateContent(cardVersion:7)".
    if (isSetUserId()) {
      sb.append("userId:");
      sb.append(this.userId);
      first = false;
    }
    if (isSetCardVersion()) {
      if (!first) sb.append(", ");
      sb.append("cardVersion:");
      sb.append(this.cardVersion);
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
      // Java serialization writes the compact Thrift encoding instead of default field
      // serialization, and wraps any TException in an IOException.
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

  private static class CardUpdateContentStandardSchemeFactory implements SchemeFactory {
    public CardUpdateContentStandardScheme getScheme() {
      return new CardUpdateContentStandardScheme();
    }
  }

  private static class CardUpdateContentStandardScheme extends StandardScheme<CardUpdateContent> {

    public void read(TProtocol iprot, CardUpdateContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        // Each field is handled by id. A known id with an unexpected wire type is skipped and its
        // bit left clear, and unknown ids are skipped too, so extra fields from a peer are
        // tolerated until the stop marker.
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // USER_ID
            if (schemeField.type == TType.I32) {
              struct.userId = iprot.readI32();
              struct.setUserIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // CARD_VERSION
            if (schemeField.type == TType.I32) {
              struct.cardVersion = iprot.readI32();
              struct.setCardVersionIsSet(true);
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

    public void write(TProtocol oprot, CardUpdateContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out entirely, so a reader sees them as absent and keeps their bits
      // clear.
      if (struct.isSetUserId()) {
        oprot.writeFieldBegin(USER_ID_FIELD_DESC);
        oprot.writeI32(struct.userId);
        oprot.writeFieldEnd();
      }
      if (struct.isSetCardVersion()) {
        oprot.writeFieldBegin(CARD_VERSION_FIELD_DESC);
        oprot.writeI32(struct.cardVersion);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class CardUpdateContentTupleSchemeFactory implements SchemeFactory {
    public CardUpdateContentTupleScheme getScheme() {
      return new CardUpdateContentTupleScheme();
    }
  }

  private static class CardUpdateContentTupleScheme extends TupleScheme<CardUpdateContent> {

    @Override
    public void write(TProtocol prot, CardUpdateContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The tuple form has no field headers, so this two-bit mask tells the reader which values
      // follow. The bit order and the order of the writes below must match the reader; for
      // example, with only cardVersion set, the mask is {1} followed by one I32.
      BitSet optionals = new BitSet();
      if (struct.isSetUserId()) {
        optionals.set(0);
      }
      if (struct.isSetCardVersion()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetUserId()) {
        oprot.writeI32(struct.userId);
      }
      if (struct.isSetCardVersion()) {
        oprot.writeI32(struct.cardVersion);
      }
    }

    @Override
    public void read(TProtocol prot, CardUpdateContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same two-bit mask and then the values in the writer's order. A field whose bit
      // is clear keeps whatever value and isset bit this object already had.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.userId = iprot.readI32();
        struct.setUserIdIsSet(true);
      }
      if (incoming.get(1)) {
        struct.cardVersion = iprot.readI32();
        struct.setCardVersionIsSet(true);
      }
    }
  }

}
