/*
 * Holds a message with an optional byte-string field 1 and a repeated list of CardData
 * sub-messages in field 2, and encodes or decodes it with the protobuf micro runtime. The byte
 * field uses a presence flag raised by its setter and dropped by its clear method, while the list
 * counts as present whenever it has elements. mergeFrom appends one CardData per field-2 record,
 * and the size, write and initialization checks all walk the list in order.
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

public final class IdssRoutes extends MessageMicro {
    public static final int CARD_DATA_FIELD_NUMBER = 2;
    public static final int ROUTE_MD5SUM_FIELD_NUMBER = 1;
    /**
     * Starts as the shared immutable empty list; addCardData swaps in an ArrayList on the first
     * add, and clearCardData puts the immutable list back.
     */
    private List<CardData> cardData;
    private int cachedSize;
    private boolean routeMd5SumSet;
    private ByteStringMicro routeMd5Sum;

    public IdssRoutes() {
        this.routeMd5Sum = ByteStringMicro.EMPTY;
        this.cardData = Collections.emptyList();
        this.cachedSize = -1;
    }

    public static IdssRoutes parseFrom(CodedInputStreamMicro input) throws IOException {
        return new IdssRoutes().mergeFrom(input);
    }

    public static IdssRoutes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (IdssRoutes) new IdssRoutes().mergeFrom(data);
    }

    /**
     * Null values are skipped without error; an empty current list, including the immutable one,
     * is replaced by a mutable list before adding.
     */
    public IdssRoutes addCardData(CardData value) {
        if (value == null) {
            return this;
        }
        if (this.cardData.isEmpty()) {
            this.cardData = new ArrayList<>();
        }
        this.cardData.add(value);
        return this;
    }

    public final IdssRoutes clear() {
        clearRouteMd5Sum();
        clearCardData();
        this.cachedSize = -1;
        return this;
    }

    public IdssRoutes clearCardData() {
        this.cardData = Collections.emptyList();
        return this;
    }

    public IdssRoutes clearRouteMd5Sum() {
        this.routeMd5SumSet = false;
        this.routeMd5Sum = ByteStringMicro.EMPTY;
        return this;
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public CardData getCardData(int index) {
        return this.cardData.get(index);
    }

    public int getCardDataCount() {
        return this.cardData.size();
    }

    /**
     * Returns the held list itself rather than a copy, so changes through it alter this message.
     */
    public List<CardData> getCardDataList() {
        return this.cardData;
    }

    public ByteStringMicro getRouteMd5Sum() {
        return this.routeMd5Sum;
    }

    /**
     * Each CardData adds its tag, length prefix and own size. Example: field 1 unset and one
     * CardData whose size is 3 gives 1 tag byte plus 1 length byte plus 3, 5 in total.
     */
    @Override
    public int getSerializedSize() {
        int size = hasRouteMd5Sum() ? 0 + CodedOutputStreamMicro.computeBytesSize(1, getRouteMd5Sum()) : 0;
        Iterator<CardData> iterator = getCardDataList().iterator();
        while (iterator.hasNext()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, iterator.next());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasRouteMd5Sum() {
        return this.routeMd5SumSet;
    }

    /**
     * True only when every CardData reports initialized; an empty list yields true.
     */
    public final boolean isInitialized() {
        Iterator<CardData> iterator = getCardDataList().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tag 10 is 1<<3|2, the length-delimited field 1; tag 18 is 2<<3|2, one CardData appended in
     * input order. A repeated tag 10 overwrites the earlier value, and a false result from
     * parseUnknownField ends parsing.
     */
    @Override
    public IdssRoutes mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setRouteMd5Sum(input.readBytes());
                    break;
                case 18:
                    CardData value = new CardData();
                    input.readMessage(value);
                    addCardData(value);
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Replaces an existing entry only, so index must be below getCardDataCount; null values are
     * skipped.
     */
    public IdssRoutes setCardData(int index, CardData value) {
        if (value == null) {
            return this;
        }
        this.cardData.set(index, value);
        return this;
    }

    public IdssRoutes setRouteMd5Sum(ByteStringMicro value) {
        this.routeMd5SumSet = true;
        this.routeMd5Sum = value;
        return this;
    }

    /**
     * Must write the same fields and order counted in getSerializedSize, since that size becomes
     * the length prefix when this message is nested.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasRouteMd5Sum()) {
            output.writeBytes(1, getRouteMd5Sum());
        }
        Iterator<CardData> iterator = getCardDataList().iterator();
        while (iterator.hasNext()) {
            output.writeMessage(2, iterator.next());
        }
    }
}
