/*
 * Holds a protobuf-micro message with two optional int32 fields, a repeated list of nested points
 * and a repeated list of byte strings. The scalar fields carry presence flags that their setters
 * set. Both lists start as the shared immutable empty list and become ArrayLists on their first
 * add. mergeFrom decodes tags 8, 18, 26 and 32 into these fields, and getSerializedSize and
 * writeTo walk the same four fields in order 1 to 4.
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
import java.util.List;

public final class MGData extends MessageMicro {
    public static final int CONTENTS_FIELD_NUMBER = 3;
    public static final int PATTERNID_FIELD_NUMBER = 4;
    public static final int POINTS_FIELD_NUMBER = 2;
    public static final int PRIORITY_FIELD_NUMBER = 1;
    /**
     * -1 means no size is cached yet; getSerializedSize fills it and clear resets it.
     */
    private int cachedSize = -1;
    /**
     * Like points, this is Collections.emptyList until the first add, so the list from
     * getContentsList cannot be added to directly while it is empty.
     */
    private List<ByteStringMicro> contents = Collections.emptyList();
    private boolean patternIdPresent;
    private int patternId = 0;
    private List<IdssPoint> points = Collections.emptyList();
    private boolean priorityPresent;
    private int priority = 0;

    public static MGData parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (MGData) new MGData().mergeFrom(data);
    }

    public static MGData parseFrom(CodedInputStreamMicro input) throws IOException {
        return new MGData().mergeFrom(input);
    }

    public MGData addContents(ByteStringMicro value) {
        if (value == null) {
            // A null byte string throws NullPointerException, whereas addPoints below silently
            // ignores null.
            throw null;
        }
        if (this.contents.isEmpty()) {
            this.contents = new ArrayList();
        }
        this.contents.add(value);
        return this;
    }

    public MGData addPoints(IdssPoint value) {
        if (value == null) {
            return this;
        }
        if (this.points.isEmpty()) {
            this.points = new ArrayList();
        }
        this.points.add(value);
        return this;
    }

    public final MGData clear() {
        clearPriority();
        clearPoints();
        clearContents();
        clearPatternId();
        this.cachedSize = -1;
        return this;
    }

    public MGData clearContents() {
        this.contents = Collections.emptyList();
        return this;
    }

    public MGData clearPatternId() {
        this.patternIdPresent = false;
        this.patternId = 0;
        return this;
    }

    public MGData clearPoints() {
        this.points = Collections.emptyList();
        return this;
    }

    public MGData clearPriority() {
        this.priorityPresent = false;
        this.priority = 0;
        return this;
    }

    /**
     * Returns the size from the last getSerializedSize call, computing it only when none is
     * cached; later setter calls do not refresh it.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public ByteStringMicro getContents(int index) {
        return this.contents.get(index);
    }

    public int getContentsCount() {
        return this.contents.size();
    }

    public List<ByteStringMicro> getContentsList() {
        return this.contents;
    }

    public int getPatternId() {
        return this.patternId;
    }

    public IdssPoint getPoints(int index) {
        return this.points.get(index);
    }

    public int getPointsCount() {
        return this.points.size();
    }

    public List<IdssPoint> getPointsList() {
        return this.points;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getSerializedSize() {
        int i = 0;
        if (hasPriority()) {
            // computeInt32Size sign-extends negatives, so a priority of -1 costs 1 tag byte plus
            // 10 varint bytes, 11 in all, while a priority of 5 costs 2.
            i = 0 + CodedOutputStreamMicro.computeInt32Size(1, getPriority());
        }
        for (IdssPoint element : getPointsList()) {
            i += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        // Contents share tag 26, one varint byte, so each element adds its length prefix and bytes
        // here plus one tag byte below; entries of 3 bytes and 0 bytes give 4 + 1 + 2 = 7.
        int dataSize = 0;
        for (ByteStringMicro element2 : getContentsList()) {
            dataSize += CodedOutputStreamMicro.computeBytesSizeNoTag(element2);
        }
        i = (dataSize + i) + (getContentsList().size() * 1);
        if (hasPatternId()) {
            i += CodedOutputStreamMicro.computeInt32Size(4, getPatternId());
        }
        this.cachedSize = i;
        return i;
    }

    public boolean hasPatternId() {
        return this.patternIdPresent;
    }

    public boolean hasPriority() {
        return this.priorityPresent;
    }

    /**
     * Only the nested points can be incomplete; priority, contents and patternId impose no
     * requirement.
     */
    public final boolean isInitialized() {
        for (IdssPoint element : getPointsList()) {
            if (!element.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tags are the field number shifted left three bits plus the wire type: 8 and 32 are varint
     * fields 1 and 4, while 18 and 26 are length-delimited fields 2 and 3. Reading ends when
     * readTag returns 0; repeated-field tags append and scalar tags overwrite.
     */
    public MGData mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                setPriority(input.readInt32());
            } else if (tag == 18) {
                IdssPoint value = new IdssPoint();
                input.readMessage(value);
                addPoints(value);
            } else if (tag == 26) {
                addContents(input.readBytes());
            } else if (tag == 32) {
                setPatternId(input.readInt32());
            } else if (!parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * The index must already exist in contents, and null throws NullPointerException, unlike
     * setPoints, which ignores null.
     */
    public MGData setContents(int index, ByteStringMicro value) {
        if (value == null) {
            throw null;
        }
        this.contents.set(index, value);
        return this;
    }

    public MGData setPatternId(int value) {
        this.patternIdPresent = true;
        this.patternId = value;
        return this;
    }

    public MGData setPoints(int index, IdssPoint value) {
        if (value == null) {
            return this;
        }
        this.points.set(index, value);
        return this;
    }

    public MGData setPriority(int value) {
        this.priorityPresent = true;
        this.priority = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasPriority()) {
            output.writeInt32(1, getPriority());
        }
        for (IdssPoint element : getPointsList()) {
            output.writeMessage(2, element);
        }
        for (ByteStringMicro element2 : getContentsList()) {
            output.writeBytes(3, element2);
        }
        if (hasPatternId()) {
            output.writeInt32(4, getPatternId());
        }
    }
}
