/*
 * Holds a protobuf-micro message of three byte-string fields (1, 2, 6) and three int32 fields (3,
 * 4, 5) and converts it to and from the wire format. Each field has a presence flag: setters raise
 * it, clear methods drop it and restore the default (empty bytes or 0), and getSerializedSize and
 * writeTo handle only flagged fields, both in ascending field order. mergeFrom reads tags until
 * input ends, sending each recognised tag to its setter and passing others to parseUnknownField.
 * getCachedSize returns the size from the last getSerializedSize call, computing it once if none
 * is stored.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class ExtremeWeatherData extends MessageMicro {
    /**
     * Wire field numbers; mergeFrom recognises them as tags equal to field number times 8 plus
     * wire type, for example field 5 as a varint gives 40.
     */
    public static final int CITY_FIELD_NUMBER = 2;
    public static final int ETA_FIELD_NUMBER = 6;
    public static final int IMAGE_ID_FIELD_NUMBER = 5;
    public static final int MAX_TEMPERATURE_FIELD_NUMBER = 4;
    public static final int MIN_TEMPERATURE_FIELD_NUMBER = 3;
    public static final int TITLE_FIELD_NUMBER = 1;
    /**
     * Presence flags let an explicit 0 or empty string be written, since the value alone cannot
     * tell set from unset.
     */
    private boolean citySet;
    private boolean etaSet;
    private boolean imageIdSet;
    private boolean maxTemperatureSet;
    private boolean minTemperatureSet;
    private boolean titleSet;
    /**
     * Byte fields default to the shared empty byte string, so getters return a non-null value
     * before any set.
     */
    private ByteStringMicro city = ByteStringMicro.EMPTY;
    /**
     * -1 means not yet computed; clear resets it, the setters do not.
     */
    private int cachedSize = -1;
    private ByteStringMicro eta = ByteStringMicro.EMPTY;
    private int imageId = 0;
    private int maxTemperature = 0;
    private int minTemperature = 0;
    private ByteStringMicro title = ByteStringMicro.EMPTY;

    public static ExtremeWeatherData parseFrom(CodedInputStreamMicro input) throws IOException {
        return new ExtremeWeatherData().mergeFrom(input);
    }

    public static ExtremeWeatherData parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (ExtremeWeatherData) new ExtremeWeatherData().mergeFrom(data);
    }

    public final ExtremeWeatherData clear() {
        clearTitle();
        clearCity();
        clearMinTemperature();
        clearMaxTemperature();
        clearImageId();
        clearEta();
        this.cachedSize = -1;
        return this;
    }

    public ExtremeWeatherData clearCity() {
        this.citySet = false;
        this.city = ByteStringMicro.EMPTY;
        return this;
    }

    public ExtremeWeatherData clearEta() {
        this.etaSet = false;
        this.eta = ByteStringMicro.EMPTY;
        return this;
    }

    public ExtremeWeatherData clearImageId() {
        this.imageIdSet = false;
        this.imageId = 0;
        return this;
    }

    public ExtremeWeatherData clearMaxTemperature() {
        this.maxTemperatureSet = false;
        this.maxTemperature = 0;
        return this;
    }

    public ExtremeWeatherData clearMinTemperature() {
        this.minTemperatureSet = false;
        this.minTemperature = 0;
        return this;
    }

    public ExtremeWeatherData clearTitle() {
        this.titleSet = false;
        this.title = ByteStringMicro.EMPTY;
        return this;
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public ByteStringMicro getCity() {
        return this.city;
    }

    public ByteStringMicro getEta() {
        return this.eta;
    }

    public int getImageId() {
        return this.imageId;
    }

    public int getMaxTemperature() {
        return this.maxTemperature;
    }

    public int getMinTemperature() {
        return this.minTemperature;
    }

    @Override
    public int getSerializedSize() {
        // A 5-byte title costs 1 tag + 1 length + 5 = 7 bytes; minTemperature of -3 costs 1 tag
        // byte plus 10 varint bytes because negative int32 values are sign-extended to 64 bits on
        // the wire.
        int size = hasTitle() ? CodedOutputStreamMicro.computeBytesSize(1, getTitle()) + 0 : 0;
        if (hasCity()) {
            size += CodedOutputStreamMicro.computeBytesSize(2, getCity());
        }
        if (hasMinTemperature()) {
            size += CodedOutputStreamMicro.computeInt32Size(3, getMinTemperature());
        }
        if (hasMaxTemperature()) {
            size += CodedOutputStreamMicro.computeInt32Size(4, getMaxTemperature());
        }
        if (hasImageId()) {
            size += CodedOutputStreamMicro.computeInt32Size(5, getImageId());
        }
        if (hasEta()) {
            size += CodedOutputStreamMicro.computeBytesSize(6, getEta());
        }
        // Cached here so getCachedSize can skip recomputing.
        this.cachedSize = size;
        return size;
    }

    public ByteStringMicro getTitle() {
        return this.title;
    }

    public boolean hasCity() {
        return this.citySet;
    }

    public boolean hasEta() {
        return this.etaSet;
    }

    public boolean hasImageId() {
        return this.imageIdSet;
    }

    public boolean hasMaxTemperature() {
        return this.maxTemperatureSet;
    }

    public boolean hasMinTemperature() {
        return this.minTemperatureSet;
    }

    public boolean hasTitle() {
        return this.titleSet;
    }

    public final boolean isInitialized() {
        return true;
    }

    @Override
    public ExtremeWeatherData mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tags 10, 18 and 50 are fields 1, 2 and 6 as length-delimited; 24, 32 and 40 are
            // fields 3, 4 and 5 as varints; a field sent with a different wire type is treated as
            // unknown.
            if (tag != 10) {
                if (tag != 18) {
                    if (tag == 24) {
                        // If a field appears more than once, each setter call overwrites the
                        // earlier value, so the last one wins.
                        setMinTemperature(input.readInt32());
                    } else if (tag == 32) {
                        setMaxTemperature(input.readInt32());
                    } else if (tag == 40) {
                        setImageId(input.readInt32());
                    } else if (tag != 50) {
                        // Unrecognised tags are skipped; a false result ends parsing and keeps the
                        // fields already read.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                    } else {
                        setEta(input.readBytes());
                    }
                } else {
                    setCity(input.readBytes());
                }
            } else {
                setTitle(input.readBytes());
            }
        }
    }

    /**
     * The value is stored as given with no null check, unlike the message setters in the sibling
     * classes, and the field is marked present.
     */
    public ExtremeWeatherData setCity(ByteStringMicro value) {
        this.citySet = true;
        this.city = value;
        return this;
    }

    public ExtremeWeatherData setEta(ByteStringMicro value) {
        this.etaSet = true;
        this.eta = value;
        return this;
    }

    public ExtremeWeatherData setImageId(int value) {
        this.imageIdSet = true;
        this.imageId = value;
        return this;
    }

    public ExtremeWeatherData setMaxTemperature(int value) {
        this.maxTemperatureSet = true;
        this.maxTemperature = value;
        return this;
    }

    public ExtremeWeatherData setMinTemperature(int value) {
        this.minTemperatureSet = true;
        this.minTemperature = value;
        return this;
    }

    public ExtremeWeatherData setTitle(ByteStringMicro value) {
        this.titleSet = true;
        this.title = value;
        return this;
    }

    /**
     * Emits fields in the same order and under the same presence checks as getSerializedSize, so
     * the output length equals the computed size.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasTitle()) {
            output.writeBytes(1, getTitle());
        }
        if (hasCity()) {
            output.writeBytes(2, getCity());
        }
        if (hasMinTemperature()) {
            output.writeInt32(3, getMinTemperature());
        }
        if (hasMaxTemperature()) {
            output.writeInt32(4, getMaxTemperature());
        }
        if (hasImageId()) {
            output.writeInt32(5, getImageId());
        }
        if (hasEta()) {
            output.writeBytes(6, getEta());
        }
    }
}
