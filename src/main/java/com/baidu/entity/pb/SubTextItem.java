/*
 * Pairs an int32 type (field 1) with a text byte string (field 2), each tracked by a has-flag.
 * mergeFrom routes decoded tags to the setters. getSerializedSize and writeTo emit only flagged
 * fields in field order, so the cached size matches the output.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class SubTextItem extends MessageMicro
{
  public static final int TEXT_FIELD_NUMBER = 2;
  public static final int TYPE_FIELD_NUMBER = 1;
  /**
   * -1 means not yet computed; getCachedSize fills it on demand and clear resets it.
   */
  private int cachedSize = -1;
  private ByteStringMicro text = ByteStringMicro.EMPTY;
  private boolean textSet;
  private int type = 0;
  private boolean typeSet;

  public static SubTextItem parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new SubTextItem().mergeFrom(input);
  }

  public static SubTextItem parseFrom(byte[] bytes)
    throws InvalidProtocolBufferMicroException
  {
    return (SubTextItem)new SubTextItem().mergeFrom(bytes);
  }

  public final SubTextItem clear()
  {
    clearType();
    clearText();
    this.cachedSize = -1;
    return this;
  }

  public SubTextItem clearText()
  {
    this.textSet = false;
    this.text = ByteStringMicro.EMPTY;
    return this;
  }

  public SubTextItem clearType()
  {
    this.typeSet = false;
    this.type = 0;
    return this;
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  @Override
  public int getSerializedSize()
  {
    int size = 0;
    if (hasType())
      size += CodedOutputStreamMicro.computeInt32Size(1, getType());
    // Example: 4 bytes of text add 1 tag + 1 length + 4 = 6 bytes; with a type of 2 also set, the
    // total is 8.
    if (hasText())
      size += CodedOutputStreamMicro.computeBytesSize(2, getText());
    this.cachedSize = size;
    return size;
  }

  public ByteStringMicro getText()
  {
    return this.text;
  }

  public int getType()
  {
    return this.type;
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
  public SubTextItem mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // Tag 8 is field 1 as a varint and 18 is field 2 length-delimited. When a tag occurs more
      // than once, each occurrence overwrites the last, so the final one wins.
      switch (tag)
      {
      default:
        if (!parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 8:
        setType(input.readInt32());
        break;
      case 18:
        setText(input.readBytes());
      }
    }
  }

  public SubTextItem setText(ByteStringMicro value)
  {
    // The flag is set for any value, so empty text is still written as a zero-length field.
    this.textSet = true;
    this.text = value;
    return this;
  }

  public SubTextItem setType(int value)
  {
    this.typeSet = true;
    this.type = value;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasType())
      output.writeInt32(1, getType());
    if (hasText())
      output.writeBytes(2, getText());
  }
}
