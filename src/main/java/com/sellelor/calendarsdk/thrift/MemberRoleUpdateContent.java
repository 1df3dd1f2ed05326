/*
 * Holds an optional operator id and an optional map from integer keys to byte values, and encodes
 * them as a Thrift struct. Presence is tracked in two ways: the primitive operatorid uses a bit in
 * __isset_bitfield, while roleMap counts as present whenever it is non-null. equals, hashCode,
 * compareTo, toString and both codecs check presence first, so an unset field is ignored whatever
 * value it holds. read and write choose a codec from the protocol's scheme class: the standard
 * codec (tagged fields 1 and 2, unknown ones skipped) or the tuple codec (a two-bit presence mask
 * followed by the set values). Java serialization reuses them over a compact protocol.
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
import org.apache.thrift.meta_data.MapMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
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

public class MemberRoleUpdateContent implements TBase<MemberRoleUpdateContent, MemberRoleUpdateContent._Fields>, java.io.Serializable, Cloneable, Comparable<MemberRoleUpdateContent> {
  private static final TStruct STRUCT_DESC = new TStruct("MemberRoleUpdateContent");

  /**
   * Field 1 is an I32 and field 2 a MAP; the standard codec writes these headers, and its reader
   * matches on the same ids and types.
   */
  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)1);
  private static final TField ROLE_MAP_FIELD_DESC = new TField("roleMap", TType.MAP, (short)2);

  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new MemberRoleUpdateContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new MemberRoleUpdateContentTupleSchemeFactory());
  }

  /**
   * operatorid counts only while its isset bit is on. unsetOperatorid clears the bit but leaves
   * the stored int unchanged, so getOperatorid still returns it.
   */
  public int operatorid; // optional
  /**
   * A null roleMap means unset. getRoleMap and setRoleMap hand the map reference across as is, so
   * the caller and this struct share one map.
   */
  public Map<Integer,Byte> roleMap; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATORID((short)1, "operatorid"),
    ROLE_MAP((short)2, "roleMap");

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
        case 1: // OPERATORID
          return OPERATORID;
        case 2: // ROLE_MAP
          return ROLE_MAP;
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
  private static final int __OPERATORID_ISSET_ID = 0;
  /**
   * Bit 0 records whether operatorid was assigned; roleMap needs no bit because null marks it
   * unset.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.OPERATORID,_Fields.ROLE_MAP};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    // The metadata records I32 keys and BYTE values, matching the element types both codecs read
    // and write.
    tmpMap.put(_Fields.ROLE_MAP, new FieldMetaData("roleMap", TFieldRequirementType.OPTIONAL, 
        new MapMetaData(TType.MAP, 
            new FieldValueMetaData(TType.I32), 
            new FieldValueMetaData(TType.BYTE))));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(MemberRoleUpdateContent.class, metaDataMap);
  }

  public MemberRoleUpdateContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MemberRoleUpdateContent(MemberRoleUpdateContent other) {
    // The isset bits and the primitive are copied directly. roleMap gets a new HashMap, so later
    // puts on either copy don't reach the other; the Integer and Byte entries are immutable and
    // can be shared.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorid = other.operatorid;
    if (other.isSetRoleMap()) {
      Map<Integer,Byte> __this__roleMap = new HashMap<Integer,Byte>(other.roleMap);
      this.roleMap = __this__roleMap;
    }
  }

  public MemberRoleUpdateContent deepCopy() {
    return new MemberRoleUpdateContent(this);
  }

  @Override
  public void clear() {
    // Resets presence and values to those of a fresh instance: bit off, operatorid 0, roleMap
    // null.
    setOperatoridIsSet(false);
    this.operatorid = 0;
    this.roleMap = null;
  }

  public int getOperatorid() {
    return this.operatorid;
  }

  /**
   * Returns this so setters can be chained, e.g. new
   * MemberRoleUpdateContent().setOperatorid(7).setRoleMap(m).
   */
  public MemberRoleUpdateContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

  public void unsetOperatorid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /** Returns true if field operatorid is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorid() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /**
   * The codecs call this after assigning the public field directly, because a direct assignment
   * doesn't touch the bit.
   */
  public void setOperatoridIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATORID_ISSET_ID, value);
  }

  public int getRoleMapSize() {
    // Reports 0 for an unset map, so callers need no null check.
    return (this.roleMap == null) ? 0 : this.roleMap.size();
  }

  /**
   * Creates the map on the first put, which also makes roleMap count as set.
   */
  public void putToRoleMap(int key, byte val) {
    if (this.roleMap == null) {
      this.roleMap = new HashMap<Integer,Byte>();
    }
    this.roleMap.put(key, val);
  }

  public Map<Integer,Byte> getRoleMap() {
    return this.roleMap;
  }

  public MemberRoleUpdateContent setRoleMap(Map<Integer,Byte> roleMap) {
    this.roleMap = roleMap;
    return this;
  }

  public void unsetRoleMap() {
    this.roleMap = null;
  }

  /** Returns true if field roleMap is set (has been assigned a value) and false otherwise */
  public boolean isSetRoleMap() {
    return this.roleMap != null;
  }

  /**
   * Passing true does nothing, because presence follows the map reference; only false has an
   * effect, and it drops the map.
   */
  public void setRoleMapIsSet(boolean value) {
    if (!value) {
      this.roleMap = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value is cast, so a value of the wrong type fails
   * with ClassCastException, e.g. a Long for OPERATORID.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case OPERATORID:
      if (value == null) {
        unsetOperatorid();
      } else {
        setOperatorid((Integer)value);
      }
      break;

    case ROLE_MAP:
      if (value == null) {
        unsetRoleMap();
      } else {
        setRoleMap((Map<Integer,Byte>)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATORID:
      // Boxes operatorid even when it is unset, so this returns 0 or the last stored value rather
      // than null; isSet tells the cases apart.
      return Integer.valueOf(getOperatorid());

    case ROLE_MAP:
      return getRoleMap();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // null is rejected up front, so callers get IllegalArgumentException rather than the
    // NullPointerException that a switch on null would raise.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATORID:
      return isSetOperatorid();
    case ROLE_MAP:
      return isSetRoleMap();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MemberRoleUpdateContent)
      return this.equals((MemberRoleUpdateContent)that);
    return false;
  }

  public boolean equals(MemberRoleUpdateContent that) {
    if (that == null)
      return false;

    // A field is compared only when it is set on at least one side; if it is set on just one side,
    // the objects differ. If it is unset on both sides, its stored value is ignored, so two
    // instances with unset ids 3 and 9 are equal.
    boolean this_present_operatorid = true && this.isSetOperatorid();
    boolean that_present_operatorid = true && that.isSetOperatorid();
    if (this_present_operatorid || that_present_operatorid) {
      if (!(this_present_operatorid && that_present_operatorid))
        return false;
      if (this.operatorid != that.operatorid)
        return false;
    }

    boolean this_present_roleMap = true && this.isSetRoleMap();
    boolean that_present_roleMap = true && that.isSetRoleMap();
    if (this_present_roleMap || that_present_roleMap) {
      if (!(this_present_roleMap && that_present_roleMap))
        return false;
      if (!this.roleMap.equals(that.roleMap))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Each field adds its presence flag and, only when present, its value, which keeps the hash
    // consistent with equals. For example, operatorid 5 set with no map hashes the list [true, 5,
    // false].
    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    boolean present_roleMap = true && (isSetRoleMap());
    list.add(present_roleMap);
    if (present_roleMap)
      list.add(roleMap);

    return list.hashCode();
  }

  @Override
  public int compareTo(MemberRoleUpdateContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order, presence first. Boolean ordering puts an unset field before
    // a set one, so an instance without operatorid sorts ahead of one with it, whatever the other
    // fields hold.
    lastComparison = Boolean.valueOf(isSetOperatorid()).compareTo(other.isSetOperatorid());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOperatorid()) {
      lastComparison = TBaseHelper.compareTo(this.operatorid, other.operatorid);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetRoleMap()).compareTo(other.isSetRoleMap());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoleMap()) {
      // Reached only when both maps are set, since a mismatch in presence already returned above;
      // TBaseHelper compares the two maps.
      lastComparison = TBaseHelper.compareTo(this.roleMap, other.roleMap);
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
    StringBuilder sb = new StringBuilder("MemberRoleUpdateContent(");
    boolean first = true;

    // Only set fields are printed, and first decides whether a comma is needed; e.g. operatorid 4
    // with map {1=1} prints MemberRoleUpdateContent(operatorid:4, roleMap:{1=1}).
    if (isSetOperatorid()) {
      sb.append("operatorid:");
      sb.append(this.operatorid);
      first = false;
    }
    if (isSetRoleMap()) {
      if (!first) sb.append(", ");
      sb.append("roleMap:");
      if (this.roleMap == null) {
        sb.append("null");
      } else {
        sb.append(this.roleMap);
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
   * Java serialization stores the struct as compact-protocol bytes; a TException is wrapped in
   * IOException to fit the serialization signature.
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

  private static class MemberRoleUpdateContentStandardSchemeFactory implements SchemeFactory {
    public MemberRoleUpdateContentStandardScheme getScheme() {
      return new MemberRoleUpdateContentStandardScheme();
    }
  }

  private static class MemberRoleUpdateContentStandardScheme extends StandardScheme<MemberRoleUpdateContent> {

    /**
     * Loops over tagged fields until STOP. A field whose id is unknown, or whose id matches but
     * whose wire type is not the expected I32 or MAP, is skipped and leaves the current value
     * unchanged.
     */
    public void read(TProtocol iprot, MemberRoleUpdateContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // OPERATORID
            if (schemeField.type == TType.I32) {
              struct.operatorid = iprot.readI32();
              struct.setOperatoridIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ROLE_MAP
            if (schemeField.type == TType.MAP) {
              {
                // The map header gives the entry count, and the HashMap is sized at twice that,
                // e.g. 3 entries start with capacity 6. Any previous roleMap is replaced, not
                // merged.
                TMap _map1 = iprot.readMapBegin();
                struct.roleMap = new HashMap<Integer,Byte>(2*_map1.size);
                int _key2;
                byte _val3;
                for (int _i4 = 0; _i4 < _map1.size; ++_i4)
                {
                  _key2 = iprot.readI32();
                  _val3 = iprot.readByte();
                  // A key repeated in the input keeps the last value read.
                  struct.roleMap.put(_key2, _val3);
                }
                iprot.readMapEnd();
              }
              struct.setRoleMapIsSet(true);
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

    public void write(TProtocol oprot, MemberRoleUpdateContent struct) throws TException {
      // validate has no checks here because both fields are optional, so writing never fails on a
      // missing field.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Unset fields are left out entirely, so a reader keeps its own value for them.
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      if (struct.roleMap != null) {
        if (struct.isSetRoleMap()) {
          oprot.writeFieldBegin(ROLE_MAP_FIELD_DESC);
          {
            // The map header carries the I32 key type, the BYTE value type and the entry count,
            // followed by the key/value pairs in the HashMap's iteration order.
            oprot.writeMapBegin(new TMap(TType.I32, TType.BYTE, struct.roleMap.size()));
            for (Map.Entry<Integer, Byte> _iter5 : struct.roleMap.entrySet())
            {
              oprot.writeI32(_iter5.getKey());
              // Entries must be non-null, since each key and value is unboxed to be written.
              oprot.writeByte(_iter5.getValue());
            }
            oprot.writeMapEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class MemberRoleUpdateContentTupleSchemeFactory implements SchemeFactory {
    public MemberRoleUpdateContentTupleScheme getScheme() {
      return new MemberRoleUpdateContentTupleScheme();
    }
  }

  private static class MemberRoleUpdateContentTupleScheme extends TupleScheme<MemberRoleUpdateContent> {

    @Override
    public void write(TProtocol prot, MemberRoleUpdateContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // The tuple form has no field headers. A two-bit mask comes first (bit 0 operatorid, bit 1
      // roleMap), then only the set values in that order, so reader and writer must agree on the
      // field list. For example, with only operatorid set, the writer sends mask 1 and then one
      // I32.
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorid()) {
        optionals.set(0);
      }
      if (struct.isSetRoleMap()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
      if (struct.isSetRoleMap()) {
        {
          // Unlike in the standard codec, the map is prefixed only by its size as an I32; the key
          // and value types are implied.
          oprot.writeI32(struct.roleMap.size());
          for (Map.Entry<Integer, Byte> _iter6 : struct.roleMap.entrySet())
          {
            oprot.writeI32(_iter6.getKey());
            oprot.writeByte(_iter6.getValue());
          }
        }
      }
    }

    @Override
    public void read(TProtocol prot, MemberRoleUpdateContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the same two-bit mask the writer produced and decodes only the flagged fields, in
      // the same order; fields that are not flagged keep whatever this instance already held.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
      if (incoming.get(1)) {
        {
          // The size comes from a bare I32, and the element types are filled in here to match the
          // writer.
          TMap _map7 = new TMap(TType.I32, TType.BYTE, iprot.readI32());
          struct.roleMap = new HashMap<Integer,Byte>(2*_map7.size);
          int _key8;
          byte _val9;
          for (int _i10 = 0; _i10 < _map7.size; ++_i10)
          {
            _key8 = iprot.readI32();
            _val9 = iprot.readByte();
            struct.roleMap.put(_key8, _val9);
          }
        }
        struct.setRoleMapIsSet(true);
      }
    }
  }

}
