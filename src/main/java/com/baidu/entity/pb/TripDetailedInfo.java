/*
 * Holds a protobuf-micro message made of an optional nested DetailDrawInfo (field 1) and a
 * repeated list of DayDetailedInfo (field 2), and reads and writes it in wire format. mergeFrom
 * decodes the nested messages and routes them through setDrawInfo and addDayDetailedInfo.
 * getSerializedSize and writeTo visit the same fields in the same order, and the size is cached
 * for getCachedSize.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TripDetailedInfo extends MessageMicro
{
    public static final int DRAW_INFO_FIELD_NUMBER = 1;
    private boolean drawInfoSet;
    /**
     * Null whenever drawInfoSet is false, because setDrawInfo and clearDrawInfo always change the
     * two together.
     */
    private DetailDrawInfo drawInfo = null;
    public static final int DAY_DETAILED_INFO_FIELD_NUMBER = 2;
    /**
     * Starts as the immutable empty list; the first add swaps in an ArrayList.
     */
    private List<DayDetailedInfo> dayDetailedInfos = Collections.emptyList();
    /**
     * -1 marks that no size has been computed; only clear() resets it.
     */
    private int cachedSize = -1;

    public static TripDetailedInfo parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
        throws IOException
    {
        return new TripDetailedInfo().mergeFrom(paramCodedInputStreamMicro);
    }

    public static TripDetailedInfo parseFrom(byte[] paramArrayOfByte)
        throws InvalidProtocolBufferMicroException
    {
        return (TripDetailedInfo)new TripDetailedInfo().mergeFrom(paramArrayOfByte);
    }

    /**
     * A null day is ignored; otherwise it is appended after making the list mutable if needed.
     */
    public TripDetailedInfo addDayDetailedInfo(DayDetailedInfo paramDayDetailedInfo)
    {
        if (paramDayDetailedInfo == null)
            return this;
        if (this.dayDetailedInfos.isEmpty())
            this.dayDetailedInfos = new ArrayList();
        this.dayDetailedInfos.add(paramDayDetailedInfo);
        return this;
    }

    public final TripDetailedInfo clear()
    {
        clearDrawInfo();
        clearDayDetailedInfo();
        this.cachedSize = -1;
        return this;
    }

    /**
     * Swaps in the empty list instead of emptying it, so lists returned earlier keep their
     * elements.
     */
    public TripDetailedInfo clearDayDetailedInfo()
    {
        this.dayDetailedInfos = Collections.emptyList();
        return this;
    }

    public TripDetailedInfo clearDrawInfo()
    {
        this.drawInfoSet = false;
        this.drawInfo = null;
        return this;
    }

    @Override
    public int getCachedSize()
    {
        if (this.cachedSize < 0)
            getSerializedSize();
        return this.cachedSize;
    }

    public DayDetailedInfo getDayDetailedInfo(int index)
    {
        return this.dayDetailedInfos.get(index);
    }

    public int getDayDetailedInfoCount()
    {
        return this.dayDetailedInfos.size();
    }

    public List<DayDetailedInfo> getDayDetailedInfoList()
    {
        return this.dayDetailedInfos;
    }

    /**
     * Returns null when nothing was set, so call hasDrawInfo first.
     */
    public DetailDrawInfo getDrawInfo()
    {
        return this.drawInfo;
    }

    /**
     * Each present message counts its tag, varint length prefix and nested size; the total is
     * stored in cachedSize.
     */
    @Override
    public int getSerializedSize()
    {
        int i = 0;
        if (hasDrawInfo())
            i = 0 + CodedOutputStreamMicro.computeMessageSize(1, getDrawInfo());
        Iterator dayDetailedInfoIterator = getDayDetailedInfoList().iterator();
        while (dayDetailedInfoIterator.hasNext())
            i += CodedOutputStreamMicro.computeMessageSize(2, (DayDetailedInfo)dayDetailedInfoIterator.next());
        this.cachedSize = i;
        return i;
    }

    public boolean hasDrawInfo()
    {
        return this.drawInfoSet;
    }

    public final boolean isInitialized()
    {
        return true;
    }

    /**
     * Tag 10 is field 1 and tag 18 is field 2, both length-delimited. A second tag 10 replaces the
     * earlier draw info, while each tag 18 appends a day. Unknown fields are skipped, and a false
     * result from parseUnknownField falls through to case 0 and stops parsing.
     */
    @Override
    public TripDetailedInfo mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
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
                DetailDrawInfo localDetailDrawInfo = new DetailDrawInfo();
                paramCodedInputStreamMicro.readMessage(localDetailDrawInfo);
                setDrawInfo(localDetailDrawInfo);
                break;
            case 18:
                DayDetailedInfo localDayDetailedInfo = new DayDetailedInfo();
                paramCodedInputStreamMicro.readMessage(localDayDetailedInfo);
                addDayDetailedInfo(localDayDetailedInfo);
            }
        }
        while (i != 0);
        return this;
    }

    /**
     * The index must name an element already added; a null element leaves the list unchanged.
     */
    public TripDetailedInfo setDayDetailedInfo(int index, DayDetailedInfo paramDayDetailedInfo)
    {
        if (paramDayDetailedInfo == null)
            return this;
        this.dayDetailedInfos.set(index, paramDayDetailedInfo);
        return this;
    }

    /**
     * Null clears the field instead of storing null, which keeps drawInfo null exactly when
     * drawInfoSet is false.
     */
    public TripDetailedInfo setDrawInfo(DetailDrawInfo paramDetailDrawInfo)
    {
        if (paramDetailDrawInfo == null)
            return clearDrawInfo();
        this.drawInfoSet = true;
        this.drawInfo = paramDetailDrawInfo;
        return this;
    }

    /**
     * Mirrors the order and conditions in getSerializedSize so the written bytes match the
     * computed size.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
        throws IOException
    {
        if (hasDrawInfo())
            paramCodedOutputStreamMicro.writeMessage(1, getDrawInfo());
        Iterator dayDetailedInfoIterator = getDayDetailedInfoList().iterator();
        while (dayDetailedInfoIterator.hasNext())
            paramCodedOutputStreamMicro.writeMessage(2, (DayDetailedInfo)dayDetailedInfoIterator.next());
    }
}
