/*
 * Protocol buffer micro message with an int64 key in field 1 and a nested Loc in field 2. Each
 * field has a set flag, so only set fields are sized, written or reported by the has methods.
 * mergeFrom reads tags until the end of input and hands unknown fields to parseUnknownField.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * One offline fingerprint entry: the encoded key (1) and its position (2).
 */
public final class DataValue extends MessageMicro {
	public static final int KEY_FIELD_NUMBER = 1;
	public static final int LOC_FIELD_NUMBER = 2;
	private boolean keySet;
	private long key = 0L;
	private boolean locSet;
	private Loc loc = null;
	private int cachedSize = -1;

	public long getKey() {
		return key;
	}

	public boolean hasKey() {
		return keySet;
	}

	public Loc getLoc() {
		return loc;
	}

	public boolean hasLoc() {
		return locSet;
	}

	@Override
	public int getCachedSize() {
		// -1 means never computed, so the first call sizes the message and fills the cache.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (keySet) {
			size += CodedOutputStreamMicro.computeInt64Size(1, key);
		}
		if (locSet) {
			size += CodedOutputStreamMicro.computeMessageSize(2, loc);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public DataValue mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 with varint wire type (1<<3|0); 18 is field 2, length-delimited
				// (2<<3|2).
				case 8:
					keySet = true;
					key = input.readInt64();
					break;
				case 18:
					// A fresh Loc is read each time, so a repeated field 2 replaces the earlier
					// one rather than merging into it.
					Loc locValue = new Loc();
					input.readMessage(locValue);
					locSet = true;
					loc = locValue;
					break;
				default:
					// A false return stops parsing and returns the message as read so far.
					if (!parseUnknownField(input, tag)) {
						return this;
					}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (keySet) {
			output.writeInt64(1, key);
		}
		if (locSet) {
			output.writeMessage(2, loc);
		}
	}
}
