/*
 * Holds a protobuf-micro message with a repeated nested ColumnData field (number 1) and an
 * optional bytes card tag (field 2), with accessors, size computation, serialization and parsing.
 * mergeFrom reads tags from the stream and routes each field into addColumnData or setCardTag.
 * getSerializedSize and writeTo walk the same fields in the same order, field 1 then field 2. The
 * computed size is kept in cachedSize, and clear resets it to -1.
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

public final class ColumnCard extends MessageMicro {
  public static final int COLUMN_DATA_FIELD_NUMBER = 1;
  /**
   * Starts as the shared immutable empty list; addColumnData swaps in an ArrayList on the first
   * add, and clearColumnData restores the empty list.
   */
  private List<ColumnData> columnDatas = Collections.<ColumnData>emptyList();
  public static final int CARD_TAG_FIELD_NUMBER = 2;
  private boolean cardTagSet;
  private ByteStringMicro cardTag = ByteStringMicro.EMPTY;
  private int cachedSize = -1;

  public List<ColumnData> getColumnDataList() {
    return this.columnDatas;
  }

  public int getColumnDataCount() {
    return this.columnDatas.size();
  }

  public ColumnData getColumnData(int index) {
    return this.columnDatas.get(index);
  }

  /**
   * Replaces an existing element only. A null value is silently ignored, and the index must
   * already hold an element from an earlier add, because the initial empty list cannot be
   * modified.
   */
  public ColumnCard setColumnData(int index, ColumnData value) {
    if (value == null) {
      return this;
    }
    this.columnDatas.set(index, value);
    return this;
  }

  public ColumnCard addColumnData(ColumnData value) {
    if (value == null) {
      return this;
    }
    // The empty sentinel rejects additions, so it is replaced by a growable list before the first
    // element goes in.
    if (this.columnDatas.isEmpty()) {
      this.columnDatas = new ArrayList<ColumnData>();
    }
    this.columnDatas.add(value);
    return this;
  }

  public boolean hasCardTag() {
    return this.cardTagSet;
  }

  public ByteStringMicro getCardTag() {
    return this.cardTag;
  }

  /**
   * Marks the field present even when the value is empty, so writeTo and getSerializedSize still
   * include it.
   */
  public ColumnCard setCardTag(ByteStringMicro value) {
    this.cardTagSet = true;
    this.cardTag = value;
    return this;
  }

  public ColumnCard clearCardTag() {
    this.cardTagSet = false;
    this.cardTag = ByteStringMicro.EMPTY;
    return this;
  }

  public final ColumnCard clear() {
    clearColumnData();
    clearCardTag();
    this.cachedSize = -1;
    return this;
  }

  public ColumnCard clearColumnData() {
    this.columnDatas = Collections.<ColumnData>emptyList();
    return this;
  }

  /**
   * Computes the size only while the cache holds -1. Setters do not reset it, so after edits call
   * getSerializedSize to get a current value.
   */
  public int getCachedSize() {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }

  public int getSerializedSize() {
    int size = 0;
    List<ColumnData> columnDataList = getColumnDataList();
    for (ColumnData element : columnDataList) {
      size += CodedOutputStreamMicro.computeMessageSize(1, element);
    }

    if (hasCardTag()) {
      size += CodedOutputStreamMicro.computeBytesSize(2, getCardTag());
    }

    this.cachedSize = size;
    return size;
  }

  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    List<ColumnData> columnDataList = getColumnDataList();
    for (ColumnData element : columnDataList) {
      output.writeMessage(1, element);
    }

    if (hasCardTag())
      output.writeBytes(2, getCardTag());
  }

  public ColumnCard mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    int tag = 0;
    while ((tag = input.readTag()) != 0)
      switch (tag) {
      default:
        // Unknown tags are passed to parseUnknownField; if it returns false, parsing stops and the
        // message read so far is returned.
        if (parseUnknownField(input, tag)) continue; return this;
      // Tag 10 is field 1 with the length-delimited wire type, (1 << 3) | 2. Each occurrence
      // appends a new ColumnData, so entries accumulate across merges.
      case 10:
        ColumnData localColumnData = new ColumnData();
        input.readMessage(localColumnData);
        addColumnData(localColumnData);
        break;
      // Tag 18 is field 2, length-delimited; a later occurrence overwrites an earlier one.
      case 18:
        setCardTag(input.readBytes()); break;
      }
    return this;
  }

  public static ColumnCard parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new ColumnCard().mergeFrom(input);
  }

  public static ColumnCard parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (ColumnCard)new ColumnCard().mergeFrom(data);
  }

  public final boolean isInitialized() {
    return true;
  }
}
