/*
 * Thrift struct for an image reference: a required string mediaId (field 1), a required byte
 * detailType (field 2) and an optional string mediaThumb (field 3). read and write pick a
 * serializer from the schemes map by the protocol's scheme class. The standard scheme writes
 * tagged fields and checks required ones on read; the tuple scheme writes fields by position, with
 * a bitset for the optional one. String fields count as set when non-null, while the primitive
 * detailType keeps its presence in bit 0 of __isset_bitfield. Java serialization is routed through
 * the compact protocol.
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

public class APIImageContent
        implements TBase<APIImageContent, APIImageContent._Fields>, Serializable, Cloneable, Comparable<APIImageContent> {
    /**
     * Bit index of detailType's presence flag inside __isset_bitfield; unsetDetailType,
     * isSetDetailType and setDetailTypeIsSet use the literal 0, so the two must stay equal.
     */
    private static final int __DETAILTYPE_ISSET_ID = 0;
    private static final _Fields[] optionals;
    /**
     * Requirement bytes follow Thrift's TFieldRequirementType (1 required, 2 optional) and type
     * bytes follow TType (11 string, 3 byte).
     */
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    private static final TStruct STRUCT_DESC = new TStruct("APIImageContent");
    /**
     * Field ids 1 to 3 here must match _Fields and the case labels in the standard scheme's read,
     * or fields will be skipped as unknown on input.
     */
    private static final TField MEDIA_ID_FIELD_DESC = new TField("mediaId", (byte) 11, (short) 1);
    private static final TField DETAIL_TYPE_FIELD_DESC = new TField("detailType", (byte) 3, (short) 2);
    private static final TField MEDIA_THUMB_FIELD_DESC = new TField("mediaThumb", (byte) 11, (short) 3);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes;
    public String mediaId;
    /**
     * A byte cannot be null, so a 0 in detailType cannot tell "never set" from "set to 0"; this
     * bit records the difference.
     */
    private byte __isset_bitfield;

    public byte detailType;
    public String mediaThumb;

    static {
        // Keyed by the class TProtocol.getScheme() returns: a TTupleProtocol reports TupleScheme,
        // and the other protocols report StandardScheme.
        schemes = new HashMap();
        schemes.put(StandardScheme.class, new APIImageContent.APIImageContentStandardSchemeFactory());
        schemes.put(TupleScheme.class, new APIImageContent.APIImageContentTupleSchemeFactory());
        optionals = new _Fields[]{_Fields.MEDIA_THUMB};
        // EnumMap keeps entries in enum order, so the published metadata lists fields in id order.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap(_Fields.class);
        tmpMap.put(_Fields.MEDIA_ID, new FieldMetaData("mediaId", (byte) 1, new FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DETAIL_TYPE, new FieldMetaData("detailType", (byte) 1, new FieldValueMetaData((byte) 3)));
        tmpMap.put(_Fields.MEDIA_THUMB, new FieldMetaData("mediaThumb", (byte) 2, new FieldValueMetaData((byte) 11)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata globally so generic Thrift code can look up this struct's fields
        // by class.
        FieldMetaData.addStructMetaDataMap(APIImageContent.class, metaDataMap);
    }

    public APIImageContent() {
        this.__isset_bitfield = 0;
    }

    /**
     * Strings are immutable, so sharing them gives an independent copy; copying the bitfield
     * carries over whether detailType was set.
     */
    public APIImageContent(APIImageContent other) {
        this.__isset_bitfield = 0;
        this.__isset_bitfield = other.__isset_bitfield;
        if (other.isSetMediaId()) {
            this.mediaId = other.mediaId;
        }

        this.detailType = other.detailType;
        if (other.isSetMediaThumb()) {
            this.mediaThumb = other.mediaThumb;
        }

    }

    /**
     * Sets both required fields; passing a null mediaId leaves it unset, and a later validate or
     * standard write then throws.
     */
    public APIImageContent(String mediaId, byte detailType) {
        this();
        this.mediaId = mediaId;
        this.detailType = detailType;
        this.setDetailTypeIsSet(true);
    }

    public APIImageContent deepCopy() {
        return new APIImageContent(this);
    }

    /**
     * After this, isSet reports every field as absent; detailType is also zeroed, so equals treats
     * a cleared struct like a fresh one.
     */
    public void clear() {
        this.mediaId = null;
        this.setDetailTypeIsSet(false);
        this.detailType = 0;
        this.mediaThumb = null;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public APIImageContent setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public void unsetMediaId() {
        this.mediaId = null;
    }

    public boolean isSetMediaId() {
        return this.mediaId != null;
    }

    /**
     * Passing true does nothing, because presence comes from the value being non-null; the read
     * paths call this only after assigning a string.
     */
    public void setMediaIdIsSet(boolean value) {
        if (!value) {
            this.mediaId = null;
        }

    }

    public byte getDetailType() {
        return this.detailType;
    }

    /**
     * Also sets presence bit 0, so a value of 0 written here counts as set, unlike the default 0
     * of a new instance.
     */
    public APIImageContent setDetailType(byte detailType) {
        this.detailType = detailType;
        this.setDetailTypeIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit and leaves the stored byte; equals and hashCode look at the
     * byte, not this bit.
     */
    public void unsetDetailType() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public boolean isSetDetailType() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void setDetailTypeIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    public String getMediaThumb() {
        return this.mediaThumb;
    }

    public APIImageContent setMediaThumb(String mediaThumb) {
        this.mediaThumb = mediaThumb;
        return this;
    }

    public void unsetMediaThumb() {
        this.mediaThumb = null;
    }

    public boolean isSetMediaThumb() {
        return this.mediaThumb != null;
    }

    public void setMediaThumbIsSet(boolean value) {
        if (!value) {
            this.mediaThumb = null;
        }

    }

    /**
     * A null value unsets the field, and any other value is cast to the field's type, so a wrong
     * type throws ClassCastException; for DETAIL_TYPE the Byte is unboxed and marks the field set.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch(field) {
            case MEDIA_ID:
                if (value == null) {
                    this.unsetMediaId();
                } else {
                    this.setMediaId((String)value);
                }
                break;
            case DETAIL_TYPE:
                if (value == null) {
                    this.unsetDetailType();
                } else {
                    this.setDetailType((Byte)value);
                }
                break;
            case MEDIA_THUMB:
                if (value == null) {
                    this.unsetMediaThumb();
                } else {
                    this.setMediaThumb((String)value);
                }
        }

    }

    /**
     * detailType comes back boxed as a Byte even when its presence bit is clear, so the result
     * does not show whether it was set.
     */
    public Object getFieldValue(_Fields field) {
        switch(field) {
            case MEDIA_ID:
                return this.getMediaId();
            case DETAIL_TYPE:
                return this.getDetailType();
            case MEDIA_THUMB:
                return this.getMediaThumb();
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Throws IllegalArgumentException for a null field and otherwise defers to the per-field
     * presence checks.
     */
    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        } else {
            switch(field) {
                case MEDIA_ID:
                    return this.isSetMediaId();
                case DETAIL_TYPE:
                    return this.isSetDetailType();
                case MEDIA_THUMB:
                    return this.isSetMediaThumb();
                default:
                    throw new IllegalStateException();
            }
        }
    }

    public boolean equals(Object that) {
        return that == null ? false : (that instanceof APIImageContent ? this.equals((APIImageContent)that) : false);
    }

    /**
     * For each string field, absent on both sides counts as equal and present on only one side as
     * unequal. detailType is compared by value alone, without its presence bit.
     */
    public boolean equals(APIImageContent that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_mediaId = this.isSetMediaId();
            boolean that_present_mediaId = that.isSetMediaId();
            if (this_present_mediaId || that_present_mediaId) {
                if (!this_present_mediaId || !that_present_mediaId) {
                    return false;
                }

                if (!this.mediaId.equals(that.mediaId)) {
                    return false;
                }
            }

            if (this.detailType != that.detailType) {
                return false;
            }

            boolean this_present_mediaThumb = this.isSetMediaThumb();
            boolean that_present_mediaThumb = that.isSetMediaThumb();
            if (this_present_mediaThumb || that_present_mediaThumb) {
                if (!this_present_mediaThumb || !that_present_mediaThumb) {
                    return false;
                }

                if (!this.mediaThumb.equals(that.mediaThumb)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Mirrors equals by hashing a list of presence flags and values; detailType always adds true
     * plus its byte. Example: mediaId "a", detailType 2, no thumb gives the list [true, "a", true,
     * 2, false].
     */
    public int hashCode() {
        List<Object> list = new ArrayList();
        boolean present_mediaId = this.isSetMediaId();
        list.add(present_mediaId);
        if (present_mediaId) {
            list.add(this.mediaId);
        }

        list.add(true);
        list.add(this.detailType);

        boolean present_mediaThumb = this.isSetMediaThumb();
        list.add(present_mediaThumb);
        if (present_mediaThumb) {
            list.add(this.mediaThumb);
        }

        return list.hashCode();
    }

    /**
     * Orders by class name for different classes, then field by field in id order: unset sorts
     * before set (false before true), then values decide. Unlike equals, this also compares
     * detailType's presence bit; a null other throws NullPointerException.
     */
    public int compareTo(APIImageContent other) {
        if (!this.getClass().equals(other.getClass())) {
            return this.getClass().getName().compareTo(other.getClass().getName());
        } else {
            int lastComparison = Boolean.valueOf(this.isSetMediaId()).compareTo(other.isSetMediaId());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetMediaId()) {
                    lastComparison = TBaseHelper.compareTo(this.mediaId, other.mediaId);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = Boolean.valueOf(this.isSetDetailType()).compareTo(other.isSetDetailType());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetDetailType()) {
                        lastComparison = TBaseHelper.compareTo(this.detailType, other.detailType);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = Boolean.valueOf(this.isSetMediaThumb()).compareTo(other.isSetMediaThumb());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetMediaThumb()) {
                            lastComparison = TBaseHelper.compareTo(this.mediaThumb, other.mediaThumb);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        return 0;
                    }
                }
            }
        }
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * The factory builds a new scheme object on each call, so nothing is shared between reads or
     * writes.
     */
    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("APIImageContent(");
        sb.append("mediaId:");
        if (this.mediaId == null) {
            sb.append("null");
        } else {
            sb.append(this.mediaId);
        }

        sb.append(", ");
        sb.append("detailType:");
        sb.append(this.detailType);
        if (this.isSetMediaThumb()) {
            sb.append(", ");
            sb.append("mediaThumb:");
            if (this.mediaThumb == null) {
                sb.append("null");
            } else {
                sb.append(this.mediaThumb);
            }
        }

        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only mediaId; detailType cannot be checked for null, so its presence is enforced in
     * the standard scheme's read.
     */
    public void validate() throws TException {
        if (this.mediaId == null) {
            throw new TProtocolException("Required field 'mediaId' was not present! Struct: " + this.toString());
        }
    }

    /**
     * Java serialization stores the struct as compact-protocol bytes on the object stream,
     * wrapping any TException in an IOException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            this.write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    /**
     * Deserialization does not run this class's constructors, so the presence bits are cleared
     * here before the fields are read back.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            this.__isset_bitfield = 0;
            this.read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    private static class APIImageContentTupleSchemeFactory implements SchemeFactory {
        private APIImageContentTupleSchemeFactory() {
        }

        public APIImageContent.APIImageContentTupleScheme getScheme() {
            return new APIImageContent.APIImageContentTupleScheme();
        }
    }

    /**
     * Positional encoding with no field headers: the two required fields are always written first,
     * in id order, followed by a one-bit set that says whether mediaThumb follows. Reader and
     * writer must agree on this exact order.
     */
    private static class APIImageContentTupleScheme extends TupleScheme<APIImageContent> {
        private APIImageContentTupleScheme() {
        }

        public void write(TProtocol prot, APIImageContent struct) throws TException {
            TTupleProtocol oprot = (TTupleProtocol)prot;
            oprot.writeString(struct.mediaId);
            oprot.writeByte(struct.detailType);
            BitSet optionals = new BitSet();
            if (struct.isSetMediaThumb()) {
                optionals.set(0);
            }

            // The width of 1 matches the single optional field; read must use the same width.
            oprot.writeBitSet(optionals, 1);
            if (struct.isSetMediaThumb()) {
                oprot.writeString(struct.mediaThumb);
            }

        }

        public void read(TProtocol prot, APIImageContent struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol)prot;
            struct.mediaId = iprot.readString();
            // The tuple format carries no presence data for required fields, so both are taken as
            // present once their bytes are read.
            struct.setMediaIdIsSet(true);
            struct.detailType = iprot.readByte();
            struct.setDetailTypeIsSet(true);
            BitSet incoming = iprot.readBitSet(1);
            if (incoming.get(0)) {
                struct.mediaThumb = iprot.readString();
                struct.setMediaThumbIsSet(true);
            }

        }
    }

    private static class APIImageContentStandardSchemeFactory implements SchemeFactory {
        private APIImageContentStandardSchemeFactory() {
        }

        public APIImageContent.APIImageContentStandardScheme getScheme() {
            return new APIImageContent.APIImageContentStandardScheme();
        }
    }

    private static class APIImageContentStandardScheme extends StandardScheme<APIImageContent> {
        private APIImageContentStandardScheme() {
        }

        /**
         * Reads field headers until a STOP header (type 0). Unknown ids, and known ids with an
         * unexpected type, are skipped rather than rejected, so data from a schema with extra
         * fields still parses.
         */
        public void read(TProtocol iprot, APIImageContent struct) throws TException {
            iprot.readStructBegin();

            while(true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == 0) {
                    iprot.readStructEnd();
                    // Required-field checks run only once the whole struct is consumed, so fields
                    // may arrive in any order.
                    if (!struct.isSetDetailType()) {
                        throw new TProtocolException("Required field 'detailType' was not found in serialized data! Struct: " + this.toString());
                    }

                    struct.validate();
                    return;
                }

                switch(schemeField.id) {
                    case 1:
                        if (schemeField.type == 11) {
                            struct.mediaId = iprot.readString();
                            struct.setMediaIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == 3) {
                            struct.detailType = iprot.readByte();
                            struct.setDetailTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == 11) {
                            struct.mediaThumb = iprot.readString();
                            struct.setMediaThumbIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }

                iprot.readFieldEnd();
            }
        }

        /**
         * Calls validate before writing any bytes, so a missing mediaId throws without leaving a
         * partial struct on the protocol.
         */
        public void write(TProtocol oprot, APIImageContent struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(APIImageContent.STRUCT_DESC);
            if (struct.mediaId != null) {
                oprot.writeFieldBegin(APIImageContent.MEDIA_ID_FIELD_DESC);
                oprot.writeString(struct.mediaId);
                oprot.writeFieldEnd();
            }

            // detailType is always written, even when its presence bit is clear, in which case the
            // stored byte (0 after clear) goes out.
            oprot.writeFieldBegin(APIImageContent.DETAIL_TYPE_FIELD_DESC);
            oprot.writeByte(struct.detailType);
            oprot.writeFieldEnd();
            // The optional mediaThumb is written only when set; a reader that never sees field 3
            // leaves it null.
            if (struct.mediaThumb != null && struct.isSetMediaThumb()) {
                oprot.writeFieldBegin(APIImageContent.MEDIA_THUMB_FIELD_DESC);
                oprot.writeString(struct.mediaThumb);
                oprot.writeFieldEnd();
            }

            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Maps each Thrift field id and name to an enum constant for generic access through
     * setFieldValue, getFieldValue and isSet.
     */
    public static enum _Fields implements TFieldIdEnum {
        MEDIA_ID((short)1, "mediaId"),
        DETAIL_TYPE((short)2, "detailType"),
        MEDIA_THUMB((short)3, "mediaThumb");

        private static final Map<String, APIImageContent._Fields> byName = new HashMap();
        private final short _thriftId;
        private final String _fieldName;

        /**
         * Returns null for ids this struct does not define; fieldForId passes that null through to
         * the caller.
         */
        public static APIImageContent._Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1:
                    return MEDIA_ID;
                case 2:
                    return DETAIL_TYPE;
                case 3:
                    return MEDIA_THUMB;
                default:
                    return null;
            }
        }

        /**
         * Example: an id of 4 makes findByThriftId return null, so this throws
         * IllegalArgumentException("Field 4 doesn't exist!").
         */
        public static APIImageContent._Fields findByThriftIdOrThrow(int fieldId) {
            APIImageContent._Fields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } else {
                return fields;
            }
        }

        /**
         * The lookup uses the wire names such as "mediaId" and returns null for any other name.
         */
        public static APIImageContent._Fields findByName(String name) {
            return (APIImageContent._Fields)byName.get(name);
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
            // Runs after all constants are built, filling byName that findByName uses.
            for (APIImageContent._Fields field : EnumSet.allOf(APIImageContent._Fields.class)) {
                byName.put(field.getFieldName(), field);
            }

        }
    }
}
