/*
 * Protobuf-micro message tree for a car route. Car holds repeated Routes (field 1), an optional
 * Traffic (field 2) and an optional Option (field 3). Routes branch into Legs, then Steps, then
 * Steprcs. Traffic has its own nested Routes, Legs and Steps that carry only end and status int
 * lists, and Option pairs a Start and an End with identical spt/wd/uid fields. Every class follows
 * one pattern: presence flags for single fields, lists that stay immutable until the first add,
 * getSerializedSize and writeTo walking fields in number order, and mergeFrom dispatching on wire
 * tags. Each class also keeps a cachedSize that only getSerializedSize refreshes.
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
 * One car route as the client assembles it: option, routes with steps, and traffic.
 */
public final class Car extends MessageMicro {
	/**
	 * Starts as the shared immutable empty list, and addRoutes swaps in an ArrayList on the first
	 * add. Callers must therefore add through addRoutes, not through the list returned by
	 * getRoutesList, which rejects additions while empty.
	 */
	private List<Routes> routes = Collections.emptyList();
	/**
	 * Set and cleared together with traffic by setTraffic and clearTraffic. getSerializedSize and
	 * writeTo test this flag, not the reference, to decide whether field 2 is emitted.
	 */
	private boolean trafficSet;
	private Traffic traffic = null;
	private boolean optionSet;
	private Option option = null;
	/**
	 * -1 means no size has been computed yet. getSerializedSize stores its result here and
	 * getCachedSize reuses it. Setters do not reset it, so after a change the stored value stays
	 * stale until getSerializedSize runs again or clear resets it to -1.
	 */
	private int cachedSize = -1;

	/**
	 * The inherited byte-array mergeFrom is declared on MessageMicro, so its result must be cast
	 * back to Car.
	 */
	public static Car parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Car) new Car().mergeFrom(data);
	}

	public static Car parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Car().mergeFrom(input);
	}

	/**
	 * Resets all three fields through their own clear methods, so each presence flag drops with
	 * its value, and marks the size cache stale. It returns this for chaining.
	 */
	public final Car clear() {
		clearRoutes();
		clearTraffic();
		clearOption();
		cachedSize = -1;
		return this;
	}

	public List<Routes> getRoutesList() {
		return routes;
	}

	public int getRoutesCount() {
		return routes.size();
	}

	public Routes getRoutes(int index) {
		return routes.get(index);
	}

	/**
	 * A null value is ignored rather than stored, so getRoutesCount counts only real entries. The
	 * first add replaces the immutable empty list with a fresh ArrayList.
	 */
	public Car addRoutes(Routes value) {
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
	 * Reassigns the field to the empty list instead of clearing in place, so a list previously
	 * returned by getRoutesList keeps its entries.
	 */
	public Car clearRoutes() {
		routes = Collections.emptyList();
		return this;
	}

	public boolean hasTraffic() {
		return trafficSet;
	}

	public Traffic getTraffic() {
		return traffic;
	}

	/**
	 * Passing null acts exactly like clearTraffic: the flag drops to false and field 2 is no
	 * longer written.
	 */
	public Car setTraffic(Traffic value) {
		if (value == null) {
			return clearTraffic();
		}
		trafficSet = true;
		this.traffic = value;
		return this;
	}

	public Car clearTraffic() {
		trafficSet = false;
		traffic = null;
		return this;
	}

	public boolean hasOption() {
		return optionSet;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * As with setTraffic, null clears the option, and any other value sets the flag and replaces
	 * the previous Option whole.
	 */
	public Car setOption(Option value) {
		if (value == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = value;
		return this;
	}

	public Car clearOption() {
		optionSet = false;
		option = null;
		return this;
	}

	/**
	 * The first call (cachedSize still -1) computes the size. Later calls return the stored value
	 * without walking the fields, even if fields have changed since.
	 */
	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	/**
	 * Adds the encoded length of each present field, under the same field numbers and conditions
	 * as writeTo. For example, two routes and a traffic give three computeMessageSize terms, each
	 * covering the tag, the length prefix and the nested body. The total is cached before it is
	 * returned.
	 */
	@Override
	public int getSerializedSize() {
		int size = 0;
		for (Routes element : getRoutesList()) {
			size += CodedOutputStreamMicro.computeMessageSize(1, element);
		}
		if (hasTraffic()) {
			size += CodedOutputStreamMicro.computeMessageSize(2, getTraffic());
		}
		if (hasOption()) {
			size += CodedOutputStreamMicro.computeMessageSize(3, getOption());
		}
		cachedSize = size;
		return size;
	}

	/**
	 * No field is checked, so every state counts as complete.
	 */
	public final boolean isInitialized() {
		return true;
	}

	/**
	 * Reads tags until the stream reports 0 at its end. A tag is the field number shifted left by
	 * three plus the wire type, so 10 = 1<<3|2 is routes, 18 = 2<<3|2 is traffic and 26 = 3<<3|2
	 * is option, all length-delimited. Routes append in stream order, while a second traffic or
	 * option replaces the first one whole instead of merging into it.
	 */
	@Override
	public Car mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10:
				// readMessage reads the length prefix and parses exactly that many bytes into the
				// fresh instance before it is appended.
				Routes routesValue = new Routes();
				input.readMessage(routesValue);
				addRoutes(routesValue);
				break;
			case 18:
				Traffic trafficValue = new Traffic();
				input.readMessage(trafficValue);
				setTraffic(trafficValue);
				break;
			case 26:
				Option optionValue = new Option();
				input.readMessage(optionValue);
				setOption(optionValue);
				break;
			// Tags not listed here go to parseUnknownField. When it returns false, parsing stops
			// and the message filled so far is returned.
			default:
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	/**
	 * Writes fields in ascending number order under the same presence tests as getSerializedSize.
	 * The two methods must change together, or the computed size and the written bytes will
	 * disagree.
	 */
	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (Routes element : getRoutesList()) {
			output.writeMessage(1, element);
		}
		if (hasTraffic()) {
			output.writeMessage(2, getTraffic());
		}
		if (hasOption()) {
			output.writeMessage(3, getOption());
		}
	}

	/**
	 * Pairs an optional Start (field 1, tag 10) with an optional End (field 2, tag 18), each
	 * tracked by its own presence flag.
	 */
	public static final class Option extends MessageMicro {
		private boolean startSet;
		private Start start = null;
		private boolean endSet;
		private End end = null;
		private int cachedSize = -1;

		public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Option) new Option().mergeFrom(data);
		}

		public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Option().mergeFrom(input);
		}

		public final Option clear() {
			clearStart();
			clearEnd();
			cachedSize = -1;
			return this;
		}

		public boolean hasStart() {
			return startSet;
		}

		public Start getStart() {
			return start;
		}

		/**
		 * null acts as clearStart. Any other value is stored by reference and marks field 1 as
		 * present.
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

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		/**
		 * Only present fields count, so an Option with neither start nor end has size 0 and writes
		 * no bytes.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasStart()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, getStart());
			}
			if (hasEnd()) {
				size += CodedOutputStreamMicro.computeMessageSize(2, getEnd());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Tags 10 and 18 are fields 1 and 2 with wire type 2. Each nested message is parsed into a
		 * new instance, so a repeated start or end replaces the earlier one instead of merging
		 * into it.
		 */
		@Override
		public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					Start startValue = new Start();
					input.readMessage(startValue);
					setStart(startValue);
					break;
				case 18:
					End endValue = new End();
					input.readMessage(endValue);
					setEnd(endValue);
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
			if (hasStart()) {
				output.writeMessage(1, getStart());
			}
			if (hasEnd()) {
				output.writeMessage(2, getEnd());
			}
		}

		/**
		 * Holds a repeated int32 spt (field 1, tag 8) and two optional strings, wd (field 2, tag
		 * 18) and uid (field 3, tag 26).
		 */
		public static final class End extends MessageMicro {
			/**
			 * A boxed Integer list: getSpt unboxes each element to int, and addSpt boxes it.
			 */
			private List<Integer> spt = Collections.emptyList();
			private boolean wdSet;
			/**
			 * Defaults to the empty string. hasWd, not the string's content, decides whether field
			 * 2 is written.
			 */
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

			public final End clear() {
				clearSpt();
				clearWd();
				clearUid();
				cachedSize = -1;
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
			 * The value is a primitive, so no null check is needed. The first add swaps the
			 * immutable empty list for an ArrayList.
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

			public boolean hasWd() {
				return wdSet;
			}

			public String getWd() {
				return wd;
			}

			/**
			 * Sets the presence flag unconditionally, so once set, even an empty string is written
			 * as field 2.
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

			/**
			 * Each spt element is sized separately with its own tag, because writeTo emits one tag
			 * per element. For example, spt [5, 300] costs 1+1 and 1+2 bytes, five in all, and a
			 * negative value takes ten bytes as a sign-extended varint.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, element);
				}
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getWd());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getUid());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Tag 8 is field 1 as a varint, so each occurrence appends one spt value in stream
			 * order. Tags 18 and 26 overwrite wd and uid, so the last occurrence wins.
			 */
			@Override
			public End mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						addSpt(input.readInt32());
						break;
					case 18:
						setWd(input.readString());
						break;
					case 26:
						setUid(input.readString());
						break;
					default:
						if (!parseUnknownField(input, tag)) {
							return this;
						}
					}
				}
			}

			/**
			 * Writes spt one tag per element in list order, then wd and uid only if their flags
			 * are set.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				for (int element : getSptList()) {
					output.writeInt32(1, element);
				}
				if (hasWd()) {
					output.writeString(2, getWd());
				}
				if (hasUid()) {
					output.writeString(3, getUid());
				}
			}
		}

		/**
		 * Same fields, tags and rules as End, but a separate type, so a change to one is not
		 * reflected in the other.
		 */
		public static final class Start extends MessageMicro {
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

			public final Start clear() {
				clearSpt();
				clearWd();
				clearUid();
				cachedSize = -1;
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
			 * The first add replaces the shared empty list, and later adds append in call order,
			 * which is also the order writeTo emits.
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

			public boolean hasWd() {
				return wdSet;
			}

			public String getWd() {
				return wd;
			}

			/**
			 * Marks wd present regardless of the value given, and clearWd is the only way to drop
			 * it again.
			 */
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

			/**
			 * Same sizing as End: one tag plus varint per spt element, then a tag, a length and
			 * UTF-8 bytes for each set string.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				for (int element : getSptList()) {
					size += CodedOutputStreamMicro.computeInt32Size(1, element);
				}
				if (hasWd()) {
					size += CodedOutputStreamMicro.computeStringSize(2, getWd());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(3, getUid());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Repeated tag 8 values accumulate in spt, and a repeated wd or uid keeps only the
			 * last one read.
			 */
			@Override
			public Start mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 8:
						addSpt(input.readInt32());
						break;
					case 18:
						setWd(input.readString());
						break;
					case 26:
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
				for (int element : getSptList()) {
					output.writeInt32(1, element);
				}
				if (hasWd()) {
					output.writeString(2, getWd());
				}
				if (hasUid()) {
					output.writeString(3, getUid());
				}
			}
		}
	}

	/**
	 * One route in Car's own tree: repeated Legs under field 1 (tag 10). It is distinct from
	 * Traffic.Routes, which has the same shape but different step contents.
	 */
	public static final class Routes extends MessageMicro {
		private List<Legs> legs = Collections.emptyList();
		private int cachedSize = -1;

		public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Routes) new Routes().mergeFrom(data);
		}

		public static Routes parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Routes().mergeFrom(input);
		}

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
		 * Null legs are dropped silently, and the first real one allocates the backing ArrayList.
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
		 * Each leg adds its tag, its length prefix and its nested size, so a route with no legs
		 * has size 0.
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
		 * Every tag 10 parses one complete Legs from its length-delimited bytes and appends it.
		 * Anything else is skipped or ends the parse.
		 */
		@Override
		public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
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

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			for (Legs element : getLegsList()) {
				output.writeMessage(1, element);
			}
		}

		/**
		 * Repeated Steps under field 1 (tag 10), kept in the order they were read or added.
		 */
		public static final class Legs extends MessageMicro {
			private List<Steps> steps = Collections.emptyList();
			private int cachedSize = -1;

			public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Legs) new Legs().mergeFrom(data);
			}

			public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Legs().mergeFrom(input);
			}

			public final Legs clear() {
				clearSteps();
				cachedSize = -1;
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
			 * Ignores null, so a list built through this method never holds null entries for
			 * writeTo to trip on.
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
				for (Steps element : getStepsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(1, element);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			/**
			 * Appends one Steps per tag 10 in stream order and stops at end of input or at a tag
			 * that parseUnknownField rejects.
			 */
			@Override
			public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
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
				for (Steps element : getStepsList()) {
					output.writeMessage(1, element);
				}
			}

			/**
			 * A detailed step with twelve fields: repeated int32 lists sstartLocation (1),
			 * sendLocation (2) and spath (7); optional strings startInstructions (3),
			 * endInstructions (4), instructions (9) and usroadname (11); optional int32s direction
			 * (5), distance (6), turn (8) and level (10); and repeated Steprcs messages (12).
			 */
			public static final class Steps extends MessageMicro {
				/**
				 * Every repeated int list here follows the same lazy pattern: it stays immutable
				 * and empty until its add method runs.
				 */
				private List<Integer> sstartLocation = Collections.emptyList();
				private List<Integer> sendLocation = Collections.emptyList();
				private boolean startInstructionsSet;
				private String startInstructions = "";
				private boolean endInstructionsSet;
				private String endInstructions = "";
				private boolean directionSet;
				/**
				 * 0 is only the default. hasDirection tells a stored 0 apart from an unset field,
				 * and only a set value is written. The same holds for distance, turn and level.
				 */
				private int direction = 0;
				private boolean distanceSet;
				private int distance = 0;
				private List<Integer> spath = Collections.emptyList();
				private boolean turnSet;
				private int turn = 0;
				private boolean instructionsSet;
				private String instructions = "";
				private boolean levelSet;
				private int level = 0;
				private boolean usroadnameSet;
				private String usroadname = "";
				private List<Steprcs> steprcs = Collections.emptyList();
				private int cachedSize = -1;

				public static Steps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Steps) new Steps().mergeFrom(data);
				}

				public static Steps parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Steps().mergeFrom(input);
				}

				/**
				 * Clears every field through its own clear method so each flag drops with its
				 * value. Any field left out here would survive clear.
				 */
				public final Steps clear() {
					clearSstartLocation();
					clearSendLocation();
					clearStartInstructions();
					clearEndInstructions();
					clearDirection();
					clearDistance();
					clearSpath();
					clearTurn();
					clearInstructions();
					clearLevel();
					clearUsroadname();
					clearSteprcs();
					cachedSize = -1;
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

				public List<Integer> getSendLocationList() {
					return sendLocation;
				}

				public int getSendLocationCount() {
					return sendLocation.size();
				}

				public int getSendLocation(int index) {
					return sendLocation.get(index);
				}

				public Steps addSendLocation(int value) {
					if (sendLocation.isEmpty()) {
						sendLocation = new ArrayList<Integer>();
					}
					sendLocation.add(value);
					return this;
				}

				public Steps clearSendLocation() {
					sendLocation = Collections.emptyList();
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

				/**
				 * Null entries are ignored. Entries keep insertion order, and writeTo emits them
				 * in that order as field 12.
				 */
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

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				/**
				 * Walks fields 1 to 12 in the same order and under the same tests as writeTo. For
				 * example, sstartLocation [1, 2] plus distance 150 and nothing else gives 2+2 for
				 * the list and 1+2 for distance (150 needs two varint bytes), so 7.
				 */
				@Override
				public int getSerializedSize() {
					int size = 0;
					for (int element : getSstartLocationList()) {
						size += CodedOutputStreamMicro.computeInt32Size(1, element);
					}
					for (int element : getSendLocationList()) {
						size += CodedOutputStreamMicro.computeInt32Size(2, element);
					}
					if (hasStartInstructions()) {
						size += CodedOutputStreamMicro.computeStringSize(3, getStartInstructions());
					}
					if (hasEndInstructions()) {
						size += CodedOutputStreamMicro.computeStringSize(4, getEndInstructions());
					}
					if (hasDirection()) {
						size += CodedOutputStreamMicro.computeInt32Size(5, getDirection());
					}
					if (hasDistance()) {
						size += CodedOutputStreamMicro.computeInt32Size(6, getDistance());
					}
					for (int element : getSpathList()) {
						size += CodedOutputStreamMicro.computeInt32Size(7, element);
					}
					if (hasTurn()) {
						size += CodedOutputStreamMicro.computeInt32Size(8, getTurn());
					}
					if (hasInstructions()) {
						size += CodedOutputStreamMicro.computeStringSize(9, getInstructions());
					}
					if (hasLevel()) {
						size += CodedOutputStreamMicro.computeInt32Size(10, getLevel());
					}
					if (hasUsroadname()) {
						size += CodedOutputStreamMicro.computeStringSize(11, getUsroadname());
					}
					for (Steprcs element : getSteprcsList()) {
						size += CodedOutputStreamMicro.computeMessageSize(12, element);
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Varint fields use tags n<<3 (8, 16, 40, 48, 56, 64, 80), while strings and
				 * messages use n<<3|2 (26, 34, 74, 90, 98); for example, 74 = 9<<3|2 is
				 * instructions. Repeated ints append, and single values overwrite with the last
				 * one read.
				 */
				@Override
				public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 8:
							addSstartLocation(input.readInt32());
							break;
						case 16:
							addSendLocation(input.readInt32());
							break;
						case 26:
							setStartInstructions(input.readString());
							break;
						case 34:
							setEndInstructions(input.readString());
							break;
						case 40:
							setDirection(input.readInt32());
							break;
						case 48:
							setDistance(input.readInt32());
							break;
						case 56:
							addSpath(input.readInt32());
							break;
						case 64:
							setTurn(input.readInt32());
							break;
						case 74:
							setInstructions(input.readString());
							break;
						case 80:
							setLevel(input.readInt32());
							break;
						case 90:
							setUsroadname(input.readString());
							break;
						case 98:
							// Each tag 98 parses into a new Steprcs, so repeated occurrences
							// become separate list elements rather than merging into one.
							Steprcs steprcsValue = new Steprcs();
							input.readMessage(steprcsValue);
							addSteprcs(steprcsValue);
							break;
						default:
							if (!parseUnknownField(input, tag)) {
								return this;
							}
						}
					}
				}

				/**
				 * Field order and presence tests mirror getSerializedSize exactly, which keeps the
				 * written byte count equal to the cached size.
				 */
				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					for (int element : getSstartLocationList()) {
						output.writeInt32(1, element);
					}
					for (int element : getSendLocationList()) {
						output.writeInt32(2, element);
					}
					if (hasStartInstructions()) {
						output.writeString(3, getStartInstructions());
					}
					if (hasEndInstructions()) {
						output.writeString(4, getEndInstructions());
					}
					if (hasDirection()) {
						output.writeInt32(5, getDirection());
					}
					if (hasDistance()) {
						output.writeInt32(6, getDistance());
					}
					for (int element : getSpathList()) {
						output.writeInt32(7, element);
					}
					if (hasTurn()) {
						output.writeInt32(8, getTurn());
					}
					if (hasInstructions()) {
						output.writeString(9, getInstructions());
					}
					if (hasLevel()) {
						output.writeInt32(10, getLevel());
					}
					if (hasUsroadname()) {
						output.writeString(11, getUsroadname());
					}
					for (Steprcs element : getSteprcsList()) {
						output.writeMessage(12, element);
					}
				}

				/**
				 * Two optional int32 values, status (field 1, tag 8) and end (field 2, tag 16),
				 * each with its own presence flag, so a stored 0 is still written.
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

					/**
					 * Example: status 3 and end 1000 give 1+1 plus 1+2 bytes (1000 needs two
					 * varint bytes), so 5.
					 */
					@Override
					public int getSerializedSize() {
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

					/**
					 * Tags 8 and 16 overwrite status and end, so if either repeats in the stream,
					 * only its last value is kept.
					 */
					@Override
					public Steprcs mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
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
		}
	}

	/**
	 * Holds repeated routes under field 1 (tag 10). Inside this class the unqualified name Routes
	 * resolves to the nested Traffic.Routes, not Car.Routes, so the two route trees are separate
	 * types.
	 */
	public static final class Traffic extends MessageMicro {
		private List<Routes> routes = Collections.emptyList();
		private int cachedSize = -1;

		public static Traffic parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Traffic) new Traffic().mergeFrom(data);
		}

		public static Traffic parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Traffic().mergeFrom(input);
		}

		public final Traffic clear() {
			clearRoutes();
			cachedSize = -1;
			return this;
		}

		public List<Routes> getRoutesList() {
			return routes;
		}

		public int getRoutesCount() {
			return routes.size();
		}

		public Routes getRoutes(int index) {
			return routes.get(index);
		}

		/**
		 * Same rules as Car.addRoutes: null is ignored, and the first add allocates the ArrayList.
		 */
		public Traffic addRoutes(Routes value) {
			if (value == null) {
				return this;
			}
			if (routes.isEmpty()) {
				routes = new ArrayList<Routes>();
			}
			routes.add(value);
			return this;
		}

		public Traffic clearRoutes() {
			routes = Collections.emptyList();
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
		 * Each Traffic.Routes adds a tag, a length prefix and its nested size, so an empty traffic
		 * sizes to 0 yet still counts as present in Car when hasTraffic is set.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			for (Routes element : getRoutesList()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Each tag 10 is parsed as a Traffic.Routes and appended. Parsing ends at tag 0 or at a
		 * tag parseUnknownField rejects.
		 */
		@Override
		public Traffic mergeFrom(CodedInputStreamMicro input) throws IOException {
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
				default:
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
		}

		/**
		 * Same Routes-to-Legs shape as Car.Routes, but its Legs hold the traffic-only Steps type.
		 */
		public static final class Routes extends MessageMicro {
			private List<Legs> legs = Collections.emptyList();
			private int cachedSize = -1;

			public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Routes) new Routes().mergeFrom(data);
			}

			public static Routes parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Routes().mergeFrom(input);
			}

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
			 * Null legs are skipped, and the first real one replaces the immutable empty list.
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
			 * The sum runs over legs in list order, one computeMessageSize term per leg.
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
			 * Appends one Legs per tag 10 read.
			 */
			@Override
			public Routes mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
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

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				for (Legs element : getLegsList()) {
					output.writeMessage(1, element);
				}
			}

			/**
			 * Repeated traffic Steps under field 1 (tag 10).
			 */
			public static final class Legs extends MessageMicro {
				private List<Steps> steps = Collections.emptyList();
				private int cachedSize = -1;

				public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Legs) new Legs().mergeFrom(data);
				}

				public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Legs().mergeFrom(input);
				}

				public final Legs clear() {
					clearSteps();
					cachedSize = -1;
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
				 * Ignores null, and otherwise appends after allocating the list on the first call.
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
					for (Steps element : getStepsList()) {
						size += CodedOutputStreamMicro.computeMessageSize(1, element);
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Each tag 10 yields one new Steps appended in stream order.
				 */
				@Override
				public Legs mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 10:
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
					for (Steps element : getStepsList()) {
						output.writeMessage(1, element);
					}
				}

				/**
				 * Holds only two repeated int32 lists, end (field 1, tag 8) and status (field 2,
				 * tag 16). Nothing in this class checks that the two lists have the same length.
				 */
				public static final class Steps extends MessageMicro {
					private List<Integer> end = Collections.emptyList();
					private List<Integer> status = Collections.emptyList();
					private int cachedSize = -1;

					public static Steps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Steps) new Steps().mergeFrom(data);
					}

					public static Steps parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Steps().mergeFrom(input);
					}

					public final Steps clear() {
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

					public int getEnd(int index) {
						return end.get(index);
					}

					/**
					 * The first add allocates the list, and later adds append in call order.
					 */
					public Steps addEnd(int value) {
						if (end.isEmpty()) {
							end = new ArrayList<Integer>();
						}
						end.add(value);
						return this;
					}

					public Steps clearEnd() {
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

					public Steps addStatus(int value) {
						if (status.isEmpty()) {
							status = new ArrayList<Integer>();
						}
						status.add(value);
						return this;
					}

					public Steps clearStatus() {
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

					/**
					 * Example: end [10, 20] and status [1] give three terms of 1+1 bytes each, so
					 * 6.
					 */
					@Override
					public int getSerializedSize() {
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

					/**
					 * Tags 8 and 16 each append one value to their own list. End values keep their
					 * order among themselves, as do status values, but writeTo emits all ends
					 * before all statuses, so an interleaved input order is not preserved on
					 * output.
					 */
					@Override
					public Steps mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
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

					/**
					 * Writes every end value, then every status value, one tag per element.
					 */
					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						for (int element : getEndList()) {
							output.writeInt32(1, element);
						}
						for (int element : getStatusList()) {
							output.writeInt32(2, element);
						}
					}
				}
			}
		}
	}
}
