/*
 * Holds ten optional byte-string fields as a protobuf-micro message and converts them to and from
 * the wire format. Each field pairs a value with a set flag: setters raise the flag, clear methods
 * drop it and restore the empty byte string, and only flagged fields are sized or written.
 * mergeFrom reads tagged fields until end of input. getSerializedSize sums the encoded lengths of
 * the flagged fields into cachedSize. writeTo emits those fields in field-number order, 1 through
 * 10. isInitialized reports true only when five particular fields are flagged.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class BookingTip extends MessageMicro {
 /**
  * Wire field numbers. The tags in mergeFrom are these numbers shifted left three bits with wire
  * type 2 (length-delimited) added, so field 1 gives tag 10 and field 10 gives tag 82.
  */
 public static final int APP_FROM_FIELD_NUMBER = 1;
 public static final int BUTTON_IMAGE_URL_FIELD_NUMBER = 10;
 public static final int CALLBACK_FIELD_NUMBER = 5;
 public static final int DESCRIBE_FIELD_NUMBER = 7;
 public static final int DESCRIBE_ICON_URL_FIELD_NUMBER = 8;
 public static final int PRICE_FIELD_NUMBER = 9;
 public static final int SKU_ID_FIELD_NUMBER = 2;
 public static final int SRC_KEY_FIELD_NUMBER = 4;
 public static final int TID_FIELD_NUMBER = 3;
 public static final int TITLE_FIELD_NUMBER = 6;
 /**
  * Presence flags are kept apart from the values, so a field set to the empty byte string still
  * counts as present and is written with a zero length.
  */
 private boolean appFromSet;
 private boolean skuIdSet;
 private boolean tidSet;
 private boolean srcKeySet;
 private boolean callbackSet;
 private boolean titleSet;
 private boolean describeSet;
 private boolean describeIconUrlSet;
 private boolean priceSet;
 private boolean buttonImageUrlSet;
 /**
  * Every value starts as the shared empty byte string and returns to it on clear. The getters
  * therefore return that empty value, not null, for fields that were never set.
  */
 private ByteStringMicro appFrom = ByteStringMicro.EMPTY;

 private ByteStringMicro skuId = ByteStringMicro.EMPTY;

 private ByteStringMicro tid = ByteStringMicro.EMPTY;

 private ByteStringMicro srcKey = ByteStringMicro.EMPTY;

 private ByteStringMicro callback = ByteStringMicro.EMPTY;

 private ByteStringMicro title = ByteStringMicro.EMPTY;
 private ByteStringMicro describe = ByteStringMicro.EMPTY;

 private ByteStringMicro describeIconUrl = ByteStringMicro.EMPTY;

 private ByteStringMicro price = ByteStringMicro.EMPTY;

 private ByteStringMicro buttonImageUrl = ByteStringMicro.EMPTY;

 /**
  * Holds the byte count from the last getSerializedSize call, or -1 when it has not been computed.
  * Only clear() resets it.
  */
 private int cachedSize = -1;

 /**
  * Builds a fresh message and fills it from the stream. Parsing stops at the end of input or at an
  * unknown field that parseUnknownField declines.
  */
 public static BookingTip parseFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  return new BookingTip().mergeFrom(codedInputStreamMicro);
 }

 /**
  * Delegates to the inherited byte-array mergeFrom and casts its result back to BookingTip.
  */
 public static BookingTip parseFrom(byte[] bytes) throws InvalidProtocolBufferMicroException {
  return ((BookingTip) new BookingTip().mergeFrom(bytes));
 }

 /**
  * Resets all ten fields to unset and empty, then invalidates the cached size so the next
  * getCachedSize recomputes it.
  */
 public final BookingTip clear() {
  clearAppFrom();
  clearSkuId();
  clearTid();
  clearSrcKey();
  clearCallback();
  clearTitle();
  clearDescribe();
  clearDescribeIconUrl();
  clearPrice();
  clearButtonImageUrl();
  this.cachedSize = -1;
  return this;
 }

 public BookingTip clearAppFrom() {
  this.appFromSet = false;
  this.appFrom = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearButtonImageUrl() {
  this.buttonImageUrlSet = false;
  this.buttonImageUrl = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearCallback() {
  this.callbackSet = false;
  this.callback = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearDescribe() {
  this.describeSet = false;
  this.describe = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearDescribeIconUrl() {
  this.describeIconUrlSet = false;
  this.describeIconUrl = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearPrice() {
  this.priceSet = false;
  this.price = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearSkuId() {
  this.skuIdSet = false;
  this.skuId = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearSrcKey() {
  this.srcKeySet = false;
  this.srcKey = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearTid() {
  this.tidSet = false;
  this.tid = ByteStringMicro.EMPTY;
  return this;
 }

 public BookingTip clearTitle() {
  this.titleSet = false;
  this.title = ByteStringMicro.EMPTY;
  return this;
 }

 public ByteStringMicro getAppFrom() {
  return this.appFrom;
 }

 public ByteStringMicro getButtonImageUrl() {
  return this.buttonImageUrl;
 }

 @Override
 public int getCachedSize() {
  // A negative value means no size has been computed yet, so the full size computation runs once
  // and stores its result.
  if (this.cachedSize < 0) {
   getSerializedSize();
  }
  return this.cachedSize;
 }

 public ByteStringMicro getCallback() {
  return this.callback;
 }

 public ByteStringMicro getDescribe() {
  return this.describe;
 }

 public ByteStringMicro getDescribeIconUrl() {
  return this.describeIconUrl;
 }

 public ByteStringMicro getPrice() {
  return this.price;
 }

 /**
  * Adds, for each flagged field, the tag, a varint length and the raw bytes. For example, an
  * appFrom of 5 bytes costs 1 + 1 + 5 = 7, and adding a 3-byte tid costs 1 + 1 + 3 = 5 more,
  * giving 12. Unflagged fields add nothing.
  */
 @Override
 public int getSerializedSize() {
  boolean hasAppFrom = hasAppFrom();
  int i = 0;
  // The first flagged field starts the running total. Every later field adds to it.
  if (hasAppFrom)
   i = 0 + CodedOutputStreamMicro.computeBytesSize(1, getAppFrom());
  if (hasSkuId())
   i += CodedOutputStreamMicro.computeBytesSize(2, getSkuId());
  if (hasTid())
   i += CodedOutputStreamMicro.computeBytesSize(3, getTid());
  if (hasSrcKey())
   i += CodedOutputStreamMicro.computeBytesSize(4, getSrcKey());
  if (hasCallback())
   i += CodedOutputStreamMicro.computeBytesSize(5, getCallback());
  if (hasTitle())
   i += CodedOutputStreamMicro.computeBytesSize(6, getTitle());
  if (hasDescribe())
   i += CodedOutputStreamMicro.computeBytesSize(7, getDescribe());
  if (hasDescribeIconUrl())
   i += CodedOutputStreamMicro.computeBytesSize(8, getDescribeIconUrl());
  if (hasPrice())
   i += CodedOutputStreamMicro.computeBytesSize(9, getPrice());
  if (hasButtonImageUrl())
   i += CodedOutputStreamMicro.computeBytesSize(10, getButtonImageUrl());
  this.cachedSize = i;
  return i;
 }

 public ByteStringMicro getSkuId() {
  return this.skuId;
 }

 public ByteStringMicro getSrcKey() {
  return this.srcKey;
 }

 public ByteStringMicro getTid() {
  return this.tid;
 }

 public ByteStringMicro getTitle() {
  return this.title;
 }

 public boolean hasAppFrom() {
  return this.appFromSet;
 }

 public boolean hasButtonImageUrl() {
  return this.buttonImageUrlSet;
 }

 public boolean hasCallback() {
  return this.callbackSet;
 }

 public boolean hasDescribe() {
  return this.describeSet;
 }

 public boolean hasDescribeIconUrl() {
  return this.describeIconUrlSet;
 }

 public boolean hasPrice() {
  return this.priceSet;
 }

 public boolean hasSkuId() {
  return this.skuIdSet;
 }

 public boolean hasSrcKey() {
  return this.srcKeySet;
 }

 public boolean hasTid() {
  return this.tidSet;
 }

 public boolean hasTitle() {
  return this.titleSet;
 }

 /**
  * Returns true only if appFrom, skuId, tid, srcKey and buttonImageUrl are all flagged. callback,
  * title, describe, describeIconUrl and price are optional here. The checks run in order and
  * return at the first missing flag.
  */
 public final boolean isInitialized() {
 if (!this.appFromSet) {
   return false;
 }
 if (!this.skuIdSet) {
   return false;
 }
 if (!this.tidSet) {
   return false;
 }
 if (!this.srcKeySet) {
   return false;
 }
 // Reached only after the four earlier flags passed, so buttonImageUrl alone decides the result
 // here.
 if (this.buttonImageUrlSet) {
  return true;
 }
  return false;
 }

 @Override
 public BookingTip mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
 // Reads one tag per iteration. A tag of 0 means the input is exhausted. A repeated field number
 // overwrites the earlier value, so the last occurrence wins.
 while (true) {
   int i = codedInputStreamMicro.readTag();
  switch (i) {
   case 0:
    return this;
   // Tag 10 is field 1 with wire type 2. Each later case adds 8, one field number at a time, up to
   // 82 for field 10.
   case 10:
    setAppFrom(codedInputStreamMicro.readBytes());
    break;
   case 18:
    setSkuId(codedInputStreamMicro.readBytes());
    break;
   case 26:
    setTid(codedInputStreamMicro.readBytes());
    break;
   case 34:
    setSrcKey(codedInputStreamMicro.readBytes());
    break;
   case 42:
    setCallback(codedInputStreamMicro.readBytes());
    break;
   case 50:
    setTitle(codedInputStreamMicro.readBytes());
    break;
   case 58:
    setDescribe(codedInputStreamMicro.readBytes());
    break;
   case 66:
    setDescribeIconUrl(codedInputStreamMicro.readBytes());
    break;
   case 74:
    setPrice(codedInputStreamMicro.readBytes());
    break;
   case 82:
    setButtonImageUrl(codedInputStreamMicro.readBytes());
    break;
   // Any other tag goes to parseUnknownField. A false result ends parsing and returns the message
   // as filled so far.
   default:
    if (!parseUnknownField(codedInputStreamMicro, i))
     return this;
  }
 }
 }

 /**
  * Stores the given reference and raises the flag. As with every setter here, the cached size is
  * left as it was.
  */
 public BookingTip setAppFrom(ByteStringMicro byteStringMicro) {
  this.appFromSet = true;
  this.appFrom = byteStringMicro;
  return this;
 }

 public BookingTip setButtonImageUrl(ByteStringMicro byteStringMicro) {
  this.buttonImageUrlSet = true;
  this.buttonImageUrl = byteStringMicro;
  return this;
 }

 public BookingTip setCallback(ByteStringMicro byteStringMicro) {
  this.callbackSet = true;
  this.callback = byteStringMicro;
  return this;
 }

 public BookingTip setDescribe(ByteStringMicro byteStringMicro) {
  this.describeSet = true;
  this.describe = byteStringMicro;
  return this;
 }

 public BookingTip setDescribeIconUrl(ByteStringMicro byteStringMicro) {
  this.describeIconUrlSet = true;
  this.describeIconUrl = byteStringMicro;
  return this;
 }

 public BookingTip setPrice(ByteStringMicro byteStringMicro) {
  this.priceSet = true;
  this.price = byteStringMicro;
  return this;
 }

 public BookingTip setSkuId(ByteStringMicro byteStringMicro) {
  this.skuIdSet = true;
  this.skuId = byteStringMicro;
  return this;
 }

 public BookingTip setSrcKey(ByteStringMicro byteStringMicro) {
  this.srcKeySet = true;
  this.srcKey = byteStringMicro;
  return this;
 }

 public BookingTip setTid(ByteStringMicro byteStringMicro) {
  this.tidSet = true;
  this.tid = byteStringMicro;
  return this;
 }

 public BookingTip setTitle(ByteStringMicro byteStringMicro) {
  this.titleSet = true;
  this.title = byteStringMicro;
  return this;
 }

 /**
  * Writes the flagged fields in ascending field-number order, using the same flags that
  * getSerializedSize checks, so the bytes written match the computed size.
  */
 @Override
 public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
  if (hasAppFrom())
   codedOutputStreamMicro.writeBytes(1, getAppFrom());
  if (hasSkuId())
   codedOutputStreamMicro.writeBytes(2, getSkuId());
  if (hasTid())
   codedOutputStreamMicro.writeBytes(3, getTid());
  if (hasSrcKey())
   codedOutputStreamMicro.writeBytes(4, getSrcKey());
  if (hasCallback())
   codedOutputStreamMicro.writeBytes(5, getCallback());
  if (hasTitle())
   codedOutputStreamMicro.writeBytes(6, getTitle());
  if (hasDescribe())
   codedOutputStreamMicro.writeBytes(7, getDescribe());
  if (hasDescribeIconUrl())
   codedOutputStreamMicro.writeBytes(8, getDescribeIconUrl());
  if (hasPrice())
   codedOutputStreamMicro.writeBytes(9, getPrice());
  if (hasButtonImageUrl())
   codedOutputStreamMicro.writeBytes(10, getButtonImageUrl());
 }
}
