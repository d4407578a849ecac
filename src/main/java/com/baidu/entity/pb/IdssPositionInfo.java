/*
 * Holds a protocol-buffer message of twelve optional fields (byte strings, strings and 32-bit
 * ints) and converts it to and from the protobuf wire format through the micro runtime. Each field
 * pairs a value with a presence flag: setters raise the flag, clear methods drop it and restore
 * the default, and only flagged fields are sized, written or reported by the has methods.
 * mergeFrom reads tags from a stream and routes each to its setter, while getSerializedSize and
 * writeTo walk the same fields in ascending field-number order. getCachedSize reuses the size
 * stored by the last getSerializedSize call.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class IdssPositionInfo extends MessageMicro {
    /**
     * These numbers match those passed to the CodedOutputStreamMicro calls in getSerializedSize
     * and writeTo and those encoded in the tags handled by mergeFrom; changing a constant here
     * alone does not change what is read or written.
     */
    public static final int ADDR_FIELD_NUMBER = 10;
    public static final int CITYID_FIELD_NUMBER = 4;
    public static final int CNAME_FIELD_NUMBER = 5;
    public static final int DIRECTION_FIELD_NUMBER = 12;
    public static final int DIST_FIELD_NUMBER = 11;
    public static final int EXT_FIELD_NUMBER = 3;
    public static final int IMAGE_URL_FIELD_NUMBER = 9;
    public static final int NAME_FIELD_NUMBER = 7;
    public static final int NEW_CATALOGID_FIELD_NUMBER = 8;
    public static final int SHOWYX_FIELD_NUMBER = 6;
    public static final int UID_FIELD_NUMBER = 2;
    public static final int YX_FIELD_NUMBER = 1;
    /**
     * Presence flags decide what is serialized: a field set explicitly to its default (0 or empty)
     * is still written, while a field never set is skipped.
     */
    private boolean addrSet;
    private boolean cityidSet;
    private boolean cnameSet;
    private boolean directionSet;
    private boolean distSet;
    private boolean extSet;
    private boolean imageUrlSet;
    private boolean nameSet;
    private boolean newCatalogidSet;
    private boolean showyxSet;
    private boolean uidSet;
    private boolean yxSet;
    /**
     * Byte count stored by the last getSerializedSize call; -1 means not yet computed, the state
     * left by the constructor and by clear().
     */
    private int cachedSize;
    private ByteStringMicro addr;
    private int cityid;
    private String cname;
    private int direction;
    private int dist;
    private String ext;
    private ByteStringMicro imageUrl;
    private ByteStringMicro name;
    private int newCatalogid;
    private ByteStringMicro showyx;
    private ByteStringMicro uid;
    private ByteStringMicro yx;

    /**
     * Every field starts at its default and every presence flag stays false, so a fresh message
     * serializes to zero bytes.
     */
    public IdssPositionInfo() {
        this.yx = ByteStringMicro.EMPTY;
        this.uid = ByteStringMicro.EMPTY;
        this.ext = "";
        this.cityid = 0;
        this.cname = "";
        this.showyx = ByteStringMicro.EMPTY;
        this.name = ByteStringMicro.EMPTY;
        this.newCatalogid = 0;
        this.imageUrl = ByteStringMicro.EMPTY;
        this.addr = ByteStringMicro.EMPTY;
        this.dist = 0;
        this.direction = 0;
        this.cachedSize = -1;
    }

    /**
     * Fields absent from the input keep their defaults and unset flags.
     */
    public static IdssPositionInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new IdssPositionInfo().mergeFrom(input);
    }

    /**
     * The byte-array mergeFrom comes from MessageMicro and returns the base type, hence the cast;
     * malformed input is reported as InvalidProtocolBufferMicroException.
     */
    public static IdssPositionInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (IdssPositionInfo) new IdssPositionInfo().mergeFrom(data);
    }

    /**
     * Resets each field and flag, then sets cachedSize back to -1 so the next getCachedSize
     * recomputes; returning this allows the instance to be reused or chained.
     */
    public final IdssPositionInfo clear() {
        clearYx();
        clearUid();
        clearExt();
        clearCityid();
        clearCname();
        clearShowyx();
        clearName();
        clearNewCatalogid();
        clearImageUrl();
        clearAddr();
        clearDist();
        clearDirection();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Each clear method drops the presence flag and restores the constructor default, leaving
     * cachedSize as it was.
     */
    public IdssPositionInfo clearAddr() {
        this.addrSet = false;
        this.addr = ByteStringMicro.EMPTY;
        return this;
    }

    public IdssPositionInfo clearCityid() {
        this.cityidSet = false;
        this.cityid = 0;
        return this;
    }

    public IdssPositionInfo clearCname() {
        this.cnameSet = false;
        this.cname = "";
        return this;
    }

    public IdssPositionInfo clearDirection() {
        this.directionSet = false;
        this.direction = 0;
        return this;
    }

    public IdssPositionInfo clearDist() {
        this.distSet = false;
        this.dist = 0;
        return this;
    }

    public IdssPositionInfo clearExt() {
        this.extSet = false;
        this.ext = "";
        return this;
    }

    public IdssPositionInfo clearImageUrl() {
        this.imageUrlSet = false;
        this.imageUrl = ByteStringMicro.EMPTY;
        return this;
    }

    public IdssPositionInfo clearName() {
        this.nameSet = false;
        this.name = ByteStringMicro.EMPTY;
        return this;
    }

    public IdssPositionInfo clearNewCatalogid() {
        this.newCatalogidSet = false;
        this.newCatalogid = 0;
        return this;
    }

    public IdssPositionInfo clearShowyx() {
        this.showyxSet = false;
        this.showyx = ByteStringMicro.EMPTY;
        return this;
    }

    public IdssPositionInfo clearUid() {
        this.uidSet = false;
        this.uid = ByteStringMicro.EMPTY;
        return this;
    }

    public IdssPositionInfo clearYx() {
        this.yxSet = false;
        this.yx = ByteStringMicro.EMPTY;
        return this;
    }

    public ByteStringMicro getAddr() {
        return this.addr;
    }

    /**
     * Computes the size only when none is stored; otherwise returns the stored value until clear()
     * resets it or getSerializedSize runs again.
     */
    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getCityid() {
        return this.cityid;
    }

    public String getCname() {
        return this.cname;
    }

    public int getDirection() {
        return this.direction;
    }

    public int getDist() {
        return this.dist;
    }

    public String getExt() {
        return this.ext;
    }

    public ByteStringMicro getImageUrl() {
        return this.imageUrl;
    }

    public ByteStringMicro getName() {
        return this.name;
    }

    public int getNewCatalogid() {
        return this.newCatalogid;
    }

    /**
     * Adds, for each present field, its tag, a length prefix for bytes and strings, and the
     * payload. Int32 fields use varint sizing, so a negative value costs ten bytes; for example,
     * only cityid set to 5 gives 1 tag byte plus 1 value byte, 2 in total.
     */
    @Override
    public int getSerializedSize() {
        int size;
        if (hasYx()) {
            size = CodedOutputStreamMicro.computeBytesSize(1, getYx()) + 0;
        } else {
            size = 0;
        }
        if (hasUid()) {
            size += CodedOutputStreamMicro.computeBytesSize(2, getUid());
        }
        if (hasExt()) {
            size += CodedOutputStreamMicro.computeStringSize(3, getExt());
        }
        if (hasCityid()) {
            size += CodedOutputStreamMicro.computeInt32Size(4, getCityid());
        }
        if (hasCname()) {
            size += CodedOutputStreamMicro.computeStringSize(5, getCname());
        }
        if (hasShowyx()) {
            size += CodedOutputStreamMicro.computeBytesSize(6, getShowyx());
        }
        if (hasName()) {
            size += CodedOutputStreamMicro.computeBytesSize(7, getName());
        }
        if (hasNewCatalogid()) {
            size += CodedOutputStreamMicro.computeInt32Size(8, getNewCatalogid());
        }
        if (hasImageUrl()) {
            size += CodedOutputStreamMicro.computeBytesSize(9, getImageUrl());
        }
        if (hasAddr()) {
            size += CodedOutputStreamMicro.computeBytesSize(10, getAddr());
        }
        if (hasDist()) {
            size += CodedOutputStreamMicro.computeInt32Size(11, getDist());
        }
        if (hasDirection()) {
            size += CodedOutputStreamMicro.computeInt32Size(12, getDirection());
        }
        // Storing the result here is what lets getCachedSize skip the recomputation.
        this.cachedSize = size;
        return size;
    }

    public ByteStringMicro getShowyx() {
        return this.showyx;
    }

    public ByteStringMicro getUid() {
        return this.uid;
    }

    public ByteStringMicro getYx() {
        return this.yx;
    }

    public boolean hasAddr() {
        return this.addrSet;
    }

    public boolean hasCityid() {
        return this.cityidSet;
    }

    public boolean hasCname() {
        return this.cnameSet;
    }

    public boolean hasDirection() {
        return this.directionSet;
    }

    public boolean hasDist() {
        return this.distSet;
    }

    public boolean hasExt() {
        return this.extSet;
    }

    public boolean hasImageUrl() {
        return this.imageUrlSet;
    }

    public boolean hasName() {
        return this.nameSet;
    }

    public boolean hasNewCatalogid() {
        return this.newCatalogidSet;
    }

    public boolean hasShowyx() {
        return this.showyxSet;
    }

    public boolean hasUid() {
        return this.uidSet;
    }

    public boolean hasYx() {
        return this.yxSet;
    }

    /**
     * Returns true without checking anything.
     */
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public IdssPositionInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setYx(input.readBytes());
                    break;
                case 18:
                    setUid(input.readBytes());
                    break;
                case 26:
                    setExt(input.readString());
                    break;
                case 32:
                    setCityid(input.readInt32());
                    break;
                case 42:
                    setCname(input.readString());
                    break;
                case 50:
                    setShowyx(input.readBytes());
                    break;
                case 58:
                    setName(input.readBytes());
                    break;
                case 64:
                    setNewCatalogid(input.readInt32());
                    break;
                case 74:
                    setImageUrl(input.readBytes());
                    break;
                case 82:
                    setAddr(input.readBytes());
                    break;
                case 88:
                    setDist(input.readInt32());
                    break;
                case 96:
                    setDirection(input.readInt32());
                    break;
                // Unlisted tags, including a known field number arriving with a different wire
                // type, go to parseUnknownField; a false result ends parsing and returns the
                // message as filled so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Setters store the given reference and raise the flag; they do not change cachedSize.
     */
    public IdssPositionInfo setAddr(ByteStringMicro value) {
        this.addrSet = true;
        this.addr = value;
        return this;
    }

    public IdssPositionInfo setCityid(int value) {
        this.cityidSet = true;
        this.cityid = value;
        return this;
    }

    public IdssPositionInfo setCname(String value) {
        this.cnameSet = true;
        this.cname = value;
        return this;
    }

    public IdssPositionInfo setDirection(int value) {
        this.directionSet = true;
        this.direction = value;
        return this;
    }

    public IdssPositionInfo setDist(int value) {
        this.distSet = true;
        this.dist = value;
        return this;
    }

    public IdssPositionInfo setExt(String value) {
        this.extSet = true;
        this.ext = value;
        return this;
    }

    public IdssPositionInfo setImageUrl(ByteStringMicro value) {
        this.imageUrlSet = true;
        this.imageUrl = value;
        return this;
    }

    public IdssPositionInfo setName(ByteStringMicro value) {
        this.nameSet = true;
        this.name = value;
        return this;
    }

    public IdssPositionInfo setNewCatalogid(int value) {
        this.newCatalogidSet = true;
        this.newCatalogid = value;
        return this;
    }

    public IdssPositionInfo setShowyx(ByteStringMicro value) {
        this.showyxSet = true;
        this.showyx = value;
        return this;
    }

    public IdssPositionInfo setUid(ByteStringMicro value) {
        this.uidSet = true;
        this.uid = value;
        return this;
    }

    public IdssPositionInfo setYx(ByteStringMicro value) {
        this.yxSet = true;
        this.yx = value;
        return this;
    }

    /**
     * Must emit exactly the fields counted in getSerializedSize with the same numbers and types,
     * because that size is used as the length prefix when this message is nested in another.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasYx()) {
            output.writeBytes(1, getYx());
        }
        if (hasUid()) {
            output.writeBytes(2, getUid());
        }
        if (hasExt()) {
            output.writeString(3, getExt());
        }
        if (hasCityid()) {
            output.writeInt32(4, getCityid());
        }
        if (hasCname()) {
            output.writeString(5, getCname());
        }
        if (hasShowyx()) {
            output.writeBytes(6, getShowyx());
        }
        if (hasName()) {
            output.writeBytes(7, getName());
        }
        if (hasNewCatalogid()) {
            output.writeInt32(8, getNewCatalogid());
        }
        if (hasImageUrl()) {
            output.writeBytes(9, getImageUrl());
        }
        if (hasAddr()) {
            output.writeBytes(10, getAddr());
        }
        if (hasDist()) {
            output.writeInt32(11, getDist());
        }
        if (hasDirection()) {
            output.writeInt32(12, getDirection());
        }
    }
}
