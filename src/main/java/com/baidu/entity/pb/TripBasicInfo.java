/*
 * Holds one protobuf-micro message of ten trip fields and converts it to and from the protobuf
 * wire format. Each single-valued field pairs its value with a flag that its setter raises and its
 * clear method lowers, and only flagged fields are sized and written. The three repeated fields
 * are lists that start as the shared immutable empty list and become an ArrayList on the first
 * add. mergeFrom decodes each tag and routes the value into the matching setter or add method.
 * getSerializedSize and writeTo walk the fields in field-number order, and the computed size is
 * kept in cachedSize for getCachedSize.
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

public final class TripBasicInfo extends MessageMicro
{
    /**
     * Each field-number constant forms the upper bits of the wire tag: title's number 1 with
     * length-delimited wire type 2 gives (1 << 3) | 2 = 10, the tag matched in mergeFrom.
     */
    public static final int TITLE_FIELD_NUMBER = 1;
    /**
     * The set flags, not the stored values, decide presence, so a field set to its default (empty
     * bytes, false or 0) is still serialized.
     */
    private boolean titleSet;
    private ByteStringMicro title;
    public static final int TRIP_ID_FIELD_NUMBER = 2;
    private boolean tripIdSet;
    private ByteStringMicro tripId;
    public static final int IS_COLLECT_FIELD_NUMBER = 3;
    private boolean isCollectSet;
    private boolean isCollect;
    public static final int DAY_BASIC_INFO_FIELD_NUMBER = 4;
    /**
     * May be the immutable Collections.emptyList() until the first add replaces it with an
     * ArrayList; the other two lists follow the same rule.
     */
    private List<DayBasicInfo> dayBasicInfos;
    public static final int ROUTE_STATE_FIELD_NUMBER = 5;
    private boolean routeStateSet;
    private int routeState;
    public static final int TOTAL_INFO_FIELD_NUMBER = 6;
    private List<ByteStringMicro> totalInfos;
    public static final int FLAG_INFO_FIELD_NUMBER = 7;
    private List<FlagInfo> flagInfos;
    public static final int HEADER_IMAGE_URL_FIELD_NUMBER = 8;
    private boolean headerImageUrlSet;
    private ByteStringMicro headerImageUrl;
    public static final int COLLECT_TIME_FIELD_NUMBER = 9;
    private boolean collectTimeSet;
    private long collectTime;
    public static final int EDIT_ID_FIELD_NUMBER = 10;
    private boolean editIdSet;
    private ByteStringMicro editId;
    /**
     * -1 means no size has been computed yet; getSerializedSize stores its result here, and only
     * clear() resets it to -1.
     */
    private int cachedSize;

    public TripBasicInfo()
    {
        this.title = ByteStringMicro.EMPTY;
        this.tripId = ByteStringMicro.EMPTY;
        this.isCollect = false;
        this.dayBasicInfos = Collections.emptyList();
        this.routeState = 0;
        this.totalInfos = Collections.emptyList();
        this.flagInfos = Collections.emptyList();
        this.headerImageUrl = ByteStringMicro.EMPTY;
        this.collectTime = 0L;
        this.editId = ByteStringMicro.EMPTY;
        this.cachedSize = -1;
    }

    /**
     * Builds a fresh message and merges fields from the stream until readTag returns 0 at the end
     * of input.
     */
    public static TripBasicInfo parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        return new TripBasicInfo().mergeFrom(paramCodedInputStreamMicro);
    }

    /**
     * Goes through the mergeFrom(byte[]) inherited from MessageMicro, whose broader return type
     * needs the cast; malformed bytes surface as InvalidProtocolBufferMicroException.
     */
    public static TripBasicInfo parseFrom(byte[] paramArrayOfByte)
        throws InvalidProtocolBufferMicroException
    {
        return (TripBasicInfo)new TripBasicInfo().mergeFrom(paramArrayOfByte);
    }

    /**
     * A null day is dropped and the list stays unchanged; otherwise the shared empty list is
     * swapped for a mutable ArrayList before the first append.
     */
    public TripBasicInfo addDayBasicInfo(DayBasicInfo paramDayBasicInfo)
    {
        if (paramDayBasicInfo == null)
            return this;
        if (this.dayBasicInfos.isEmpty())
            this.dayBasicInfos = new ArrayList();
        this.dayBasicInfos.add(paramDayBasicInfo);
        return this;
    }

    public TripBasicInfo addFlagInfo(FlagInfo paramFlagInfo)
    {
        if (paramFlagInfo == null)
            return this;
        if (this.flagInfos.isEmpty())
            this.flagInfos = new ArrayList();
        this.flagInfos.add(paramFlagInfo);
        return this;
    }

    /**
     * Unlike the two message lists, a null byte string is rejected with NullPointerException
     * instead of being ignored.
     */
    public TripBasicInfo addTotalInfo(ByteStringMicro paramByteStringMicro)
    {
        if (paramByteStringMicro == null)
            throw new NullPointerException();
        if (this.totalInfos.isEmpty())
            this.totalInfos = new ArrayList();
        this.totalInfos.add(paramByteStringMicro);
        return this;
    }

    /**
     * Resets every field to its default and lowers every flag, and also resets cachedSize, so the
     * next getCachedSize recomputes it (0 for an empty message).
     */
    public final TripBasicInfo clear()
    {
        clearTitle();
        clearTripId();
        clearIsCollect();
        clearDayBasicInfo();
        clearRouteState();
        clearTotalInfo();
        clearFlagInfo();
        clearHeaderImageUrl();
        clearCollectTime();
        clearEditId();
        this.cachedSize = -1;
        return this;
    }

    public TripBasicInfo clearCollectTime()
    {
        this.collectTimeSet = false;
        this.collectTime = 0L;
        return this;
    }

    /**
     * Replaces the list reference instead of emptying it, so a list obtained earlier from
     * getDayBasicInfoList keeps its elements.
     */
    public TripBasicInfo clearDayBasicInfo()
    {
        this.dayBasicInfos = Collections.emptyList();
        return this;
    }

    public TripBasicInfo clearEditId()
    {
        this.editIdSet = false;
        this.editId = ByteStringMicro.EMPTY;
        return this;
    }

    public TripBasicInfo clearFlagInfo()
    {
        this.flagInfos = Collections.emptyList();
        return this;
    }

    public TripBasicInfo clearHeaderImageUrl()
    {
        this.headerImageUrlSet = false;
        this.headerImageUrl = ByteStringMicro.EMPTY;
        return this;
    }

    public TripBasicInfo clearIsCollect()
    {
        this.isCollectSet = false;
        this.isCollect = false;
        return this;
    }

    public TripBasicInfo clearRouteState()
    {
        this.routeStateSet = false;
        this.routeState = 0;
        return this;
    }

    public TripBasicInfo clearTitle()
    {
        this.titleSet = false;
        this.title = ByteStringMicro.EMPTY;
        return this;
    }

    public TripBasicInfo clearTotalInfo()
    {
        this.totalInfos = Collections.emptyList();
        return this;
    }

    public TripBasicInfo clearTripId()
    {
        this.tripIdSet = false;
        this.tripId = ByteStringMicro.EMPTY;
        return this;
    }

    /**
     * Returns the size from the last getSerializedSize call and computes it only if none exists;
     * setters leave cachedSize as it is, so after changes call getSerializedSize to refresh it.
     */
    @Override
    public int getCachedSize()
    {
        if (this.cachedSize < 0)
            getSerializedSize();
        return this.cachedSize;
    }

    public long getCollectTime()
    {
        return this.collectTime;
    }

    public DayBasicInfo getDayBasicInfo(int index)
    {
        return this.dayBasicInfos.get(index);
    }

    public int getDayBasicInfoCount()
    {
        return this.dayBasicInfos.size();
    }

    /**
     * Returns the internal list itself, not a copy; until something is added it is the immutable
     * empty list.
     */
    public List<DayBasicInfo> getDayBasicInfoList()
    {
        return this.dayBasicInfos;
    }

    public ByteStringMicro getEditId()
    {
        return this.editId;
    }

    public FlagInfo getFlagInfo(int index)
    {
        return this.flagInfos.get(index);
    }

    public int getFlagInfoCount()
    {
        return this.flagInfos.size();
    }

    public List<FlagInfo> getFlagInfoList()
    {
        return this.flagInfos;
    }

    public ByteStringMicro getHeaderImageUrl()
    {
        return this.headerImageUrl;
    }

    public boolean getIsCollect()
    {
        return this.isCollect;
    }

    public int getRouteState()
    {
        return this.routeState;
    }

    /**
     * Sums the encoded length of each flagged single field and each list element in field-number
     * order, then caches the total in cachedSize.
     */
    @Override
    public int getSerializedSize()
    {
        int i = 0;
        if (hasTitle())
            i = 0 + CodedOutputStreamMicro.computeBytesSize(1, getTitle());
        if (hasTripId())
            i += CodedOutputStreamMicro.computeBytesSize(2, getTripId());
        if (hasIsCollect())
            i += CodedOutputStreamMicro.computeBoolSize(3, getIsCollect());
        // computeMessageSize counts the tag, the varint length prefix and the nested message's own
        // size for each day.
        Iterator dayBasicInfoIterator = getDayBasicInfoList().iterator();
        while (dayBasicInfoIterator.hasNext())
            i += CodedOutputStreamMicro.computeMessageSize(4, (DayBasicInfo)dayBasicInfoIterator.next());
        if (hasRouteState())
            i += CodedOutputStreamMicro.computeInt32Size(5, getRouteState());
        // Repeated bytes entries are sized here without their tags; the tag bytes are added in one
        // step after the loop.
        Iterator totalInfoIterator = getTotalInfoList().iterator();
        while (totalInfoIterator.hasNext())
        {
            ByteStringMicro localByteStringMicro = (ByteStringMicro)totalInfoIterator.next();
            i += CodedOutputStreamMicro.computeBytesSizeNoTag(localByteStringMicro);
        }
        // Field 6 with wire type 2 gives tag 50, which fits in one varint byte, so each entry adds
        // one byte; two 3-byte entries give 2 × (1 length byte + 3) + 2 = 10.
        int m = i + 1 * getTotalInfoList().size();
        Iterator flagInfoIterator = getFlagInfoList().iterator();
        while (flagInfoIterator.hasNext())
            m += CodedOutputStreamMicro.computeMessageSize(7, (FlagInfo)flagInfoIterator.next());
        if (hasHeaderImageUrl())
            m += CodedOutputStreamMicro.computeBytesSize(8, getHeaderImageUrl());
        if (hasCollectTime())
            m += CodedOutputStreamMicro.computeInt64Size(9, getCollectTime());
        if (hasEditId())
            m += CodedOutputStreamMicro.computeBytesSize(10, getEditId());
        this.cachedSize = m;
        return m;
    }

    public ByteStringMicro getTitle()
    {
        return this.title;
    }

    public ByteStringMicro getTotalInfo(int index)
    {
        return this.totalInfos.get(index);
    }

    public int getTotalInfoCount()
    {
        return this.totalInfos.size();
    }

    public List<ByteStringMicro> getTotalInfoList()
    {
        return this.totalInfos;
    }

    public ByteStringMicro getTripId()
    {
        return this.tripId;
    }

    public boolean hasCollectTime()
    {
        return this.collectTimeSet;
    }

    public boolean hasEditId()
    {
        return this.editIdSet;
    }

    public boolean hasHeaderImageUrl()
    {
        return this.headerImageUrlSet;
    }

    public boolean hasIsCollect()
    {
        return this.isCollectSet;
    }

    public boolean hasRouteState()
    {
        return this.routeStateSet;
    }

    public boolean hasTitle()
    {
        return this.titleSet;
    }

    public boolean hasTripId()
    {
        return this.tripIdSet;
    }

    /**
     * No field is required, so every state counts as initialized.
     */
    public final boolean isInitialized()
    {
        return true;
    }

    /**
     * Dispatches on the full tag, field number << 3 plus wire type: 24 is field 3 and 72 is field
     * 9, both varints, while the even tags ending in 2 are length-delimited. Single fields
     * overwrite earlier values and repeated ones append, so merging into a filled message grows
     * its lists.
     */
    @Override
    public TripBasicInfo mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        int i;
        do
        {
            i = paramCodedInputStreamMicro.readTag();
            switch (i)
            {
            // Unknown tags are skipped by parseUnknownField, and continue then jumps to the loop
            // test, which passes because the tag is nonzero; a false result falls through into
            // case 0 and ends parsing with the fields read so far.
            default:
                if (parseUnknownField(paramCodedInputStreamMicro, i))
                    continue;
            case 0:
                return this;
            case 10:
                setTitle(paramCodedInputStreamMicro.readBytes());
                break;
            case 18:
                setTripId(paramCodedInputStreamMicro.readBytes());
                break;
            case 24:
                setIsCollect(paramCodedInputStreamMicro.readBool());
                break;
            case 34:
                // Each tag-34 occurrence yields a new DayBasicInfo decoded from its
                // length-delimited bytes and appended in stream order.
                DayBasicInfo localDayBasicInfo = new DayBasicInfo();
                paramCodedInputStreamMicro.readMessage(localDayBasicInfo);
                addDayBasicInfo(localDayBasicInfo);
                break;
            case 40:
                setRouteState(paramCodedInputStreamMicro.readInt32());
                break;
            case 50:
                // Each tag-50 occurrence appends one entry, so the list keeps the order of the
                // stream.
                addTotalInfo(paramCodedInputStreamMicro.readBytes());
                break;
            case 58:
                FlagInfo localFlagInfo = new FlagInfo();
                paramCodedInputStreamMicro.readMessage(localFlagInfo);
                addFlagInfo(localFlagInfo);
                break;
            case 66:
                setHeaderImageUrl(paramCodedInputStreamMicro.readBytes());
                break;
            case 72:
                setCollectTime(paramCodedInputStreamMicro.readInt64());
                break;
            case 82:
                setEditId(paramCodedInputStreamMicro.readBytes());
            }
        }
        while (i != 0);
        return this;
    }

    public TripBasicInfo setCollectTime(long paramLong)
    {
        this.collectTimeSet = true;
        this.collectTime = paramLong;
        return this;
    }

    /**
     * Replaces an element already added, so the index must be below getDayBasicInfoCount(); a null
     * element leaves the list unchanged.
     */
    public TripBasicInfo setDayBasicInfo(int index, DayBasicInfo paramDayBasicInfo)
    {
        if (paramDayBasicInfo == null)
            return this;
        this.dayBasicInfos.set(index, paramDayBasicInfo);
        return this;
    }

    /**
     * Raises the flag even for an empty value, so setEditId(ByteStringMicro.EMPTY) still writes
     * field 10.
     */
    public TripBasicInfo setEditId(ByteStringMicro paramByteStringMicro)
    {
        this.editIdSet = true;
        this.editId = paramByteStringMicro;
        return this;
    }

    public TripBasicInfo setFlagInfo(int index, FlagInfo paramFlagInfo)
    {
        if (paramFlagInfo == null)
            return this;
        this.flagInfos.set(index, paramFlagInfo);
        return this;
    }

    public TripBasicInfo setHeaderImageUrl(ByteStringMicro paramByteStringMicro)
    {
        this.headerImageUrlSet = true;
        this.headerImageUrl = paramByteStringMicro;
        return this;
    }

    public TripBasicInfo setIsCollect(boolean paramBoolean)
    {
        this.isCollectSet = true;
        this.isCollect = paramBoolean;
        return this;
    }

    public TripBasicInfo setRouteState(int value)
    {
        this.routeStateSet = true;
        this.routeState = value;
        return this;
    }

    public TripBasicInfo setTitle(ByteStringMicro paramByteStringMicro)
    {
        this.titleSet = true;
        this.title = paramByteStringMicro;
        return this;
    }

    /**
     * A null value throws NullPointerException, and the index must name an element already added
     * through addTotalInfo.
     */
    public TripBasicInfo setTotalInfo(int index, ByteStringMicro paramByteStringMicro)
    {
        if (paramByteStringMicro == null)
            throw new NullPointerException();
        this.totalInfos.set(index, paramByteStringMicro);
        return this;
    }

    public TripBasicInfo setTripId(ByteStringMicro paramByteStringMicro)
    {
        this.tripIdSet = true;
        this.tripId = paramByteStringMicro;
        return this;
    }

    /**
     * Writes fields under the same conditions and in the same order that getSerializedSize uses to
     * sum them, so the two must change together for the computed size to match the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
        throws IOException
    {
        if (hasTitle())
            paramCodedOutputStreamMicro.writeBytes(1, getTitle());
        if (hasTripId())
            paramCodedOutputStreamMicro.writeBytes(2, getTripId());
        if (hasIsCollect())
            paramCodedOutputStreamMicro.writeBool(3, getIsCollect());
        Iterator dayBasicInfoIterator = getDayBasicInfoList().iterator();
        while (dayBasicInfoIterator.hasNext())
            paramCodedOutputStreamMicro.writeMessage(4, (DayBasicInfo)dayBasicInfoIterator.next());
        if (hasRouteState())
            paramCodedOutputStreamMicro.writeInt32(5, getRouteState());
        // Unlike the size pass, each entry is written here with its own tag 50 through writeBytes.
        Iterator totalInfoIterator = getTotalInfoList().iterator();
        while (totalInfoIterator.hasNext())
            paramCodedOutputStreamMicro.writeBytes(6, (ByteStringMicro)totalInfoIterator.next());
        Iterator flagInfoIterator = getFlagInfoList().iterator();
        while (flagInfoIterator.hasNext())
            paramCodedOutputStreamMicro.writeMessage(7, (FlagInfo)flagInfoIterator.next());
        if (hasHeaderImageUrl())
            paramCodedOutputStreamMicro.writeBytes(8, getHeaderImageUrl());
        if (hasCollectTime())
            paramCodedOutputStreamMicro.writeInt64(9, getCollectTime());
        if (hasEditId())
            paramCodedOutputStreamMicro.writeBytes(10, getEditId());
    }
}
