/*
 * Wraps one optional bytes field, number 1, in a micro-runtime message. setRawData stores the
 * bytes and raises a presence flag that hasRawData, getSerializedSize and writeTo consult, while
 * mergeFrom fills it from tag 10 and passes other tags to parseUnknownField.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Packed response carrying raw message bytes. */
public final class PackData extends MessageMicro {
	public static final int RAW_DATA_FIELD_NUMBER = 1;
	private boolean rawDataSet;
	/**
	 * Starts as the shared empty byte string; hasRawData, not the length, separates an absent
	 * field from one set to zero bytes, and only the latter is written.
	 */
	private ByteStringMicro rawData = ByteStringMicro.EMPTY;
	private int cachedSize = -1;

	public static PackData parseFrom(CodedInputStreamMicro input) throws IOException {
		return new PackData().mergeFrom(input);
	}

	public static PackData parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (PackData) new PackData().mergeFrom(data);
	}

	public boolean hasRawData() {
		return rawDataSet;
	}

	public ByteStringMicro getRawData() {
		return rawData;
	}

	/**
	 * The value is stored as given, with no null check.
	 */
	public PackData setRawData(ByteStringMicro value) {
		rawDataSet = true;
		this.rawData = value;
		return this;
	}

	public PackData clearRawData() {
		rawDataSet = false;
		rawData = ByteStringMicro.EMPTY;
		return this;
	}

	public final PackData clear() {
		clearRawData();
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
		if (hasRawData()) {
			// A 3-byte payload costs 1 tag byte, 1 length byte and the 3 bytes, 5 in all; a set
			// but empty payload still costs 2.
			size += CodedOutputStreamMicro.computeBytesSize(RAW_DATA_FIELD_NUMBER, getRawData());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public PackData mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// 10 is field 1 with wire type 2, the length-delimited form; a second occurrence
				// replaces the first.
				case 10:
					setRawData(input.readBytes());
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
		if (hasRawData()) {
			output.writeBytes(RAW_DATA_FIELD_NUMBER, getRawData());
		}
	}
}
