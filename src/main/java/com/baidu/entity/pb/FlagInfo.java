/*
 * Holds three optional byte-string fields (flagContent, flagColor and backgroundColor) as a
 * protocol buffer message. Each field has a presence flag, so an empty value that was set can be
 * told apart from one that was never set. mergeFrom fills the fields from tagged wire input
 * through the setters, and writeTo emits only the flagged fields in field-number order.
 * getSerializedSize sums those same fields to give the byte count writeTo produces. It stores the
 * result in cachedSize, which getCachedSize reuses until clear() resets it.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class FlagInfo extends MessageMicro
{
    public static final int BACKGROUND_COLOR_FIELD_NUMBER = 3;
    public static final int FLAG_COLOR_FIELD_NUMBER = 2;
    public static final int FLAG_CONTENT_FIELD_NUMBER = 1;
    private boolean backgroundColorSet;
    private ByteStringMicro backgroundColor = ByteStringMicro.EMPTY;
    /**
     * -1 means the size has not been computed yet; any other value is the result of the last
     * getSerializedSize call. Setters and the per-field clear methods leave it untouched, so after
     * a change only getSerializedSize gives a fresh figure.
     */
    private int cachedSize = -1;
    private boolean flagColorSet;
    private ByteStringMicro flagColor = ByteStringMicro.EMPTY;
    private boolean flagContentSet;
    private ByteStringMicro flagContent = ByteStringMicro.EMPTY;

    public static FlagInfo parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new FlagInfo().mergeFrom(input);
    }

    public static FlagInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return (FlagInfo)new FlagInfo().mergeFrom(data);
    }

    /**
     * Resets each field to empty and unset and drops the cached size, returning the same instance
     * so it can be refilled by mergeFrom.
     */
    public final FlagInfo clear() {
        clearFlagContent();
        clearFlagColor();
        clearBackgroundColor();
        this.cachedSize = -1;
        return this; }

    public FlagInfo clearBackgroundColor() {
        this.backgroundColorSet = false;
        this.backgroundColor = ByteStringMicro.EMPTY;
        return this; }

    public FlagInfo clearFlagColor() {
        this.flagColorSet = false;
        this.flagColor = ByteStringMicro.EMPTY;
        return this; }

    public FlagInfo clearFlagContent() {
        this.flagContentSet = false;
        this.flagContent = ByteStringMicro.EMPTY;
        return this; }

    public ByteStringMicro getBackgroundColor() {
        return this.backgroundColor;
    }

    @Override
    public int getCachedSize()
    {
        if (this.cachedSize < 0)
        {
            getSerializedSize();
        }

        return this.cachedSize;
    }

    public ByteStringMicro getFlagColor() {
        return this.flagColor;
    }

    public ByteStringMicro getFlagContent()
    {
        return this.flagContent;
    }

    @Override
    public int getSerializedSize()
    {
        // Each set field costs a tag byte, a length varint and its bytes; for example, a 3-byte
        // flagContent alone gives 1 + 1 + 3 = 5, and unset fields add nothing.
        boolean hasFlagContent = hasFlagContent();
        int size = 0;
        if (hasFlagContent)
        {
            size += CodedOutputStreamMicro.computeBytesSize(1, getFlagContent());
        }
        if (hasFlagColor())
        {
            size += CodedOutputStreamMicro.computeBytesSize(2, getFlagColor());
        }
        if (hasBackgroundColor())
        {
            size += CodedOutputStreamMicro.computeBytesSize(3, getBackgroundColor());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasBackgroundColor() {
        return this.backgroundColorSet;
    }

    public boolean hasFlagColor() {
        return this.flagColorSet;
    }

    public boolean hasFlagContent() {
        return this.flagContentSet;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public FlagInfo mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // A tag is the field number times 8 plus the wire type, here 2 for length-delimited
            // bytes: 10, 18 and 26 are fields 1, 2 and 3. Tag 0 means the input has ended. A field
            // seen twice keeps its last value.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setFlagContent(input.readBytes());
                    break;
                case 18:
                    setFlagColor(input.readBytes());
                    break;
                case 26:
                    setBackgroundColor(input.readBytes());
                    break;
                default:
                    // Unrecognised tags are skipped by parseUnknownField; when it returns false,
                    // parsing stops and the fields read so far are kept.
                    if (!parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    public FlagInfo setBackgroundColor(ByteStringMicro value) {
        // Presence is recorded whatever the value, so even an empty byte string set here is
        // written by writeTo as a zero-length field 3.
        this.backgroundColorSet = true;
        this.backgroundColor = value;
        return this; }

    public FlagInfo setFlagColor(ByteStringMicro value) {
        this.flagColorSet = true;
        this.flagColor = value;
        return this;}

    public FlagInfo setFlagContent(ByteStringMicro value) {
        this.flagContentSet = true;
        this.flagContent = value;
        return this; }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        if (hasFlagContent())
        {
            output.writeBytes(1, getFlagContent());
        }
        if (hasFlagColor())
        {
            output.writeBytes(2, getFlagColor());
        }
        if (hasBackgroundColor())
        {
            output.writeBytes(3, getBackgroundColor());
        }
    }
}
