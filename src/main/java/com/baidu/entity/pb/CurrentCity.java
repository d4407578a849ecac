/*
 * Holds an optional integer code (field 1) and an optional string name (field 2) as a
 * protobuf-micro message, with a presence flag per field so an unset field is left off the wire.
 * Parsing fills the fields through the setters, and sizing and writing count or emit only the
 * flagged fields, in field-number order.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** City a search ran in: code and name. */
public final class CurrentCity extends MessageMicro {
	public static final int CODE_FIELD_NUMBER = 1;
	/**
	 * Set by setCode even when the value is 0, so an explicitly set zero code is still serialized.
	 */
	private boolean codeSet;
	private int code = 0;
	public static final int NAME_FIELD_NUMBER = 2;
	private boolean nameSet;
	private String name = "";
	/**
	 * -1 means no size has been computed yet. Only getSerializedSize and clear write it, so after
	 * a setter call the cached value is stale until getSerializedSize runs again.
	 */
	private int cachedSize = -1;

	public static CurrentCity parseFrom(CodedInputStreamMicro input) throws IOException {
		return new CurrentCity().mergeFrom(input);
	}

	public static CurrentCity parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (CurrentCity) new CurrentCity().mergeFrom(data);
	}

	public boolean hasCode() {
		return codeSet;
	}

	public int getCode() {
		return code;
	}

	public CurrentCity setCode(int value) {
		codeSet = true;
		this.code = value;
		return this;
	}

	public CurrentCity clearCode() {
		codeSet = false;
		code = 0;
		return this;
	}

	public boolean hasName() {
		return nameSet;
	}

	public String getName() {
		return name;
	}

	public CurrentCity setName(String value) {
		nameSet = true;
		this.name = value;
		return this;
	}

	public CurrentCity clearName() {
		nameSet = false;
		name = "";
		return this;
	}

	public final CurrentCity clear() {
		clearCode();
		clearName();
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
		if (hasCode()) {
			// Example: code 5 costs 1 tag byte plus 1 varint byte, so 2 bytes. A negative code is
			// sign-extended to a 10-byte varint, so 11 bytes. Name "abc" adds 1 tag, 1 length and
			// 3 data bytes, so 5.
			size += CodedOutputStreamMicro.computeInt32Size(CODE_FIELD_NUMBER, getCode());
		}
		if (hasName()) {
			size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public CurrentCity mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			// readTag yields 0 at end of input. Each tag is the field number shifted left by 3,
			// ORed with the wire type: 8 is field 1 as a varint and 18 is field 2
			// length-delimited. A repeated field overwrites the earlier value.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					setCode(input.readInt32());
					break;
				case 18:
					setName(input.readString());
					break;
				default:
					// Tags this message does not know go to parseUnknownField. A false result ends
					// the parse with the fields read so far.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasCode()) {
			output.writeInt32(CODE_FIELD_NUMBER, getCode());
		}
		if (hasName()) {
			output.writeString(NAME_FIELD_NUMBER, getName());
		}
	}
}
