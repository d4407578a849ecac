/*
 * Small protocol buffer message with two optional int32 values, show (field 1) and midShow (field
 * 2), each paired with a presence flag. Only flagged fields are counted by getSerializedSize and
 * written by writeTo, in field order, and mergeFrom reads them back through the same setters.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class DockingCard extends MessageMicro {
    public static final int MID_SHOW_FIELD_NUMBER = 2;
    public static final int SHOW_FIELD_NUMBER = 1;
    private int cachedSize;
    private int midShow;
    private boolean midShowSet;
    private int show;
    private boolean showSet;

    /**
     * Both values start at 0 with their flags false, so hasShow and hasMidShow report unset until
     * a setter or a parse assigns them.
     */
    public DockingCard() {
        this.show = 0;
        this.midShow = 0;
        this.cachedSize = -1;
    }

    public static DockingCard parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (DockingCard) new DockingCard().mergeFrom(data);
    }

    public static DockingCard parseFrom(CodedInputStreamMicro input) throws IOException {
        return new DockingCard().mergeFrom(input);
    }

    public boolean hasShow() {
        return this.showSet;
    }

    public int getShow() {
        return this.show;
    }

    public DockingCard setShow(int value) {
        this.showSet = true;
        this.show = value;
        return this;
    }

    public DockingCard clearShow() {
        this.showSet = false;
        this.show = 0;
        return this;
    }

    public boolean hasMidShow() {
        return this.midShowSet;
    }

    public int getMidShow() {
        return this.midShow;
    }

    public DockingCard setMidShow(int value) {
        this.midShowSet = true;
        this.midShow = value;
        return this;
    }

    public DockingCard clearMidShow() {
        this.midShowSet = false;
        this.midShow = 0;
        return this;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasShow()) {
            // Example: show = 1 and midShow = 300 cost 1 + 1 bytes for field 1 and 1 + 2 for field
            // 2, because 300 needs a two-byte varint, so 5 bytes in total.
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getShow());
        }
        if (hasMidShow()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getMidShow());
        }
        this.cachedSize = size;
        return size;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasShow()) {
            output.writeInt32(1, getShow());
        }
        if (hasMidShow()) {
            output.writeInt32(2, getMidShow());
        }
    }

    @Override
    public DockingCard mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags 8 and 16 are fields 1 and 2 with the varint wire type, and 0 ends the input; a
            // field that appears twice keeps the later value.
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setShow(input.readInt32());
                    break;
                case 16:
                    setMidShow(input.readInt32());
                    break;
                default:
                    if (!(parseUnknownField(input, tag))) {
                        return this;
                    }
                    break;
            }
        }
    }

    @Override
    public int getCachedSize() {
        // A negative cachedSize means no size has been computed since construction or the last
        // clear.
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public final DockingCard clear() {
        clearShow();
        clearMidShow();
        this.cachedSize = -1;
        return this;
    }
}
