/*
 * Carries a repeated list of nested Recommdata messages, each holding one optional opaque bytes
 * field, and converts both levels to and from the protobuf micro wire format. The outer mergeFrom
 * reads each field-1 entry as a length-delimited message into a new Recommdata and appends it.
 * writeTo and getSerializedSize walk the same list in order, so output keeps the order of input.
 * Both classes cache their last computed size in cachedSize, which getCachedSize fills on demand.
 */
package com.baidu.entity.pb;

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
 * POI recommendations for a route, each as a raw data block.
 */
public final class RoutePoiRec extends MessageMicro {
	/**
	 * Starts as the shared immutable empty list, so adding through getRecommdataList before any
	 * addRecommdata call throws UnsupportedOperationException.
	 */
	private List<Recommdata> recommdata = Collections.emptyList();
	private int cachedSize = -1;

	public static RoutePoiRec parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (RoutePoiRec) new RoutePoiRec().mergeFrom(data);
	}

	public static RoutePoiRec parseFrom(CodedInputStreamMicro input) throws IOException {
		return new RoutePoiRec().mergeFrom(input);
	}

	public final RoutePoiRec clear() {
		clearRecommdata();
		cachedSize = -1;
		return this;
	}

	public List<Recommdata> getRecommdataList() {
		return recommdata;
	}

	public int getRecommdataCount() {
		return recommdata.size();
	}

	public Recommdata getRecommdata(int index) {
		return recommdata.get(index);
	}

	public RoutePoiRec addRecommdata(Recommdata value) {
		// Null entries are ignored rather than stored, so every element in the list can be sized
		// and written.
		if (value == null) {
			return this;
		}
		// An empty list here is the immutable placeholder, so it is swapped for an ArrayList
		// before the first add.
		if (recommdata.isEmpty()) {
			recommdata = new ArrayList<Recommdata>();
		}
		recommdata.add(value);
		return this;
	}

	public RoutePoiRec clearRecommdata() {
		recommdata = Collections.emptyList();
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
		for (Recommdata element : getRecommdataList()) {
			// Each element costs its tag, a length prefix and its own serialized size.
			size += CodedOutputStreamMicro.computeMessageSize(1, element);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public RoutePoiRec mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 10 is field 1 with the length-delimited wire type: (1 << 3) | 2. Each occurrence
			// adds one more element.
			case 10:
				Recommdata recommdataValue = new Recommdata();
				input.readMessage(recommdataValue);
				addRecommdata(recommdataValue);
				break;
			default:
				// Unknown fields are skipped; when parseUnknownField returns false, parsing ends
				// with the elements read so far.
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (Recommdata element : getRecommdataList()) {
			output.writeMessage(1, element);
		}
	}

	public static final class Recommdata extends MessageMicro {
		private boolean recomdataSet;
		/**
		 * Stays EMPTY unless set. recomdataSet, not emptiness, decides whether the field is
		 * written, so an empty value that was set is still sent.
		 */
		private ByteStringMicro recomdata = ByteStringMicro.EMPTY;
		private int cachedSize = -1;

		public static Recommdata parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Recommdata) new Recommdata().mergeFrom(data);
		}

		public static Recommdata parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Recommdata().mergeFrom(input);
		}

		public final Recommdata clear() {
			clearRecomdata();
			cachedSize = -1;
			return this;
		}

		public boolean hasRecomdata() {
			return recomdataSet;
		}

		public ByteStringMicro getRecomdata() {
			return recomdata;
		}

		public Recommdata setRecomdata(ByteStringMicro value) {
			recomdataSet = true;
			this.recomdata = value;
			return this;
		}

		public Recommdata clearRecomdata() {
			recomdataSet = false;
			recomdata = ByteStringMicro.EMPTY;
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
			// A field that was never set adds nothing, so an unset Recommdata serializes to zero
			// bytes but still takes its tag and length in the outer list.
			if (hasRecomdata()) {
				size += CodedOutputStreamMicro.computeBytesSize(1, getRecomdata());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Recommdata mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				// Here tag 10 is a raw bytes field rather than a message; if it repeats, the later
				// value overwrites the earlier one.
				case 10:
					setRecomdata(input.readBytes());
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
			if (hasRecomdata()) {
				output.writeBytes(1, getRecomdata());
			}
		}
	}
}
