/*
 * Holds an ordered list of MGData messages under field 1. mergeFrom appends one entry for each tag
 * 10 it reads. getSerializedSize adds up each entry's framed size and caches the total, and
 * writeTo emits the entries in list order.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A list of map data. */
public final class MGDataSet extends MessageMicro {
	public static final int DATAS_FIELD_NUMBER = 1;
	/**
	 * Starts as the immutable empty list; addDatas replaces it with an ArrayList before the first
	 * add.
	 */
	private List<MGData> datas = Collections.emptyList();
	private int cachedSize = -1;

	public static MGDataSet parseFrom(CodedInputStreamMicro input) throws IOException {
		return new MGDataSet().mergeFrom(input);
	}

	public static MGDataSet parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (MGDataSet) new MGDataSet().mergeFrom(data);
	}

	public MGDataSet addDatas(MGData value) {
		// Null values are skipped, so the list holds only real entries.
		if (value == null) {
			return this;
		}
		if (this.datas.isEmpty()) {
			this.datas = new ArrayList<MGData>();
		}
		this.datas.add(value);
		return this;
	}

	public MGData getDatas(int index) {
		return datas.get(index);
	}

	public int getDatasCount() {
		return datas.size();
	}

	public List<MGData> getDatasList() {
		return datas;
	}

	public MGDataSet clearDatas() {
		datas = Collections.emptyList();
		return this;
	}

	public final MGDataSet clear() {
		clearDatas();
		cachedSize = -1;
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
		// Example: two entries of 3 bytes each give 2 × (1 tag + 1 length + 3) = 10. An empty list
		// gives 0.
		for (MGData value : getDatasList()) {
			size += CodedOutputStreamMicro.computeMessageSize(DATAS_FIELD_NUMBER, value);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public MGDataSet mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1, length-delimited. Every occurrence appends, and duplicates
				// are kept.
				case 10:
					MGData datas = new MGData();
					input.readMessage(datas);
					addDatas(datas);
					break;
				default:
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (MGData value : getDatasList()) {
			output.writeMessage(DATAS_FIELD_NUMBER, value);
		}
	}
}
