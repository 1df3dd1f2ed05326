/*
 * Holds one optional 32-bit operatorid and moves it to and from Thrift protocols. Whether
 * operatorid holds a value is tracked by bit 0 of __isset_bitfield, not by the int itself, so 0
 * can be a real set value. equals, hashCode, compareTo, toString and both wire schemes all check
 * that bit first. read and write pick a scheme from the static schemes map by the protocol's
 * scheme class. The standard scheme writes a tagged field (id 1, I32) and skips unknown fields;
 * the tuple scheme writes a one-bit presence mask and then the bare value.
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

public class GroupAvatarUpdateContent implements TBase<GroupAvatarUpdateContent, GroupAvatarUpdateContent._Fields>, java.io.Serializable, Cloneable, Comparable<GroupAvatarUpdateContent> {
  /**
   * The standard scheme's write hands these descriptors to the protocol. The id 1 and type I32 in
   * OPERATORID_FIELD_DESC must match what the standard reader's case 1 accepts, or written values
   * would be skipped on read.
   */
  private static final TStruct STRUCT_DESC = new TStruct("GroupAvatarUpdateContent");

  private static final TField OPERATORID_FIELD_DESC = new TField("operatorid", TType.I32, (short)1);

  /**
   * Keyed by the scheme class a protocol reports through getScheme(), and read and write get a new
   * scheme object from the matching factory on every call. If a protocol reports a class that is
   * not a key, get returns null and the chained getScheme() call throws NullPointerException.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new GroupAvatarUpdateContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupAvatarUpdateContentTupleSchemeFactory());
  }

  /**
   * Assigning this public field directly leaves the presence bit untouched. The value is then
   * ignored by write, equals, hashCode and toString until setOperatorid or
   * setOperatoridIsSet(true) marks it set.
   */
  public int operatorid; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    OPERATORID((short)1, "operatorid");

    /**
     * Filled once from getFieldName in the static block below, so findByName("operatorid") yields
     * OPERATORID and any other name yields null.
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
      // Only id 1 is known and every other id yields null. findByThriftIdOrThrow turns that null
      // into IllegalArgumentException, while fieldForId passes it through unchanged.
      switch(fieldId) {
        case 1: // OPERATORID
          return OPERATORID;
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
   * Bit 0 (__OPERATORID_ISSET_ID) records whether operatorid holds a value. It is changed only
   * through EncodingUtils and is copied, cleared and tested by the methods below.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.OPERATORID};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    // Registers the field's name, OPTIONAL requirement and I32 type under this class with
    // FieldMetaData, so the metadata can be found by class as well as through the unmodifiable
    // metaDataMap.
    tmpMap.put(_Fields.OPERATORID, new FieldMetaData("operatorid", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I32)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupAvatarUpdateContent.class, metaDataMap);
  }

  public GroupAvatarUpdateContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public GroupAvatarUpdateContent(GroupAvatarUpdateContent other) {
    // The bitfield is copied together with the int so presence carries over. A source whose
    // operatorid was never set yields a copy that is also unset, even though both hold 0.
    __isset_bitfield = other.__isset_bitfield;
    this.operatorid = other.operatorid;
  }

  public GroupAvatarUpdateContent deepCopy() {
    return new GroupAvatarUpdateContent(this);
  }

  @Override
  public void clear() {
    // Returns the struct to its freshly constructed state (bit cleared, value zeroed), so
    // isSetOperatorid() is false afterwards.
    setOperatoridIsSet(false);
    this.operatorid = 0;
  }

  public int getOperatorid() {
    return this.operatorid;
  }

  public GroupAvatarUpdateContent setOperatorid(int operatorid) {
    this.operatorid = operatorid;
    setOperatoridIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared and the int keeps its old value. A struct set to 42 still
   * returns 42 from getOperatorid() after this call.
   */
  public void unsetOperatorid() {
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  /** Returns true if field operatorid is set (has been assigned a value) and false otherwise */
  public boolean isSetOperatorid() {
    return EncodingUtils.testBit(__isset_bitfield, __OPERATORID_ISSET_ID);
  }

  public void setOperatoridIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __OPERATORID_ISSET_ID, value);
  }

  /**
   * A null value unsets operatorid. Any non-null value must be an Integer, otherwise the cast
   * throws ClassCastException.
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

    }
  }

  /**
   * Returns the boxed int whether or not the field is set. An unset field therefore reports its
   * stored value (0 for a new struct) rather than null.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case OPERATORID:
      return Integer.valueOf(getOperatorid());

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case OPERATORID:
      return isSetOperatorid();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GroupAvatarUpdateContent)
      return this.equals((GroupAvatarUpdateContent)that);
    return false;
  }

  /**
   * Presence is compared before values, so set and unset never match. Two unset structs are equal
   * even if one stores 5 and the other 7, which keeps equals in step with hashCode and compareTo.
   */
  public boolean equals(GroupAvatarUpdateContent that) {
    if (that == null)
      return false;

    boolean this_present_operatorid = true && this.isSetOperatorid();
    boolean that_present_operatorid = true && that.isSetOperatorid();
    if (this_present_operatorid || that_present_operatorid) {
      if (!(this_present_operatorid && that_present_operatorid))
        return false;
      if (this.operatorid != that.operatorid)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the list [present] or [present, operatorid]. All unset structs share one hash
    // whatever int they store, matching equals.
    List<Object> list = new ArrayList<Object>();

    boolean present_operatorid = true && (isSetOperatorid());
    list.add(present_operatorid);
    if (present_operatorid)
      list.add(operatorid);

    return list.hashCode();
  }

  @Override
  public int compareTo(GroupAvatarUpdateContent other) {
    // Differing runtime classes are ordered by class name. Then unset sorts before set, because
    // Boolean false sorts before true, and then operatorid is compared numerically, e.g. unset <
    // set 3 < set 9.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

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
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // Both directions delegate to the scheme that matches the protocol, so data written with one
    // scheme must be read back with the same one.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("GroupAvatarUpdateContent(");
    boolean first = true;

    // Only a set operatorid is printed, so an unset struct prints as GroupAvatarUpdateContent().
    if (isSetOperatorid()) {
      sb.append("operatorid:");
      sb.append(this.operatorid);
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
      // Java serialization reuses the compact Thrift encoding over the object stream. Any
      // TException is rethrown wrapped in IOException, the exception type serialization callers
      // expect.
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

  private static class GroupAvatarUpdateContentStandardSchemeFactory implements SchemeFactory {
    public GroupAvatarUpdateContentStandardScheme getScheme() {
      return new GroupAvatarUpdateContentStandardScheme();
    }
  }

  private static class GroupAvatarUpdateContentStandardScheme extends StandardScheme<GroupAvatarUpdateContent> {

    /**
     * Reads field headers until STOP, accepting field 1 only with type I32. A different type for
     * id 1, or an unknown id, is skipped with TProtocolUtil.skip so the rest of the stream stays
     * aligned. Nothing is cleared first, so a field missing from the input leaves the struct's
     * current state in place.
     */
    public void read(TProtocol iprot, GroupAvatarUpdateContent struct) throws TException {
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
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, GroupAvatarUpdateContent struct) throws TException {
      // validate() checks nothing, so writing never fails on content. An unset operatorid produces
      // only the struct framing and a field stop.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetOperatorid()) {
        oprot.writeFieldBegin(OPERATORID_FIELD_DESC);
        oprot.writeI32(struct.operatorid);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class GroupAvatarUpdateContentTupleSchemeFactory implements SchemeFactory {
    public GroupAvatarUpdateContentTupleScheme getScheme() {
      return new GroupAvatarUpdateContentTupleScheme();
    }
  }

  private static class GroupAvatarUpdateContentTupleScheme extends TupleScheme<GroupAvatarUpdateContent> {

    @Override
    public void write(TProtocol prot, GroupAvatarUpdateContent struct) throws TException {
      // The cast relies on the caller having come here through the TupleScheme key. Any other
      // protocol type throws ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      BitSet optionals = new BitSet();
      if (struct.isSetOperatorid()) {
        optionals.set(0);
      }
      // The mask width 1 must match readBitSet(1) on the read side. A set operatorid 7 goes out as
      // mask {0} followed by the I32 7, while an unset one is sent as an empty mask alone.
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetOperatorid()) {
        oprot.writeI32(struct.operatorid);
      }
    }

    @Override
    public void read(TProtocol prot, GroupAvatarUpdateContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // No field ids or types are on the wire, so reading depends entirely on the mask width and
      // value order matching write.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.operatorid = iprot.readI32();
        struct.setOperatoridIsSet(true);
      }
    }
  }

}
