/*
 * Protobuf-micro message with two repeated nested-message fields, selectors as field 1 and mgDatas
 * as field 2. mergeFrom reads tags until the end of input and appends each nested message it
 * decodes. getSerializedSize sums each element's tagged, length-prefixed size and stores the total
 * for getCachedSize. writeTo emits every selector and then every mgData.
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

/** Base map card: selectors and map data. */
public final class BaseMapCard extends MessageMicro {
	public static final int SELECTORS_FIELD_NUMBER = 1;
	/**
	 * Starts as the shared immutable empty list. addSelectors swaps in an ArrayList on the first
	 * add, and clearSelectors reassigns the empty list instead of emptying a list a caller may
	 * still hold.
	 */
	private List<Selector> selectors = Collections.emptyList();
	public static final int MG_DATAS_FIELD_NUMBER = 2;
	private List<MGData> mgDatas = Collections.emptyList();
	/**
	 * -1 means not computed yet; clear sets it back to -1.
	 */
	private int cachedSize = -1;

	public static BaseMapCard parseFrom(CodedInputStreamMicro input) throws IOException {
		return new BaseMapCard().mergeFrom(input);
	}

	public static BaseMapCard parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (BaseMapCard) new BaseMapCard().mergeFrom(data);
	}

	public BaseMapCard addSelectors(Selector value) {
		// Null elements are dropped silently, so the repeated field never holds null.
		if (value == null) {
			return this;
		}
		if (this.selectors.isEmpty()) {
			this.selectors = new ArrayList<Selector>();
		}
		this.selectors.add(value);
		return this;
	}

	public Selector getSelectors(int index) {
		return selectors.get(index);
	}

	public int getSelectorsCount() {
		return selectors.size();
	}

	public List<Selector> getSelectorsList() {
		return selectors;
	}

	public BaseMapCard clearSelectors() {
		selectors = Collections.emptyList();
		return this;
	}

	public BaseMapCard addMgDatas(MGData value) {
		if (value == null) {
			return this;
		}
		if (this.mgDatas.isEmpty()) {
			this.mgDatas = new ArrayList<MGData>();
		}
		this.mgDatas.add(value);
		return this;
	}

	public MGData getMgDatas(int index) {
		return mgDatas.get(index);
	}

	public int getMgDatasCount() {
		return mgDatas.size();
	}

	public List<MGData> getMgDatasList() {
		return mgDatas;
	}

	public BaseMapCard clearMgDatas() {
		mgDatas = Collections.emptyList();
		return this;
	}

	public final BaseMapCard clear() {
		clearSelectors();
		clearMgDatas();
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes the size only when it is -1. After that, the stored value from the last
		// getSerializedSize call is returned.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		for (Selector value : getSelectorsList()) {
			size += CodedOutputStreamMicro.computeMessageSize(SELECTORS_FIELD_NUMBER, value);
		}
		for (MGData value : getMgDatasList()) {
			size += CodedOutputStreamMicro.computeMessageSize(MG_DATAS_FIELD_NUMBER, value);
		}
		// Stored so that getCachedSize, and writers that embed this message, can reuse it without
		// another pass.
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public BaseMapCard mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				// readTag returns 0 at the end of input, which ends the message.
				case 0:
					return this;
				// Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited nested
				// message; tag 18 is field 2 encoded the same way.
				case 10:
					Selector selectors = new Selector();
					input.readMessage(selectors);
					addSelectors(selectors);
					break;
				case 18:
					MGData mgDatas = new MGData();
					input.readMessage(mgDatas);
					addMgDatas(mgDatas);
					break;
				default:
					// Unknown fields are skipped. When parseUnknownField returns false, parsing
					// stops and whatever was read so far is kept.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (Selector value : getSelectorsList()) {
			output.writeMessage(SELECTORS_FIELD_NUMBER, value);
		}
		for (MGData value : getMgDatasList()) {
			output.writeMessage(MG_DATAS_FIELD_NUMBER, value);
		}
	}
}
