/*
 * Encodes a two-coordinate point as a micro-runtime protobuf message, with x and y as optional
 * int32 fields 1 and 2. Each coordinate pairs a value with a presence flag. Setters raise the
 * flag, clear methods drop it and reset the value to 0, and only flagged coordinates are sized,
 * written and read back. Parsing overwrites whichever coordinates the input carries and leaves the
 * others as they were.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Shape point of a route traffic link.
 */
public final class MrtlPoint extends MessageMicro {
	private boolean xSet;
	private int x = 0;
	private boolean ySet;
	private int y = 0;
	/**
	 * -1 means not yet computed. The setters leave it untouched, so after changing a coordinate
	 * call getSerializedSize again before trusting getCachedSize.
	 */
	private int cachedSize = -1;

	public static MrtlPoint parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (MrtlPoint) new MrtlPoint().mergeFrom(data);
	}

	public static MrtlPoint parseFrom(CodedInputStreamMicro input) throws IOException {
		return new MrtlPoint().mergeFrom(input);
	}

	public final MrtlPoint clear() {
		clearX();
		clearY();
		cachedSize = -1;
		return this;
	}

	public boolean hasX() {
		return xSet;
	}

	public int getX() {
		return x;
	}

	public MrtlPoint setX(int value) {
		xSet = true;
		this.x = value;
		return this;
	}

	public MrtlPoint clearX() {
		xSet = false;
		x = 0;
		return this;
	}

	public boolean hasY() {
		return ySet;
	}

	public int getY() {
		return y;
	}

	public MrtlPoint setY(int value) {
		ySet = true;
		this.y = value;
		return this;
	}

	public MrtlPoint clearY() {
		ySet = false;
		y = 0;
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
		if (hasX()) {
			// Tag plus varint: x = 150 costs 1 tag byte and 2 value bytes, 3 in all, while a
			// negative x is sign-extended to 10 value bytes.
			size += CodedOutputStreamMicro.computeInt32Size(1, getX());
		}
		if (hasY()) {
			size += CodedOutputStreamMicro.computeInt32Size(2, getY());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public MrtlPoint mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			// A tag is the field number shifted left 3 bits ORed with the wire type, so 8 is field
			// 1 as a varint and 16 is field 2; 0 marks the end of input.
			switch (tag) {
			case 0:
				return this;
			case 8:
				setX(input.readInt32());
				break;
			case 16:
				setY(input.readInt32());
				break;
			default:
				// Unrecognised tags go to parseUnknownField; a false result ends parsing and keeps
				// what has been read so far.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasX()) {
			output.writeInt32(1, getX());
		}
		if (hasY()) {
			output.writeInt32(2, getY());
		}
	}
}
