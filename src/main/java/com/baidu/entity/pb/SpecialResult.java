/*
 * Holds one optional nested message, which itself carries an optional int and two optional
 * strings, and converts both to and from the protobuf wire format. Each field pairs a value with a
 * presence flag, and only fields whose flag is set are sized and written. getSerializedSize and
 * writeTo walk the same fields under the same conditions, so the size cached by the first matches
 * the bytes the second emits.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Special search result: a single place to show at a level. */
public final class SpecialResult extends MessageMicro {
	public static final int CONTENT_FIELD_NUMBER = 1;
	/**
	 * Presence flag for content; while it is false getContent returns null.
	 */
	private boolean contentSet;
	private Content content = null;
	/**
	 * Byte count from the last getSerializedSize, with -1 meaning not yet computed. Setters leave
	 * it untouched, so it can go stale until getSerializedSize runs again.
	 */
	private int cachedSize = -1;

	public static SpecialResult parseFrom(CodedInputStreamMicro input) throws IOException {
		return new SpecialResult().mergeFrom(input);
	}

	public static SpecialResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// mergeFrom(byte[]) is inherited and typed as the base class, hence the cast; malformed
		// bytes surface as InvalidProtocolBufferMicroException.
		return (SpecialResult) new SpecialResult().mergeFrom(data);
	}

	public boolean hasContent() {
		return contentSet;
	}

	public Content getContent() {
		return content;
	}

	public SpecialResult setContent(Content value) {
		// Null is handled as a request to clear, so a set flag never sits beside a null content.
		if (value == null) {
			return clearContent();
		}
		contentSet = true;
		this.content = value;
		return this;
	}

	public SpecialResult clearContent() {
		contentSet = false;
		content = null;
		return this;
	}

	public final SpecialResult clear() {
		clearContent();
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
		if (hasContent()) {
			// Field 1 costs one tag byte, a varint length and the nested body; a 7-byte Content
			// gives 1 + 1 + 7 = 9.
			size += CodedOutputStreamMicro.computeMessageSize(CONTENT_FIELD_NUMBER, getContent());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public SpecialResult mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// readTag returns 0 at end of input, which is the only normal exit from the loop.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1 with wire type 2 (1 << 3 | 2). A fresh Content is read and
				// replaces any earlier one rather than being merged into it.
				case 10:
					Content content = new Content();
					input.readMessage(content);
					setContent(content);
					break;
				default:
					// Any other tag goes to the inherited skipper; when it reports false, parsing
					// stops and keeps what was read so far.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasContent()) {
			output.writeMessage(CONTENT_FIELD_NUMBER, getContent());
		}
	}

	/**
	 * Level is an int32, x and y are strings; all three are optional and default to 0 and the
	 * empty string.
	 */
	public static final class Content extends MessageMicro {
		public static final int LEVEL_FIELD_NUMBER = 1;
		private boolean levelSet;
		private int level = 0;
		public static final int X_FIELD_NUMBER = 2;
		private boolean xSet;
		private String x = "";
		public static final int Y_FIELD_NUMBER = 3;
		private boolean ySet;
		private String y = "";
		private int cachedSize = -1;

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public boolean hasLevel() {
			return levelSet;
		}

		public int getLevel() {
			return level;
		}

		/**
		 * Presence is marked even for 0, so an explicitly set zero level is still written;
		 * clearLevel is how to omit it.
		 */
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

		public boolean hasX() {
			return xSet;
		}

		public String getX() {
			return x;
		}

		public Content setX(String value) {
			xSet = true;
			this.x = value;
			return this;
		}

		public Content clearX() {
			xSet = false;
			x = "";
			return this;
		}

		public boolean hasY() {
			return ySet;
		}

		public String getY() {
			return y;
		}

		public Content setY(String value) {
			ySet = true;
			this.y = value;
			return this;
		}

		public Content clearY() {
			ySet = false;
			y = "";
			return this;
		}

		public final Content clear() {
			clearLevel();
			clearX();
			clearY();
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
			if (hasLevel()) {
				// A negative level is sign-extended to a 10-byte varint, so level -1 costs 1 tag
				// byte plus 10, while level 3 costs 2.
				size += CodedOutputStreamMicro.computeInt32Size(LEVEL_FIELD_NUMBER, getLevel());
			}
			if (hasX()) {
				size += CodedOutputStreamMicro.computeStringSize(X_FIELD_NUMBER, getX());
			}
			if (hasY()) {
				size += CodedOutputStreamMicro.computeStringSize(Y_FIELD_NUMBER, getY());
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
					// Tags 8, 18 and 26 are fields 1, 2 and 3: 8 uses wire type 0 (varint), the
					// others wire type 2 (length-delimited). A repeated tag overwrites the earlier
					// value.
					case 8:
						setLevel(input.readInt32());
						break;
					case 18:
						setX(input.readString());
						break;
					case 26:
						setY(input.readString());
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
			if (hasLevel()) {
				output.writeInt32(LEVEL_FIELD_NUMBER, getLevel());
			}
			if (hasX()) {
				output.writeString(X_FIELD_NUMBER, getX());
			}
			if (hasY()) {
				output.writeString(Y_FIELD_NUMBER, getY());
			}
		}
	}
}
