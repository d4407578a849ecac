/*
 * Holds a protocol-buffer message tree for the micro runtime. A top-level Ice has an optional
 * Option, which carries one int32 error field, and an optional Content. Content carries repeated
 * HotEndpoint and Region entries; each Region nests repeated RegionSecond entries, and each
 * RegionSecond nests repeated RegionThird entries. In every class, parseFrom makes an empty
 * instance, and mergeFrom reads tags until input ends, routing each field to a setter or an add
 * method. getSerializedSize sums the sizes of the present fields into cachedSize, and writeTo
 * emits those same fields in ascending field-number order. Singular fields use a separate presence
 * flag, while repeated fields start as a shared empty list and switch to an ArrayList on the first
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
import java.util.List;

/**
 * Root message: field 1 holds an Option and field 2 a Content, both written as length-delimited
 * submessages. Each is optional, and its presence is tracked by its own flag rather than by
 * testing the reference for null.
 */
public final class Ice extends MessageMicro {
	
	/**
	 * True only after setOption with a non-null value or after parsing field 1; the size and write
	 * steps skip the field while it is false.
	 */
	private boolean optionSet;
	private Option option = null;
	public static final int OPTION_FIELD_NUMBER = 1;
	
	private boolean contentSet;
	private Content content = null;
	public static final int CONTENT_FIELD_NUMBER = 2;
	
	/**
	 * -1 means no size has been computed yet. getSerializedSize overwrites it on every call and
	 * clear resets it to -1, but setters leave it untouched, so it reflects the message as it
	 * stood at the last size computation.
	 */
	private int cachedSize = -1;
	
	/**
	 * Reads fields until the stream yields tag 0 or parseUnknownField stops the parse; see
	 * mergeFrom.
	 */
	public static Ice parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
		return new Ice().mergeFrom(paramCodedInputStreamMicro);
	}

	/**
	 * The byte-array mergeFrom comes from the base class and returns the base type, hence the
	 * cast; malformed bytes surface as InvalidProtocolBufferMicroException.
	 */
	public static Ice parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferMicroException {
		return ((Ice) new Ice().mergeFrom(paramArrayOfByte));
	}

	/**
	 * Detaches both submessages and forgets the cached size, so the next getCachedSize recomputes
	 * from scratch.
	 */
	public final Ice clear() {
		clearOption();
		clearContent();
		cachedSize = -1;
		return this;
	}

	public Ice clearContent() {
		contentSet = false;
		content = null;
		return this;
	}

	public Ice clearOption() {
		optionSet = false;
		option = null;
		return this;
	}

	/**
	 * Computes lazily: only a negative cache triggers getSerializedSize. Otherwise the value
	 * stored by the last computation is returned, even if fields have changed since.
	 */
	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	public Content getContent() {
		return content;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * Each present submessage costs its tag, its length prefix and its own body. Example: an
	 * Option with error 5 has a 2-byte body (tag 8 plus varint 5), so it adds 1 + 1 + 2 = 4 bytes
	 * here. A negative error takes a 10-byte varint, giving an 11-byte body and 13 bytes in total.
	 */
	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasOption()) {
			size += CodedOutputStreamMicro.computeMessageSize(OPTION_FIELD_NUMBER, getOption());
		}
		if (hasContent()) {
			size += CodedOutputStreamMicro.computeMessageSize(CONTENT_FIELD_NUMBER, getContent());
		}
		cachedSize = size;
		return size;
	}

	public boolean hasContent() {
		return contentSet;
	}

	public boolean hasOption() {
		return optionSet;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Ice mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Field 1 with wire type 2: a fresh Option is filled from the length-delimited
				// bytes and then installed.
				case 10:
					Option option = new Option();
					input.readMessage(option);
					setOption(option);
					break;
				// Field 2 with wire type 2, handled the same way with a fresh Content.
				case 18:
					Content content = new Content();
					input.readMessage(content);
					setContent(content);
					break;
				// Unrecognised tags are consumed by parseUnknownField. When it returns false the
				// loop ends early, and the fields read so far are kept.
				default:
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	/**
	 * Passing null is the same as calling clearContent, so hasContent never reports true for a
	 * null content.
	 */
	public Ice setContent(Content content) {
		if (content == null) {
			return clearContent();
		}
		contentSet = true;
		this.content = content;
		return this;
	}

	/**
	 * Null clears the field, matching setContent.
	 */
	public Ice setOption(Option option) {
		if (option == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = option;
		return this;
	}

	/**
	 * Writes option before content, the same order getSerializedSize uses. Absent fields produce
	 * no bytes, so an empty Ice writes nothing at all.
	 */
	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasOption()) {
			output.writeMessage(OPTION_FIELD_NUMBER, getOption());
		}
		if (hasContent()) {
			output.writeMessage(CONTENT_FIELD_NUMBER, getContent());
		}
	}

	/**
	 * Holds two repeated submessage lists: hot endpoints as field 1 and regions as field 2.
	 * Neither list has a presence flag; an empty list simply means the field is absent from the
	 * encoding.
	 */
	public static final class Content extends MessageMicro {
		public static final int HOT_ENDPOINTS_FIELD_NUMBER = 1;
		public static final int REGIONS_FIELD_NUMBER = 2;
		/**
		 * Starts as the shared immutable empty list. The add methods swap in an ArrayList on first
		 * use, and the clear methods put the empty list back.
		 */
		private List<Ice.Content.Region> regions = Collections.emptyList();
		private List<Ice.Content.HotEndpoint> hotEndpoints = Collections.emptyList();
		private int cachedSize = -1;
		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return ((Content) new Content().mergeFrom(data));
		}

		/**
		 * Null is ignored silently. The isEmpty test replaces the immutable empty list with a
		 * mutable one before the first add; the method returns this for chaining.
		 */
		public Content addHotEndpoints(HotEndpoint hotEndpoint) {
			if (hotEndpoint == null) {
				return this;
			}
			if (hotEndpoints.isEmpty()) {
				hotEndpoints = new ArrayList<HotEndpoint>();
			}
			hotEndpoints.add(hotEndpoint);
			return this;
		}

		/**
		 * Follows the same pattern as addHotEndpoints: null is dropped, and the first add
		 * allocates a mutable list.
		 */
		public Content addRegions(Ice.Content.Region region) {
			if (region == null) {
				return this;
			}
			if (regions.isEmpty()) {
				regions = new ArrayList<Ice.Content.Region>();
			}
			regions.add(region);
			return this;
		}

		/**
		 * Empties both lists and invalidates the cached size.
		 */
		public final Content clear() {
			clearHotEndpoints();
			clearRegions();
			cachedSize = -1;
			return this;
		}

		public Content clearHotEndpoints() {
			hotEndpoints = Collections.emptyList();
			return this;
		}

		public Content clearRegions() {
			regions = Collections.emptyList();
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
		 * The index must lie between 0 and count - 1; the list's get throws otherwise.
		 */
		public HotEndpoint getHotEndpoints(int index) {
			return hotEndpoints.get(index);
		}

		public int getHotEndpointsCount() {
			return hotEndpoints.size();
		}

		/**
		 * Returns the internal list itself, not a copy. While nothing has been added, it is the
		 * immutable empty list, so adding through it fails.
		 */
		public List<HotEndpoint> getHotEndpointsList() {
			return hotEndpoints;
		}

		public Ice.Content.Region getRegions(int index) {
			return regions.get(index);
		}

		public int getRegionsCount() {
			return regions.size();
		}

		public List<Ice.Content.Region> getRegionsList() {
			return regions;
		}

		/**
		 * Adds one length-delimited entry per list element, each with its own tag. For example,
		 * two hot endpoints and one region contribute three separately tagged entries.
		 */
		@Override
		public int getSerializedSize() {
			int size = 0;
			for (HotEndpoint hotEndpoint : getHotEndpointsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(HOT_ENDPOINTS_FIELD_NUMBER, hotEndpoint);
			}
			for (Ice.Content.Region region : getRegionsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(REGIONS_FIELD_NUMBER, region);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						HotEndpoint hotEndpoint = new HotEndpoint();
						input.readMessage(hotEndpoint);
						addHotEndpoints(hotEndpoint);
						break;
					case 18:
						Ice.Content.Region region = new Ice.Content.Region();
						input.readMessage(region);
						addRegions(region);
						break;
					// Unknown fields are skipped; a false result from parseUnknownField ends
					// parsing and keeps what was already appended.
					default:
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		/**
		 * Replaces an existing element, so the index must already exist. On a list that has never
		 * been added to, the call fails because the empty list is immutable. Null is ignored
		 * rather than stored.
		 */
		public Content setHotEndpoints(int index, HotEndpoint hotEndpoint) {
			if (hotEndpoint == null) {
				return this;
			}
			hotEndpoints.set(index, hotEndpoint);
			return this;
		}

		/**
		 * Carries the same index and null rules as setHotEndpoints.
		 */
		public Content setRegions(int index, Ice.Content.Region region) {
			if (region == null) {
				return this;
			}
			regions.set(index, region);
			return this;
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			for (Ice.Content.HotEndpoint hotEndpoint : getHotEndpointsList()) {
				output.writeMessage(HOT_ENDPOINTS_FIELD_NUMBER, hotEndpoint);
			}
			for (Ice.Content.Region region : getRegionsList()) {
				output.writeMessage(REGIONS_FIELD_NUMBER, region);
			}
		}

		/**
		 * Region entry: int32 level (1), string name (2), int32 cityid (3), repeated RegionSecond
		 * (4), and strings pinyin (5), description (6) and english (7). Fields are declared in a
		 * different order from their numbers, but the size and write steps follow the numbers.
		 */
		public static final class Region extends MessageMicro {
			/**
			 * Presence flags are independent of the values. setLevel(0) still marks the field
			 * present so it gets written, while clearLevel both lowers the flag and restores the
			 * default.
			 */
			private boolean levelSet;
			public static final int LEVEL_FIELD_NUMBER = 1;
			private int level = 0;
			private boolean nameSet;
			public static final int NAME_FIELD_NUMBER = 2;
			private String name = "";
			private boolean cityidSet;
			public static final int CITYID_FIELD_NUMBER = 3;
			private int cityid = 0;
			private boolean pinyinSet;
			public static final int PINYIN_FIELD_NUMBER = 5;
			private String pinyin = "";
			private boolean descriptionSet;
			public static final int DESCRIPTION_FIELD_NUMBER = 6;
			private String description = "";
			private boolean englishSet;
			public static final int ENGLISH_FIELD_NUMBER = 7;
			private String english = "";
			/**
			 * Repeated field 4, using the same empty-list-then-ArrayList pattern as Content's
			 * lists.
			 */
			private List<RegionSecond> regionSeconds = Collections.emptyList();
			public static final int REGION_SECONDS_FIELD_NUMBER = 4;
			private int cachedSize = -1;

			/**
			 * Builds a standalone Region. Inside a parent, Content.mergeFrom instead reads it
			 * through readMessage, which limits it to its length prefix.
			 */
			public static Ice.Content.Region parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Ice.Content.Region().mergeFrom(input);
			}

			public static Ice.Content.Region parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return ((Region) new Region().mergeFrom(data));
			}

			/**
			 * Null is ignored, and the first add replaces the immutable empty list.
			 */
			public Region addRegionSeconds(RegionSecond regionSecond) {
				if (regionSecond == null) {
					return this;
				}
				if (regionSeconds.isEmpty()) {
					regionSeconds = new ArrayList<RegionSecond>();
				}
				regionSeconds.add(regionSecond);
				return this;
			}

			/**
			 * Resets every scalar to its default with its flag lowered, empties the nested list
			 * and invalidates the cached size.
			 */
			public final Region clear() {
				clearLevel();
				clearName();
				clearCityid();
				clearPinyin();
				clearDescription();
				clearEnglish();
				clearRegionSeconds();
				cachedSize = -1;
				return this;
			}

			public Region clearCityid() {
				cityidSet = false;
				cityid = 0;
				return this;
			}

			public Region clearDescription() {
				descriptionSet = false;
				description = "";
				return this;
			}

			public Region clearEnglish() {
				englishSet = false;
				english = "";
				return this;
			}

			public Region clearLevel() {
				levelSet = false;
				level = 0;
				return this;
			}

			public Region clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			public Region clearPinyin() {
				pinyinSet = false;
				pinyin = "";
				return this;
			}

			public Region clearRegionSeconds() {
				regionSeconds = Collections.emptyList();
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			public int getCityid() {
				return cityid;
			}

			public String getDescription() {
				return description;
			}

			public String getEnglish() {
				return english;
			}

			public int getLevel() {
				return level;
			}

			public String getName() {
				return name;
			}

			public String getPinyin() {
				return pinyin;
			}

			public RegionSecond getRegionSeconds(int index) {
				return regionSeconds.get(index);
			}

			public int getRegionSecondsCount() {
				return regionSeconds.size();
			}

			public List<RegionSecond> getRegionSecondsList() {
				return regionSeconds;
			}

			/**
			 * Mirrors writeTo step for step, so the computed total matches the bytes written.
			 * Example: level 2 and name "ab" alone give 2 bytes (tag 8, varint 2) plus 4 bytes
			 * (tag 18, length 2, two characters), a total of 6.
			 */
			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasLevel()) {
					size += CodedOutputStreamMicro.computeInt32Size(LEVEL_FIELD_NUMBER, getLevel());
				}
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
				}
				if (hasCityid()) {
					size += CodedOutputStreamMicro.computeInt32Size(CITYID_FIELD_NUMBER, getCityid());
				}
				// Each nested RegionSecond adds its tag, its length prefix and its own computed
				// size, which recurses into its RegionThird list.
				for (RegionSecond regionSecond : getRegionSecondsList()) {
					size += CodedOutputStreamMicro.computeMessageSize(REGION_SECONDS_FIELD_NUMBER, regionSecond);
				}
				if (hasPinyin()) {
					size += CodedOutputStreamMicro.computeStringSize(PINYIN_FIELD_NUMBER, getPinyin());
				}
				if (hasDescription()) {
					size += CodedOutputStreamMicro.computeStringSize(DESCRIPTION_FIELD_NUMBER, getDescription());
				}
				if (hasEnglish()) {
					size += CodedOutputStreamMicro.computeStringSize(ENGLISH_FIELD_NUMBER, getEnglish());
				}
				cachedSize = size;
				return size;
			}

			public boolean hasCityid() {
				return cityidSet;
			}

			public boolean hasDescription() {
				return descriptionSet;
			}

			public boolean hasEnglish() {
				return englishSet;
			}

			public boolean hasLevel() {
				return levelSet;
			}

			public boolean hasName() {
				return nameSet;
			}

			public boolean hasPinyin() {
				return pinyinSet;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Region mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 8:
							setLevel(input.readInt32());
							break;
						case 18:
							setName(input.readString());
							break;
						case 24:
							setCityid(input.readInt32());
							break;
						case 34:
							RegionSecond regionSecond = new RegionSecond();
							input.readMessage(regionSecond);
							addRegionSeconds(regionSecond);
							break;
						case 42:
							setPinyin(input.readString());
							break;
						case 50:
							setDescription(input.readString());
							break;
						case 58:
							setEnglish(input.readString());
							break;
						// Tags this message does not know are skipped, and a false result ends the
						// parse with the fields gathered so far.
						default:
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			public Region setCityid(int cityid) {
				cityidSet = true;
				this.cityid = cityid;
				return this;
			}

			public Region setDescription(String description) {
				descriptionSet = true;
				this.description = description;
				return this;
			}

			public Region setEnglish(String english) {
				englishSet = true;
				this.english = english;
				return this;
			}

			public Region setLevel(int level) {
				levelSet = true;
				this.level = level;
				return this;
			}

			public Region setName(String name) {
				nameSet = true;
				this.name = name;
				return this;
			}

			public Region setPinyin(String pinyin) {
				pinyinSet = true;
				this.pinyin = pinyin;
				return this;
			}

			/**
			 * The index must already exist in a list built by addRegionSeconds; null is ignored.
			 */
			public Region setRegionSeconds(int index, RegionSecond regionSecond) {
				if (regionSecond == null) {
					return this;
				}
				regionSeconds.set(index, regionSecond);
				return this;
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasLevel()) {
					output.writeInt32(LEVEL_FIELD_NUMBER, getLevel());
				}
				if (hasName()) {
					output.writeString(NAME_FIELD_NUMBER, getName());
				}
				if (hasCityid()) {
					output.writeInt32(CITYID_FIELD_NUMBER, getCityid());
				}
				for (RegionSecond regionSecond : getRegionSecondsList()) {
					output.writeMessage(REGION_SECONDS_FIELD_NUMBER, regionSecond);
				}
				if (hasPinyin()) {
					output.writeString(PINYIN_FIELD_NUMBER, getPinyin());
				}
				if (hasDescription()) {
					output.writeString(DESCRIPTION_FIELD_NUMBER, getDescription());
				}
				if (hasEnglish()) {
					output.writeString(ENGLISH_FIELD_NUMBER, getEnglish());
				}
			}

			/**
			 * Second-level entry. It adds bool isParent at field 4 and a repeated RegionThird list
			 * at field 5, which shifts pinyin, description and english to 6, 7 and 8 compared with
			 * Region.
			 */
			public static final class RegionSecond extends MessageMicro {
				private boolean levelSet;
				public static final int LEVEL_FIELD_NUMBER = 1;
				private int level = 0;
				private boolean nameSet;
				public static final int NAME_FIELD_NUMBER = 2;
				private String name = "";
				private boolean cityidSet;
				public static final int CITYID_FIELD_NUMBER = 3;
				private int cityid = 0;
				private boolean isParentSet;
				public static final int IS_PARENT_FIELD_NUMBER = 4;
				/**
				 * Defaults to false, but hasIsParent separates an explicit false from an absent
				 * field; only the flag decides whether the field is written.
				 */
				private boolean isParent = false;
				private boolean pinyinSet;
				public static final int PINYIN_FIELD_NUMBER = 6;
				private String pinyin = "";
				private boolean descriptionSet;
				public static final int DESCRIPTION_FIELD_NUMBER = 7;
				private String description = "";
				private boolean englishSet;
				public static final int ENGLISH_FIELD_NUMBER = 8;
				private String english = "";
				/**
				 * Repeated field 5; it stays the immutable empty list until addRegionThirds runs.
				 */
				private List<Ice.Content.Region.RegionSecond.RegionThird> regionThirds = Collections.emptyList();
				public static final int REGION_THIRDS_FIELD_NUMBER = 5;
				private int cachedSize = -1;

				public static Ice.Content.Region.RegionSecond parseFrom(
						CodedInputStreamMicro input) throws IOException {
					return new RegionSecond().mergeFrom(input);
				}

				public static Ice.Content.Region.RegionSecond parseFrom(
						byte[] data) throws InvalidProtocolBufferMicroException {
					return ((RegionSecond) new RegionSecond().mergeFrom(data));
				}

				/**
				 * Null is dropped, and the first add allocates the mutable list.
				 */
				public RegionSecond addRegionThirds(RegionThird regionThird) {
					if (regionThird == null) {
						return this;
					}
					if (regionThirds.isEmpty()) {
						regionThirds = new ArrayList<RegionThird>();
					}
					regionThirds.add(regionThird);
					return this;
				}

				/**
				 * Resets all eight fields and invalidates the cached size.
				 */
				public final RegionSecond clear() {
					clearLevel();
					clearName();
					clearCityid();
					clearIsParent();
					clearPinyin();
					clearDescription();
					clearEnglish();
					clearRegionThirds();
					cachedSize = -1;
					return this;
				}

				public RegionSecond clearCityid() {
					cityidSet = false;
					cityid = 0;
					return this;
				}

				public RegionSecond clearDescription() {
					descriptionSet = false;
					description = "";
					return this;
				}

				public RegionSecond clearEnglish() {
					englishSet = false;
					english = "";
					return this;
				}

				public RegionSecond clearIsParent() {
					isParentSet = false;
					isParent = false;
					return this;
				}

				public RegionSecond clearLevel() {
					levelSet = false;
					level = 0;
					return this;
				}

				public RegionSecond clearName() {
					nameSet = false;
					name = "";
					return this;
				}

				public RegionSecond clearPinyin() {
					pinyinSet = false;
					pinyin = "";
					return this;
				}

				public RegionSecond clearRegionThirds() {
					regionThirds = Collections.emptyList();
					return this;
				}

				@Override
				public int getCachedSize() {
					if (cachedSize < 0) {
						getSerializedSize();
					}
					return cachedSize;
				}

				public int getCityid() {
					return cityid;
				}

				public String getDescription() {
					return description;
				}

				public String getEnglish() {
					return english;
				}

				public boolean getIsParent() {
					return isParent;
				}

				public int getLevel() {
					return level;
				}

				public String getName() {
					return name;
				}

				public String getPinyin() {
					return pinyin;
				}

				public RegionThird getRegionThirds(int index) {
					return regionThirds.get(index);
				}

				public int getRegionThirdsCount() {
					return regionThirds.size();
				}

				public List<RegionThird> getRegionThirdsList() {
					return regionThirds;
				}

				@Override
				public int getSerializedSize() {
					int size = 0;
					if (hasLevel()) {
						size += CodedOutputStreamMicro.computeInt32Size(
								LEVEL_FIELD_NUMBER, getLevel());
					}
					if (hasName()) {
						size += CodedOutputStreamMicro.computeStringSize(
								NAME_FIELD_NUMBER, getName());
					}
					if (hasCityid()) {
						size += CodedOutputStreamMicro.computeInt32Size(
								CITYID_FIELD_NUMBER, getCityid());
					}
					if (hasIsParent()) {
						size += CodedOutputStreamMicro.computeBoolSize(
								IS_PARENT_FIELD_NUMBER, getIsParent());
					}
					for (RegionThird regionThird : getRegionThirdsList()) {
						size += CodedOutputStreamMicro.computeMessageSize(
								REGION_THIRDS_FIELD_NUMBER, regionThird);
					}
					if (hasPinyin()) {
						size += CodedOutputStreamMicro.computeStringSize(
								PINYIN_FIELD_NUMBER, getPinyin());
					}
					if (hasDescription()) {
						size += CodedOutputStreamMicro.computeStringSize(
								DESCRIPTION_FIELD_NUMBER, getDescription());
					}
					if (hasEnglish()) {
						size += CodedOutputStreamMicro.computeStringSize(
								ENGLISH_FIELD_NUMBER, getEnglish());
					}
					cachedSize = size;
					return size;
				}

				public boolean hasCityid() {
					return cityidSet;
				}

				public boolean hasDescription() {
					return descriptionSet;
				}

				public boolean hasEnglish() {
					return englishSet;
				}

				public boolean hasIsParent() {
					return isParentSet;
				}

				public boolean hasLevel() {
					return levelSet;
				}

				public boolean hasName() {
					return nameSet;
				}

				public boolean hasPinyin() {
					return pinyinSet;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public RegionSecond mergeFrom(CodedInputStreamMicro input)
						throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
						case 0:
							return this;
						case 8:
							setLevel(input.readInt32());
							break;
						case 18:
							setName(input.readString());
							break;
						case 24:
							setCityid(input.readInt32());
							break;
						case 32:
							setIsParent(input.readBool());
							break;
						case 42:
							RegionThird regionThird = new RegionThird();
							input.readMessage(regionThird);
							addRegionThirds(regionThird);
							break;
						case 50:
							setPinyin(input.readString());
							break;
						case 58:
							setDescription(input.readString());
							break;
						case 66:
							setEnglish(input.readString());
							break;
						default:
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
						}
					}
				}

				public RegionSecond setCityid(int cityid) {
					cityidSet = true;
					this.cityid = cityid;
					return this;
				}

				public RegionSecond setDescription(String description) {
					descriptionSet = true;
					this.description = description;
					return this;
				}

				public RegionSecond setEnglish(String english) {
					englishSet = true;
					this.english = english;
					return this;
				}

				public RegionSecond setIsParent(boolean isParent) {
					isParentSet = true;
					this.isParent = isParent;
					return this;
				}

				public RegionSecond setLevel(int level) {
					levelSet = true;
					this.level = level;
					return this;
				}

				public RegionSecond setName(String name) {
					nameSet = true;
					this.name = name;
					return this;
				}

				public RegionSecond setPinyin(String pinyin) {
					pinyinSet = true;
					this.pinyin = pinyin;
					return this;
				}

				/**
				 * Replaces an element that already exists; null is ignored, and a never-filled
				 * list rejects the call.
				 */
				public RegionSecond setRegionThirds(int index,
						RegionThird regionThird) {
					if (regionThird == null) {
						return this;
					}
					regionThirds.set(index, regionThird);
					return this;
				}

				@Override
				public void writeTo(CodedOutputStreamMicro output)
						throws IOException {
					if (hasLevel()) {
						output.writeInt32(LEVEL_FIELD_NUMBER, getLevel());
					}
					if (hasName()) {
						output.writeString(NAME_FIELD_NUMBER, getName());
					}
					if (hasCityid()) {
						output.writeInt32(CITYID_FIELD_NUMBER, getCityid());
					}
					if (hasIsParent()) {
						output.writeBool(IS_PARENT_FIELD_NUMBER, getIsParent());
					}
					for (RegionThird regionThird : getRegionThirdsList()) {
						output.writeMessage(REGION_THIRDS_FIELD_NUMBER,
								regionThird);
					}
					if (hasPinyin()) {
						output.writeString(PINYIN_FIELD_NUMBER, getPinyin());
					}
					if (hasDescription()) {
						output.writeString(DESCRIPTION_FIELD_NUMBER,
								getDescription());
					}
					if (hasEnglish()) {
						output.writeString(ENGLISH_FIELD_NUMBER, getEnglish());
					}
				}

				/**
				 * Leaf entry with the same scalars as RegionSecond but no nested list, so pinyin,
				 * description and english take fields 5, 6 and 7.
				 */
				public static final class RegionThird extends MessageMicro {
					private boolean levelSet;
					public static final int LEVEL_FIELD_NUMBER = 1;
					private int level = 0;
					private boolean nameSet;
					public static final int NAME_FIELD_NUMBER = 2;
					private String name = "";
					private boolean cityidSet;
					public static final int CITYID_FIELD_NUMBER = 3;
					private int cityid = 0;
					private boolean isParentSet;
					public static final int IS_PARENT_FIELD_NUMBER = 4;
					private boolean isParent = false;
					private boolean pinyinSet;
					public static final int PINYIN_FIELD_NUMBER = 5;
					private String pinyin = "";
					private boolean descriptionSet;
					public static final int DESCRIPTION_FIELD_NUMBER = 6;
					private String description = "";
					private boolean englishSet;
					public static final int ENGLISH_FIELD_NUMBER = 7;
					private String english = "";
					private int cachedSize = -1;

					public static RegionThird parseFrom(
							CodedInputStreamMicro input) throws IOException {
						return new RegionThird().mergeFrom(input);
					}

					public static RegionThird parseFrom(byte[] data)
							throws InvalidProtocolBufferMicroException {
						return ((RegionThird) new RegionThird()
								.mergeFrom(data));
					}

					/**
					 * Resets all seven scalars and their flags and invalidates the cached size.
					 */
					public final RegionThird clear() {
						clearLevel();
						clearName();
						clearCityid();
						clearIsParent();
						clearPinyin();
						clearDescription();
						clearEnglish();
						cachedSize = -1;
						return this;
					}

					public RegionThird clearCityid() {
						cityidSet = false;
						cityid = 0;
						return this;
					}

					public RegionThird clearDescription() {
						descriptionSet = false;
						description = "";
						return this;
					}

					public RegionThird clearEnglish() {
						englishSet = false;
						english = "";
						return this;
					}

					public RegionThird clearIsParent() {
						isParentSet = false;
						isParent = false;
						return this;
					}

					public RegionThird clearLevel() {
						levelSet = false;
						level = 0;
						return this;
					}

					public RegionThird clearName() {
						nameSet = false;
						name = "";
						return this;
					}

					public RegionThird clearPinyin() {
						pinyinSet = false;
						pinyin = "";
						return this;
					}

					@Override
					public int getCachedSize() {
						if (cachedSize < 0) {
							getSerializedSize();
						}
						return cachedSize;
					}

					public int getCityid() {
						return cityid;
					}

					public String getDescription() {
						return description;
					}

					public String getEnglish() {
						return english;
					}

					public boolean getIsParent() {
						return isParent;
					}

					public int getLevel() {
						return level;
					}

					public String getName() {
						return name;
					}

					public String getPinyin() {
						return pinyin;
					}

					@Override
					public int getSerializedSize() {
						int size = 0;
						if (hasLevel()) {
							size += CodedOutputStreamMicro.computeInt32Size(
									LEVEL_FIELD_NUMBER, getLevel());
						}
						if (hasName()) {
							size += CodedOutputStreamMicro.computeStringSize(
									NAME_FIELD_NUMBER, getName());
						}
						if (hasCityid()) {
							size += CodedOutputStreamMicro.computeInt32Size(
									CITYID_FIELD_NUMBER, getCityid());
						}
						if (hasIsParent()) {
							size += CodedOutputStreamMicro.computeBoolSize(
									IS_PARENT_FIELD_NUMBER, getIsParent());
						}
						if (hasPinyin()) {
							size += CodedOutputStreamMicro.computeStringSize(
									PINYIN_FIELD_NUMBER, getPinyin());
						}
						if (hasDescription()) {
							size += CodedOutputStreamMicro.computeStringSize(
									DESCRIPTION_FIELD_NUMBER, getDescription());
						}
						if (hasEnglish()) {
							size += CodedOutputStreamMicro.computeStringSize(
									ENGLISH_FIELD_NUMBER, getEnglish());
						}
						cachedSize = size;
						return size;
					}

					public boolean hasCityid() {
						return cityidSet;
					}

					public boolean hasDescription() {
						return descriptionSet;
					}

					public boolean hasEnglish() {
						return englishSet;
					}

					public boolean hasIsParent() {
						return isParentSet;
					}

					public boolean hasLevel() {
						return levelSet;
					}

					public boolean hasName() {
						return nameSet;
					}

					public boolean hasPinyin() {
						return pinyinSet;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public RegionThird mergeFrom(CodedInputStreamMicro input)
							throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
							case 0:
								return this;
							case 8:
								setLevel(input.readInt32());
								break;
							case 18:
								setName(input.readString());
								break;
							case 24:
								setCityid(input.readInt32());
								break;
							case 32:
								setIsParent(input.readBool());
								break;
							case 42:
								setPinyin(input.readString());
								break;
							case 50:
								setDescription(input.readString());
								break;
							case 58:
								setEnglish(input.readString());
								break;
							default:
								if (parseUnknownField(input, tag)) {
									continue;
								}
								return this;
							}
						}
					}

					public RegionThird setCityid(int cityid) {
						cityidSet = true;
						this.cityid = cityid;
						return this;
					}

					public RegionThird setDescription(String description) {
						descriptionSet = true;
						this.description = description;
						return this;
					}

					public RegionThird setEnglish(String english) {
						englishSet = true;
						this.english = english;
						return this;
					}

					public RegionThird setIsParent(boolean isParent) {
						isParentSet = true;
						this.isParent = isParent;
						return this;
					}

					public RegionThird setLevel(int level) {
						levelSet = true;
						this.level = level;
						return this;
					}

					public RegionThird setName(String name) {
						nameSet = true;
						this.name = name;
						return this;
					}

					public RegionThird setPinyin(String pinyin) {
						pinyinSet = true;
						this.pinyin = pinyin;
						return this;
					}

					@Override
					public void writeTo(CodedOutputStreamMicro output)
							throws IOException {
						if (hasLevel()) {
							output.writeInt32(LEVEL_FIELD_NUMBER, getLevel());
						}
						if (hasName()) {
							output.writeString(NAME_FIELD_NUMBER, getName());
						}
						if (hasCityid()) {
							output.writeInt32(CITYID_FIELD_NUMBER, getCityid());
						}
						if (hasIsParent()) {
							output.writeBool(IS_PARENT_FIELD_NUMBER,
									getIsParent());
						}
						if (hasPinyin()) {
							output.writeString(PINYIN_FIELD_NUMBER, getPinyin());
						}
						if (hasDescription()) {
							output.writeString(DESCRIPTION_FIELD_NUMBER,
									getDescription());
						}
						if (hasEnglish()) {
							output.writeString(ENGLISH_FIELD_NUMBER,
									getEnglish());
						}
					}
				}
			}
		}

		/**
		 * Flat entry: string name (1), int32 cityid (2), string pinyin (3) and string english (4).
		 */
		public static final class HotEndpoint extends MessageMicro {
			private boolean nameSet;
			public static final int NAME_FIELD_NUMBER = 1;
			private String name = "";
			private boolean cityidSet;
			public static final int CITYID_FIELD_NUMBER = 2;
			private int cityid = 0;
			private boolean pinyinSet;
			public static final int PINYIN_FIELD_NUMBER = 3;
			private String pinyin = "";
			private boolean englishSet;
			public static final int ENGLISH_FIELD_NUMBER = 4;
			private String english = "";
			private int cachedSize = -1;

			public static Ice.Content.HotEndpoint parseFrom(
					CodedInputStreamMicro input) throws IOException {
				return new HotEndpoint().mergeFrom(input);
			}

			public static Ice.Content.HotEndpoint parseFrom(byte[] data)
					throws InvalidProtocolBufferMicroException {
				return ((HotEndpoint) new HotEndpoint().mergeFrom(data));
			}

			/**
			 * Resets all four fields and invalidates the cached size.
			 */
			public final HotEndpoint clear() {
				clearName();
				clearCityid();
				clearPinyin();
				clearEnglish();
				cachedSize = -1;
				return this;
			}

			public HotEndpoint clearCityid() {
				cityidSet = false;
				cityid = 0;
				return this;
			}

			public HotEndpoint clearEnglish() {
				englishSet = false;
				english = "";
				return this;
			}

			public HotEndpoint clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			public HotEndpoint clearPinyin() {
				pinyinSet = false;
				pinyin = "";
				return this;
			}

			@Override
			public int getCachedSize() {
				if (cachedSize < 0) {
					getSerializedSize();
				}
				return cachedSize;
			}

			public int getCityid() {
				return cityid;
			}

			public String getEnglish() {
				return english;
			}

			public String getName() {
				return name;
			}

			public String getPinyin() {
				return pinyin;
			}

			@Override
			public int getSerializedSize() {
				int size = 0;
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(
							NAME_FIELD_NUMBER, getName());
				}
				if (hasCityid()) {
					size += CodedOutputStreamMicro.computeInt32Size(
							CITYID_FIELD_NUMBER, getCityid());
				}
				if (hasPinyin()) {
					size += CodedOutputStreamMicro.computeStringSize(
							PINYIN_FIELD_NUMBER, getPinyin());
				}
				if (hasEnglish()) {
					size += CodedOutputStreamMicro.computeStringSize(
							ENGLISH_FIELD_NUMBER, getEnglish());
				}
				cachedSize = size;
				return size;
			}

			public boolean hasCityid() {
				return cityidSet;
			}

			public boolean hasEnglish() {
				return englishSet;
			}

			public boolean hasName() {
				return nameSet;
			}

			public boolean hasPinyin() {
				return pinyinSet;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public HotEndpoint mergeFrom(CodedInputStreamMicro input)
					throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						return this;
					case 10:
						setName(input.readString());
						break;
					case 16:
						setCityid(input.readInt32());
						break;
					case 26:
						setPinyin(input.readString());
						break;
					case 34:
						setEnglish(input.readString());
						break;
					default:
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
					}
				}
			}

			public HotEndpoint setCityid(int cityid) {
				cityidSet = true;
				this.cityid = cityid;
				return this;
			}

			public HotEndpoint setEnglish(String english) {
				englishSet = true;
				this.english = english;
				return this;
			}

			public HotEndpoint setName(String name) {
				nameSet = true;
				this.name = name;
				return this;
			}

			public HotEndpoint setPinyin(String pinyin) {
				pinyinSet = true;
				this.pinyin = pinyin;
				return this;
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output)
					throws IOException {
				if (hasName()) {
					output.writeString(NAME_FIELD_NUMBER, getName());
				}
				if (hasCityid()) {
					output.writeInt32(CITYID_FIELD_NUMBER, getCityid());
				}
				if (hasPinyin()) {
					output.writeString(PINYIN_FIELD_NUMBER, getPinyin());
				}
				if (hasEnglish()) {
					output.writeString(ENGLISH_FIELD_NUMBER, getEnglish());
				}
			}
		}
	}

	/**
	 * Holds a single optional int32 error at field 1; this is the whole content of Ice's field 1.
	 */
	public static final class Option extends MessageMicro {
		private boolean errorSet;
		public static final int ERROR_FIELD_NUMBER = 1;
		private int error = 0;
		private int cachedSize = -1;

		public static Option parseFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
			return new Option().mergeFrom(paramCodedInputStreamMicro);
		}

		public static Option parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferMicroException {
			return ((Option) new Option().mergeFrom(paramArrayOfByte));
		}

		/**
		 * Lowers the error flag, zeroes the value and invalidates the cached size.
		 */
		public final Option clear() {
			clearError();
			cachedSize = -1;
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

		public int getError() {
			return error;
		}

		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasError()) {
				size += CodedOutputStreamMicro.computeInt32Size(ERROR_FIELD_NUMBER, getError());
			}
			cachedSize = size;
			return size;
		}

		public boolean hasError() {
			return errorSet;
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
					case 8:
						setError(input.readInt32());
						break;
					default:
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		/**
		 * Marks the field present even for 0, so an explicit error of 0 is still sent as 2 bytes.
		 */
		public Option setError(int error) {
			errorSet = true;
			this.error = error;
			return this;
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasError()) {
				output.writeInt32(ERROR_FIELD_NUMBER, getError());
			}
		}
	}
}
