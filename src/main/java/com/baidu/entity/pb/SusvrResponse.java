/*
 * Models a response made of repeated strings, repeated place entries, an optional int64 and an
 * optional int32, and moves it to and from the protobuf wire format. PoiElement nests two optional
 * messages and a repeated message of its own, and the other nested types follow the same pattern,
 * two of them with no fields at all. Repeated fields start as the shared immutable empty list and
 * switch to an ArrayList on first add, while scalar and string fields pair a value with a presence
 * flag. In every type getSerializedSize fills cachedSize by visiting fields in the same order and
 * under the same conditions as writeTo, so the two must change together.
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

/** Suggestion response: suggested places and display styles. */
public final class SusvrResponse extends MessageMicro {
	public static final int DISPLAY_STYLES_FIELD_NUMBER = 1;
	/**
	 * Starts as Collections.emptyList(), which is immutable; addDisplayStyles swaps in an
	 * ArrayList on the first add.
	 */
	private List<String> displayStyles = Collections.emptyList();
	public static final int POI_ARRAY_FIELD_NUMBER = 2;
	private List<PoiElement> poiArray = Collections.emptyList();
	public static final int SE_ID_FIELD_NUMBER = 3;
	private boolean seIdSet;
	/**
	 * Default reported by getSeId while seIdSet is false; it is never written in that state.
	 */
	private long seId = 0L;
	public static final int OFFLINE_FIELD_NUMBER = 4;
	private boolean offlineSet;
	private int offline = 0;
	/**
	 * Byte count from the last getSerializedSize, -1 until first computed; no setter or add method
	 * resets it.
	 */
	private int cachedSize = -1;

	public static SusvrResponse parseFrom(CodedInputStreamMicro input) throws IOException {
		return new SusvrResponse().mergeFrom(input);
	}

	public static SusvrResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (SusvrResponse) new SusvrResponse().mergeFrom(data);
	}

	/**
	 * Null values are dropped and the call still returns this, so no null element enters the list
	 * through this method.
	 */
	public SusvrResponse addDisplayStyles(String value) {
		if (value == null) {
			return this;
		}
		// An empty list here is the shared empty list from construction or a clear call, which
		// cannot be added to, so a fresh ArrayList replaces it first.
		if (this.displayStyles.isEmpty()) {
			this.displayStyles = new ArrayList<String>();
		}
		this.displayStyles.add(value);
		return this;
	}

	/**
	 * Delegates to List.get, so an index outside 0 to count - 1 throws IndexOutOfBoundsException.
	 */
	public String getDisplayStyles(int index) {
		return displayStyles.get(index);
	}

	public int getDisplayStylesCount() {
		return displayStyles.size();
	}

	/**
	 * Returns the internal list itself, not a copy; while nothing has been added it is the
	 * immutable empty list, so adding through it throws UnsupportedOperationException.
	 */
	public List<String> getDisplayStylesList() {
		return displayStyles;
	}

	public SusvrResponse clearDisplayStyles() {
		// Swaps in the shared empty list instead of emptying the old one, so a list obtained
		// earlier from getDisplayStylesList keeps its elements.
		displayStyles = Collections.emptyList();
		return this;
	}

	/**
	 * Same lazy allocation and null dropping as addDisplayStyles; each element is its own
	 * PoiElement, stored without copying.
	 */
	public SusvrResponse addPoiArray(PoiElement value) {
		if (value == null) {
			return this;
		}
		if (this.poiArray.isEmpty()) {
			this.poiArray = new ArrayList<PoiElement>();
		}
		this.poiArray.add(value);
		return this;
	}

	public PoiElement getPoiArray(int index) {
		return poiArray.get(index);
	}

	public int getPoiArrayCount() {
		return poiArray.size();
	}

	public List<PoiElement> getPoiArrayList() {
		return poiArray;
	}

	public SusvrResponse clearPoiArray() {
		poiArray = Collections.emptyList();
		return this;
	}

	public boolean hasSeId() {
		return seIdSet;
	}

	public long getSeId() {
		return seId;
	}

	/**
	 * Setting 0 still marks presence, so a zero is written on the wire; clearSeId is the way to
	 * omit the field.
	 */
	public SusvrResponse setSeId(long value) {
		seIdSet = true;
		this.seId = value;
		return this;
	}

	public SusvrResponse clearSeId() {
		seIdSet = false;
		seId = 0L;
		return this;
	}

	public boolean hasOffline() {
		return offlineSet;
	}

	public int getOffline() {
		return offline;
	}

	public SusvrResponse setOffline(int value) {
		offlineSet = true;
		this.offline = value;
		return this;
	}

	public SusvrResponse clearOffline() {
		offlineSet = false;
		offline = 0;
		return this;
	}

	public final SusvrResponse clear() {
		clearDisplayStyles();
		clearPoiArray();
		clearSeId();
		clearOffline();
		// clear also resets cachedSize, since every field it clears changes the encoded size.
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes on first use only; later calls return the stored value even if fields have
		// changed since.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		// Each repeated string is sized as its own tagged field: ["a", "bc"] under field 1 gives
		// (1 + 1 + 1) + (1 + 1 + 2) = 7 bytes.
		for (String value : getDisplayStylesList()) {
			size += CodedOutputStreamMicro.computeStringSize(DISPLAY_STYLES_FIELD_NUMBER, value);
		}
		for (PoiElement value : getPoiArrayList()) {
			// Each element costs its tag, a varint length and its own serialized size, which is
			// worked out here for every nested PoiElement.
			size += CodedOutputStreamMicro.computeMessageSize(POI_ARRAY_FIELD_NUMBER, value);
		}
		if (hasSeId()) {
			// Field 3 as int64 uses the one-byte tag 24 and a varint of up to 10 bytes; seId 300
			// takes 2, giving 3 in all.
			size += CodedOutputStreamMicro.computeInt64Size(SE_ID_FIELD_NUMBER, getSeId());
		}
		if (hasOffline()) {
			size += CodedOutputStreamMicro.computeInt32Size(OFFLINE_FIELD_NUMBER, getOffline());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public SusvrResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1 with wire type 2; each occurrence appends one string.
				case 10:
					addDisplayStyles(input.readString());
					break;
				case 18:
					// Tag 18 is field 2; every occurrence is read into a new PoiElement and
					// appended, never merged with an earlier one.
					PoiElement poiArray = new PoiElement();
					input.readMessage(poiArray);
					addPoiArray(poiArray);
					break;
				case 24:
					// Tags 24 and 32 are fields 3 and 4 read as varints (3 << 3 | 0 and 4 << 3 |
					// 0).
					setSeId(input.readInt64());
					break;
				case 32:
					setOffline(input.readInt32());
					break;
				default:
					// Unknown tags are skipped by the inherited parseUnknownField; when it reports
					// false, parsing stops and keeps what was read.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// One tagged field per element in list order, the order mergeFrom appends them back in.
		for (String value : getDisplayStylesList()) {
			output.writeString(DISPLAY_STYLES_FIELD_NUMBER, value);
		}
		for (PoiElement value : getPoiArrayList()) {
			output.writeMessage(POI_ARRAY_FIELD_NUMBER, value);
		}
		if (hasSeId()) {
			output.writeInt64(SE_ID_FIELD_NUMBER, getSeId());
		}
		if (hasOffline()) {
			output.writeInt32(OFFLINE_FIELD_NUMBER, getOffline());
		}
	}

	/**
	 * One place entry: strings laid out by line and column, two optional nested messages, a
	 * repeated string column on each of three lines, repeated SubPoi entries, three optional ints
	 * and two optional doubles. Field numbers run from 1 to 25 and tags from field 16 upward take
	 * two bytes.
	 */
	public static final class PoiElement extends MessageMicro {
		public static final int POI_NAME_FIELD_NUMBER = 1;
		private boolean poiNameSet;
		private String poiName = "";
		public static final int DISPLAY_QUERY_FIELD_NUMBER = 2;
		private boolean displayQuerySet;
		private String displayQuery = "";
		public static final int LINE1_COLUMN2_FIELD_NUMBER = 3;
		private boolean line1Column2Set;
		private String line1Column2 = "";
		public static final int TAG_INFO_FIELD_NUMBER = 4;
		private boolean tagInfoSet;
		private TagInfo tagInfo = null;
		public static final int LINE1_COLUMN4_FIELD_NUMBER = 5;
		/**
		 * Repeated strings like displayStyles; the three fourth-column fields (5, 10, 14) and
		 * subPoiArray are the only repeated fields in this type.
		 */
		private List<String> line1Column4 = Collections.emptyList();
		public static final int SUB_TITLE_FIELD_NUMBER = 6;
		private boolean subTitleSet;
		private String subTitle = "";
		public static final int LINE2_COLUMN1_FIELD_NUMBER = 7;
		private boolean line2Column1Set;
		private String line2Column1 = "";
		public static final int LINE2_COLUMN2_FIELD_NUMBER = 8;
		private boolean line2Column2Set;
		private String line2Column2 = "";
		public static final int LINE2_COLUMN3_FIELD_NUMBER = 9;
		private boolean line2Column3Set;
		private String line2Column3 = "";
		public static final int LINE2_COLUMN4_FIELD_NUMBER = 10;
		private List<String> line2Column4 = Collections.emptyList();
		public static final int LINE3_COLUMN1_FIELD_NUMBER = 11;
		private boolean line3Column1Set;
		private String line3Column1 = "";
		public static final int LINE3_COLUMN2_FIELD_NUMBER = 12;
		private boolean line3Column2Set;
		private String line3Column2 = "";
		public static final int LINE3_COLUMN3_FIELD_NUMBER = 13;
		private boolean line3Column3Set;
		private String line3Column3 = "";
		public static final int LINE3_COLUMN4_FIELD_NUMBER = 14;
		private List<String> line3Column4 = Collections.emptyList();
		public static final int TAXI_INFO_FIELD_NUMBER = 15;
		private boolean taxiInfoSet;
		private TaxiInfo taxiInfo = null;
		public static final int CITYID_FIELD_NUMBER = 16;
		private boolean cityidSet;
		private int cityid = 0;
		public static final int UID_FIELD_NUMBER = 17;
		private boolean uidSet;
		private String uid = "";
		public static final int DISTANCE_FIELD_NUMBER = 18;
		private boolean distanceSet;
		private String distance = "";
		public static final int CATALOG_ID_FIELD_NUMBER = 19;
		private boolean catalogIdSet;
		private int catalogId = 0;
		public static final int SUB_POI_ARRAY_FIELD_NUMBER = 20;
		private List<SubPoi> subPoiArray = Collections.emptyList();
		public static final int SUB_POI_TYPE_FIELD_NUMBER = 21;
		private boolean subPoiTypeSet;
		private int subPoiType = 0;
		public static final int POI_X_FIELD_NUMBER = 22;
		private boolean poiXSet;
		private double poiX = 0.0D;
		public static final int POI_Y_FIELD_NUMBER = 23;
		private boolean poiYSet;
		private double poiY = 0.0D;
		public static final int MULTI_NAME_FIELD_NUMBER = 24;
		private boolean multiNameSet;
		private String multiName = "";
		public static final int STD_TAG_FIELD_NUMBER = 25;
		private boolean stdTagSet;
		private String stdTag = "";
		/**
		 * Byte count from the last getSerializedSize over all 25 fields, -1 until first computed.
		 */
		private int cachedSize = -1;

		public static PoiElement parseFrom(CodedInputStreamMicro input) throws IOException {
			return new PoiElement().mergeFrom(input);
		}

		public static PoiElement parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (PoiElement) new PoiElement().mergeFrom(data);
		}

		public boolean hasPoiName() {
			return poiNameSet;
		}

		public String getPoiName() {
			return poiName;
		}

		/**
		 * Presence is marked whatever the value, so an explicitly set empty string is still
		 * written as a tag and a zero length.
		 */
		public PoiElement setPoiName(String value) {
			poiNameSet = true;
			this.poiName = value;
			return this;
		}

		/**
		 * Resets both flag and value, so the field drops out of sizing and output.
		 */
		public PoiElement clearPoiName() {
			poiNameSet = false;
			poiName = "";
			return this;
		}

		public boolean hasDisplayQuery() {
			return displayQuerySet;
		}

		public String getDisplayQuery() {
			return displayQuery;
		}

		public PoiElement setDisplayQuery(String value) {
			displayQuerySet = true;
			this.displayQuery = value;
			return this;
		}

		public PoiElement clearDisplayQuery() {
			displayQuerySet = false;
			displayQuery = "";
			return this;
		}

		public boolean hasLine1Column2() {
			return line1Column2Set;
		}

		public String getLine1Column2() {
			return line1Column2;
		}

		public PoiElement setLine1Column2(String value) {
			line1Column2Set = true;
			this.line1Column2 = value;
			return this;
		}

		public PoiElement clearLine1Column2() {
			line1Column2Set = false;
			line1Column2 = "";
			return this;
		}

		public boolean hasTagInfo() {
			return tagInfoSet;
		}

		public TagInfo getTagInfo() {
			return tagInfo;
		}

		public PoiElement setTagInfo(TagInfo value) {
			// Null clears the field instead of leaving the flag set with no message.
			if (value == null) {
				return clearTagInfo();
			}
			tagInfoSet = true;
			this.tagInfo = value;
			return this;
		}

		public PoiElement clearTagInfo() {
			tagInfoSet = false;
			tagInfo = null;
			return this;
		}

		/**
		 * Same lazy allocation and null dropping as addDisplayStyles.
		 */
		public PoiElement addLine1Column4(String value) {
			if (value == null) {
				return this;
			}
			if (this.line1Column4.isEmpty()) {
				this.line1Column4 = new ArrayList<String>();
			}
			this.line1Column4.add(value);
			return this;
		}

		public String getLine1Column4(int index) {
			return line1Column4.get(index);
		}

		public int getLine1Column4Count() {
			return line1Column4.size();
		}

		/**
		 * Returns the live list; while empty it is the immutable shared empty list.
		 */
		public List<String> getLine1Column4List() {
			return line1Column4;
		}

		public PoiElement clearLine1Column4() {
			line1Column4 = Collections.emptyList();
			return this;
		}

		public boolean hasSubTitle() {
			return subTitleSet;
		}

		public String getSubTitle() {
			return subTitle;
		}

		public PoiElement setSubTitle(String value) {
			subTitleSet = true;
			this.subTitle = value;
			return this;
		}

		public PoiElement clearSubTitle() {
			subTitleSet = false;
			subTitle = "";
			return this;
		}

		public boolean hasLine2Column1() {
			return line2Column1Set;
		}

		public String getLine2Column1() {
			return line2Column1;
		}

		public PoiElement setLine2Column1(String value) {
			line2Column1Set = true;
			this.line2Column1 = value;
			return this;
		}

		public PoiElement clearLine2Column1() {
			line2Column1Set = false;
			line2Column1 = "";
			return this;
		}

		public boolean hasLine2Column2() {
			return line2Column2Set;
		}

		public String getLine2Column2() {
			return line2Column2;
		}

		public PoiElement setLine2Column2(String value) {
			line2Column2Set = true;
			this.line2Column2 = value;
			return this;
		}

		public PoiElement clearLine2Column2() {
			line2Column2Set = false;
			line2Column2 = "";
			return this;
		}

		public boolean hasLine2Column3() {
			return line2Column3Set;
		}

		public String getLine2Column3() {
			return line2Column3;
		}

		public PoiElement setLine2Column3(String value) {
			line2Column3Set = true;
			this.line2Column3 = value;
			return this;
		}

		public PoiElement clearLine2Column3() {
			line2Column3Set = false;
			line2Column3 = "";
			return this;
		}

		public PoiElement addLine2Column4(String value) {
			if (value == null) {
				return this;
			}
			if (this.line2Column4.isEmpty()) {
				this.line2Column4 = new ArrayList<String>();
			}
			this.line2Column4.add(value);
			return this;
		}

		public String getLine2Column4(int index) {
			return line2Column4.get(index);
		}

		public int getLine2Column4Count() {
			return line2Column4.size();
		}

		public List<String> getLine2Column4List() {
			return line2Column4;
		}

		public PoiElement clearLine2Column4() {
			line2Column4 = Collections.emptyList();
			return this;
		}

		public boolean hasLine3Column1() {
			return line3Column1Set;
		}

		public String getLine3Column1() {
			return line3Column1;
		}

		public PoiElement setLine3Column1(String value) {
			line3Column1Set = true;
			this.line3Column1 = value;
			return this;
		}

		public PoiElement clearLine3Column1() {
			line3Column1Set = false;
			line3Column1 = "";
			return this;
		}

		public boolean hasLine3Column2() {
			return line3Column2Set;
		}

		public String getLine3Column2() {
			return line3Column2;
		}

		public PoiElement setLine3Column2(String value) {
			line3Column2Set = true;
			this.line3Column2 = value;
			return this;
		}

		public PoiElement clearLine3Column2() {
			line3Column2Set = false;
			line3Column2 = "";
			return this;
		}

		public boolean hasLine3Column3() {
			return line3Column3Set;
		}

		public String getLine3Column3() {
			return line3Column3;
		}

		public PoiElement setLine3Column3(String value) {
			line3Column3Set = true;
			this.line3Column3 = value;
			return this;
		}

		public PoiElement clearLine3Column3() {
			line3Column3Set = false;
			line3Column3 = "";
			return this;
		}

		public PoiElement addLine3Column4(String value) {
			if (value == null) {
				return this;
			}
			if (this.line3Column4.isEmpty()) {
				this.line3Column4 = new ArrayList<String>();
			}
			this.line3Column4.add(value);
			return this;
		}

		public String getLine3Column4(int index) {
			return line3Column4.get(index);
		}

		public int getLine3Column4Count() {
			return line3Column4.size();
		}

		public List<String> getLine3Column4List() {
			return line3Column4;
		}

		public PoiElement clearLine3Column4() {
			line3Column4 = Collections.emptyList();
			return this;
		}

		public boolean hasTaxiInfo() {
			return taxiInfoSet;
		}

		public TaxiInfo getTaxiInfo() {
			return taxiInfo;
		}

		public PoiElement setTaxiInfo(TaxiInfo value) {
			// Null clears the field, matching setTagInfo.
			if (value == null) {
				return clearTaxiInfo();
			}
			taxiInfoSet = true;
			this.taxiInfo = value;
			return this;
		}

		public PoiElement clearTaxiInfo() {
			taxiInfoSet = false;
			taxiInfo = null;
			return this;
		}

		public boolean hasCityid() {
			return cityidSet;
		}

		public int getCityid() {
			return cityid;
		}

		public PoiElement setCityid(int value) {
			cityidSet = true;
			this.cityid = value;
			return this;
		}

		public PoiElement clearCityid() {
			cityidSet = false;
			cityid = 0;
			return this;
		}

		public boolean hasUid() {
			return uidSet;
		}

		public String getUid() {
			return uid;
		}

		public PoiElement setUid(String value) {
			uidSet = true;
			this.uid = value;
			return this;
		}

		public PoiElement clearUid() {
			uidSet = false;
			uid = "";
			return this;
		}

		public boolean hasDistance() {
			return distanceSet;
		}

		public String getDistance() {
			return distance;
		}

		public PoiElement setDistance(String value) {
			distanceSet = true;
			this.distance = value;
			return this;
		}

		public PoiElement clearDistance() {
			distanceSet = false;
			distance = "";
			return this;
		}

		public boolean hasCatalogId() {
			return catalogIdSet;
		}

		public int getCatalogId() {
			return catalogId;
		}

		public PoiElement setCatalogId(int value) {
			catalogIdSet = true;
			this.catalogId = value;
			return this;
		}

		public PoiElement clearCatalogId() {
			catalogIdSet = false;
			catalogId = 0;
			return this;
		}

		/**
		 * Appends without copying; null is ignored.
		 */
		public PoiElement addSubPoiArray(SubPoi value) {
			if (value == null) {
				return this;
			}
			if (this.subPoiArray.isEmpty()) {
				this.subPoiArray = new ArrayList<SubPoi>();
			}
			this.subPoiArray.add(value);
			return this;
		}

		public SubPoi getSubPoiArray(int index) {
			return subPoiArray.get(index);
		}

		public int getSubPoiArrayCount() {
			return subPoiArray.size();
		}

		public List<SubPoi> getSubPoiArrayList() {
			return subPoiArray;
		}

		public PoiElement clearSubPoiArray() {
			subPoiArray = Collections.emptyList();
			return this;
		}

		public boolean hasSubPoiType() {
			return subPoiTypeSet;
		}

		public int getSubPoiType() {
			return subPoiType;
		}

		public PoiElement setSubPoiType(int value) {
			subPoiTypeSet = true;
			this.subPoiType = value;
			return this;
		}

		public PoiElement clearSubPoiType() {
			subPoiTypeSet = false;
			subPoiType = 0;
			return this;
		}

		public boolean hasPoiX() {
			return poiXSet;
		}

		public double getPoiX() {
			return poiX;
		}

		/**
		 * Any double, 0.0 included, marks presence and is written as 8 fixed bytes.
		 */
		public PoiElement setPoiX(double value) {
			poiXSet = true;
			this.poiX = value;
			return this;
		}

		public PoiElement clearPoiX() {
			poiXSet = false;
			poiX = 0.0D;
			return this;
		}

		public boolean hasPoiY() {
			return poiYSet;
		}

		public double getPoiY() {
			return poiY;
		}

		public PoiElement setPoiY(double value) {
			poiYSet = true;
			this.poiY = value;
			return this;
		}

		public PoiElement clearPoiY() {
			poiYSet = false;
			poiY = 0.0D;
			return this;
		}

		public boolean hasMultiName() {
			return multiNameSet;
		}

		public String getMultiName() {
			return multiName;
		}

		public PoiElement setMultiName(String value) {
			multiNameSet = true;
			this.multiName = value;
			return this;
		}

		public PoiElement clearMultiName() {
			multiNameSet = false;
			multiName = "";
			return this;
		}

		public boolean hasStdTag() {
			return stdTagSet;
		}

		public String getStdTag() {
			return stdTag;
		}

		public PoiElement setStdTag(String value) {
			stdTagSet = true;
			this.stdTag = value;
			return this;
		}

		public PoiElement clearStdTag() {
			stdTagSet = false;
			stdTag = "";
			return this;
		}

		/**
		 * Resets every field to its default with its flag false, then invalidates cachedSize; a
		 * field without a matching call here would survive clear().
		 */
		public final PoiElement clear() {
			clearPoiName();
			clearDisplayQuery();
			clearLine1Column2();
			clearTagInfo();
			clearLine1Column4();
			clearSubTitle();
			clearLine2Column1();
			clearLine2Column2();
			clearLine2Column3();
			clearLine2Column4();
			clearLine3Column1();
			clearLine3Column2();
			clearLine3Column3();
			clearLine3Column4();
			clearTaxiInfo();
			clearCityid();
			clearUid();
			clearDistance();
			clearCatalogId();
			clearSubPoiArray();
			clearSubPoiType();
			clearPoiX();
			clearPoiY();
			clearMultiName();
			clearStdTag();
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
			int size = 0;
			if (hasPoiName()) {
				size += CodedOutputStreamMicro.computeStringSize(POI_NAME_FIELD_NUMBER, getPoiName());
			}
			if (hasDisplayQuery()) {
				size += CodedOutputStreamMicro.computeStringSize(DISPLAY_QUERY_FIELD_NUMBER, getDisplayQuery());
			}
			if (hasLine1Column2()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE1_COLUMN2_FIELD_NUMBER, getLine1Column2());
			}
			if (hasTagInfo()) {
				// Nested messages cost tag, varint length and body; an empty TagInfo still costs 2
				// bytes (tag 34 plus a zero length) when its flag is set.
				size += CodedOutputStreamMicro.computeMessageSize(TAG_INFO_FIELD_NUMBER, getTagInfo());
			}
			// Each string in the column is sized as a separate tagged field, one byte of tag each
			// since field 5 fits in one byte.
			for (String value : getLine1Column4List()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE1_COLUMN4_FIELD_NUMBER, value);
			}
			if (hasSubTitle()) {
				size += CodedOutputStreamMicro.computeStringSize(SUB_TITLE_FIELD_NUMBER, getSubTitle());
			}
			if (hasLine2Column1()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE2_COLUMN1_FIELD_NUMBER, getLine2Column1());
			}
			if (hasLine2Column2()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE2_COLUMN2_FIELD_NUMBER, getLine2Column2());
			}
			if (hasLine2Column3()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE2_COLUMN3_FIELD_NUMBER, getLine2Column3());
			}
			for (String value : getLine2Column4List()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE2_COLUMN4_FIELD_NUMBER, value);
			}
			if (hasLine3Column1()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE3_COLUMN1_FIELD_NUMBER, getLine3Column1());
			}
			if (hasLine3Column2()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE3_COLUMN2_FIELD_NUMBER, getLine3Column2());
			}
			if (hasLine3Column3()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE3_COLUMN3_FIELD_NUMBER, getLine3Column3());
			}
			for (String value : getLine3Column4List()) {
				size += CodedOutputStreamMicro.computeStringSize(LINE3_COLUMN4_FIELD_NUMBER, value);
			}
			if (hasTaxiInfo()) {
				size += CodedOutputStreamMicro.computeMessageSize(TAXI_INFO_FIELD_NUMBER, getTaxiInfo());
			}
			if (hasCityid()) {
				// Field 16 needs a two-byte tag, since 16 << 3 = 128 no longer fits in one varint
				// byte; cityid 5 costs 3 bytes.
				size += CodedOutputStreamMicro.computeInt32Size(CITYID_FIELD_NUMBER, getCityid());
			}
			if (hasUid()) {
				size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
			}
			if (hasDistance()) {
				size += CodedOutputStreamMicro.computeStringSize(DISTANCE_FIELD_NUMBER, getDistance());
			}
			if (hasCatalogId()) {
				size += CodedOutputStreamMicro.computeInt32Size(CATALOG_ID_FIELD_NUMBER, getCatalogId());
			}
			for (SubPoi value : getSubPoiArrayList()) {
				// SubPoi serializes to zero bytes, so each entry costs 3: a two-byte tag for field
				// 20 and a zero length.
				size += CodedOutputStreamMicro.computeMessageSize(SUB_POI_ARRAY_FIELD_NUMBER, value);
			}
			if (hasSubPoiType()) {
				size += CodedOutputStreamMicro.computeInt32Size(SUB_POI_TYPE_FIELD_NUMBER, getSubPoiType());
			}
			if (hasPoiX()) {
				// Doubles are fixed 8 bytes; with field 22's two-byte tag (177) each coordinate
				// costs 10 bytes whatever its value.
				size += CodedOutputStreamMicro.computeDoubleSize(POI_X_FIELD_NUMBER, getPoiX());
			}
			if (hasPoiY()) {
				size += CodedOutputStreamMicro.computeDoubleSize(POI_Y_FIELD_NUMBER, getPoiY());
			}
			if (hasMultiName()) {
				size += CodedOutputStreamMicro.computeStringSize(MULTI_NAME_FIELD_NUMBER, getMultiName());
			}
			if (hasStdTag()) {
				size += CodedOutputStreamMicro.computeStringSize(STD_TAG_FIELD_NUMBER, getStdTag());
			}
			// Stored so getCachedSize can answer without re-walking all 25 fields.
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public PoiElement mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						setPoiName(input.readString());
						break;
					case 18:
						setDisplayQuery(input.readString());
						break;
					case 26:
						setLine1Column2(input.readString());
						break;
					// Tag 34 is field 4 with wire type 2; a new TagInfo replaces any earlier one
					// rather than merging with it.
					case 34:
						TagInfo tagInfo = new TagInfo();
						input.readMessage(tagInfo);
						setTagInfo(tagInfo);
						break;
					// Tags 42, 82 and 114 (fields 5, 10, 14) append to the repeated columns; every
					// other string tag overwrites.
					case 42:
						addLine1Column4(input.readString());
						break;
					case 50:
						setSubTitle(input.readString());
						break;
					case 58:
						setLine2Column1(input.readString());
						break;
					case 66:
						setLine2Column2(input.readString());
						break;
					case 74:
						setLine2Column3(input.readString());
						break;
					case 82:
						addLine2Column4(input.readString());
						break;
					case 90:
						setLine3Column1(input.readString());
						break;
					case 98:
						setLine3Column2(input.readString());
						break;
					case 106:
						setLine3Column3(input.readString());
						break;
					case 114:
						addLine3Column4(input.readString());
						break;
					case 122:
						TaxiInfo taxiInfo = new TaxiInfo();
						input.readMessage(taxiInfo);
						setTaxiInfo(taxiInfo);
						break;
					// From here tags take two bytes: 128 is 16 << 3 | 0 (varint), and 138 is 17 <<
					// 3 | 2.
					case 128:
						setCityid(input.readInt32());
						break;
					case 138:
						setUid(input.readString());
						break;
					case 146:
						setDistance(input.readString());
						break;
					case 152:
						setCatalogId(input.readInt32());
						break;
					case 162:
						// Tag 162 is field 20; SubPoi knows no fields, so its body is skipped and
						// one empty element is appended per occurrence.
						SubPoi subPoiArray = new SubPoi();
						input.readMessage(subPoiArray);
						addSubPoiArray(subPoiArray);
						break;
					case 168:
						setSubPoiType(input.readInt32());
						break;
					// Tags 177 and 185 are fields 22 and 23 with wire type 1 (fixed 64-bit), which
					// is what readDouble consumes.
					case 177:
						setPoiX(input.readDouble());
						break;
					case 185:
						setPoiY(input.readDouble());
						break;
					case 194:
						setMultiName(input.readString());
						break;
					case 202:
						setStdTag(input.readString());
						break;
					default:
						// Tags outside the known set are skipped; a false result ends parsing with
						// the fields read so far.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			// Written in field-number order; keeping this in step with getSerializedSize keeps
			// cachedSize equal to the bytes written.
			if (hasPoiName()) {
				output.writeString(POI_NAME_FIELD_NUMBER, getPoiName());
			}
			if (hasDisplayQuery()) {
				output.writeString(DISPLAY_QUERY_FIELD_NUMBER, getDisplayQuery());
			}
			if (hasLine1Column2()) {
				output.writeString(LINE1_COLUMN2_FIELD_NUMBER, getLine1Column2());
			}
			if (hasTagInfo()) {
				output.writeMessage(TAG_INFO_FIELD_NUMBER, getTagInfo());
			}
			for (String value : getLine1Column4List()) {
				output.writeString(LINE1_COLUMN4_FIELD_NUMBER, value);
			}
			if (hasSubTitle()) {
				output.writeString(SUB_TITLE_FIELD_NUMBER, getSubTitle());
			}
			if (hasLine2Column1()) {
				output.writeString(LINE2_COLUMN1_FIELD_NUMBER, getLine2Column1());
			}
			if (hasLine2Column2()) {
				output.writeString(LINE2_COLUMN2_FIELD_NUMBER, getLine2Column2());
			}
			if (hasLine2Column3()) {
				output.writeString(LINE2_COLUMN3_FIELD_NUMBER, getLine2Column3());
			}
			for (String value : getLine2Column4List()) {
				output.writeString(LINE2_COLUMN4_FIELD_NUMBER, value);
			}
			if (hasLine3Column1()) {
				output.writeString(LINE3_COLUMN1_FIELD_NUMBER, getLine3Column1());
			}
			if (hasLine3Column2()) {
				output.writeString(LINE3_COLUMN2_FIELD_NUMBER, getLine3Column2());
			}
			if (hasLine3Column3()) {
				output.writeString(LINE3_COLUMN3_FIELD_NUMBER, getLine3Column3());
			}
			for (String value : getLine3Column4List()) {
				output.writeString(LINE3_COLUMN4_FIELD_NUMBER, value);
			}
			if (hasTaxiInfo()) {
				output.writeMessage(TAXI_INFO_FIELD_NUMBER, getTaxiInfo());
			}
			if (hasCityid()) {
				output.writeInt32(CITYID_FIELD_NUMBER, getCityid());
			}
			if (hasUid()) {
				output.writeString(UID_FIELD_NUMBER, getUid());
			}
			if (hasDistance()) {
				output.writeString(DISTANCE_FIELD_NUMBER, getDistance());
			}
			if (hasCatalogId()) {
				output.writeInt32(CATALOG_ID_FIELD_NUMBER, getCatalogId());
			}
			for (SubPoi value : getSubPoiArrayList()) {
				output.writeMessage(SUB_POI_ARRAY_FIELD_NUMBER, value);
			}
			if (hasSubPoiType()) {
				output.writeInt32(SUB_POI_TYPE_FIELD_NUMBER, getSubPoiType());
			}
			if (hasPoiX()) {
				output.writeDouble(POI_X_FIELD_NUMBER, getPoiX());
			}
			if (hasPoiY()) {
				output.writeDouble(POI_Y_FIELD_NUMBER, getPoiY());
			}
			if (hasMultiName()) {
				output.writeString(MULTI_NAME_FIELD_NUMBER, getMultiName());
			}
			if (hasStdTag()) {
				output.writeString(STD_TAG_FIELD_NUMBER, getStdTag());
			}
		}

		/**
		 * Carries one optional string in field 1; set to "ab" it encodes as 1 + 1 + 2 = 4 bytes.
		 */
		public static final class TagInfo extends MessageMicro {
			public static final int SHOW_NAME_FIELD_NUMBER = 1;
			private boolean showNameSet;
			private String showName = "";
			private int cachedSize = -1;

			public static TagInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new TagInfo().mergeFrom(input);
			}

			public static TagInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (TagInfo) new TagInfo().mergeFrom(data);
			}

			public boolean hasShowName() {
				return showNameSet;
			}

			public String getShowName() {
				return showName;
			}

			public TagInfo setShowName(String value) {
				showNameSet = true;
				this.showName = value;
				return this;
			}

			public TagInfo clearShowName() {
				showNameSet = false;
				showName = "";
				return this;
			}

			/**
			 * Also invalidates cachedSize so the next getCachedSize recomputes.
			 */
			public final TagInfo clear() {
				clearShowName();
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
				int size = 0;
				if (hasShowName()) {
					size += CodedOutputStreamMicro.computeStringSize(SHOW_NAME_FIELD_NUMBER, getShowName());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public TagInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						// Tag 10 is field 1 with wire type 2; a repeat overwrites the earlier
						// string.
						case 10:
							setShowName(input.readString());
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
				if (hasShowName()) {
					output.writeString(SHOW_NAME_FIELD_NUMBER, getShowName());
				}
			}
		}

		/**
		 * Two optional strings in fields 1 and 2, each written only while its flag is set.
		 */
		public static final class TaxiInfo extends MessageMicro {
			public static final int ICON_URL_FIELD_NUMBER = 1;
			private boolean iconUrlSet;
			private String iconUrl = "";
			public static final int TEXT_FIELD_NUMBER = 2;
			private boolean textSet;
			private String text = "";
			private int cachedSize = -1;

			public static TaxiInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new TaxiInfo().mergeFrom(input);
			}

			public static TaxiInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (TaxiInfo) new TaxiInfo().mergeFrom(data);
			}

			public boolean hasIconUrl() {
				return iconUrlSet;
			}

			public String getIconUrl() {
				return iconUrl;
			}

			public TaxiInfo setIconUrl(String value) {
				iconUrlSet = true;
				this.iconUrl = value;
				return this;
			}

			public TaxiInfo clearIconUrl() {
				iconUrlSet = false;
				iconUrl = "";
				return this;
			}

			public boolean hasText() {
				return textSet;
			}

			public String getText() {
				return text;
			}

			public TaxiInfo setText(String value) {
				textSet = true;
				this.text = value;
				return this;
			}

			public TaxiInfo clearText() {
				textSet = false;
				text = "";
				return this;
			}

			public final TaxiInfo clear() {
				clearIconUrl();
				clearText();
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
				int size = 0;
				if (hasIconUrl()) {
					size += CodedOutputStreamMicro.computeStringSize(ICON_URL_FIELD_NUMBER, getIconUrl());
				}
				// Both strings are sized independently; with only text set to "ok", the size is 1
				// + 1 + 2 = 4.
				if (hasText()) {
					size += CodedOutputStreamMicro.computeStringSize(TEXT_FIELD_NUMBER, getText());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public TaxiInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							setIconUrl(input.readString());
							break;
						// Tag 18 is field 2 with wire type 2.
						case 18:
							setText(input.readString());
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
				if (hasIconUrl()) {
					output.writeString(ICON_URL_FIELD_NUMBER, getIconUrl());
				}
				if (hasText()) {
					output.writeString(TEXT_FIELD_NUMBER, getText());
				}
			}
		}

		/**
		 * One optional string in field 1, encoded like TagInfo's single field.
		 */
		public static final class AppletInfo extends MessageMicro {
			public static final int ICON_URL_FIELD_NUMBER = 1;
			private boolean iconUrlSet;
			private String iconUrl = "";
			private int cachedSize = -1;

			public static AppletInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new AppletInfo().mergeFrom(input);
			}

			public static AppletInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (AppletInfo) new AppletInfo().mergeFrom(data);
			}

			public boolean hasIconUrl() {
				return iconUrlSet;
			}

			public String getIconUrl() {
				return iconUrl;
			}

			public AppletInfo setIconUrl(String value) {
				iconUrlSet = true;
				this.iconUrl = value;
				return this;
			}

			public AppletInfo clearIconUrl() {
				iconUrlSet = false;
				iconUrl = "";
				return this;
			}

			public final AppletInfo clear() {
				clearIconUrl();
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
				int size = 0;
				if (hasIconUrl()) {
					size += CodedOutputStreamMicro.computeStringSize(ICON_URL_FIELD_NUMBER, getIconUrl());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public AppletInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							setIconUrl(input.readString());
							break;
						default:
							// Every other tag is skipped; a false result stops parsing.
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasIconUrl()) {
					output.writeString(ICON_URL_FIELD_NUMBER, getIconUrl());
				}
			}
		}

		/**
		 * Declares no fields: it sizes to 0, writes nothing, and mergeFrom passes every nonzero
		 * tag to parseUnknownField.
		 */
		public static final class ButtonInfo extends MessageMicro {
			private int cachedSize = -1;

			public static ButtonInfo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new ButtonInfo().mergeFrom(input);
			}

			public static ButtonInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (ButtonInfo) new ButtonInfo().mergeFrom(data);
			}

			public final ButtonInfo clear() {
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
				int size = 0;
				// Always 0, so the cache is filled on the first call and never changes.
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public ButtonInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						default:
							// With no known fields, every tag lands here and is skipped.
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
			}
		}

		/**
		 * Two optional strings, url in field 1 (tag 10) and jumpType in field 2 (tag 18).
		 */
		public static final class Jump extends MessageMicro {
			public static final int URL_FIELD_NUMBER = 1;
			private boolean urlSet;
			private String url = "";
			public static final int JUMP_TYPE_FIELD_NUMBER = 2;
			private boolean jumpTypeSet;
			private String jumpType = "";
			private int cachedSize = -1;

			public static Jump parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Jump().mergeFrom(input);
			}

			public static Jump parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Jump) new Jump().mergeFrom(data);
			}

			public boolean hasUrl() {
				return urlSet;
			}

			public String getUrl() {
				return url;
			}

			public Jump setUrl(String value) {
				urlSet = true;
				this.url = value;
				return this;
			}

			public Jump clearUrl() {
				urlSet = false;
				url = "";
				return this;
			}

			public boolean hasJumpType() {
				return jumpTypeSet;
			}

			public String getJumpType() {
				return jumpType;
			}

			public Jump setJumpType(String value) {
				jumpTypeSet = true;
				this.jumpType = value;
				return this;
			}

			public Jump clearJumpType() {
				jumpTypeSet = false;
				jumpType = "";
				return this;
			}

			/**
			 * Clears both strings and their flags, then invalidates cachedSize.
			 */
			public final Jump clear() {
				clearUrl();
				clearJumpType();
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
				int size = 0;
				// A url of 10 ASCII characters costs 1 + 1 + 10 = 12 bytes.
				if (hasUrl()) {
					size += CodedOutputStreamMicro.computeStringSize(URL_FIELD_NUMBER, getUrl());
				}
				if (hasJumpType()) {
					size += CodedOutputStreamMicro.computeStringSize(JUMP_TYPE_FIELD_NUMBER, getJumpType());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Jump mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							setUrl(input.readString());
							break;
						case 18:
							// A repeated field 2 overwrites the earlier jumpType.
							setJumpType(input.readString());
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
				if (hasUrl()) {
					output.writeString(URL_FIELD_NUMBER, getUrl());
				}
				if (hasJumpType()) {
					output.writeString(JUMP_TYPE_FIELD_NUMBER, getJumpType());
				}
			}
		}

		/**
		 * No fields of its own: anything read is skipped, and writing emits nothing.
		 */
		public static final class SubPoi extends MessageMicro {
			private int cachedSize = -1;

			public static SubPoi parseFrom(CodedInputStreamMicro input) throws IOException {
				return new SubPoi().mergeFrom(input);
			}

			public static SubPoi parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (SubPoi) new SubPoi().mergeFrom(data);
			}

			public final SubPoi clear() {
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
				int size = 0;
				// Always 0, which is why each SubPoi in PoiElement costs only its tag and a zero
				// length.
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public SubPoi mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						default:
							// All tags are unknown here and are skipped; a false result ends
							// parsing.
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			/**
			 * Writes nothing, matching the 0 from getSerializedSize.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
			}
		}
	}
}
