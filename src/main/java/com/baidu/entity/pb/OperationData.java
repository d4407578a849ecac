/*
 * Holds a protobuf-micro message and converts it to and from the wire format. It has optional
 * byte-string fields 1 and 2, an optional int32 field 3 and a repeated byte-string field 4.
 * mergeFrom decodes each tag into the matching setter or into addContents. getSerializedSize and
 * writeTo go over the fields in the same order and emit a singular field only when its has-flag is
 * set. Each singular field pairs a value with a flag: setters raise the flag, and clear methods
 * drop it and restore the default.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OperationData extends MessageMicro {

    /**
     * A raised flag means the field is written even when its value equals the default, such as an
     * empty byte string or a count of 0.
     */
    private boolean imageUrlSet;
    private boolean gifUrlSet;
    private boolean gifRepeatcountSet;

    private ByteStringMicro imageUrl = ByteStringMicro.EMPTY;

    private ByteStringMicro gifUrl = ByteStringMicro.EMPTY;

    private int gifRepeatcount = 0;

    /**
     * Starts as the shared immutable empty list and becomes an ArrayList on the first addContents.
     */
    private List<ByteStringMicro> contents = Collections.emptyList();

    public static final int IMAGE_URL_FIELD_NUMBER = 1;
    public static final int GIF_URL_FIELD_NUMBER = 2;
    public static final int GIF_REPEATCOUNT_FIELD_NUMBER = 3;
    public static final int CONTENTS_FIELD_NUMBER = 4;

    /**
     * Unlike OperationCard.addSelectors, a null value throws here instead of being skipped.
     */
    public OperationData addContents(final ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The immutable empty list cannot be added to, so it is replaced before the first add.
        if (contents.isEmpty()) {
            contents = new ArrayList<ByteStringMicro>();
        }
        contents.add(value);
        return this;
    }

    public final OperationData clear() {
        clearImageUrl();
        clearGifUrl();
        clearGifRepeatcount();
        clearContents();
        // Marks the cached length stale so the next getCachedSize recomputes it.
        cachedSize = -1;
        return this;
    }

    public OperationData clearContents() {
        contents = Collections.emptyList();
        return this;
    }

    public OperationData clearGifRepeatcount() {
        gifRepeatcountSet = false;
        gifRepeatcount = 0;
        return this;
    }

    public OperationData clearGifUrl() {
        gifUrlSet = false;
        gifUrl = ByteStringMicro.EMPTY;
        return this;
    }

    public OperationData clearImageUrl() {
        imageUrlSet = false;
        imageUrl = ByteStringMicro.EMPTY;
        return this;
    }

    @Override
    public int getCachedSize() {
        // A negative value means nothing has been computed since construction or clear;
        // getSerializedSize stores the result as a side effect.
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    public ByteStringMicro getContents(final int index) {
        return contents.get(index);
    }

    public int getContentsCount() {
        return contents.size();
    }

    public List<ByteStringMicro> getContentsList() {
        return contents;
    }

    public int getGifRepeatcount() {
        return gifRepeatcount;
    }

    public ByteStringMicro getGifUrl() {
        return gifUrl;
    }

    public ByteStringMicro getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getSerializedSize() {
        // Singular fields are counted with their tags. Contents entries are summed without tags,
        // and the tags are then added as one byte each.
        int size = 0;
        if (hasImageUrl()) {
            size += CodedOutputStreamMicro.computeBytesSize(IMAGE_URL_FIELD_NUMBER, getImageUrl());
        }
        if (hasGifUrl()) {
            size += CodedOutputStreamMicro.computeBytesSize(GIF_URL_FIELD_NUMBER, getGifUrl());
        }
        if (hasGifRepeatcount()) {
            size += CodedOutputStreamMicro.computeInt32Size(GIF_REPEATCOUNT_FIELD_NUMBER, getGifRepeatcount());
        }
        // For example, two 5-byte entries each take 1 length byte plus 5, so dataSize is 12, and
        // the two tag bytes bring the field 4 total to 14.
        int dataSize = 0;
        for (final ByteStringMicro element : getContentsList()) {
            dataSize += CodedOutputStreamMicro.computeBytesSizeNoTag(element);
        }
        size += dataSize;
        // One byte per tag is enough because tag 34 is below 128 and so fits in a single varint
        // byte.
        size += 1 * getContentsList().size();
        cachedSize = size;
        return size;
    }

    public boolean hasGifRepeatcount() {
        return gifRepeatcountSet;
    }

    public boolean hasGifUrl() {
        return gifUrlSet;
    }

    public boolean hasImageUrl() {
        return imageUrlSet;
    }

    public static OperationData parseFrom(final CodedInputStreamMicro input) throws java.io.IOException {
        return new OperationData().mergeFrom(input);
    }

    public static OperationData parseFrom(final byte[] data) throws InvalidProtocolBufferMicroException {
        return (OperationData) new OperationData().mergeFrom(data);
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public OperationData mergeFrom(final CodedInputStreamMicro input) throws java.io.IOException {
        // A tag is the field number shifted left by three, ORed with the wire type. So 10, 18 and
        // 34 are fields 1, 2 and 4 as length-delimited bytes, and 24 is field 3 as a varint, since
        // (3 << 3) | 0 = 24.
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                default:
                    // When parseUnknownField reports false for an unlisted tag, parsing stops and
                    // the fields read so far are kept.
                    if (parseUnknownField(input, tag)) {
                        continue;
                    }
                    return this;
                case 10:
                    // A repeated singular field overwrites the earlier value, while each field 4
                    // entry is appended to contents.
                    setImageUrl(input.readBytes());
                    break;
                case 18:
                    setGifUrl(input.readBytes());
                    break;
                case 24:
                    setGifRepeatcount(input.readInt32());
                    break;
                case 34:
                    addContents(input.readBytes());
            }
        }
    }

    /**
     * The index must be within the current count; a null value throws before the list is touched.
     */
    public OperationData setContents(final int index, final ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        contents.set(index, value);
        return this;
    }

    /**
     * Any int, including 0, marks the field present; a negative value is encoded as a ten-byte
     * varint.
     */
    public OperationData setGifRepeatcount(final int value) {
        gifRepeatcountSet = true;
        gifRepeatcount = value;
        return this;
    }

    /**
     * Setting raises the presence flag, so writeTo emits field 2 even for an empty byte string.
     */
    public OperationData setGifUrl(final ByteStringMicro value) {
        gifUrlSet = true;
        gifUrl = value;
        return this;
    }

    public OperationData setImageUrl(final ByteStringMicro value) {
        imageUrlSet = true;
        imageUrl = value;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputStreamMicro output) throws java.io.IOException {
        if (hasImageUrl()) {
            output.writeBytes(IMAGE_URL_FIELD_NUMBER, getImageUrl());
        }
        if (hasGifUrl()) {
            output.writeBytes(GIF_URL_FIELD_NUMBER, getGifUrl());
        }
        if (hasGifRepeatcount()) {
            output.writeInt32(GIF_REPEATCOUNT_FIELD_NUMBER, getGifRepeatcount());
        }
        // Each entry is written with its own tag, which matches the one tag byte per entry counted
        // in getSerializedSize.
        for (final ByteStringMicro element : getContentsList()) {
            output.writeBytes(CONTENTS_FIELD_NUMBER, element);
        }
    }

    /**
     * -1 means not yet computed; see getCachedSize.
     */
    private int cachedSize = -1;
}
