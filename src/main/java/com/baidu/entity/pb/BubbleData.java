/*
 * Represents a protobuf-micro message with five optional singular fields, four of them int32 and
 * one a nested IdssPoint, plus a repeated list of byte strings. Singular fields use set flags. The
 * repeated contents list has no flag: it is present whenever it is non-empty. mergeFrom appends
 * each contents entry as it reads it, while getSerializedSize and writeTo walk the list after
 * fields 1 through 4 and before field 6. isInitialized depends only on the nested point.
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
import java.util.Iterator;
import java.util.List;

public final class BubbleData extends MessageMicro {
 public static final int CONTENTS_FIELD_NUMBER = 5;
 public static final int EXPAND_FIELD_NUMBER = 3;
 public static final int IMAGE_ID_2_FIELD_NUMBER = 6;
 public static final int IMAGE_ID_FIELD_NUMBER = 4;
 public static final int POINT_FIELD_NUMBER = 2;
 public static final int TYPE_FIELD_NUMBER = 1;
 private boolean typeSet;
 private boolean pointSet;
 private boolean expandSet;
 private boolean imageIdSet;
 private boolean imageId2Set;
 /**
  * The int fields default to 0 and return to 0 when cleared. Their set flags, not the values,
  * decide whether they are written.
  */
 private int type = 0;

 /**
  * The point stays null until set. The getter returns null when the point is unset.
  */
 private IdssPoint point = null;

 private int expand = 0;

 private int imageId = 0;

 /**
  * Starts as the immutable shared empty list. It is swapped for an ArrayList on the first add, so
  * mutation is possible only after at least one entry exists.
  */
 private List<ByteStringMicro> contents = Collections.emptyList();

 private int imageId2 = 0;

 private int cachedSize = -1;

 public static BubbleData parseFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  return new BubbleData().mergeFrom(codedInputStreamMicro);
 }

 public static BubbleData parseFrom(byte[] bytes) throws InvalidProtocolBufferMicroException {
  return ((BubbleData) new BubbleData().mergeFrom(bytes));
 }

 /**
  * Rejects null by throwing NullPointerException. The list is replaced with an ArrayList only when
  * it is empty, so the first entry goes into a fresh mutable list.
  */
 public BubbleData addContents(ByteStringMicro byteStringMicro) {
  if (byteStringMicro == null)
   throw new NullPointerException();
  if (this.contents.isEmpty())
   this.contents = new ArrayList<ByteStringMicro>();
  this.contents.add(byteStringMicro);
  return this;
 }

 public final BubbleData clear() {
  clearType();
  clearPoint();
  clearExpand();
  clearImageId();
  clearContents();
  clearImageId2();
  this.cachedSize = -1;
  return this;
 }

 /**
  * Restores the immutable empty list. A later add replaces it again.
  */
 public BubbleData clearContents() {
  this.contents = Collections.emptyList();
  return this;
 }

 public BubbleData clearExpand() {
  this.expandSet = false;
  this.expand = 0;
  return this;
 }

 public BubbleData clearImageId() {
  this.imageIdSet = false;
  this.imageId = 0;
  return this;
 }

 public BubbleData clearImageId2() {
  this.imageId2Set = false;
  this.imageId2 = 0;
  return this;
 }

 public BubbleData clearPoint() {
  this.pointSet = false;
  this.point = null;
  return this;
 }

 public BubbleData clearType() {
  this.typeSet = false;
  this.type = 0;
  return this;
 }

 @Override
 public int getCachedSize() {
  if (this.cachedSize < 0) {
   getSerializedSize();
  }
  return this.cachedSize;
 }

 public ByteStringMicro getContents(int index) {
  return this.contents.get(index);
 }

 public int getContentsCount() {
  return this.contents.size();
 }

 public List<ByteStringMicro> getContentsList() {
  return this.contents;
 }

 public int getExpand() {
  return this.expand;
 }

 public int getImageId() {
  return this.imageId;
 }

 public int getImageId2() {
  return this.imageId2;
 }

 public IdssPoint getPoint() {
  return this.point;
 }

 /**
  * j collects the singular fields 1 through 4, and i collects the contents payloads. For example,
  * type = 1 costs 2 bytes, and two 3-byte contents entries cost 4 each without their tags, so the
  * total is 2 + 8 + 2 = 12.
  */
 @Override
 public int getSerializedSize() {
  boolean hasType = hasType();
  int i = 0;
  int j;
  if (hasType)
   j = 0 + (CodedOutputStreamMicro.computeInt32Size(1, getType()) + 0);
  else
   j = 0;
  if (hasPoint())
   j += CodedOutputStreamMicro.computeMessageSize(2, getPoint());
  if (hasExpand())
   j += CodedOutputStreamMicro.computeInt32Size(3, getExpand());
  if (hasImageId())
   j += CodedOutputStreamMicro.computeInt32Size(4, getImageId());
  // Each entry is sized without its tag, plus its varint length. The tag bytes are then added once
  // per entry, and field 6 is added after that, matching the order in writeTo.
  Iterator<ByteStringMicro> iterator = getContentsList().iterator();
  while (iterator.hasNext())
   i += CodedOutputStreamMicro.computeBytesSizeNoTag(iterator.next());
  // one tag byte per repeated contents entry
  i = j + i + 1 * getContentsList().size();
  if (hasImageId2())
   i += CodedOutputStreamMicro.computeInt32Size(6, getImageId2());
  this.cachedSize = i;
  return i;
 }

 public int getType() {
  return this.type;
 }

 public boolean hasExpand() {
  return this.expandSet;
 }

 public boolean hasImageId() {
  return this.imageIdSet;
 }

 public boolean hasImageId2() {
  return this.imageId2Set;
 }

 public boolean hasPoint() {
  return this.pointSet;
 }

 public boolean hasType() {
  return this.typeSet;
 }

 /**
  * Returns true when no point is set. Otherwise it returns the nested point's own check. The other
  * fields never make this false.
  */
 public final boolean isInitialized() {
  return !hasPoint() || getPoint().isInitialized();
 }

 @Override
 public BubbleData mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  while (true) {
   // Tag 0 marks the end of input and returns the message filled so far.
   int i = codedInputStreamMicro.readTag();
   if (i == 0)
    return this;
   switch (i) {
    default:
     if (!parseUnknownField(codedInputStreamMicro, i)) {
      return this;
     }
     break;
    // Tags are field << 3 | wire type: 8, 24, 32 and 48 are varint fields 1, 3, 4 and 6. Tag 18 is
    // the length-delimited message in field 2.
    case 8:
     setType(codedInputStreamMicro.readInt32());
     break;
    case 18:
     // Decodes into a new IdssPoint, so each occurrence of field 2 replaces the previous point
     // rather than merging into it.
     IdssPoint idssPoint = new IdssPoint();
     codedInputStreamMicro.readMessage(idssPoint);
     setPoint(idssPoint);
     break;
    case 24:
     setExpand(codedInputStreamMicro.readInt32());
     break;
    case 32:
     setImageId(codedInputStreamMicro.readInt32());
     break;
    // Tag 42 is field 5, length-delimited. Each occurrence appends, so the entries keep their
    // input order.
    case 42:
     addContents(codedInputStreamMicro.readBytes());
     break;
    case 48:
     setImageId2(codedInputStreamMicro.readInt32());
    }
  }
 }

 /**
  * Throws NullPointerException for null. The index must lie within the current count, and the list
  * must already be mutable, which holds once an add has happened.
  */
 public BubbleData setContents(int index, ByteStringMicro byteStringMicro) {
  if (byteStringMicro == null)
   throw new NullPointerException();
  this.contents.set(index, byteStringMicro);
  return this;
 }

 public BubbleData setExpand(int expand) {
  this.expandSet = true;
  this.expand = expand;
  return this;
 }

 public BubbleData setImageId(int imageId) {
  this.imageIdSet = true;
  this.imageId = imageId;
  return this;
 }

 public BubbleData setImageId2(int imageId2) {
  this.imageId2Set = true;
  this.imageId2 = imageId2;
  return this;
 }

 /**
  * A null argument clears the point and its flag instead of storing null.
  */
 public BubbleData setPoint(IdssPoint idssPoint) {
  if (idssPoint == null)
   return clearPoint();
  this.pointSet = true;
  this.point = idssPoint;
  return this;
 }

 public BubbleData setType(int type) {
  this.typeSet = true;
  this.type = type;
  return this;
 }

 @Override
 public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
  if (hasType())
   codedOutputStreamMicro.writeInt32(1, getType());
  if (hasPoint())
   codedOutputStreamMicro.writeMessage(2, getPoint());
  if (hasExpand())
   codedOutputStreamMicro.writeInt32(3, getExpand());
  if (hasImageId())
   codedOutputStreamMicro.writeInt32(4, getImageId());
  // Each contents entry is written with its own field-5 tag, one record per element.
  Iterator<ByteStringMicro> iterator = getContentsList().iterator();
  while (iterator.hasNext())
   codedOutputStreamMicro.writeBytes(5, iterator.next());
  if (hasImageId2())
   codedOutputStreamMicro.writeInt32(6, getImageId2());
 }
}
