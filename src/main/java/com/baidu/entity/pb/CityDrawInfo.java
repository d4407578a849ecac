/*
 * Pairs an int32 city id (field 1) with one nested DrivingTravelMGData message (field 2), each
 * tracked by a presence flag. mergeFrom fills them from tags 8 and 18, and the setters raise the
 * flags. getSerializedSize and writeTo emit only the flagged fields in field order, and the size
 * is cached for getCachedSize.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class CityDrawInfo extends MessageMicro {
    public static final int CITY_ID_FIELD_NUMBER = 1;
    public static final int CITY_MGDATA_FIELD_NUMBER = 2;
    private boolean cityIdSet;
    private boolean cityMgdataSet;
    private int cityId = 0;
    private DrivingTravelMGData cityMgdata = null;
    /**
     * A value of -1 marks the size as not computed; clear resets it, but the setters do not.
     */
    private int cachedSize = -1;

    public static CityDrawInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new CityDrawInfo().mergeFrom(input);
    }

    public static CityDrawInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CityDrawInfo) new CityDrawInfo().mergeFrom(data);
    }

    public final CityDrawInfo clear() {
        clearCityId();
        clearCityMgdata();
        this.cachedSize = -1;
        return this;
    }

    public CityDrawInfo clearCityId() {
        this.cityIdSet = false;
        this.cityId = 0;
        return this;
    }

    public CityDrawInfo clearCityMgdata() {
        this.cityMgdataSet = false;
        this.cityMgdata = null;
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getCityId() {
        return this.cityId;
    }

    public DrivingTravelMGData getCityMgdata() {
        return this.cityMgdata;
    }

    /**
     * For example, cityId 10 alone takes 1 tag byte and 1 varint byte, so the result is 2. The
     * nested message adds its tag, a length prefix and its own size.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasCityId()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getCityId());
        }
        if (hasCityMgdata()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getCityMgdata());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasCityId() {
        return this.cityIdSet;
    }

    public boolean hasCityMgdata() {
        return this.cityMgdataSet;
    }

    /**
     * Returns true without consulting the nested message, so an uninitialized cityMgdata does not
     * make this message report false.
     */
    public final boolean isInitialized() {
        return true;
    }

    /**
     * A second tag 18 replaces cityMgdata with a newly parsed instance instead of merging into the
     * first. A false result from parseUnknownField ends the loop.
     */
    public CityDrawInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                setCityId(input.readInt32());
            } else if (tag != 18) {
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                DrivingTravelMGData localDrivingTravelMGData = new DrivingTravelMGData();
                input.readMessage(localDrivingTravelMGData);
                setCityMgdata(localDrivingTravelMGData);
            }
        }
    }

    public CityDrawInfo setCityId(int value) {
        this.cityIdSet = true;
        this.cityId = value;
        return this;
    }

    /**
     * Null delegates to clearCityMgdata, which keeps the flag false whenever the reference is
     * null.
     */
    public CityDrawInfo setCityMgdata(DrivingTravelMGData value) {
        if (value == null) {
            return clearCityMgdata();
        }
        this.cityMgdataSet = true;
        this.cityMgdata = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasCityId()) {
            output.writeInt32(1, getCityId());
        }
        if (hasCityMgdata()) {
            output.writeMessage(2, getCityMgdata());
        }
    }
}
