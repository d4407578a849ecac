/*
 * Assembles the request for one grid of offline data and encodes it with protobuf-micro. The
 * caller sets the credentials and the grid key through chained setters, then getSerializedSize and
 * writeTo emit each set field in field-number order 1 to 6, and mergeFrom can rebuild the same
 * object from its bytes. The field numbers differ from OffAuthReq, with client info first and ak
 * second, so the same name has a different tag in each: ak is tag 18 here and 10 there.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Asks for one grid of offline data: client info (1), ak (2), vkey (3), sn (4), cu (5) and the grid key gk (6).
 */
public final class OffDataReq extends MessageMicro {
	public static final int CLIENT_INFO_FIELD_NUMBER = 1;
	public static final int AK_FIELD_NUMBER = 2;
	public static final int VKEY_FIELD_NUMBER = 3;
	public static final int SN_FIELD_NUMBER = 4;
	public static final int CU_FIELD_NUMBER = 5;
	public static final int GK_FIELD_NUMBER = 6;
	private boolean clientInfoSet;
	private ByteStringMicro clientInfo = ByteStringMicro.EMPTY;
	private boolean akSet;
	private ByteStringMicro ak = ByteStringMicro.EMPTY;
	private boolean vkeySet;
	private ByteStringMicro vkey = ByteStringMicro.EMPTY;
	private boolean snSet;
	private ByteStringMicro sn = ByteStringMicro.EMPTY;
	private boolean cuSet;
	private ByteStringMicro cu = ByteStringMicro.EMPTY;
	private boolean gkSet;
	/**
	 * Null until setGk or parsing sets it. It is read only when gkSet is true, so an unset key is
	 * never touched during sizing or writing.
	 */
	private GridKey gk = null;
	private int cachedSize = -1;

	public OffDataReq setClientInfo(ByteStringMicro value) {
		clientInfoSet = true;
		this.clientInfo = value;
		return this;
	}

	public OffDataReq setAk(ByteStringMicro value) {
		akSet = true;
		this.ak = value;
		return this;
	}

	public OffDataReq setVkey(ByteStringMicro value) {
		vkeySet = true;
		this.vkey = value;
		return this;
	}

	public OffDataReq setSn(ByteStringMicro value) {
		snSet = true;
		this.sn = value;
		return this;
	}

	public OffDataReq setCu(ByteStringMicro value) {
		cuSet = true;
		this.cu = value;
		return this;
	}

	/**
	 * Stores the reference, so later changes to the GridKey show up in the encoded request.
	 */
	public OffDataReq setGk(GridKey value) {
		gkSet = true;
		this.gk = value;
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
		if (vkeySet) {
			size += CodedOutputStreamMicro.computeBytesSize(3, vkey);
		}
		if (snSet) {
			size += CodedOutputStreamMicro.computeBytesSize(4, sn);
		}
		if (cuSet) {
			size += CodedOutputStreamMicro.computeBytesSize(5, cu);
		}
		// The message size covers the tag, the length prefix and the nested GridKey bytes, so a
		// 5-byte key adds 1 + 1 + 5 = 7.
		if (gkSet) {
			size += CodedOutputStreamMicro.computeMessageSize(6, gk);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public OffDataReq mergeFrom(CodedInputStreamMicro input) throws IOException {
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
					vkeySet = true;
					vkey = input.readBytes();
					break;
				case 34:
					snSet = true;
					sn = input.readBytes();
					break;
				// Tag 42 is field 5, cu, as length-delimited bytes (5<<3|2).
				case 42:
					cuSet = true;
					cu = input.readBytes();
					break;
				// Tag 50 is field 6. The nested GridKey is read into a new object, so a repeated
				// gk replaces the earlier one instead of merging into it.
				case 50:
					GridKey gkValue = new GridKey();
					input.readMessage(gkValue);
					gkSet = true;
					gk = gkValue;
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
		if (clientInfoSet) {
			output.writeBytes(1, clientInfo);
		}
		if (akSet) {
			output.writeBytes(2, ak);
		}
		if (vkeySet) {
			output.writeBytes(3, vkey);
		}
		if (snSet) {
			output.writeBytes(4, sn);
		}
		if (cuSet) {
			output.writeBytes(5, cu);
		}
		if (gkSet) {
			output.writeMessage(6, gk);
		}
	}
}
