/*
 * Holds a protobuf-micro request message with five optional scalar fields and one repeated string
 * field. Each scalar field is paired with a presence flag. Setters turn the flag on and store the
 * value, and clear methods reset both. getSerializedSize counts, and writeTo emits, only fields
 * whose flag is set plus every route id, in field-number order 1 to 6. mergeFrom decodes wire tags
 * back through the same setters and addRouteId, so a parsed message reports the same presence as
 * one built by hand.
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

public final class LastWeekEtaRequestMessage extends MessageMicro {
    public static final int CLIENT_VERSION_FIELD_NUMBER = 4;
    public static final int CUID_FIELD_NUMBER = 1;
    public static final int DELTA_SECOND_FIELD_NUMBER = 3;
    public static final int DEPART_TIME_FIELD_NUMBER = 2;
    public static final int ROUTE_ID_FIELD_NUMBER = 6;
    public static final int SESSION_ID_FIELD_NUMBER = 5;
    /**
     * Presence flags let a field set to its default, such as an empty string or zero, still be
     * serialized; the has methods read them, and writeTo skips any field whose flag is false.
     */
    private boolean clientVersionPresent;
    private boolean cuidPresent;
    private boolean deltaSecondPresent;
    private boolean departTimePresent;
    private boolean sessionIdPresent;
    private String cuid = "";
    private long departTime = 0;
    private int deltaSecond = 0;
    private String clientVersion = "";
    private String sessionId = "";
    /**
     * Starts as the immutable shared empty list, so no list is allocated until the first
     * addRouteId; adding to the list returned by getRouteIdList before that throws
     * UnsupportedOperationException.
     */
    private List<String> routeId = Collections.emptyList();
    /**
     * -1 marks that no size has been computed yet; getSerializedSize stores its result here and
     * clear puts -1 back.
     */
    private int cachedSize = -1;

    public static LastWeekEtaRequestMessage parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException {
        // The inherited mergeFrom(byte[]) returns the base message type, hence the cast.
        return (LastWeekEtaRequestMessage) new LastWeekEtaRequestMessage().mergeFrom(data);
    }

    public static LastWeekEtaRequestMessage parseFrom(CodedInputStreamMicro input)
            throws IOException {
        return new LastWeekEtaRequestMessage().mergeFrom(input);
    }

    public LastWeekEtaRequestMessage addRouteId(String value) {
        if (value == null) {
            // Throwing null raises a NullPointerException, so a null route id is rejected rather
            // than stored.
            throw null;
        }
        // The first add swaps the immutable empty list for a mutable ArrayList; later adds reuse
        // it.
        if (this.routeId.isEmpty()) {
            this.routeId = new ArrayList();
        }
        this.routeId.add(value);
        return this;
    }

    public final LastWeekEtaRequestMessage clear() {
        clearCuid();
        clearDepartTime();
        clearDeltaSecond();
        clearClientVersion();
        clearSessionId();
        clearRouteId();
        this.cachedSize = -1;
        return this;
    }

    public LastWeekEtaRequestMessage clearClientVersion() {
        this.clientVersionPresent = false;
        this.clientVersion = "";
        return this;
    }

    public LastWeekEtaRequestMessage clearCuid() {
        this.cuidPresent = false;
        this.cuid = "";
        return this;
    }

    public LastWeekEtaRequestMessage clearDeltaSecond() {
        this.deltaSecondPresent = false;
        this.deltaSecond = 0;
        return this;
    }

    public LastWeekEtaRequestMessage clearDepartTime() {
        this.departTimePresent = false;
        this.departTime = 0;
        return this;
    }

    public LastWeekEtaRequestMessage clearRouteId() {
        this.routeId = Collections.emptyList();
        return this;
    }

    public LastWeekEtaRequestMessage clearSessionId() {
        this.sessionIdPresent = false;
        this.sessionId = "";
        return this;
    }

    /**
     * Returns the size from the last getSerializedSize call and computes it only when none is
     * cached, so setter calls made after caching are not reflected until clear or
     * getSerializedSize runs again.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public String getClientVersion() {
        return this.clientVersion;
    }

    public String getCuid() {
        return this.cuid;
    }

    public int getDeltaSecond() {
        return this.deltaSecond;
    }

    public long getDepartTime() {
        return this.departTime;
    }

    public String getRouteId(int index) {
        return this.routeId.get(index);
    }

    public int getRouteIdCount() {
        return this.routeId.size();
    }

    public List<String> getRouteIdList() {
        return this.routeId;
    }

    public int getSerializedSize() {
        int i = 0;
        if (hasCuid()) {
            i = 0 + CodedOutputStreamMicro.computeStringSize(1, getCuid());
        }
        if (hasDepartTime()) {
            i += CodedOutputStreamMicro.computeUInt64Size(2, getDepartTime());
        }
        if (hasDeltaSecond()) {
            i += CodedOutputStreamMicro.computeUInt32Size(3, getDeltaSecond());
        }
        if (hasClientVersion()) {
            i += CodedOutputStreamMicro.computeStringSize(4, getClientVersion());
        }
        if (hasSessionId()) {
            i += CodedOutputStreamMicro.computeStringSize(5, getSessionId());
        }
        // Route ids share tag 50, which fits in one varint byte, so each element costs its length
        // prefix plus content here and one tag byte in the line below; for ids "a" and "bc" that
        // is 2 + 3 + 2 = 7 bytes.
        int dataSize = 0;
        for (String element : getRouteIdList()) {
            dataSize += CodedOutputStreamMicro.computeStringSizeNoTag(element);
        }
        this.cachedSize = (dataSize + i) + (getRouteIdList().size() * 1);
        return this.cachedSize;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public boolean hasClientVersion() {
        return this.clientVersionPresent;
    }

    public boolean hasCuid() {
        return this.cuidPresent;
    }

    public boolean hasDeltaSecond() {
        return this.deltaSecondPresent;
    }

    public boolean hasDepartTime() {
        return this.departTimePresent;
    }

    public boolean hasSessionId() {
        return this.sessionIdPresent;
    }

    public final boolean isInitialized() {
        return true;
    }

    /**
     * Reads tags until readTag returns 0 at end of input; each tag is the field number shifted
     * left three bits plus the wire type, so 10 is field 1 length-delimited and 16 is field 2
     * varint. A scalar field seen twice keeps the later value, while each tag 50 appends another
     * route id to whatever the message already held.
     */
    public LastWeekEtaRequestMessage mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                setCuid(input.readString());
            } else if (tag == 16) {
                setDepartTime(input.readUInt64());
            } else if (tag == 24) {
                setDeltaSecond(input.readUInt32());
            } else if (tag == 34) {
                setClientVersion(input.readString());
            } else if (tag == 42) {
                setSessionId(input.readString());
            } else if (tag == 50) {
                addRouteId(input.readString());
            } else if (!parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    public LastWeekEtaRequestMessage setClientVersion(String value) {
        this.clientVersionPresent = true;
        this.clientVersion = value;
        return this;
    }

    public LastWeekEtaRequestMessage setCuid(String value) {
        this.cuidPresent = true;
        this.cuid = value;
        return this;
    }

    public LastWeekEtaRequestMessage setDeltaSecond(int value) {
        this.deltaSecondPresent = true;
        this.deltaSecond = value;
        return this;
    }

    public LastWeekEtaRequestMessage setDepartTime(long value) {
        this.departTimePresent = true;
        this.departTime = value;
        return this;
    }

    /**
     * Replaces an existing entry only; the index must lie inside the current list, and a null
     * value throws NullPointerException.
     */
    public LastWeekEtaRequestMessage setRouteId(int index, String value) {
        if (value == null) {
            throw null;
        }
        this.routeId.set(index, value);
        return this;
    }

    public LastWeekEtaRequestMessage setSessionId(String value) {
        this.sessionIdPresent = true;
        this.sessionId = value;
        return this;
    }

    /**
     * Writes present scalars and then every route id in field-number order, the same fields
     * getSerializedSize counts, so that size matches the bytes written here.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasCuid()) {
            output.writeString(1, getCuid());
        }
        if (hasDepartTime()) {
            output.writeUInt64(2, getDepartTime());
        }
        if (hasDeltaSecond()) {
            output.writeUInt32(3, getDeltaSecond());
        }
        if (hasClientVersion()) {
            output.writeString(4, getClientVersion());
        }
        if (hasSessionId()) {
            output.writeString(5, getSessionId());
        }
        for (String element : getRouteIdList()) {
            output.writeString(6, element);
        }
    }
}
