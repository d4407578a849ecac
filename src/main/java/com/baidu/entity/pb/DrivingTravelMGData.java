/*
 * Holds a protobuf-micro message with an optional int priority (field 1), repeated
 * DrivingTravelPoint sub-messages (field 2), repeated raw byte strings (field 3) and optional int
 * fields 4 and 5. Each scalar keeps a presence flag apart from its value, so an explicitly set 0
 * is still written while a cleared one is skipped. mergeFrom reads tags until end of input and
 * routes each one to a setter or adder. getSerializedSize and writeTo walk the fields in the same
 * ascending order, and getSerializedSize stores its total in cachedSize for getCachedSize.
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
import java.util.Iterator;
import java.util.List;

public final class DrivingTravelMGData extends MessageMicro {
    public static final int CONTENTS_FIELD_NUMBER = 3;
    public static final int DRAW_ID_FIELD_NUMBER = 5;
    public static final int PATTERN_ID_FIELD_NUMBER = 4;
    public static final int POINTS_FIELD_NUMBER = 2;
    public static final int PRIORITY_FIELD_NUMBER = 1;
    private boolean drawIdPresent;
    private int drawId = 0;
    /**
     * -1 marks the size as not yet computed; getSerializedSize overwrites it and clear resets it.
     */
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list; the add methods swap in an ArrayList on first
     * use, so nothing can be added through the list handed out before that.
     */
    private List<ByteStringMicro> contents = Collections.emptyList();
    private boolean patternIdPresent;
    private int patternId = 0;
    private List<DrivingTravelPoint> points = Collections.emptyList();
    private boolean priorityPresent;
    private int priority = 0;

    public static DrivingTravelMGData parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
        return new DrivingTravelMGData().mergeFrom(paramCodedInputStreamMicro);
    }

    /**
     * The byte-array merge is inherited from MessageMicro and returns the base type, hence the
     * cast; malformed bytes surface as InvalidProtocolBufferMicroException.
     */
    public static DrivingTravelMGData parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferMicroException {
        return (DrivingTravelMGData) new DrivingTravelMGData().mergeFrom(paramArrayOfByte);
    }

    /**
     * Unlike addPoints, a null byte string is rejected with NullPointerException instead of being
     * ignored.
     */
    public DrivingTravelMGData addContents(ByteStringMicro paramByteStringMicro) {
        if (paramByteStringMicro == null) throw new NullPointerException();
        // The empty check catches the immutable initial list, which would throw on add.
        if (this.contents.isEmpty()) this.contents = new ArrayList();
        this.contents.add(paramByteStringMicro);
        return this;
    }

    public DrivingTravelMGData addPoints(DrivingTravelPoint paramDrivingTravelPoint) {
        // A null point is dropped without error and the same instance is returned for chaining.
        if (paramDrivingTravelPoint == null) return this;
        if (this.points.isEmpty()) this.points = new ArrayList();
        this.points.add(paramDrivingTravelPoint);
        return this;
    }

    /**
     * Resets every field to its absent default and drops the cached size so the next getCachedSize
     * recomputes it.
     */
    public final DrivingTravelMGData clear() {
        clearPriority();
        clearPoints();
        clearContents();
        clearPatternId();
        clearDrawId();
        this.cachedSize = -1;
        return this;
    }

    public DrivingTravelMGData clearContents() {
        this.contents = Collections.emptyList();
        return this;
    }

    public DrivingTravelMGData clearDrawId() {
        this.drawIdPresent = false;
        this.drawId = 0;
        return this;
    }

    public DrivingTravelMGData clearPatternId() {
        this.patternIdPresent = false;
        this.patternId = 0;
        return this;
    }

    public DrivingTravelMGData clearPoints() {
        this.points = Collections.emptyList();
        return this;
    }

    public DrivingTravelMGData clearPriority() {
        this.priorityPresent = false;
        this.priority = 0;
        return this;
    }

    /**
     * Computes only while the cache holds a negative value; after that it returns whatever the
     * last getSerializedSize call stored.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) getSerializedSize();
        return this.cachedSize;
    }

    public ByteStringMicro getContents(int index) {
        return this.contents.get(index);
    }

    public int getContentsCount() {
        return this.contents.size();
    }

    /**
     * Returns the internal list itself, not a copy, so changes made through it show up here.
     */
    public List<ByteStringMicro> getContentsList() {
        return this.contents;
    }

    public int getDrawId() {
        return this.drawId;
    }

    public int getPatternId() {
        return this.patternId;
    }

    public DrivingTravelPoint getPoints(int index) {
        return this.points.get(index);
    }

    public int getPointsCount() {
        return this.points.size();
    }

    public List<DrivingTravelPoint> getPointsList() {
        return this.points;
    }

    public int getPriority() {
        return this.priority;
    }

    /**
     * Sums the encoded size of each present field in the same order writeTo emits them, so the
     * total must match the bytes writeTo produces.
     */
    public int getSerializedSize() {
        int j = 0;
        int i = j;
        // Priority counts only when its flag is set, even if the value is 0.
        if (hasPriority()) i = 0 + CodedOutputStreamMicro.computeInt32Size(1, getPriority());
        Iterator pointIterator = getPointsList().iterator();
        while (pointIterator.hasNext()) i += CodedOutputStreamMicro
                .computeMessageSize(2, (DrivingTravelPoint) pointIterator.next());
        Iterator contentIterator = getContentsList().iterator();
        // Contents are sized without tags first, each as its length varint plus payload; a 3-byte
        // entry costs 1 + 3 = 4.
        while (contentIterator.hasNext()) j += CodedOutputStreamMicro
                .computeBytesSizeNoTag((ByteStringMicro) contentIterator.next());
        // One byte per entry is then added for tag 26, which fits in a single varint byte; two
        // 3-byte entries give 8 + 2 = 10 bytes.
        int k = i + j + getContentsList().size() * 1;
        j = k;
        if (hasPatternId()) j = k + CodedOutputStreamMicro.computeInt32Size(4, getPatternId());
        k = j;
        if (hasDrawId()) k = j + CodedOutputStreamMicro.computeInt32Size(5, getDrawId());
        this.cachedSize = k;
        return k;
    }

    public boolean hasDrawId() {
        return this.drawIdPresent;
    }

    public boolean hasPatternId() {
        return this.patternIdPresent;
    }

    public boolean hasPriority() {
        return this.priorityPresent;
    }

    /**
     * No field is required, so every instance counts as complete.
     */
    public final boolean isInitialized() {
        return true;
    }

    public DrivingTravelMGData mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro)
            throws IOException {
        while (true) {
            // Each tag packs field number and wire type as number * 8 + type: 8 is field 1 varint,
            // 18 field 2 length-delimited, 26 field 3 length-delimited, 32 field 4 and 40 field 5
            // varint.
            int i = paramCodedInputStreamMicro.readTag();
            switch (i) {
                default:
                    // A tag not listed is skipped via parseUnknownField; if that returns false,
                    // control falls through to the return that tag 0 uses at end of input.
                    if (parseUnknownField(paramCodedInputStreamMicro, i)) continue;
                case 0:
                    return this;
                case 8:
                    setPriority(paramCodedInputStreamMicro.readInt32());
                    break;
                case 18:
                    // Each occurrence of field 2 builds a fresh point and appends it, so repeated
                    // entries accumulate in wire order.
                    DrivingTravelPoint localDrivingTravelPoint = new DrivingTravelPoint();
                    paramCodedInputStreamMicro.readMessage(localDrivingTravelPoint);
                    addPoints(localDrivingTravelPoint);
                    break;
                case 26:
                    addContents(paramCodedInputStreamMicro.readBytes());
                    break;
                case 32:
                    setPatternId(paramCodedInputStreamMicro.readInt32());
                    break;
                case 40:
                    setDrawId(paramCodedInputStreamMicro.readInt32());
            }
        }
    }

    /**
     * index must name an existing entry; before the first add the list is the immutable empty one
     * and rejects set.
     */
    public DrivingTravelMGData setContents(int index, ByteStringMicro paramByteStringMicro) {
        if (paramByteStringMicro == null) throw new NullPointerException();
        this.contents.set(index, paramByteStringMicro);
        return this;
    }

    public DrivingTravelMGData setDrawId(int value) {
        this.drawIdPresent = true;
        this.drawId = value;
        return this;
    }

    public DrivingTravelMGData setPatternId(int value) {
        this.patternIdPresent = true;
        this.patternId = value;
        return this;
    }

    /**
     * A null replacement is ignored rather than stored.
     */
    public DrivingTravelMGData setPoints(int index, DrivingTravelPoint paramDrivingTravelPoint) {
        if (paramDrivingTravelPoint == null) return this;
        this.points.set(index, paramDrivingTravelPoint);
        return this;
    }

    public DrivingTravelMGData setPriority(int value) {
        this.priorityPresent = true;
        this.priority = value;
        return this;
    }

    /**
     * Fields go out in ascending number order, each list element as its own tagged entry, and
     * absent scalars are omitted.
     */
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro)
            throws IOException {
        if (hasPriority())
            paramCodedOutputStreamMicro.writeInt32(1, getPriority());

        Iterator pointIterator = getPointsList().iterator();
        while (pointIterator.hasNext())
            paramCodedOutputStreamMicro.writeMessage(2, (DrivingTravelPoint) pointIterator.next());

        Iterator contentIterator = getContentsList().iterator();
        while (contentIterator.hasNext())
            paramCodedOutputStreamMicro.writeBytes(3, (ByteStringMicro) contentIterator.next());

        if (hasPatternId())
            paramCodedOutputStreamMicro.writeInt32(4, getPatternId());
        if (hasDrawId())
            paramCodedOutputStreamMicro.writeInt32(5, getDrawId());
    }
}
