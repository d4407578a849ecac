/*
 * Models an indoor route response as nested protobuf-micro messages: an optional Option error code
 * and repeated Routes. Each Routes holds Legs and a level, each Legs holds distance, duration and
 * Steps, and each Steps holds path integers, Pois, floor and building strings, and IndoorTurnType
 * entries. Every type runs the same cycle: mergeFrom reads tags until input ends and feeds values
 * to setters or add methods. getSerializedSize sums the present fields and caches the total, and
 * writeTo emits them in field-number order. Nested messages carry a length prefix taken from the
 * child's size.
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
 * Indoor route: legs and steps on floors of buildings, with POIs and turn types.
 */
public final class IndoorNavi extends MessageMicro {
	/**
	 * True only between a non-null setOption and the next clearOption, so option is non-null
	 * whenever this is set.
	 */
	private boolean optionSet;
	private Option option = null;
	/**
	 * Starts as the shared immutable empty list; addRoutes swaps in an ArrayList on the first add,
	 * and clearRoutes swaps back. getRoutesList returns this live list, so adding through it while
	 * it is still the empty list throws UnsupportedOperationException.
	 */
	private List<Routes> routes = Collections.emptyList();
	/**
	 * -1 means not computed. Adding or setting does not reset it; only clear and getSerializedSize
	 * write it, so call getSerializedSize after changes before trusting getCachedSize.
	 */
	private int cachedSize = -1;

	public static IndoorNavi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (IndoorNavi) new IndoorNavi().mergeFrom(data);
	}

	public static IndoorNavi parseFrom(CodedInputStreamMicro input) throws IOException {
		return new IndoorNavi().mergeFrom(input);
	}

	/**
	 * Resetting cachedSize to -1 makes the next getCachedSize recompute rather than return the
	 * size of the old contents.
	 */
	public final IndoorNavi clear() {
		clearOption();
		clearRoutes();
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
	 * A null argument clears the field instead of storing null. This keeps hasOption true only
	 * when getOption returns an object.
	 */
	public IndoorNavi setOption(Option value) {
		if (value == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = value;
		return this;
	}

	public IndoorNavi clearOption() {
		optionSet = false;
		option = null;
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
	 * A null route is ignored without error. Routes are written in the order they were added.
	 */
	public IndoorNavi addRoutes(Routes value) {
		if (value == null) {
			return this;
		}
		// The initial list is immutable, so it is replaced with a mutable one before the first
		// add.
		if (routes.isEmpty()) {
			routes = new ArrayList<Routes>();
		}
		routes.add(value);
		return this;
	}

	public IndoorNavi clearRoutes() {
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

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasOption()) {
			// computeMessageSize counts the tag, the varint length prefix and the child's
			// getSerializedSize. Example: an Option with error 3 has a 2-byte body, so it costs 1
			// + 1 + 2 = 4 bytes. Asking the child for its size also refreshes the child's
			// cachedSize.
			size += CodedOutputStreamMicro.computeMessageSize(1, getOption());
		}
		// Each route pays its own tag and length prefix, so even an empty Routes adds 2 bytes.
		for (Routes element : getRoutesList()) {
			size += CodedOutputStreamMicro.computeMessageSize(2, element);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public IndoorNavi mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// Tag 10 is field 1 length-delimited (Option) and tag 18 is field 2 length-delimited
			// (Routes).
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			case 10:
				// Each tag-10 entry is parsed into a fresh Option that replaces the previous one,
				// so only the last Option in the input is kept and earlier ones are not merged in.
				Option optionValue = new Option();
				input.readMessage(optionValue);
				setOption(optionValue);
				break;
			case 18:
				Routes routesValue = new Routes();
				input.readMessage(routesValue);
				addRoutes(routesValue);
				break;
			default:
				// A false result from parseUnknownField ends parsing and returns the message as
				// read so far.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// writeTo must emit exactly the fields getSerializedSize counted, because a parent's
		// length prefix for this message comes from that count.
		if (hasOption()) {
			output.writeMessage(1, getOption());
		}
		for (Routes element : getRoutesList()) {
			output.writeMessage(2, element);
		}
	}

	/**
	 * One route: an ordered list of Legs (field 1, length-delimited) and an optional int32
	 * locLevel (field 2, varint).
	 */
	public static final class Routes extends MessageMicro {
		private List<Legs> legs = Collections.emptyList();
		/**
		 * Set by setLocLevel even for 0, so a zero level is still written.
		 */
		private boolean locLevelSet;
		private int locLevel = 0;
		private int cachedSize = -1;

		public static Routes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Routes) new Routes().mergeFrom(data);
		}

		public static Routes parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Routes().mergeFrom(input);
		}

		public final Routes clear() {
			clearLegs();
			clearLocLevel();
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
		 * Null legs are dropped silently, and order of addition is the order written and read
		 * back.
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

		public boolean hasLocLevel() {
			return locLevelSet;
		}

		public int getLocLevel() {
			return locLevel;
		}

		public Routes setLocLevel(int value) {
			locLevelSet = true;
			this.locLevel = value;
			return this;
		}

		public Routes clearLocLevel() {
			locLevelSet = false;
			locLevel = 0;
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
			for (Legs element : getLegsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(1, element);
			}
			if (hasLocLevel()) {
				// Example: locLevel 2 costs 2 bytes, while a negative level becomes a 10-byte
				// varint and costs 11.
				size += CodedOutputStreamMicro.computeInt32Size(2, getLocLevel());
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
				// Tag 10 is field 1 length-delimited; each occurrence appends a new Legs,
				// preserving input order.
				case 10:
					Legs legsValue = new Legs();
					input.readMessage(legsValue);
					addLegs(legsValue);
					break;
				// Tag 16 is field 2 as a varint; a later occurrence overwrites the earlier level.
				case 16:
					setLocLevel(input.readInt32());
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
			if (hasLocLevel()) {
				output.writeInt32(2, getLocLevel());
			}
		}

		/**
		 * One leg of a route: optional int32 distance (field 1) and duration (field 2), plus an
		 * ordered list of Steps (field 3, tag 26).
		 */
		public static final class Legs extends MessageMicro {
			/**
			 * Presence flags for distance and duration are set by their setters regardless of
			 * value, so zero values are serialized when set.
			 */
			private boolean distanceSet;
			private int distance = 0;
			private boolean durationSet;
			private int duration = 0;
			private List<Steps> steps = Collections.emptyList();
			private int cachedSize = -1;

			public static Legs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Legs) new Legs().mergeFrom(data);
			}

			public static Legs parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Legs().mergeFrom(input);
			}

			public final Legs clear() {
				clearDistance();
				clearDuration();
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
					// Example: distance 300 needs a 2-byte varint because it is at least 128, so
					// with its tag it costs 3 bytes.
					size += CodedOutputStreamMicro.computeInt32Size(1, getDistance());
				}
				if (hasDuration()) {
					size += CodedOutputStreamMicro.computeInt32Size(2, getDuration());
				}
				for (Steps element : getStepsList()) {
					// Each step is counted as tag plus length prefix plus its own body, and the
					// step's cachedSize is refreshed along the way.
					size += CodedOutputStreamMicro.computeMessageSize(3, element);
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
					// Tag 8 is distance and tag 16 is duration, both varints; tag 26 is a
					// length-delimited Steps appended to the list.
					case 8:
						setDistance(input.readInt32());
						break;
					case 16:
						setDuration(input.readInt32());
						break;
					case 26:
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
				for (Steps element : getStepsList()) {
					output.writeMessage(3, element);
				}
			}

			/**
			 * One step of a leg: repeated int32 spath values (field 1), Pois (field 2), optional
			 * floorid, buildingid and buildingname strings (fields 3 to 5), and IndoorTurnType
			 * entries (field 6).
			 */
			public static final class Steps extends MessageMicro {
				/**
				 * Values are boxed Integers. Each one is written under its own tag rather than as
				 * one packed block, and read back the same way.
				 */
				private List<Integer> spath = Collections.emptyList();
				private List<Pois> pois = Collections.emptyList();
				private boolean flooridSet;
				private String floorid = "";
				private boolean buildingidSet;
				private String buildingid = "";
				private boolean buildingnameSet;
				private String buildingname = "";
				private List<IndoorTurnType> indoorturntype = Collections.emptyList();
				private int cachedSize = -1;

				public static Steps parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Steps) new Steps().mergeFrom(data);
				}

				public static Steps parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Steps().mergeFrom(input);
				}

				public final Steps clear() {
					clearSpath();
					clearPois();
					clearFloorid();
					clearBuildingid();
					clearBuildingname();
					clearIndoorturntype();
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
				 * Unboxes the stored Integer; an index outside 0 to getSpathCount() - 1 throws
				 * IndexOutOfBoundsException from the list.
				 */
				public int getSpath(int index) {
					return spath.get(index);
				}

				/**
				 * No null check is needed here because the argument is a primitive int.
				 */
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

				public List<Pois> getPoisList() {
					return pois;
				}

				public int getPoisCount() {
					return pois.size();
				}

				public Pois getPois(int index) {
					return pois.get(index);
				}

				public Steps addPois(Pois value) {
					if (value == null) {
						return this;
					}
					if (pois.isEmpty()) {
						pois = new ArrayList<Pois>();
					}
					pois.add(value);
					return this;
				}

				public Steps clearPois() {
					pois = Collections.emptyList();
					return this;
				}

				public boolean hasFloorid() {
					return flooridSet;
				}

				public String getFloorid() {
					return floorid;
				}

				public Steps setFloorid(String value) {
					flooridSet = true;
					this.floorid = value;
					return this;
				}

				public Steps clearFloorid() {
					flooridSet = false;
					floorid = "";
					return this;
				}

				public boolean hasBuildingid() {
					return buildingidSet;
				}

				public String getBuildingid() {
					return buildingid;
				}

				public Steps setBuildingid(String value) {
					buildingidSet = true;
					this.buildingid = value;
					return this;
				}

				public Steps clearBuildingid() {
					buildingidSet = false;
					buildingid = "";
					return this;
				}

				public boolean hasBuildingname() {
					return buildingnameSet;
				}

				public String getBuildingname() {
					return buildingname;
				}

				public Steps setBuildingname(String value) {
					buildingnameSet = true;
					this.buildingname = value;
					return this;
				}

				public Steps clearBuildingname() {
					buildingnameSet = false;
					buildingname = "";
					return this;
				}

				public List<IndoorTurnType> getIndoorturntypeList() {
					return indoorturntype;
				}

				public int getIndoorturntypeCount() {
					return indoorturntype.size();
				}

				public IndoorTurnType getIndoorturntype(int index) {
					return indoorturntype.get(index);
				}

				public Steps addIndoorturntype(IndoorTurnType value) {
					if (value == null) {
						return this;
					}
					if (indoorturntype.isEmpty()) {
						indoorturntype = new ArrayList<IndoorTurnType>();
					}
					indoorturntype.add(value);
					return this;
				}

				public Steps clearIndoorturntype() {
					indoorturntype = Collections.emptyList();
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
					for (int element : getSpathList()) {
						// Each spath value pays its own 1-byte tag. Example: [3, 7] costs 2 + 2 =
						// 4 bytes.
						size += CodedOutputStreamMicro.computeInt32Size(1, element);
					}
					for (Pois element : getPoisList()) {
						size += CodedOutputStreamMicro.computeMessageSize(2, element);
					}
					if (hasFloorid()) {
						// Strings are measured in UTF-8 bytes plus a length prefix and tag.
						// Example: floorid "B1" costs 1 + 1 + 2 = 4 bytes.
						size += CodedOutputStreamMicro.computeStringSize(3, getFloorid());
					}
					if (hasBuildingid()) {
						size += CodedOutputStreamMicro.computeStringSize(4, getBuildingid());
					}
					if (hasBuildingname()) {
						size += CodedOutputStreamMicro.computeStringSize(5, getBuildingname());
					}
					for (IndoorTurnType element : getIndoorturntypeList()) {
						size += CodedOutputStreamMicro.computeMessageSize(6, element);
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
							// Each tag-8 entry appends one value, so input order is kept and
							// duplicates are retained.
							addSpath(input.readInt32());
							break;
						case 18:
							Pois poisValue = new Pois();
							input.readMessage(poisValue);
							addPois(poisValue);
							break;
						// Tags 26, 34 and 42 are fields 3, 4 and 5 length-delimited. A later
						// occurrence of the same string field overwrites the earlier one.
						case 26:
							setFloorid(input.readString());
							break;
						case 34:
							setBuildingid(input.readString());
							break;
						case 42:
							setBuildingname(input.readString());
							break;
						// Tag 50 is field 6 length-delimited; each occurrence appends a new
						// IndoorTurnType.
						case 50:
							IndoorTurnType indoorturntypeValue = new IndoorTurnType();
							input.readMessage(indoorturntypeValue);
							addIndoorturntype(indoorturntypeValue);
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
					for (int element : getSpathList()) {
						output.writeInt32(1, element);
					}
					for (Pois element : getPoisList()) {
						output.writeMessage(2, element);
					}
					if (hasFloorid()) {
						output.writeString(3, getFloorid());
					}
					if (hasBuildingid()) {
						output.writeString(4, getBuildingid());
					}
					if (hasBuildingname()) {
						output.writeString(5, getBuildingname());
					}
					for (IndoorTurnType element : getIndoorturntypeList()) {
						output.writeMessage(6, element);
					}
				}

				/**
				 * Pairs two optional int32 varints, spathIndex (field 1) and turnType (field 2),
				 * each with its own presence flag.
				 */
				public static final class IndoorTurnType extends MessageMicro {
					private boolean spathIndexSet;
					private int spathIndex = 0;
					private boolean turnTypeSet;
					private int turnType = 0;
					private int cachedSize = -1;

					public static IndoorTurnType parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (IndoorTurnType) new IndoorTurnType().mergeFrom(data);
					}

					public static IndoorTurnType parseFrom(CodedInputStreamMicro input) throws IOException {
						return new IndoorTurnType().mergeFrom(input);
					}

					public final IndoorTurnType clear() {
						clearSpathIndex();
						clearTurnType();
						cachedSize = -1;
						return this;
					}

					public boolean hasSpathIndex() {
						return spathIndexSet;
					}

					public int getSpathIndex() {
						return spathIndex;
					}

					public IndoorTurnType setSpathIndex(int value) {
						spathIndexSet = true;
						this.spathIndex = value;
						return this;
					}

					public IndoorTurnType clearSpathIndex() {
						spathIndexSet = false;
						spathIndex = 0;
						return this;
					}

					public boolean hasTurnType() {
						return turnTypeSet;
					}

					public int getTurnType() {
						return turnType;
					}

					public IndoorTurnType setTurnType(int value) {
						turnTypeSet = true;
						this.turnType = value;
						return this;
					}

					public IndoorTurnType clearTurnType() {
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
						int size = 0;
						if (hasSpathIndex()) {
							// Example: spathIndex 1 and turnType 4 cost 2 + 2 = 4 bytes. Embedded
							// in Steps under tag 50, that becomes 1 + 1 + 4 = 6 bytes.
							size += CodedOutputStreamMicro.computeInt32Size(1, getSpathIndex());
						}
						if (hasTurnType()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, getTurnType());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public IndoorTurnType mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							case 8:
								// Tag 8 sets spathIndex and tag 16 sets turnType; repeats
								// overwrite rather than accumulate.
								setSpathIndex(input.readInt32());
								break;
							case 16:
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
						if (hasSpathIndex()) {
							output.writeInt32(1, getSpathIndex());
						}
						if (hasTurnType()) {
							output.writeInt32(2, getTurnType());
						}
					}
				}

				/**
				 * A point of interest on a step: repeated double location values (field 1), an
				 * optional int32 type (field 2), and optional detail and name strings (fields 3
				 * and 4).
				 */
				public static final class Pois extends MessageMicro {
					/**
					 * Values are boxed Doubles. No count is enforced here, so any number of
					 * entries is accepted and kept in order.
					 */
					private List<Double> location = Collections.emptyList();
					private boolean typeSet;
					private int type = 0;
					private boolean detailSet;
					private String detail = "";
					private boolean nameSet;
					private String name = "";
					private int cachedSize = -1;

					public static Pois parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Pois) new Pois().mergeFrom(data);
					}

					public static Pois parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Pois().mergeFrom(input);
					}

					public final Pois clear() {
						clearLocation();
						clearType();
						clearDetail();
						clearName();
						cachedSize = -1;
						return this;
					}

					public List<Double> getLocationList() {
						return location;
					}

					public int getLocationCount() {
						return location.size();
					}

					public double getLocation(int index) {
						return location.get(index);
					}

					/**
					 * Primitive argument, so there is no null check, unlike the message-valued add
					 * methods.
					 */
					public Pois addLocation(double value) {
						if (location.isEmpty()) {
							location = new ArrayList<Double>();
						}
						location.add(value);
						return this;
					}

					public Pois clearLocation() {
						location = Collections.emptyList();
						return this;
					}

					public boolean hasType() {
						return typeSet;
					}

					public int getType() {
						return type;
					}

					public Pois setType(int value) {
						typeSet = true;
						this.type = value;
						return this;
					}

					public Pois clearType() {
						typeSet = false;
						type = 0;
						return this;
					}

					public boolean hasDetail() {
						return detailSet;
					}

					public String getDetail() {
						return detail;
					}

					public Pois setDetail(String value) {
						detailSet = true;
						this.detail = value;
						return this;
					}

					public Pois clearDetail() {
						detailSet = false;
						detail = "";
						return this;
					}

					public boolean hasName() {
						return nameSet;
					}

					public String getName() {
						return name;
					}

					public Pois setName(String value) {
						nameSet = true;
						this.name = value;
						return this;
					}

					public Pois clearName() {
						nameSet = false;
						name = "";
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
						for (double element : getLocationList()) {
							// A double is always 8 fixed bytes plus a 1-byte tag, so 9 bytes each.
							// Example: two location values cost 18 bytes regardless of their
							// magnitude.
							size += CodedOutputStreamMicro.computeDoubleSize(1, element);
						}
						if (hasType()) {
							size += CodedOutputStreamMicro.computeInt32Size(2, getType());
						}
						if (hasDetail()) {
							size += CodedOutputStreamMicro.computeStringSize(3, getDetail());
						}
						if (hasName()) {
							size += CodedOutputStreamMicro.computeStringSize(4, getName());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public Pois mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							// Tag 9 is field 1 with wire type 1 (64-bit), the fixed-width encoding
							// that readDouble consumes. Each occurrence appends one value.
							case 9:
								addLocation(input.readDouble());
								break;
							// Tag 16 is type as a varint; tags 26 and 34 are the length-delimited
							// detail and name strings. Later occurrences overwrite.
							case 16:
								setType(input.readInt32());
								break;
							case 26:
								setDetail(input.readString());
								break;
							case 34:
								setName(input.readString());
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
						for (double element : getLocationList()) {
							output.writeDouble(1, element);
						}
						if (hasType()) {
							output.writeInt32(2, getType());
						}
						if (hasDetail()) {
							output.writeString(3, getDetail());
						}
						if (hasName()) {
							output.writeString(4, getName());
						}
					}
				}
			}
		}
	}

	/**
	 * Carries a single optional int32 error (field 1, varint) at the top of the response.
	 */
	public static final class Option extends MessageMicro {
		private boolean errorSet;
		private int error = 0;
		private int cachedSize = -1;

		public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Option) new Option().mergeFrom(data);
		}

		public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Option().mergeFrom(input);
		}

		public final Option clear() {
			clearError();
			cachedSize = -1;
			return this;
		}

		public boolean hasError() {
			return errorSet;
		}

		public int getError() {
			return error;
		}

		/**
		 * Marks the field present even for 0, so an explicit zero error is still written as 2
		 * bytes.
		 */
		public Option setError(int value) {
			errorSet = true;
			this.error = value;
			return this;
		}

		public Option clearError() {
			errorSet = false;
			error = 0;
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
			if (hasError()) {
				size += CodedOutputStreamMicro.computeInt32Size(1, getError());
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
				// Tag 8 is field 1 as a varint; a repeated error overwrites the earlier value.
				case 8:
					setError(input.readInt32());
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
			if (hasError()) {
				output.writeInt32(1, getError());
			}
		}
	}
}
