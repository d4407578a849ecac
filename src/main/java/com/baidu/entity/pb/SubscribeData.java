/*
 * Holds one protobuf-micro message made of two int32 fields, a byte-string field and a nested
 * IdssPoint message, each paired with a presence flag. mergeFrom reads tags from a
 * CodedInputStreamMicro and routes each value through its setter, which raises the matching flag.
 * getSerializedSize and writeTo both visit only flagged fields, in field-number order 1 to 4, so
 * the computed size matches the bytes written. The size is cached in memoizedSize, which only
 * getSerializedSize refreshes and clear resets.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class SubscribeData extends MessageMicro
{
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int SUB_TYPE_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 3;
    public static final int POINT_FIELD_NUMBER = 4;
    /**
     * -1 marks the size as not yet computed; getCachedSize treats any negative value that way.
     */
    private int memoizedSize = -1;
    private boolean hasType;
    private int type_ = 0;
    private boolean hasSubType;
    private int subType_ = 0;
    private boolean hasName;
    private ByteStringMicro name_ = ByteStringMicro.EMPTY;
    private boolean hasPoint;
    private IdssPoint point_ = null;

    public static SubscribeData parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return ((SubscribeData)new SubscribeData().mergeFrom(data));
    }

    public static SubscribeData parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new SubscribeData().mergeFrom(input);
    }

    public final SubscribeData clear()
    {
        clearType();
        clearSubType();
        clearName();
        clearPoint();
        // Resets the cached size so the next getCachedSize recomputes it for the now-empty
        // message.
        this.memoizedSize = -1;
        return this;
    }

    public SubscribeData clearName()
    {
        this.hasName = false;
        this.name_ = ByteStringMicro.EMPTY;
        return this;
    }

    public SubscribeData clearPoint()
    {
        this.hasPoint = false;
        this.point_ = null;
        return this;
    }

    public SubscribeData clearSubType()
    {
        this.hasSubType = false;
        this.subType_ = 0;
        return this;
    }

    public SubscribeData clearType()
    {
        this.hasType = false;
        this.type_ = 0;
        return this;
    }

    /**
     * Setters leave memoizedSize unchanged, so after a field changes this returns the size from
     * the latest getSerializedSize call until clear or another getSerializedSize runs.
     */
    public int getCachedSize()
    {
        if (this.memoizedSize < 0)
            getSerializedSize();
        return this.memoizedSize;
    }

    public ByteStringMicro getName()
    {
        return this.name_;
    }

    public IdssPoint getPoint()
    {
        return this.point_;
    }

    public int getSerializedSize()
    {
        // Each present field adds its tag plus payload; for example type 5 adds
        // computeInt32Size(1, 5) = 2 bytes (one tag byte, one varint byte) and a 4-byte name adds
        // 1 + 1 + 4 = 6, giving 8 in total.
        int size = 0;
        if (hasType())
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getType());
        if (hasSubType())
            size += CodedOutputStreamMicro.computeInt32Size(2, getSubType());
        if (hasName())
            size += CodedOutputStreamMicro.computeBytesSize(3, getName());
        if (hasPoint())
            size += CodedOutputStreamMicro.computeMessageSize(4, getPoint());
        this.memoizedSize = size;
        return size;
    }

    public int getSubType()
    {
        return this.subType_;
    }

    public int getType()
    {
        return this.type_;
    }

    public boolean hasName()
    {
        return this.hasName;
    }

    public boolean hasPoint()
    {
        return this.hasPoint;
    }

    public boolean hasSubType()
    {
        return this.hasSubType;
    }

    public boolean hasType()
    {
        return this.hasType;
    }

    public final boolean isInitialized()
    {
        // The message counts as complete when the point is absent or the point itself reports
        // complete; the other three fields impose no requirement.
        return !hasPoint() || getPoint().isInitialized();
    }

    public SubscribeData mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // Each tag is field number times 8 plus wire type: 8 and 16 are varints for fields 1
            // and 2, 26 and 34 are length-delimited fields 3 and 4, and 0 marks the end of input.
            int tag = input.readTag();
            switch (tag)
            {
                default:
                    // Unknown tags are skipped when parseUnknownField accepts them; otherwise
                    // control falls into case 0 and parsing stops with the fields read so far.
                    if (parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 8:
                    setType(input.readInt32());
                    break;
                case 16:
                    setSubType(input.readInt32());
                    break;
                case 26:
                    setName(input.readBytes());
                    break;
                case 34:
                    // A fresh IdssPoint is filled and replaces any earlier point, so a repeated
                    // field 4 keeps only the last one rather than merging them.
                    IdssPoint point = new IdssPoint();
                    input.readMessage(point);
                    setPoint(point);
            }
        }
    }

    public SubscribeData setName(ByteStringMicro value)
    {
        this.hasName = true;
        this.name_ = value;
        return this;
    }

    public SubscribeData setPoint(IdssPoint value)
    {
        // Passing null clears the field instead of storing null with the flag set.
        if (value == null)
            return clearPoint();
        this.hasPoint = true;
        this.point_ = value;
        return this;
    }

    public SubscribeData setSubType(int value)
    {
        this.hasSubType = true;
        this.subType_ = value;
        return this;
    }

    public SubscribeData setType(int value)
    {
        this.hasType = true;
        this.type_ = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        // Write order and conditions match getSerializedSize, so the byte count it computed fits
        // this output.
        if (hasType())
            output.writeInt32(1, getType());
        if (hasSubType())
            output.writeInt32(2, getSubType());
        if (hasName())
            output.writeBytes(3, getName());
        if (hasPoint())
            output.writeMessage(4, getPoint());
    }
}
