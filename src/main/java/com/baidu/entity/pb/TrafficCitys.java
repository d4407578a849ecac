/*
 * Holds a protobuf message with two repeated fields: nested City entries under field 1 and plain
 * strings under field 2. Each City carries optional int and string fields, and each has a flag
 * that records whether it was set. mergeFrom reads tags until the stream ends, appending list
 * entries and setting City fields as they arrive. writeTo emits the same fields in field-number
 * order. getSerializedSize walks the fields in that same order and stores the total in cachedSize,
 * which getCachedSize reuses; only clear sets it back to -1, so call getSerializedSize again after
 * changing the message.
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

/** Cities offered when a search names several, with suggested queries. */
public final class TrafficCitys extends MessageMicro {
	public static final int CITYS_FIELD_NUMBER = 1;
	public static final int SUGGEST_QUERY_FIELD_NUMBER = 2;
	/**
	 * Both lists start as the shared immutable empty list and are replaced by an ArrayList on the
	 * first add, so adding through the list returned by a getter before that throws
	 * UnsupportedOperationException.
	 */
	private List<City> citys = Collections.emptyList();
	private List<String> suggestQuery = Collections.emptyList();
	/**
	 * -1 means the byte count has not been computed yet; getSerializedSize overwrites it.
	 */
	private int cachedSize = -1;

	public static TrafficCitys parseFrom(CodedInputStreamMicro input) throws IOException {
		return new TrafficCitys().mergeFrom(input);
	}

	/**
	 * The cast narrows the result of the byte-array mergeFrom inherited from MessageMicro; only
	 * InvalidProtocolBufferMicroException is declared here, not IOException.
	 */
	public static TrafficCitys parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (TrafficCitys) new TrafficCitys().mergeFrom(data);
	}

	/**
	 * Null is skipped, so addCitys never puts null into the list.
	 */
	public TrafficCitys addCitys(City value) {
		if (value == null) {
			return this;
		}
		// isEmpty is true both for the initial empty list and for an ArrayList a caller emptied
		// through getCitysList; in either case a fresh ArrayList takes its place.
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
	 * Returns the live list, not a copy, so edits through it change what writeTo emits but leave
	 * the cached size as it was.
	 */
	public List<City> getCitysList() {
		return citys;
	}

	/**
	 * Replaces the reference instead of emptying the list, so a list fetched earlier keeps its
	 * items.
	 */
	public TrafficCitys clearCitys() {
		citys = Collections.emptyList();
		return this;
	}

	public TrafficCitys addSuggestQuery(String value) {
		if (value == null) {
			return this;
		}
		if (this.suggestQuery.isEmpty()) {
			this.suggestQuery = new ArrayList<String>();
		}
		this.suggestQuery.add(value);
		return this;
	}

	public String getSuggestQuery(int index) {
		return suggestQuery.get(index);
	}

	public int getSuggestQueryCount() {
		return suggestQuery.size();
	}

	public List<String> getSuggestQueryList() {
		return suggestQuery;
	}

	public TrafficCitys clearSuggestQuery() {
		suggestQuery = Collections.emptyList();
		return this;
	}

	/**
	 * The per-field clears leave cachedSize alone, so it is reset here to force the next
	 * getCachedSize to recompute.
	 */
	public final TrafficCitys clear() {
		clearCitys();
		clearSuggestQuery();
		cachedSize = -1;
		return this;
	}

	/**
	 * Computes only while cachedSize is -1; otherwise it returns the last getSerializedSize
	 * result, even if fields changed since then.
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
		// Each entry costs its tag, a length prefix and its payload: a suggested query "abc" adds
		// 1 + 1 + 3 = 5 bytes, and a City with only code 5 set adds 1 + 1 + 2 = 4.
		int size = 0;
		for (City value : getCitysList()) {
			size += CodedOutputStreamMicro.computeMessageSize(CITYS_FIELD_NUMBER, value);
		}
		for (String value : getSuggestQueryList()) {
			size += CodedOutputStreamMicro.computeStringSize(SUGGEST_QUERY_FIELD_NUMBER, value);
		}
		cachedSize = size;
		return size;
	}

	/**
	 * No field is required, so every instance counts as complete.
	 */
	public final boolean isInitialized() {
		return true;
	}

	@Override
	public TrafficCitys mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// readTag yields 0 at the end of input, which ends the loop; any other tag is the
			// field number times eight plus the wire type, so 10 is field 1 as a length-delimited
			// message and 18 is field 2 as a string.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// readMessage fills a fresh City, which is then appended, so merging into a
					// message that already has cities adds to its list.
					City valueCitys = new City();
					input.readMessage(valueCitys);
					addCitys(valueCitys);
					break;
				case 18:
					addSuggestQuery(input.readString());
					break;
				default:
					// Reading goes on while parseUnknownField returns true; otherwise parsing
					// stops and the fields read so far are kept.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Cities are written before queries, the same order getSerializedSize sums them in.
		for (City value : getCitysList()) {
			output.writeMessage(CITYS_FIELD_NUMBER, value);
		}
		for (String value : getSuggestQueryList()) {
			output.writeString(SUGGEST_QUERY_FIELD_NUMBER, value);
		}
	}

	/**
	 * One candidate city in field 1 of TrafficCitys; each scalar pairs a value with a flag, so a
	 * field set to its default can be told apart from one never set.
	 */
	public static final class City extends MessageMicro {
		public static final int CODE_FIELD_NUMBER = 1;
		public static final int TYPE_FIELD_NUMBER = 2;
		public static final int VIEW_NAME_FIELD_NUMBER = 3;
		public static final int SEARCHQUERY_FIELD_NUMBER = 4;
		public static final int EXTINFO_FIELD_NUMBER = 5;
		/**
		 * The xxxSet flags, not the values, decide whether a field is sized and written, so
		 * setCode(0) is still sent while an unset code is not.
		 */
		private boolean codeSet;
		private int code = 0;
		private boolean typeSet;
		private int type = 0;
		private boolean viewNameSet;
		private String viewName = "";
		private boolean searchquerySet;
		private String searchquery = "";
		private boolean extinfoSet;
		private String extinfo = "";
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

		public boolean hasType() {
			return typeSet;
		}

		public int getType() {
			return type;
		}

		public City setType(int value) {
			typeSet = true;
			this.type = value;
			return this;
		}

		public City clearType() {
			typeSet = false;
			type = 0;
			return this;
		}

		public boolean hasViewName() {
			return viewNameSet;
		}

		public String getViewName() {
			return viewName;
		}

		/**
		 * A null argument clears the field instead of storing null, so getViewName never returns
		 * null.
		 */
		public City setViewName(String value) {
			if (value == null) {
				return clearViewName();
			}
			viewNameSet = true;
			this.viewName = value;
			return this;
		}

		public City clearViewName() {
			viewNameSet = false;
			viewName = "";
			return this;
		}

		public boolean hasSearchquery() {
			return searchquerySet;
		}

		public String getSearchquery() {
			return searchquery;
		}

		public City setSearchquery(String value) {
			if (value == null) {
				return clearSearchquery();
			}
			searchquerySet = true;
			this.searchquery = value;
			return this;
		}

		public City clearSearchquery() {
			searchquerySet = false;
			searchquery = "";
			return this;
		}

		public boolean hasExtinfo() {
			return extinfoSet;
		}

		public String getExtinfo() {
			return extinfo;
		}

		public City setExtinfo(String value) {
			if (value == null) {
				return clearExtinfo();
			}
			extinfoSet = true;
			this.extinfo = value;
			return this;
		}

		public City clearExtinfo() {
			extinfoSet = false;
			extinfo = "";
			return this;
		}

		public final City clear() {
			clearCode();
			clearType();
			clearViewName();
			clearSearchquery();
			clearExtinfo();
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
			// A negative int32 is sign-extended to ten bytes on the wire, so setType(-1) adds 1 +
			// 10 = 11 bytes, while setType(1) adds 2.
			int size = 0;
			if (hasCode()) {
				size += CodedOutputStreamMicro.computeInt32Size(CODE_FIELD_NUMBER, getCode());
			}
			if (hasType()) {
				size += CodedOutputStreamMicro.computeInt32Size(TYPE_FIELD_NUMBER, getType());
			}
			if (hasViewName()) {
				size += CodedOutputStreamMicro.computeStringSize(VIEW_NAME_FIELD_NUMBER, getViewName());
			}
			if (hasSearchquery()) {
				size += CodedOutputStreamMicro.computeStringSize(SEARCHQUERY_FIELD_NUMBER, getSearchquery());
			}
			if (hasExtinfo()) {
				size += CodedOutputStreamMicro.computeStringSize(EXTINFO_FIELD_NUMBER, getExtinfo());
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
				// Tags 8 and 16 are fields 1 and 2 as varints, and 26, 34 and 42 are fields 3 to 5
				// as strings; a field seen twice keeps its last value because each case calls the
				// setter.
				switch (tag) {
					case 0:
						return this;
					case 8:
						setCode(input.readInt32());
						break;
					case 16:
						setType(input.readInt32());
						break;
					case 26:
						setViewName(input.readString());
						break;
					case 34:
						setSearchquery(input.readString());
						break;
					case 42:
						setExtinfo(input.readString());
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
			// Only flagged fields are written, in field-number order, matching the sum in
			// getSerializedSize.
			if (hasCode()) {
				output.writeInt32(CODE_FIELD_NUMBER, getCode());
			}
			if (hasType()) {
				output.writeInt32(TYPE_FIELD_NUMBER, getType());
			}
			if (hasViewName()) {
				output.writeString(VIEW_NAME_FIELD_NUMBER, getViewName());
			}
			if (hasSearchquery()) {
				output.writeString(SEARCHQUERY_FIELD_NUMBER, getSearchquery());
			}
			if (hasExtinfo()) {
				output.writeString(EXTINFO_FIELD_NUMBER, getExtinfo());
			}
		}
	}
}
