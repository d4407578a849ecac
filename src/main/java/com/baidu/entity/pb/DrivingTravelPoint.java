/*
 * Encodes one coordinate pair as a protobuf-micro message with optional double fields x (1) and y
 * (2), each with its own presence flag. mergeFrom fills the fields from wire tags,
 * getSerializedSize sums their fixed-width encodings and caches the total, and writeTo emits the
 * present fields in field order. DrivingTravelMGData and DrivingTravelReq embed it as a
 * sub-message.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class DrivingTravelPoint extends MessageMicro {
    public static final int X_FIELD_NUMBER = 1;
    public static final int Y_FIELD_NUMBER = 2;
    private boolean xPresent;
    private boolean yPresent;
    private double x = 0;
    private double y = 0;
    /**
     * -1 means the size has not been computed since construction or the last clear.
     */
    private int cachedSize = -1;

    public static DrivingTravelPoint parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
            throws IOException {
        return new DrivingTravelPoint().mergeFrom(paramCodedInputStreamMicro);
    }

    public static DrivingTravelPoint parseFrom(byte[] paramArrayOfByte)
            throws InvalidProtocolBufferMicroException {
        return (DrivingTravelPoint) new DrivingTravelPoint().mergeFrom(paramArrayOfByte);
    }

    public final DrivingTravelPoint clear() {
        clearX();
        clearY();
        this.cachedSize = -1;
        return this;
    }

    public DrivingTravelPoint clearX() {
        this.xPresent = false;
        this.x = 0.0D;
        return this;
    }

    public DrivingTravelPoint clearY() {
        this.yPresent = false;
        this.y = 0.0D;
        return this;
    }

    /**
     * Computes lazily only while the cache is negative, then keeps returning the stored value.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) getSerializedSize();
        return this.cachedSize;
    }

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    /**
     * Each present double costs one tag byte plus eight fixed bytes, so x alone gives 9 and both
     * give 18; an absent coordinate adds nothing even though its getter reads 0.
     */
    public int getSerializedSize() {
        int i = 0;
        if (hasX()) i = 0 + CodedOutputStreamMicro.computeDoubleSize(1, getX());
        int j = i;
        if (hasY()) j = i + CodedOutputStreamMicro.computeDoubleSize(2, getY());
        this.cachedSize = j;
        return j;
    }

    public boolean hasX() {
        return this.xPresent;
    }

    public boolean hasY() {
        return this.yPresent;
    }

    public final boolean isInitialized() {
        return true;
    }

    public DrivingTravelPoint mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
            throws IOException {
        while (true) {
            // Tags 9 and 17 are fields 1 and 2 with wire type 1, the 64-bit fixed encoding used
            // for doubles; tag 0, or an unknown tag for which parseUnknownField returns false,
            // ends the loop.
            int i = paramCodedInputStreamMicro.readTag();
            switch (i) {
                default:
                    if (parseUnknownField(paramCodedInputStreamMicro, i)) continue;
                case 0:
                    return this;
                case 9:
                    setX(paramCodedInputStreamMicro.readDouble());
                    break;
                case 17:
                    setY(paramCodedInputStreamMicro.readDouble());
            }
        }
    }

    public DrivingTravelPoint setX(double paramDouble) {
        this.xPresent = true;
        this.x = paramDouble;
        return this;
    }

    public DrivingTravelPoint setY(double paramDouble) {
        this.yPresent = true;
        this.y = paramDouble;
        return this;
    }

    /**
     * Writing only present fields keeps the output length equal to what getSerializedSize
     * computed.
     */
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
            throws IOException {
        if (hasX())
            paramCodedOutputStreamMicro.writeDouble(1, getX());
        if (hasY())
            paramCodedOutputStreamMicro.writeDouble(2, getY());
    }
}
