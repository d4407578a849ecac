/*
 * Wraps an optional TripBasicInfo (field 1) and an optional TripDetailedInfo (field 2) as one
 * protobuf-micro message. Parsing builds each nested message from its length-delimited bytes and
 * hands it to the matching setter, which treats null as a clear. Sizing and writing include only
 * fields whose set flag is raised, in field-number order, and the size is cached for
 * getCachedSize.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TripInfo extends MessageMicro
{
    public static final int TRIP_BASIC_INFO_FIELD_NUMBER = 1;
    private boolean tripBasicInfoSet;
    /**
     * Null whenever tripBasicInfoSet is false; the setter and clear method keep the value and the
     * flag in step.
     */
    private TripBasicInfo tripBasicInfo = null;
    public static final int TRIP_DETAILED_INFO_FIELD_NUMBER = 2;
    private boolean tripDetailedInfoSet;
    private TripDetailedInfo tripDetailedInfo = null;
    /**
     * -1 means not yet computed; getSerializedSize fills it in and clear() resets it.
     */
    private int cachedSize = -1;

    public static TripInfo parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        return new TripInfo().mergeFrom(paramCodedInputStreamMicro);
    }

    public static TripInfo parseFrom(byte[] paramArrayOfByte)
        throws InvalidProtocolBufferMicroException
    {
        return (TripInfo)new TripInfo().mergeFrom(paramArrayOfByte);
    }

    /**
     * Drops both nested messages and resets cachedSize, so the next getCachedSize gives 0.
     */
    public final TripInfo clear()
    {
        clearTripBasicInfo();
        clearTripDetailedInfo();
        this.cachedSize = -1;
        return this;
    }

    public TripInfo clearTripBasicInfo()
    {
        this.tripBasicInfoSet = false;
        this.tripBasicInfo = null;
        return this;
    }

    public TripInfo clearTripDetailedInfo()
    {
        this.tripDetailedInfoSet = false;
        this.tripDetailedInfo = null;
        return this;
    }

    @Override
    public int getCachedSize()
    {
        // Computes only when no size is cached; changing a nested message does not reset this
        // value.
        if (this.cachedSize < 0)
            getSerializedSize();
        return this.cachedSize;
    }

    /**
     * Each present nested message adds one tag byte, its varint length and its own size; with only
     * a 20-byte basic info the total is 1 + 1 + 20 = 22.
     */
    @Override
    public int getSerializedSize()
    {
        int i = 0;
        if (hasTripBasicInfo())
            i = 0 + CodedOutputStreamMicro.computeMessageSize(1, getTripBasicInfo());
        if (hasTripDetailedInfo())
            i += CodedOutputStreamMicro.computeMessageSize(2, getTripDetailedInfo());
        this.cachedSize = i;
        return i;
    }

    /**
     * Returns null unless a basic info was set, so check hasTripBasicInfo first.
     */
    public TripBasicInfo getTripBasicInfo()
    {
        return this.tripBasicInfo;
    }

    public TripDetailedInfo getTripDetailedInfo()
    {
        return this.tripDetailedInfo;
    }

    public boolean hasTripBasicInfo()
    {
        return this.tripBasicInfoSet;
    }

    public boolean hasTripDetailedInfo()
    {
        return this.tripDetailedInfoSet;
    }

    public final boolean isInitialized()
    {
        return true;
    }

    /**
     * Tags 10 and 18 are fields 1 and 2, length-delimited. A repeated tag builds a fresh nested
     * message that replaces the earlier one instead of merging into it. Unknown tags are skipped,
     * and a false result from parseUnknownField falls through to case 0 and ends the parse.
     */
    @Override
    public TripInfo mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        int i;
        do
        {
            i = paramCodedInputStreamMicro.readTag();
            switch (i)
            {
            default:
                if (parseUnknownField(paramCodedInputStreamMicro, i))
                    continue;
            case 0:
                return this;
            case 10:
                TripBasicInfo localTripBasicInfo = new TripBasicInfo();
                paramCodedInputStreamMicro.readMessage(localTripBasicInfo);
                setTripBasicInfo(localTripBasicInfo);
                break;
            case 18:
                TripDetailedInfo localTripDetailedInfo = new TripDetailedInfo();
                paramCodedInputStreamMicro.readMessage(localTripDetailedInfo);
                setTripDetailedInfo(localTripDetailedInfo);
            }
        }
        while (i != 0);
        return this;
    }

    /**
     * Null clears the field instead of storing null.
     */
    public TripInfo setTripBasicInfo(TripBasicInfo paramTripBasicInfo)
    {
        if (paramTripBasicInfo == null)
            return clearTripBasicInfo();
        this.tripBasicInfoSet = true;
        this.tripBasicInfo = paramTripBasicInfo;
        return this;
    }

    public TripInfo setTripDetailedInfo(TripDetailedInfo paramTripDetailedInfo)
    {
        if (paramTripDetailedInfo == null)
            return clearTripDetailedInfo();
        this.tripDetailedInfoSet = true;
        this.tripDetailedInfo = paramTripDetailedInfo;
        return this;
    }

    /**
     * Must match the conditions and order in getSerializedSize for the size to agree with the
     * bytes written.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
        throws IOException
    {
        if (hasTripBasicInfo())
            paramCodedOutputStreamMicro.writeMessage(1, getTripBasicInfo());
        if (hasTripDetailedInfo())
            paramCodedOutputStreamMicro.writeMessage(2, getTripDetailedInfo());
    }
}
