/*
 * Holds a protobuf-micro message with an int32 at field 1 and five nested messages at fields 2 to
 * 6, and converts it to and from the wire format. Each field keeps a presence flag beside its
 * value: setters raise the flag, clear methods drop it and restore the default, and only flagged
 * fields are sized by getSerializedSize and written by writeTo, both in ascending field order.
 * mergeFrom reads tags until the input ends, sends each known tag to the matching setter, and
 * passes any other tag to parseUnknownField. getCachedSize reuses the size stored by the last
 * getSerializedSize call.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class DrivingTravelRsp extends MessageMicro {
    /**
     * Field numbers used on the wire; mergeFrom matches tags computed as field number shifted left
     * three bits plus wire type, so field 3 as length-delimited (type 2) gives 3*8+2 = 26.
     */
    public static final int DATA_TYPE_FIELD_NUMBER = 1;
    public static final int DETAIL_PAGE_INFO_FIELD_NUMBER = 5;
    public static final int EDIT_PAGE_INFO_FIELD_NUMBER = 6;
    public static final int MAIN_PAGE_INFO_FIELD_NUMBER = 2;
    public static final int MINE_ROUTE_PAGE_INFO_FIELD_NUMBER = 3;
    public static final int SEARCH_PAGE_INFO_FIELD_NUMBER = 4;
    /**
     * Presence is tracked by these flags, not by the value, so setDataType(0) is still written
     * even though 0 is also the cleared default.
     */
    private boolean dataTypeSet;
    private boolean detailPageInfoSet;
    private boolean editPageInfoSet;
    private boolean mainPageInfoSet;
    private boolean mineRoutePageInfoSet;
    private boolean searchPageInfoSet;
    /**
     * -1 means no size has been computed; clear resets it, but the setters leave it alone, so it
     * holds the last computed size until getSerializedSize runs again.
     */
    private int cachedSize = -1;
    private int dataType = 0;
    private DetailPageInfo detailPageInfo = null;
    private EditPageInfo editPageInfo = null;
    private MainPageInfo mainPageInfo = null;
    private MineRoutePageInfo mineRoutePageInfo = null;
    private SearchPageInfo searchPageInfo = null;

    public static DrivingTravelRsp parseFrom(CodedInputStreamMicro input) throws IOException {
        // Starts from a fresh instance so no earlier state leaks into the result.
        return new DrivingTravelRsp().mergeFrom(input);
    }

    public static DrivingTravelRsp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        // The inherited byte-array mergeFrom returns the base message type, hence the cast back to
        // this class.
        return (DrivingTravelRsp) new DrivingTravelRsp().mergeFrom(data);
    }

    /**
     * Resets every field to absent and drops the cached size, leaving the object as if newly
     * built.
     */
    public final DrivingTravelRsp clear() {
        clearDataType();
        clearMainPageInfo();
        clearMineRoutePageInfo();
        clearSearchPageInfo();
        clearDetailPageInfo();
        clearEditPageInfo();
        this.cachedSize = -1;
        return this;
    }

    public DrivingTravelRsp clearDataType() {
        this.dataTypeSet = false;
        this.dataType = 0;
        return this;
    }

    public DrivingTravelRsp clearDetailPageInfo() {
        this.detailPageInfoSet = false;
        this.detailPageInfo = null;
        return this;
    }

    public DrivingTravelRsp clearEditPageInfo() {
        this.editPageInfoSet = false;
        this.editPageInfo = null;
        return this;
    }

    public DrivingTravelRsp clearMainPageInfo() {
        this.mainPageInfoSet = false;
        this.mainPageInfo = null;
        return this;
    }

    public DrivingTravelRsp clearMineRoutePageInfo() {
        this.mineRoutePageInfoSet = false;
        this.mineRoutePageInfo = null;
        return this;
    }

    public DrivingTravelRsp clearSearchPageInfo() {
        this.searchPageInfoSet = false;
        this.searchPageInfo = null;
        return this;
    }

    @Override
    public int getCachedSize() {
        // Computes lazily on first use; a negative value means nothing has been cached yet.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getDataType() {
        return this.dataType;
    }

    public DetailPageInfo getDetailPageInfo() {
        return this.detailPageInfo;
    }

    public EditPageInfo getEditPageInfo() {
        return this.editPageInfo;
    }

    public MainPageInfo getMainPageInfo() {
        return this.mainPageInfo;
    }

    public MineRoutePageInfo getMineRoutePageInfo() {
        return this.mineRoutePageInfo;
    }

    public SearchPageInfo getSearchPageInfo() {
        return this.searchPageInfo;
    }

    @Override
    public int getSerializedSize() {
        // Each present field costs its tag plus its encoding; dataType 5 takes 1 tag byte and 1
        // value byte, 2 in all, while a negative int32 takes 10 value bytes as a varint, and a
        // nested message with a 3-byte body takes 1 tag + 1 length + 3 = 5 bytes.
        int size = hasDataType() ? CodedOutputStreamMicro.computeInt32Size(1, getDataType()) + 0 : 0;
        if (hasMainPageInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getMainPageInfo());
        }
        if (hasMineRoutePageInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, getMineRoutePageInfo());
        }
        if (hasSearchPageInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(4, getSearchPageInfo());
        }
        if (hasDetailPageInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, getDetailPageInfo());
        }
        if (hasEditPageInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(6, getEditPageInfo());
        }
        // Stored so getCachedSize can answer without walking the fields again.
        this.cachedSize = size;
        return size;
    }

    public boolean hasDataType() {
        return this.dataTypeSet;
    }

    public boolean hasDetailPageInfo() {
        return this.detailPageInfoSet;
    }

    public boolean hasEditPageInfo() {
        return this.editPageInfoSet;
    }

    public boolean hasMainPageInfo() {
        return this.mainPageInfoSet;
    }

    public boolean hasMineRoutePageInfo() {
        return this.mineRoutePageInfoSet;
    }

    public boolean hasSearchPageInfo() {
        return this.searchPageInfoSet;
    }

    /**
     * Reports initialized without checking any field, so an empty message passes.
     */
    public final boolean isInitialized() {
        return true;
    }

    @Override
    public DrivingTravelRsp mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // A tag of 0 signals end of input and ends the loop with whatever has been merged.
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Only exact tags match: 8 is field 1 as a varint, 18 to 50 are fields 2 to 6 as
            // length-delimited, so a known field number sent with another wire type falls through
            // to parseUnknownField.
            if (tag != 8) {
                if (tag != 18) {
                    if (tag == 26) {
                        // Each occurrence builds a new nested message that replaces the stored one
                        // rather than merging into it, so the last occurrence wins.
                        MineRoutePageInfo value = new MineRoutePageInfo();
                        input.readMessage(value);
                        setMineRoutePageInfo(value);
                    } else if (tag == 34) {
                        SearchPageInfo value2 = new SearchPageInfo();
                        input.readMessage(value2);
                        setSearchPageInfo(value2);
                    } else if (tag == 42) {
                        DetailPageInfo value3 = new DetailPageInfo();
                        input.readMessage(value3);
                        setDetailPageInfo(value3);
                    } else if (tag != 50) {
                        // Unknown fields are skipped; a false result stops parsing and returns the
                        // fields read so far.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        EditPageInfo value4 = new EditPageInfo();
                        input.readMessage(value4);
                        setEditPageInfo(value4);
                    }
                } else {
                    MainPageInfo value5 = new MainPageInfo();
                    input.readMessage(value5);
                    setMainPageInfo(value5);
                }
            } else {
                // A repeated field 1 simply overwrites the earlier value.
                setDataType(input.readInt32());
            }
        }
    }

    public DrivingTravelRsp setDataType(int value) {
        this.dataTypeSet = true;
        this.dataType = value;
        return this;
    }

    public DrivingTravelRsp setDetailPageInfo(DetailPageInfo value) {
        // Null clears the field rather than storing null, so a present flag always comes with a
        // non-null message.
        if (value == null) {
            return clearDetailPageInfo();
        }
        this.detailPageInfoSet = true;
        this.detailPageInfo = value;
        return this;
    }

    public DrivingTravelRsp setEditPageInfo(EditPageInfo value) {
        if (value == null) {
            return clearEditPageInfo();
        }
        this.editPageInfoSet = true;
        this.editPageInfo = value;
        return this;
    }

    public DrivingTravelRsp setMainPageInfo(MainPageInfo value) {
        if (value == null) {
            return clearMainPageInfo();
        }
        this.mainPageInfoSet = true;
        this.mainPageInfo = value;
        return this;
    }

    public DrivingTravelRsp setMineRoutePageInfo(MineRoutePageInfo value) {
        if (value == null) {
            return clearMineRoutePageInfo();
        }
        this.mineRoutePageInfoSet = true;
        this.mineRoutePageInfo = value;
        return this;
    }

    public DrivingTravelRsp setSearchPageInfo(SearchPageInfo value) {
        if (value == null) {
            return clearSearchPageInfo();
        }
        this.searchPageInfoSet = true;
        this.searchPageInfo = value;
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Writes in the same order and under the same presence checks as getSerializedSize, so the
        // bytes written match the computed size.
        if (hasDataType()) {
            output.writeInt32(1, getDataType());
        }
        if (hasMainPageInfo()) {
            output.writeMessage(2, getMainPageInfo());
        }
        if (hasMineRoutePageInfo()) {
            output.writeMessage(3, getMineRoutePageInfo());
        }
        if (hasSearchPageInfo()) {
            output.writeMessage(4, getSearchPageInfo());
        }
        if (hasDetailPageInfo()) {
            output.writeMessage(5, getDetailPageInfo());
        }
        if (hasEditPageInfo()) {
            output.writeMessage(6, getEditPageInfo());
        }
    }
}
