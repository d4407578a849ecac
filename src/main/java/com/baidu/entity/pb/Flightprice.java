/*
 * Wraps a repeated list of Price entries as a protocol buffer message. Price is a flat record of
 * eleven optional fields: five strings, four 32-bit integers and two doubles, each with a presence
 * flag. Parsing reads each length-delimited entry into a new Price and appends it, so merging into
 * a non-empty object extends the list instead of replacing it. writeTo and getSerializedSize walk
 * the same list in order, so the outer size includes each nested entry's own size plus its tag and
 * length prefix. Both classes keep their last computed size in cachedSize, which only clear()
 * resets to -1.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Flightprice extends MessageMicro
{
    public static final int PRICE_FIELD_NUMBER = 1;
    /**
     * -1 means not yet computed; clearPrice and addPrice leave it as it was, so only
     * getSerializedSize refreshes it after a change.
     */
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list. addPrice swaps in an ArrayList on the first add,
     * and clearPrice restores the empty list, so adding through getPriceList() directly throws
     * until something has been added.
     */
    private List<Price> prices = Collections.emptyList();

    public static Flightprice parseFrom(CodedInputStreamMicro input)
            throws IOException
    {
        return new Flightprice().mergeFrom(input);
    }

    public static Flightprice parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException
    {
        return (Flightprice)new Flightprice().mergeFrom(data);
    }

    public Flightprice addPrice(Price value)
    {
        // A null value is dropped silently and the same instance is returned, so chained adds
        // never fail on null.
        if (value == null)
        {
            return this;
        }
        // This check replaces the immutable initial list before the first add; it also fires if a
        // caller has emptied the live ArrayList, and then a fresh list takes its place.
        if (this.prices.isEmpty())
        {
            this.prices = new ArrayList<Price>();
        }
        this.prices.add(value);
        return this;
    }

    public final Flightprice clear()
    {
        // Clears the list, then marks the size as not computed so the next getCachedSize
        // recomputes it.
        clearPrice();
        this.cachedSize = -1;
        return this;
    }

    public Flightprice clearPrice()
    {
        this.prices = Collections.emptyList();
        return this;
    }

    @Override
    public int getCachedSize()
    {
        if (this.cachedSize < 0)
        {
            getSerializedSize();
        }

        return this.cachedSize;
    }

    /**
     * Reads straight from the live list, so an index outside 0 to getPriceCount() - 1 throws the
     * list's exception.
     */
    public Price getPrice(int index)
    {
        return this.prices.get(index);
    }

    public int getPriceCount()
    {
        return this.prices.size();
    }

    /**
     * Returns the field itself, not a copy; changes made through it are seen by writeTo and the
     * size methods.
     */
    public List<Price> getPriceList()
    {
        return this.prices;
    }

    @Override
    public int getSerializedSize()
    {
        // Each entry costs 1 tag byte, a length varint and its own serialized size; for example,
        // entries of 9 and 20 bytes give (1 + 1 + 9) + (1 + 1 + 20) = 33.
        int size = 0;
        Iterator<Price> iterator = getPriceList().iterator();

        while (iterator.hasNext())
        {
            Price element = iterator.next();
            size += CodedOutputStreamMicro.computeMessageSize(1, element);
        }

        this.cachedSize = size;
        return size;
    }

    /**
     * There are no required fields at this level, and the nested Price entries are not checked
     * here.
     */
    public final boolean isInitialized()
    {
        return true;
    }

    @Override
    public Flightprice mergeFrom(CodedInputStreamMicro input)
            throws IOException
    {
        while (true)
        {
            // Tag 10 is field 1 with wire type 2 (1 × 8 + 2). Each occurrence is one
            // length-delimited Price that readMessage fills within that length, and the new
            // element is then appended, so entries keep input order.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                case 10:
                    Price element = new Price();
                    input.readMessage(element);
                    addPrice(element);
                    break;
                default:
                    // Unrecognised tags are skipped; a false result from parseUnknownField ends
                    // parsing and keeps the entries read so far.
                    if (!parseUnknownField(input, tag))
                    {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Only replaces an existing entry and never grows the list; null is ignored, and on the
     * initial empty list any index fails with the list's exception.
     */
    public Flightprice setPrice(int index, Price value)
    {
        if (value == null)
        {
            return this;
        }
        this.prices.set(index, value);
        return this;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
            throws IOException
    {
        // Entries are written in list order, each as field 1, matching the order getSerializedSize
        // summed them.
        Iterator<Price> iterator = getPriceList().iterator();

        while (iterator.hasNext())
        {
            Price element = iterator.next();
            output.writeMessage(1, element);
        }
    }

    /**
     * One price record with eleven optional fields. A presence flag beside each value decides
     * whether it is written, independent of whether the value equals its default.
     */
    public static final class Price extends MessageMicro
    {
        public static final int BOOKING_CLASS_FIELD_NUMBER = 9;
        public static final int CABIN_CLASS_NAME_FIELD_NUMBER = 1;
        public static final int DISCOUNT_FIELD_NUMBER = 5;
        public static final int LOWPRICE_FIELD_NUMBER = 7;
        public static final int NEED_LOGIN_FIELD_NUMBER = 11;
        public static final int PARTNER_ID_FIELD_NUMBER = 2;
        public static final int PARTNER_NAME_FIELD_NUMBER = 3;
        public static final int PRDID_FIELD_NUMBER = 10;
        public static final int PRICE_FIELD_NUMBER = 4;
        public static final int TICKET_COUNT_FIELD_NUMBER = 6;
        public static final int URL_FIELD_NUMBER = 8;
        private String bookingClass = "";
        private boolean bookingClassSet;
        private String cabinClassName = "";
        private boolean cabinClassNameSet;
        /**
         * -1 means not yet computed; getSerializedSize overwrites it on every call, and setters do
         * not reset it.
         */
        private int cachedSize = -1;
        private double discount = 0.0D;
        private boolean discountSet;
        private int lowprice = 0;
        private boolean lowpriceSet;
        private int needLogin = 0;
        private boolean needLoginSet;
        private int partnerId = 0;
        private boolean partnerIdSet;
        private String partnerName = "";
        private boolean partnerNameSet;
        private String prdid = "";
        private boolean prdidSet;
        private double price = 0.0D;
        private boolean priceSet;
        private int ticketCount = 0;
        private boolean ticketCountSet;
        private String url = "";
        private boolean urlSet;

        public static Price parseFrom(CodedInputStreamMicro input)
                throws IOException
        {
            return new Price().mergeFrom(input);
        }

        public static Price parseFrom(byte[] data)
                throws InvalidProtocolBufferMicroException
        {
            return (Price)new Price().mergeFrom(data);
        }

        /**
         * Returns every field to its default and unset state and drops the cached size, so the
         * instance can be reused for another mergeFrom.
         */
        public final Price clear()
        {
            clearCabinClassName();
            clearPartnerId();
            clearPartnerName();
            clearPrice();
            clearDiscount();
            clearTicketCount();
            clearLowprice();
            clearUrl();
            clearBookingClass();
            clearPrdid();
            clearNeedLogin();
            this.cachedSize = -1;
            return this;
        }

        public Price clearBookingClass()
        {
            this.bookingClassSet = false;
            this.bookingClass = "";
            return this;
        }

        public Price clearCabinClassName()
        {
            this.cabinClassNameSet = false;
            this.cabinClassName = "";
            return this;
        }

        public Price clearDiscount()
        {
            this.discountSet = false;
            this.discount = 0.0D;
            return this;
        }

        public Price clearLowprice()
        {
            this.lowpriceSet = false;
            this.lowprice = 0;
            return this;
        }

        public Price clearNeedLogin()
        {
            this.needLoginSet = false;
            this.needLogin = 0;
            return this;
        }

        public Price clearPartnerId()
        {
            this.partnerIdSet = false;
            this.partnerId = 0;
            return this;
        }

        public Price clearPartnerName()
        {
            this.partnerNameSet = false;
            this.partnerName = "";
            return this;
        }

        public Price clearPrdid()
        {
            this.prdidSet = false;
            this.prdid = "";
            return this;
        }

        public Price clearPrice()
        {
            this.priceSet = false;
            this.price = 0.0D;
            return this;
        }

        public Price clearTicketCount()
        {
            this.ticketCountSet = false;
            this.ticketCount = 0;
            return this;
        }

        public Price clearUrl()
        {
            this.urlSet = false;
            this.url = "";
            return this;
        }

        public String getBookingClass()
        {
            return this.bookingClass;
        }

        public String getCabinClassName()
        {
            return this.cabinClassName;
        }

        @Override
        public int getCachedSize()
        {
            if (this.cachedSize < 0)
            {
                getSerializedSize();
            }

            return this.cachedSize;
        }

        public double getDiscount()
        {
            return this.discount;
        }

        public int getLowprice()
        {
            return this.lowprice;
        }

        public int getNeedLogin()
        {
            return this.needLogin;
        }

        public int getPartnerId()
        {
            return this.partnerId;
        }

        public String getPartnerName()
        {
            return this.partnerName;
        }

        public String getPrdid()
        {
            return this.prdid;
        }

        public double getPrice()
        {
            return this.price;
        }

        @Override
        public int getSerializedSize()
        {
            // Sizes follow the field type. A double always costs a 1-byte tag plus 8, so a set
            // price gives 9. An int32 costs a tag plus a varint: partnerId 5 gives 2 bytes, while
            // a negative value is sign-extended to a 10-byte varint and gives 11. A string costs
            // the tag, a length varint and its UTF-8 bytes.
            int size = 0;
            boolean hasCabinClassName = hasCabinClassName();

            if (hasCabinClassName)
            {
                size += CodedOutputStreamMicro.computeStringSize(1, getCabinClassName());
            }
            if (hasPartnerId())
            {
                size += CodedOutputStreamMicro.computeInt32Size(2, getPartnerId());
            }
            if (hasPartnerName())
            {
                size += CodedOutputStreamMicro.computeStringSize(3, getPartnerName());
            }
            if (hasPrice())
            {
                size += CodedOutputStreamMicro.computeDoubleSize(4, getPrice());
            }
            if (hasDiscount())
            {
                size += CodedOutputStreamMicro.computeDoubleSize(5, getDiscount());
            }
            if (hasTicketCount())
            {
                size += CodedOutputStreamMicro.computeInt32Size(6, getTicketCount());
            }
            if (hasLowprice())
            {
                size += CodedOutputStreamMicro.computeInt32Size(7, getLowprice());
            }
            if (hasUrl())
            {
                size += CodedOutputStreamMicro.computeStringSize(8, getUrl());
            }
            if (hasBookingClass())
            {
                size += CodedOutputStreamMicro.computeStringSize(9, getBookingClass());
            }
            if (hasPrdid())
            {
                size += CodedOutputStreamMicro.computeStringSize(10, getPrdid());
            }
            if (hasNeedLogin())
            {
                size += CodedOutputStreamMicro.computeInt32Size(11, getNeedLogin());
            }
            this.cachedSize = size;
            return size;
        }

        public int getTicketCount()
        {
            return this.ticketCount;
        }

        public String getUrl()
        {
            return this.url;
        }

        public boolean hasBookingClass()
        {
            return this.bookingClassSet;
        }

        public boolean hasCabinClassName()
        {
            return this.cabinClassNameSet;
        }

        public boolean hasDiscount()
        {
            return this.discountSet;
        }

        public boolean hasLowprice()
        {
            return this.lowpriceSet;
        }

        public boolean hasNeedLogin()
        {
            return this.needLoginSet;
        }

        public boolean hasPartnerId()
        {
            return this.partnerIdSet;
        }

        public boolean hasPartnerName()
        {
            return this.partnerNameSet;
        }

        public boolean hasPrdid()
        {
            return this.prdidSet;
        }

        public boolean hasPrice()
        {
            return this.priceSet;
        }

        public boolean hasTicketCount()
        {
            return this.ticketCountSet;
        }

        public boolean hasUrl()
        {
            return this.urlSet;
        }

        /**
         * Always true because none of the eleven fields is required.
         */
        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public Price mergeFrom(CodedInputStreamMicro input)
                throws IOException
        {
            while (true)
            {
                // A tag is the field number times 8 plus the wire type. Tags 16, 48, 56 and 88 are
                // varint fields 2, 6, 7 and 11. Tags 33 and 41 are fixed 64-bit doubles for fields
                // 4 and 5 (4 × 8 + 1, 5 × 8 + 1). Tags 10, 26, 66, 74 and 82 are length-delimited
                // strings for fields 1, 3, 8, 9 and 10. Tag 0 ends the input, and a field seen
                // twice keeps its last value.
                int tag = input.readTag();
                switch (tag)
                {
                    case 0:
                        return this;
                    case 10:
                        setCabinClassName(input.readString());
                        break;
                    case 16:
                        setPartnerId(input.readInt32());
                        break;
                    case 26:
                        setPartnerName(input.readString());
                        break;
                    case 33:
                        setPrice(input.readDouble());
                        break;
                    case 41:
                        setDiscount(input.readDouble());
                        break;
                    case 48:
                        setTicketCount(input.readInt32());
                        break;
                    case 56:
                        setLowprice(input.readInt32());
                        break;
                    case 66:
                        setUrl(input.readString());
                        break;
                    case 74:
                        setBookingClass(input.readString());
                        break;
                    case 82:
                        setPrdid(input.readString());
                        break;
                    case 88:
                        setNeedLogin(input.readInt32());
                        break;
                    default:
                        // Unrecognised tags are skipped; when parseUnknownField returns false, the
                        // loop returns with the fields read so far.
                        if (!parseUnknownField(input, tag))
                        {
                            return this;
                        }
                        break;
                }
            }
        }

        public Price setBookingClass(String value)
        {
            // Stores the value as given and marks it present; writeTo checks only the flag, so
            // even an empty string is then written as field 9.
            this.bookingClassSet = true;
            this.bookingClass = value;
            return this;
        }

        public Price setCabinClassName(String value)
        {
            this.cabinClassNameSet = true;
            this.cabinClassName = value;
            return this;
        }

        public Price setDiscount(double value)
        {
            this.discountSet = true;
            this.discount = value;
            return this;
        }

        public Price setLowprice(int value)
        {
            this.lowpriceSet = true;
            this.lowprice = value;
            return this;
        }

        public Price setNeedLogin(int value)
        {
            // Marks presence even for 0, so setNeedLogin(0) makes writeTo emit field 11 although 0
            // is also the unset default.
            this.needLoginSet = true;
            this.needLogin = value;
            return this;
        }

        public Price setPartnerId(int value)
        {
            this.partnerIdSet = true;
            this.partnerId = value;
            return this;
        }

        public Price setPartnerName(String value)
        {
            this.partnerNameSet = true;
            this.partnerName = value;
            return this;
        }

        public Price setPrdid(String value)
        {
            this.prdidSet = true;
            this.prdid = value;
            return this;
        }

        public Price setPrice(double value)
        {
            this.priceSet = true;
            this.price = value;
            return this;
        }

        public Price setTicketCount(int value)
        {
            this.ticketCountSet = true;
            this.ticketCount = value;
            return this;
        }

        public Price setUrl(String value)
        {
            this.urlSet = true;
            this.url = value;
            return this;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
                throws IOException
        {
            // Fields go out in ascending field number, matching the order getSerializedSize adds
            // them, and unset fields are left out entirely.
            if (hasCabinClassName())
            {
                output.writeString(1, getCabinClassName());
            }
            if (hasPartnerId())
            {
                output.writeInt32(2, getPartnerId());
            }
            if (hasPartnerName())
            {
                output.writeString(3, getPartnerName());
            }
            if (hasPrice())
            {
                output.writeDouble(4, getPrice());
            }
            if (hasDiscount())
            {
                output.writeDouble(5, getDiscount());
            }
            if (hasTicketCount())
            {
                output.writeInt32(6, getTicketCount());
            }
            if (hasLowprice())
            {
                output.writeInt32(7, getLowprice());
            }
            if (hasUrl())
            {
                output.writeString(8, getUrl());
            }
            if (hasBookingClass())
            {
                output.writeString(9, getBookingClass());
            }
            if (hasPrdid())
            {
                output.writeString(10, getPrdid());
            }
            if (hasNeedLogin())
            {
                output.writeInt32(11, getNeedLogin());
            }
        }
    }
}
