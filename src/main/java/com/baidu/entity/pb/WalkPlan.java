/*
 * Defines a tree of protocol buffer messages: a root with repeated route entries, an option block,
 * repeated indoor entries, a taxi block and repeated AR guide entries, each nesting its own
 * children. Every class uses one pattern: parseFrom builds an empty instance and calls mergeFrom,
 * which reads tags until input ends and passes each value to a setter or adder. Nested messages
 * are parsed into fresh instances before being attached. writeTo emits only set or non-empty
 * fields in ascending field-number order, and getSerializedSize mirrors it exactly, storing the
 * total in cachedSize.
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
 * Walk/bike route result: option, routes with legs, steps and links, indoor navi and AR guide data.
 */
public final class WalkPlan extends MessageMicro {
	/**
	 * Repeated fields start as the shared immutable empty list and switch to a private ArrayList
	 * on the first add. Clearing puts the shared empty list back instead of emptying the
	 * ArrayList, so a list fetched earlier from the getter keeps its elements.
	 */
	private List<Routes> routes = Collections.emptyList();
	private boolean optionSet;
	/**
	 * A message field has its own set flag. The setter turns null into a clear, so a true flag
	 * always goes with a non-null value.
	 */
	private Option option = null;
	private List<IndoorNavi> indoorNavis = Collections.emptyList();
	private boolean taxiSet;
	private Taxi taxi = null;
	private List<ARGuide> arGuide = Collections.emptyList();
	/**
	 * Minus one marks the size as not yet computed. Only clear() puts it back, so after changing
	 * fields, call getSerializedSize before relying on getCachedSize.
	 */
	private int cachedSize = -1;

	public static WalkPlan parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The cast is needed because the inherited byte[] overload of mergeFrom is typed to the
		// base class, while the stream overload below already returns WalkPlan.
		return (WalkPlan) new WalkPlan().mergeFrom(data);
	}

	public static WalkPlan parseFrom(CodedInputStreamMicro input) throws IOException {
		return new WalkPlan().mergeFrom(input);
	}

	public final WalkPlan clear() {
		// Resets each field through its own clear method, then drops the cached size, which would
		// otherwise still describe the old contents.
		clearRoutes();
		clearOption();
		clearIndoorNavis();
		clearTaxi();
		clearArGuide();
		cachedSize = -1;
		return this;
	}

	public List<Routes> getRoutesList() {
		// Returns the field itself, not a copy. Changes made through it alter what writeTo emits,
		// and while the list is still the shared empty list, adding through it is not allowed.
		return routes;
	}

	public int getRoutesCount() {
		return routes.size();
	}

	public Routes getRoutes(int index) {
		// Plain List.get, so an index outside 0 to getRoutesCount() - 1 throws
		// IndexOutOfBoundsException.
		return routes.get(index);
	}

	public WalkPlan addRoutes(Routes value) {
		// A null entry is silently ignored rather than stored, so writeTo never meets a null
		// element.
		if (value == null) {
			return this;
		}
		// The empty check replaces the immutable shared list the first time. It also replaces a
		// list a caller emptied through the getter, which is harmless because nothing is lost.
		if (routes.isEmpty()) {
			routes = new ArrayList<Routes>();
		}
		routes.add(value);
		return this;
	}

	public WalkPlan clearRoutes() {
		routes = Collections.emptyList();
		return this;
	}

	public boolean hasOption() {
		return optionSet;
	}

	public Option getOption() {
		return option;
	}

	public WalkPlan setOption(Option value) {
		// Passing null behaves like clearOption, leaving the flag false instead of storing null
		// with the flag raised.
		if (value == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = value;
		return this;
	}

	public WalkPlan clearOption() {
		optionSet = false;
		option = null;
		return this;
	}

	public List<IndoorNavi> getIndoorNavisList() {
		return indoorNavis;
	}

	public int getIndoorNavisCount() {
		return indoorNavis.size();
	}

	public IndoorNavi getIndoorNavis(int index) {
		return indoorNavis.get(index);
	}

	public WalkPlan addIndoorNavis(IndoorNavi value) {
		if (value == null) {
			return this;
		}
		if (indoorNavis.isEmpty()) {
			indoorNavis = new ArrayList<IndoorNavi>();
		}
		indoorNavis.add(value);
		return this;
	}

	public WalkPlan clearIndoorNavis() {
		indoorNavis = Collections.emptyList();
		return this;
	}

	public boolean hasTaxi() {
		return taxiSet;
	}

	public Taxi getTaxi() {
		return taxi;
	}

	public WalkPlan setTaxi(Taxi value) {
		if (value == null) {
			return clearTaxi();
		}
		taxiSet = true;
		this.taxi = value;
		return this;
	}

	public WalkPlan clearTaxi() {
		taxiSet = false;
		taxi = null;
		return this;
	}

	public List<ARGuide> getArGuideList() {
		return arGuide;
	}

	public int getArGuideCount() {
		return arGuide.size();
	}

	public ARGuide getArGuide(int index) {
		return arGuide.get(index);
	}

	public WalkPlan addArGuide(ARGuide value) {
		if (value == null) {
			return this;
		}
		if (arGuide.isEmpty()) {
			arGuide = new ArrayList<ARGuide>();
		}
		arGuide.add(value);
		return this;
	}

	public WalkPlan clearArGuide() {
		arGuide = Collections.emptyList();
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
		int size = 0;
		for (Routes element : getRoutesList()) {
			size += CodedOutputStreamMicro.computeMessageSize(1, element);
		}
		if (hasOption()) {
			size += CodedOutputStreamMicro.computeMessageSize(2, getOption());
		}
		for (IndoorNavi element : getIndoorNavisList()) {
			size += CodedOutputStreamMicro.computeMessageSize(3, element);
		}
		if (hasTaxi()) {
			size += CodedOutputStreamMicro.computeMessageSize(4, getTaxi());
		}
		for (ARGuide element : getArGuideList()) {
			size += CodedOutputStreamMicro.computeMessageSize(5, element);
		}
		cachedSize = size;
		return size;
	}

	/**
	 * Always true, as no field in this message is required.
	 */
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public WalkPlan mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10:
				Routes routesValue = new Routes();
				input.readMessage(routesValue);
				addRoutes(routesValue);
				break;
			case 18:
				// A second field-2 entry replaces the earlier Option wholesale instead of merging
				// into it. The same holds for Taxi under tag 34.
				Option optionValue = new Option();
				input.readMessage(optionValue);
				setOption(optionValue);
				break;
			case 26:
				IndoorNavi indoorNavisValue = new IndoorNavi();
				input.readMessage(indoorNavisValue);
				addIndoorNavis(indoorNavisValue);
				break;
			case 34:
				Taxi taxiValue = new Taxi();
				input.readMessage(taxiValue);
				setTaxi(taxiValue);
				break;
			case 42:
				ARGuide arGuideValue = new ARGuide();
				input.readMessage(arGuideValue);
				addArGuide(arGuideValue);
				break;
			default:
				// parseUnknownField skips tags this switch does not know. When it returns false,
				// the merge stops and keeps what was read so far.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (Routes element : getRoutesList()) {
			output.writeMessage(1, element);
		}
		if (hasOption()) {
			output.writeMessage(2, getOption());
		}
		for (IndoorNavi element : getIndoorNavisList()) {
			output.writeMessage(3, element);
		}
		if (hasTaxi()) {
			output.writeMessage(4, getTaxi());
		}
		for (ARGuide element : getArGuideList()) {
			output.writeMessage(5, element);
		}
	}

	/**
	 * Holds two optional int32 values and an optional GuideV1. Nothing here checks the two
	 * integers against the lists in WalkPlan; they are stored and written as given.
	 */
	public static final class ARGuide extends MessageMicro {
		private boolean legIdxSet;
		private int legIdx = 0;
		private boolean routeIdxSet;
		private int routeIdx = 0;
		private boolean guideV1Set;
		private GuideV1 guideV1 = null;
		/**
		 * Cached byte size of this entry alone, computed lazily as in the outer message; minus one
		 * means not yet known.
		 */
		private int cachedSize = -1;

		public static ARGuide parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (ARGuide) new ARGuide().mergeFrom(data);
		}

		public static ARGuide parseFrom(CodedInputStreamMicro input) throws IOException {
			return new ARGuide().mergeFrom(input);
		}

		public final ARGuide clear() {
			// Clears all three fields and the cached size, so a reused instance serialises as
			// empty.
			clearLegIdx();
			clearRouteIdx();
			clearGuideV1();
			cachedSize = -1;
			return this;
		}

		public boolean hasLegIdx() {
			return legIdxSet;
		}

		public int getLegIdx() {
			return legIdx;
		}

		public ARGuide setLegIdx(int value) {
			// Setting 0 still raises the flag, so the field is written even though 0 is also the
			// cleared value.
			legIdxSet = true;
			this.legIdx = value;
			return this;
		}

		public ARGuide clearLegIdx() {
			legIdxSet = false;
			legIdx = 0;
			return this;
		}

		public boolean hasRouteIdx() {
			return routeIdxSet;
		}

		public int getRouteIdx() {
			return routeIdx;
		}

		public ARGuide setRouteIdx(int value) {
			routeIdxSet = true;
			this.routeIdx = value;
			return this;
		}

		public ARGuide clearRouteIdx() {
			routeIdxSet = false;
			routeIdx = 0;
			return this;
		}

		public boolean hasGuideV1() {
			return guideV1Set;
		}

		public GuideV1 getGuideV1() {
			return guideV1;
		}

		public ARGuide setGuideV1(GuideV1 value) {
			// Null clears the nested message instead of storing it.
			if (value == null) {
				return clearGuideV1();
			}
			guideV1Set = true;
			this.guideV1 = value;
			return this;
		}

		public ARGuide clearGuideV1() {
			guideV1Set = false;
			guideV1 = null;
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
			int size = 0;
			if (hasLegIdx()) {
				// computeInt32Size sign-extends negatives to a ten-byte varint. A legIdx of -1
				// costs 11 bytes with its tag, while 0 to 127 cost 2.
				size += CodedOutputStreamMicro.computeInt32Size(1, getLegIdx());
			}
			if (hasRouteIdx()) {
				size += CodedOutputStreamMicro.computeInt32Size(2, getRouteIdx());
			}
			if (hasGuideV1()) {
				size += CodedOutputStreamMicro.computeMessageSize(3, getGuideV1());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public ARGuide mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8:
					// Tags 8 and 16 are fields 1 and 2 as varints; tag 26 is field 3 as a
					// length-delimited nested message.
					setLegIdx(input.readInt32());
					break;
				case 16:
					setRouteIdx(input.readInt32());
					break;
				case 26:
					GuideV1 guideV1Value = new GuideV1();
					input.readMessage(guideV1Value);
					setGuideV1(guideV1Value);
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
			if (hasLegIdx()) {
				output.writeInt32(1, getLegIdx());
			}
			if (hasRouteIdx()) {
				output.writeInt32(2, getRouteIdx());
			}
			if (hasGuideV1()) {
				// Written last to match field number 3 and the order used in getSerializedSize.
				output.writeMessage(3, getGuideV1());
			}
		}

		/**
		 * Wraps a single repeated list of BaseInfo entries under field 1. An empty list serialises
		 * to zero bytes, so an empty GuideV1 still appears in its parent as a tag and a zero
		 * length.
		 */
		public static final class GuideV1 extends MessageMicro {
			private List<BaseInfo> baseInfo = Collections.emptyList();
			private int cachedSize = -1;

			public static GuideV1 parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (GuideV1) new GuideV1().mergeFrom(data);
			}

			public static GuideV1 parseFrom(CodedInputStreamMicro input) throws IOException {
				return new GuideV1().mergeFrom(input);
			}

			public final GuideV1 clear() {
				clearBaseInfo();
				cachedSize = -1;
				return this;
			}

			public List<BaseInfo> getBaseInfoList() {
				return baseInfo;
			}

			public int getBaseInfoCount() {
				return baseInfo.size();
			}

			public BaseInfo getBaseInfo(int index) {
				return baseInfo.get(index);
			}

			public GuideV1 addBaseInfo(BaseInfo value) {
				// Null entries are dropped, so the loops in getSerializedSize and writeTo never
				// see null.
				if (value == null) {
					return this;
				}
				if (baseInfo.isEmpty()) {
					baseInfo = new ArrayList<BaseInfo>();
				}
				baseInfo.add(value);
				return this;
			}

			public GuideV1 clearBaseInfo() {
				baseInfo = Collections.emptyList();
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
				int size = 0;
				// Example: two BaseInfo entries of 4 bytes each cost 6 bytes apiece with tag and
				// length, 12 in total.
				for (BaseInfo element : getBaseInfoList()) {
					size += CodedOutputStreamMicro.computeMessageSize(1, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public GuideV1 mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						// Every tag 10 adds one more entry, so repeated occurrences in the input
						// accumulate in arrival order.
						BaseInfo baseInfoValue = new BaseInfo();
						input.readMessage(baseInfoValue);
						addBaseInfo(baseInfoValue);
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
				for (BaseInfo element : getBaseInfoList()) {
					output.writeMessage(1, element);
				}
			}

			/**
			 * Three optional int32 fields, each with its own presence flag, numbered 1 to 3 on the
			 * wire.
			 */
			public static final class BaseInfo extends MessageMicro {
				private boolean stepIdxSet;
				private int stepIdx = 0;
				private boolean spIdxSet;
				private int spIdx = 0;
				private boolean modelTypeSet;
				private int modelType = 0;
				/**
				 * Lazily filled size of this entry; minus one until getSerializedSize runs.
				 */
				private int cachedSize = -1;

				public static BaseInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (BaseInfo) new BaseInfo().mergeFrom(data);
				}

				public static BaseInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new BaseInfo().mergeFrom(input);
				}

				public final BaseInfo clear() {
					clearStepIdx();
					clearSpIdx();
					clearModelType();
					cachedSize = -1;
					return this;
				}

				public boolean hasStepIdx() {
					return stepIdxSet;
				}

				public int getStepIdx() {
					return stepIdx;
				}

				public BaseInfo setStepIdx(int value) {
					// Raising the flag is what makes the value appear in writeTo; the stored int
					// alone is not enough.
					stepIdxSet = true;
					this.stepIdx = value;
					return this;
				}

				public BaseInfo clearStepIdx() {
					stepIdxSet = false;
					stepIdx = 0;
					return this;
				}

				public boolean hasSpIdx() {
					return spIdxSet;
				}

				public int getSpIdx() {
					return spIdx;
				}

				public BaseInfo setSpIdx(int value) {
					spIdxSet = true;
					this.spIdx = value;
					return this;
				}

				public BaseInfo clearSpIdx() {
					spIdxSet = false;
					spIdx = 0;
					return this;
				}

				public boolean hasModelType() {
					return modelTypeSet;
				}

				public int getModelType() {
					return modelType;
				}

				public BaseInfo setModelType(int value) {
					modelTypeSet = true;
					this.modelType = value;
					return this;
				}

				public BaseInfo clearModelType() {
					modelTypeSet = false;
					modelType = 0;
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
					int size = 0;
					// Example: stepIdx 2, spIdx 300 and modelType unset give 2 bytes plus 3 bytes
					// (300 needs two varint bytes), 5 in total.
					if (hasStepIdx()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getStepIdx());
					}
					if (hasSpIdx()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getSpIdx());
					}
					if (hasModelType()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getModelType());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public BaseInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// Tags 8, 16 and 24 are fields 1, 2 and 3 as varints. A repeated scalar
						// field keeps only its last value.
						case 8:
							setStepIdx(input.readInt32());
							break;
						case 16:
							setSpIdx(input.readInt32());
							break;
						case 24:
							setModelType(input.readInt32());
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
					if (hasStepIdx()) {
						output.writeInt32(1, getStepIdx());
					}
					if (hasSpIdx()) {
						output.writeInt32(2, getSpIdx());
					}
					if (hasModelType()) {
						output.writeInt32(3, getModelType());
					}
				}
			}
		}
	}

	/**
	 * Holds an optional Start, a list of End entries, an optional start CurrentCity, a list of end
	 * CurrentCity entries, two int32 values and a string. Both city fields share one type, and
	 * only the field number decides which one a parsed entry joins.
	 */
	public static final class Option extends MessageMicro {
		private boolean startSet;
		private Start start = null;
		private List<End> end = Collections.emptyList();
		private boolean startCitySet;
		private CurrentCity startCity = null;
		private List<CurrentCity> endCity = Collections.emptyList();
		private boolean disSySet;
		private int disSy = 0;
		private boolean spathTypeSet;
		private int spathType = 0;
		private boolean sessionidSet;
		/**
		 * String fields default to the empty string, but only the flag decides whether they are
		 * written. setSessionid("") still emits a tag and a zero length.
		 */
		private String sessionid = "";
		private int cachedSize = -1;

		public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Option) new Option().mergeFrom(data);
		}

		public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Option().mergeFrom(input);
		}

		/**
		 * Clears all seven fields and the cached size, in field-number order.
		 */
		public final Option clear() {
			clearStart();
			clearEnd();
			clearStartCity();
			clearEndCity();
			clearDisSy();
			clearSpathType();
			clearSessionid();
			cachedSize = -1;
			return this;
		}

		public boolean hasStart() {
			return startSet;
		}

		public Start getStart() {
			return start;
		}

		public Option setStart(Start value) {
			// Null clears instead of storing, keeping the flag and the reference in step.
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

		public Option addEnd(End value) {
			// Null End entries are ignored, and the first real one replaces the shared empty list
			// with an ArrayList.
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

		public boolean hasStartCity() {
			return startCitySet;
		}

		public CurrentCity getStartCity() {
			return startCity;
		}

		public Option setStartCity(CurrentCity value) {
			// Same null rule as the other single-message setters.
			if (value == null) {
				return clearStartCity();
			}
			startCitySet = true;
			this.startCity = value;
			return this;
		}

		public Option clearStartCity() {
			startCitySet = false;
			startCity = null;
			return this;
		}

		public List<CurrentCity> getEndCityList() {
			return endCity;
		}

		public int getEndCityCount() {
			return endCity.size();
		}

		public CurrentCity getEndCity(int index) {
			return endCity.get(index);
		}

		public Option addEndCity(CurrentCity value) {
			// Entries append in call order, which is also the order writeTo emits them in.
			if (value == null) {
				return this;
			}
			if (endCity.isEmpty()) {
				endCity = new ArrayList<CurrentCity>();
			}
			endCity.add(value);
			return this;
		}

		public Option clearEndCity() {
			endCity = Collections.emptyList();
			return this;
		}

		public boolean hasDisSy() {
			return disSySet;
		}

		public int getDisSy() {
			return disSy;
		}

		public Option setDisSy(int value) {
			// The flag is raised even for 0, so an explicit 0 is written and survives a round trip
			// as present.
			disSySet = true;
			this.disSy = value;
			return this;
		}

		public Option clearDisSy() {
			disSySet = false;
			disSy = 0;
			return this;
		}

		public boolean hasSpathType() {
			return spathTypeSet;
		}

		public int getSpathType() {
			return spathType;
		}

		public Option setSpathType(int value) {
			spathTypeSet = true;
			this.spathType = value;
			return this;
		}

		public Option clearSpathType() {
			spathTypeSet = false;
			spathType = 0;
			return this;
		}

		public boolean hasSessionid() {
			return sessionidSet;
		}

		public String getSessionid() {
			return sessionid;
		}

		public Option setSessionid(String value) {
			sessionidSet = true;
			this.sessionid = value;
			return this;
		}

		public Option clearSessionid() {
			sessionidSet = false;
			sessionid = "";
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
			int size = 0;
			// Example: a Start of size 5, one End of size 8 and disSy 1 give 7 + 10 + 2 bytes, 19
			// in total.
			if (hasStart()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, getStart());
			}
			for (End element : getEndList()) {
				size += CodedOutputStreamMicro.computeMessageSize(2, element);
			}
			if (hasStartCity()) {
				size += CodedOutputStreamMicro.computeMessageSize(3, getStartCity());
			}
			for (CurrentCity element : getEndCityList()) {
				size += CodedOutputStreamMicro.computeMessageSize(4, element);
			}
			if (hasDisSy()) {
				size += CodedOutputStreamMicro.computeInt32Size(5, getDisSy());
			}
			if (hasSpathType()) {
				size += CodedOutputStreamMicro.computeInt32Size(6, getSpathType());
			}
			if (hasSessionid()) {
				size += CodedOutputStreamMicro.computeStringSize(7, getSessionid());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Tags 10, 18, 26 and 34 are nested messages for fields 1 to 4. Tags 40 and 48 are
				// varints for fields 5 and 6, and 58 is the string in field 7.
				case 10:
					Start startValue = new Start();
					input.readMessage(startValue);
					setStart(startValue);
					break;
				case 18:
					End endValue = new End();
					input.readMessage(endValue);
					addEnd(endValue);
					break;
				case 26:
					// startCity and endCity are parsed into the same type; field 3 replaces the
					// single value while field 4 appends to the list.
					CurrentCity startCityValue = new CurrentCity();
					input.readMessage(startCityValue);
					setStartCity(startCityValue);
					break;
				case 34:
					CurrentCity endCityValue = new CurrentCity();
					input.readMessage(endCityValue);
					addEndCity(endCityValue);
					break;
				case 40:
					setDisSy(input.readInt32());
					break;
				case 48:
					setSpathType(input.readInt32());
					break;
				case 58:
					setSessionid(input.readString());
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
			// The emit order is fixed by field number, not by which fields were set first, so
			// output bytes are stable for equal contents.
			if (hasStart()) {
				output.writeMessage(1, getStart());
			}
			for (End element : getEndList()) {
				output.writeMessage(2, element);
			}
			if (hasStartCity()) {
				output.writeMessage(3, getStartCity());
			}
			for (CurrentCity element : getEndCityList()) {
				output.writeMessage(4, element);
			}
			if (hasDisSy()) {
				output.writeInt32(5, getDisSy());
			}
			if (hasSpathType()) {
				output.writeInt32(6, getSpathType());
			}
			if (hasSessionid()) {
				output.writeString(7, getSessionid());
			}
		}

		/**
		 * Holds five optional strings, one optional int32 and a repeated int32 list. Start has the
		 * same names with other numbers: uid is 1 here but 5 there, building is 6 here and 1
		 * there, floor is 7 here and 2 there. Bytes from one cannot be parsed as the other.
		 */
		public static final class End extends MessageMicro {
			private boolean uidSet;
			private String uid = "";
			private boolean buildingnameSet;
			private String buildingname = "";
			private boolean indoorLocTechSet;
			private int indoorLocTech = 0;
			/**
			 * Repeated int32 stored as boxed Integers and written unpacked, with each value
			 * carrying its own tag.
			 */
			private List<Integer> spt = Collections.emptyList();
			private boolean wdSet;
			private String wd = "";
			private boolean buildingSet;
			private String building = "";
			private boolean floorSet;
			private String floor = "";
			private int cachedSize = -1;

			public static End parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (End) new End().mergeFrom(data);
			}

			public static End parseFrom(CodedInputStreamMicro input) throws IOException {
				return new End().mergeFrom(input);
			}

			/**
			 * Resets every field and the cached size, so the instance can be refilled by mergeFrom
			 * without stale values.
			 */
			public final End clear() {
				clearUid();
				clearBuildingname();
				clearIndoorLocTech();
				clearSpt();
				clearWd();
				clearBuilding();
				clearFloor();
				cachedSize = -1;
				return this;
			}

			public boolean hasUid() {
				return uidSet;
			}

			public String getUid() {
				return uid;
			}

			public End setUid(String value) {
				// Strings are stored as given with the flag raised; their byte cost is counted in
				// UTF-8 when sized.
				uidSet = true;
				this.uid = value;
				return this;
			}

			public End clearUid() {
				uidSet = false;
				uid = "";
				return this;
			}

			public boolean hasBuildingname() {
				return buildingnameSet;
			}

			public String getBuildingname() {
				return buildingname;
			}

			public End setBuildingname(String value) {
				buildingnameSet = true;
				this.buildingname = value;
				return this;
			}

			public End clearBuildingname() {
				buildingnameSet = false;
				buildingname = "";
				return this;
			}

			public boolean hasIndoorLocTech() {
				return indoorLocTechSet;
			}

			public int getIndoorLocTech() {
				return indoorLocTech;
			}

			public End setIndoorLocTech(int value) {
				indoorLocTechSet = true;
				this.indoorLocTech = value;
				return this;
			}

			public End clearIndoorLocTech() {
				indoorLocTechSet = false;
				indoorLocTech = 0;
				return this;
			}

			public List<Integer> getSptList() {
				return spt;
			}

			public int getSptCount() {
				return spt.size();
			}

			public int getSpt(int index) {
				// Unboxes the stored Integer; indexes outside 0 to getSptCount() - 1 throw from
				// List.get.
				return spt.get(index);
			}

			public End addSpt(int value) {
				// An int parameter cannot be null, so unlike message adders there is no null
				// check, only the swap away from the shared empty list.
				if (spt.isEmpty()) {
					spt = new ArrayList<Integer>();
				}
				spt.add(value);
				return this;
			}

			public End setSpt(int index, int value) {
				// Replaces an element that already exists and never grows the list; the index must
				// be below getSptCount().
				spt.set(index, value);
				return this;
			}

			public End clearSpt() {
				spt = Collections.emptyList();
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

			public boolean hasBuilding() {
				return buildingSet;
			}

			public String getBuilding() {
				return building;
			}

			public End setBuilding(String value) {
				buildingSet = true;
				this.building = value;
				return this;
			}

			public End clearBuilding() {
				buildingSet = false;
				building = "";
				return this;
			}

			public boolean hasFloor() {
				return floorSet;
			}

			public String getFloor() {
				return floor;
			}

			public End setFloor(String value) {
				floorSet = true;
				this.floor = value;
				return this;
			}

			public End clearFloor() {
				floorSet = false;
				floor = "";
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
				int size = 0;
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getUid());
				}
				if (hasBuildingname()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getBuildingname());
				}
				if (hasIndoorLocTech()) {
					size += CodedOutputStreamMicro.computeInt32Size(3, getIndoorLocTech());
				}
				// Each element pays its own tag byte. Example: values 1, 2 and 300 cost 2 + 2 + 3
				// = 7 bytes.
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(4, element);
				}
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getWd());
				}
				if (hasBuilding()) {
					size += CodedOutputStreamMicro.computeStringSize(6, getBuilding());
				}
				if (hasFloor()) {
					size += CodedOutputStreamMicro.computeStringSize(7, getFloor());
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
						setUid(input.readString());
						break;
					case 18:
						setBuildingname(input.readString());
						break;
					case 24:
						setIndoorLocTech(input.readInt32());
						break;
					case 32:
						// Tag 32 is field 4 as a single varint, read one value per tag. A packed
						// run of field 4 would arrive as tag 34, which no case matches, so it goes
						// to parseUnknownField.
						addSpt(input.readInt32());
						break;
					case 42:
						// Tags 42, 50 and 58 are strings in fields 5, 6 and 7.
						setWd(input.readString());
						break;
					case 50:
						setBuilding(input.readString());
						break;
					case 58:
						setFloor(input.readString());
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
				if (hasUid()) {
					output.writeString(1, getUid());
				}
				if (hasBuildingname()) {
					output.writeString(2, getBuildingname());
				}
				if (hasIndoorLocTech()) {
					output.writeInt32(3, getIndoorLocTech());
				}
				// Written between the int32 field 3 and the string field 5, so the elements stay
				// in field-number order with the rest.
				for (int element : getSptList()) {
					output.writeInt32(4, element);
				}
				if (hasWd()) {
					output.writeString(5, getWd());
				}
				if (hasBuilding()) {
					output.writeString(6, getBuilding());
				}
				if (hasFloor()) {
					output.writeString(7, getFloor());
				}
			}
		}

		/**
		 * Holds optional strings, an optional int32 and a repeated int32 list under field numbers
		 * that differ from End's. Here building, floor, indoorLocTech, spt, uid and wd run 1 to 6.
		 */
		public static final class Start extends MessageMicro {
			private boolean buildingSet;
			private String building = "";
			private boolean floorSet;
			private String floor = "";
			private boolean indoorLocTechSet;
			private int indoorLocTech = 0;
			private List<Integer> spt = Collections.emptyList();
			private boolean uidSet;
			private String uid = "";
			private boolean wdSet;
			private String wd = "";
			/**
			 * Lazily computed size of this Start; minus one until first computed or after clear().
			 */
			private int cachedSize = -1;

			public static Start parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Start) new Start().mergeFrom(data);
			}

			public static Start parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Start().mergeFrom(input);
			}

			public final Start clear() {
				clearBuilding();
				clearFloor();
				clearIndoorLocTech();
				clearSpt();
				clearUid();
				clearWd();
				cachedSize = -1;
				return this;
			}

			public boolean hasBuilding() {
				return buildingSet;
			}

			public String getBuilding() {
				return building;
			}

			public Start setBuilding(String value) {
				buildingSet = true;
				this.building = value;
				return this;
			}

			public Start clearBuilding() {
				buildingSet = false;
				building = "";
				return this;
			}

			public boolean hasFloor() {
				return floorSet;
			}

			public String getFloor() {
				return floor;
			}

			public Start setFloor(String value) {
				floorSet = true;
				this.floor = value;
				return this;
			}

			public Start clearFloor() {
				floorSet = false;
				floor = "";
				return this;
			}

			public boolean hasIndoorLocTech() {
				return indoorLocTechSet;
			}

			public int getIndoorLocTech() {
				return indoorLocTech;
			}

			public Start setIndoorLocTech(int value) {
				indoorLocTechSet = true;
				this.indoorLocTech = value;
				return this;
			}

			public Start clearIndoorLocTech() {
				indoorLocTechSet = false;
				indoorLocTech = 0;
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
				// The first value swaps in a growable list; later calls append in order.
				if (spt.isEmpty()) {
					spt = new ArrayList<Integer>();
				}
				spt.add(value);
				return this;
			}

			public Start setSpt(int index, int value) {
				// Only overwrites an existing position; use addSpt to append.
				spt.set(index, value);
				return this;
			}

			public Start clearSpt() {
				spt = Collections.emptyList();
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
				// Example: building "A" and floor "3" give 3 bytes each (tag, length, one byte), 6
				// in total.
				if (hasBuilding()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getBuilding());
				}
				if (hasFloor()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getFloor());
				}
				if (hasIndoorLocTech()) {
					size += CodedOutputStreamMicro.computeInt32Size(3, getIndoorLocTech());
				}
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(4, element);
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(5, getUid());
				}
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(6, getWd());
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
					// Tags 10 and 18 are strings for fields 1 and 2, 24 is the int32 in field 3,
					// 32 is one spt value, and 42 and 50 are the strings in fields 5 and 6.
					case 10:
						setBuilding(input.readString());
						break;
					case 18:
						setFloor(input.readString());
						break;
					case 24:
						setIndoorLocTech(input.readInt32());
						break;
					case 32:
						addSpt(input.readInt32());
						break;
					case 42:
						setUid(input.readString());
						break;
					case 50:
						setWd(input.readString());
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
				if (hasBuilding()) {
					output.writeString(1, getBuilding());
				}
				if (hasFloor()) {
					output.writeString(2, getFloor());
				}
				if (hasIndoorLocTech()) {
					output.writeInt32(3, getIndoorLocTech());
				}
				// Unpacked output, mirroring the per-element sizing above, so each value is
				// preceded by tag 32.
				for (int element : getSptList()) {
					output.writeInt32(4, element);
				}
				if (hasUid()) {
					output.writeString(5, getUid());
				}
				if (hasWd()) {
					output.writeString(6, getWd());
				}
			}
		}
	}

	/**
	 * One route: an optional PolicyInfo, a list of Legs and an optional OtherInfo, under fields 1,
	 * 2 and 3.
	 */
	public static final class Routes extends MessageMicro {
		private boolean plcyInfoSet;
		private PolicyInfo plcyInfo = null;
		private List<Legs> legs = Collections.emptyList();
		private boolean otherinfoSet;
		private OtherInfo otherinfo = null;
		/**
		 * Lazily computed size of this route including all nested legs; minus one until known.
		 */
		private int cachedSize = -1;

		public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Routes) new Routes().mergeFrom(data);
		}

		public static Routes parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Routes().mergeFrom(input);
		}

		public final Routes clear() {
			clearPlcyInfo();
			clearLegs();
			clearOtherinfo();
			cachedSize = -1;
			return this;
		}

		public boolean hasPlcyInfo() {
			return plcyInfoSet;
		}

		public PolicyInfo getPlcyInfo() {
			return plcyInfo;
		}

		public Routes setPlcyInfo(PolicyInfo value) {
			// Null clears the field, so hasPlcyInfo() and a non-null getPlcyInfo() always agree.
			if (value == null) {
				return clearPlcyInfo();
			}
			plcyInfoSet = true;
			this.plcyInfo = value;
			return this;
		}

		public Routes clearPlcyInfo() {
			plcyInfoSet = false;
			plcyInfo = null;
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

		public Routes addLegs(Legs value) {
			// Null Legs are dropped, and the first accepted one replaces the shared empty list.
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

		public boolean hasOtherinfo() {
			return otherinfoSet;
		}

		public OtherInfo getOtherinfo() {
			return otherinfo;
		}

		public Routes setOtherinfo(OtherInfo value) {
			if (value == null) {
				return clearOtherinfo();
			}
			otherinfoSet = true;
			this.otherinfo = value;
			return this;
		}

		public Routes clearOtherinfo() {
			otherinfoSet = false;
			otherinfo = null;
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
			int size = 0;
			// Summed in the same order writeTo emits: the policy message, then every leg, then the
			// extra info.
			if (hasPlcyInfo()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, getPlcyInfo());
			}
			for (Legs element : getLegsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(2, element);
			}
			if (hasOtherinfo()) {
				size += CodedOutputStreamMicro.computeMessageSize(3, getOtherinfo());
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
				// Tags 10, 18 and 26 are all length-delimited messages. Legs accumulate, while a
				// repeated policy or extra-info entry replaces the earlier one.
				case 10:
					PolicyInfo plcyInfoValue = new PolicyInfo();
					input.readMessage(plcyInfoValue);
					setPlcyInfo(plcyInfoValue);
					break;
				case 18:
					Legs legsValue = new Legs();
					input.readMessage(legsValue);
					addLegs(legsValue);
					break;
				case 26:
					OtherInfo otherinfoValue = new OtherInfo();
					input.readMessage(otherinfoValue);
					setOtherinfo(otherinfoValue);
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
			if (hasPlcyInfo()) {
				output.writeMessage(1, getPlcyInfo());
			}
			for (Legs element : getLegsList()) {
				output.writeMessage(2, element);
			}
			if (hasOtherinfo()) {
				output.writeMessage(3, getOtherinfo());
			}
		}

		/**
		 * One leg: two optional int32 values, lists of ConnectedPois and Steps, and an optional
		 * LegLinked, under fields 1 to 5.
		 */
		public static final class Legs extends MessageMicro {
			private boolean distanceSet;
			private int distance = 0;
			private boolean durationSet;
			private int duration = 0;
			private List<ConnectedPois> connectedPois = Collections.emptyList();
			private boolean legLinkedSet;
			private LegLinked legLinked = null;
			private List<Steps> steps = Collections.emptyList();
			/**
			 * Lazily computed size covering all steps and their links; minus one until known.
			 */
			private int cachedSize = -1;

			public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Legs) new Legs().mergeFrom(data);
			}

			public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Legs().mergeFrom(input);
			}

			/**
			 * Clears the two ints, both lists, the link message and the cached size.
			 */
			public final Legs clear() {
				clearDistance();
				clearDuration();
				clearConnectedPois();
				clearLegLinked();
				clearSteps();
				cachedSize = -1;
				return this;
			}

			public boolean hasDistance() {
				return distanceSet;
			}

			public int getDistance() {
				return distance;
			}

			public Legs setDistance(int value) {
				// Raising the flag makes even 0 appear on the wire.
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

			public List<ConnectedPois> getConnectedPoisList() {
				return connectedPois;
			}

			public int getConnectedPoisCount() {
				return connectedPois.size();
			}

			public ConnectedPois getConnectedPois(int index) {
				return connectedPois.get(index);
			}

			public Legs addConnectedPois(ConnectedPois value) {
				// Null entries are skipped; the first real one swaps the shared empty list for an
				// ArrayList.
				if (value == null) {
					return this;
				}
				if (connectedPois.isEmpty()) {
					connectedPois = new ArrayList<ConnectedPois>();
				}
				connectedPois.add(value);
				return this;
			}

			public Legs clearConnectedPois() {
				connectedPois = Collections.emptyList();
				return this;
			}

			public boolean hasLegLinked() {
				return legLinkedSet;
			}

			public LegLinked getLegLinked() {
				return legLinked;
			}

			public Legs setLegLinked(LegLinked value) {
				// Null clears the link message rather than storing it.
				if (value == null) {
					return clearLegLinked();
				}
				legLinkedSet = true;
				this.legLinked = value;
				return this;
			}

			public Legs clearLegLinked() {
				legLinkedSet = false;
				legLinked = null;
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

			public Legs addSteps(Steps value) {
				// Steps append in call order, which writeTo preserves.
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
				if (hasDistance()) {
					// Example: distance 100 (2 bytes with its tag), duration unset and one Steps
					// of size 20 (22 with tag and length) give 24.
					size += CodedOutputStreamMicro.computeInt32Size(1, getDistance());
				}
				if (hasDuration()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, getDuration());
				}
				for (ConnectedPois element : getConnectedPoisList()) {
					size += CodedOutputStreamMicro.computeMessageSize(3, element);
				}
				if (hasLegLinked()) {
					size += CodedOutputStreamMicro.computeMessageSize(4, getLegLinked());
				}
				for (Steps element : getStepsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(5, element);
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
					// Tags 8 and 16 are varints for fields 1 and 2; 26, 34 and 42 are nested
					// messages for fields 3, 4 and 5.
					case 8:
						setDistance(input.readInt32());
						break;
					case 16:
						setDuration(input.readInt32());
						break;
					case 26:
						ConnectedPois connectedPoisValue = new ConnectedPois();
						input.readMessage(connectedPoisValue);
						addConnectedPois(connectedPoisValue);
						break;
					case 34:
						LegLinked legLinkedValue = new LegLinked();
						// A second field-4 entry replaces the earlier LegLinked entirely.
						input.readMessage(legLinkedValue);
						setLegLinked(legLinkedValue);
						break;
					case 42:
						Steps stepsValue = new Steps();
						input.readMessage(stepsValue);
						addSteps(stepsValue);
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
				if (hasDistance()) {
					output.writeInt32(1, getDistance());
				}
				if (hasDuration()) {
					output.writeInt32(2, getDuration());
				}
				for (ConnectedPois element : getConnectedPoisList()) {
					output.writeMessage(3, element);
				}
				if (hasLegLinked()) {
					output.writeMessage(4, getLegLinked());
				}
				for (Steps element : getStepsList()) {
					output.writeMessage(5, element);
				}
			}

			/**
			 * Holds an optional int32, a repeated int32 location list, another optional int32 and
			 * three optional strings, numbered 1 to 6.
			 */
			public static final class ConnectedPois extends MessageMicro {
				private boolean typeSet;
				private int type = 0;
				private List<Integer> location = Collections.emptyList();
				private boolean typeDirSet;
				private int typeDir = 0;
				private boolean buildingSet;
				private String building = "";
				private boolean floorSet;
				private String floor = "";
				private boolean infoSet;
				private String info = "";
				/**
				 * Lazily computed size of this entry; minus one until known or after clear().
				 */
				private int cachedSize = -1;

				public static ConnectedPois parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (ConnectedPois) new ConnectedPois().mergeFrom(data);
				}

				public static ConnectedPois parseFrom(CodedInputStreamMicro input) throws IOException {
					return new ConnectedPois().mergeFrom(input);
				}

				public final ConnectedPois clear() {
					clearType();
					clearLocation();
					clearTypeDir();
					clearBuilding();
					clearFloor();
					clearInfo();
					cachedSize = -1;
					return this;
				}

				public boolean hasType() {
					return typeSet;
				}

				public int getType() {
					return type;
				}

				public ConnectedPois setType(int value) {
					typeSet = true;
					this.type = value;
					return this;
				}

				public ConnectedPois clearType() {
					typeSet = false;
					type = 0;
					return this;
				}

				public List<Integer> getLocationList() {
					return location;
				}

				public int getLocationCount() {
					return location.size();
				}

				public int getLocation(int index) {
					return location.get(index);
				}

				public ConnectedPois addLocation(int value) {
					// The first value swaps the shared empty list for an ArrayList; each later
					// value appends.
					if (location.isEmpty()) {
						location = new ArrayList<Integer>();
					}
					location.add(value);
					return this;
				}

				public ConnectedPois clearLocation() {
					location = Collections.emptyList();
					return this;
				}

				public boolean hasTypeDir() {
					return typeDirSet;
				}

				public int getTypeDir() {
					return typeDir;
				}

				public ConnectedPois setTypeDir(int value) {
					typeDirSet = true;
					this.typeDir = value;
					return this;
				}

				public ConnectedPois clearTypeDir() {
					typeDirSet = false;
					typeDir = 0;
					return this;
				}

				public boolean hasBuilding() {
					return buildingSet;
				}

				public String getBuilding() {
					return building;
				}

				public ConnectedPois setBuilding(String value) {
					buildingSet = true;
					this.building = value;
					return this;
				}

				public ConnectedPois clearBuilding() {
					buildingSet = false;
					building = "";
					return this;
				}

				public boolean hasFloor() {
					return floorSet;
				}

				public String getFloor() {
					return floor;
				}

				public ConnectedPois setFloor(String value) {
					floorSet = true;
					this.floor = value;
					return this;
				}

				public ConnectedPois clearFloor() {
					floorSet = false;
					floor = "";
					return this;
				}

				public boolean hasInfo() {
					return infoSet;
				}

				public String getInfo() {
					return info;
				}

				public ConnectedPois setInfo(String value) {
					infoSet = true;
					this.info = value;
					return this;
				}

				public ConnectedPois clearInfo() {
					infoSet = false;
					info = "";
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
					int size = 0;
					if (hasType()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getType());
					}
					// Each location value carries its own tag. Example: values 1000 and 2000 cost
					// 3 bytes each (two-byte varints), 6 in total.
					for (int element : getLocationList()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, element);
					}
					if (hasTypeDir()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getTypeDir());
					}
					if (hasBuilding()) {
						size += CodedOutputStreamMicro.computeStringSize(4, getBuilding());
					}
					if (hasFloor()) {
						size += CodedOutputStreamMicro.computeStringSize(5, getFloor());
					}
					if (hasInfo()) {
						size += CodedOutputStreamMicro.computeStringSize(6, getInfo());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public ConnectedPois mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// Tag 16 adds one location per occurrence, so values arrive one tag at a
						// time.
						case 8:
							setType(input.readInt32());
							break;
						case 16:
							addLocation(input.readInt32());
							break;
						case 24:
							setTypeDir(input.readInt32());
							break;
						// Tags 34, 42 and 50 are the strings in fields 4, 5 and 6.
						case 34:
							setBuilding(input.readString());
							break;
						case 42:
							setFloor(input.readString());
							break;
						case 50:
							setInfo(input.readString());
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
					if (hasType()) {
						output.writeInt32(1, getType());
					}
					// Location values are written as separate field-2 entries between field 1 and
					// field 3, matching the sizing order.
					for (int element : getLocationList()) {
						output.writeInt32(2, element);
					}
					if (hasTypeDir()) {
						output.writeInt32(3, getTypeDir());
					}
					if (hasBuilding()) {
						output.writeString(4, getBuilding());
					}
					if (hasFloor()) {
						output.writeString(5, getFloor());
					}
					if (hasInfo()) {
						output.writeString(6, getInfo());
					}
				}
			}

			/**
			 * Two optional int32 values under fields 1 and 2. hasNext here only reports the flag
			 * of field 1 and has nothing to do with iteration.
			 */
			public static final class LegLinked extends MessageMicro {
				private boolean nextSet;
				private int next = 0;
				private boolean prevSet;
				private int prev = 0;
				/**
				 * Lazily computed size; at most 22 bytes, when both values are negative.
				 */
				private int cachedSize = -1;

				public static LegLinked parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (LegLinked) new LegLinked().mergeFrom(data);
				}

				public static LegLinked parseFrom(CodedInputStreamMicro input) throws IOException {
					return new LegLinked().mergeFrom(input);
				}

				public final LegLinked clear() {
					clearNext();
					clearPrev();
					cachedSize = -1;
					return this;
				}

				public boolean hasNext() {
					return nextSet;
				}

				public int getNext() {
					return next;
				}

				public LegLinked setNext(int value) {
					// The flag makes 0 distinguishable from unset when the message is written.
					nextSet = true;
					this.next = value;
					return this;
				}

				public LegLinked clearNext() {
					nextSet = false;
					next = 0;
					return this;
				}

				public boolean hasPrev() {
					return prevSet;
				}

				public int getPrev() {
					return prev;
				}

				public LegLinked setPrev(int value) {
					prevSet = true;
					this.prev = value;
					return this;
				}

				public LegLinked clearPrev() {
					prevSet = false;
					prev = 0;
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
					int size = 0;
					// Example: next 3 and prev 1 cost 2 bytes each, 4 in total.
					if (hasNext()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getNext());
					}
					if (hasPrev()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, getPrev());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public LegLinked mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// Tags 8 and 16 are fields 1 and 2 as varints; anything else goes to
						// parseUnknownField.
						case 8:
							setNext(input.readInt32());
							break;
						case 16:
							setPrev(input.readInt32());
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
					if (hasNext()) {
						output.writeInt32(1, getNext());
					}
					if (hasPrev()) {
						output.writeInt32(2, getPrev());
					}
				}
			}

			/**
			 * Holds ten fields: five optional int32 values, one optional string, three repeated
			 * int32 lists and a repeated list of Links, numbered 1 to 10.
			 */
			public static final class Steps extends MessageMicro {
				private boolean stepStatusSet;
				private int stepStatus = 0;
				private List<Integer> strafficmarkLoc = Collections.emptyList();
				private boolean trafficTypeSet;
				private int trafficType = 0;
				private boolean walkTypeSet;
				private int walkType = 0;
				private List<Integer> spath = Collections.emptyList();
				private List<Links> links = Collections.emptyList();
				private List<Integer> sstartLocation = Collections.emptyList();
				private boolean nameSet;
				private String name = "";
				private boolean firstLinkEndIndexSet;
				private int firstLinkEndIndex = 0;
				private boolean turnTypeSet;
				private int turnType = 0;
				/**
				 * Lazily computed size covering all links; minus one until known.
				 */
				private int cachedSize = -1;

				public static Steps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Steps) new Steps().mergeFrom(data);
				}

				public static Steps parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Steps().mergeFrom(input);
				}

				/**
				 * Clears all ten fields and the cached size, so a reused instance writes nothing.
				 */
				public final Steps clear() {
					clearStepStatus();
					clearStrafficmarkLoc();
					clearTrafficType();
					clearWalkType();
					clearSpath();
					clearLinks();
					clearSstartLocation();
					clearName();
					clearFirstLinkEndIndex();
					clearTurnType();
					cachedSize = -1;
					return this;
				}

				public boolean hasStepStatus() {
					return stepStatusSet;
				}

				public int getStepStatus() {
					return stepStatus;
				}

				public Steps setStepStatus(int value) {
					stepStatusSet = true;
					this.stepStatus = value;
					return this;
				}

				public Steps clearStepStatus() {
					stepStatusSet = false;
					stepStatus = 0;
					return this;
				}

				public List<Integer> getStrafficmarkLocList() {
					return strafficmarkLoc;
				}

				public int getStrafficmarkLocCount() {
					return strafficmarkLoc.size();
				}

				public int getStrafficmarkLoc(int index) {
					return strafficmarkLoc.get(index);
				}

				public Steps addStrafficmarkLoc(int value) {
					// Same lazy swap as the other repeated int fields: nothing is allocated until
					// the first value arrives.
					if (strafficmarkLoc.isEmpty()) {
						strafficmarkLoc = new ArrayList<Integer>();
					}
					strafficmarkLoc.add(value);
					return this;
				}

				public Steps clearStrafficmarkLoc() {
					strafficmarkLoc = Collections.emptyList();
					return this;
				}

				public boolean hasTrafficType() {
					return trafficTypeSet;
				}

				public int getTrafficType() {
					return trafficType;
				}

				public Steps setTrafficType(int value) {
					trafficTypeSet = true;
					this.trafficType = value;
					return this;
				}

				public Steps clearTrafficType() {
					trafficTypeSet = false;
					trafficType = 0;
					return this;
				}

				public boolean hasWalkType() {
					return walkTypeSet;
				}

				public int getWalkType() {
					return walkType;
				}

				public Steps setWalkType(int value) {
					walkTypeSet = true;
					this.walkType = value;
					return this;
				}

				public Steps clearWalkType() {
					walkTypeSet = false;
					walkType = 0;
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

				public Steps addSpath(int value) {
					// The first value replaces the shared empty list with a growable one; later
					// ones append.
					if (spath.isEmpty()) {
						spath = new ArrayList<Integer>();
					}
					spath.add(value);
					return this;
				}

				public Steps clearSpath() {
					spath = Collections.emptyList();
					return this;
				}

				public List<Links> getLinksList() {
					return links;
				}

				public int getLinksCount() {
					return links.size();
				}

				public Links getLinks(int index) {
					return links.get(index);
				}

				public Steps addLinks(Links value) {
					// Null Links are ignored, so the sizing and write loops never meet a null
					// element.
					if (value == null) {
						return this;
					}
					if (links.isEmpty()) {
						links = new ArrayList<Links>();
					}
					links.add(value);
					return this;
				}

				public Steps clearLinks() {
					links = Collections.emptyList();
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

				public Steps addSstartLocation(int value) {
					// Values append in order and are written back in the same order.
					if (sstartLocation.isEmpty()) {
						sstartLocation = new ArrayList<Integer>();
					}
					sstartLocation.add(value);
					return this;
				}

				public Steps clearSstartLocation() {
					sstartLocation = Collections.emptyList();
					return this;
				}

				public boolean hasName() {
					return nameSet;
				}

				public String getName() {
					return name;
				}

				public Steps setName(String value) {
					// The length is counted in UTF-8 bytes when sized, so a two-character CJK name
					// costs 8 bytes with tag and length.
					nameSet = true;
					this.name = value;
					return this;
				}

				public Steps clearName() {
					nameSet = false;
					name = "";
					return this;
				}

				public boolean hasFirstLinkEndIndex() {
					return firstLinkEndIndexSet;
				}

				public int getFirstLinkEndIndex() {
					return firstLinkEndIndex;
				}

				public Steps setFirstLinkEndIndex(int value) {
					// The flag raised here is what makes an explicit 0 reach the wire.
					firstLinkEndIndexSet = true;
					this.firstLinkEndIndex = value;
					return this;
				}

				public Steps clearFirstLinkEndIndex() {
					firstLinkEndIndexSet = false;
					firstLinkEndIndex = 0;
					return this;
				}

				public boolean hasTurnType() {
					return turnTypeSet;
				}

				public int getTurnType() {
					return turnType;
				}

				public Steps setTurnType(int value) {
					turnTypeSet = true;
					this.turnType = value;
					return this;
				}

				public Steps clearTurnType() {
					turnTypeSet = false;
					turnType = 0;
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
					// Example: stepStatus 1 (2 bytes), name "ab" (4 bytes) and spath values 5 and
					// 6 (2 bytes each) give 10.
					int size = 0;
					if (hasStepStatus()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, getStepStatus());
					}
					for (int element : getStrafficmarkLocList()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, element);
					}
					if (hasTrafficType()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getTrafficType());
					}
					if (hasWalkType()) {
						size += CodedOutputStreamMicro.computeInt32Size(4, getWalkType());
					}
					for (int element : getSpathList()) {
						size += CodedOutputStreamMicro.computeInt32Size(5, element);
					}
					for (Links element : getLinksList()) {
						size += CodedOutputStreamMicro.computeMessageSize(6, element);
					}
					for (int element : getSstartLocationList()) {
						size += CodedOutputStreamMicro.computeInt32Size(7, element);
					}
					if (hasName()) {
						size += CodedOutputStreamMicro.computeStringSize(8, getName());
					}
					if (hasFirstLinkEndIndex()) {
						size += CodedOutputStreamMicro.computeInt32Size(9, getFirstLinkEndIndex());
					}
					if (hasTurnType()) {
						size += CodedOutputStreamMicro.computeInt32Size(10, getTurnType());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 8:
							setStepStatus(input.readInt32());
							break;
						case 16:
							// Tags 16, 40 and 56 add one value each to the three repeated int
							// lists; nothing replaces earlier values.
							addStrafficmarkLoc(input.readInt32());
							break;
						case 24:
							setTrafficType(input.readInt32());
							break;
						case 32:
							setWalkType(input.readInt32());
							break;
						case 40:
							addSpath(input.readInt32());
							break;
						case 50:
							Links linksValue = new Links();
							// Each Links is parsed from exactly its length-prefixed bytes before
							// it is appended.
							input.readMessage(linksValue);
							addLinks(linksValue);
							break;
						case 56:
							addSstartLocation(input.readInt32());
							break;
						case 66:
							setName(input.readString());
							break;
						case 72:
							setFirstLinkEndIndex(input.readInt32());
							break;
						case 80:
							setTurnType(input.readInt32());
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
					// Emission follows field numbers 1 to 10, with repeated lists placed at their
					// own number, matching getSerializedSize.
					if (hasStepStatus()) {
						output.writeInt32(1, getStepStatus());
					}
					for (int element : getStrafficmarkLocList()) {
						output.writeInt32(2, element);
					}
					if (hasTrafficType()) {
						output.writeInt32(3, getTrafficType());
					}
					if (hasWalkType()) {
						output.writeInt32(4, getWalkType());
					}
					for (int element : getSpathList()) {
						output.writeInt32(5, element);
					}
					for (Links element : getLinksList()) {
						output.writeMessage(6, element);
					}
					for (int element : getSstartLocationList()) {
						output.writeInt32(7, element);
					}
					if (hasName()) {
						output.writeString(8, getName());
					}
					if (hasFirstLinkEndIndex()) {
						output.writeInt32(9, getFirstLinkEndIndex());
					}
					if (hasTurnType()) {
						output.writeInt32(10, getTurnType());
					}
				}

				/**
				 * Four optional int32 values and one optional string, under fields 1 to 5, with
				 * the string at 4.
				 */
				public static final class Links extends MessageMicro {
					private boolean lengthSet;
					private int length = 0;
					private boolean idxSet;
					private int idx = 0;
					private boolean linkAttrSet;
					private int linkAttr = 0;
					private boolean idSet;
					private String id = "";
					private boolean linkTypeSet;
					private int linkType = 0;
					/**
					 * Lazily computed size of this entry; minus one until known.
					 */
					private int cachedSize = -1;

					public static Links parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Links) new Links().mergeFrom(data);
					}

					public static Links parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Links().mergeFrom(input);
					}

					/**
					 * Resets all five fields and the cached size.
					 */
					public final Links clear() {
						clearLength();
						clearIdx();
						clearLinkAttr();
						clearId();
						clearLinkType();
						cachedSize = -1;
						return this;
					}

					public boolean hasLength() {
						return lengthSet;
					}

					public int getLength() {
						return length;
					}

					public Links setLength(int value) {
						// Raising the flag makes 0 reach the wire; only clearLength hides it.
						lengthSet = true;
						this.length = value;
						return this;
					}

					public Links clearLength() {
						lengthSet = false;
						length = 0;
						return this;
					}

					public boolean hasIdx() {
						return idxSet;
					}

					public int getIdx() {
						return idx;
					}

					public Links setIdx(int value) {
						idxSet = true;
						this.idx = value;
						return this;
					}

					public Links clearIdx() {
						idxSet = false;
						idx = 0;
						return this;
					}

					public boolean hasLinkAttr() {
						return linkAttrSet;
					}

					public int getLinkAttr() {
						return linkAttr;
					}

					public Links setLinkAttr(int value) {
						linkAttrSet = true;
						this.linkAttr = value;
						return this;
					}

					public Links clearLinkAttr() {
						linkAttrSet = false;
						linkAttr = 0;
						return this;
					}

					public boolean hasId() {
						return idSet;
					}

					public String getId() {
						return id;
					}

					public Links setId(String value) {
						idSet = true;
						this.id = value;
						return this;
					}

					public Links clearId() {
						idSet = false;
						id = "";
						return this;
					}

					public boolean hasLinkType() {
						return linkTypeSet;
					}

					public int getLinkType() {
						return linkType;
					}

					public Links setLinkType(int value) {
						linkTypeSet = true;
						this.linkType = value;
						return this;
					}

					public Links clearLinkType() {
						linkTypeSet = false;
						linkType = 0;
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
						int size = 0;
						// Example: length 50, idx 0 and id "x" cost 2, 2 and 3 bytes, 7 in total.
						if (hasLength()) {
							size += CodedOutputStreamMicro.computeInt32Size(1, getLength());
						}
						if (hasIdx()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, getIdx());
						}
						if (hasLinkAttr()) {
							size += CodedOutputStreamMicro.computeInt32Size(3, getLinkAttr());
						}
						if (hasId()) {
							size += CodedOutputStreamMicro.computeStringSize(4, getId());
						}
						if (hasLinkType()) {
							size += CodedOutputStreamMicro.computeInt32Size(5, getLinkType());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public Links mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							// Tags 8, 16 and 24 are varints for fields 1 to 3, 34 is the string in
							// field 4, and 40 is the varint in field 5.
							case 8:
								setLength(input.readInt32());
								break;
							case 16:
								setIdx(input.readInt32());
								break;
							case 24:
								setLinkAttr(input.readInt32());
								break;
							case 34:
								setId(input.readString());
								break;
							case 40:
								setLinkType(input.readInt32());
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
						// Written in field order 1 to 5, the order the sizing uses.
						if (hasLength()) {
							output.writeInt32(1, getLength());
						}
						if (hasIdx()) {
							output.writeInt32(2, getIdx());
						}
						if (hasLinkAttr()) {
							output.writeInt32(3, getLinkAttr());
						}
						if (hasId()) {
							output.writeString(4, getId());
						}
						if (hasLinkType()) {
							output.writeInt32(5, getLinkType());
						}
					}
				}
			}
		}

		/**
		 * One optional int32 under field 1. If it is unset, the message has zero size but its
		 * parent still writes a tag and a zero length for it.
		 */
		public static final class OtherInfo extends MessageMicro {
			private boolean lightNumSet;
			private int lightNum = 0;
			/**
			 * Lazily computed size, either 0 or the cost of the single field.
			 */
			private int cachedSize = -1;

			public static OtherInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (OtherInfo) new OtherInfo().mergeFrom(data);
			}

			public static OtherInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new OtherInfo().mergeFrom(input);
			}

			public final OtherInfo clear() {
				clearLightNum();
				cachedSize = -1;
				return this;
			}

			public boolean hasLightNum() {
				return lightNumSet;
			}

			public int getLightNum() {
				return lightNum;
			}

			public OtherInfo setLightNum(int value) {
				lightNumSet = true;
				this.lightNum = value;
				return this;
			}

			public OtherInfo clearLightNum() {
				lightNumSet = false;
				lightNum = 0;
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
				int size = 0;
				// Example: lightNum 4 costs 2 bytes, while a negative value costs 11.
				if (hasLightNum()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, getLightNum());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public OtherInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tag 8 is field 1 as a varint; a repeated occurrence keeps the last value.
					case 8:
						setLightNum(input.readInt32());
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
				if (hasLightNum()) {
					output.writeInt32(1, getLightNum());
				}
			}
		}

		/**
		 * Holds an optional label string, a list of Point_Info under field 2 and a single
		 * Point_Info under field 3. The list is numbered before the single entry, so it is written
		 * first.
		 */
		public static final class PolicyInfo extends MessageMicro {
			private boolean labelSet;
			private String label = "";
			private List<Point_Info> end = Collections.emptyList();
			private boolean startSet;
			private Point_Info start = null;
			/**
			 * Lazily computed size including every nested Point_Info; minus one until known.
			 */
			private int cachedSize = -1;

			public static PolicyInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (PolicyInfo) new PolicyInfo().mergeFrom(data);
			}

			public static PolicyInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new PolicyInfo().mergeFrom(input);
			}

			public final PolicyInfo clear() {
				clearLabel();
				clearEnd();
				clearStart();
				cachedSize = -1;
				return this;
			}

			public boolean hasLabel() {
				return labelSet;
			}

			public String getLabel() {
				return label;
			}

			public PolicyInfo setLabel(String value) {
				labelSet = true;
				this.label = value;
				return this;
			}

			public PolicyInfo clearLabel() {
				labelSet = false;
				label = "";
				return this;
			}

			public List<Point_Info> getEndList() {
				return end;
			}

			public int getEndCount() {
				return end.size();
			}

			public Point_Info getEnd(int index) {
				return end.get(index);
			}

			public PolicyInfo addEnd(Point_Info value) {
				// Null points are dropped; the first real one replaces the shared empty list.
				if (value == null) {
					return this;
				}
				if (end.isEmpty()) {
					end = new ArrayList<Point_Info>();
				}
				end.add(value);
				return this;
			}

			public PolicyInfo clearEnd() {
				end = Collections.emptyList();
				return this;
			}

			public boolean hasStart() {
				return startSet;
			}

			public Point_Info getStart() {
				return start;
			}

			public PolicyInfo setStart(Point_Info value) {
				// Null clears the single point instead of storing it.
				if (value == null) {
					return clearStart();
				}
				startSet = true;
				this.start = value;
				return this;
			}

			public PolicyInfo clearStart() {
				startSet = false;
				start = null;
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
				int size = 0;
				// Example: label "ok" (4 bytes) and one end point of size 6 (8 with tag and
				// length) give 12.
				if (hasLabel()) {
					size += CodedOutputStreamMicro.computeStringSize(1, getLabel());
				}
				for (Point_Info element : getEndList()) {
					size += CodedOutputStreamMicro.computeMessageSize(2, element);
				}
				if (hasStart()) {
					size += CodedOutputStreamMicro.computeMessageSize(3, getStart());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public PolicyInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tag 10 is the label string. Tags 18 and 26 both parse a Point_Info, and only
					// the field number decides whether it is appended to the list or replaces the
					// single entry.
					case 10:
						setLabel(input.readString());
						break;
					case 18:
						Point_Info endValue = new Point_Info();
						input.readMessage(endValue);
						addEnd(endValue);
						break;
					case 26:
						Point_Info startValue = new Point_Info();
						input.readMessage(startValue);
						setStart(startValue);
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
				if (hasLabel()) {
					output.writeString(1, getLabel());
				}
				for (Point_Info element : getEndList()) {
					output.writeMessage(2, element);
				}
				if (hasStart()) {
					output.writeMessage(3, getStart());
				}
			}

			/**
			 * Holds a repeated int32 list under field 1, four optional strings, an optional int32
			 * and an optional BuildingInfos under field 7.
			 */
			public static final class Point_Info extends MessageMicro {
				private List<Integer> dispt = Collections.emptyList();
				private boolean nameSet;
				private String name = "";
				private boolean indoorLocTechSet;
				private int indoorLocTech = 0;
				private boolean uidSet;
				private String uid = "";
				private boolean buildingSet;
				private String building = "";
				private boolean floorSet;
				private String floor = "";
				private boolean buildingInfosSet;
				private BuildingInfos buildingInfos = null;
				/**
				 * Lazily computed size including the nested building message; minus one until
				 * known.
				 */
				private int cachedSize = -1;

				public static Point_Info parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Point_Info) new Point_Info().mergeFrom(data);
				}

				public static Point_Info parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Point_Info().mergeFrom(input);
				}

				/**
				 * Clears all seven fields and the cached size in field order.
				 */
				public final Point_Info clear() {
					clearDispt();
					clearName();
					clearIndoorLocTech();
					clearUid();
					clearBuilding();
					clearFloor();
					clearBuildingInfos();
					cachedSize = -1;
					return this;
				}

				public List<Integer> getDisptList() {
					return dispt;
				}

				public int getDisptCount() {
					return dispt.size();
				}

				public int getDispt(int index) {
					return dispt.get(index);
				}

				public Point_Info addDispt(int value) {
					// The first value replaces the shared empty list; each later one appends.
					if (dispt.isEmpty()) {
						dispt = new ArrayList<Integer>();
					}
					dispt.add(value);
					return this;
				}

				public Point_Info clearDispt() {
					dispt = Collections.emptyList();
					return this;
				}

				public boolean hasName() {
					return nameSet;
				}

				public String getName() {
					return name;
				}

				public Point_Info setName(String value) {
					nameSet = true;
					this.name = value;
					return this;
				}

				public Point_Info clearName() {
					nameSet = false;
					name = "";
					return this;
				}

				public boolean hasIndoorLocTech() {
					return indoorLocTechSet;
				}

				public int getIndoorLocTech() {
					return indoorLocTech;
				}

				public Point_Info setIndoorLocTech(int value) {
					indoorLocTechSet = true;
					this.indoorLocTech = value;
					return this;
				}

				public Point_Info clearIndoorLocTech() {
					indoorLocTechSet = false;
					indoorLocTech = 0;
					return this;
				}

				public boolean hasUid() {
					return uidSet;
				}

				public String getUid() {
					return uid;
				}

				public Point_Info setUid(String value) {
					uidSet = true;
					this.uid = value;
					return this;
				}

				public Point_Info clearUid() {
					uidSet = false;
					uid = "";
					return this;
				}

				public boolean hasBuilding() {
					return buildingSet;
				}

				public String getBuilding() {
					return building;
				}

				public Point_Info setBuilding(String value) {
					buildingSet = true;
					this.building = value;
					return this;
				}

				public Point_Info clearBuilding() {
					buildingSet = false;
					building = "";
					return this;
				}

				public boolean hasFloor() {
					return floorSet;
				}

				public String getFloor() {
					return floor;
				}

				public Point_Info setFloor(String value) {
					floorSet = true;
					this.floor = value;
					return this;
				}

				public Point_Info clearFloor() {
					floorSet = false;
					floor = "";
					return this;
				}

				public boolean hasBuildingInfos() {
					return buildingInfosSet;
				}

				public BuildingInfos getBuildingInfos() {
					return buildingInfos;
				}

				public Point_Info setBuildingInfos(BuildingInfos value) {
					// Null clears the nested message rather than storing it.
					if (value == null) {
						return clearBuildingInfos();
					}
					buildingInfosSet = true;
					this.buildingInfos = value;
					return this;
				}

				public Point_Info clearBuildingInfos() {
					buildingInfosSet = false;
					buildingInfos = null;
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
					int size = 0;
					// Each list value pays its own tag byte. Example: values 10 and 20 cost 2
					// bytes each.
					for (int element : getDisptList()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, element);
					}
					if (hasName()) {
						size += CodedOutputStreamMicro.computeStringSize(2, getName());
					}
					if (hasIndoorLocTech()) {
						size += CodedOutputStreamMicro.computeInt32Size(3, getIndoorLocTech());
					}
					if (hasUid()) {
						size += CodedOutputStreamMicro.computeStringSize(4, getUid());
					}
					if (hasBuilding()) {
						size += CodedOutputStreamMicro.computeStringSize(5, getBuilding());
					}
					if (hasFloor()) {
						size += CodedOutputStreamMicro.computeStringSize(6, getFloor());
					}
					if (hasBuildingInfos()) {
						size += CodedOutputStreamMicro.computeMessageSize(7, getBuildingInfos());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Point_Info mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						// Tag 8 appends one list value per occurrence; 18, 34, 42 and 50 are
						// strings, 24 is a varint and 58 is the nested message in field 7.
						case 8:
							addDispt(input.readInt32());
							break;
						case 18:
							setName(input.readString());
							break;
						case 24:
							setIndoorLocTech(input.readInt32());
							break;
						case 34:
							setUid(input.readString());
							break;
						case 42:
							setBuilding(input.readString());
							break;
						case 50:
							setFloor(input.readString());
							break;
						case 58:
							BuildingInfos buildingInfosValue = new BuildingInfos();
							input.readMessage(buildingInfosValue);
							setBuildingInfos(buildingInfosValue);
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
					// The list comes first because it is field 1, ahead of the single-valued
					// fields.
					for (int element : getDisptList()) {
						output.writeInt32(1, element);
					}
					if (hasName()) {
						output.writeString(2, getName());
					}
					if (hasIndoorLocTech()) {
						output.writeInt32(3, getIndoorLocTech());
					}
					if (hasUid()) {
						output.writeString(4, getUid());
					}
					if (hasBuilding()) {
						output.writeString(5, getBuilding());
					}
					if (hasFloor()) {
						output.writeString(6, getFloor());
					}
					if (hasBuildingInfos()) {
						output.writeMessage(7, getBuildingInfos());
					}
				}

				/**
				 * One optional string under field 1, nested inside Point_Info.
				 */
				public static final class BuildingInfos extends MessageMicro {
					private boolean bidSet;
					private String bid = "";
					/**
					 * Lazily computed size; 0 while the string is unset.
					 */
					private int cachedSize = -1;

					public static BuildingInfos parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (BuildingInfos) new BuildingInfos().mergeFrom(data);
					}

					public static BuildingInfos parseFrom(CodedInputStreamMicro input) throws IOException {
						return new BuildingInfos().mergeFrom(input);
					}

					public final BuildingInfos clear() {
						clearBid();
						cachedSize = -1;
						return this;
					}

					public boolean hasBid() {
						return bidSet;
					}

					public String getBid() {
						return bid;
					}

					public BuildingInfos setBid(String value) {
						bidSet = true;
						this.bid = value;
						return this;
					}

					public BuildingInfos clearBid() {
						bidSet = false;
						bid = "";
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
						int size = 0;
						if (hasBid()) {
							// Example: a 3-byte string costs 5 bytes with its tag and length.
							size += CodedOutputStreamMicro.computeStringSize(1, getBid());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public BuildingInfos mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							// Tag 10 is field 1 as a string; repeated occurrences keep the last
							// value.
							case 10:
								setBid(input.readString());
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
						if (hasBid()) {
							output.writeString(1, getBid());
						}
					}
				}
			}
		}
	}

	/**
	 * Wraps one repeated list of Detail entries under field 1.
	 */
	public static final class Taxi extends MessageMicro {
		private List<Detail> detail = Collections.emptyList();
		/**
		 * Lazily computed size covering every Detail; minus one until known.
		 */
		private int cachedSize = -1;

		public static Taxi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Taxi) new Taxi().mergeFrom(data);
		}

		public static Taxi parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Taxi().mergeFrom(input);
		}

		public final Taxi clear() {
			clearDetail();
			cachedSize = -1;
			return this;
		}

		public List<Detail> getDetailList() {
			return detail;
		}

		public int getDetailCount() {
			return detail.size();
		}

		public Detail getDetail(int index) {
			return detail.get(index);
		}

		public Taxi addDetail(Detail value) {
			// Null details are ignored; the first real one swaps the shared empty list for an
			// ArrayList.
			if (value == null) {
				return this;
			}
			if (detail.isEmpty()) {
				detail = new ArrayList<Detail>();
			}
			detail.add(value);
			return this;
		}

		public Taxi clearDetail() {
			detail = Collections.emptyList();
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
			int size = 0;
			// Example: two details of 5 bytes each cost 7 bytes apiece with tag and length, 14 in
			// total.
			for (Detail element : getDetailList()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Taxi mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					// Each tag 10 appends a new Detail parsed from its own length-prefixed bytes.
					Detail detailValue = new Detail();
					input.readMessage(detailValue);
					addDetail(detailValue);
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
			for (Detail element : getDetailList()) {
				output.writeMessage(1, element);
			}
		}

		/**
		 * One optional string under field 1, kept as text exactly as read, not parsed into a
		 * number.
		 */
		public static final class Detail extends MessageMicro {
			private boolean totalPriceSet;
			private String totalPrice = "";
			/**
			 * Lazily computed size; 0 while the string is unset.
			 */
			private int cachedSize = -1;

			public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Detail) new Detail().mergeFrom(data);
			}

			public static Detail parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Detail().mergeFrom(input);
			}

			public final Detail clear() {
				clearTotalPrice();
				cachedSize = -1;
				return this;
			}

			public boolean hasTotalPrice() {
				return totalPriceSet;
			}

			public String getTotalPrice() {
				return totalPrice;
			}

			public Detail setTotalPrice(String value) {
				totalPriceSet = true;
				this.totalPrice = value;
				return this;
			}

			public Detail clearTotalPrice() {
				totalPriceSet = false;
				totalPrice = "";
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
				int size = 0;
				if (hasTotalPrice()) {
					// Counted in UTF-8 bytes. Example: a 4-byte string costs 6 bytes with its tag
					// and length.
					size += CodedOutputStreamMicro.computeStringSize(1, getTotalPrice());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Detail mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					// Tag 10 is field 1 as a string; a later occurrence overwrites the earlier
					// one.
					case 10:
						setTotalPrice(input.readString());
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
				if (hasTotalPrice()) {
					output.writeString(1, getTotalPrice());
				}
			}
		}
	}
}
