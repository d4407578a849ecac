/*
 * Packs an upload of offline-location statistics for protobuf-micro. The caller fills in the
 * credential fields, the time and a StatData block through chained setters. getSerializedSize and
 * writeTo then emit each set field in order 1 to 5, with sd written as a nested message whose size
 * comes from the StatData object itself. mergeFrom maps tags back to fields for the reverse
 * direction.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Uploads offline-location statistics: client info (1), ak (2), cu (3), time ts in seconds (4) and the data sd (5).
 */
public final class OffStatReq extends MessageMicro {
	public static final int CLIENT_INFO_FIELD_NUMBER = 1;
	public static final int AK_FIELD_NUMBER = 2;
	public static final int CU_FIELD_NUMBER = 3;
	public static final int TS_FIELD_NUMBER = 4;
	public static final int SD_FIELD_NUMBER = 5;
	private boolean clientInfoSet;
	private ByteStringMicro clientInfo = ByteStringMicro.EMPTY;
	private boolean akSet;
	private ByteStringMicro ak = ByteStringMicro.EMPTY;
	private boolean cuSet;
	private ByteStringMicro cu = ByteStringMicro.EMPTY;
	private boolean tsSet;
	private long ts = 0L;
	private boolean sdSet;
	/**
	 * Null until set, and read only when sdSet is true.
	 */
	private StatData sd = null;
	private int cachedSize = -1;

	public OffStatReq setClientInfo(ByteStringMicro value) {
		clientInfoSet = true;
		this.clientInfo = value;
		return this;
	}

	public OffStatReq setAk(ByteStringMicro value) {
		akSet = true;
		this.ak = value;
		return this;
	}

	public OffStatReq setCu(ByteStringMicro value) {
		cuSet = true;
		this.cu = value;
		return this;
	}

	public OffStatReq setTs(long value) {
		tsSet = true;
		this.ts = value;
		return this;
	}

	/**
	 * Keeps the StatData reference, so counters changed on it afterwards are what gets written.
	 */
	public OffStatReq setSd(StatData value) {
		sdSet = true;
		this.sd = value;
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
		if (clientInfoSet) {
			size += CodedOutputStreamMicro.computeBytesSize(1, clientInfo);
		}
		if (akSet) {
			size += CodedOutputStreamMicro.computeBytesSize(2, ak);
		}
		if (cuSet) {
			size += CodedOutputStreamMicro.computeBytesSize(3, cu);
		}
		if (tsSet) {
			// ts is an int64 varint: a value between 2^28 and 2^35 takes 5 varint bytes, so with
			// the tag byte it adds 6.
			size += CodedOutputStreamMicro.computeInt64Size(4, ts);
		}
		if (sdSet) {
			size += CodedOutputStreamMicro.computeMessageSize(5, sd);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public OffStatReq mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					clientInfoSet = true;
					clientInfo = input.readBytes();
					break;
				case 18:
					akSet = true;
					ak = input.readBytes();
					break;
				case 26:
					cuSet = true;
					cu = input.readBytes();
					break;
				// Tag 32 is field 4, the seconds time, as a varint (4<<3|0).
				case 32:
					tsSet = true;
					ts = input.readInt64();
					break;
				// Tag 42 is field 5, length-delimited. The nested StatData is parsed into a new
				// object that replaces any earlier one.
				case 42:
					StatData sdValue = new StatData();
					input.readMessage(sdValue);
					sdSet = true;
					sd = sdValue;
					break;
				default:
					// Unknown fields are skipped, and a false result ends parsing with what was
					// read so far.
					if (!parseUnknownField(input, tag)) {
						return this;
					}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (clientInfoSet) {
			output.writeBytes(1, clientInfo);
		}
		if (akSet) {
			output.writeBytes(2, ak);
		}
		if (cuSet) {
			output.writeBytes(3, cu);
		}
		if (tsSet) {
			output.writeInt64(4, ts);
		}
		if (sdSet) {
			output.writeMessage(5, sd);
		}
	}
}
