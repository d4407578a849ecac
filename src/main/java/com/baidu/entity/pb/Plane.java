/*
 * Models a flight-search result as hand-written protocol-buffer micro messages: a Plane holding an
 * optional CurrentCity, a repeated list of Flight, an optional Option (whose start and end are
 * Node messages and whose cities are City messages) and a repeated list of Price. Bytes come in
 * through parseFrom, which calls mergeFrom; it reads wire tags and routes each value to a setter
 * or add method. Data goes out through getSerializedSize, which also stores the total in
 * cachedSize, and writeTo, which writes the flagged fields in ascending field-number order. Every
 * singular field pairs its value with a set flag, and only flagged fields are sized or written.
 * Repeated fields start as the shared immutable empty list and become an ArrayList on the first
 * add.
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

/**
 * Top-level message. Its four field numbers match the wire tags 10, 18, 26 and 34 that mergeFrom
 * reads. CurrentCity is sized, written and parsed only as a nested message through
 * computeMessageSize, writeMessage and readMessage.
 */
public final class Plane extends MessageMicro
{
    /**
     * Flat record of 28 scalar fields: strings, int32 values and doubles. Each field has a set
     * flag that decides whether getSerializedSize counts it and writeTo emits it.
     */
    public static final class Flight extends MessageMicro
    {
        /**
         * Field numbers for Flight. The same numbers are also written out as literals in
         * getSerializedSize and writeTo, and folded into the tags that mergeFrom matches.
         * Renumbering a field means changing all four places together, or parsed data will land in
         * the wrong field.
         */
        public static final int FLIGHT_NO_FIELD_NUMBER = 1;
        public static final int AIRLINE_FIELD_NUMBER = 2;
        public static final int AIRLINE_ABBREV_FIELD_NUMBER = 3;
        public static final int AIRLINE_CODE_FIELD_NUMBER = 4;
        public static final int FLIGHT_TYPE_FIELD_NUMBER = 5;
        public static final int FLIGHT_SIZE_FIELD_NUMBER = 6;
        public static final int DEPART_TIME_FIELD_NUMBER = 7;
        public static final int ARRIVAL_TIME_FIELD_NUMBER = 8;
        public static final int PLUS_DAY_FIELD_NUMBER = 9;
        public static final int DEPART_AIRPORT_FIELD_NUMBER = 10;
        public static final int DEPART_TERMINAL_FIELD_NUMBER = 11;
        public static final int ARRIVAL_AIRPORT_FIELD_NUMBER = 12;
        public static final int ARRIVAL_TERMINAL_FIELD_NUMBER = 13;
        public static final int IS_STOPOVER_FIELD_NUMBER = 14;
        public static final int ECONOMY_CABIN_PRICE_FIELD_NUMBER = 15;
        public static final int ECONOMY_CABIN_DISCOUNT_FIELD_NUMBER = 16;
        public static final int FIRST_CABIN_PRICE_FIELD_NUMBER = 17;
        public static final int FIRST_CABIN_DISCOUNT_FIELD_NUMBER = 18;
        public static final int DURATION_FIELD_NUMBER = 19;
        public static final int IS_SHARE_FIELD_NUMBER = 20;
        public static final int TICKET_COUNT_FIELD_NUMBER = 21;
        public static final int DCITY_FIELD_NUMBER = 22;
        public static final int ACITY_FIELD_NUMBER = 23;
        public static final int DEPART_AIRPORT_ALLNAME_FIELD_NUMBER = 24;
        public static final int ARRIVAL_AIRPORT_ALLNAME_FIELD_NUMBER = 25;
        public static final int DEPART_DATE_FIELD_NUMBER = 26;
        public static final int ARRIVAL_DATE_FIELD_NUMBER = 27;
        public static final int PARTNER_FIELD_NUMBER = 28;
        /**
         * Presence flags. Java starts them at false, and only setters turn them on; clear methods
         * turn them off again. A field set to its default value ("" or 0) is still written,
         * because only the flag decides.
         */
        private boolean acitySet;
        private boolean airlineAbbrevSet;
        private boolean airlineCodeSet;
        private boolean airlineSet;
        private boolean arrivalAirportAllnameSet;
        private boolean arrivalAirportSet;
        private boolean arrivalDateSet;
        private boolean arrivalTerminalSet;
        private boolean arrivalTimeSet;
        /**
         * Byte size from the last getSerializedSize call, or -1 when it has not been computed yet.
         * Setters do not reset it, so after changing fields, call getSerializedSize again before
         * relying on getCachedSize.
         */
        private int cachedSize;
        private boolean dcitySet;
        private boolean departAirportAllnameSet;
        private boolean departAirportSet;
        private boolean departDateSet;
        private boolean departTerminalSet;
        private boolean departTimeSet;
        private boolean durationSet;
        private boolean economyCabinDiscountSet;
        private boolean economyCabinPriceSet;
        private boolean firstCabinDiscountSet;
        private boolean firstCabinPriceSet;
        private boolean flightNoSet;
        private boolean flightSizeSet;
        private boolean flightTypeSet;
        private boolean isShareSet;
        private boolean isStopoverSet;
        private boolean partnerSet;
        private boolean plusDaySet;
        private boolean ticketCountSet;
        /**
         * Field values. The constructor and the clear methods give them defaults ("", 0 or 0.0),
         * so getters return a default rather than null when a field is absent.
         */
        private int acity;
        private String airline;
        private String airlineAbbrev;
        private String airlineCode;
        private String arrivalAirport;
        private String arrivalAirportAllname;
        private String arrivalDate;
        private String arrivalTerminal;
        private String arrivalTime;
        private int dcity;
        private String departAirport;
        private String departAirportAllname;
        private String departDate;
        private String departTerminal;
        private String departTime;
        private int duration;
        private double economyCabinDiscount;
        private double economyCabinPrice;
        private double firstCabinDiscount;
        private double firstCabinPrice;
        private String flightNo;
        private String flightSize;
        private String flightType;
        private int isShare;
        private int isStopover;
        private int partner;
        private int plusDay;
        private int ticketCount;

        /**
         * mergeFrom(byte[]) is inherited from MessageMicro and returns the base type, hence the
         * cast. Malformed bytes surface as InvalidProtocolBufferMicroException.
         */
        public static Flight parseFrom(byte data[])
            throws InvalidProtocolBufferMicroException
        {
            return (Flight)(new Flight()).mergeFrom(data);
        }

        /**
         * Reads tags until the stream reports end of input (tag 0). When the caller has placed a
         * length limit on the stream, this is the same as reading to the end of that message.
         */
        public static Flight parseFrom(CodedInputStreamMicro input)
            throws IOException
        {
            return (new Flight()).mergeFrom(input);
        }

        /**
         * Resets every field through its own clear method, so afterwards all has-methods return
         * false and all values are back to the constructor defaults. It also marks the size cache
         * as stale.
         */
        public final Flight clear()
        {
            clearFlightNo();
            clearAirline();
            clearAirlineAbbrev();
            clearAirlineCode();
            clearFlightType();
            clearFlightSize();
            clearDepartTime();
            clearArrivalTime();
            clearPlusDay();
            clearDepartAirport();
            clearDepartTerminal();
            clearArrivalAirport();
            clearArrivalTerminal();
            clearIsStopover();
            clearEconomyCabinPrice();
            clearEconomyCabinDiscount();
            clearFirstCabinPrice();
            clearFirstCabinDiscount();
            clearDuration();
            clearIsShare();
            clearTicketCount();
            clearDcity();
            clearAcity();
            clearDepartAirportAllname();
            clearArrivalAirportAllname();
            clearDepartDate();
            clearArrivalDate();
            clearPartner();
            // A stale marker makes the next getCachedSize recompute the size instead of returning
            // the size of the data that was just discarded.
            cachedSize = -1;
            return this;
        }

        public Flight clearAcity()
        {
            // Every clear method follows the same pattern: drop the flag, restore the default, and
            // return this so calls can be chained as in clear().
            acitySet = false;
            acity = 0;
            return this;
        }

        public Flight clearAirline()
        {
            airlineSet = false;
            // String fields reset to "" rather than null, so code that reads the getter after a
            // clear can call String methods without a null check.
            airline = "";
            return this;
        }

        public Flight clearAirlineAbbrev()
        {
            airlineAbbrevSet = false;
            airlineAbbrev = "";
            return this;
        }

        public Flight clearAirlineCode()
        {
            airlineCodeSet = false;
            airlineCode = "";
            return this;
        }

        public Flight clearArrivalAirport()
        {
            arrivalAirportSet = false;
            arrivalAirport = "";
            return this;
        }

        public Flight clearArrivalAirportAllname()
        {
            arrivalAirportAllnameSet = false;
            arrivalAirportAllname = "";
            return this;
        }

        public Flight clearArrivalDate()
        {
            arrivalDateSet = false;
            arrivalDate = "";
            return this;
        }

        public Flight clearArrivalTerminal()
        {
            arrivalTerminalSet = false;
            arrivalTerminal = "";
            return this;
        }

        public Flight clearArrivalTime()
        {
            arrivalTimeSet = false;
            arrivalTime = "";
            return this;
        }

        public Flight clearDcity()
        {
            dcitySet = false;
            dcity = 0;
            return this;
        }

        public Flight clearDepartAirport()
        {
            departAirportSet = false;
            departAirport = "";
            return this;
        }

        public Flight clearDepartAirportAllname()
        {
            departAirportAllnameSet = false;
            departAirportAllname = "";
            return this;
        }

        public Flight clearDepartDate()
        {
            departDateSet = false;
            departDate = "";
            return this;
        }

        public Flight clearDepartTerminal()
        {
            departTerminalSet = false;
            departTerminal = "";
            return this;
        }

        public Flight clearDepartTime()
        {
            departTimeSet = false;
            departTime = "";
            return this;
        }

        public Flight clearDuration()
        {
            durationSet = false;
            duration = 0;
            return this;
        }

        public Flight clearEconomyCabinDiscount()
        {
            economyCabinDiscountSet = false;
            economyCabinDiscount = 0.0D;
            return this;
        }

        public Flight clearEconomyCabinPrice()
        {
            economyCabinPriceSet = false;
            economyCabinPrice = 0.0D;
            return this;
        }

        public Flight clearFirstCabinDiscount()
        {
            firstCabinDiscountSet = false;
            firstCabinDiscount = 0.0D;
            return this;
        }

        public Flight clearFirstCabinPrice()
        {
            firstCabinPriceSet = false;
            firstCabinPrice = 0.0D;
            return this;
        }

        public Flight clearFlightNo()
        {
            flightNoSet = false;
            flightNo = "";
            return this;
        }

        public Flight clearFlightSize()
        {
            flightSizeSet = false;
            flightSize = "";
            return this;
        }

        public Flight clearFlightType()
        {
            flightTypeSet = false;
            flightType = "";
            return this;
        }

        public Flight clearIsShare()
        {
            isShareSet = false;
            isShare = 0;
            return this;
        }

        public Flight clearIsStopover()
        {
            isStopoverSet = false;
            isStopover = 0;
            return this;
        }

        public Flight clearPartner()
        {
            partnerSet = false;
            partner = 0;
            return this;
        }

        public Flight clearPlusDay()
        {
            plusDaySet = false;
            plusDay = 0;
            return this;
        }

        public Flight clearTicketCount()
        {
            ticketCountSet = false;
            ticketCount = 0;
            return this;
        }

        /**
         * Getters return the stored value whether or not the field is set; use the matching
         * has-method to tell an explicit 0 or "" from an absent field.
         */
        public int getAcity()
        {
            return acity;
        }

        public String getAirline()
        {
            return airline;
        }

        public String getAirlineAbbrev()
        {
            return airlineAbbrev;
        }

        public String getAirlineCode()
        {
            return airlineCode;
        }

        public String getArrivalAirport()
        {
            return arrivalAirport;
        }

        public String getArrivalAirportAllname()
        {
            return arrivalAirportAllname;
        }

        public String getArrivalDate()
        {
            return arrivalDate;
        }

        public String getArrivalTerminal()
        {
            return arrivalTerminal;
        }

        public String getArrivalTime()
        {
            return arrivalTime;
        }

        @Override
        public int getCachedSize()
        {
            // A negative value means "never computed". getSerializedSize fills cachedSize as a
            // side effect, so the return below always holds a real size.
            if(cachedSize < 0)
                getSerializedSize();
            return cachedSize;
        }

        public int getDcity()
        {
            return dcity;
        }

        public String getDepartAirport()
        {
            return departAirport;
        }

        public String getDepartAirportAllname()
        {
            return departAirportAllname;
        }

        public String getDepartDate()
        {
            return departDate;
        }

        public String getDepartTerminal()
        {
            return departTerminal;
        }

        public String getDepartTime()
        {
            return departTime;
        }

        public int getDuration()
        {
            return duration;
        }

        public double getEconomyCabinDiscount()
        {
            return economyCabinDiscount;
        }

        public double getEconomyCabinPrice()
        {
            return economyCabinPrice;
        }

        public double getFirstCabinDiscount()
        {
            return firstCabinDiscount;
        }

        public double getFirstCabinPrice()
        {
            return firstCabinPrice;
        }

        public String getFlightNo()
        {
            return flightNo;
        }

        public String getFlightSize()
        {
            return flightSize;
        }

        public String getFlightType()
        {
            return flightType;
        }

        public int getIsShare()
        {
            return isShare;
        }

        public int getIsStopover()
        {
            return isStopover;
        }

        public int getPartner()
        {
            return partner;
        }

        public int getPlusDay()
        {
            return plusDay;
        }

        @Override
        public int getSerializedSize()
        {
            // Adds up the encoded bytes of each flagged field, in the same field order that
            // writeTo uses, so the total equals the number of bytes writeTo will produce.
            int i = 0;
            if(hasFlightNo())
                i = 0 + CodedOutputStreamMicro.computeStringSize(1, getFlightNo());
            if(hasAirline())
                i += CodedOutputStreamMicro.computeStringSize(2, getAirline());
            if(hasAirlineAbbrev())
                i += CodedOutputStreamMicro.computeStringSize(3, getAirlineAbbrev());
            if(hasAirlineCode())
                i += CodedOutputStreamMicro.computeStringSize(4, getAirlineCode());
            if(hasFlightType())
                i += CodedOutputStreamMicro.computeStringSize(5, getFlightType());
            if(hasFlightSize())
                i += CodedOutputStreamMicro.computeStringSize(6, getFlightSize());
            if(hasDepartTime())
                i += CodedOutputStreamMicro.computeStringSize(7, getDepartTime());
            if(hasArrivalTime())
                i += CodedOutputStreamMicro.computeStringSize(8, getArrivalTime());
            if(hasPlusDay())
                i += CodedOutputStreamMicro.computeInt32Size(9, getPlusDay());
            if(hasDepartAirport())
                i += CodedOutputStreamMicro.computeStringSize(10, getDepartAirport());
            if(hasDepartTerminal())
                i += CodedOutputStreamMicro.computeStringSize(11, getDepartTerminal());
            if(hasArrivalAirport())
                i += CodedOutputStreamMicro.computeStringSize(12, getArrivalAirport());
            if(hasArrivalTerminal())
                i += CodedOutputStreamMicro.computeStringSize(13, getArrivalTerminal());
            if(hasIsStopover())
                i += CodedOutputStreamMicro.computeInt32Size(14, getIsStopover());
            if(hasEconomyCabinPrice())
                i += CodedOutputStreamMicro.computeDoubleSize(15, getEconomyCabinPrice());
            if(hasEconomyCabinDiscount())
                i += CodedOutputStreamMicro.computeDoubleSize(16, getEconomyCabinDiscount());
            if(hasFirstCabinPrice())
                i += CodedOutputStreamMicro.computeDoubleSize(17, getFirstCabinPrice());
            if(hasFirstCabinDiscount())
                i += CodedOutputStreamMicro.computeDoubleSize(18, getFirstCabinDiscount());
            if(hasDuration())
                i += CodedOutputStreamMicro.computeInt32Size(19, getDuration());
            if(hasIsShare())
                i += CodedOutputStreamMicro.computeInt32Size(20, getIsShare());
            if(hasTicketCount())
                i += CodedOutputStreamMicro.computeInt32Size(21, getTicketCount());
            if(hasDcity())
                i += CodedOutputStreamMicro.computeInt32Size(22, getDcity());
            if(hasAcity())
                i += CodedOutputStreamMicro.computeInt32Size(23, getAcity());
            if(hasDepartAirportAllname())
                i += CodedOutputStreamMicro.computeStringSize(24, getDepartAirportAllname());
            if(hasArrivalAirportAllname())
                i += CodedOutputStreamMicro.computeStringSize(25, getArrivalAirportAllname());
            if(hasDepartDate())
                i += CodedOutputStreamMicro.computeStringSize(26, getDepartDate());
            if(hasArrivalDate())
                i += CodedOutputStreamMicro.computeStringSize(27, getArrivalDate());
            if(hasPartner())
                i += CodedOutputStreamMicro.computeInt32Size(28, getPartner());
            // The total is stored so that getCachedSize can answer later without walking the
            // fields again.
            cachedSize = i;
            return i;
        }

        public int getTicketCount()
        {
            return ticketCount;
        }

        /**
         * Has-methods expose only the presence flags. They are the sole guards used by
         * getSerializedSize and writeTo.
         */
        public boolean hasAcity()
        {
            return acitySet;
        }

        public boolean hasAirline()
        {
            return airlineSet;
        }

        public boolean hasAirlineAbbrev()
        {
            return airlineAbbrevSet;
        }

        public boolean hasAirlineCode()
        {
            return airlineCodeSet;
        }

        public boolean hasArrivalAirport()
        {
            return arrivalAirportSet;
        }

        public boolean hasArrivalAirportAllname()
        {
            return arrivalAirportAllnameSet;
        }

        public boolean hasArrivalDate()
        {
            return arrivalDateSet;
        }

        public boolean hasArrivalTerminal()
        {
            return arrivalTerminalSet;
        }

        public boolean hasArrivalTime()
        {
            return arrivalTimeSet;
        }

        public boolean hasDcity()
        {
            return dcitySet;
        }

        public boolean hasDepartAirport()
        {
            return departAirportSet;
        }

        public boolean hasDepartAirportAllname()
        {
            return departAirportAllnameSet;
        }

        public boolean hasDepartDate()
        {
            return departDateSet;
        }

        public boolean hasDepartTerminal()
        {
            return departTerminalSet;
        }

        public boolean hasDepartTime()
        {
            return departTimeSet;
        }

        public boolean hasDuration()
        {
            return durationSet;
        }

        public boolean hasEconomyCabinDiscount()
        {
            return economyCabinDiscountSet;
        }

        public boolean hasEconomyCabinPrice()
        {
            return economyCabinPriceSet;
        }

        public boolean hasFirstCabinDiscount()
        {
            return firstCabinDiscountSet;
        }

        public boolean hasFirstCabinPrice()
        {
            return firstCabinPriceSet;
        }

        public boolean hasFlightNo()
        {
            return flightNoSet;
        }

        public boolean hasFlightSize()
        {
            return flightSizeSet;
        }

        public boolean hasFlightType()
        {
            return flightTypeSet;
        }

        public boolean hasIsShare()
        {
            return isShareSet;
        }

        public boolean hasIsStopover()
        {
            return isStopoverSet;
        }

        public boolean hasPartner()
        {
            return partnerSet;
        }

        public boolean hasPlusDay()
        {
            return plusDaySet;
        }

        public boolean hasTicketCount()
        {
            return ticketCountSet;
        }

        /**
         * No field is required, so any parsed or built Flight counts as complete, and a missing
         * field never makes parsing fail.
         */
        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public Flight mergeFrom(CodedInputStreamMicro input)
            throws IOException
        {
	        // Loops over tags until end of input or an unknown tag that parseUnknownField refuses.
	        // Each tag is (field number << 3) | wire type. Fields that repeat in the input
	        // overwrite the earlier value, so the last occurrence wins.
	        int i;
	        do {
		        // readTag returns 0 once the input is exhausted, and the case for 0 relies on that
		        // to end the loop.
		        i = input.readTag();
		        switch (i) {
			        default:
				        // Tags for unknown fields are skipped by parseUnknownField so newer data
				        // still parses. When it returns false, the message is returned with
				        // whatever was read so far.
				        if (!parseUnknownField(input, i)) {
					        return this;
				        }
				        break;
			        case 0:
				        return this;
			        // 10 = (1 << 3) | 2: field 1 with the length-delimited wire type that all
			        // string fields use.
			        case 10:
				        setFlightNo(input.readString());
				        break;
			        case 18:
				        setAirline(input.readString());
				        break;
			        case 26:
				        setAirlineAbbrev(input.readString());
				        break;
			        case 34:
				        setAirlineCode(input.readString());
				        break;
			        case 42:
				        setFlightType(input.readString());
				        break;
			        case 50:
				        setFlightSize(input.readString());
				        break;
			        case 58:
				        setDepartTime(input.readString());
				        break;
			        case 66:
				        setArrivalTime(input.readString());
				        break;
			        // 72 = (9 << 3) | 0: field 9 as a varint, read with readInt32 to match
			        // computeInt32Size and writeInt32.
			        case 72:
				        setPlusDay(input.readInt32());
				        break;
			        case 82:
				        setDepartAirport(input.readString());
				        break;
			        case 90:
				        setDepartTerminal(input.readString());
				        break;
			        case 98:
				        setArrivalAirport(input.readString());
				        break;
			        case 106:
				        setArrivalTerminal(input.readString());
				        break;
			        case 112:
				        setIsStopover(input.readInt32());
				        break;
			        // 121 = (15 << 3) | 1: field 15 with the 64-bit wire type used for doubles.
			        // Fields 16 to 18 follow at steps of 8: 129, 137 and 145.
			        case 121:
				        setEconomyCabinPrice(input.readDouble());
				        break;
			        case 129:
				        setEconomyCabinDiscount(input.readDouble());
				        break;
			        case 137:
				        setFirstCabinPrice(input.readDouble());
				        break;
			        case 145:
				        setFirstCabinDiscount(input.readDouble());
				        break;
			        case 152:
				        setDuration(input.readInt32());
				        break;
			        case 160:
				        setIsShare(input.readInt32());
				        break;
			        case 168:
				        setTicketCount(input.readInt32());
				        break;
			        case 176:
				        setDcity(input.readInt32());
				        break;
			        case 184:
				        setAcity(input.readInt32());
				        break;
			        // 194 = (24 << 3) | 2. The strings in fields 24 to 27 resume the
			        // length-delimited pattern after the run of varint fields 19 to 23.
			        case 194:
				        setDepartAirportAllname(input.readString());
				        break;
			        case 202:
				        setArrivalAirportAllname(input.readString());
				        break;
			        case 210:
				        setDepartDate(input.readString());
				        break;
			        case 218:
				        setArrivalDate(input.readString());
				        break;
			        // 224 = (28 << 3) | 0, the last known field. A tag above this, or one with a
			        // different wire type, falls to the default branch.
			        case 224:
				        setPartner(input.readInt32());
				        break;
		        }
	        } while (true);
        }

        /**
         * Setters mark the field present and store the value as given, returning this for
         * chaining. mergeFrom uses these same setters, so parsed and hand-built messages carry the
         * same flags.
         */
        public Flight setAcity(int i)
        {
            acitySet = true;
            acity = i;
            return this;
        }

        /**
         * String setters have no null check, unlike setOption and the other message setters. To
         * unset a string field, call its clear method instead of passing null.
         */
        public Flight setAirline(String s)
        {
            airlineSet = true;
            airline = s;
            return this;
        }

        public Flight setAirlineAbbrev(String s)
        {
            airlineAbbrevSet = true;
            airlineAbbrev = s;
            return this;
        }

        public Flight setAirlineCode(String s)
        {
            airlineCodeSet = true;
            airlineCode = s;
            return this;
        }

        public Flight setArrivalAirport(String s)
        {
            arrivalAirportSet = true;
            arrivalAirport = s;
            return this;
        }

        public Flight setArrivalAirportAllname(String s)
        {
            arrivalAirportAllnameSet = true;
            arrivalAirportAllname = s;
            return this;
        }

        public Flight setArrivalDate(String s)
        {
            arrivalDateSet = true;
            arrivalDate = s;
            return this;
        }

        public Flight setArrivalTerminal(String s)
        {
            arrivalTerminalSet = true;
            arrivalTerminal = s;
            return this;
        }

        public Flight setArrivalTime(String s)
        {
            arrivalTimeSet = true;
            arrivalTime = s;
            return this;
        }

        public Flight setDcity(int i)
        {
            dcitySet = true;
            dcity = i;
            return this;
        }

        public Flight setDepartAirport(String s)
        {
            departAirportSet = true;
            departAirport = s;
            return this;
        }

        public Flight setDepartAirportAllname(String s)
        {
            departAirportAllnameSet = true;
            departAirportAllname = s;
            return this;
        }

        public Flight setDepartDate(String s)
        {
            departDateSet = true;
            departDate = s;
            return this;
        }

        public Flight setDepartTerminal(String s)
        {
            departTerminalSet = true;
            departTerminal = s;
            return this;
        }

        public Flight setDepartTime(String s)
        {
            departTimeSet = true;
            departTime = s;
            return this;
        }

        public Flight setDuration(int i)
        {
            durationSet = true;
            duration = i;
            return this;
        }

        public Flight setEconomyCabinDiscount(double d)
        {
            economyCabinDiscountSet = true;
            economyCabinDiscount = d;
            return this;
        }

        public Flight setEconomyCabinPrice(double d)
        {
            economyCabinPriceSet = true;
            economyCabinPrice = d;
            return this;
        }

        public Flight setFirstCabinDiscount(double d)
        {
            firstCabinDiscountSet = true;
            firstCabinDiscount = d;
            return this;
        }

        public Flight setFirstCabinPrice(double d)
        {
            firstCabinPriceSet = true;
            firstCabinPrice = d;
            return this;
        }

        public Flight setFlightNo(String s)
        {
            flightNoSet = true;
            flightNo = s;
            return this;
        }

        public Flight setFlightSize(String s)
        {
            flightSizeSet = true;
            flightSize = s;
            return this;
        }

        public Flight setFlightType(String s)
        {
            flightTypeSet = true;
            flightType = s;
            return this;
        }

        public Flight setIsShare(int i)
        {
            isShareSet = true;
            isShare = i;
            return this;
        }

        public Flight setIsStopover(int i)
        {
            isStopoverSet = true;
            isStopover = i;
            return this;
        }

        public Flight setPartner(int i)
        {
            partnerSet = true;
            partner = i;
            return this;
        }

        public Flight setPlusDay(int i)
        {
            plusDaySet = true;
            plusDay = i;
            return this;
        }

        public Flight setTicketCount(int i)
        {
            ticketCountSet = true;
            ticketCount = i;
            return this;
        }

        /**
         * Writes each flagged field with the same number and wire type that mergeFrom expects, so
         * a message written here parses back to equal values and flags.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output)
            throws IOException
        {
            // The fields are written in ascending field-number order, matching the order of the
            // sums in getSerializedSize.
            if(hasFlightNo())
                output.writeString(1, getFlightNo());
            if(hasAirline())
                output.writeString(2, getAirline());
            if(hasAirlineAbbrev())
                output.writeString(3, getAirlineAbbrev());
            if(hasAirlineCode())
                output.writeString(4, getAirlineCode());
            if(hasFlightType())
                output.writeString(5, getFlightType());
            if(hasFlightSize())
                output.writeString(6, getFlightSize());
            if(hasDepartTime())
                output.writeString(7, getDepartTime());
            if(hasArrivalTime())
                output.writeString(8, getArrivalTime());
            if(hasPlusDay())
                output.writeInt32(9, getPlusDay());
            if(hasDepartAirport())
                output.writeString(10, getDepartAirport());
            if(hasDepartTerminal())
                output.writeString(11, getDepartTerminal());
            if(hasArrivalAirport())
                output.writeString(12, getArrivalAirport());
            if(hasArrivalTerminal())
                output.writeString(13, getArrivalTerminal());
            if(hasIsStopover())
                output.writeInt32(14, getIsStopover());
            if(hasEconomyCabinPrice())
                output.writeDouble(15, getEconomyCabinPrice());
            if(hasEconomyCabinDiscount())
                output.writeDouble(16, getEconomyCabinDiscount());
            if(hasFirstCabinPrice())
                output.writeDouble(17, getFirstCabinPrice());
            if(hasFirstCabinDiscount())
                output.writeDouble(18, getFirstCabinDiscount());
            if(hasDuration())
                output.writeInt32(19, getDuration());
            if(hasIsShare())
                output.writeInt32(20, getIsShare());
            if(hasTicketCount())
                output.writeInt32(21, getTicketCount());
            if(hasDcity())
                output.writeInt32(22, getDcity());
            if(hasAcity())
                output.writeInt32(23, getAcity());
            if(hasDepartAirportAllname())
                output.writeString(24, getDepartAirportAllname());
            if(hasArrivalAirportAllname())
                output.writeString(25, getArrivalAirportAllname());
            if(hasDepartDate())
                output.writeString(26, getDepartDate());
            if(hasArrivalDate())
                output.writeString(27, getArrivalDate());
            if(hasPartner())
                output.writeInt32(28, getPartner());
        }

        /**
         * Sets the same defaults as clear() without calling it. The flags stay false by Java
         * default, so a new Flight serializes to zero bytes.
         */
        public Flight()
        {
            flightNo = "";
            airline = "";
            airlineAbbrev = "";
            airlineCode = "";
            flightType = "";
            flightSize = "";
            departTime = "";
            arrivalTime = "";
            plusDay = 0;
            departAirport = "";
            departTerminal = "";
            arrivalAirport = "";
            arrivalTerminal = "";
            isStopover = 0;
            economyCabinPrice = 0.0D;
            economyCabinDiscount = 0.0D;
            firstCabinPrice = 0.0D;
            firstCabinDiscount = 0.0D;
            duration = 0;
            isShare = 0;
            ticketCount = 0;
            dcity = 0;
            acity = 0;
            departAirportAllname = "";
            arrivalAirportAllname = "";
            departDate = "";
            arrivalDate = "";
            partner = 0;
            // Starts the size cache as "not computed" so the first getCachedSize triggers a real
            // computation.
            cachedSize = -1;
        }
    }

    /**
     * Three-field message: a date string (field 1), a price double (field 2) and a mark int32
     * (field 3). Plane keeps these in its repeated prices list.
     */
    public static final class Price extends MessageMicro
    {
        public static final int DATE_FIELD_NUMBER = 1;
        public static final int PRICE_FIELD_NUMBER = 2;
        public static final int MARK_FIELD_NUMBER = 3;
        private int cachedSize;
        private boolean dateSet;
        private boolean markSet;
        private boolean priceSet;
        private String date;
        private int mark;
        private double price;

        public static Price parseFrom(byte data[])
            throws InvalidProtocolBufferMicroException
        {
            // The cast narrows the MessageMicro returned by the inherited mergeFrom(byte[]) to
            // Price.
            return (Price)(new Price()).mergeFrom(data);
        }

        public static Price parseFrom(CodedInputStreamMicro input)
            throws IOException
        {
            return (new Price()).mergeFrom(input);
        }

        public final Price clear()
        {
            clearDate();
            clearPrice();
            clearMark();
            cachedSize = -1;
            return this;
        }

        public Price clearDate()
        {
            dateSet = false;
            date = "";
            return this;
        }

        public Price clearMark()
        {
            markSet = false;
            mark = 0;
            return this;
        }

        public Price clearPrice()
        {
            priceSet = false;
            price = 0.0D;
            return this;
        }

        @Override
        public int getCachedSize()
        {
            if(cachedSize < 0)
                getSerializedSize();
            return cachedSize;
        }

        public String getDate()
        {
            return date;
        }

        public int getMark()
        {
            return mark;
        }

        public double getPrice()
        {
            return price;
        }

        @Override
        public int getSerializedSize()
        {
            // Worked example with all three fields set: a 10-character ASCII date gives 1 + 1 + 10
            // = 12, price gives 1 + 8 = 9, and mark 5 gives 1 + 1 = 2, for 23 bytes in total.
            int i = 0;
            if(hasDate())
                i = 0 + CodedOutputStreamMicro.computeStringSize(1, getDate());
            if(hasPrice())
                i += CodedOutputStreamMicro.computeDoubleSize(2, getPrice());
            if(hasMark())
                i += CodedOutputStreamMicro.computeInt32Size(3, getMark());
            cachedSize = i;
            return i;
        }

        public boolean hasDate()
        {
            return dateSet;
        }

        public boolean hasMark()
        {
            return markSet;
        }

        public boolean hasPrice()
        {
            return priceSet;
        }

        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public Price mergeFrom(CodedInputStreamMicro input)
            throws IOException
        {
            // Tag-dispatch loop of the same shape as in Flight. A later occurrence of a field
            // replaces the earlier one, and tag 0 (end of input) returns.
            int i;
            while(true) 
            {
                i = input.readTag();
                switch(i)
                {
                case 0: // '\0'
                    return this;

                case 10: // '\n'
                    setDate(input.readString());
                    break;

                // 17 = (2 << 3) | 1: field 2 as a fixed 64-bit double.
                case 17: // '\021'
                    setPrice(input.readDouble());
                    break;

                // 24 = (3 << 3) | 0: field 3 as a varint int32.
                case 24: // '\030'
                    setMark(input.readInt32());
                    break;

                default:
                    if(!parseUnknownField(input, i))
                        return this;
                    break;
                }
            }
        }

        /**
         * Like the other string setters, stores s as given with no null check; clearDate is the
         * way to unset the field.
         */
        public Price setDate(String s)
        {
            dateSet = true;
            date = s;
            return this;
        }

        public Price setMark(int i)
        {
            markSet = true;
            mark = i;
            return this;
        }

        public Price setPrice(double d)
        {
            priceSet = true;
            price = d;
            return this;
        }

        /**
         * Writes date, price and mark in field order, each only when its flag is set, matching
         * getSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output)
            throws IOException
        {
            if(hasDate())
                output.writeString(1, getDate());
            if(hasPrice())
                output.writeDouble(2, getPrice());
            if(hasMark())
                output.writeInt32(3, getMark());
        }

        /**
         * Defaults match clear(), and the flags start false, so an empty Price writes nothing.
         */
        public Price()
        {
            date = "";
            price = 0.0D;
            mark = 0;
            cachedSize = -1;
        }
    }

    /**
     * Describes a start and end point for the search as two Node messages (fields 1 and 2) plus a
     * start and end City (fields 3 and 4). Unset message fields are held as null, not as empty
     * instances.
     */
    public static final class Option extends MessageMicro
    {

        /**
         * Pairs an int32 code (field 1) with a string cname (field 2). Option holds one for each
         * end of the trip.
         */
        public static final class City extends MessageMicro
        {
            public static final int CODE_FIELD_NUMBER = 1;
            public static final int CNAME_FIELD_NUMBER = 2;
            private int cachedSize;
            private boolean cnameSet;
            private boolean codeSet;
            private String cname;
            private int code;

            public static City parseFrom(byte data[])
                throws InvalidProtocolBufferMicroException
            {
                return (City)(new City()).mergeFrom(data);
            }

            public static City parseFrom(CodedInputStreamMicro input)
                throws IOException
            {
                return (new City()).mergeFrom(input);
            }

            public final City clear()
            {
                clearCode();
                clearCname();
                cachedSize = -1;
                return this;
            }

            public City clearCname()
            {
                cnameSet = false;
                cname = "";
                return this;
            }

            public City clearCode()
            {
                codeSet = false;
                code = 0;
                return this;
            }

            @Override
            public int getCachedSize()
            {
                if(cachedSize < 0)
                    getSerializedSize();
                return cachedSize;
            }

            public String getCname()
            {
                return cname;
            }

            public int getCode()
            {
                return code;
            }

            @Override
            public int getSerializedSize()
            {
                int i = 0;
                // For example, code 131 with cname of 2 ASCII characters: 1 + 2 (131 needs two
                // varint bytes) + 1 + 1 + 2 = 7 bytes.
                if(hasCode())
                    i = 0 + CodedOutputStreamMicro.computeInt32Size(1, getCode());
                if(hasCname())
                    i += CodedOutputStreamMicro.computeStringSize(2, getCname());
                cachedSize = i;
                return i;
            }

            public boolean hasCname()
            {
                return cnameSet;
            }

            public boolean hasCode()
            {
                return codeSet;
            }

            public final boolean isInitialized()
            {
                return true;
            }

            @Override
            public City mergeFrom(CodedInputStreamMicro input)
                throws IOException
            {
                int i;
                while(true) 
                {
                    i = input.readTag();
                    switch(i)
                    {
                    case 0: // '\0'
                        return this;

                    // 8 = (1 << 3) | 0: field 1 as a varint. 18 below is field 2,
                    // length-delimited.
                    case 8: // '\b'
                        setCode(input.readInt32());
                        break;

                    case 18: // '\022'
                        setCname(input.readString());
                        break;

                    default:
                        if(!parseUnknownField(input, i))
                            return this;
                        break;
                    }
                }
            }

            public City setCname(String s)
            {
                cnameSet = true;
                cname = s;
                return this;
            }

            public City setCode(int i)
            {
                codeSet = true;
                code = i;
                return this;
            }

            @Override
            public void writeTo(CodedOutputStreamMicro output)
                throws IOException
            {
                if(hasCode())
                    output.writeInt32(1, getCode());
                if(hasCname())
                    output.writeString(2, getCname());
            }

            public City()
            {
                code = 0;
                cname = "";
                cachedSize = -1;
            }
        }

        /**
         * Point message with four optional strings (pt, wd, uid, rgcName) and one repeated sint32
         * field, spt. spt is written as one tagged value per element, not as a packed block.
         */
        public static final class Node extends MessageMicro
        {
            public static final int PT_FIELD_NUMBER = 1;
            public static final int WD_FIELD_NUMBER = 2;
            public static final int UID_FIELD_NUMBER = 3;
            public static final int SPT_FIELD_NUMBER = 4;
            public static final int RGC_NAME_FIELD_NUMBER = 5;
            private int cachedSize;
            /**
             * Presence flags for the singular strings. spt has no flag; an empty spt_ list means
             * it is absent.
             */
            private boolean hasPt;
            private boolean hasRgcName;
            private boolean hasUid;
            private boolean hasWd;
            private String pt;
            /**
             * Starts as the shared immutable empty list and is swapped for an ArrayList by addSpt.
             * Callers can see either kind through getSptList.
             */
            private List<Integer> spt_;
            private String rgcName;
            private String uid;
            private String wd;

            public static Node parseFrom(byte data[])
                throws InvalidProtocolBufferMicroException
            {
                return (Node)(new Node()).mergeFrom(data);
            }

            public static Node parseFrom(CodedInputStreamMicro input)
                throws IOException
            {
                return (new Node()).mergeFrom(input);
            }

            /**
             * Appends one value. mergeFrom calls it once per occurrence of field 4, so the input
             * order of spt values is kept.
             */
            public Node addSpt(int i)
            {
                // Collections.emptyList() rejects add, so an empty list is replaced by a fresh
                // ArrayList before the first append.
                if(spt_.isEmpty())
                {
                    spt_ = new ArrayList<>();
                }
                spt_.add(Integer.valueOf(i));
                return this;
            }

            public final Node clear()
            {
                clearPt();
                clearWd();
                clearUid();
                clearSpt();
                clearRgcName();
                cachedSize = -1;
                return this;
            }

            public Node clearPt()
            {
                hasPt = false;
                pt = "";
                return this;
            }

            public Node clearRgcName()
            {
                hasRgcName = false;
                rgcName = "";
                return this;
            }

            /**
             * Reinstates the shared empty list rather than emptying the current one, so any list
             * previously returned by getSptList is left as it was.
             */
            public Node clearSpt()
            {
                spt_ = Collections.emptyList();
                return this;
            }

            public Node clearUid()
            {
                hasUid = false;
                uid = "";
                return this;
            }

            public Node clearWd()
            {
                hasWd = false;
                wd = "";
                return this;
            }

            @Override
            public int getCachedSize()
            {
                if(cachedSize < 0)
                    getSerializedSize();
                return cachedSize;
            }

            public String getPt()
            {
                return pt;
            }

            public String getRgcName()
            {
                return rgcName;
            }

            @Override
            public int getSerializedSize()
            {
                // Sums the singular strings and each spt element in field order, so the result
                // equals the bytes writeTo produces.
                int i = 0;
                if(hasPt())
                {
                    i = 0 + CodedOutputStreamMicro.computeStringSize(1, getPt());
                }
                if(hasWd())
                {
                    i += CodedOutputStreamMicro.computeStringSize(2, getWd());
                }
                if(hasUid())
                {
                    i += CodedOutputStreamMicro.computeStringSize(3, getUid());
                }
                int j = 0;
                // Each element is zigzag-encoded before the varint size is taken. For values -1, 0
                // and 300, the zigzag forms 1, 0 and 600 cost 1, 1 and 2 bytes, so j = 4; adding
                // three one-byte tags (32) gives 7.
                for(Iterator<Integer> iterator = getSptList().iterator(); iterator.hasNext(); j += CodedOutputStreamMicro.computeSInt32SizeNoTag(iterator.next().intValue()));
                // packed-less repeated field: one tag byte per element
                i = i + j + getSptList().size() * 1;
                if(hasRgcName())
                {
                    i += CodedOutputStreamMicro.computeStringSize(5, getRgcName());
                }
                cachedSize = i;
                return i;
            }

            /**
             * Throws for an index outside 0 to getSptCount() - 1, as List.get does.
             */
            public int getSpt(int i)
            {
                return spt_.get(i).intValue();
            }

            public int getSptCount()
            {
                return spt_.size();
            }

            /**
             * Returns the live list, not a copy. Changes made through it alter what is sized and
             * written, and when the list is the shared empty one it cannot be modified.
             */
            public List<Integer> getSptList()
            {
                return spt_;
            }

            public String getUid()
            {
                return uid;
            }

            public String getWd()
            {
                return wd;
            }

            public boolean hasPt()
            {
                return hasPt;
            }

            public boolean hasRgcName()
            {
                return hasRgcName;
            }

            public boolean hasUid()
            {
                return hasUid;
            }

            public boolean hasWd()
            {
                return hasWd;
            }

            public final boolean isInitialized()
            {
                return true;
            }

            @Override
            public Node mergeFrom(CodedInputStreamMicro input)
                throws IOException
            {
                int i;
                while(true) 
                {
                    i = input.readTag();
                    switch(i)
                    {
                    case 0: // '\0'
                        return this;

                    case 10: // '\n'
                        setPt(input.readString());
                        break;

                    case 18: // '\022'
                        setWd(input.readString());
                        break;

                    case 26: // '\032'
                        setUid(input.readString());
                        break;

                    // 32 = (4 << 3) | 0. readSInt32 undoes the zigzag encoding that writeSInt32
                    // and computeSInt32SizeNoTag assume.
                    case 32: // ' '
                        addSpt(input.readSInt32());
                        break;

                    case 42: // '*'
                        setRgcName(input.readString());
                        break;

                    default:
                        if(!parseUnknownField(input, i))
                            return this;
                        break;
                    }
                }
            }

            public Node setPt(String s)
            {
                hasPt = true;
                pt = s;
                return this;
            }

            public Node setRgcName(String s)
            {
                hasRgcName = true;
                rgcName = s;
                return this;
            }

            /**
             * Replaces an existing element only; it never grows the list, so the index must
             * already exist, which requires an earlier addSpt.
             */
            public Node setSpt(int i, int j)
            {
                spt_.set(i, Integer.valueOf(j));
                return this;
            }

            public Node setUid(String s)
            {
                hasUid = true;
                uid = s;
                return this;
            }

            public Node setWd(String s)
            {
                hasWd = true;
                wd = s;
                return this;
            }

            @Override
            public void writeTo(CodedOutputStreamMicro output)
                throws IOException
            {
                if(hasPt())
                    output.writeString(1, getPt());
                if(hasWd())
                    output.writeString(2, getWd());
                if(hasUid())
                    output.writeString(3, getUid());
                // Emits every spt element with its own field-4 tag in list order, which is the
                // unpacked layout that the size sum assumes.
                for(Iterator<Integer> iterator = getSptList().iterator(); iterator.hasNext(); output.writeSInt32(4, iterator.next().intValue()));
                if(hasRgcName())
                    output.writeString(5, getRgcName());
            }

            public Node()
            {
                pt = "";
                wd = "";
                uid = "";
                // All strings start as "" and spt_ as the shared empty list; getters never return
                // null on a new Node.
                spt_ = Collections.emptyList();
                rgcName = "";
                cachedSize = -1;
            }
        }


        /**
         * Field numbers for Option. mergeFrom matches them as the length-delimited tags 10, 18, 26
         * and 34.
         */
        public static final int START_FIELD_NUMBER = 1;
        public static final int END_FIELD_NUMBER = 2;
        public static final int START_CITY_FIELD_NUMBER = 3;
        public static final int END_CITY_FIELD_NUMBER = 4;
        private int cachedSize;
        private boolean endCitySet;
        private boolean endSet;
        private boolean startCitySet;
        private boolean startSet;
        /**
         * Sub-messages are null until set, so getStart and the other getters return null when the
         * matching has-method is false.
         */
        private Node end;
        private City endCity;
        private Node start;
        private City startCity;

        public static Option parseFrom(byte data[])
            throws InvalidProtocolBufferMicroException
        {
            return (Option)(new Option()).mergeFrom(data);
        }

        public static Option parseFrom(CodedInputStreamMicro input)
            throws IOException
        {
            return (new Option()).mergeFrom(input);
        }

        public final Option clear()
        {
            clearStart();
            clearEnd();
            clearStartCity();
            clearEndCity();
            cachedSize = -1;
            return this;
        }

        /**
         * Clearing sets the reference to null, so code reading getEnd after clearEnd must handle
         * null.
         */
        public Option clearEnd()
        {
            endSet = false;
            end = null;
            return this;
        }

        public Option clearEndCity()
        {
            endCitySet = false;
            endCity = null;
            return this;
        }

        public Option clearStart()
        {
            startSet = false;
            start = null;
            return this;
        }

        public Option clearStartCity()
        {
            startCitySet = false;
            startCity = null;
            return this;
        }

        @Override
        public int getCachedSize()
        {
            if(cachedSize < 0)
                getSerializedSize();
            return cachedSize;
        }

        public Node getEnd()
        {
            return end;
        }

        public City getEndCity()
        {
            return endCity;
        }

        @Override
        public int getSerializedSize()
        {
            int i = 0;
            // A nested message costs its tag, a varint length, and the nested getSerializedSize. A
            // Node with only wd "ab" is 4 bytes inside, so 1 + 1 + 4 = 6 here.
            if(hasStart())
                i = 0 + CodedOutputStreamMicro.computeMessageSize(1, getStart());
            if(hasEnd())
                i += CodedOutputStreamMicro.computeMessageSize(2, getEnd());
            if(hasStartCity())
                i += CodedOutputStreamMicro.computeMessageSize(3, getStartCity());
            if(hasEndCity())
                i += CodedOutputStreamMicro.computeMessageSize(4, getEndCity());
            cachedSize = i;
            return i;
        }

        public Node getStart()
        {
            return start;
        }

        public City getStartCity()
        {
            return startCity;
        }

        public boolean hasEnd()
        {
            return endSet;
        }

        public boolean hasEndCity()
        {
            return endCitySet;
        }

        public boolean hasStart()
        {
            return startSet;
        }

        public boolean hasStartCity()
        {
            return startCitySet;
        }

        public final boolean isInitialized()
        {
            return true;
        }

        @Override
        public Option mergeFrom(CodedInputStreamMicro input)
            throws IOException
        {
            int i;
            while(true) 
            {
                i = input.readTag();
                switch(i)
                {
                case 0: // '\0'
                    return this;

                // Each occurrence parses into a fresh Node through readMessage, which reads the
                // length prefix and then the nested fields. A second field-1 entry therefore
                // replaces the first instead of merging into it.
                case 10: // '\n'
                {
                    Node node = new Node();
                    input.readMessage(node);
                    setStart(node);
                    break;
                }

                case 18: // '\022'
                {
                    Node node = new Node();
                    input.readMessage(node);
                    setEnd(node);
                    break;
                }

                case 26: // '\032'
                {
                    // The same fresh-instance pattern applies to cities: a repeated tag 26 or 34
                    // keeps only the last City read.
                    City city = new City();
                    input.readMessage(city);
                    setStartCity(city);
                    break;
                }

                case 34: // '"'
                {
                    City city = new City();
                    input.readMessage(city);
                    setEndCity(city);
                    break;
                }

                default:
                    if(!parseUnknownField(input, i))
                        return this;
                    break;
                }
            }
        }

        /**
         * A null argument is routed to clearEnd, so the flag and the reference always agree:
         * endSet is true only when end is non-null.
         */
        public Option setEnd(Node node)
        {
            if(node == null)
            {
                return clearEnd();
            } else
            {
                endSet = true;
                end = node;
                return this;
            }
        }

        public Option setEndCity(City city)
        {
            if(city == null)
            {
                return clearEndCity();
            } else
            {
                endCitySet = true;
                endCity = city;
                return this;
            }
        }

        public Option setStart(Node node)
        {
            if(node == null)
            {
                return clearStart();
            } else
            {
                startSet = true;
                start = node;
                return this;
            }
        }

        public Option setStartCity(City city)
        {
            if(city == null)
            {
                return clearStartCity();
            } else
            {
                startCitySet = true;
                startCity = city;
                return this;
            }
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output)
            throws IOException
        {
            // Writes each present sub-message length-prefixed under its field number, in the order
            // getSerializedSize sums them.
            if(hasStart())
                output.writeMessage(1, getStart());
            if(hasEnd())
                output.writeMessage(2, getEnd());
            if(hasStartCity())
                output.writeMessage(3, getStartCity());
            if(hasEndCity())
                output.writeMessage(4, getEndCity());
        }

        /**
         * References start null and flags start false, so a new Option serializes to zero bytes.
         */
        public Option()
        {
            start = null;
            end = null;
            startCity = null;
            endCity = null;
            cachedSize = -1;
        }
    }


    /**
     * Field numbers for Plane. Fields 2 and 4 are repeated, and each element is written under its
     * own tag.
     */
    public static final int CURRENT_CITY_FIELD_NUMBER = 1;
    public static final int FLIGHT_FIELD_NUMBER = 2;
    public static final int OPTION_FIELD_NUMBER = 3;
    public static final int PRICES_FIELD_NUMBER = 4;
    /**
     * Size cache with the same -1 "not computed" rule as the nested messages.
     */
    private int cachedSize;
    private boolean currentCitySet;
    private boolean optionSet;
    private CurrentCity currentCity;
    /**
     * Repeated fields have no flag; an empty list means no entries, and writeTo emits nothing for
     * them.
     */
    private List<Flight> flight_;
    private Option option;
    private List<Price> prices_;

    /**
     * Entry point for decoding a whole Plane from bytes. Nested messages are decoded recursively
     * through readMessage inside mergeFrom.
     */
    public static Plane parseFrom(byte data[])
        throws InvalidProtocolBufferMicroException
    {
        return (Plane)(new Plane()).mergeFrom(data);
    }

    public static Plane parseFrom(CodedInputStreamMicro input)
        throws IOException
    {
        return (new Plane()).mergeFrom(input);
    }

    /**
     * A null flight is ignored rather than stored, so the list never contains null and the sizing
     * loops can rely on that.
     */
    public Plane addFlight(Flight flight)
    {
        if(flight == null)
        {
            return this;
        }
        // The shared empty list is immutable, so the first add installs a new ArrayList. Later
        // adds reuse it.
        if(flight_.isEmpty())
        {
            flight_ = new ArrayList<>();
        }
        flight_.add(flight);
        return this;
    }

    /**
     * Same rules as addFlight: null is skipped, and the first add replaces the immutable empty
     * list.
     */
    public Plane addPrices(Price price)
    {
        if(price == null)
        {
            return this;
        }
        if(prices_.isEmpty())
        {
            prices_ = new ArrayList<>();
        }
        prices_.add(price);
        return this;
    }

    /**
     * Resets the singular fields to null with their flags false, points both lists back at the
     * shared empty list, and marks the size as stale.
     */
    public final Plane clear()
    {
        clearCurrentCity();
        clearFlight();
        clearOption();
        clearPrices();
        cachedSize = -1;
        return this;
    }

    public Plane clearCurrentCity()
    {
        currentCitySet = false;
        currentCity = null;
        return this;
    }

    /**
     * Swaps in the shared empty list rather than clearing the current one, so a list obtained
     * earlier from getFlightList keeps its elements.
     */
    public Plane clearFlight()
    {
        flight_ = Collections.emptyList();
        return this;
    }

    public Plane clearOption()
    {
        optionSet = false;
        option = null;
        return this;
    }

    public Plane clearPrices()
    {
        prices_ = Collections.emptyList();
        return this;
    }

    @Override
    public int getCachedSize()
    {
        if(cachedSize < 0)
            getSerializedSize();
        return cachedSize;
    }

    public CurrentCity getCurrentCity()
    {
        return currentCity;
    }

    /**
     * Index must be within 0 to getFlightCount() - 1; otherwise List.get throws.
     */
    public Flight getFlight(int i)
    {
        return flight_.get(i);
    }

    public int getFlightCount()
    {
        return flight_.size();
    }

    /**
     * Returns the live list, not a copy. Callers can change it, but not while it is the shared
     * empty list.
     */
    public List<Flight> getFlightList()
    {
        return flight_;
    }

    public Option getOption()
    {
        return option;
    }

    public Price getPrices(int i)
    {
        return prices_.get(i);
    }

    public int getPricesCount()
    {
        return prices_.size();
    }

    public List<Price> getPricesList()
    {
        return prices_;
    }

    @Override
    public int getSerializedSize()
    {
        // Adds the sizes of the optional messages and of every list element in field order,
        // mirroring writeTo. For example, one Price holding only mark 5 (2 bytes) adds 1 + 1 + 2 =
        // 4.
        int i = 0;
        if(hasCurrentCity())
            i = 0 + CodedOutputStreamMicro.computeMessageSize(1, getCurrentCity());
        // Each flight is sized as a separate length-prefixed field-2 entry, since repeated
        // messages are never packed.
        for(Iterator<Flight> iterator = getFlightList().iterator(); iterator.hasNext();)
        {
            Flight flight = iterator.next();
            i += CodedOutputStreamMicro.computeMessageSize(2, flight);
        }

        if(hasOption())
            i += CodedOutputStreamMicro.computeMessageSize(3, getOption());
        for(Iterator<Price> priceIterator = getPricesList().iterator(); priceIterator.hasNext();)
        {
            Price price = priceIterator.next();
            i += CodedOutputStreamMicro.computeMessageSize(4, price);
        }

        cachedSize = i;
        return i;
    }

    public boolean hasCurrentCity()
    {
        return currentCitySet;
    }

    public boolean hasOption()
    {
        return optionSet;
    }

    public final boolean isInitialized()
    {
        return true;
    }

    @Override
    public Plane mergeFrom(CodedInputStreamMicro input)
        throws IOException
    {
	    // Reads top-level fields until end of input. A repeated tag 10 or 26 replaces currentCity
	    // or option, while each tag 18 or 34 appends one more element.
	    int i;
	    while (true) {
		    i = input.readTag();
		    switch (i) {
			    case 0:
				    return this;
			    // 10 = (1 << 3) | 2. The nested CurrentCity is decoded by its own mergeFrom
			    // through readMessage.
			    case 10: {
				    CurrentCity currentcity = new CurrentCity();
				    input.readMessage(currentcity);
				    setCurrentCity(currentcity);
				    break;
			    }
			    // Each field-2 entry becomes a new Flight appended in input order, so getFlight(0)
			    // is the first flight in the data.
			    case 18: {
				    Flight flight = new Flight();
				    input.readMessage(flight);
				    addFlight(flight);
				    break;
			    }
			    case 26: {
				    Option newOption = new Option();
				    input.readMessage(newOption);
				    setOption(newOption);
				    break;
			    }
			    case 34: {
				    Price price = new Price();
				    input.readMessage(price);
				    addPrices(price);
				    break;
			    }
			    default:
				    if (!parseUnknownField(input, i)) {
					    return this;
				    }
				    // The continue here has the same effect as break in the other cases: the loop
				    // goes on reading the next tag.
				    continue;
		    }

	    }
    }

    /**
     * null is routed to clearCurrentCity, so currentCitySet is true only when currentCity is
     * non-null.
     */
    public Plane setCurrentCity(CurrentCity currentcity)
    {
        if(currentcity == null)
        {
            return clearCurrentCity();
        } else
        {
            currentCitySet = true;
            currentCity = currentcity;
            return this;
        }
    }

    /**
     * Replaces an existing flight only. A null flight is silently ignored, and the index must
     * already exist, so the list has to be filled with addFlight first.
     */
    public Plane setFlight(int i, Flight flight)
    {
        if(flight == null)
        {
            return this;
        } else
        {
            flight_.set(i, flight);
            return this;
        }
    }

    /**
     * Same null-clears rule as setCurrentCity, which keeps optionSet and option in step.
     */
    public Plane setOption(Option newOption)
    {
        if(newOption == null)
        {
            return clearOption();
        } else
        {
            optionSet = true;
            option = newOption;
            return this;
        }
    }

    /**
     * Mirrors setFlight: a null price is skipped, and only existing positions can be replaced.
     */
    public Plane setPrices(int i, Price price)
    {
        if(price == null)
        {
            return this;
        } else
        {
            prices_.set(i, price);
            return this;
        }
    }

    /**
     * Writes currentCity, each flight, option and each price in field order, each as a
     * length-prefixed nested message, matching the sum in getSerializedSize.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException
    {
        if(hasCurrentCity())
            output.writeMessage(1, getCurrentCity());
        // The do-while with break is an ordinary loop over the flights: it exits as soon as the
        // iterator has no next element, so an empty list writes nothing.
        Iterator<Flight> iterator = getFlightList().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            Flight flight = iterator.next();
            output.writeMessage(2, flight);
        } while(true);
        if(hasOption())
            output.writeMessage(3, getOption());
        for(Iterator<Price> priceIterator = getPricesList().iterator(); priceIterator.hasNext();)
        {
            Price price = priceIterator.next();
            output.writeMessage(4, price);
        }

    }

    /**
     * A new Plane has no city or option, and both lists point at the shared empty list, so it
     * serializes to zero bytes until data is added.
     */
    public Plane()
    {
        currentCity = null;
        flight_ = Collections.emptyList();
        option = null;
        prices_ = Collections.emptyList();
        cachedSize = -1;
    }
}
