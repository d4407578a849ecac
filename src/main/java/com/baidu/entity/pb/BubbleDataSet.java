/*
 * Wraps a repeated field of nested BubbleData messages in a protobuf-micro message. mergeFrom
 * decodes each field-1 record into a new BubbleData and appends it. getSerializedSize and writeTo
 * walk the list in order. isInitialized requires every element to pass its own check.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class BubbleDataSet extends MessageMicro {
 public static final int BUBBLE_DATA_FIELD_NUMBER = 1;
 /**
  * Starts as the immutable empty list. addBubbleData swaps in an ArrayList before the first
  * insertion.
  */
 private List<BubbleData> bubbleDatas = Collections.emptyList();

 private int cachedSize = -1;

 public static BubbleDataSet parseFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  return new BubbleDataSet().mergeFrom(codedInputStreamMicro);
 }

 public static BubbleDataSet parseFrom(byte[] bytes) throws InvalidProtocolBufferMicroException {
  return ((BubbleDataSet) new BubbleDataSet().mergeFrom(bytes));
 }

 /**
  * Ignores null silently and returns this unchanged, whereas BubbleData.addContents throws on
  * null.
  */
 public BubbleDataSet addBubbleData(BubbleData bubbleData) {
  if (bubbleData == null)
   return this;
  if (this.bubbleDatas.isEmpty())
   this.bubbleDatas = new ArrayList<BubbleData>();
  this.bubbleDatas.add(bubbleData);
  return this;
 }

 public final BubbleDataSet clear() {
  clearBubbleData();
  this.cachedSize = -1;
  return this;
 }

 public BubbleDataSet clearBubbleData() {
  this.bubbleDatas = Collections.emptyList();
  return this;
 }

 public BubbleData getBubbleData(int index) {
  return this.bubbleDatas.get(index);
 }

 public int getBubbleDataCount() {
  return this.bubbleDatas.size();
 }

 public List<BubbleData> getBubbleDataList() {
  return this.bubbleDatas;
 }

 @Override
 public int getCachedSize() {
  if (this.cachedSize < 0) {
   getSerializedSize();
  }
  return this.cachedSize;
 }

 /**
  * Sums the tag, varint length and body of each element. For example, two elements whose bodies
  * are 12 and 4 bytes give (1 + 1 + 12) + (1 + 1 + 4) = 20. An empty list gives 0.
  */
 @Override
 public int getSerializedSize() {
  int i = 0;
  Iterator<BubbleData> iterator = getBubbleDataList().iterator();
  while (iterator.hasNext())
   i += CodedOutputStreamMicro.computeMessageSize(1, iterator.next());
  this.cachedSize = i;
  return i;
 }

 /**
  * Returns false at the first element that fails its own check. An empty list returns true.
  */
 public final boolean isInitialized() {
  Iterator<BubbleData> iterator = getBubbleDataList().iterator();
  while (iterator.hasNext()) {
   if (!iterator.next().isInitialized())
    return false;
  }
  return true;
 }

 @Override
 public BubbleDataSet mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  while (true) {
   int i = codedInputStreamMicro.readTag();
   if (i == 0)
    return this;
   switch (i) {
    default:
     if (!parseUnknownField(codedInputStreamMicro, i)) {
      return this;
     }
     break;
    // Tag 10 is field 1, length-delimited. Each record becomes a new BubbleData that is appended,
    // never merged into an existing one.
    case 10:
     BubbleData bubbleData = new BubbleData();
     codedInputStreamMicro.readMessage(bubbleData);
     addBubbleData(bubbleData);
    }
  }
 }

 /**
  * A null argument leaves the list unchanged. The index must lie within the current count, which
  * requires at least one earlier add.
  */
 public BubbleDataSet setBubbleData(int i, BubbleData bubbleData) {
  if (bubbleData == null) {
   return this;
  }
  this.bubbleDatas.set(i, bubbleData);
  return this;
 }

 @Override
 public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
  Iterator<BubbleData> iterator = getBubbleDataList().iterator();
  while (iterator.hasNext())
   codedOutputStreamMicro.writeMessage(1, iterator.next());
 }
}
