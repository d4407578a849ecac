/*
 * Represents a protobuf-micro message with four optional fields: int32 type and imageId, and
 * byte-string title and imageUrl. Each field has a set flag. Setters raise the flag, clear methods
 * reset the flag and value, and only flagged fields are sized by getSerializedSize or written by
 * writeTo, in field-number order. mergeFrom fills the fields from tagged input until end of input,
 * and no field is required.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Button extends MessageMicro {
 public static final int IMAGE_ID_FIELD_NUMBER = 4;
 public static final int IMAGE_URL_FIELD_NUMBER = 3;
 public static final int TITLE_FIELD_NUMBER = 2;
 public static final int TYPE_FIELD_NUMBER = 1;
 private boolean typeSet;
 private boolean titleSet;
 private boolean imageUrlSet;
 private boolean imageIdSet;
 /**
  * The defaults are 0 for the ints and the shared empty byte string for title and imageUrl.
  * Presence is judged by the flags alone.
  */
 private int type = 0;

 private ByteStringMicro title = ByteStringMicro.EMPTY;

 private ByteStringMicro imageUrl = ByteStringMicro.EMPTY;

 private int imageId = 0;

 private int cachedSize = -1;

 public static Button parseFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  return new Button().mergeFrom(codedInputStreamMicro);
 }

 public static Button parseFrom(byte[] bytes) throws InvalidProtocolBufferMicroException {
  return ((Button) new Button().mergeFrom(bytes));
 }

 public final Button clear() {
  clearType();
  clearTitle();
  clearImageUrl();
  clearImageId();
  this.cachedSize = -1;
  return this;
 }

 public Button clearImageId() {
  this.imageIdSet = false;
  this.imageId = 0;
  return this;
 }

 public Button clearImageUrl() {
  this.imageUrlSet = false;
  this.imageUrl = ByteStringMicro.EMPTY;
  return this;
 }

 public Button clearTitle() {
  this.titleSet = false;
  this.title = ByteStringMicro.EMPTY;
  return this;
 }

 public Button clearType() {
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

 public int getImageId() {
  return this.imageId;
 }

 public ByteStringMicro getImageUrl() {
  return this.imageUrl;
 }

 /**
  * Sums the tag plus encoding of each flagged field. For example, type = 3 costs 2 bytes and a
  * 4-byte title costs 1 + 1 + 4 = 6, giving 8 in total. A negative int32 is sized as a 10-byte
  * varint plus its tag.
  */
 @Override
 public int getSerializedSize() {
  boolean hasType = hasType();
  int i = 0;
  if (hasType)
   i = 0 + CodedOutputStreamMicro.computeInt32Size(1, getType());
  if (hasTitle())
   i += CodedOutputStreamMicro.computeBytesSize(2, getTitle());
  if (hasImageUrl())
   i += CodedOutputStreamMicro.computeBytesSize(3, getImageUrl());
  if (hasImageId())
   i += CodedOutputStreamMicro.computeInt32Size(4, getImageId());
  this.cachedSize = i;
  return i;
 }

 public ByteStringMicro getTitle() {
  return this.title;
 }

 public int getType() {
  return this.type;
 }

 public boolean hasImageId() {
  return this.imageIdSet;
 }

 public boolean hasImageUrl() {
  return this.imageUrlSet;
 }

 public boolean hasTitle() {
  return this.titleSet;
 }

 public boolean hasType() {
  return this.typeSet;
 }

 /**
  * Every field is optional, so any combination of set flags counts as complete.
  */
 public final boolean isInitialized() {
  return true;
 }

 @Override
 public Button mergeFrom(CodedInputStreamMicro codedInputStreamMicro) throws IOException {
  // A tag of 0 ends parsing. A field seen twice keeps its last value, because each case simply
  // calls the setter again.
  while (true) {
   int i = codedInputStreamMicro.readTag();
   if (i == 0)
    return this;
   switch (i) {
    // Tags 8 and 32 are varint fields 1 and 4. Tags 18 and 26 are length-delimited fields 2 and 3.
    case 8:
     setType(codedInputStreamMicro.readInt32());
     break;
    case 18:
     setTitle(codedInputStreamMicro.readBytes());
     break;
    case 26:
     setImageUrl(codedInputStreamMicro.readBytes());
     break;
    case 32:
     setImageId(codedInputStreamMicro.readInt32());
     break;
    // An unrecognised tag is passed to parseUnknownField. If that call returns false, parsing
    // stops and the message is returned as filled so far.
    default:
     if (!parseUnknownField(codedInputStreamMicro, i)) {
      return this;
     }
    }
  }
 }

 public Button setImageId(int imageId) {
  this.imageIdSet = true;
  this.imageId = imageId;
  return this;
 }

 public Button setImageUrl(ByteStringMicro byteStringMicro) {
  this.imageUrlSet = true;
  this.imageUrl = byteStringMicro;
  return this;
 }

 public Button setTitle(ByteStringMicro byteStringMicro) {
  this.titleSet = true;
  this.title = byteStringMicro;
  return this;
 }

 public Button setType(int type) {
  this.typeSet = true;
  this.type = type;
  return this;
 }

 /**
  * Writes only the flagged fields, in the same order getSerializedSize counts them, so the output
  * length equals the computed size.
  */
 @Override
 public void writeTo(CodedOutputStreamMicro codedOutputStreamMicro) throws IOException {
  if (hasType())
   codedOutputStreamMicro.writeInt32(1, getType());
  if (hasTitle())
   codedOutputStreamMicro.writeBytes(2, getTitle());
  if (hasImageUrl())
   codedOutputStreamMicro.writeBytes(3, getImageUrl());
  if (hasImageId())
   codedOutputStreamMicro.writeInt32(4, getImageId());
 }
}
