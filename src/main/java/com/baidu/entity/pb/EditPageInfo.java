/*
 * Wraps one optional nested TripBasicInfo message at field 1 in protobuf-micro form. A presence
 * flag decides whether getSerializedSize counts it and writeTo emits it; mergeFrom reads tags
 * until input ends, taking tag 10 as the trip info and skipping the rest through
 * parseUnknownField.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class EditPageInfo extends MessageMicro {
    public static final int TRIP_INFO_FIELD_NUMBER = 1;
    private boolean tripInfoSet;
    /**
     * -1 means no size computed yet; setTripInfo leaves it untouched, so a later getCachedSize can
     * return a size from before the change.
     */
    private int cachedSize = -1;
    private TripBasicInfo tripInfo = null;

    public static EditPageInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new EditPageInfo().mergeFrom(input);
    }

    public static EditPageInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (EditPageInfo) new EditPageInfo().mergeFrom(data);
    }

    public final EditPageInfo clear() {
        clearTripInfo();
        this.cachedSize = -1;
        return this;
    }

    public EditPageInfo clearTripInfo() {
        this.tripInfoSet = false;
        this.tripInfo = null;
        return this;
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // Size is tag plus length prefix plus the nested body; a 4-byte TripBasicInfo gives 1 + 1
        // + 4 = 6, and an absent field gives 0.
        int size = hasTripInfo() ? CodedOutputStreamMicro.computeMessageSize(1, getTripInfo()) + 0 : 0;
        this.cachedSize = size;
        return size;
    }

    public TripBasicInfo getTripInfo() {
        return this.tripInfo;
    }

    public boolean hasTripInfo() {
        return this.tripInfoSet;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public EditPageInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with the length-delimited wire type; any other tag is skipped, and
            // a false return from parseUnknownField stops parsing.
            if (tag != 10) {
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                // A later occurrence replaces the stored trip info instead of merging into it.
                TripBasicInfo value = new TripBasicInfo();
                input.readMessage(value);
                setTripInfo(value);
            }
        }
    }

    public EditPageInfo setTripInfo(TripBasicInfo value) {
        // Passing null clears the field, keeping the presence flag and a non-null value in step.
        if (value == null) {
            return clearTripInfo();
        }
        this.tripInfoSet = true;
        this.tripInfo = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasTripInfo()) {
            output.writeMessage(1, getTripInfo());
        }
    }
}
