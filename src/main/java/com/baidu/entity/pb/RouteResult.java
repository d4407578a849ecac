/*
 * Holds a protobuf-micro message with one optional nested Route message, and Route carries an
 * origin, a destination, a repeated list of through nodes and a navigation mode. Parsing starts in
 * the static parseFrom methods, which build an empty instance and hand it to mergeFrom. mergeFrom
 * then reads tags until the input ends and sends each known field to its setter or add method.
 * Writing goes the other way: getSerializedSize sums the encoded size of every present field into
 * cachedSize, and writeTo emits the same fields in field-number order. Each optional field pairs a
 * value with a has-flag, and only flagged fields are sized or written.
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
 * Top-level message whose only field, route_content, uses wire tag 10: field 1 shifted left three
 * bits, ORed with wire type 2 for a length-delimited message.
 */
public final class RouteResult extends MessageMicro {
    // optional Route route_content = 1;
    public static final int ROUTE_CONTENT_FIELD_NUMBER = 1;
    /**
     * True only while routeContent_ holds a Route set by setRouteContent or mergeFrom; this flag
     * alone decides whether the field is sized and written.
     */
    private boolean hasRouteContent;
    /**
     * Starts from a fresh instance so no earlier state is merged in; read errors from the stream
     * surface as IOException.
     */
    public static RouteResult parseFrom(CodedInputStreamMicro input)
            throws IOException {
        return new RouteResult().mergeFrom(input);
    }

    public static RouteResult parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException {
        // The byte-array mergeFrom is inherited from MessageMicro and returns the base type, hence
        // the cast.
        return (RouteResult) new RouteResult().mergeFrom(data);
    }

    private Route routeContent_ = null;
    public boolean hasRouteContent() {
        return hasRouteContent;
    }
    public Route getRouteContent() {
        return routeContent_;
    }

    /**
     * A null value clears the field instead of being stored, so hasRouteContent is true only with
     * a non-null routeContent_. The Route is kept by reference.
     */
    public RouteResult setRouteContent(
            Route value) {
        if (value == null) {
            return clearRouteContent();
        }
        hasRouteContent = true;
        routeContent_ = value;
        return this;
    }

    public RouteResult clearRouteContent() {
        hasRouteContent = false;
        routeContent_ = null;
        return this;
    }

    /**
     * -1 marks the size as not yet computed. Only getSerializedSize overwrites it and clear puts
     * -1 back; setters and mergeFrom leave it as is, so a new getSerializedSize call is what
     * refreshes it after a change.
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
        if (hasRouteContent()) {
            // computeMessageSize counts the tag, the length prefix and the nested Route's own
            // serialized size.
            size += CodedOutputStreamMicro.computeMessageSize(ROUTE_CONTENT_FIELD_NUMBER,
                    getRouteContent());
        }

        cachedSize = size;
        return size;
    }

    @Override
    public RouteResult mergeFrom(CodedInputStreamMicro input)
            throws IOException {
        // Merges into the current state rather than replacing it, so fields absent from the input
        // keep their values.
        loop: for (; ; ) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the message.
                case 0:
                    break loop;
                default: {
                    // Unknown tags are handed to parseUnknownField; when it returns false, parsing
                    // stops and the message is returned as read so far.
                    if (!parseUnknownField(input, tag)) {
                        break loop;
                    }
                    break;
                }
                // Each occurrence is parsed into a fresh Route that replaces the previous one, so
                // if the field appears twice the last copy wins rather than being merged into the
                // first.
                case 10: {
                    Route value = new Route();
                    input.readMessage(value);
                    setRouteContent(value);
                    break;
                }
            }
        }
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Absent fields are not written at all, so an empty RouteResult writes zero bytes,
        // matching getSerializedSize.
        if (hasRouteContent()) {
            output.writeMessage(ROUTE_CONTENT_FIELD_NUMBER, getRouteContent());
        }

    }

    public final boolean isInitialized() {
        return true;
    }

    public final RouteResult clear() {
        clearRouteContent();
        cachedSize = -1;
        return this;
    }


    /**
     * Nested message with wire tags origin 10, destination 18 and through_node 26
     * (length-delimited strings), and navigation_mode 32 (field 4, varint).
     */
    public static final class Route extends
            MessageMicro {
        // optional string origin = 1;
        public static final int ORIGIN_FIELD_NUMBER = 1;
        private boolean hasOrigin;
        private String origin_ = "";
        public boolean hasOrigin() {
            return hasOrigin;
        }
        public String getOrigin() {
            return origin_;
        }

        /**
         * No null check: the value is stored as given and the has-flag set.
         */
        public Route setOrigin(String value) {
            hasOrigin = true;
            origin_ = value;
            return this;
        }

        public Route clearOrigin() {
            hasOrigin = false;
            origin_ = "";
            return this;
        }

        // optional string destination = 2;
        public static final int DESTINATION_FIELD_NUMBER = 2;
        private boolean hasDestination;
        private String destination_ = "";
        public boolean hasDestination() {
            return hasDestination;
        }
        public String getDestination() {
            return destination_;
        }

        public Route setDestination(String value) {
            hasDestination = true;
            destination_ = value;
            return this;
        }

        public Route clearDestination() {
            hasDestination = false;
            destination_ = "";
            return this;
        }

        // repeated string through_node = 3;
        public static final int THROUGH_NODE_FIELD_NUMBER = 3;
        /**
         * Starts as the shared immutable empty list; addThroughNode swaps in an ArrayList before
         * the first element and clearThroughNode swaps the empty list back. getThroughNodeList
         * returns this field itself, not a copy.
         */
        private List<String> throughNode_ = Collections.emptyList();
        public List<String> getThroughNodeList() {
            return throughNode_;
        }
        public int getThroughNodeCount() {
            return throughNode_.size();
        }
        public String getThroughNode(int index) {
            return throughNode_.get(index);
        }
        public Route setThroughNode(int index, String value) {
            // getClass() throws NullPointerException for null before the list is touched. The
            // index must name an existing element.
            value.getClass();
            throughNode_.set(index, value);
            return this;
        }
        public Route addThroughNode(String value) {
            value.getClass();
            // Replacing the empty list with an ArrayList is required because the shared
            // Collections.emptyList() rejects add.
            if (throughNode_.isEmpty()) {
                throughNode_ = new ArrayList<String>();
            }
            throughNode_.add(value);
            return this;
        }

        public Route clearThroughNode() {
            throughNode_ = Collections.emptyList();
            return this;
        }

        // optional int32 navigation_mode = 4;
        public static final int NAVIGATION_MODE_FIELD_NUMBER = 4;
        private boolean hasNavigationMode;
        private int navigationMode_ = 0;
        public boolean hasNavigationMode() {
            return hasNavigationMode;
        }
        public int getNavigationMode() {
            return navigationMode_;
        }

        public Route setNavigationMode(int value) {
            hasNavigationMode = true;
            navigationMode_ = value;
            return this;
        }

        public Route clearNavigationMode() {
            hasNavigationMode = false;
            navigationMode_ = 0;
            return this;
        }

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
            if (hasOrigin()) {
                size += CodedOutputStreamMicro.computeStringSize(ORIGIN_FIELD_NUMBER,
                        getOrigin());
            }
            if (hasDestination()) {
                size += CodedOutputStreamMicro.computeStringSize(DESTINATION_FIELD_NUMBER,
                        getDestination());
            }
            {
                // Repeated strings are written one tag per element. Each tag is one byte because
                // field 3 encodes to tag 26, which is below 128. Example: ["ab", "c"] gives
                // dataSize (1+2) + (1+1) = 5, counting a length byte plus the characters, then 2
                // tag bytes, so 7.
                int dataSize = 0;
                for (String element : getThroughNodeList()) {
                    dataSize += CodedOutputStreamMicro
                            .computeStringSizeNoTag(element);
                }
                size += dataSize;
                size += 1 * getThroughNodeList().size();
            }
            if (hasNavigationMode()) {
                size += CodedOutputStreamMicro.computeInt32Size(NAVIGATION_MODE_FIELD_NUMBER,
                        getNavigationMode());
            }

            cachedSize = size;
            return size;
        }

        @Override
        public Route mergeFrom(CodedInputStreamMicro input)
                throws IOException {
            // Same merge loop as the outer message: strings and the int overwrite earlier values,
            // while each tag 26 appends, so through nodes accumulate in read order.
            loop: for (; ; ) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break loop;
                    default: {
                        if (!parseUnknownField(input, tag)) {
                            break loop;
                        }
                        break;
                    }
                    case 10: {
                        setOrigin(input.readString());
                        break;
                    }
                    case 18: {
                        setDestination(input.readString());
                        break;
                    }
                    case 26: {
                        addThroughNode(input.readString());
                        break;
                    }
                    case 32: {
                        setNavigationMode(input.readInt32());
                        break;
                    }
                }
            }
            return this;
        }


        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasOrigin()) {
                output.writeString(ORIGIN_FIELD_NUMBER, getOrigin());
            }
            if (hasDestination()) {
                output.writeString(DESTINATION_FIELD_NUMBER, getDestination());
            }
            for (String element : getThroughNodeList()) {
                output.writeString(THROUGH_NODE_FIELD_NUMBER, element);
            }
            if (hasNavigationMode()) {
                output.writeInt32(NAVIGATION_MODE_FIELD_NUMBER, getNavigationMode());
            }

        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Resets every field and cachedSize, leaving the instance as if newly constructed.
         */
        public final Route clear() {
            clearOrigin();
            clearDestination();
            clearThroughNode();
            clearNavigationMode();
            cachedSize = -1;
            return this;
        }

        public static Route parseFrom(CodedInputStreamMicro input)
                throws IOException {
            return new Route().mergeFrom(input);
        }
        public static Route parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException {
            return (Route) new Route()
                    .mergeFrom(data);
        }


    }

}
