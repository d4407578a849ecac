/*
 * Protobuf-micro message for a route: a repeated list of unsigned 64-bit link ids, optional start
 * and end EtaPoint messages and an optional position index. mergeFrom dispatches on wire tags into
 * the add and set methods. getSerializedSize sums the bytes of exactly the fields writeTo emits,
 * and writeTo emits them in field order 1 to 4. isInitialized reports false unless start and end
 * are both set and themselves initialized.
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

public final class Route extends MessageMicro {
    public static final int END_FIELD_NUMBER = 3;
    public static final int LINK_ID_FIELD_NUMBER = 1;
    public static final int POS_INDEX_FIELD_NUMBER = 4;
    public static final int START_FIELD_NUMBER = 2;
    private int cachedSize = -1;
    private EtaPoint end = null;
    private boolean endSet;
    /**
     * Boxed Long values in the shared empty list until addLinkId swaps in an ArrayList on the
     * first add.
     */
    private List<Long> linkId = Collections.emptyList();
    private int posIndex = 0;
    private boolean posIndexSet;
    private EtaPoint start = null;
    private boolean startSet;

    public static Route parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Route().mergeFrom(input);
    }

    public static Route parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Route) new Route().mergeFrom(data);
    }

    /**
     * The empty sentinel cannot grow, so the first add replaces it with an ArrayList; later adds
     * append to that same list.
     */
    public Route addLinkId(long value) {
        if (this.linkId.isEmpty()) {
            this.linkId = new ArrayList();
        }
        this.linkId.add(Long.valueOf(value));
        return this;
    }

    public final Route clear() {
        clearLinkId();
        clearStart();
        clearEnd();
        clearPosIndex();
        this.cachedSize = -1;
        return this;
    }

    public Route clearEnd() {
        this.endSet = false;
        this.end = null;
        return this;
    }

    public Route clearLinkId() {
        this.linkId = Collections.emptyList();
        return this;
    }

    public Route clearPosIndex() {
        this.posIndexSet = false;
        this.posIndex = 0;
        return this;
    }

    public Route clearStart() {
        this.startSet = false;
        this.start = null;
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public EtaPoint getEnd() {
        return this.end;
    }

    public long getLinkId(int index) {
        return this.linkId.get(index).longValue();
    }

    public int getLinkIdCount() {
        return this.linkId.size();
    }

    public List<Long> getLinkIdList() {
        return this.linkId;
    }

    public int getPosIndex() {
        return this.posIndex;
    }

    /**
     * Example: link ids 1 and 300 take 1 and 2 varint bytes, so dataSize is 3. Adding two tag
     * bytes gives 5, and a position index of 5 adds another 2.
     */
    public int getSerializedSize() {
        int i;
        int dataSize = 0;
        for (Long element : getLinkIdList()) {
            dataSize += CodedOutputStreamMicro.computeUInt64SizeNoTag(element.longValue());
        }
        // Link ids are written unpacked, each with its own one-byte tag 8, hence one extra byte
        // per element.
        int size = 0 + dataSize + (getLinkIdList().size() * 1);
        if (hasStart()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getStart());
        }
        if (hasEnd()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, getEnd());
        }
        if (hasPosIndex()) {
            i = size + CodedOutputStreamMicro.computeUInt32Size(4, getPosIndex());
        } else {
            i = size;
        }
        this.cachedSize = i;
        return i;
    }

    public EtaPoint getStart() {
        return this.start;
    }

    public boolean hasEnd() {
        return this.endSet;
    }

    public boolean hasPosIndex() {
        return this.posIndexSet;
    }

    public boolean hasStart() {
        return this.startSet;
    }

    public final boolean isInitialized() {
        // Start and end are required. The short-circuit on the set flags guarantees getStart and
        // getEnd are non-null before their own isInitialized is called, since the setters map null
        // to clear.
        if (!this.startSet || !this.endSet || !getStart().isInitialized() || !getEnd().isInitialized()) {
            return false;
        }
        return true;
    }

    public Route mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint; 18 and 26 are fields 2 and 3 length-delimited; 32
                // is field 4 as a varint.
                case 8:
                    addLinkId(input.readUInt64());
                    break;
                case 18:
                    EtaPoint result = new EtaPoint();
                    input.readMessage(result);
                    // A repeated start or end occurrence replaces the earlier point instead of
                    // merging into it.
                    setStart(result);
                    break;
                case 26:
                    EtaPoint result2 = new EtaPoint();
                    input.readMessage(result2);
                    setEnd(result2);
                    break;
                case 32:
                    setPosIndex(input.readUInt32());
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public Route setEnd(EtaPoint value) {
        if (value == null) {
            return clearEnd();
        }
        this.endSet = true;
        this.end = value;
        return this;
    }

    /**
     * The index must name an existing element; this never grows the list.
     */
    public Route setLinkId(int index, long value) {
        this.linkId.set(index, Long.valueOf(value));
        return this;
    }

    public Route setPosIndex(int value) {
        this.posIndexSet = true;
        this.posIndex = value;
        return this;
    }

    /**
     * Null clears the field, so startSet stays true only while a point is held.
     */
    public Route setStart(EtaPoint value) {
        if (value == null) {
            return clearStart();
        }
        this.startSet = true;
        this.start = value;
        return this;
    }

    /**
     * Fields are written in the same order and under the same presence checks as
     * getSerializedSize, so the computed size matches the bytes written.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Long element : getLinkIdList()) {
            output.writeUInt64(1, element.longValue());
        }
        if (hasStart()) {
            output.writeMessage(2, getStart());
        }
        if (hasEnd()) {
            output.writeMessage(3, getEnd());
        }
        if (hasPosIndex()) {
            output.writeUInt32(4, getPosIndex());
        }
    }
}
