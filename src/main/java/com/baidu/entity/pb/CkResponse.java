/*
 * Models a nested protobuf response with two optional parts: CKResult, which carries an int32
 * error, and CKContent, which wraps CKContentData, a repeated list of strings named ads. Parsing
 * flows from parseFrom into mergeFrom, which builds a new child for each message tag and fills it
 * through readMessage, so each level decodes its own fields. getSerializedSize sums the children
 * recursively, and writeTo emits them in the same order, each as a length-delimited child. Every
 * class keeps its own presence flags and cached size, and none of them is shared between levels.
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

/** Card response: result code and content data. */
public final class CkResponse extends MessageMicro {
	public static final int DATA_RESULT_FIELD_NUMBER = 1;
	/**
	 * dataResult and dataContent are null until set, so the has methods must be checked before the
	 * getters are dereferenced.
	 */
	private boolean dataResultSet;
	private CKResult dataResult = null;
	public static final int DATA_CONTENT_FIELD_NUMBER = 2;
	private boolean dataContentSet;
	private CKContent dataContent = null;
	private int cachedSize = -1;

	public static CkResponse parseFrom(CodedInputStreamMicro input) throws IOException {
		return new CkResponse().mergeFrom(input);
	}

	public static CkResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (CkResponse) new CkResponse().mergeFrom(data);
	}

	public boolean hasDataResult() {
		return dataResultSet;
	}

	public CKResult getDataResult() {
		return dataResult;
	}

	/**
	 * Null clears the field. A non-null result is kept by reference and is not copied.
	 */
	public CkResponse setDataResult(CKResult value) {
		if (value == null) {
			return clearDataResult();
		}
		dataResultSet = true;
		this.dataResult = value;
		return this;
	}

	public CkResponse clearDataResult() {
		dataResultSet = false;
		dataResult = null;
		return this;
	}

	public boolean hasDataContent() {
		return dataContentSet;
	}

	public CKContent getDataContent() {
		return dataContent;
	}

	public CkResponse setDataContent(CKContent value) {
		if (value == null) {
			return clearDataContent();
		}
		dataContentSet = true;
		this.dataContent = value;
		return this;
	}

	public CkResponse clearDataContent() {
		dataContentSet = false;
		dataContent = null;
		return this;
	}

	/**
	 * Detaches both children and resets the cached size, without clearing the detached children
	 * themselves.
	 */
	public final CkResponse clear() {
		clearDataResult();
		clearDataContent();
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
		// Each present child adds 1 tag byte, a varint length and its own size. For example, a
		// CKResult with error 5 is 2 bytes, so field 1 costs 4.
		if (hasDataResult()) {
			size += CodedOutputStreamMicro.computeMessageSize(DATA_RESULT_FIELD_NUMBER, getDataResult());
		}
		if (hasDataContent()) {
			size += CodedOutputStreamMicro.computeMessageSize(DATA_CONTENT_FIELD_NUMBER, getDataContent());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public CkResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// This local has the same name as the field and shadows it. The field changes
					// only through setDataResult, and a repeated field-1 entry replaces the
					// earlier child.
					CKResult dataResult = new CKResult();
					input.readMessage(dataResult);
					setDataResult(dataResult);
					break;
				case 18:
					CKContent dataContent = new CKContent();
					input.readMessage(dataContent);
					setDataContent(dataContent);
					break;
				// Tags other than 10 and 18 are skipped, and a false result from the skip ends
				// parsing with the fields read so far.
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
		if (hasDataResult()) {
			output.writeMessage(DATA_RESULT_FIELD_NUMBER, getDataResult());
		}
		if (hasDataContent()) {
			output.writeMessage(DATA_CONTENT_FIELD_NUMBER, getDataContent());
		}
	}

	/**
	 * CKContent wraps a single optional CKContentData under field 1 and adds no other fields.
	 */
	public static final class CKContent extends MessageMicro {
		public static final int DATA_FIELD_NUMBER = 1;
		private boolean dataSet;
		private CKContentData data = null;
		private int cachedSize = -1;

		public static CKContent parseFrom(CodedInputStreamMicro input) throws IOException {
			return new CKContent().mergeFrom(input);
		}

		public static CKContent parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (CKContent) new CKContent().mergeFrom(data);
		}

		public boolean hasData() {
			return dataSet;
		}

		public CKContentData getData() {
			return data;
		}

		/**
		 * Null clears the field. A non-null value is stored by reference, so edits through the
		 * caller's reference show up here.
		 */
		public CKContent setData(CKContentData value) {
			if (value == null) {
				return clearData();
			}
			dataSet = true;
			this.data = value;
			return this;
		}

		public CKContent clearData() {
			dataSet = false;
			data = null;
			return this;
		}

		public final CKContent clear() {
			clearData();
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
			if (hasData()) {
				size += CodedOutputStreamMicro.computeMessageSize(DATA_FIELD_NUMBER, getData());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public CKContent mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						// A new CKContentData is built for each field-1 entry, so a second entry
						// replaces the first instead of appending its ads to it.
						CKContentData data = new CKContentData();
						input.readMessage(data);
						setData(data);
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
			if (hasData()) {
				output.writeMessage(DATA_FIELD_NUMBER, getData());
			}
		}
	}

	/**
	 * CKContentData holds a single repeated string field. The list has no presence flag, so an
	 * empty list costs 0 bytes and writes nothing.
	 */
	public static final class CKContentData extends MessageMicro {
		public static final int ADS_FIELD_NUMBER = 1;
		/**
		 * Begins as the shared immutable empty list and becomes an ArrayList on the first
		 * successful addAds. clearAds puts the immutable list back.
		 */
		private List<String> ads = Collections.emptyList();
		private int cachedSize = -1;

		public static CKContentData parseFrom(CodedInputStreamMicro input) throws IOException {
			return new CKContentData().mergeFrom(input);
		}

		public static CKContentData parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (CKContentData) new CKContentData().mergeFrom(data);
		}

		/**
		 * Null is ignored. The isEmpty check swaps in a mutable list before the first element is
		 * added.
		 */
		public CKContentData addAds(String value) {
			if (value == null) {
				return this;
			}
			if (this.ads.isEmpty()) {
				this.ads = new ArrayList<String>();
			}
			this.ads.add(value);
			return this;
		}

		public String getAds(int index) {
			return ads.get(index);
		}

		public int getAdsCount() {
			return ads.size();
		}

		/**
		 * Returns the live list. When no element has been added it is immutable, and modifying it
		 * throws UnsupportedOperationException.
		 */
		public List<String> getAdsList() {
			return ads;
		}

		public CKContentData clearAds() {
			ads = Collections.emptyList();
			return this;
		}

		public final CKContentData clear() {
			clearAds();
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
			// Each entry carries its own tag. For example, three one-character ads cost 3 × (1 + 1
			// + 1) = 9 bytes.
			for (String value : getAdsList()) {
				size += CodedOutputStreamMicro.computeStringSize(ADS_FIELD_NUMBER, value);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public CKContentData mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					// Every tag-10 entry is appended in wire order, so repeated parsing into the
					// same instance accumulates entries.
					case 10:
						addAds(input.readString());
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
			for (String value : getAdsList()) {
				output.writeString(ADS_FIELD_NUMBER, value);
			}
		}
	}

	/**
	 * CKResult holds one optional int32 error. Because presence is tracked by a flag, an error of
	 * 0 that was set explicitly is still written.
	 */
	public static final class CKResult extends MessageMicro {
		public static final int ERROR_FIELD_NUMBER = 1;
		private boolean errorSet;
		private int error = 0;
		private int cachedSize = -1;

		public static CKResult parseFrom(CodedInputStreamMicro input) throws IOException {
			return new CKResult().mergeFrom(input);
		}

		public static CKResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (CKResult) new CKResult().mergeFrom(data);
		}

		public boolean hasError() {
			return errorSet;
		}

		public int getError() {
			return error;
		}

		public CKResult setError(int value) {
			errorSet = true;
			this.error = value;
			return this;
		}

		public CKResult clearError() {
			errorSet = false;
			error = 0;
			return this;
		}

		public final CKResult clear() {
			clearError();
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
			if (hasError()) {
				// An error of 0 that is set costs 2 bytes. A negative error, such as -1, is
				// encoded as a 10-byte varint, so the field costs 11 bytes.
				size += CodedOutputStreamMicro.computeInt32Size(ERROR_FIELD_NUMBER, getError());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public CKResult mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					// Tag 8 is field 1 as a varint. If it repeats, the last value read wins.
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

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			// Written only when the flag is set, matching what getSerializedSize counted.
			if (hasError()) {
				output.writeInt32(ERROR_FIELD_NUMBER, getError());
			}
		}
	}
}
