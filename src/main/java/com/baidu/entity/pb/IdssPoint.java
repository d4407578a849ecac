/*
 * Holds a point as two double coordinates, x and y, in a protocol buffer message, each with a
 * presence flag. isInitialized reports true only when both are set. mergeFrom fills them from
 * fixed 64-bit fields 1 and 2. writeTo and getSerializedSize cover only the set coordinates, and
 * getSerializedSize stores its result in cachedSize for getCachedSize.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class IdssPoint extends MessageMicro
{
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    /**
     * -1 means not yet computed; setX and setY leave it unchanged, so getSerializedSize must run
     * again for a current value.
     */
    private int cachedSize = -1;
    private boolean xSet;
    private double x = 0.0D;
    private boolean ySet;
    private double y = 0.0D;

    public static IdssPoint parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new IdssPoint().mergeFrom(input);
    }

    public static IdssPoint parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return (IdssPoint)new IdssPoint().mergeFrom(data);
    }

    public final IdssPoint clear()
    {
        clearX();
        clearY();
        this.cachedSize = -1;
        return this;
    }

    public IdssPoint clearX()
    {
        this.xSet = false;
        this.x = 0.0D;
        return this;
    }

    public IdssPoint clearY()
    {
        this.ySet = false;
        this.y = 0.0D;
        return this;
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

    public double getX()
    {
        return this.x;
    }

    public double getY()
    {
        return this.y;
    }

    @Override
    public int getSerializedSize()
    {
        // Each set double costs a 1-byte tag plus 8 fixed bytes, so a point with both coordinates
        // gives 9 + 9 = 18, and one with only x gives 9.
        int size = 0;
        boolean hasX = hasX();

        if (hasX)
        {
            size += CodedOutputStreamMicro.computeDoubleSize(1, getX());
        }
        if (hasY())
        {
            size += CodedOutputStreamMicro.computeDoubleSize(2, getY());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasX()
    {
        return this.xSet;
    }

    public boolean hasY()
    {
        return this.ySet;
    }

    // Both coordinates are required fields.
    public final boolean isInitialized()
    {
        // For example, after setX(2.5) alone, this check passes and the y check returns false;
        // clear() or clearX() makes the first check fail again.
        if (!this.xSet)
        {
            return false;
        }
        if (!this.ySet)
        {
            return false;
        }
        return true;
    }

    @Override
    public IdssPoint mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // Tags 9 and 17 are fields 1 and 2 with wire type 1 (1 × 8 + 1, 2 × 8 + 1), the fixed
            // 64-bit form used for doubles, and tag 0 ends the input. This loop does not call
            // isInitialized, so the result may lack either coordinate.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 9:
                    setX(input.readDouble());
                    break;
                case 17:
                    setY(input.readDouble());
                    break;
                default:
                    // Unrecognised tags are skipped; when parseUnknownField returns false, parsing
                    // stops with the coordinates read so far.
                    if (!parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    public IdssPoint setX(double value)
    {
        this.xSet = true;
        this.x = value;
        return this;
    }

    public IdssPoint setY(double value)
    {
        this.ySet = true;
        this.y = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        // x is written before y, in the same order getSerializedSize counts them; an unset
        // coordinate is omitted rather than written as 0.
        if (hasX())
        {
            output.writeDouble(1, getX());
        }
        if (hasY())
        {
            output.writeDouble(2, getY());
        }
    }
}
