/*
 * Carries an optional DataContent, which holds a version, a strategy string and an ordered list of
 * KuangSugInfo entries. Each KuangSugInfo has five strings and a long. All three message types
 * work the same way. mergeFrom reads tags until the input ends, setting singular fields and
 * appending repeated ones. getSerializedSize adds up the bytes of the present fields and stores
 * the total in cachedSize. writeTo emits the same fields in the same order, so the size and the
 * output match. parseFrom always starts from a fresh instance, whereas calling mergeFrom on an
 * existing one overwrites singular fields and appends to lists.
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

/** Online search history suggestions. */
public final class KuangSugResponse extends MessageMicro {
	/**
	 * Field 1 as a nested message gives tag (1 << 3) | 2 = 10.
	 */
	public static final int DATA_CONTENT_FIELD_NUMBER = 1;
	private boolean dataContentSet;
	private DataContent dataContent = null;
	/**
	 * -1 marks that no size has been computed. Setters leave it unchanged, so it holds the last
	 * size computed by getSerializedSize.
	 */
	private int cachedSize = -1;

	public static KuangSugResponse parseFrom(CodedInputStreamMicro input) throws IOException {
		return new KuangSugResponse().mergeFrom(input);
	}

	public static KuangSugResponse parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The cast narrows the result of the inherited byte-array mergeFrom.
		return (KuangSugResponse) new KuangSugResponse().mergeFrom(data);
	}

	public boolean hasDataContent() {
		return dataContentSet;
	}

	public DataContent getDataContent() {
		return dataContent;
	}

	public KuangSugResponse setDataContent(DataContent value) {
		// Null is treated as a request to clear, which keeps hasDataContent in step with a
		// non-null dataContent.
		if (value == null) {
			return clearDataContent();
		}
		dataContentSet = true;
		this.dataContent = value;
		return this;
	}

	public KuangSugResponse clearDataContent() {
		dataContentSet = false;
		dataContent = null;
		return this;
	}

	public final KuangSugResponse clear() {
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
		// The message size includes the tag, a length prefix and the size of DataContent, which
		// that call computes in turn.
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
	public KuangSugResponse mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// A 0 tag marks the end of input and returns through case 0.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// Each tag 10 builds a new DataContent, so a later occurrence replaces the
					// earlier one.
					DataContent dataContent = new DataContent();
					input.readMessage(dataContent);
					setDataContent(dataContent);
					break;
				default:
					// Unknown tags go to parseUnknownField; a false result ends parsing with what
					// has been read.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasDataContent()) {
			output.writeMessage(DATA_CONTENT_FIELD_NUMBER, getDataContent());
		}
	}

	/**
	 * Holds a version number, a strategy string and a repeated list of KuangSugInfo. The version
	 * and the strategy have presence flags; the list has none, and an empty list is simply not
	 * written.
	 */
	public static final class DataContent extends MessageMicro {
		public static final int VERSION_FIELD_NUMBER = 1;
		private boolean versionSet;
		private long version = 0L;
		public static final int STRATEGY_FIELD_NUMBER = 2;
		private boolean strategySet;
		private String strategy = "";
		public static final int KUANG_SUG_FIELD_NUMBER = 3;
		/**
		 * Starts as the shared immutable empty list. addKuangSug swaps in an ArrayList before the
		 * first add, because adding to the empty list would throw UnsupportedOperationException.
		 */
		private List<KuangSugInfo> kuangSug = Collections.emptyList();
		private int cachedSize = -1;

		public static DataContent parseFrom(CodedInputStreamMicro input) throws IOException {
			return new DataContent().mergeFrom(input);
		}

		public static DataContent parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (DataContent) new DataContent().mergeFrom(data);
		}

		public boolean hasVersion() {
			return versionSet;
		}

		public long getVersion() {
			return version;
		}

		public DataContent setVersion(long value) {
			versionSet = true;
			this.version = value;
			return this;
		}

		public DataContent clearVersion() {
			versionSet = false;
			version = 0L;
			return this;
		}

		public boolean hasStrategy() {
			return strategySet;
		}

		public String getStrategy() {
			return strategy;
		}

		public DataContent setStrategy(String value) {
			strategySet = true;
			this.strategy = value;
			return this;
		}

		public DataContent clearStrategy() {
			strategySet = false;
			strategy = "";
			return this;
		}

		public DataContent addKuangSug(KuangSugInfo value) {
			if (value == null) {
				// Null entries are dropped silently, so the list never holds null and the count
				// only rises for real entries.
				return this;
			}
			// Also true for an ArrayList that is empty, in which case a new one replaces it with
			// no change visible to callers.
			if (this.kuangSug.isEmpty()) {
				this.kuangSug = new ArrayList<KuangSugInfo>();
			}
			this.kuangSug.add(value);
			return this;
		}

		public KuangSugInfo getKuangSug(int index) {
			return kuangSug.get(index);
		}

		public int getKuangSugCount() {
			return kuangSug.size();
		}

		public List<KuangSugInfo> getKuangSugList() {
			// Returns the field itself, not a copy. When nothing has been added it is the
			// immutable empty list, so adding through it fails.
			return kuangSug;
		}

		public DataContent clearKuangSug() {
			// Drops the whole list rather than emptying it, so a list obtained earlier from
			// getKuangSugList is left as it was.
			kuangSug = Collections.emptyList();
			return this;
		}

		public final DataContent clear() {
			clearVersion();
			clearStrategy();
			clearKuangSug();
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
			if (hasVersion()) {
				// Version is encoded as an int64 varint: 1 byte for the tag and 1 to 10 for the
				// value, with negative values taking 10.
				size += CodedOutputStreamMicro.computeInt64Size(VERSION_FIELD_NUMBER, getVersion());
			}
			if (hasStrategy()) {
				size += CodedOutputStreamMicro.computeStringSize(STRATEGY_FIELD_NUMBER, getStrategy());
			}
			// Each entry adds its own tag and length prefix. Example: two entries of 6 bytes each
			// add 2 × (1 + 1 + 6) = 16.
			for (KuangSugInfo value : getKuangSugList()) {
				size += CodedOutputStreamMicro.computeMessageSize(KUANG_SUG_FIELD_NUMBER, value);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public DataContent mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					// Tag 8 is field 1 as a varint, 18 is field 2 length-delimited and 26 is field
					// 3 length-delimited.
					case 0:
						return this;
					case 8:
						setVersion(input.readInt64());
						break;
					case 18:
						setStrategy(input.readString());
						break;
					case 26:
						// Every tag 26 appends a new entry, so list order follows the order in the
						// input, and duplicates are kept.
						KuangSugInfo kuangSug = new KuangSugInfo();
						input.readMessage(kuangSug);
						addKuangSug(kuangSug);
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
			if (hasVersion()) {
				output.writeInt64(VERSION_FIELD_NUMBER, getVersion());
			}
			if (hasStrategy()) {
				output.writeString(STRATEGY_FIELD_NUMBER, getStrategy());
			}
			// Entries are written in list order, which preserves the order that mergeFrom appended
			// them in.
			for (KuangSugInfo value : getKuangSugList()) {
				output.writeMessage(KUANG_SUG_FIELD_NUMBER, value);
			}
		}
	}

	/**
	 * One suggestion entry with five optional strings and a long called ctime. Each field has a
	 * presence flag, and its clear method restores "" or 0.
	 */
	public static final class KuangSugInfo extends MessageMicro {
		public static final int SID_FIELD_NUMBER = 1;
		private boolean sidSet;
		private String sid = "";
		public static final int POI_NAME_FIELD_NUMBER = 2;
		private boolean poiNameSet;
		private String poiName = "";
		public static final int CTIME_FIELD_NUMBER = 3;
		private boolean ctimeSet;
		/**
		 * Read and written as an int64 varint under field 3.
		 */
		private long ctime = 0L;
		public static final int SRC_TYPE_FIELD_NUMBER = 4;
		private boolean srcTypeSet;
		private String srcType = "";
		public static final int UID_FIELD_NUMBER = 5;
		private boolean uidSet;
		private String uid = "";
		public static final int SUB_UID_FIELD_NUMBER = 6;
		private boolean subUidSet;
		private String subUid = "";
		private int cachedSize = -1;

		public static KuangSugInfo parseFrom(CodedInputStreamMicro input) throws IOException {
			return new KuangSugInfo().mergeFrom(input);
		}

		public static KuangSugInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (KuangSugInfo) new KuangSugInfo().mergeFrom(data);
		}

		public boolean hasSid() {
			return sidSet;
		}

		public String getSid() {
			return sid;
		}

		public KuangSugInfo setSid(String value) {
			sidSet = true;
			this.sid = value;
			return this;
		}

		public KuangSugInfo clearSid() {
			sidSet = false;
			sid = "";
			return this;
		}

		public boolean hasPoiName() {
			return poiNameSet;
		}

		public String getPoiName() {
			return poiName;
		}

		public KuangSugInfo setPoiName(String value) {
			poiNameSet = true;
			this.poiName = value;
			return this;
		}

		public KuangSugInfo clearPoiName() {
			poiNameSet = false;
			poiName = "";
			return this;
		}

		public boolean hasCtime() {
			return ctimeSet;
		}

		public long getCtime() {
			return ctime;
		}

		public KuangSugInfo setCtime(long value) {
			ctimeSet = true;
			this.ctime = value;
			return this;
		}

		public KuangSugInfo clearCtime() {
			ctimeSet = false;
			ctime = 0L;
			return this;
		}

		public boolean hasSrcType() {
			return srcTypeSet;
		}

		public String getSrcType() {
			return srcType;
		}

		public KuangSugInfo setSrcType(String value) {
			srcTypeSet = true;
			this.srcType = value;
			return this;
		}

		public KuangSugInfo clearSrcType() {
			srcTypeSet = false;
			srcType = "";
			return this;
		}

		public boolean hasUid() {
			return uidSet;
		}

		public String getUid() {
			return uid;
		}

		public KuangSugInfo setUid(String value) {
			uidSet = true;
			this.uid = value;
			return this;
		}

		public KuangSugInfo clearUid() {
			uidSet = false;
			uid = "";
			return this;
		}

		public boolean hasSubUid() {
			return subUidSet;
		}

		public String getSubUid() {
			return subUid;
		}

		public KuangSugInfo setSubUid(String value) {
			subUidSet = true;
			this.subUid = value;
			return this;
		}

		public KuangSugInfo clearSubUid() {
			subUidSet = false;
			subUid = "";
			return this;
		}

		public final KuangSugInfo clear() {
			clearSid();
			clearPoiName();
			clearCtime();
			clearSrcType();
			clearUid();
			clearSubUid();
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
			// Example: sid "abc" costs 1 tag byte + 1 length byte + 3 = 5 bytes. An unset field
			// costs nothing, even if its value is "".
			if (hasSid()) {
				size += CodedOutputStreamMicro.computeStringSize(SID_FIELD_NUMBER, getSid());
			}
			if (hasPoiName()) {
				size += CodedOutputStreamMicro.computeStringSize(POI_NAME_FIELD_NUMBER, getPoiName());
			}
			if (hasCtime()) {
				size += CodedOutputStreamMicro.computeInt64Size(CTIME_FIELD_NUMBER, getCtime());
			}
			if (hasSrcType()) {
				size += CodedOutputStreamMicro.computeStringSize(SRC_TYPE_FIELD_NUMBER, getSrcType());
			}
			if (hasUid()) {
				size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
			}
			if (hasSubUid()) {
				size += CodedOutputStreamMicro.computeStringSize(SUB_UID_FIELD_NUMBER, getSubUid());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public KuangSugInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				// Tags 10, 18, 34, 42 and 50 are fields 1, 2, 4, 5 and 6 with wire type 2; tag 24
				// is field 3 as a varint. A repeated tag overwrites the previous value.
				switch (tag) {
					case 0:
						return this;
					case 10:
						setSid(input.readString());
						break;
					case 18:
						setPoiName(input.readString());
						break;
					case 24:
						setCtime(input.readInt64());
						break;
					case 34:
						setSrcType(input.readString());
						break;
					case 42:
						setUid(input.readString());
						break;
					case 50:
						setSubUid(input.readString());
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
			// Writes in ascending field number under the same presence checks as
			// getSerializedSize, so the written length matches the computed one.
			if (hasSid()) {
				output.writeString(SID_FIELD_NUMBER, getSid());
			}
			if (hasPoiName()) {
				output.writeString(POI_NAME_FIELD_NUMBER, getPoiName());
			}
			if (hasCtime()) {
				output.writeInt64(CTIME_FIELD_NUMBER, getCtime());
			}
			if (hasSrcType()) {
				output.writeString(SRC_TYPE_FIELD_NUMBER, getSrcType());
			}
			if (hasUid()) {
				output.writeString(UID_FIELD_NUMBER, getUid());
			}
			if (hasSubUid()) {
				output.writeString(SUB_UID_FIELD_NUMBER, getSubUid());
			}
		}
	}
}
