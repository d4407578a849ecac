/*
 * Wraps an int32 field 1 and two repeated nested message lists: route messages under field 2 and
 * CardData records under field 3. Both lists start as the shared immutable empty list and are
 * swapped for an ArrayList on the first add. mergeFrom appends each parsed element in stream
 * order. getSerializedSize and writeTo walk the same three fields in the same order, and the total
 * is cached for getCachedSize.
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

public final class CardDataInfo extends MessageMicro {
    public static final int CARD_INFO_FIELD_NUMBER = 3;
    public static final int DEST_TYPE_FIELD_NUMBER = 1;
    public static final int IDSS_ROUTE_FIELD_NUMBER = 2;
    /**
     * Empty lists are Collections.emptyList(), which rejects add and set. Add elements through
     * addCardInfo or addIdssRoute rather than through the list returned by getCardInfoList.
     */
    private List<CardData> cardInfos = Collections.emptyList();
    private boolean destTypeSet;
    private List<IdssRoutes> idssRoutes = Collections.emptyList();
    private int destType = 0;
    private int cachedSize = -1;

    public static CardDataInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new CardDataInfo().mergeFrom(input);
    }

    public static CardDataInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CardDataInfo) new CardDataInfo().mergeFrom(data);
    }

    /**
     * Null is ignored. An empty list is first replaced by a new ArrayList, which leaves the
     * immutable empty list and keeps insertion order: adding A then B yields [A, B].
     */
    public CardDataInfo addCardInfo(CardData value) {
        if (value == null) {
            return this;
        }
        if (this.cardInfos.isEmpty()) {
            this.cardInfos = new ArrayList<>();
        }
        this.cardInfos.add(value);
        return this;
    }

    public CardDataInfo addIdssRoute(IdssRoutes value) {
        if (value == null) {
            return this;
        }
        if (this.idssRoutes.isEmpty()) {
            this.idssRoutes = new ArrayList<>();
        }
        this.idssRoutes.add(value);
        return this;
    }

    /**
     * Returns both lists to the immutable empty list and clears the flag and the cached size.
     * Elements added earlier are dropped from the lists; the objects themselves are left
     * unchanged.
     */
    public final CardDataInfo clear() {
        clearDestType();
        clearIdssRoute();
        clearCardInfo();
        this.cachedSize = -1;
        return this;
    }

    public CardDataInfo clearCardInfo() {
        this.cardInfos = Collections.emptyList();
        return this;
    }

    public CardDataInfo clearDestType() {
        this.destTypeSet = false;
        this.destType = 0;
        return this;
    }

    public CardDataInfo clearIdssRoute() {
        this.idssRoutes = Collections.emptyList();
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * Plain list access: an index outside 0 to count minus 1 throws IndexOutOfBoundsException.
     */
    public CardData getCardInfo(int index) {
        return this.cardInfos.get(index);
    }

    public int getCardInfoCount() {
        return this.cardInfos.size();
    }

    public List<CardData> getCardInfoList() {
        return this.cardInfos;
    }

    public int getDestType() {
        return this.destType;
    }

    public IdssRoutes getIdssRoute(int index) {
        return this.idssRoutes.get(index);
    }

    public int getIdssRouteCount() {
        return this.idssRoutes.size();
    }

    public List<IdssRoutes> getIdssRouteList() {
        return this.idssRoutes;
    }

    /**
     * Each list element adds its own tag, length prefix and message size, so three cards cost
     * three tags; an empty list adds nothing.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasDestType()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getDestType());
        }
        for (IdssRoutes element : getIdssRouteList()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, element);
        }
        for (CardData element2 : getCardInfoList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element2);
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasDestType() {
        return this.destTypeSet;
    }

    /**
     * True only when every route and every card reports initialized. The int field is not checked,
     * and empty lists pass.
     */
    public final boolean isInitialized() {
        for (IdssRoutes element : getIdssRouteList()) {
            if (!element.isInitialized()) {
                return false;
            }
        }
        for (CardData element2 : getCardInfoList()) {
            if (!element2.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tag 18 is field 2 and tag 26 is field 3, both length-delimited. Repeated occurrences
     * accumulate through the add methods instead of replacing earlier ones.
     */
    public CardDataInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 8) {
                setDestType(input.readInt32());
            } else if (tag == 18) {
                IdssRoutes localIdssRoutes = new IdssRoutes();
                input.readMessage(localIdssRoutes);
                addIdssRoute(localIdssRoutes);
            } else if (tag != 26) {
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            } else {
                CardData localCardData = new CardData();
                input.readMessage(localCardData);
                addCardInfo(localCardData);
            }
        }
    }

    /**
     * Replaces an existing element in place, and null is ignored. On a list that was never added
     * to, set fails because the empty list is immutable.
     */
    public CardDataInfo setCardInfo(int index, CardData value) {
        if (value == null) {
            return this;
        }
        this.cardInfos.set(index, value);
        return this;
    }

    public CardDataInfo setDestType(int value) {
        this.destTypeSet = true;
        this.destType = value;
        return this;
    }

    public CardDataInfo setIdssRoute(int index, IdssRoutes value) {
        if (value == null) {
            return this;
        }
        this.idssRoutes.set(index, value);
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasDestType()) {
            output.writeInt32(1, getDestType());
        }
        for (IdssRoutes element : getIdssRouteList()) {
            output.writeMessage(2, element);
        }
        for (CardData element2 : getCardInfoList()) {
            output.writeMessage(3, element2);
        }
    }
}
