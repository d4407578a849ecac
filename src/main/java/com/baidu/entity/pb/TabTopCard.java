/*
 * Holds a protobuf-micro message of three byte-string fields (image URL, text, background URL) and
 * a nested Selector message at field 3, each with a presence flag. mergeFrom reads tags and hands
 * each value to its setter, which sets the flag; getSerializedSize and writeTo then include only
 * flagged fields, in field-number order 1 to 4, so the counted size and the written bytes agree.
 * The last computed size is kept in memoizedSize for getCachedSize, and clear empties every field
 * and resets that cache.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TabTopCard extends MessageMicro
{
    public static final int IMAGE_URL_FIELD_NUMBER = 1;
    public static final int TEXT_FIELD_NUMBER = 2;
    public static final int SELECTOR_FIELD_NUMBER = 3;
    public static final int BACKGROUND_URL_FIELD_NUMBER = 4;
    /**
     * -1 means no size has been computed yet.
     */
    private int memoizedSize = -1;
    private boolean hasImageUrl;
    /**
     * Absent byte fields hold the empty byte string; the has flags, not the contents, decide what
     * is serialized.
     */
    private ByteStringMicro imageUrl_ = ByteStringMicro.EMPTY;
    private boolean hasText;
    private ByteStringMicro text_ = ByteStringMicro.EMPTY;
    private boolean hasSelector;
    private Selector selector_ = null;
    private boolean hasBackgroundUrl;
    private ByteStringMicro backgroundUrl_ = ByteStringMicro.EMPTY;

    public static TabTopCard parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return ((TabTopCard)new TabTopCard().mergeFrom(data));
    }

    public static TabTopCard parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new TabTopCard().mergeFrom(input);
    }

    public final TabTopCard clear()
    {
        clearImageUrl();
        clearText();
        clearSelector();
        clearBackgroundUrl();
        this.memoizedSize = -1;
        return this;
    }

    public TabTopCard clearBackgroundUrl()
    {
        this.hasBackgroundUrl = false;
        this.backgroundUrl_ = ByteStringMicro.EMPTY;
        return this;
    }

    public TabTopCard clearImageUrl()
    {
        this.hasImageUrl = false;
        this.imageUrl_ = ByteStringMicro.EMPTY;
        return this;
    }

    public TabTopCard clearSelector()
    {
        this.hasSelector = false;
        this.selector_ = null;
        return this;
    }

    public TabTopCard clearText()
    {
        this.hasText = false;
        this.text_ = ByteStringMicro.EMPTY;
        return this;
    }

    public ByteStringMicro getBackgroundUrl()
    {
        return this.backgroundUrl_;
    }

    public int getCachedSize()
    {
        // Setters do not reset the cache, so after a change this reports the size from the most
        // recent getSerializedSize call.
        if (this.memoizedSize < 0)
            getSerializedSize();
        return this.memoizedSize;
    }

    public ByteStringMicro getImageUrl()
    {
        return this.imageUrl_;
    }

    public Selector getSelector()
    {
        return this.selector_;
    }

    public int getSerializedSize()
    {
        int size = 0;
        // Each bytes field costs tag + length prefix + content; for example a 10-byte image URL
        // adds 1 + 1 + 10 = 12 and a 3-byte text adds 1 + 1 + 3 = 5, giving 17.
        if (hasImageUrl())
            size = 0 + CodedOutputStreamMicro.computeBytesSize(1, getImageUrl());
        if (hasText())
            size += CodedOutputStreamMicro.computeBytesSize(2, getText());
        // A present Selector adds its tag, a length prefix and its own serialized size.
        if (hasSelector())
            size += CodedOutputStreamMicro.computeMessageSize(3, getSelector());
        if (hasBackgroundUrl())
            size += CodedOutputStreamMicro.computeBytesSize(4, getBackgroundUrl());
        this.memoizedSize = size;
        return size;
    }

    public ByteStringMicro getText()
    {
        return this.text_;
    }

    public boolean hasBackgroundUrl()
    {
        return this.hasBackgroundUrl;
    }

    public boolean hasImageUrl()
    {
        return this.hasImageUrl;
    }

    public boolean hasSelector()
    {
        return this.hasSelector;
    }

    public boolean hasText()
    {
        return this.hasText;
    }

    public final boolean isInitialized()
    {
        // Returns true unconditionally; the nested Selector is not checked.
        return true;
    }

    public TabTopCard mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Tags 10, 18 and 34 are length-delimited byte fields 1, 2 and 4, tag 26 is the
            // length-delimited Selector at field 3, and 0 ends the input.
            switch (tag)
            {
                default:
                    // A tag parseUnknownField declines falls through to case 0 and returns the
                    // message as read so far.
                    if (parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 10:
                    setImageUrl(input.readBytes());
                    break;
                case 18:
                    setText(input.readBytes());
                    break;
                case 26:
                    // A new Selector is filled and replaces any earlier one, so a repeated field 3
                    // keeps only the last value.
                    Selector selector = new Selector();
                    input.readMessage(selector);
                    setSelector(selector);
                    break;
                case 34:
                    // As the last case it needs no break; the loop then reads the next tag.
                    setBackgroundUrl(input.readBytes());
            }
        }
    }

    public TabTopCard setBackgroundUrl(ByteStringMicro value)
    {
        // Unlike setSelector this has no null branch, so the flag is set for whatever value is
        // passed.
        this.hasBackgroundUrl = true;
        this.backgroundUrl_ = value;
        return this;
    }

    public TabTopCard setImageUrl(ByteStringMicro value)
    {
        this.hasImageUrl = true;
        this.imageUrl_ = value;
        return this;
    }

    public TabTopCard setSelector(Selector value)
    {
        // null clears the selector instead of setting the flag with no value.
        if (value == null)
            return clearSelector();
        this.hasSelector = true;
        this.selector_ = value;
        return this;
    }

    public TabTopCard setText(ByteStringMicro value)
    {
        this.hasText = true;
        this.text_ = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        // Same order and conditions as getSerializedSize, so its count matches these bytes.
        if (hasImageUrl())
            output.writeBytes(1, getImageUrl());
        if (hasText())
            output.writeBytes(2, getText());
        if (hasSelector())
            output.writeMessage(3, getSelector());
        if (hasBackgroundUrl())
            output.writeBytes(4, getBackgroundUrl());
    }
}
