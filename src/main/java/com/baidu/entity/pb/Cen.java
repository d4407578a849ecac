package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Map centre city information. */
public final class Cen extends MessageMicro {
	private int cachedSize = -1;

	public static Cen parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Cen().mergeFrom(input);
	}

	public static Cen parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Cen) new Cen().mergeFrom(data);
	}

	public final Cen clear() {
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
	public Cen mergeFrom(CodedInputStreamMicro input) throws IOException {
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
