/*
 * Builds a protobuf-micro request message with nine fields: a byte string (1), int fields type,
 * comfrom, cityId and days (2, 3, 5, 7), one DrivingTravelPoint location (4), repeated PoiInfo
 * destinations (6), repeated TripBasicInfo entries (8) and one TabEntranceInfo (9). Singular
 * fields track presence with a flag apart from their value, while repeated fields start as the
 * immutable empty list. mergeFrom dispatches each wire tag to a setter or adder. getSerializedSize
 * and writeTo both walk fields 1 to 9 in order, so the computed size matches the written bytes.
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

public final class DrivingTravelReq extends MessageMicro {
    public static final int BAIDU_ID_FIELD_NUMBER = 1;
    public static final int CITY_ID_FIELD_NUMBER = 5;
    public static final int COMFROM_FIELD_NUMBER = 3;
    public static final int DAYS_FIELD_NUMBER = 7;
    public static final int DESTINATION_FIELD_NUMBER = 6;
    public static final int LOCATION_FIELD_NUMBER = 4;
    public static final int TAB_ENTRANCE_INFO_FIELD_NUMBER = 9;
    public static final int TRIP_INFO_FIELD_NUMBER = 8;
    public static final int TYPE_FIELD_NUMBER = 2;
    private boolean baiduIdPresent;
    /**
     * Starts as ByteStringMicro.EMPTY rather than null; baiduIdPresent, not the content, decides
     * whether it is written.
     */
    private ByteStringMicro baiduId = ByteStringMicro.EMPTY;
    private int cachedSize = -1;
    private int cityId = 0;
    private boolean cityIdPresent;
    private int comfrom = 0;
    private boolean comfromPresent;
    private int days = 0;
    private boolean daysPresent;
    /**
     * Immutable empty list until the first addDestination replaces it with an ArrayList.
     */
    private List<PoiInfo> destinations = Collections.emptyList();
    /**
     * Null while absent; setLocation and clearLocation keep locationPresent in step with it.
     */
    private DrivingTravelPoint location = null;
    private boolean locationPresent;
    private TabEntranceInfo tabEntranceInfo = null;
    private boolean tabEntranceInfoPresent;
    /**
     * Immutable empty list until the first addTripInfo replaces it with an ArrayList.
     */
    private List<TripBasicInfo> tripInfos = Collections.emptyList();
    private boolean typePresent;
    private int type = 0;

    public static DrivingTravelReq parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
            throws IOException {
        return new DrivingTravelReq().mergeFrom(paramCodedInputStreamMicro);
    }

    public static DrivingTravelReq parseFrom(byte[] paramArrayOfByte)
            throws InvalidProtocolBufferMicroException {
        return (DrivingTravelReq) new DrivingTravelReq().mergeFrom(paramArrayOfByte);
    }

    /**
     * Null entries are ignored; the empty check swaps the immutable initial list for a growable
     * one before the first add.
     */
    public DrivingTravelReq addDestination(PoiInfo paramPoiInfo) {
        if (paramPoiInfo == null) return this;
        if (this.destinations.isEmpty()) this.destinations = new ArrayList();
        this.destinations.add(paramPoiInfo);
        return this;
    }

    /**
     * Same null and first-add rules as addDestination.
     */
    public DrivingTravelReq addTripInfo(TripBasicInfo paramTripBasicInfo) {
        if (paramTripBasicInfo == null) return this;
        if (this.tripInfos.isEmpty()) this.tripInfos = new ArrayList();
        this.tripInfos.add(paramTripBasicInfo);
        return this;
    }

    /**
     * Clears all nine fields and invalidates the cached size so the next getCachedSize recomputes
     * it.
     */
    public final DrivingTravelReq clear() {
        clearBaiduId();
        clearType();
        clearComfrom();
        clearLocation();
        clearCityId();
        clearDestination();
        clearDays();
        clearTripInfo();
        clearTabEntranceInfo();
        this.cachedSize = -1;
        return this;
    }

    public DrivingTravelReq clearBaiduId() {
        this.baiduIdPresent = false;
        this.baiduId = ByteStringMicro.EMPTY;
        return this;
    }

    public DrivingTravelReq clearCityId() {
        this.cityIdPresent = false;
        this.cityId = 0;
        return this;
    }

    public DrivingTravelReq clearComfrom() {
        this.comfromPresent = false;
        this.comfrom = 0;
        return this;
    }

    public DrivingTravelReq clearDays() {
        this.daysPresent = false;
        this.days = 0;
        return this;
    }

    public DrivingTravelReq clearDestination() {
        this.destinations = Collections.emptyList();
        return this;
    }

    /**
     * Resets both the flag and the reference so hasLocation and getLocation agree.
     */
    public DrivingTravelReq clearLocation() {
        this.locationPresent = false;
        this.location = null;
        return this;
    }

    public DrivingTravelReq clearTabEntranceInfo() {
        this.tabEntranceInfoPresent = false;
        this.tabEntranceInfo = null;
        return this;
    }

    public DrivingTravelReq clearTripInfo() {
        this.tripInfos = Collections.emptyList();
        return this;
    }

    public DrivingTravelReq clearType() {
        this.typePresent = false;
        this.type = 0;
        return this;
    }

    /**
     * Computes only while the cache is negative; otherwise returns the value stored by the last
     * getSerializedSize call.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) getSerializedSize();
        return this.cachedSize;
    }

    public ByteStringMicro getBaiduId() {
        return this.baiduId;
    }

    public int getCityId() {
        return this.cityId;
    }

    public int getComfrom() {
        return this.comfrom;
    }

    public int getDays() {
        return this.days;
    }

    public PoiInfo getDestination(int index) {
        return this.destinations.get(index);
    }

    public int getDestinationCount() {
        return this.destinations.size();
    }

    /**
     * Returns the internal list, not a copy; before the first add it is immutable.
     */
    public List<PoiInfo> getDestinationList() {
        return this.destinations;
    }

    public DrivingTravelPoint getLocation() {
        return this.location;
    }

    /**
     * Adds up each present field in field order, passing the running total back and forth between
     * i and k; the result is stored in cachedSize for getCachedSize.
     */
    public int getSerializedSize() {
        int j = 0;
        int i = j;
        if (hasBaiduId()) i = 0 + CodedOutputStreamMicro.computeBytesSize(1, getBaiduId());
        int k = i;
        if (hasType()) k = i + CodedOutputStreamMicro.computeInt32Size(2, getType());
        i = k;
        if (hasComfrom()) i = k + CodedOutputStreamMicro.computeInt32Size(3, getComfrom());
        k = i;
        // computeMessageSize covers the tag, the length varint and the nested point's own
        // serialized size.
        if (hasLocation()) k = i + CodedOutputStreamMicro.computeMessageSize(4, getLocation());
        i = k;
        if (hasCityId()) i = k + CodedOutputStreamMicro.computeInt32Size(5, getCityId());
        Iterator destinationIterator = getDestinationList().iterator();
        // Each destination adds its own tag and length prefix, since every element is written as a
        // separate tagged entry.
        while (destinationIterator.hasNext()) i += CodedOutputStreamMicro
                .computeMessageSize(6, (PoiInfo) destinationIterator.next());

        k = i;
        if (hasDays()) k = i + CodedOutputStreamMicro.computeInt32Size(7, getDays());
        Iterator tripInfoIterator = getTripInfoList().iterator();
        while (tripInfoIterator.hasNext()) k += CodedOutputStreamMicro
                .computeMessageSize(8, (TripBasicInfo) tripInfoIterator.next());

        // The last field adds onto k directly, and this total is what writeTo must emit.
        if (hasTabEntranceInfo()) k += CodedOutputStreamMicro.computeMessageSize(9, getTabEntranceInfo());

        this.cachedSize = k;
        return k;
    }

    public TabEntranceInfo getTabEntranceInfo() {
        return this.tabEntranceInfo;
    }

    public TripBasicInfo getTripInfo(int index) {
        return this.tripInfos.get(index);
    }

    public int getTripInfoCount() {
        return this.tripInfos.size();
    }

    public List<TripBasicInfo> getTripInfoList() {
        return this.tripInfos;
    }

    public int getType() {
        return this.type;
    }

    public boolean hasBaiduId() {
        return this.baiduIdPresent;
    }

    public boolean hasCityId() {
        return this.cityIdPresent;
    }

    public boolean hasComfrom() {
        return this.comfromPresent;
    }

    public boolean hasDays() {
        return this.daysPresent;
    }

    public boolean hasLocation() {
        return this.locationPresent;
    }

    public boolean hasTabEntranceInfo() {
        return this.tabEntranceInfoPresent;
    }

    public boolean hasType() {
        return this.typePresent;
    }

    /**
     * No field is required, so validation always passes.
     */
    public final boolean isInitialized() {
        return true;
    }

    public DrivingTravelReq mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
            throws IOException {
        PoiInfo localPoiInfo;
        TripBasicInfo localTripBasicInfo;
        while (true) {
            // Tag = field number * 8 + wire type: 10, 34, 50, 66 and 74 are length-delimited
            // fields 1, 4, 6, 8 and 9, while 16, 24, 40 and 56 are varint fields 2, 3, 5 and 7.
            int i = paramCodedInputStreamMicro.readTag();
            switch (i) {
                default:
                    // Unknown tags are skipped; if parseUnknownField returns false, control falls
                    // into the case 0 return, which also handles end of input.
                    if (parseUnknownField(paramCodedInputStreamMicro, i)) continue;
                case 0:
                    return this;
                case 10:
                    setBaiduId(paramCodedInputStreamMicro.readBytes());
                    break;
                case 16:
                    setType(paramCodedInputStreamMicro.readInt32());
                    break;
                case 24:
                    setComfrom(paramCodedInputStreamMicro.readInt32());
                    break;
                case 34:
                    // A repeated location tag builds a new point and replaces the earlier one
                    // rather than merging into it.
                    DrivingTravelPoint localDrivingTravelPoint = new DrivingTravelPoint();
                    paramCodedInputStreamMicro.readMessage(localDrivingTravelPoint);
                    setLocation(localDrivingTravelPoint);
                    break;
                case 40:
                    setCityId(paramCodedInputStreamMicro.readInt32());
                    break;
                case 50:
                    // Each destination entry is parsed into a fresh PoiInfo and appended, so wire
                    // order is kept.
                    localPoiInfo = new PoiInfo();
                    paramCodedInputStreamMicro.readMessage(localPoiInfo);
                    addDestination(localPoiInfo);
                    break;
                case 56:
                    setDays(paramCodedInputStreamMicro.readInt32());
                    break;
                case 66:
                    localTripBasicInfo = new TripBasicInfo();
                    paramCodedInputStreamMicro.readMessage(localTripBasicInfo);
                    addTripInfo(localTripBasicInfo);
                    break;
                case 74:
                    // As with location, a later tab entrance entry replaces an earlier one.
                    TabEntranceInfo localTabEntranceInfo = new TabEntranceInfo();
                    paramCodedInputStreamMicro.readMessage(localTabEntranceInfo);
                    setTabEntranceInfo(localTabEntranceInfo);
            }
        }
    }

    /**
     * Marks the field present, so even an empty byte string is then written under tag 1.
     */
    public DrivingTravelReq setBaiduId(ByteStringMicro paramByteStringMicro) {
        this.baiduIdPresent = true;
        this.baiduId = paramByteStringMicro;
        return this;
    }

    public DrivingTravelReq setCityId(int value) {
        this.cityIdPresent = true;
        this.cityId = value;
        return this;
    }

    public DrivingTravelReq setComfrom(int value) {
        this.comfromPresent = true;
        this.comfrom = value;
        return this;
    }

    public DrivingTravelReq setDays(int value) {
        this.daysPresent = true;
        this.days = value;
        return this;
    }

    /**
     * Ignores null; index must name an existing destination, and before the first add the
     * immutable empty list rejects set.
     */
    public DrivingTravelReq setDestination(int index, PoiInfo paramPoiInfo) {
        if (paramPoiInfo == null) return this;
        this.destinations.set(index, paramPoiInfo);
        return this;
    }

    /**
     * Passing null clears the field and its presence flag instead of storing null.
     */
    public DrivingTravelReq setLocation(DrivingTravelPoint paramDrivingTravelPoint) {
        if (paramDrivingTravelPoint == null) return clearLocation();
        this.locationPresent = true;
        this.location = paramDrivingTravelPoint;
        return this;
    }

    /**
     * Null clears the field and resets its presence flag, the same as clearTabEntranceInfo.
     */
    public DrivingTravelReq setTabEntranceInfo(TabEntranceInfo paramTabEntranceInfo) {
        if (paramTabEntranceInfo == null) return clearTabEntranceInfo();
        this.tabEntranceInfoPresent = true;
        this.tabEntranceInfo = paramTabEntranceInfo;
        return this;
    }

    /**
     * Same rules as setDestination: null is ignored and index must name an existing entry.
     */
    public DrivingTravelReq setTripInfo(int index, TripBasicInfo paramTripBasicInfo) {
        if (paramTripBasicInfo == null) return this;
        this.tripInfos.set(index, paramTripBasicInfo);
        return this;
    }

    public DrivingTravelReq setType(int value) {
        this.typePresent = true;
        this.type = value;
        return this;
    }

    /**
     * Writes fields 1 to 9 in ascending order, one tagged entry per list element, skipping absent
     * singular fields; this mirrors getSerializedSize term for term.
     */
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
            throws IOException {
        if (hasBaiduId())
            paramCodedOutputStreamMicro.writeBytes(1, getBaiduId());
        if (hasType())
            paramCodedOutputStreamMicro.writeInt32(2, getType());
        if (hasComfrom())
            paramCodedOutputStreamMicro.writeInt32(3, getComfrom());
        if (hasLocation())
            paramCodedOutputStreamMicro.writeMessage(4, getLocation());
        if (hasCityId())
            paramCodedOutputStreamMicro.writeInt32(5, getCityId());
        Iterator destinationIterator = getDestinationList().iterator();
        while (destinationIterator.hasNext()) paramCodedOutputStreamMicro
                .writeMessage(6, (PoiInfo) destinationIterator.next());

        if (hasDays())
            paramCodedOutputStreamMicro.writeInt32(7, getDays());
        Iterator tripInfoIterator = getTripInfoList().iterator();
        while (tripInfoIterator.hasNext()) paramCodedOutputStreamMicro
                .writeMessage(8, (TripBasicInfo) tripInfoIterator.next());

        if (hasTabEntranceInfo())
            paramCodedOutputStreamMicro.writeMessage(9, getTabEntranceInfo());
    }
}
