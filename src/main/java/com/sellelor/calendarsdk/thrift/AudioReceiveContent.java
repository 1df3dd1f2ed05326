/*
 * Models a Thrift struct with no fields, so an instance carries no state beyond its type. read and
 * write choose a scheme from the static schemes map using the protocol's getScheme(). The standard
 * scheme writes only a struct header and a stop marker, and on input it skips every field it
 * meets. The tuple scheme moves no bytes at all. Java serialization runs through the same path
 * over a compact protocol. With nothing to compare, every instance equals every other, shares one
 * hash code and compares as zero.
 */
package com.sellelor.calendarsdk.thrift;

import java.util.ArrayList;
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

public class AudioReceiveContent implements TBase<AudioReceiveContent, AudioReceiveContent._Fields>, java.io.Serializable, Cloneable, Comparable<AudioReceiveContent> {
  private static final TStruct STRUCT_DESC = new TStruct("AudioReceiveContent");


  /**
   * Keyed by scheme class. read and write look up the protocol's scheme here, so only the standard
   * and tuple schemes can be dispatched; any other class returns null from this map.
   */
  private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
  static {
    schemes.put(StandardScheme.class, new AudioReceiveContentStandardSchemeFactory());
    schemes.put(TupleScheme.class, new AudioReceiveContentTupleSchemeFactory());
  }


  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
/**
 * The enum has no constants, so byName stays empty and findByName always returns null.
 */
;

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
      // With no cases, every id maps to null, including ids that a peer sends.
      switch(fieldId) {
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // findByThriftId always yields null here, so this method always throws
      // IllegalArgumentException; for id 1 the message is "Field 1 doesn't exist!".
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

  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // The map stays empty. It is wrapped as unmodifiable before being registered under this class,
    // so metadata lookups by class see no fields and cannot add any.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    FieldMetaData.addStructMetaDataMap(AudioReceiveContent.class, metaDataMap);
  }

  public AudioReceiveContent() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AudioReceiveContent(AudioReceiveContent other) {
  }

  /**
   * Returns a new empty instance, because there is no state to copy.
   */
  public AudioReceiveContent deepCopy() {
    return new AudioReceiveContent(this);
  }

  @Override
  public void clear() {
  }

  /**
   * _Fields has no constants, so the only value field can take is null, and switching on null
   * throws NullPointerException; this method therefore never returns normally.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    }
  }

  /**
   * As in setFieldValue, a null field throws NullPointerException at the switch, so control never
   * reaches the IllegalStateException.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // isSet checks for null first, so the only possible argument produces IllegalArgumentException
    // rather than NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AudioReceiveContent)
      return this.equals((AudioReceiveContent)that);
    return false;
  }

  public boolean equals(AudioReceiveContent that) {
    if (that == null)
      return false;

    // With no fields to compare, any two non-null instances are equal.
    return true;
  }

  @Override
  public int hashCode() {
    List<Object> list = new ArrayList<Object>();

    // Hashes an empty list, so every instance has the hash code 1, which keeps hashCode consistent
    // with equals.
    return list.hashCode();
  }

  @Override
  public int compareTo(AudioReceiveContent other) {
    // other must not be null, because other.getClass() is called first. Different runtime classes
    // are ordered by class name; otherwise the result is always 0.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(TProtocol iprot) throws TException {
    // The factory builds a new scheme object on every call, and the protocol decides which factory
    // is used through getScheme().
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("AudioReceiveContent(");
    boolean first = true;

    sb.append(")");
    return sb.toString();
  }

  public void validate() throws TException {
    // check for required fields
    // check for sub-struct validity
  }

  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Routes Java serialization through Thrift's compact encoding over the object stream. Any
      // TException is wrapped so it surfaces as the IOException that the serialization hooks may
      // throw.
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Deserialization reads the same compact encoding that writeObject produced, wrapping
      // TException the same way.
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class AudioReceiveContentStandardSchemeFactory implements SchemeFactory {
    public AudioReceiveContentStandardScheme getScheme() {
      return new AudioReceiveContentStandardScheme();
    }
  }

  private static class AudioReceiveContentStandardScheme extends StandardScheme<AudioReceiveContent> {

    public void read(TProtocol iprot, AudioReceiveContent struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      // Reads field headers until the STOP marker. Every field is skipped whatever its id, so
      // input from a peer whose struct has fields still parses.
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      struct.validate();
    }

    public void write(TProtocol oprot, AudioReceiveContent struct) throws TException {
      // validate contains no checks here, so it never throws.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Only the struct header and a stop marker are written, the smallest encoding a struct can
      // have.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class AudioReceiveContentTupleSchemeFactory implements SchemeFactory {
    public AudioReceiveContentTupleScheme getScheme() {
      return new AudioReceiveContentTupleScheme();
    }
  }

  private static class AudioReceiveContentTupleScheme extends TupleScheme<AudioReceiveContent> {

    @Override
    public void write(TProtocol prot, AudioReceiveContent struct) throws TException {
      // The cast requires a TTupleProtocol, or a ClassCastException is thrown. Nothing is written,
      // because the tuple form carries only field values and there are none.
      TTupleProtocol oprot = (TTupleProtocol) prot;
    }

    @Override
    public void read(TProtocol prot, AudioReceiveContent struct) throws TException {
      // Reading likewise consumes no bytes, which keeps it aligned with the empty write.
      TTupleProtocol iprot = (TTupleProtocol) prot;
    }
  }

}
