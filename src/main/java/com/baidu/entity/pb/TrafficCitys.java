package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Cities offered when a route search names several. */
public final class TrafficCitys extends MessageMicro {
	private int cachedSize = -1;

	public static TrafficCitys parseFrom(CodedInputStreamMicro input) throws IOException {
		return new TrafficCitys().mergeFrom(input);
	}

	public static TrafficCitys parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (TrafficCitys) new TrafficCitys().mergeFrom(data);
	}

	public final TrafficCitys clear() {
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
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public TrafficCitys mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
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
	}
}
