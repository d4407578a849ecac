/*
 * Holds a protobuf message with an optional start Node, a repeated list of through Nodes, an
 * optional end Node, an optional byte field and an optional string. Each Node has an optional
 * keyword and city code plus two repeated lists, City entries and Poi entries. Poi holds eleven
 * optional fields of strings, ints and bytes. The outer mergeFrom hands each nested
 * length-delimited field to readMessage with a fresh Node, which in turn does the same for each
 * City and Poi. writeTo emits everything depth first in field-number order, and every type keeps
 * its own cachedSize, which getSerializedSize fills and only clear resets to -1.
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
 * Candidate places offered when a route search end is unclear: for the start, each through point and
 * the end, the candidate cities or the candidate places.
 */
public final class TrafficPois extends MessageMicro {
	public static final int START_FIELD_NUMBER = 1;
	public static final int THROUGH_FIELD_NUMBER = 2;
	public static final int END_FIELD_NUMBER = 3;
	public static final int IMG_EXT_FIELD_NUMBER = 4;
	public static final int RES_BOUND_FIELD_NUMBER = 5;
	/**
	 * startSet and endSet stay in step with whether start and end are non-null, because setStart
	 * and setEnd clear the field on null. That lets hasStart and hasEnd alone keep writeTo and
	 * getSerializedSize away from a null Node.
	 */
	private boolean startSet;
	private Node start = null;
	/**
	 * through starts as the shared immutable empty list and becomes an ArrayList on the first
	 * addThrough.
	 */
	private List<Node> through = Collections.emptyList();
	private boolean endSet;
	private Node end = null;
	private boolean imgExtSet;
	/**
	 * ByteStringMicro.EMPTY is the unset default, so getImgExt never returns null.
	 */
	private ByteStringMicro imgExt = ByteStringMicro.EMPTY;
	private boolean resBoundSet;
	private String resBound = "";
	/**
	 * -1 means the byte count has not been computed; getSerializedSize overwrites it.
	 */
	private int cachedSize = -1;

	public static TrafficPois parseFrom(CodedInputStreamMicro input) throws IOException {
		return new TrafficPois().mergeFrom(input);
	}

	public static TrafficPois parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The cast narrows the result of the byte-array mergeFrom inherited from MessageMicro.
		return (TrafficPois) new TrafficPois().mergeFrom(data);
	}

	public boolean hasStart() {
		return startSet;
	}

	public Node getStart() {
		return start;
	}

	/**
	 * Null clears the field instead of being stored, keeping startSet and start consistent.
	 */
	public TrafficPois setStart(Node value) {
		if (value == null) {
			return clearStart();
		}
		startSet = true;
		this.start = value;
		return this;
	}

	public TrafficPois clearStart() {
		startSet = false;
		start = null;
		return this;
	}

	/**
	 * Null is skipped; an empty list, whether initial or emptied by a caller, is replaced by a new
	 * ArrayList before the add.
	 */
	public TrafficPois addThrough(Node value) {
		if (value == null) {
			return this;
		}
		if (this.through.isEmpty()) {
			this.through = new ArrayList<Node>();
		}
		this.through.add(value);
		return this;
	}

	public Node getThrough(int index) {
		return through.get(index);
	}

	public int getThroughCount() {
		return through.size();
	}

	/**
	 * Live list, not a copy: edits through it change what writeTo emits but not the size already
	 * cached.
	 */
	public List<Node> getThroughList() {
		return through;
	}

	/**
	 * Swaps in the empty list rather than emptying the current one, so earlier references keep
	 * their nodes.
	 */
	public TrafficPois clearThrough() {
		through = Collections.emptyList();
		return this;
	}

	public boolean hasEnd() {
		return endSet;
	}

	public Node getEnd() {
		return end;
	}

	public TrafficPois setEnd(Node value) {
		if (value == null) {
			return clearEnd();
		}
		endSet = true;
		this.end = value;
		return this;
	}

	public TrafficPois clearEnd() {
		endSet = false;
		end = null;
		return this;
	}

	public boolean hasImgExt() {
		return imgExtSet;
	}

	public ByteStringMicro getImgExt() {
		return imgExt;
	}

	/**
	 * Null clears the field; any non-null value, even an empty one, marks it set, and an empty
	 * value is written as tag plus zero length, 2 bytes.
	 */
	public TrafficPois setImgExt(ByteStringMicro value) {
		if (value == null) {
			return clearImgExt();
		}
		imgExtSet = true;
		this.imgExt = value;
		return this;
	}

	public TrafficPois clearImgExt() {
		imgExtSet = false;
		imgExt = ByteStringMicro.EMPTY;
		return this;
	}

	public boolean hasResBound() {
		return resBoundSet;
	}

	public String getResBound() {
		return resBound;
	}

	public TrafficPois setResBound(String value) {
		if (value == null) {
			return clearResBound();
		}
		resBoundSet = true;
		this.resBound = value;
		return this;
	}

	public TrafficPois clearResBound() {
		resBoundSet = false;
		resBound = "";
		return this;
	}

	/**
	 * Field clears leave cachedSize untouched, so it is reset here.
	 */
	public final TrafficPois clear() {
		clearStart();
		clearThrough();
		clearEnd();
		clearImgExt();
		clearResBound();
		cachedSize = -1;
		return this;
	}

	/**
	 * Computes only while cachedSize is -1; otherwise it returns the previous result, even after
	 * later edits.
	 */
	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		// Sizes follow writeTo's order, and each nested Node counts as tag plus length prefix plus
		// its own size. A start Node holding only keyword "ab" adds 1 + 1 + (1 + 1 + 2) = 6 bytes.
		int size = 0;
		if (hasStart()) {
			size += CodedOutputStreamMicro.computeMessageSize(START_FIELD_NUMBER, getStart());
		}
		for (Node value : getThroughList()) {
			size += CodedOutputStreamMicro.computeMessageSize(THROUGH_FIELD_NUMBER, value);
		}
		if (hasEnd()) {
			size += CodedOutputStreamMicro.computeMessageSize(END_FIELD_NUMBER, getEnd());
		}
		if (hasImgExt()) {
			size += CodedOutputStreamMicro.computeBytesSize(IMG_EXT_FIELD_NUMBER, getImgExt());
		}
		if (hasResBound()) {
			size += CodedOutputStreamMicro.computeStringSize(RES_BOUND_FIELD_NUMBER, getResBound());
		}
		cachedSize = size;
		return size;
	}

	/**
	 * No field is required, so parsing never rejects a message as incomplete.
	 */
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public TrafficPois mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// A tag of 0 means the input has ended. 10, 18 and 26 are fields 1 to 3 as nested
			// messages (field number times eight plus wire type 2), 34 is field 4 as bytes and 42
			// is field 5 as a string.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// Each nested message is parsed into a fresh Node; a second start or end
					// replaces the first, while every through entry is appended.
					Node valueStart = new Node();
					input.readMessage(valueStart);
					setStart(valueStart);
					break;
				case 18:
					Node valueThrough = new Node();
					input.readMessage(valueThrough);
					addThrough(valueThrough);
					break;
				case 26:
					Node valueEnd = new Node();
					input.readMessage(valueEnd);
					setEnd(valueEnd);
					break;
				case 34:
					setImgExt(input.readBytes());
					break;
				case 42:
					setResBound(input.readString());
					break;
				default:
					// An unrecognised tag goes to parseUnknownField; parsing continues while it
					// returns true and otherwise returns with what was read.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Written in field-number order: start, all through nodes, end, then imgExt and resBound.
		if (hasStart()) {
			output.writeMessage(START_FIELD_NUMBER, getStart());
		}
		for (Node value : getThroughList()) {
			output.writeMessage(THROUGH_FIELD_NUMBER, value);
		}
		if (hasEnd()) {
			output.writeMessage(END_FIELD_NUMBER, getEnd());
		}
		if (hasImgExt()) {
			output.writeBytes(IMG_EXT_FIELD_NUMBER, getImgExt());
		}
		if (hasResBound()) {
			output.writeString(RES_BOUND_FIELD_NUMBER, getResBound());
		}
	}

	/**
	 * Entry type used for the start, each through point and the end of TrafficPois, carrying two
	 * candidate lists: cities under field 3 and places under field 4.
	 */
	public static final class Node extends MessageMicro {
		public static final int KEYWORD_FIELD_NUMBER = 1;
		public static final int CITY_CODE_FIELD_NUMBER = 2;
		public static final int CITYS_FIELD_NUMBER = 3;
		public static final int POIS_FIELD_NUMBER = 4;
		/**
		 * The flags let a keyword set to "" or a city code set to 0 still be written, while unset
		 * ones are skipped.
		 */
		private boolean keywordSet;
		private String keyword = "";
		private boolean cityCodeSet;
		private int cityCode = 0;
		/**
		 * Both lists share the same lazy pattern: immutable empty list until the first non-null
		 * add.
		 */
		private List<City> citys = Collections.emptyList();
		private List<Poi> pois = Collections.emptyList();
		private int cachedSize = -1;

		public static Node parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Node().mergeFrom(input);
		}

		public static Node parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Node) new Node().mergeFrom(data);
		}

		public boolean hasKeyword() {
			return keywordSet;
		}

		public String getKeyword() {
			return keyword;
		}

		/**
		 * Null clears the keyword, so getKeyword never returns null.
		 */
		public Node setKeyword(String value) {
			if (value == null) {
				return clearKeyword();
			}
			keywordSet = true;
			this.keyword = value;
			return this;
		}

		public Node clearKeyword() {
			keywordSet = false;
			keyword = "";
			return this;
		}

		public boolean hasCityCode() {
			return cityCodeSet;
		}

		public int getCityCode() {
			return cityCode;
		}

		/**
		 * Always marks the field set, so even 0 is written, costing 1 + 1 = 2 bytes.
		 */
		public Node setCityCode(int value) {
			cityCodeSet = true;
			this.cityCode = value;
			return this;
		}

		public Node clearCityCode() {
			cityCodeSet = false;
			cityCode = 0;
			return this;
		}

		/**
		 * Null is skipped; a fresh ArrayList replaces an empty list before the first add.
		 */
		public Node addCitys(City value) {
			if (value == null) {
				return this;
			}
			if (this.citys.isEmpty()) {
				this.citys = new ArrayList<City>();
			}
			this.citys.add(value);
			return this;
		}

		public City getCitys(int index) {
			return citys.get(index);
		}

		public int getCitysCount() {
			return citys.size();
		}

		/**
		 * Returns the live list; edits through it reach writeTo but not the cached size.
		 */
		public List<City> getCitysList() {
			return citys;
		}

		public Node clearCitys() {
			citys = Collections.emptyList();
			return this;
		}

		public Node addPois(Poi value) {
			if (value == null) {
				return this;
			}
			if (this.pois.isEmpty()) {
				this.pois = new ArrayList<Poi>();
			}
			this.pois.add(value);
			return this;
		}

		public Poi getPois(int index) {
			return pois.get(index);
		}

		public int getPoisCount() {
			return pois.size();
		}

		public List<Poi> getPoisList() {
			// Live list; adding through it while it is still the initial empty list throws
			// UnsupportedOperationException.
			return pois;
		}

		public Node clearPois() {
			pois = Collections.emptyList();
			return this;
		}

		/**
		 * Resets cachedSize as well, since the field clears alone leave the old count.
		 */
		public final Node clear() {
			clearKeyword();
			clearCityCode();
			clearCitys();
			clearPois();
			cachedSize = -1;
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
			// A Node with city code 200 adds 1 + 2 = 3 bytes for that field, because 200 needs two
			// varint bytes; each City or Poi adds its tag, a length prefix and its own size.
			int size = 0;
			if (hasKeyword()) {
				size += CodedOutputStreamMicro.computeStringSize(KEYWORD_FIELD_NUMBER, getKeyword());
			}
			if (hasCityCode()) {
				size += CodedOutputStreamMicro.computeInt32Size(CITY_CODE_FIELD_NUMBER, getCityCode());
			}
			for (City value : getCitysList()) {
				size += CodedOutputStreamMicro.computeMessageSize(CITYS_FIELD_NUMBER, value);
			}
			for (Poi value : getPoisList()) {
				size += CodedOutputStreamMicro.computeMessageSize(POIS_FIELD_NUMBER, value);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Node mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				// 10 is field 1 as a string, 16 is field 2 as a varint, and 26 and 34 are fields 3
				// and 4 as nested messages appended to citys and pois; repeated keyword or city
				// code tags keep the last value.
				switch (tag) {
					case 0:
						return this;
					case 10:
						setKeyword(input.readString());
						break;
					case 16:
						setCityCode(input.readInt32());
						break;
					case 26:
						City valueCitys = new City();
						input.readMessage(valueCitys);
						addCitys(valueCitys);
						break;
					case 34:
						Poi valuePois = new Poi();
						input.readMessage(valuePois);
						addPois(valuePois);
						break;
					default:
						// Reading goes on while parseUnknownField returns true; otherwise the Node
						// is returned as parsed so far.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			// Scalars come first, then all cities, then all places, matching getSerializedSize.
			if (hasKeyword()) {
				output.writeString(KEYWORD_FIELD_NUMBER, getKeyword());
			}
			if (hasCityCode()) {
				output.writeInt32(CITY_CODE_FIELD_NUMBER, getCityCode());
			}
			for (City value : getCitysList()) {
				output.writeMessage(CITYS_FIELD_NUMBER, value);
			}
			for (Poi value : getPoisList()) {
				output.writeMessage(POIS_FIELD_NUMBER, value);
			}
		}

		/**
		 * Candidate city inside a Node, a separate type from TrafficCitys.City despite the shared
		 * simple name; it holds an int code, a name and an int num, each with a has-flag.
		 */
		public static final class City extends MessageMicro {
			public static final int CODE_FIELD_NUMBER = 1;
			public static final int NAME_FIELD_NUMBER = 2;
			public static final int NUM_FIELD_NUMBER = 3;
			/**
			 * The flags decide whether each field is sized and written, so a code set to 0 is
			 * still sent.
			 */
			private boolean codeSet;
			private int code = 0;
			private boolean nameSet;
			private String name = "";
			private boolean numSet;
			private int num = 0;
			private int cachedSize = -1;

			public static City parseFrom(CodedInputStreamMicro input) throws IOException {
				return new City().mergeFrom(input);
			}

			public static City parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (City) new City().mergeFrom(data);
			}

			public boolean hasCode() {
				return codeSet;
			}

			public int getCode() {
				return code;
			}

			public City setCode(int value) {
				codeSet = true;
				this.code = value;
				return this;
			}

			public City clearCode() {
				codeSet = false;
				code = 0;
				return this;
			}

			public boolean hasName() {
				return nameSet;
			}

			public String getName() {
				return name;
			}

			/**
			 * A null name clears the field, so getName never returns null.
			 */
			public City setName(String value) {
				if (value == null) {
					return clearName();
				}
				nameSet = true;
				this.name = value;
				return this;
			}

			public City clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			public boolean hasNum() {
				return numSet;
			}

			public int getNum() {
				return num;
			}

			/**
			 * A negative num is sign-extended to ten bytes, so setNum(-1) costs 11 bytes on the
			 * wire.
			 */
			public City setNum(int value) {
				numSet = true;
				this.num = value;
				return this;
			}

			public City clearNum() {
				numSet = false;
				num = 0;
				return this;
			}

			public final City clear() {
				clearCode();
				clearName();
				clearNum();
				cachedSize = -1;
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
				// A City with code 5 and name "Ab" totals (1 + 1) + (1 + 1 + 2) = 6 bytes.
				int size = 0;
				if (hasCode()) {
					size += CodedOutputStreamMicro.computeInt32Size(CODE_FIELD_NUMBER, getCode());
				}
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
				}
				if (hasNum()) {
					size += CodedOutputStreamMicro.computeInt32Size(NUM_FIELD_NUMBER, getNum());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public City mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					// 8 and 24 are fields 1 and 3 as varints, and 18 is field 2 as a string; since
					// each case calls a setter, a repeated tag overwrites the earlier value.
					switch (tag) {
						case 0:
							return this;
						case 8:
							setCode(input.readInt32());
							break;
						case 18:
							setName(input.readString());
							break;
						case 24:
							setNum(input.readInt32());
							break;
						default:
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				// Only flagged fields are written, in field-number order.
				if (hasCode()) {
					output.writeInt32(CODE_FIELD_NUMBER, getCode());
				}
				if (hasName()) {
					output.writeString(NAME_FIELD_NUMBER, getName());
				}
				if (hasNum()) {
					output.writeInt32(NUM_FIELD_NUMBER, getNum());
				}
			}
		}

		/**
		 * Candidate place inside a Node, with eight optional strings, two optional int32 fields
		 * and one optional byte field, each paired with a has-flag.
		 */
		public static final class Poi extends MessageMicro {
			public static final int NAME_FIELD_NUMBER = 1;
			public static final int ADDR_FIELD_NUMBER = 2;
			public static final int DESCRIBE_FIELD_NUMBER = 3;
			public static final int UID_FIELD_NUMBER = 4;
			public static final int GEO_FIELD_NUMBER = 5;
			public static final int BUILDING_ID_FIELD_NUMBER = 6;
			public static final int FLOOR_FIELD_NUMBER = 7;
			public static final int EXT_FIELD_NUMBER = 8;
			public static final int DIST_FIELD_NUMBER = 9;
			public static final int DIRECTION_FIELD_NUMBER = 10;
			public static final int IMAGE_URL_FIELD_NUMBER = 11;
			/**
			 * Each xxxSet flag, not the value, decides whether a field is sized and written;
			 * string defaults are "" so their getters never return null.
			 */
			private boolean nameSet;
			private String name = "";
			private boolean addrSet;
			private String addr = "";
			private boolean describeSet;
			private String describe = "";
			private boolean uidSet;
			private String uid = "";
			private boolean geoSet;
			private String geo = "";
			private boolean buildingIdSet;
			private String buildingId = "";
			private boolean floorSet;
			private String floor = "";
			private boolean extSet;
			private String ext = "";
			private boolean distSet;
			private int dist = 0;
			private boolean directionSet;
			private int direction = 0;
			private boolean imageUrlSet;
			/**
			 * Kept as raw bytes, so it is read with readBytes and written with writeBytes, unlike
			 * the string fields.
			 */
			private ByteStringMicro imageUrl = ByteStringMicro.EMPTY;
			private int cachedSize = -1;

			public static Poi parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Poi().mergeFrom(input);
			}

			public static Poi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Poi) new Poi().mergeFrom(data);
			}

			public boolean hasName() {
				return nameSet;
			}

			public String getName() {
				return name;
			}

			/**
			 * Every string and byte setter here clears its field on null instead of storing it.
			 */
			public Poi setName(String value) {
				if (value == null) {
					return clearName();
				}
				nameSet = true;
				this.name = value;
				return this;
			}

			public Poi clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			public boolean hasAddr() {
				return addrSet;
			}

			public String getAddr() {
				return addr;
			}

			public Poi setAddr(String value) {
				if (value == null) {
					return clearAddr();
				}
				addrSet = true;
				this.addr = value;
				return this;
			}

			public Poi clearAddr() {
				addrSet = false;
				addr = "";
				return this;
			}

			public boolean hasDescribe() {
				return describeSet;
			}

			public String getDescribe() {
				return describe;
			}

			public Poi setDescribe(String value) {
				if (value == null) {
					return clearDescribe();
				}
				describeSet = true;
				this.describe = value;
				return this;
			}

			public Poi clearDescribe() {
				describeSet = false;
				describe = "";
				return this;
			}

			public boolean hasUid() {
				return uidSet;
			}

			public String getUid() {
				return uid;
			}

			public Poi setUid(String value) {
				if (value == null) {
					return clearUid();
				}
				uidSet = true;
				this.uid = value;
				return this;
			}

			public Poi clearUid() {
				uidSet = false;
				uid = "";
				return this;
			}

			public boolean hasGeo() {
				return geoSet;
			}

			public String getGeo() {
				return geo;
			}

			public Poi setGeo(String value) {
				if (value == null) {
					return clearGeo();
				}
				geoSet = true;
				this.geo = value;
				return this;
			}

			public Poi clearGeo() {
				geoSet = false;
				geo = "";
				return this;
			}

			public boolean hasBuildingId() {
				return buildingIdSet;
			}

			public String getBuildingId() {
				return buildingId;
			}

			public Poi setBuildingId(String value) {
				if (value == null) {
					return clearBuildingId();
				}
				buildingIdSet = true;
				this.buildingId = value;
				return this;
			}

			public Poi clearBuildingId() {
				buildingIdSet = false;
				buildingId = "";
				return this;
			}

			public boolean hasFloor() {
				return floorSet;
			}

			public String getFloor() {
				return floor;
			}

			public Poi setFloor(String value) {
				if (value == null) {
					return clearFloor();
				}
				floorSet = true;
				this.floor = value;
				return this;
			}

			public Poi clearFloor() {
				floorSet = false;
				floor = "";
				return this;
			}

			public boolean hasExt() {
				return extSet;
			}

			public String getExt() {
				return ext;
			}

			public Poi setExt(String value) {
				if (value == null) {
					return clearExt();
				}
				extSet = true;
				this.ext = value;
				return this;
			}

			public Poi clearExt() {
				extSet = false;
				ext = "";
				return this;
			}

			public boolean hasDist() {
				return distSet;
			}

			public int getDist() {
				return dist;
			}

			/**
			 * A negative dist is sign-extended to ten bytes, so setDist(-1) costs 11 bytes against
			 * 2 for setDist(1).
			 */
			public Poi setDist(int value) {
				distSet = true;
				this.dist = value;
				return this;
			}

			public Poi clearDist() {
				distSet = false;
				dist = 0;
				return this;
			}

			public boolean hasDirection() {
				return directionSet;
			}

			public int getDirection() {
				return direction;
			}

			public Poi setDirection(int value) {
				directionSet = true;
				this.direction = value;
				return this;
			}

			public Poi clearDirection() {
				directionSet = false;
				direction = 0;
				return this;
			}

			public boolean hasImageUrl() {
				return imageUrlSet;
			}

			public ByteStringMicro getImageUrl() {
				return imageUrl;
			}

			public Poi setImageUrl(ByteStringMicro value) {
				if (value == null) {
					return clearImageUrl();
				}
				imageUrlSet = true;
				this.imageUrl = value;
				return this;
			}

			public Poi clearImageUrl() {
				imageUrlSet = false;
				imageUrl = ByteStringMicro.EMPTY;
				return this;
			}

			/**
			 * Clears all eleven fields and resets cachedSize so the next getCachedSize recomputes.
			 */
			public final Poi clear() {
				clearName();
				clearAddr();
				clearDescribe();
				clearUid();
				clearGeo();
				clearBuildingId();
				clearFloor();
				clearExt();
				clearDist();
				clearDirection();
				clearImageUrl();
				cachedSize = -1;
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
				// A Poi with only name "x" and dist 300 totals (1 + 1 + 1) + (1 + 2) = 6 bytes,
				// since 300 needs two varint bytes.
				int size = 0;
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
				}
				if (hasAddr()) {
					size += CodedOutputStreamMicro.computeStringSize(ADDR_FIELD_NUMBER, getAddr());
				}
				if (hasDescribe()) {
					size += CodedOutputStreamMicro.computeStringSize(DESCRIBE_FIELD_NUMBER, getDescribe());
				}
				if (hasUid()) {
					size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
				}
				if (hasGeo()) {
					size += CodedOutputStreamMicro.computeStringSize(GEO_FIELD_NUMBER, getGeo());
				}
				if (hasBuildingId()) {
					size += CodedOutputStreamMicro.computeStringSize(BUILDING_ID_FIELD_NUMBER, getBuildingId());
				}
				if (hasFloor()) {
					size += CodedOutputStreamMicro.computeStringSize(FLOOR_FIELD_NUMBER, getFloor());
				}
				if (hasExt()) {
					size += CodedOutputStreamMicro.computeStringSize(EXT_FIELD_NUMBER, getExt());
				}
				if (hasDist()) {
					size += CodedOutputStreamMicro.computeInt32Size(DIST_FIELD_NUMBER, getDist());
				}
				if (hasDirection()) {
					size += CodedOutputStreamMicro.computeInt32Size(DIRECTION_FIELD_NUMBER, getDirection());
				}
				if (hasImageUrl()) {
					size += CodedOutputStreamMicro.computeBytesSize(IMAGE_URL_FIELD_NUMBER, getImageUrl());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Poi mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					// 10 to 66 in steps of eight are fields 1 to 8 as strings, 72 and 80 are
					// fields 9 and 10 as varints, and 90 is field 11 as bytes; a repeated tag
					// overwrites the earlier value.
					switch (tag) {
						case 0:
							return this;
						case 10:
							setName(input.readString());
							break;
						case 18:
							setAddr(input.readString());
							break;
						case 26:
							setDescribe(input.readString());
							break;
						case 34:
							setUid(input.readString());
							break;
						case 42:
							setGeo(input.readString());
							break;
						case 50:
							setBuildingId(input.readString());
							break;
						case 58:
							setFloor(input.readString());
							break;
						case 66:
							setExt(input.readString());
							break;
						case 72:
							setDist(input.readInt32());
							break;
						case 80:
							setDirection(input.readInt32());
							break;
						case 90:
							setImageUrl(input.readBytes());
							break;
						default:
							// Parsing continues while parseUnknownField returns true and otherwise
							// returns the Poi as read so far.
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				// Only flagged fields are written, in field-number order, matching
				// getSerializedSize.
				if (hasName()) {
					output.writeString(NAME_FIELD_NUMBER, getName());
				}
				if (hasAddr()) {
					output.writeString(ADDR_FIELD_NUMBER, getAddr());
				}
				if (hasDescribe()) {
					output.writeString(DESCRIBE_FIELD_NUMBER, getDescribe());
				}
				if (hasUid()) {
					output.writeString(UID_FIELD_NUMBER, getUid());
				}
				if (hasGeo()) {
					output.writeString(GEO_FIELD_NUMBER, getGeo());
				}
				if (hasBuildingId()) {
					output.writeString(BUILDING_ID_FIELD_NUMBER, getBuildingId());
				}
				if (hasFloor()) {
					output.writeString(FLOOR_FIELD_NUMBER, getFloor());
				}
				if (hasExt()) {
					output.writeString(EXT_FIELD_NUMBER, getExt());
				}
				if (hasDist()) {
					output.writeInt32(DIST_FIELD_NUMBER, getDist());
				}
				if (hasDirection()) {
					output.writeInt32(DIRECTION_FIELD_NUMBER, getDirection());
				}
				if (hasImageUrl()) {
					output.writeBytes(IMAGE_URL_FIELD_NUMBER, getImageUrl());
				}
			}
		}
	}
}
