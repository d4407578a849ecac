/*
 * Holds a protobuf-micro card made of seven repeated nested-message lists and one optional bytes
 * field. Each list starts as the shared immutable empty list and becomes an ArrayList on its first
 * add, and the add and set methods silently ignore null. mergeFrom reads each length-delimited tag
 * into a new nested message and appends it. getSerializedSize sums every element's tagged size and
 * caches the total, and writeTo emits the same elements in field-number order 1 to 8.
 * isInitialized asks the nested elements of five of the lists whether they are complete.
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

public final class ListCard extends MessageMicro {
    public static final int BUBBLE_DATA_SET_FIELD_NUMBER = 4;
    public static final int MG_DATA_SET_FIELD_NUMBER = 3;
    public static final int POI_INFO_FIELD_NUMBER = 5;
    public static final int ROW_DATA_FIELD_NUMBER = 2;
    public static final int SELECTORS_FIELD_NUMBER = 1;
    public static final int SUBSCRIBE_DATA_FIELD_NUMBER = 7;
    public static final int SUPPLEMENT_FIELD_NUMBER = 6;
    public static final int ZOOM_DATA_FIELD_NUMBER = 8;
    /**
     * Like the other list fields, this is Collections.emptyList until the first add, so code
     * holding the list from getBubbleDataSetList must not add to it while it is empty.
     */
    private List<BubbleDataSet> bubbleDataSet = Collections.emptyList();
    /**
     * -1 means no size has been computed; only getSerializedSize writes a real value, and clear
     * resets it.
     */
    private int cachedSize = -1;
    private List<MGDataSet> mgDataSet = Collections.emptyList();
    private List<IdssPositionInfo> poiInfo = Collections.emptyList();
    private List<RowData> rowData = Collections.emptyList();
    private List<Selector> selectors = Collections.emptyList();
    private List<SubscribeData> subscribeData = Collections.emptyList();
    /**
     * Defaults to the empty byte string; supplementPresent decides whether it is written, so an
     * explicitly set empty value is still sent as field 6.
     */
    private ByteStringMicro supplement = ByteStringMicro.EMPTY;
    private boolean supplementPresent;
    private List<MGData> zoomData = Collections.emptyList();

    public static ListCard parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        // The cast is needed because the inherited mergeFrom(byte[]) returns the base message
        // type.
        return (ListCard) new ListCard().mergeFrom(data);
    }

    public static ListCard parseFrom(CodedInputStreamMicro input) throws IOException {
        return new ListCard().mergeFrom(input);
    }

    /**
     * A null element is ignored and the card is returned unchanged, unlike the throwing null
     * checks in LastWeekEtaRequestMessage and MGData.addContents; the same holds for every add and
     * set method here.
     */
    public ListCard addBubbleDataSet(BubbleDataSet value) {
        if (value == null) {
            return this;
        }
        // Replaces the immutable empty list with a mutable ArrayList on first use so later adds
        // can append.
        if (this.bubbleDataSet.isEmpty()) {
            this.bubbleDataSet = new ArrayList();
        }
        this.bubbleDataSet.add(value);
        return this;
    }

    public ListCard addMgDataSet(MGDataSet value) {
        if (value == null) {
            return this;
        }
        if (this.mgDataSet.isEmpty()) {
            this.mgDataSet = new ArrayList();
        }
        this.mgDataSet.add(value);
        return this;
    }

    public ListCard addPoiInfo(IdssPositionInfo value) {
        if (value == null) {
            return this;
        }
        if (this.poiInfo.isEmpty()) {
            this.poiInfo = new ArrayList();
        }
        this.poiInfo.add(value);
        return this;
    }

    public ListCard addRowData(RowData value) {
        if (value == null) {
            return this;
        }
        if (this.rowData.isEmpty()) {
            this.rowData = new ArrayList();
        }
        this.rowData.add(value);
        return this;
    }

    public ListCard addSelectors(Selector value) {
        if (value == null) {
            return this;
        }
        if (this.selectors.isEmpty()) {
            this.selectors = new ArrayList();
        }
        this.selectors.add(value);
        return this;
    }

    public ListCard addSubscribeData(SubscribeData value) {
        if (value == null) {
            return this;
        }
        if (this.subscribeData.isEmpty()) {
            this.subscribeData = new ArrayList();
        }
        this.subscribeData.add(value);
        return this;
    }

    public ListCard addZoomData(MGData value) {
        if (value == null) {
            return this;
        }
        if (this.zoomData.isEmpty()) {
            this.zoomData = new ArrayList();
        }
        this.zoomData.add(value);
        return this;
    }

    /**
     * Resets every field through its clear method and forgets the cached size, so the next
     * getCachedSize recomputes from the now-empty card, which serializes to zero bytes.
     */
    public final ListCard clear() {
        clearSelectors();
        clearRowData();
        clearMgDataSet();
        clearBubbleDataSet();
        clearPoiInfo();
        clearSupplement();
        clearSubscribeData();
        clearZoomData();
        this.cachedSize = -1;
        return this;
    }

    public ListCard clearBubbleDataSet() {
        this.bubbleDataSet = Collections.emptyList();
        return this;
    }

    public ListCard clearMgDataSet() {
        this.mgDataSet = Collections.emptyList();
        return this;
    }

    public ListCard clearPoiInfo() {
        this.poiInfo = Collections.emptyList();
        return this;
    }

    public ListCard clearRowData() {
        this.rowData = Collections.emptyList();
        return this;
    }

    public ListCard clearSelectors() {
        this.selectors = Collections.emptyList();
        return this;
    }

    public ListCard clearSubscribeData() {
        this.subscribeData = Collections.emptyList();
        return this;
    }

    public ListCard clearSupplement() {
        this.supplementPresent = false;
        this.supplement = ByteStringMicro.EMPTY;
        return this;
    }

    public ListCard clearZoomData() {
        this.zoomData = Collections.emptyList();
        return this;
    }

    public BubbleDataSet getBubbleDataSet(int index) {
        return this.bubbleDataSet.get(index);
    }

    public int getBubbleDataSetCount() {
        return this.bubbleDataSet.size();
    }

    public List<BubbleDataSet> getBubbleDataSetList() {
        return this.bubbleDataSet;
    }

    /**
     * Returns the size stored by the last getSerializedSize call, computing it only when nothing
     * is cached; changes made after that call are not reflected until getSerializedSize runs again
     * or clear resets the cache.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public MGDataSet getMgDataSet(int index) {
        return this.mgDataSet.get(index);
    }

    public int getMgDataSetCount() {
        return this.mgDataSet.size();
    }

    public List<MGDataSet> getMgDataSetList() {
        return this.mgDataSet;
    }

    public IdssPositionInfo getPoiInfo(int index) {
        return this.poiInfo.get(index);
    }

    public int getPoiInfoCount() {
        return this.poiInfo.size();
    }

    public List<IdssPositionInfo> getPoiInfoList() {
        return this.poiInfo;
    }

    public RowData getRowData(int index) {
        return this.rowData.get(index);
    }

    public int getRowDataCount() {
        return this.rowData.size();
    }

    public List<RowData> getRowDataList() {
        return this.rowData;
    }

    public Selector getSelectors(int index) {
        return this.selectors.get(index);
    }

    public int getSelectorsCount() {
        return this.selectors.size();
    }

    public List<Selector> getSelectorsList() {
        return this.selectors;
    }

    /**
     * Each nested element is counted with computeMessageSize, which adds the one-byte tag and a
     * varint length prefix to the element's own size; a Selector whose body is 5 bytes costs 1 + 1
     * + 5 = 7. Lists are visited in field-number order, matching writeTo.
     */
    public int getSerializedSize() {
        int size = 0;
        for (Selector element : getSelectorsList()) {
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }
        for (RowData element2 : getRowDataList()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, element2);
        }
        for (MGDataSet element3 : getMgDataSetList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element3);
        }
        for (BubbleDataSet element4 : getBubbleDataSetList()) {
            size += CodedOutputStreamMicro.computeMessageSize(4, element4);
        }
        for (IdssPositionInfo element5 : getPoiInfoList()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, element5);
        }
        // The supplement is counted only when its presence flag is set, even if the bytes are
        // empty.
        if (hasSupplement()) {
            size += CodedOutputStreamMicro.computeBytesSize(6, getSupplement());
        }
        for (SubscribeData element6 : getSubscribeDataList()) {
            size += CodedOutputStreamMicro.computeMessageSize(7, element6);
        }
        for (MGData element7 : getZoomDataList()) {
            size += CodedOutputStreamMicro.computeMessageSize(8, element7);
        }
        // The total is cached so getCachedSize can return it without walking the lists again.
        this.cachedSize = size;
        return size;
    }

    public SubscribeData getSubscribeData(int index) {
        return this.subscribeData.get(index);
    }

    public int getSubscribeDataCount() {
        return this.subscribeData.size();
    }

    public List<SubscribeData> getSubscribeDataList() {
        return this.subscribeData;
    }

    public ByteStringMicro getSupplement() {
        return this.supplement;
    }

    public MGData getZoomData(int index) {
        return this.zoomData.get(index);
    }

    public int getZoomDataCount() {
        return this.zoomData.size();
    }

    public List<MGData> getZoomDataList() {
        return this.zoomData;
    }

    public boolean hasSupplement() {
        return this.supplementPresent;
    }

    /**
     * Returns false at the first element that reports itself incomplete; elements of the selectors
     * and poiInfo lists are not asked, and the supplement imposes no requirement, so an empty card
     * counts as initialized.
     */
    public final boolean isInitialized() {
        for (RowData element : getRowDataList()) {
            if (!element.isInitialized()) {
                return false;
            }
        }
        for (MGDataSet element2 : getMgDataSetList()) {
            if (!element2.isInitialized()) {
                return false;
            }
        }
        for (BubbleDataSet element3 : getBubbleDataSetList()) {
            if (!element3.isInitialized()) {
                return false;
            }
        }
        for (SubscribeData element4 : getSubscribeDataList()) {
            if (!element4.isInitialized()) {
                return false;
            }
        }
        for (MGData element5 : getZoomDataList()) {
            if (!element5.isInitialized()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each tag is the field number shifted left by three bits plus wire type 2, so 10, 18, 26 and
     * so on up to 66 map to fields 1 through 8. Reading stops at tag 0, which readTag returns at
     * end of input.
     */
    public ListCard mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            if (tag == 0) {
                return this;
            }
            if (tag == 10) {
                // readMessage reads the length prefix and parses that many bytes into a fresh
                // message, which is then appended. Repeated tags therefore build the list in
                // arrival order, after any elements already present.
                Selector value = new Selector();
                input.readMessage(value);
                addSelectors(value);
            } else if (tag == 18) {
                RowData value2 = new RowData();
                input.readMessage(value2);
                addRowData(value2);
            } else if (tag == 26) {
                MGDataSet value3 = new MGDataSet();
                input.readMessage(value3);
                addMgDataSet(value3);
            } else if (tag == 34) {
                BubbleDataSet value4 = new BubbleDataSet();
                input.readMessage(value4);
                addBubbleDataSet(value4);
            } else if (tag == 42) {
                IdssPositionInfo value5 = new IdssPositionInfo();
                input.readMessage(value5);
                addPoiInfo(value5);
            } else if (tag == 50) {
                // A later tag 50 replaces the earlier supplement rather than appending to it.
                setSupplement(input.readBytes());
            } else if (tag == 58) {
                SubscribeData value6 = new SubscribeData();
                input.readMessage(value6);
                addSubscribeData(value6);
            } else if (tag == 66) {
                MGData value7 = new MGData();
                input.readMessage(value7);
                addZoomData(value7);
            } else if (!parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Overwrites an existing position only; the index must already exist in the list, and a null
     * value leaves the card unchanged.
     */
    public ListCard setBubbleDataSet(int index, BubbleDataSet value) {
        if (value == null) {
            return this;
        }
        this.bubbleDataSet.set(index, value);
        return this;
    }

    public ListCard setMgDataSet(int index, MGDataSet value) {
        if (value == null) {
            return this;
        }
        this.mgDataSet.set(index, value);
        return this;
    }

    public ListCard setPoiInfo(int index, IdssPositionInfo value) {
        if (value == null) {
            return this;
        }
        this.poiInfo.set(index, value);
        return this;
    }

    public ListCard setRowData(int index, RowData value) {
        if (value == null) {
            return this;
        }
        this.rowData.set(index, value);
        return this;
    }

    public ListCard setSelectors(int index, Selector value) {
        if (value == null) {
            return this;
        }
        this.selectors.set(index, value);
        return this;
    }

    public ListCard setSubscribeData(int index, SubscribeData value) {
        if (value == null) {
            return this;
        }
        this.subscribeData.set(index, value);
        return this;
    }

    /**
     * Sets the presence flag before storing, so even an empty byte string is serialized as field
     * 6.
     */
    public ListCard setSupplement(ByteStringMicro value) {
        this.supplementPresent = true;
        this.supplement = value;
        return this;
    }

    public ListCard setZoomData(int index, MGData value) {
        if (value == null) {
            return this;
        }
        this.zoomData.set(index, value);
        return this;
    }

    /**
     * Writes in field-number order, each element with its own tag and length prefix, producing
     * exactly the fields getSerializedSize counted.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        for (Selector element : getSelectorsList()) {
            output.writeMessage(1, element);
        }
        for (RowData element2 : getRowDataList()) {
            output.writeMessage(2, element2);
        }
        for (MGDataSet element3 : getMgDataSetList()) {
            output.writeMessage(3, element3);
        }
        for (BubbleDataSet element4 : getBubbleDataSetList()) {
            output.writeMessage(4, element4);
        }
        for (IdssPositionInfo element5 : getPoiInfoList()) {
            output.writeMessage(5, element5);
        }
        if (hasSupplement()) {
            output.writeBytes(6, getSupplement());
        }
        for (SubscribeData element6 : getSubscribeDataList()) {
            output.writeMessage(7, element6);
        }
        for (MGData element7 : getZoomDataList()) {
            output.writeMessage(8, element7);
        }
    }
}
