/*
 * Three nested protobuf-micro messages: Bsl holds an optional isSubway and repeated Detail
 * entries, each Detail holds optional ints and strings, repeated int path_geo values and repeated
 * Station entries, and each Station holds a name, a geo string and isUnderground. Each optional
 * field pairs its value with a set flag, so presence is tracked apart from the value, and only
 * present fields are sized and written. In every class, mergeFrom fills fields from wire tags,
 * getSerializedSize stores its total for getCachedSize, and writeTo emits fields in field-number
 * order.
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
 * Bus line detail result: whether the line is a subway, and each line's colour, shape points
 * (path_geo in ComplexPt array form), geo strings and stations.
 */
public final class Bsl extends MessageMicro {
	/**
	 * Field numbers on the wire. mergeFrom's case tags are these numbers shifted left three bits
	 * plus the wire type, so a change here must be matched there.
	 */
	public static final int IS_SUBWAY_FIELD_NUMBER = 1;
	public static final int DETAILS_FIELD_NUMBER = 2;
	/**
	 * Presence flag for isSubway. setIsSubway sets it even when the value is 0, and only
	 * clearIsSubway or clear resets it.
	 */
	private boolean isSubwaySet;
	private int isSubway = 0;
	private List<Detail> details = Collections.emptyList();
	/**
	 * -1 until getSerializedSize runs; clear sets it back to -1.
	 */
	private int cachedSize = -1;

	public static Bsl parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Bsl().mergeFrom(input);
	}

	/**
	 * The inherited mergeFrom(byte[]) returns MessageMicro, hence the cast. Malformed bytes raise
	 * InvalidProtocolBufferMicroException.
	 */
	public static Bsl parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Bsl) new Bsl().mergeFrom(data);
	}

	public boolean hasIsSubway() {
		return isSubwaySet;
	}

	public int getIsSubway() {
		return isSubway;
	}

	/**
	 * Marks the field present even for 0, so writeTo emits it, and a message parsed from bytes
	 * that contain isSubway 0 keeps that presence.
	 */
	public Bsl setIsSubway(int value) {
		isSubwaySet = true;
		this.isSubway = value;
		return this;
	}

	public Bsl clearIsSubway() {
		isSubwaySet = false;
		// Back to the default 0 and absent, so sizing and output both skip the field.
		isSubway = 0;
		return this;
	}

	public Bsl addDetails(Detail value) {
		// A null Detail is ignored, and the message is returned unchanged.
		if (value == null) {
			return this;
		}
		// Collections.emptyList cannot be added to, so the first element replaces it with a fresh
		// ArrayList.
		if (this.details.isEmpty()) {
			this.details = new ArrayList<Detail>();
		}
		this.details.add(value);
		return this;
	}

	public Detail getDetails(int index) {
		return details.get(index);
	}

	public int getDetailsCount() {
		return details.size();
	}

	public List<Detail> getDetailsList() {
		// Returns the field's own list. Before any add, this is the immutable empty list.
		return details;
	}

	public Bsl clearDetails() {
		// Reassigns rather than clearing, so a list previously returned by getDetailsList keeps
		// its elements.
		details = Collections.emptyList();
		return this;
	}

	public final Bsl clear() {
		clearIsSubway();
		clearDetails();
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes the size only while cachedSize is -1; afterwards the stored value is returned.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasIsSubway()) {
			// The tag byte plus the varint: isSubway 1 takes 2 bytes, while a negative value is
			// sign-extended to a 10-byte varint, 11 bytes in all.
			size += CodedOutputStreamMicro.computeInt32Size(IS_SUBWAY_FIELD_NUMBER, getIsSubway());
		}
		for (Detail value : getDetailsList()) {
			// Each Detail counts its tag, a length varint and its own serialized size.
			size += CodedOutputStreamMicro.computeMessageSize(DETAILS_FIELD_NUMBER, value);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Bsl mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// readTag yields (field number << 3) | wire type, or 0 at the end of input.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 as a varint (1 << 3 | 0).
				case 8:
					setIsSubway(input.readInt32());
					break;
				// Tag 18 is field 2, length-delimited (2 << 3 | 2): a nested Detail is read by
				// readMessage and then appended.
				case 18:
					Detail valueDetails = new Detail();
					input.readMessage(valueDetails);
					addDetails(valueDetails);
					break;
				default:
					// Skips fields not listed above. If parseUnknownField returns false, parsing
					// stops and the fields already read stay set.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Absent fields are skipped, so the bytes written match what getSerializedSize counted.
		if (hasIsSubway()) {
			output.writeInt32(IS_SUBWAY_FIELD_NUMBER, getIsSubway());
		}
		for (Detail value : getDetailsList()) {
			output.writeMessage(DETAILS_FIELD_NUMBER, value);
		}
	}

	/**
	 * One entry in the details list, with isSubway, a colour, path_geo points, three geo strings,
	 * start and end indexes and stations. It is parsed, sized and written in the same cycle as
	 * Bsl.
	 */
	public static final class Detail extends MessageMicro {
		public static final int IS_SUBWAY_FIELD_NUMBER = 1;
		public static final int LINE_COLOR_FIELD_NUMBER = 2;
		public static final int PATH_GEO_FIELD_NUMBER = 3;
		public static final int OPEN_GEO_FIELD_NUMBER = 4;
		public static final int BEFORE_GEO_FIELD_NUMBER = 5;
		public static final int AFTER_GEO_FIELD_NUMBER = 6;
		public static final int START_INDEX_FIELD_NUMBER = 7;
		public static final int END_INDEX_FIELD_NUMBER = 8;
		public static final int STATIONS_FIELD_NUMBER = 9;
		/**
		 * Each optional field has a set flag beside its value, and the value falls back to 0 or
		 * the empty string when the field is absent.
		 */
		private boolean isSubwaySet;
		private int isSubway = 0;
		private boolean lineColorSet;
		private String lineColor = "";
		/**
		 * Repeated int32 values stored as boxed Integers. Each value is sized and written as its
		 * own tagged field.
		 */
		private List<Integer> pathGeo = Collections.emptyList();
		private boolean openGeoSet;
		private String openGeo = "";
		private boolean beforeGeoSet;
		private String beforeGeo = "";
		private boolean afterGeoSet;
		private String afterGeo = "";
		private boolean startIndexSet;
		private int startIndex = 0;
		private boolean endIndexSet;
		private int endIndex = 0;
		private List<Station> stations = Collections.emptyList();
		/**
		 * -1 means not computed yet; clear sets it back to -1.
		 */
		private int cachedSize = -1;

		public static Detail parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Detail().mergeFrom(input);
		}

		public static Detail parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Detail) new Detail().mergeFrom(data);
		}

		public boolean hasIsSubway() {
			return isSubwaySet;
		}

		public int getIsSubway() {
			return isSubway;
		}

		public Detail setIsSubway(int value) {
			isSubwaySet = true;
			this.isSubway = value;
			return this;
		}

		public Detail clearIsSubway() {
			isSubwaySet = false;
			isSubway = 0;
			return this;
		}

		public boolean hasLineColor() {
			return lineColorSet;
		}

		public String getLineColor() {
			return lineColor;
		}

		public Detail setLineColor(String value) {
			// A null colour clears the field instead of storing null, so getLineColor never
			// returns null.
			if (value == null) {
				return clearLineColor();
			}
			lineColorSet = true;
			this.lineColor = value;
			return this;
		}

		public Detail clearLineColor() {
			lineColorSet = false;
			lineColor = "";
			return this;
		}

		public Detail addPathGeo(int value) {
			// Same lazy ArrayList swap as the message lists. No null check is needed, because an
			// int cannot be null.
			if (this.pathGeo.isEmpty()) {
				this.pathGeo = new ArrayList<Integer>();
			}
			this.pathGeo.add(value);
			return this;
		}

		public int getPathGeo(int index) {
			// Unboxes the stored Integer. An index outside 0 to count minus 1 throws
			// IndexOutOfBoundsException, including on the empty list.
			return pathGeo.get(index);
		}

		public int getPathGeoCount() {
			return pathGeo.size();
		}

		public List<Integer> getPathGeoList() {
			return pathGeo;
		}

		public Detail clearPathGeo() {
			pathGeo = Collections.emptyList();
			return this;
		}

		public boolean hasOpenGeo() {
			return openGeoSet;
		}

		public String getOpenGeo() {
			return openGeo;
		}

		public Detail setOpenGeo(String value) {
			// Null clears the field, as in setLineColor; beforeGeo and afterGeo follow the same
			// rule.
			if (value == null) {
				return clearOpenGeo();
			}
			openGeoSet = true;
			this.openGeo = value;
			return this;
		}

		public Detail clearOpenGeo() {
			openGeoSet = false;
			openGeo = "";
			return this;
		}

		public boolean hasBeforeGeo() {
			return beforeGeoSet;
		}

		public String getBeforeGeo() {
			return beforeGeo;
		}

		public Detail setBeforeGeo(String value) {
			if (value == null) {
				return clearBeforeGeo();
			}
			beforeGeoSet = true;
			this.beforeGeo = value;
			return this;
		}

		public Detail clearBeforeGeo() {
			beforeGeoSet = false;
			beforeGeo = "";
			return this;
		}

		public boolean hasAfterGeo() {
			return afterGeoSet;
		}

		public String getAfterGeo() {
			return afterGeo;
		}

		public Detail setAfterGeo(String value) {
			if (value == null) {
				return clearAfterGeo();
			}
			afterGeoSet = true;
			this.afterGeo = value;
			return this;
		}

		public Detail clearAfterGeo() {
			afterGeoSet = false;
			afterGeo = "";
			return this;
		}

		public boolean hasStartIndex() {
			return startIndexSet;
		}

		public int getStartIndex() {
			return startIndex;
		}

		public Detail setStartIndex(int value) {
			// Marks startIndex present even when it is 0; endIndex behaves the same way.
			startIndexSet = true;
			this.startIndex = value;
			return this;
		}

		public Detail clearStartIndex() {
			startIndexSet = false;
			startIndex = 0;
			return this;
		}

		public boolean hasEndIndex() {
			return endIndexSet;
		}

		public int getEndIndex() {
			return endIndex;
		}

		public Detail setEndIndex(int value) {
			endIndexSet = true;
			this.endIndex = value;
			return this;
		}

		public Detail clearEndIndex() {
			endIndexSet = false;
			endIndex = 0;
			return this;
		}

		public Detail addStations(Station value) {
			if (value == null) {
				return this;
			}
			if (this.stations.isEmpty()) {
				this.stations = new ArrayList<Station>();
			}
			this.stations.add(value);
			return this;
		}

		public Station getStations(int index) {
			return stations.get(index);
		}

		public int getStationsCount() {
			return stations.size();
		}

		public List<Station> getStationsList() {
			return stations;
		}

		public Detail clearStations() {
			stations = Collections.emptyList();
			return this;
		}

		/**
		 * Resets every field through its own clear method and drops the cached size, so the
		 * instance can be reused for a fresh mergeFrom.
		 */
		public final Detail clear() {
			clearIsSubway();
			clearLineColor();
			clearPathGeo();
			clearOpenGeo();
			clearBeforeGeo();
			clearAfterGeo();
			clearStartIndex();
			clearEndIndex();
			clearStations();
			cachedSize = -1;
			return this;
		}

		@Override
		public int getCachedSize() {
			// Computes the size only while cachedSize is -1, then returns the stored value.
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

		@Override
		public int getSerializedSize() {
			int size = 0;
			if (hasIsSubway()) {
				size += CodedOutputStreamMicro.computeInt32Size(IS_SUBWAY_FIELD_NUMBER, getIsSubway());
			}
			if (hasLineColor()) {
				// computeStringSize counts the tag, a length varint and the UTF-8 bytes, so a
				// lineColor of "ab" costs 1 + 1 + 2 = 4 bytes.
				size += CodedOutputStreamMicro.computeStringSize(LINE_COLOR_FIELD_NUMBER, getLineColor());
			}
			// Each path_geo value pays its own tag byte, so the three values 1, 2 and 3 cost 3 × 2
			// = 6 bytes.
			for (int value : getPathGeoList()) {
				size += CodedOutputStreamMicro.computeInt32Size(PATH_GEO_FIELD_NUMBER, value);
			}
			if (hasOpenGeo()) {
				size += CodedOutputStreamMicro.computeStringSize(OPEN_GEO_FIELD_NUMBER, getOpenGeo());
			}
			if (hasBeforeGeo()) {
				size += CodedOutputStreamMicro.computeStringSize(BEFORE_GEO_FIELD_NUMBER, getBeforeGeo());
			}
			if (hasAfterGeo()) {
				size += CodedOutputStreamMicro.computeStringSize(AFTER_GEO_FIELD_NUMBER, getAfterGeo());
			}
			if (hasStartIndex()) {
				size += CodedOutputStreamMicro.computeInt32Size(START_INDEX_FIELD_NUMBER, getStartIndex());
			}
			if (hasEndIndex()) {
				size += CodedOutputStreamMicro.computeInt32Size(END_INDEX_FIELD_NUMBER, getEndIndex());
			}
			for (Station value : getStationsList()) {
				size += CodedOutputStreamMicro.computeMessageSize(STATIONS_FIELD_NUMBER, value);
			}
			// Stored so that getCachedSize, and a parent Bsl sizing or writing this Detail, can
			// reuse it.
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
					// Tags 8, 24, 56 and 64 are varint fields 1, 3, 7 and 8; tags 18, 34, 42, 50
					// and 74 are length-delimited fields 2, 4, 5, 6 and 9.
					case 8:
						setIsSubway(input.readInt32());
						break;
					case 18:
						// A repeated occurrence of a singular field overwrites the earlier one, so
						// the last value read wins.
						setLineColor(input.readString());
						break;
					case 24:
						// Each tag-24 occurrence appends one value, so path_geo points come back
						// in stream order.
						addPathGeo(input.readInt32());
						break;
					case 34:
						setOpenGeo(input.readString());
						break;
					case 42:
						setBeforeGeo(input.readString());
						break;
					case 50:
						setAfterGeo(input.readString());
						break;
					case 56:
						setStartIndex(input.readInt32());
						break;
					case 64:
						setEndIndex(input.readInt32());
						break;
					case 74:
						// A fresh Station is created for each occurrence, filled by readMessage
						// within its length prefix, and then appended.
						Station valueStations = new Station();
						input.readMessage(valueStations);
						addStations(valueStations);
						break;
					default:
						// Fields not listed above are skipped. A false result from
						// parseUnknownField ends parsing and keeps what was read.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasIsSubway()) {
				output.writeInt32(IS_SUBWAY_FIELD_NUMBER, getIsSubway());
			}
			if (hasLineColor()) {
				output.writeString(LINE_COLOR_FIELD_NUMBER, getLineColor());
			}
			// Written as one tagged varint per value, matching the size counted in
			// getSerializedSize.
			for (int value : getPathGeoList()) {
				output.writeInt32(PATH_GEO_FIELD_NUMBER, value);
			}
			if (hasOpenGeo()) {
				output.writeString(OPEN_GEO_FIELD_NUMBER, getOpenGeo());
			}
			if (hasBeforeGeo()) {
				output.writeString(BEFORE_GEO_FIELD_NUMBER, getBeforeGeo());
			}
			if (hasAfterGeo()) {
				output.writeString(AFTER_GEO_FIELD_NUMBER, getAfterGeo());
			}
			if (hasStartIndex()) {
				output.writeInt32(START_INDEX_FIELD_NUMBER, getStartIndex());
			}
			if (hasEndIndex()) {
				output.writeInt32(END_INDEX_FIELD_NUMBER, getEndIndex());
			}
			for (Station value : getStationsList()) {
				output.writeMessage(STATIONS_FIELD_NUMBER, value);
			}
		}

		/**
		 * A stop on a line, with optional name and geo strings and an isUnderground int. It uses
		 * the same presence flags, null handling and parse, size and write cycle as Detail.
		 */
		public static final class Station extends MessageMicro {
			public static final int NAME_FIELD_NUMBER = 1;
			public static final int GEO_FIELD_NUMBER = 2;
			public static final int IS_UNDERGROUND_FIELD_NUMBER = 3;
			private boolean nameSet;
			private String name = "";
			private boolean geoSet;
			private String geo = "";
			private boolean isUndergroundSet;
			private int isUnderground = 0;
			private int cachedSize = -1;

			public static Station parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Station().mergeFrom(input);
			}

			public static Station parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Station) new Station().mergeFrom(data);
			}

			public boolean hasName() {
				return nameSet;
			}

			public String getName() {
				return name;
			}

			public Station setName(String value) {
				// Null clears the field instead of storing null, so getName never returns null;
				// setGeo does the same.
				if (value == null) {
					return clearName();
				}
				nameSet = true;
				this.name = value;
				return this;
			}

			public Station clearName() {
				nameSet = false;
				name = "";
				return this;
			}

			public boolean hasGeo() {
				return geoSet;
			}

			public String getGeo() {
				return geo;
			}

			public Station setGeo(String value) {
				if (value == null) {
					return clearGeo();
				}
				geoSet = true;
				this.geo = value;
				return this;
			}

			public Station clearGeo() {
				geoSet = false;
				geo = "";
				return this;
			}

			public boolean hasIsUnderground() {
				return isUndergroundSet;
			}

			public int getIsUnderground() {
				return isUnderground;
			}

			/**
			 * Marks isUnderground present even for 0, so a value of 0 is still sized and written.
			 */
			public Station setIsUnderground(int value) {
				isUndergroundSet = true;
				this.isUnderground = value;
				return this;
			}

			public Station clearIsUnderground() {
				isUndergroundSet = false;
				isUnderground = 0;
				return this;
			}

			public final Station clear() {
				clearName();
				clearGeo();
				clearIsUnderground();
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
				if (hasName()) {
					size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
				}
				if (hasGeo()) {
					size += CodedOutputStreamMicro.computeStringSize(GEO_FIELD_NUMBER, getGeo());
				}
				// Counts once isUnderground is set, even for 0; a value of 1 adds 2 bytes.
				if (hasIsUnderground()) {
					size += CodedOutputStreamMicro.computeInt32Size(IS_UNDERGROUND_FIELD_NUMBER, getIsUnderground());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Station mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						// Tags 10 and 18 are fields 1 and 2, length-delimited; tag 24 is field 3
						// as a varint.
						case 10:
							setName(input.readString());
							break;
						case 18:
							setGeo(input.readString());
							break;
						case 24:
							setIsUnderground(input.readInt32());
							break;
						default:
							// Unknown fields are skipped. A false result from parseUnknownField
							// ends parsing with the fields read so far.
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				// Writes name, geo and isUnderground in field-number order, each only when
				// present.
				if (hasName()) {
					output.writeString(NAME_FIELD_NUMBER, getName());
				}
				if (hasGeo()) {
					output.writeString(GEO_FIELD_NUMBER, getGeo());
				}
				if (hasIsUnderground()) {
					output.writeInt32(IS_UNDERGROUND_FIELD_NUMBER, getIsUnderground());
				}
			}
		}
	}
}
