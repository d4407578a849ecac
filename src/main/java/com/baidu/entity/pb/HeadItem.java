/*
 * Carries an int field named type and three byte-string fields (imageUrl, text and subText) as a
 * protocol buffer message. Each field has a presence flag, so an explicitly set zero or empty
 * value is still sent. mergeFrom reads tagged fields into the setters, and writeTo writes only the
 * flagged ones in field-number order. getSerializedSize mirrors writeTo and stores its result in
 * cachedSize, which getCachedSize reuses until clear() resets it.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class HeadItem extends MessageMicro
{
    public static final int IMAGE_URL_FIELD_NUMBER = 2;
    public static final int SUB_TEXT_FIELD_NUMBER = 4;
    public static final int TEXT_FIELD_NUMBER = 3;
    public static final int TYPE_FIELD_NUMBER = 1;
    /**
     * -1 means the size has not been computed yet; setters do not reset it, so after an edit only
     * getSerializedSize gives a current figure.
     */
    private int cachedSize = -1;
    private ByteStringMicro imageUrl = ByteStringMicro.EMPTY;
    private boolean imageUrlSet;
    private ByteStringMicro subText = ByteStringMicro.EMPTY;
    private boolean subTextSet;
    private ByteStringMicro text = ByteStringMicro.EMPTY;
    private boolean textSet;
    private int type = 0;
    private boolean typeSet;

    public static HeadItem parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new HeadItem().mergeFrom(input);
    }

    public static HeadItem parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return (HeadItem)new HeadItem().mergeFrom(data);
    }

    /**
     * Resets all four fields to their defaults and unset state and drops the cached size, so one
     * instance can be reused across parses.
     */
    public final HeadItem clear()
    {
        clearType();
        clearImageUrl();
        clearText();
        clearSubText();
        this.cachedSize = -1;
        return this;
    }

    public HeadItem clearImageUrl()
    {
        this.imageUrlSet = false;
        this.imageUrl = ByteStringMicro.EMPTY;
        return this;
    }

    public HeadItem clearSubText()
    {
        this.subTextSet = false;
        this.subText = ByteStringMicro.EMPTY;
        return this;
    }

    public HeadItem clearText()
    {
        this.textSet = false;
        this.text = ByteStringMicro.EMPTY;
        return this;
    }

    public HeadItem clearType()
    {
        this.typeSet = false;
        this.type = 0;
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

    public ByteStringMicro getImageUrl()
    {
        return this.imageUrl;
    }

    @Override
    public int getSerializedSize()
    {
        // For example, type 3 plus a 10-byte text gives (1 tag + 1 varint) + (1 tag + 1 length +
        // 10) = 14. A negative type costs 11 bytes because int32 varints sign-extend to 10 bytes.
        int size = 0;
        boolean hasType = hasType();

        if (hasType)
        {
            size += CodedOutputStreamMicro.computeInt32Size(1, getType());
        }
        if (hasImageUrl())
        {
            size += CodedOutputStreamMicro.computeBytesSize(2, getImageUrl());
        }
        if (hasText())
        {
            size += CodedOutputStreamMicro.computeBytesSize(3, getText());
        }
        if (hasSubText())
        {
            size += CodedOutputStreamMicro.computeBytesSize(4, getSubText());
        }
        this.cachedSize = size;
        return size;
    }

    public ByteStringMicro getSubText()
    {
        return this.subText;
    }

    public ByteStringMicro getText()
    {
        return this.text;
    }

    public int getType()
    {
        return this.type;
    }

    public boolean hasImageUrl()
    {
        return this.imageUrlSet;
    }

    public boolean hasSubText()
    {
        return this.subTextSet;
    }

    public boolean hasText()
    {
        return this.textSet;
    }

    public boolean hasType()
    {
        return this.typeSet;
    }

    public final boolean isInitialized()
    {
        return true;
    }

    @Override
    public HeadItem mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // Tag 8 is field 1 as a varint (1 × 8 + 0); tags 18, 26 and 34 are fields 2, 3 and 4
            // with wire type 2. Tag 0 marks the end of input, and a field repeated in the input
            // keeps its last value.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 8:
                    setType(input.readInt32());
                    break;
                case 18:
                    setImageUrl(input.readBytes());
                    break;
                case 26:
                    setText(input.readBytes());
                    break;
                case 34:
                    setSubText(input.readBytes());
                    break;
                default:
                    // Unrecognised tags are skipped; a false result from parseUnknownField stops
                    // parsing and keeps the fields read so far.
                    if (!parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    public HeadItem setImageUrl(ByteStringMicro value)
    {
        this.imageUrlSet = true;
        this.imageUrl = value;
        return this;
    }

    public HeadItem setSubText(ByteStringMicro value)
    {
        this.subTextSet = true;
        this.subText = value;
        return this;
    }

    public HeadItem setText(ByteStringMicro value)
    {
        this.textSet = true;
        this.text = value;
        return this;
    }

    public HeadItem setType(int value)
    {
        // Marks presence even for 0, so setType(0) makes writeTo emit field 1 although 0 is also
        // the unset default.
        this.typeSet = true;
        this.type = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        // Written in ascending field number to match getSerializedSize; unset fields add no bytes.
        if (hasType())
        {
            output.writeInt32(1, getType());
        }
        if (hasImageUrl())
        {
            output.writeBytes(2, getImageUrl());
        }
        if (hasText())
        {
            output.writeBytes(3, getText());
        }
        if (hasSubText())
        {
            output.writeBytes(4, getSubText());
        }
    }
}
