/*
 * A protobuf-micro message with no fields: it always measures and writes zero bytes, and parsing
 * only passes each tag it reads to parseUnknownField until the input ends.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** Point of a route whose travel time is estimated. */
public final class EtaPoint extends MessageMicro {
	private int cachedSize = -1;

	public static EtaPoint parseFrom(CodedInputStreamMicro input) throws IOException {
		return new EtaPoint().mergeFrom(input);
	}

	public static EtaPoint parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (EtaPoint) new EtaPoint().mergeFrom(data);
	}

	public final EtaPoint clear() {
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
		// Always 0, and it is cached so that getCachedSize returns 0 without recomputing.
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public EtaPoint mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				default:
					// Every nonzero tag lands here because no field is declared. Nothing read is
					// stored, so parsing then writing drops all content.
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
