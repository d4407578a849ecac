/*
 * Decodes the single-field reply to a statistics upload with protobuf-micro. parseFrom runs
 * mergeFrom, which records errnum and its set flag. getErrnum returns 0 in both cases, so only
 * hasErrnum separates a reply carrying errnum 0 from one carrying no errnum at all.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Statistics upload reply: errnum (1).
 */
public final class OffStatRes extends MessageMicro {
	public static final int ERRNUM_FIELD_NUMBER = 1;
	private boolean errnumSet;
	private int errnum = 0;
	private int cachedSize = -1;

	public static OffStatRes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (OffStatRes) new OffStatRes().mergeFrom(data);
	}

	public int getErrnum() {
		return errnum;
	}

	public boolean hasErrnum() {
		return errnumSet;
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
		if (errnumSet) {
			// A non-negative errnum below 128 takes 2 bytes, one tag byte plus one varint byte. A
			// negative errnum takes 11.
			size += CodedOutputStreamMicro.computeInt32Size(1, errnum);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public OffStatRes mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 8 is field 1 with the varint wire type.
				case 8:
					errnumSet = true;
					errnum = input.readInt32();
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
		if (errnumSet) {
			output.writeInt32(1, errnum);
		}
	}
}
