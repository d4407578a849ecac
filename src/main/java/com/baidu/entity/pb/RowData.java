/*
 * Holds one protobuf-micro message of eight fields: a nested HeadItem, three optional byte-string
 * fields, repeated lists of SubTextItem and Button messages, an int32 check type and a nested
 * BookingTip. parseFrom creates an empty instance, and mergeFrom reads tags and sends each one to
 * a setter or an add method. getSerializedSize sums the encoded size of the present fields and
 * records it in cachedSize, and writeTo writes those fields in field-number order. Optional fields
 * pair a value with a has-flag. Repeated fields start as a shared empty list and become an
 * ArrayList on their first add.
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
 * Wire tags by field: head 10, title 18, sub_title 26, sub_items 34, button 42, url_info 58 and
 * booking_tip 66 (all length-delimited), and check_type 48 (field 6, varint).
 */
public final class RowData extends MessageMicro {
    // optional .HeadItem head = 1;
    public static final int HEAD_FIELD_NUMBER = 1;
    private boolean hasHead;
    public static RowData parseFrom(CodedInputStreamMicro input)
            throws IOException {
        return new RowData().mergeFrom(input);
    }

    public static RowData parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException {
        return (RowData) new RowData().mergeFrom(data);
    }

    private HeadItem head_ = null;
    public boolean hasHead() {
        return hasHead;
    }
    public HeadItem getHead() {
        return head_;
    }

    /**
     * A null value clears the field, so hasHead is true only with a non-null head_; the HeadItem
     * is stored by reference.
     */
    public RowData setHead(HeadItem value) {
        if (value == null) {
            return clearHead();
        }
        hasHead = true;
        head_ = value;
        return this;
    }

    public RowData clearHead() {
        hasHead = false;
        head_ = null;
        return this;
    }

    // optional bytes title = 2;
    public static final int TITLE_FIELD_NUMBER = 2;
    private boolean hasTitle;
    private ByteStringMicro title_ = ByteStringMicro.EMPTY;
    public boolean hasTitle() {
        return hasTitle;
    }
    public ByteStringMicro getTitle() {
        return title_;
    }

    /**
     * No null check on the byte fields: the value is stored as given and the has-flag set.
     */
    public RowData setTitle(ByteStringMicro value) {
        hasTitle = true;
        title_ = value;
        return this;
    }

    public RowData clearTitle() {
        hasTitle = false;
        title_ = ByteStringMicro.EMPTY;
        return this;
    }

    // optional bytes sub_title = 3;
    public static final int SUB_TITLE_FIELD_NUMBER = 3;
    private boolean hasSubTitle;
    private ByteStringMicro subTitle_ = ByteStringMicro.EMPTY;
    public boolean hasSubTitle() {
        return hasSubTitle;
    }
    public ByteStringMicro getSubTitle() {
        return subTitle_;
    }

    public RowData setSubTitle(ByteStringMicro value) {
        hasSubTitle = true;
        subTitle_ = value;
        return this;
    }

    public RowData clearSubTitle() {
        hasSubTitle = false;
        subTitle_ = ByteStringMicro.EMPTY;
        return this;
    }

    // repeated .SubTextItem sub_items = 4;
    public static final int SUB_ITEMS_FIELD_NUMBER = 4;
    private List<SubTextItem> subItems_ = Collections.emptyList();
    public List<SubTextItem> getSubItemsList() {
        return subItems_;
    }
    public int getSubItemsCount() {
        return subItems_.size();
    }
    public SubTextItem getSubItems(int index) {
        return subItems_.get(index);
    }
    /**
     * A null value is ignored and the list left unchanged rather than cleared. The index must name
     * an existing element, and the initial empty list has none.
     */
    public RowData setSubItems(int index, SubTextItem value) {
        if (value == null) {
            return this;
        }
        subItems_.set(index, value);
        return this;
    }
    public RowData addSubItems(SubTextItem value) {
        if (value == null) {
            return this;
        }
        // Swaps the shared immutable empty list for an ArrayList before the first add, since the
        // empty list rejects add. getSubItemsList hands out this field itself, so callers see
        // later additions.
        if (subItems_.isEmpty()) {
            subItems_ = new ArrayList<SubTextItem>();
        }
        subItems_.add(value);
        return this;
    }

    public RowData clearSubItems() {
        subItems_ = Collections.emptyList();
        return this;
    }

    // repeated .Button button = 5;
    public static final int BUTTON_FIELD_NUMBER = 5;
    private List<Button> button_ = Collections.emptyList();
    public List<Button> getButtonList() {
        return button_;
    }
    public int getButtonCount() {
        return button_.size();
    }
    public Button getButton(int index) {
        return button_.get(index);
    }
    /**
     * Like setSubItems, a null value is silently ignored.
     */
    public RowData setButton(int index, Button value) {
        if (value == null) {
            return this;
        }
        button_.set(index, value);
        return this;
    }
    public RowData addButton(Button value) {
        if (value == null) {
            return this;
        }
        // Same lazy switch from the immutable empty list to an ArrayList as for sub_items.
        if (button_.isEmpty()) {
            button_ = new ArrayList<Button>();
        }
        button_.add(value);
        return this;
    }

    public RowData clearButton() {
        button_ = Collections.emptyList();
        return this;
    }

    // optional int32 check_type = 6;
    public static final int CHECK_TYPE_FIELD_NUMBER = 6;
    private boolean hasCheckType;
    private int checkType_ = 0;
    public boolean hasCheckType() {
        return hasCheckType;
    }
    public int getCheckType() {
        return checkType_;
    }

    public RowData setCheckType(int value) {
        hasCheckType = true;
        checkType_ = value;
        return this;
    }

    public RowData clearCheckType() {
        hasCheckType = false;
        checkType_ = 0;
        return this;
    }

    // optional bytes url_info = 7;
    public static final int URL_INFO_FIELD_NUMBER = 7;
    private boolean hasUrlInfo;
    private ByteStringMicro urlInfo_ = ByteStringMicro.EMPTY;
    public boolean hasUrlInfo() {
        return hasUrlInfo;
    }
    public ByteStringMicro getUrlInfo() {
        return urlInfo_;
    }

    public RowData setUrlInfo(ByteStringMicro value) {
        hasUrlInfo = true;
        urlInfo_ = value;
        return this;
    }

    public RowData clearUrlInfo() {
        hasUrlInfo = false;
        urlInfo_ = ByteStringMicro.EMPTY;
        return this;
    }

    // optional .BookingTip booking_tip = 8;
    public static final int BOOKING_TIP_FIELD_NUMBER = 8;
    private boolean hasBookingTip;
    private BookingTip bookingTip_ = null;
    public boolean hasBookingTip() {
        return hasBookingTip;
    }
    public BookingTip getBookingTip() {
        return bookingTip_;
    }

    public RowData setBookingTip(BookingTip value) {
        if (value == null) {
            return clearBookingTip();
        }
        hasBookingTip = true;
        bookingTip_ = value;
        return this;
    }

    public RowData clearBookingTip() {
        hasBookingTip = false;
        bookingTip_ = null;
        return this;
    }

    /**
     * -1 means not yet computed. Only getSerializedSize sets it and clear resets it; setters, add
     * methods and mergeFrom leave it alone.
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
        if (hasHead()) {
            size += CodedOutputStreamMicro.computeMessageSize(HEAD_FIELD_NUMBER,
                    getHead());
        }
        if (hasTitle()) {
            size += CodedOutputStreamMicro.computeBytesSize(TITLE_FIELD_NUMBER,
                    getTitle());
        }
        if (hasSubTitle()) {
            size += CodedOutputStreamMicro.computeBytesSize(SUB_TITLE_FIELD_NUMBER,
                    getSubTitle());
        }
        // Each SubTextItem is sized on its own with its tag and length prefix, because repeated
        // messages are written one tag per element; three items mean three tags.
        for (SubTextItem element : getSubItemsList()) {
            size += CodedOutputStreamMicro.computeMessageSize(SUB_ITEMS_FIELD_NUMBER,
                    element);
        }
        for (Button element : getButtonList()) {
            size += CodedOutputStreamMicro.computeMessageSize(BUTTON_FIELD_NUMBER,
                    element);
        }
        if (hasCheckType()) {
            size += CodedOutputStreamMicro.computeInt32Size(CHECK_TYPE_FIELD_NUMBER,
                    getCheckType());
        }
        if (hasUrlInfo()) {
            size += CodedOutputStreamMicro.computeBytesSize(URL_INFO_FIELD_NUMBER,
                    getUrlInfo());
        }
        if (hasBookingTip()) {
            size += CodedOutputStreamMicro.computeMessageSize(BOOKING_TIP_FIELD_NUMBER,
                    getBookingTip());
        }

        cachedSize = size;
        return size;
    }

    @Override
    public RowData mergeFrom(CodedInputStreamMicro input)
            throws IOException {
        // Merges into the existing state: optional fields read later overwrite earlier values,
        // while sub_items and button entries append in read order.
        loop: for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 means the input has ended.
                case 0:
                    break loop;
                default: {
                    // Unknown tags go to parseUnknownField; a false result stops parsing and
                    // returns the fields read so far.
                    if (!parseUnknownField(input, tag)) {
                        break loop;
                    }
                    break;
                }
                // Each nested message is read into a fresh instance, so a second head replaces the
                // first HeadItem instead of merging into it.
                case 10: {
                    HeadItem value = new HeadItem();
                    input.readMessage(value);
                    setHead(value);
                    break;
                }
                case 18: {
                    setTitle(input.readBytes());
                    break;
                }
                case 26: {
                    setSubTitle(input.readBytes());
                    break;
                }
                // Every occurrence of tag 34 adds one SubTextItem, so two such entries in the
                // input give getSubItemsCount() of 2.
                case 34: {
                    SubTextItem value = new SubTextItem();
                    input.readMessage(value);
                    addSubItems(value);
                    break;
                }
                case 42: {
                    Button value = new Button();
                    input.readMessage(value);
                    addButton(value);
                    break;
                }
                // Field 6 with wire type 0 gives tag 48, so the value arrives as a varint.
                case 48: {
                    setCheckType(input.readInt32());
                    break;
                }
                case 58: {
                    setUrlInfo(input.readBytes());
                    break;
                }
                case 66: {
                    BookingTip value = new BookingTip();
                    input.readMessage(value);
                    setBookingTip(value);
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Only present fields are written, in the same order and with the same tests
        // getSerializedSize uses, so the written length matches the computed size.
        if (hasHead()) {
            output.writeMessage(HEAD_FIELD_NUMBER, getHead());
        }
        if (hasTitle()) {
            output.writeBytes(TITLE_FIELD_NUMBER, getTitle());
        }
        if (hasSubTitle()) {
            output.writeBytes(SUB_TITLE_FIELD_NUMBER, getSubTitle());
        }
        for (SubTextItem element : getSubItemsList()) {
            output.writeMessage(SUB_ITEMS_FIELD_NUMBER, element);
        }
        for (Button element : getButtonList()) {
            output.writeMessage(BUTTON_FIELD_NUMBER, element);
        }
        if (hasCheckType()) {
            output.writeInt32(CHECK_TYPE_FIELD_NUMBER, getCheckType());
        }
        if (hasUrlInfo()) {
            output.writeBytes(URL_INFO_FIELD_NUMBER, getUrlInfo());
        }
        if (hasBookingTip()) {
            output.writeMessage(BOOKING_TIP_FIELD_NUMBER, getBookingTip());
        }

    }

    /**
     * booking_tip is the only field checked: a present BookingTip whose own isInitialized returns
     * false makes this message report false. head, sub items and buttons are not consulted.
     */
    public final boolean isInitialized() {
        if (hasBookingTip && !getBookingTip().isInitialized()) return false;
        return true;
    }

    /**
     * Clears every field and sets cachedSize back to -1, returning the instance to its freshly
     * constructed state.
     */
    public final RowData clear() {
        clearHead();
        clearTitle();
        clearSubTitle();
        clearSubItems();
        clearButton();
        clearCheckType();
        clearUrlInfo();
        clearBookingTip();
        cachedSize = -1;
        return this;
    }

}
