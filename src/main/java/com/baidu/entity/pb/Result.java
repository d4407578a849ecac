/*
 * Holds one optional int32 field, number 1, and converts it to and from the protobuf micro wire
 * format. Parsing starts from a fresh instance and runs mergeFrom. Setters mark the field present,
 * and only a present field is sized and written. getSerializedSize stores its result so that
 * getCachedSize can reuse it later.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Generic search result header. */
public final class Result extends MessageMicro {
	public static final int TYPE_FIELD_NUMBER = 1;
	private boolean typeSet;
	/**
	 * Only meaningful while typeSet is true; clearType puts it back to 0.
	 */
	private int type = 0;
	/**
	 * -1 means no size has been computed yet; getSerializedSize is what fills it.
	 */
	private int cachedSize = -1;

	public static Result parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Result().mergeFrom(input);
	}

	public static Result parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Result) new Result().mergeFrom(data);
	}

	public boolean hasType() {
		return typeSet;
	}

	public int getType() {
		return type;
	}

	public Result setType(int value) {
		typeSet = true;
		this.type = value;
		return this;
	}

	public Result clearType() {
		typeSet = false;
		type = 0;
		return this;
	}

	public final Result clear() {
		clearType();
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
		if (hasType()) {
			size += CodedOutputStreamMicro.computeInt32Size(TYPE_FIELD_NUMBER, getType());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Result mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 with the varint wire type: (1 << 3) | 0.
				case 8:
					setType(input.readInt32());
					break;
				default:
					// An unknown field is skipped and reading goes on; when parseUnknownField
					// returns false, parsing stops and keeps what has been read so far.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasType()) {
			output.writeInt32(TYPE_FIELD_NUMBER, getType());
		}
	}
}
