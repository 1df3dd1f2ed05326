/*
 * Holds a pair of 32-bit integers, a group id and a display scope, as an Apache Thrift struct and
 * moves it to and from Thrift protocols. Each field has a presence bit in one shared byte: the
 * setters, the two-value constructor and both readers set these bits, while clear and the unset
 * methods drop them. read and write pick a scheme object from a static table, keyed by the
 * protocol's scheme class and filled in the static block. The standard scheme writes tagged fields
 * and, on reading, insists that both are present; the tuple scheme writes the two bare values in
 * fixed order. Java serialization goes through the same write and read using the compact protocol.
 */
package com.sellelor.calendarsdk.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class GroupScopeNotifyContent implements TBase<GroupScopeNotifyContent, GroupScopeNotifyContent._Fields>,
  Serializable, Cloneable, Comparable<GroupScopeNotifyContent> {
  /**
   * Type code 8 is Thrift's I32 type; ids 1 and 2 are the wire ids that the standard reader
   * switches on.
   */
  private static final TStruct STRUCT_DESC = new TStruct("GroupScopeNotifyContent");
  private static final TField GROUPID_FIELD_DESC = new TField("groupid",
    (byte) 8, (short) 1);
  private static final TField DISPLAY_SCOPE_FIELD_DESC = new TField(
    "displayScope", (byte) 8, (short) 2);
  /**
   * read and write look up the factory here by the protocol's getScheme() class, so only the
   * standard and tuple schemes registered in the static block are handled.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap();
  /**
   * Built in the static block; both entries carry requirement type 1, which Thrift uses for
   * required fields.
   */
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  /**
   * Bit positions in __isset_bitfield: bit 0 for groupid, bit 1 for displayScope. The accessors
   * below pass the literals 0 and 1 rather than these constants, so both must stay in step.
   */
  private static final int __GROUPID_ISSET_ID = 0;
  private static final int __DISPLAYSCOPE_ISSET_ID = 1;
  private byte __isset_bitfield = 0;
  /**
   * Primitive ints can't be null, so presence lives only in the bitfield; assigning these public
   * fields directly does not set their bits.
   */
  public int groupid;
  public int displayScope;

  /**
   * Leaves both values at 0 and both presence bits clear.
   */
  public GroupScopeNotifyContent() {
  }

  public GroupScopeNotifyContent(int groupid, int displayScope) {
    this();
    this.groupid = groupid;
    this.setGroupidIsSet(true);
    this.displayScope = displayScope;
    this.setDisplayScopeIsSet(true);
  }

  /**
   * Copies the bitfield along with both ints, so the copy reports the same presence as the source;
   * deepCopy relies on this constructor.
   */
  public GroupScopeNotifyContent(GroupScopeNotifyContent other) {
    this.__isset_bitfield = other.__isset_bitfield;
    this.groupid = other.groupid;
    this.displayScope = other.displayScope;
  }

  public GroupScopeNotifyContent deepCopy() {
    return new GroupScopeNotifyContent(this);
  }

  /**
   * Returns the struct to the state of the no-arg constructor: values 0, no presence bits.
   */
  public void clear() {
    this.setGroupidIsSet(false);
    this.groupid = 0;
    this.setDisplayScopeIsSet(false);
    this.displayScope = 0;
  }

  public int getGroupid() {
    return this.groupid;
  }

  /**
   * Returns this so setters can be chained.
   */
  public GroupScopeNotifyContent setGroupid(int groupid) {
    this.groupid = groupid;
    this.setGroupidIsSet(true);
    return this;
  }

  /**
   * Only the presence bit is cleared; getGroupid still returns the old value.
   */
  public void unsetGroupid() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
  }

  public boolean isSetGroupid() {
    return EncodingUtils.testBit(this.__isset_bitfield, 0);
  }

  public void setGroupidIsSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
  }

  public int getDisplayScope() {
    return this.displayScope;
  }

  public GroupScopeNotifyContent setDisplayScope(int displayScope) {
    this.displayScope = displayScope;
    this.setDisplayScopeIsSet(true);
    return this;
  }

  public void unsetDisplayScope() {
    this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 1);
  }

  public boolean isSetDisplayScope() {
    return EncodingUtils.testBit(this.__isset_bitfield, 1);
  }

  public void setDisplayScopeIsSet(boolean value) {
    this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 1, value);
  }

  /**
   * A null value unsets the field; any other value is cast and unboxed, so a non-Integer value
   * throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
      case GROUPID:
        if (value == null) {
          this.unsetGroupid();
        } else {
          this.setGroupid((Integer) value);
        }
        break;
      case DISPLAY_SCOPE:
        if (value == null) {
          this.unsetDisplayScope();
        } else {
          this.setDisplayScope((Integer) value);
        }
    }

  }

  /**
   * Returns the boxed int even when the field is unset, giving 0 or the last stored value.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
      case GROUPID:
        return this.getGroupid();
      case DISPLAY_SCOPE:
        return this.getDisplayScope();
      default:
        throw new IllegalStateException();
    }
  }

  /**
   * A null field throws IllegalArgumentException, not NullPointerException.
   */
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    } else {
      switch (field) {
        case GROUPID:
          return this.isSetGroupid();
        case DISPLAY_SCOPE:
          return this.isSetDisplayScope();
        default:
          throw new IllegalStateException();
      }
    }
  }

  public boolean equals(Object that) {
    if (that == null) {
      return false;
    } else {
      return that instanceof GroupScopeNotifyContent ? this.equals((GroupScopeNotifyContent) that) : false;
    }
  }

  /**
   * The presence flags are constant true because both fields are primitives, so this reduces to
   * comparing the two ints. Presence bits are not consulted: an unset groupid of 0 equals a set
   * groupid of 0.
   */
  public boolean equals(GroupScopeNotifyContent that) {
    if (that == null) {
      return false;
    } else {
      boolean this_present_groupid = true;
      boolean that_present_groupid = true;
      if (this_present_groupid || that_present_groupid) {
        if (!this_present_groupid || !that_present_groupid) {
          return false;
        }

        if (this.groupid != that.groupid) {
          return false;
        }
      }

      boolean this_present_displayScope = true;
      boolean that_present_displayScope = true;
      if (this_present_displayScope || that_present_displayScope) {
        if (!this_present_displayScope || !that_present_displayScope) {
          return false;
        }

        if (this.displayScope != that.displayScope) {
          return false;
        }
      }

      return true;
    }
  }

  /**
   * Hashes the list [true, groupid, true, displayScope]; for groupid 7 and displayScope 2 that is
   * List.hashCode of [true, 7, true, 2], matching equals, which also looks only at the values.
   */
  public int hashCode() {
    List<Object> list = new ArrayList();
    boolean present_groupid = true;
    list.add(present_groupid);
    if (present_groupid) {
      list.add(this.groupid);
    }

    boolean present_displayScope = true;
    list.add(present_displayScope);
    if (present_displayScope) {
      list.add(this.displayScope);
    }

    return list.hashCode();
  }

  /**
   * Orders first by class name when classes differ, then field by field: presence first, with
   * Boolean false below true so an unset field sorts first, then value. Example: (5, 1) against
   * (5, 3), both fully set, ties on groupid and returns a negative number on displayScope.
   */
  public int compareTo(GroupScopeNotifyContent other) {
    if (!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      int lastComparison = 0;
      lastComparison = Boolean.valueOf(this.isSetGroupid()).compareTo(other.isSetGroupid());
      if (lastComparison != 0) {
        return lastComparison;
      } else {
        if (this.isSetGroupid()) {
          lastComparison = TBaseHelper.compareTo(this.groupid, other.groupid);
          if (lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = Boolean.valueOf(this.isSetDisplayScope()).compareTo(other.isSetDisplayScope());
        if (lastComparison != 0) {
          return lastComparison;
        } else {
          if (this.isSetDisplayScope()) {
            lastComparison = TBaseHelper.compareTo(this.displayScope, other.displayScope);
            if (lastComparison != 0) {
              return lastComparison;
            }
          }

          return 0;
        }
      }
    }
  }

  /**
   * Returns null for ids other than 1 and 2.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Each call obtains a fresh scheme object from the factory registered for the protocol's scheme
   * class.
   */
  public void read(TProtocol iprot) throws TException {
    ((SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    ((SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
  }

  /**
   * Prints the stored values whether or not their presence bits are set.
   */
  public String toString() {
    StringBuilder sb = new StringBuilder("GroupScopeNotifyContent(");
    sb.append("groupid:");
    sb.append(this.groupid);
    sb.append(", ");
    sb.append("displayScope:");
    sb.append(this.displayScope);
    sb.append(")");
    return sb.toString();
  }

  /**
   * Empty; the required-field checks for this struct happen in the standard scheme's read instead.
   */
  public void validate() throws TException {
  }

  /**
   * Java serialization stores the compact-protocol encoding of the struct; a TException is wrapped
   * in an IOException as this hook requires.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      this.write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // Clears the presence bits first so that only fields actually read from the stream count as
      // set.
      this.__isset_bitfield = 0;
      this.read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException e) {
      throw new IOException(e);
    }
  }

  static {
    // Registers both scheme factories, builds the field metadata, and publishes it to
    // FieldMetaData's global struct registry.
    schemes.put(StandardScheme.class, new GroupScopeNotifyContent.GroupScopeNotifyContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new GroupScopeNotifyContent.GroupScopeNotifyContentTupleSchemeFactory());
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
    tmpMap.put(_Fields.GROUPID, new FieldMetaData("groupid", (byte) 1, new FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.DISPLAY_SCOPE, new FieldMetaData("displayScope", (byte) 1, new FieldValueMetaData((byte) 8)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(GroupScopeNotifyContent.class, metaDataMap);
  }

  /**
   * Maps each field to its wire id and name; lookups by id use the switch, lookups by name use
   * byName.
   */
  public static enum _Fields implements TFieldIdEnum {
    GROUPID((short) 1, "groupid"),
    DISPLAY_SCOPE((short) 2, "displayScope");

    /**
     * Filled from every constant in the enum's static block below.
     */
    private static final Map<String, _Fields> byName = new HashMap();
    private final short _thriftId;
    private final String _fieldName;

    public static GroupScopeNotifyContent._Fields findByThriftId(int fieldId) {
      switch (fieldId) {
        case 1:
          return GROUPID;
        case 2:
          return DISPLAY_SCOPE;
        default:
          return null;
      }
    }

    /**
     * Same as findByThriftId but throws IllegalArgumentException naming the id instead of
     * returning null.
     */
    public static GroupScopeNotifyContent._Fields findByThriftIdOrThrow(int fieldId) {
      GroupScopeNotifyContent._Fields fields = findByThriftId(fieldId);
      if (fields == null) {
        throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      } else {
        return fields;
      }
    }

    /**
     * Exact, case-sensitive match on "groupid" or "displayScope"; any other name returns null.
     */
    public static GroupScopeNotifyContent._Fields findByName(String name) {
      return byName.get(name);
    }

    private _Fields(short thriftId, String fieldName) {
      this._thriftId = thriftId;
      this._fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return this._thriftId;
    }

    public String getFieldName() {
      return this._fieldName;
    }

    static {
      Iterator<GroupScopeNotifyContent._Fields> iterator = EnumSet.allOf(GroupScopeNotifyContent._Fields.class).iterator();

      while (iterator.hasNext()) {
        GroupScopeNotifyContent._Fields field = iterator.next();
        byName.put(field.getFieldName(), field);
      }

    }
  }

  private static class GroupScopeNotifyContentTupleSchemeFactory implements SchemeFactory {
    private GroupScopeNotifyContentTupleSchemeFactory() {
    }

    public GroupScopeNotifyContent.GroupScopeNotifyContentTupleScheme getScheme() {
      return new GroupScopeNotifyContent.GroupScopeNotifyContentTupleScheme();
    }
  }

  /**
   * Writes no field headers and no presence data, so writer and reader must agree on the order
   * groupid then displayScope.
   */
  private static class GroupScopeNotifyContentTupleScheme extends TupleScheme<GroupScopeNotifyContent> {
    private GroupScopeNotifyContentTupleScheme() {
    }

    public void write(TProtocol prot, GroupScopeNotifyContent struct) throws TException {
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Both values are written even when their presence bits are clear, so an unset field goes
      // out as its stored value.
      oprot.writeI32(struct.groupid);
      oprot.writeI32(struct.displayScope);
    }

    public void read(TProtocol prot, GroupScopeNotifyContent struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // The reader marks both fields present because the tuple form always carries both.
      struct.groupid = iprot.readI32();
      struct.setGroupidIsSet(true);
      struct.displayScope = iprot.readI32();
      struct.setDisplayScopeIsSet(true);
    }
  }

  private static class GroupScopeNotifyContentStandardSchemeFactory implements SchemeFactory {
    private GroupScopeNotifyContentStandardSchemeFactory() {
    }

    public GroupScopeNotifyContent.GroupScopeNotifyContentStandardScheme getScheme() {
      return new GroupScopeNotifyContent.GroupScopeNotifyContentStandardScheme();
    }
  }

  private static class GroupScopeNotifyContentStandardScheme extends StandardScheme<GroupScopeNotifyContent> {
    private GroupScopeNotifyContentStandardScheme() {
    }

    public void read(TProtocol iprot, GroupScopeNotifyContent struct) throws TException {
      iprot.readStructBegin();

      // Reads field headers until the stop marker; field order on the wire does not matter.
      while (true) {
        TField schemeField = iprot.readFieldBegin();
        // Type 0 is the stop marker. Only after the struct ends are the required fields checked,
        // so a message lacking either one fails with TProtocolException.
        if (schemeField.type == 0) {
          iprot.readStructEnd();
          if (!struct.isSetGroupid()) {
            throw new TProtocolException("Required field \'groupid\' was not found in serialized data! Struct: " + this.toString());
          }

          if (!struct.isSetDisplayScope()) {
            throw new TProtocolException("Required field \'displayScope\' was not found in serialized data! Struct: " + this.toString());
          }

          struct.validate();
          return;
        }

        switch (schemeField.id) {
          case 1:
            // A field with id 1 but a type other than I32 is skipped, leaving groupid unset, which
            // then fails the required check at the stop marker.
            if (schemeField.type == 8) {
              struct.groupid = iprot.readI32();
              struct.setGroupidIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2:
            if (schemeField.type == 8) {
              struct.displayScope = iprot.readI32();
              struct.setDisplayScopeIsSet(true);
            } else {
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, so messages carrying extra fields still read.
            TProtocolUtil.skip(iprot, schemeField.type);
        }

        iprot.readFieldEnd();
      }
    }

    /**
     * Always writes both fields with headers, whatever their presence bits, and ends with the stop
     * marker that the reader above waits for.
     */
    public void write(TProtocol oprot, GroupScopeNotifyContent struct) throws TException {
      struct.validate();
      oprot.writeStructBegin(GroupScopeNotifyContent.STRUCT_DESC);
      oprot.writeFieldBegin(GroupScopeNotifyContent.GROUPID_FIELD_DESC);
      oprot.writeI32(struct.groupid);
      oprot.writeFieldEnd();
      oprot.writeFieldBegin(GroupScopeNotifyContent.DISPLAY_SCOPE_FIELD_DESC);
      oprot.writeI32(struct.displayScope);
      oprot.writeFieldEnd();
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }
  }
}
