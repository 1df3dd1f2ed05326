/*
 * Models a three-part identifier as a Thrift struct of three 32-bit integers, userID, siteID and
 * resID, with field ids 1, 2 and 3. A byte of isset bits records which fields have been assigned:
 * setters, constructors and readers set these bits, while clear and the unset methods drop them.
 * read and write pick a standard or tuple scheme from the schemes map by the protocol's scheme
 * class. The standard scheme always writes all three values, while the tuple scheme writes a
 * presence bitset followed by only the set values. Java serialization reuses write and read with
 * TCompactProtocol.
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

public class JID implements TBase<JID, JID._Fields>, java.io.Serializable, Cloneable, Comparable<JID> {
  private static final TStruct STRUCT_DESC = new TStruct("JID");

  /**
   * These are the descriptors the standard writer emits. The reader matches incoming fields on the
   * same ids and on type I32.
   */
  private static final TField USER_ID_FIELD_DESC = new TField("userID", TType.I32, (short)1);
  private static final TField SITE_ID_FIELD_DESC = new TField("siteID", TType.I32, (short)2);
  private static final TField RES_ID_FIELD_DESC = new TField("resID", TType.I32, (short)3);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new JIDStandardSchemeFactory());
    schemes.put(TupleScheme.class, new JIDTupleSchemeFactory());
  }

  /**
   * Assigning these public fields directly leaves the isset bits unchanged, unlike the setters.
   */
  public int userID;
  public int siteID;
  public int resID;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    USER_ID((short)1, "userID"),
    SITE_ID((short)2, "siteID"),
    RES_ID((short)3, "resID");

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
      // For example, 2 yields SITE_ID and 4 yields null.
      switch(fieldId) {
        case 1: // USER_ID
          return USER_ID;
        case 2: // SITE_ID
          return SITE_ID;
        case 3: // RES_ID
          return RES_ID;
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
      // Lookup is by exact Thrift field name, so findByName("userID") returns USER_ID and "userid"
      // returns null.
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
  private static final int __SITE_ID_ISSET_ID = 1;
  private static final int __RES_ID_ISSET_ID = 2;
  /**
   * Bits 0, 1 and 2 of this byte flag userID, siteID and resID. All three set gives 7, and only
   * siteID set gives 2. It starts at 0, so a new JID has no field set even though each value reads
   * 0.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // All three fields use the DEFAULT requirement, so validate has nothing to enforce.
    tmpMap.put(_Fields.USER_ID, new FieldMetaData("userID", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.SITE_ID, new FieldMetaData("siteID", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.RES_ID, new FieldMetaData("resID", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(JID.class, metaDataMap);
  }

  public JID() {
  }

  public JID(
    int userID,
    int siteID,
    int resID
  )
  {
    // Each value is marked set even when it is 0, so isSetUserID() is true after new JID(0, 0, 0).
    this();
    this.userID = userID;
    setUserIDIsSet(true);
    this.siteID = siteID;
    setSiteIDIsSet(true);
    this.resID = resID;
    setResIDIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public JID(JID other) {
    // Copying the bitfield keeps set and unset states identical to the source; the int values copy
    // by value.
    __isset_bitfield = other.__isset_bitfield;
    this.userID = other.userID;
    this.siteID = other.siteID;
    this.resID = other.resID;
  }

  public JID deepCopy() {
    return new JID(this);
  }

  @Override
  public void clear() {
    // Drops every flag and zeroes every value, returning the object to the state the no-argument
    // constructor gives.
    setUserIDIsSet(false);
    this.userID = 0;
    setSiteIDIsSet(false);
    this.siteID = 0;
    setResIDIsSet(false);
    this.resID = 0;
  }

  public int getUserID() {
    return this.userID;
  }

  /**
   * Returns this so calls chain. new JID().setUserID(5).setSiteID(7) leaves the bitfield at 3 with
   * resID unset.
   */
  public JID setUserID(int userID) {
    this.userID = userID;
    setUserIDIsSet(true);
    return this;
  }

  public void unsetUserID() {
    // Only the flag is cleared. userID keeps its value, so getUserID still returns it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __USER_ID_ISSET_ID);
  }

  /** Returns true if field userID is set (has been assigned a value) and false otherwise */
  public boolean isSetUserID() {
    return EncodingUtils.testBit(__isset_bitfield, __USER_ID_ISSET_ID);
  }

  public void setUserIDIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __USER_ID_ISSET_ID, value);
  }

  public int getSiteID() {
    return this.siteID;
  }

  public JID setSiteID(int siteID) {
    this.siteID = siteID;
    setSiteIDIsSet(true);
    return this;
  }

  public void unsetSiteID() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __SITE_ID_ISSET_ID);
  }

  /** Returns true if field siteID is set (has been assigned a value) and false otherwise */
  public boolean isSetSiteID() {
    return EncodingUtils.testBit(__isset_bitfield, __SITE_ID_ISSET_ID);
  }

  public void setSiteIDIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __SITE_ID_ISSET_ID, value);
  }

  public int getResID() {
    return this.resID;
  }

  public JID setResID(int resID) {
    this.resID = resID;
    setResIDIsSet(true);
    return this;
  }

  public void unsetResID() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __RES_ID_ISSET_ID);
  }

  /** Returns true if field resID is set (has been assigned a value) and false otherwise */
  public boolean isSetResID() {
    return EncodingUtils.testBit(__isset_bitfield, __RES_ID_ISSET_ID);
  }

  public void setResIDIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RES_ID_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case USER_ID:
      if (value == null) {
        unsetUserID();
      } else {
        // A null value unsets the field. Any other value is cast to Integer and unboxed, so a
        // non-Integer argument throws ClassCastException.
        setUserID((Integer)value);
      }
      break;

    case SITE_ID:
      if (value == null) {
        unsetSiteID();
      } else {
        setSiteID((Integer)value);
      }
      break;

    case RES_ID:
      if (value == null) {
        unsetResID();
      } else {
        setResID((Integer)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case USER_ID:
      // Values are boxed whether or not the field is set, so an unset field returns its stored
      // value, which is 0 unless assigned.
      return Integer.valueOf(getUserID());

    case SITE_ID:
      return Integer.valueOf(getSiteID());

    case RES_ID:
      return Integer.valueOf(getResID());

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
      return isSetUserID();
    case SITE_ID:
      return isSetSiteID();
    case RES_ID:
      return isSetResID();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof JID)
      return this.equals((JID)that);
    return false;
  }

  public boolean equals(JID that) {
    if (that == null)
      return false;

    // Presence is fixed at true for all three ints, so equality compares only the three values and
    // ignores the isset bits. A JID with userID unset and 0 equals one with userID set to 0.
    boolean this_present_userID = true;
    boolean that_present_userID = true;
    if (this_present_userID || that_present_userID) {
      if (!(this_present_userID && that_present_userID))
        return false;
      if (this.userID != that.userID)
        return false;
    }

    boolean this_present_siteID = true;
    boolean that_present_siteID = true;
    if (this_present_siteID || that_present_siteID) {
      if (!(this_present_siteID && that_present_siteID))
        return false;
      if (this.siteID != that.siteID)
        return false;
    }

    boolean this_present_resID = true;
    boolean that_present_resID = true;
    if (this_present_resID || that_present_resID) {
      if (!(this_present_resID && that_present_resID))
        return false;
      if (this.resID != that.resID)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // The list holds [true, userID, true, siteID, true, resID]. Like equals, it ignores the isset
    // bits, so equal objects hash alike.
    List<Object> list = new ArrayList<Object>();

    boolean present_userID = true;
    list.add(present_userID);
    if (present_userID)
      list.add(userID);

    boolean present_siteID = true;
    list.add(present_siteID);
    if (present_siteID)
      list.add(siteID);

    boolean present_resID = true;
    list.add(present_resID);
    if (present_resID)
      list.add(resID);

    return list.hashCode();
  }

  @Override
  public int compareTo(JID other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Unlike equals, ordering looks at the isset bits first, and an unset field sorts before a set
    // one because false compares below true. The next field is reached only when both the flags
    // and the values tie.
    lastComparison = Boolean.valueOf(isSetUserID()).compareTo(other.isSetUserID());
    if (lastComparison != 0) {
      return lastComparison;
    }
    // The flags already match here, so checking this side alone tells whether both values are set.
    // For example, userID 5 against 9 returns a negative result.
    if (isSetUserID()) {
      lastComparison = TBaseHelper.compareTo(this.userID, other.userID);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetSiteID()).compareTo(other.isSetSiteID());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetSiteID()) {
      lastComparison = TBaseHelper.compareTo(this.siteID, other.siteID);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetResID()).compareTo(other.isSetResID());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResID()) {
      lastComparison = TBaseHelper.compareTo(this.resID, other.resID);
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
    // All three values are printed whatever their set state, e.g. "JID(userID:5, siteID:7,
    // resID:0)".
    StringBuilder sb = new StringBuilder("JID(");
    boolean first = true;

    sb.append("userID:");
    sb.append(this.userID);
    first = false;
    if (!first) sb.append(", ");
    sb.append("siteID:");
    sb.append(this.siteID);
    first = false;
    if (!first) sb.append(", ");
    sb.append("resID:");
    sb.append(this.resID);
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
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Fields present in the compact stream overwrite their values and set their bits. Absent
      // fields keep whatever values deserialization left and stay unset after the reset above.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class JIDStandardSchemeFactory implements SchemeFactory {
    public JIDStandardScheme getScheme() {
      return new JIDStandardScheme();
    }
  }

  private static class JIDStandardScheme extends StandardScheme<JID> {

    public void read(TProtocol iprot, JID struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        // A known id with type I32 stores the value and sets its bit; a known id with another wire
        // type, or an unknown id, is skipped so decoding continues. The struct is not cleared
        // first, so fields missing from the input keep their earlier values and bits.
        switch (schemeField.id) {
          case 1: // USER_ID
            if (schemeField.type == TType.I32) {
              struct.userID = iprot.readI32();
              struct.setUserIDIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SITE_ID
            if (schemeField.type == TType.I32) {
              struct.siteID = iprot.readI32();
              struct.setSiteIDIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // RES_ID
            if (schemeField.type == TType.I32) {
              struct.resID = iprot.readI32();
              struct.setResIDIsSet(true);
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

    public void write(TProtocol oprot, JID struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // All three fields are written regardless of their isset bits. An unset field is sent as its
      // stored value and comes back set after a round trip.
      oprot.writeFieldBegin(USER_ID_FIELD_DESC);
      oprot.writeI32(struct.userID);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(SITE_ID_FIELD_DESC);
      oprot.writeI32(struct.siteID);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(RES_ID_FIELD_DESC);
      oprot.writeI32(struct.resID);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class JIDTupleSchemeFactory implements SchemeFactory {
    public JIDTupleScheme getScheme() {
      return new JIDTupleScheme();
    }
  }

  private static class JIDTupleScheme extends TupleScheme<JID> {

    @Override
    public void write(TProtocol prot, JID struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bits 0 to 2 mark which of userID, siteID and resID follow. With only userID and resID set,
      // bits 0 and 2 are written, then two i32 values in id order.
      BitSet optionals = new BitSet();
      if (struct.isSetUserID()) {
        optionals.set(0);
      }
      if (struct.isSetSiteID()) {
        optionals.set(1);
      }
      if (struct.isSetResID()) {
        optionals.set(2);
      }
      // The width of 3 must match readBitSet(3) in read, and values must follow in the same order,
      // since the tuple encoding carries no field ids.
      oprot.writeBitSet(optionals, 3);
      if (struct.isSetUserID()) {
        oprot.writeI32(struct.userID);
      }
      if (struct.isSetSiteID()) {
        oprot.writeI32(struct.siteID);
      }
      if (struct.isSetResID()) {
        oprot.writeI32(struct.resID);
      }
    }

    @Override
    public void read(TProtocol prot, JID struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Only fields whose bit is set are read and marked; the others keep whatever value and flag
      // the struct already had.
      BitSet incoming = iprot.readBitSet(3);
      if (incoming.get(0)) {
        struct.userID = iprot.readI32();
        struct.setUserIDIsSet(true);
      }
      if (incoming.get(1)) {
        struct.siteID = iprot.readI32();
        struct.setSiteIDIsSet(true);
      }
      if (incoming.get(2)) {
        struct.resID = iprot.readI32();
        struct.setResIDIsSet(true);
      }
    }
  }

}
