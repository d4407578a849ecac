/*
 * Models a tree of protocol-buffer messages on the micro protobuf runtime. The root holds repeated
 * Content records and an optional Option block. Content nests Lines, whose Direction entries carry
 * RtBusInfo and CrowdInfo, and SubwayPort with PoiInfo, plus several int32 fields and two repeated
 * string lists; Option holds UrlInfo key/url pairs. Every class runs the same cycle: mergeFrom
 * loops over wire tags and routes each to a setter or add method, getSerializedSize adds up the
 * encoded size of each present field and stores it in cachedSize, and writeTo emits present fields
 * in ascending field-number order. A singular field is paired with a has flag that alone decides
 * whether it is sized and written, while a repeated field starts as the shared immutable empty
 * list and is replaced by an ArrayList on its first add.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Root message: field 1 is a repeated embedded Content message and field 2 an optional embedded
 * Option message, both encoded with wire type 2 (length-delimited), so each element carries its
 * own tag and length prefix.
 */
public final class Bsd extends MessageMicro {
    /**
     * The wire tag that mergeFrom reads is the field number shifted left three bits plus the wire
     * type, so field 1 as a message arrives as (1 << 3) | 2 = 10 and field 2 as (2 << 3) | 2 = 18.
     */
    public static final int CONTENT_FIELD_NUMBER = 1;
    public static final int OPTION_FIELD_NUMBER = 2;
    /**
     * Starts as the shared immutable empty list, so a message with no content allocates nothing;
     * addContent swaps in a fresh ArrayList before the first insert, and clearContent puts the
     * shared empty list back.
     */
    private List<Content> contents = Collections.emptyList();
    /**
     * Presence flag for option. getSerializedSize and writeTo test this flag, not whether option
     * is non-null, and setOption and clearOption always change the flag and the reference
     * together.
     */
    private boolean hasOption;
    /**
     * Negative means no size has been computed yet; getSerializedSize overwrites it on every call
     * and clear sets it back to -1.
     */
    private int cachedSize = -1;
    private Option option = null;

    /**
     * Parses a message from a stream into a new instance by running mergeFrom until the end tag,
     * or a tag that parseUnknownField declines, stops it.
     */
    public static Bsd parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Bsd().mergeFrom(input);
    }

    /**
     * Delegates to the byte-array mergeFrom inherited from MessageMicro, which returns the base
     * type and so needs the cast; malformed bytes surface as InvalidProtocolBufferMicroException
     * rather than a plain IOException.
     */
    public static Bsd parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Bsd) new Bsd().mergeFrom(data);
    }

    /**
     * Appends one Content. A null argument is dropped silently and the message is returned
     * unchanged, so chained add calls never fail on null.
     */
    public Bsd addContent(Content content) {
        if (content == null) {
            return this;
        }
        // The initial list is immutable and add on it would throw UnsupportedOperationException;
        // replacing it with an ArrayList while it is empty makes the first add work, and later
        // adds reuse that same list.
        if (this.contents.isEmpty()) {
            this.contents = new ArrayList();
        }
        this.contents.add(content);
        return this;
    }

    /**
     * Resets both fields through their own clear methods and marks the size as unknown, so the
     * next getCachedSize recomputes it instead of returning a size for the old contents.
     */
    public final Bsd clear() {
        clearContent();
        clearOption();
        this.cachedSize = -1;
        return this;
    }

    public Bsd clearContent() {
        this.contents = Collections.emptyList();
        return this;
    }

    public Bsd clearOption() {
        this.hasOption = false;
        this.option = null;
        return this;
    }

    /**
     * Returns the size stored by the most recent getSerializedSize call and computes it only when
     * none is stored yet. Setters and add methods do not touch cachedSize, so after changes the
     * stored value still reflects the state at the last computation until getSerializedSize runs
     * again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Looks the index up directly in the backing list, so an index outside 0 to count minus 1
     * throws IndexOutOfBoundsException.
     */
    public Content getContent(int index) {
        return this.contents.get(index);
    }

    public int getContentCount() {
        return this.contents.size();
    }

    /**
     * Returns the live backing list, not a copy. When nothing has been added it is the immutable
     * empty list, so calling add on the returned list throws instead of changing the message.
     */
    public List<Content> getContentList() {
        return this.contents;
    }

    /**
     * Returns null while no option is set; hasOption tells an absent option apart without a null
     * check.
     */
    public Option getOption() {
        return this.option;
    }

    /**
     * Each Content costs its one-byte tag, a varint length prefix and its own serialized size, all
     * summed by computeMessageSize; the option counts only when hasOption is set. For two Content
     * entries of 5 and 300 bytes the total is (1 + 1 + 5) + (1 + 2 + 300) = 310, because the
     * length 300 needs a two-byte varint.
     */
    public int getSerializedSize() {
        int size = 0;
        for (Content element : getContentList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        if (hasOption()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getOption());
        }
        // Storing the total lets getCachedSize answer later without walking the children again.
        this.cachedSize = size;
        return size;
    }

    public boolean hasOption() {
        return this.hasOption;
    }

    public final boolean isInitialized() {
        return true;
    }

    /**
     * Reads tags until readTag reports 0 at the end of input. Repeated content accumulates across
     * calls, so merging into a non-empty instance appends to its existing list, while a later
     * option replaces any earlier one.
     */
    public Bsd mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            // Tag 10 is field 1 with wire type 2: a length-prefixed Content that readMessage fills
            // in before it is appended through addContent.
            if (tag == 10) {
                Content localContent = new Content();
                input.readMessage(localContent);
                addContent(localContent);
            } else if (tag == 18) {
                Option localOption = new Option();
                input.readMessage(localOption);
                setOption(localOption);
            } else if (!parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Replaces the element at index in place. The index must already exist, because List.set
     * throws on an out-of-range index and also on the immutable empty list; a null content leaves
     * the list untouched.
     */
    public Bsd setContent(int index, Content content) {
        if (content == null) {
            return this;
        }
        this.contents.set(index, content);
        return this;
    }

    /**
     * Null is treated as a request to clear the option, which keeps hasOption and option from
     * disagreeing.
     */
    public Bsd setOption(Option value) {
        if (value == null) {
            return clearOption();
        }
        this.hasOption = true;
        this.option = value;
        return this;
    }

    /**
     * Writes every Content first and then the option, matching field-number order and the sum in
     * getSerializedSize; an unset option produces no bytes at all.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Content element : getContentList()) {
            output.writeMessage(1, element);
        }
        if (hasOption()) {
            output.writeMessage(2, getOption());
        }
    }

    /**
     * Record with two repeated Lines lists (fields 1 and 2), four optional int32 values (fields 3
     * to 6), repeated SubwayPort messages (field 7) and two repeated string lists (fields 8 and
     * 9).
     */
    public static final class Content extends MessageMicro {
        /**
         * Message and string fields use wire type 2 and int32 fields use wire type 0, so field 7
         * arrives as (7 << 3) | 2 = 58, field 3 as (3 << 3) | 0 = 24 and field 9 as (9 << 3) | 2 =
         * 74.
         */
        public static final int EMERGENCY_TIPS_FIELD_NUMBER = 8;
        public static final int FACILITIES_FIELD_NUMBER = 9;
        public static final int IS_FPSTATION_FIELD_NUMBER = 6;
        public static final int LINES_FIELD_NUMBER = 1;
        public static final int OTHER_LINES_FIELD_NUMBER = 2;
        public static final int POI_TYPE_FIELD_NUMBER = 5;
        public static final int RTBUS_LINE_NUM_FIELD_NUMBER = 3;
        public static final int RTBUS_UPDATE_INTERVAL_FIELD_NUMBER = 4;
        public static final int SUBWAY_PORT_FIELD_NUMBER = 7;
        /**
         * lines and otherLines share the element type but are written under field numbers 1 and 2
         * respectively, so the two lists stay separate on the wire and after parsing.
         */
        private List<Lines> lines = Collections.emptyList();
        private List<Lines> otherLines = Collections.emptyList();
        /**
         * Each int32 field has its own has flag; presence is decided by the flag, not the value,
         * so a value set to 0 is still sized and written.
         */
        private boolean hasRtbusLineNum;
        private int rtbusLineNum = 0;
        private boolean hasRtbusUpdateInterval;
        private int rtbusUpdateInterval = 0;
        private boolean hasPoiType;
        private int poiType = 0;
        private boolean hasIsFpstation;
        private int isFpstation = 0;
        private List<SubwayPort> subwayPort = Collections.emptyList();
        /**
         * The two string lists follow the same empty-list-then-ArrayList rule as the message
         * lists, but their add and set methods throw NullPointerException on null rather than
         * ignoring it.
         */
        private List<String> emergencyTips = Collections.emptyList();
        private List<String> facilities = Collections.emptyList();
        /**
         * Same cache rule as the root: -1 until getSerializedSize runs, and reset by clear.
         */
        private int cachedSize = -1;

        public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
            return new Content().mergeFrom(input);
        }

        public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Content) new Content().mergeFrom(data);
        }

        /**
         * Unlike the message add methods, which ignore null, a null tip throws
         * NullPointerException before the list is touched, so the list never holds a null string.
         */
        public Content addEmergencyTips(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Swaps the immutable empty list for an ArrayList on the first add, exactly as for the
            // message lists.
            if (this.emergencyTips.isEmpty()) {
                this.emergencyTips = new ArrayList();
            }
            this.emergencyTips.add(value);
            return this;
        }

        /**
         * Same null rule and list swap as addEmergencyTips, for the field-9 list.
         */
        public Content addFacilities(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (this.facilities.isEmpty()) {
                this.facilities = new ArrayList();
            }
            this.facilities.add(value);
            return this;
        }

        /**
         * Appends one Lines entry to field 1; null is ignored and the first add replaces the
         * immutable empty list with an ArrayList.
         */
        public Content addLines(Lines lines) {
            if (lines == null) {
                return this;
            }
            if (this.lines.isEmpty()) {
                this.lines = new ArrayList();
            }
            this.lines.add(lines);
            return this;
        }

        /**
         * Appends to the field-2 list, which is kept apart from lines even though both hold Lines.
         */
        public Content addOtherLines(Lines otherLines) {
            if (otherLines == null) {
                return this;
            }
            if (this.otherLines.isEmpty()) {
                this.otherLines = new ArrayList();
            }
            this.otherLines.add(otherLines);
            return this;
        }

        /**
         * Appends a SubwayPort for field 7 with the same null and list-swap rules.
         */
        public Content addSubwayPort(SubwayPort subwayPort) {
            if (subwayPort == null) {
                return this;
            }
            if (this.subwayPort.isEmpty()) {
                this.subwayPort = new ArrayList();
            }
            this.subwayPort.add(subwayPort);
            return this;
        }

        /**
         * Resets all nine fields through their individual clear methods, returning each list to
         * the shared empty list and each int to 0 with its flag off, then marks the size as
         * unknown.
         */
        public final Content clear() {
            clearLines();
            clearOtherLines();
            clearRtbusLineNum();
            clearRtbusUpdateInterval();
            clearPoiType();
            clearIsFpstation();
            clearSubwayPort();
            clearEmergencyTips();
            clearFacilities();
            this.cachedSize = -1;
            return this;
        }

        public Content clearEmergencyTips() {
            this.emergencyTips = Collections.emptyList();
            return this;
        }

        public Content clearFacilities() {
            this.facilities = Collections.emptyList();
            return this;
        }

        /**
         * Turning the flag off is what removes the field from output; the value is also reset to 0
         * so the getter matches a never-set field.
         */
        public Content clearIsFpstation() {
            this.hasIsFpstation = false;
            this.isFpstation = 0;
            return this;
        }

        public Content clearLines() {
            this.lines = Collections.emptyList();
            return this;
        }

        public Content clearOtherLines() {
            this.otherLines = Collections.emptyList();
            return this;
        }

        public Content clearPoiType() {
            this.hasPoiType = false;
            this.poiType = 0;
            return this;
        }

        public Content clearRtbusLineNum() {
            this.hasRtbusLineNum = false;
            this.rtbusLineNum = 0;
            return this;
        }

        public Content clearRtbusUpdateInterval() {
            this.hasRtbusUpdateInterval = false;
            this.rtbusUpdateInterval = 0;
            return this;
        }

        public Content clearSubwayPort() {
            this.subwayPort = Collections.emptyList();
            return this;
        }

        /**
         * Returns the stored size, computing it only when cachedSize is still negative; later
         * changes are not reflected until getSerializedSize runs again.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        public String getEmergencyTips(int index) {
            return this.emergencyTips.get(index);
        }

        public int getEmergencyTipsCount() {
            return this.emergencyTips.size();
        }

        public List<String> getEmergencyTipsList() {
            return this.emergencyTips;
        }

        public String getFacilities(int index) {
            return this.facilities.get(index);
        }

        public int getFacilitiesCount() {
            return this.facilities.size();
        }

        public List<String> getFacilitiesList() {
            return this.facilities;
        }

        /**
         * Returns 0 when the field was never set, the same as a set value of 0; hasIsFpstation
         * distinguishes the two cases.
         */
        public int getIsFpstation() {
            return this.isFpstation;
        }

        public Lines getLines(int index) {
            return this.lines.get(index);
        }

        public int getLinesCount() {
            return this.lines.size();
        }

        /**
         * Live backing list; when empty it is the immutable shared list and cannot be added to
         * directly.
         */
        public List<Lines> getLinesList() {
            return this.lines;
        }

        public Lines getOtherLines(int index) {
            return this.otherLines.get(index);
        }

        public int getOtherLinesCount() {
            return this.otherLines.size();
        }

        public List<Lines> getOtherLinesList() {
            return this.otherLines;
        }

        /**
         * Returns 0 when unset; pair it with hasPoiType to tell an explicit 0 from an absent
         * field.
         */
        public int getPoiType() {
            return this.poiType;
        }

        public int getRtbusLineNum() {
            return this.rtbusLineNum;
        }

        public int getRtbusUpdateInterval() {
            return this.rtbusUpdateInterval;
        }

        /**
         * Adds per-field costs in the same order writeTo emits them. Message fields go through
         * computeMessageSize and int32 fields through computeInt32Size, where a negative int32 is
         * encoded as a ten-byte varint plus the tag, following the protobuf encoding, so
         * rtbusLineNum = -1 costs 11 bytes.
         */
        public int getSerializedSize() {
            int serializedSize;
            int size = 0;
            for (Lines element : getLinesList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            for (Lines element2 : getOtherLinesList()) {
                size += CodedOutputStreamMicro.computeMessageSize(2, element2);
            }
            if (hasRtbusLineNum()) {
                size += CodedOutputStreamMicro.computeInt32Size(3, getRtbusLineNum());
            }
            if (hasRtbusUpdateInterval()) {
                size += CodedOutputStreamMicro.computeInt32Size(4, getRtbusUpdateInterval());
            }
            if (hasPoiType()) {
                size += CodedOutputStreamMicro.computeInt32Size(5, getPoiType());
            }
            if (hasIsFpstation()) {
                size += CodedOutputStreamMicro.computeInt32Size(6, getIsFpstation());
            }
            for (SubwayPort element3 : getSubwayPortList()) {
                size += CodedOutputStreamMicro.computeMessageSize(7, element3);
            }
            // The string lists are sized in two parts: each string's length prefix and UTF-8 bytes
            // via computeStringSizeNoTag, and then one tag byte per element added separately.
            int dataSize = 0;
            for (String element4 : getEmergencyTipsList()) {
                dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element4);
            }
            // Tag 66 (field 8, wire type 2) fits in a single varint byte, hence one byte per
            // element. For tips "ab" and "xyz" the data size is (1 + 2) + (1 + 3) = 7, and the two
            // tags add 2, giving 9.
            size = (size + dataSize) + (getEmergencyTipsList().size() * 1);
            dataSize = 0;
            for (String element5 : getFacilitiesList()) {
                dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element5);
            }
            // Facilities use tag 74, which also fits in one byte, so the same count-times-one term
            // applies before the total is cached and returned.
            serializedSize = (size + dataSize) + (getFacilitiesList().size() * 1);
            this.cachedSize = serializedSize;
            return serializedSize;
        }

        public SubwayPort getSubwayPort(int index) {
            return this.subwayPort.get(index);
        }

        public int getSubwayPortCount() {
            return this.subwayPort.size();
        }

        public List<SubwayPort> getSubwayPortList() {
            return this.subwayPort;
        }

        public boolean hasIsFpstation() {
            return this.hasIsFpstation;
        }

        public boolean hasPoiType() {
            return this.hasPoiType;
        }

        public boolean hasRtbusLineNum() {
            return this.hasRtbusLineNum;
        }

        public boolean hasRtbusUpdateInterval() {
            return this.hasRtbusUpdateInterval;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Dispatches each tag to its field. Message and string tags append to their lists, while
         * int32 tags overwrite the single value, so the last occurrence in the stream wins.
         */
        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 (field 1) parses a new Lines into the lines list; tag 18 below does the
                // same for otherLines.
                if (tag == 10) {
                    Lines localLines = new Lines();
                    input.readMessage(localLines);
                    addLines(localLines);
                } else if (tag == 18) {
                    Lines localOtherLines = new Lines();
                    input.readMessage(localOtherLines);
                    addOtherLines(localOtherLines);
                } else if (tag == 24) {
                    // Tag 24 is field 3 as a varint; fields 4, 5 and 6 follow as tags 32, 40 and
                    // 48, each read with readInt32 and stored through the setter that raises its
                    // flag.
                    setRtbusLineNum(input.readInt32());
                } else if (tag == 32) {
                    setRtbusUpdateInterval(input.readInt32());
                } else if (tag == 40) {
                    setPoiType(input.readInt32());
                } else if (tag == 48) {
                    setIsFpstation(input.readInt32());
                } else if (tag == 58) {
                    // Tag 58 is field 7 as a length-delimited SubwayPort, parsed into a fresh
                    // instance and appended.
                    SubwayPort localSubwayPort = new SubwayPort();
                    input.readMessage(localSubwayPort);
                    addSubwayPort(localSubwayPort);
                } else if (tag == 66) {
                    // Tag 66 (field 8) and tag 74 (field 9) each carry one UTF-8 string that is
                    // appended to its list in stream order.
                    addEmergencyTips(input.readString());
                } else if (tag == 74) {
                    addFacilities(input.readString());
                } else if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Replaces an existing tip; null throws NullPointerException and the index must already
         * exist, otherwise List.set throws.
         */
        public Content setEmergencyTips(int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.emergencyTips.set(index, value);
            return this;
        }

        public Content setFacilities(int index, String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.facilities.set(index, value);
            return this;
        }

        /**
         * Setting any int32 field marks it present, so even 0 is then written; only the matching
         * clear method removes it again.
         */
        public Content setIsFpstation(int value) {
            this.hasIsFpstation = true;
            this.isFpstation = value;
            return this;
        }

        /**
         * Replaces an existing lines entry; null is ignored and an out-of-range index, or an empty
         * list, makes List.set throw.
         */
        public Content setLines(int index, Lines lines) {
            if (lines == null) {
                return this;
            }
            this.lines.set(index, lines);
            return this;
        }

        public Content setOtherLines(int index, Lines otherLines) {
            if (otherLines == null) {
                return this;
            }
            this.otherLines.set(index, otherLines);
            return this;
        }

        public Content setPoiType(int value) {
            this.hasPoiType = true;
            this.poiType = value;
            return this;
        }

        public Content setRtbusLineNum(int value) {
            this.hasRtbusLineNum = true;
            this.rtbusLineNum = value;
            return this;
        }

        public Content setRtbusUpdateInterval(int value) {
            this.hasRtbusUpdateInterval = true;
            this.rtbusUpdateInterval = value;
            return this;
        }

        public Content setSubwayPort(int index, SubwayPort subwayPort) {
            if (subwayPort == null) {
                return this;
            }
            this.subwayPort.set(index, subwayPort);
            return this;
        }

        /**
         * Emits fields 1 through 9 in ascending order; every repeated element gets its own tag, so
         * two facilities produce two separate field-9 entries.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Lines element : getLinesList()) {
                output.writeMessage(1, element);
            }
            for (Lines element2 : getOtherLinesList()) {
                output.writeMessage(2, element2);
            }
            if (hasRtbusLineNum()) {
                output.writeInt32(3, getRtbusLineNum());
            }
            if (hasRtbusUpdateInterval()) {
                output.writeInt32(4, getRtbusUpdateInterval());
            }
            if (hasPoiType()) {
                output.writeInt32(5, getPoiType());
            }
            if (hasIsFpstation()) {
                output.writeInt32(6, getIsFpstation());
            }
            for (SubwayPort element3 : getSubwayPortList()) {
                output.writeMessage(7, element3);
            }
            for (String element4 : getEmergencyTipsList()) {
                output.writeString(8, element4);
            }
            for (String element5 : getFacilitiesList()) {
                output.writeString(9, element5);
            }
        }

        /**
         * Message with an optional name string (field 1) and repeated PoiInfo messages (field 2).
         */
        public static final class SubwayPort extends MessageMicro {
            public static final int NAME_FIELD_NUMBER = 1;
            public static final int POI_INFO_FIELD_NUMBER = 2;
            /**
             * Presence flag for name; the field is written only when it is set, and clearName
             * turns it off and restores the empty default.
             */
            private boolean hasName;
            private String name = "";
            private List<PoiInfo> poiInfo = Collections.emptyList();
            private int cachedSize = -1;

            /**
             * Pair of optional strings, name at field 1 and uid at field 2, each with its own
             * presence flag.
             */
            public static final class PoiInfo extends MessageMicro {
                public static final int NAME_FIELD_NUMBER = 1;
                public static final int UID_FIELD_NUMBER = 2;
                private boolean hasName;
                private String name = "";
                private boolean hasUid;
                private String uid = "";
                private int cachedSize = -1;

                /**
                 * Builds a new PoiInfo and fills it from the stream through mergeFrom.
                 */
                public static PoiInfo parseFrom(CodedInputStreamMicro input) throws IOException {
                    return new PoiInfo().mergeFrom(input);
                }

                public static PoiInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                    return (PoiInfo) new PoiInfo().mergeFrom(data);
                }

                /**
                 * Resets both strings and flags and marks the cached size as unknown.
                 */
                public final PoiInfo clear() {
                    clearName();
                    clearUid();
                    this.cachedSize = -1;
                    return this;
                }

                public PoiInfo clearName() {
                    this.hasName = false;
                    this.name = "";
                    return this;
                }

                public PoiInfo clearUid() {
                    this.hasUid = false;
                    this.uid = "";
                    return this;
                }

                /**
                 * Returns the last computed size, computing it only when none is stored.
                 */
                public int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                /**
                 * Returns the empty string when name was never set; hasName tells this apart from
                 * an explicit empty name.
                 */
                public String getName() {
                    return this.name;
                }

                /**
                 * Sums computeStringSize for each present string, which counts a tag byte, a
                 * varint length and the UTF-8 bytes; a name "abc" alone gives 1 + 1 + 3 = 5.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasName()) {
                        size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
                    }
                    if (hasUid()) {
                        size += CodedOutputStreamMicro.computeStringSize(2, getUid());
                    }
                    this.cachedSize = size;
                    return size;
                }

                public String getUid() {
                    return this.uid;
                }

                public boolean hasName() {
                    return this.hasName;
                }

                public boolean hasUid() {
                    return this.hasUid;
                }

                public final boolean isInitialized() {
                    return true;
                }

                /**
                 * Tag 10 (field 1) and tag 18 (field 2) each carry a length-delimited string;
                 * repeated occurrences overwrite, so the last one read is kept.
                 */
                public PoiInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        if (tag == 0) {
                            return this;
                        }
                        if (tag == 10) {
                            setName(input.readString());
                        } else if (tag == 18) {
                            setUid(input.readString());
                        } else if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }

                /**
                 * Marks name present even for an empty string, so an empty name is still written
                 * as a tag with zero length.
                 */
                public PoiInfo setName(String value) {
                    this.hasName = true;
                    this.name = value;
                    return this;
                }

                public PoiInfo setUid(String value) {
                    this.hasUid = true;
                    this.uid = value;
                    return this;
                }

                /**
                 * Writes name before uid, matching field order and the size sum; absent fields
                 * produce no bytes.
                 */
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasName()) {
                        output.writeString(1, getName());
                    }
                    if (hasUid()) {
                        output.writeString(2, getUid());
                    }
                }
            }

            public static SubwayPort parseFrom(CodedInputStreamMicro input) throws IOException {
                return new SubwayPort().mergeFrom(input);
            }

            public static SubwayPort parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                return (SubwayPort) new SubwayPort().mergeFrom(data);
            }

            /**
             * Appends a PoiInfo for field 2; null is ignored and the first add replaces the
             * immutable empty list.
             */
            public SubwayPort addPoiInfo(PoiInfo poiInfo) {
                if (poiInfo == null) {
                    return this;
                }
                if (this.poiInfo.isEmpty()) {
                    this.poiInfo = new ArrayList();
                }
                this.poiInfo.add(poiInfo);
                return this;
            }

            /**
             * Resets name and the PoiInfo list and marks the size as unknown.
             */
            public final SubwayPort clear() {
                clearName();
                clearPoiInfo();
                this.cachedSize = -1;
                return this;
            }

            public SubwayPort clearName() {
                this.hasName = false;
                this.name = "";
                return this;
            }

            public SubwayPort clearPoiInfo() {
                this.poiInfo = Collections.emptyList();
                return this;
            }

            public int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            public String getName() {
                return this.name;
            }

            public PoiInfo getPoiInfo(int index) {
                return this.poiInfo.get(index);
            }

            public int getPoiInfoCount() {
                return this.poiInfo.size();
            }

            public List<PoiInfo> getPoiInfoList() {
                return this.poiInfo;
            }

            /**
             * Counts the optional name plus each PoiInfo framed by its tag and length prefix. With
             * name "ab" and one PoiInfo of 5 bytes the total is (1 + 1 + 2) + (1 + 1 + 5) = 11.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasName()) {
                    size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
                }
                for (PoiInfo element : getPoiInfoList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, element);
                }
                this.cachedSize = size;
                return size;
            }

            public boolean hasName() {
                return this.hasName;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Tag 10 overwrites the name; tag 18 appends a newly parsed PoiInfo, so PoiInfo
             * entries accumulate in stream order.
             */
            public SubwayPort mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        setName(input.readString());
                    } else if (tag == 18) {
                        PoiInfo localPoiInfo = new PoiInfo();
                        input.readMessage(localPoiInfo);
                        addPoiInfo(localPoiInfo);
                    } else if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public SubwayPort setName(String value) {
                this.hasName = true;
                this.name = value;
                return this;
            }

            /**
             * Replaces an existing PoiInfo; null is ignored and the index must already exist in
             * the list.
             */
            public SubwayPort setPoiInfo(int index, PoiInfo poiInfo) {
                if (poiInfo == null) {
                    return this;
                }
                this.poiInfo.set(index, poiInfo);
                return this;
            }

            /**
             * Writes the name first, then each PoiInfo under field 2, in the same order as the
             * size calculation.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasName()) {
                    output.writeString(1, getName());
                }
                for (PoiInfo element : getPoiInfoList()) {
                    output.writeMessage(2, element);
                }
            }
        }

        /**
         * Message with an optional name (field 1), repeated Direction entries (field 2) and
         * optional lineColor and openStatusTip strings (fields 3 and 4).
         */
        public static final class Lines extends MessageMicro {
            public static final int DIRECTION_FIELD_NUMBER = 2;
            public static final int LINE_COLOR_FIELD_NUMBER = 3;
            public static final int NAME_FIELD_NUMBER = 1;
            public static final int OPEN_STATUS_TIP_FIELD_NUMBER = 4;
            /**
             * Each optional string is paired with a flag and defaults to the empty string, which
             * is what its getter returns while unset.
             */
            private boolean hasName;
            private String name = "";
            private List<Direction> direction = Collections.emptyList();
            private boolean hasLineColor;
            private String lineColor = "";
            private boolean hasOpenStatusTip;
            private String openStatusTip = "";
            private int cachedSize = -1;

            /**
             * The largest message: eighteen fields, of which ten are strings, six are int32
             * values, one is an optional CrowdInfo (field 7) and one is a repeated RtBusInfo list
             * (field 8).
             */
            public static final class Direction extends MessageMicro {
                /**
                 * Field numbers run from 1 to 18; those from 16 upward give tags of 128 or more,
                 * which take two varint bytes on the wire.
                 */
                public static final int END_TIME_FIELD_NUMBER = 11;
                public static final int ETW_TIME_FIELD_NUMBER = 9;
                public static final int HEADWAY_FIELD_NUMBER = 12;
                public static final int INTERVENT_TYPE_FIELD_NUMBER = 15;
                public static final int IS_FOCUS_FIELD_NUMBER = 17;
                public static final int LINE_UID_FIELD_NUMBER = 3;
                public static final int NAME_FIELD_NUMBER = 1;
                public static final int NEXT_ARR_RANGE_FIELD_NUMBER = 18;
                public static final int NEXT_SHUTTLE_TIME_FIELD_NUMBER = 13;
                public static final int RTBUS_FLAG_FIELD_NUMBER = 6;
                public static final int RTBUS_INFOS_FIELD_NUMBER = 8;
                public static final int RTBUS_STATUS_FIELD_NUMBER = 16;
                public static final int SERVICE_STATUS_FIELD_NUMBER = 14;
                public static final int START_TIME_FIELD_NUMBER = 10;
                public static final int STATION_UID_FIELD_NUMBER = 2;
                public static final int SUBWAY_CROWD_INFO_FIELD_NUMBER = 7;
                public static final int TIP_PRIMARY_FIELD_NUMBER = 4;
                public static final int TIP_SECONDARY_FIELD_NUMBER = 5;
                private boolean hasName;
                private String name = "";
                private boolean hasStationUid;
                private String stationUid = "";
                private boolean hasLineUid;
                private String lineUid = "";
                private boolean hasTipPrimary;
                private String tipPrimary = "";
                private boolean hasTipSecondary;
                private String tipSecondary = "";
                private boolean hasRtbusFlag;
                private int rtbusFlag = 0;
                /**
                 * Holds the same nested CrowdInfo type that each RtBusInfo can carry;
                 * setSubwayCrowdInfo and clearSubwayCrowdInfo keep this flag and the reference
                 * together.
                 */
                private boolean hasSubwayCrowdInfo;
                private CrowdInfo subwayCrowdInfo = null;
                /**
                 * Repeated field 8; starts as the immutable empty list and becomes an ArrayList on
                 * the first addRtbusInfos.
                 */
                private List<RtBusInfo> rtbusInfos = Collections.emptyList();
                private boolean hasEtwTime;
                private int etwTime = 0;
                private boolean hasStartTime;
                private String startTime = "";
                private boolean hasEndTime;
                private String endTime = "";
                private boolean hasHeadway;
                private String headway = "";
                private boolean hasNextShuttleTime;
                private String nextShuttleTime = "";
                private boolean hasServiceStatus;
                private int serviceStatus = 0;
                private boolean hasInterventType;
                private int interventType = 0;
                private boolean hasRtbusStatus;
                private int rtbusStatus = 0;
                private boolean hasIsFocus;
                private int isFocus = 0;
                private boolean hasNextArrRange;
                private String nextArrRange = "";
                private int cachedSize = -1;

                /**
                 * Message of six optional fields: int32 values at fields 1 and 4 and strings at
                 * fields 2, 3, 5 and 6, each gated by its own has flag.
                 */
                public static final class CrowdInfo extends MessageMicro {
                    public static final int EXTRA_TEXT_FIELD_NUMBER = 6;
                    public static final int ICON_TYPE_FIELD_NUMBER = 1;
                    public static final int ICON_URL_KEY_FIELD_NUMBER = 2;
                    public static final int LOAD_RATE_TEXT_FIELD_NUMBER = 5;
                    public static final int LOAD_RATE_VALUE_FIELD_NUMBER = 4;
                    public static final int STATUS_TEXT_FIELD_NUMBER = 3;
                    private boolean hasIconType;
                    private int iconType = 0;
                    private boolean hasIconUrlKey;
                    private String iconUrlKey = "";
                    private boolean hasStatusText;
                    private String statusText = "";
                    private boolean hasLoadRateValue;
                    private int loadRateValue = 0;
                    private boolean hasLoadRateText;
                    private String loadRateText = "";
                    private boolean hasExtraText;
                    private String extraText = "";
                    private int cachedSize = -1;

                    /**
                     * Builds a new CrowdInfo and fills it from the stream through mergeFrom.
                     */
                    public static CrowdInfo parseFrom(CodedInputStreamMicro input) throws IOException {
                        return new CrowdInfo().mergeFrom(input);
                    }

                    public static CrowdInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                        return (CrowdInfo) new CrowdInfo().mergeFrom(data);
                    }

                    /**
                     * Resets all six fields through their clear methods and marks the size as
                     * unknown.
                     */
                    public final CrowdInfo clear() {
                        clearIconType();
                        clearIconUrlKey();
                        clearStatusText();
                        clearLoadRateValue();
                        clearLoadRateText();
                        clearExtraText();
                        this.cachedSize = -1;
                        return this;
                    }

                    public CrowdInfo clearExtraText() {
                        this.hasExtraText = false;
                        this.extraText = "";
                        return this;
                    }

                    public CrowdInfo clearIconType() {
                        this.hasIconType = false;
                        this.iconType = 0;
                        return this;
                    }

                    public CrowdInfo clearIconUrlKey() {
                        this.hasIconUrlKey = false;
                        this.iconUrlKey = "";
                        return this;
                    }

                    public CrowdInfo clearLoadRateText() {
                        this.hasLoadRateText = false;
                        this.loadRateText = "";
                        return this;
                    }

                    public CrowdInfo clearLoadRateValue() {
                        this.hasLoadRateValue = false;
                        this.loadRateValue = 0;
                        return this;
                    }

                    public CrowdInfo clearStatusText() {
                        this.hasStatusText = false;
                        this.statusText = "";
                        return this;
                    }

                    /**
                     * Returns the stored size, computing it only when cachedSize is still
                     * negative.
                     */
                    public int getCachedSize() {
                        if (this.cachedSize < 0) {
                            getSerializedSize();
                        }
                        return this.cachedSize;
                    }

                    public String getExtraText() {
                        return this.extraText;
                    }

                    /**
                     * Returns 0 when unset; hasIconType separates that from an explicit 0.
                     */
                    public int getIconType() {
                        return this.iconType;
                    }

                    public String getIconUrlKey() {
                        return this.iconUrlKey;
                    }

                    public String getLoadRateText() {
                        return this.loadRateText;
                    }

                    public int getLoadRateValue() {
                        return this.loadRateValue;
                    }

                    /**
                     * Sums only the present fields. With just iconType = 2 and statusText "ok"
                     * set, the size is (1 + 1) + (1 + 1 + 2) = 6: a tag byte and a one-byte varint
                     * for the int, then tag, length and two bytes for the string.
                     */
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasIconType()) {
                            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getIconType());
                        }
                        if (hasIconUrlKey()) {
                            size += CodedOutputStreamMicro.computeStringSize(2, getIconUrlKey());
                        }
                        if (hasStatusText()) {
                            size += CodedOutputStreamMicro.computeStringSize(3, getStatusText());
                        }
                        if (hasLoadRateValue()) {
                            size += CodedOutputStreamMicro.computeInt32Size(4, getLoadRateValue());
                        }
                        if (hasLoadRateText()) {
                            size += CodedOutputStreamMicro.computeStringSize(5, getLoadRateText());
                        }
                        if (hasExtraText()) {
                            size += CodedOutputStreamMicro.computeStringSize(6, getExtraText());
                        }
                        this.cachedSize = size;
                        return size;
                    }

                    public String getStatusText() {
                        return this.statusText;
                    }

                    public boolean hasExtraText() {
                        return this.hasExtraText;
                    }

                    public boolean hasIconType() {
                        return this.hasIconType;
                    }

                    public boolean hasIconUrlKey() {
                        return this.hasIconUrlKey;
                    }

                    public boolean hasLoadRateText() {
                        return this.hasLoadRateText;
                    }

                    public boolean hasLoadRateValue() {
                        return this.hasLoadRateValue;
                    }

                    public boolean hasStatusText() {
                        return this.hasStatusText;
                    }

                    public final boolean isInitialized() {
                        return true;
                    }

                    /**
                     * Tags 8 and 32 are fields 1 and 4 as varints; 18, 26, 42 and 50 are fields 2,
                     * 3, 5 and 6 as length-delimited strings. A later duplicate overwrites the
                     * earlier value.
                     */
                    public CrowdInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            if (tag == 0) {
                                return this;
                            }
                            if (tag == 8) {
                                setIconType(input.readInt32());
                            } else if (tag == 18) {
                                setIconUrlKey(input.readString());
                            } else if (tag == 26) {
                                setStatusText(input.readString());
                            } else if (tag == 32) {
                                setLoadRateValue(input.readInt32());
                            } else if (tag == 42) {
                                setLoadRateText(input.readString());
                            } else if (tag == 50) {
                                setExtraText(input.readString());
                            } else if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                        }
                    }

                    public CrowdInfo setExtraText(String value) {
                        this.hasExtraText = true;
                        this.extraText = value;
                        return this;
                    }

                    /**
                     * Setting marks the field present, so a 0 icon type is still written;
                     * clearIconType is the only way to drop it.
                     */
                    public CrowdInfo setIconType(int value) {
                        this.hasIconType = true;
                        this.iconType = value;
                        return this;
                    }

                    public CrowdInfo setIconUrlKey(String value) {
                        this.hasIconUrlKey = true;
                        this.iconUrlKey = value;
                        return this;
                    }

                    public CrowdInfo setLoadRateText(String value) {
                        this.hasLoadRateText = true;
                        this.loadRateText = value;
                        return this;
                    }

                    public CrowdInfo setLoadRateValue(int value) {
                        this.hasLoadRateValue = true;
                        this.loadRateValue = value;
                        return this;
                    }

                    public CrowdInfo setStatusText(String value) {
                        this.hasStatusText = true;
                        this.statusText = value;
                        return this;
                    }

                    /**
                     * Writes fields 1 to 6 in order, skipping any whose flag is off, matching
                     * getSerializedSize.
                     */
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasIconType()) {
                            output.writeInt32(1, getIconType());
                        }
                        if (hasIconUrlKey()) {
                            output.writeString(2, getIconUrlKey());
                        }
                        if (hasStatusText()) {
                            output.writeString(3, getStatusText());
                        }
                        if (hasLoadRateValue()) {
                            output.writeInt32(4, getLoadRateValue());
                        }
                        if (hasLoadRateText()) {
                            output.writeString(5, getLoadRateText());
                        }
                        if (hasExtraText()) {
                            output.writeString(6, getExtraText());
                        }
                    }
                }

                /**
                 * Message with four optional int32 values (fields 1 to 4) and an optional embedded
                 * CrowdInfo at field 5.
                 */
                public static final class RtBusInfo extends MessageMicro {
                    public static final int ARRIVE_STATUS_FIELD_NUMBER = 4;
                    public static final int CROWD_INFO_FIELD_NUMBER = 5;
                    public static final int REMAIN_DIS_FIELD_NUMBER = 2;
                    public static final int REMAIN_STOPS_FIELD_NUMBER = 3;
                    public static final int REMAIN_TIME_FIELD_NUMBER = 1;
                    private boolean hasRemainTime;
                    private int remainTime = 0;
                    private boolean hasRemainDis;
                    private int remainDis = 0;
                    private boolean hasRemainStops;
                    private int remainStops = 0;
                    private boolean hasArriveStatus;
                    private int arriveStatus = 0;
                    private boolean hasCrowdInfo;
                    /**
                     * Null while unset; hasCrowdInfo, not a null check, decides whether it is
                     * sized and written.
                     */
                    private CrowdInfo crowdInfo = null;
                    private int cachedSize = -1;

                    public static RtBusInfo parseFrom(CodedInputStreamMicro input) throws IOException {
                        return new RtBusInfo().mergeFrom(input);
                    }

                    public static RtBusInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                        return (RtBusInfo) new RtBusInfo().mergeFrom(data);
                    }

                    /**
                     * Resets the four ints to 0 with flags off, drops the CrowdInfo reference and
                     * marks the size as unknown.
                     */
                    public final RtBusInfo clear() {
                        clearRemainTime();
                        clearRemainDis();
                        clearRemainStops();
                        clearArriveStatus();
                        clearCrowdInfo();
                        this.cachedSize = -1;
                        return this;
                    }

                    public RtBusInfo clearArriveStatus() {
                        this.hasArriveStatus = false;
                        this.arriveStatus = 0;
                        return this;
                    }

                    public RtBusInfo clearCrowdInfo() {
                        this.hasCrowdInfo = false;
                        this.crowdInfo = null;
                        return this;
                    }

                    public RtBusInfo clearRemainDis() {
                        this.hasRemainDis = false;
                        this.remainDis = 0;
                        return this;
                    }

                    public RtBusInfo clearRemainStops() {
                        this.hasRemainStops = false;
                        this.remainStops = 0;
                        return this;
                    }

                    public RtBusInfo clearRemainTime() {
                        this.hasRemainTime = false;
                        this.remainTime = 0;
                        return this;
                    }

                    public int getArriveStatus() {
                        return this.arriveStatus;
                    }

                    public int getCachedSize() {
                        if (this.cachedSize < 0) {
                            getSerializedSize();
                        }
                        return this.cachedSize;
                    }

                    /**
                     * Returns null when no CrowdInfo is set; check hasCrowdInfo first.
                     */
                    public CrowdInfo getCrowdInfo() {
                        return this.crowdInfo;
                    }

                    public int getRemainDis() {
                        return this.remainDis;
                    }

                    public int getRemainStops() {
                        return this.remainStops;
                    }

                    public int getRemainTime() {
                        return this.remainTime;
                    }

                    /**
                     * Sums the present fields. remainTime = 300 costs 1 + 2 = 3 bytes because 300
                     * needs two varint bytes, and remainStops = 4 costs 1 + 1 = 2, giving 5 for
                     * those two; a negative int costs a ten-byte varint plus its tag.
                     */
                    public int getSerializedSize() {
                        int size = 0;
                        if (hasRemainTime()) {
                            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getRemainTime());
                        }
                        if (hasRemainDis()) {
                            size += CodedOutputStreamMicro.computeInt32Size(2, getRemainDis());
                        }
                        if (hasRemainStops()) {
                            size += CodedOutputStreamMicro.computeInt32Size(3, getRemainStops());
                        }
                        if (hasArriveStatus()) {
                            size += CodedOutputStreamMicro.computeInt32Size(4, getArriveStatus());
                        }
                        if (hasCrowdInfo()) {
                            size += CodedOutputStreamMicro.computeMessageSize(5, getCrowdInfo());
                        }
                        this.cachedSize = size;
                        return size;
                    }

                    public boolean hasArriveStatus() {
                        return this.hasArriveStatus;
                    }

                    public boolean hasCrowdInfo() {
                        return this.hasCrowdInfo;
                    }

                    public boolean hasRemainDis() {
                        return this.hasRemainDis;
                    }

                    public boolean hasRemainStops() {
                        return this.hasRemainStops;
                    }

                    public boolean hasRemainTime() {
                        return this.hasRemainTime;
                    }

                    public final boolean isInitialized() {
                        return true;
                    }

                    /**
                     * Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; tag 42 is field 5, a
                     * length-delimited CrowdInfo that replaces any previous one.
                     */
                    public RtBusInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                        while (true) {
                            int tag = input.readTag();
                            if (tag == 0) {
                                return this;
                            }
                            if (tag == 8) {
                                setRemainTime(input.readInt32());
                            } else if (tag == 16) {
                                setRemainDis(input.readInt32());
                            } else if (tag == 24) {
                                setRemainStops(input.readInt32());
                            } else if (tag == 32) {
                                setArriveStatus(input.readInt32());
                            } else if (tag == 42) {
                                CrowdInfo localCrowdInfo = new CrowdInfo();
                                input.readMessage(localCrowdInfo);
                                setCrowdInfo(localCrowdInfo);
                            } else if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                        }
                    }

                    public RtBusInfo setArriveStatus(int value) {
                        this.hasArriveStatus = true;
                        this.arriveStatus = value;
                        return this;
                    }

                    /**
                     * Null is treated as clearing, so hasCrowdInfo and crowdInfo never disagree.
                     */
                    public RtBusInfo setCrowdInfo(CrowdInfo value) {
                        if (value == null) {
                            return clearCrowdInfo();
                        }
                        this.hasCrowdInfo = true;
                        this.crowdInfo = value;
                        return this;
                    }

                    public RtBusInfo setRemainDis(int value) {
                        this.hasRemainDis = true;
                        this.remainDis = value;
                        return this;
                    }

                    public RtBusInfo setRemainStops(int value) {
                        this.hasRemainStops = true;
                        this.remainStops = value;
                        return this;
                    }

                    public RtBusInfo setRemainTime(int value) {
                        this.hasRemainTime = true;
                        this.remainTime = value;
                        return this;
                    }

                    /**
                     * Writes fields 1 to 5 in order; the CrowdInfo goes out as a nested,
                     * length-prefixed message.
                     */
                    public void writeTo(CodedOutputStreamMicro output) throws IOException {
                        if (hasRemainTime()) {
                            output.writeInt32(1, getRemainTime());
                        }
                        if (hasRemainDis()) {
                            output.writeInt32(2, getRemainDis());
                        }
                        if (hasRemainStops()) {
                            output.writeInt32(3, getRemainStops());
                        }
                        if (hasArriveStatus()) {
                            output.writeInt32(4, getArriveStatus());
                        }
                        if (hasCrowdInfo()) {
                            output.writeMessage(5, getCrowdInfo());
                        }
                    }
                }

                /**
                 * Builds a new Direction and fills it from the stream through mergeFrom.
                 */
                public static Direction parseFrom(CodedInputStreamMicro input) throws IOException {
                    return new Direction().mergeFrom(input);
                }

                public static Direction parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                    return (Direction) new Direction().mergeFrom(data);
                }

                /**
                 * Appends one RtBusInfo to field 8; null is ignored and the first add replaces the
                 * immutable empty list with an ArrayList.
                 */
                public Direction addRtbusInfos(RtBusInfo rtbusInfo) {
                    if (rtbusInfo == null) {
                        return this;
                    }
                    if (this.rtbusInfos.isEmpty()) {
                        this.rtbusInfos = new ArrayList();
                    }
                    this.rtbusInfos.add(rtbusInfo);
                    return this;
                }

                /**
                 * Resets each of the eighteen fields through its own clear method, then marks the
                 * size as unknown.
                 */
                public final Direction clear() {
                    clearName();
                    clearStationUid();
                    clearLineUid();
                    clearTipPrimary();
                    clearTipSecondary();
                    clearRtbusFlag();
                    clearSubwayCrowdInfo();
                    clearRtbusInfos();
                    clearEtwTime();
                    clearStartTime();
                    clearEndTime();
                    clearHeadway();
                    clearNextShuttleTime();
                    clearServiceStatus();
                    clearInterventType();
                    clearRtbusStatus();
                    clearIsFocus();
                    clearNextArrRange();
                    this.cachedSize = -1;
                    return this;
                }

                public Direction clearEndTime() {
                    this.hasEndTime = false;
                    this.endTime = "";
                    return this;
                }

                public Direction clearEtwTime() {
                    this.hasEtwTime = false;
                    this.etwTime = 0;
                    return this;
                }

                public Direction clearHeadway() {
                    this.hasHeadway = false;
                    this.headway = "";
                    return this;
                }

                public Direction clearInterventType() {
                    this.hasInterventType = false;
                    this.interventType = 0;
                    return this;
                }

                public Direction clearIsFocus() {
                    this.hasIsFocus = false;
                    this.isFocus = 0;
                    return this;
                }

                public Direction clearLineUid() {
                    this.hasLineUid = false;
                    this.lineUid = "";
                    return this;
                }

                public Direction clearName() {
                    this.hasName = false;
                    this.name = "";
                    return this;
                }

                public Direction clearNextArrRange() {
                    this.hasNextArrRange = false;
                    this.nextArrRange = "";
                    return this;
                }

                public Direction clearNextShuttleTime() {
                    this.hasNextShuttleTime = false;
                    this.nextShuttleTime = "";
                    return this;
                }

                public Direction clearRtbusFlag() {
                    this.hasRtbusFlag = false;
                    this.rtbusFlag = 0;
                    return this;
                }

                public Direction clearRtbusInfos() {
                    this.rtbusInfos = Collections.emptyList();
                    return this;
                }

                public Direction clearRtbusStatus() {
                    this.hasRtbusStatus = false;
                    this.rtbusStatus = 0;
                    return this;
                }

                public Direction clearServiceStatus() {
                    this.hasServiceStatus = false;
                    this.serviceStatus = 0;
                    return this;
                }

                public Direction clearStartTime() {
                    this.hasStartTime = false;
                    this.startTime = "";
                    return this;
                }

                public Direction clearStationUid() {
                    this.hasStationUid = false;
                    this.stationUid = "";
                    return this;
                }

                public Direction clearSubwayCrowdInfo() {
                    this.hasSubwayCrowdInfo = false;
                    this.subwayCrowdInfo = null;
                    return this;
                }

                public Direction clearTipPrimary() {
                    this.hasTipPrimary = false;
                    this.tipPrimary = "";
                    return this;
                }

                public Direction clearTipSecondary() {
                    this.hasTipSecondary = false;
                    this.tipSecondary = "";
                    return this;
                }

                public int getCachedSize() {
                    if (this.cachedSize < 0) {
                        getSerializedSize();
                    }
                    return this.cachedSize;
                }

                public String getEndTime() {
                    return this.endTime;
                }

                /**
                 * Returns 0 when unset; hasEtwTime tells that apart from an explicit 0.
                 */
                public int getEtwTime() {
                    return this.etwTime;
                }

                public String getHeadway() {
                    return this.headway;
                }

                public int getInterventType() {
                    return this.interventType;
                }

                public int getIsFocus() {
                    return this.isFocus;
                }

                public String getLineUid() {
                    return this.lineUid;
                }

                public String getName() {
                    return this.name;
                }

                public String getNextArrRange() {
                    return this.nextArrRange;
                }

                public String getNextShuttleTime() {
                    return this.nextShuttleTime;
                }

                public int getRtbusFlag() {
                    return this.rtbusFlag;
                }

                public RtBusInfo getRtbusInfos(int index) {
                    return this.rtbusInfos.get(index);
                }

                public int getRtbusInfosCount() {
                    return this.rtbusInfos.size();
                }

                /**
                 * Live backing list; when nothing has been added it is the immutable empty list
                 * and cannot be added to directly.
                 */
                public List<RtBusInfo> getRtbusInfosList() {
                    return this.rtbusInfos;
                }

                public int getRtbusStatus() {
                    return this.rtbusStatus;
                }

                /**
                 * Follows field order 1 to 18, the same as writeTo. computeStringSize and
                 * computeInt32Size include the tag width, so fields 16, 17 and 18 are charged two
                 * tag bytes each; isFocus = 1 costs 2 + 1 = 3 bytes.
                 */
                public int getSerializedSize() {
                    int size = 0;
                    if (hasName()) {
                        size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
                    }
                    if (hasStationUid()) {
                        size += CodedOutputStreamMicro.computeStringSize(2, getStationUid());
                    }
                    if (hasLineUid()) {
                        size += CodedOutputStreamMicro.computeStringSize(3, getLineUid());
                    }
                    if (hasTipPrimary()) {
                        size += CodedOutputStreamMicro.computeStringSize(4, getTipPrimary());
                    }
                    if (hasTipSecondary()) {
                        size += CodedOutputStreamMicro.computeStringSize(5, getTipSecondary());
                    }
                    if (hasRtbusFlag()) {
                        size += CodedOutputStreamMicro.computeInt32Size(6, getRtbusFlag());
                    }
                    if (hasSubwayCrowdInfo()) {
                        size += CodedOutputStreamMicro.computeMessageSize(7, getSubwayCrowdInfo());
                    }
                    // Each RtBusInfo is sized separately with its own tag and length prefix; an
                    // empty list adds nothing.
                    for (RtBusInfo element : getRtbusInfosList()) {
                        size += CodedOutputStreamMicro.computeMessageSize(8, element);
                    }
                    if (hasEtwTime()) {
                        size += CodedOutputStreamMicro.computeInt32Size(9, getEtwTime());
                    }
                    if (hasStartTime()) {
                        size += CodedOutputStreamMicro.computeStringSize(10, getStartTime());
                    }
                    if (hasEndTime()) {
                        size += CodedOutputStreamMicro.computeStringSize(11, getEndTime());
                    }
                    if (hasHeadway()) {
                        size += CodedOutputStreamMicro.computeStringSize(12, getHeadway());
                    }
                    if (hasNextShuttleTime()) {
                        size += CodedOutputStreamMicro.computeStringSize(13, getNextShuttleTime());
                    }
                    if (hasServiceStatus()) {
                        size += CodedOutputStreamMicro.computeInt32Size(14, getServiceStatus());
                    }
                    if (hasInterventType()) {
                        size += CodedOutputStreamMicro.computeInt32Size(15, getInterventType());
                    }
                    if (hasRtbusStatus()) {
                        size += CodedOutputStreamMicro.computeInt32Size(16, getRtbusStatus());
                    }
                    if (hasIsFocus()) {
                        size += CodedOutputStreamMicro.computeInt32Size(17, getIsFocus());
                    }
                    if (hasNextArrRange()) {
                        size += CodedOutputStreamMicro.computeStringSize(18, getNextArrRange());
                    }
                    // Stores the total so getCachedSize can answer later without recomputing.
                    this.cachedSize = size;
                    return size;
                }

                public int getServiceStatus() {
                    return this.serviceStatus;
                }

                public String getStartTime() {
                    return this.startTime;
                }

                public String getStationUid() {
                    return this.stationUid;
                }

                /**
                 * Returns null when no crowd info is set; hasSubwayCrowdInfo is the check to use.
                 */
                public CrowdInfo getSubwayCrowdInfo() {
                    return this.subwayCrowdInfo;
                }

                public String getTipPrimary() {
                    return this.tipPrimary;
                }

                public String getTipSecondary() {
                    return this.tipSecondary;
                }

                public boolean hasEndTime() {
                    return this.hasEndTime;
                }

                public boolean hasEtwTime() {
                    return this.hasEtwTime;
                }

                public boolean hasHeadway() {
                    return this.hasHeadway;
                }

                public boolean hasInterventType() {
                    return this.hasInterventType;
                }

                public boolean hasIsFocus() {
                    return this.hasIsFocus;
                }

                public boolean hasLineUid() {
                    return this.hasLineUid;
                }

                public boolean hasName() {
                    return this.hasName;
                }

                public boolean hasNextArrRange() {
                    return this.hasNextArrRange;
                }

                public boolean hasNextShuttleTime() {
                    return this.hasNextShuttleTime;
                }

                public boolean hasRtbusFlag() {
                    return this.hasRtbusFlag;
                }

                public boolean hasRtbusStatus() {
                    return this.hasRtbusStatus;
                }

                public boolean hasServiceStatus() {
                    return this.hasServiceStatus;
                }

                public boolean hasStartTime() {
                    return this.hasStartTime;
                }

                public boolean hasStationUid() {
                    return this.hasStationUid;
                }

                public boolean hasSubwayCrowdInfo() {
                    return this.hasSubwayCrowdInfo;
                }

                public boolean hasTipPrimary() {
                    return this.hasTipPrimary;
                }

                public boolean hasTipSecondary() {
                    return this.hasTipSecondary;
                }

                public final boolean isInitialized() {
                    return true;
                }

                /**
                 * Dispatches each tag through a switch. Strings and ints overwrite, so the last
                 * occurrence wins; field 8 appends, and field 7 replaces the stored CrowdInfo.
                 */
                public Direction mergeFrom(CodedInputStreamMicro input) throws IOException {
                    while (true) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                return this;
                            // Tags 10 to 42 in steps of 8 are the string fields 1 to 5, each with
                            // wire type 2.
                            case 10:
                                setName(input.readString());
                                break;
                            case 18:
                                setStationUid(input.readString());
                                break;
                            case 26:
                                setLineUid(input.readString());
                                break;
                            case 34:
                                setTipPrimary(input.readString());
                                break;
                            case 42:
                                setTipSecondary(input.readString());
                                break;
                            // Tag 48 is field 6 as a varint, stored through setRtbusFlag, which
                            // raises its flag.
                            case 48:
                                setRtbusFlag(input.readInt32());
                                break;
                            // A fresh CrowdInfo replaces any earlier one, so only the last field-7
                            // message read is kept.
                            case 58:
                                CrowdInfo localCrowdInfo = new CrowdInfo();
                                input.readMessage(localCrowdInfo);
                                setSubwayCrowdInfo(localCrowdInfo);
                                break;
                            // Each field-8 message is appended, so RtBusInfo entries keep their
                            // stream order.
                            case 66:
                                RtBusInfo localRtBusInfo = new RtBusInfo();
                                input.readMessage(localRtBusInfo);
                                addRtbusInfos(localRtBusInfo);
                                break;
                            case 72:
                                setEtwTime(input.readInt32());
                                break;
                            case 82:
                                setStartTime(input.readString());
                                break;
                            case 90:
                                setEndTime(input.readString());
                                break;
                            case 98:
                                setHeadway(input.readString());
                                break;
                            case 106:
                                setNextShuttleTime(input.readString());
                                break;
                            case 112:
                                setServiceStatus(input.readInt32());
                                break;
                            case 120:
                                setInterventType(input.readInt32());
                                break;
                            // Tag 128 is field 16 as a varint, the first tag here that needs two
                            // bytes; 136 and 146 are fields 17 and 18.
                            case 128:
                                setRtbusStatus(input.readInt32());
                                break;
                            case 136:
                                setIsFocus(input.readInt32());
                                break;
                            case 146:
                                setNextArrRange(input.readString());
                                break;
                            // Unknown tags are skipped by parseUnknownField and the loop
                            // continues; a false result ends parsing with what has been read.
                            default:
                                if (parseUnknownField(input, tag)) {
                                    break;
                                }
                                return this;
                        }
                    }
                }

                public Direction setEndTime(String value) {
                    this.hasEndTime = true;
                    this.endTime = value;
                    return this;
                }

                public Direction setEtwTime(int value) {
                    this.hasEtwTime = true;
                    this.etwTime = value;
                    return this;
                }

                public Direction setHeadway(String value) {
                    this.hasHeadway = true;
                    this.headway = value;
                    return this;
                }

                public Direction setInterventType(int value) {
                    this.hasInterventType = true;
                    this.interventType = value;
                    return this;
                }

                public Direction setIsFocus(int value) {
                    this.hasIsFocus = true;
                    this.isFocus = value;
                    return this;
                }

                public Direction setLineUid(String value) {
                    this.hasLineUid = true;
                    this.lineUid = value;
                    return this;
                }

                public Direction setName(String value) {
                    this.hasName = true;
                    this.name = value;
                    return this;
                }

                public Direction setNextArrRange(String value) {
                    this.hasNextArrRange = true;
                    this.nextArrRange = value;
                    return this;
                }

                public Direction setNextShuttleTime(String value) {
                    this.hasNextShuttleTime = true;
                    this.nextShuttleTime = value;
                    return this;
                }

                public Direction setRtbusFlag(int value) {
                    this.hasRtbusFlag = true;
                    this.rtbusFlag = value;
                    return this;
                }

                /**
                 * Replaces an existing RtBusInfo; null is ignored and the index must already
                 * exist, otherwise List.set throws.
                 */
                public Direction setRtbusInfos(int index, RtBusInfo rtbusInfo) {
                    if (rtbusInfo == null) {
                        return this;
                    }
                    this.rtbusInfos.set(index, rtbusInfo);
                    return this;
                }

                public Direction setRtbusStatus(int value) {
                    this.hasRtbusStatus = true;
                    this.rtbusStatus = value;
                    return this;
                }

                public Direction setServiceStatus(int value) {
                    this.hasServiceStatus = true;
                    this.serviceStatus = value;
                    return this;
                }

                public Direction setStartTime(String value) {
                    this.hasStartTime = true;
                    this.startTime = value;
                    return this;
                }

                public Direction setStationUid(String value) {
                    this.hasStationUid = true;
                    this.stationUid = value;
                    return this;
                }

                /**
                 * Null clears the field rather than storing it, keeping flag and reference
                 * consistent.
                 */
                public Direction setSubwayCrowdInfo(CrowdInfo value) {
                    if (value == null) {
                        return clearSubwayCrowdInfo();
                    }
                    this.hasSubwayCrowdInfo = true;
                    this.subwayCrowdInfo = value;
                    return this;
                }

                public Direction setTipPrimary(String value) {
                    this.hasTipPrimary = true;
                    this.tipPrimary = value;
                    return this;
                }

                public Direction setTipSecondary(String value) {
                    this.hasTipSecondary = true;
                    this.tipSecondary = value;
                    return this;
                }

                /**
                 * Writes fields 1 to 18 in ascending order, skipping any whose flag is off and
                 * writing one field-8 entry per RtBusInfo.
                 */
                public void writeTo(CodedOutputStreamMicro output) throws IOException {
                    if (hasName()) {
                        output.writeString(1, getName());
                    }
                    if (hasStationUid()) {
                        output.writeString(2, getStationUid());
                    }
                    if (hasLineUid()) {
                        output.writeString(3, getLineUid());
                    }
                    if (hasTipPrimary()) {
                        output.writeString(4, getTipPrimary());
                    }
                    if (hasTipSecondary()) {
                        output.writeString(5, getTipSecondary());
                    }
                    if (hasRtbusFlag()) {
                        output.writeInt32(6, getRtbusFlag());
                    }
                    if (hasSubwayCrowdInfo()) {
                        output.writeMessage(7, getSubwayCrowdInfo());
                    }
                    for (RtBusInfo element : getRtbusInfosList()) {
                        output.writeMessage(8, element);
                    }
                    if (hasEtwTime()) {
                        output.writeInt32(9, getEtwTime());
                    }
                    if (hasStartTime()) {
                        output.writeString(10, getStartTime());
                    }
                    if (hasEndTime()) {
                        output.writeString(11, getEndTime());
                    }
                    if (hasHeadway()) {
                        output.writeString(12, getHeadway());
                    }
                    if (hasNextShuttleTime()) {
                        output.writeString(13, getNextShuttleTime());
                    }
                    if (hasServiceStatus()) {
                        output.writeInt32(14, getServiceStatus());
                    }
                    if (hasInterventType()) {
                        output.writeInt32(15, getInterventType());
                    }
                    if (hasRtbusStatus()) {
                        output.writeInt32(16, getRtbusStatus());
                    }
                    if (hasIsFocus()) {
                        output.writeInt32(17, getIsFocus());
                    }
                    if (hasNextArrRange()) {
                        output.writeString(18, getNextArrRange());
                    }
                }
            }

            /**
             * Builds a new Lines and fills it from the stream through mergeFrom.
             */
            public static Lines parseFrom(CodedInputStreamMicro input) throws IOException {
                return new Lines().mergeFrom(input);
            }

            public static Lines parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                return (Lines) new Lines().mergeFrom(data);
            }

            /**
             * Appends one Direction to field 2; null is ignored and the first add swaps in an
             * ArrayList.
             */
            public Lines addDirection(Direction direction) {
                if (direction == null) {
                    return this;
                }
                if (this.direction.isEmpty()) {
                    this.direction = new ArrayList();
                }
                this.direction.add(direction);
                return this;
            }

            /**
             * Resets name, the Direction list, lineColor and openStatusTip, then marks the size as
             * unknown.
             */
            public final Lines clear() {
                clearName();
                clearDirection();
                clearLineColor();
                clearOpenStatusTip();
                this.cachedSize = -1;
                return this;
            }

            public Lines clearDirection() {
                this.direction = Collections.emptyList();
                return this;
            }

            public Lines clearLineColor() {
                this.hasLineColor = false;
                this.lineColor = "";
                return this;
            }

            public Lines clearName() {
                this.hasName = false;
                this.name = "";
                return this;
            }

            public Lines clearOpenStatusTip() {
                this.hasOpenStatusTip = false;
                this.openStatusTip = "";
                return this;
            }

            public int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            public Direction getDirection(int index) {
                return this.direction.get(index);
            }

            public int getDirectionCount() {
                return this.direction.size();
            }

            public List<Direction> getDirectionList() {
                return this.direction;
            }

            public String getLineColor() {
                return this.lineColor;
            }

            public String getName() {
                return this.name;
            }

            public String getOpenStatusTip() {
                return this.openStatusTip;
            }

            /**
             * Sums the present fields in write order. With name "L1", one Direction of 10 bytes
             * and lineColor "red" the total is (1 + 1 + 2) + (1 + 1 + 10) + (1 + 1 + 3) = 21.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasName()) {
                    size = 0 + CodedOutputStreamMicro.computeStringSize(1, getName());
                }
                for (Direction element : getDirectionList()) {
                    size += CodedOutputStreamMicro.computeMessageSize(2, element);
                }
                if (hasLineColor()) {
                    size += CodedOutputStreamMicro.computeStringSize(3, getLineColor());
                }
                if (hasOpenStatusTip()) {
                    size += CodedOutputStreamMicro.computeStringSize(4, getOpenStatusTip());
                }
                this.cachedSize = size;
                return size;
            }

            public boolean hasLineColor() {
                return this.hasLineColor;
            }

            public boolean hasName() {
                return this.hasName;
            }

            public boolean hasOpenStatusTip() {
                return this.hasOpenStatusTip;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Tag 10 sets the name, tag 18 appends a parsed Direction, and tags 26 and 34 set
             * lineColor and openStatusTip; string duplicates overwrite earlier values.
             */
            public Lines mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        setName(input.readString());
                    } else if (tag == 18) {
                        Direction localDirection = new Direction();
                        input.readMessage(localDirection);
                        addDirection(localDirection);
                    } else if (tag == 26) {
                        setLineColor(input.readString());
                    } else if (tag == 34) {
                        setOpenStatusTip(input.readString());
                    } else if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            /**
             * Replaces an existing Direction; null is ignored and the index must already exist in
             * the list.
             */
            public Lines setDirection(int index, Direction direction) {
                if (direction == null) {
                    return this;
                }
                this.direction.set(index, direction);
                return this;
            }

            public Lines setLineColor(String value) {
                this.hasLineColor = true;
                this.lineColor = value;
                return this;
            }

            public Lines setName(String value) {
                this.hasName = true;
                this.name = value;
                return this;
            }

            public Lines setOpenStatusTip(String value) {
                this.hasOpenStatusTip = true;
                this.openStatusTip = value;
                return this;
            }

            /**
             * Writes name, then each Direction, then lineColor and openStatusTip, in the same
             * order as the size calculation.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasName()) {
                    output.writeString(1, getName());
                }
                for (Direction element : getDirectionList()) {
                    output.writeMessage(2, element);
                }
                if (hasLineColor()) {
                    output.writeString(3, getLineColor());
                }
                if (hasOpenStatusTip()) {
                    output.writeString(4, getOpenStatusTip());
                }
            }
        }
    }

    /**
     * Wrapper message with a single repeated UrlInfo list at field 1.
     */
    public static final class Option extends MessageMicro {
        public static final int URL_INFOS_FIELD_NUMBER = 1;
        private List<UrlInfo> urlInfos = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Pair of optional strings, key at field 1 and url at field 2, each gated by its own flag.
         */
        public static final class UrlInfo extends MessageMicro {
            public static final int KEY_FIELD_NUMBER = 1;
            public static final int URL_FIELD_NUMBER = 2;
            private boolean hasKey;
            private String key = "";
            private boolean hasUrl;
            private String url = "";
            private int cachedSize = -1;

            /**
             * Builds a new UrlInfo and fills it from the stream through mergeFrom.
             */
            public static UrlInfo parseFrom(CodedInputStreamMicro input) throws IOException {
                return new UrlInfo().mergeFrom(input);
            }

            public static UrlInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                return (UrlInfo) new UrlInfo().mergeFrom(data);
            }

            /**
             * Resets key and url to empty with flags off and marks the size as unknown.
             */
            public final UrlInfo clear() {
                clearKey();
                clearUrl();
                this.cachedSize = -1;
                return this;
            }

            public UrlInfo clearKey() {
                this.hasKey = false;
                this.key = "";
                return this;
            }

            public UrlInfo clearUrl() {
                this.hasUrl = false;
                this.url = "";
                return this;
            }

            public int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            public String getKey() {
                return this.key;
            }

            /**
             * Sums computeStringSize for each present string; key "k" with url "ab" gives (1 + 1 +
             * 1) + (1 + 1 + 2) = 7.
             */
            public int getSerializedSize() {
                int size = 0;
                if (hasKey()) {
                    size = 0 + CodedOutputStreamMicro.computeStringSize(1, getKey());
                }
                if (hasUrl()) {
                    size += CodedOutputStreamMicro.computeStringSize(2, getUrl());
                }
                this.cachedSize = size;
                return size;
            }

            public String getUrl() {
                return this.url;
            }

            public boolean hasKey() {
                return this.hasKey;
            }

            public boolean hasUrl() {
                return this.hasUrl;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Tags 10 and 18 carry key and url as length-delimited strings; a repeated tag
             * overwrites the earlier value.
             */
            public UrlInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        return this;
                    }
                    if (tag == 10) {
                        setKey(input.readString());
                    } else if (tag == 18) {
                        setUrl(input.readString());
                    } else if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                }
            }

            public UrlInfo setKey(String value) {
                this.hasKey = true;
                this.key = value;
                return this;
            }

            public UrlInfo setUrl(String value) {
                this.hasUrl = true;
                this.url = value;
                return this;
            }

            /**
             * Writes key before url; an unset field produces no bytes.
             */
            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasKey()) {
                    output.writeString(1, getKey());
                }
                if (hasUrl()) {
                    output.writeString(2, getUrl());
                }
            }
        }

        public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
            return new Option().mergeFrom(input);
        }

        public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Option) new Option().mergeFrom(data);
        }

        /**
         * Appends one UrlInfo; null is ignored and the first add replaces the immutable empty list
         * with an ArrayList.
         */
        public Option addUrlInfos(UrlInfo value) {
            if (value == null) {
                return this;
            }
            if (this.urlInfos.isEmpty()) {
                this.urlInfos = new ArrayList();
            }
            this.urlInfos.add(value);
            return this;
        }

        /**
         * Returns the list to the shared empty list and marks the size as unknown.
         */
        public final Option clear() {
            clearUrlInfos();
            this.cachedSize = -1;
            return this;
        }

        public Option clearUrlInfos() {
            this.urlInfos = Collections.emptyList();
            return this;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Each UrlInfo costs a one-byte tag, a varint length and its own size; an empty Option
         * sizes to 0.
         */
        public int getSerializedSize() {
            int size = 0;
            for (UrlInfo element : getUrlInfosList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            this.cachedSize = size;
            return size;
        }

        public UrlInfo getUrlInfos(int index) {
            return this.urlInfos.get(index);
        }

        public int getUrlInfosCount() {
            return this.urlInfos.size();
        }

        public List<UrlInfo> getUrlInfosList() {
            return this.urlInfos;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Tag 10 (field 1, wire type 2) parses a new UrlInfo and appends it, so entries keep
         * stream order.
         */
        public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    UrlInfo localUrlInfo = new UrlInfo();
                    input.readMessage(localUrlInfo);
                    addUrlInfos(localUrlInfo);
                } else if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * Replaces an existing UrlInfo; null is ignored and the index must already exist,
         * otherwise List.set throws.
         */
        public Option setUrlInfos(int index, UrlInfo value) {
            if (value == null) {
                return this;
            }
            this.urlInfos.set(index, value);
            return this;
        }

        /**
         * Writes one field-1 entry per UrlInfo, in list order.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (UrlInfo element : getUrlInfosList()) {
                output.writeMessage(1, element);
            }
        }
    }
}
