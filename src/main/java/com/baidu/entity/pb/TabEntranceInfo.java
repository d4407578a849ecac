/*
 * Holds a protobuf-micro message with an int32 hit scene and two nested PoiInfo messages for a
 * start and an end, each with a presence flag. mergeFrom decodes tags into the setters, and
 * getSerializedSize and writeTo walk the same flagged fields in order 1 to 3 so the computed size
 * matches the output. getSerializedSize stores its result in memoizedSize, which getCachedSize
 * reuses and clear resets to -1.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class TabEntranceInfo extends MessageMicro
{
    public static final int HIT_SCENE_FIELD_NUMBER = 1;
    public static final int START_FIELD_NUMBER = 2;
    public static final int END_FIELD_NUMBER = 3;
    private int memoizedSize = -1;
    private boolean hasHitScene;
    private int hitScene_ = 0;
    private boolean hasStart;
    private PoiInfo start_ = null;
    private boolean hasEnd;
    /**
     * Both PoiInfo fields start null; hasStart and hasEnd decide whether they are serialized.
     */
    private PoiInfo end_ = null;

    public static TabEntranceInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return ((TabEntranceInfo)new TabEntranceInfo().mergeFrom(data));
    }

    public static TabEntranceInfo parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new TabEntranceInfo().mergeFrom(input);
    }

    public final TabEntranceInfo clear()
    {
        clearHitScene();
        clearStart();
        clearEnd();
        // Marks the cached size stale so the next getCachedSize recomputes it.
        this.memoizedSize = -1;
        return this;
    }

    public TabEntranceInfo clearEnd()
    {
        this.hasEnd = false;
        this.end_ = null;
        return this;
    }

    public TabEntranceInfo clearHitScene()
    {
        this.hasHitScene = false;
        this.hitScene_ = 0;
        return this;
    }

    public TabEntranceInfo clearStart()
    {
        this.hasStart = false;
        this.start_ = null;
        return this;
    }

    public int getCachedSize()
    {
        if (this.memoizedSize < 0)
            getSerializedSize();
        return this.memoizedSize;
    }

    public PoiInfo getEnd()
    {
        return this.end_;
    }

    public int getHitScene()
    {
        return this.hitScene_;
    }

    public int getSerializedSize()
    {
        int size = 0;
        if (hasHitScene())
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getHitScene());
        if (hasStart())
            size += CodedOutputStreamMicro.computeMessageSize(2, getStart());
        if (hasEnd())
            size += CodedOutputStreamMicro.computeMessageSize(3, getEnd());
        this.memoizedSize = size;
        return size;
    }

    public PoiInfo getStart()
    {
        return this.start_;
    }

    public boolean hasEnd()
    {
        return this.hasEnd;
    }

    public boolean hasHitScene()
    {
        return this.hasHitScene;
    }

    public boolean hasStart()
    {
        return this.hasStart;
    }

    public final boolean isInitialized()
    {
        // Returns true unconditionally; the nested PoiInfo values are not checked here.
        return true;
    }

    public TabEntranceInfo mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint, 18 and 26 are fields 2 and 3 as length-delimited
            // messages, and 0 means the input is exhausted.
            switch (tag)
            {
                default:
                    // A tag that parseUnknownField declines falls through to case 0 and ends
                    // parsing, returning what has been read.
                    if (parseUnknownField(input, tag))
                        continue;
                case 0:
                    return this;
                case 8:
                    setHitScene(input.readInt32());
                    break;
                case 18:
                    // Each start or end read builds a new PoiInfo and replaces the previous one,
                    // so a duplicate field keeps the last value instead of merging into it.
                    PoiInfo startInfo = new PoiInfo();
                    input.readMessage(startInfo);
                    setStart(startInfo);
                    break;
                case 26:
                    PoiInfo endInfo = new PoiInfo();
                    input.readMessage(endInfo);
                    setEnd(endInfo);
            }
        }
    }

    public TabEntranceInfo setEnd(PoiInfo value)
    {
        // null clears the field rather than leaving the flag set with no value; setStart behaves
        // the same way.
        if (value == null)
            return clearEnd();
        this.hasEnd = true;
        this.end_ = value;
        return this;
    }

    public TabEntranceInfo setHitScene(int value)
    {
        this.hasHitScene = true;
        this.hitScene_ = value;
        return this;
    }

    public TabEntranceInfo setStart(PoiInfo value)
    {
        if (value == null)
            return clearStart();
        this.hasStart = true;
        this.start_ = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        // Same order and conditions as getSerializedSize, so getCachedSize matches what is written
        // here.
        if (hasHitScene())
            output.writeInt32(1, getHitScene());
        if (hasStart())
            output.writeMessage(2, getStart());
        if (hasEnd())
            output.writeMessage(3, getEnd());
    }
}
