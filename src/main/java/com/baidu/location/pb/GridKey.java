/*
 * Protocol buffer micro message of four int32 fields numbered 1 to 4. Setters mark a field as set
 * and return this for chaining, and getters return 0 for unset fields. Only set fields count in
 * getSerializedSize and are written by writeTo, in field order. mergeFrom sets both the value and
 * the flag for each field it reads.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Identifies an offline data grid: type gt (1), grid coordinates gx (2) and gy (3), edge length len (4).
 */
public final class GridKey extends MessageMicro {
	public static final int GT_FIELD_NUMBER = 1;
	public static final int GX_FIELD_NUMBER = 2;
	public static final int GY_FIELD_NUMBER = 3;
	public static final int LEN_FIELD_NUMBER = 4;
	private boolean gtSet;
	private int gt = 0;
	private boolean gxSet;
	private int gx = 0;
	private boolean gySet;
	private int gy = 0;
	private boolean lenSet;
	private int len = 0;
	private int cachedSize = -1;

	public int getGt() {
		return gt;
	}

	public GridKey setGt(int value) {
		gtSet = true;
		this.gt = value;
		return this;
	}

	public int getGx() {
		return gx;
	}

	public GridKey setGx(int value) {
		gxSet = true;
		this.gx = value;
		return this;
	}

	public int getGy() {
		return gy;
	}

	public GridKey setGy(int value) {
		gySet = true;
		this.gy = value;
		return this;
	}

	public int getLen() {
		return len;
	}

	public GridKey setLen(int value) {
		lenSet = true;
		this.len = value;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Returns the size from the last getSerializedSize call; a setter called afterwards is not
		// reflected until sizing runs again.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (gtSet) {
			// The flag, not the value, decides: a field set to 0 is still counted and written.
			size += CodedOutputStreamMicro.computeInt32Size(1, gt);
		}
		if (gxSet) {
			size += CodedOutputStreamMicro.computeInt32Size(2, gx);
		}
		if (gySet) {
			size += CodedOutputStreamMicro.computeInt32Size(3, gy);
		}
		if (lenSet) {
			size += CodedOutputStreamMicro.computeInt32Size(4, len);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public GridKey mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			// Each tag is the field number times 8 with varint wire type 0, so 8, 16, 24 and 32
			// are gt, gx, gy and len; tag 0 means end of input.
			switch (tag) {
				case 0:
					return this;
				case 8:
					gtSet = true;
					gt = input.readInt32();
					break;
				case 16:
					gxSet = true;
					gx = input.readInt32();
					break;
				case 24:
					gySet = true;
					gy = input.readInt32();
					break;
				case 32:
					lenSet = true;
					len = input.readInt32();
					break;
				default:
					// Any other tag is skipped, and a false return from the skip stops parsing
					// early.
					if (!parseUnknownField(input, tag)) {
						return this;
					}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Written in field order, matching what getSerializedSize counted.
		if (gtSet) {
			output.writeInt32(1, gt);
		}
		if (gxSet) {
			output.writeInt32(2, gx);
		}
		if (gySet) {
			output.writeInt32(3, gy);
		}
		if (lenSet) {
			output.writeInt32(4, len);
		}
	}
}
