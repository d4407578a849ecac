/*
 * Protocol buffer micro messages for actions a search can launch. SearchLauncher holds a repeated
 * list of Content, and each Content has an optional action string and an optional ExtParam.
 * ExtParam can carry a Jumpto, with cfTag and params strings, and a Browser, with a url. Field
 * numbers are public constants that both getSerializedSize and writeTo use, while mergeFrom
 * matches the matching literal tags. Parsing descends through mergeFrom: each length-delimited tag
 * builds a new child object, reads it from the same stream and hands it to a setter, and presence
 * flags let the has-methods tell set values from defaults.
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

/** Actions a search can launch. */
public final class SearchLauncher extends MessageMicro {
	/**
	 * Field number of content. The parser's tag 10 is this number shifted left three bits with
	 * wire type 2, so changing the constant without changing the case label would make writing and
	 * reading disagree.
	 */
	public static final int CONTENT_FIELD_NUMBER = 1;
	/**
	 * The shared immutable empty list until addContent first runs; clearContent swaps it back
	 * rather than emptying the old list.
	 */
	private List<Content> content = Collections.emptyList();
	private int cachedSize = -1;

	public static SearchLauncher parseFrom(CodedInputStreamMicro input) throws IOException {
		return new SearchLauncher().mergeFrom(input);
	}

	public static SearchLauncher parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		return (SearchLauncher) new SearchLauncher().mergeFrom(data);
	}

	/**
	 * A null value is ignored. The isEmpty test replaces the immutable empty list with an
	 * ArrayList before adding; for an ArrayList that is merely empty it just makes a new one.
	 */
	public SearchLauncher addContent(Content value) {
		if (value == null) {
			return this;
		}
		if (this.content.isEmpty()) {
			this.content = new ArrayList<Content>();
		}
		this.content.add(value);
		return this;
	}

	public Content getContent(int index) {
		return content.get(index);
	}

	public int getContentCount() {
		return content.size();
	}

	/**
	 * Returns the live list. Adding through it fails with UnsupportedOperationException while it
	 * is still the shared empty list.
	 */
	public List<Content> getContentList() {
		return content;
	}

	public SearchLauncher clearContent() {
		content = Collections.emptyList();
		return this;
	}

	public final SearchLauncher clear() {
		clearContent();
		cachedSize = -1;
		return this;
	}

	/**
	 * Computes only when cachedSize is negative. Setters don't reset it, so getSerializedSize is
	 * the way to get a fresh count.
	 */
	@Override
	public int getCachedSize() {
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		// Counts one tag-and-length entry per Content; with no contents the size is 0.
		int size = 0;
		for (Content value : getContentList()) {
			size += CodedOutputStreamMicro.computeMessageSize(CONTENT_FIELD_NUMBER, value);
		}
		cachedSize = size;
		return size;
	}

	public final boolean isInitialized() {
		return true;
	}

	@Override
	public SearchLauncher mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					Content content = new Content();
					input.readMessage(content);
					addContent(content);
					break;
				default:
					// continue keeps looping after an unknown field is skipped. A false return,
					// meaning an end-group tag, ends this message. Each tag 10 appends a new
					// Content, so merging twice accumulates entries.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		for (Content value : getContentList()) {
			output.writeMessage(CONTENT_FIELD_NUMBER, value);
		}
	}

	public static final class Content extends MessageMicro {
		public static final int ACTION_FIELD_NUMBER = 1;
		private boolean actionSet;
		private String action = "";
		public static final int EXT_PARAM_FIELD_NUMBER = 2;
		private boolean extParamSet;
		private ExtParam extParam = null;
		private int cachedSize = -1;

		public static Content parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Content().mergeFrom(input);
		}

		public static Content parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Content) new Content().mergeFrom(data);
		}

		public boolean hasAction() {
			return actionSet;
		}

		public String getAction() {
			return action;
		}

		/**
		 * Marks the action present even for an empty string, so it is then written as field 1.
		 */
		public Content setAction(String value) {
			actionSet = true;
			this.action = value;
			return this;
		}

		public Content clearAction() {
			actionSet = false;
			action = "";
			return this;
		}

		public boolean hasExtParam() {
			return extParamSet;
		}

		public ExtParam getExtParam() {
			return extParam;
		}

		/**
		 * A null argument goes to clearExtParam, so the flag and the reference always agree.
		 */
		public Content setExtParam(ExtParam value) {
			if (value == null) {
				return clearExtParam();
			}
			extParamSet = true;
			this.extParam = value;
			return this;
		}

		public Content clearExtParam() {
			extParamSet = false;
			extParam = null;
			return this;
		}

		public final Content clear() {
			clearAction();
			clearExtParam();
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
			// Example: with action "go" and no extParam the size is 1 tag + 1 length + 2 bytes =
			// 4.
			int size = 0;
			if (hasAction()) {
				size += CodedOutputStreamMicro.computeStringSize(ACTION_FIELD_NUMBER, getAction());
			}
			if (hasExtParam()) {
				size += CodedOutputStreamMicro.computeMessageSize(EXT_PARAM_FIELD_NUMBER, getExtParam());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Content mergeFrom(CodedInputStreamMicro input) throws IOException {
			// Tag 10 is field 1 (a string) and tag 18 is field 2 (a message). A second 18 builds a
			// fresh ExtParam, which replaces the earlier one rather than merging with it.
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						setAction(input.readString());
						break;
					case 18:
						ExtParam extParam = new ExtParam();
						input.readMessage(extParam);
						setExtParam(extParam);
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
			if (hasAction()) {
				output.writeString(ACTION_FIELD_NUMBER, getAction());
			}
			if (hasExtParam()) {
				output.writeMessage(EXT_PARAM_FIELD_NUMBER, getExtParam());
			}
		}

		/**
		 * Can carry either or both of its two sub-messages; nothing here requires that only one is
		 * set.
		 */
		public static final class ExtParam extends MessageMicro {
			public static final int JUMPTO_FIELD_NUMBER = 1;
			private boolean jumptoSet;
			private Jumpto jumpto = null;
			public static final int BROWSER_FIELD_NUMBER = 2;
			private boolean browserSet;
			private Browser browser = null;
			private int cachedSize = -1;

			public static ExtParam parseFrom(CodedInputStreamMicro input) throws IOException {
				return new ExtParam().mergeFrom(input);
			}

			public static ExtParam parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (ExtParam) new ExtParam().mergeFrom(data);
			}

			public boolean hasJumpto() {
				return jumptoSet;
			}

			public Jumpto getJumpto() {
				return jumpto;
			}

			public ExtParam setJumpto(Jumpto value) {
				if (value == null) {
					return clearJumpto();
				}
				jumptoSet = true;
				this.jumpto = value;
				return this;
			}

			public ExtParam clearJumpto() {
				jumptoSet = false;
				jumpto = null;
				return this;
			}

			public boolean hasBrowser() {
				return browserSet;
			}

			public Browser getBrowser() {
				return browser;
			}

			public ExtParam setBrowser(Browser value) {
				if (value == null) {
					return clearBrowser();
				}
				browserSet = true;
				this.browser = value;
				return this;
			}

			public ExtParam clearBrowser() {
				browserSet = false;
				browser = null;
				return this;
			}

			public final ExtParam clear() {
				clearJumpto();
				clearBrowser();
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
				if (hasJumpto()) {
					size += CodedOutputStreamMicro.computeMessageSize(JUMPTO_FIELD_NUMBER, getJumpto());
				}
				if (hasBrowser()) {
					size += CodedOutputStreamMicro.computeMessageSize(BROWSER_FIELD_NUMBER, getBrowser());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public ExtParam mergeFrom(CodedInputStreamMicro input) throws IOException {
				// Tags 10 and 18 match JUMPTO_FIELD_NUMBER and BROWSER_FIELD_NUMBER with wire type
				// 2. Each builds a fresh object that replaces any earlier one.
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							Jumpto jumpto = new Jumpto();
							input.readMessage(jumpto);
							setJumpto(jumpto);
							break;
						case 18:
							Browser browser = new Browser();
							input.readMessage(browser);
							setBrowser(browser);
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
				if (hasJumpto()) {
					output.writeMessage(JUMPTO_FIELD_NUMBER, getJumpto());
				}
				if (hasBrowser()) {
					output.writeMessage(BROWSER_FIELD_NUMBER, getBrowser());
				}
			}

			/**
			 * A single optional url string at field 1.
			 */
			public static final class Browser extends MessageMicro {
				public static final int URL_FIELD_NUMBER = 1;
				private boolean urlSet;
				private String url = "";
				private int cachedSize = -1;

				public static Browser parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Browser().mergeFrom(input);
				}

				public static Browser parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Browser) new Browser().mergeFrom(data);
				}

				public boolean hasUrl() {
					return urlSet;
				}

				public String getUrl() {
					return url;
				}

				public Browser setUrl(String value) {
					urlSet = true;
					this.url = value;
					return this;
				}

				public Browser clearUrl() {
					urlSet = false;
					url = "";
					return this;
				}

				public final Browser clear() {
					clearUrl();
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
					// An unset url gives 0. A set one counts tag, length varint and UTF-8 bytes.
					int size = 0;
					if (hasUrl()) {
						size += CodedOutputStreamMicro.computeStringSize(URL_FIELD_NUMBER, getUrl());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Browser mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
							case 0:
								return this;
							case 10:
								setUrl(input.readString());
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
					if (hasUrl()) {
						output.writeString(URL_FIELD_NUMBER, getUrl());
					}
				}
			}

			/**
			 * Two optional strings, cfTag at field 1 and params at field 2, stored as given.
			 */
			public static final class Jumpto extends MessageMicro {
				public static final int CF_TAG_FIELD_NUMBER = 1;
				private boolean cfTagSet;
				private String cfTag = "";
				public static final int PARAMS_FIELD_NUMBER = 2;
				private boolean paramsSet;
				private String params = "";
				private int cachedSize = -1;

				public static Jumpto parseFrom(CodedInputStreamMicro input) throws IOException {
					return new Jumpto().mergeFrom(input);
				}

				public static Jumpto parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (Jumpto) new Jumpto().mergeFrom(data);
				}

				public boolean hasCfTag() {
					return cfTagSet;
				}

				public String getCfTag() {
					return cfTag;
				}

				public Jumpto setCfTag(String value) {
					cfTagSet = true;
					this.cfTag = value;
					return this;
				}

				public Jumpto clearCfTag() {
					cfTagSet = false;
					cfTag = "";
					return this;
				}

				public boolean hasParams() {
					return paramsSet;
				}

				public String getParams() {
					return params;
				}

				public Jumpto setParams(String value) {
					paramsSet = true;
					this.params = value;
					return this;
				}

				public Jumpto clearParams() {
					paramsSet = false;
					params = "";
					return this;
				}

				public final Jumpto clear() {
					clearCfTag();
					clearParams();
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
					if (hasCfTag()) {
						size += CodedOutputStreamMicro.computeStringSize(CF_TAG_FIELD_NUMBER, getCfTag());
					}
					if (hasParams()) {
						size += CodedOutputStreamMicro.computeStringSize(PARAMS_FIELD_NUMBER, getParams());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				@Override
				public Jumpto mergeFrom(CodedInputStreamMicro input) throws IOException {
					// Tag 10 fills cfTag and tag 18 fills params; a repeated tag keeps the last
					// value.
					while (true) {
						int tag = input.readTag();
						switch (tag) {
							case 0:
								return this;
							case 10:
								setCfTag(input.readString());
								break;
							case 18:
								setParams(input.readString());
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
					// Writes in the same order and under the same presence checks as
					// getSerializedSize.
					if (hasCfTag()) {
						output.writeString(CF_TAG_FIELD_NUMBER, getCfTag());
					}
					if (hasParams()) {
						output.writeString(PARAMS_FIELD_NUMBER, getParams());
					}
				}
			}
		}
	}
}
