/*
 * Holds a protobuf-micro message with four optional scalar fields: bytes x axis (1), int32 y axis
 * (2), bytes column text (3) and int32 highlight value (4). Each field pairs its value with a
 * presence flag. The flag alone decides whether getSerializedSize counts the field and writeTo
 * emits it. mergeFrom sets fields through the same setters, so parsed fields are marked present.
 * cachedSize holds the last computed size, and -1 means unknown.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class ColumnData extends MessageMicro {
  public static final int XAXIS_FIELD_NUMBER = 1;
  /**
   * Tracks presence separately from the value, so a field set to its default, such as an empty
   * byte string or 0, is still written.
   */
  private boolean xaxisSet;
  private ByteStringMicro xaxis = ByteStringMicro.EMPTY;
  public static final int YAXIS_FIELD_NUMBER = 2;
  private boolean yaxisSet;
  private int yaxis = 0;
  public static final int COLUM_TXT_FIELD_NUMBER = 3;
  private boolean columTxtSet;
  private ByteStringMicro columTxt = ByteStringMicro.EMPTY;
  public static final int IS_HIGHLIGHT_FIELD_NUMBER = 4;
  private boolean isHighlightSet;
  private int isHighlight = 0;
  private int cachedSize = -1;

  public boolean hasXaxis() {
    return this.xaxisSet;
  }

  public ByteStringMicro getXaxis() {
    return this.xaxis;
  }

  public ColumnData setXaxis(ByteStringMicro value) {
    this.xaxisSet = true;
    this.xaxis = value;
    return this;
  }

  public ColumnData clearXaxis() {
    this.xaxisSet = false;
    this.xaxis = ByteStringMicro.EMPTY;
    return this;
  }

  public boolean hasYaxis() {
    return this.yaxisSet;
  }

  public int getYaxis() {
    return this.yaxis;
  }

  /**
   * Setting 0 still marks the field present, so it is serialized, unlike after clearYaxis, which
   * also stores 0 but clears the flag.
   */
  public ColumnData setYaxis(int value) {
    this.yaxisSet = true;
    this.yaxis = value;
    return this;
  }

  public ColumnData clearYaxis() {
    this.yaxisSet = false;
    this.yaxis = 0;
    return this;
  }

  public boolean hasColumTxt() {
    return this.columTxtSet;
  }

  public ByteStringMicro getColumTxt() {
    return this.columTxt;
  }

  public ColumnData setColumTxt(ByteStringMicro value) {
    this.columTxtSet = true;
    this.columTxt = value;
    return this;
  }

  public ColumnData clearColumTxt() {
    this.columTxtSet = false;
    this.columTxt = ByteStringMicro.EMPTY;
    return this;
  }

  public boolean hasIsHighlight() {
    return this.isHighlightSet;
  }

  public int getIsHighlight() {
    return this.isHighlight;
  }

  public ColumnData setIsHighlight(int value) {
    this.isHighlightSet = true;
    this.isHighlight = value;
    return this;
  }

  public ColumnData clearIsHighlight() {
    this.isHighlightSet = false;
    this.isHighlight = 0;
    return this;
  }

  /**
   * Clears all four fields and their flags, then marks the cached size unknown, so the next
   * getCachedSize recomputes it.
   */
  public final ColumnData clear() {
    clearXaxis();
    clearYaxis();
    clearColumTxt();
    clearIsHighlight();
    this.cachedSize = -1;
    return this;
  }

  /**
   * Recomputes only while the cache holds -1. Setters leave a stale value in place until
   * getSerializedSize runs again.
   */
  public int getCachedSize() {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }

  /**
   * Adds a tag plus payload for each present field only. For example, an x axis of 3 bytes costs 1
   * tag byte, 1 length byte and 3 data bytes, which is 5, and y axis 7 adds 1 tag byte and 1
   * varint byte, for a total of 7.
   */
  public int getSerializedSize() {
    int size = 0;
    if (hasXaxis()) {
      size += CodedOutputStreamMicro.computeBytesSize(1, getXaxis());
    }
    if (hasYaxis()) {
      size += CodedOutputStreamMicro.computeInt32Size(2, getYaxis());
    }
    if (hasColumTxt()) {
      size += CodedOutputStreamMicro.computeBytesSize(3, getColumTxt());
    }
    if (hasIsHighlight()) {
      size += CodedOutputStreamMicro.computeInt32Size(4, getIsHighlight());
    }

    this.cachedSize = size;
    return size;
  }

  /**
   * Emits present fields in field-number order, 1 through 4, matching the order they are sized in.
   */
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasXaxis()) {
      output.writeBytes(1, getXaxis());
    }
    if (hasYaxis()) {
      output.writeInt32(2, getYaxis());
    }
    if (hasColumTxt()) {
      output.writeBytes(3, getColumTxt());
    }
    if (hasIsHighlight())
      output.writeInt32(4, getIsHighlight());
  }

  public ColumnData mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    int tag = 0;
    while ((tag = input.readTag()) != 0)
      switch (tag) {
      default:
        // When parseUnknownField returns false for an unknown tag, parsing stops early and returns
        // the fields read so far.
        if (parseUnknownField(input, tag)) continue; return this;
      // Tag 10 is field 1 with the length-delimited wire type, and tag 26 is field 3 with the same
      // type.
      case 10:
        setXaxis(input.readBytes());
        break;
      // Tag 16 is field 2 with the varint wire type, (2 << 3) | 0.
      case 16:
        setYaxis(input.readInt32());
        break;
      case 26:
        setColumTxt(input.readBytes());
        break;
      // Tag 32 is field 4 as a varint. As the last case, it leaves the switch without a break and
      // the loop reads the next tag.
      case 32:
        setIsHighlight(input.readInt32());
      }

    return this;
  }

  public static ColumnData parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new ColumnData().mergeFrom(input);
  }

  public static ColumnData parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (ColumnData)new ColumnData().mergeFrom(data);
  }

  public final boolean isInitialized() {
    return true;
  }
}
