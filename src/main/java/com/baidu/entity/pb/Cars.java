/*
 * Holds a nested tree of Protocol Buffers micro messages for a route result and converts it to and
 * from the protobuf wire format. Cars is the root and has an Option (start, ends, flags) and a
 * Content (routes, steps, traffic, long-distance data, tips). Every class has the same shape: a
 * value plus a presence flag for each singular field, a list for each repeated field, and a
 * cachedSize. Parsing starts at parseFrom, runs mergeFrom's tag loop, and reaches child classes
 * through readMessage. Writing goes through writeTo, which getSerializedSize mirrors field for
 * field, so the length prefixes match the bytes written.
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
 * Car route result: option and content with routes, steps, traffic and long-distance info.
 */
public final class Cars extends MessageMicro {
	/**
	 * Presence flag for field 1. getSerializedSize and writeTo skip the option entirely while this
	 * is false, even if a caller still holds the old Option object.
	 */
	private boolean optionSet;
	/**
	 * Stays null until setOption or mergeFrom stores a value, so getOption returns null whenever
	 * hasOption is false.
	 */
	private Option option = null;
	private boolean contentSet;
	private Content content = null;
	/**
	 * Holds -1 until getSerializedSize stores a total. Only clear puts it back to -1; setters
	 * leave it alone.
	 */
	private int cachedSize = -1;

	/**
	 * Builds an empty Cars and fills it through the inherited byte-array mergeFrom. The cast
	 * narrows that call's base-type result, and malformed input surfaces as
	 * InvalidProtocolBufferMicroException.
	 */
	public static Cars parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Cars) new Cars().mergeFrom(data);
	}

	/**
	 * Calls the overriding mergeFrom directly, so no cast is needed. It consumes tags until
	 * readTag yields 0 or an unknown-field skip reports a stop.
	 */
	public static Cars parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Cars().mergeFrom(input);
	}

	/**
	 * Drops both children and invalidates the size cache, leaving the same state as a fresh
	 * instance. It returns this so calls can be chained.
	 */
	public final Cars clear() {
		clearOption();
		clearContent();
		cachedSize = -1;
		return this;
	}

	/**
	 * Reports the flag rather than testing the reference. The two always agree because
	 * setOption(null) routes through clearOption.
	 */
	public boolean hasOption() {
		return optionSet;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * Passing null is treated as a clear. This keeps the rule that optionSet is true exactly when
	 * option is non-null.
	 */
	public Cars setOption(Option value) {
		if (value == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = value;
		return this;
	}

	/**
	 * Resets the flag and the reference together. Without the flag reset, writeTo would still try
	 * to emit field 1 and pass it a null Option.
	 */
	public Cars clearOption() {
		optionSet = false;
		option = null;
		return this;
	}

	public boolean hasContent() {
		return contentSet;
	}

	public Content getContent() {
		return content;
	}

	/**
	 * Same null-means-clear rule as setOption, applied to field 2.
	 */
	public Cars setContent(Content value) {
		if (value == null) {
			return clearContent();
		}
		contentSet = true;
		this.content = value;
		return this;
	}

	public Cars clearContent() {
		contentSet = false;
		content = null;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes lazily only while the cache is negative. Once filled, it keeps returning the
		// earlier total after setters change fields, until getSerializedSize runs again.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		// Sums the encoded size of each present child. An Option whose own body is 10 bytes adds
		// computeMessageSize(1, option) = 1 tag byte + 1 length byte + 10 = 12.
		int size = 0;
		if (hasOption()) {
			size += CodedOutputStreamMicro.computeMessageSize(1, getOption());
		}
		if (hasContent()) {
			size += CodedOutputStreamMicro.computeMessageSize(2, getContent());
		}
		// Every call overwrites the cache, so calling this after mutations is the way to bring
		// getCachedSize back in line.
		cachedSize = size;
		return size;
	}

	/**
	 * Always true because none of the fields is required. A missing option or content never blocks
	 * serialization.
	 */
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Cars mergeFrom(CodedInputStreamMicro input) throws IOException {
		// Loops until a terminating tag. Each pass handles exactly one field occurrence from the
		// stream.
		while (true) {
			// A tag of 0 means the input is exhausted, which the first case turns into a normal
			// return.
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// 10 is field 1 shifted left three bits with wire type 2 (length-delimited): (1 << 3)
			// | 2.
			case 10:
				// A fresh Option is read for every occurrence, so a second field 1 in the same
				// stream replaces the first instead of merging into it.
				Option optionValue = new Option();
				input.readMessage(optionValue);
				setOption(optionValue);
				break;
			// 18 = (2 << 3) | 2, the length-delimited content message.
			case 18:
				Content contentValue = new Content();
				input.readMessage(contentValue);
				setContent(contentValue);
				break;
			default:
				// Unrecognized tags are handed to the base class to skip. A false result ends
				// parsing early and returns whatever fields were read up to that point.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Emits fields in ascending number order under the same presence tests that
		// getSerializedSize uses. If the two diverge, a parent's length prefix would not match
		// these bytes.
		if (hasOption()) {
			output.writeMessage(1, getOption());
		}
		if (hasContent()) {
			output.writeMessage(2, getContent());
		}
	}

	/**
	 * Result payload with six repeated lists (fields 1–5 and 8), an optional Walkinf (6) and an
	 * optional session id string (7). It is filled by mergeFrom and emitted by writeTo in
	 * field-number order.
	 */
	public static final class Content extends MessageMicro {
		/**
		 * Every list starts as the shared immutable empty list. The add methods swap in an
		 * ArrayList on first use, and the clear methods swap the empty list back.
		 */
		private List<Routes> routes = Collections.emptyList();
		private List<Steps> steps = Collections.emptyList();
		private List<Traffics> traffics = Collections.emptyList();
		private List<Stepts> stepts = Collections.emptyList();
		private List<LongDistanceInfo> longDistanceInfo = Collections.emptyList();
		private List<YellowTipsList> yellowTipsList = Collections.emptyList();
		/**
		 * Presence flag for field 6. Like the root's flags, it is true exactly when walkinf is
		 * non-null.
		 */
		private boolean walkinfSet;
		private Walkinf walkinf = null;
		private boolean sessionidSet;
		/**
		 * Defaults to the empty string. The separate flag decides whether field 7 is written, so
		 * an explicitly set empty id is still emitted.
		 */
		private String sessionid = "";
		/**
		 * Size cache for this message alone; each nested instance keeps its own.
		 */
		private int cachedSize = -1;

		/**
		 * Byte-array entry point for parsing a Content on its own, outside a Cars.
		 */
		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		/**
		 * Resets every list to the empty list and every singular field to its default, then
		 * invalidates the cache.
		 */
		public final Content clear() {
			clearRoutes();
			clearSteps();
			clearTraffics();
			clearStepts();
			clearLongDistanceInfo();
			clearYellowTipsList();
			clearWalkinf();
			clearSessionid();
			cachedSize = -1;
			return this;
		}

		/**
		 * Returns the live internal list, not a copy. While it is the shared empty list, calling
		 * add on it throws UnsupportedOperationException, so callers should use addRoutes.
		 */
		public List<Routes> getRoutesList() {
			return routes;
		}

		/**
		 * Count of routes read or added so far. It is 0 after clear or construction.
		 */
		public int getRoutesCount() {
			return routes.size();
		}

		/**
		 * Delegates to List.get, so an index outside 0..count-1 throws IndexOutOfBoundsException.
		 */
		public Routes getRoutes(int index) {
			return routes.get(index);
		}

		/**
		 * A null argument is dropped silently, so a route list never holds nulls for writeTo to
		 * trip over.
		 */
		public Content addRoutes(Routes value) {
			if (value == null) {
				return this;
			}
			// Replaces the immutable empty list with a growable one on the first add. Later adds
			// reuse that ArrayList.
			if (routes.isEmpty()) {
				routes = new ArrayList<Routes>();
			}
			routes.add(value);
			return this;
		}

		/**
		 * Reassigns rather than clearing in place, so a list obtained earlier from getRoutesList
		 * keeps its elements and is detached from this message.
		 */
		public Content clearRoutes() {
			routes = Collections.emptyList();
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
		 * Same null-skip and lazy-allocation rules as addRoutes, applied to the step list written
		 * under field 2.
		 */
		public Content addSteps(Steps value) {
			if (value == null) {
				return this;
			}
			if (steps.isEmpty()) {
				steps = new ArrayList<Steps>();
			}
			steps.add(value);
			return this;
		}

		public Content clearSteps() {
			steps = Collections.emptyList();
			return this;
		}

		public List<Traffics> getTrafficsList() {
			return traffics;
		}

		public int getTrafficsCount() {
			return traffics.size();
		}

		public Traffics getTraffics(int index) {
			return traffics.get(index);
		}

		/**
		 * Traffic entries keep insertion order, and that order is the order they are written under
		 * field 3.
		 */
		public Content addTraffics(Traffics value) {
			if (value == null) {
				return this;
			}
			if (traffics.isEmpty()) {
				traffics = new ArrayList<Traffics>();
			}
			traffics.add(value);
			return this;
		}

		public Content clearTraffics() {
			traffics = Collections.emptyList();
			return this;
		}

		public List<Stepts> getSteptsList() {
			return stepts;
		}

		public int getSteptsCount() {
			return stepts.size();
		}

		public Stepts getStepts(int index) {
			return stepts.get(index);
		}

		/**
		 * The Stepts list is written under field 4, and elements from repeated mergeFrom calls
		 * accumulate rather than replace.
		 */
		public Content addStepts(Stepts value) {
			if (value == null) {
				return this;
			}
			if (stepts.isEmpty()) {
				stepts = new ArrayList<Stepts>();
			}
			stepts.add(value);
			return this;
		}

		public Content clearStepts() {
			stepts = Collections.emptyList();
			return this;
		}

		public List<LongDistanceInfo> getLongDistanceInfoList() {
			return longDistanceInfo;
		}

		public int getLongDistanceInfoCount() {
			return longDistanceInfo.size();
		}

		public LongDistanceInfo getLongDistanceInfo(int index) {
			return longDistanceInfo.get(index);
		}

		/**
		 * Long-distance entries accumulate in arrival order. Parsing the same bytes twice into one
		 * instance doubles the list.
		 */
		public Content addLongDistanceInfo(LongDistanceInfo value) {
			if (value == null) {
				return this;
			}
			if (longDistanceInfo.isEmpty()) {
				longDistanceInfo = new ArrayList<LongDistanceInfo>();
			}
			longDistanceInfo.add(value);
			return this;
		}

		public Content clearLongDistanceInfo() {
			longDistanceInfo = Collections.emptyList();
			return this;
		}

		/**
		 * The doubled suffix comes from the element type already being named YellowTipsList plus
		 * the usual List accessor suffix.
		 */
		public List<YellowTipsList> getYellowTipsListList() {
			return yellowTipsList;
		}

		public int getYellowTipsListCount() {
			return yellowTipsList.size();
		}

		public YellowTipsList getYellowTipsList(int index) {
			return yellowTipsList.get(index);
		}

		/**
		 * These tips are written last, under field 8, after walkinf and the session id.
		 */
		public Content addYellowTipsList(YellowTipsList value) {
			if (value == null) {
				return this;
			}
			if (yellowTipsList.isEmpty()) {
				yellowTipsList = new ArrayList<YellowTipsList>();
			}
			yellowTipsList.add(value);
			return this;
		}

		public Content clearYellowTipsList() {
			yellowTipsList = Collections.emptyList();
			return this;
		}

		public boolean hasWalkinf() {
			return walkinfSet;
		}

		public Walkinf getWalkinf() {
			return walkinf;
		}

		/**
		 * Null is treated as a clear, mirroring the root's setters, so hasWalkinf and getWalkinf
		 * stay consistent.
		 */
		public Content setWalkinf(Walkinf value) {
			if (value == null) {
				return clearWalkinf();
			}
			walkinfSet = true;
			this.walkinf = value;
			return this;
		}

		public Content clearWalkinf() {
			walkinfSet = false;
			walkinf = null;
			return this;
		}

		public boolean hasSessionid() {
			return sessionidSet;
		}

		public String getSessionid() {
			return sessionid;
		}

		/**
		 * Marks field 7 present and stores the argument as given; unlike the message setters,
		 * there is no null branch here.
		 */
		public Content setSessionid(String value) {
			sessionidSet = true;
			this.sessionid = value;
			return this;
		}

		/**
		 * Restores the empty-string default along with the flag, so getSessionid never returns a
		 * stale id after a clear.
		 */
		public Content clearSessionid() {
			sessionidSet = false;
			sessionid = "";
			return this;
		}

		@Override
		public int getCachedSize() {
			// Same lazy cache as the root: it is filled on first use and not refreshed by setters.
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		@Override
		public int getSerializedSize() {
			// Each repeated element costs its own tag, a length varint and its body. Two routes of
			// 20 bytes each add 2 × (1 + 1 + 20) = 44.
			int size = 0;
			for (Routes element : getRoutesList()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			for (Steps element : getStepsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(2, element);
			}
			for (Traffics element : getTrafficsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(3, element);
			}
			for (Stepts element : getSteptsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(4, element);
			}
			for (LongDistanceInfo element : getLongDistanceInfoList()) {
				size += CodedOutputStreamMicro.computeMessageSize(5, element);
			}
			// Walkinf counts only while flagged, even though its pt list may be empty. An empty
			// Walkinf still costs 2 bytes: tag 50 and length 0.
			if (hasWalkinf()) {
				size += CodedOutputStreamMicro.computeMessageSize(6, getWalkinf());
			}
			// String size is tag, length varint and UTF-8 bytes. The id "abc" adds 1 + 1 + 3 = 5,
			// and any character outside ASCII takes more than one byte.
			if (hasSessionid()) {
				size += CodedOutputStreamMicro.computeStringSize(7, getSessionid());
			}
			// Field 8 is counted after fields 6 and 7, in the same position writeTo uses.
			for (YellowTipsList element : getYellowTipsListList()) {
				size += CodedOutputStreamMicro.computeMessageSize(8, element);
			}
			// Stores the total so later getCachedSize calls reuse it without walking the lists.
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
			// Repeated fields append and singular fields overwrite, so merging two encoded Content
			// messages concatenates their lists.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// 10 = (1 << 3) | 2. Every route arrives as a separate length-delimited
				// occurrence.
				case 10:
					Routes routesValue = new Routes();
					input.readMessage(routesValue);
					addRoutes(routesValue);
					break;
				case 18:
					Steps stepsValue = new Steps();
					input.readMessage(stepsValue);
					addSteps(stepsValue);
					break;
				// 26 = (3 << 3) | 2, one traffic entry per occurrence.
				case 26:
					Traffics trafficsValue = new Traffics();
					input.readMessage(trafficsValue);
					addTraffics(trafficsValue);
					break;
				case 34:
					Stepts steptsValue = new Stepts();
					input.readMessage(steptsValue);
					addStepts(steptsValue);
					break;
				case 42:
					LongDistanceInfo longDistanceInfoValue = new LongDistanceInfo();
					input.readMessage(longDistanceInfoValue);
					addLongDistanceInfo(longDistanceInfoValue);
					break;
				// 50 = (6 << 3) | 2. A second occurrence replaces the Walkinf from the first.
				case 50:
					Walkinf walkinfValue = new Walkinf();
					input.readMessage(walkinfValue);
					setWalkinf(walkinfValue);
					break;
				// 58 = (7 << 3) | 2, read as a string and marked present even if it is empty.
				case 58:
					setSessionid(input.readString());
					break;
				// 66 = (8 << 3) | 2. Every field number in this file is below 16, so each tag fits
				// in one byte.
				case 66:
					YellowTipsList yellowTipsListValue = new YellowTipsList();
					input.readMessage(yellowTipsListValue);
					addYellowTipsList(yellowTipsListValue);
					break;
				default:
					// Skips fields this class does not know. A false return stops the loop and
					// returns the partial result.
					if (!parseUnknownField(input, tag)) {
						return this;
					}
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			// Writes fields 1 through 8 in ascending order. Nothing is written for an empty list
			// or an unset singular field.
			for (Routes element : getRoutesList()) {
				output.writeMessage(1, element);
			}
			for (Steps element : getStepsList()) {
				output.writeMessage(2, element);
			}
			for (Traffics element : getTrafficsList()) {
				output.writeMessage(3, element);
			}
			for (Stepts element : getSteptsList()) {
				output.writeMessage(4, element);
			}
			for (LongDistanceInfo element : getLongDistanceInfoList()) {
				output.writeMessage(5, element);
			}
			if (hasWalkinf()) {
				output.writeMessage(6, getWalkinf());
			}
			// Uses the flag, not the content, so a session id set to "" still produces tag 58 with
			// length 0.
			if (hasSessionid()) {
				output.writeString(7, getSessionid());
			}
			for (YellowTipsList element : getYellowTipsListList()) {
				output.writeMessage(8, element);
			}
		}

		/**
		 * Container of four repeated lists (fields 1–4) for via cities, main roads, services and
		 * checkpoints. It has no singular fields, so an empty instance encodes to 0 bytes and
		 * still takes 2 bytes (tag and zero length) inside Content.
		 */
		public static final class LongDistanceInfo extends MessageMicro {
			/**
			 * Starts as the shared immutable empty list; addViaCityInfo replaces it on first use.
			 */
			private List<ViaCityInfo> viaCityInfo = Collections.emptyList();
			private List<ViaMainRoad> viaMainRoad = Collections.emptyList();
			private List<ViaService> viaService = Collections.emptyList();
			private List<ViaCheckSer> viaCheckser = Collections.emptyList();
			private int cachedSize = -1;

			public static LongDistanceInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (LongDistanceInfo) new LongDistanceInfo().mergeFrom(data);
			}

			public static LongDistanceInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new LongDistanceInfo().mergeFrom(input);
			}

			/**
			 * Resets all four lists and the size cache. There are no presence flags to reset.
			 */
			public final LongDistanceInfo clear() {
				clearViaCityInfo();
				clearViaMainRoad();
				clearViaService();
				clearViaCheckser();
				cachedSize = -1;
				return this;
			}

			public List<ViaCityInfo> getViaCityInfoList() {
				return viaCityInfo;
			}

			public int getViaCityInfoCount() {
				return viaCityInfo.size();
			}

			public ViaCityInfo getViaCityInfo(int index) {
				return viaCityInfo.get(index);
			}

			/**
			 * Null values are ignored, so writeTo never meets a null element.
			 */
			public LongDistanceInfo addViaCityInfo(ViaCityInfo value) {
				if (value == null) {
					return this;
				}
				if (viaCityInfo.isEmpty()) {
					viaCityInfo = new ArrayList<ViaCityInfo>();
				}
				viaCityInfo.add(value);
				return this;
			}

			/**
			 * Detaches the current list rather than emptying it, so references taken earlier keep
			 * their contents.
			 */
			public LongDistanceInfo clearViaCityInfo() {
				viaCityInfo = Collections.emptyList();
				return this;
			}

			public List<ViaMainRoad> getViaMainRoadList() {
				return viaMainRoad;
			}

			public int getViaMainRoadCount() {
				return viaMainRoad.size();
			}

			public ViaMainRoad getViaMainRoad(int index) {
				return viaMainRoad.get(index);
			}

			public LongDistanceInfo addViaMainRoad(ViaMainRoad value) {
				if (value == null) {
					return this;
				}
				if (viaMainRoad.isEmpty()) {
					viaMainRoad = new ArrayList<ViaMainRoad>();
				}
				viaMainRoad.add(value);
				return this;
			}

			public LongDistanceInfo clearViaMainRoad() {
				viaMainRoad = Collections.emptyList();
				return this;
			}

			public List<ViaService> getViaServiceList() {
				return viaService;
			}

			public int getViaServiceCount() {
				return viaService.size();
			}

			public ViaService getViaService(int index) {
				return viaService.get(index);
			}

			public LongDistanceInfo addViaService(ViaService value) {
				if (value == null) {
					return this;
				}
				if (viaService.isEmpty()) {
					viaService = new ArrayList<ViaService>();
				}
				viaService.add(value);
				return this;
			}

			public LongDistanceInfo clearViaService() {
				viaService = Collections.emptyList();
				return this;
			}

			public List<ViaCheckSer> getViaCheckserList() {
				return viaCheckser;
			}

			public int getViaCheckserCount() {
				return viaCheckser.size();
			}

			public ViaCheckSer getViaCheckser(int index) {
				return viaCheckser.get(index);
			}

			public LongDistanceInfo addViaCheckser(ViaCheckSer value) {
				if (value == null) {
					return this;
				}
				if (viaCheckser.isEmpty()) {
					viaCheckser = new ArrayList<ViaCheckSer>();
				}
				viaCheckser.add(value);
				return this;
			}

			public LongDistanceInfo clearViaCheckser() {
				viaCheckser = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Sums one length-delimited entry per element across the four lists. One via city
				// with a 7-byte body plus one service with a 4-byte body gives (1+1+7) + (1+1+4) =
				// 14.
				int size = 0;
				for (ViaCityInfo element : getViaCityInfoList()) {
					size += CodedOutputStreamMicro.computeMessageSize(1, element);
				}
				for (ViaMainRoad element : getViaMainRoadList()) {
					size += CodedOutputStreamMicro.computeMessageSize(2, element);
				}
				for (ViaService element : getViaServiceList()) {
					size += CodedOutputStreamMicro.computeMessageSize(3, element);
				}
				for (ViaCheckSer element : getViaCheckserList()) {
					size += CodedOutputStreamMicro.computeMessageSize(4, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public LongDistanceInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				// Each list grows by one element per occurrence of its tag, in stream order.
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 10, 18, 26 and 34 are fields 1–4 with wire type 2, each carrying one nested
					// message.
					case 10:
						ViaCityInfo viaCityInfoValue = new ViaCityInfo();
						input.readMessage(viaCityInfoValue);
						addViaCityInfo(viaCityInfoValue);
						break;
					case 18:
						ViaMainRoad viaMainRoadValue = new ViaMainRoad();
						input.readMessage(viaMainRoadValue);
						addViaMainRoad(viaMainRoadValue);
						break;
					case 26:
						ViaService viaServiceValue = new ViaService();
						input.readMessage(viaServiceValue);
						addViaService(viaServiceValue);
						break;
					case 34:
						ViaCheckSer viaCheckserValue = new ViaCheckSer();
						input.readMessage(viaCheckserValue);
						addViaCheckser(viaCheckserValue);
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
				// List order is preserved on output, so a parse-then-write round trip keeps
				// element order within each list.
				for (ViaCityInfo element : getViaCityInfoList()) {
					output.writeMessage(1, element);
				}
				for (ViaMainRoad element : getViaMainRoadList()) {
					output.writeMessage(2, element);
				}
				for (ViaService element : getViaServiceList()) {
					output.writeMessage(3, element);
				}
				for (ViaCheckSer element : getViaCheckserList()) {
					output.writeMessage(4, element);
				}
			}

			/**
			 * Pair of int32 values x (field 1) and y (field 2) written as varints. ViaCheckSer,
			 * ViaCityInfo, ViaMainRoad and ViaService all reuse it as an embedded message.
			 */
			public static final class Point extends MessageMicro {
				/**
				 * Presence flag for x. Setting x to 0 still marks it present, so 0 is written
				 * rather than omitted.
				 */
				private boolean xSet;
				private int x = 0;
				private boolean ySet;
				private int y = 0;
				private int cachedSize = -1;

				public static Point parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Point) new Point().mergeFrom(data);
				}

				public static Point parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Point().mergeFrom(input);
				}

				public final Point clear() {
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

				/**
				 * Marks x present for any value, including 0 and negatives.
				 */
				public Point setX(int value) {
					xSet = true;
					this.x = value;
					return this;
				}

				/**
				 * Restores the default 0 and drops presence, so writeTo omits field 1 afterwards.
				 */
				public Point clearX() {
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

				public Point setY(int value) {
					ySet = true;
					this.y = value;
					return this;
				}

				public Point clearY() {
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

				@Override
				public int getSerializedSize() {
					// With x = 5 and y = 300 the total is (1 + 1) + (1 + 2) = 5 bytes, since 300
					// needs two varint bytes. A negative value is sign-extended to a 10-byte
					// varint, giving 11 bytes for that field.
					int size = 0;
					// Each field is counted only when present, matching the tests in writeTo.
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

				@Override
				public Point mergeFrom(CodedInputStreamMicro input) throws IOException {
					// Repeated occurrences of a field overwrite, so the last x and last y in the
					// stream win.
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 8 = (1 << 3) | 0, a varint x.
						case 8:
							setX(input.readInt32());
							break;
						// 16 = (2 << 3) | 0, a varint y.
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

				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					// Output order x then y matches field order and the size computation.
					if (hasX()) {
						output.writeInt32(1, getX());
					}
					if (hasY()) {
						output.writeInt32(2, getY());
					}
				}
			}

			/**
			 * Four optional int32 fields (tags 8, 16, 24, 32) describing a service's gas station.
			 * It is embedded in ViaService as field 7.
			 */
			public static final class ServiceGasInfo extends MessageMicro {
				/**
				 * Each int has its own flag, so an explicit 0 is written while an unset value is
				 * omitted.
				 */
				private boolean stationStatusSet;
				private int stationStatus = 0;
				private boolean brandSet;
				private int brand = 0;
				private boolean labelSet;
				private int label = 0;
				private boolean gasTypeSet;
				private int gasType = 0;
				private int cachedSize = -1;

				public static ServiceGasInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ServiceGasInfo) new ServiceGasInfo().mergeFrom(data);
				}

				public static ServiceGasInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ServiceGasInfo().mergeFrom(input);
				}

				/**
				 * Clears all four fields and their flags, then invalidates the cache.
				 */
				public final ServiceGasInfo clear() {
					clearStationStatus();
					clearBrand();
					clearLabel();
					clearGasType();
					cachedSize = -1;
					return this;
				}

				public boolean hasStationStatus() {
					return stationStatusSet;
				}

				public int getStationStatus() {
					return stationStatus;
				}

				public ServiceGasInfo setStationStatus(int value) {
					stationStatusSet = true;
					this.stationStatus = value;
					return this;
				}

				public ServiceGasInfo clearStationStatus() {
					stationStatusSet = false;
					stationStatus = 0;
					return this;
				}

				public boolean hasBrand() {
					return brandSet;
				}

				public int getBrand() {
					return brand;
				}

				public ServiceGasInfo setBrand(int value) {
					brandSet = true;
					this.brand = value;
					return this;
				}

				public ServiceGasInfo clearBrand() {
					brandSet = false;
					brand = 0;
					return this;
				}

				public boolean hasLabel() {
					return labelSet;
				}

				public int getLabel() {
					return label;
				}

				public ServiceGasInfo setLabel(int value) {
					labelSet = true;
					this.label = value;
					return this;
				}

				public ServiceGasInfo clearLabel() {
					labelSet = false;
					label = 0;
					return this;
				}

				public boolean hasGasType() {
					return gasTypeSet;
				}

				public int getGasType() {
					return gasType;
				}

				public ServiceGasInfo setGasType(int value) {
					gasTypeSet = true;
					this.gasType = value;
					return this;
				}

				public ServiceGasInfo clearGasType() {
					gasTypeSet = false;
					gasType = 0;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Each present field costs 1 tag byte plus its varint. stationStatus = 1 and
					// brand = 200 give (1+1) + (1+2) = 5.
					int size = 0;
					if (hasStationStatus()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getStationStatus());
					}
					if (hasBrand()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getBrand());
					}
					if (hasLabel()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getLabel());
					}
					if (hasGasType()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getGasType());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public ServiceGasInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 8, 16, 24 and 32 are fields 1 to 4 with varint wire type 0.
						case 8:
							setStationStatus(input.readInt32());
							break;
						case 16:
							setBrand(input.readInt32());
							break;
						// 24 = (3 << 3) | 0, the label value.
						case 24:
							setLabel(input.readInt32());
							break;
						case 32:
							setGasType(input.readInt32());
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
					// Emits only flagged fields, in field-number order.
					if (hasStationStatus()) {
						output.writeInt32(1, getStationStatus());
					}
					if (hasBrand()) {
						output.writeInt32(2, getBrand());
					}
					if (hasLabel()) {
						output.writeInt32(3, getLabel());
					}
					if (hasGasType()) {
						output.writeInt32(4, getGasType());
					}
				}
			}

			/**
			 * Via-point record with a name string (1), three int32 values (2–4) and an optional
			 * embedded Point (5). Repeated field 4 of LongDistanceInfo is a list of these.
			 */
			public static final class ViaCheckSer extends MessageMicro {
				private boolean checkserNameSet;
				private String checkserName = "";
				private boolean checkserNameDistanceFromStartSet;
				private int checkserNameDistanceFromStart = 0;
				private boolean durationSet;
				private int duration = 0;
				private boolean canBeViaNodeSet;
				private int canBeViaNode = 0;
				private boolean labelPointSet;
				/**
				 * Null until set. hasLabelPoint guards every read in size and write so that a null
				 * is never encoded.
				 */
				private Cars.Content.LongDistanceInfo.Point labelPoint = null;
				private int cachedSize = -1;

				public static ViaCheckSer parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ViaCheckSer) new ViaCheckSer().mergeFrom(data);
				}

				public static ViaCheckSer parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ViaCheckSer().mergeFrom(input);
				}

				public final ViaCheckSer clear() {
					clearCheckserName();
					clearCheckserNameDistanceFromStart();
					clearDuration();
					clearCanBeViaNode();
					clearLabelPoint();
					cachedSize = -1;
					return this;
				}

				public boolean hasCheckserName() {
					return checkserNameSet;
				}

				public String getCheckserName() {
					return checkserName;
				}

				/**
				 * Flags the name present and stores the value as given.
				 */
				public ViaCheckSer setCheckserName(String value) {
					checkserNameSet = true;
					this.checkserName = value;
					return this;
				}

				public ViaCheckSer clearCheckserName() {
					checkserNameSet = false;
					checkserName = "";
					return this;
				}

				public boolean hasCheckserNameDistanceFromStart() {
					return checkserNameDistanceFromStartSet;
				}

				public int getCheckserNameDistanceFromStart() {
					return checkserNameDistanceFromStart;
				}

				public ViaCheckSer setCheckserNameDistanceFromStart(int value) {
					checkserNameDistanceFromStartSet = true;
					this.checkserNameDistanceFromStart = value;
					return this;
				}

				public ViaCheckSer clearCheckserNameDistanceFromStart() {
					checkserNameDistanceFromStartSet = false;
					checkserNameDistanceFromStart = 0;
					return this;
				}

				public boolean hasDuration() {
					return durationSet;
				}

				public int getDuration() {
					return duration;
				}

				public ViaCheckSer setDuration(int value) {
					durationSet = true;
					this.duration = value;
					return this;
				}

				public ViaCheckSer clearDuration() {
					durationSet = false;
					duration = 0;
					return this;
				}

				public boolean hasCanBeViaNode() {
					return canBeViaNodeSet;
				}

				public int getCanBeViaNode() {
					return canBeViaNode;
				}

				public ViaCheckSer setCanBeViaNode(int value) {
					canBeViaNodeSet = true;
					this.canBeViaNode = value;
					return this;
				}

				public ViaCheckSer clearCanBeViaNode() {
					canBeViaNodeSet = false;
					canBeViaNode = 0;
					return this;
				}

				public boolean hasLabelPoint() {
					return labelPointSet;
				}

				public Cars.Content.LongDistanceInfo.Point getLabelPoint() {
					return labelPoint;
				}

				/**
				 * Null clears the point, keeping labelPointSet equal to labelPoint != null.
				 */
				public ViaCheckSer setLabelPoint(Cars.Content.LongDistanceInfo.Point value) {
					if (value == null) {
						return clearLabelPoint();
					}
					labelPointSet = true;
					this.labelPoint = value;
					return this;
				}

				public ViaCheckSer clearLabelPoint() {
					labelPointSet = false;
					labelPoint = null;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Strings count their UTF-8 byte length plus tag and length prefix, ints count
					// tag plus varint, and the Point counts tag, length prefix and body.
					int size = 0;
					if (hasCheckserName()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getCheckserName());
					}
					if (hasCheckserNameDistanceFromStart()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getCheckserNameDistanceFromStart());
					}
					if (hasDuration()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getDuration());
					}
					if (hasCanBeViaNode()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getCanBeViaNode());
					}
					if (hasLabelPoint()) {
						// A Point with only x = 5 has a 2-byte body, so this adds 1 + 1 + 2 = 4.
						size += CodedOutputStreamMicro.computeMessageSize(5, getLabelPoint());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public ViaCheckSer mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 10 = (1 << 3) | 2, the name string.
						case 10:
							setCheckserName(input.readString());
							break;
						case 16:
							setCheckserNameDistanceFromStart(input.readInt32());
							break;
						case 24:
							setDuration(input.readInt32());
							break;
						case 32:
							setCanBeViaNode(input.readInt32());
							break;
						// 42 = (5 << 3) | 2. A new Point is parsed each time, replacing any
						// earlier one.
						case 42:
							Cars.Content.LongDistanceInfo.Point labelPointValue = new Cars.Content.LongDistanceInfo.Point();
							input.readMessage(labelPointValue);
							setLabelPoint(labelPointValue);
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
					// Writes fields 1–5 in order; the Point goes last as a length-delimited
					// message.
					if (hasCheckserName()) {
						output.writeString(1, getCheckserName());
					}
					if (hasCheckserNameDistanceFromStart()) {
						output.writeInt32(2, getCheckserNameDistanceFromStart());
					}
					if (hasDuration()) {
						output.writeInt32(3, getDuration());
					}
					if (hasCanBeViaNode()) {
						output.writeInt32(4, getCanBeViaNode());
					}
					if (hasLabelPoint()) {
						output.writeMessage(5, getLabelPoint());
					}
				}
			}

			/**
			 * Via-city record: name (1), id (2), distance from start (3), priority (4), an
			 * embedded Point (5) and duration (6). It is collected in field 1 of LongDistanceInfo.
			 */
			public static final class ViaCityInfo extends MessageMicro {
				private boolean cityNameSet;
				private String cityName = "";
				private boolean cityIdSet;
				private int cityId = 0;
				private boolean cityDistanceFromStartSet;
				private int cityDistanceFromStart = 0;
				private boolean prioritySet;
				private int priority = 0;
				private boolean pointSet;
				/**
				 * Optional embedded Point. It is absent, and getPoint returns null, until setPoint
				 * or mergeFrom fills it.
				 */
				private Cars.Content.LongDistanceInfo.Point point = null;
				private boolean durationSet;
				private int duration = 0;
				private int cachedSize = -1;

				public static ViaCityInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ViaCityInfo) new ViaCityInfo().mergeFrom(data);
				}

				public static ViaCityInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ViaCityInfo().mergeFrom(input);
				}

				public final ViaCityInfo clear() {
					clearCityName();
					clearCityId();
					clearCityDistanceFromStart();
					clearPriority();
					clearPoint();
					clearDuration();
					cachedSize = -1;
					return this;
				}

				public boolean hasCityName() {
					return cityNameSet;
				}

				public String getCityName() {
					return cityName;
				}

				public ViaCityInfo setCityName(String value) {
					cityNameSet = true;
					this.cityName = value;
					return this;
				}

				public ViaCityInfo clearCityName() {
					cityNameSet = false;
					cityName = "";
					return this;
				}

				public boolean hasCityId() {
					return cityIdSet;
				}

				public int getCityId() {
					return cityId;
				}

				/**
				 * Any int, including 0, marks the id present.
				 */
				public ViaCityInfo setCityId(int value) {
					cityIdSet = true;
					this.cityId = value;
					return this;
				}

				public ViaCityInfo clearCityId() {
					cityIdSet = false;
					cityId = 0;
					return this;
				}

				public boolean hasCityDistanceFromStart() {
					return cityDistanceFromStartSet;
				}

				public int getCityDistanceFromStart() {
					return cityDistanceFromStart;
				}

				public ViaCityInfo setCityDistanceFromStart(int value) {
					cityDistanceFromStartSet = true;
					this.cityDistanceFromStart = value;
					return this;
				}

				public ViaCityInfo clearCityDistanceFromStart() {
					cityDistanceFromStartSet = false;
					cityDistanceFromStart = 0;
					return this;
				}

				public boolean hasPriority() {
					return prioritySet;
				}

				public int getPriority() {
					return priority;
				}

				public ViaCityInfo setPriority(int value) {
					prioritySet = true;
					this.priority = value;
					return this;
				}

				public ViaCityInfo clearPriority() {
					prioritySet = false;
					priority = 0;
					return this;
				}

				public boolean hasPoint() {
					return pointSet;
				}

				public Cars.Content.LongDistanceInfo.Point getPoint() {
					return point;
				}

				/**
				 * Null clears, so the flag never says present while point is null.
				 */
				public ViaCityInfo setPoint(Cars.Content.LongDistanceInfo.Point value) {
					if (value == null) {
						return clearPoint();
					}
					pointSet = true;
					this.point = value;
					return this;
				}

				public ViaCityInfo clearPoint() {
					pointSet = false;
					point = null;
					return this;
				}

				public boolean hasDuration() {
					return durationSet;
				}

				public int getDuration() {
					return duration;
				}

				public ViaCityInfo setDuration(int value) {
					durationSet = true;
					this.duration = value;
					return this;
				}

				public ViaCityInfo clearDuration() {
					durationSet = false;
					duration = 0;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Counts each present field in number order 1 to 6. The numbering is what
					// writeTo depends on to emit the same byte count.
					int size = 0;
					if (hasCityName()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getCityName());
					}
					if (hasCityId()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getCityId());
					}
					if (hasCityDistanceFromStart()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getCityDistanceFromStart());
					}
					if (hasPriority()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getPriority());
					}
					if (hasPoint()) {
						size += CodedOutputStreamMicro.computeMessageSize(5, getPoint());
					}
					// Duration is field 6, after the Point at field 5, unlike ViaCheckSer where
					// duration is field 3.
					if (hasDuration()) {
						size += CodedOutputStreamMicro.computeInt32Size(6, getDuration());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public ViaCityInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
							setCityName(input.readString());
							break;
						case 16:
							setCityId(input.readInt32());
							break;
						case 24:
							setCityDistanceFromStart(input.readInt32());
							break;
						case 32:
							setPriority(input.readInt32());
							break;
						// 42 = (5 << 3) | 2, the Point.
						case 42:
							Cars.Content.LongDistanceInfo.Point pointValue = new Cars.Content.LongDistanceInfo.Point();
							input.readMessage(pointValue);
							setPoint(pointValue);
							break;
						// 48 = (6 << 3) | 0, the duration varint.
						case 48:
							setDuration(input.readInt32());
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
					// Emits fields 1 through 6 with the same presence tests the size computation
					// uses.
					if (hasCityName()) {
						output.writeString(1, getCityName());
					}
					if (hasCityId()) {
						output.writeInt32(2, getCityId());
					}
					if (hasCityDistanceFromStart()) {
						output.writeInt32(3, getCityDistanceFromStart());
					}
					if (hasPriority()) {
						output.writeInt32(4, getPriority());
					}
					if (hasPoint()) {
						output.writeMessage(5, getPoint());
					}
					if (hasDuration()) {
						output.writeInt32(6, getDuration());
					}
				}
			}

			/**
			 * Main-road record: type (1) and distance (2) as ints, then name, lane count and speed
			 * limit as strings (3–5), and a label Point (6). It is collected in field 2 of
			 * LongDistanceInfo.
			 */
			public static final class ViaMainRoad extends MessageMicro {
				private boolean mainRoadTypeSet;
				private int mainRoadType = 0;
				private boolean distanceSet;
				private int distance = 0;
				private boolean mainRoadNameSet;
				private String mainRoadName = "";
				private boolean laneCountSet;
				/**
				 * Lane count is held as text rather than a number. Its empty-string default is
				 * written only if the flag is set.
				 */
				private String laneCount = "";
				private boolean speedLimitSet;
				private String speedLimit = "";
				private boolean labelPointSet;
				private Cars.Content.LongDistanceInfo.Point labelPoint = null;
				private int cachedSize = -1;

				public static ViaMainRoad parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ViaMainRoad) new ViaMainRoad().mergeFrom(data);
				}

				public static ViaMainRoad parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ViaMainRoad().mergeFrom(input);
				}

				/**
				 * Resets all six fields and their flags, then the cache.
				 */
				public final ViaMainRoad clear() {
					clearMainRoadType();
					clearDistance();
					clearMainRoadName();
					clearLaneCount();
					clearSpeedLimit();
					clearLabelPoint();
					cachedSize = -1;
					return this;
				}

				public boolean hasMainRoadType() {
					return mainRoadTypeSet;
				}

				public int getMainRoadType() {
					return mainRoadType;
				}

				public ViaMainRoad setMainRoadType(int value) {
					mainRoadTypeSet = true;
					this.mainRoadType = value;
					return this;
				}

				public ViaMainRoad clearMainRoadType() {
					mainRoadTypeSet = false;
					mainRoadType = 0;
					return this;
				}

				public boolean hasDistance() {
					return distanceSet;
				}

				public int getDistance() {
					return distance;
				}

				public ViaMainRoad setDistance(int value) {
					distanceSet = true;
					this.distance = value;
					return this;
				}

				public ViaMainRoad clearDistance() {
					distanceSet = false;
					distance = 0;
					return this;
				}

				public boolean hasMainRoadName() {
					return mainRoadNameSet;
				}

				public String getMainRoadName() {
					return mainRoadName;
				}

				public ViaMainRoad setMainRoadName(String value) {
					mainRoadNameSet = true;
					this.mainRoadName = value;
					return this;
				}

				public ViaMainRoad clearMainRoadName() {
					mainRoadNameSet = false;
					mainRoadName = "";
					return this;
				}

				public boolean hasLaneCount() {
					return laneCountSet;
				}

				public String getLaneCount() {
					return laneCount;
				}

				public ViaMainRoad setLaneCount(String value) {
					laneCountSet = true;
					this.laneCount = value;
					return this;
				}

				public ViaMainRoad clearLaneCount() {
					laneCountSet = false;
					laneCount = "";
					return this;
				}

				public boolean hasSpeedLimit() {
					return speedLimitSet;
				}

				public String getSpeedLimit() {
					return speedLimit;
				}

				public ViaMainRoad setSpeedLimit(String value) {
					speedLimitSet = true;
					this.speedLimit = value;
					return this;
				}

				public ViaMainRoad clearSpeedLimit() {
					speedLimitSet = false;
					speedLimit = "";
					return this;
				}

				public boolean hasLabelPoint() {
					return labelPointSet;
				}

				public Cars.Content.LongDistanceInfo.Point getLabelPoint() {
					return labelPoint;
				}

				/**
				 * Null clears the point; a non-null value is stored by reference.
				 */
				public ViaMainRoad setLabelPoint(Cars.Content.LongDistanceInfo.Point value) {
					if (value == null) {
						return clearLabelPoint();
					}
					labelPointSet = true;
					this.labelPoint = value;
					return this;
				}

				public ViaMainRoad clearLabelPoint() {
					labelPointSet = false;
					labelPoint = null;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Mixes int, string and message sizes. For example, type 1 and the name "G1"
					// give (1+1) + (1+1+2) = 6 bytes.
					int size = 0;
					if (hasMainRoadType()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getMainRoadType());
					}
					if (hasDistance()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getDistance());
					}
					if (hasMainRoadName()) {
						size += CodedOutputStreamMicro.computeStringSize(3, getMainRoadName());
					}
					if (hasLaneCount()) {
						size += CodedOutputStreamMicro.computeStringSize(4, getLaneCount());
					}
					if (hasSpeedLimit()) {
						size += CodedOutputStreamMicro.computeStringSize(5, getSpeedLimit());
					}
					if (hasLabelPoint()) {
						size += CodedOutputStreamMicro.computeMessageSize(6, getLabelPoint());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public ViaMainRoad mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 8 = (1 << 3) | 0, the road type.
						case 8:
							setMainRoadType(input.readInt32());
							break;
						case 16:
							setDistance(input.readInt32());
							break;
						// 26, 34 and 42 are fields 3–5 with wire type 2, each carrying a string.
						case 26:
							setMainRoadName(input.readString());
							break;
						case 34:
							setLaneCount(input.readString());
							break;
						case 42:
							setSpeedLimit(input.readString());
							break;
						// 50 = (6 << 3) | 2, the label Point.
						case 50:
							Cars.Content.LongDistanceInfo.Point labelPointValue = new Cars.Content.LongDistanceInfo.Point();
							input.readMessage(labelPointValue);
							setLabelPoint(labelPointValue);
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
					// Writes fields 1–6 in ascending order.
					if (hasMainRoadType()) {
						output.writeInt32(1, getMainRoadType());
					}
					if (hasDistance()) {
						output.writeInt32(2, getDistance());
					}
					if (hasMainRoadName()) {
						output.writeString(3, getMainRoadName());
					}
					if (hasLaneCount()) {
						output.writeString(4, getLaneCount());
					}
					if (hasSpeedLimit()) {
						output.writeString(5, getSpeedLimit());
					}
					if (hasLabelPoint()) {
						output.writeMessage(6, getLabelPoint());
					}
				}
			}

			/**
			 * Service-area record: name (1), distance from start (2), duration (3), canBeViaNode
			 * (4), label Point (5), serviceSupport (6) and an embedded ServiceGasInfo (7). It is
			 * collected in field 3 of LongDistanceInfo.
			 */
			public static final class ViaService extends MessageMicro {
				private boolean serviceNameSet;
				private String serviceName = "";
				private boolean serviceDistanceFromStartSet;
				private int serviceDistanceFromStart = 0;
				private boolean durationSet;
				private int duration = 0;
				private boolean canBeViaNodeSet;
				private int canBeViaNode = 0;
				private boolean labelPointSet;
				private Cars.Content.LongDistanceInfo.Point labelPoint = null;
				private boolean serviceSupportSet;
				private int serviceSupport = 0;
				private boolean serviceGasInfoSet;
				/**
				 * Second embedded message, guarded by its own flag like labelPoint.
				 */
				private Cars.Content.LongDistanceInfo.ServiceGasInfo serviceGasInfo = null;
				private int cachedSize = -1;

				public static ViaService parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ViaService) new ViaService().mergeFrom(data);
				}

				public static ViaService parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ViaService().mergeFrom(input);
				}

				/**
				 * Clears all seven fields, both embedded references included.
				 */
				public final ViaService clear() {
					clearServiceName();
					clearServiceDistanceFromStart();
					clearDuration();
					clearCanBeViaNode();
					clearLabelPoint();
					clearServiceSupport();
					clearServiceGasInfo();
					cachedSize = -1;
					return this;
				}

				public boolean hasServiceName() {
					return serviceNameSet;
				}

				public String getServiceName() {
					return serviceName;
				}

				public ViaService setServiceName(String value) {
					serviceNameSet = true;
					this.serviceName = value;
					return this;
				}

				public ViaService clearServiceName() {
					serviceNameSet = false;
					serviceName = "";
					return this;
				}

				public boolean hasServiceDistanceFromStart() {
					return serviceDistanceFromStartSet;
				}

				public int getServiceDistanceFromStart() {
					return serviceDistanceFromStart;
				}

				public ViaService setServiceDistanceFromStart(int value) {
					serviceDistanceFromStartSet = true;
					this.serviceDistanceFromStart = value;
					return this;
				}

				public ViaService clearServiceDistanceFromStart() {
					serviceDistanceFromStartSet = false;
					serviceDistanceFromStart = 0;
					return this;
				}

				public boolean hasDuration() {
					return durationSet;
				}

				public int getDuration() {
					return duration;
				}

				public ViaService setDuration(int value) {
					durationSet = true;
					this.duration = value;
					return this;
				}

				public ViaService clearDuration() {
					durationSet = false;
					duration = 0;
					return this;
				}

				public boolean hasCanBeViaNode() {
					return canBeViaNodeSet;
				}

				public int getCanBeViaNode() {
					return canBeViaNode;
				}

				public ViaService setCanBeViaNode(int value) {
					canBeViaNodeSet = true;
					this.canBeViaNode = value;
					return this;
				}

				public ViaService clearCanBeViaNode() {
					canBeViaNodeSet = false;
					canBeViaNode = 0;
					return this;
				}

				public boolean hasLabelPoint() {
					return labelPointSet;
				}

				public Cars.Content.LongDistanceInfo.Point getLabelPoint() {
					return labelPoint;
				}

				public ViaService setLabelPoint(Cars.Content.LongDistanceInfo.Point value) {
					if (value == null) {
						return clearLabelPoint();
					}
					labelPointSet = true;
					this.labelPoint = value;
					return this;
				}

				public ViaService clearLabelPoint() {
					labelPointSet = false;
					labelPoint = null;
					return this;
				}

				public boolean hasServiceSupport() {
					return serviceSupportSet;
				}

				public int getServiceSupport() {
					return serviceSupport;
				}

				public ViaService setServiceSupport(int value) {
					serviceSupportSet = true;
					this.serviceSupport = value;
					return this;
				}

				public ViaService clearServiceSupport() {
					serviceSupportSet = false;
					serviceSupport = 0;
					return this;
				}

				public boolean hasServiceGasInfo() {
					return serviceGasInfoSet;
				}

				public Cars.Content.LongDistanceInfo.ServiceGasInfo getServiceGasInfo() {
					return serviceGasInfo;
				}

				/**
				 * Null clears, so hasServiceGasInfo is true only while a non-null object is held.
				 */
				public ViaService setServiceGasInfo(Cars.Content.LongDistanceInfo.ServiceGasInfo value) {
					if (value == null) {
						return clearServiceGasInfo();
					}
					serviceGasInfoSet = true;
					this.serviceGasInfo = value;
					return this;
				}

				public ViaService clearServiceGasInfo() {
					serviceGasInfoSet = false;
					serviceGasInfo = null;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Sums seven optional fields. An embedded ServiceGasInfo with two one-byte
					// ints has a 4-byte body and adds 1 + 1 + 4 = 6.
					int size = 0;
					if (hasServiceName()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getServiceName());
					}
					if (hasServiceDistanceFromStart()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getServiceDistanceFromStart());
					}
					if (hasDuration()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getDuration());
					}
					if (hasCanBeViaNode()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getCanBeViaNode());
					}
					if (hasLabelPoint()) {
						size += CodedOutputStreamMicro.computeMessageSize(5, getLabelPoint());
					}
					if (hasServiceSupport()) {
						size += CodedOutputStreamMicro.computeInt32Size(6, getServiceSupport());
					}
					// The gas info is sized as a nested message with its own length prefix.
					if (hasServiceGasInfo()) {
						size += CodedOutputStreamMicro.computeMessageSize(7, getServiceGasInfo());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public ViaService mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
							setServiceName(input.readString());
							break;
						case 16:
							setServiceDistanceFromStart(input.readInt32());
							break;
						case 24:
							setDuration(input.readInt32());
							break;
						case 32:
							setCanBeViaNode(input.readInt32());
							break;
						case 42:
							Cars.Content.LongDistanceInfo.Point labelPointValue = new Cars.Content.LongDistanceInfo.Point();
							input.readMessage(labelPointValue);
							setLabelPoint(labelPointValue);
							break;
						// 48 = (6 << 3) | 0, serviceSupport as a varint.
						case 48:
							setServiceSupport(input.readInt32());
							break;
						// 58 = (7 << 3) | 2. A new ServiceGasInfo replaces any earlier one.
						case 58:
							Cars.Content.LongDistanceInfo.ServiceGasInfo serviceGasInfoValue = new Cars.Content.LongDistanceInfo.ServiceGasInfo();
							input.readMessage(serviceGasInfoValue);
							setServiceGasInfo(serviceGasInfoValue);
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
					// Emits fields 1–7 in number order, under the same conditions as the size sum.
					if (hasServiceName()) {
						output.writeString(1, getServiceName());
					}
					if (hasServiceDistanceFromStart()) {
						output.writeInt32(2, getServiceDistanceFromStart());
					}
					if (hasDuration()) {
						output.writeInt32(3, getDuration());
					}
					if (hasCanBeViaNode()) {
						output.writeInt32(4, getCanBeViaNode());
					}
					if (hasLabelPoint()) {
						output.writeMessage(5, getLabelPoint());
					}
					if (hasServiceSupport()) {
						output.writeInt32(6, getServiceSupport());
					}
					if (hasServiceGasInfo()) {
						output.writeMessage(7, getServiceGasInfo());
					}
				}
			}
		}

		/**
		 * One route alternative: an identifier string (1), an mrsl string (2), repeated Legs (3)
		 * and a label name (4). Content stores these in its field 1.
		 */
		public static final class Routes extends MessageMicro {
			private boolean routeMd5Set;
			private String routeMd5 = "";
			private boolean mrslSet;
			private String mrsl = "";
			/**
			 * Starts as the shared empty list and becomes an ArrayList on the first addLegs.
			 */
			private List<Legs> legs = Collections.emptyList();
			private boolean routeLabelNameSet;
			private String routeLabelName = "";
			private int cachedSize = -1;

			public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Routes) new Routes().mergeFrom(data);
			}

			public static Routes parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Routes().mergeFrom(input);
			}

			/**
			 * Resets the three strings, the leg list and the cache.
			 */
			public final Routes clear() {
				clearRouteMd5();
				clearMrsl();
				clearLegs();
				clearRouteLabelName();
				cachedSize = -1;
				return this;
			}

			public boolean hasRouteMd5() {
				return routeMd5Set;
			}

			public String getRouteMd5() {
				return routeMd5;
			}

			/**
			 * Marks field 1 present; an empty string still counts as set.
			 */
			public Routes setRouteMd5(String value) {
				routeMd5Set = true;
				this.routeMd5 = value;
				return this;
			}

			public Routes clearRouteMd5() {
				routeMd5Set = false;
				routeMd5 = "";
				return this;
			}

			public boolean hasMrsl() {
				return mrslSet;
			}

			public String getMrsl() {
				return mrsl;
			}

			public Routes setMrsl(String value) {
				mrslSet = true;
				this.mrsl = value;
				return this;
			}

			public Routes clearMrsl() {
				mrslSet = false;
				mrsl = "";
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
			 * Null legs are skipped, and the rest keep insertion order for writeTo.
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

			public boolean hasRouteLabelName() {
				return routeLabelNameSet;
			}

			public String getRouteLabelName() {
				return routeLabelName;
			}

			public Routes setRouteLabelName(String value) {
				routeLabelNameSet = true;
				this.routeLabelName = value;
				return this;
			}

			public Routes clearRouteLabelName() {
				routeLabelNameSet = false;
				routeLabelName = "";
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Strings and the leg list are summed in field order. Two legs of 6 bytes each add
				// 2 × (1 + 1 + 6) = 16.
				int size = 0;
				if (hasRouteMd5()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getRouteMd5());
				}
				if (hasMrsl()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getMrsl());
				}
				// Every leg is counted with its own tag and length prefix.
				for (Legs element : getLegsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(3, element);
				}
				if (hasRouteLabelName()) {
					size += CodedOutputStreamMicro.computeStringSize(4, getRouteLabelName());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 10 and 18 are fields 1 and 2 with wire type 2, both strings.
					case 10:
						setRouteMd5(input.readString());
						break;
					case 18:
						setMrsl(input.readString());
						break;
					// 26 = (3 << 3) | 2. Each occurrence appends one leg.
					case 26:
						Legs legsValue = new Legs();
						input.readMessage(legsValue);
						addLegs(legsValue);
						break;
					// 34 = (4 << 3) | 2, the label name string.
					case 34:
						setRouteLabelName(input.readString());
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
				// Writes the two strings, then every leg, then the label name, matching the
				// numbering.
				if (hasRouteMd5()) {
					output.writeString(1, getRouteMd5());
				}
				if (hasMrsl()) {
					output.writeString(2, getMrsl());
				}
				for (Legs element : getLegsList()) {
					output.writeMessage(3, element);
				}
				if (hasRouteLabelName()) {
					output.writeString(4, getRouteLabelName());
				}
			}

			/**
			 * A leg of a route: repeated Stepis entries (1) and an optional int32 distance (2).
			 */
			public static final class Legs extends MessageMicro {
				/**
				 * List of Stepis entries, immutable and empty until the first addStepis.
				 */
				private List<Stepis> stepis = Collections.emptyList();
				private boolean distanceSet;
				private int distance = 0;
				private int cachedSize = -1;

				public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Legs) new Legs().mergeFrom(data);
				}

				public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Legs().mergeFrom(input);
				}

				public final Legs clear() {
					clearStepis();
					clearDistance();
					cachedSize = -1;
					return this;
				}

				public List<Stepis> getStepisList() {
					return stepis;
				}

				public int getStepisCount() {
					return stepis.size();
				}

				public Stepis getStepis(int index) {
					return stepis.get(index);
				}

				/**
				 * Ignores null and allocates the backing list on first use.
				 */
				public Legs addStepis(Stepis value) {
					if (value == null) {
						return this;
					}
					if (stepis.isEmpty()) {
						stepis = new ArrayList<Stepis>();
					}
					stepis.add(value);
					return this;
				}

				public Legs clearStepis() {
					stepis = Collections.emptyList();
					return this;
				}

				public boolean hasDistance() {
					return distanceSet;
				}

				public int getDistance() {
					return distance;
				}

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

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Each Stepis adds tag, length and body; the distance adds tag and varint when
					// present.
					int size = 0;
					for (Stepis element : getStepisList()) {
						size += CodedOutputStreamMicro.computeMessageSize(1, element);
					}
					if (hasDistance()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getDistance());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 10 = (1 << 3) | 2, one Stepis per occurrence.
						case 10:
							Stepis stepisValue = new Stepis();
							input.readMessage(stepisValue);
							addStepis(stepisValue);
							break;
						// 16 = (2 << 3) | 0, the distance varint.
						case 16:
							setDistance(input.readInt32());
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
					// Entries first, distance after, in field order.
					for (Stepis element : getStepisList()) {
						output.writeMessage(1, element);
					}
					if (hasDistance()) {
						output.writeInt32(2, getDistance());
					}
				}

				/**
				 * Two optional int32 fields: s is field 1 (tag 8) and n is field 2 (tag 16).
				 */
				public static final class Stepis extends MessageMicro {
					/**
					 * Flag for s, so an explicit 0 is still written.
					 */
					private boolean sSet;
					private int s = 0;
					private boolean nSet;
					private int n = 0;
					private int cachedSize = -1;

					public static Stepis parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Stepis) new Stepis().mergeFrom(data);
					}

					public static Stepis parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Stepis().mergeFrom(input);
					}

					public final Stepis clear() {
						clearS();
						clearN();
						cachedSize = -1;
						return this;
					}

					public boolean hasS() {
						return sSet;
					}

					public int getS() {
						return s;
					}

					public Stepis setS(int value) {
						sSet = true;
						this.s = value;
						return this;
					}

					public Stepis clearS() {
						sSet = false;
						s = 0;
						return this;
					}

					public boolean hasN() {
						return nSet;
					}

					public int getN() {
						return n;
					}

					public Stepis setN(int value) {
						nSet = true;
						this.n = value;
						return this;
					}

					public Stepis clearN() {
						nSet = false;
						n = 0;
						return this;
					}

					@Override
					public int getCachedSize() {
						if (cachedSize < 0) {
							getSerializedSize();
						}
						return cachedSize;
					}

					@Override
					public int getSerializedSize() {
						// With s = 3 and n = 4 the body is 2 + 2 = 4 bytes.
						int size = 0;
						if (hasS()) {
							size += CodedOutputStreamMicro.computeInt32Size(1, getS());
						}
						if (hasN()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, getN());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public Stepis mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							// 8 = (1 << 3) | 0 sets s, and 16 sets n.
							case 8:
								setS(input.readInt32());
								break;
							case 16:
								setN(input.readInt32());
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
						// Writes s before n, the reverse of Steptis below, where n is field 1.
						if (hasS()) {
							output.writeInt32(1, getS());
						}
						if (hasN()) {
							output.writeInt32(2, getN());
						}
					}
				}
			}
		}

		/**
		 * One step of a route: a repeated int list spath (1), ten optional scalars and strings
		 * (2–10, 12), and repeated Steprcs entries (11).
		 */
		public static final class Steps extends MessageMicro {
			/**
			 * Each int is boxed in the list and unboxed by getSpath. It is immutable and empty
			 * until addSpath.
			 */
			private List<Integer> spath = Collections.emptyList();
			private boolean turnSet;
			private int turn = 0;
			private boolean instructionsSet;
			private String instructions = "";
			private boolean isUnknownRoadSet;
			private int isUnknownRoad = 0;
			private boolean startInstructionsSet;
			private String startInstructions = "";
			private boolean endInstructionsSet;
			private String endInstructions = "";
			private boolean directionSet;
			private int direction = 0;
			private boolean distanceSet;
			private int distance = 0;
			private boolean levelSet;
			private int level = 0;
			private boolean usroadnameSet;
			private String usroadname = "";
			/**
			 * Nested Steprcs messages written under field 11.
			 */
			private List<Steprcs> steprcs = Collections.emptyList();
			private boolean roadTypeSet;
			private int roadType = 0;
			private int cachedSize = -1;

			public static Steps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Steps) new Steps().mergeFrom(data);
			}

			public static Steps parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Steps().mergeFrom(input);
			}

			/**
			 * Resets all twelve fields and the size cache in declaration order.
			 */
			public final Steps clear() {
				clearSpath();
				clearTurn();
				clearInstructions();
				clearIsUnknownRoad();
				clearStartInstructions();
				clearEndInstructions();
				clearDirection();
				clearDistance();
				clearLevel();
				clearUsroadname();
				clearSteprcs();
				clearRoadType();
				cachedSize = -1;
				return this;
			}

			public List<Integer> getSpathList() {
				return spath;
			}

			public int getSpathCount() {
				return spath.size();
			}

			/**
			 * Unboxes the stored Integer. An out-of-range index throws IndexOutOfBoundsException.
			 */
			public int getSpath(int index) {
				return spath.get(index);
			}

			/**
			 * Primitive argument, so there is no null to skip. The list is allocated on the first
			 * value.
			 */
			public Steps addSpath(int value) {
				if (spath.isEmpty()) {
					spath = new ArrayList<Integer>();
				}
				spath.add(value);
				return this;
			}

			/**
			 * Drops the current list by reassignment; earlier references keep their contents.
			 */
			public Steps clearSpath() {
				spath = Collections.emptyList();
				return this;
			}

			public boolean hasTurn() {
				return turnSet;
			}

			public int getTurn() {
				return turn;
			}

			public Steps setTurn(int value) {
				turnSet = true;
				this.turn = value;
				return this;
			}

			public Steps clearTurn() {
				turnSet = false;
				turn = 0;
				return this;
			}

			public boolean hasInstructions() {
				return instructionsSet;
			}

			public String getInstructions() {
				return instructions;
			}

			public Steps setInstructions(String value) {
				instructionsSet = true;
				this.instructions = value;
				return this;
			}

			public Steps clearInstructions() {
				instructionsSet = false;
				instructions = "";
				return this;
			}

			public boolean hasIsUnknownRoad() {
				return isUnknownRoadSet;
			}

			public int getIsUnknownRoad() {
				return isUnknownRoad;
			}

			public Steps setIsUnknownRoad(int value) {
				isUnknownRoadSet = true;
				this.isUnknownRoad = value;
				return this;
			}

			public Steps clearIsUnknownRoad() {
				isUnknownRoadSet = false;
				isUnknownRoad = 0;
				return this;
			}

			public boolean hasStartInstructions() {
				return startInstructionsSet;
			}

			public String getStartInstructions() {
				return startInstructions;
			}

			public Steps setStartInstructions(String value) {
				startInstructionsSet = true;
				this.startInstructions = value;
				return this;
			}

			public Steps clearStartInstructions() {
				startInstructionsSet = false;
				startInstructions = "";
				return this;
			}

			public boolean hasEndInstructions() {
				return endInstructionsSet;
			}

			public String getEndInstructions() {
				return endInstructions;
			}

			public Steps setEndInstructions(String value) {
				endInstructionsSet = true;
				this.endInstructions = value;
				return this;
			}

			public Steps clearEndInstructions() {
				endInstructionsSet = false;
				endInstructions = "";
				return this;
			}

			public boolean hasDirection() {
				return directionSet;
			}

			public int getDirection() {
				return direction;
			}

			public Steps setDirection(int value) {
				directionSet = true;
				this.direction = value;
				return this;
			}

			public Steps clearDirection() {
				directionSet = false;
				direction = 0;
				return this;
			}

			public boolean hasDistance() {
				return distanceSet;
			}

			public int getDistance() {
				return distance;
			}

			public Steps setDistance(int value) {
				distanceSet = true;
				this.distance = value;
				return this;
			}

			public Steps clearDistance() {
				distanceSet = false;
				distance = 0;
				return this;
			}

			public boolean hasLevel() {
				return levelSet;
			}

			public int getLevel() {
				return level;
			}

			public Steps setLevel(int value) {
				levelSet = true;
				this.level = value;
				return this;
			}

			public Steps clearLevel() {
				levelSet = false;
				level = 0;
				return this;
			}

			public boolean hasUsroadname() {
				return usroadnameSet;
			}

			public String getUsroadname() {
				return usroadname;
			}

			public Steps setUsroadname(String value) {
				usroadnameSet = true;
				this.usroadname = value;
				return this;
			}

			public Steps clearUsroadname() {
				usroadnameSet = false;
				usroadname = "";
				return this;
			}

			public List<Steprcs> getSteprcsList() {
				return steprcs;
			}

			public int getSteprcsCount() {
				return steprcs.size();
			}

			public Steprcs getSteprcs(int index) {
				return steprcs.get(index);
			}

			public Steps addSteprcs(Steprcs value) {
				if (value == null) {
					return this;
				}
				if (steprcs.isEmpty()) {
					steprcs = new ArrayList<Steprcs>();
				}
				steprcs.add(value);
				return this;
			}

			public Steps clearSteprcs() {
				steprcs = Collections.emptyList();
				return this;
			}

			public boolean hasRoadType() {
				return roadTypeSet;
			}

			public int getRoadType() {
				return roadType;
			}

			public Steps setRoadType(int value) {
				roadTypeSet = true;
				this.roadType = value;
				return this;
			}

			public Steps clearRoadType() {
				roadTypeSet = false;
				roadType = 0;
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Sums every present field plus each list element separately.
				int size = 0;
				// Each value carries its own tag, with no packed encoding. spath = [1, 200] costs
				// (1+1) + (1+2) = 5 bytes.
				for (int element : getSpathList()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, element);
				}
				if (hasTurn()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, getTurn());
				}
				if (hasInstructions()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getInstructions());
				}
				if (hasIsUnknownRoad()) {
					size += CodedOutputStreamMicro.computeInt32Size(4, getIsUnknownRoad());
				}
				if (hasStartInstructions()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getStartInstructions());
				}
				if (hasEndInstructions()) {
					size += CodedOutputStreamMicro.computeStringSize(6, getEndInstructions());
				}
				if (hasDirection()) {
					size += CodedOutputStreamMicro.computeInt32Size(7, getDirection());
				}
				if (hasDistance()) {
					size += CodedOutputStreamMicro.computeInt32Size(8, getDistance());
				}
				if (hasLevel()) {
					size += CodedOutputStreamMicro.computeInt32Size(9, getLevel());
				}
				if (hasUsroadname()) {
					// Field 10 is still a one-byte tag because 10 << 3 | 2 = 82 is below 128.
					size += CodedOutputStreamMicro.computeStringSize(10, getUsroadname());
				}
				// Each Steprcs is length-prefixed. A body with status 1 and end 5 is 4 bytes, so
				// it adds 6.
				for (Steprcs element : getSteprcsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(11, element);
				}
				// Field 12 is the highest here; its tag 96 still fits in a single byte.
				if (hasRoadType()) {
					size += CodedOutputStreamMicro.computeInt32Size(12, getRoadType());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
				// Collects spath values and Steprcs entries across occurrences; scalars keep the
				// last value seen.
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 8 = (1 << 3) | 0. Only values that arrive one per tag are appended to spath;
					// any other encoding of field 1 goes to the default branch.
					case 8:
						addSpath(input.readInt32());
						break;
					case 16:
						setTurn(input.readInt32());
						break;
					case 26:
						setInstructions(input.readString());
						break;
					case 32:
						setIsUnknownRoad(input.readInt32());
						break;
					case 42:
						setStartInstructions(input.readString());
						break;
					case 50:
						setEndInstructions(input.readString());
						break;
					case 56:
						setDirection(input.readInt32());
						break;
					case 64:
						setDistance(input.readInt32());
						break;
					case 72:
						setLevel(input.readInt32());
						break;
					// 82 = (10 << 3) | 2, the usroadname string.
					case 82:
						setUsroadname(input.readString());
						break;
					// 90 = (11 << 3) | 2, one Steprcs per occurrence.
					case 90:
						Steprcs steprcsValue = new Steprcs();
						input.readMessage(steprcsValue);
						addSteprcs(steprcsValue);
						break;
					// 96 = (12 << 3) | 0, the roadType varint.
					case 96:
						setRoadType(input.readInt32());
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
				// Writes spath as individual tag-8 varints, then fields 2–12 in order.
				for (int element : getSpathList()) {
					output.writeInt32(1, element);
				}
				if (hasTurn()) {
					output.writeInt32(2, getTurn());
				}
				if (hasInstructions()) {
					output.writeString(3, getInstructions());
				}
				if (hasIsUnknownRoad()) {
					output.writeInt32(4, getIsUnknownRoad());
				}
				if (hasStartInstructions()) {
					output.writeString(5, getStartInstructions());
				}
				if (hasEndInstructions()) {
					output.writeString(6, getEndInstructions());
				}
				if (hasDirection()) {
					output.writeInt32(7, getDirection());
				}
				if (hasDistance()) {
					output.writeInt32(8, getDistance());
				}
				if (hasLevel()) {
					output.writeInt32(9, getLevel());
				}
				if (hasUsroadname()) {
					output.writeString(10, getUsroadname());
				}
				for (Steprcs element : getSteprcsList()) {
					output.writeMessage(11, element);
				}
				if (hasRoadType()) {
					output.writeInt32(12, getRoadType());
				}
			}

			/**
			 * Two optional int32 fields: status (1) and end (2). Steps holds them as field 11.
			 */
			public static final class Steprcs extends MessageMicro {
				private boolean statusSet;
				private int status = 0;
				private boolean endSet;
				private int end = 0;
				private int cachedSize = -1;

				public static Steprcs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Steprcs) new Steprcs().mergeFrom(data);
				}

				public static Steprcs parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Steprcs().mergeFrom(input);
				}

				public final Steprcs clear() {
					clearStatus();
					clearEnd();
					cachedSize = -1;
					return this;
				}

				public boolean hasStatus() {
					return statusSet;
				}

				public int getStatus() {
					return status;
				}

				public Steprcs setStatus(int value) {
					statusSet = true;
					this.status = value;
					return this;
				}

				public Steprcs clearStatus() {
					statusSet = false;
					status = 0;
					return this;
				}

				public boolean hasEnd() {
					return endSet;
				}

				public int getEnd() {
					return end;
				}

				public Steprcs setEnd(int value) {
					endSet = true;
					this.end = value;
					return this;
				}

				public Steprcs clearEnd() {
					endSet = false;
					end = 0;
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Counts each present value as 1 tag byte plus its varint.
					int size = 0;
					if (hasStatus()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getStatus());
					}
					if (hasEnd()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getEnd());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Steprcs mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 8 sets status and 16 sets end; later occurrences overwrite.
						case 8:
							setStatus(input.readInt32());
							break;
						case 16:
							setEnd(input.readInt32());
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
					if (hasStatus()) {
						output.writeInt32(1, getStatus());
					}
					if (hasEnd()) {
						output.writeInt32(2, getEnd());
					}
				}
			}
		}

		/**
		 * Two independent repeated int lists, end (1) and status (2). Nothing here keeps their
		 * lengths equal, so callers pairing them by index must check both counts.
		 */
		public static final class Stepts extends MessageMicro {
			/**
			 * Boxed ints, immutable and empty until addEnd.
			 */
			private List<Integer> end = Collections.emptyList();
			private List<Integer> status = Collections.emptyList();
			private int cachedSize = -1;

			public static Stepts parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Stepts) new Stepts().mergeFrom(data);
			}

			public static Stepts parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Stepts().mergeFrom(input);
			}

			public final Stepts clear() {
				clearEnd();
				clearStatus();
				cachedSize = -1;
				return this;
			}

			public List<Integer> getEndList() {
				return end;
			}

			public int getEndCount() {
				return end.size();
			}

			/**
			 * Unboxes the element at index and throws if the index is outside the list.
			 */
			public int getEnd(int index) {
				return end.get(index);
			}

			/**
			 * Appends to the end list, allocating it on the first value.
			 */
			public Stepts addEnd(int value) {
				if (end.isEmpty()) {
					end = new ArrayList<Integer>();
				}
				end.add(value);
				return this;
			}

			public Stepts clearEnd() {
				end = Collections.emptyList();
				return this;
			}

			public List<Integer> getStatusList() {
				return status;
			}

			public int getStatusCount() {
				return status.size();
			}

			public int getStatus(int index) {
				return status.get(index);
			}

			public Stepts addStatus(int value) {
				if (status.isEmpty()) {
					status = new ArrayList<Integer>();
				}
				status.add(value);
				return this;
			}

			public Stepts clearStatus() {
				status = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Each element of either list costs tag plus varint. end = [10] and status = [2]
				// give 2 + 2 = 4.
				int size = 0;
				for (int element : getEndList()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, element);
				}
				for (int element : getStatusList()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Stepts mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 8 appends to end and 16 appends to status, one value per tag.
					case 8:
						addEnd(input.readInt32());
						break;
					case 16:
						addStatus(input.readInt32());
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
				// Writes every end value, then every status value, so the interleaving of the
				// input is not kept.
				for (int element : getEndList()) {
					output.writeInt32(1, element);
				}
				for (int element : getStatusList()) {
					output.writeInt32(2, element);
				}
			}
		}

		/**
		 * A digest string (1) and repeated Legs (2). Inside this class the simple name Legs
		 * resolves to Traffics.Legs, not Routes.Legs.
		 */
		public static final class Traffics extends MessageMicro {
			private boolean digestSet;
			private String digest = "";
			/**
			 * Holds Traffics.Legs instances; Routes.Legs cannot be added here.
			 */
			private List<Legs> legs = Collections.emptyList();
			private int cachedSize = -1;

			public static Traffics parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Traffics) new Traffics().mergeFrom(data);
			}

			public static Traffics parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Traffics().mergeFrom(input);
			}

			public final Traffics clear() {
				clearDigest();
				clearLegs();
				cachedSize = -1;
				return this;
			}

			public boolean hasDigest() {
				return digestSet;
			}

			public String getDigest() {
				return digest;
			}

			/**
			 * Marks the digest present regardless of its content.
			 */
			public Traffics setDigest(String value) {
				digestSet = true;
				this.digest = value;
				return this;
			}

			public Traffics clearDigest() {
				digestSet = false;
				digest = "";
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
			 * Null is skipped; other legs are appended in order.
			 */
			public Traffics addLegs(Legs value) {
				if (value == null) {
					return this;
				}
				if (legs.isEmpty()) {
					legs = new ArrayList<Legs>();
				}
				legs.add(value);
				return this;
			}

			public Traffics clearLegs() {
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

			@Override
			public int getSerializedSize() {
				// Digest string, then each leg with its own tag and length prefix.
				int size = 0;
				if (hasDigest()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getDigest());
				}
				for (Legs element : getLegsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(2, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Traffics mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 10 = (1 << 3) | 2, the digest string.
					case 10:
						setDigest(input.readString());
						break;
					// 18 = (2 << 3) | 2. Each occurrence adds one Traffics.Legs.
					case 18:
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

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				// Writes the digest before the legs, in field order.
				if (hasDigest()) {
					output.writeString(1, getDigest());
				}
				for (Legs element : getLegsList()) {
					output.writeMessage(2, element);
				}
			}

			/**
			 * Only a repeated list of Steptis under field 1; an empty instance has size 0.
			 */
			public static final class Legs extends MessageMicro {
				private List<Steptis> steptis = Collections.emptyList();
				private int cachedSize = -1;

				public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Legs) new Legs().mergeFrom(data);
				}

				public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Legs().mergeFrom(input);
				}

				public final Legs clear() {
					clearSteptis();
					cachedSize = -1;
					return this;
				}

				public List<Steptis> getSteptisList() {
					return steptis;
				}

				public int getSteptisCount() {
					return steptis.size();
				}

				public Steptis getSteptis(int index) {
					return steptis.get(index);
				}

				/**
				 * Null is ignored; the backing list is allocated on the first entry.
				 */
				public Legs addSteptis(Steptis value) {
					if (value == null) {
						return this;
					}
					if (steptis.isEmpty()) {
						steptis = new ArrayList<Steptis>();
					}
					steptis.add(value);
					return this;
				}

				public Legs clearSteptis() {
					steptis = Collections.emptyList();
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// Three Steptis with 4-byte bodies add 3 × (1 + 1 + 4) = 18.
					int size = 0;
					for (Steptis element : getSteptisList()) {
						size += CodedOutputStreamMicro.computeMessageSize(1, element);
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 10 = (1 << 3) | 2, one Steptis per occurrence.
						case 10:
							Steptis steptisValue = new Steptis();
							input.readMessage(steptisValue);
							addSteptis(steptisValue);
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
					for (Steptis element : getSteptisList()) {
						output.writeMessage(1, element);
					}
				}

				/**
				 * Two optional int32 fields, with n as field 1 and s as field 2, the reverse of
				 * Routes' Stepis. The same bytes therefore decode with s and n swapped if parsed
				 * as the other type.
				 */
				public static final class Steptis extends MessageMicro {
					/**
					 * Flag for n; an explicit 0 is still written.
					 */
					private boolean nSet;
					private int n = 0;
					private boolean sSet;
					private int s = 0;
					private int cachedSize = -1;

					public static Steptis parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Steptis) new Steptis().mergeFrom(data);
					}

					public static Steptis parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Steptis().mergeFrom(input);
					}

					public final Steptis clear() {
						clearN();
						clearS();
						cachedSize = -1;
						return this;
					}

					public boolean hasN() {
						return nSet;
					}

					public int getN() {
						return n;
					}

					public Steptis setN(int value) {
						nSet = true;
						this.n = value;
						return this;
					}

					public Steptis clearN() {
						nSet = false;
						n = 0;
						return this;
					}

					public boolean hasS() {
						return sSet;
					}

					public int getS() {
						return s;
					}

					public Steptis setS(int value) {
						sSet = true;
						this.s = value;
						return this;
					}

					public Steptis clearS() {
						sSet = false;
						s = 0;
						return this;
					}

					@Override
					public int getCachedSize() {
						if (cachedSize < 0) {
							getSerializedSize();
						}
						return cachedSize;
					}

					@Override
					public int getSerializedSize() {
						// With n = 1 and s = 130 the body is (1+1) + (1+2) = 5 bytes.
						int size = 0;
						if (hasN()) {
							size += CodedOutputStreamMicro.computeInt32Size(1, getN());
						}
						if (hasS()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, getS());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public Steptis mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							// 8 sets n here, whereas in Stepis tag 8 sets s.
							case 8:
								setN(input.readInt32());
								break;
							case 16:
								setS(input.readInt32());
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
						// Writes n then s, matching this class's numbering.
						if (hasN()) {
							output.writeInt32(1, getN());
						}
						if (hasS()) {
							output.writeInt32(2, getS());
						}
					}
				}
			}
		}

		/**
		 * A tip record: tipType (1), four strings (2–5), repeated end_button_info (6), priority
		 * (7) and routeIndex (8). Content holds these under field 8.
		 */
		public static final class YellowTipsList extends MessageMicro {
			private boolean tipTypeSet;
			private int tipType = 0;
			private boolean titleSet;
			private String title = "";
			private boolean subTitleSet;
			private String subTitle = "";
			private boolean explainTitleSet;
			private String explainTitle = "";
			private boolean assistInfoSet;
			private String assistInfo = "";
			/**
			 * Button records, written under field 6; the list is immutable and empty until the
			 * first add.
			 */
			private List<end_button_info> endButtonInfo = Collections.emptyList();
			private boolean prioritySet;
			private int priority = 0;
			private boolean routeIndexSet;
			private int routeIndex = 0;
			private int cachedSize = -1;

			public static YellowTipsList parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (YellowTipsList) new YellowTipsList().mergeFrom(data);
			}

			public static YellowTipsList parseFrom(CodedInputStreamMicro input) throws IOException {
				return new YellowTipsList().mergeFrom(input);
			}

			/**
			 * Resets all eight fields and the cache.
			 */
			public final YellowTipsList clear() {
				clearTipType();
				clearTitle();
				clearSubTitle();
				clearExplainTitle();
				clearAssistInfo();
				clearEndButtonInfo();
				clearPriority();
				clearRouteIndex();
				cachedSize = -1;
				return this;
			}

			public boolean hasTipType() {
				return tipTypeSet;
			}

			public int getTipType() {
				return tipType;
			}

			public YellowTipsList setTipType(int value) {
				tipTypeSet = true;
				this.tipType = value;
				return this;
			}

			public YellowTipsList clearTipType() {
				tipTypeSet = false;
				tipType = 0;
				return this;
			}

			public boolean hasTitle() {
				return titleSet;
			}

			public String getTitle() {
				return title;
			}

			public YellowTipsList setTitle(String value) {
				titleSet = true;
				this.title = value;
				return this;
			}

			public YellowTipsList clearTitle() {
				titleSet = false;
				title = "";
				return this;
			}

			public boolean hasSubTitle() {
				return subTitleSet;
			}

			public String getSubTitle() {
				return subTitle;
			}

			public YellowTipsList setSubTitle(String value) {
				subTitleSet = true;
				this.subTitle = value;
				return this;
			}

			public YellowTipsList clearSubTitle() {
				subTitleSet = false;
				subTitle = "";
				return this;
			}

			public boolean hasExplainTitle() {
				return explainTitleSet;
			}

			public String getExplainTitle() {
				return explainTitle;
			}

			public YellowTipsList setExplainTitle(String value) {
				explainTitleSet = true;
				this.explainTitle = value;
				return this;
			}

			public YellowTipsList clearExplainTitle() {
				explainTitleSet = false;
				explainTitle = "";
				return this;
			}

			public boolean hasAssistInfo() {
				return assistInfoSet;
			}

			public String getAssistInfo() {
				return assistInfo;
			}

			public YellowTipsList setAssistInfo(String value) {
				assistInfoSet = true;
				this.assistInfo = value;
				return this;
			}

			public YellowTipsList clearAssistInfo() {
				assistInfoSet = false;
				assistInfo = "";
				return this;
			}

			public List<end_button_info> getEndButtonInfoList() {
				return endButtonInfo;
			}

			public int getEndButtonInfoCount() {
				return endButtonInfo.size();
			}

			public end_button_info getEndButtonInfo(int index) {
				return endButtonInfo.get(index);
			}

			/**
			 * Null buttons are skipped; the others keep insertion order.
			 */
			public YellowTipsList addEndButtonInfo(end_button_info value) {
				if (value == null) {
					return this;
				}
				if (endButtonInfo.isEmpty()) {
					endButtonInfo = new ArrayList<end_button_info>();
				}
				endButtonInfo.add(value);
				return this;
			}

			public YellowTipsList clearEndButtonInfo() {
				endButtonInfo = Collections.emptyList();
				return this;
			}

			public boolean hasPriority() {
				return prioritySet;
			}

			public int getPriority() {
				return priority;
			}

			public YellowTipsList setPriority(int value) {
				prioritySet = true;
				this.priority = value;
				return this;
			}

			public YellowTipsList clearPriority() {
				prioritySet = false;
				priority = 0;
				return this;
			}

			public boolean hasRouteIndex() {
				return routeIndexSet;
			}

			public int getRouteIndex() {
				return routeIndex;
			}

			public YellowTipsList setRouteIndex(int value) {
				routeIndexSet = true;
				this.routeIndex = value;
				return this;
			}

			public YellowTipsList clearRouteIndex() {
				routeIndexSet = false;
				routeIndex = 0;
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Each present scalar or string is counted once; each button adds tag, length and
				// body.
				int size = 0;
				if (hasTipType()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, getTipType());
				}
				if (hasTitle()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getTitle());
				}
				if (hasSubTitle()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getSubTitle());
				}
				if (hasExplainTitle()) {
					size += CodedOutputStreamMicro.computeStringSize(4, getExplainTitle());
				}
				if (hasAssistInfo()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getAssistInfo());
				}
				// A button with the title "OK" has a 4-byte body, so it adds 1 + 1 + 4 = 6.
				for (end_button_info element : getEndButtonInfoList()) {
					size += CodedOutputStreamMicro.computeMessageSize(6, element);
				}
				if (hasPriority()) {
					size += CodedOutputStreamMicro.computeInt32Size(7, getPriority());
				}
				if (hasRouteIndex()) {
					size += CodedOutputStreamMicro.computeInt32Size(8, getRouteIndex());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public YellowTipsList mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 8 = (1 << 3) | 0, tipType.
					case 8:
						setTipType(input.readInt32());
						break;
					case 18:
						setTitle(input.readString());
						break;
					case 26:
						setSubTitle(input.readString());
						break;
					case 34:
						setExplainTitle(input.readString());
						break;
					case 42:
						setAssistInfo(input.readString());
						break;
					// 50 = (6 << 3) | 2. Each occurrence appends one button.
					case 50:
						end_button_info endButtonInfoValue = new end_button_info();
						input.readMessage(endButtonInfoValue);
						addEndButtonInfo(endButtonInfoValue);
						break;
					case 56:
						setPriority(input.readInt32());
						break;
					// 64 = (8 << 3) | 0, routeIndex.
					case 64:
						setRouteIndex(input.readInt32());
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
				// Writes fields 1–8 in order, buttons between assistInfo and priority.
				if (hasTipType()) {
					output.writeInt32(1, getTipType());
				}
				if (hasTitle()) {
					output.writeString(2, getTitle());
				}
				if (hasSubTitle()) {
					output.writeString(3, getSubTitle());
				}
				if (hasExplainTitle()) {
					output.writeString(4, getExplainTitle());
				}
				if (hasAssistInfo()) {
					output.writeString(5, getAssistInfo());
				}
				for (end_button_info element : getEndButtonInfoList()) {
					output.writeMessage(6, element);
				}
				if (hasPriority()) {
					output.writeInt32(7, getPriority());
				}
				if (hasRouteIndex()) {
					output.writeInt32(8, getRouteIndex());
				}
			}

			/**
			 * Single optional string btnTitle under field 1, used as a repeated element of
			 * YellowTipsList.
			 */
			public static final class end_button_info extends MessageMicro {
				private boolean btnTitleSet;
				private String btnTitle = "";
				private int cachedSize = -1;

				public static end_button_info parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (end_button_info) new end_button_info().mergeFrom(data);
				}

				public static end_button_info parseFrom(CodedInputStreamMicro input) throws IOException {
					return new end_button_info().mergeFrom(input);
				}

				public final end_button_info clear() {
					clearBtnTitle();
					cachedSize = -1;
					return this;
				}

				public boolean hasBtnTitle() {
					return btnTitleSet;
				}

				public String getBtnTitle() {
					return btnTitle;
				}

				public end_button_info setBtnTitle(String value) {
					btnTitleSet = true;
					this.btnTitle = value;
					return this;
				}

				public end_button_info clearBtnTitle() {
					btnTitleSet = false;
					btnTitle = "";
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				@Override
				public int getSerializedSize() {
					// The title "Go" adds 1 + 1 + 2 = 4 bytes.
					int size = 0;
					if (hasBtnTitle()) {
						size += CodedOutputStreamMicro.computeStringSize(1, getBtnTitle());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public end_button_info mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// 10 = (1 << 3) | 2, the title string.
						case 10:
							setBtnTitle(input.readString());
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
					if (hasBtnTitle()) {
						output.writeString(1, getBtnTitle());
					}
				}
			}
		}

		/**
		 * Only a repeated int list pt under field 1, each value carried by its own tag.
		 */
		public static final class Walkinf extends MessageMicro {
			/**
			 * Boxed ints, immutable and empty until addPt.
			 */
			private List<Integer> pt = Collections.emptyList();
			private int cachedSize = -1;

			public static Walkinf parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Walkinf) new Walkinf().mergeFrom(data);
			}

			public static Walkinf parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Walkinf().mergeFrom(input);
			}

			public final Walkinf clear() {
				clearPt();
				cachedSize = -1;
				return this;
			}

			public List<Integer> getPtList() {
				return pt;
			}

			public int getPtCount() {
				return pt.size();
			}

			/**
			 * Unboxes the value at index and throws when the index is out of range.
			 */
			public int getPt(int index) {
				return pt.get(index);
			}

			public Walkinf addPt(int value) {
				if (pt.isEmpty()) {
					pt = new ArrayList<Integer>();
				}
				pt.add(value);
				return this;
			}

			public Walkinf clearPt() {
				pt = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// pt = [1, 2, 3] with one-byte values costs 3 × 2 = 6 bytes.
				int size = 0;
				for (int element : getPtList()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Walkinf mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// 8 = (1 << 3) | 0; each occurrence appends one value.
					case 8:
						addPt(input.readInt32());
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
				for (int element : getPtList()) {
					output.writeInt32(1, element);
				}
			}
		}
	}

	/**
	 * Request-side data: isLongDistance (1), endName (2), startName (3), isRcPredication (4), an
	 * embedded Start (5) and repeated End entries (6). The root stores it as field 1.
	 */
	public static final class Option extends MessageMicro {
		private boolean isLongDistanceSet;
		private int isLongDistance = 0;
		private boolean endNameSet;
		private String endName = "";
		private boolean startNameSet;
		private String startName = "";
		private boolean isRcPredicationSet;
		private int isRcPredication = 0;
		private boolean startSet;
		/**
		 * Embedded start, null until set and guarded by startSet wherever it is read.
		 */
		private Start start = null;
		/**
		 * One End per destination entry, in insertion order.
		 */
		private List<End> end = Collections.emptyList();
		private int cachedSize = -1;

		public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Option) new Option().mergeFrom(data);
		}

		public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Option().mergeFrom(input);
		}

		/**
		 * Resets all six fields, including the start reference and the end list.
		 */
		public final Option clear() {
			clearIsLongDistance();
			clearEndName();
			clearStartName();
			clearIsRcPredication();
			clearStart();
			clearEnd();
			cachedSize = -1;
			return this;
		}

		public boolean hasIsLongDistance() {
			return isLongDistanceSet;
		}

		public int getIsLongDistance() {
			return isLongDistance;
		}

		public Option setIsLongDistance(int value) {
			isLongDistanceSet = true;
			this.isLongDistance = value;
			return this;
		}

		public Option clearIsLongDistance() {
			isLongDistanceSet = false;
			isLongDistance = 0;
			return this;
		}

		public boolean hasEndName() {
			return endNameSet;
		}

		public String getEndName() {
			return endName;
		}

		public Option setEndName(String value) {
			endNameSet = true;
			this.endName = value;
			return this;
		}

		public Option clearEndName() {
			endNameSet = false;
			endName = "";
			return this;
		}

		public boolean hasStartName() {
			return startNameSet;
		}

		public String getStartName() {
			return startName;
		}

		public Option setStartName(String value) {
			startNameSet = true;
			this.startName = value;
			return this;
		}

		public Option clearStartName() {
			startNameSet = false;
			startName = "";
			return this;
		}

		public boolean hasIsRcPredication() {
			return isRcPredicationSet;
		}

		public int getIsRcPredication() {
			return isRcPredication;
		}

		public Option setIsRcPredication(int value) {
			isRcPredicationSet = true;
			this.isRcPredication = value;
			return this;
		}

		public Option clearIsRcPredication() {
			isRcPredicationSet = false;
			isRcPredication = 0;
			return this;
		}

		public boolean hasStart() {
			return startSet;
		}

		public Start getStart() {
			return start;
		}

		/**
		 * Null clears, so hasStart is true only while a Start object is held.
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

		public List<End> getEndList() {
			return end;
		}

		public int getEndCount() {
			return end.size();
		}

		public End getEnd(int index) {
			return end.get(index);
		}

		/**
		 * Null ends are skipped; the list is allocated on the first add.
		 */
		public Option addEnd(End value) {
			if (value == null) {
				return this;
			}
			if (end.isEmpty()) {
				end = new ArrayList<End>();
			}
			end.add(value);
			return this;
		}

		public Option clearEnd() {
			end = Collections.emptyList();
			return this;
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		@Override
		public int getSerializedSize() {
			// Sums the scalars and strings, the Start body with its prefix, and each End with its
			// own prefix.
			int size = 0;
			if (hasIsLongDistance()) {
				size += CodedOutputStreamMicro.computeInt32Size(1, getIsLongDistance());
			}
			if (hasEndName()) {
				size += CodedOutputStreamMicro.computeStringSize(2, getEndName());
			}
			if (hasStartName()) {
				size += CodedOutputStreamMicro.computeStringSize(3, getStartName());
			}
			if (hasIsRcPredication()) {
				size += CodedOutputStreamMicro.computeInt32Size(4, getIsRcPredication());
			}
			if (hasStart()) {
				size += CodedOutputStreamMicro.computeMessageSize(5, getStart());
			}
			// Every End counts separately under field 6.
			for (End element : getEndList()) {
				size += CodedOutputStreamMicro.computeMessageSize(6, element);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
			// Ends accumulate across occurrences, while a second Start replaces the first.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8:
					setIsLongDistance(input.readInt32());
					break;
				case 18:
					setEndName(input.readString());
					break;
				case 26:
					setStartName(input.readString());
					break;
				case 32:
					setIsRcPredication(input.readInt32());
					break;
				// 42 = (5 << 3) | 2, the Start message.
				case 42:
					Start startValue = new Start();
					input.readMessage(startValue);
					setStart(startValue);
					break;
				// 50 = (6 << 3) | 2, one End per occurrence.
				case 50:
					End endValue = new End();
					input.readMessage(endValue);
					addEnd(endValue);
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
			// Writes fields 1–6 in ascending order.
			if (hasIsLongDistance()) {
				output.writeInt32(1, getIsLongDistance());
			}
			if (hasEndName()) {
				output.writeString(2, getEndName());
			}
			if (hasStartName()) {
				output.writeString(3, getStartName());
			}
			if (hasIsRcPredication()) {
				output.writeInt32(4, getIsRcPredication());
			}
			if (hasStart()) {
				output.writeMessage(5, getStart());
			}
			for (End element : getEndList()) {
				output.writeMessage(6, element);
			}
		}

		/**
		 * A destination: cityname (1), cityid (2), pt string (3), repeated int spt (4), iconType
		 * (5), wd (6) and uid (7).
		 */
		public static final class End extends MessageMicro {
			private boolean citynameSet;
			private String cityname = "";
			private boolean cityidSet;
			private int cityid = 0;
			private boolean ptSet;
			/**
			 * Text field 3, separate from the spt integer list under field 4.
			 */
			private String pt = "";
			/**
			 * Boxed ints, immutable and empty until addSpt.
			 */
			private List<Integer> spt = Collections.emptyList();
			private boolean iconTypeSet;
			private int iconType = 0;
			private boolean wdSet;
			private String wd = "";
			private boolean uidSet;
			private String uid = "";
			private int cachedSize = -1;

			public static End parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (End) new End().mergeFrom(data);
			}

			public static End parseFrom(CodedInputStreamMicro input) throws IOException {
				return new End().mergeFrom(input);
			}

			/**
			 * Clears all seven fields and the cache.
			 */
			public final End clear() {
				clearCityname();
				clearCityid();
				clearPt();
				clearSpt();
				clearIconType();
				clearWd();
				clearUid();
				cachedSize = -1;
				return this;
			}

			public boolean hasCityname() {
				return citynameSet;
			}

			public String getCityname() {
				return cityname;
			}

			public End setCityname(String value) {
				citynameSet = true;
				this.cityname = value;
				return this;
			}

			public End clearCityname() {
				citynameSet = false;
				cityname = "";
				return this;
			}

			public boolean hasCityid() {
				return cityidSet;
			}

			public int getCityid() {
				return cityid;
			}

			public End setCityid(int value) {
				cityidSet = true;
				this.cityid = value;
				return this;
			}

			public End clearCityid() {
				cityidSet = false;
				cityid = 0;
				return this;
			}

			public boolean hasPt() {
				return ptSet;
			}

			public String getPt() {
				return pt;
			}

			public End setPt(String value) {
				ptSet = true;
				this.pt = value;
				return this;
			}

			public End clearPt() {
				ptSet = false;
				pt = "";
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
			 * Appends one value, creating the ArrayList on the first call.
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

			public boolean hasIconType() {
				return iconTypeSet;
			}

			public int getIconType() {
				return iconType;
			}

			public End setIconType(int value) {
				iconTypeSet = true;
				this.iconType = value;
				return this;
			}

			public End clearIconType() {
				iconTypeSet = false;
				iconType = 0;
				return this;
			}

			public boolean hasWd() {
				return wdSet;
			}

			public String getWd() {
				return wd;
			}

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

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// spt values are counted one by one with their own tags, between pt and iconType.
				int size = 0;
				if (hasCityname()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getCityname());
				}
				if (hasCityid()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, getCityid());
				}
				if (hasPt()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getPt());
				}
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(4, element);
				}
				if (hasIconType()) {
					size += CodedOutputStreamMicro.computeInt32Size(5, getIconType());
				}
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(6, getWd());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(7, getUid());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public End mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setCityname(input.readString());
						break;
					case 16:
						setCityid(input.readInt32());
						break;
					case 26:
						setPt(input.readString());
						break;
					// 32 = (4 << 3) | 0. Each occurrence appends to spt.
					case 32:
						addSpt(input.readInt32());
						break;
					// 40 = (5 << 3) | 0, iconType, a field Start does not have.
					case 40:
						setIconType(input.readInt32());
						break;
					case 50:
						setWd(input.readString());
						break;
					// 58 = (7 << 3) | 2, uid; in Start, uid is field 6.
					case 58:
						setUid(input.readString());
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
				// Writes fields 1–7 in order, with each spt value under its own tag 32.
				if (hasCityname()) {
					output.writeString(1, getCityname());
				}
				if (hasCityid()) {
					output.writeInt32(2, getCityid());
				}
				if (hasPt()) {
					output.writeString(3, getPt());
				}
				for (int element : getSptList()) {
					output.writeInt32(4, element);
				}
				if (hasIconType()) {
					output.writeInt32(5, getIconType());
				}
				if (hasWd()) {
					output.writeString(6, getWd());
				}
				if (hasUid()) {
					output.writeString(7, getUid());
				}
			}
		}

		/**
		 * Same layout as End without iconType, so wd becomes field 5 and uid field 6. End and
		 * Start bytes are therefore not interchangeable past field 4.
		 */
		public static final class Start extends MessageMicro {
			private boolean citynameSet;
			private String cityname = "";
			private boolean cityidSet;
			private int cityid = 0;
			private boolean ptSet;
			private String pt = "";
			/**
			 * Boxed ints written one per tag under field 4.
			 */
			private List<Integer> spt = Collections.emptyList();
			private boolean wdSet;
			private String wd = "";
			private boolean uidSet;
			private String uid = "";
			private int cachedSize = -1;

			public static Start parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Start) new Start().mergeFrom(data);
			}

			public static Start parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Start().mergeFrom(input);
			}

			/**
			 * Clears all six fields and the size cache.
			 */
			public final Start clear() {
				clearCityname();
				clearCityid();
				clearPt();
				clearSpt();
				clearWd();
				clearUid();
				cachedSize = -1;
				return this;
			}

			public boolean hasCityname() {
				return citynameSet;
			}

			public String getCityname() {
				return cityname;
			}

			public Start setCityname(String value) {
				citynameSet = true;
				this.cityname = value;
				return this;
			}

			public Start clearCityname() {
				citynameSet = false;
				cityname = "";
				return this;
			}

			public boolean hasCityid() {
				return cityidSet;
			}

			public int getCityid() {
				return cityid;
			}

			public Start setCityid(int value) {
				cityidSet = true;
				this.cityid = value;
				return this;
			}

			public Start clearCityid() {
				cityidSet = false;
				cityid = 0;
				return this;
			}

			public boolean hasPt() {
				return ptSet;
			}

			public String getPt() {
				return pt;
			}

			public Start setPt(String value) {
				ptSet = true;
				this.pt = value;
				return this;
			}

			public Start clearPt() {
				ptSet = false;
				pt = "";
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

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			@Override
			public int getSerializedSize() {
				// Uses the same sums as End, with wd and uid one field number lower.
				int size = 0;
				if (hasCityname()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getCityname());
				}
				if (hasCityid()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, getCityid());
				}
				if (hasPt()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getPt());
				}
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(4, element);
				}
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getWd());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(6, getUid());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Start mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setCityname(input.readString());
						break;
					case 16:
						setCityid(input.readInt32());
						break;
					case 26:
						setPt(input.readString());
						break;
					// 32 = (4 << 3) | 0 appends to spt.
					case 32:
						addSpt(input.readInt32());
						break;
					// 42 = (5 << 3) | 2 carries wd here, whereas in End tag 42 is unused.
					case 42:
						setWd(input.readString());
						break;
					// 50 = (6 << 3) | 2 carries uid here, whereas in End it carries wd.
					case 50:
						setUid(input.readString());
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
				// Writes fields 1–6 in order, each spt value under its own tag.
				if (hasCityname()) {
					output.writeString(1, getCityname());
				}
				if (hasCityid()) {
					output.writeInt32(2, getCityid());
				}
				if (hasPt()) {
					output.writeString(3, getPt());
				}
				for (int element : getSptList()) {
					output.writeInt32(4, element);
				}
				if (hasWd()) {
					output.writeString(5, getWd());
				}
				if (hasUid()) {
					output.writeString(6, getUid());
				}
			}
		}
	}
}
