/*
 * Holds one charge-station record as a protobuf-micro message, with byte-string text fields,
 * repeated labels and detail lines, integer group and flag values, and an optional nested
 * NEImageData. Incoming bytes go through parseFrom into mergeFrom, which reads tags and hands each
 * value to the matching setter or adder. Outgoing data goes through getSerializedSize and writeTo,
 * which visit the fields in the same ascending field-number order. Each optional field is paired
 * with a boolean presence flag, each repeated field starts as a shared immutable empty list, and
 * memoizedSize caches the last computed encoded length.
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

public final class NETransRouteCSInfo extends MessageMicro {
    /**
     * Field numbers used on the wire; mergeFrom matches them as tags equal to number times eight
     * plus the wire type, so field 1 with length-delimited type 2 arrives as tag 10 and field 12
     * with varint type 0 as tag 96.
     */
    public static final int CHARGE_STATION_DETAIL_CONTENT_FIELD_NUMBER = 8;
    public static final int CHARGE_STATION_DETAIL_TITLE_FIELD_NUMBER = 7;
    public static final int CHARGE_STATION_DISTANCE_FIELD_NUMBER = 3;
    public static final int CHARGE_STATION_GROUP_NO_FIELD_NUMBER = 9;
    public static final int CHARGE_STATION_LABEL_FIELD_NUMBER = 5;
    public static final int CHARGE_STATION_LABEL_HL_FIELD_NUMBER = 6;
    public static final int CHARGE_STATION_NAME_FIELD_NUMBER = 2;
    public static final int CHARGE_STATION_TIME_FIELD_NUMBER = 4;
    public static final int CHARGE_STATION_UID_FIELD_NUMBER = 1;
    public static final int IMAGE_DATA_FIELD_NUMBER = 11;
    public static final int RECOMMEND_FLAG_FIELD_NUMBER = 10;
    public static final int WAYP_FLAG_FIELD_NUMBER = 12;
    /**
     * Each optional field keeps a presence flag next to its value; the has methods,
     * getSerializedSize and writeTo test only the flag, so a field set to an empty value or zero
     * is still encoded.
     */
    private boolean chargeStationUidSet = false;
    private ByteStringMicro chargeStationUid_ = ByteStringMicro.EMPTY;
    private boolean chargeStationNameSet = false;
    private ByteStringMicro chargeStationName_ = ByteStringMicro.EMPTY;
    private boolean chargeStationDistanceSet = false;
    private ByteStringMicro chargeStationDistance_ = ByteStringMicro.EMPTY;
    private boolean chargeStationTimeSet = false;
    private ByteStringMicro chargeStationTime_ = ByteStringMicro.EMPTY;
    /**
     * Repeated fields begin as the immutable Collections.emptyList and are swapped for an
     * ArrayList on the first add, so an empty message allocates no lists.
     */
    private List<ByteStringMicro> chargeStationLabel_ = Collections.emptyList();
    private List<Integer> chargeStationLabelHl_ = Collections.emptyList();
    private List<ByteStringMicro> chargeStationDetailTitle_ = Collections.emptyList();
    private List<ByteStringMicro> chargeStationDetailContent_ = Collections.emptyList();
    private boolean chargeStationGroupNoSet = false;
    private int chargeStationGroupNo_ = 0;
    private boolean recommendFlagSet = false;
    private int recommendFlag_ = 0;
    private boolean imageDataSet = false;
    private NEImageData imageData_ = null;
    private boolean waypFlagSet = false;
    private int waypFlag_ = 0;
    /**
     * Cached encoded size, where -1 means not yet computed; getSerializedSize refreshes it, and
     * among the shown methods only clear() resets it, not the setters or adders.
     */
    private int memoizedSize = -1;

    public NETransRouteCSInfo() {
    }

    /**
     * Builds a fresh message and fills it from the stream until tag 0 or an end-group tag is read.
     */
    public static NETransRouteCSInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new NETransRouteCSInfo().mergeFrom(input);
    }

    /**
     * The cast narrows the result of the inherited byte-array mergeFrom to this type; malformed
     * input surfaces as InvalidProtocolBufferMicroException.
     */
    public static NETransRouteCSInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (NETransRouteCSInfo) new NETransRouteCSInfo().mergeFrom(data);
    }

    /**
     * Appends one detail-content entry; mergeFrom calls this once per field-8 occurrence, so
     * repeated values on the wire keep their order.
     */
    public NETransRouteCSInfo addChargeStationDetailContent(ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Adding to Collections.emptyList would throw UnsupportedOperationException, so the shared
        // empty list is replaced by a new ArrayList before the first add.
        if (chargeStationDetailContent_.isEmpty()) {
            chargeStationDetailContent_ = new ArrayList<>();
        }
        chargeStationDetailContent_.add(value);
        return this;
    }

    public NETransRouteCSInfo addChargeStationDetailTitle(ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (chargeStationDetailTitle_.isEmpty()) {
            chargeStationDetailTitle_ = new ArrayList<>();
        }
        chargeStationDetailTitle_.add(value);
        return this;
    }

    /**
     * Same lazy list swap as the other adders; a null entry is rejected here because writeTo would
     * otherwise fail mid-stream while encoding it.
     */
    public NETransRouteCSInfo addChargeStationLabel(ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (chargeStationLabel_.isEmpty()) {
            chargeStationLabel_ = new ArrayList<>();
        }
        chargeStationLabel_.add(value);
        return this;
    }

    /**
     * Stores the int boxed; it has no null check because a primitive cannot be null.
     */
    public NETransRouteCSInfo addChargeStationLabelHl(int value) {
        if (chargeStationLabelHl_.isEmpty()) {
            chargeStationLabelHl_ = new ArrayList<>();
        }
        chargeStationLabelHl_.add(Integer.valueOf(value));
        return this;
    }

    /**
     * Resets every field through its own clear method and invalidates the size cache, so the next
     * getCachedSize recomputes from the now-empty message.
     */
    public final NETransRouteCSInfo clear() {
        clearChargeStationUid();
        clearChargeStationName();
        clearChargeStationDistance();
        clearChargeStationTime();
        clearChargeStationLabel();
        clearChargeStationLabelHl();
        clearChargeStationDetailTitle();
        clearChargeStationDetailContent();
        clearChargeStationGroupNo();
        clearRecommendFlag();
        clearImageData();
        clearWaypFlag();
        memoizedSize = -1;
        return this;
    }

    /**
     * Puts back the shared immutable empty list instead of clearing the old ArrayList, so a list
     * obtained earlier from the list getter keeps its contents.
     */
    public NETransRouteCSInfo clearChargeStationDetailContent() {
        chargeStationDetailContent_ = Collections.emptyList();
        return this;
    }

    public NETransRouteCSInfo clearChargeStationDetailTitle() {
        chargeStationDetailTitle_ = Collections.emptyList();
        return this;
    }

    public NETransRouteCSInfo clearChargeStationDistance() {
        chargeStationDistanceSet = false;
        chargeStationDistance_ = ByteStringMicro.EMPTY;
        return this;
    }

    public NETransRouteCSInfo clearChargeStationGroupNo() {
        chargeStationGroupNoSet = false;
        chargeStationGroupNo_ = 0;
        return this;
    }

    public NETransRouteCSInfo clearChargeStationLabel() {
        chargeStationLabel_ = Collections.emptyList();
        return this;
    }

    public NETransRouteCSInfo clearChargeStationLabelHl() {
        chargeStationLabelHl_ = Collections.emptyList();
        return this;
    }

    public NETransRouteCSInfo clearChargeStationName() {
        chargeStationNameSet = false;
        chargeStationName_ = ByteStringMicro.EMPTY;
        return this;
    }

    public NETransRouteCSInfo clearChargeStationTime() {
        chargeStationTimeSet = false;
        chargeStationTime_ = ByteStringMicro.EMPTY;
        return this;
    }

    public NETransRouteCSInfo clearChargeStationUid() {
        chargeStationUidSet = false;
        chargeStationUid_ = ByteStringMicro.EMPTY;
        return this;
    }

    /**
     * Clearing drops the nested message reference as well as the flag, so getImageData returns
     * null afterwards.
     */
    public NETransRouteCSInfo clearImageData() {
        imageDataSet = false;
        imageData_ = null;
        return this;
    }

    public NETransRouteCSInfo clearRecommendFlag() {
        recommendFlagSet = false;
        recommendFlag_ = 0;
        return this;
    }

    public NETransRouteCSInfo clearWaypFlag() {
        waypFlagSet = false;
        waypFlag_ = 0;
        return this;
    }

    /**
     * Returns the cached length, computing it only when the cache is -1; after a setter or adder
     * it still returns the value from the last getSerializedSize call.
     */
    @Override
    public int getCachedSize() {
        if (memoizedSize < 0) {
            getSerializedSize();
        }
        return memoizedSize;
    }

    public ByteStringMicro getChargeStationDetailContent(int index) {
        return chargeStationDetailContent_.get(index);
    }

    public int getChargeStationDetailContentCount() {
        return chargeStationDetailContent_.size();
    }

    /**
     * Returns the live internal list rather than a copy; when no entry has been added it is the
     * immutable empty list, and changes to it through this reference change the message.
     */
    public List<ByteStringMicro> getChargeStationDetailContentList() {
        return chargeStationDetailContent_;
    }

    public ByteStringMicro getChargeStationDetailTitle(int index) {
        return chargeStationDetailTitle_.get(index);
    }

    public int getChargeStationDetailTitleCount() {
        return chargeStationDetailTitle_.size();
    }

    public List<ByteStringMicro> getChargeStationDetailTitleList() {
        return chargeStationDetailTitle_;
    }

    public ByteStringMicro getChargeStationDistance() {
        return chargeStationDistance_;
    }

    public int getChargeStationGroupNo() {
        return chargeStationGroupNo_;
    }

    public ByteStringMicro getChargeStationLabel(int index) {
        return chargeStationLabel_.get(index);
    }

    public int getChargeStationLabelCount() {
        return chargeStationLabel_.size();
    }

    /**
     * Unboxes the stored Integer; an index outside 0 to count minus 1 throws
     * IndexOutOfBoundsException.
     */
    public int getChargeStationLabelHl(int index) {
        return chargeStationLabelHl_.get(index).intValue();
    }

    public int getChargeStationLabelHlCount() {
        return chargeStationLabelHl_.size();
    }

    public List<Integer> getChargeStationLabelHlList() {
        return chargeStationLabelHl_;
    }

    public List<ByteStringMicro> getChargeStationLabelList() {
        return chargeStationLabel_;
    }

    public ByteStringMicro getChargeStationName() {
        return chargeStationName_;
    }

    public ByteStringMicro getChargeStationTime() {
        return chargeStationTime_;
    }

    public ByteStringMicro getChargeStationUid() {
        return chargeStationUid_;
    }

    public NEImageData getImageData() {
        return imageData_;
    }

    public int getRecommendFlag() {
        return recommendFlag_;
    }

    /**
     * Sums tag, length and payload bytes for each present or repeated field in the same order
     * writeTo uses, then stores the total in memoizedSize.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        // For a 5-byte uid this adds 7: one tag byte, one length-varint byte and the five payload
        // bytes.
        if (hasChargeStationUid()) {
            size += CodedOutputStreamMicro.computeBytesSize(1, getChargeStationUid());
        }
        if (hasChargeStationName()) {
            size += CodedOutputStreamMicro.computeBytesSize(2, getChargeStationName());
        }
        if (hasChargeStationDistance()) {
            size += CodedOutputStreamMicro.computeBytesSize(3, getChargeStationDistance());
        }
        if (hasChargeStationTime()) {
            size += CodedOutputStreamMicro.computeBytesSize(4, getChargeStationTime());
        }
        int labelSize = 0;
        for (ByteStringMicro element : getChargeStationLabelList()) {
            labelSize += CodedOutputStreamMicro.computeBytesSizeNoTag(element);
        }
        // Field numbers 5 to 8 fit in a one-byte tag, so each element adds exactly one tag byte;
        // labels "ab" and "c" give (1+2)+(1+1)=5 payload bytes plus 2 tag bytes, a total of 7.
        size += labelSize + getChargeStationLabelList().size() * 1;
        int labelHlSize = 0;
        for (Integer element : getChargeStationLabelHlList()) {
            labelHlSize += CodedOutputStreamMicro.computeInt32SizeNoTag(element);
        }
        size += labelHlSize + getChargeStationLabelHlList().size() * 1;
        int detailTitleSize = 0;
        for (ByteStringMicro element : getChargeStationDetailTitleList()) {
            detailTitleSize += CodedOutputStreamMicro.computeBytesSizeNoTag(element);
        }
        size += detailTitleSize + getChargeStationDetailTitleList().size() * 1;
        int detailContentSize = 0;
        for (ByteStringMicro element : getChargeStationDetailContentList()) {
            detailContentSize += CodedOutputStreamMicro.computeBytesSizeNoTag(element);
        }
        size += detailContentSize + getChargeStationDetailContentList().size() * 1;
        if (hasChargeStationGroupNo()) {
            size += CodedOutputStreamMicro.computeInt32Size(9, getChargeStationGroupNo());
        }
        if (hasRecommendFlag()) {
            size += CodedOutputStreamMicro.computeInt32Size(10, getRecommendFlag());
        }
        // The nested message size covers its tag, its length prefix and its own serialized size.
        if (hasImageData()) {
            size += CodedOutputStreamMicro.computeMessageSize(11, getImageData());
        }
        if (hasWaypFlag()) {
            size += CodedOutputStreamMicro.computeInt32Size(12, getWaypFlag());
        }
        memoizedSize = size;
        return size;
    }

    public int getWaypFlag() {
        return waypFlag_;
    }

    public boolean hasChargeStationDistance() {
        return chargeStationDistanceSet;
    }

    public boolean hasChargeStationGroupNo() {
        return chargeStationGroupNoSet;
    }

    public boolean hasChargeStationName() {
        return chargeStationNameSet;
    }

    public boolean hasChargeStationTime() {
        return chargeStationTimeSet;
    }

    public boolean hasChargeStationUid() {
        return chargeStationUidSet;
    }

    public boolean hasImageData() {
        return imageDataSet;
    }

    public boolean hasRecommendFlag() {
        return recommendFlagSet;
    }

    public boolean hasWaypFlag() {
        return waypFlagSet;
    }

    /**
     * A message is complete only when the uid has been set, even to empty bytes, and any attached
     * image data reports itself complete as well.
     */
    public final boolean isInitialized() {
        if (!chargeStationUidSet) {
            return false;
        }
        return !hasImageData() || getImageData().isInitialized();
    }

    /**
     * Reads tags in a loop; scalar fields overwrite, so the last occurrence wins, while repeated
     * fields append, so merging the same bytes twice doubles the lists.
     */
    @Override
    public NETransRouteCSInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 marks the end of input, which ends the loop normally.
                case 0:
                    return this;
                case 10:
                    setChargeStationUid(input.readBytes());
                    break;
                case 18:
                    setChargeStationName(input.readBytes());
                    break;
                case 26:
                    setChargeStationDistance(input.readBytes());
                    break;
                case 34:
                    setChargeStationTime(input.readBytes());
                    break;
                case 42:
                    addChargeStationLabel(input.readBytes());
                    break;
                // Tag 48 is field 6 with varint wire type, so only unpacked encoding is
                // recognised; a packed field 6 would arrive under another tag and go to
                // parseUnknownField.
                case 48:
                    addChargeStationLabelHl(input.readInt32());
                    break;
                case 58:
                    addChargeStationDetailTitle(input.readBytes());
                    break;
                case 66:
                    addChargeStationDetailContent(input.readBytes());
                    break;
                case 72:
                    setChargeStationGroupNo(input.readInt32());
                    break;
                case 80:
                    setRecommendFlag(input.readInt32());
                    break;
                // A new NEImageData is read and replaces any existing one rather than being merged
                // into it.
                case 90: {
                    NEImageData imageData = new NEImageData();
                    input.readMessage(imageData);
                    setImageData(imageData);
                    break;
                }
                case 96:
                    setWaypFlag(input.readInt32());
                    break;
                // Unrecognised tags are skipped by parseUnknownField; a false result ends parsing,
                // as when an end-group tag closes this message inside a group.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Replaces an existing entry in place; on a list that has never been added to this throws,
     * because the immutable empty list has no index 0.
     */
    public NETransRouteCSInfo setChargeStationDetailContent(int index, ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        chargeStationDetailContent_.set(index, value);
        return this;
    }

    public NETransRouteCSInfo setChargeStationDetailTitle(int index, ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        chargeStationDetailTitle_.set(index, value);
        return this;
    }

    /**
     * The scalar setters do not check for null, unlike the list setters, and mark the field
     * present whatever value is passed.
     */
    public NETransRouteCSInfo setChargeStationDistance(ByteStringMicro value) {
        chargeStationDistanceSet = true;
        chargeStationDistance_ = value;
        return this;
    }

    public NETransRouteCSInfo setChargeStationGroupNo(int value) {
        chargeStationGroupNoSet = true;
        chargeStationGroupNo_ = value;
        return this;
    }

    public NETransRouteCSInfo setChargeStationLabel(int index, ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        chargeStationLabel_.set(index, value);
        return this;
    }

    /**
     * Autoboxes the int; on an empty list this throws like the other indexed setters.
     */
    public NETransRouteCSInfo setChargeStationLabelHl(int index, int value) {
        chargeStationLabelHl_.set(index, value);
        return this;
    }

    public NETransRouteCSInfo setChargeStationName(ByteStringMicro value) {
        chargeStationNameSet = true;
        chargeStationName_ = value;
        return this;
    }

    public NETransRouteCSInfo setChargeStationTime(ByteStringMicro value) {
        chargeStationTimeSet = true;
        chargeStationTime_ = value;
        return this;
    }

    public NETransRouteCSInfo setChargeStationUid(ByteStringMicro value) {
        chargeStationUidSet = true;
        chargeStationUid_ = value;
        return this;
    }

    /**
     * Passing null clears the field instead of storing null, which keeps hasImageData and
     * imageData_ consistent for isInitialized and writeTo.
     */
    public NETransRouteCSInfo setImageData(NEImageData value) {
        if (value == null) {
            return clearImageData();
        }
        imageDataSet = true;
        imageData_ = value;
        return this;
    }

    public NETransRouteCSInfo setRecommendFlag(int value) {
        recommendFlagSet = true;
        recommendFlag_ = value;
        return this;
    }

    public NETransRouteCSInfo setWaypFlag(int value) {
        waypFlagSet = true;
        waypFlag_ = value;
        return this;
    }

    /**
     * Writes fields in ascending field-number order, matching getSerializedSize, and writes each
     * element of a repeated field under its own tag, so a parser sees them in insertion order.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasChargeStationUid()) {
            output.writeBytes(1, getChargeStationUid());
        }
        if (hasChargeStationName()) {
            output.writeBytes(2, getChargeStationName());
        }
        if (hasChargeStationDistance()) {
            output.writeBytes(3, getChargeStationDistance());
        }
        if (hasChargeStationTime()) {
            output.writeBytes(4, getChargeStationTime());
        }
        for (ByteStringMicro element : getChargeStationLabelList()) {
            output.writeBytes(5, element);
        }
        // Each Integer is unboxed and written as a separate field-6 varint rather than in packed
        // form, matching what mergeFrom reads under tag 48.
        for (Integer element : getChargeStationLabelHlList()) {
            output.writeInt32(6, element);
        }
        for (ByteStringMicro element : getChargeStationDetailTitleList()) {
            output.writeBytes(7, element);
        }
        for (ByteStringMicro element : getChargeStationDetailContentList()) {
            output.writeBytes(8, element);
        }
        if (hasChargeStationGroupNo()) {
            output.writeInt32(9, getChargeStationGroupNo());
        }
        if (hasRecommendFlag()) {
            output.writeInt32(10, getRecommendFlag());
        }
        // The nested message is written length-prefixed; the prefix uses the size that NEImageData
        // itself computes.
        if (hasImageData()) {
            output.writeMessage(11, getImageData());
        }
        if (hasWaypFlag()) {
            output.writeInt32(12, getWaypFlag());
        }
    }
}
