/*
 * Holds one protocol buffer message with three optional fields: two booleans and a string, each
 * paired with a flag that records whether it was set. parseFrom fills a fresh instance through
 * mergeFrom, which routes each wire tag to a setter. writeTo and getSerializedSize visit only the
 * flagged fields, in field-number order, so the two must change together.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Voice reply for a search: text to speak and follow-up flags. */
public final class Voice extends MessageMicro {
	/**
	 * Each field number fixes the tag mergeFrom matches, where tag = number << 3 | wire type.
	 * Field 1 as a varint is 8, field 2 as a length-delimited string is 18, and field 3 as a
	 * varint is 24.
	 */
	public static final int REOPEN_FIELD_NUMBER = 1;
	private boolean reopenSet;
	private boolean reopen = false;
	public static final int CONTENT_TEXT_FIELD_NUMBER = 2;
	private boolean contentTextSet;
	private String contentText = "";
	public static final int CAR_MODE_FIELD_NUMBER = 3;
	private boolean carModeSet;
	private boolean carMode = false;
	/**
	 * Minus one means no size has been computed yet. getSerializedSize overwrites it and only
	 * clear() resets it, so setters leave the last computed value in place.
	 */
	private int cachedSize = -1;

	public static Voice parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Voice().mergeFrom(input);
	}

	public static Voice parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Voice) new Voice().mergeFrom(data);
	}

	public boolean hasReopen() {
		return reopenSet;
	}

	public boolean getReopen() {
		return reopen;
	}

	/**
	 * The flag is raised even for false, so setReopen(false) still writes a tag and a value byte,
	 * unlike a field that was never set.
	 */
	public Voice setReopen(boolean value) {
		reopenSet = true;
		this.reopen = value;
		return this;
	}

	public Voice clearReopen() {
		reopenSet = false;
		reopen = false;
		return this;
	}

	public boolean hasContentText() {
		return contentTextSet;
	}

	public String getContentText() {
		return contentText;
	}

	public Voice setContentText(String value) {
		contentTextSet = true;
		this.contentText = value;
		return this;
	}

	public Voice clearContentText() {
		contentTextSet = false;
		contentText = "";
		return this;
	}

	public boolean hasCarMode() {
		return carModeSet;
	}

	public boolean getCarMode() {
		return carMode;
	}

	public Voice setCarMode(boolean value) {
		carModeSet = true;
		this.carMode = value;
		return this;
	}

	public Voice clearCarMode() {
		carModeSet = false;
		carMode = false;
		return this;
	}

	public final Voice clear() {
		clearReopen();
		clearContentText();
		clearCarMode();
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
		// Example: reopen true plus contentText "hi" gives 2 bytes for the bool (tag, value) and 4
		// for the string (tag, length, two bytes), 6 in total.
		int size = 0;
		if (hasReopen()) {
			size += CodedOutputStreamMicro.computeBoolSize(REOPEN_FIELD_NUMBER, getReopen());
		}
		if (hasContentText()) {
			size += CodedOutputStreamMicro.computeStringSize(CONTENT_TEXT_FIELD_NUMBER, getContentText());
		}
		if (hasCarMode()) {
			size += CodedOutputStreamMicro.computeBoolSize(CAR_MODE_FIELD_NUMBER, getCarMode());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Voice mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// Tag 0 means the input has ended. An unknown tag that parseUnknownField skips keeps
			// the loop going, and one it declines ends the merge. A field seen twice keeps the
			// last value.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					setReopen(input.readBool());
					break;
				case 18:
					setContentText(input.readString());
					break;
				case 24:
					setCarMode(input.readBool());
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
		if (hasReopen()) {
			output.writeBool(REOPEN_FIELD_NUMBER, getReopen());
		}
		if (hasContentText()) {
			output.writeString(CONTENT_TEXT_FIELD_NUMBER, getContentText());
		}
		if (hasCarMode()) {
			output.writeBool(CAR_MODE_FIELD_NUMBER, getCarMode());
		}
	}
}
