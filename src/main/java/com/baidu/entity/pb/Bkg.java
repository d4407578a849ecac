/*
 * Carries an optional int32 count, an optional string wd and a repeated list of Dot entries, and
 * converts them to and from the protobuf wire format; each Dot holds two doubles and a string uid.
 * Bkg and Dot follow the same scheme: presence flags guard the scalar fields, mergeFrom dispatches
 * wire tags to setters, and getSerializedSize caches its total for getCachedSize. Bkg nests Dot
 * through field 3, parsing each entry into a fresh Dot and appending it. Its isInitialized holds
 * only when every Dot has x, y and uid set.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Bkg extends MessageMicro {
	public static final int COUNT_FIELD_NUMBER = 1;
	private boolean countPresent;
	private int count = 0;

	public static final int WD_FIELD_NUMBER = 2;
	private boolean wdPresent;
	private String wd = "";

	public static final int CONTENT_FIELD_NUMBER = 3;
	/**
	 * Starts as the shared immutable empty list. addContent swaps in an ArrayList on first use and
	 * clearContent swaps the empty list back, so elements should be added only through addContent.
	 */
	private List<Dot> content = Collections.emptyList();

	private int cachedSize = -1;

	public static Bkg parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Bkg().mergeFrom(input);
	}

	public static Bkg parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (Bkg) new Bkg().mergeFrom(data);
	}

	/**
	 * A null value is ignored. The isEmpty test replaces the immutable empty list, and it also
	 * allocates a fresh list if the current one has been emptied.
	 */
	public Bkg addContent(Dot value) {
		if (value == null) {
			return this;
		}
		if (content.isEmpty()) {
			content = new ArrayList();
		}
		content.add(value);
		return this;
	}

	public final Bkg clear() {
		clearCount();
		clearWd();
		clearContent();
		cachedSize = -1;
		return this;
	}

	public Bkg clearContent() {
		content = Collections.emptyList();
		return this;
	}

	public Bkg clearCount() {
		countPresent = false;
		count = 0;
		return this;
	}

	public Bkg clearWd() {
		wdPresent = false;
		wd = "";
		return this;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public int getCachedSize() {
		if (this.cachedSize < 0) {
			getSerializedSize();
		}
		return this.cachedSize;
	}

	public Dot getContent(int index) {
		return content.get(index);
	}

	public int getContentCount() {
		return content.size();
	}

	/**
	 * Returns the live list held by this message, not a copy.
	 */
	public List<Dot> getContentList() {
		return content;
	}

	public int getCount() {
		return count;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public int getSerializedSize() {
		int size = 0;
		if (hasCount()) {
			size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getCount());
		}
		if (hasWd()) {
			size += CodedOutputStreamMicro.computeStringSize(2, getWd());
		}
		Iterator it = getContentList().iterator();
		while (it.hasNext()) {
			size += CodedOutputStreamMicro.computeMessageSize(3, (Dot) it.next());
		}
		this.cachedSize = size;
		return size;
	}

	public String getWd() {
		return wd;
	}

	public boolean hasCount() {
		return countPresent;
	}

	public boolean hasWd() {
		return wdPresent;
	}

	/**
	 * An empty content list counts as initialized.
	 */
	public final boolean isInitialized() {
		for (Dot element : getContentList()) {
			if (!element.isInitialized()) {
				return false;
			}
		}
		return true;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public Bkg mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0) {
				return this;
			}
			if (tag == 8) {
				setCount(input.readInt32());
			} else if (tag == 18) {
				setWd(input.readString());
			} else if (tag == 26) {
				Dot value = new Dot();
				input.readMessage(value);
				addContent(value);
			} else if (!parseUnknownField(input, tag)) {
				return this;
			}
		}
	}

	/**
	 * Null is ignored; index must lie between 0 and getContentCount() - 1.
	 */
	public Bkg setContent(int index, Dot value) {
		if (value == null) {
			return this;
		}
		content.set(index, value);
		return this;
	}

	public Bkg setCount(int value) {
		countPresent = true;
		count = value;
		return this;
	}

	public Bkg setWd(String value) {
		wdPresent = true;
		wd = value;
		return this;
	}

	@Override // com.google.protobuf.micro.MessageMicro
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasCount()) {
			output.writeInt32(1, getCount());
		}
		if (hasWd()) {
			output.writeString(2, getWd());
		}
		// Entries are written in list order, each as a separate field-3 message.
		for (Dot element : getContentList()) {
			output.writeMessage(3, element);
		}
	}

	public static final class Dot extends MessageMicro {
		public static final int X_FIELD_NUMBER = 1;
		private boolean xPresent;
		private double x = 0.0d;

		public static final int Y_FIELD_NUMBER = 2;
		private boolean yPresent;
		private double y = 0.0d;

		public static final int UID_FIELD_NUMBER = 3;
		private boolean uidPresent;
		private String uid = "";

		private int cachedSize = -1;

		public static Dot parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Dot().mergeFrom(input);
		}

		public static Dot parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Dot) new Dot().mergeFrom(data);
		}

		public final Dot clear() {
			clearX();
			clearY();
			clearUid();
			cachedSize = -1;
			return this;
		}

		public Dot clearUid() {
			uidPresent = false;
			uid = "";
			return this;
		}

		public Dot clearX() {
			xPresent = false;
			x = 0.0d;
			return this;
		}

		public Dot clearY() {
			yPresent = false;
			y = 0.0d;
			return this;
		}

		@Override // com.google.protobuf.micro.MessageMicro
		public int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		@Override // com.google.protobuf.micro.MessageMicro
		public int getSerializedSize() {
			int size = 0;
			int size2 = size;
			if (hasX()) {
				size2 = 0 + CodedOutputStreamMicro.computeDoubleSize(1, getX());
			}
			size = size2;
			if (hasY()) {
				size = size2 + CodedOutputStreamMicro.computeDoubleSize(2, getY());
			}
			size2 = size;
			if (hasUid()) {
				size2 = size + CodedOutputStreamMicro.computeStringSize(3, getUid());
			}
			this.cachedSize = size2;
			return size2;
		}

		public String getUid() {
			return uid;
		}

		public double getX() {
			return x;
		}

		public double getY() {
			return y;
		}

		public boolean hasUid() {
			return uidPresent;
		}

		public boolean hasX() {
			return xPresent;
		}

		public boolean hasY() {
			return yPresent;
		}

		public final boolean isInitialized() {
			// All three fields are treated as required, so a Dot missing any of them makes the
			// enclosing Bkg fail isInitialized.
			if (!xPresent || !yPresent || !uidPresent) {
				return false;
			}
			return true;
		}

		@Override // com.google.protobuf.micro.MessageMicro
		public Dot mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				if (tag == 0) {
					return this;
				}
				if (tag == 9) {
					setX(input.readDouble());
				} else if (tag == 17) {
					setY(input.readDouble());
				} else if (tag == 26) {
					setUid(input.readString());
				} else if (!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}

		public Dot setUid(String value) {
			uidPresent = true;
			uid = value;
			return this;
		}

		public Dot setX(double value) {
			xPresent = true;
			x = value;
			return this;
		}

		public Dot setY(double value) {
			yPresent = true;
			y = value;
			return this;
		}

		@Override // com.google.protobuf.micro.MessageMicro
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasX()) {
				output.writeDouble(1, getX());
			}
			if (hasY()) {
				output.writeDouble(2, getY());
			}
			if (hasUid()) {
				output.writeString(3, getUid());
			}
		}
	}
}
