/*
 * Models a nested protobuf message: an optional CurrentCity and an optional Content, where Content
 * holds two Sgeo values plus string and int32 fields, and Sgeo is a list of strings. Parsing
 * starts at parseFrom and descends by depth: for each message-typed tag, mergeFrom builds a new
 * child and fills it through readMessage, which runs the child's own mergeFrom. Sizing and writing
 * also recurse. A child counts as its tag, a length prefix and its own serialized bytes. Every
 * level keeps its own presence flags and cached size, and none of them shares state with its
 * parent.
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

/** City search result: the current city and its content (names, type, uid, level, centre and bounds). */
public final class CityResult extends MessageMicro {
	public static final int CURRENT_CITY_FIELD_NUMBER = 1;
	public static final int CONTENT_FIELD_NUMBER = 2;
	/**
	 * Message-typed fields default to null, unlike string fields which default to "". Callers must
	 * check hasCurrentCity or hasContent before dereferencing the getter's result.
	 */
	private boolean currentCitySet;
	private CurrentCity currentCity = null;
	private boolean contentSet;
	private Content content = null;
	private int cachedSize = -1;

	public static CityResult parseFrom(CodedInputStreamMicro input) throws IOException {
		return new CityResult().mergeFrom(input);
	}

	public static CityResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (CityResult) new CityResult().mergeFrom(data);
	}

	public boolean hasCurrentCity() {
		return currentCitySet;
	}

	public CurrentCity getCurrentCity() {
		return currentCity;
	}

	/**
	 * Passing null clears the field. Otherwise the given instance is kept by reference, so later
	 * changes made through the caller's reference show up in this message.
	 */
	public CityResult setCurrentCity(CurrentCity value) {
		if (value == null) {
			return clearCurrentCity();
		}
		currentCitySet = true;
		this.currentCity = value;
		return this;
	}

	public CityResult clearCurrentCity() {
		currentCitySet = false;
		currentCity = null;
		return this;
	}

	public boolean hasContent() {
		return contentSet;
	}

	public Content getContent() {
		return content;
	}

	public CityResult setContent(Content value) {
		if (value == null) {
			return clearContent();
		}
		contentSet = true;
		this.content = value;
		return this;
	}

	public CityResult clearContent() {
		contentSet = false;
		content = null;
		return this;
	}

	public final CityResult clear() {
		clearCurrentCity();
		clearContent();
		// Only the references are dropped here; children that were previously attached are not
		// cleared themselves.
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
		if (hasCurrentCity()) {
			// A child costs its tag, a varint length and its own bytes. For example, a 5-byte
			// CurrentCity under field 1 adds 1 + 1 + 5 = 7 bytes.
			size += CodedOutputStreamMicro.computeMessageSize(CURRENT_CITY_FIELD_NUMBER, getCurrentCity());
		}
		if (hasContent()) {
			size += CodedOutputStreamMicro.computeMessageSize(CONTENT_FIELD_NUMBER, getContent());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public CityResult mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1, length-delimited. A fresh child is filled and then stored, so
				// a second field-1 entry in the input replaces the first one instead of merging
				// into it.
				case 10:
					CurrentCity valueCurrentCity = new CurrentCity();
					input.readMessage(valueCurrentCity);
					setCurrentCity(valueCurrentCity);
					break;
				case 18:
					Content valueContent = new Content();
					input.readMessage(valueContent);
					setContent(valueContent);
					break;
				// Tags outside fields 1 and 2 are skipped, and parsing ends early when the skip
				// reports false.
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
		// Children are written in field order 1 then 2, matching the sum in getSerializedSize.
		if (hasCurrentCity()) {
			output.writeMessage(CURRENT_CITY_FIELD_NUMBER, getCurrentCity());
		}
		if (hasContent()) {
			output.writeMessage(CONTENT_FIELD_NUMBER, getContent());
		}
	}

	/**
	 * Content is a nested message whose sgeo and newSgeo share the Sgeo type but are independent
	 * fields, numbered 1 and 2. Its remaining fields use the same flag-per-field scheme as the
	 * outer message.
	 */
	public static final class Content extends MessageMicro {
		public static final int SGEO_FIELD_NUMBER = 1;
		public static final int NEW_SGEO_FIELD_NUMBER = 2;
		public static final int CNAME_FIELD_NUMBER = 3;
		public static final int TYPE_FIELD_NUMBER = 4;
		public static final int UID_FIELD_NUMBER = 5;
		public static final int LEVEL_FIELD_NUMBER = 6;
		public static final int GEO_FIELD_NUMBER = 7;
		private boolean sgeoSet;
		private Sgeo sgeo = null;
		private boolean newSgeoSet;
		private Sgeo newSgeo = null;
		private boolean cnameSet;
		private String cname = "";
		private boolean typeSet;
		private int type = 0;
		private boolean uidSet;
		private String uid = "";
		private boolean levelSet;
		private int level = 0;
		private boolean geoSet;
		private String geo = "";
		private int cachedSize = -1;

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public boolean hasSgeo() {
			return sgeoSet;
		}

		public Sgeo getSgeo() {
			return sgeo;
		}

		/**
		 * Null clears the field. A non-null Sgeo is stored by reference, not copied.
		 */
		public Content setSgeo(Sgeo value) {
			if (value == null) {
				return clearSgeo();
			}
			sgeoSet = true;
			this.sgeo = value;
			return this;
		}

		public Content clearSgeo() {
			sgeoSet = false;
			sgeo = null;
			return this;
		}

		public boolean hasNewSgeo() {
			return newSgeoSet;
		}

		public Sgeo getNewSgeo() {
			return newSgeo;
		}

		public Content setNewSgeo(Sgeo value) {
			if (value == null) {
				return clearNewSgeo();
			}
			newSgeoSet = true;
			this.newSgeo = value;
			return this;
		}

		public Content clearNewSgeo() {
			newSgeoSet = false;
			newSgeo = null;
			return this;
		}

		public boolean hasCname() {
			return cnameSet;
		}

		public String getCname() {
			return cname;
		}

		public Content setCname(String value) {
			if (value == null) {
				return clearCname();
			}
			cnameSet = true;
			this.cname = value;
			return this;
		}

		public Content clearCname() {
			cnameSet = false;
			cname = "";
			return this;
		}

		public boolean hasType() {
			return typeSet;
		}

		public int getType() {
			return type;
		}

		public Content setType(int value) {
			typeSet = true;
			this.type = value;
			return this;
		}

		public Content clearType() {
			typeSet = false;
			type = 0;
			return this;
		}

		public boolean hasUid() {
			return uidSet;
		}

		public String getUid() {
			return uid;
		}

		public Content setUid(String value) {
			if (value == null) {
				return clearUid();
			}
			uidSet = true;
			this.uid = value;
			return this;
		}

		public Content clearUid() {
			uidSet = false;
			uid = "";
			return this;
		}

		public boolean hasLevel() {
			return levelSet;
		}

		public int getLevel() {
			return level;
		}

		public Content setLevel(int value) {
			levelSet = true;
			this.level = value;
			return this;
		}

		public Content clearLevel() {
			levelSet = false;
			level = 0;
			return this;
		}

		public boolean hasGeo() {
			return geoSet;
		}

		public String getGeo() {
			return geo;
		}

		public Content setGeo(String value) {
			if (value == null) {
				return clearGeo();
			}
			geoSet = true;
			this.geo = value;
			return this;
		}

		public Content clearGeo() {
			geoSet = false;
			geo = "";
			return this;
		}

		/**
		 * Clears all seven fields and resets the cached size. Previously attached Sgeo children
		 * are only detached, not emptied.
		 */
		public final Content clear() {
			clearSgeo();
			clearNewSgeo();
			clearCname();
			clearType();
			clearUid();
			clearLevel();
			clearGeo();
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
			// sgeo and newSgeo are sized independently as length-delimited children. The string
			// and int32 fields that follow add their tag plus encoded value only when their flag
			// is set.
			if (hasSgeo()) {
				size += CodedOutputStreamMicro.computeMessageSize(SGEO_FIELD_NUMBER, getSgeo());
			}
			if (hasNewSgeo()) {
				size += CodedOutputStreamMicro.computeMessageSize(NEW_SGEO_FIELD_NUMBER, getNewSgeo());
			}
			if (hasCname()) {
				size += CodedOutputStreamMicro.computeStringSize(CNAME_FIELD_NUMBER, getCname());
			}
			if (hasType()) {
				size += CodedOutputStreamMicro.computeInt32Size(TYPE_FIELD_NUMBER, getType());
			}
			if (hasUid()) {
				size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
			}
			if (hasLevel()) {
				size += CodedOutputStreamMicro.computeInt32Size(LEVEL_FIELD_NUMBER, getLevel());
			}
			if (hasGeo()) {
				size += CodedOutputStreamMicro.computeStringSize(GEO_FIELD_NUMBER, getGeo());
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
						// Fields 1 and 2 each get a new Sgeo. A repeated occurrence replaces the
						// stored child, so only the last one survives.
						Sgeo valueSgeo = new Sgeo();
						input.readMessage(valueSgeo);
						setSgeo(valueSgeo);
						break;
					case 18:
						Sgeo valueNewSgeo = new Sgeo();
						input.readMessage(valueNewSgeo);
						setNewSgeo(valueNewSgeo);
						break;
					case 26:
						setCname(input.readString());
						break;
					case 32:
						setType(input.readInt32());
						break;
					case 42:
						setUid(input.readString());
						break;
					case 48:
						setLevel(input.readInt32());
						break;
					case 58:
						setGeo(input.readString());
						break;
					// Unknown tags are skipped, and a false result from parseUnknownField stops
					// the loop while keeping what was read.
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
			// Each present Sgeo is written as a length-delimited child, in the same order
			// getSerializedSize counts it.
			if (hasSgeo()) {
				output.writeMessage(SGEO_FIELD_NUMBER, getSgeo());
			}
			if (hasNewSgeo()) {
				output.writeMessage(NEW_SGEO_FIELD_NUMBER, getNewSgeo());
			}
			if (hasCname()) {
				output.writeString(CNAME_FIELD_NUMBER, getCname());
			}
			if (hasType()) {
				output.writeInt32(TYPE_FIELD_NUMBER, getType());
			}
			if (hasUid()) {
				output.writeString(UID_FIELD_NUMBER, getUid());
			}
			if (hasLevel()) {
				output.writeInt32(LEVEL_FIELD_NUMBER, getLevel());
			}
			if (hasGeo()) {
				output.writeString(GEO_FIELD_NUMBER, getGeo());
			}
		}

		/**
		 * Sgeo holds one repeated string field with no presence flag: an empty list writes
		 * nothing, and entries keep their order from the wire through to writeTo.
		 */
		public static final class Sgeo extends MessageMicro {
			public static final int BOUND_FIELD_NUMBER = 1;
			/**
			 * Starts as the shared immutable empty list. The first addBound swaps in an ArrayList,
			 * and clearBound swaps back.
			 */
			private List<String> bound = Collections.emptyList();
			private int cachedSize = -1;

			public static Sgeo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Sgeo().mergeFrom(input);
			}

			public static Sgeo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Sgeo) new Sgeo().mergeFrom(data);
			}

			/**
			 * Null values are dropped silently. The isEmpty check replaces the immutable empty
			 * list with a mutable one before the first add.
			 */
			public Sgeo addBound(String value) {
				if (value == null) {
					return this;
				}
				if (this.bound.isEmpty()) {
					this.bound = new ArrayList<String>();
				}
				this.bound.add(value);
				return this;
			}

			/**
			 * Throws IndexOutOfBoundsException when index is negative or not below
			 * getBoundCount().
			 */
			public String getBound(int index) {
				return bound.get(index);
			}

			public int getBoundCount() {
				return bound.size();
			}

			/**
			 * Returns the live list, not a copy. Before any addBound it is the immutable empty
			 * list, and adding through it throws UnsupportedOperationException, so use addBound to
			 * add entries.
			 */
			public List<String> getBoundList() {
				return bound;
			}

			public Sgeo clearBound() {
				bound = Collections.emptyList();
				return this;
			}

			public final Sgeo clear() {
				clearBound();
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
				// Each element carries its own tag. For example, bounds "ab" and "c" give (1 + 1 +
				// 2) + (1 + 1 + 1) = 7 bytes, and an empty list gives 0.
				for (String value : getBoundList()) {
					size += CodedOutputStreamMicro.computeStringSize(BOUND_FIELD_NUMBER, value);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Sgeo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						// Each tag-10 entry is appended, so parsing into an instance that already
						// has entries adds to them rather than replacing them.
						case 10:
							addBound(input.readString());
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
				// One tagged string per element, in list order.
				for (String value : getBoundList()) {
					output.writeString(BOUND_FIELD_NUMBER, value);
				}
			}
		}
	}
}
