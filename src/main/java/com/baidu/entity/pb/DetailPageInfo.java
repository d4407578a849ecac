/*
 * Protocol buffer message for a detail page: an optional int32 result type (field 1), optional raw
 * toast bytes (field 2) and a repeated list of TripInfo messages (field 3). Each optional field
 * keeps a separate set flag, so a value of 0 or empty bytes is still encoded once it has been set.
 * parseFrom and mergeFrom decode into the same setters callers use. getSerializedSize and writeTo
 * must visit the same fields in the same order.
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

public final class DetailPageInfo extends MessageMicro {
    public static final int RESULT_TYPE_FIELD_NUMBER = 1;
    public static final int TOAST_CONTENT_FIELD_NUMBER = 2;
    public static final int TRIP_INFO_FIELD_NUMBER = 3;
    private int cachedSize;
    private int resultType;
    /**
     * Presence flag: true after setResultType, even when the value is 0, and false after
     * clearResultType.
     */
    private boolean resultTypeSet;
    private ByteStringMicro toastContent;
    private boolean toastContentSet;
    private List<TripInfo> tripInfoList;

    public DetailPageInfo() {
        this.resultType = 0;
        // These defaults match the clear methods, so a new instance and a cleared one look the
        // same.
        this.toastContent = ByteStringMicro.EMPTY;
        this.tripInfoList = Collections.emptyList();
        this.cachedSize = -1;
    }

    public static DetailPageInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (DetailPageInfo) new DetailPageInfo().mergeFrom(data);
    }

    public static DetailPageInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new DetailPageInfo().mergeFrom(input);
    }

    public boolean hasResultType() {
        return this.resultTypeSet;
    }

    public int getResultType() {
        return this.resultType;
    }

    public DetailPageInfo setResultType(int value) {
        this.resultTypeSet = true;
        this.resultType = value;
        return this;
    }

    public DetailPageInfo clearResultType() {
        this.resultTypeSet = false;
        this.resultType = 0;
        return this;
    }

    public boolean hasToastContent() {
        return this.toastContentSet;
    }

    public ByteStringMicro getToastContent() {
        return this.toastContent;
    }

    /**
     * Sets the presence flag whatever value is passed.
     */
    public DetailPageInfo setToastContent(ByteStringMicro value) {
        this.toastContentSet = true;
        this.toastContent = value;
        return this;
    }

    public DetailPageInfo clearToastContent() {
        this.toastContentSet = false;
        this.toastContent = ByteStringMicro.EMPTY;
        return this;
    }

    /**
     * Null is ignored; the first add swaps the immutable empty list for a mutable ArrayList.
     */
    public DetailPageInfo addTripInfo(TripInfo value) {
        if (value == null) {
            return this;
        }
        if (this.tripInfoList.isEmpty()) {
            this.tripInfoList = new ArrayList<>();
        }
        this.tripInfoList.add(value);
        return this;
    }

    public int getTripInfoCount() {
        return this.tripInfoList.size();
    }

    public List<TripInfo> getTripInfoList() {
        return this.tripInfoList;
    }

    public TripInfo getTripInfo(int i) {
        return this.tripInfoList.get(i);
    }

    public DetailPageInfo setTripInfo(int index, TripInfo value) {
        if (value == null) {
            return this;
        }
        this.tripInfoList.set(index, value);
        return this;
    }

    public DetailPageInfo clearTripInfo() {
        this.tripInfoList = Collections.emptyList();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasResultType()) {
            // Example: a result type of 5 takes one tag byte and one varint byte, 2 in total; a
            // negative int32 is sign-extended to a 10-byte varint, giving 11.
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getResultType());
        }
        if (hasToastContent()) {
            // computeBytesSize counts the tag, the length prefix and the content, so 4 bytes of
            // toast cost 1 + 1 + 4 = 6.
            size += CodedOutputStreamMicro.computeBytesSize(2, getToastContent());
        }
        for (TripInfo element : getTripInfoList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element);
        }
        this.cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasResultType()) {
            output.writeInt32(1, getResultType());
        }
        if (hasToastContent()) {
            output.writeBytes(2, getToastContent());
        }
        for (TripInfo element : getTripInfoList()) {
            output.writeMessage(3, element);
        }
    }

    @Override
    public DetailPageInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3 as length-delimited
            // values; 0 means end of input.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    // If a scalar field appears again, the later value overwrites the earlier one,
                    // so the last one read is kept.
                    setResultType(input.readInt32());
                    break;
                case 18:
                    setToastContent(input.readBytes());
                    break;
                case 26:
                    TripInfo localTripInfo = new TripInfo();
                    input.readMessage(localTripInfo);
                    // Trips are appended, so merging into a filled instance adds to the existing
                    // list.
                    addTripInfo(localTripInfo);
                    break;
                default:
                    if (!(parseUnknownField(input, tag))) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final DetailPageInfo clear() {
        clearResultType();
        clearToastContent();
        clearTripInfo();
        this.cachedSize = -1;
        return this;
    }
}
