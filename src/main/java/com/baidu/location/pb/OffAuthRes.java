/*
 * Decodes the authorization reply with protobuf-micro: parseFrom runs mergeFrom over the bytes,
 * which sets errnum, sn and vkey and collects every granted grid key in order. The has methods
 * tell a field that arrived apart from one left at its default, such as errnum 0 versus no errnum
 * at all. writeTo and getSerializedSize encode the fields again in field order.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Authorization reply: errnum (1, 0 on success), the sn (2) and vkey (3) for data requests, and the grid keys gks granted (4).
 */
public final class OffAuthRes extends MessageMicro {
	public static final int ERRNUM_FIELD_NUMBER = 1;
	public static final int SN_FIELD_NUMBER = 2;
	public static final int VKEY_FIELD_NUMBER = 3;
	public static final int GKS_FIELD_NUMBER = 4;
	private boolean errnumSet;
	private int errnum = 0;
	private boolean snSet;
	private ByteStringMicro sn = ByteStringMicro.EMPTY;
	private boolean vkeySet;
	private ByteStringMicro vkey = ByteStringMicro.EMPTY;
	/**
	 * Stays the shared immutable empty list when no key is granted, so getGksList then returns an
	 * empty list that cannot be changed.
	 */
	private List<GridKey> gks = Collections.emptyList();
	private int cachedSize = -1;

	public static OffAuthRes parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (OffAuthRes) new OffAuthRes().mergeFrom(data);
	}

	public int getErrnum() {
		return errnum;
	}

	public boolean hasErrnum() {
		return errnumSet;
	}

	public ByteStringMicro getSn() {
		return sn;
	}

	public boolean hasSn() {
		return snSet;
	}

	public ByteStringMicro getVkey() {
		return vkey;
	}

	public boolean hasVkey() {
		return vkeySet;
	}

	/**
	 * Returns the internal list itself, so changes made through it alter what writeTo sends.
	 */
	public List<GridKey> getGksList() {
		return gks;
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
		if (snSet) {
			size += CodedOutputStreamMicro.computeBytesSize(2, sn);
		}
		if (vkeySet) {
			size += CodedOutputStreamMicro.computeBytesSize(3, vkey);
		}
		for (GridKey v : gks) {
			size += CodedOutputStreamMicro.computeMessageSize(4, v);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public OffAuthRes mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					errnumSet = true;
					errnum = input.readInt32();
					break;
				case 18:
					snSet = true;
					sn = input.readBytes();
					break;
				case 26:
					vkeySet = true;
					vkey = input.readBytes();
					break;
				// Tag 34 is field 4, length-delimited. Each GridKey is parsed into a fresh object
				// and appended, keeping the order in which the keys arrive.
				case 34:
					GridKey gksValue = new GridKey();
					input.readMessage(gksValue);
					if (gks.isEmpty()) {
						gks = new ArrayList<>();
					}
					gks.add(gksValue);
					break;
				default:
					// parseUnknownField skips fields this class does not know. When it returns
					// false, reading stops and the fields read so far are kept.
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
		if (snSet) {
			output.writeBytes(2, sn);
		}
		if (vkeySet) {
			output.writeBytes(3, vkey);
		}
		for (GridKey v : gks) {
			output.writeMessage(4, v);
		}
	}
}
