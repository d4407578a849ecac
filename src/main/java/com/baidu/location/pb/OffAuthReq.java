/*
 * Builds the request for offline-data authorization and encodes it with protobuf-micro. Callers
 * chain the setters and addGt, then getSerializedSize sizes and writeTo writes each field whose
 * flag is set, in field-number order 1 to 7. mergeFrom reverses this by mapping each wire tag back
 * to its field. Because of the set flags, a field set to an empty byte string or 0 is still
 * written, while a field never set is absent from the output.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks for offline-data authorization: app key ak (1), source src (2), device cu (3), client info (4), time ts in seconds (5), position loc (6) and the grid types gt wanted (7).
 */
public final class OffAuthReq extends MessageMicro {
	public static final int AK_FIELD_NUMBER = 1;
	public static final int SRC_FIELD_NUMBER = 2;
	public static final int CU_FIELD_NUMBER = 3;
	public static final int CLIENT_INFO_FIELD_NUMBER = 4;
	public static final int TS_FIELD_NUMBER = 5;
	public static final int LOC_FIELD_NUMBER = 6;
	public static final int GT_FIELD_NUMBER = 7;
	private boolean akSet;
	private ByteStringMicro ak = ByteStringMicro.EMPTY;
	private boolean srcSet;
	private ByteStringMicro src = ByteStringMicro.EMPTY;
	private boolean cuSet;
	private ByteStringMicro cu = ByteStringMicro.EMPTY;
	private boolean clientInfoSet;
	private ByteStringMicro clientInfo = ByteStringMicro.EMPTY;
	private boolean tsSet;
	private long ts = 0L;
	private boolean locSet;
	private Loc loc = null;
	/**
	 * This is the shared immutable empty list until the first addGt or parsed value replaces it
	 * with an ArrayList, which is why both paths test isEmpty before adding.
	 */
	private List<Integer> gt = Collections.emptyList();
	private int cachedSize = -1;

	public OffAuthReq setAk(ByteStringMicro value) {
		akSet = true;
		this.ak = value;
		return this;
	}

	public OffAuthReq setSrc(ByteStringMicro value) {
		srcSet = true;
		this.src = value;
		return this;
	}

	public OffAuthReq setCu(ByteStringMicro value) {
		cuSet = true;
		this.cu = value;
		return this;
	}

	public OffAuthReq setClientInfo(ByteStringMicro value) {
		clientInfoSet = true;
		this.clientInfo = value;
		return this;
	}

	public OffAuthReq setTs(long value) {
		tsSet = true;
		this.ts = value;
		return this;
	}

	/**
	 * Only the reference is stored, so changes made to value afterwards show up when this request
	 * is written.
	 */
	public OffAuthReq setLoc(Loc value) {
		locSet = true;
		this.loc = value;
		return this;
	}

	public OffAuthReq addGt(Integer value) {
		if (gt.isEmpty()) {
			gt = new ArrayList<Integer>();
		}
		gt.add(value);
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes the size only when none is stored yet. Setters do not reset cachedSize, so
		// after a later change this returns the earlier size until getSerializedSize runs again.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (akSet) {
			size += CodedOutputStreamMicro.computeBytesSize(1, ak);
		}
		if (srcSet) {
			size += CodedOutputStreamMicro.computeBytesSize(2, src);
		}
		if (cuSet) {
			size += CodedOutputStreamMicro.computeBytesSize(3, cu);
		}
		if (clientInfoSet) {
			size += CodedOutputStreamMicro.computeBytesSize(4, clientInfo);
		}
		if (tsSet) {
			size += CodedOutputStreamMicro.computeInt64Size(5, ts);
		}
		if (locSet) {
			size += CodedOutputStreamMicro.computeMessageSize(6, loc);
		}
		// gt is not packed: each entry costs its own tag byte plus varint, so three small grid
		// types add 6 bytes.
		for (int v : gt) {
			size += CodedOutputStreamMicro.computeInt32Size(7, v);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public OffAuthReq mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					akSet = true;
					ak = input.readBytes();
					break;
				case 18:
					srcSet = true;
					src = input.readBytes();
					break;
				case 26:
					cuSet = true;
					cu = input.readBytes();
					break;
				case 34:
					clientInfoSet = true;
					clientInfo = input.readBytes();
					break;
				// Tag 40 is field 5 as a varint (5<<3|0), read as int64 to hold the seconds value.
				case 40:
					tsSet = true;
					ts = input.readInt64();
					break;
				case 50:
					Loc locValue = new Loc();
					input.readMessage(locValue);
					locSet = true;
					loc = locValue;
					break;
				// Each tag 56 appends one more grid type, keeping the order in which they arrive.
				case 56:
					if (gt.isEmpty()) {
						gt = new ArrayList<>();
					}
					gt.add(input.readInt32());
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
		if (akSet) {
			output.writeBytes(1, ak);
		}
		if (srcSet) {
			output.writeBytes(2, src);
		}
		if (cuSet) {
			output.writeBytes(3, cu);
		}
		if (clientInfoSet) {
			output.writeBytes(4, clientInfo);
		}
		if (tsSet) {
			output.writeInt64(5, ts);
		}
		if (locSet) {
			output.writeMessage(6, loc);
		}
		for (int v : gt) {
			output.writeInt32(7, v);
		}
	}
}
