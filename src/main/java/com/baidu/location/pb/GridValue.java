/*
 * Decodes one grid's key and its list of data values from protocol buffer bytes, using the
 * protobuf-micro runtime. parseFrom passes the bytes to mergeFrom, which reads tags until the
 * input ends and fills gk and dv, and the getters then return those fields. getSerializedSize and
 * writeTo walk the same fields in the same order, so a decoded object can be encoded again.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The content of one grid: its key gk (1) and the data values dv (2).
 */
public final class GridValue extends MessageMicro {
	public static final int GK_FIELD_NUMBER = 1;
	public static final int DV_FIELD_NUMBER = 2;
	private boolean gkSet;
	private GridKey gk = null;
	/**
	 * Starts as the shared immutable empty list, and mergeFrom swaps in an ArrayList on the first
	 * element. A caller adding to getDvList on a message with no values therefore gets
	 * UnsupportedOperationException.
	 */
	private List<DataValue> dv = Collections.emptyList();
	private int cachedSize = -1;

	public static GridValue parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (GridValue) new GridValue().mergeFrom(data);
	}

	public GridKey getGk() {
		return gk;
	}

	public boolean hasGk() {
		return gkSet;
	}

	public List<DataValue> getDvList() {
		return dv;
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
		if (gkSet) {
			size += CodedOutputStreamMicro.computeMessageSize(1, gk);
		}
		for (DataValue v : dv) {
			size += CodedOutputStreamMicro.computeMessageSize(2, v);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public GridValue mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1 with wire type 2 (1<<3|2), and a second gk in the input
				// replaces the first.
				case 10:
					GridKey gkValue = new GridKey();
					input.readMessage(gkValue);
					gkSet = true;
					gk = gkValue;
					break;
				case 18:
					DataValue dvValue = new DataValue();
					input.readMessage(dvValue);
					if (dv.isEmpty()) {
						dv = new ArrayList<>();
					}
					dv.add(dvValue);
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
		if (gkSet) {
			output.writeMessage(1, gk);
		}
		for (DataValue v : dv) {
			output.writeMessage(2, v);
		}
	}
}
