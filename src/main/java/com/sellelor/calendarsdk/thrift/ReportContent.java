/*
 * Holds one optional 64-bit eventId and converts it to and from Thrift wire formats. Whether the
 * field is present is kept in a one-bit bitfield apart from the value, so a value of 0 can mean
 * either unset or an explicit 0. equals, hashCode, compareTo, toString and both schemes all check
 * that bit before using the value. read and write pick a scheme by the protocol's scheme class:
 * the standard scheme writes tagged fields ended by a stop marker, while the tuple scheme writes a
 * presence bitset followed by bare values. Java serialization goes through the compact protocol.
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

public class ReportContent implements TBase<ReportContent, ReportContent._Fields>, java.io.Serializable, Cloneable, Comparable<ReportContent> {
  private static final TStruct STRUCT_DESC = new TStruct("ReportContent");

  private static final TField EVENT_ID_FIELD_DESC = new TField("eventId", TType.I64, (short)1);

  /**
   * Keyed by the class that the protocol's getScheme returns; read and write fail with a
   * NullPointerException for any protocol whose scheme class is neither of these two keys.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new ReportContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new ReportContentTupleSchemeFactory());
  }

  /**
   * Meaningful only while the presence bit is set; an unset field still holds a number, and clear
   * resets that number to 0.
   */
  public long eventId; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    EVENT_ID((short)1, "eventId");

    /**
     * Filled once when the class loads, so findByName("eventId") returns EVENT_ID and any other
     * name returns null.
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
      switch(fieldId) {
        case 1: // EVENT_ID
          return EVENT_ID;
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
  private static final int __EVENT_ID_ISSET_ID = 0;
  /**
   * Bit 0 records whether eventId was assigned; a primitive long cannot hold null, so this bit is
   * the only way to tell unset from 0.
   */
  private byte __isset_bitfield = 0;
  private static final _Fields optionals[] = {_Fields.EVENT_ID};
  /**
   * Registered globally under this class so that generic Thrift tools can look up the field's
   * name, requirement and type.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.EVENT_ID, new FieldMetaData("eventId", TFieldRequirementType.OPTIONAL, 
        new FieldValueMetaData(TType.I64)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(ReportContent.class, metaDataMap);
  }

  public ReportContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ReportContent(ReportContent other) {
    // Copying the bitfield along with the value keeps an unset field unset in the copy; a long
    // field needs no deeper copy.
    __isset_bitfield = other.__isset_bitfield;
    this.eventId = other.eventId;
  }

  public ReportContent deepCopy() {
    return new ReportContent(this);
  }

  @Override
  public void clear() {
    // Clearing the bit and zeroing the value together leave the struct the same as one made by the
    // no-argument constructor.
    setEventIdIsSet(false);
    this.eventId = 0;
  }

  public long getEventId() {
    return this.eventId;
  }

  public ReportContent setEventId(long eventId) {
    this.eventId = eventId;
    setEventIdIsSet(true);
    return this;
  }

  public void unsetEventId() {
    // Only the bit is cleared and the stored number stays, but every reader checks the bit first,
    // so the number is then ignored.
    __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  /** Returns true if field eventId is set (has been assigned a value) and false otherwise */
  public boolean isSetEventId() {
    return EncodingUtils.testBit(__isset_bitfield, __EVENT_ID_ISSET_ID);
  }

  public void setEventIdIsSet(boolean value) {
    __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __EVENT_ID_ISSET_ID, value);
  }

  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case EVENT_ID:
      // A null value unsets the field instead of storing 0, which keeps the presence bit
      // meaningful.
      if (value == null) {
        unsetEventId();
      } else {
        // The cast requires a Long; any other type throws ClassCastException before the field
        // changes.
        setEventId((Long)value);
      }
      break;

    }
  }

  public Object getFieldValue(_Fields field) {
    switch (field) {
    case EVENT_ID:
      // Returns the stored number even when the field is unset, so use isSet to tell the two
      // apart.
      return Long.valueOf(getEventId());

    }
    // Reached only if field matches no case, which cannot happen for a non-null EVENT_ID.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case EVENT_ID:
      return isSetEventId();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ReportContent)
      return this.equals((ReportContent)that);
    return false;
  }

  public boolean equals(ReportContent that) {
    if (that == null)
      return false;

    // Presence is compared first: two unset instances are equal even if their stored numbers
    // differ, say 5 and 0, while set and unset are never equal.
    boolean this_present_eventId = true && this.isSetEventId();
    boolean that_present_eventId = true && that.isSetEventId();
    if (this_present_eventId || that_present_eventId) {
      if (!(this_present_eventId && that_present_eventId))
        return false;
      if (this.eventId != that.eventId)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Adds the value only when it is set, so the hash agrees with equals: two unset instances both
    // hash the list [false].
    boolean present_eventId = true && (isSetEventId());
    list.add(present_eventId);
    if (present_eventId)
      list.add(eventId);

    return list.hashCode();
  }

  @Override
  public int compareTo(ReportContent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true, so an unset instance sorts before any set one;
    // values are compared only when both are set.
    lastComparison = Boolean.valueOf(isSetEventId()).compareTo(other.isSetEventId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEventId()) {
      lastComparison = TBaseHelper.compareTo(this.eventId, other.eventId);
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
    // The scheme is chosen per call from the protocol, so the same instance can be read from a
    // tuple or a standard protocol.
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("ReportContent(");
    boolean first = true;

    // When the field is unset the result is just "ReportContent()", which hides any stored number.
    if (isSetEventId()) {
      sb.append("eventId:");
      sb.append(this.eventId);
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
      // Java serialization is replaced by the Thrift compact encoding, so the stream carries only
      // the tagged eventId field and the stop marker.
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

  private static class ReportContentStandardSchemeFactory implements SchemeFactory {
    public ReportContentStandardScheme getScheme() {
      return new ReportContentStandardScheme();
    }
  }

  private static class ReportContentStandardScheme extends StandardScheme<ReportContent> {

    public void read(TProtocol iprot, ReportContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // A STOP field type marks the end of the struct; without this check the loop would never
        // end.
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // EVENT_ID
            // A field with id 1 but the wrong wire type is skipped, not misread, so eventId stays
            // as it was.
            if (schemeField.type == TType.I64) {
              struct.eventId = iprot.readI64();
              struct.setEventIdIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown field ids are skipped, so data holding fields this struct lacks can still be
            // read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, ReportContent struct) throws TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Nothing is written for an unset field, and a reader then leaves its own field unset.
      if (struct.isSetEventId()) {
        oprot.writeFieldBegin(EVENT_ID_FIELD_DESC);
        oprot.writeI64(struct.eventId);
        oprot.writeFieldEnd();
      }
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class ReportContentTupleSchemeFactory implements SchemeFactory {
    public ReportContentTupleScheme getScheme() {
      return new ReportContentTupleScheme();
    }
  }

  private static class ReportContentTupleScheme extends TupleScheme<ReportContent> {

    @Override
    public void write(TProtocol prot, ReportContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit 0 of the bitset stands for eventId; the value follows only when the bit is set, and
      // read must consume the bits and values in this same order.
      BitSet optionals = new BitSet();
      if (struct.isSetEventId()) {
        optionals.set(0);
      }
      oprot.writeBitSet(optionals, 1);
      if (struct.isSetEventId()) {
        oprot.writeI64(struct.eventId);
      }
    }

    @Override
    public void read(TProtocol prot, ReportContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads exactly one bit to match the width written above; a different width would put the
      // stream out of step.
      BitSet incoming = iprot.readBitSet(1);
      if (incoming.get(0)) {
        struct.eventId = iprot.readI64();
        struct.setEventIdIsSet(true);
      }
    }
  }

}
