/*
 * Holds a ping message with an integer interval and a DeviceType, and converts it to and from
 * Thrift protocols. The instance methods read and write look up the protocol's scheme class in a
 * static map. They then hand off to either a field-tagged standard scheme or a compact tuple
 * scheme. Presence of interval is one bit in a byte bitfield, while deviceType counts as present
 * whenever it is non-null. Java serialization goes through the standard path over a compact
 * protocol, so both routes carry the same field data.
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
 * The fields are public and can be assigned directly, but doing so for interval leaves its isset
 * bit alone. Only the setters and the readers update that bit.
 */
public class MessagePing implements TBase<MessagePing, MessagePing._Fields>, java.io.Serializable, Cloneable, Comparable<MessagePing> {
  private static final TStruct STRUCT_DESC = new TStruct("MessagePing");

  /**
   * The reader matches fields by these ids and wire types alone, so changing either breaks
   * exchange with peers that use the old values. deviceType travels as an I32 holding the enum's
   * integer value.
   */
  private static final TField INTERVAL_FIELD_DESC = new TField("interval", TType.I32, (short)1);
  private static final TField DEVICE_TYPE_FIELD_DESC = new TField("deviceType", TType.I32, (short)2);

  /**
   * Keyed by the class a protocol returns from getScheme(). A protocol reporting any other scheme
   * class finds no factory here, and read or write then fails.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new MessagePingStandardSchemeFactory());
    schemes.put(TupleScheme.class, new MessagePingTupleSchemeFactory());
  }

  /**
   * Its presence bit lives in slot 0 of __isset_bitfield, not in the field itself.
   */
  public int interval;
  /**
   * 
   * @see DeviceType
   */
  public DeviceType deviceType;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    INTERVAL((short)1, "interval"),
    /**
     * 
     * @see DeviceType
     */
    DEVICE_TYPE((short)2, "deviceType");

    /**
     * Filled once when the enum class initialises, mapping each wire name to its constant for
     * findByName. An unknown name yields null.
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
      // Unknown ids return null rather than throwing, so callers such as fieldForId must handle
      // null.
      switch(fieldId) {
        case 1: // INTERVAL
          return INTERVAL;
        case 2: // DEVICE_TYPE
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
  private static final int __INTERVAL_ISSET_ID = 0;
  /**
   * Bit 0 records whether interval was assigned. A primitive int cannot be null, so without this
   * bit an explicit 0 and an unassigned field look the same.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.INTERVAL, new FieldMetaData("interval", TFieldRequirementType.DEFAULT, 
        new FieldValueMetaData(TType.I32)));
    tmpMap.put(_Fields.DEVICE_TYPE, new FieldMetaData("deviceType", TFieldRequirementType.DEFAULT, 
        new EnumMetaData(TType.ENUM, DeviceType.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registered under MessagePing.class so generic Thrift code can look up this struct's field
    // metadata by class. The EnumMap keeps entries in _Fields declaration order.
    FieldMetaData.addStructMetaDataMap(MessagePing.class, metaDataMap);
  }

  public MessagePing() {
  }

  public MessagePing(
    int interval,
    DeviceType deviceType
  )
  {
    // The no-arg constructor leaves the bitfield at zero, and the interval bit is set next.
    // deviceType may be passed as null and then stays absent.
    this();
    this.interval = interval;
    setIntervalIsSet(true);
    this.deviceType = deviceType;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public MessagePing(MessagePing other) {
    // Copying the whole byte carries interval's isset bit over with its value. deviceType is an
    // enum constant, so sharing the reference gives an independent copy.
    __isset_bitfield = other.__isset_bitfield;
    this.interval = other.interval;
    if (other.isSetDeviceType()) {
      this.deviceType = other.deviceType;
    }
  }

  public MessagePing deepCopy() {
    return new MessagePing(this);
  }

  @Override
  public void clear() {
    // Clears the bit as well as zeroing the value, so after clear() isSetInterval() is false.
    setIntervalIsSet(false);
    this.interval = 0;
    this.deviceType = null;
  }

  public int getInterval() {
    return this.interval;
  }

  /**
   * Returns this so setters can be chained, e.g. new
   * MessagePing().setInterval(30).setDeviceType(type).
   */
  public MessagePing setInterval(int interval) {
    this.interval = interval;
    setIntervalIsSet(true);
    return this;
  }

  public void unsetInterval() {
    // Only the bit is cleared. The old value stays in interval, getInterval still returns it, and
    // the standard scheme still writes it.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __INTERVAL_ISSET_ID);
  }

  /** Returns true if field interval is set (has been assigned a value) and false otherwise */
  public boolean isSetInterval() {
    return EncodingUtils.testBit(__isset_bitfield, __INTERVAL_ISSET_ID);
  }

  public void setIntervalIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __INTERVAL_ISSET_ID, value);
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
  public MessagePing setDeviceType(DeviceType deviceType) {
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

  /**
   * Passing true has no effect, because presence of deviceType is the reference itself. The
   * readers call this with true after assigning the field.
   */
  public void setDeviceTypeIsSet(boolean value) {
    if (!value) {
      this.deviceType = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value is cast to the field's type, so a value of
   * the wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case INTERVAL:
      if (value == null) {
        unsetInterval();
      } else {
        setInterval((Integer)value);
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
    case INTERVAL:
      // Boxed because the generic accessor returns Object. An unset interval still yields its
      // current value, which is 0 after construction.
      return Integer.valueOf(getInterval());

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
    case INTERVAL:
      return isSetInterval();
    case DEVICE_TYPE:
      return isSetDeviceType();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof MessagePing)
      return this.equals((MessagePing)that);
    return false;
  }

  public boolean equals(MessagePing that) {
    if (that == null)
      return false;

    // interval counts as always present here, so it is compared by value whatever its isset bit
    // says. deviceType is present only when non-null, and two absent values count as equal.
    boolean this_present_interval = true;
    boolean that_present_interval = true;
    if (this_present_interval || that_present_interval) {
      if (!(this_present_interval && that_present_interval))
        return false;
      if (this.interval != that.interval)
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
    // Each field adds a presence flag and then, if present, its value. deviceType contributes its
    // integer getValue() instead of the constant, whose default hash is identity-based. Example:
    // interval 30 with no deviceType hashes the list [true, 30, false].
    List<Object> list = new ArrayList<Object>();

    boolean present_interval = true;
    list.add(present_interval);
    if (present_interval)
      list.add(interval);

    boolean present_deviceType = true && (isSetDeviceType());
    list.add(present_deviceType);
    if (present_deviceType)
      list.add(deviceType.getValue());

    return list.hashCode();
  }

  @Override
  public int compareTo(MessagePing other) {
    // Different runtime classes, such as a subclass, are ordered by class name before any field is
    // looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts unset (false) before set (true), so a ping without its interval bit
    // sorts first. Values are compared only when both sides are set.
    lastComparison = Boolean.valueOf(isSetInterval()).compareTo(other.isSetInterval());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInterval()) {
      lastComparison = TBaseHelper.compareTo(this.interval, other.interval);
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
    // Dispatches on the protocol's scheme class. A new scheme object is made on every call, so
    // schemes hold no state between calls.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("MessagePing(");
    boolean first = true;

    sb.append("interval:");
    sb.append(this.interval);
    first = false;
    // interval is always printed, even when its bit is clear. deviceType prints as null when
    // absent.
    if (!first) sb.append(", ");
    sb.append("deviceType:");
    if (this.deviceType == null) {
      sb.append("null");
    } else {
      sb.append(this.deviceType);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No field is required, so there is nothing to check and this never throws.
   */
  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Writes the struct through the compact protocol straight onto the object stream. TException
      // is wrapped as IOException to match writeObject's signature.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // it doesn't seem like you should have to do this, but java serialization is wacky, and doesn't call the default constructor.
      __isset_bitfield = 0;
      // Reads back what writeObject wrote. A compact protocol reports the standard scheme, so the
      // field-tagged reader is used.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class MessagePingStandardSchemeFactory implements SchemeFactory {
    public MessagePingStandardScheme getScheme() {
      return new MessagePingStandardScheme();
    }
  }

  private static class MessagePingStandardScheme extends StandardScheme<MessagePing> {

    /**
     * Loops over tagged fields until the STOP marker. The struct is not cleared first, so any
     * field missing from the input keeps the value and isset state it already had.
     */
    public void read(TProtocol iprot, MessagePing struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // INTERVAL
            // A known id with an unexpected wire type is skipped instead of failing, as is an
            // unknown id in the default branch. This way extra or changed fields from a peer do
            // not stop the read.
            if (schemeField.type == TType.I32) {
              struct.interval = iprot.readI32();
              struct.setIntervalIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // DEVICE_TYPE
            if (schemeField.type == TType.I32) {
              // The wire integer is mapped back to a DeviceType constant through findByValue.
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

    public void write(TProtocol oprot, MessagePing struct) throws TException {
      // interval is written every time, even when its isset bit is clear, while deviceType is left
      // out when null. The field stop that follows ends the reader's loop.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(INTERVAL_FIELD_DESC);
      oprot.writeI32(struct.interval);
      oprot.writeFieldEnd();
      if (struct.deviceType != null) {
        oprot.writeFieldBegin(DEVICE_TYPE_FIELD_DESC);
        oprot.writeI32(struct.deviceType.getValue());
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class MessagePingTupleSchemeFactory implements SchemeFactory {
    public MessagePingTupleScheme getScheme() {
      return new MessagePingTupleScheme();
    }
  }

  private static class MessagePingTupleScheme extends TupleScheme<MessagePing> {

    @Override
    public void write(TProtocol prot, MessagePing struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Tuple encoding carries no field ids. A two-bit presence set comes first, then the values
      // of present fields in id order. Example: interval 30 set and deviceType null gives bits {0}
      // followed by one I32, 30.
      BitSet optionals = new BitSet();
      if (struct.isSetInterval()) {
        optionals.set(0);
      }
      if (struct.isSetDeviceType()) {
        optionals.set(1);
      }
      oprot.writeBitSet(optionals, 2);
      if (struct.isSetInterval()) {
        oprot.writeI32(struct.interval);
      }
      if (struct.isSetDeviceType()) {
        oprot.writeI32(struct.deviceType.getValue());
      }
    }

    @Override
    public void read(TProtocol prot, MessagePing struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Must read the same bit count and field order that write used, since nothing else in the
      // stream says which values follow. A field whose bit is clear is left unchanged.
      BitSet incoming = iprot.readBitSet(2);
      if (incoming.get(0)) {
        struct.interval = iprot.readI32();
        struct.setIntervalIsSet(true);
      }
      if (incoming.get(1)) {
        struct.deviceType = DeviceType.findByValue(iprot.readI32());
        struct.setDeviceTypeIsSet(true);
      }
    }
  }

}
