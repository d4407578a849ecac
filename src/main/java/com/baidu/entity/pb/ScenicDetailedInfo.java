/*
 * Holds a protobuf-micro message of two int32 indexes, a repeated list of byte strings, two nested
 * PoiInfo messages and two more int32 values. parseFrom builds an empty instance, and mergeFrom
 * sends each wire tag to a setter or to addTitleInfo. getSerializedSize sums the sizes of the
 * present fields into cachedSize, and writeTo emits those fields in field-number order. Has-flags
 * decide which optional fields count as present.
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

/**
 * Wire tags: day_index 8, scenic_index 16, end_poi_draw_id 48 and guess_want_go 56 (varints);
 * title_info 26, start_poi_info 34 and end_poi_info 42 (length-delimited).
 */
public final class ScenicDetailedInfo extends MessageMicro {
    // optional int32 day_index = 1;
    public static final int DAY_INDEX_FIELD_NUMBER = 1;
    private boolean hasDayIndex;
    private int dayIndex_ = 0;
    public boolean hasDayIndex() {
        return hasDayIndex;
    }
    public int getDayIndex() {
        return dayIndex_;
    }

    /**
     * Setting 0 still marks the field present, so it is written even though it equals the default;
     * only clearDayIndex unsets it.
     */
    public ScenicDetailedInfo setDayIndex(int value) {
        hasDayIndex = true;
        dayIndex_ = value;
        return this;
    }

    public ScenicDetailedInfo clearDayIndex() {
        hasDayIndex = false;
        dayIndex_ = 0;
        return this;
    }

    // optional int32 scenic_index = 2;
    public static final int SCENIC_INDEX_FIELD_NUMBER = 2;
    private boolean hasScenicIndex;
    private int scenicIndex_ = 0;
    public boolean hasScenicIndex() {
        return hasScenicIndex;
    }
    public int getScenicIndex() {
        return scenicIndex_;
    }

    public ScenicDetailedInfo setScenicIndex(int value) {
        hasScenicIndex = true;
        scenicIndex_ = value;
        return this;
    }

    public ScenicDetailedInfo clearScenicIndex() {
        hasScenicIndex = false;
        scenicIndex_ = 0;
        return this;
    }

    // repeated bytes title_info = 3;
    public static final int TITLE_INFO_FIELD_NUMBER = 3;
    /**
     * Starts as the shared immutable empty list; addTitleInfo replaces it with an ArrayList on the
     * first add, and clearTitleInfo restores the empty list. getTitleInfoList returns this field
     * itself.
     */
    private List<ByteStringMicro> titleInfo_ = Collections.emptyList();
    public List<ByteStringMicro> getTitleInfoList() {
        return titleInfo_;
    }
    public int getTitleInfoCount() {
        return titleInfo_.size();
    }
    public ByteStringMicro getTitleInfo(int index) {
        return titleInfo_.get(index);
    }
    public ScenicDetailedInfo setTitleInfo(int index, ByteStringMicro value) {
        // getClass() throws NullPointerException on null, keeping nulls out of the list; the index
        // must name an existing element.
        value.getClass();
        titleInfo_.set(index, value);
        return this;
    }
    public ScenicDetailedInfo addTitleInfo(ByteStringMicro value) {
        value.getClass();
        if (titleInfo_.isEmpty()) {
            titleInfo_ = new ArrayList<ByteStringMicro>();
        }
        titleInfo_.add(value);
        return this;
    }

    public ScenicDetailedInfo clearTitleInfo() {
        titleInfo_ = Collections.emptyList();
        return this;
    }

    // optional .PoiInfo start_poi_info = 4;
    public static final int START_POI_INFO_FIELD_NUMBER = 4;
    private boolean hasStartPoiInfo;
    private PoiInfo startPoiInfo_ = null;
    public boolean hasStartPoiInfo() {
        return hasStartPoiInfo;
    }
    public PoiInfo getStartPoiInfo() {
        return startPoiInfo_;
    }

    /**
     * A null value clears the field, so hasStartPoiInfo is true only with a non-null value.
     * setEndPoiInfo below follows the same rule.
     */
    public ScenicDetailedInfo setStartPoiInfo(PoiInfo value) {
        if (value == null) {
            return clearStartPoiInfo();
        }
        hasStartPoiInfo = true;
        startPoiInfo_ = value;
        return this;
    }

    public ScenicDetailedInfo clearStartPoiInfo() {
        hasStartPoiInfo = false;
        startPoiInfo_ = null;
        return this;
    }

    // optional .PoiInfo end_poi_info = 5;
    public static final int END_POI_INFO_FIELD_NUMBER = 5;
    private boolean hasEndPoiInfo;
    private PoiInfo endPoiInfo_ = null;
    public boolean hasEndPoiInfo() {
        return hasEndPoiInfo;
    }
    public PoiInfo getEndPoiInfo() {
        return endPoiInfo_;
    }

    public ScenicDetailedInfo setEndPoiInfo(PoiInfo value) {
        if (value == null) {
            return clearEndPoiInfo();
        }
        hasEndPoiInfo = true;
        endPoiInfo_ = value;
        return this;
    }

    public ScenicDetailedInfo clearEndPoiInfo() {
        hasEndPoiInfo = false;
        endPoiInfo_ = null;
        return this;
    }

    // optional int32 end_poi_draw_id = 6;
    public static final int END_POI_DRAW_ID_FIELD_NUMBER = 6;
    private boolean hasEndPoiDrawId;
    private int endPoiDrawId_ = 0;
    public boolean hasEndPoiDrawId() {
        return hasEndPoiDrawId;
    }
    public int getEndPoiDrawId() {
        return endPoiDrawId_;
    }

    public ScenicDetailedInfo setEndPoiDrawId(int value) {
        hasEndPoiDrawId = true;
        endPoiDrawId_ = value;
        return this;
    }

    public ScenicDetailedInfo clearEndPoiDrawId() {
        hasEndPoiDrawId = false;
        endPoiDrawId_ = 0;
        return this;
    }

    // optional int32 guess_want_go = 7;
    public static final int GUESS_WANT_GO_FIELD_NUMBER = 7;

    private boolean hasGuessWantGo;
    private int guessWantGo_ = 0;
    public boolean hasGuessWantGo() {
        return hasGuessWantGo;
    }
    public int getGuessWantGo() {
        return guessWantGo_;
    }

    public ScenicDetailedInfo setGuessWantGo(int value) {
        hasGuessWantGo = true;
        guessWantGo_ = value;
        return this;
    }

    public ScenicDetailedInfo clearGuessWantGo() {
        hasGuessWantGo = false;
        guessWantGo_ = 0;
        return this;
    }

    /**
     * -1 marks the size as not computed. It is set by getSerializedSize, reset by clear and left
     * untouched by setters and mergeFrom.
     */
    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
        if (cachedSize < 0) {
            getSerializedSize();
        }
        return cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasDayIndex()) {
            // computeInt32Size covers the tag plus the varint value. For example, day index 5
            // takes one tag byte and one value byte, 2 in all.
            size += CodedOutputStreamMicro
                    .computeInt32Size(DAY_INDEX_FIELD_NUMBER, getDayIndex());
        }
        if (hasScenicIndex()) {
            size += CodedOutputStreamMicro.computeInt32Size(SCENIC_INDEX_FIELD_NUMBER,
                    getScenicIndex());
        }
        // Each byte string is sized without its tag, as a length prefix plus the bytes. The tags
        // are added on the next line at one byte per element, since field 3 gives tag 26. Example:
        // entries of 3 and 200 bytes give (1+3) + (2+200) = 206, plus 2 tag bytes, 208.
        for (ByteStringMicro element : getTitleInfoList()) {
            size += CodedOutputStreamMicro
                    .computeBytesSizeNoTag(element);
        }
        size += 1 * getTitleInfoList().size();
        if (hasStartPoiInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(START_POI_INFO_FIELD_NUMBER,
                    getStartPoiInfo());
        }
        if (hasEndPoiInfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(END_POI_INFO_FIELD_NUMBER,
                    getEndPoiInfo());
        }
        if (hasEndPoiDrawId()) {
            size += CodedOutputStreamMicro.computeInt32Size(END_POI_DRAW_ID_FIELD_NUMBER,
                    getEndPoiDrawId());
        }
        if (hasGuessWantGo()) {
            size += CodedOutputStreamMicro.computeInt32Size(GUESS_WANT_GO_FIELD_NUMBER,
                    getGuessWantGo());
        }

        cachedSize = size;
        return size;
    }

    public static ScenicDetailedInfo parseFrom(CodedInputStreamMicro input)
            throws IOException {
        return new ScenicDetailedInfo().mergeFrom(input);
    }

    public static ScenicDetailedInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException {
        // The byte-array mergeFrom comes from MessageMicro and returns the base type, so the
        // result is cast back.
        return (ScenicDetailedInfo) new ScenicDetailedInfo()
                .mergeFrom(data);
    }

    @Override
    public ScenicDetailedInfo mergeFrom(CodedInputStreamMicro input)
            throws IOException {
        // Merges into the existing state: scalars and PoiInfo fields are overwritten by later
        // occurrences, while each tag 26 appends one title entry.
        loop: for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break loop;
                default: {
                    // Unknown tags go to parseUnknownField; a false return ends parsing early with
                    // what was read.
                    if (!parseUnknownField(input, tag)) {
                        break loop;
                    }
                    break;
                }
                case 8: {
                    setDayIndex(input.readInt32());
                    break;
                }
                case 16: {
                    setScenicIndex(input.readInt32());
                    break;
                }
                case 26: {
                    addTitleInfo(input.readBytes());
                    break;
                }
                // start_poi_info and end_poi_info share the PoiInfo type but arrive under separate
                // tags, 34 and 42, and each occurrence replaces the earlier value with a fresh
                // instance.
                case 34: {
                    PoiInfo value = new PoiInfo();
                    input.readMessage(value);
                    setStartPoiInfo(value);
                    break;
                }
                case 42: {
                    PoiInfo value = new PoiInfo();
                    input.readMessage(value);
                    setEndPoiInfo(value);
                    break;
                }
                case 48: {
                    setEndPoiDrawId(input.readInt32());
                    break;
                }
                case 56: {
                    setGuessWantGo(input.readInt32());
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasDayIndex()) {
            output.writeInt32(DAY_INDEX_FIELD_NUMBER, getDayIndex());
        }
        if (hasScenicIndex()) {
            output.writeInt32(SCENIC_INDEX_FIELD_NUMBER, getScenicIndex());
        }
        // Each title entry is written with its own tag, matching the one tag byte per element
        // counted in getSerializedSize.
        for (ByteStringMicro element : getTitleInfoList()) {
            output.writeBytes(TITLE_INFO_FIELD_NUMBER, element);
        }
        if (hasStartPoiInfo()) {
            output.writeMessage(START_POI_INFO_FIELD_NUMBER, getStartPoiInfo());
        }
        if (hasEndPoiInfo()) {
            output.writeMessage(END_POI_INFO_FIELD_NUMBER, getEndPoiInfo());
        }
        if (hasEndPoiDrawId()) {
            output.writeInt32(END_POI_DRAW_ID_FIELD_NUMBER, getEndPoiDrawId());
        }
        if (hasGuessWantGo()) {
            output.writeInt32(GUESS_WANT_GO_FIELD_NUMBER, getGuessWantGo());
        }

    }

    /**
     * No field is required and the nested PoiInfo messages are not checked, so this always reports
     * true.
     */
    public final boolean isInitialized() {
        return true;
    }

    /**
     * Resets all seven fields and cachedSize, leaving the instance as newly constructed.
     */
    public final ScenicDetailedInfo clear() {
        clearDayIndex();
        clearScenicIndex();
        clearTitleInfo();
        clearStartPoiInfo();
        clearEndPoiInfo();
        clearEndPoiDrawId();
        clearGuessWantGo();
        cachedSize = -1;
        return this;
    }


}
