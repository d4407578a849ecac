/*
 * Holds a transit search reply as a tree of protocol buffer messages on the micro runtime: a Bus
 * root with an Option describing the query, repeated Routes made of Legs, Steps and Step entries,
 * and per-step Vehicle, real-time and crowding records. Every message keeps a boolean presence
 * flag beside each singular field and a lazily grown list for each repeated field. Reading goes
 * parseFrom, then mergeFrom, which loops over wire tags and calls the matching setter or adder,
 * recursing into nested types through readMessage. getSerializedSize and writeTo walk fields in
 * the same field-number order, so the size cached in cachedSize matches the bytes written as long
 * as nothing changes between the two calls.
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
 * Transit route result: search option, routes, legs, steps and the vehicles riding them.
 */
public final class Bus extends MessageMicro {
	/**
	 * Presence flag for field 1. getSerializedSize and writeTo test this flag, not option != null,
	 * so a set Option with no fields of its own is still written, as a tag byte plus a zero
	 * length, 2 bytes in all.
	 */
	private boolean optionSet;
	private Option option = null;
	/**
	 * Starts as the shared immutable empty list. addRoutes swaps in an ArrayList on the first add
	 * and clearRoutes puts the empty list back, so callers must add through addRoutes rather than
	 * through getRoutesList while no route is held.
	 */
	private List<Routes> routes = Collections.emptyList();
	private boolean redisKeySet;
	/**
	 * redisKeySet alone decides whether field 3 is written; the string stored here is emitted as
	 * is, whatever its content.
	 */
	private String redisKey = "";
	private boolean currentCitySet;
	private CurrentCity currentCity = null;
	private boolean walkSet;
	private Walk walk = null;
	/**
	 * -1 marks the size as never computed. getSerializedSize overwrites it and clear resets it,
	 * but the setters leave it alone, so it can lag behind edits made after a size was computed.
	 */
	private int cachedSize = -1;

	/**
	 * Decodes a whole byte array through the byte-array mergeFrom inherited from MessageMicro; the
	 * cast is needed because that overload is declared on the base type. Fields absent from the
	 * bytes keep their defaults and report has...() false.
	 */
	public static Bus parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Bus) new Bus().mergeFrom(data);
	}

	/**
	 * Reads from a stream the caller already owns and has positioned, stopping at a zero tag or
	 * when parseUnknownField returns false.
	 */
	public static Bus parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Bus().mergeFrom(input);
	}

	/**
	 * Resets every field to its default and sets cachedSize back to -1, so the next getCachedSize
	 * recomputes. Nested objects are dropped, not cleared, so any other holder of them still sees
	 * their contents.
	 */
	public final Bus clear() {
		clearOption();
		clearRoutes();
		clearRedisKey();
		clearCurrentCity();
		clearWalk();
		cachedSize = -1;
		return this;
	}

	public boolean hasOption() {
		return optionSet;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * A null argument clears the field instead of being stored, which keeps the rule that
	 * hasOption() true implies getOption() returns a non-null object.
	 */
	public Bus setOption(Option value) {
		if (value == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = value;
		return this;
	}

	public Bus clearOption() {
		optionSet = false;
		option = null;
		return this;
	}

	/**
	 * Returns the live backing list, not a copy; while no route has been added it is the immutable
	 * empty list, which rejects additions.
	 */
	public List<Routes> getRoutesList() {
		return routes;
	}

	public int getRoutesCount() {
		return routes.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for any index outside 0 to getRoutesCount() - 1, as
	 * List.get does.
	 */
	public Routes getRoutes(int index) {
		return routes.get(index);
	}

	/**
	 * A null route is ignored and returns this unchanged. The isEmpty test replaces the immutable
	 * empty list with a fresh ArrayList on the first add; once elements exist the same ArrayList
	 * keeps growing, in call order.
	 */
	public Bus addRoutes(Routes value) {
		if (value == null) {
			return this;
		}
		if (routes.isEmpty()) {
			routes = new ArrayList<Routes>();
		}
		routes.add(value);
		return this;
	}

	/**
	 * Drops the whole list by reference, so a list obtained earlier through getRoutesList keeps
	 * its elements.
	 */
	public Bus clearRoutes() {
		routes = Collections.emptyList();
		return this;
	}

	public boolean hasRedisKey() {
		return redisKeySet;
	}

	public String getRedisKey() {
		return redisKey;
	}

	/**
	 * Marks field 3 present for any string, so writeTo emits it with a tag byte, a length and the
	 * UTF-8 bytes.
	 */
	public Bus setRedisKey(String value) {
		redisKeySet = true;
		this.redisKey = value;
		return this;
	}

	public Bus clearRedisKey() {
		redisKeySet = false;
		redisKey = "";
		return this;
	}

	public boolean hasCurrentCity() {
		return currentCitySet;
	}

	public CurrentCity getCurrentCity() {
		return currentCity;
	}

	/**
	 * As with setOption, null is routed to clearCurrentCity so the flag and the reference cannot
	 * disagree.
	 */
	public Bus setCurrentCity(CurrentCity value) {
		if (value == null) {
			return clearCurrentCity();
		}
		currentCitySet = true;
		this.currentCity = value;
		return this;
	}

	public Bus clearCurrentCity() {
		currentCitySet = false;
		currentCity = null;
		return this;
	}

	public boolean hasWalk() {
		return walkSet;
	}

	public Walk getWalk() {
		return walk;
	}

	/**
	 * Null clears the walk; otherwise the given Walk object itself is kept, so later edits to it
	 * show up in this message.
	 */
	public Bus setWalk(Walk value) {
		if (value == null) {
			return clearWalk();
		}
		walkSet = true;
		this.walk = value;
		return this;
	}

	public Bus clearWalk() {
		walkSet = false;
		walk = null;
		return this;
	}

	/**
	 * Returns the last size from getSerializedSize, computing it only on first use. Because
	 * setters do not reset cachedSize, a caller that edits the message after a size was computed
	 * must call getSerializedSize again to refresh it.
	 */
	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	/**
	 * Sums tag, length prefix and body bytes for each present field in field-number order, then
	 * caches the total. Example: with only walk set and its isBetter set to 1, the Walk body is 2
	 * bytes, and field 5 adds 1 tag byte + 1 length byte + 2 = 4 bytes.
	 */
	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasOption()) {
			size += CodedOutputStreamMicro.computeMessageSize(1, getOption());
		}
		// Each route is framed on its own under field 2, so two routes with bodies of 10 and 300
		// bytes cost 1 + 1 + 10 and 1 + 2 + 300, 315 bytes, since 300 needs a two-byte length
		// varint.
		for (Routes element : getRoutesList()) {
			size += CodedOutputStreamMicro.computeMessageSize(2, element);
		}
		if (hasRedisKey()) {
			size += CodedOutputStreamMicro.computeStringSize(3, getRedisKey());
		}
		if (hasCurrentCity()) {
			size += CodedOutputStreamMicro.computeMessageSize(4, getCurrentCity());
		}
		if (hasWalk()) {
			size += CodedOutputStreamMicro.computeMessageSize(5, getWalk());
		}
		cachedSize = size;
		return size;
	}

	/**
	 * No field is required, so any state, including a freshly cleared one, counts as complete.
	 */
	public final boolean isInitialized() {
		return true;
	}

	/**
	 * Each tag packs field number and wire type as (field << 3) | type, so 10 is field 1
	 * length-delimited, 18 field 2, 26 field 3, 34 field 4 and 42 field 5. A zero tag means the
	 * input is exhausted. A singular field seen twice keeps the last value, and routes are
	 * appended, never cleared first, so merging into a filled object extends its list.
	 */
	@Override
	public Bus mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10:
				// A new Option is built for each occurrence and then set, so a second field-1
				// record replaces the first rather than merging into it.
				Option optionValue = new Option();
				input.readMessage(optionValue);
				setOption(optionValue);
				break;
			case 18:
				// Each field-2 record yields its own Routes appended in wire order, so list index
				// matches arrival order.
				Routes routesValue = new Routes();
				input.readMessage(routesValue);
				addRoutes(routesValue);
				break;
			// readString decodes the length-delimited UTF-8 bytes of field 3; a later field-3
			// record overwrites this one.
			case 26:
				setRedisKey(input.readString());
				break;
			case 34:
				CurrentCity currentCityValue = new CurrentCity();
				input.readMessage(currentCityValue);
				setCurrentCity(currentCityValue);
				break;
			case 42:
				Walk walkValue = new Walk();
				input.readMessage(walkValue);
				setWalk(walkValue);
				break;
			// Unrecognised tags go to parseUnknownField from the base class; when it returns
			// false, parsing stops here and returns the message as filled so far.
			default:
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	/**
	 * Emits present fields in the same order getSerializedSize counts them, so the cached size
	 * matches the bytes written. Absent fields cost nothing on the wire.
	 */
	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasOption()) {
			output.writeMessage(1, getOption());
		}
		// Routes are written one record each, in list order, which mergeFrom restores as the same
		// order.
		for (Routes element : getRoutesList()) {
			output.writeMessage(2, element);
		}
		if (hasRedisKey()) {
			output.writeString(3, getRedisKey());
		}
		if (hasCurrentCity()) {
			output.writeMessage(4, getCurrentCity());
		}
		if (hasWalk()) {
			output.writeMessage(5, getWalk());
		}
	}

	/**
	 * Carries fields 1 to 15: a GuideSwitch, int32 codes and switches, CityInfo, Start and End
	 * places, a sessionIn string, repeated startTimes strings and an exptime string. Each nested
	 * type below is parsed only through this class's mergeFrom or its own parseFrom.
	 */
	public static final class Option extends MessageMicro {
		/**
		 * Every singular field in this class pairs a boolean flag with a value; the flag, not a
		 * non-default value, makes the field appear on the wire.
		 */
		private boolean guideSwitchSet;
		private GuideSwitch guideSwitch = null;
		private boolean futureSwitchSet;
		private int futureSwitch = 0;
		private boolean outServiceIdxSet;
		private int outServiceIdx = 0;
		private boolean cityInfoSet;
		private CityInfo cityInfo = null;
		private boolean startSet;
		private Start start = null;
		private boolean endSet;
		private End end = null;
		private boolean sySet;
		private int sy = 0;
		private boolean icStartSet;
		private int icStart = 0;
		private boolean fySet;
		private int fy = 0;
		private boolean csySet;
		private int csy = 0;
		private boolean ctySet;
		private int cty = 0;
		private boolean internationalSet;
		private int international = 0;
		private boolean sessionInSet;
		private String sessionIn = "";
		/**
		 * Repeated field 14: one string per tag occurrence, kept in arrival order, starting as the
		 * immutable empty list.
		 */
		private List<String> startTimes = Collections.emptyList();
		private boolean exptimeSet;
		private String exptime = "";
		/**
		 * Same lazy size cache as in Bus: -1 until computed, reset only by clear.
		 */
		private int cachedSize = -1;

		/**
		 * Decodes a standalone Option from bytes; the cast narrows the base-type result of the
		 * inherited byte-array mergeFrom.
		 */
		public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Option) new Option().mergeFrom(data);
		}

		public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Option().mergeFrom(input);
		}

		/**
		 * Clears all fifteen fields in field order and invalidates the size cache; ints return to
		 * 0, strings to the empty string, nested messages to null and lists to the empty list.
		 */
		public final Option clear() {
			clearGuideSwitch();
			clearFutureSwitch();
			clearOutServiceIdx();
			clearCityInfo();
			clearStart();
			clearEnd();
			clearSy();
			clearIcStart();
			clearFy();
			clearCsy();
			clearCty();
			clearInternational();
			clearSessionIn();
			clearStartTimes();
			clearExptime();
			cachedSize = -1;
			return this;
		}

		public boolean hasGuideSwitch() {
			return guideSwitchSet;
		}

		public GuideSwitch getGuideSwitch() {
			return guideSwitch;
		}

		/**
		 * A null GuideSwitch clears field 1 so hasGuideSwitch() true always comes with a non-null
		 * object.
		 */
		public Option setGuideSwitch(GuideSwitch value) {
			if (value == null) {
				return clearGuideSwitch();
			}
			guideSwitchSet = true;
			this.guideSwitch = value;
			return this;
		}

		public Option clearGuideSwitch() {
			guideSwitchSet = false;
			guideSwitch = null;
			return this;
		}

		public boolean hasFutureSwitch() {
			return futureSwitchSet;
		}

		public int getFutureSwitch() {
			return futureSwitch;
		}

		/**
		 * Stores any int, including 0; the flag, not the value, makes writeTo emit field 2, so an
		 * explicit 0 still costs two bytes, tag 16 and a one-byte varint.
		 */
		public Option setFutureSwitch(int value) {
			futureSwitchSet = true;
			this.futureSwitch = value;
			return this;
		}

		public Option clearFutureSwitch() {
			futureSwitchSet = false;
			futureSwitch = 0;
			return this;
		}

		public boolean hasOutServiceIdx() {
			return outServiceIdxSet;
		}

		public int getOutServiceIdx() {
			return outServiceIdx;
		}

		public Option setOutServiceIdx(int value) {
			outServiceIdxSet = true;
			this.outServiceIdx = value;
			return this;
		}

		public Option clearOutServiceIdx() {
			outServiceIdxSet = false;
			outServiceIdx = 0;
			return this;
		}

		public boolean hasCityInfo() {
			return cityInfoSet;
		}

		public CityInfo getCityInfo() {
			return cityInfo;
		}

		/**
		 * Null clears field 4; any other CityInfo is kept by reference, not copied.
		 */
		public Option setCityInfo(CityInfo value) {
			if (value == null) {
				return clearCityInfo();
			}
			cityInfoSet = true;
			this.cityInfo = value;
			return this;
		}

		public Option clearCityInfo() {
			cityInfoSet = false;
			cityInfo = null;
			return this;
		}

		public boolean hasStart() {
			return startSet;
		}

		public Start getStart() {
			return start;
		}

		/**
		 * Null clears field 5; the Start object is held by reference, so edits through it after
		 * this call change what is written.
		 */
		public Option setStart(Start value) {
			if (value == null) {
				return clearStart();
			}
			startSet = true;
			this.start = value;
			return this;
		}

		public Option clearStart() {
			startSet = false;
			start = null;
			return this;
		}

		public boolean hasEnd() {
			return endSet;
		}

		public End getEnd() {
			return end;
		}

		/**
		 * Null clears field 6 the same way, keeping flag and reference in step.
		 */
		public Option setEnd(End value) {
			if (value == null) {
				return clearEnd();
			}
			endSet = true;
			this.end = value;
			return this;
		}

		public Option clearEnd() {
			endSet = false;
			end = null;
			return this;
		}

		public boolean hasSy() {
			return sySet;
		}

		public int getSy() {
			return sy;
		}

		/**
		 * Marks field 7 present whatever the value; a negative value is written as a 10-byte
		 * varint, 11 bytes with its tag.
		 */
		public Option setSy(int value) {
			sySet = true;
			this.sy = value;
			return this;
		}

		public Option clearSy() {
			sySet = false;
			sy = 0;
			return this;
		}

		public boolean hasIcStart() {
			return icStartSet;
		}

		public int getIcStart() {
			return icStart;
		}

		public Option setIcStart(int value) {
			icStartSet = true;
			this.icStart = value;
			return this;
		}

		public Option clearIcStart() {
			icStartSet = false;
			icStart = 0;
			return this;
		}

		public boolean hasFy() {
			return fySet;
		}

		public int getFy() {
			return fy;
		}

		public Option setFy(int value) {
			fySet = true;
			this.fy = value;
			return this;
		}

		public Option clearFy() {
			fySet = false;
			fy = 0;
			return this;
		}

		public boolean hasCsy() {
			return csySet;
		}

		public int getCsy() {
			return csy;
		}

		public Option setCsy(int value) {
			csySet = true;
			this.csy = value;
			return this;
		}

		public Option clearCsy() {
			csySet = false;
			csy = 0;
			return this;
		}

		public boolean hasCty() {
			return ctySet;
		}

		public int getCty() {
			return cty;
		}

		public Option setCty(int value) {
			ctySet = true;
			this.cty = value;
			return this;
		}

		public Option clearCty() {
			ctySet = false;
			cty = 0;
			return this;
		}

		public boolean hasInternational() {
			return internationalSet;
		}

		public int getInternational() {
			return international;
		}

		public Option setInternational(int value) {
			internationalSet = true;
			this.international = value;
			return this;
		}

		public Option clearInternational() {
			internationalSet = false;
			international = 0;
			return this;
		}

		public boolean hasSessionIn() {
			return sessionInSet;
		}

		public String getSessionIn() {
			return sessionIn;
		}

		/**
		 * Marks field 13 present for any string, which writeTo emits under tag 106.
		 */
		public Option setSessionIn(String value) {
			sessionInSet = true;
			this.sessionIn = value;
			return this;
		}

		public Option clearSessionIn() {
			sessionInSet = false;
			sessionIn = "";
			return this;
		}

		/**
		 * Returns the live list; while empty it is the immutable empty list, so additions must go
		 * through addStartTimes.
		 */
		public List<String> getStartTimesList() {
			return startTimes;
		}

		public int getStartTimesCount() {
			return startTimes.size();
		}

		public String getStartTimes(int index) {
			return startTimes.get(index);
		}

		/**
		 * Null is ignored. The first add replaces the immutable empty list with an ArrayList, and
		 * later adds append in call order.
		 */
		public Option addStartTimes(String value) {
			if (value == null) {
				return this;
			}
			if (startTimes.isEmpty()) {
				startTimes = new ArrayList<String>();
			}
			startTimes.add(value);
			return this;
		}

		/**
		 * Replaces the list rather than emptying it, so earlier references to the old list keep
		 * their contents.
		 */
		public Option clearStartTimes() {
			startTimes = Collections.emptyList();
			return this;
		}

		public boolean hasExptime() {
			return exptimeSet;
		}

		public String getExptime() {
			return exptime;
		}

		public Option setExptime(String value) {
			exptimeSet = true;
			this.exptime = value;
			return this;
		}

		public Option clearExptime() {
			exptimeSet = false;
			exptime = "";
			return this;
		}

		/**
		 * Lazy size lookup: computes once when cachedSize is still -1, then returns the stored
		 * value until getSerializedSize is called again.
		 */
		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		/**
		 * Int32 fields cost one tag byte plus a varint: setSy(300) adds 1 + 2 = 3 bytes, while a
		 * negative value such as -1 takes a 10-byte varint, 11 bytes in all. Nested messages add
		 * tag, length prefix and body.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasGuideSwitch()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, getGuideSwitch());
			}
			// Field 2 counts even when the stored value is 0, since presence comes from the flag.
			if (hasFutureSwitch()) {
				size += CodedOutputStreamMicro.computeInt32Size(2, getFutureSwitch());
			}
			if (hasOutServiceIdx()) {
				size += CodedOutputStreamMicro.computeInt32Size(3, getOutServiceIdx());
			}
			if (hasCityInfo()) {
				size += CodedOutputStreamMicro.computeMessageSize(4, getCityInfo());
			}
			if (hasStart()) {
				size += CodedOutputStreamMicro.computeMessageSize(5, getStart());
			}
			if (hasEnd()) {
				size += CodedOutputStreamMicro.computeMessageSize(6, getEnd());
			}
			if (hasSy()) {
				size += CodedOutputStreamMicro.computeInt32Size(7, getSy());
			}
			if (hasIcStart()) {
				size += CodedOutputStreamMicro.computeInt32Size(8, getIcStart());
			}
			if (hasFy()) {
				size += CodedOutputStreamMicro.computeInt32Size(9, getFy());
			}
			if (hasCsy()) {
				size += CodedOutputStreamMicro.computeInt32Size(10, getCsy());
			}
			if (hasCty()) {
				size += CodedOutputStreamMicro.computeInt32Size(11, getCty());
			}
			if (hasInternational()) {
				size += CodedOutputStreamMicro.computeInt32Size(12, getInternational());
			}
			if (hasSessionIn()) {
				size += CodedOutputStreamMicro.computeStringSize(13, getSessionIn());
			}
			// Each start time string is framed separately under field 14, so two strings of 5
			// bytes cost 2 × (1 + 1 + 5) = 14 bytes.
			for (String element : getStartTimesList()) {
				size += CodedOutputStreamMicro.computeStringSize(14, element);
			}
			if (hasExptime()) {
				size += CodedOutputStreamMicro.computeStringSize(15, getExptime());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Varint fields use wire type 0 and strings or messages type 2: 16 = 2 << 3 for
		 * futureSwitch, 56 = 7 << 3 for sy, 106 = 13 << 3 | 2 for sessionIn, 122 = 15 << 3 | 2 for
		 * exptime. Field 15 is the highest field number whose tag still fits in one byte.
		 */
		@Override
		public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Builds a fresh GuideSwitch per occurrence, so a repeated field 1 replaces the
				// earlier switch instead of merging into it.
				case 10:
					GuideSwitch guideSwitchValue = new GuideSwitch();
					input.readMessage(guideSwitchValue);
					setGuideSwitch(guideSwitchValue);
					break;
				// Tag 16 is field 2 as a varint; readInt32 reads it as a signed 32-bit value.
				case 16:
					setFutureSwitch(input.readInt32());
					break;
				case 24:
					setOutServiceIdx(input.readInt32());
					break;
				case 34:
					CityInfo cityInfoValue = new CityInfo();
					input.readMessage(cityInfoValue);
					setCityInfo(cityInfoValue);
					break;
				case 42:
					Start startValue = new Start();
					input.readMessage(startValue);
					setStart(startValue);
					break;
				case 50:
					End endValue = new End();
					input.readMessage(endValue);
					setEnd(endValue);
					break;
				// Tags 56 through 96 step by 8 because each is the next field number, 7 to 12,
				// with wire type 0.
				case 56:
					setSy(input.readInt32());
					break;
				case 64:
					setIcStart(input.readInt32());
					break;
				case 72:
					setFy(input.readInt32());
					break;
				case 80:
					setCsy(input.readInt32());
					break;
				// Tag 88 is field 11 with wire type 0, read into cty; a repeat overwrites it.
				case 88:
					setCty(input.readInt32());
					break;
				case 96:
					setInternational(input.readInt32());
					break;
				// Tag 106 carries field 13 as a length-delimited string; the last occurrence wins.
				case 106:
					setSessionIn(input.readString());
					break;
				// Each field-14 record appends one string, so wire order becomes list order.
				case 114:
					addStartTimes(input.readString());
					break;
				case 122:
					setExptime(input.readString());
					break;
				// Any other tag, including a known field number with an unexpected wire type, is
				// handed to parseUnknownField; a false result ends the parse.
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
				}
			}
		}

		/**
		 * Writes present fields in field-number order 1 to 15, the same order getSerializedSize
		 * sums them.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasGuideSwitch()) {
				output.writeMessage(1, getGuideSwitch());
			}
			if (hasFutureSwitch()) {
				output.writeInt32(2, getFutureSwitch());
			}
			if (hasOutServiceIdx()) {
				output.writeInt32(3, getOutServiceIdx());
			}
			if (hasCityInfo()) {
				output.writeMessage(4, getCityInfo());
			}
			if (hasStart()) {
				output.writeMessage(5, getStart());
			}
			if (hasEnd()) {
				output.writeMessage(6, getEnd());
			}
			if (hasSy()) {
				output.writeInt32(7, getSy());
			}
			if (hasIcStart()) {
				output.writeInt32(8, getIcStart());
			}
			if (hasFy()) {
				output.writeInt32(9, getFy());
			}
			if (hasCsy()) {
				output.writeInt32(10, getCsy());
			}
			if (hasCty()) {
				output.writeInt32(11, getCty());
			}
			if (hasInternational()) {
				output.writeInt32(12, getInternational());
			}
			if (hasSessionIn()) {
				output.writeString(13, getSessionIn());
			}
			// Start times go out one tag-114 record per string, in list order.
			for (String element : getStartTimesList()) {
				output.writeString(14, element);
			}
			if (hasExptime()) {
				output.writeString(15, getExptime());
			}
		}

		/**
		 * Describes a place with wd, rgcName, uid and locTip strings, an int32 pano and repeated
		 * int32 spt, as fields 1 to 6; it is stored in Option field 6.
		 */
		public static final class End extends MessageMicro {
			private boolean wdSet;
			private String wd = "";
			private boolean rgcNameSet;
			private String rgcName = "";
			private boolean panoSet;
			private int pano = 0;
			private boolean uidSet;
			private String uid = "";
			private boolean locTipSet;
			private String locTip = "";
			/**
			 * Repeated int32 kept as boxed Integers; addSpt autoboxes and getSpt unboxes, so
			 * getSpt throws NullPointerException only if a null was put into the list through
			 * getSptList.
			 */
			private List<Integer> spt = Collections.emptyList();
			private int cachedSize = -1;

			public static End parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (End) new End().mergeFrom(data);
			}

			public static End parseFrom(CodedInputStreamMicro input) throws IOException {
				return new End().mergeFrom(input);
			}

			/**
			 * Resets all six fields and the size cache; spt goes back to the immutable empty list.
			 */
			public final End clear() {
				clearWd();
				clearRgcName();
				clearPano();
				clearUid();
				clearLocTip();
				clearSpt();
				cachedSize = -1;
				return this;
			}

			public boolean hasWd() {
				return wdSet;
			}

			public String getWd() {
				return wd;
			}

			/**
			 * Marks field 1 present and stores the string as given.
			 */
			public End setWd(String value) {
				wdSet = true;
				this.wd = value;
				return this;
			}

			public End clearWd() {
				wdSet = false;
				wd = "";
				return this;
			}

			public boolean hasRgcName() {
				return rgcNameSet;
			}

			public String getRgcName() {
				return rgcName;
			}

			public End setRgcName(String value) {
				rgcNameSet = true;
				this.rgcName = value;
				return this;
			}

			public End clearRgcName() {
				rgcNameSet = false;
				rgcName = "";
				return this;
			}

			public boolean hasPano() {
				return panoSet;
			}

			public int getPano() {
				return pano;
			}

			/**
			 * Flags field 3 present even for 0, so writeTo still emits tag 24 and a one-byte
			 * varint.
			 */
			public End setPano(int value) {
				panoSet = true;
				this.pano = value;
				return this;
			}

			public End clearPano() {
				panoSet = false;
				pano = 0;
				return this;
			}

			public boolean hasUid() {
				return uidSet;
			}

			public String getUid() {
				return uid;
			}

			public End setUid(String value) {
				uidSet = true;
				this.uid = value;
				return this;
			}

			public End clearUid() {
				uidSet = false;
				uid = "";
				return this;
			}

			public boolean hasLocTip() {
				return locTipSet;
			}

			public String getLocTip() {
				return locTip;
			}

			public End setLocTip(String value) {
				locTipSet = true;
				this.locTip = value;
				return this;
			}

			public End clearLocTip() {
				locTipSet = false;
				locTip = "";
				return this;
			}

			/**
			 * Returns the live list; while no spt has been added it is the immutable empty list.
			 */
			public List<Integer> getSptList() {
				return spt;
			}

			public int getSptCount() {
				return spt.size();
			}

			public int getSpt(int index) {
				return spt.get(index);
			}

			/**
			 * No null check is needed because the argument is a primitive; the first call replaces
			 * the immutable empty list with an ArrayList.
			 */
			public End addSpt(int value) {
				if (spt.isEmpty()) {
					spt = new ArrayList<Integer>();
				}
				spt.add(value);
				return this;
			}

			public End clearSpt() {
				spt = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			/**
			 * Strings cost tag, length varint and UTF-8 bytes; a 4-character CJK name in wd takes
			 * 12 UTF-8 bytes, so 1 + 1 + 12 = 14 bytes.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getWd());
				}
				if (hasRgcName()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getRgcName());
				}
				if (hasPano()) {
					size += CodedOutputStreamMicro.computeInt32Size(3, getPano());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(4, getUid());
				}
				if (hasLocTip()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getLocTip());
				}
				// Each spt value is written unpacked with its own tag, so three values 1, 2 and 3
				// cost 3 × (1 tag + 1 varint) = 6 bytes.
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(6, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Tags 10, 18, 34 and 42 are fields 1, 2, 4 and 5 as strings; 24 is field 3 as a
			 * varint.
			 */
			@Override
			public End mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setWd(input.readString());
						break;
					case 18:
						setRgcName(input.readString());
						break;
					case 24:
						setPano(input.readInt32());
						break;
					case 34:
						setUid(input.readString());
						break;
					case 42:
						setLocTip(input.readString());
						break;
					// 48 is field 6 with wire type 0, one spt value per tag; only this unpacked
					// form is read here, so a length-delimited field-6 record under tag 50 falls
					// to the default branch.
					case 48:
						addSpt(input.readInt32());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			/**
			 * Emits wd, rgcName, pano, uid and locTip when flagged, then every spt value,
			 * mirroring the size computation.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasWd()) {
					output.writeString(1, getWd());
				}
				if (hasRgcName()) {
					output.writeString(2, getRgcName());
				}
				if (hasPano()) {
					output.writeInt32(3, getPano());
				}
				if (hasUid()) {
					output.writeString(4, getUid());
				}
				if (hasLocTip()) {
					output.writeString(5, getLocTip());
				}
				for (int element : getSptList()) {
					output.writeInt32(6, element);
				}
			}
		}

		/**
		 * Holds two int32 switches and two name strings as fields 1 to 4; presence is tracked by
		 * flags, so an explicit 0 switch can be told apart from an unset one.
		 */
		public static final class GuideSwitch extends MessageMicro {
			private boolean masterSwitchSet;
			private int masterSwitch = 0;
			private boolean autoSwitchSet;
			private int autoSwitch = 0;
			private boolean startGuideNameSet;
			private String startGuideName = "";
			private boolean stopGuideNameSet;
			private String stopGuideName = "";
			private int cachedSize = -1;

			public static GuideSwitch parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (GuideSwitch) new GuideSwitch().mergeFrom(data);
			}

			public static GuideSwitch parseFrom(CodedInputStreamMicro input) throws IOException {
				return new GuideSwitch().mergeFrom(input);
			}

			/**
			 * Clears the four fields and resets the size cache so it is recomputed on next use.
			 */
			public final GuideSwitch clear() {
				clearMasterSwitch();
				clearAutoSwitch();
				clearStartGuideName();
				clearStopGuideName();
				cachedSize = -1;
				return this;
			}

			public boolean hasMasterSwitch() {
				return masterSwitchSet;
			}

			public int getMasterSwitch() {
				return masterSwitch;
			}

			/**
			 * Marks field 1 present for any value, including 0, which is written as tag 8 and one
			 * varint byte.
			 */
			public GuideSwitch setMasterSwitch(int value) {
				masterSwitchSet = true;
				this.masterSwitch = value;
				return this;
			}

			public GuideSwitch clearMasterSwitch() {
				masterSwitchSet = false;
				masterSwitch = 0;
				return this;
			}

			public boolean hasAutoSwitch() {
				return autoSwitchSet;
			}

			public int getAutoSwitch() {
				return autoSwitch;
			}

			public GuideSwitch setAutoSwitch(int value) {
				autoSwitchSet = true;
				this.autoSwitch = value;
				return this;
			}

			public GuideSwitch clearAutoSwitch() {
				autoSwitchSet = false;
				autoSwitch = 0;
				return this;
			}

			public boolean hasStartGuideName() {
				return startGuideNameSet;
			}

			public String getStartGuideName() {
				return startGuideName;
			}

			public GuideSwitch setStartGuideName(String value) {
				startGuideNameSet = true;
				this.startGuideName = value;
				return this;
			}

			public GuideSwitch clearStartGuideName() {
				startGuideNameSet = false;
				startGuideName = "";
				return this;
			}

			public boolean hasStopGuideName() {
				return stopGuideNameSet;
			}

			public String getStopGuideName() {
				return stopGuideName;
			}

			public GuideSwitch setStopGuideName(String value) {
				stopGuideNameSet = true;
				this.stopGuideName = value;
				return this;
			}

			public GuideSwitch clearStopGuideName() {
				stopGuideNameSet = false;
				stopGuideName = "";
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			/**
			 * With both switches set to 1 and no names, the size is 2 + 2 = 4 bytes.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasMasterSwitch()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, getMasterSwitch());
				}
				if (hasAutoSwitch()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, getAutoSwitch());
				}
				if (hasStartGuideName()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getStartGuideName());
				}
				if (hasStopGuideName()) {
					size += CodedOutputStreamMicro.computeStringSize(4, getStopGuideName());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * 8 and 16 are fields 1 and 2 as varints; 26 and 34 are fields 3 and 4 as strings.
			 */
			@Override
			public GuideSwitch mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						setMasterSwitch(input.readInt32());
						break;
					case 16:
						setAutoSwitch(input.readInt32());
						break;
					// A repeated field-3 record overwrites startGuideName; the last one wins.
					case 26:
						setStartGuideName(input.readString());
						break;
					case 34:
						setStopGuideName(input.readString());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			/**
			 * Field order 1 to 4 here matches getSerializedSize, keeping the cached size
			 * consistent with output.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasMasterSwitch()) {
					output.writeInt32(1, getMasterSwitch());
				}
				if (hasAutoSwitch()) {
					output.writeInt32(2, getAutoSwitch());
				}
				if (hasStartGuideName()) {
					output.writeString(3, getStartGuideName());
				}
				if (hasStopGuideName()) {
					output.writeString(4, getStopGuideName());
				}
			}
		}

		/**
		 * Holds a starting place with wd, rgcName and uid strings as fields 1 to 3 and repeated
		 * int32 spt as field 4, so its spt tag is 32 where End uses 48.
		 */
		public static final class Start extends MessageMicro {
			private boolean wdSet;
			private String wd = "";
			private boolean rgcNameSet;
			private String rgcName = "";
			private boolean uidSet;
			private String uid = "";
			/**
			 * Same lazy-list scheme as elsewhere: immutable empty list until addSpt first runs.
			 */
			private List<Integer> spt = Collections.emptyList();
			private int cachedSize = -1;

			public static Start parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Start) new Start().mergeFrom(data);
			}

			public static Start parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Start().mergeFrom(input);
			}

			public final Start clear() {
				clearWd();
				clearRgcName();
				clearUid();
				clearSpt();
				cachedSize = -1;
				return this;
			}

			public boolean hasWd() {
				return wdSet;
			}

			public String getWd() {
				return wd;
			}

			public Start setWd(String value) {
				wdSet = true;
				this.wd = value;
				return this;
			}

			public Start clearWd() {
				wdSet = false;
				wd = "";
				return this;
			}

			public boolean hasRgcName() {
				return rgcNameSet;
			}

			public String getRgcName() {
				return rgcName;
			}

			public Start setRgcName(String value) {
				rgcNameSet = true;
				this.rgcName = value;
				return this;
			}

			public Start clearRgcName() {
				rgcNameSet = false;
				rgcName = "";
				return this;
			}

			public boolean hasUid() {
				return uidSet;
			}

			public String getUid() {
				return uid;
			}

			public Start setUid(String value) {
				uidSet = true;
				this.uid = value;
				return this;
			}

			public Start clearUid() {
				uidSet = false;
				uid = "";
				return this;
			}

			public List<Integer> getSptList() {
				return spt;
			}

			public int getSptCount() {
				return spt.size();
			}

			public int getSpt(int index) {
				return spt.get(index);
			}

			/**
			 * Appends one int; the first call swaps the immutable empty list for an ArrayList.
			 */
			public Start addSpt(int value) {
				if (spt.isEmpty()) {
					spt = new ArrayList<Integer>();
				}
				spt.add(value);
				return this;
			}

			public Start clearSpt() {
				spt = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			/**
			 * With uid "abc" and two spt values 5 and 6, the size is (1 + 1 + 3) + 2 × (1 + 1) = 9
			 * bytes.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getWd());
				}
				if (hasRgcName()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getRgcName());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getUid());
				}
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(4, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * 10, 18 and 26 are string fields 1 to 3; a repeat of any of them overwrites the
			 * earlier value.
			 */
			@Override
			public Start mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setWd(input.readString());
						break;
					case 18:
						setRgcName(input.readString());
						break;
					case 26:
						setUid(input.readString());
						break;
					// Tag 32 is field 4 as a varint; each occurrence appends one spt value.
					case 32:
						addSpt(input.readInt32());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			/**
			 * Writes the three strings when flagged, then all spt values in list order under field
			 * 4.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasWd()) {
					output.writeString(1, getWd());
				}
				if (hasRgcName()) {
					output.writeString(2, getRgcName());
				}
				if (hasUid()) {
					output.writeString(3, getUid());
				}
				for (int element : getSptList()) {
					output.writeInt32(4, element);
				}
			}
		}

		/**
		 * Wraps a single int32 cityId as field 1; when set, its body is 1 tag byte plus the
		 * varint, for example cityId 131 gives 1 + 2 = 3 bytes.
		 */
		public static final class CityInfo extends MessageMicro {
			private boolean cityIdSet;
			private int cityId = 0;
			private int cachedSize = -1;

			public static CityInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (CityInfo) new CityInfo().mergeFrom(data);
			}

			public static CityInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new CityInfo().mergeFrom(input);
			}

			public final CityInfo clear() {
				clearCityId();
				cachedSize = -1;
				return this;
			}

			public boolean hasCityId() {
				return cityIdSet;
			}

			public int getCityId() {
				return cityId;
			}

			/**
			 * Marks cityId present for any value; only clearCityId or clear unsets it.
			 */
			public CityInfo setCityId(int value) {
				cityIdSet = true;
				this.cityId = value;
				return this;
			}

			public CityInfo clearCityId() {
				cityIdSet = false;
				cityId = 0;
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			/**
			 * An unset CityInfo has size 0, and inside Option it then costs just its tag and a
			 * zero length.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasCityId()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, getCityId());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Tag 8 is field 1 as a varint; anything else goes to parseUnknownField.
			 */
			@Override
			public CityInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						setCityId(input.readInt32());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			/**
			 * Writes field 1 only when flagged, matching getSerializedSize.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasCityId()) {
					output.writeInt32(1, getCityId());
				}
			}
		}
	}

	/**
	 * Holds only a list of Legs under field 1, each framed by tag 10 and a length prefix.
	 */
	public static final class Routes extends MessageMicro {
		/**
		 * Immutable empty list until addLegs first runs; getLegsList returns this live list.
		 */
		private List<Legs> legs = Collections.emptyList();
		private int cachedSize = -1;

		public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Routes) new Routes().mergeFrom(data);
		}

		public static Routes parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Routes().mergeFrom(input);
		}

		/**
		 * Drops the legs list and the size cache together.
		 */
		public final Routes clear() {
			clearLegs();
			cachedSize = -1;
			return this;
		}

		public List<Legs> getLegsList() {
			return legs;
		}

		public int getLegsCount() {
			return legs.size();
		}

		public Legs getLegs(int index) {
			return legs.get(index);
		}

		/**
		 * Null legs are ignored; the first real add creates the ArrayList, later adds append in
		 * order.
		 */
		public Routes addLegs(Legs value) {
			if (value == null) {
				return this;
			}
			if (legs.isEmpty()) {
				legs = new ArrayList<Legs>();
			}
			legs.add(value);
			return this;
		}

		public Routes clearLegs() {
			legs = Collections.emptyList();
			return this;
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		/**
		 * Size is the sum over legs of 1 tag byte + length varint + leg size; with no legs the
		 * size is 0.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			for (Legs element : getLegsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Each tag-10 record creates a new Legs appended in arrival order.
		 */
		@Override
		public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// readMessage fills the fresh Legs from the length-delimited bytes of this record
				// before it is appended.
				case 10:
					Legs legsValue = new Legs();
					input.readMessage(legsValue);
					addLegs(legsValue);
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
				}
			}
		}

		/**
		 * Writes each leg as its own field-1 record, preserving list order.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			for (Legs element : getLegsList()) {
				output.writeMessage(1, element);
			}
		}

		/**
		 * Carries fields 1 to 18: repeated int32 sendLocation and sendLeadpoint, repeated Steps,
		 * LinePrice and emergencyTips, single tip texts, price, distance, duration, a ShuttleTip,
		 * a StreetInfo and raw image bytes.
		 */
		public static final class Legs extends MessageMicro {
			/**
			 * Repeated int32 field 1, kept boxed; starts as the immutable empty list and grows
			 * through addSendLocation.
			 */
			private List<Integer> sendLocation = Collections.emptyList();
			private List<Steps> steps = Collections.emptyList();
			private boolean emergencyTipSet;
			private String emergencyTip = "";
			private List<String> emergencyTips = Collections.emptyList();
			private boolean arriveTimeSet;
			private String arriveTime = "";
			private boolean tipSet;
			private int tip = 0;
			private boolean tipTextSet;
			private String tipText = "";
			private boolean tipBackgroundSet;
			private String tipBackground = "";
			private List<LinePrice> linePrice = Collections.emptyList();
			private boolean priceSet;
			private String price = "";
			private boolean shuttleTipSet;
			private ShuttleTip shuttleTip = null;
			private boolean distanceSet;
			private int distance = 0;
			private boolean durationSet;
			private int duration = 0;
			private boolean tipRtbusSet;
			private String tipRtbus = "";
			private boolean tipLabelSet;
			private String tipLabel = "";
			private boolean streetInfoSet;
			private StreetInfo streetInfo = null;
			private boolean imageSet;
			/**
			 * Defaults to ByteStringMicro.EMPTY rather than null; imageSet decides whether field
			 * 17 is written, whatever bytes it holds.
			 */
			private ByteStringMicro image = ByteStringMicro.EMPTY;
			/**
			 * Repeated int32 field 18; each value needs a two-byte tag because 18 << 3 = 144
			 * exceeds 127.
			 */
			private List<Integer> sendLeadpoint = Collections.emptyList();
			private int cachedSize = -1;

			public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Legs) new Legs().mergeFrom(data);
			}

			public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Legs().mergeFrom(input);
			}

			/**
			 * Resets all eighteen fields and the size cache; image goes back to
			 * ByteStringMicro.EMPTY.
			 */
			public final Legs clear() {
				clearSendLocation();
				clearSteps();
				clearEmergencyTip();
				clearEmergencyTips();
				clearArriveTime();
				clearTip();
				clearTipText();
				clearTipBackground();
				clearLinePrice();
				clearPrice();
				clearShuttleTip();
				clearDistance();
				clearDuration();
				clearTipRtbus();
				clearTipLabel();
				clearStreetInfo();
				clearImage();
				clearSendLeadpoint();
				cachedSize = -1;
				return this;
			}

			public List<Integer> getSendLocationList() {
				return sendLocation;
			}

			public int getSendLocationCount() {
				return sendLocation.size();
			}

			public int getSendLocation(int index) {
				return sendLocation.get(index);
			}

			/**
			 * Primitive argument, so no null check; the first call swaps the immutable empty list
			 * for an ArrayList.
			 */
			public Legs addSendLocation(int value) {
				if (sendLocation.isEmpty()) {
					sendLocation = new ArrayList<Integer>();
				}
				sendLocation.add(value);
				return this;
			}

			public Legs clearSendLocation() {
				sendLocation = Collections.emptyList();
				return this;
			}

			public List<Steps> getStepsList() {
				return steps;
			}

			public int getStepsCount() {
				return steps.size();
			}

			public Steps getSteps(int index) {
				return steps.get(index);
			}

			/**
			 * Null steps are ignored; each non-null Steps is appended in call order.
			 */
			public Legs addSteps(Steps value) {
				if (value == null) {
					return this;
				}
				if (steps.isEmpty()) {
					steps = new ArrayList<Steps>();
				}
				steps.add(value);
				return this;
			}

			public Legs clearSteps() {
				steps = Collections.emptyList();
				return this;
			}

			public boolean hasEmergencyTip() {
				return emergencyTipSet;
			}

			public String getEmergencyTip() {
				return emergencyTip;
			}

			/**
			 * Marks field 3 present; this single string is separate from the repeated
			 * emergencyTips of field 4.
			 */
			public Legs setEmergencyTip(String value) {
				emergencyTipSet = true;
				this.emergencyTip = value;
				return this;
			}

			public Legs clearEmergencyTip() {
				emergencyTipSet = false;
				emergencyTip = "";
				return this;
			}

			public List<String> getEmergencyTipsList() {
				return emergencyTips;
			}

			public int getEmergencyTipsCount() {
				return emergencyTips.size();
			}

			public String getEmergencyTips(int index) {
				return emergencyTips.get(index);
			}

			/**
			 * Null is ignored; strings accumulate in order under field 4.
			 */
			public Legs addEmergencyTips(String value) {
				if (value == null) {
					return this;
				}
				if (emergencyTips.isEmpty()) {
					emergencyTips = new ArrayList<String>();
				}
				emergencyTips.add(value);
				return this;
			}

			public Legs clearEmergencyTips() {
				emergencyTips = Collections.emptyList();
				return this;
			}

			public boolean hasArriveTime() {
				return arriveTimeSet;
			}

			public String getArriveTime() {
				return arriveTime;
			}

			public Legs setArriveTime(String value) {
				arriveTimeSet = true;
				this.arriveTime = value;
				return this;
			}

			public Legs clearArriveTime() {
				arriveTimeSet = false;
				arriveTime = "";
				return this;
			}

			public boolean hasTip() {
				return tipSet;
			}

			public int getTip() {
				return tip;
			}

			public Legs setTip(int value) {
				tipSet = true;
				this.tip = value;
				return this;
			}

			public Legs clearTip() {
				tipSet = false;
				tip = 0;
				return this;
			}

			public boolean hasTipText() {
				return tipTextSet;
			}

			public String getTipText() {
				return tipText;
			}

			public Legs setTipText(String value) {
				tipTextSet = true;
				this.tipText = value;
				return this;
			}

			public Legs clearTipText() {
				tipTextSet = false;
				tipText = "";
				return this;
			}

			public boolean hasTipBackground() {
				return tipBackgroundSet;
			}

			public String getTipBackground() {
				return tipBackground;
			}

			public Legs setTipBackground(String value) {
				tipBackgroundSet = true;
				this.tipBackground = value;
				return this;
			}

			public Legs clearTipBackground() {
				tipBackgroundSet = false;
				tipBackground = "";
				return this;
			}

			public List<LinePrice> getLinePriceList() {
				return linePrice;
			}

			public int getLinePriceCount() {
				return linePrice.size();
			}

			public LinePrice getLinePrice(int index) {
				return linePrice.get(index);
			}

			/**
			 * Null is ignored; each LinePrice becomes its own field-9 record on output.
			 */
			public Legs addLinePrice(LinePrice value) {
				if (value == null) {
					return this;
				}
				if (linePrice.isEmpty()) {
					linePrice = new ArrayList<LinePrice>();
				}
				linePrice.add(value);
				return this;
			}

			public Legs clearLinePrice() {
				linePrice = Collections.emptyList();
				return this;
			}

			public boolean hasPrice() {
				return priceSet;
			}

			public String getPrice() {
				return price;
			}

			public Legs setPrice(String value) {
				priceSet = true;
				this.price = value;
				return this;
			}

			public Legs clearPrice() {
				priceSet = false;
				price = "";
				return this;
			}

			public boolean hasShuttleTip() {
				return shuttleTipSet;
			}

			public ShuttleTip getShuttleTip() {
				return shuttleTip;
			}

			/**
			 * Null clears field 11 so the flag and reference stay consistent.
			 */
			public Legs setShuttleTip(ShuttleTip value) {
				if (value == null) {
					return clearShuttleTip();
				}
				shuttleTipSet = true;
				this.shuttleTip = value;
				return this;
			}

			public Legs clearShuttleTip() {
				shuttleTipSet = false;
				shuttleTip = null;
				return this;
			}

			public boolean hasDistance() {
				return distanceSet;
			}

			public int getDistance() {
				return distance;
			}

			/**
			 * Marks field 12 present for any value; a negative distance would cost a 10-byte
			 * varint.
			 */
			public Legs setDistance(int value) {
				distanceSet = true;
				this.distance = value;
				return this;
			}

			public Legs clearDistance() {
				distanceSet = false;
				distance = 0;
				return this;
			}

			public boolean hasDuration() {
				return durationSet;
			}

			public int getDuration() {
				return duration;
			}

			public Legs setDuration(int value) {
				durationSet = true;
				this.duration = value;
				return this;
			}

			public Legs clearDuration() {
				durationSet = false;
				duration = 0;
				return this;
			}

			public boolean hasTipRtbus() {
				return tipRtbusSet;
			}

			public String getTipRtbus() {
				return tipRtbus;
			}

			public Legs setTipRtbus(String value) {
				tipRtbusSet = true;
				this.tipRtbus = value;
				return this;
			}

			public Legs clearTipRtbus() {
				tipRtbusSet = false;
				tipRtbus = "";
				return this;
			}

			public boolean hasTipLabel() {
				return tipLabelSet;
			}

			public String getTipLabel() {
				return tipLabel;
			}

			public Legs setTipLabel(String value) {
				tipLabelSet = true;
				this.tipLabel = value;
				return this;
			}

			public Legs clearTipLabel() {
				tipLabelSet = false;
				tipLabel = "";
				return this;
			}

			public boolean hasStreetInfo() {
				return streetInfoSet;
			}

			public StreetInfo getStreetInfo() {
				return streetInfo;
			}

			/**
			 * Null clears field 16; otherwise the StreetInfo is kept by reference.
			 */
			public Legs setStreetInfo(StreetInfo value) {
				if (value == null) {
					return clearStreetInfo();
				}
				streetInfoSet = true;
				this.streetInfo = value;
				return this;
			}

			public Legs clearStreetInfo() {
				streetInfoSet = false;
				streetInfo = null;
				return this;
			}

			public boolean hasImage() {
				return imageSet;
			}

			public ByteStringMicro getImage() {
				return image;
			}

			/**
			 * Stores the given byte string as is and marks field 17 present.
			 */
			public Legs setImage(ByteStringMicro value) {
				imageSet = true;
				this.image = value;
				return this;
			}

			public Legs clearImage() {
				imageSet = false;
				image = ByteStringMicro.EMPTY;
				return this;
			}

			public List<Integer> getSendLeadpointList() {
				return sendLeadpoint;
			}

			public int getSendLeadpointCount() {
				return sendLeadpoint.size();
			}

			public int getSendLeadpoint(int index) {
				return sendLeadpoint.get(index);
			}

			/**
			 * Appends one value; the list is created on first use.
			 */
			public Legs addSendLeadpoint(int value) {
				if (sendLeadpoint.isEmpty()) {
					sendLeadpoint = new ArrayList<Integer>();
				}
				sendLeadpoint.add(value);
				return this;
			}

			public Legs clearSendLeadpoint() {
				sendLeadpoint = Collections.emptyList();
				return this;
			}

			/**
			 * Lazy size lookup shared by all messages here: computes once when cachedSize is -1,
			 * then reuses the stored value.
			 */
			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			/**
			 * Fields 16 to 18 need two-byte tags: streetInfo's tag 130 and image's 138 exceed 127.
			 * A 200-byte image therefore costs 2 tag bytes + 2 length bytes + 200 = 204 bytes.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				// Each sendLocation value is a separate tag-8 record, so n values cost n tag bytes
				// plus their varints.
				for (int element : getSendLocationList()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, element);
				}
				for (Steps element : getStepsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(2, element);
				}
				if (hasEmergencyTip()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getEmergencyTip());
				}
				for (String element : getEmergencyTipsList()) {
					size += CodedOutputStreamMicro.computeStringSize(4, element);
				}
				if (hasArriveTime()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getArriveTime());
				}
				if (hasTip()) {
					size += CodedOutputStreamMicro.computeInt32Size(6, getTip());
				}
				if (hasTipText()) {
					size += CodedOutputStreamMicro.computeStringSize(7, getTipText());
				}
				if (hasTipBackground()) {
					size += CodedOutputStreamMicro.computeStringSize(8, getTipBackground());
				}
				for (LinePrice element : getLinePriceList()) {
					size += CodedOutputStreamMicro.computeMessageSize(9, element);
				}
				if (hasPrice()) {
					size += CodedOutputStreamMicro.computeStringSize(10, getPrice());
				}
				if (hasShuttleTip()) {
					size += CodedOutputStreamMicro.computeMessageSize(11, getShuttleTip());
				}
				if (hasDistance()) {
					size += CodedOutputStreamMicro.computeInt32Size(12, getDistance());
				}
				if (hasDuration()) {
					size += CodedOutputStreamMicro.computeInt32Size(13, getDuration());
				}
				if (hasTipRtbus()) {
					size += CodedOutputStreamMicro.computeStringSize(14, getTipRtbus());
				}
				if (hasTipLabel()) {
					size += CodedOutputStreamMicro.computeStringSize(15, getTipLabel());
				}
				if (hasStreetInfo()) {
					size += CodedOutputStreamMicro.computeMessageSize(16, getStreetInfo());
				}
				// computeBytesSize counts tag, length varint and raw bytes; an empty image still
				// costs 2 + 1 = 3 bytes when flagged.
				if (hasImage()) {
					size += CodedOutputStreamMicro.computeBytesSize(17, getImage());
				}
				for (int element : getSendLeadpointList()) {
					size += CodedOutputStreamMicro.computeInt32Size(18, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Tags follow (field << 3) | type: 8 = field 1 varint, 18 = field 2 message, 74 = 9 <<
			 * 3 | 2 for linePrice, 90 = 11 << 3 | 2 for shuttleTip, 130 = 16 << 3 | 2 for
			 * streetInfo, 138 = 17 << 3 | 2 for image, 144 = 18 << 3 for sendLeadpoint.
			 */
			@Override
			public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// Each tag-8 varint appends one sendLocation value in arrival order.
					case 8:
						addSendLocation(input.readInt32());
						break;
					case 18:
						Steps stepsValue = new Steps();
						input.readMessage(stepsValue);
						addSteps(stepsValue);
						break;
					case 26:
						setEmergencyTip(input.readString());
						break;
					case 34:
						addEmergencyTips(input.readString());
						break;
					case 42:
						setArriveTime(input.readString());
						break;
					case 48:
						setTip(input.readInt32());
						break;
					case 58:
						setTipText(input.readString());
						break;
					case 66:
						setTipBackground(input.readString());
						break;
					case 74:
						LinePrice linePriceValue = new LinePrice();
						input.readMessage(linePriceValue);
						addLinePrice(linePriceValue);
						break;
					case 82:
						setPrice(input.readString());
						break;
					case 90:
						ShuttleTip shuttleTipValue = new ShuttleTip();
						input.readMessage(shuttleTipValue);
						setShuttleTip(shuttleTipValue);
						break;
					case 96:
						setDistance(input.readInt32());
						break;
					case 104:
						setDuration(input.readInt32());
						break;
					case 114:
						setTipRtbus(input.readString());
						break;
					case 122:
						setTipLabel(input.readString());
						break;
					// A new StreetInfo per occurrence, so a later field-16 record replaces the
					// earlier one.
					case 130:
						StreetInfo streetInfoValue = new StreetInfo();
						input.readMessage(streetInfoValue);
						setStreetInfo(streetInfoValue);
						break;
					// readBytes returns the raw length-delimited payload of field 17, stored
					// unchanged.
					case 138:
						setImage(input.readBytes());
						break;
					// Tag 144 is field 18 as a varint; each occurrence appends one sendLeadpoint
					// value.
					case 144:
						addSendLeadpoint(input.readInt32());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			/**
			 * Writes all eighteen fields in number order, lists element by element, matching
			 * getSerializedSize.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				for (int element : getSendLocationList()) {
					output.writeInt32(1, element);
				}
				for (Steps element : getStepsList()) {
					output.writeMessage(2, element);
				}
				if (hasEmergencyTip()) {
					output.writeString(3, getEmergencyTip());
				}
				for (String element : getEmergencyTipsList()) {
					output.writeString(4, element);
				}
				if (hasArriveTime()) {
					output.writeString(5, getArriveTime());
				}
				if (hasTip()) {
					output.writeInt32(6, getTip());
				}
				if (hasTipText()) {
					output.writeString(7, getTipText());
				}
				if (hasTipBackground()) {
					output.writeString(8, getTipBackground());
				}
				for (LinePrice element : getLinePriceList()) {
					output.writeMessage(9, element);
				}
				if (hasPrice()) {
					output.writeString(10, getPrice());
				}
				if (hasShuttleTip()) {
					output.writeMessage(11, getShuttleTip());
				}
				if (hasDistance()) {
					output.writeInt32(12, getDistance());
				}
				if (hasDuration()) {
					output.writeInt32(13, getDuration());
				}
				if (hasTipRtbus()) {
					output.writeString(14, getTipRtbus());
				}
				if (hasTipLabel()) {
					output.writeString(15, getTipLabel());
				}
				if (hasStreetInfo()) {
					output.writeMessage(16, getStreetInfo());
				}
				if (hasImage()) {
					output.writeBytes(17, getImage());
				}
				for (int element : getSendLeadpointList()) {
					output.writeInt32(18, element);
				}
			}

			/**
			 * Pairs an int32 linePrice with an int32 lineType as fields 1 and 2; its field shares
			 * the name of the enclosing Legs list but holds a single number.
			 */
			public static final class LinePrice extends MessageMicro {
				private boolean linePriceSet;
				private int linePrice = 0;
				private boolean lineTypeSet;
				private int lineType = 0;
				private int cachedSize = -1;

				public static LinePrice parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (LinePrice) new LinePrice().mergeFrom(data);
				}

				public static LinePrice parseFrom(CodedInputStreamMicro input) throws IOException {
					return new LinePrice().mergeFrom(input);
				}

				public final LinePrice clear() {
					clearLinePrice();
					clearLineType();
					cachedSize = -1;
					return this;
				}

				public boolean hasLinePrice() {
					return linePriceSet;
				}

				public int getLinePrice() {
					return linePrice;
				}

				/**
				 * Marks field 1 present even for 0.
				 */
				public LinePrice setLinePrice(int value) {
					linePriceSet = true;
					this.linePrice = value;
					return this;
				}

				public LinePrice clearLinePrice() {
					linePriceSet = false;
					linePrice = 0;
					return this;
				}

				public boolean hasLineType() {
					return lineTypeSet;
				}

				public int getLineType() {
					return lineType;
				}

				public LinePrice setLineType(int value) {
					lineTypeSet = true;
					this.lineType = value;
					return this;
				}

				public LinePrice clearLineType() {
					lineTypeSet = false;
					lineType = 0;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				/**
				 * With linePrice 200 and lineType 1, the size is (1 + 2) + (1 + 1) = 5 bytes,
				 * since 200 needs a two-byte varint.
				 */
				@Override
				public int getSerializedSize() {
					int size = 0;
					if (hasLinePrice()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getLinePrice());
					}
					if (hasLineType()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getLineType());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * 8 and 16 are fields 1 and 2 as varints; any repeat overwrites.
				 */
				@Override
				public LinePrice mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 8:
							setLinePrice(input.readInt32());
							break;
						case 16:
							setLineType(input.readInt32());
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				/**
				 * Writes the two fields in order when flagged.
				 */
				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasLinePrice()) {
						output.writeInt32(1, getLinePrice());
					}
					if (hasLineType()) {
						output.writeInt32(2, getLineType());
					}
				}
			}

			/**
			 * Groups Step entries under field 1; Legs holds a list of these groups, so a leg's
			 * steps sit two list levels deep.
			 */
			public static final class Steps extends MessageMicro {
				private List<Step> step = Collections.emptyList();
				private int cachedSize = -1;

				public static Steps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Steps) new Steps().mergeFrom(data);
				}

				public static Steps parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Steps().mergeFrom(input);
				}

				public final Steps clear() {
					clearStep();
					cachedSize = -1;
					return this;
				}

				public List<Step> getStepList() {
					return step;
				}

				public int getStepCount() {
					return step.size();
				}

				public Step getStep(int index) {
					return step.get(index);
				}

				/**
				 * Null is ignored; each Step is appended in call order.
				 */
				public Steps addStep(Step value) {
					if (value == null) {
						return this;
					}
					if (step.isEmpty()) {
						step = new ArrayList<Step>();
					}
					step.add(value);
					return this;
				}

				public Steps clearStep() {
					step = Collections.emptyList();
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				/**
				 * Size is the sum of each Step's framed size under field 1; an empty group has
				 * size 0.
				 */
				@Override
				public int getSerializedSize() {
					int size = 0;
					for (Step element : getStepList()) {
						size += CodedOutputStreamMicro.computeMessageSize(1, element);
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Each tag-10 record yields a fresh Step appended in order.
				 */
				@Override
				public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
							Step stepValue = new Step();
							input.readMessage(stepValue);
							addStep(stepValue);
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				/**
				 * Writes every Step as its own field-1 record.
				 */
				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					for (Step element : getStepList()) {
						output.writeMessage(1, element);
					}
				}

				/**
				 * Carries 24 fields: repeated int32 sendLocation, sstartLocation, spath and
				 * swalkEndLeadpoint, a Vehicle, Station and StopsPos lists, a DictInstruction,
				 * lineStops strings, LowerSteps and Shuttle lists, a Ticket, and int32 and string
				 * attributes.
				 */
				public static final class Step extends MessageMicro {
					/**
					 * Repeated int32 field 1; the name stands as written and is distinct from
					 * Legs.sendLocation.
					 */
					private List<Integer> sendLocation = Collections.emptyList();
					private List<Integer> sstartLocation = Collections.emptyList();
					private boolean typeSet;
					private int type = 0;
					private boolean vehicleSet;
					private Vehicle vehicle = null;
					private boolean transTypeSet;
					private int transType = 0;
					private boolean isDepotSet;
					private int isDepot = 0;
					/**
					 * Repeated Station messages under field 7, appended through addStation.
					 */
					private List<Station> station = Collections.emptyList();
					private boolean dictInstructionSet;
					private DictInstruction dictInstruction = null;
					private List<Integer> spath = Collections.emptyList();
					private boolean distanceSet;
					private int distance = 0;
					private List<String> lineStops = Collections.emptyList();
					/**
					 * Repeated LowerSteps under field 12; each LowerSteps holds its own list of
					 * LowerStep.
					 */
					private List<LowerSteps> lowerSteps = Collections.emptyList();
					private List<Shuttle> shuttle = Collections.emptyList();
					private boolean keySet;
					private String key = "";
					private boolean mapKeySet;
					private String mapKey = "";
					private boolean durationSet;
					private int duration = 0;
					private boolean comfortSet;
					private String comfort = "";
					private boolean tipSet;
					private int tip = 0;
					private boolean tipTextSet;
					private String tipText = "";
					private boolean tipBackgroundSet;
					private String tipBackground = "";
					private boolean ticketSet;
					/**
					 * Ticket is stored under field 21 and written when ticketSet is true.
					 */
					private Ticket ticket = null;
					private boolean endAddressSet;
					private String endAddress = "";
					private List<Integer> swalkEndLeadpoint = Collections.emptyList();
					private List<StopsPos> stopsPos = Collections.emptyList();
					private int cachedSize = -1;

					public static Step parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Step) new Step().mergeFrom(data);
					}

					public static Step parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Step().mergeFrom(input);
					}

					/**
					 * Resets all twenty-four fields and invalidates the size cache.
					 */
					public final Step clear() {
						clearSendLocation();
						clearSstartLocation();
						clearType();
						clearVehicle();
						clearTransType();
						clearIsDepot();
						clearStation();
						clearDictInstruction();
						clearSpath();
						clearDistance();
						clearLineStops();
						clearLowerSteps();
						clearShuttle();
						clearKey();
						clearMapKey();
						clearDuration();
						clearComfort();
						clearTip();
						clearTipText();
						clearTipBackground();
						clearTicket();
						clearEndAddress();
						clearSwalkEndLeadpoint();
						clearStopsPos();
						cachedSize = -1;
						return this;
					}

					public List<Integer> getSendLocationList() {
						return sendLocation;
					}

					public int getSendLocationCount() {
						return sendLocation.size();
					}

					public int getSendLocation(int index) {
						return sendLocation.get(index);
					}

					/**
					 * Primitive argument, no null check; the list is created on the first add.
					 */
					public Step addSendLocation(int value) {
						if (sendLocation.isEmpty()) {
							sendLocation = new ArrayList<Integer>();
						}
						sendLocation.add(value);
						return this;
					}

					public Step clearSendLocation() {
						sendLocation = Collections.emptyList();
						return this;
					}

					public List<Integer> getSstartLocationList() {
						return sstartLocation;
					}

					public int getSstartLocationCount() {
						return sstartLocation.size();
					}

					public int getSstartLocation(int index) {
						return sstartLocation.get(index);
					}

					public Step addSstartLocation(int value) {
						if (sstartLocation.isEmpty()) {
							sstartLocation = new ArrayList<Integer>();
						}
						sstartLocation.add(value);
						return this;
					}

					public Step clearSstartLocation() {
						sstartLocation = Collections.emptyList();
						return this;
					}

					public boolean hasType() {
						return typeSet;
					}

					public int getType() {
						return type;
					}

					public Step setType(int value) {
						typeSet = true;
						this.type = value;
						return this;
					}

					public Step clearType() {
						typeSet = false;
						type = 0;
						return this;
					}

					public boolean hasVehicle() {
						return vehicleSet;
					}

					public Vehicle getVehicle() {
						return vehicle;
					}

					/**
					 * Null clears field 4, keeping hasVehicle() true only with a non-null Vehicle.
					 */
					public Step setVehicle(Vehicle value) {
						if (value == null) {
							return clearVehicle();
						}
						vehicleSet = true;
						this.vehicle = value;
						return this;
					}

					public Step clearVehicle() {
						vehicleSet = false;
						vehicle = null;
						return this;
					}

					public boolean hasTransType() {
						return transTypeSet;
					}

					public int getTransType() {
						return transType;
					}

					public Step setTransType(int value) {
						transTypeSet = true;
						this.transType = value;
						return this;
					}

					public Step clearTransType() {
						transTypeSet = false;
						transType = 0;
						return this;
					}

					public boolean hasIsDepot() {
						return isDepotSet;
					}

					public int getIsDepot() {
						return isDepot;
					}

					public Step setIsDepot(int value) {
						isDepotSet = true;
						this.isDepot = value;
						return this;
					}

					public Step clearIsDepot() {
						isDepotSet = false;
						isDepot = 0;
						return this;
					}

					public List<Station> getStationList() {
						return station;
					}

					public int getStationCount() {
						return station.size();
					}

					public Station getStation(int index) {
						return station.get(index);
					}

					/**
					 * Null stations are ignored; each non-null one is appended.
					 */
					public Step addStation(Station value) {
						if (value == null) {
							return this;
						}
						if (station.isEmpty()) {
							station = new ArrayList<Station>();
						}
						station.add(value);
						return this;
					}

					public Step clearStation() {
						station = Collections.emptyList();
						return this;
					}

					public boolean hasDictInstruction() {
						return dictInstructionSet;
					}

					public DictInstruction getDictInstruction() {
						return dictInstruction;
					}

					/**
					 * Null clears field 8; otherwise the object is held by reference.
					 */
					public Step setDictInstruction(DictInstruction value) {
						if (value == null) {
							return clearDictInstruction();
						}
						dictInstructionSet = true;
						this.dictInstruction = value;
						return this;
					}

					public Step clearDictInstruction() {
						dictInstructionSet = false;
						dictInstruction = null;
						return this;
					}

					public List<Integer> getSpathList() {
						return spath;
					}

					public int getSpathCount() {
						return spath.size();
					}

					public int getSpath(int index) {
						return spath.get(index);
					}

					public Step addSpath(int value) {
						if (spath.isEmpty()) {
							spath = new ArrayList<Integer>();
						}
						spath.add(value);
						return this;
					}

					public Step clearSpath() {
						spath = Collections.emptyList();
						return this;
					}

					public boolean hasDistance() {
						return distanceSet;
					}

					public int getDistance() {
						return distance;
					}

					public Step setDistance(int value) {
						distanceSet = true;
						this.distance = value;
						return this;
					}

					public Step clearDistance() {
						distanceSet = false;
						distance = 0;
						return this;
					}

					public List<String> getLineStopsList() {
						return lineStops;
					}

					public int getLineStopsCount() {
						return lineStops.size();
					}

					public String getLineStops(int index) {
						return lineStops.get(index);
					}

					/**
					 * Null is ignored; strings are appended in call order under field 11.
					 */
					public Step addLineStops(String value) {
						if (value == null) {
							return this;
						}
						if (lineStops.isEmpty()) {
							lineStops = new ArrayList<String>();
						}
						lineStops.add(value);
						return this;
					}

					public Step clearLineStops() {
						lineStops = Collections.emptyList();
						return this;
					}

					public List<LowerSteps> getLowerStepsList() {
						return lowerSteps;
					}

					public int getLowerStepsCount() {
						return lowerSteps.size();
					}

					public LowerSteps getLowerSteps(int index) {
						return lowerSteps.get(index);
					}

					/**
					 * Null is ignored; each LowerSteps becomes a separate field-12 record.
					 */
					public Step addLowerSteps(LowerSteps value) {
						if (value == null) {
							return this;
						}
						if (lowerSteps.isEmpty()) {
							lowerSteps = new ArrayList<LowerSteps>();
						}
						lowerSteps.add(value);
						return this;
					}

					public Step clearLowerSteps() {
						lowerSteps = Collections.emptyList();
						return this;
					}

					public List<Shuttle> getShuttleList() {
						return shuttle;
					}

					public int getShuttleCount() {
						return shuttle.size();
					}

					public Shuttle getShuttle(int index) {
						return shuttle.get(index);
					}

					/**
					 * Null is ignored; each Shuttle becomes a separate field-13 record.
					 */
					public Step addShuttle(Shuttle value) {
						if (value == null) {
							return this;
						}
						if (shuttle.isEmpty()) {
							shuttle = new ArrayList<Shuttle>();
						}
						shuttle.add(value);
						return this;
					}

					public Step clearShuttle() {
						shuttle = Collections.emptyList();
						return this;
					}

					public boolean hasKey() {
						return keySet;
					}

					public String getKey() {
						return key;
					}

					public Step setKey(String value) {
						keySet = true;
						this.key = value;
						return this;
					}

					public Step clearKey() {
						keySet = false;
						key = "";
						return this;
					}

					public boolean hasMapKey() {
						return mapKeySet;
					}

					public String getMapKey() {
						return mapKey;
					}

					public Step setMapKey(String value) {
						mapKeySet = true;
						this.mapKey = value;
						return this;
					}

					public Step clearMapKey() {
						mapKeySet = false;
						mapKey = "";
						return this;
					}

					public boolean hasDuration() {
						return durationSet;
					}

					public int getDuration() {
						return duration;
					}

					public Step setDuration(int value) {
						durationSet = true;
						this.duration = value;
						return this;
					}

					public Step clearDuration() {
						durationSet = false;
						duration = 0;
						return this;
					}

					public boolean hasComfort() {
						return comfortSet;
					}

					public String getComfort() {
						return comfort;
					}

					public Step setComfort(String value) {
						comfortSet = true;
						this.comfort = value;
						return this;
					}

					public Step clearComfort() {
						comfortSet = false;
						comfort = "";
						return this;
					}

					public boolean hasTip() {
						return tipSet;
					}

					public int getTip() {
						return tip;
					}

					public Step setTip(int value) {
						tipSet = true;
						this.tip = value;
						return this;
					}

					public Step clearTip() {
						tipSet = false;
						tip = 0;
						return this;
					}

					public boolean hasTipText() {
						return tipTextSet;
					}

					public String getTipText() {
						return tipText;
					}

					public Step setTipText(String value) {
						tipTextSet = true;
						this.tipText = value;
						return this;
					}

					public Step clearTipText() {
						tipTextSet = false;
						tipText = "";
						return this;
					}

					public boolean hasTipBackground() {
						return tipBackgroundSet;
					}

					public String getTipBackground() {
						return tipBackground;
					}

					public Step setTipBackground(String value) {
						tipBackgroundSet = true;
						this.tipBackground = value;
						return this;
					}

					public Step clearTipBackground() {
						tipBackgroundSet = false;
						tipBackground = "";
						return this;
					}

					public boolean hasTicket() {
						return ticketSet;
					}

					public Ticket getTicket() {
						return ticket;
					}

					/**
					 * Marks field 21 present and keeps the given Ticket object itself, not a copy.
					 */
					public Step setTicket(Ticket value) {
						ticketSet = true;
						this.ticket = value;
						return this;
					}

					public Step clearTicket() {
						ticketSet = false;
						ticket = null;
						return this;
					}

					public boolean hasEndAddress() {
						return endAddressSet;
					}

					public String getEndAddress() {
						return endAddress;
					}

					public Step setEndAddress(String value) {
						endAddressSet = true;
						this.endAddress = value;
						return this;
					}

					public Step clearEndAddress() {
						endAddressSet = false;
						endAddress = "";
						return this;
					}

					public List<Integer> getSwalkEndLeadpointList() {
						return swalkEndLeadpoint;
					}

					public int getSwalkEndLeadpointCount() {
						return swalkEndLeadpoint.size();
					}

					public int getSwalkEndLeadpoint(int index) {
						return swalkEndLeadpoint.get(index);
					}

					/**
					 * Appends one value to field 23; each costs two tag bytes on output since 23
					 * << 3 = 184.
					 */
					public Step addSwalkEndLeadpoint(int value) {
						if (swalkEndLeadpoint.isEmpty()) {
							swalkEndLeadpoint = new ArrayList<Integer>();
						}
						swalkEndLeadpoint.add(value);
						return this;
					}

					public Step clearSwalkEndLeadpoint() {
						swalkEndLeadpoint = Collections.emptyList();
						return this;
					}

					public List<StopsPos> getStopsPosList() {
						return stopsPos;
					}

					public int getStopsPosCount() {
						return stopsPos.size();
					}

					public StopsPos getStopsPos(int index) {
						return stopsPos.get(index);
					}

					/**
					 * Null is ignored; each StopsPos becomes a field-24 record.
					 */
					public Step addStopsPos(StopsPos value) {
						if (value == null) {
							return this;
						}
						if (stopsPos.isEmpty()) {
							stopsPos = new ArrayList<StopsPos>();
						}
						stopsPos.add(value);
						return this;
					}

					public Step clearStopsPos() {
						stopsPos = Collections.emptyList();
						return this;
					}

					@Override
					public int getCachedSize() {
						if (cachedSize < 0) {
							getSerializedSize();
						}
						return cachedSize;
					}

					/**
					 * Fields 16 to 24 all use two-byte tags; for example a 4-byte comfort string
					 * at field 17 costs 2 + 1 + 4 = 7 bytes.
					 */
					@Override
					public int getSerializedSize() {
						int size = 0;
						for (int element : getSendLocationList()) {
							size += CodedOutputStreamMicro.computeInt32Size(1, element);
						}
						for (int element : getSstartLocationList()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, element);
						}
						if (hasType()) {
							size += CodedOutputStreamMicro.computeInt32Size(3, getType());
						}
						// A flagged Vehicle costs tag 34, its length varint and its body, which
						// itself may contain two-byte tags for fields 16 to 30.
						if (hasVehicle()) {
							size += CodedOutputStreamMicro.computeMessageSize(4, getVehicle());
						}
						if (hasTransType()) {
							size += CodedOutputStreamMicro.computeInt32Size(5, getTransType());
						}
						if (hasIsDepot()) {
							size += CodedOutputStreamMicro.computeInt32Size(6, getIsDepot());
						}
						for (Station element : getStationList()) {
							size += CodedOutputStreamMicro.computeMessageSize(7, element);
						}
						if (hasDictInstruction()) {
							size += CodedOutputStreamMicro.computeMessageSize(8, getDictInstruction());
						}
						for (int element : getSpathList()) {
							size += CodedOutputStreamMicro.computeInt32Size(9, element);
						}
						if (hasDistance()) {
							size += CodedOutputStreamMicro.computeInt32Size(10, getDistance());
						}
						for (String element : getLineStopsList()) {
							size += CodedOutputStreamMicro.computeStringSize(11, element);
						}
						for (LowerSteps element : getLowerStepsList()) {
							size += CodedOutputStreamMicro.computeMessageSize(12, element);
						}
						for (Shuttle element : getShuttleList()) {
							size += CodedOutputStreamMicro.computeMessageSize(13, element);
						}
						// key and mapKey are separate fields 14 and 15, each a one-byte tag
						// string.
						if (hasKey()) {
							size += CodedOutputStreamMicro.computeStringSize(14, getKey());
						}
						if (hasMapKey()) {
							size += CodedOutputStreamMicro.computeStringSize(15, getMapKey());
						}
						// Duration is field 16, the first one here needing a two-byte tag (128),
						// so a value of 60 costs 2 + 1 = 3 bytes.
						if (hasDuration()) {
							size += CodedOutputStreamMicro.computeInt32Size(16, getDuration());
						}
						if (hasComfort()) {
							size += CodedOutputStreamMicro.computeStringSize(17, getComfort());
						}
						if (hasTip()) {
							size += CodedOutputStreamMicro.computeInt32Size(18, getTip());
						}
						if (hasTipText()) {
							size += CodedOutputStreamMicro.computeStringSize(19, getTipText());
						}
						if (hasTipBackground()) {
							size += CodedOutputStreamMicro.computeStringSize(20, getTipBackground());
						}
						if (hasTicket()) {
							size += CodedOutputStreamMicro.computeMessageSize(21, getTicket());
						}
						if (hasEndAddress()) {
							size += CodedOutputStreamMicro.computeStringSize(22, getEndAddress());
						}
						for (int element : getSwalkEndLeadpointList()) {
							size += CodedOutputStreamMicro.computeInt32Size(23, element);
						}
						for (StopsPos element : getStopsPosList()) {
							size += CodedOutputStreamMicro.computeMessageSize(24, element);
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					/**
					 * Tags: 8, 16, 24, 40, 48, 72 and 80 are varints for fields 1, 2, 3, 5, 6, 9
					 * and 10; 34, 58, 66, 90, 98, 106, 114 and 122 are length-delimited fields 4,
					 * 7, 8, 11 to 15. From 128 onward tags span two bytes.
					 */
					@Override
					public Step mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							// Each tag-8 record appends one sendLocation value.
							case 8:
								addSendLocation(input.readInt32());
								break;
							case 16:
								addSstartLocation(input.readInt32());
								break;
							// Tag 24 is field 3 as a varint; the last occurrence sets type.
							case 24:
								setType(input.readInt32());
								break;
							case 34:
								Vehicle vehicleValue = new Vehicle();
								input.readMessage(vehicleValue);
								setVehicle(vehicleValue);
								break;
							case 40:
								setTransType(input.readInt32());
								break;
							case 48:
								setIsDepot(input.readInt32());
								break;
							// A new Station per record, appended, so repeated field 7 builds the
							// list in wire order.
							case 58:
								Station stationValue = new Station();
								input.readMessage(stationValue);
								addStation(stationValue);
								break;
							case 66:
								DictInstruction dictInstructionValue = new DictInstruction();
								input.readMessage(dictInstructionValue);
								setDictInstruction(dictInstructionValue);
								break;
							case 72:
								addSpath(input.readInt32());
								break;
							case 80:
								setDistance(input.readInt32());
								break;
							// Tag 90 is field 11 length-delimited, one lineStops string per
							// record.
							case 90:
								addLineStops(input.readString());
								break;
							case 98:
								LowerSteps lowerStepsValue = new LowerSteps();
								input.readMessage(lowerStepsValue);
								addLowerSteps(lowerStepsValue);
								break;
							case 106:
								Shuttle shuttleValue = new Shuttle();
								input.readMessage(shuttleValue);
								addShuttle(shuttleValue);
								break;
							case 114:
								setKey(input.readString());
								break;
							case 122:
								setMapKey(input.readString());
								break;
							// Tag 128 is 16 << 3, field 16 as a varint, read into duration.
							case 128:
								setDuration(input.readInt32());
								break;
							case 138:
								setComfort(input.readString());
								break;
							case 144:
								setTip(input.readInt32());
								break;
							case 154:
								setTipText(input.readString());
								break;
							case 162:
								setTipBackground(input.readString());
								break;
							// Tag 170 is 21 << 3 | 2; a fresh Ticket is filled and set, replacing
							// any earlier one.
							case 170:
								Ticket ticketValue = new Ticket();
								input.readMessage(ticketValue);
								setTicket(ticketValue);
								break;
							case 178:
								setEndAddress(input.readString());
								break;
							case 184:
								addSwalkEndLeadpoint(input.readInt32());
								break;
							// Tag 194 is 24 << 3 | 2, one StopsPos per record, appended.
							case 194:
								StopsPos stopsPosValue = new StopsPos();
								input.readMessage(stopsPosValue);
								addStopsPos(stopsPosValue);
								break;
							default:
								if (!parseUnknownField(input, tag)) {
									return this;
								}
							}
						}
					}

					/**
					 * Writes all twenty-four fields in number order, lists element by element,
					 * matching getSerializedSize.
					 */
					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						for (int element : getSendLocationList()) {
							output.writeInt32(1, element);
						}
						for (int element : getSstartLocationList()) {
							output.writeInt32(2, element);
						}
						if (hasType()) {
							output.writeInt32(3, getType());
						}
						if (hasVehicle()) {
							output.writeMessage(4, getVehicle());
						}
						if (hasTransType()) {
							output.writeInt32(5, getTransType());
						}
						if (hasIsDepot()) {
							output.writeInt32(6, getIsDepot());
						}
						for (Station element : getStationList()) {
							output.writeMessage(7, element);
						}
						if (hasDictInstruction()) {
							output.writeMessage(8, getDictInstruction());
						}
						for (int element : getSpathList()) {
							output.writeInt32(9, element);
						}
						if (hasDistance()) {
							output.writeInt32(10, getDistance());
						}
						for (String element : getLineStopsList()) {
							output.writeString(11, element);
						}
						for (LowerSteps element : getLowerStepsList()) {
							output.writeMessage(12, element);
						}
						for (Shuttle element : getShuttleList()) {
							output.writeMessage(13, element);
						}
						if (hasKey()) {
							output.writeString(14, getKey());
						}
						if (hasMapKey()) {
							output.writeString(15, getMapKey());
						}
						if (hasDuration()) {
							output.writeInt32(16, getDuration());
						}
						if (hasComfort()) {
							output.writeString(17, getComfort());
						}
						if (hasTip()) {
							output.writeInt32(18, getTip());
						}
						if (hasTipText()) {
							output.writeString(19, getTipText());
						}
						if (hasTipBackground()) {
							output.writeString(20, getTipBackground());
						}
						if (hasTicket()) {
							output.writeMessage(21, getTicket());
						}
						if (hasEndAddress()) {
							output.writeString(22, getEndAddress());
						}
						for (int element : getSwalkEndLeadpointList()) {
							output.writeInt32(23, element);
						}
						for (StopsPos element : getStopsPosList()) {
							output.writeMessage(24, element);
						}
					}

					/**
					 * Holds six optional strings, walkText, directText, otherLines, endText,
					 * cycleText and startText, as fields 1 to 6 with tags 10 to 50 in steps of 8.
					 */
					public static final class DictInstruction extends MessageMicro {
						private boolean walkTextSet;
						private String walkText = "";
						private boolean directTextSet;
						private String directText = "";
						private boolean otherLinesSet;
						private String otherLines = "";
						private boolean endTextSet;
						private String endText = "";
						private boolean cycleTextSet;
						private String cycleText = "";
						private boolean startTextSet;
						private String startText = "";
						private int cachedSize = -1;

						public static DictInstruction parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (DictInstruction) new DictInstruction().mergeFrom(data);
						}

						public static DictInstruction parseFrom(CodedInputStreamMicro input) throws IOException {
							return new DictInstruction().mergeFrom(input);
						}

						public final DictInstruction clear() {
							clearWalkText();
							clearDirectText();
							clearOtherLines();
							clearEndText();
							clearCycleText();
							clearStartText();
							cachedSize = -1;
							return this;
						}

						public boolean hasWalkText() {
							return walkTextSet;
						}

						public String getWalkText() {
							return walkText;
						}

						/**
						 * Marks field 1 present for any string.
						 */
						public DictInstruction setWalkText(String value) {
							walkTextSet = true;
							this.walkText = value;
							return this;
						}

						public DictInstruction clearWalkText() {
							walkTextSet = false;
							walkText = "";
							return this;
						}

						public boolean hasDirectText() {
							return directTextSet;
						}

						public String getDirectText() {
							return directText;
						}

						public DictInstruction setDirectText(String value) {
							directTextSet = true;
							this.directText = value;
							return this;
						}

						public DictInstruction clearDirectText() {
							directTextSet = false;
							directText = "";
							return this;
						}

						public boolean hasOtherLines() {
							return otherLinesSet;
						}

						public String getOtherLines() {
							return otherLines;
						}

						public DictInstruction setOtherLines(String value) {
							otherLinesSet = true;
							this.otherLines = value;
							return this;
						}

						public DictInstruction clearOtherLines() {
							otherLinesSet = false;
							otherLines = "";
							return this;
						}

						public boolean hasEndText() {
							return endTextSet;
						}

						public String getEndText() {
							return endText;
						}

						public DictInstruction setEndText(String value) {
							endTextSet = true;
							this.endText = value;
							return this;
						}

						public DictInstruction clearEndText() {
							endTextSet = false;
							endText = "";
							return this;
						}

						public boolean hasCycleText() {
							return cycleTextSet;
						}

						public String getCycleText() {
							return cycleText;
						}

						public DictInstruction setCycleText(String value) {
							cycleTextSet = true;
							this.cycleText = value;
							return this;
						}

						public DictInstruction clearCycleText() {
							cycleTextSet = false;
							cycleText = "";
							return this;
						}

						public boolean hasStartText() {
							return startTextSet;
						}

						public String getStartText() {
							return startText;
						}

						public DictInstruction setStartText(String value) {
							startTextSet = true;
							this.startText = value;
							return this;
						}

						public DictInstruction clearStartText() {
							startTextSet = false;
							startText = "";
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * Each set string costs 1 tag byte + length varint + UTF-8 bytes; all six
						 * tags fit in one byte.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							if (hasWalkText()) {
								size += CodedOutputStreamMicro.computeStringSize(1, getWalkText());
							}
							if (hasDirectText()) {
								size += CodedOutputStreamMicro.computeStringSize(2, getDirectText());
							}
							if (hasOtherLines()) {
								size += CodedOutputStreamMicro.computeStringSize(3, getOtherLines());
							}
							if (hasEndText()) {
								size += CodedOutputStreamMicro.computeStringSize(4, getEndText());
							}
							if (hasCycleText()) {
								size += CodedOutputStreamMicro.computeStringSize(5, getCycleText());
							}
							if (hasStartText()) {
								size += CodedOutputStreamMicro.computeStringSize(6, getStartText());
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						/**
						 * Tags 10, 18, 26, 34, 42 and 50 map in turn to fields 1 to 6; repeats
						 * overwrite.
						 */
						@Override
						public DictInstruction mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 10:
									setWalkText(input.readString());
									break;
								case 18:
									setDirectText(input.readString());
									break;
								case 26:
									setOtherLines(input.readString());
									break;
								case 34:
									setEndText(input.readString());
									break;
								case 42:
									setCycleText(input.readString());
									break;
								case 50:
									setStartText(input.readString());
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						/**
						 * Writes the six strings in field order when flagged.
						 */
						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							if (hasWalkText()) {
								output.writeString(1, getWalkText());
							}
							if (hasDirectText()) {
								output.writeString(2, getDirectText());
							}
							if (hasOtherLines()) {
								output.writeString(3, getOtherLines());
							}
							if (hasEndText()) {
								output.writeString(4, getEndText());
							}
							if (hasCycleText()) {
								output.writeString(5, getCycleText());
							}
							if (hasStartText()) {
								output.writeString(6, getStartText());
							}
						}
					}

					/**
					 * Holds repeated keys strings, int32 distance, duration and type, and a list
					 * of Pace records, as fields 1 to 5.
					 */
					public static final class Shuttle extends MessageMicro {
						private List<String> keys = Collections.emptyList();
						private boolean distanceSet;
						private int distance = 0;
						private boolean durationSet;
						private int duration = 0;
						private boolean typeSet;
						private int type = 0;
						private List<Pace> paces = Collections.emptyList();
						private int cachedSize = -1;

						public static Shuttle parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (Shuttle) new Shuttle().mergeFrom(data);
						}

						public static Shuttle parseFrom(CodedInputStreamMicro input) throws IOException {
							return new Shuttle().mergeFrom(input);
						}

						public final Shuttle clear() {
							clearKeys();
							clearDistance();
							clearDuration();
							clearType();
							clearPaces();
							cachedSize = -1;
							return this;
						}

						public List<String> getKeysList() {
							return keys;
						}

						public int getKeysCount() {
							return keys.size();
						}

						public String getKeys(int index) {
							return keys.get(index);
						}

						/**
						 * Null is ignored; keys accumulate in call order under field 1.
						 */
						public Shuttle addKeys(String value) {
							if (value == null) {
								return this;
							}
							if (keys.isEmpty()) {
								keys = new ArrayList<String>();
							}
							keys.add(value);
							return this;
						}

						public Shuttle clearKeys() {
							keys = Collections.emptyList();
							return this;
						}

						public boolean hasDistance() {
							return distanceSet;
						}

						public int getDistance() {
							return distance;
						}

						public Shuttle setDistance(int value) {
							distanceSet = true;
							this.distance = value;
							return this;
						}

						public Shuttle clearDistance() {
							distanceSet = false;
							distance = 0;
							return this;
						}

						public boolean hasDuration() {
							return durationSet;
						}

						public int getDuration() {
							return duration;
						}

						public Shuttle setDuration(int value) {
							durationSet = true;
							this.duration = value;
							return this;
						}

						public Shuttle clearDuration() {
							durationSet = false;
							duration = 0;
							return this;
						}

						public boolean hasType() {
							return typeSet;
						}

						public int getType() {
							return type;
						}

						public Shuttle setType(int value) {
							typeSet = true;
							this.type = value;
							return this;
						}

						public Shuttle clearType() {
							typeSet = false;
							type = 0;
							return this;
						}

						public List<Pace> getPacesList() {
							return paces;
						}

						public int getPacesCount() {
							return paces.size();
						}

						public Pace getPaces(int index) {
							return paces.get(index);
						}

						/**
						 * Null is ignored; each Pace becomes a separate field-5 record.
						 */
						public Shuttle addPaces(Pace value) {
							if (value == null) {
								return this;
							}
							if (paces.isEmpty()) {
								paces = new ArrayList<Pace>();
							}
							paces.add(value);
							return this;
						}

						public Shuttle clearPaces() {
							paces = Collections.emptyList();
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * With two 3-byte keys and distance 500, the size is 2 × (1 + 1 + 3) + (1
						 * + 2) = 13 bytes.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							for (String element : getKeysList()) {
								size += CodedOutputStreamMicro.computeStringSize(1, element);
							}
							if (hasDistance()) {
								size += CodedOutputStreamMicro.computeInt32Size(2, getDistance());
							}
							if (hasDuration()) {
								size += CodedOutputStreamMicro.computeInt32Size(3, getDuration());
							}
							if (hasType()) {
								size += CodedOutputStreamMicro.computeInt32Size(4, getType());
							}
							for (Pace element : getPacesList()) {
								size += CodedOutputStreamMicro.computeMessageSize(5, element);
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						/**
						 * 10 is field 1 string, 16, 24 and 32 are fields 2 to 4 as varints, 42 is
						 * field 5 as a message.
						 */
						@Override
						public Shuttle mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 10:
									addKeys(input.readString());
									break;
								case 16:
									setDistance(input.readInt32());
									break;
								case 24:
									setDuration(input.readInt32());
									break;
								case 32:
									setType(input.readInt32());
									break;
								// Each field-5 record builds a fresh Pace appended in order.
								case 42:
									Pace pacesValue = new Pace();
									input.readMessage(pacesValue);
									addPaces(pacesValue);
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						/**
						 * Writes keys, the three ints when flagged, then each Pace, in field
						 * order.
						 */
						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							for (String element : getKeysList()) {
								output.writeString(1, element);
							}
							if (hasDistance()) {
								output.writeInt32(2, getDistance());
							}
							if (hasDuration()) {
								output.writeInt32(3, getDuration());
							}
							if (hasType()) {
								output.writeInt32(4, getType());
							}
							for (Pace element : getPacesList()) {
								output.writeMessage(5, element);
							}
						}

						/**
						 * Holds a key string, endNode as field 2, startNode as field 3 and an
						 * int32 type as field 4; end comes before start in the numbering.
						 */
						public static final class Pace extends MessageMicro {
							private boolean keySet;
							private String key = "";
							private boolean endNodeSet;
							private Node endNode = null;
							private boolean startNodeSet;
							private Node startNode = null;
							private boolean typeSet;
							private int type = 0;
							private int cachedSize = -1;

							public static Pace parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
								return (Pace) new Pace().mergeFrom(data);
							}

							public static Pace parseFrom(CodedInputStreamMicro input) throws IOException {
								return new Pace().mergeFrom(input);
							}

							public final Pace clear() {
								clearKey();
								clearEndNode();
								clearStartNode();
								clearType();
								cachedSize = -1;
								return this;
							}

							public boolean hasKey() {
								return keySet;
							}

							public String getKey() {
								return key;
							}

							public Pace setKey(String value) {
								keySet = true;
								this.key = value;
								return this;
							}

							public Pace clearKey() {
								keySet = false;
								key = "";
								return this;
							}

							public boolean hasEndNode() {
								return endNodeSet;
							}

							public Node getEndNode() {
								return endNode;
							}

							/**
							 * Null clears endNode so its flag and reference stay in step.
							 */
							public Pace setEndNode(Node value) {
								if (value == null) {
									return clearEndNode();
								}
								endNodeSet = true;
								this.endNode = value;
								return this;
							}

							public Pace clearEndNode() {
								endNodeSet = false;
								endNode = null;
								return this;
							}

							public boolean hasStartNode() {
								return startNodeSet;
							}

							public Node getStartNode() {
								return startNode;
							}

							public Pace setStartNode(Node value) {
								if (value == null) {
									return clearStartNode();
								}
								startNodeSet = true;
								this.startNode = value;
								return this;
							}

							public Pace clearStartNode() {
								startNodeSet = false;
								startNode = null;
								return this;
							}

							public boolean hasType() {
								return typeSet;
							}

							public int getType() {
								return type;
							}

							public Pace setType(int value) {
								typeSet = true;
								this.type = value;
								return this;
							}

							public Pace clearType() {
								typeSet = false;
								type = 0;
								return this;
							}

							@Override
							public int getCachedSize() {
								if (cachedSize < 0) {
									getSerializedSize();
								}
								return cachedSize;
							}

							/**
							 * Both nodes are framed messages; a Node with only a 2-byte name has
							 * body 4, so endNode costs 1 + 1 + 4 = 6 bytes.
							 */
							@Override
							public int getSerializedSize() {
								int size = 0;
								if (hasKey()) {
									size += CodedOutputStreamMicro.computeStringSize(1, getKey());
								}
								if (hasEndNode()) {
									size += CodedOutputStreamMicro.computeMessageSize(2, getEndNode());
								}
								if (hasStartNode()) {
									size += CodedOutputStreamMicro.computeMessageSize(3, getStartNode());
								}
								if (hasType()) {
									size += CodedOutputStreamMicro.computeInt32Size(4, getType());
								}
								cachedSize = size;
								return size;
							}

							public final boolean isInitialized() {
								return true;
							}

							/**
							 * 18 is field 2 (endNode) and 26 field 3 (startNode), both read into
							 * fresh Node objects.
							 */
							@Override
							public Pace mergeFrom(CodedInputStreamMicro input) throws IOException {
								while (true) {
									int tag = input.readTag();
									switch (tag) {
									case 0:
										return this;
									case 10:
										setKey(input.readString());
										break;
									// A fresh Node per record, so a repeated field 2 replaces the
									// earlier endNode.
									case 18:
										Node endNodeValue = new Node();
										input.readMessage(endNodeValue);
										setEndNode(endNodeValue);
										break;
									case 26:
										Node startNodeValue = new Node();
										input.readMessage(startNodeValue);
										setStartNode(startNodeValue);
										break;
									case 32:
										setType(input.readInt32());
										break;
									default:
										if (!parseUnknownField(input, tag)) {
											return this;
										}
									}
								}
							}

							/**
							 * Writes key, endNode, startNode and type in field order.
							 */
							@Override
							public void writeTo(CodedOutputStreamMicro output) throws IOException {
								if (hasKey()) {
									output.writeString(1, getKey());
								}
								if (hasEndNode()) {
									output.writeMessage(2, getEndNode());
								}
								if (hasStartNode()) {
									output.writeMessage(3, getStartNode());
								}
								if (hasType()) {
									output.writeInt32(4, getType());
								}
							}

							/**
							 * Holds three optional strings, name, uid and pos, as fields 1 to 3.
							 */
							public static final class Node extends MessageMicro {
								private boolean nameSet;
								private String name = "";
								private boolean uidSet;
								private String uid = "";
								private boolean posSet;
								private String pos = "";
								private int cachedSize = -1;

								public static Node parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
									return (Node) new Node().mergeFrom(data);
								}

								public static Node parseFrom(CodedInputStreamMicro input) throws IOException {
									return new Node().mergeFrom(input);
								}

								public final Node clear() {
									clearName();
									clearUid();
									clearPos();
									cachedSize = -1;
									return this;
								}

								public boolean hasName() {
									return nameSet;
								}

								public String getName() {
									return name;
								}

								public Node setName(String value) {
									nameSet = true;
									this.name = value;
									return this;
								}

								public Node clearName() {
									nameSet = false;
									name = "";
									return this;
								}

								public boolean hasUid() {
									return uidSet;
								}

								public String getUid() {
									return uid;
								}

								public Node setUid(String value) {
									uidSet = true;
									this.uid = value;
									return this;
								}

								public Node clearUid() {
									uidSet = false;
									uid = "";
									return this;
								}

								public boolean hasPos() {
									return posSet;
								}

								public String getPos() {
									return pos;
								}

								public Node setPos(String value) {
									posSet = true;
									this.pos = value;
									return this;
								}

								public Node clearPos() {
									posSet = false;
									pos = "";
									return this;
								}

								@Override
								public int getCachedSize() {
									if (cachedSize < 0) {
										getSerializedSize();
									}
									return cachedSize;
								}

								/**
								 * Each present string adds 1 tag byte, a length varint and its
								 * UTF-8 bytes.
								 */
								@Override
								public int getSerializedSize() {
									int size = 0;
									if (hasName()) {
										size += CodedOutputStreamMicro.computeStringSize(1, getName());
									}
									if (hasUid()) {
										size += CodedOutputStreamMicro.computeStringSize(2, getUid());
									}
									if (hasPos()) {
										size += CodedOutputStreamMicro.computeStringSize(3, getPos());
									}
									cachedSize = size;
									return size;
								}

								public final boolean isInitialized() {
									return true;
								}

								/**
								 * Tags 10, 18 and 26 map to name, uid and pos; repeats overwrite.
								 */
								@Override
								public Node mergeFrom(CodedInputStreamMicro input) throws IOException {
									while (true) {
										int tag = input.readTag();
										switch (tag) {
										case 0:
											return this;
										case 10:
											setName(input.readString());
											break;
										case 18:
											setUid(input.readString());
											break;
										case 26:
											setPos(input.readString());
											break;
										default:
											if (!parseUnknownField(input, tag)) {
												return this;
											}
										}
									}
								}

								/**
								 * Writes name, uid and pos in order when flagged.
								 */
								@Override
								public void writeTo(CodedOutputStreamMicro output) throws IOException {
									if (hasName()) {
										output.writeString(1, getName());
									}
									if (hasUid()) {
										output.writeString(2, getUid());
									}
									if (hasPos()) {
										output.writeString(3, getPos());
									}
								}
							}
						}
					}

					/**
					 * Wraps one url string as field 1; Step.mergeFrom builds it with new Ticket()
					 * and readMessage.
					 */
					public static final class Ticket extends MessageMicro {
						private boolean urlSet;
						private String url = "";
						private int cachedSize = -1;

						/**
						 * Clears url and the size cache.
						 */
						public final Ticket clear() {
							clearUrl();
							cachedSize = -1;
							return this;
						}

						public boolean hasUrl() {
							return urlSet;
						}

						public String getUrl() {
							return url;
						}

						public Ticket setUrl(String value) {
							urlSet = true;
							this.url = value;
							return this;
						}

						public Ticket clearUrl() {
							urlSet = false;
							url = "";
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * A 20-byte url costs 1 + 1 + 20 = 22 bytes.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							if (hasUrl()) {
								size += CodedOutputStreamMicro.computeStringSize(1, getUrl());
							}
							cachedSize = size;
							return size;
						}

						/**
						 * Tag 10 is field 1 length-delimited, read as the url string.
						 */
						@Override
						public Ticket mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 10:
									setUrl(input.readString());
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						/**
						 * Writes the url under field 1 when flagged.
						 */
						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							if (hasUrl()) {
								output.writeString(1, getUrl());
							}
						}
					}

					/**
					 * Holds an int32 x and y as fields 1 and 2.
					 */
					public static final class StopsPos extends MessageMicro {
						private boolean xSet;
						private int x = 0;
						private boolean ySet;
						private int y = 0;
						private int cachedSize = -1;

						public static StopsPos parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (StopsPos) new StopsPos().mergeFrom(data);
						}

						public static StopsPos parseFrom(CodedInputStreamMicro input) throws IOException {
							return new StopsPos().mergeFrom(input);
						}

						public final StopsPos clear() {
							clearX();
							clearY();
							cachedSize = -1;
							return this;
						}

						public boolean hasX() {
							return xSet;
						}

						public int getX() {
							return x;
						}

						public StopsPos setX(int value) {
							xSet = true;
							this.x = value;
							return this;
						}

						public StopsPos clearX() {
							xSet = false;
							x = 0;
							return this;
						}

						public boolean hasY() {
							return ySet;
						}

						public int getY() {
							return y;
						}

						public StopsPos setY(int value) {
							ySet = true;
							this.y = value;
							return this;
						}

						public StopsPos clearY() {
							ySet = false;
							y = 0;
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * With x = 100 and y = 200 the size is (1 + 1) + (1 + 2) = 5 bytes.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							if (hasX()) {
								size += CodedOutputStreamMicro.computeInt32Size(1, getX());
							}
							if (hasY()) {
								size += CodedOutputStreamMicro.computeInt32Size(2, getY());
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						/**
						 * 8 and 16 are fields 1 and 2 as varints; repeats overwrite.
						 */
						@Override
						public StopsPos mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 8:
									setX(input.readInt32());
									break;
								case 16:
									setY(input.readInt32());
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						/**
						 * Writes x then y when flagged.
						 */
						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							if (hasX()) {
								output.writeInt32(1, getX());
							}
							if (hasY()) {
								output.writeInt32(2, getY());
							}
						}
					}

					/**
					 * Holds thirty fields about the vehicle on a step: names, uids, times, line
					 * colour, status ints, a timeTable list, entrance and exit SubwayPort records,
					 * SubwayCrowdedness, NextBusInfo and repeated RtBusInfo.
					 */
					public static final class Vehicle extends MessageMicro {
						private boolean impreciseEndStationSet;
						private int impreciseEndStation = 0;
						/**
						 * Field 2, filled from tag 18 with a fresh SubwayCrowdedness each time.
						 */
						private boolean subwayCrowdednessSet;
						private SubwayCrowdedness subwayCrowdedness = null;
						/**
						 * entrancePort and exitPort share the SubwayPort type but sit in fields 3
						 * and 4.
						 */
						private boolean entrancePortSet;
						private SubwayPort entrancePort = null;
						private boolean exitPortSet;
						private SubwayPort exitPort = null;
						private boolean aliasNameSet;
						private String aliasName = "";
						private boolean lineColorSet;
						private String lineColor = "";
						private boolean parentNameSet;
						private String parentName = "";
						private boolean typeSet;
						private int type = 0;
						private boolean nameSet;
						private String name = "";
						private boolean headwaySet;
						private String headway = "";
						private boolean uidSet;
						private String uid = "";
						private boolean startUidSet;
						private String startUid = "";
						private boolean rtbusStatusSet;
						private int rtbusStatus = 0;
						private boolean startNameSet;
						private String startName = "";
						private boolean endNameSet;
						private String endName = "";
						/**
						 * Repeated field 16; each string costs a two-byte tag (130) plus length
						 * and bytes.
						 */
						private List<String> timeTable = Collections.emptyList();
						private boolean startTimeSet;
						private String startTime = "";
						private boolean endTimeSet;
						private String endTime = "";
						private boolean isRtbusSet;
						private int isRtbus = 0;
						private boolean kindTypeSet;
						private int kindType = 0;
						private boolean nextShuttleTimeSet;
						private String nextShuttleTime = "";
						private boolean workingTimeTagSet;
						private String workingTimeTag = "";
						private boolean workingTimeDescSet;
						private String workingTimeDesc = "";
						private boolean directTextSet;
						private String directText = "";
						private boolean stopNumSet;
						private int stopNum = 0;
						private boolean endUidSet;
						private String endUid = "";
						private boolean nextBusInfoSet;
						private NextBusInfo nextBusInfo = null;
						private boolean nextArrRangeSet;
						private int nextArrRange = 0;
						/**
						 * Repeated field 29 of RtBusInfo, appended through addRtbusInfos.
						 */
						private List<RtBusInfo> rtbusInfos = Collections.emptyList();
						private boolean etwTimeSet;
						private int etwTime = 0;
						private int cachedSize = -1;

						public static Vehicle parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (Vehicle) new Vehicle().mergeFrom(data);
						}

						public static Vehicle parseFrom(CodedInputStreamMicro input) throws IOException {
							return new Vehicle().mergeFrom(input);
						}

						/**
						 * Resets all thirty fields and the size cache.
						 */
						public final Vehicle clear() {
							clearImpreciseEndStation();
							clearSubwayCrowdedness();
							clearEntrancePort();
							clearExitPort();
							clearAliasName();
							clearLineColor();
							clearParentName();
							clearType();
							clearName();
							clearHeadway();
							clearUid();
							clearStartUid();
							clearRtbusStatus();
							clearStartName();
							clearEndName();
							clearTimeTable();
							clearStartTime();
							clearEndTime();
							clearIsRtbus();
							clearKindType();
							clearNextShuttleTime();
							clearWorkingTimeTag();
							clearWorkingTimeDesc();
							clearDirectText();
							clearStopNum();
							clearEndUid();
							clearNextBusInfo();
							clearNextArrRange();
							clearRtbusInfos();
							clearEtwTime();
							cachedSize = -1;
							return this;
						}

						public boolean hasImpreciseEndStation() {
							return impreciseEndStationSet;
						}

						public int getImpreciseEndStation() {
							return impreciseEndStation;
						}

						public Vehicle setImpreciseEndStation(int value) {
							impreciseEndStationSet = true;
							this.impreciseEndStation = value;
							return this;
						}

						public Vehicle clearImpreciseEndStation() {
							impreciseEndStationSet = false;
							impreciseEndStation = 0;
							return this;
						}

						public boolean hasSubwayCrowdedness() {
							return subwayCrowdednessSet;
						}

						public SubwayCrowdedness getSubwayCrowdedness() {
							return subwayCrowdedness;
						}

						/**
						 * Null clears field 2 so the flag and reference cannot disagree.
						 */
						public Vehicle setSubwayCrowdedness(SubwayCrowdedness value) {
							if (value == null) {
								return clearSubwayCrowdedness();
							}
							subwayCrowdednessSet = true;
							this.subwayCrowdedness = value;
							return this;
						}

						public Vehicle clearSubwayCrowdedness() {
							subwayCrowdednessSet = false;
							subwayCrowdedness = null;
							return this;
						}

						public boolean hasEntrancePort() {
							return entrancePortSet;
						}

						public SubwayPort getEntrancePort() {
							return entrancePort;
						}

						public Vehicle setEntrancePort(SubwayPort value) {
							if (value == null) {
								return clearEntrancePort();
							}
							entrancePortSet = true;
							this.entrancePort = value;
							return this;
						}

						public Vehicle clearEntrancePort() {
							entrancePortSet = false;
							entrancePort = null;
							return this;
						}

						public boolean hasExitPort() {
							return exitPortSet;
						}

						public SubwayPort getExitPort() {
							return exitPort;
						}

						public Vehicle setExitPort(SubwayPort value) {
							if (value == null) {
								return clearExitPort();
							}
							exitPortSet = true;
							this.exitPort = value;
							return this;
						}

						public Vehicle clearExitPort() {
							exitPortSet = false;
							exitPort = null;
							return this;
						}

						public boolean hasAliasName() {
							return aliasNameSet;
						}

						public String getAliasName() {
							return aliasName;
						}

						public Vehicle setAliasName(String value) {
							aliasNameSet = true;
							this.aliasName = value;
							return this;
						}

						public Vehicle clearAliasName() {
							aliasNameSet = false;
							aliasName = "";
							return this;
						}

						public boolean hasLineColor() {
							return lineColorSet;
						}

						public String getLineColor() {
							return lineColor;
						}

						public Vehicle setLineColor(String value) {
							lineColorSet = true;
							this.lineColor = value;
							return this;
						}

						public Vehicle clearLineColor() {
							lineColorSet = false;
							lineColor = "";
							return this;
						}

						public boolean hasParentName() {
							return parentNameSet;
						}

						public String getParentName() {
							return parentName;
						}

						public Vehicle setParentName(String value) {
							parentNameSet = true;
							this.parentName = value;
							return this;
						}

						public Vehicle clearParentName() {
							parentNameSet = false;
							parentName = "";
							return this;
						}

						public boolean hasType() {
							return typeSet;
						}

						public int getType() {
							return type;
						}

						public Vehicle setType(int value) {
							typeSet = true;
							this.type = value;
							return this;
						}

						public Vehicle clearType() {
							typeSet = false;
							type = 0;
							return this;
						}

						public boolean hasName() {
							return nameSet;
						}

						public String getName() {
							return name;
						}

						public Vehicle setName(String value) {
							nameSet = true;
							this.name = value;
							return this;
						}

						public Vehicle clearName() {
							nameSet = false;
							name = "";
							return this;
						}

						public boolean hasHeadway() {
							return headwaySet;
						}

						public String getHeadway() {
							return headway;
						}

						public Vehicle setHeadway(String value) {
							headwaySet = true;
							this.headway = value;
							return this;
						}

						public Vehicle clearHeadway() {
							headwaySet = false;
							headway = "";
							return this;
						}

						public boolean hasUid() {
							return uidSet;
						}

						public String getUid() {
							return uid;
						}

						public Vehicle setUid(String value) {
							uidSet = true;
							this.uid = value;
							return this;
						}

						public Vehicle clearUid() {
							uidSet = false;
							uid = "";
							return this;
						}

						public boolean hasStartUid() {
							return startUidSet;
						}

						public String getStartUid() {
							return startUid;
						}

						public Vehicle setStartUid(String value) {
							startUidSet = true;
							this.startUid = value;
							return this;
						}

						public Vehicle clearStartUid() {
							startUidSet = false;
							startUid = "";
							return this;
						}

						public boolean hasRtbusStatus() {
							return rtbusStatusSet;
						}

						public int getRtbusStatus() {
							return rtbusStatus;
						}

						public Vehicle setRtbusStatus(int value) {
							rtbusStatusSet = true;
							this.rtbusStatus = value;
							return this;
						}

						public Vehicle clearRtbusStatus() {
							rtbusStatusSet = false;
							rtbusStatus = 0;
							return this;
						}

						public boolean hasStartName() {
							return startNameSet;
						}

						public String getStartName() {
							return startName;
						}

						public Vehicle setStartName(String value) {
							startNameSet = true;
							this.startName = value;
							return this;
						}

						public Vehicle clearStartName() {
							startNameSet = false;
							startName = "";
							return this;
						}

						public boolean hasEndName() {
							return endNameSet;
						}

						public String getEndName() {
							return endName;
						}

						public Vehicle setEndName(String value) {
							endNameSet = true;
							this.endName = value;
							return this;
						}

						public Vehicle clearEndName() {
							endNameSet = false;
							endName = "";
							return this;
						}

						public List<String> getTimeTableList() {
							return timeTable;
						}

						public int getTimeTableCount() {
							return timeTable.size();
						}

						public String getTimeTable(int index) {
							return timeTable.get(index);
						}

						/**
						 * Null is ignored; the first add replaces the immutable empty list.
						 */
						public Vehicle addTimeTable(String value) {
							if (value == null) {
								return this;
							}
							if (timeTable.isEmpty()) {
								timeTable = new ArrayList<String>();
							}
							timeTable.add(value);
							return this;
						}

						public Vehicle clearTimeTable() {
							timeTable = Collections.emptyList();
							return this;
						}

						public boolean hasStartTime() {
							return startTimeSet;
						}

						public String getStartTime() {
							return startTime;
						}

						public Vehicle setStartTime(String value) {
							startTimeSet = true;
							this.startTime = value;
							return this;
						}

						public Vehicle clearStartTime() {
							startTimeSet = false;
							startTime = "";
							return this;
						}

						public boolean hasEndTime() {
							return endTimeSet;
						}

						public String getEndTime() {
							return endTime;
						}

						public Vehicle setEndTime(String value) {
							endTimeSet = true;
							this.endTime = value;
							return this;
						}

						public Vehicle clearEndTime() {
							endTimeSet = false;
							endTime = "";
							return this;
						}

						public boolean hasIsRtbus() {
							return isRtbusSet;
						}

						public int getIsRtbus() {
							return isRtbus;
						}

						public Vehicle setIsRtbus(int value) {
							isRtbusSet = true;
							this.isRtbus = value;
							return this;
						}

						public Vehicle clearIsRtbus() {
							isRtbusSet = false;
							isRtbus = 0;
							return this;
						}

						public boolean hasKindType() {
							return kindTypeSet;
						}

						public int getKindType() {
							return kindType;
						}

						public Vehicle setKindType(int value) {
							kindTypeSet = true;
							this.kindType = value;
							return this;
						}

						public Vehicle clearKindType() {
							kindTypeSet = false;
							kindType = 0;
							return this;
						}

						public boolean hasNextShuttleTime() {
							return nextShuttleTimeSet;
						}

						public String getNextShuttleTime() {
							return nextShuttleTime;
						}

						public Vehicle setNextShuttleTime(String value) {
							nextShuttleTimeSet = true;
							this.nextShuttleTime = value;
							return this;
						}

						public Vehicle clearNextShuttleTime() {
							nextShuttleTimeSet = false;
							nextShuttleTime = "";
							return this;
						}

						public boolean hasWorkingTimeTag() {
							return workingTimeTagSet;
						}

						public String getWorkingTimeTag() {
							return workingTimeTag;
						}

						public Vehicle setWorkingTimeTag(String value) {
							workingTimeTagSet = true;
							this.workingTimeTag = value;
							return this;
						}

						public Vehicle clearWorkingTimeTag() {
							workingTimeTagSet = false;
							workingTimeTag = "";
							return this;
						}

						public boolean hasWorkingTimeDesc() {
							return workingTimeDescSet;
						}

						public String getWorkingTimeDesc() {
							return workingTimeDesc;
						}

						public Vehicle setWorkingTimeDesc(String value) {
							workingTimeDescSet = true;
							this.workingTimeDesc = value;
							return this;
						}

						public Vehicle clearWorkingTimeDesc() {
							workingTimeDescSet = false;
							workingTimeDesc = "";
							return this;
						}

						public boolean hasDirectText() {
							return directTextSet;
						}

						public String getDirectText() {
							return directText;
						}

						public Vehicle setDirectText(String value) {
							directTextSet = true;
							this.directText = value;
							return this;
						}

						public Vehicle clearDirectText() {
							directTextSet = false;
							directText = "";
							return this;
						}

						public boolean hasStopNum() {
							return stopNumSet;
						}

						public int getStopNum() {
							return stopNum;
						}

						public Vehicle setStopNum(int value) {
							stopNumSet = true;
							this.stopNum = value;
							return this;
						}

						public Vehicle clearStopNum() {
							stopNumSet = false;
							stopNum = 0;
							return this;
						}

						public boolean hasEndUid() {
							return endUidSet;
						}

						public String getEndUid() {
							return endUid;
						}

						public Vehicle setEndUid(String value) {
							endUidSet = true;
							this.endUid = value;
							return this;
						}

						public Vehicle clearEndUid() {
							endUidSet = false;
							endUid = "";
							return this;
						}

						public boolean hasNextBusInfo() {
							return nextBusInfoSet;
						}

						public NextBusInfo getNextBusInfo() {
							return nextBusInfo;
						}

						/**
						 * Null clears field 27; otherwise the NextBusInfo is held by reference.
						 */
						public Vehicle setNextBusInfo(NextBusInfo value) {
							if (value == null) {
								return clearNextBusInfo();
							}
							nextBusInfoSet = true;
							this.nextBusInfo = value;
							return this;
						}

						public Vehicle clearNextBusInfo() {
							nextBusInfoSet = false;
							nextBusInfo = null;
							return this;
						}

						public boolean hasNextArrRange() {
							return nextArrRangeSet;
						}

						public int getNextArrRange() {
							return nextArrRange;
						}

						public Vehicle setNextArrRange(int value) {
							nextArrRangeSet = true;
							this.nextArrRange = value;
							return this;
						}

						public Vehicle clearNextArrRange() {
							nextArrRangeSet = false;
							nextArrRange = 0;
							return this;
						}

						public List<RtBusInfo> getRtbusInfosList() {
							return rtbusInfos;
						}

						public int getRtbusInfosCount() {
							return rtbusInfos.size();
						}

						public RtBusInfo getRtbusInfos(int index) {
							return rtbusInfos.get(index);
						}

						/**
						 * Null is ignored; each RtBusInfo becomes a separate field-29 record.
						 */
						public Vehicle addRtbusInfos(RtBusInfo value) {
							if (value == null) {
								return this;
							}
							if (rtbusInfos.isEmpty()) {
								rtbusInfos = new ArrayList<RtBusInfo>();
							}
							rtbusInfos.add(value);
							return this;
						}

						public Vehicle clearRtbusInfos() {
							rtbusInfos = Collections.emptyList();
							return this;
						}

						public boolean hasEtwTime() {
							return etwTimeSet;
						}

						public int getEtwTime() {
							return etwTime;
						}

						public Vehicle setEtwTime(int value) {
							etwTimeSet = true;
							this.etwTime = value;
							return this;
						}

						public Vehicle clearEtwTime() {
							etwTimeSet = false;
							etwTime = 0;
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * Fields 16 to 30 need two-byte tags; a 10-byte name at field 9 costs 1 +
						 * 1 + 10 = 12, while the same string at field 17 costs 2 + 1 + 10 = 13.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							if (hasImpreciseEndStation()) {
								size += CodedOutputStreamMicro.computeInt32Size(1, getImpreciseEndStation());
							}
							if (hasSubwayCrowdedness()) {
								size += CodedOutputStreamMicro.computeMessageSize(2, getSubwayCrowdedness());
							}
							if (hasEntrancePort()) {
								size += CodedOutputStreamMicro.computeMessageSize(3, getEntrancePort());
							}
							if (hasExitPort()) {
								size += CodedOutputStreamMicro.computeMessageSize(4, getExitPort());
							}
							if (hasAliasName()) {
								size += CodedOutputStreamMicro.computeStringSize(5, getAliasName());
							}
							if (hasLineColor()) {
								size += CodedOutputStreamMicro.computeStringSize(6, getLineColor());
							}
							if (hasParentName()) {
								size += CodedOutputStreamMicro.computeStringSize(7, getParentName());
							}
							if (hasType()) {
								size += CodedOutputStreamMicro.computeInt32Size(8, getType());
							}
							if (hasName()) {
								size += CodedOutputStreamMicro.computeStringSize(9, getName());
							}
							if (hasHeadway()) {
								size += CodedOutputStreamMicro.computeStringSize(10, getHeadway());
							}
							if (hasUid()) {
								size += CodedOutputStreamMicro.computeStringSize(11, getUid());
							}
							if (hasStartUid()) {
								size += CodedOutputStreamMicro.computeStringSize(12, getStartUid());
							}
							if (hasRtbusStatus()) {
								size += CodedOutputStreamMicro.computeInt32Size(13, getRtbusStatus());
							}
							if (hasStartName()) {
								size += CodedOutputStreamMicro.computeStringSize(14, getStartName());
							}
							if (hasEndName()) {
								size += CodedOutputStreamMicro.computeStringSize(15, getEndName());
							}
							// Each timeTable entry costs 2 tag bytes, a length varint and its
							// bytes.
							for (String element : getTimeTableList()) {
								size += CodedOutputStreamMicro.computeStringSize(16, element);
							}
							if (hasStartTime()) {
								size += CodedOutputStreamMicro.computeStringSize(17, getStartTime());
							}
							if (hasEndTime()) {
								size += CodedOutputStreamMicro.computeStringSize(18, getEndTime());
							}
							if (hasIsRtbus()) {
								size += CodedOutputStreamMicro.computeInt32Size(19, getIsRtbus());
							}
							if (hasKindType()) {
								size += CodedOutputStreamMicro.computeInt32Size(20, getKindType());
							}
							if (hasNextShuttleTime()) {
								size += CodedOutputStreamMicro.computeStringSize(21, getNextShuttleTime());
							}
							if (hasWorkingTimeTag()) {
								size += CodedOutputStreamMicro.computeStringSize(22, getWorkingTimeTag());
							}
							if (hasWorkingTimeDesc()) {
								size += CodedOutputStreamMicro.computeStringSize(23, getWorkingTimeDesc());
							}
							if (hasDirectText()) {
								size += CodedOutputStreamMicro.computeStringSize(24, getDirectText());
							}
							if (hasStopNum()) {
								size += CodedOutputStreamMicro.computeInt32Size(25, getStopNum());
							}
							if (hasEndUid()) {
								size += CodedOutputStreamMicro.computeStringSize(26, getEndUid());
							}
							// A flagged NextBusInfo costs 2 tag bytes (218), its length varint and
							// its body.
							if (hasNextBusInfo()) {
								size += CodedOutputStreamMicro.computeMessageSize(27, getNextBusInfo());
							}
							if (hasNextArrRange()) {
								size += CodedOutputStreamMicro.computeInt32Size(28, getNextArrRange());
							}
							for (RtBusInfo element : getRtbusInfosList()) {
								size += CodedOutputStreamMicro.computeMessageSize(29, element);
							}
							if (hasEtwTime()) {
								size += CodedOutputStreamMicro.computeInt32Size(30, getEtwTime());
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						/**
						 * Tags run (field << 3) | type: 8 to 122 cover fields 1 to 15, 130 is 16
						 * << 3 | 2 for timeTable, 200 is 25 << 3 for stopNum, 218 is 27 << 3 | 2
						 * for nextBusInfo and 240 is 30 << 3 for etwTime.
						 */
						@Override
						public Vehicle mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 8:
									setImpreciseEndStation(input.readInt32());
									break;
								// A fresh SubwayCrowdedness per record, so a repeated field 2
								// replaces the earlier one.
								case 18:
									SubwayCrowdedness subwayCrowdednessValue = new SubwayCrowdedness();
									input.readMessage(subwayCrowdednessValue);
									setSubwayCrowdedness(subwayCrowdednessValue);
									break;
								case 26:
									SubwayPort entrancePortValue = new SubwayPort();
									input.readMessage(entrancePortValue);
									setEntrancePort(entrancePortValue);
									break;
								case 34:
									SubwayPort exitPortValue = new SubwayPort();
									input.readMessage(exitPortValue);
									setExitPort(exitPortValue);
									break;
								case 42:
									setAliasName(input.readString());
									break;
								case 50:
									setLineColor(input.readString());
									break;
								case 58:
									setParentName(input.readString());
									break;
								case 64:
									setType(input.readInt32());
									break;
								case 74:
									setName(input.readString());
									break;
								case 82:
									setHeadway(input.readString());
									break;
								case 90:
									setUid(input.readString());
									break;
								case 98:
									setStartUid(input.readString());
									break;
								case 104:
									setRtbusStatus(input.readInt32());
									break;
								case 114:
									setStartName(input.readString());
									break;
								case 122:
									setEndName(input.readString());
									break;
								// Tag 130 is field 16 length-delimited; each record appends one
								// timeTable string.
								case 130:
									addTimeTable(input.readString());
									break;
								case 138:
									setStartTime(input.readString());
									break;
								case 146:
									setEndTime(input.readString());
									break;
								case 152:
									setIsRtbus(input.readInt32());
									break;
								case 160:
									setKindType(input.readInt32());
									break;
								case 170:
									setNextShuttleTime(input.readString());
									break;
								case 178:
									setWorkingTimeTag(input.readString());
									break;
								case 186:
									setWorkingTimeDesc(input.readString());
									break;
								case 194:
									setDirectText(input.readString());
									break;
								// Tag 200 is field 25 as a varint, read into stopNum.
								case 200:
									setStopNum(input.readInt32());
									break;
								case 210:
									setEndUid(input.readString());
									break;
								case 218:
									NextBusInfo nextBusInfoValue = new NextBusInfo();
									input.readMessage(nextBusInfoValue);
									setNextBusInfo(nextBusInfoValue);
									break;
								case 224:
									setNextArrRange(input.readInt32());
									break;
								// Tag 234 is 29 << 3 | 2; each record appends a fresh RtBusInfo.
								case 234:
									RtBusInfo rtbusInfosValue = new RtBusInfo();
									input.readMessage(rtbusInfosValue);
									addRtbusInfos(rtbusInfosValue);
									break;
								// Tag 240 is field 30 as a varint, the highest field number here.
								case 240:
									setEtwTime(input.readInt32());
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						/**
						 * Writes all thirty fields in number order, matching getSerializedSize.
						 */
						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							if (hasImpreciseEndStation()) {
								output.writeInt32(1, getImpreciseEndStation());
							}
							if (hasSubwayCrowdedness()) {
								output.writeMessage(2, getSubwayCrowdedness());
							}
							if (hasEntrancePort()) {
								output.writeMessage(3, getEntrancePort());
							}
							if (hasExitPort()) {
								output.writeMessage(4, getExitPort());
							}
							if (hasAliasName()) {
								output.writeString(5, getAliasName());
							}
							if (hasLineColor()) {
								output.writeString(6, getLineColor());
							}
							if (hasParentName()) {
								output.writeString(7, getParentName());
							}
							if (hasType()) {
								output.writeInt32(8, getType());
							}
							if (hasName()) {
								output.writeString(9, getName());
							}
							if (hasHeadway()) {
								output.writeString(10, getHeadway());
							}
							if (hasUid()) {
								output.writeString(11, getUid());
							}
							if (hasStartUid()) {
								output.writeString(12, getStartUid());
							}
							if (hasRtbusStatus()) {
								output.writeInt32(13, getRtbusStatus());
							}
							if (hasStartName()) {
								output.writeString(14, getStartName());
							}
							if (hasEndName()) {
								output.writeString(15, getEndName());
							}
							for (String element : getTimeTableList()) {
								output.writeString(16, element);
							}
							if (hasStartTime()) {
								output.writeString(17, getStartTime());
							}
							if (hasEndTime()) {
								output.writeString(18, getEndTime());
							}
							if (hasIsRtbus()) {
								output.writeInt32(19, getIsRtbus());
							}
							if (hasKindType()) {
								output.writeInt32(20, getKindType());
							}
							if (hasNextShuttleTime()) {
								output.writeString(21, getNextShuttleTime());
							}
							if (hasWorkingTimeTag()) {
								output.writeString(22, getWorkingTimeTag());
							}
							if (hasWorkingTimeDesc()) {
								output.writeString(23, getWorkingTimeDesc());
							}
							if (hasDirectText()) {
								output.writeString(24, getDirectText());
							}
							if (hasStopNum()) {
								output.writeInt32(25, getStopNum());
							}
							if (hasEndUid()) {
								output.writeString(26, getEndUid());
							}
							if (hasNextBusInfo()) {
								output.writeMessage(27, getNextBusInfo());
							}
							if (hasNextArrRange()) {
								output.writeInt32(28, getNextArrRange());
							}
							for (RtBusInfo element : getRtbusInfosList()) {
								output.writeMessage(29, element);
							}
							if (hasEtwTime()) {
								output.writeInt32(30, getEtwTime());
							}
						}

						/**
						 * Holds int32 remainTime, remainDis, remainStops, x, y and arriveStatus,
						 * repeated int32 spath and a CrowdInfo, as fields 1 to 8.
						 */
						public static final class RtBusInfo extends MessageMicro {
							private boolean remainTimeSet;
							private int remainTime = 0;
							private boolean remainDisSet;
							private int remainDis = 0;
							private boolean remainStopsSet;
							private int remainStops = 0;
							private boolean xSet;
							private int x = 0;
							private boolean ySet;
							private int y = 0;
							private boolean arriveStatusSet;
							private int arriveStatus = 0;
							/**
							 * Repeated int32 field 7, appended one value per tag-56 record.
							 */
							private List<Integer> spath = Collections.emptyList();
							private boolean crowdInfoSet;
							private CrowdInfo crowdInfo = null;
							private int cachedSize = -1;

							public static RtBusInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
								return (RtBusInfo) new RtBusInfo().mergeFrom(data);
							}

							public static RtBusInfo parseFrom(CodedInputStreamMicro input) throws IOException {
								return new RtBusInfo().mergeFrom(input);
							}

							/**
							 * Resets all eight fields and the size cache.
							 */
							public final RtBusInfo clear() {
								clearRemainTime();
								clearRemainDis();
								clearRemainStops();
								clearX();
								clearY();
								clearArriveStatus();
								clearSpath();
								clearCrowdInfo();
								cachedSize = -1;
								return this;
							}

							public boolean hasRemainTime() {
								return remainTimeSet;
							}

							public int getRemainTime() {
								return remainTime;
							}

							public RtBusInfo setRemainTime(int value) {
								remainTimeSet = true;
								this.remainTime = value;
								return this;
							}

							public RtBusInfo clearRemainTime() {
								remainTimeSet = false;
								remainTime = 0;
								return this;
							}

							public boolean hasRemainDis() {
								return remainDisSet;
							}

							public int getRemainDis() {
								return remainDis;
							}

							public RtBusInfo setRemainDis(int value) {
								remainDisSet = true;
								this.remainDis = value;
								return this;
							}

							public RtBusInfo clearRemainDis() {
								remainDisSet = false;
								remainDis = 0;
								return this;
							}

							public boolean hasRemainStops() {
								return remainStopsSet;
							}

							public int getRemainStops() {
								return remainStops;
							}

							public RtBusInfo setRemainStops(int value) {
								remainStopsSet = true;
								this.remainStops = value;
								return this;
							}

							public RtBusInfo clearRemainStops() {
								remainStopsSet = false;
								remainStops = 0;
								return this;
							}

							public boolean hasX() {
								return xSet;
							}

							public int getX() {
								return x;
							}

							public RtBusInfo setX(int value) {
								xSet = true;
								this.x = value;
								return this;
							}

							public RtBusInfo clearX() {
								xSet = false;
								x = 0;
								return this;
							}

							public boolean hasY() {
								return ySet;
							}

							public int getY() {
								return y;
							}

							public RtBusInfo setY(int value) {
								ySet = true;
								this.y = value;
								return this;
							}

							public RtBusInfo clearY() {
								ySet = false;
								y = 0;
								return this;
							}

							public boolean hasArriveStatus() {
								return arriveStatusSet;
							}

							public int getArriveStatus() {
								return arriveStatus;
							}

							public RtBusInfo setArriveStatus(int value) {
								arriveStatusSet = true;
								this.arriveStatus = value;
								return this;
							}

							public RtBusInfo clearArriveStatus() {
								arriveStatusSet = false;
								arriveStatus = 0;
								return this;
							}

							public List<Integer> getSpathList() {
								return spath;
							}

							public int getSpathCount() {
								return spath.size();
							}

							public int getSpath(int index) {
								return spath.get(index);
							}

							/**
							 * Primitive argument, no null check; the list is created on first use.
							 */
							public RtBusInfo addSpath(int value) {
								if (spath.isEmpty()) {
									spath = new ArrayList<Integer>();
								}
								spath.add(value);
								return this;
							}

							public RtBusInfo clearSpath() {
								spath = Collections.emptyList();
								return this;
							}

							public boolean hasCrowdInfo() {
								return crowdInfoSet;
							}

							public CrowdInfo getCrowdInfo() {
								return crowdInfo;
							}

							/**
							 * Null clears field 8, keeping flag and reference consistent.
							 */
							public RtBusInfo setCrowdInfo(CrowdInfo value) {
								if (value == null) {
									return clearCrowdInfo();
								}
								crowdInfoSet = true;
								this.crowdInfo = value;
								return this;
							}

							public RtBusInfo clearCrowdInfo() {
								crowdInfoSet = false;
								crowdInfo = null;
								return this;
							}

							@Override
							public int getCachedSize() {
								if (cachedSize < 0) {
									getSerializedSize();
								}
								return cachedSize;
							}

							/**
							 * With remainTime 120 and remainStops 3, the size is (1 + 1) + (1 + 1)
							 * = 4 bytes.
							 */
							@Override
							public int getSerializedSize() {
								int size = 0;
								if (hasRemainTime()) {
									size += CodedOutputStreamMicro.computeInt32Size(1, getRemainTime());
								}
								if (hasRemainDis()) {
									size += CodedOutputStreamMicro.computeInt32Size(2, getRemainDis());
								}
								if (hasRemainStops()) {
									size += CodedOutputStreamMicro.computeInt32Size(3, getRemainStops());
								}
								if (hasX()) {
									size += CodedOutputStreamMicro.computeInt32Size(4, getX());
								}
								if (hasY()) {
									size += CodedOutputStreamMicro.computeInt32Size(5, getY());
								}
								if (hasArriveStatus()) {
									size += CodedOutputStreamMicro.computeInt32Size(6, getArriveStatus());
								}
								for (int element : getSpathList()) {
									size += CodedOutputStreamMicro.computeInt32Size(7, element);
								}
								if (hasCrowdInfo()) {
									size += CodedOutputStreamMicro.computeMessageSize(8, getCrowdInfo());
								}
								cachedSize = size;
								return size;
							}

							public final boolean isInitialized() {
								return true;
							}

							/**
							 * 8 through 48 are varint fields 1 to 6; 56 is field 7 and 66 is field
							 * 8 as a message.
							 */
							@Override
							public RtBusInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
								while (true) {
									int tag = input.readTag();
									switch (tag) {
									case 0:
										return this;
									case 8:
										setRemainTime(input.readInt32());
										break;
									case 16:
										setRemainDis(input.readInt32());
										break;
									case 24:
										setRemainStops(input.readInt32());
										break;
									case 32:
										setX(input.readInt32());
										break;
									case 40:
										setY(input.readInt32());
										break;
									case 48:
										setArriveStatus(input.readInt32());
										break;
									// Each tag-56 record appends one spath value in order.
									case 56:
										addSpath(input.readInt32());
										break;
									// A fresh CrowdInfo per record, replacing any earlier one.
									case 66:
										CrowdInfo crowdInfoValue = new CrowdInfo();
										input.readMessage(crowdInfoValue);
										setCrowdInfo(crowdInfoValue);
										break;
									default:
										if (!parseUnknownField(input, tag)) {
											return this;
										}
									}
								}
							}

							/**
							 * Writes fields 1 to 6, each spath value, then crowdInfo.
							 */
							@Override
							public void writeTo(CodedOutputStreamMicro output) throws IOException {
								if (hasRemainTime()) {
									output.writeInt32(1, getRemainTime());
								}
								if (hasRemainDis()) {
									output.writeInt32(2, getRemainDis());
								}
								if (hasRemainStops()) {
									output.writeInt32(3, getRemainStops());
								}
								if (hasX()) {
									output.writeInt32(4, getX());
								}
								if (hasY()) {
									output.writeInt32(5, getY());
								}
								if (hasArriveStatus()) {
									output.writeInt32(6, getArriveStatus());
								}
								for (int element : getSpathList()) {
									output.writeInt32(7, element);
								}
								if (hasCrowdInfo()) {
									output.writeMessage(8, getCrowdInfo());
								}
							}

							/**
							 * Holds extraText, iconType, iconUrl, loadRateText, loadRateValue and
							 * statusText as fields 1 to 6.
							 */
							public static final class CrowdInfo extends MessageMicro {
								private boolean extraTextSet;
								private String extraText = "";
								private boolean iconTypeSet;
								private int iconType = 0;
								private boolean iconUrlSet;
								private String iconUrl = "";
								private boolean loadRateTextSet;
								private String loadRateText = "";
								private boolean loadRateValueSet;
								private int loadRateValue = 0;
								private boolean statusTextSet;
								private String statusText = "";
								private int cachedSize = -1;

								public static CrowdInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
									return (CrowdInfo) new CrowdInfo().mergeFrom(data);
								}

								public static CrowdInfo parseFrom(CodedInputStreamMicro input) throws IOException {
									return new CrowdInfo().mergeFrom(input);
								}

								public final CrowdInfo clear() {
									clearExtraText();
									clearIconType();
									clearIconUrl();
									clearLoadRateText();
									clearLoadRateValue();
									clearStatusText();
									cachedSize = -1;
									return this;
								}

								public boolean hasExtraText() {
									return extraTextSet;
								}

								public String getExtraText() {
									return extraText;
								}

								public CrowdInfo setExtraText(String value) {
									extraTextSet = true;
									this.extraText = value;
									return this;
								}

								public CrowdInfo clearExtraText() {
									extraTextSet = false;
									extraText = "";
									return this;
								}

								public boolean hasIconType() {
									return iconTypeSet;
								}

								public int getIconType() {
									return iconType;
								}

								public CrowdInfo setIconType(int value) {
									iconTypeSet = true;
									this.iconType = value;
									return this;
								}

								public CrowdInfo clearIconType() {
									iconTypeSet = false;
									iconType = 0;
									return this;
								}

								public boolean hasIconUrl() {
									return iconUrlSet;
								}

								public String getIconUrl() {
									return iconUrl;
								}

								public CrowdInfo setIconUrl(String value) {
									iconUrlSet = true;
									this.iconUrl = value;
									return this;
								}

								public CrowdInfo clearIconUrl() {
									iconUrlSet = false;
									iconUrl = "";
									return this;
								}

								public boolean hasLoadRateText() {
									return loadRateTextSet;
								}

								public String getLoadRateText() {
									return loadRateText;
								}

								public CrowdInfo setLoadRateText(String value) {
									loadRateTextSet = true;
									this.loadRateText = value;
									return this;
								}

								public CrowdInfo clearLoadRateText() {
									loadRateTextSet = false;
									loadRateText = "";
									return this;
								}

								public boolean hasLoadRateValue() {
									return loadRateValueSet;
								}

								public int getLoadRateValue() {
									return loadRateValue;
								}

								public CrowdInfo setLoadRateValue(int value) {
									loadRateValueSet = true;
									this.loadRateValue = value;
									return this;
								}

								public CrowdInfo clearLoadRateValue() {
									loadRateValueSet = false;
									loadRateValue = 0;
									return this;
								}

								public boolean hasStatusText() {
									return statusTextSet;
								}

								public String getStatusText() {
									return statusText;
								}

								public CrowdInfo setStatusText(String value) {
									statusTextSet = true;
									this.statusText = value;
									return this;
								}

								public CrowdInfo clearStatusText() {
									statusTextSet = false;
									statusText = "";
									return this;
								}

								@Override
								public int getCachedSize() {
									if (cachedSize < 0) {
										getSerializedSize();
									}
									return cachedSize;
								}

								/**
								 * Strings add tag, length and bytes; iconType and loadRateValue
								 * add tag and varint.
								 */
								@Override
								public int getSerializedSize() {
									int size = 0;
									if (hasExtraText()) {
										size += CodedOutputStreamMicro.computeStringSize(1, getExtraText());
									}
									if (hasIconType()) {
										size += CodedOutputStreamMicro.computeInt32Size(2, getIconType());
									}
									if (hasIconUrl()) {
										size += CodedOutputStreamMicro.computeStringSize(3, getIconUrl());
									}
									if (hasLoadRateText()) {
										size += CodedOutputStreamMicro.computeStringSize(4, getLoadRateText());
									}
									if (hasLoadRateValue()) {
										size += CodedOutputStreamMicro.computeInt32Size(5, getLoadRateValue());
									}
									if (hasStatusText()) {
										size += CodedOutputStreamMicro.computeStringSize(6, getStatusText());
									}
									cachedSize = size;
									return size;
								}

								public final boolean isInitialized() {
									return true;
								}

								/**
								 * 10, 26, 34 and 50 are string fields 1, 3, 4 and 6; 16 and 40 are
								 * varint fields 2 and 5.
								 */
								@Override
								public CrowdInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
									while (true) {
										int tag = input.readTag();
										switch (tag) {
										case 0:
											return this;
										case 10:
											setExtraText(input.readString());
											break;
										case 16:
											setIconType(input.readInt32());
											break;
										case 26:
											setIconUrl(input.readString());
											break;
										case 34:
											setLoadRateText(input.readString());
											break;
										case 40:
											setLoadRateValue(input.readInt32());
											break;
										case 50:
											setStatusText(input.readString());
											break;
										default:
											if (!parseUnknownField(input, tag)) {
												return this;
											}
										}
									}
								}

								/**
								 * Writes the six fields in order when flagged.
								 */
								@Override
								public void writeTo(CodedOutputStreamMicro output) throws IOException {
									if (hasExtraText()) {
										output.writeString(1, getExtraText());
									}
									if (hasIconType()) {
										output.writeInt32(2, getIconType());
									}
									if (hasIconUrl()) {
										output.writeString(3, getIconUrl());
									}
									if (hasLoadRateText()) {
										output.writeString(4, getLoadRateText());
									}
									if (hasLoadRateValue()) {
										output.writeInt32(5, getLoadRateValue());
									}
									if (hasStatusText()) {
										output.writeString(6, getStatusText());
									}
								}
							}
						}

						/**
						 * Has the same field numbers and types as RtBusInfo.CrowdInfo, so bytes
						 * written by one parse as the other.
						 */
						public static final class SubwayCrowdedness extends MessageMicro {
							private boolean extraTextSet;
							private String extraText = "";
							private boolean iconTypeSet;
							private int iconType = 0;
							private boolean iconUrlSet;
							private String iconUrl = "";
							private boolean loadRateTextSet;
							private String loadRateText = "";
							private boolean loadRateValueSet;
							private int loadRateValue = 0;
							private boolean statusTextSet;
							private String statusText = "";
							private int cachedSize = -1;

							public static SubwayCrowdedness parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
								return (SubwayCrowdedness) new SubwayCrowdedness().mergeFrom(data);
							}

							public static SubwayCrowdedness parseFrom(CodedInputStreamMicro input) throws IOException {
								return new SubwayCrowdedness().mergeFrom(input);
							}

							public final SubwayCrowdedness clear() {
								clearExtraText();
								clearIconType();
								clearIconUrl();
								clearLoadRateText();
								clearLoadRateValue();
								clearStatusText();
								cachedSize = -1;
								return this;
							}

							public boolean hasExtraText() {
								return extraTextSet;
							}

							public String getExtraText() {
								return extraText;
							}

							public SubwayCrowdedness setExtraText(String value) {
								extraTextSet = true;
								this.extraText = value;
								return this;
							}

							public SubwayCrowdedness clearExtraText() {
								extraTextSet = false;
								extraText = "";
								return this;
							}

							public boolean hasIconType() {
								return iconTypeSet;
							}

							public int getIconType() {
								return iconType;
							}

							public SubwayCrowdedness setIconType(int value) {
								iconTypeSet = true;
								this.iconType = value;
								return this;
							}

							public SubwayCrowdedness clearIconType() {
								iconTypeSet = false;
								iconType = 0;
								return this;
							}

							public boolean hasIconUrl() {
								return iconUrlSet;
							}

							public String getIconUrl() {
								return iconUrl;
							}

							public SubwayCrowdedness setIconUrl(String value) {
								iconUrlSet = true;
								this.iconUrl = value;
								return this;
							}

							public SubwayCrowdedness clearIconUrl() {
								iconUrlSet = false;
								iconUrl = "";
								return this;
							}

							public boolean hasLoadRateText() {
								return loadRateTextSet;
							}

							public String getLoadRateText() {
								return loadRateText;
							}

							public SubwayCrowdedness setLoadRateText(String value) {
								loadRateTextSet = true;
								this.loadRateText = value;
								return this;
							}

							public SubwayCrowdedness clearLoadRateText() {
								loadRateTextSet = false;
								loadRateText = "";
								return this;
							}

							public boolean hasLoadRateValue() {
								return loadRateValueSet;
							}

							public int getLoadRateValue() {
								return loadRateValue;
							}

							public SubwayCrowdedness setLoadRateValue(int value) {
								loadRateValueSet = true;
								this.loadRateValue = value;
								return this;
							}

							public SubwayCrowdedness clearLoadRateValue() {
								loadRateValueSet = false;
								loadRateValue = 0;
								return this;
							}

							public boolean hasStatusText() {
								return statusTextSet;
							}

							public String getStatusText() {
								return statusText;
							}

							public SubwayCrowdedness setStatusText(String value) {
								statusTextSet = true;
								this.statusText = value;
								return this;
							}

							public SubwayCrowdedness clearStatusText() {
								statusTextSet = false;
								statusText = "";
								return this;
							}

							@Override
							public int getCachedSize() {
								if (cachedSize < 0) {
									getSerializedSize();
								}
								return cachedSize;
							}

							/**
							 * Sizing matches CrowdInfo field for field.
							 */
							@Override
							public int getSerializedSize() {
								int size = 0;
								if (hasExtraText()) {
									size += CodedOutputStreamMicro.computeStringSize(1, getExtraText());
								}
								if (hasIconType()) {
									size += CodedOutputStreamMicro.computeInt32Size(2, getIconType());
								}
								if (hasIconUrl()) {
									size += CodedOutputStreamMicro.computeStringSize(3, getIconUrl());
								}
								if (hasLoadRateText()) {
									size += CodedOutputStreamMicro.computeStringSize(4, getLoadRateText());
								}
								if (hasLoadRateValue()) {
									size += CodedOutputStreamMicro.computeInt32Size(5, getLoadRateValue());
								}
								if (hasStatusText()) {
									size += CodedOutputStreamMicro.computeStringSize(6, getStatusText());
								}
								cachedSize = size;
								return size;
							}

							public final boolean isInitialized() {
								return true;
							}

							/**
							 * Tag mapping is identical to CrowdInfo.mergeFrom.
							 */
							@Override
							public SubwayCrowdedness mergeFrom(CodedInputStreamMicro input) throws IOException {
								while (true) {
									int tag = input.readTag();
									switch (tag) {
									case 0:
										return this;
									case 10:
										setExtraText(input.readString());
										break;
									case 16:
										setIconType(input.readInt32());
										break;
									case 26:
										setIconUrl(input.readString());
										break;
									case 34:
										setLoadRateText(input.readString());
										break;
									case 40:
										setLoadRateValue(input.readInt32());
										break;
									case 50:
										setStatusText(input.readString());
										break;
									default:
										if (!parseUnknownField(input, tag)) {
											return this;
										}
									}
								}
							}

							@Override
							public void writeTo(CodedOutputStreamMicro output) throws IOException {
								if (hasExtraText()) {
									output.writeString(1, getExtraText());
								}
								if (hasIconType()) {
									output.writeInt32(2, getIconType());
								}
								if (hasIconUrl()) {
									output.writeString(3, getIconUrl());
								}
								if (hasLoadRateText()) {
									output.writeString(4, getLoadRateText());
								}
								if (hasLoadRateValue()) {
									output.writeInt32(5, getLoadRateValue());
								}
								if (hasStatusText()) {
									output.writeString(6, getStatusText());
								}
							}
						}

						/**
						 * Holds uid, name and tip strings and int32 x and y as fields 1 to 5; used
						 * for both entrancePort and exitPort.
						 */
						public static final class SubwayPort extends MessageMicro {
							private boolean uidSet;
							private String uid = "";
							private boolean nameSet;
							private String name = "";
							private boolean tipSet;
							private String tip = "";
							private boolean xSet;
							private int x = 0;
							private boolean ySet;
							private int y = 0;
							private int cachedSize = -1;

							public static SubwayPort parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
								return (SubwayPort) new SubwayPort().mergeFrom(data);
							}

							public static SubwayPort parseFrom(CodedInputStreamMicro input) throws IOException {
								return new SubwayPort().mergeFrom(input);
							}

							public final SubwayPort clear() {
								clearUid();
								clearName();
								clearTip();
								clearX();
								clearY();
								cachedSize = -1;
								return this;
							}

							public boolean hasUid() {
								return uidSet;
							}

							public String getUid() {
								return uid;
							}

							public SubwayPort setUid(String value) {
								uidSet = true;
								this.uid = value;
								return this;
							}

							public SubwayPort clearUid() {
								uidSet = false;
								uid = "";
								return this;
							}

							public boolean hasName() {
								return nameSet;
							}

							public String getName() {
								return name;
							}

							public SubwayPort setName(String value) {
								nameSet = true;
								this.name = value;
								return this;
							}

							public SubwayPort clearName() {
								nameSet = false;
								name = "";
								return this;
							}

							public boolean hasTip() {
								return tipSet;
							}

							public String getTip() {
								return tip;
							}

							public SubwayPort setTip(String value) {
								tipSet = true;
								this.tip = value;
								return this;
							}

							public SubwayPort clearTip() {
								tipSet = false;
								tip = "";
								return this;
							}

							public boolean hasX() {
								return xSet;
							}

							public int getX() {
								return x;
							}

							public SubwayPort setX(int value) {
								xSet = true;
								this.x = value;
								return this;
							}

							public SubwayPort clearX() {
								xSet = false;
								x = 0;
								return this;
							}

							public boolean hasY() {
								return ySet;
							}

							public int getY() {
								return y;
							}

							public SubwayPort setY(int value) {
								ySet = true;
								this.y = value;
								return this;
							}

							public SubwayPort clearY() {
								ySet = false;
								y = 0;
								return this;
							}

							@Override
							public int getCachedSize() {
								if (cachedSize < 0) {
									getSerializedSize();
								}
								return cachedSize;
							}

							/**
							 * With name "A" and x = 1, the size is (1 + 1 + 1) + (1 + 1) = 5
							 * bytes.
							 */
							@Override
							public int getSerializedSize() {
								int size = 0;
								if (hasUid()) {
									size += CodedOutputStreamMicro.computeStringSize(1, getUid());
								}
								if (hasName()) {
									size += CodedOutputStreamMicro.computeStringSize(2, getName());
								}
								if (hasTip()) {
									size += CodedOutputStreamMicro.computeStringSize(3, getTip());
								}
								if (hasX()) {
									size += CodedOutputStreamMicro.computeInt32Size(4, getX());
								}
								if (hasY()) {
									size += CodedOutputStreamMicro.computeInt32Size(5, getY());
								}
								cachedSize = size;
								return size;
							}

							public final boolean isInitialized() {
								return true;
							}

							/**
							 * 10, 18 and 26 are string fields 1 to 3; 32 and 40 are varint fields
							 * 4 and 5.
							 */
							@Override
							public SubwayPort mergeFrom(CodedInputStreamMicro input) throws IOException {
								while (true) {
									int tag = input.readTag();
									switch (tag) {
									case 0:
										return this;
									case 10:
										setUid(input.readString());
										break;
									case 18:
										setName(input.readString());
										break;
									case 26:
										setTip(input.readString());
										break;
									case 32:
										setX(input.readInt32());
										break;
									case 40:
										setY(input.readInt32());
										break;
									default:
										if (!parseUnknownField(input, tag)) {
											return this;
										}
									}
								}
							}

							/**
							 * Writes the five fields in order when flagged.
							 */
							@Override
							public void writeTo(CodedOutputStreamMicro output) throws IOException {
								if (hasUid()) {
									output.writeString(1, getUid());
								}
								if (hasName()) {
									output.writeString(2, getName());
								}
								if (hasTip()) {
									output.writeString(3, getTip());
								}
								if (hasX()) {
									output.writeInt32(4, getX());
								}
								if (hasY()) {
									output.writeInt32(5, getY());
								}
							}
						}

						/**
						 * Holds rtbusText, etwText and rtbusTextImage strings and int32
						 * remainStops, remainTime and etwTime as fields 1 to 6.
						 */
						public static final class NextBusInfo extends MessageMicro {
							private boolean rtbusTextSet;
							private String rtbusText = "";
							private boolean etwTextSet;
							private String etwText = "";
							private boolean remainStopsSet;
							private int remainStops = 0;
							private boolean remainTimeSet;
							private int remainTime = 0;
							private boolean rtbusTextImageSet;
							private String rtbusTextImage = "";
							private boolean etwTimeSet;
							private int etwTime = 0;
							private int cachedSize = -1;

							public static NextBusInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
								return (NextBusInfo) new NextBusInfo().mergeFrom(data);
							}

							public static NextBusInfo parseFrom(CodedInputStreamMicro input) throws IOException {
								return new NextBusInfo().mergeFrom(input);
							}

							public final NextBusInfo clear() {
								clearRtbusText();
								clearEtwText();
								clearRemainStops();
								clearRemainTime();
								clearRtbusTextImage();
								clearEtwTime();
								cachedSize = -1;
								return this;
							}

							public boolean hasRtbusText() {
								return rtbusTextSet;
							}

							public String getRtbusText() {
								return rtbusText;
							}

							public NextBusInfo setRtbusText(String value) {
								rtbusTextSet = true;
								this.rtbusText = value;
								return this;
							}

							public NextBusInfo clearRtbusText() {
								rtbusTextSet = false;
								rtbusText = "";
								return this;
							}

							public boolean hasEtwText() {
								return etwTextSet;
							}

							public String getEtwText() {
								return etwText;
							}

							public NextBusInfo setEtwText(String value) {
								etwTextSet = true;
								this.etwText = value;
								return this;
							}

							public NextBusInfo clearEtwText() {
								etwTextSet = false;
								etwText = "";
								return this;
							}

							public boolean hasRemainStops() {
								return remainStopsSet;
							}

							public int getRemainStops() {
								return remainStops;
							}

							public NextBusInfo setRemainStops(int value) {
								remainStopsSet = true;
								this.remainStops = value;
								return this;
							}

							public NextBusInfo clearRemainStops() {
								remainStopsSet = false;
								remainStops = 0;
								return this;
							}

							public boolean hasRemainTime() {
								return remainTimeSet;
							}

							public int getRemainTime() {
								return remainTime;
							}

							public NextBusInfo setRemainTime(int value) {
								remainTimeSet = true;
								this.remainTime = value;
								return this;
							}

							public NextBusInfo clearRemainTime() {
								remainTimeSet = false;
								remainTime = 0;
								return this;
							}

							public boolean hasRtbusTextImage() {
								return rtbusTextImageSet;
							}

							public String getRtbusTextImage() {
								return rtbusTextImage;
							}

							public NextBusInfo setRtbusTextImage(String value) {
								rtbusTextImageSet = true;
								this.rtbusTextImage = value;
								return this;
							}

							public NextBusInfo clearRtbusTextImage() {
								rtbusTextImageSet = false;
								rtbusTextImage = "";
								return this;
							}

							public boolean hasEtwTime() {
								return etwTimeSet;
							}

							public int getEtwTime() {
								return etwTime;
							}

							public NextBusInfo setEtwTime(int value) {
								etwTimeSet = true;
								this.etwTime = value;
								return this;
							}

							public NextBusInfo clearEtwTime() {
								etwTimeSet = false;
								etwTime = 0;
								return this;
							}

							@Override
							public int getCachedSize() {
								if (cachedSize < 0) {
									getSerializedSize();
								}
								return cachedSize;
							}

							/**
							 * Each present field adds one tag byte plus its varint or
							 * length-prefixed string.
							 */
							@Override
							public int getSerializedSize() {
								int size = 0;
								if (hasRtbusText()) {
									size += CodedOutputStreamMicro.computeStringSize(1, getRtbusText());
								}
								if (hasEtwText()) {
									size += CodedOutputStreamMicro.computeStringSize(2, getEtwText());
								}
								if (hasRemainStops()) {
									size += CodedOutputStreamMicro.computeInt32Size(3, getRemainStops());
								}
								if (hasRemainTime()) {
									size += CodedOutputStreamMicro.computeInt32Size(4, getRemainTime());
								}
								if (hasRtbusTextImage()) {
									size += CodedOutputStreamMicro.computeStringSize(5, getRtbusTextImage());
								}
								if (hasEtwTime()) {
									size += CodedOutputStreamMicro.computeInt32Size(6, getEtwTime());
								}
								cachedSize = size;
								return size;
							}

							public final boolean isInitialized() {
								return true;
							}

							/**
							 * 10, 18 and 42 are string fields 1, 2 and 5; 24, 32 and 48 are varint
							 * fields 3, 4 and 6.
							 */
							@Override
							public NextBusInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
								while (true) {
									int tag = input.readTag();
									switch (tag) {
									case 0:
										return this;
									case 10:
										setRtbusText(input.readString());
										break;
									case 18:
										setEtwText(input.readString());
										break;
									case 24:
										setRemainStops(input.readInt32());
										break;
									case 32:
										setRemainTime(input.readInt32());
										break;
									case 42:
										setRtbusTextImage(input.readString());
										break;
									case 48:
										setEtwTime(input.readInt32());
										break;
									default:
										if (!parseUnknownField(input, tag)) {
											return this;
										}
									}
								}
							}

							/**
							 * Writes fields 1 to 6 in order when flagged.
							 */
							@Override
							public void writeTo(CodedOutputStreamMicro output) throws IOException {
								if (hasRtbusText()) {
									output.writeString(1, getRtbusText());
								}
								if (hasEtwText()) {
									output.writeString(2, getEtwText());
								}
								if (hasRemainStops()) {
									output.writeInt32(3, getRemainStops());
								}
								if (hasRemainTime()) {
									output.writeInt32(4, getRemainTime());
								}
								if (hasRtbusTextImage()) {
									output.writeString(5, getRtbusTextImage());
								}
								if (hasEtwTime()) {
									output.writeInt32(6, getEtwTime());
								}
							}
						}
					}

					/**
					 * Groups LowerStep entries under field 1.
					 */
					public static final class LowerSteps extends MessageMicro {
						private List<LowerStep> lowerStep = Collections.emptyList();
						private int cachedSize = -1;

						public static LowerSteps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (LowerSteps) new LowerSteps().mergeFrom(data);
						}

						public static LowerSteps parseFrom(CodedInputStreamMicro input) throws IOException {
							return new LowerSteps().mergeFrom(input);
						}

						public final LowerSteps clear() {
							clearLowerStep();
							cachedSize = -1;
							return this;
						}

						public List<LowerStep> getLowerStepList() {
							return lowerStep;
						}

						public int getLowerStepCount() {
							return lowerStep.size();
						}

						public LowerStep getLowerStep(int index) {
							return lowerStep.get(index);
						}

						/**
						 * Null is ignored; each LowerStep is appended in call order.
						 */
						public LowerSteps addLowerStep(LowerStep value) {
							if (value == null) {
								return this;
							}
							if (lowerStep.isEmpty()) {
								lowerStep = new ArrayList<LowerStep>();
							}
							lowerStep.add(value);
							return this;
						}

						public LowerSteps clearLowerStep() {
							lowerStep = Collections.emptyList();
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * Size is the sum of each LowerStep's framed size under field 1.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							for (LowerStep element : getLowerStepList()) {
								size += CodedOutputStreamMicro.computeMessageSize(1, element);
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						/**
						 * Each tag-10 record yields a fresh LowerStep appended in order.
						 */
						@Override
						public LowerSteps mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 10:
									LowerStep lowerStepValue = new LowerStep();
									input.readMessage(lowerStepValue);
									addLowerStep(lowerStepValue);
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							for (LowerStep element : getLowerStepList()) {
								output.writeMessage(1, element);
							}
						}

						/**
						 * Holds an int32 type as field 1 and a Vehicle as field 2.
						 */
						public static final class LowerStep extends MessageMicro {
							private boolean typeSet;
							private int type = 0;
							private boolean vehicleSet;
							/**
							 * Uses the Step.Vehicle type, so a lower step's vehicle is encoded
							 * like a step's vehicle but under field 2, tag 18.
							 */
							private Bus.Routes.Legs.Steps.Step.Vehicle vehicle = null;
							private int cachedSize = -1;

							public static LowerStep parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
								return (LowerStep) new LowerStep().mergeFrom(data);
							}

							public static LowerStep parseFrom(CodedInputStreamMicro input) throws IOException {
								return new LowerStep().mergeFrom(input);
							}

							public final LowerStep clear() {
								clearType();
								clearVehicle();
								cachedSize = -1;
								return this;
							}

							public boolean hasType() {
								return typeSet;
							}

							public int getType() {
								return type;
							}

							public LowerStep setType(int value) {
								typeSet = true;
								this.type = value;
								return this;
							}

							public LowerStep clearType() {
								typeSet = false;
								type = 0;
								return this;
							}

							public boolean hasVehicle() {
								return vehicleSet;
							}

							public Bus.Routes.Legs.Steps.Step.Vehicle getVehicle() {
								return vehicle;
							}

							/**
							 * Null clears field 2 so hasVehicle() true always comes with a
							 * non-null Vehicle.
							 */
							public LowerStep setVehicle(Bus.Routes.Legs.Steps.Step.Vehicle value) {
								if (value == null) {
									return clearVehicle();
								}
								vehicleSet = true;
								this.vehicle = value;
								return this;
							}

							public LowerStep clearVehicle() {
								vehicleSet = false;
								vehicle = null;
								return this;
							}

							@Override
							public int getCachedSize() {
								if (cachedSize < 0) {
									getSerializedSize();
								}
								return cachedSize;
							}

							/**
							 * type adds tag plus varint; vehicle adds tag, length and the Vehicle
							 * body.
							 */
							@Override
							public int getSerializedSize() {
								int size = 0;
								if (hasType()) {
									size += CodedOutputStreamMicro.computeInt32Size(1, getType());
								}
								if (hasVehicle()) {
									size += CodedOutputStreamMicro.computeMessageSize(2, getVehicle());
								}
								cachedSize = size;
								return size;
							}

							public final boolean isInitialized() {
								return true;
							}

							/**
							 * 8 is field 1 as a varint; 18 is field 2 as a message.
							 */
							@Override
							public LowerStep mergeFrom(CodedInputStreamMicro input) throws IOException {
								while (true) {
									int tag = input.readTag();
									switch (tag) {
									case 0:
										return this;
									case 8:
										setType(input.readInt32());
										break;
									case 18:
										// A fresh Vehicle per record, so a repeated field 2
										// replaces the earlier one.
										Bus.Routes.Legs.Steps.Step.Vehicle vehicleValue = new Bus.Routes.Legs.Steps.Step.Vehicle();
										input.readMessage(vehicleValue);
										setVehicle(vehicleValue);
										break;
									default:
										if (!parseUnknownField(input, tag)) {
											return this;
										}
									}
								}
							}

							/**
							 * Writes type then vehicle when flagged.
							 */
							@Override
							public void writeTo(CodedOutputStreamMicro output) throws IOException {
								if (hasType()) {
									output.writeInt32(1, getType());
								}
								if (hasVehicle()) {
									output.writeMessage(2, getVehicle());
								}
							}
						}
					}

					/**
					 * Holds int32 interventType and underground as fields 1 and 2.
					 */
					public static final class Station extends MessageMicro {
						private boolean interventTypeSet;
						private int interventType = 0;
						private boolean undergroundSet;
						private int underground = 0;
						private int cachedSize = -1;

						public static Station parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (Station) new Station().mergeFrom(data);
						}

						public static Station parseFrom(CodedInputStreamMicro input) throws IOException {
							return new Station().mergeFrom(input);
						}

						public final Station clear() {
							clearInterventType();
							clearUnderground();
							cachedSize = -1;
							return this;
						}

						public boolean hasInterventType() {
							return interventTypeSet;
						}

						public int getInterventType() {
							return interventType;
						}

						public Station setInterventType(int value) {
							interventTypeSet = true;
							this.interventType = value;
							return this;
						}

						public Station clearInterventType() {
							interventTypeSet = false;
							interventType = 0;
							return this;
						}

						public boolean hasUnderground() {
							return undergroundSet;
						}

						public int getUnderground() {
							return underground;
						}

						public Station setUnderground(int value) {
							undergroundSet = true;
							this.underground = value;
							return this;
						}

						public Station clearUnderground() {
							undergroundSet = false;
							underground = 0;
							return this;
						}

						@Override
						public int getCachedSize() {
							if (cachedSize < 0) {
								getSerializedSize();
							}
							return cachedSize;
						}

						/**
						 * Both set to 1 gives (1 + 1) + (1 + 1) = 4 bytes.
						 */
						@Override
						public int getSerializedSize() {
							int size = 0;
							if (hasInterventType()) {
								size += CodedOutputStreamMicro.computeInt32Size(1, getInterventType());
							}
							if (hasUnderground()) {
								size += CodedOutputStreamMicro.computeInt32Size(2, getUnderground());
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						/**
						 * 8 and 16 are fields 1 and 2 as varints.
						 */
						@Override
						public Station mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
								case 0:
									return this;
								case 8:
									setInterventType(input.readInt32());
									break;
								case 16:
									setUnderground(input.readInt32());
									break;
								default:
									if (!parseUnknownField(input, tag)) {
										return this;
									}
								}
							}
						}

						@Override
						public void writeTo(CodedOutputStreamMicro output) throws IOException {
							if (hasInterventType()) {
								output.writeInt32(1, getInterventType());
							}
							if (hasUnderground()) {
								output.writeInt32(2, getUnderground());
							}
						}
					}
				}
			}

			/**
			 * Wraps one panoUid string as field 1; Legs stores it in field 16.
			 */
			public static final class StreetInfo extends MessageMicro {
				private boolean panoUidSet;
				private String panoUid = "";
				private int cachedSize = -1;

				public static StreetInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (StreetInfo) new StreetInfo().mergeFrom(data);
				}

				public static StreetInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new StreetInfo().mergeFrom(input);
				}

				public final StreetInfo clear() {
					clearPanoUid();
					cachedSize = -1;
					return this;
				}

				public boolean hasPanoUid() {
					return panoUidSet;
				}

				public String getPanoUid() {
					return panoUid;
				}

				public StreetInfo setPanoUid(String value) {
					panoUidSet = true;
					this.panoUid = value;
					return this;
				}

				public StreetInfo clearPanoUid() {
					panoUidSet = false;
					panoUid = "";
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				/**
				 * A set panoUid costs 1 + length varint + UTF-8 bytes.
				 */
				@Override
				public int getSerializedSize() {
					int size = 0;
					if (hasPanoUid()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getPanoUid());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Tag 10 is field 1 length-delimited, read into panoUid.
				 */
				@Override
				public StreetInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
							setPanoUid(input.readString());
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasPanoUid()) {
						output.writeString(1, getPanoUid());
					}
				}
			}

			/**
			 * Wraps one labelText string as field 1; Legs stores it in field 11.
			 */
			public static final class ShuttleTip extends MessageMicro {
				private boolean labelTextSet;
				private String labelText = "";
				private int cachedSize = -1;

				public static ShuttleTip parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ShuttleTip) new ShuttleTip().mergeFrom(data);
				}

				public static ShuttleTip parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ShuttleTip().mergeFrom(input);
				}

				public final ShuttleTip clear() {
					clearLabelText();
					cachedSize = -1;
					return this;
				}

				public boolean hasLabelText() {
					return labelTextSet;
				}

				public String getLabelText() {
					return labelText;
				}

				public ShuttleTip setLabelText(String value) {
					labelTextSet = true;
					this.labelText = value;
					return this;
				}

				public ShuttleTip clearLabelText() {
					labelTextSet = false;
					labelText = "";
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				/**
				 * A set labelText costs 1 + length varint + UTF-8 bytes.
				 */
				@Override
				public int getSerializedSize() {
					int size = 0;
					if (hasLabelText()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getLabelText());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Tag 10 is field 1 length-delimited, read into labelText.
				 */
				@Override
				public ShuttleTip mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
							setLabelText(input.readString());
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasLabelText()) {
						output.writeString(1, getLabelText());
					}
				}
			}
		}
	}

	/**
	 * Wraps a single int32 isBetter as field 1; Bus stores it in field 5.
	 */
	public static final class Walk extends MessageMicro {
		private boolean isBetterSet;
		private int isBetter = 0;
		private int cachedSize = -1;

		public static Walk parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Walk) new Walk().mergeFrom(data);
		}

		public static Walk parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Walk().mergeFrom(input);
		}

		/**
		 * Clears isBetter and the size cache.
		 */
		public final Walk clear() {
			clearIsBetter();
			cachedSize = -1;
			return this;
		}

		public boolean hasIsBetter() {
			return isBetterSet;
		}

		public int getIsBetter() {
			return isBetter;
		}

		/**
		 * Marks field 1 present for any value, including 0.
		 */
		public Walk setIsBetter(int value) {
			isBetterSet = true;
			this.isBetter = value;
			return this;
		}

		public Walk clearIsBetter() {
			isBetterSet = false;
			isBetter = 0;
			return this;
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		/**
		 * isBetter 1 gives 1 + 1 = 2 bytes; unset gives 0.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasIsBetter()) {
				size += CodedOutputStreamMicro.computeInt32Size(1, getIsBetter());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Tag 8 is field 1 as a varint; other tags go to parseUnknownField.
		 */
		@Override
		public Walk mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8:
					setIsBetter(input.readInt32());
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
				}
			}
		}

		/**
		 * Writes field 1 only when flagged, matching getSerializedSize.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasIsBetter()) {
				output.writeInt32(1, getIsBetter());
			}
		}
	}
}
