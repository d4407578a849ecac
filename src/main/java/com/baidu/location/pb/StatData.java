/*
 * Holds offline-location counters and sample lists and encodes them with protobuf-micro. Callers
 * set the four counters and append samples with addCosts and addAccs. getSerializedSize and
 * writeTo then emit every set counter, followed by each cost and each accuracy as its own tagged
 * int32. mergeFrom reads them back in arrival order. Counters left unset are omitted from the
 * output rather than sent as 0.
 */
package com.baidu.location.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Offline-location counters: data loads failed (1) and succeeded (2), fixes failed (3) and succeeded (4), plus the recent fix costs (5) and accuracies (6).
 */
public final class StatData extends MessageMicro {
	public static final int LOAD_FAIL_CNT_FIELD_NUMBER = 1;
	public static final int LOAD_SUCC_CNT_FIELD_NUMBER = 2;
	public static final int LOC_FAIL_CNT_FIELD_NUMBER = 3;
	public static final int LOC_SUCC_CNT_FIELD_NUMBER = 4;
	public static final int COSTS_FIELD_NUMBER = 5;
	public static final int ACCS_FIELD_NUMBER = 6;
	private boolean loadFailCntSet;
	private int loadFailCnt = 0;
	private boolean loadSuccCntSet;
	private int loadSuccCnt = 0;
	private boolean locFailCntSet;
	private int locFailCnt = 0;
	private boolean locSuccCntSet;
	private int locSuccCnt = 0;
	/**
	 * costs and accs start as the shared immutable empty list and become ArrayLists on the first
	 * add, whether that comes from the add methods or from mergeFrom.
	 */
	private List<Integer> costs = Collections.emptyList();
	private List<Integer> accs = Collections.emptyList();
	private int cachedSize = -1;

	public StatData setLoadFailCnt(int value) {
		loadFailCntSet = true;
		this.loadFailCnt = value;
		return this;
	}

	public StatData setLoadSuccCnt(int value) {
		loadSuccCntSet = true;
		this.loadSuccCnt = value;
		return this;
	}

	public StatData setLocFailCnt(int value) {
		locFailCntSet = true;
		this.locFailCnt = value;
		return this;
	}

	public StatData setLocSuccCnt(int value) {
		locSuccCntSet = true;
		this.locSuccCnt = value;
		return this;
	}

	/**
	 * Appends one sample, and the list and encoded size grow with every call. value must not be
	 * null, because sizing and writing unbox each entry into an int.
	 */
	public StatData addCosts(Integer value) {
		if (costs.isEmpty()) {
			costs = new ArrayList<Integer>();
		}
		costs.add(value);
		return this;
	}

	public StatData addAccs(Integer value) {
		if (accs.isEmpty()) {
			accs = new ArrayList<Integer>();
		}
		accs.add(value);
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
		if (loadFailCntSet) {
			size += CodedOutputStreamMicro.computeInt32Size(1, loadFailCnt);
		}
		if (loadSuccCntSet) {
			size += CodedOutputStreamMicro.computeInt32Size(2, loadSuccCnt);
		}
		if (locFailCntSet) {
			size += CodedOutputStreamMicro.computeInt32Size(3, locFailCnt);
		}
		if (locSuccCntSet) {
			size += CodedOutputStreamMicro.computeInt32Size(4, locSuccCnt);
		}
		// Repeated int32 values are unpacked, with one tag per entry: costs 12 and 300 take 1+1
		// and 1+2 bytes, 5 in all.
		for (int v : costs) {
			size += CodedOutputStreamMicro.computeInt32Size(5, v);
		}
		// All accs entries follow all costs entries in the output, since the two lists are written
		// in separate loops rather than interleaved.
		for (int v : accs) {
			size += CodedOutputStreamMicro.computeInt32Size(6, v);
		}
		cachedSize = size;
		return size;
	}

	@Override
	public StatData mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					loadFailCntSet = true;
					loadFailCnt = input.readInt32();
					break;
				case 16:
					loadSuccCntSet = true;
					loadSuccCnt = input.readInt32();
					break;
				// Tags 24 and 32 are fields 3 and 4 as varints.
				case 24:
					locFailCntSet = true;
					locFailCnt = input.readInt32();
					break;
				case 32:
					locSuccCntSet = true;
					locSuccCnt = input.readInt32();
					break;
				// Tags 40 and 48 each carry one cost or one accuracy. Values are appended in
				// arrival order and never replace earlier ones.
				case 40:
					if (costs.isEmpty()) {
						costs = new ArrayList<>();
					}
					costs.add(input.readInt32());
					break;
				case 48:
					if (accs.isEmpty()) {
						accs = new ArrayList<>();
					}
					accs.add(input.readInt32());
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
		if (loadFailCntSet) {
			output.writeInt32(1, loadFailCnt);
		}
		if (loadSuccCntSet) {
			output.writeInt32(2, loadSuccCnt);
		}
		if (locFailCntSet) {
			output.writeInt32(3, locFailCnt);
		}
		if (locSuccCntSet) {
			output.writeInt32(4, locSuccCnt);
		}
		for (int v : costs) {
			output.writeInt32(5, v);
		}
		for (int v : accs) {
			output.writeInt32(6, v);
		}
	}
}
