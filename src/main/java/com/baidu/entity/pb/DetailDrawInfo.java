/*
 * Protocol buffer message describing what to draw for a route: an optional start and end
 * (DrivingTravelMGData, fields 1 and 2) and three repeated lists of RouteDrawInfo, CityDrawInfo
 * and ScenicDrawInfo records (fields 3 to 5). Each singular field pairs a value with a boolean
 * presence flag, and only flagged fields are sized and written. mergeFrom reads each tagged field
 * into a fresh nested object and passes it to the same set and add methods callers use, so the
 * presence and list rules also apply to parsed data. getSerializedSize and writeTo walk the fields
 * in the same order and must stay in step.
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

public final class DetailDrawInfo extends MessageMicro {
    public static final int CITY_DRAW_INFO_FIELD_NUMBER = 4;
    public static final int ROUTE_DRAW_INFO_FIELD_NUMBER = 3;
    public static final int ROUTE_END_FIELD_NUMBER = 2;
    public static final int ROUTE_START_FIELD_NUMBER = 1;
    public static final int SCENIC_DRAW_INFO_FIELD_NUMBER = 5;
    private List<CityDrawInfo> cityDrawInfoList;
    /**
     * Size from the last getSerializedSize call; it is -1 until that runs, and clear sets it back
     * to -1.
     */
    private int cachedSize;
    private List<RouteDrawInfo> routeDrawInfoList;
    private DrivingTravelMGData routeEnd;
    private DrivingTravelMGData routeStart;
    /**
     * Presence flags are true only after a non-null set and are cleared together with their value.
     * hasRouteEnd and hasRouteStart, not a null check, decide whether fields 2 and 1 are encoded.
     */
    private boolean routeEndSet;
    private boolean routeStartSet;
    private List<ScenicDrawInfo> scenicDrawInfoList;

    public DetailDrawInfo() {
        this.routeStart = null;
        this.routeEnd = null;
        this.routeDrawInfoList = Collections.emptyList();
        this.cityDrawInfoList = Collections.emptyList();
        this.scenicDrawInfoList = Collections.emptyList();
        this.cachedSize = -1;
    }

    public static DetailDrawInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (DetailDrawInfo) new DetailDrawInfo().mergeFrom(data);
    }

    public static DetailDrawInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new DetailDrawInfo().mergeFrom(input);
    }

    public boolean hasRouteStart() {
        return this.routeStartSet;
    }

    public DrivingTravelMGData getRouteStart() {
        return this.routeStart;
    }

    /**
     * Passing null is treated as a clear, so the presence flag and the stored value always agree.
     */
    public DetailDrawInfo setRouteStart(DrivingTravelMGData value) {
        if (value == null) {
            return clearRouteStart();
        }
        this.routeStartSet = true;
        this.routeStart = value;
        return this;
    }

    public DetailDrawInfo clearRouteStart() {
        this.routeStartSet = false;
        this.routeStart = null;
        return this;
    }

    public boolean hasRouteEnd() {
        return this.routeEndSet;
    }

    public DrivingTravelMGData getRouteEnd() {
        return this.routeEnd;
    }

    public DetailDrawInfo setRouteEnd(DrivingTravelMGData value) {
        if (value == null) {
            return clearRouteEnd();
        }
        this.routeEndSet = true;
        this.routeEnd = value;
        return this;
    }

    public DetailDrawInfo clearRouteEnd() {
        this.routeEndSet = false;
        this.routeEnd = null;
        return this;
    }

    /**
     * Null is ignored. The shared immutable empty list is replaced by a mutable ArrayList before
     * the first add, because emptyList rejects additions.
     */
    public DetailDrawInfo addRouteDrawInfo(RouteDrawInfo value) {
        if (value == null) {
            return this;
        }
        if (this.routeDrawInfoList.isEmpty()) {
            this.routeDrawInfoList = new ArrayList<>();
        }
        this.routeDrawInfoList.add(value);
        return this;
    }

    public int getRouteDrawInfoCount() {
        return this.routeDrawInfoList.size();
    }

    /**
     * Returns the backing list itself; before any add it is the immutable empty list.
     */
    public List<RouteDrawInfo> getRouteDrawInfoList() {
        return this.routeDrawInfoList;
    }

    public RouteDrawInfo getRouteDrawInfo(int i) {
        return this.routeDrawInfoList.get(i);
    }

    /**
     * Replaces an element at an existing index only and never extends the list; a null value
     * leaves the list unchanged.
     */
    public DetailDrawInfo setRouteDrawInfo(int index, RouteDrawInfo value) {
        if (value == null) {
            return this;
        }
        this.routeDrawInfoList.set(index, value);
        return this;
    }

    public DetailDrawInfo clearRouteDrawInfo() {
        this.routeDrawInfoList = Collections.emptyList();
        return this;
    }

    public DetailDrawInfo addCityDrawInfo(CityDrawInfo value) {
        if (value == null) {
            return this;
        }
        if (this.cityDrawInfoList.isEmpty()) {
            this.cityDrawInfoList = new ArrayList<>();
        }
        this.cityDrawInfoList.add(value);
        return this;
    }

    public int getCityDrawInfoCount() {
        return this.cityDrawInfoList.size();
    }

    public List<CityDrawInfo> getCityDrawInfoList() {
        return this.cityDrawInfoList;
    }

    public CityDrawInfo getCityDrawInfo(int i) {
        return this.cityDrawInfoList.get(i);
    }

    public DetailDrawInfo setCityDrawInfo(int index, CityDrawInfo value) {
        if (value == null) {
            return this;
        }
        this.cityDrawInfoList.set(index, value);
        return this;
    }

    public DetailDrawInfo clearCityDrawInfo() {
        this.cityDrawInfoList = Collections.emptyList();
        return this;
    }

    public DetailDrawInfo addScenicDrawInfo(ScenicDrawInfo value) {
        if (value == null) {
            return this;
        }
        if (this.scenicDrawInfoList.isEmpty()) {
            this.scenicDrawInfoList = new ArrayList<>();
        }
        this.scenicDrawInfoList.add(value);
        return this;
    }

    public int getScenicDrawInfoCount() {
        return this.scenicDrawInfoList.size();
    }

    public List<ScenicDrawInfo> getScenicDrawInfoList() {
        return this.scenicDrawInfoList;
    }

    public ScenicDrawInfo getScenicDrawInfo(int i) {
        return this.scenicDrawInfoList.get(i);
    }

    public DetailDrawInfo setScenicDrawInfo(int index, ScenicDrawInfo value) {
        if (value == null) {
            return this;
        }
        this.scenicDrawInfoList.set(index, value);
        return this;
    }

    public DetailDrawInfo clearScenicDrawInfo() {
        this.scenicDrawInfoList = Collections.emptyList();
        return this;
    }

    /**
     * No field is required, so every instance counts as complete.
     */
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasRouteStart()) {
            // Each message field costs its tag byte, a varint length and the nested size. Example:
            // a route start whose own encoding is 10 bytes adds 1 + 1 + 10 = 12.
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, getRouteStart());
        }
        if (hasRouteEnd()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getRouteEnd());
        }
        // Every list element is counted as a separate field-3 record, matching the one
        // writeMessage per element loop in writeTo.
        for (RouteDrawInfo element : getRouteDrawInfoList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element);
        }
        for (CityDrawInfo element2 : getCityDrawInfoList()) {
            size += CodedOutputStreamMicro.computeMessageSize(4, element2);
        }
        for (ScenicDrawInfo element3 : getScenicDrawInfoList()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, element3);
        }
        this.cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Fields are written in ascending field-number order, whatever the order of the constant
        // declarations above.
        if (hasRouteStart()) {
            output.writeMessage(1, getRouteStart());
        }
        if (hasRouteEnd()) {
            output.writeMessage(2, getRouteEnd());
        }
        for (RouteDrawInfo element : getRouteDrawInfoList()) {
            output.writeMessage(3, element);
        }
        for (CityDrawInfo element2 : getCityDrawInfoList()) {
            output.writeMessage(4, element2);
        }
        for (ScenicDrawInfo element3 : getScenicDrawInfoList()) {
            output.writeMessage(5, element3);
        }
    }

    @Override
    public DetailDrawInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // These fields are all length-delimited messages (wire type 2), so tags 10, 18, 26, 34
            // and 42 are fields 1 to 5; 0 signals the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    DrivingTravelMGData localRouteStart = new DrivingTravelMGData();
                    input.readMessage(localRouteStart);
                    // A second route start replaces the earlier one instead of being merged into
                    // it, so the last occurrence in the input is kept.
                    setRouteStart(localRouteStart);
                    break;
                case 18:
                    DrivingTravelMGData localRouteEnd = new DrivingTravelMGData();
                    input.readMessage(localRouteEnd);
                    setRouteEnd(localRouteEnd);
                    break;
                case 26:
                    RouteDrawInfo localRouteDrawInfo = new RouteDrawInfo();
                    input.readMessage(localRouteDrawInfo);
                    // List fields append, so calling mergeFrom on a non-empty instance adds to the
                    // existing entries.
                    addRouteDrawInfo(localRouteDrawInfo);
                    break;
                case 34:
                    CityDrawInfo localCityDrawInfo = new CityDrawInfo();
                    input.readMessage(localCityDrawInfo);
                    addCityDrawInfo(localCityDrawInfo);
                    break;
                case 42:
                    ScenicDrawInfo localScenicDrawInfo = new ScenicDrawInfo();
                    input.readMessage(localScenicDrawInfo);
                    addScenicDrawInfo(localScenicDrawInfo);
                    break;
                default:
                    // Unknown tags are handed to the base class; a false result ends parsing and
                    // returns what was read.
                    if (!(parseUnknownField(input, tag))) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public int getCachedSize() {
        // Computes the size lazily the first time or after clear; otherwise the stored value is
        // returned, even if fields have changed since.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Resets every field and its presence flag, and marks the size as uncomputed so the next
     * getCachedSize recalculates it.
     */
    public final DetailDrawInfo clear() {
        clearRouteStart();
        clearRouteEnd();
        clearRouteDrawInfo();
        clearCityDrawInfo();
        clearScenicDrawInfo();
        this.cachedSize = -1;
        return this;
    }
}
