/*
 * Holds a protobuf-micro message with one repeated uint32 field (number 1), kept as a list of
 * boxed integers. Values are written one tagged entry per element, and each tag-8 entry read by
 * mergeFrom is appended. getSerializedSize counts each varint payload plus one tag byte per
 * element and caches the total.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CostList extends MessageMicro {
  public static final int COST_LIST_FIELD_NUMBER = 1;
  /**
   * Starts as the immutable empty list; addCostList replaces it with an ArrayList on the first
   * add, and clearCostList restores it.
   */
  private List<Integer> costList = Collections.<Integer>emptyList();
  private int cachedSize = -1;

  public List<Integer> getCostListList() {
    return this.costList;
  }

  public int getCostListCount() {
    return this.costList.size();
  }

  public int getCostList(int index) {
    return this.costList.get(index).intValue();
  }

  /**
   * Works only on an index already filled by addCostList, because the initial empty list cannot be
   * modified.
   */
  public CostList setCostList(int index, int value) {
    this.costList.set(index, Integer.valueOf(value));
    return this;
  }

  public CostList addCostList(int value) {
    if (this.costList.isEmpty()) {
      this.costList = new ArrayList<Integer>();
    }
    this.costList.add(Integer.valueOf(value));
    return this;
  }

  public final CostList clear() {
    clearCostList();
    this.cachedSize = -1;
    return this;
  }

  public CostList clearCostList() {
    this.costList = Collections.<Integer>emptyList();
    return this;
  }

  public int getCachedSize() {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }

  public int getSerializedSize() {
    int size = 0;
    List<Integer> costs = getCostListList();
    for (Integer element : costs) {
      size += CodedOutputStreamMicro.computeUInt32SizeNoTag(element.intValue());
    }

    // Adds one byte per element for the field-1 varint tag, which fits in a single byte. For
    // example, values 5 and 300 take 1 and 2 varint bytes plus 2 tag bytes, so the size is 5.
    size = size + 1 * getCostListList().size();
    this.cachedSize = size;
    return size;
  }

  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    List<Integer> costs = getCostListList();
    // Each value is written as its own tagged field rather than as one packed block, which is why
    // the size adds a tag byte per element.
    for (Integer element : costs)
      output.writeUInt32(1, element.intValue());
  }

  public CostList mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    int tag = 0;
    while ((tag = input.readTag()) != 0)
      switch (tag) {
      default:
        // When parseUnknownField returns false, parsing stops and returns the values read so far.
        if (parseUnknownField(input, tag)) continue; return this;
      // Tag 8 is field 1 with the varint wire type. Each occurrence appends one value, so repeats
      // accumulate, including across multiple merges.
      case 8:
        addCostList(input.readUInt32());
      }

    return this;
  }

  public static CostList parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new CostList().mergeFrom(input);
  }

  public static CostList parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    return (CostList)new CostList().mergeFrom(data);
  }

  public final boolean isInitialized() {
    return true;
  }
}
