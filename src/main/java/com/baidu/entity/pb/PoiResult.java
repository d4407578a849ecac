/*
 * Builds a search-result message tree on the protobuf micro runtime. The root holds eleven fields:
 * an Option, repeated Contents, Addrs and Children lists, a CorrectionInfo, a PlaceInfo, two
 * CurrentCity values, two byte blobs and an int32. Parsing enters through parseFrom, which hands
 * the stream to mergeFrom; each embedded message is read by readMessage into a fresh instance
 * whose own mergeFrom runs to the end of its length, so the tree is built depth-first.
 * getSerializedSize and writeTo walk the same present fields in field-number order at every level.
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

/** Result of a place search: options, matching places, addresses and children. */
public final class PoiResult extends MessageMicro {
	/**
	 * Each field has a public number constant, a private value and, for singular fields, a
	 * presence flag; the number builds the tag, e.g. field 1 length-delimited gives 1 << 3 | 2 =
	 * 10.
	 */
	public static final int OPTION_FIELD_NUMBER = 1;
	private boolean optionSet;
	/**
	 * Singular message fields default to null rather than an empty instance, so getOption returns
	 * null until a value is set or parsed; check hasOption first.
	 */
	private Option option = null;
	public static final int CONTENTS_FIELD_NUMBER = 2;
	/**
	 * Repeated fields start as the shared immutable empty list; the add methods swap in an
	 * ArrayList on the first element.
	 */
	private List<Contents> contents = Collections.emptyList();
	public static final int ADDRS_FIELD_NUMBER = 3;
	private List<Addrs> addrs = Collections.emptyList();
	public static final int CORRECTION_INFO_FIELD_NUMBER = 4;
	private boolean correctionInfoSet;
	private CorrectionInfo correctionInfo = null;
	public static final int PLACE_INFO_FIELD_NUMBER = 5;
	private boolean placeInfoSet;
	private PlaceInfo placeInfo = null;
	public static final int SUG_REC_RES_FIELD_NUMBER = 6;
	private boolean sugRecResSet;
	/**
	 * Bytes fields default to the shared empty byte string and, like strings, are written whenever
	 * their flag is set, even when empty.
	 */
	private ByteStringMicro sugRecRes = ByteStringMicro.EMPTY;
	public static final int CHILDREN_FIELD_NUMBER = 7;
	private List<Children> children = Collections.emptyList();
	public static final int CURRENT_CITY_FIELD_NUMBER = 8;
	private boolean currentCitySet;
	/**
	 * currentCity and previousCity share the CurrentCity type but are separate fields, numbers 8
	 * and 11, each with its own flag.
	 */
	private CurrentCity currentCity = null;
	public static final int OFFLINE_FIELD_NUMBER = 9;
	private boolean offlineSet;
	private int offline = 0;
	public static final int IMGE_EXT_FIELD_NUMBER = 10;
	private boolean imgeExtSet;
	private ByteStringMicro imgeExt = ByteStringMicro.EMPTY;
	public static final int PREVIOUS_CITY_FIELD_NUMBER = 11;
	private boolean previousCitySet;
	private CurrentCity previousCity = null;
	/**
	 * -1 marks the size as not computed; getSerializedSize sets it and only clear resets it, never
	 * the setters or add methods.
	 */
	private int cachedSize = -1;

	public static PoiResult parseFrom(CodedInputStreamMicro input) throws IOException {
		return new PoiResult().mergeFrom(input);
	}

	public static PoiResult parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
		// The cast is needed because the inherited byte-array mergeFrom returns the base message
		// type; malformed data surfaces as InvalidProtocolBufferMicroException.
		return (PoiResult) new PoiResult().mergeFrom(data);
	}

	public boolean hasOption() {
		return optionSet;
	}

	public Option getOption() {
		return option;
	}

	/**
	 * A null argument clears the field instead of storing null, so hasOption never reports true
	 * alongside a null value.
	 */
	public PoiResult setOption(Option value) {
		if (value == null) {
			return clearOption();
		}
		optionSet = true;
		this.option = value;
		return this;
	}

	public PoiResult clearOption() {
		optionSet = false;
		option = null;
		return this;
	}

	/**
	 * Null elements are dropped; the list is only allocated once a real element arrives.
	 */
	public PoiResult addContents(Contents value) {
		if (value == null) {
			return this;
		}
		// If the list is the empty placeholder, or a caller emptied the returned ArrayList, a
		// fresh ArrayList replaces it here.
		if (this.contents.isEmpty()) {
			this.contents = new ArrayList<Contents>();
		}
		this.contents.add(value);
		return this;
	}

	/**
	 * Out-of-range indexes throw IndexOutOfBoundsException; on the empty placeholder every index
	 * does.
	 */
	public Contents getContents(int index) {
		return contents.get(index);
	}

	public int getContentsCount() {
		return contents.size();
	}

	/**
	 * Hands out the backing list itself; while nothing has been added it is the immutable empty
	 * list, so calling add on it throws UnsupportedOperationException.
	 */
	public List<Contents> getContentsList() {
		return contents;
	}

	/**
	 * Assigns a new empty list rather than emptying the current one, leaving any list a caller
	 * already holds untouched.
	 */
	public PoiResult clearContents() {
		contents = Collections.emptyList();
		return this;
	}

	public PoiResult addAddrs(Addrs value) {
		if (value == null) {
			return this;
		}
		if (this.addrs.isEmpty()) {
			this.addrs = new ArrayList<Addrs>();
		}
		this.addrs.add(value);
		return this;
	}

	public Addrs getAddrs(int index) {
		return addrs.get(index);
	}

	public int getAddrsCount() {
		return addrs.size();
	}

	public List<Addrs> getAddrsList() {
		return addrs;
	}

	public PoiResult clearAddrs() {
		addrs = Collections.emptyList();
		return this;
	}

	public boolean hasCorrectionInfo() {
		return correctionInfoSet;
	}

	public CorrectionInfo getCorrectionInfo() {
		return correctionInfo;
	}

	public PoiResult setCorrectionInfo(CorrectionInfo value) {
		if (value == null) {
			return clearCorrectionInfo();
		}
		correctionInfoSet = true;
		this.correctionInfo = value;
		return this;
	}

	public PoiResult clearCorrectionInfo() {
		correctionInfoSet = false;
		correctionInfo = null;
		return this;
	}

	public boolean hasPlaceInfo() {
		return placeInfoSet;
	}

	public PlaceInfo getPlaceInfo() {
		return placeInfo;
	}

	public PoiResult setPlaceInfo(PlaceInfo value) {
		if (value == null) {
			return clearPlaceInfo();
		}
		placeInfoSet = true;
		this.placeInfo = value;
		return this;
	}

	public PoiResult clearPlaceInfo() {
		placeInfoSet = false;
		placeInfo = null;
		return this;
	}

	public boolean hasSugRecRes() {
		return sugRecResSet;
	}

	public ByteStringMicro getSugRecRes() {
		return sugRecRes;
	}

	/**
	 * Stores the value as given; unlike the message setters there is no null-to-clear conversion.
	 */
	public PoiResult setSugRecRes(ByteStringMicro value) {
		sugRecResSet = true;
		this.sugRecRes = value;
		return this;
	}

	public PoiResult clearSugRecRes() {
		sugRecResSet = false;
		sugRecRes = ByteStringMicro.EMPTY;
		return this;
	}

	public PoiResult addChildren(Children value) {
		if (value == null) {
			return this;
		}
		if (this.children.isEmpty()) {
			this.children = new ArrayList<Children>();
		}
		this.children.add(value);
		return this;
	}

	/**
	 * Same index rules as getContents: an empty list throws for every index.
	 */
	public Children getChildren(int index) {
		return children.get(index);
	}

	public int getChildrenCount() {
		return children.size();
	}

	public List<Children> getChildrenList() {
		return children;
	}

	public PoiResult clearChildren() {
		children = Collections.emptyList();
		return this;
	}

	public boolean hasCurrentCity() {
		return currentCitySet;
	}

	public CurrentCity getCurrentCity() {
		return currentCity;
	}

	/**
	 * Null clears the field, as in setOption.
	 */
	public PoiResult setCurrentCity(CurrentCity value) {
		if (value == null) {
			return clearCurrentCity();
		}
		currentCitySet = true;
		this.currentCity = value;
		return this;
	}

	public PoiResult clearCurrentCity() {
		currentCitySet = false;
		currentCity = null;
		return this;
	}

	public boolean hasOffline() {
		return offlineSet;
	}

	/**
	 * Returns 0 both when unset and when explicitly set to 0; only hasOffline tells the two apart.
	 */
	public int getOffline() {
		return offline;
	}

	/**
	 * offline is an int32, so negative values are sign-extended and cost 10 value bytes on the
	 * wire.
	 */
	public PoiResult setOffline(int value) {
		offlineSet = true;
		this.offline = value;
		return this;
	}

	public PoiResult clearOffline() {
		offlineSet = false;
		offline = 0;
		return this;
	}

	public boolean hasImgeExt() {
		return imgeExtSet;
	}

	public ByteStringMicro getImgeExt() {
		return imgeExt;
	}

	public PoiResult setImgeExt(ByteStringMicro value) {
		imgeExtSet = true;
		this.imgeExt = value;
		return this;
	}

	public PoiResult clearImgeExt() {
		imgeExtSet = false;
		imgeExt = ByteStringMicro.EMPTY;
		return this;
	}

	public boolean hasPreviousCity() {
		return previousCitySet;
	}

	public CurrentCity getPreviousCity() {
		return previousCity;
	}

	/**
	 * Null clears previousCity and leaves currentCity alone, since the two fields are independent.
	 */
	public PoiResult setPreviousCity(CurrentCity value) {
		if (value == null) {
			return clearPreviousCity();
		}
		previousCitySet = true;
		this.previousCity = value;
		return this;
	}

	public PoiResult clearPreviousCity() {
		previousCitySet = false;
		previousCity = null;
		return this;
	}

	/**
	 * Calls every per-field clear and drops the size cache; nested messages already held are
	 * detached, not cleared in place.
	 */
	public final PoiResult clear() {
		clearOption();
		clearContents();
		clearAddrs();
		clearCorrectionInfo();
		clearPlaceInfo();
		clearSugRecRes();
		clearChildren();
		clearCurrentCity();
		clearOffline();
		clearImgeExt();
		clearPreviousCity();
		cachedSize = -1;
		return this;
	}

	@Override
	public int getCachedSize() {
		// Fills the cache lazily; a size cached before a later set or add is returned unchanged
		// until getSerializedSize runs again.
		if (cachedSize < 0) {
			getSerializedSize();
		}
		return cachedSize;
	}

	@Override
	public int getSerializedSize() {
		// Sums tag, length prefix and payload of every present field: offline = 1 costs 2 bytes
		// (tag 72, value 1), and an Option holding only total = 10 encodes to 2 bytes, so field 1
		// adds 1 + 1 + 2 = 4, giving 6.
		int size = 0;
		if (hasOption()) {
			size += CodedOutputStreamMicro.computeMessageSize(OPTION_FIELD_NUMBER, getOption());
		}
		// Repeated fields have no flag: every element counts with its own tag and length prefix,
		// and an empty list adds nothing.
		for (Contents value : getContentsList()) {
			size += CodedOutputStreamMicro.computeMessageSize(CONTENTS_FIELD_NUMBER, value);
		}
		for (Addrs value : getAddrsList()) {
			size += CodedOutputStreamMicro.computeMessageSize(ADDRS_FIELD_NUMBER, value);
		}
		if (hasCorrectionInfo()) {
			size += CodedOutputStreamMicro.computeMessageSize(CORRECTION_INFO_FIELD_NUMBER, getCorrectionInfo());
		}
		if (hasPlaceInfo()) {
			size += CodedOutputStreamMicro.computeMessageSize(PLACE_INFO_FIELD_NUMBER, getPlaceInfo());
		}
		// Bytes cost tag, length varint and raw length, so a 200-byte blob costs 1 + 2 + 200 = 203
		// because 200 needs two varint bytes.
		if (hasSugRecRes()) {
			size += CodedOutputStreamMicro.computeBytesSize(SUG_REC_RES_FIELD_NUMBER, getSugRecRes());
		}
		for (Children value : getChildrenList()) {
			size += CodedOutputStreamMicro.computeMessageSize(CHILDREN_FIELD_NUMBER, value);
		}
		// currentCity is sized through its own message size like the nested classes here, adding
		// tag and length prefix on top.
		if (hasCurrentCity()) {
			size += CodedOutputStreamMicro.computeMessageSize(CURRENT_CITY_FIELD_NUMBER, getCurrentCity());
		}
		if (hasOffline()) {
			size += CodedOutputStreamMicro.computeInt32Size(OFFLINE_FIELD_NUMBER, getOffline());
		}
		if (hasImgeExt()) {
			size += CodedOutputStreamMicro.computeBytesSize(IMGE_EXT_FIELD_NUMBER, getImgeExt());
		}
		if (hasPreviousCity()) {
			size += CodedOutputStreamMicro.computeMessageSize(PREVIOUS_CITY_FIELD_NUMBER, getPreviousCity());
		}
		// getCachedSize relies on this store; the cache keeps its old value until this method
		// runs.
		cachedSize = size;
		return size;
	}

	/**
	 * Returns true unconditionally because no field is required, so every instance counts as
	 * complete.
	 */
	public final boolean isInitialized() {
		return true;
	}

	/**
	 * Reads tag after tag until tag 0 (end of input) or until parseUnknownField returns false;
	 * fields already present on this instance but absent from the input are kept, so this merges
	 * rather than replaces.
	 */
	@Override
	public PoiResult mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				// Tag 10 is field 1, length-delimited; a new Option is parsed and replaces any
				// earlier one wholesale, so two occurrences are not combined.
				case 10:
					Option option = new Option();
					input.readMessage(option);
					setOption(option);
					break;
				// Tag 18: each occurrence appends one Contents, so list order matches stream
				// order.
				case 18:
					Contents contents = new Contents();
					input.readMessage(contents);
					addContents(contents);
					break;
				case 26:
					Addrs addrs = new Addrs();
					input.readMessage(addrs);
					addAddrs(addrs);
					break;
				case 34:
					CorrectionInfo correctionInfo = new CorrectionInfo();
					input.readMessage(correctionInfo);
					setCorrectionInfo(correctionInfo);
					break;
				case 42:
					PlaceInfo placeInfo = new PlaceInfo();
					input.readMessage(placeInfo);
					setPlaceInfo(placeInfo);
					break;
				// Tag 50 is field 6; readBytes consumes the length prefix and payload, and the
				// result overwrites any earlier value.
				case 50:
					setSugRecRes(input.readBytes());
					break;
				case 58:
					Children children = new Children();
					input.readMessage(children);
					addChildren(children);
					break;
				case 66:
					CurrentCity currentCity = new CurrentCity();
					input.readMessage(currentCity);
					setCurrentCity(currentCity);
					break;
				// Tag 72 is field 9 with wire type 0, a plain varint rather than a
				// length-delimited value.
				case 72:
					setOffline(input.readInt32());
					break;
				case 82:
					setImgeExt(input.readBytes());
					break;
				// Tag 90 is field 11; it is parsed into a CurrentCity just like field 8 but stored
				// as previousCity.
				case 90:
					CurrentCity previousCity = new CurrentCity();
					input.readMessage(previousCity);
					setPreviousCity(previousCity);
					break;
				default:
					// Unknown tags go to parseUnknownField; a false result ends parsing quietly
					// with the fields read so far.
					if (parseUnknownField(input, tag)) {
						continue;
					}
					return this;
			}
		}
	}

	/**
	 * Writes exactly the fields getSerializedSize counts, in the same order, so the computed size
	 * matches the bytes written.
	 */
	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasOption()) {
			output.writeMessage(OPTION_FIELD_NUMBER, getOption());
		}
		// Elements are written in list order, each as its own field 2 entry.
		for (Contents value : getContentsList()) {
			output.writeMessage(CONTENTS_FIELD_NUMBER, value);
		}
		for (Addrs value : getAddrsList()) {
			output.writeMessage(ADDRS_FIELD_NUMBER, value);
		}
		if (hasCorrectionInfo()) {
			output.writeMessage(CORRECTION_INFO_FIELD_NUMBER, getCorrectionInfo());
		}
		if (hasPlaceInfo()) {
			output.writeMessage(PLACE_INFO_FIELD_NUMBER, getPlaceInfo());
		}
		if (hasSugRecRes()) {
			output.writeBytes(SUG_REC_RES_FIELD_NUMBER, getSugRecRes());
		}
		for (Children value : getChildrenList()) {
			output.writeMessage(CHILDREN_FIELD_NUMBER, value);
		}
		if (hasCurrentCity()) {
			output.writeMessage(CURRENT_CITY_FIELD_NUMBER, getCurrentCity());
		}
		if (hasOffline()) {
			output.writeInt32(OFFLINE_FIELD_NUMBER, getOffline());
		}
		if (hasImgeExt()) {
			output.writeBytes(IMGE_EXT_FIELD_NUMBER, getImgeExt());
		}
		if (hasPreviousCity()) {
			output.writeMessage(PREVIOUS_CITY_FIELD_NUMBER, getPreviousCity());
		}
	}

	/**
	 * Nested message of eleven optional scalars, two booleans, four strings and five int32 values
	 * numbered 1 to 11, each behind a presence flag, so an explicitly set false or 0 is still
	 * written.
	 */
	public static final class Option extends MessageMicro {
		public static final int OP_GEL_FIELD_NUMBER = 1;
		private boolean opGelSet;
		/**
		 * The flag and value are separate: hasOpGel true with getOpGel false means false was set
		 * or parsed, and it is still written.
		 */
		private boolean opGel = false;
		public static final int OP_ADDR_FIELD_NUMBER = 2;
		private boolean opAddrSet;
		private boolean opAddr = false;
		public static final int QID_FIELD_NUMBER = 3;
		private boolean qidSet;
		private String qid = "";
		public static final int LDATA_FIELD_NUMBER = 4;
		private boolean ldataSet;
		private String ldata = "";
		public static final int LOC_ATTR_FIELD_NUMBER = 5;
		private boolean locAttrSet;
		private int locAttr = 0;
		public static final int DISP_ATTR_FIELD_NUMBER = 6;
		private boolean dispAttrSet;
		private int dispAttr = 0;
		public static final int TOTAL_FIELD_NUMBER = 7;
		private boolean totalSet;
		private int total = 0;
		public static final int RES_BOUND_ACC_FIELD_NUMBER = 8;
		private boolean resBoundAccSet;
		private String resBoundAcc = "";
		public static final int RES_BOUND_FIELD_NUMBER = 9;
		private boolean resBoundSet;
		private String resBound = "";
		public static final int CLIENT_SRC_FIELD_NUMBER = 10;
		private boolean clientSrcSet;
		private int clientSrc = 0;
		public static final int RP_STRATEGY_FIELD_NUMBER = 11;
		private boolean rpStrategySet;
		private int rpStrategy = 0;
		private int cachedSize = -1;

		public static Option parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Option().mergeFrom(input);
		}

		public static Option parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Option) new Option().mergeFrom(data);
		}

		public boolean hasOpGel() {
			return opGelSet;
		}

		/**
		 * Returns false both when unset and when set to false.
		 */
		public boolean getOpGel() {
			return opGel;
		}

		public Option setOpGel(boolean value) {
			opGelSet = true;
			this.opGel = value;
			return this;
		}

		/**
		 * Clearing resets the value and lowers the flag, so the field drops out of size and
		 * output.
		 */
		public Option clearOpGel() {
			opGelSet = false;
			opGel = false;
			return this;
		}

		public boolean hasOpAddr() {
			return opAddrSet;
		}

		public boolean getOpAddr() {
			return opAddr;
		}

		public Option setOpAddr(boolean value) {
			opAddrSet = true;
			this.opAddr = value;
			return this;
		}

		public Option clearOpAddr() {
			opAddrSet = false;
			opAddr = false;
			return this;
		}

		public boolean hasQid() {
			return qidSet;
		}

		public String getQid() {
			return qid;
		}

		public Option setQid(String value) {
			qidSet = true;
			this.qid = value;
			return this;
		}

		public Option clearQid() {
			qidSet = false;
			qid = "";
			return this;
		}

		public boolean hasLdata() {
			return ldataSet;
		}

		public String getLdata() {
			return ldata;
		}

		public Option setLdata(String value) {
			ldataSet = true;
			this.ldata = value;
			return this;
		}

		public Option clearLdata() {
			ldataSet = false;
			ldata = "";
			return this;
		}

		public boolean hasLocAttr() {
			return locAttrSet;
		}

		public int getLocAttr() {
			return locAttr;
		}

		public Option setLocAttr(int value) {
			locAttrSet = true;
			this.locAttr = value;
			return this;
		}

		public Option clearLocAttr() {
			locAttrSet = false;
			locAttr = 0;
			return this;
		}

		public boolean hasDispAttr() {
			return dispAttrSet;
		}

		public int getDispAttr() {
			return dispAttr;
		}

		public Option setDispAttr(int value) {
			dispAttrSet = true;
			this.dispAttr = value;
			return this;
		}

		public Option clearDispAttr() {
			dispAttrSet = false;
			dispAttr = 0;
			return this;
		}

		public boolean hasTotal() {
			return totalSet;
		}

		public int getTotal() {
			return total;
		}

		public Option setTotal(int value) {
			totalSet = true;
			this.total = value;
			return this;
		}

		public Option clearTotal() {
			totalSet = false;
			total = 0;
			return this;
		}

		public boolean hasResBoundAcc() {
			return resBoundAccSet;
		}

		public String getResBoundAcc() {
			return resBoundAcc;
		}

		public Option setResBoundAcc(String value) {
			resBoundAccSet = true;
			this.resBoundAcc = value;
			return this;
		}

		public Option clearResBoundAcc() {
			resBoundAccSet = false;
			resBoundAcc = "";
			return this;
		}

		public boolean hasResBound() {
			return resBoundSet;
		}

		public String getResBound() {
			return resBound;
		}

		public Option setResBound(String value) {
			resBoundSet = true;
			this.resBound = value;
			return this;
		}

		public Option clearResBound() {
			resBoundSet = false;
			resBound = "";
			return this;
		}

		public boolean hasClientSrc() {
			return clientSrcSet;
		}

		public int getClientSrc() {
			return clientSrc;
		}

		public Option setClientSrc(int value) {
			clientSrcSet = true;
			this.clientSrc = value;
			return this;
		}

		public Option clearClientSrc() {
			clientSrcSet = false;
			clientSrc = 0;
			return this;
		}

		public boolean hasRpStrategy() {
			return rpStrategySet;
		}

		public int getRpStrategy() {
			return rpStrategy;
		}

		/**
		 * Any int32 is accepted; no range is enforced.
		 */
		public Option setRpStrategy(int value) {
			rpStrategySet = true;
			this.rpStrategy = value;
			return this;
		}

		public Option clearRpStrategy() {
			rpStrategySet = false;
			rpStrategy = 0;
			return this;
		}

		/**
		 * Resets all eleven fields and drops the cached size.
		 */
		public final Option clear() {
			clearOpGel();
			clearOpAddr();
			clearQid();
			clearLdata();
			clearLocAttr();
			clearDispAttr();
			clearTotal();
			clearResBoundAcc();
			clearResBound();
			clearClientSrc();
			clearRpStrategy();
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
			// A set boolean always costs 2 bytes, 1 tag byte and 1 value byte, whether true or
			// false.
			if (hasOpGel()) {
				size += CodedOutputStreamMicro.computeBoolSize(OP_GEL_FIELD_NUMBER, getOpGel());
			}
			if (hasOpAddr()) {
				size += CodedOutputStreamMicro.computeBoolSize(OP_ADDR_FIELD_NUMBER, getOpAddr());
			}
			if (hasQid()) {
				size += CodedOutputStreamMicro.computeStringSize(QID_FIELD_NUMBER, getQid());
			}
			if (hasLdata()) {
				size += CodedOutputStreamMicro.computeStringSize(LDATA_FIELD_NUMBER, getLdata());
			}
			// Int32 cost depends on the value: locAttr = 5 costs 2 bytes, 300 costs 3, and -1
			// costs 11.
			if (hasLocAttr()) {
				size += CodedOutputStreamMicro.computeInt32Size(LOC_ATTR_FIELD_NUMBER, getLocAttr());
			}
			if (hasDispAttr()) {
				size += CodedOutputStreamMicro.computeInt32Size(DISP_ATTR_FIELD_NUMBER, getDispAttr());
			}
			if (hasTotal()) {
				size += CodedOutputStreamMicro.computeInt32Size(TOTAL_FIELD_NUMBER, getTotal());
			}
			if (hasResBoundAcc()) {
				size += CodedOutputStreamMicro.computeStringSize(RES_BOUND_ACC_FIELD_NUMBER, getResBoundAcc());
			}
			if (hasResBound()) {
				size += CodedOutputStreamMicro.computeStringSize(RES_BOUND_FIELD_NUMBER, getResBound());
			}
			if (hasClientSrc()) {
				size += CodedOutputStreamMicro.computeInt32Size(CLIENT_SRC_FIELD_NUMBER, getClientSrc());
			}
			if (hasRpStrategy()) {
				size += CodedOutputStreamMicro.computeInt32Size(RP_STRATEGY_FIELD_NUMBER, getRpStrategy());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Tags carry wire type 0 for the booleans and int32 values (8, 16, 40, 48, 56, 80, 88) and
		 * 2 for the strings (26, 34, 66, 74); tag >> 3 gives the field number.
		 */
		@Override
		public Option mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					// readBool reads a varint and treats any nonzero value as true.
					case 8:
						setOpGel(input.readBool());
						break;
					case 16:
						setOpAddr(input.readBool());
						break;
					case 26:
						setQid(input.readString());
						break;
					case 34:
						setLdata(input.readString());
						break;
					case 40:
						setLocAttr(input.readInt32());
						break;
					case 48:
						setDispAttr(input.readInt32());
						break;
					case 56:
						setTotal(input.readInt32());
						break;
					// Tag 66 is field 8 as a string; a repeat overwrites the earlier value.
					case 66:
						setResBoundAcc(input.readString());
						break;
					case 74:
						setResBound(input.readString());
						break;
					case 80:
						setClientSrc(input.readInt32());
						break;
					case 88:
						setRpStrategy(input.readInt32());
						break;
					default:
						// Unknown tags are passed on, and a false result from parseUnknownField
						// ends the loop without error.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		/**
		 * Emits the flagged fields in number order, matching getSerializedSize one for one.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasOpGel()) {
				output.writeBool(OP_GEL_FIELD_NUMBER, getOpGel());
			}
			if (hasOpAddr()) {
				output.writeBool(OP_ADDR_FIELD_NUMBER, getOpAddr());
			}
			if (hasQid()) {
				output.writeString(QID_FIELD_NUMBER, getQid());
			}
			if (hasLdata()) {
				output.writeString(LDATA_FIELD_NUMBER, getLdata());
			}
			if (hasLocAttr()) {
				output.writeInt32(LOC_ATTR_FIELD_NUMBER, getLocAttr());
			}
			if (hasDispAttr()) {
				output.writeInt32(DISP_ATTR_FIELD_NUMBER, getDispAttr());
			}
			if (hasTotal()) {
				output.writeInt32(TOTAL_FIELD_NUMBER, getTotal());
			}
			if (hasResBoundAcc()) {
				output.writeString(RES_BOUND_ACC_FIELD_NUMBER, getResBoundAcc());
			}
			if (hasResBound()) {
				output.writeString(RES_BOUND_FIELD_NUMBER, getResBound());
			}
			if (hasClientSrc()) {
				output.writeInt32(CLIENT_SRC_FIELD_NUMBER, getClientSrc());
			}
			if (hasRpStrategy()) {
				output.writeInt32(RP_STRATEGY_FIELD_NUMBER, getRpStrategy());
			}
		}
	}

	/**
	 * Nested message for one result entry with 27 fields, mostly optional strings and int32 values
	 * plus a bytes field and two nested messages, HeadIcon and Ext; the same class fills both the
	 * root's contents list and the lists inside Children.
	 */
	public static final class Contents extends MessageMicro {
		public static final int UID_FIELD_NUMBER = 1;
		private boolean uidSet;
		private String uid = "";
		public static final int POI_TYPE_FIELD_NUMBER = 2;
		private boolean poiTypeSet;
		private int poiType = 0;
		public static final int VIEW_TYPE_FIELD_NUMBER = 3;
		private boolean viewTypeSet;
		private int viewType = 0;
		public static final int DETAIL_DISPLAY_TYPE_FIELD_NUMBER = 4;
		private boolean detailDisplayTypeSet;
		private int detailDisplayType = 0;
		public static final int CLOUD_TEMPLATE_FIELD_NUMBER = 5;
		private boolean cloudTemplateSet;
		/**
		 * Raw bytes field; it defaults to the shared empty byte string, and only hasCloudTemplate
		 * says whether it was set.
		 */
		private ByteStringMicro cloudTemplate = ByteStringMicro.EMPTY;
		public static final int NAME_FIELD_NUMBER = 6;
		private boolean nameSet;
		private String name = "";
		public static final int INDOOR_FLOOR_FIELD_NUMBER = 7;
		private boolean indoorFloorSet;
		private String indoorFloor = "";
		public static final int INDOOR_PARENT_UID_FIELD_NUMBER = 8;
		private boolean indoorParentUidSet;
		private String indoorParentUid = "";
		public static final int INDOOR_OVER_LOOKING_FIELD_NUMBER = 9;
		private boolean indoorOverLookingSet;
		private int indoorOverLooking = 0;
		public static final int ADDR_FIELD_NUMBER = 10;
		private boolean addrSet;
		private String addr = "";
		public static final int TEL_FIELD_NUMBER = 11;
		private boolean telSet;
		private String tel = "";
		public static final int GEO_FIELD_NUMBER = 12;
		private boolean geoSet;
		private String geo = "";
		public static final int INDOOR_GEOZ_FIELD_NUMBER = 13;
		private boolean indoorGeozSet;
		private int indoorGeoz = 0;
		public static final int POI_TYPE_TEXT_FIELD_NUMBER = 14;
		private boolean poiTypeTextSet;
		private String poiTypeText = "";
		public static final int NEW_CATALOG_ID_FIELD_NUMBER = 15;
		private boolean newCatalogIdSet;
		private String newCatalogId = "";
		public static final int HEAD_ICON_FIELD_NUMBER = 16;
		private boolean headIconSet;
		/**
		 * Nested message fields here default to null; getHeadIcon and getExt return null unless a
		 * value is present.
		 */
		private HeadIcon headIcon = null;
		public static final int SERVICE_TAG_FIELD_NUMBER = 17;
		private boolean serviceTagSet;
		private String serviceTag = "";
		public static final int STD_TAG_FIELD_NUMBER = 18;
		private boolean stdTagSet;
		private String stdTag = "";
		public static final int STD_TAG_ID_FIELD_NUMBER = 19;
		private boolean stdTagIdSet;
		private String stdTagId = "";
		public static final int INDOOR_PANO_FIELD_NUMBER = 20;
		private boolean indoorPanoSet;
		private String indoorPano = "";
		public static final int PANO_FIELD_NUMBER = 21;
		private boolean panoSet;
		private int pano = 0;
		public static final int EXT_FIELD_NUMBER = 22;
		private boolean extSet;
		private Ext ext = null;
		public static final int FATHER_SON_FIELD_NUMBER = 23;
		private boolean fatherSonSet;
		private int fatherSon = 0;
		public static final int PHOTO_LIST_FIELD_NUMBER = 24;
		private boolean photoListSet;
		private String photoList = "";
		public static final int ACC_FLAG_FIELD_NUMBER = 25;
		private boolean accFlagSet;
		private int accFlag = 0;
		public static final int DISTANCE_FIELD_NUMBER = 26;
		private boolean distanceSet;
		private String distance = "";
		public static final int ATTACHED_ADDR_FIELD_NUMBER = 27;
		private boolean attachedAddrSet;
		private int attachedAddr = 0;
		private int cachedSize = -1;

		public static Contents parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Contents().mergeFrom(input);
		}

		public static Contents parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Contents) new Contents().mergeFrom(data);
		}

		public boolean hasUid() {
			return uidSet;
		}

		public String getUid() {
			return uid;
		}

		/**
		 * Stored without a null check; the flag is raised whatever is passed.
		 */
		public Contents setUid(String value) {
			uidSet = true;
			this.uid = value;
			return this;
		}

		public Contents clearUid() {
			uidSet = false;
			uid = "";
			return this;
		}

		public boolean hasPoiType() {
			return poiTypeSet;
		}

		public int getPoiType() {
			return poiType;
		}

		public Contents setPoiType(int value) {
			poiTypeSet = true;
			this.poiType = value;
			return this;
		}

		public Contents clearPoiType() {
			poiTypeSet = false;
			poiType = 0;
			return this;
		}

		public boolean hasViewType() {
			return viewTypeSet;
		}

		public int getViewType() {
			return viewType;
		}

		public Contents setViewType(int value) {
			viewTypeSet = true;
			this.viewType = value;
			return this;
		}

		public Contents clearViewType() {
			viewTypeSet = false;
			viewType = 0;
			return this;
		}

		public boolean hasDetailDisplayType() {
			return detailDisplayTypeSet;
		}

		public int getDetailDisplayType() {
			return detailDisplayType;
		}

		public Contents setDetailDisplayType(int value) {
			detailDisplayTypeSet = true;
			this.detailDisplayType = value;
			return this;
		}

		public Contents clearDetailDisplayType() {
			detailDisplayTypeSet = false;
			detailDisplayType = 0;
			return this;
		}

		public boolean hasCloudTemplate() {
			return cloudTemplateSet;
		}

		public ByteStringMicro getCloudTemplate() {
			return cloudTemplate;
		}

		public Contents setCloudTemplate(ByteStringMicro value) {
			cloudTemplateSet = true;
			this.cloudTemplate = value;
			return this;
		}

		public Contents clearCloudTemplate() {
			cloudTemplateSet = false;
			cloudTemplate = ByteStringMicro.EMPTY;
			return this;
		}

		public boolean hasName() {
			return nameSet;
		}

		public String getName() {
			return name;
		}

		public Contents setName(String value) {
			nameSet = true;
			this.name = value;
			return this;
		}

		public Contents clearName() {
			nameSet = false;
			name = "";
			return this;
		}

		public boolean hasIndoorFloor() {
			return indoorFloorSet;
		}

		public String getIndoorFloor() {
			return indoorFloor;
		}

		public Contents setIndoorFloor(String value) {
			indoorFloorSet = true;
			this.indoorFloor = value;
			return this;
		}

		public Contents clearIndoorFloor() {
			indoorFloorSet = false;
			indoorFloor = "";
			return this;
		}

		public boolean hasIndoorParentUid() {
			return indoorParentUidSet;
		}

		public String getIndoorParentUid() {
			return indoorParentUid;
		}

		public Contents setIndoorParentUid(String value) {
			indoorParentUidSet = true;
			this.indoorParentUid = value;
			return this;
		}

		public Contents clearIndoorParentUid() {
			indoorParentUidSet = false;
			indoorParentUid = "";
			return this;
		}

		public boolean hasIndoorOverLooking() {
			return indoorOverLookingSet;
		}

		public int getIndoorOverLooking() {
			return indoorOverLooking;
		}

		public Contents setIndoorOverLooking(int value) {
			indoorOverLookingSet = true;
			this.indoorOverLooking = value;
			return this;
		}

		public Contents clearIndoorOverLooking() {
			indoorOverLookingSet = false;
			indoorOverLooking = 0;
			return this;
		}

		public boolean hasAddr() {
			return addrSet;
		}

		public String getAddr() {
			return addr;
		}

		public Contents setAddr(String value) {
			addrSet = true;
			this.addr = value;
			return this;
		}

		public Contents clearAddr() {
			addrSet = false;
			addr = "";
			return this;
		}

		public boolean hasTel() {
			return telSet;
		}

		public String getTel() {
			return tel;
		}

		public Contents setTel(String value) {
			telSet = true;
			this.tel = value;
			return this;
		}

		public Contents clearTel() {
			telSet = false;
			tel = "";
			return this;
		}

		public boolean hasGeo() {
			return geoSet;
		}

		public String getGeo() {
			return geo;
		}

		public Contents setGeo(String value) {
			geoSet = true;
			this.geo = value;
			return this;
		}

		public Contents clearGeo() {
			geoSet = false;
			geo = "";
			return this;
		}

		public boolean hasIndoorGeoz() {
			return indoorGeozSet;
		}

		public int getIndoorGeoz() {
			return indoorGeoz;
		}

		public Contents setIndoorGeoz(int value) {
			indoorGeozSet = true;
			this.indoorGeoz = value;
			return this;
		}

		public Contents clearIndoorGeoz() {
			indoorGeozSet = false;
			indoorGeoz = 0;
			return this;
		}

		public boolean hasPoiTypeText() {
			return poiTypeTextSet;
		}

		public String getPoiTypeText() {
			return poiTypeText;
		}

		public Contents setPoiTypeText(String value) {
			poiTypeTextSet = true;
			this.poiTypeText = value;
			return this;
		}

		public Contents clearPoiTypeText() {
			poiTypeTextSet = false;
			poiTypeText = "";
			return this;
		}

		public boolean hasNewCatalogId() {
			return newCatalogIdSet;
		}

		public String getNewCatalogId() {
			return newCatalogId;
		}

		public Contents setNewCatalogId(String value) {
			newCatalogIdSet = true;
			this.newCatalogId = value;
			return this;
		}

		public Contents clearNewCatalogId() {
			newCatalogIdSet = false;
			newCatalogId = "";
			return this;
		}

		public boolean hasHeadIcon() {
			return headIconSet;
		}

		public HeadIcon getHeadIcon() {
			return headIcon;
		}

		/**
		 * Null turns into clearHeadIcon, keeping the flag and the reference consistent.
		 */
		public Contents setHeadIcon(HeadIcon value) {
			if (value == null) {
				return clearHeadIcon();
			}
			headIconSet = true;
			this.headIcon = value;
			return this;
		}

		public Contents clearHeadIcon() {
			headIconSet = false;
			headIcon = null;
			return this;
		}

		public boolean hasServiceTag() {
			return serviceTagSet;
		}

		public String getServiceTag() {
			return serviceTag;
		}

		public Contents setServiceTag(String value) {
			serviceTagSet = true;
			this.serviceTag = value;
			return this;
		}

		public Contents clearServiceTag() {
			serviceTagSet = false;
			serviceTag = "";
			return this;
		}

		public boolean hasStdTag() {
			return stdTagSet;
		}

		public String getStdTag() {
			return stdTag;
		}

		public Contents setStdTag(String value) {
			stdTagSet = true;
			this.stdTag = value;
			return this;
		}

		public Contents clearStdTag() {
			stdTagSet = false;
			stdTag = "";
			return this;
		}

		public boolean hasStdTagId() {
			return stdTagIdSet;
		}

		public String getStdTagId() {
			return stdTagId;
		}

		public Contents setStdTagId(String value) {
			stdTagIdSet = true;
			this.stdTagId = value;
			return this;
		}

		public Contents clearStdTagId() {
			stdTagIdSet = false;
			stdTagId = "";
			return this;
		}

		public boolean hasIndoorPano() {
			return indoorPanoSet;
		}

		public String getIndoorPano() {
			return indoorPano;
		}

		public Contents setIndoorPano(String value) {
			indoorPanoSet = true;
			this.indoorPano = value;
			return this;
		}

		public Contents clearIndoorPano() {
			indoorPanoSet = false;
			indoorPano = "";
			return this;
		}

		public boolean hasPano() {
			return panoSet;
		}

		public int getPano() {
			return pano;
		}

		public Contents setPano(int value) {
			panoSet = true;
			this.pano = value;
			return this;
		}

		public Contents clearPano() {
			panoSet = false;
			pano = 0;
			return this;
		}

		public boolean hasExt() {
			return extSet;
		}

		public Ext getExt() {
			return ext;
		}

		/**
		 * Same null rule as setHeadIcon.
		 */
		public Contents setExt(Ext value) {
			if (value == null) {
				return clearExt();
			}
			extSet = true;
			this.ext = value;
			return this;
		}

		public Contents clearExt() {
			extSet = false;
			ext = null;
			return this;
		}

		public boolean hasFatherSon() {
			return fatherSonSet;
		}

		public int getFatherSon() {
			return fatherSon;
		}

		/**
		 * Any int32 is accepted as is.
		 */
		public Contents setFatherSon(int value) {
			fatherSonSet = true;
			this.fatherSon = value;
			return this;
		}

		public Contents clearFatherSon() {
			fatherSonSet = false;
			fatherSon = 0;
			return this;
		}

		public boolean hasPhotoList() {
			return photoListSet;
		}

		public String getPhotoList() {
			return photoList;
		}

		public Contents setPhotoList(String value) {
			photoListSet = true;
			this.photoList = value;
			return this;
		}

		public Contents clearPhotoList() {
			photoListSet = false;
			photoList = "";
			return this;
		}

		public boolean hasAccFlag() {
			return accFlagSet;
		}

		public int getAccFlag() {
			return accFlag;
		}

		public Contents setAccFlag(int value) {
			accFlagSet = true;
			this.accFlag = value;
			return this;
		}

		public Contents clearAccFlag() {
			accFlagSet = false;
			accFlag = 0;
			return this;
		}

		public boolean hasDistance() {
			return distanceSet;
		}

		public String getDistance() {
			return distance;
		}

		/**
		 * Held and sized as text, so its cost is the UTF-8 length of the string plus tag and
		 * length prefix.
		 */
		public Contents setDistance(String value) {
			distanceSet = true;
			this.distance = value;
			return this;
		}

		public Contents clearDistance() {
			distanceSet = false;
			distance = "";
			return this;
		}

		public boolean hasAttachedAddr() {
			return attachedAddrSet;
		}

		public int getAttachedAddr() {
			return attachedAddr;
		}

		public Contents setAttachedAddr(int value) {
			attachedAddrSet = true;
			this.attachedAddr = value;
			return this;
		}

		public Contents clearAttachedAddr() {
			attachedAddrSet = false;
			attachedAddr = 0;
			return this;
		}

		/**
		 * Runs all 27 field clears and drops the cache; the HeadIcon and Ext instances are
		 * detached, not cleared.
		 */
		public final Contents clear() {
			clearUid();
			clearPoiType();
			clearViewType();
			clearDetailDisplayType();
			clearCloudTemplate();
			clearName();
			clearIndoorFloor();
			clearIndoorParentUid();
			clearIndoorOverLooking();
			clearAddr();
			clearTel();
			clearGeo();
			clearIndoorGeoz();
			clearPoiTypeText();
			clearNewCatalogId();
			clearHeadIcon();
			clearServiceTag();
			clearStdTag();
			clearStdTagId();
			clearIndoorPano();
			clearPano();
			clearExt();
			clearFatherSon();
			clearPhotoList();
			clearAccFlag();
			clearDistance();
			clearAttachedAddr();
			cachedSize = -1;
			return this;
		}

		/**
		 * Computes on first use; later sets and adds do not invalidate the cached value.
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
			// Fields 1 to 15 use one-byte tags and fields 16 to 27 two-byte tags, since a tag
			// above 127 needs a second varint byte; pano = 1 (field 21, tag 168) costs 2 + 1 = 3
			// bytes.
			int size = 0;
			if (hasUid()) {
				size += CodedOutputStreamMicro.computeStringSize(UID_FIELD_NUMBER, getUid());
			}
			if (hasPoiType()) {
				size += CodedOutputStreamMicro.computeInt32Size(POI_TYPE_FIELD_NUMBER, getPoiType());
			}
			if (hasViewType()) {
				size += CodedOutputStreamMicro.computeInt32Size(VIEW_TYPE_FIELD_NUMBER, getViewType());
			}
			if (hasDetailDisplayType()) {
				size += CodedOutputStreamMicro.computeInt32Size(DETAIL_DISPLAY_TYPE_FIELD_NUMBER, getDetailDisplayType());
			}
			if (hasCloudTemplate()) {
				size += CodedOutputStreamMicro.computeBytesSize(CLOUD_TEMPLATE_FIELD_NUMBER, getCloudTemplate());
			}
			if (hasName()) {
				size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
			}
			if (hasIndoorFloor()) {
				size += CodedOutputStreamMicro.computeStringSize(INDOOR_FLOOR_FIELD_NUMBER, getIndoorFloor());
			}
			if (hasIndoorParentUid()) {
				size += CodedOutputStreamMicro.computeStringSize(INDOOR_PARENT_UID_FIELD_NUMBER, getIndoorParentUid());
			}
			if (hasIndoorOverLooking()) {
				size += CodedOutputStreamMicro.computeInt32Size(INDOOR_OVER_LOOKING_FIELD_NUMBER, getIndoorOverLooking());
			}
			if (hasAddr()) {
				size += CodedOutputStreamMicro.computeStringSize(ADDR_FIELD_NUMBER, getAddr());
			}
			if (hasTel()) {
				size += CodedOutputStreamMicro.computeStringSize(TEL_FIELD_NUMBER, getTel());
			}
			if (hasGeo()) {
				size += CodedOutputStreamMicro.computeStringSize(GEO_FIELD_NUMBER, getGeo());
			}
			if (hasIndoorGeoz()) {
				size += CodedOutputStreamMicro.computeInt32Size(INDOOR_GEOZ_FIELD_NUMBER, getIndoorGeoz());
			}
			if (hasPoiTypeText()) {
				size += CodedOutputStreamMicro.computeStringSize(POI_TYPE_TEXT_FIELD_NUMBER, getPoiTypeText());
			}
			if (hasNewCatalogId()) {
				size += CodedOutputStreamMicro.computeStringSize(NEW_CATALOG_ID_FIELD_NUMBER, getNewCatalogId());
			}
			// A present but empty HeadIcon still costs 3 bytes, 2 for tag 130 and 1 for the zero
			// length.
			if (hasHeadIcon()) {
				size += CodedOutputStreamMicro.computeMessageSize(HEAD_ICON_FIELD_NUMBER, getHeadIcon());
			}
			if (hasServiceTag()) {
				size += CodedOutputStreamMicro.computeStringSize(SERVICE_TAG_FIELD_NUMBER, getServiceTag());
			}
			if (hasStdTag()) {
				size += CodedOutputStreamMicro.computeStringSize(STD_TAG_FIELD_NUMBER, getStdTag());
			}
			if (hasStdTagId()) {
				size += CodedOutputStreamMicro.computeStringSize(STD_TAG_ID_FIELD_NUMBER, getStdTagId());
			}
			if (hasIndoorPano()) {
				size += CodedOutputStreamMicro.computeStringSize(INDOOR_PANO_FIELD_NUMBER, getIndoorPano());
			}
			if (hasPano()) {
				size += CodedOutputStreamMicro.computeInt32Size(PANO_FIELD_NUMBER, getPano());
			}
			// ext is sized through its own chain, Ext, DetailInfo and below, so its cost grows
			// with every present descendant.
			if (hasExt()) {
				size += CodedOutputStreamMicro.computeMessageSize(EXT_FIELD_NUMBER, getExt());
			}
			if (hasFatherSon()) {
				size += CodedOutputStreamMicro.computeInt32Size(FATHER_SON_FIELD_NUMBER, getFatherSon());
			}
			if (hasPhotoList()) {
				size += CodedOutputStreamMicro.computeStringSize(PHOTO_LIST_FIELD_NUMBER, getPhotoList());
			}
			if (hasAccFlag()) {
				size += CodedOutputStreamMicro.computeInt32Size(ACC_FLAG_FIELD_NUMBER, getAccFlag());
			}
			if (hasDistance()) {
				size += CodedOutputStreamMicro.computeStringSize(DISTANCE_FIELD_NUMBER, getDistance());
			}
			if (hasAttachedAddr()) {
				size += CodedOutputStreamMicro.computeInt32Size(ATTACHED_ADDR_FIELD_NUMBER, getAttachedAddr());
			}
			cachedSize = size;
			return size;
		}

		/**
		 * No field is required, so this is always true.
		 */
		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Reads until tag 0 or until parseUnknownField returns false; when reached through a
		 * parent's readMessage, the end of the embedded length acts as the end of input.
		 */
		@Override
		public Contents mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					// Tag 10 is field 1, a length-delimited string; singular fields keep the last
					// value seen.
					case 10:
						setUid(input.readString());
						break;
					case 16:
						setPoiType(input.readInt32());
						break;
					case 24:
						setViewType(input.readInt32());
						break;
					case 32:
						setDetailDisplayType(input.readInt32());
						break;
					// Tag 42 is field 5, read as raw bytes rather than a string, so no character
					// decoding is applied.
					case 42:
						setCloudTemplate(input.readBytes());
						break;
					case 50:
						setName(input.readString());
						break;
					case 58:
						setIndoorFloor(input.readString());
						break;
					case 66:
						setIndoorParentUid(input.readString());
						break;
					case 72:
						setIndoorOverLooking(input.readInt32());
						break;
					case 82:
						setAddr(input.readString());
						break;
					case 90:
						setTel(input.readString());
						break;
					case 98:
						setGeo(input.readString());
						break;
					// Tag 104 is field 13 with wire type 0.
					case 104:
						setIndoorGeoz(input.readInt32());
						break;
					case 114:
						setPoiTypeText(input.readString());
						break;
					case 122:
						setNewCatalogId(input.readString());
						break;
					// Tag 130 is field 16, length-delimited, and the first tag in this message
					// that takes two bytes on the wire; a fresh HeadIcon replaces any earlier one.
					case 130:
						HeadIcon headIcon = new HeadIcon();
						input.readMessage(headIcon);
						setHeadIcon(headIcon);
						break;
					case 138:
						setServiceTag(input.readString());
						break;
					case 146:
						setStdTag(input.readString());
						break;
					case 154:
						setStdTagId(input.readString());
						break;
					case 162:
						setIndoorPano(input.readString());
						break;
					// Tag 168 is field 21 as a varint.
					case 168:
						setPano(input.readInt32());
						break;
					// Tag 178 is field 22; the Ext subtree is parsed depth-first through its own
					// mergeFrom before being stored.
					case 178:
						Ext ext = new Ext();
						input.readMessage(ext);
						setExt(ext);
						break;
					case 184:
						setFatherSon(input.readInt32());
						break;
					case 194:
						setPhotoList(input.readString());
						break;
					case 200:
						setAccFlag(input.readInt32());
						break;
					case 210:
						setDistance(input.readString());
						break;
					// Tag 216 is field 27, the highest field number handled here.
					case 216:
						setAttachedAddr(input.readInt32());
						break;
					default:
						// Any other tag, including fields beyond 27, goes to parseUnknownField;
						// only a false result stops the loop early.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		/**
		 * Writes the same flagged fields as getSerializedSize in the same order, so nested message
		 * lengths line up with the bytes emitted.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasUid()) {
				output.writeString(UID_FIELD_NUMBER, getUid());
			}
			if (hasPoiType()) {
				output.writeInt32(POI_TYPE_FIELD_NUMBER, getPoiType());
			}
			if (hasViewType()) {
				output.writeInt32(VIEW_TYPE_FIELD_NUMBER, getViewType());
			}
			if (hasDetailDisplayType()) {
				output.writeInt32(DETAIL_DISPLAY_TYPE_FIELD_NUMBER, getDetailDisplayType());
			}
			if (hasCloudTemplate()) {
				output.writeBytes(CLOUD_TEMPLATE_FIELD_NUMBER, getCloudTemplate());
			}
			if (hasName()) {
				output.writeString(NAME_FIELD_NUMBER, getName());
			}
			if (hasIndoorFloor()) {
				output.writeString(INDOOR_FLOOR_FIELD_NUMBER, getIndoorFloor());
			}
			if (hasIndoorParentUid()) {
				output.writeString(INDOOR_PARENT_UID_FIELD_NUMBER, getIndoorParentUid());
			}
			if (hasIndoorOverLooking()) {
				output.writeInt32(INDOOR_OVER_LOOKING_FIELD_NUMBER, getIndoorOverLooking());
			}
			if (hasAddr()) {
				output.writeString(ADDR_FIELD_NUMBER, getAddr());
			}
			if (hasTel()) {
				output.writeString(TEL_FIELD_NUMBER, getTel());
			}
			if (hasGeo()) {
				output.writeString(GEO_FIELD_NUMBER, getGeo());
			}
			if (hasIndoorGeoz()) {
				output.writeInt32(INDOOR_GEOZ_FIELD_NUMBER, getIndoorGeoz());
			}
			if (hasPoiTypeText()) {
				output.writeString(POI_TYPE_TEXT_FIELD_NUMBER, getPoiTypeText());
			}
			if (hasNewCatalogId()) {
				output.writeString(NEW_CATALOG_ID_FIELD_NUMBER, getNewCatalogId());
			}
			if (hasHeadIcon()) {
				output.writeMessage(HEAD_ICON_FIELD_NUMBER, getHeadIcon());
			}
			if (hasServiceTag()) {
				output.writeString(SERVICE_TAG_FIELD_NUMBER, getServiceTag());
			}
			if (hasStdTag()) {
				output.writeString(STD_TAG_FIELD_NUMBER, getStdTag());
			}
			if (hasStdTagId()) {
				output.writeString(STD_TAG_ID_FIELD_NUMBER, getStdTagId());
			}
			if (hasIndoorPano()) {
				output.writeString(INDOOR_PANO_FIELD_NUMBER, getIndoorPano());
			}
			if (hasPano()) {
				output.writeInt32(PANO_FIELD_NUMBER, getPano());
			}
			if (hasExt()) {
				output.writeMessage(EXT_FIELD_NUMBER, getExt());
			}
			if (hasFatherSon()) {
				output.writeInt32(FATHER_SON_FIELD_NUMBER, getFatherSon());
			}
			if (hasPhotoList()) {
				output.writeString(PHOTO_LIST_FIELD_NUMBER, getPhotoList());
			}
			if (hasAccFlag()) {
				output.writeInt32(ACC_FLAG_FIELD_NUMBER, getAccFlag());
			}
			if (hasDistance()) {
				output.writeString(DISTANCE_FIELD_NUMBER, getDistance());
			}
			if (hasAttachedAddr()) {
				output.writeInt32(ATTACHED_ADDR_FIELD_NUMBER, getAttachedAddr());
			}
		}

		/**
		 * Nested message of seven optional strings and one optional boolean, fields 1 to 8,
		 * carried by a Contents entry as its field 16.
		 */
		public static final class HeadIcon extends MessageMicro {
			public static final int URL_FIELD_NUMBER = 1;
			private boolean urlSet;
			private String url = "";
			public static final int TYPE_FIELD_NUMBER = 2;
			private boolean typeSet;
			private String type = "";
			public static final int USECONTEXT_FIELD_NUMBER = 3;
			private boolean usecontextSet;
			private String usecontext = "";
			public static final int CONTEXT_FIELD_NUMBER = 4;
			private boolean contextSet;
			private String context = "";
			public static final int PID_FIELD_NUMBER = 5;
			private boolean pidSet;
			private String pid = "";
			public static final int LINKS_FIELD_NUMBER = 6;
			private boolean linksSet;
			private String links = "";
			public static final int NO_THIRD_WARNING_FIELD_NUMBER = 7;
			private boolean noThirdWarningSet;
			/**
			 * The boolean has its own flag, so an explicit false is written while an unset one is
			 * not.
			 */
			private boolean noThirdWarning = false;
			public static final int COLOR_FIELD_NUMBER = 8;
			private boolean colorSet;
			private String color = "";
			private int cachedSize = -1;

			public static HeadIcon parseFrom(CodedInputStreamMicro input) throws IOException {
				return new HeadIcon().mergeFrom(input);
			}

			public static HeadIcon parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (HeadIcon) new HeadIcon().mergeFrom(data);
			}

			public boolean hasUrl() {
				return urlSet;
			}

			public String getUrl() {
				return url;
			}

			/**
			 * Stored without a null check.
			 */
			public HeadIcon setUrl(String value) {
				urlSet = true;
				this.url = value;
				return this;
			}

			public HeadIcon clearUrl() {
				urlSet = false;
				url = "";
				return this;
			}

			public boolean hasType() {
				return typeSet;
			}

			public String getType() {
				return type;
			}

			public HeadIcon setType(String value) {
				typeSet = true;
				this.type = value;
				return this;
			}

			public HeadIcon clearType() {
				typeSet = false;
				type = "";
				return this;
			}

			public boolean hasUsecontext() {
				return usecontextSet;
			}

			public String getUsecontext() {
				return usecontext;
			}

			public HeadIcon setUsecontext(String value) {
				usecontextSet = true;
				this.usecontext = value;
				return this;
			}

			public HeadIcon clearUsecontext() {
				usecontextSet = false;
				usecontext = "";
				return this;
			}

			public boolean hasContext() {
				return contextSet;
			}

			public String getContext() {
				return context;
			}

			public HeadIcon setContext(String value) {
				contextSet = true;
				this.context = value;
				return this;
			}

			public HeadIcon clearContext() {
				contextSet = false;
				context = "";
				return this;
			}

			public boolean hasPid() {
				return pidSet;
			}

			public String getPid() {
				return pid;
			}

			public HeadIcon setPid(String value) {
				pidSet = true;
				this.pid = value;
				return this;
			}

			public HeadIcon clearPid() {
				pidSet = false;
				pid = "";
				return this;
			}

			public boolean hasLinks() {
				return linksSet;
			}

			public String getLinks() {
				return links;
			}

			public HeadIcon setLinks(String value) {
				linksSet = true;
				this.links = value;
				return this;
			}

			public HeadIcon clearLinks() {
				linksSet = false;
				links = "";
				return this;
			}

			public boolean hasNoThirdWarning() {
				return noThirdWarningSet;
			}

			public boolean getNoThirdWarning() {
				return noThirdWarning;
			}

			public HeadIcon setNoThirdWarning(boolean value) {
				noThirdWarningSet = true;
				this.noThirdWarning = value;
				return this;
			}

			public HeadIcon clearNoThirdWarning() {
				noThirdWarningSet = false;
				noThirdWarning = false;
				return this;
			}

			public boolean hasColor() {
				return colorSet;
			}

			public String getColor() {
				return color;
			}

			public HeadIcon setColor(String value) {
				colorSet = true;
				this.color = value;
				return this;
			}

			public HeadIcon clearColor() {
				colorSet = false;
				color = "";
				return this;
			}

			/**
			 * Resets all eight fields and the size cache.
			 */
			public final HeadIcon clear() {
				clearUrl();
				clearType();
				clearUsecontext();
				clearContext();
				clearPid();
				clearLinks();
				clearNoThirdWarning();
				clearColor();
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
				// With url "abc" and noThirdWarning true the size is 1 + 1 + 3 = 5 for the string
				// plus 2 for the boolean, 7 bytes.
				int size = 0;
				if (hasUrl()) {
					size += CodedOutputStreamMicro.computeStringSize(URL_FIELD_NUMBER, getUrl());
				}
				if (hasType()) {
					size += CodedOutputStreamMicro.computeStringSize(TYPE_FIELD_NUMBER, getType());
				}
				if (hasUsecontext()) {
					size += CodedOutputStreamMicro.computeStringSize(USECONTEXT_FIELD_NUMBER, getUsecontext());
				}
				if (hasContext()) {
					size += CodedOutputStreamMicro.computeStringSize(CONTEXT_FIELD_NUMBER, getContext());
				}
				if (hasPid()) {
					size += CodedOutputStreamMicro.computeStringSize(PID_FIELD_NUMBER, getPid());
				}
				if (hasLinks()) {
					size += CodedOutputStreamMicro.computeStringSize(LINKS_FIELD_NUMBER, getLinks());
				}
				if (hasNoThirdWarning()) {
					size += CodedOutputStreamMicro.computeBoolSize(NO_THIRD_WARNING_FIELD_NUMBER, getNoThirdWarning());
				}
				if (hasColor()) {
					size += CodedOutputStreamMicro.computeStringSize(COLOR_FIELD_NUMBER, getColor());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public HeadIcon mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						case 10:
							setUrl(input.readString());
							break;
						case 18:
							setType(input.readString());
							break;
						case 26:
							setUsecontext(input.readString());
							break;
						case 34:
							setContext(input.readString());
							break;
						case 42:
							setPid(input.readString());
							break;
						case 50:
							setLinks(input.readString());
							break;
						// Tag 56 is field 7 in varint form, read as a boolean.
						case 56:
							setNoThirdWarning(input.readBool());
							break;
						// Tag 66 is field 8 in length-delimited form.
						case 66:
							setColor(input.readString());
							break;
						default:
							// Unknown tags are delegated; a false result returns the icon as
							// parsed so far.
							if (parseUnknownField(input, tag)) {
								continue;
							}
							return this;
					}
				}
			}

			/**
			 * Same fields and order as getSerializedSize.
			 */
			@Override
			public void writeTo(CodedOutputStreamMicro output) throws IOException {
				if (hasUrl()) {
					output.writeString(URL_FIELD_NUMBER, getUrl());
				}
				if (hasType()) {
					output.writeString(TYPE_FIELD_NUMBER, getType());
				}
				if (hasUsecontext()) {
					output.writeString(USECONTEXT_FIELD_NUMBER, getUsecontext());
				}
				if (hasContext()) {
					output.writeString(CONTEXT_FIELD_NUMBER, getContext());
				}
				if (hasPid()) {
					output.writeString(PID_FIELD_NUMBER, getPid());
				}
				if (hasLinks()) {
					output.writeString(LINKS_FIELD_NUMBER, getLinks());
				}
				if (hasNoThirdWarning()) {
					output.writeBool(NO_THIRD_WARNING_FIELD_NUMBER, getNoThirdWarning());
				}
				if (hasColor()) {
					output.writeString(COLOR_FIELD_NUMBER, getColor());
				}
			}
		}

		/**
		 * Nested message with an optional DetailInfo (field 1) and an optional string (field 2),
		 * linking a Contents entry to the DetailInfo subtree.
		 */
		public static final class Ext extends MessageMicro {
			public static final int DETAIL_INFO_FIELD_NUMBER = 1;
			private boolean detailInfoSet;
			private DetailInfo detailInfo = null;
			public static final int SRC_NAME_FIELD_NUMBER = 2;
			private boolean srcNameSet;
			private String srcName = "";
			private int cachedSize = -1;

			public static Ext parseFrom(CodedInputStreamMicro input) throws IOException {
				return new Ext().mergeFrom(input);
			}

			public static Ext parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (Ext) new Ext().mergeFrom(data);
			}

			public boolean hasDetailInfo() {
				return detailInfoSet;
			}

			public DetailInfo getDetailInfo() {
				return detailInfo;
			}

			/**
			 * Null clears the field instead of storing null.
			 */
			public Ext setDetailInfo(DetailInfo value) {
				if (value == null) {
					return clearDetailInfo();
				}
				detailInfoSet = true;
				this.detailInfo = value;
				return this;
			}

			public Ext clearDetailInfo() {
				detailInfoSet = false;
				detailInfo = null;
				return this;
			}

			public boolean hasSrcName() {
				return srcNameSet;
			}

			public String getSrcName() {
				return srcName;
			}

			/**
			 * Stored as given; no null handling.
			 */
			public Ext setSrcName(String value) {
				srcNameSet = true;
				this.srcName = value;
				return this;
			}

			public Ext clearSrcName() {
				srcNameSet = false;
				srcName = "";
				return this;
			}

			public final Ext clear() {
				clearDetailInfo();
				clearSrcName();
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
				// The DetailInfo size already includes its BookInfo and Meishipaihao children, so
				// this one call covers the whole subtree.
				if (hasDetailInfo()) {
					size += CodedOutputStreamMicro.computeMessageSize(DETAIL_INFO_FIELD_NUMBER, getDetailInfo());
				}
				// A set but empty srcName still costs 2 bytes.
				if (hasSrcName()) {
					size += CodedOutputStreamMicro.computeStringSize(SRC_NAME_FIELD_NUMBER, getSrcName());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public Ext mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						// Tag 10 is field 1; a new DetailInfo is filled by readMessage and
						// replaces any earlier one.
						case 10:
							DetailInfo detailInfo = new DetailInfo();
							input.readMessage(detailInfo);
							setDetailInfo(detailInfo);
							break;
						case 18:
							setSrcName(input.readString());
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
				// Writes detailInfo before srcName, in field order, matching getSerializedSize.
				if (hasDetailInfo()) {
					output.writeMessage(DETAIL_INFO_FIELD_NUMBER, getDetailInfo());
				}
				if (hasSrcName()) {
					output.writeString(SRC_NAME_FIELD_NUMBER, getSrcName());
				}
			}

			/**
			 * Nested message with six optional strings, one int32 and two nested messages,
			 * BookInfo and Meishipaihao, numbered 1 to 9.
			 */
			public static final class DetailInfo extends MessageMicro {
				public static final int IMAGE_FIELD_NUMBER = 1;
				private boolean imageSet;
				private String image = "";
				public static final int OVERALL_RATING_FIELD_NUMBER = 2;
				private boolean overallRatingSet;
				private String overallRating = "";
				public static final int PRICE_TEXT_FIELD_NUMBER = 3;
				private boolean priceTextSet;
				private String priceText = "";
				public static final int PRICE_FIELD_NUMBER = 4;
				private boolean priceSet;
				private String price = "";
				public static final int GUIDE_FIELD_NUMBER = 5;
				private boolean guideSet;
				private String guide = "";
				public static final int BOOK_INFO_FIELD_NUMBER = 6;
				private boolean bookInfoSet;
				/**
				 * bookInfo and meishipaihao are null unless their flag is set.
				 */
				private BookInfo bookInfo = null;
				public static final int MEISHIPAIHAO_FIELD_NUMBER = 7;
				private boolean meishipaihaoSet;
				private Meishipaihao meishipaihao = null;
				public static final int COMMENT_NUM_FIELD_NUMBER = 8;
				private boolean commentNumSet;
				private String commentNum = "";
				public static final int MOVIE_FILM_COUNT_FIELD_NUMBER = 9;
				private boolean movieFilmCountSet;
				private int movieFilmCount = 0;
				private int cachedSize = -1;

				public static DetailInfo parseFrom(CodedInputStreamMicro input) throws IOException {
					return new DetailInfo().mergeFrom(input);
				}

				public static DetailInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
					return (DetailInfo) new DetailInfo().mergeFrom(data);
				}

				public boolean hasImage() {
					return imageSet;
				}

				public String getImage() {
					return image;
				}

				public DetailInfo setImage(String value) {
					imageSet = true;
					this.image = value;
					return this;
				}

				public DetailInfo clearImage() {
					imageSet = false;
					image = "";
					return this;
				}

				public boolean hasOverallRating() {
					return overallRatingSet;
				}

				public String getOverallRating() {
					return overallRating;
				}

				public DetailInfo setOverallRating(String value) {
					overallRatingSet = true;
					this.overallRating = value;
					return this;
				}

				public DetailInfo clearOverallRating() {
					overallRatingSet = false;
					overallRating = "";
					return this;
				}

				public boolean hasPriceText() {
					return priceTextSet;
				}

				public String getPriceText() {
					return priceText;
				}

				public DetailInfo setPriceText(String value) {
					priceTextSet = true;
					this.priceText = value;
					return this;
				}

				public DetailInfo clearPriceText() {
					priceTextSet = false;
					priceText = "";
					return this;
				}

				public boolean hasPrice() {
					return priceSet;
				}

				public String getPrice() {
					return price;
				}

				public DetailInfo setPrice(String value) {
					priceSet = true;
					this.price = value;
					return this;
				}

				public DetailInfo clearPrice() {
					priceSet = false;
					price = "";
					return this;
				}

				public boolean hasGuide() {
					return guideSet;
				}

				public String getGuide() {
					return guide;
				}

				public DetailInfo setGuide(String value) {
					guideSet = true;
					this.guide = value;
					return this;
				}

				public DetailInfo clearGuide() {
					guideSet = false;
					guide = "";
					return this;
				}

				public boolean hasBookInfo() {
					return bookInfoSet;
				}

				public BookInfo getBookInfo() {
					return bookInfo;
				}

				/**
				 * A null argument means clear, so the flag never covers a null reference.
				 */
				public DetailInfo setBookInfo(BookInfo value) {
					if (value == null) {
						return clearBookInfo();
					}
					bookInfoSet = true;
					this.bookInfo = value;
					return this;
				}

				public DetailInfo clearBookInfo() {
					bookInfoSet = false;
					bookInfo = null;
					return this;
				}

				public boolean hasMeishipaihao() {
					return meishipaihaoSet;
				}

				public Meishipaihao getMeishipaihao() {
					return meishipaihao;
				}

				public DetailInfo setMeishipaihao(Meishipaihao value) {
					if (value == null) {
						return clearMeishipaihao();
					}
					meishipaihaoSet = true;
					this.meishipaihao = value;
					return this;
				}

				public DetailInfo clearMeishipaihao() {
					meishipaihaoSet = false;
					meishipaihao = null;
					return this;
				}

				public boolean hasCommentNum() {
					return commentNumSet;
				}

				public String getCommentNum() {
					return commentNum;
				}

				public DetailInfo setCommentNum(String value) {
					commentNumSet = true;
					this.commentNum = value;
					return this;
				}

				public DetailInfo clearCommentNum() {
					commentNumSet = false;
					commentNum = "";
					return this;
				}

				public boolean hasMovieFilmCount() {
					return movieFilmCountSet;
				}

				public int getMovieFilmCount() {
					return movieFilmCount;
				}

				/**
				 * Any int32 is stored; negative values cost 10 value bytes when written.
				 */
				public DetailInfo setMovieFilmCount(int value) {
					movieFilmCountSet = true;
					this.movieFilmCount = value;
					return this;
				}

				public DetailInfo clearMovieFilmCount() {
					movieFilmCountSet = false;
					movieFilmCount = 0;
					return this;
				}

				/**
				 * Drops all nine fields and the cache; any BookInfo or Meishipaihao held before is
				 * detached.
				 */
				public final DetailInfo clear() {
					clearImage();
					clearOverallRating();
					clearPriceText();
					clearPrice();
					clearGuide();
					clearBookInfo();
					clearMeishipaihao();
					clearCommentNum();
					clearMovieFilmCount();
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
					if (hasImage()) {
						size += CodedOutputStreamMicro.computeStringSize(IMAGE_FIELD_NUMBER, getImage());
					}
					if (hasOverallRating()) {
						size += CodedOutputStreamMicro.computeStringSize(OVERALL_RATING_FIELD_NUMBER, getOverallRating());
					}
					if (hasPriceText()) {
						size += CodedOutputStreamMicro.computeStringSize(PRICE_TEXT_FIELD_NUMBER, getPriceText());
					}
					if (hasPrice()) {
						size += CodedOutputStreamMicro.computeStringSize(PRICE_FIELD_NUMBER, getPrice());
					}
					if (hasGuide()) {
						size += CodedOutputStreamMicro.computeStringSize(GUIDE_FIELD_NUMBER, getGuide());
					}
					// A BookInfo whose tel Item has only title "a" nests as Item 3 bytes, BookInfo
					// 1 + 1 + 3 = 5, and here 1 + 1 + 5 = 7.
					if (hasBookInfo()) {
						size += CodedOutputStreamMicro.computeMessageSize(BOOK_INFO_FIELD_NUMBER, getBookInfo());
					}
					if (hasMeishipaihao()) {
						size += CodedOutputStreamMicro.computeMessageSize(MEISHIPAIHAO_FIELD_NUMBER, getMeishipaihao());
					}
					if (hasCommentNum()) {
						size += CodedOutputStreamMicro.computeStringSize(COMMENT_NUM_FIELD_NUMBER, getCommentNum());
					}
					if (hasMovieFilmCount()) {
						size += CodedOutputStreamMicro.computeInt32Size(MOVIE_FILM_COUNT_FIELD_NUMBER, getMovieFilmCount());
					}
					cachedSize = size;
					return size;
				}

				public final boolean isInitialized() {
					return true;
				}

				/**
				 * Same loop contract as the other messages: tag 0 ends it, unknown tags go to
				 * parseUnknownField.
				 */
				@Override
				public DetailInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
					while (true) {
						int tag = input.readTag();
						switch (tag) {
							case 0:
								return this;
							case 10:
								setImage(input.readString());
								break;
							case 18:
								setOverallRating(input.readString());
								break;
							case 26:
								setPriceText(input.readString());
								break;
							case 34:
								setPrice(input.readString());
								break;
							case 42:
								setGuide(input.readString());
								break;
							// Tag 50 is field 6, length-delimited; the BookInfo parsed here
							// replaces any earlier one rather than merging into it.
							case 50:
								BookInfo bookInfo = new BookInfo();
								input.readMessage(bookInfo);
								setBookInfo(bookInfo);
								break;
							// Tag 58 is field 7, handled the same way for Meishipaihao.
							case 58:
								Meishipaihao meishipaihao = new Meishipaihao();
								input.readMessage(meishipaihao);
								setMeishipaihao(meishipaihao);
								break;
							case 66:
								setCommentNum(input.readString());
								break;
							// Tag 72 is field 9 as a varint.
							case 72:
								setMovieFilmCount(input.readInt32());
								break;
							default:
								if (parseUnknownField(input, tag)) {
									continue;
								}
								return this;
						}
					}
				}

				/**
				 * Emits the flagged fields in number order, matching getSerializedSize.
				 */
				@Override
				public void writeTo(CodedOutputStreamMicro output) throws IOException {
					if (hasImage()) {
						output.writeString(IMAGE_FIELD_NUMBER, getImage());
					}
					if (hasOverallRating()) {
						output.writeString(OVERALL_RATING_FIELD_NUMBER, getOverallRating());
					}
					if (hasPriceText()) {
						output.writeString(PRICE_TEXT_FIELD_NUMBER, getPriceText());
					}
					if (hasPrice()) {
						output.writeString(PRICE_FIELD_NUMBER, getPrice());
					}
					if (hasGuide()) {
						output.writeString(GUIDE_FIELD_NUMBER, getGuide());
					}
					if (hasBookInfo()) {
						output.writeMessage(BOOK_INFO_FIELD_NUMBER, getBookInfo());
					}
					if (hasMeishipaihao()) {
						output.writeMessage(MEISHIPAIHAO_FIELD_NUMBER, getMeishipaihao());
					}
					if (hasCommentNum()) {
						output.writeString(COMMENT_NUM_FIELD_NUMBER, getCommentNum());
					}
					if (hasMovieFilmCount()) {
						output.writeInt32(MOVIE_FILM_COUNT_FIELD_NUMBER, getMovieFilmCount());
					}
				}

				/**
				 * Nested message holding two optional values of the same Item type, tel (field 1)
				 * and web (field 2).
				 */
				public static final class BookInfo extends MessageMicro {
					public static final int TEL_FIELD_NUMBER = 1;
					private boolean telSet;
					private Item tel = null;
					public static final int WEB_FIELD_NUMBER = 2;
					private boolean webSet;
					private Item web = null;
					private int cachedSize = -1;

					public static BookInfo parseFrom(CodedInputStreamMicro input) throws IOException {
						return new BookInfo().mergeFrom(input);
					}

					public static BookInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (BookInfo) new BookInfo().mergeFrom(data);
					}

					public boolean hasTel() {
						return telSet;
					}

					public Item getTel() {
						return tel;
					}

					/**
					 * Null clears; otherwise the given Item is kept by reference, so later changes
					 * to it show up in this message.
					 */
					public BookInfo setTel(Item value) {
						if (value == null) {
							return clearTel();
						}
						telSet = true;
						this.tel = value;
						return this;
					}

					public BookInfo clearTel() {
						telSet = false;
						tel = null;
						return this;
					}

					public boolean hasWeb() {
						return webSet;
					}

					public Item getWeb() {
						return web;
					}

					/**
					 * Same rules as setTel, applied to the web field.
					 */
					public BookInfo setWeb(Item value) {
						if (value == null) {
							return clearWeb();
						}
						webSet = true;
						this.web = value;
						return this;
					}

					public BookInfo clearWeb() {
						webSet = false;
						web = null;
						return this;
					}

					public final BookInfo clear() {
						clearTel();
						clearWeb();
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
						// Each present Item costs tag, length and its own size; an empty Item
						// still costs 2 bytes.
						if (hasTel()) {
							size += CodedOutputStreamMicro.computeMessageSize(TEL_FIELD_NUMBER, getTel());
						}
						if (hasWeb()) {
							size += CodedOutputStreamMicro.computeMessageSize(WEB_FIELD_NUMBER, getWeb());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public BookInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
								case 0:
									return this;
								// Tag 10 is field 1; a new Item is parsed and stored as tel.
								case 10:
									Item tel = new Item();
									input.readMessage(tel);
									setTel(tel);
									break;
								// Tag 18 is field 2, parsed into a separate Item stored as web.
								case 18:
									Item web = new Item();
									input.readMessage(web);
									setWeb(web);
									break;
								default:
									// Unknown tags go to parseUnknownField; a false result returns
									// early.
									if (parseUnknownField(input, tag)) {
										continue;
									}
									return this;
							}
						}
					}

					@Override
					public void writeTo(CodedOutputStreamMicro output) throws IOException {
						// tel then web, the same order getSerializedSize counts them.
						if (hasTel()) {
							output.writeMessage(TEL_FIELD_NUMBER, getTel());
						}
						if (hasWeb()) {
							output.writeMessage(WEB_FIELD_NUMBER, getWeb());
						}
					}

					/**
					 * Leaf message of the DetailInfo subtree with two optional strings, title and
					 * content, fields 1 and 2.
					 */
					public static final class Item extends MessageMicro {
						public static final int TITLE_FIELD_NUMBER = 1;
						private boolean titleSet;
						private String title = "";
						public static final int CONTENT_FIELD_NUMBER = 2;
						private boolean contentSet;
						private String content = "";
						private int cachedSize = -1;

						public static Item parseFrom(CodedInputStreamMicro input) throws IOException {
							return new Item().mergeFrom(input);
						}

						public static Item parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (Item) new Item().mergeFrom(data);
						}

						public boolean hasTitle() {
							return titleSet;
						}

						public String getTitle() {
							return title;
						}

						/**
						 * Stored without a null check.
						 */
						public Item setTitle(String value) {
							titleSet = true;
							this.title = value;
							return this;
						}

						public Item clearTitle() {
							titleSet = false;
							title = "";
							return this;
						}

						public boolean hasContent() {
							return contentSet;
						}

						public String getContent() {
							return content;
						}

						public Item setContent(String value) {
							contentSet = true;
							this.content = value;
							return this;
						}

						public Item clearContent() {
							contentSet = false;
							content = "";
							return this;
						}

						public final Item clear() {
							clearTitle();
							clearContent();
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
								// title "ab" alone gives 1 + 1 + 2 = 4 bytes; a set but empty
								// title gives 2.
								size += CodedOutputStreamMicro.computeStringSize(TITLE_FIELD_NUMBER, getTitle());
							}
							if (hasContent()) {
								size += CodedOutputStreamMicro.computeStringSize(CONTENT_FIELD_NUMBER, getContent());
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						@Override
						public Item mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
									case 0:
										return this;
									// Tags 10 and 18 are fields 1 and 2 as length-delimited
									// strings; repeats overwrite.
									case 10:
										setTitle(input.readString());
										break;
									case 18:
										setContent(input.readString());
										break;
									default:
										// parseUnknownField decides whether reading continues
										// after an unrecognised tag.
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
							if (hasContent()) {
								output.writeString(CONTENT_FIELD_NUMBER, getContent());
							}
						}
					}
				}

				/**
				 * Nested message pairing an optional int32, isOk (field 1), with an optional Main
				 * message (field 2).
				 */
				public static final class Meishipaihao extends MessageMicro {
					public static final int IS_OK_FIELD_NUMBER = 1;
					private boolean isOkSet;
					/**
					 * isOk is an int, not a boolean, so any int32 round-trips; negative values
					 * cost 10 value bytes.
					 */
					private int isOk = 0;
					public static final int MAIN_FIELD_NUMBER = 2;
					private boolean mainSet;
					private Main main = null;
					private int cachedSize = -1;

					public static Meishipaihao parseFrom(CodedInputStreamMicro input) throws IOException {
						return new Meishipaihao().mergeFrom(input);
					}

					public static Meishipaihao parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
						return (Meishipaihao) new Meishipaihao().mergeFrom(data);
					}

					public boolean hasIsOk() {
						return isOkSet;
					}

					public int getIsOk() {
						return isOk;
					}

					/**
					 * Any int32 is accepted.
					 */
					public Meishipaihao setIsOk(int value) {
						isOkSet = true;
						this.isOk = value;
						return this;
					}

					public Meishipaihao clearIsOk() {
						isOkSet = false;
						isOk = 0;
						return this;
					}

					public boolean hasMain() {
						return mainSet;
					}

					public Main getMain() {
						return main;
					}

					/**
					 * Null means clear, keeping the flag and reference in step.
					 */
					public Meishipaihao setMain(Main value) {
						if (value == null) {
							return clearMain();
						}
						mainSet = true;
						this.main = value;
						return this;
					}

					public Meishipaihao clearMain() {
						mainSet = false;
						main = null;
						return this;
					}

					public final Meishipaihao clear() {
						clearIsOk();
						clearMain();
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
						// isOk = 1 costs 2 bytes; a Main holding only thirdId "7" adds 1 + 1 + 3 =
						// 5, for 7 in total.
						if (hasIsOk()) {
							size += CodedOutputStreamMicro.computeInt32Size(IS_OK_FIELD_NUMBER, getIsOk());
						}
						if (hasMain()) {
							size += CodedOutputStreamMicro.computeMessageSize(MAIN_FIELD_NUMBER, getMain());
						}
						cachedSize = size;
						return size;
					}

					public final boolean isInitialized() {
						return true;
					}

					@Override
					public Meishipaihao mergeFrom(CodedInputStreamMicro input) throws IOException {
						while (true) {
							int tag = input.readTag();
							switch (tag) {
								case 0:
									return this;
								// Tag 8 is field 1 as a varint; tag 18 below is field 2,
								// length-delimited.
								case 8:
									setIsOk(input.readInt32());
									break;
								case 18:
									// A fresh Main is filled and replaces any earlier one.
									Main main = new Main();
									input.readMessage(main);
									setMain(main);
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
						// isOk before main, in field order.
						if (hasIsOk()) {
							output.writeInt32(IS_OK_FIELD_NUMBER, getIsOk());
						}
						if (hasMain()) {
							output.writeMessage(MAIN_FIELD_NUMBER, getMain());
						}
					}

					/**
					 * Leaf message with two optional strings, thirdFrom and thirdId, fields 1 and
					 * 2.
					 */
					public static final class Main extends MessageMicro {
						public static final int THIRD_FROM_FIELD_NUMBER = 1;
						private boolean thirdFromSet;
						private String thirdFrom = "";
						public static final int THIRD_ID_FIELD_NUMBER = 2;
						private boolean thirdIdSet;
						private String thirdId = "";
						private int cachedSize = -1;

						public static Main parseFrom(CodedInputStreamMicro input) throws IOException {
							return new Main().mergeFrom(input);
						}

						public static Main parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
							return (Main) new Main().mergeFrom(data);
						}

						public boolean hasThirdFrom() {
							return thirdFromSet;
						}

						public String getThirdFrom() {
							return thirdFrom;
						}

						/**
						 * Stored without a null check.
						 */
						public Main setThirdFrom(String value) {
							thirdFromSet = true;
							this.thirdFrom = value;
							return this;
						}

						public Main clearThirdFrom() {
							thirdFromSet = false;
							thirdFrom = "";
							return this;
						}

						public boolean hasThirdId() {
							return thirdIdSet;
						}

						public String getThirdId() {
							return thirdId;
						}

						public Main setThirdId(String value) {
							thirdIdSet = true;
							this.thirdId = value;
							return this;
						}

						public Main clearThirdId() {
							thirdIdSet = false;
							thirdId = "";
							return this;
						}

						public final Main clear() {
							clearThirdFrom();
							clearThirdId();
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
							// A set string always costs at least 2 bytes, tag and length, even
							// when empty.
							if (hasThirdFrom()) {
								size += CodedOutputStreamMicro.computeStringSize(THIRD_FROM_FIELD_NUMBER, getThirdFrom());
							}
							if (hasThirdId()) {
								size += CodedOutputStreamMicro.computeStringSize(THIRD_ID_FIELD_NUMBER, getThirdId());
							}
							cachedSize = size;
							return size;
						}

						public final boolean isInitialized() {
							return true;
						}

						@Override
						public Main mergeFrom(CodedInputStreamMicro input) throws IOException {
							while (true) {
								int tag = input.readTag();
								switch (tag) {
									case 0:
										return this;
									// Tags 10 and 18 map to fields 1 and 2; the last occurrence of
									// each wins.
									case 10:
										setThirdFrom(input.readString());
										break;
									case 18:
										setThirdId(input.readString());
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
							if (hasThirdFrom()) {
								output.writeString(THIRD_FROM_FIELD_NUMBER, getThirdFrom());
							}
							if (hasThirdId()) {
								output.writeString(THIRD_ID_FIELD_NUMBER, getThirdId());
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Nested message for one address entry: three optional strings, two int32 values and one bytes
	 * field, numbered 1 to 6.
	 */
	public static final class Addrs extends MessageMicro {
		public static final int NAME_FIELD_NUMBER = 1;
		private boolean nameSet;
		private String name = "";
		public static final int ADDR_FIELD_NUMBER = 2;
		private boolean addrSet;
		private String addr = "";
		public static final int GEO_FIELD_NUMBER = 3;
		private boolean geoSet;
		private String geo = "";
		public static final int PRECISE_FIELD_NUMBER = 4;
		private boolean preciseSet;
		private int precise = 0;
		public static final int CLOUD_TEMPLATE_FIELD_NUMBER = 5;
		private boolean cloudTemplateSet;
		/**
		 * Defaults to the shared empty bytes value; hasCloudTemplate separates unset from
		 * set-but-empty.
		 */
		private ByteStringMicro cloudTemplate = ByteStringMicro.EMPTY;
		public static final int ACC_FLAG_FIELD_NUMBER = 6;
		private boolean accFlagSet;
		private int accFlag = 0;
		private int cachedSize = -1;

		public static Addrs parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Addrs().mergeFrom(input);
		}

		public static Addrs parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Addrs) new Addrs().mergeFrom(data);
		}

		public boolean hasName() {
			return nameSet;
		}

		public String getName() {
			return name;
		}

		public Addrs setName(String value) {
			nameSet = true;
			this.name = value;
			return this;
		}

		public Addrs clearName() {
			nameSet = false;
			name = "";
			return this;
		}

		public boolean hasAddr() {
			return addrSet;
		}

		public String getAddr() {
			return addr;
		}

		public Addrs setAddr(String value) {
			addrSet = true;
			this.addr = value;
			return this;
		}

		public Addrs clearAddr() {
			addrSet = false;
			addr = "";
			return this;
		}

		public boolean hasGeo() {
			return geoSet;
		}

		public String getGeo() {
			return geo;
		}

		public Addrs setGeo(String value) {
			geoSet = true;
			this.geo = value;
			return this;
		}

		public Addrs clearGeo() {
			geoSet = false;
			geo = "";
			return this;
		}

		public boolean hasPrecise() {
			return preciseSet;
		}

		public int getPrecise() {
			return precise;
		}

		/**
		 * Any int32 is accepted; no range is enforced.
		 */
		public Addrs setPrecise(int value) {
			preciseSet = true;
			this.precise = value;
			return this;
		}

		public Addrs clearPrecise() {
			preciseSet = false;
			precise = 0;
			return this;
		}

		public boolean hasCloudTemplate() {
			return cloudTemplateSet;
		}

		public ByteStringMicro getCloudTemplate() {
			return cloudTemplate;
		}

		/**
		 * Stored as given, with no null handling.
		 */
		public Addrs setCloudTemplate(ByteStringMicro value) {
			cloudTemplateSet = true;
			this.cloudTemplate = value;
			return this;
		}

		public Addrs clearCloudTemplate() {
			cloudTemplateSet = false;
			cloudTemplate = ByteStringMicro.EMPTY;
			return this;
		}

		public boolean hasAccFlag() {
			return accFlagSet;
		}

		public int getAccFlag() {
			return accFlag;
		}

		public Addrs setAccFlag(int value) {
			accFlagSet = true;
			this.accFlag = value;
			return this;
		}

		public Addrs clearAccFlag() {
			accFlagSet = false;
			accFlag = 0;
			return this;
		}

		/**
		 * Resets all six fields and drops the cached size.
		 */
		public final Addrs clear() {
			clearName();
			clearAddr();
			clearGeo();
			clearPrecise();
			clearCloudTemplate();
			clearAccFlag();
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
			// With name "A" and precise = 1 the size is 1 + 1 + 1 = 3 plus 1 + 1 = 2, 5 bytes.
			int size = 0;
			if (hasName()) {
				size += CodedOutputStreamMicro.computeStringSize(NAME_FIELD_NUMBER, getName());
			}
			if (hasAddr()) {
				size += CodedOutputStreamMicro.computeStringSize(ADDR_FIELD_NUMBER, getAddr());
			}
			if (hasGeo()) {
				size += CodedOutputStreamMicro.computeStringSize(GEO_FIELD_NUMBER, getGeo());
			}
			if (hasPrecise()) {
				size += CodedOutputStreamMicro.computeInt32Size(PRECISE_FIELD_NUMBER, getPrecise());
			}
			if (hasCloudTemplate()) {
				size += CodedOutputStreamMicro.computeBytesSize(CLOUD_TEMPLATE_FIELD_NUMBER, getCloudTemplate());
			}
			if (hasAccFlag()) {
				size += CodedOutputStreamMicro.computeInt32Size(ACC_FLAG_FIELD_NUMBER, getAccFlag());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Addrs mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						setName(input.readString());
						break;
					case 18:
						setAddr(input.readString());
						break;
					case 26:
						setGeo(input.readString());
						break;
					// Tag 32 is field 4 as a varint.
					case 32:
						setPrecise(input.readInt32());
						break;
					// Tag 42 is field 5, read as raw bytes.
					case 42:
						setCloudTemplate(input.readBytes());
						break;
					// Tag 48 is field 6 as a varint.
					case 48:
						setAccFlag(input.readInt32());
						break;
					default:
						// Unknown tags go to parseUnknownField; false stops parsing early.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		/**
		 * Same set and order of fields as getSerializedSize.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasName()) {
				output.writeString(NAME_FIELD_NUMBER, getName());
			}
			if (hasAddr()) {
				output.writeString(ADDR_FIELD_NUMBER, getAddr());
			}
			if (hasGeo()) {
				output.writeString(GEO_FIELD_NUMBER, getGeo());
			}
			if (hasPrecise()) {
				output.writeInt32(PRECISE_FIELD_NUMBER, getPrecise());
			}
			if (hasCloudTemplate()) {
				output.writeBytes(CLOUD_TEMPLATE_FIELD_NUMBER, getCloudTemplate());
			}
			if (hasAccFlag()) {
				output.writeInt32(ACC_FLAG_FIELD_NUMBER, getAccFlag());
			}
		}
	}

	/**
	 * Nested message with no fields: input is read and discarded, its size is always 0 and writeTo
	 * emits nothing.
	 */
	public static final class Ads extends MessageMicro {
		private int cachedSize = -1;

		public static Ads parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Ads().mergeFrom(input);
		}

		public static Ads parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Ads) new Ads().mergeFrom(data);
		}

		public final Ads clear() {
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

		/**
		 * Every nonzero tag is unknown here, so parseUnknownField handles all of them.
		 */
		@Override
		public Ads mergeFrom(CodedInputStreamMicro input) throws IOException {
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

	/**
	 * Nested message grouping a string, faterId (field 1), with a repeated list of Contents (field
	 * 2); its entries reuse the Contents class of the root's own list.
	 */
	public static final class Children extends MessageMicro {
		public static final int FATER_ID_FIELD_NUMBER = 1;
		private boolean faterIdSet;
		private String faterId = "";
		public static final int CHILDREN_CONTENT_FIELD_NUMBER = 2;
		/**
		 * Starts as the shared immutable empty list; addChildrenContent swaps in an ArrayList on
		 * the first non-null element.
		 */
		private List<Contents> childrenContent = Collections.emptyList();
		private int cachedSize = -1;

		public static Children parseFrom(CodedInputStreamMicro input) throws IOException {
			return new Children().mergeFrom(input);
		}

		public static Children parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (Children) new Children().mergeFrom(data);
		}

		public boolean hasFaterId() {
			return faterIdSet;
		}

		public String getFaterId() {
			return faterId;
		}

		/**
		 * Stored without a null check.
		 */
		public Children setFaterId(String value) {
			faterIdSet = true;
			this.faterId = value;
			return this;
		}

		public Children clearFaterId() {
			faterIdSet = false;
			faterId = "";
			return this;
		}

		/**
		 * Null values are ignored.
		 */
		public Children addChildrenContent(Contents value) {
			if (value == null) {
				return this;
			}
			if (this.childrenContent.isEmpty()) {
				this.childrenContent = new ArrayList<Contents>();
			}
			this.childrenContent.add(value);
			return this;
		}

		public Contents getChildrenContent(int index) {
			return childrenContent.get(index);
		}

		public int getChildrenContentCount() {
			return childrenContent.size();
		}

		/**
		 * Returns the backing list; while empty it is immutable, so adding through it throws.
		 */
		public List<Contents> getChildrenContentList() {
			return childrenContent;
		}

		/**
		 * Replaces the list rather than emptying it, so a previously returned list keeps its
		 * elements.
		 */
		public Children clearChildrenContent() {
			childrenContent = Collections.emptyList();
			return this;
		}

		public final Children clear() {
			clearFaterId();
			clearChildrenContent();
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
			if (hasFaterId()) {
				size += CodedOutputStreamMicro.computeStringSize(FATER_ID_FIELD_NUMBER, getFaterId());
			}
			// Each Contents adds its tag, a length prefix and its own size; an empty list adds
			// nothing.
			for (Contents value : getChildrenContentList()) {
				size += CodedOutputStreamMicro.computeMessageSize(CHILDREN_CONTENT_FIELD_NUMBER, value);
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public Children mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					case 10:
						setFaterId(input.readString());
						break;
					// Tag 18 is field 2; each occurrence appends a newly parsed Contents, keeping
					// stream order.
					case 18:
						Contents childrenContent = new Contents();
						input.readMessage(childrenContent);
						addChildrenContent(childrenContent);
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
			if (hasFaterId()) {
				output.writeString(FATER_ID_FIELD_NUMBER, getFaterId());
			}
			// Contents are written in list order after faterId, matching getSerializedSize.
			for (Contents value : getChildrenContentList()) {
				output.writeMessage(CHILDREN_CONTENT_FIELD_NUMBER, value);
			}
		}
	}

	/**
	 * Nested message holding a repeated list of CorrectionQuerys (field 1), four optional strings
	 * (fields 2 to 5) and an optional int32 (field 6).
	 */
	public static final class CorrectionInfo extends MessageMicro {
		public static final int CORRECTION_QUERYS_FIELD_NUMBER = 1;
		/**
		 * Repeated field without a presence flag: an empty list alone means absent.
		 */
		private List<CorrectionQuerys> correctionQuerys = Collections.emptyList();
		public static final int ORI_WORD_FIELD_NUMBER = 2;
		private boolean oriWordSet;
		private String oriWord = "";
		public static final int ASSIST_INFO_FIELD_NUMBER = 3;
		private boolean assistInfoSet;
		private String assistInfo = "";
		public static final int TITLE_FIELD_NUMBER = 4;
		private boolean titleSet;
		private String title = "";
		public static final int TITLE_H_FIELD_NUMBER = 5;
		private boolean titleHSet;
		private String titleH = "";
		public static final int CORRECTION_TYPE_FIELD_NUMBER = 6;
		private boolean correctionTypeSet;
		private int correctionType = 0;
		private int cachedSize = -1;

		public static CorrectionInfo parseFrom(CodedInputStreamMicro input) throws IOException {
			return new CorrectionInfo().mergeFrom(input);
		}

		public static CorrectionInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (CorrectionInfo) new CorrectionInfo().mergeFrom(data);
		}

		/**
		 * Null elements are skipped; the ArrayList is created lazily on the first real one.
		 */
		public CorrectionInfo addCorrectionQuerys(CorrectionQuerys value) {
			if (value == null) {
				return this;
			}
			if (this.correctionQuerys.isEmpty()) {
				this.correctionQuerys = new ArrayList<CorrectionQuerys>();
			}
			this.correctionQuerys.add(value);
			return this;
		}

		public CorrectionQuerys getCorrectionQuerys(int index) {
			return correctionQuerys.get(index);
		}

		public int getCorrectionQuerysCount() {
			return correctionQuerys.size();
		}

		/**
		 * Live backing list, immutable while nothing has been added.
		 */
		public List<CorrectionQuerys> getCorrectionQuerysList() {
			return correctionQuerys;
		}

		public CorrectionInfo clearCorrectionQuerys() {
			correctionQuerys = Collections.emptyList();
			return this;
		}

		public boolean hasOriWord() {
			return oriWordSet;
		}

		public String getOriWord() {
			return oriWord;
		}

		public CorrectionInfo setOriWord(String value) {
			oriWordSet = true;
			this.oriWord = value;
			return this;
		}

		public CorrectionInfo clearOriWord() {
			oriWordSet = false;
			oriWord = "";
			return this;
		}

		public boolean hasAssistInfo() {
			return assistInfoSet;
		}

		public String getAssistInfo() {
			return assistInfo;
		}

		public CorrectionInfo setAssistInfo(String value) {
			assistInfoSet = true;
			this.assistInfo = value;
			return this;
		}

		public CorrectionInfo clearAssistInfo() {
			assistInfoSet = false;
			assistInfo = "";
			return this;
		}

		public boolean hasTitle() {
			return titleSet;
		}

		public String getTitle() {
			return title;
		}

		public CorrectionInfo setTitle(String value) {
			titleSet = true;
			this.title = value;
			return this;
		}

		public CorrectionInfo clearTitle() {
			titleSet = false;
			title = "";
			return this;
		}

		public boolean hasTitleH() {
			return titleHSet;
		}

		public String getTitleH() {
			return titleH;
		}

		public CorrectionInfo setTitleH(String value) {
			titleHSet = true;
			this.titleH = value;
			return this;
		}

		public CorrectionInfo clearTitleH() {
			titleHSet = false;
			titleH = "";
			return this;
		}

		public boolean hasCorrectionType() {
			return correctionTypeSet;
		}

		public int getCorrectionType() {
			return correctionType;
		}

		/**
		 * Any int32 is accepted as is.
		 */
		public CorrectionInfo setCorrectionType(int value) {
			correctionTypeSet = true;
			this.correctionType = value;
			return this;
		}

		public CorrectionInfo clearCorrectionType() {
			correctionTypeSet = false;
			correctionType = 0;
			return this;
		}

		/**
		 * Resets every field and the cached size, replacing the list instead of emptying it.
		 */
		public final CorrectionInfo clear() {
			clearCorrectionQuerys();
			clearOriWord();
			clearAssistInfo();
			clearTitle();
			clearTitleH();
			clearCorrectionType();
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
			// Two CorrectionQuerys each holding only query "ab" encode to 4 bytes, so each adds 1
			// + 1 + 4 = 6 here, 12 in total.
			for (CorrectionQuerys value : getCorrectionQuerysList()) {
				size += CodedOutputStreamMicro.computeMessageSize(CORRECTION_QUERYS_FIELD_NUMBER, value);
			}
			if (hasOriWord()) {
				size += CodedOutputStreamMicro.computeStringSize(ORI_WORD_FIELD_NUMBER, getOriWord());
			}
			if (hasAssistInfo()) {
				size += CodedOutputStreamMicro.computeStringSize(ASSIST_INFO_FIELD_NUMBER, getAssistInfo());
			}
			if (hasTitle()) {
				size += CodedOutputStreamMicro.computeStringSize(TITLE_FIELD_NUMBER, getTitle());
			}
			if (hasTitleH()) {
				size += CodedOutputStreamMicro.computeStringSize(TITLE_H_FIELD_NUMBER, getTitleH());
			}
			if (hasCorrectionType()) {
				size += CodedOutputStreamMicro.computeInt32Size(CORRECTION_TYPE_FIELD_NUMBER, getCorrectionType());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		@Override
		public CorrectionInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					// Tag 10 is field 1; each occurrence appends one parsed CorrectionQuerys.
					case 10:
						CorrectionQuerys correctionQuerys = new CorrectionQuerys();
						input.readMessage(correctionQuerys);
						addCorrectionQuerys(correctionQuerys);
						break;
					case 18:
						setOriWord(input.readString());
						break;
					case 26:
						setAssistInfo(input.readString());
						break;
					case 34:
						setTitle(input.readString());
						break;
					case 42:
						setTitleH(input.readString());
						break;
					// Tag 48 is field 6 as a varint.
					case 48:
						setCorrectionType(input.readInt32());
						break;
					default:
						// Unknown tags are handed to parseUnknownField; false ends the loop.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			// The list comes first because it is field 1; every element is written, even one with
			// no fields set.
			for (CorrectionQuerys value : getCorrectionQuerysList()) {
				output.writeMessage(CORRECTION_QUERYS_FIELD_NUMBER, value);
			}
			if (hasOriWord()) {
				output.writeString(ORI_WORD_FIELD_NUMBER, getOriWord());
			}
			if (hasAssistInfo()) {
				output.writeString(ASSIST_INFO_FIELD_NUMBER, getAssistInfo());
			}
			if (hasTitle()) {
				output.writeString(TITLE_FIELD_NUMBER, getTitle());
			}
			if (hasTitleH()) {
				output.writeString(TITLE_H_FIELD_NUMBER, getTitleH());
			}
			if (hasCorrectionType()) {
				output.writeInt32(CORRECTION_TYPE_FIELD_NUMBER, getCorrectionType());
			}
		}

		/**
		 * Leaf message of two optional strings, query and queryAssistInfo, fields 1 and 2.
		 */
		public static final class CorrectionQuerys extends MessageMicro {
			public static final int QUERY_FIELD_NUMBER = 1;
			private boolean querySet;
			private String query = "";
			public static final int QUERY_ASSIST_INFO_FIELD_NUMBER = 2;
			private boolean queryAssistInfoSet;
			private String queryAssistInfo = "";
			private int cachedSize = -1;

			public static CorrectionQuerys parseFrom(CodedInputStreamMicro input) throws IOException {
				return new CorrectionQuerys().mergeFrom(input);
			}

			public static CorrectionQuerys parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
				return (CorrectionQuerys) new CorrectionQuerys().mergeFrom(data);
			}

			public boolean hasQuery() {
				return querySet;
			}

			public String getQuery() {
				return query;
			}

			/**
			 * Stored without a null check.
			 */
			public CorrectionQuerys setQuery(String value) {
				querySet = true;
				this.query = value;
				return this;
			}

			public CorrectionQuerys clearQuery() {
				querySet = false;
				query = "";
				return this;
			}

			public boolean hasQueryAssistInfo() {
				return queryAssistInfoSet;
			}

			public String getQueryAssistInfo() {
				return queryAssistInfo;
			}

			public CorrectionQuerys setQueryAssistInfo(String value) {
				queryAssistInfoSet = true;
				this.queryAssistInfo = value;
				return this;
			}

			public CorrectionQuerys clearQueryAssistInfo() {
				queryAssistInfoSet = false;
				queryAssistInfo = "";
				return this;
			}

			public final CorrectionQuerys clear() {
				clearQuery();
				clearQueryAssistInfo();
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
				// query "abc" costs 1 + 1 + 3 = 5 bytes; queryAssistInfo adds nothing unless set.
				if (hasQuery()) {
					size += CodedOutputStreamMicro.computeStringSize(QUERY_FIELD_NUMBER, getQuery());
				}
				if (hasQueryAssistInfo()) {
					size += CodedOutputStreamMicro.computeStringSize(QUERY_ASSIST_INFO_FIELD_NUMBER, getQueryAssistInfo());
				}
				cachedSize = size;
				return size;
			}

			public final boolean isInitialized() {
				return true;
			}

			@Override
			public CorrectionQuerys mergeFrom(CodedInputStreamMicro input) throws IOException {
				while (true) {
					int tag = input.readTag();
					switch (tag) {
						case 0:
							return this;
						// Tags 10 and 18 map to fields 1 and 2; a repeated field overwrites.
						case 10:
							setQuery(input.readString());
							break;
						case 18:
							setQueryAssistInfo(input.readString());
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
				if (hasQuery()) {
					output.writeString(QUERY_FIELD_NUMBER, getQuery());
				}
				if (hasQueryAssistInfo()) {
					output.writeString(QUERY_ASSIST_INFO_FIELD_NUMBER, getQueryAssistInfo());
				}
			}
		}
	}

	/**
	 * Nested message of three optional strings, fields 1 to 3.
	 */
	public static final class PlaceInfo extends MessageMicro {
		public static final int D_DATA_TYPE_FIELD_NUMBER = 1;
		private boolean dDataTypeSet;
		private String dDataType = "";
		public static final int D_BUSINESS_ID_FIELD_NUMBER = 2;
		private boolean dBusinessIdSet;
		private String dBusinessId = "";
		public static final int D_BUSINESS_TYPE_FIELD_NUMBER = 3;
		private boolean dBusinessTypeSet;
		private String dBusinessType = "";
		private int cachedSize = -1;

		public static PlaceInfo parseFrom(CodedInputStreamMicro input) throws IOException {
			return new PlaceInfo().mergeFrom(input);
		}

		public static PlaceInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (PlaceInfo) new PlaceInfo().mergeFrom(data);
		}

		public boolean hasDDataType() {
			return dDataTypeSet;
		}

		public String getDDataType() {
			return dDataType;
		}

		/**
		 * Stored without a null check.
		 */
		public PlaceInfo setDDataType(String value) {
			dDataTypeSet = true;
			this.dDataType = value;
			return this;
		}

		public PlaceInfo clearDDataType() {
			dDataTypeSet = false;
			dDataType = "";
			return this;
		}

		public boolean hasDBusinessId() {
			return dBusinessIdSet;
		}

		public String getDBusinessId() {
			return dBusinessId;
		}

		public PlaceInfo setDBusinessId(String value) {
			dBusinessIdSet = true;
			this.dBusinessId = value;
			return this;
		}

		public PlaceInfo clearDBusinessId() {
			dBusinessIdSet = false;
			dBusinessId = "";
			return this;
		}

		public boolean hasDBusinessType() {
			return dBusinessTypeSet;
		}

		public String getDBusinessType() {
			return dBusinessType;
		}

		public PlaceInfo setDBusinessType(String value) {
			dBusinessTypeSet = true;
			this.dBusinessType = value;
			return this;
		}

		public PlaceInfo clearDBusinessType() {
			dBusinessTypeSet = false;
			dBusinessType = "";
			return this;
		}

		/**
		 * Resets all three strings and the cached size.
		 */
		public final PlaceInfo clear() {
			clearDDataType();
			clearDBusinessId();
			clearDBusinessType();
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
			// Only flagged strings count: dDataType "xy" alone gives 1 + 1 + 2 = 4.
			if (hasDDataType()) {
				size += CodedOutputStreamMicro.computeStringSize(D_DATA_TYPE_FIELD_NUMBER, getDDataType());
			}
			if (hasDBusinessId()) {
				size += CodedOutputStreamMicro.computeStringSize(D_BUSINESS_ID_FIELD_NUMBER, getDBusinessId());
			}
			if (hasDBusinessType()) {
				size += CodedOutputStreamMicro.computeStringSize(D_BUSINESS_TYPE_FIELD_NUMBER, getDBusinessType());
			}
			cachedSize = size;
			return size;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Reads until tag 0 or until parseUnknownField returns false, keeping fields absent from
		 * the input.
		 */
		@Override
		public PlaceInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
					case 0:
						return this;
					// Tags 10, 18 and 26 are fields 1 to 3, length-delimited.
					case 10:
						setDDataType(input.readString());
						break;
					case 18:
						setDBusinessId(input.readString());
						break;
					case 26:
						setDBusinessType(input.readString());
						break;
					default:
						// Unknown tags are delegated; a false result returns early.
						if (parseUnknownField(input, tag)) {
							continue;
						}
						return this;
				}
			}
		}

		@Override
		public void writeTo(CodedOutputStreamMicro output) throws IOException {
			if (hasDDataType()) {
				output.writeString(D_DATA_TYPE_FIELD_NUMBER, getDDataType());
			}
			if (hasDBusinessId()) {
				output.writeString(D_BUSINESS_ID_FIELD_NUMBER, getDBusinessId());
			}
			if (hasDBusinessType()) {
				output.writeString(D_BUSINESS_TYPE_FIELD_NUMBER, getDBusinessType());
			}
		}
	}
}
