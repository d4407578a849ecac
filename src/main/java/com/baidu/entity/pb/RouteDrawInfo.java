/*
 * Protobuf-micro message pairing an optional int32 day index (field 1) with an optional nested
 * DrivingTravelMGData (field 2). Each field has a set flag that decides whether getSerializedSize
 * counts it and writeTo writes it, and mergeFrom fills both from tags 8 and 18.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class RouteDrawInfo extends MessageMicro {
    public static final int DAY_INDEX_FIELD_NUMBER = 1;
    public static final int ROUTE_MGDATA_FIELD_NUMBER = 2;
    private int cachedSize = -1;
    private int dayIndex = 0;
    /**
     * Needed because 0 is both the default and a valid index; the flag alone marks an explicitly
     * set value.
     */
    private boolean dayIndexSet;
    private DrivingTravelMGData routeMgdata = null;
    private boolean routeMgdataSet;

    public static RouteDrawInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new RouteDrawInfo().mergeFrom(input);
    }

    public static RouteDrawInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RouteDrawInfo) new RouteDrawInfo().mergeFrom(data);
    }

    public final RouteDrawInfo clear() {
        clearDayIndex();
        clearRouteMgdata();
        this.cachedSize = -1;
        return this;
    }

    public RouteDrawInfo clearDayIndex() {
        this.dayIndexSet = false;
        this.dayIndex = 0;
        return this;
    }

    public RouteDrawInfo clearRouteMgdata() {
        this.routeMgdataSet = false;
        this.routeMgdata = null;
        return this;
    }

    /**
     * Returns the stored size and calls getSerializedSize only while cachedSize is still -1.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getDayIndex() {
        return this.dayIndex;
    }

    public DrivingTravelMGData getRouteMgdata() {
        return this.routeMgdata;
    }

    /**
     * Example: day index 3 costs one tag byte plus one varint byte, giving 2; with no route data
     * set, the total is 2.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasDayIndex()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getDayIndex());
        }
        if (hasRouteMgdata()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getRouteMgdata());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasDayIndex() {
        return this.dayIndexSet;
    }

    public boolean hasRouteMgdata() {
        return this.routeMgdataSet;
    }

    /**
     * Returns true whatever the fields hold; unlike Route, it does not consult the nested message.
     */
    public final boolean isInitialized() {
        return true;
    }

    public RouteDrawInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; tag 18 is field 2, length-delimited.
                case 8:
                    setDayIndex(input.readInt32());
                    break;
                case 18:
                    // Each occurrence is decoded into a new object and replaces the previous one,
                    // so the last occurrence wins.
                    DrivingTravelMGData result = new DrivingTravelMGData();
                    input.readMessage(result);
                    setRouteMgdata(result);
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public RouteDrawInfo setDayIndex(int value) {
        this.dayIndexSet = true;
        this.dayIndex = value;
        return this;
    }

    /**
     * Null is routed to clearRouteMgdata, keeping the flag and the value consistent.
     */
    public RouteDrawInfo setRouteMgdata(DrivingTravelMGData value) {
        if (value == null) {
            return clearRouteMgdata();
        }
        this.routeMgdataSet = true;
        this.routeMgdata = value;
        return this;
    }

    /**
     * Writes in the same order and under the same presence checks as getSerializedSize.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasDayIndex()) {
            output.writeInt32(1, getDayIndex());
        }
        if (hasRouteMgdata()) {
            output.writeMessage(2, getRouteMgdata());
        }
    }
}
