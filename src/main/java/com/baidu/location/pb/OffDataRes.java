/*
 * Decodes the reply to a grid data request with protobuf-micro: parseFrom runs mergeFrom, which
 * sets errnum and keeps gv as raw bytes rather than as a parsed message. A caller must decode gv
 * in a second step, for instance by passing its bytes to GridValue.parseFrom. It can check hasGv
 * first, since getGv returns an empty byte string when the field is absent.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Grid data reply: errnum (1, 0 on success) and the grid value gv as encoded GridValue bytes (2).
 */
public final class OffDataRes extends MessageMicro {
	public static final int ERRNUM_FIELD_NUMBER = 1;
	public static final int GV_FIELD_NUMBER = 2;
	private boolean errnumSet;
	private int errnum = 0;
	private boolean gvSet;
	/**
	 * Defaults to the empty byte string, so getGv never returns null, even when gvSet is false.
	 */
	private ByteStringMicro gv = ByteStringMicro.EMPTY;
	private int cachedSize = -1;

	public static OffDataRes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (OffDataRes) new OffDataRes().mergeFrom(data);
	}

	public int getErrnum() {
		return errnum;
	}

	public boolean hasErrnum() {
		return errnumSet;
	}

	public ByteStringMicro getGv() {
		return gv;
	}

	public boolean hasGv() {
		return gvSet;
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
			size += CodedOutputStreamMicro.computeInt32Size(1, errnum);
		}
		if (gvSet) {
			size += CodedOutputStreamMicro.computeBytesSize(2, gv);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public OffDataRes mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					errnumSet = true;
					errnum = input.readInt32();
					break;
				// A later gv tag replaces the earlier bytes instead of appending to them.
				case 18:
					gvSet = true;
					gv = input.readBytes();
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
		if (gvSet) {
			output.writeBytes(2, gv);
		}
	}
}
