/*
 * Wraps one optional nested Content message and converts it to and from the protobuf wire format
 * using the micro runtime. Content holds two byte fields, two strings and an int32. Each field has
 * a presence flag, and that flag alone decides whether the field is counted by getSerializedSize,
 * written by writeTo and reported by its has method. parseFrom creates a fresh instance and runs
 * mergeFrom, which reads tags until the input ends and sends each known tag to its setter.
 * getSerializedSize stores its result in cachedSize, and getCachedSize reuses that value.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Place detail response. */
public final class Inf extends MessageMicro {
	/**
	 * Field 1 is length-delimited (wire type 2), so its tag is (1 << 3) | 2 = 10, the case that
	 * mergeFrom matches.
	 */
	public static final int CONTENT_FIELD_NUMBER = 1;
	private boolean contentSet;
	/**
	 * Stays null until setContent receives a non-null value. getSerializedSize and writeTo check
	 * contentSet, not this reference.
	 */
	private Content content = null;
	/**
	 * -1 means no size has been computed yet. Only getSerializedSize and clear change it; setters
	 * do not, so after an edit it keeps the last computed size until getSerializedSize runs again.
	 */
	private int cachedSize = -1;

	public static Inf parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Inf().mergeFrom(input);
	}

	public static Inf parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The cast narrows the result of the inherited byte-array mergeFrom, which parses into
		// this new, empty instance.
		return (Inf) new Inf().mergeFrom(data);
	}

	public boolean hasContent() {
		return contentSet;
	}

	public Content getContent() {
		return content;
	}

	public Inf setContent(Content value) {
		// A null argument clears the field instead of marking it present, so hasContent is never
		// true while content is null.
		if (value == null) {
			return clearContent();
		}
		contentSet = true;
		this.content = value;
		return this;
	}

	public Inf clearContent() {
		contentSet = false;
		content = null;
		return this;
	}

	public final Inf clear() {
		clearContent();
		// Resetting to -1 makes the next getCachedSize recompute, which gives 0 for the now empty
		// message.
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes the size lazily on first use; getSerializedSize fills cachedSize as a side
		// effect.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasContent()) {
			// The counted bytes are the tag, a length prefix and the serialized size of Content
			// itself.
			size += CodedOutputStreamMicro.computeMessageSize(CONTENT_FIELD_NUMBER, getContent());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Inf mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// readTag gives 0 at the end of input, and case 0 then returns the message built so
			// far.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// A fresh Content is built for each tag 10, so a repeated field 1 replaces the
					// earlier value instead of merging into it.
					Content content = new Content();
					input.readMessage(content);
					setContent(content);
					break;
				default:
					// Unknown tags go to the inherited parseUnknownField. A true result keeps
					// reading, and false stops with the fields read up to that point.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Writes exactly the fields that getSerializedSize counts, so the computed size and the
		// bytes written agree.
		if (hasContent()) {
			output.writeMessage(CONTENT_FIELD_NUMBER, getContent());
		}
	}

	/**
	 * Five optional scalar fields, each paired with a presence flag. The defaults (the empty byte
	 * string, the empty string and 0) are what each clear method restores.
	 */
	public static final class Content extends MessageMicro {
		public static final int CLOUD_TEMPLATE_FIELD_NUMBER = 1;
		private boolean cloudTemplateSet;
		private ByteStringMicro cloudTemplate = ByteStringMicro.EMPTY;
		public static final int DYNAMICCLICK_FIELD_NUMBER = 2;
		private boolean dynamicclickSet;
		private ByteStringMicro dynamicclick = ByteStringMicro.EMPTY;
		public static final int NAME_FIELD_NUMBER = 3;
		private boolean nameSet;
		private String name = "";
		public static final int INDOOR_GEOZ_FIELD_NUMBER = 4;
		private boolean indoorGeozSet;
		private int indoorGeoz = 0;
		public static final int BOUND_FIELD_NUMBER = 5;
		private boolean boundSet;
		private String bound = "";
		private int cachedSize = -1;

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public boolean hasCloudTemplate() {
			return cloudTemplateSet;
		}

		public ByteStringMicro getCloudTemplate() {
			return cloudTemplate;
		}

		/**
		 * Unlike setContent there is no null check, so any argument marks the field present.
		 */
		public Content setCloudTemplate(ByteStringMicro value) {
			cloudTemplateSet = true;
			this.cloudTemplate = value;
			return this;
		}

		public Content clearCloudTemplate() {
			cloudTemplateSet = false;
			cloudTemplate = ByteStringMicro.EMPTY;
			return this;
		}

		public boolean hasDynamicclick() {
			return dynamicclickSet;
		}

		public ByteStringMicro getDynamicclick() {
			return dynamicclick;
		}

		public Content setDynamicclick(ByteStringMicro value) {
			dynamicclickSet = true;
			this.dynamicclick = value;
			return this;
		}

		public Content clearDynamicclick() {
			dynamicclickSet = false;
			dynamicclick = ByteStringMicro.EMPTY;
			return this;
		}

		public boolean hasName() {
			return nameSet;
		}

		public String getName() {
			return name;
		}

		public Content setName(String value) {
			nameSet = true;
			this.name = value;
			return this;
		}

		public Content clearName() {
			nameSet = false;
			name = "";
			return this;
		}

		public boolean hasIndoorGeoz() {
			return indoorGeozSet;
		}

		public int getIndoorGeoz() {
			return indoorGeoz;
		}

		public Content setIndoorGeoz(int value) {
			indoorGeozSet = true;
			this.indoorGeoz = value;
			return this;
		}

		public Content clearIndoorGeoz() {
			indoorGeozSet = false;
			indoorGeoz = 0;
			return this;
		}

		public boolean hasBound() {
			return boundSet;
		}

		public String getBound() {
			return bound;
		}

		public Content setBound(String value) {
			boundSet = true;
			this.bound = value;
			return this;
		}

		public Content clearBound() {
			boundSet = false;
			bound = "";
			return this;
		}

		public final Content clear() {
			clearCloudTemplate();
			clearDynamicclick();
			clearName();
			clearIndoorGeoz();
			clearBound();
			// The cache is reset after every field is cleared, so the next getCachedSize reflects
			// the empty state.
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
			if (hasCloudTemplate()) {
				size += CodedOutputStreamMicro.computeBytesSize(CLOUD_TEMPLATE_FIELD_NUMBER, getCloudTemplate());
			}
			if (hasDynamicclick()) {
				size += CodedOutputStreamMicro.computeBytesSize(DYNAMICCLICK_FIELD_NUMBER, getDynamicclick());
			}
			if (hasName()) {
				// Example: name "ab" adds 4 bytes: 1 for tag 26, 1 for the length 2 and 2 for the
				// UTF-8 characters.
				size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
			}
			if (hasIndoorGeoz()) {
				// Example: setIndoorGeoz(5) adds 2 bytes (tag 32 plus the varint 5). A negative
				// int32 sign-extends to a 10-byte varint.
				size += CodedOutputStreamMicro.computeInt32Size(INDOOR_GEOZ_FIELD_NUMBER, getIndoorGeoz());
			}
			if (hasBound()) {
				size += CodedOutputStreamMicro.computeStringSize(BOUND_FIELD_NUMBER, getBound());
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
				// Tags 10, 18, 26 and 42 are fields 1, 2, 3 and 5 with wire type 2; tag 32 is
				// field 4 as a varint, (4 << 3) | 0. A field that appears again overwrites its
				// earlier value.
				switch (tag) {
					case 0:
						return this;
					case 10:
						setCloudTemplate(input.readBytes());
						break;
					case 18:
						setDynamicclick(input.readBytes());
						break;
					case 26:
						setName(input.readString());
						break;
					case 32:
						setIndoorGeoz(input.readInt32());
						break;
					case 42:
						setBound(input.readString());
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
			// Fields are written in ascending field number, mirroring the checks in
			// getSerializedSize.
			if (hasCloudTemplate()) {
				output.writeBytes(CLOUD_TEMPLATE_FIELD_NUMBER, getCloudTemplate());
			}
			if (hasDynamicclick()) {
				output.writeBytes(DYNAMICCLICK_FIELD_NUMBER, getDynamicclick());
			}
			if (hasName()) {
				output.writeString(NAME_FIELD_NUMBER, getName());
			}
			if (hasIndoorGeoz()) {
				output.writeInt32(INDOOR_GEOZ_FIELD_NUMBER, getIndoorGeoz());
			}
			if (hasBound()) {
				output.writeString(BOUND_FIELD_NUMBER, getBound());
			}
		}
	}
}
