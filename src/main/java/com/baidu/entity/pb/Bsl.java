package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Bus line detail result; callers hand it on whole and read no field.
 */
public final class Bsl extends MessageMicro {
	private int cachedSize = -1;

	public static Bsl parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Bsl) new Bsl().mergeFrom(data);
	}

	public static Bsl parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Bsl().mergeFrom(input);
	}

	public final Bsl clear() {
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
	public Bsl mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			default:
				if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
	}
}
