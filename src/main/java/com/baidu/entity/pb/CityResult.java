package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** City search result. */
public final class CityResult extends MessageMicro {
	private int cachedSize = -1;

	public static CityResult parseFrom(CodedInputStreamMicro input) throws IOException {
		return new CityResult().mergeFrom(input);
	}

	public static CityResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (CityResult) new CityResult().mergeFrom(data);
	}

	public final CityResult clear() {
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
	public CityResult mergeFrom(CodedInputStreamMicro input) throws IOException {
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

	public static final class Content extends MessageMicro {
		public static final int SGEO_FIELD_NUMBER = 1;
		private boolean sgeoSet;
		private Sgeo sgeo = null;
		private int cachedSize = -1;

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public boolean hasSgeo() {
			return sgeoSet;
		}

		public Sgeo getSgeo() {
			return sgeo;
		}

		public Content setSgeo(Sgeo value) {
			if (value == null) {
				return clearSgeo();
			}
			sgeoSet = true;
			this.sgeo = value;
			return this;
		}

		public Content clearSgeo() {
			sgeoSet = false;
			sgeo = null;
			return this;
		}

		public final Content clear() {
			clearSgeo();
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
			if (hasSgeo()) {
				size += CodedOutputStreamMicro.computeMessageSize(SGEO_FIELD_NUMBER, getSgeo());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						Sgeo sgeo = new Sgeo();
						input.readMessage(sgeo);
						setSgeo(sgeo);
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
			if (hasSgeo()) {
				output.writeMessage(SGEO_FIELD_NUMBER, getSgeo());
			}
		}

		public static final class Sgeo extends MessageMicro {
			public static final int BOUND_FIELD_NUMBER = 1;
			private List<String> bound = Collections.emptyList();
			private int cachedSize = -1;

			public static Sgeo parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Sgeo().mergeFrom(input);
			}

			public static Sgeo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Sgeo) new Sgeo().mergeFrom(data);
			}

			public Sgeo addBound(String value) {
				if (value == null) {
					return this;
				}
				if (this.bound.isEmpty()) {
					this.bound = new ArrayList<String>();
				}
				this.bound.add(value);
				return this;
			}

			public String getBound(int index) {
				return bound.get(index);
			}

			public int getBoundCount() {
				return bound.size();
			}

			public List<String> getBoundList() {
				return bound;
			}

			public Sgeo clearBound() {
				bound = Collections.emptyList();
				return this;
			}

			public final Sgeo clear() {
				clearBound();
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
				for (String value : getBoundList()) {
					size += CodedOutputStreamMicro.computeStringSize(BOUND_FIELD_NUMBER, value);
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Sgeo mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							addBound(input.readString());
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
				for (String value : getBoundList()) {
					output.writeString(BOUND_FIELD_NUMBER, value);
				}
			}
		}
	}
}
