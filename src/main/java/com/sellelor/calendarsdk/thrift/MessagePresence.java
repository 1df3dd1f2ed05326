/*
 * Holds a presence message with four optional fields: a byte pri, a String show, a PresenceType
 * status and a DeviceType deviceType. read and write pick a scheme by the protocol's scheme class.
 * The standard scheme writes each present field with its id and type, while the tuple scheme
 * writes a four-bit presence set followed by the present values. pri's presence is bit 0 of a byte
 * bitfield, and the other three count as present when non-null. Equality, hashing, ordering and
 * toString all consider only present fields.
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
import org.apache.thrift.meta_data.EnumMetaData;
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

/**
 * The fields are public. Assigning pri directly leaves its isset bit untouched, so pri is not seen
 * as present until setPri, setPriIsSet(true) or a reader marks it.
 */
public class MessagePresence implements TBase<MessagePresence, MessagePresence._Fields>, java.io.Serializable, Cloneable, Comparable<MessagePresence> {
  private static final TStruct STRUCT_DESC = new TStruct("MessagePresence");

  /**
   * The reader matches fields by these ids and wire types only. show travels as a string, while
   * status and deviceType travel as I32 values holding each enum's integer value.
   */
  private static final TField PRI_FIELD_DESC = new TField("pri", TType.BYTE, (short)1);
  private static final TField SHOW_FIELD_DESC = new TField("show", TType.STRING, (short)2);
  private static final TField STATUS_FIELD_DESC = new TField("status", TType.I32, (short)3);
  private static final TField DEVICE_TYPE_FIELD_DESC = new TField("deviceType", TType.I32, (short)4);

  /**
   * Keyed by the class a protocol returns from getScheme(). A protocol reporting any other scheme
   * class finds no factory here.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new MessagePresenceStandardSchemeFactory());
    schemes.put(TupleScheme.class, new MessagePresenceTupleSchemeFactory());
  }

  /**
   * pri needs an isset bit because a byte cannot be null. show, status and deviceType use null to
   * mean absent.
   */
  public byte pri; // optional
  public String show; // optional
  /**
   * 
   * @see PresenceType
   */
  public PresenceType status; // optional
  /**
   * 
   * @see DeviceType
   */
  public DeviceType deviceType; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    PRI((short)1, "pri"),
    SHOW((short)2, "show"),
    /**
     * 
     * @see PresenceType
     */
    STATUS((short)3, "status"),
    /**
     * 
     * @see DeviceType
     */
    DEVICE_TYPE((short)4, "deviceType");

    /**
     * Filled once at enum initialisation so findByName can map a wire name to its constant. An
     * unknown name returns null.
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
      // Maps wire ids 1 to 4 onto constants. Any other id returns null, which fieldForId passes on
      // to its caller.
      switch(fieldId) {
        case 1: // PRI
          return PRI;
        case 2: // SHOW
          return SHOW;
        case 3: // STATUS
          return STATUS;
        case 4: // DEVICE_TYPE
          return DEVICE_TYPE;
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
      // Used where an unknown id is an error. The message names the id, e.g. "Field 9 doesn't
      // exist!".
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
  private static final int __PRI_ISSET_ID = 0;
  /**
   * Only bit 0 is used, for pri.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.PRI,_Fields.SHOW,_Fields.STATUS,_Fields.DEVICE_TYPE};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.PRI, new FieldMetaData("pri", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.BYTE)));
    tmpMap.put(_Fields.SHOW, new FieldMetaData("show", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.STRING)));
    tmpMap.put(_Fields.STATUS, new FieldMetaData("status", TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, PresenceType.class)));
    tmpMap.put(_Fields.DEVICE_TYPE, new FieldMetaData("deviceType", TFieldRequirementType.OPTIONAL, 
        new EnumMetaData(TType.ENUM, DeviceType.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Every field is marked OPTIONAL. The map is made unmodifiable and registered under
    // MessagePresence.class so generic Thrift code can find the field metadata by class.
    FieldMetaData.addStructMetaDataMap(MessagePresence.class, metaDataMap);
  }

  public MessagePresence() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MessagePresence(MessagePresence other) {
    // Copying the byte carries pri's bit over. show is an immutable String, and status and
    // deviceType are enum constants, so sharing these references gives an independent copy.
    __isset_bitfield = other.__isset_bitfield;
    this.pri = other.pri;
    if (other.isSetShow()) {
      this.show = other.show;
    }
    if (other.isSetStatus()) {
      this.status = other.status;
    }
    if (other.isSetDeviceType()) {
      this.deviceType = other.deviceType;
    }
  }

  public MessagePresence deepCopy() {
    return new MessagePresence(this);
  }

  @Override
  public void clear() {
    // After clear() no field counts as present. The standard writer then emits only the stop
    // marker, and the tuple writer emits an empty presence set.
    setPriIsSet(false);
    this.pri = 0;
    this.show = null;
    this.status = null;
    this.deviceType = null;
  }

  public byte getPri() {
    return this.pri;
  }

  /**
   * Sets the bit along with the value and returns this, so calls can be chained.
   */
  public MessagePresence setPri(byte pri) {
    this.pri = pri;
    setPriIsSet(true);
    return this;
  }

  public void unsetPri() {
    // Only the bit is cleared, and getPri still returns the old byte. The writers, equals,
    // hashCode and toString all ignore it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PRI_ISSET_ID);
  }

  /** Returns true if field pri is set (has been assigned a value) and false otherwise */
  public boolean isSetPri() {
    return EncodingUtils.testBit(__isset_bitfield, __PRI_ISSET_ID);
  }

  public void setPriIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PRI_ISSET_ID, value);
  }

  public String getShow() {
    return this.show;
  }

  public MessagePresence setShow(String show) {
    // Passing null makes show absent, the same as unsetShow().
    this.show = show;
    return this;
  }

  public void unsetShow() {
    this.show = null;
  }

  /** Returns true if field show is set (has been assigned a value) and false otherwise */
  public boolean isSetShow() {
    return this.show != null;
  }

  public void setShowIsSet(boolean value) {
    // true has no effect because presence is the reference itself. The readers call this with true
    // after assigning.
    if (!value) {
      this.show = null;
    }
  }

  /**
   * 
   * @see PresenceType
   */
  public PresenceType getStatus() {
    return this.status;
  }

  /**
   * 
   * @see PresenceType
   */
  public MessagePresence setStatus(PresenceType status) {
    this.status = status;
    return this;
  }

  public void unsetStatus() {
    this.status = null;
  }

  /** Returns true if field status is set (has been assigned a value) and false otherwise */
  public boolean isSetStatus() {
    return this.status != null;
  }

  public void setStatusIsSet(boolean value) {
    // As with show, only false has an effect here.
    if (!value) {
      this.status = null;
    }
  }

  /**
   * 
   * @see DeviceType
   */
  public DeviceType getDeviceType() {
    return this.deviceType;
  }

  /**
   * 
   * @see DeviceType
   */
  public MessagePresence setDeviceType(DeviceType deviceType) {
    this.deviceType = deviceType;
    return this;
  }

  public void unsetDeviceType() {
    this.deviceType = null;
  }

  /** Returns true if field deviceType is set (has been assigned a value) and false otherwise */
  public boolean isSetDeviceType() {
    return this.deviceType != null;
  }

  public void setDeviceTypeIsSet(boolean value) {
    // As with show, only false has an effect here.
    if (!value) {
      this.deviceType = null;
    }
  }

  /**
   * null unsets the field; otherwise the value is cast to the field's type. So PRI needs a Byte,
   * and an Integer throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case PRI:
      if (value == null) {
        unsetPri();
      } else {
        setPri((Byte)value);
      }
      break;

    case SHOW:
      if (value == null) {
        unsetShow();
      } else {
        setShow((String)value);
      }
      break;

    case STATUS:
      if (value == null) {
        unsetStatus();
      } else {
        setStatus((PresenceType)value);
      }
      break;

    case DEVICE_TYPE:
      if (value == null) {
        unsetDeviceType();
      } else {
        setDeviceType((DeviceType)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case PRI:
      // Returns pri boxed even when unset, so callers should check isSet(PRI) to tell an explicit
      // value from the default 0.
      return Byte.valueOf(getPri());

    case SHOW:
      return getShow();

    case STATUS:
      return getStatus();

    case DEVICE_TYPE:
      return getDeviceType();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected up front; switching on a null enum would otherwise throw
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case PRI:
      return isSetPri();
    case SHOW:
      return isSetShow();
    case STATUS:
      return isSetStatus();
    case DEVICE_TYPE:
      return isSetDeviceType();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MessagePresence)
      return this.equals((MessagePresence)that);
    return false;
  }

  public boolean equals(MessagePresence that) {
    if (that == null)
      return false;

    // A field is compared only when both sides have it. If exactly one side has it the objects
    // differ, and if neither does the field is skipped. So a stale pri value behind a cleared bit
    // does not affect equality.
    boolean this_present_pri = true && this.isSetPri();
    boolean that_present_pri = true && that.isSetPri();
    if (this_present_pri || that_present_pri) {
      if (!(this_present_pri && that_present_pri))
        return false;
      if (this.pri != that.pri)
        return false;
    }

    boolean this_present_show = true && this.isSetShow();
    boolean that_present_show = true && that.isSetShow();
    if (this_present_show || that_present_show) {
      if (!(this_present_show && that_present_show))
        return false;
      // show is non-null on both sides here because presence on both was just checked.
      if (!this.show.equals(that.show))
        return false;
    }

    boolean this_present_status = true && this.isSetStatus();
    boolean that_present_status = true && that.isSetStatus();
    if (this_present_status || that_present_status) {
      if (!(this_present_status && that_present_status))
        return false;
      if (!this.status.equals(that.status))
        return false;
    }

    boolean this_present_deviceType = true && this.isSetDeviceType();
    boolean that_present_deviceType = true && that.isSetDeviceType();
    if (this_present_deviceType || that_present_deviceType) {
      if (!(this_present_deviceType && that_present_deviceType))
        return false;
      if (!this.deviceType.equals(that.deviceType))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: each field adds a presence flag and, when present, its value. The enums add
    // getValue() rather than their identity-based hashes. Example: only pri 5 set gives the list
    // [true, 5, false, false, false].
    List<Object> list = new ArrayList<Object>();

    boolean present_pri = true && (isSetPri());
    list.add(present_pri);
    if (present_pri)
      list.add(pri);

    boolean present_show = true && (isSetShow());
    list.add(present_show);
    if (present_show)
      list.add(show);

    boolean present_status = true && (isSetStatus());
    list.add(present_status);
    if (present_status)
      list.add(status.getValue());

    boolean present_deviceType = true && (isSetDeviceType());
    list.add(present_deviceType);
    if (present_deviceType)
      list.add(deviceType.getValue());

    return list.hashCode();
  }

  @Override
  public int compareTo(MessagePresence other) {
    // Different runtime classes are ordered by class name before any field is compared.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields compare in id order. At each field an unset side sorts before a set side, and values
    // are compared only when both are set. Example: an instance with only show set sorts before
    // one with pri set, because pri decides first.
    lastComparison = Boolean.valueOf(isSetPri()).compareTo(other.isSetPri());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPri()) {
      lastComparison = TBaseHelper.compareTo(this.pri, other.pri);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetShow()).compareTo(other.isSetShow());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShow()) {
      lastComparison = TBaseHelper.compareTo(this.show, other.show);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetStatus()).compareTo(other.isSetStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStatus()) {
      lastComparison = TBaseHelper.compareTo(this.status, other.status);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDeviceType()).compareTo(other.isSetDeviceType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeviceType()) {
      lastComparison = TBaseHelper.compareTo(this.deviceType, other.deviceType);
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
    // Dispatches on the protocol's scheme class, with a new scheme object made on each call.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("MessagePresence(");
    boolean first = true;

    // Only present fields are printed, and first tracks whether a separator is needed. So an
    // instance with only status set prints with no leading comma.
    if (isSetPri()) {
      sb.append("pri:");
      sb.append(this.pri);
      first = false;
    }
    if (isSetShow()) {
      if (!first) sb.append(", ");
      sb.append("show:");
      if (this.show == null) {
        sb.append("null");
      } else {
        sb.append(this.show);
      }
      first = false;
    }
    if (isSetStatus()) {
      if (!first) sb.append(", ");
      sb.append("status:");
      if (this.status == null) {
        sb.append("null");
      } else {
        sb.append(this.status);
      }
      first = false;
    }
    if (isSetDeviceType()) {
      if (!first) sb.append(", ");
      sb.append("deviceType:");
      if (this.deviceType == null) {
        sb.append("null");
      } else {
        sb.append(this.deviceType);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * All fields are optional, so there is nothing to check and this never throws.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Writes through the compact protocol onto the object stream, wrapping TException as
      // IOException.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Reads back what writeObject wrote, using the field-tagged standard reader that a compact
      // protocol selects.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class MessagePresenceStandardSchemeFactory implements SchemeFactory {
    public MessagePresenceStandardScheme getScheme() {
      return new MessagePresenceStandardScheme();
    }
  }

  private static class MessagePresenceStandardScheme extends StandardScheme<MessagePresence> {

    /**
     * Reads tagged fields until STOP without clearing the struct first. Fields missing from the
     * input keep their previous values and presence.
     */
    public void read(TProtocol iprot, MessagePresence struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // PRI
            // A known id arriving with another wire type is skipped rather than failing, as is an
            // unknown id in the default branch.
            if (schemeField.type == TType.BYTE) {
              struct.pri = iprot.readByte();
              struct.setPriIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // SHOW
            if (schemeField.type == TType.STRING) {
              struct.show = iprot.readString();
              struct.setShowIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // STATUS
            if (schemeField.type == TType.I32) {
              // The wire integer is mapped back to a PresenceType constant through findByValue.
              struct.status = PresenceType.findByValue(iprot.readI32());
              struct.setStatusIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // DEVICE_TYPE
            if (schemeField.type == TType.I32) {
              struct.deviceType = DeviceType.findByValue(iprot.readI32());
              struct.setDeviceTypeIsSet(true);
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

    public void write(TProtocol oprot, MessagePresence struct) throws TException {
      // Only present fields are written, in id order 1 to 4, so an instance with nothing set
      // produces just the stop marker.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.isSetPri()) {
        oprot.writeFieldBegin(PRI_FIELD_DESC);
        oprot.writeByte(struct.pri);
        oprot.writeFieldEnd();
      }
      if (struct.show != null) {
        if (struct.isSetShow()) {
          oprot.writeFieldBegin(SHOW_FIELD_DESC);
          oprot.writeString(struct.show);
          oprot.writeFieldEnd();
        }
      }
      if (struct.status != null) {
        if (struct.isSetStatus()) {
          oprot.writeFieldBegin(STATUS_FIELD_DESC);
          oprot.writeI32(struct.status.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.deviceType != null) {
        if (struct.isSetDeviceType()) {
          oprot.writeFieldBegin(DEVICE_TYPE_FIELD_DESC);
          oprot.writeI32(struct.deviceType.getValue());
          oprot.writeFieldEnd();
        }
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class MessagePresenceTupleSchemeFactory implements SchemeFactory {
    public MessagePresenceTupleScheme getScheme() {
      return new MessagePresenceTupleScheme();
    }
  }

  private static class MessagePresenceTupleScheme extends TupleScheme<MessagePresence> {

    @Override
    public void write(TProtocol prot, MessagePresence struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // No ids are written: a four-bit presence set comes first, then the present values in id
      // order. Example: pri 5, show and deviceType set with no status gives bits {0,1,3}, followed
      // by a byte, a string and an I32.
      BitSet optionals = new BitSet();
      if (struct.isSetPri()) {
        optionals.set(0);
      }
      if (struct.isSetShow()) {
        optionals.set(1);
      }
      if (struct.isSetStatus()) {
        optionals.set(2);
      }
      if (struct.isSetDeviceType()) {
        optionals.set(3);
      }
      oprot.writeBitSet(optionals, 4);
      if (struct.isSetPri()) {
        oprot.writeByte(struct.pri);
      }
      if (struct.isSetShow()) {
        oprot.writeString(struct.show);
      }
      if (struct.isSetStatus()) {
        oprot.writeI32(struct.status.getValue());
      }
      if (struct.isSetDeviceType()) {
        oprot.writeI32(struct.deviceType.getValue());
      }
    }

    @Override
    public void read(TProtocol prot, MessagePresence struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The bit count and field order must match the writer exactly, since the stream holds
      // nothing else to identify the values. Fields whose bits are clear are left as they were.
      BitSet incoming = iprot.readBitSet(4);
      if (incoming.get(0)) {
        struct.pri = iprot.readByte();
        struct.setPriIsSet(true);
      }
      if (incoming.get(1)) {
        struct.show = iprot.readString();
        struct.setShowIsSet(true);
      }
      if (incoming.get(2)) {
        // The wire integer becomes a PresenceType constant through findByValue, the same way
        // deviceType is read below.
        struct.status = PresenceType.findByValue(iprot.readI32());
        struct.setStatusIsSet(true);
      }
      if (incoming.get(3)) {
        struct.deviceType = DeviceType.findByValue(iprot.readI32());
        struct.setDeviceTypeIsSet(true);
      }
    }
  }

}
