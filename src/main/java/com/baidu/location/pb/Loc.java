/*
 * Encodes and decodes a pair of optional int32 coordinates with protobuf-micro. The set flags, not
 * the values, decide what is written, so a coordinate explicitly set to 0 is still sent while an
 * unset one is left out.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * A position in units of 1e-5 degree: x longitude (1), y latitude (2).
 */
public final class Loc extends MessageMicro {
	public static final int X_FIELD_NUMBER = 1;
	public static final int Y_FIELD_NUMBER = 2;
	private boolean xSet;
	private int x = 0;
	private boolean ySet;
	private int y = 0;
	private int cachedSize = -1;

	public int getX() {
		return x;
	}

	public Loc setX(int value) {
		xSet = true;
		this.x = value;
		return this;
	}

	public int getY() {
		return y;
	}

	public Loc setY(int value) {
		ySet = true;
		this.y = value;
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
		if (xSet) {
			// An int32 costs one tag byte plus its varint, so x = 100 takes 2 bytes. Any negative
			// value is sign-extended to a 10-byte varint, so x = -5 takes 11.
			size += CodedOutputStreamMicro.computeInt32Size(1, x);
		}
		if (ySet) {
			size += CodedOutputStreamMicro.computeInt32Size(2, y);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public Loc mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tags 8 and 16 are fields 1 and 2 with the varint wire type.
				case 8:
					xSet = true;
					x = input.readInt32();
					break;
				case 16:
					ySet = true;
					y = input.readInt32();
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (xSet) {
			output.writeInt32(1, x);
		}
		if (ySet) {
			output.writeInt32(2, y);
		}
	}
}
