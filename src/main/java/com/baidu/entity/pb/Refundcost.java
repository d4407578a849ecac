/*
 * Holds a three-level protobuf-micro message tree: a Refundcost optionally wraps one Content,
 * which holds a list of Product entries, each with an optional passenger type string and a list of
 * refund fee strings. Each level parses itself by looping over wire tags, sizes itself in
 * getSerializedSize and writes itself in writeTo, reaching the nested level through readMessage,
 * computeMessageSize and writeMessage. Optional fields pair a value with a set flag, so presence
 * is tracked apart from the default value. Each level caches its last computed byte size in
 * cachedSize, where -1 means not yet computed.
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

public final class Refundcost extends MessageMicro {
    public static final int CONTENT_FIELD_NUMBER = 1;
    /**
     * Stays null until setContent; serialization is driven by contentSet, not by a null check on
     * this field.
     */
    private Content content = null;
    private boolean contentSet;
    /**
     * -1 marks the size as unknown; getCachedSize recomputes only in that case, and clear puts it
     * back to -1.
     */
    private int cachedSize = -1;

    public static final class Content extends MessageMicro {
        public static final int PRODUCT_FIELD_NUMBER = 1;
        private int cachedSize = -1;
        /**
         * Starts as the shared immutable empty list; addProduct swaps in an ArrayList on the first
         * add, because the empty list cannot grow.
         */
        private List<Product> product = Collections.emptyList();

        public static final class Product extends MessageMicro {
            public static final int PASSENGER_TYPE_FIELD_NUMBER = 1;
            public static final int REFUND_FEE_LIST_FIELD_NUMBER = 2;
            private int cachedSize = -1;
            private String passengerType = "";
            /**
             * This flag, not a comparison with the default, decides whether field 1 is written, so
             * an explicitly set empty string is still serialized.
             */
            private boolean passengerTypeSet;
            private List<String> refundFeeList = Collections.emptyList();

            public static Product parseFrom(CodedInputStreamMicro input) throws IOException {
                return new Product().mergeFrom(input);
            }

            public static Product parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
                // The byte-array mergeFrom is inherited from MessageMicro and returns the base
                // type, hence the cast.
                return (Product) new Product().mergeFrom(data);
            }

            public final Product clear() {
                clearPassengerType();
                clearRefundFeeList();
                this.cachedSize = -1;
                return this;
            }

            public Product clearPassengerType() {
                this.passengerTypeSet = false;
                this.passengerType = "";
                return this;
            }

            public Product clearRefundFeeList() {
                this.refundFeeList = Collections.emptyList();
                return this;
            }

            /**
             * Returns the size stored by the last getSerializedSize call and computes it only when
             * none is stored; setters do not reset the cache, so a later field change shows only
             * after getSerializedSize runs again.
             */
            public int getCachedSize() {
                if (this.cachedSize < 0) {
                    getSerializedSize();
                }
                return this.cachedSize;
            }

            public String getPassengerType() {
                return this.passengerType;
            }

            public String getRefundFeeList(int index) {
                return this.refundFeeList.get(index);
            }

            public int getRefundFeeListCount() {
                return this.refundFeeList.size();
            }

            public List<String> getRefundFeeListList() {
                return this.refundFeeList;
            }

            /**
             * Recomputes from scratch and refreshes the cache. Example: passenger type "ab" costs
             * 1 tag + 1 length + 2 = 4 bytes; fees "12" and "5" cost 3 + 2 = 5 bytes without tags,
             * plus 2 tag bytes, so the total is 11.
             */
            public int getSerializedSize() {
                int size;
                int size2 = 0;
                if (hasPassengerType()) {
                    size = CodedOutputStreamMicro.computeStringSize(1, getPassengerType()) + 0;
                } else {
                    size = 0;
                }
                for (String element : getRefundFeeListList()) {
                    size2 += CodedOutputStreamMicro.computeStringSizeNoTag(element);
                }
                // Each refund fee entry carries its own one-byte tag for field 2, which is why the
                // entry count is added on top of the tagless string sizes.
                this.cachedSize = (size + size2) + (getRefundFeeListList().size() * 1);
                return this.cachedSize;
            }

            public boolean hasPassengerType() {
                return this.passengerTypeSet;
            }

            public final boolean isInitialized() {
                return true;
            }

            /**
             * Reads tags until readTag yields 0 at end of input. A tag is the field number shifted
             * left by 3 OR the wire type, so 10 is field 1 and 18 is field 2, both
             * length-delimited.
             */
            public Product mergeFrom(CodedInputStreamMicro input) throws IOException {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10:
                            setPassengerType(input.readString());
                            break;
                        case 18:
                            // Repeated entries are appended in wire order, so duplicates are kept
                            // and a merge into a non-empty product extends the existing list.
                            addRefundFeeList(input.readString());
                            break;
                        default:
                            // Unknown tags are skipped by parseUnknownField; when it returns
                            // false, the loop stops and the message keeps what was read so far.
                            if (!parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                    }
                }
            }

            public Product setPassengerType(String value) {
                this.passengerTypeSet = true;
                this.passengerType = value;
                return this;
            }

            /**
             * The index must name an existing element. The list only becomes a growable ArrayList
             * through addRefundFeeList.
             */
            public Product setRefundFeeList(int index, String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.refundFeeList.set(index, value);
                return this;
            }

            public void writeTo(CodedOutputStreamMicro output) throws IOException {
                if (hasPassengerType()) {
                    output.writeString(1, getPassengerType());
                }
                for (String element : getRefundFeeListList()) {
                    output.writeString(2, element);
                }
            }

            public Product addRefundFeeList(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // The empty-list sentinel is replaced on first use; once an ArrayList is in place,
                // later adds reuse it.
                if (this.refundFeeList.isEmpty()) {
                    this.refundFeeList = new ArrayList();
                }
                this.refundFeeList.add(value);
                return this;
            }
        }

        public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
            return new Content().mergeFrom(input);
        }

        public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Content) new Content().mergeFrom(data);
        }

        public final Content clear() {
            clearProduct();
            this.cachedSize = -1;
            return this;
        }

        public Content clearProduct() {
            this.product = Collections.emptyList();
            return this;
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        public Product getProduct(int index) {
            return this.product.get(index);
        }

        public int getProductCount() {
            return this.product.size();
        }

        public List<Product> getProductList() {
            return this.product;
        }

        /**
         * Each product contributes its tag, its length prefix and its own bytes through
         * computeMessageSize, so an empty product list gives 0.
         */
        public int getSerializedSize() {
            int size = 0;
            for (Product element : getProductList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, element);
            }
            this.cachedSize = size;
            return size;
        }

        public final boolean isInitialized() {
            return true;
        }

        public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        // A fresh Product is decoded for every tag-10 occurrence and appended, so
                        // products keep their wire order.
                        Product mp = new Product();
                        input.readMessage(mp);
                        addProduct(mp);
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
         * A null value is ignored and leaves the list unchanged; otherwise the index must name an
         * existing element.
         */
        public Content setProduct(int index, Product value) {
            if (value == null) {
                return this;
            }
            this.product.set(index, value);
            return this;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (Product element : getProductList()) {
                output.writeMessage(1, element);
            }
        }

        /**
         * A null value is ignored rather than rejected, unlike addRefundFeeList in Product, which
         * throws.
         */
        public Content addProduct(Product value) {
            if (value == null) {
                return this;
            }
            if (this.product.isEmpty()) {
                this.product = new ArrayList();
            }
            this.product.add(value);
            return this;
        }
    }

    public static Refundcost parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Refundcost().mergeFrom(input);
    }

    public static Refundcost parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Refundcost) new Refundcost().mergeFrom(data);
    }

    public final Refundcost clear() {
        clearContent();
        this.cachedSize = -1;
        return this;
    }

    public Refundcost clearContent() {
        this.contentSet = false;
        this.content = null;
        return this;
    }

    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public Content getContent() {
        return this.content;
    }

    /**
     * Without content the message serializes to 0 bytes; otherwise the size is the tag, length
     * prefix and bytes of the nested Content.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasContent()) {
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, getContent());
        }
        this.cachedSize = size;
        return size;
    }

    public boolean hasContent() {
        return this.contentSet;
    }

    public final boolean isInitialized() {
        return true;
    }

    public Refundcost mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // Each tag-10 occurrence parses into a new Content and replaces the previous
                    // one instead of merging into it, so the last occurrence wins.
                    Content mc = new Content();
                    input.readMessage(mc);
                    setContent(mc);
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
     * Null is routed to clearContent, so the flag and the value never disagree.
     */
    public Refundcost setContent(Content value) {
        if (value == null) {
            return clearContent();
        }
        this.contentSet = true;
        this.content = value;
        return this;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasContent()) {
            output.writeMessage(1, getContent());
        }
    }
}
