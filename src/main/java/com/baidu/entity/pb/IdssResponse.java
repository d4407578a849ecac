/*
 * Holds a response message with an optional error number, optional error bytes and a repeated list
 * of CardDataInfo sub-messages, and encodes or decodes it with the protobuf micro runtime. The two
 * scalar fields use presence flags raised by setters and dropped by clear methods, while the list
 * counts as present whenever it has elements. mergeFrom decodes each field-3 record into a new
 * CardDataInfo and appends it, and getSerializedSize, writeTo and isInitialized each walk the list
 * in order.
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

public final class IdssResponse extends MessageMicro {
    public static final int CARD_INFO_FIELD_NUMBER = 3;
    public static final int ERR_INFO_FIELD_NUMBER = 2;
    public static final int ERR_NO_FIELD_NUMBER = 1;
    /**
     * Starts as the shared immutable empty list; addCardInfo swaps in an ArrayList on the first
     * add, and clearCardInfo puts the immutable list back.
     */
    private List<CardDataInfo> cardInfo;
    private boolean errInfoSet;
    private boolean errNoSet;
    private int cachedSize;
    private ByteStringMicro errInfo;
    private int errNo;

    public IdssResponse() {
        this.errNo = 0;
        this.errInfo = ByteStringMicro.EMPTY;
        this.cardInfo = Collections.emptyList();
        this.cachedSize = -1;
    }

    public static IdssResponse parseFrom(CodedInputStreamMicro input) throws IOException {
        return new IdssResponse().mergeFrom(input);
    }

    public static IdssResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (IdssResponse) new IdssResponse().mergeFrom(data);
    }

    /**
     * Null values are skipped without error. The isEmpty check swaps in a mutable list whenever
     * the current one has no elements, which covers the immutable empty list.
     */
    public IdssResponse addCardInfo(CardDataInfo value) {
        if (value == null) {
            return this;
        }
        if (this.cardInfo.isEmpty()) {
            this.cardInfo = new ArrayList<>();
        }
        this.cardInfo.add(value);
        return this;
    }

    public final IdssResponse clear() {
        clearErrNo();
        clearErrInfo();
        clearCardInfo();
        this.cachedSize = -1;
        return this;
    }

    /**
     * No flag is involved: an empty list simply means nothing is written for field 3.
     */
    public IdssResponse clearCardInfo() {
        this.cardInfo = Collections.emptyList();
        return this;
    }

    public IdssResponse clearErrInfo() {
        this.errInfoSet = false;
        this.errInfo = ByteStringMicro.EMPTY;
        return this;
    }

    public IdssResponse clearErrNo() {
        this.errNoSet = false;
        this.errNo = 0;
        return this;
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public CardDataInfo getCardInfo(int index) {
        return this.cardInfo.get(index);
    }

    public int getCardInfoCount() {
        return this.cardInfo.size();
    }

    /**
     * Returns the held list itself rather than a copy; after construction or clearCardInfo it is
     * the immutable empty list, which rejects additions.
     */
    public List<CardDataInfo> getCardInfoList() {
        return this.cardInfo;
    }

    public ByteStringMicro getErrInfo() {
        return this.errInfo;
    }

    public int getErrNo() {
        return this.errNo;
    }

    /**
     * Each card adds its tag, length prefix and own size through computeMessageSize. Example:
     * errNo set to 0 and no other fields gives 1 tag byte plus 1 value byte, 2 in total.
     */
    @Override
    public int getSerializedSize() {
        int size = hasErrNo() ? 0 + CodedOutputStreamMicro.computeInt32Size(1, getErrNo()) : 0;
        if (hasErrInfo()) {
            size += CodedOutputStreamMicro.computeBytesSize(2, getErrInfo());
        }
        Iterator<CardDataInfo> iterator = getCardInfoList().iterator();
        while (iterator.hasNext()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, iterator.next());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasErrInfo() {
        return this.errInfoSet;
    }

    public boolean hasErrNo() {
        return this.errNoSet;
    }

    /**
     * True only when every card reports initialized; an empty list yields true.
     */
    public final boolean isInitialized() {
        Iterator<CardDataInfo> iterator = getCardInfoList().iterator();
        while (iterator.hasNext()) {
            if (!iterator.next().isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Tag 8 is 1<<3|0, the varint errNo; 18 is 2<<3|2, the errInfo bytes; 26 is 3<<3|2, a
     * length-delimited CardDataInfo. Each 26 appends a new entry, so cards keep their input order.
     */
    @Override
    public IdssResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setErrNo(input.readInt32());
                    break;
                case 18:
                    setErrInfo(input.readBytes());
                    break;
                case 26:
                    CardDataInfo value = new CardDataInfo();
                    input.readMessage(value);
                    addCardInfo(value);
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
     * Replaces an existing entry only, so index must be below getCardInfoCount; the list never
     * grows here and null values are skipped.
     */
    public IdssResponse setCardInfo(int index, CardDataInfo value) {
        if (value == null) {
            return this;
        }
        this.cardInfo.set(index, value);
        return this;
    }

    public IdssResponse setErrInfo(ByteStringMicro value) {
        this.errInfoSet = true;
        this.errInfo = value;
        return this;
    }

    public IdssResponse setErrNo(int value) {
        this.errNoSet = true;
        this.errNo = value;
        return this;
    }

    /**
     * Cards are written in list order under field 3, each with the length prefix counted in
     * getSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasErrNo()) {
            output.writeInt32(1, getErrNo());
        }
        if (hasErrInfo()) {
            output.writeBytes(2, getErrInfo());
        }
        Iterator<CardDataInfo> iterator = getCardInfoList().iterator();
        while (iterator.hasNext()) {
            output.writeMessage(3, iterator.next());
        }
    }
}
