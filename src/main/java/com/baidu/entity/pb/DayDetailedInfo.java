/*
 * Protocol buffer message with two repeated fields: raw byte strings under field 1 and nested
 * ScenicDetailedInfo messages under field 2. Both lists start as the shared immutable empty list
 * and become an ArrayList on the first add, so the getters never return null. parseFrom builds a
 * fresh instance and fills it through mergeFrom, which calls the same add methods callers use.
 * getSerializedSize must count exactly what writeTo writes, because its result is stored for
 * getCachedSize.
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

public final class DayDetailedInfo extends MessageMicro {
    public static final int DAY_INFO_ARRAY_FIELD_NUMBER = 1;
    public static final int SCENIC_DETAILED_INFO_FIELD_NUMBER = 2;
    /**
     * Byte length from the last getSerializedSize call; -1 means not yet computed. Setters leave
     * it untouched: only getSerializedSize refreshes it, and clear resets it to -1.
     */
    private int cachedSize;
    private List<ByteStringMicro> dayInfoArray;
    private List<ScenicDetailedInfo> scenicDetailedInfo;

    public DayDetailedInfo() {
        this.dayInfoArray = Collections.emptyList();
        this.scenicDetailedInfo = Collections.emptyList();
        this.cachedSize = -1;
    }

    public static DayDetailedInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (DayDetailedInfo) new DayDetailedInfo().mergeFrom(data);
    }

    public static DayDetailedInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new DayDetailedInfo().mergeFrom(input);
    }

    /**
     * Replaces an existing element only and never grows the list, so the index must be below
     * getDayInfoArrayCount. Null is rejected with NullPointerException, while the scenic add and
     * set methods ignore null instead.
     */
    public DayDetailedInfo setDayInfoArray(int index, ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.dayInfoArray.set(index, value);
        return this;
    }

    public DayDetailedInfo addDayInfoArray(ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // The initial list is the immutable Collections.emptyList, which rejects additions, so it
        // is swapped for a mutable ArrayList before the first element is added.
        if (this.dayInfoArray.isEmpty()) {
            this.dayInfoArray = new ArrayList<>();
        }
        this.dayInfoArray.add(value);
        return this;
    }

    public int getDayInfoArrayCount() {
        return this.dayInfoArray.size();
    }

    /**
     * Returns the live backing list rather than a copy; before any add it is the immutable empty
     * list.
     */
    public List<ByteStringMicro> getDayInfoArrayList() {
        return this.dayInfoArray;
    }

    public ByteStringMicro getDayInfoArray(int i) {
        return this.dayInfoArray.get(i);
    }

    public DayDetailedInfo clearDayInfoArray() {
        this.dayInfoArray = Collections.emptyList();
        return this;
    }

    public DayDetailedInfo addScenicDetailedInfo(ScenicDetailedInfo value) {
        // Null is silently ignored and the instance is returned unchanged.
        if (value == null) {
            return this;
        }
        if (this.scenicDetailedInfo.isEmpty()) {
            this.scenicDetailedInfo = new ArrayList<>();
        }
        this.scenicDetailedInfo.add(value);
        return this;
    }

    public int getScenicDetailedInfoCount() {
        return this.scenicDetailedInfo.size();
    }

    public List<ScenicDetailedInfo> getScenicDetailedInfoList() {
        return this.scenicDetailedInfo;
    }

    public ScenicDetailedInfo getScenicDetailedInfo(int i) {
        return this.scenicDetailedInfo.get(i);
    }

    public DayDetailedInfo setScenicDetailedInfo(int index, ScenicDetailedInfo value) {
        if (value == null) {
            return this;
        }
        this.scenicDetailedInfo.set(index, value);
        return this;
    }

    public DayDetailedInfo clearScenicDetailedInfo() {
        this.scenicDetailedInfo = Collections.emptyList();
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        for (ByteStringMicro element : getDayInfoArrayList()) {
            size += CodedOutputStreamMicro.computeBytesSizeNoTag(element);
        }
        // Each bytes element also needs one tag byte, because tag 10 fits in a single varint byte.
        // Example: two 3-byte elements cost (1 length byte + 3) each, which is 8, plus 2 tag
        // bytes, giving 10.
        size = 0 + size + (getDayInfoArrayList().size() * 1);
        for (ScenicDetailedInfo element2 : getScenicDetailedInfoList()) {
            // computeMessageSize counts the tag, the length prefix and the nested message's own
            // size.
            size += CodedOutputStreamMicro.computeMessageSize(2, element2);
        }
        this.cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (ByteStringMicro element : getDayInfoArrayList()) {
            output.writeBytes(1, element);
        }
        for (ScenicDetailedInfo element2 : getScenicDetailedInfoList()) {
            output.writeMessage(2, element2);
        }
    }

    @Override
    public DayDetailedInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            // Each tag is (field << 3) | wire type: 10 is field 1 and 18 is field 2, both
            // length-delimited, and 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Repeated values are appended, so merging more input adds to the elements
                    // already present.
                    addDayInfoArray(input.readBytes());
                    break;
                case 18:
                    ScenicDetailedInfo localScenicDetailedInfo = new ScenicDetailedInfo();
                    input.readMessage(localScenicDetailedInfo);
                    addScenicDetailedInfo(localScenicDetailedInfo);
                    break;
                default:
                    // Unrecognised tags go to the base class; if it reports that it cannot
                    // continue, parsing stops and returns what has been read so far.
                    if (!(parseUnknownField(input, tag))) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final DayDetailedInfo clear() {
        clearDayInfoArray();
        clearScenicDetailedInfo();
        this.cachedSize = -1;
        return this;
    }
}
