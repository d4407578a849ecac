/*
 * Protobuf-micro message classes for a place's cloud card template, nested as Template →
 * SingleCardTemplate → (repeated ChildrenBtn, Shoptime → Text, Text). Every class follows the same
 * pattern: each singular field has a boolean presence flag, and has* reports that flag rather than
 * testing the value. getSerializedSize sums the encoded size of only the flagged fields and caches
 * it in cachedSize. writeTo emits those same fields in field-number order. mergeFrom reads tags
 * until end of input, filling fields through the setters. No field is required, so isInitialized
 * always returns true.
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

/** Cloud card template of a place. */
public final class Template extends MessageMicro {
	/**
	 * Field numbers are shared by getSerializedSize and writeTo, so a renumbering must keep the
	 * mergeFrom tag cases in step: tag = fieldNumber * 8 + 2 for these length-delimited fields.
	 */
	public static final int SINGLECARD_FIELD_NUMBER = 1;
	private boolean singlecardSet;
	private SingleCardTemplate singlecard = null;
	public static final int LTABLE_FIELD_NUMBER = 2;
	private boolean ltableSet;
	private ByteStringMicro ltable = ByteStringMicro.EMPTY;
	public static final int DTABLE_FIELD_NUMBER = 3;
	private boolean dtableSet;
	private ByteStringMicro dtable = ByteStringMicro.EMPTY;
	/**
	 * -1 marks the size as not yet computed. Setters do not reset it, so only clear() or a fresh
	 * getSerializedSize() call brings it up to date after a change.
	 */
	private int cachedSize = -1;

	public static Template parseFrom(CodedInputStreamMicro input) throws IOException {
		return new Template().mergeFrom(input);
	}

	public static Template parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The byte-array mergeFrom inherited from MessageMicro is typed to the base class, so the
		// result is cast back to Template.
		return (Template) new Template().mergeFrom(data);
	}

	public boolean hasSinglecard() {
		return singlecardSet;
	}

	public SingleCardTemplate getSinglecard() {
		return singlecard;
	}

	/**
	 * Passing null is treated as clearing, so hasSinglecard() never reports true for a null value.
	 */
	public Template setSinglecard(SingleCardTemplate value) {
		if (value == null) {
			return clearSinglecard();
		}
		singlecardSet = true;
		this.singlecard = value;
		return this;
	}

	public Template clearSinglecard() {
		singlecardSet = false;
		singlecard = null;
		return this;
	}

	public boolean hasLtable() {
		return ltableSet;
	}

	public ByteStringMicro getLtable() {
		return ltable;
	}

	/**
	 * The flag is set whatever the value is, so even ByteStringMicro.EMPTY is then written as a
	 * present, zero-length field.
	 */
	public Template setLtable(ByteStringMicro value) {
		ltableSet = true;
		this.ltable = value;
		return this;
	}

	public Template clearLtable() {
		ltableSet = false;
		ltable = ByteStringMicro.EMPTY;
		return this;
	}

	public boolean hasDtable() {
		return dtableSet;
	}

	public ByteStringMicro getDtable() {
		return dtable;
	}

	public Template setDtable(ByteStringMicro value) {
		dtableSet = true;
		this.dtable = value;
		return this;
	}

	public Template clearDtable() {
		dtableSet = false;
		dtable = ByteStringMicro.EMPTY;
		return this;
	}

	/**
	 * Resets every field to its default and drops the cached size, so the next getCachedSize()
	 * recomputes from scratch.
	 */
	public final Template clear() {
		clearSinglecard();
		clearLtable();
		clearDtable();
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Computes lazily on first use. Later calls return the stored value even if fields have
		// changed since, until getSerializedSize() runs again.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		// Absent fields contribute nothing. A message with all flags false serializes to 0 bytes.
		if (hasSinglecard()) {
			size += CodedOutputStreamMicro.computeMessageSize(SINGLECARD_FIELD_NUMBER, getSinglecard());
		}
		if (hasLtable()) {
			size += CodedOutputStreamMicro.computeBytesSize(LTABLE_FIELD_NUMBER, getLtable());
		}
		if (hasDtable()) {
			size += CodedOutputStreamMicro.computeBytesSize(DTABLE_FIELD_NUMBER, getDtable());
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public Template mergeFrom(CodedInputStreamMicro input) throws IOException {
		// Tags encode field number and wire type. For example, 18 = 2 * 8 + 2 is field 2 (ltable)
		// as length-delimited. readTag returning 0 means the input is exhausted, which ends the
		// loop normally.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					// A new nested object is built for each occurrence. If field 1 appears twice,
					// the second one replaces the first rather than merging into it.
					SingleCardTemplate singlecard = new SingleCardTemplate();
					input.readMessage(singlecard);
					setSinglecard(singlecard);
					break;
				case 18:
					setLtable(input.readBytes());
					break;
				case 26:
					setDtable(input.readBytes());
					break;
				default:
					// Unrecognised tags are skipped while parseUnknownField returns true. When it
					// returns false, parsing stops and the fields read so far are kept.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		// Write order and the set of fields written must match getSerializedSize exactly, or the
		// cached length will disagree with the bytes produced.
		if (hasSinglecard()) {
			output.writeMessage(SINGLECARD_FIELD_NUMBER, getSinglecard());
		}
		if (hasLtable()) {
			output.writeBytes(LTABLE_FIELD_NUMBER, getLtable());
		}
		if (hasDtable()) {
			output.writeBytes(DTABLE_FIELD_NUMBER, getDtable());
		}
	}

	/**
	 * Wraps a single optional string. It is used as the l2C1 field of SingleCardTemplate and
	 * inside Shoptime.
	 */
	public static final class Text extends MessageMicro {
		public static final int VALUE_FIELD_NUMBER = 1;
		private boolean valueSet;
		private String value = "";
		private int cachedSize = -1;

		public static Text parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Text().mergeFrom(input);
		}

		public static Text parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Text) new Text().mergeFrom(data);
		}

		public boolean hasValue() {
			return valueSet;
		}

		public String getValue() {
			return value;
		}

		/**
		 * Unlike the message-typed setters, this does not treat null specially: the flag is set
		 * and null is stored.
		 */
		public Text setValue(String value) {
			valueSet = true;
			this.value = value;
			return this;
		}

		public Text clearValue() {
			valueSet = false;
			value = "";
			return this;
		}

		/**
		 * Clearing drops the cached size as well, so a reused instance is resized on next use.
		 */
		public final Text clear() {
			clearValue();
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
			if (hasValue()) {
				// computeStringSize counts the tag, the length prefix and the string's encoded
				// bytes.
				size += CodedOutputStreamMicro.computeStringSize(VALUE_FIELD_NUMBER, getValue());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Text mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						// Tag 10 = field 1, wire type 2. The last occurrence in the input wins.
						setValue(input.readString());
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
			if (hasValue()) {
				output.writeString(VALUE_FIELD_NUMBER, getValue());
			}
		}
	}

	/**
	 * A title/uid string pair, held as the repeated l5 entries of SingleCardTemplate. Both fields
	 * are optional and default to "".
	 */
	public static final class ChildrenBtn extends MessageMicro {
		public static final int TITLE_FIELD_NUMBER = 1;
		private boolean titleSet;
		private String title = "";
		public static final int UID_FIELD_NUMBER = 2;
		private boolean uidSet;
		private String uid = "";
		private int cachedSize = -1;

		public static ChildrenBtn parseFrom(CodedInputStreamMicro input) throws IOException {
			return new ChildrenBtn().mergeFrom(input);
		}

		public static ChildrenBtn parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (ChildrenBtn) new ChildrenBtn().mergeFrom(data);
		}

		public boolean hasTitle() {
			return titleSet;
		}

		public String getTitle() {
			return title;
		}

		public ChildrenBtn setTitle(String value) {
			titleSet = true;
			this.title = value;
			return this;
		}

		public ChildrenBtn clearTitle() {
			titleSet = false;
			title = "";
			return this;
		}

		public boolean hasUid() {
			return uidSet;
		}

		public String getUid() {
			return uid;
		}

		public ChildrenBtn setUid(String value) {
			uidSet = true;
			this.uid = value;
			return this;
		}

		public ChildrenBtn clearUid() {
			uidSet = false;
			uid = "";
			return this;
		}

		public final ChildrenBtn clear() {
			clearTitle();
			clearUid();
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
			if (hasTitle()) {
				// Each string is counted only when its flag is set. An explicitly set "" still
				// adds the tag and length bytes.
				size += CodedOutputStreamMicro.computeStringSize(TITLE_FIELD_NUMBER, getTitle());
			}
			if (hasUid()) {
				size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public ChildrenBtn mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						setTitle(input.readString());
						break;
					case 18:
						setUid(input.readString());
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
			if (hasTitle()) {
				output.writeString(TITLE_FIELD_NUMBER, getTitle());
			}
			if (hasUid()) {
				output.writeString(UID_FIELD_NUMBER, getUid());
			}
		}
	}

	/**
	 * Groups the repeated ChildrenBtn list with an optional Shoptime and an optional Text. It is
	 * embedded as field 1 of Template.
	 */
	public static final class SingleCardTemplate extends MessageMicro {
		public static final int L5_FIELD_NUMBER = 1;
		/**
		 * Starts as the shared immutable empty list. The list is swapped for a real ArrayList only
		 * on the first addL5.
		 */
		private List<ChildrenBtn> l5 = Collections.emptyList();
		public static final int SHOPTIME_FIELD_NUMBER = 2;
		private boolean shoptimeSet;
		private Shoptime shoptime = null;
		public static final int L2_C1_FIELD_NUMBER = 3;
		private boolean l2C1Set;
		private Text l2C1 = null;
		private int cachedSize = -1;

		public static SingleCardTemplate parseFrom(CodedInputStreamMicro input) throws IOException {
			return new SingleCardTemplate().mergeFrom(input);
		}

		public static SingleCardTemplate parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (SingleCardTemplate) new SingleCardTemplate().mergeFrom(data);
		}

		/**
		 * Null values are ignored silently. When the list is empty it is replaced by a new
		 * ArrayList before adding, which also replaces the immutable empty list.
		 */
		public SingleCardTemplate addL5(ChildrenBtn value) {
			if (value == null) {
				return this;
			}
			if (this.l5.isEmpty()) {
				this.l5 = new ArrayList<ChildrenBtn>();
			}
			this.l5.add(value);
			return this;
		}

		public ChildrenBtn getL5(int index) {
			return l5.get(index);
		}

		public int getL5Count() {
			return l5.size();
		}

		/**
		 * Returns the internal list itself. Before any addL5 it is the immutable empty list, so
		 * adding through it then throws UnsupportedOperationException.
		 */
		public List<ChildrenBtn> getL5List() {
			return l5;
		}

		/**
		 * Resets to the shared empty list rather than clearing in place, so a list obtained
		 * earlier from getL5List keeps its elements.
		 */
		public SingleCardTemplate clearL5() {
			l5 = Collections.emptyList();
			return this;
		}

		public boolean hasShoptime() {
			return shoptimeSet;
		}

		public Shoptime getShoptime() {
			return shoptime;
		}

		/**
		 * Null clears the field, keeping hasShoptime() false whenever the value is null.
		 */
		public SingleCardTemplate setShoptime(Shoptime value) {
			if (value == null) {
				return clearShoptime();
			}
			shoptimeSet = true;
			this.shoptime = value;
			return this;
		}

		public SingleCardTemplate clearShoptime() {
			shoptimeSet = false;
			shoptime = null;
			return this;
		}

		public boolean hasL2C1() {
			return l2C1Set;
		}

		public Text getL2C1() {
			return l2C1;
		}

		public SingleCardTemplate setL2C1(Text value) {
			if (value == null) {
				return clearL2C1();
			}
			l2C1Set = true;
			this.l2C1 = value;
			return this;
		}

		public SingleCardTemplate clearL2C1() {
			l2C1Set = false;
			l2C1 = null;
			return this;
		}

		public final SingleCardTemplate clear() {
			clearL5();
			clearShoptime();
			clearL2C1();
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
			// Each list element is sized as its own field-1 entry, so three buttons add three
			// tag-plus-length-plus-body amounts.
			for (ChildrenBtn value : getL5List()) {
				size += CodedOutputStreamMicro.computeMessageSize(L5_FIELD_NUMBER, value);
			}
			if (hasShoptime()) {
				size += CodedOutputStreamMicro.computeMessageSize(SHOPTIME_FIELD_NUMBER, getShoptime());
			}
			if (hasL2C1()) {
				size += CodedOutputStreamMicro.computeMessageSize(L2_C1_FIELD_NUMBER, getL2C1());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public SingleCardTemplate mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						// Repeated field: each tag-10 record is appended through addL5, so merging
						// twice accumulates entries instead of replacing them.
						ChildrenBtn l5 = new ChildrenBtn();
						input.readMessage(l5);
						addL5(l5);
						break;
					case 18:
						Shoptime shoptime = new Shoptime();
						input.readMessage(shoptime);
						setShoptime(shoptime);
						break;
					case 26:
						Text l2C1 = new Text();
						input.readMessage(l2C1);
						setL2C1(l2C1);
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
			// Elements are written in list order, one field-1 record each, matching the
			// per-element sum in getSerializedSize.
			for (ChildrenBtn value : getL5List()) {
				output.writeMessage(L5_FIELD_NUMBER, value);
			}
			if (hasShoptime()) {
				output.writeMessage(SHOPTIME_FIELD_NUMBER, getShoptime());
			}
			if (hasL2C1()) {
				output.writeMessage(L2_C1_FIELD_NUMBER, getL2C1());
			}
		}

		/**
		 * Holds a single optional Text under field 1. It forms the shoptime field of
		 * SingleCardTemplate.
		 */
		public static final class Shoptime extends MessageMicro {
			public static final int TEXT_FIELD_NUMBER = 1;
			private boolean textSet;
			private Text text = null;
			private int cachedSize = -1;

			public static Shoptime parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Shoptime().mergeFrom(input);
			}

			public static Shoptime parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Shoptime) new Shoptime().mergeFrom(data);
			}

			public boolean hasText() {
				return textSet;
			}

			public Text getText() {
				return text;
			}

			/**
			 * Null clears the field, so textSet and a non-null text always go together.
			 */
			public Shoptime setText(Text value) {
				if (value == null) {
					return clearText();
				}
				textSet = true;
				this.text = value;
				return this;
			}

			public Shoptime clearText() {
				textSet = false;
				text = null;
				return this;
			}

			public final Shoptime clear() {
				clearText();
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
				if (hasText()) {
					size += CodedOutputStreamMicro.computeMessageSize(TEXT_FIELD_NUMBER, getText());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Shoptime mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							// A new Text per occurrence means a repeated field-1 record replaces
							// the earlier one.
							Text text = new Text();
							input.readMessage(text);
							setText(text);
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
				if (hasText()) {
					output.writeMessage(TEXT_FIELD_NUMBER, getText());
				}
			}
		}
	}
}
