/*
 * Protobuf-micro message holding an optional route id string, an optional Route of links, a
 * repeated list of CostList messages and a repeated list of raw byte day labels. Parsing appends
 * repeated entries and replaces singular ones. getSerializedSize and writeTo walk fields 1 to 4 in
 * the same order under the same presence rules, so the computed size matches the written bytes.
 * isInitialized defers to the nested Route, so that message's start and end requirements carry up
 * to this one.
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

public final class RouteLastWeekCost extends MessageMicro {
    public static final int COST_LIST_FIELD_NUMBER = 3;
    public static final int DAY_LABEL_FIELD_NUMBER = 4;
    public static final int LINKS_FIELD_NUMBER = 2;
    public static final int ROUTE_ID_FIELD_NUMBER = 1;
    private int cachedSize = -1;
    /**
     * Both repeated fields start as the shared immutable empty list and are swapped for an
     * ArrayList by their add methods on the first add.
     */
    private List<CostList> costList = Collections.emptyList();
    private List<ByteStringMicro> dayLabel = Collections.emptyList();
    private Route links = null;
    private boolean linksSet;
    private String routeId = "";
    private boolean routeIdSet;

    public static RouteLastWeekCost parseFrom(CodedInputStreamMicro input) throws IOException {
        return new RouteLastWeekCost().mergeFrom(input);
    }

    public static RouteLastWeekCost parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (RouteLastWeekCost) new RouteLastWeekCost().mergeFrom(data);
    }

    /**
     * A null cost list is ignored and the call returns without change.
     */
    public RouteLastWeekCost addCostList(CostList value) {
        if (value == null) {
            return this;
        }
        if (this.costList.isEmpty()) {
            this.costList = new ArrayList();
        }
        this.costList.add(value);
        return this;
    }

    /**
     * Unlike addCostList, a null label is rejected with a NullPointerException.
     */
    public RouteLastWeekCost addDayLabel(ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (this.dayLabel.isEmpty()) {
            this.dayLabel = new ArrayList();
        }
        this.dayLabel.add(value);
        return this;
    }

    public final RouteLastWeekCost clear() {
        clearRouteId();
        clearLinks();
        clearCostList();
        clearDayLabel();
        this.cachedSize = -1;
        return this;
    }

    public RouteLastWeekCost clearCostList() {
        this.costList = Collections.emptyList();
        return this;
    }

    public RouteLastWeekCost clearDayLabel() {
        this.dayLabel = Collections.emptyList();
        return this;
    }

    public RouteLastWeekCost clearLinks() {
        this.linksSet = false;
        this.links = null;
        return this;
    }

    public RouteLastWeekCost clearRouteId() {
        this.routeIdSet = false;
        this.routeId = "";
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public CostList getCostList(int index) {
        return this.costList.get(index);
    }

    public int getCostListCount() {
        return this.costList.size();
    }

    public List<CostList> getCostListList() {
        return this.costList;
    }

    public ByteStringMicro getDayLabel(int index) {
        return this.dayLabel.get(index);
    }

    public int getDayLabelCount() {
        return this.dayLabel.size();
    }

    public List<ByteStringMicro> getDayLabelList() {
        return this.dayLabel;
    }

    public Route getLinks() {
        return this.links;
    }

    public String getRouteId() {
        return this.routeId;
    }

    /**
     * Example: route id "ab" costs 4 bytes (tag, length, 2 chars). Two 3-byte day labels cost 4
     * each without tags, so dataSize is 8; two tag bytes added give 10, for a total of 14.
     */
    public int getSerializedSize() {
        int size;
        int dataSize = 0;
        if (hasRouteId()) {
            size = CodedOutputStreamMicro.computeStringSize(1, getRouteId()) + 0;
        } else {
            size = 0;
        }
        if (hasLinks()) {
            size += CodedOutputStreamMicro.computeMessageSize(2, getLinks());
        }
        for (CostList element : getCostListList()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, element);
        }
        for (ByteStringMicro element2 : getDayLabelList()) {
            dataSize += CodedOutputStreamMicro.computeBytesSizeNoTag(element2);
        }
        // Each day label carries its own one-byte tag for field 4, hence one extra byte per
        // element.
        this.cachedSize = (size + dataSize) + (getDayLabelList().size() * 1);
        return this.cachedSize;
    }

    public boolean hasLinks() {
        return this.linksSet;
    }

    public boolean hasRouteId() {
        return this.routeIdSet;
    }

    /**
     * Only a present links Route is checked; with links absent, the message counts as initialized,
     * and the cost list entries are not consulted.
     */
    public final boolean isInitialized() {
        if (hasLinks() && !getLinks().isInitialized()) {
            return false;
        }
        return true;
    }

    public RouteLastWeekCost mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tags 10, 18, 26 and 34 are fields 1 to 4, all length-delimited.
                case 10:
                    setRouteId(input.readString());
                    break;
                case 18:
                    Route result = new Route();
                    input.readMessage(result);
                    // A later links occurrence replaces the earlier Route instead of merging into
                    // it.
                    setLinks(result);
                    break;
                case 26:
                    CostList result2 = new CostList();
                    input.readMessage(result2);
                    addCostList(result2);
                    break;
                case 34:
                    addDayLabel(input.readBytes());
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
     * Null is ignored; otherwise the index must name an existing element.
     */
    public RouteLastWeekCost setCostList(int index, CostList value) {
        if (value == null) {
            return this;
        }
        this.costList.set(index, value);
        return this;
    }

    /**
     * Null is rejected with a NullPointerException, and the index must name an existing element.
     */
    public RouteLastWeekCost setDayLabel(int index, ByteStringMicro value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.dayLabel.set(index, value);
        return this;
    }

    public RouteLastWeekCost setLinks(Route value) {
        if (value == null) {
            return clearLinks();
        }
        this.linksSet = true;
        this.links = value;
        return this;
    }

    /**
     * Marks field 1 present even for the empty string, so it is still serialized.
     */
    public RouteLastWeekCost setRouteId(String value) {
        this.routeIdSet = true;
        this.routeId = value;
        return this;
    }

    /**
     * Repeated fields are written one element at a time, each with its own tag, matching the
     * per-element tag bytes counted in getSerializedSize.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasRouteId()) {
            output.writeString(1, getRouteId());
        }
        if (hasLinks()) {
            output.writeMessage(2, getLinks());
        }
        for (CostList element : getCostListList()) {
            output.writeMessage(3, element);
        }
        for (ByteStringMicro element2 : getDayLabelList()) {
            output.writeBytes(4, element2);
        }
    }
}
