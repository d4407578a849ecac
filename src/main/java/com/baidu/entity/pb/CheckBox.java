/*
 * Holds two optional values as a micro protobuf message: raw bytes in field 1 and an int32 in
 * field 2, each with a presence flag. mergeFrom routes tag 10 to setText and tag 16 to setStatus.
 * getSerializedSize and writeTo handle only the flagged fields, in the same order.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class CheckBox extends MessageMicro {
    public static final int STATUS_FIELD_NUMBER = 2;
    public static final int TEXT_FIELD_NUMBER = 1;
    private boolean statusSet;
    private boolean textSet;
    private int status = 0;
    /**
     * Starts as ByteStringMicro.EMPTY, and clearText restores it, so an absent text reads as an
     * empty byte string rather than null.
     */
    private ByteStringMicro text = ByteStringMicro.EMPTY;
    private int cachedSize = -1;

    public static CheckBox parseFrom(CodedInputStreamMicro input) throws IOException {
        return new CheckBox().mergeFrom(input);
    }

    public static CheckBox parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CheckBox) new CheckBox().mergeFrom(data);
    }

    public final CheckBox clear() {
        clearText();
        clearStatus();
        this.cachedSize = -1;
        return this;
    }

    public CheckBox clearStatus() {
        this.statusSet = false;
        this.status = 0;
        return this;
    }

    public CheckBox clearText() {
        this.textSet = false;
        this.text = ByteStringMicro.EMPTY;
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Text costs its tag, a length prefix and the bytes, so a 3-byte text gives 1 + 1 + 3 = 5.
     * Status adds 1 tag byte plus its varint; status 1 gives 2, for a total of 7.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasText()) {
            size = 0 + CodedOutputStreamMicro.computeBytesSize(1, getText());
        }
        if (hasStatus()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getStatus());
        }
        this.cachedSize = size;
        return size;
    }

    public int getStatus() {
        return this.status;
    }

    public ByteStringMicro getText() {
        return this.text;
    }

    public boolean hasStatus() {
        return this.statusSet;
    }

    public boolean hasText() {
        return this.textSet;
    }

    /**
     * With no nested messages to check, this returns true.
     */
    public final boolean isInitialized() {
        return true;
    }

    public CheckBox mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2 (length-delimited bytes), and tag 16 is field 2
            // as a varint. Other tags go to parseUnknownField, and a false return ends parsing.
            if (tag == 10) {
                setText(input.readBytes());
            } else if (tag != 16) {
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                setStatus(input.readInt32());
            }
        }
    }

    public CheckBox setStatus(int value) {
        this.statusSet = true;
        this.status = value;
        return this;
    }

    /**
     * Stores the value as given and raises the flag even for an empty value, so writeTo still
     * emits field 1.
     */
    public CheckBox setText(ByteStringMicro value) {
        this.textSet = true;
        this.text = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasText()) {
            output.writeBytes(1, getText());
        }
        if (hasStatus()) {
            output.writeInt32(2, getStatus());
        }
    }
}
