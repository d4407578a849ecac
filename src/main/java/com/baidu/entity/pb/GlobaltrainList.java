/*
 * Holds a train ticket listing as protobuf micro messages: a top-level message with a repeated
 * CommonTicket (field 1), an optional Option (field 2) and a repeated P2pTicket (field 3). Each of
 * the four classes follows one pattern. Setters record a presence flag. getSerializedSize walks
 * the flagged fields to compute and cache a byte count, and writeTo emits the same fields in
 * field-number order. mergeFrom reads tags until the input ends and sends each one to the matching
 * setter or adder. Parsing nests: the top-level mergeFrom builds a fresh child message for each
 * length-delimited entry and fills it through the child's own mergeFrom.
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

/**
 * Top-level message. Its children go into two lists and one optional slot, and its serialized size
 * is the sum of each child's framed size.
 */
public final class GlobaltrainList extends MessageMicro {
  public static final int COMMON_LIST_FIELD_NUMBER = 1;
  /**
   * Starts as the shared immutable empty list. addCommonList swaps in a private ArrayList on the
   * first add, so an untouched message allocates nothing for this field.
   */
  private List<CommonTicket> commonList = Collections.emptyList();
  public static final int OPTION_FIELD_NUMBER = 2;
  private boolean optionSet;
  /**
   * Unlike the scalar fields, this one has no non-null default: getOption returns null until
   * setOption is called or an Option is parsed, so callers should check hasOption first.
   */
  private Option option = null;
  public static final int P2P_LIST_FIELD_NUMBER = 3;
  private List<P2pTicket> p2pList = Collections.emptyList();
  /**
   * A value of -1 means no size has been computed yet. Only getSerializedSize stores a real value
   * here and only clear resets it, so setters and adders leave any earlier value in place.
   */
  private int cachedSize = -1;

  /**
   * Six optional string fields, numbered 1 to 6. All are length-delimited, so their wire tags are
   * field number times 8 plus 2.
   */
  public static final class CommonTicket extends MessageMicro {
    public static final int MAIN_TITLE_FIELD_NUMBER = 1;
    private boolean mainTitleSet;
    /**
     * Each string field is paired with a Set flag. The flag, not the value, decides whether the
     * field is sized and written, so an explicitly set "" still goes on the wire.
     */
    private String mainTitle = "";
    public static final int SUB_TITLE_FIELD_NUMBER = 2;
    private boolean subTitleSet;
    private String subTitle = "";
    public static final int LOWEST_PRICE_FIELD_NUMBER = 3;
    private boolean lowestPriceSet;
    private String lowestPrice = "";
    public static final int IMG_URL_FIELD_NUMBER = 4;
    private boolean imgUrlSet;
    private String imgUrl = "";
    public static final int JUMP_URL_FIELD_NUMBER = 5;
    private boolean jumpUrlSet;
    private String jumpUrl = "";
    public static final int CURRENCY_SYMBOL_FIELD_NUMBER = 6;
    private boolean currencySymbolSet;
    private String currencySymbol = "";
    private int cachedSize = -1;

    public static CommonTicket parseFrom(CodedInputStreamMicro input)
        throws IOException {
      // Builds a fresh message and fills it from the stream until the end tag (0) or an unknown
      // field that ends the message.
      return new CommonTicket().mergeFrom(input);
    }

    public static CommonTicket parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      // Delegates to the inherited byte-array mergeFrom. Its result is cast back to CommonTicket
      // because that method is declared on the base type.
      return (CommonTicket) new CommonTicket().mergeFrom(data);
    }

    public String getMainTitle() {
      return mainTitle;
    }

    /**
     * Marks the field present whatever the value. setMainTitle("") makes hasMainTitle true, and
     * the field is then written as tag 10 plus a zero length byte, 2 bytes in all.
     */
    public CommonTicket setMainTitle(String value) {
      mainTitleSet = true;
      mainTitle = value;
      return this;
    }

    public boolean hasMainTitle() {
      return mainTitleSet;
    }

    /**
     * Restores both the "" default and the absent flag, so the field drops out of
     * getSerializedSize and writeTo.
     */
    public CommonTicket clearMainTitle() {
      mainTitleSet = false;
      mainTitle = "";
      return this;
    }

    public String getSubTitle() {
      return subTitle;
    }

    public CommonTicket setSubTitle(String value) {
      subTitleSet = true;
      subTitle = value;
      return this;
    }

    public boolean hasSubTitle() {
      return subTitleSet;
    }

    public CommonTicket clearSubTitle() {
      subTitleSet = false;
      subTitle = "";
      return this;
    }

    public String getLowestPrice() {
      return lowestPrice;
    }

    public CommonTicket setLowestPrice(String value) {
      lowestPriceSet = true;
      lowestPrice = value;
      return this;
    }

    public boolean hasLowestPrice() {
      return lowestPriceSet;
    }

    public CommonTicket clearLowestPrice() {
      lowestPriceSet = false;
      lowestPrice = "";
      return this;
    }

    public String getImgUrl() {
      return imgUrl;
    }

    public CommonTicket setImgUrl(String value) {
      imgUrlSet = true;
      imgUrl = value;
      return this;
    }

    public boolean hasImgUrl() {
      return imgUrlSet;
    }

    public CommonTicket clearImgUrl() {
      imgUrlSet = false;
      imgUrl = "";
      return this;
    }

    public String getJumpUrl() {
      return jumpUrl;
    }

    public CommonTicket setJumpUrl(String value) {
      jumpUrlSet = true;
      jumpUrl = value;
      return this;
    }

    public boolean hasJumpUrl() {
      return jumpUrlSet;
    }

    public CommonTicket clearJumpUrl() {
      jumpUrlSet = false;
      jumpUrl = "";
      return this;
    }

    public String getCurrencySymbol() {
      return currencySymbol;
    }

    public CommonTicket setCurrencySymbol(String value) {
      currencySymbolSet = true;
      currencySymbol = value;
      return this;
    }

    public boolean hasCurrencySymbol() {
      return currencySymbolSet;
    }

    public CommonTicket clearCurrencySymbol() {
      currencySymbolSet = false;
      currencySymbol = "";
      return this;
    }

    /**
     * Always true: none of the fields is required, so any combination of set and unset fields is
     * valid to write.
     */
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Computes lazily: a -1 sentinel triggers getSerializedSize, which stores its result in
     * cachedSize. A later call returns the stored number even if setters have run since, so call
     * getSerializedSize again after changing fields.
     */
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Adds tag plus length prefix plus UTF-8 bytes for each present field. For example, mainTitle
     * "abc" alone gives 1 tag byte + 1 length byte + 3 data bytes = 5, and an empty message gives
     * 0.
     */
    public int getSerializedSize() {
      int size = 0;
      if (hasMainTitle()) {
        size += CodedOutputStreamMicro.computeStringSize(
            MAIN_TITLE_FIELD_NUMBER, getMainTitle());
      }
      if (hasSubTitle()) {
        size += CodedOutputStreamMicro.computeStringSize(
            SUB_TITLE_FIELD_NUMBER, getSubTitle());
      }
      if (hasLowestPrice()) {
        size += CodedOutputStreamMicro.computeStringSize(
            LOWEST_PRICE_FIELD_NUMBER, getLowestPrice());
      }
      if (hasImgUrl()) {
        size += CodedOutputStreamMicro.computeStringSize(
            IMG_URL_FIELD_NUMBER, getImgUrl());
      }
      if (hasJumpUrl()) {
        size += CodedOutputStreamMicro.computeStringSize(
            JUMP_URL_FIELD_NUMBER, getJumpUrl());
      }
      if (hasCurrencySymbol()) {
        size += CodedOutputStreamMicro.computeStringSize(
            CURRENCY_SYMBOL_FIELD_NUMBER, getCurrencySymbol());
      }
      // Stores the total so getCachedSize can return it without walking the fields again.
      cachedSize = size;
      return size;
    }

    public CommonTicket mergeFrom(
        CodedInputStreamMicro input) throws IOException {
      while (true) {
        // readTag yields 0 at the end of the input, which ends the loop through case 0 below.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 10 is (1 << 3) | 2, meaning field 1 with length-delimited wire type. The other cases
          // follow the same rule: 18 is field 2, 26 is field 3, and so on up to 50 for field 6.
          case 10: {
            // A repeated tag overwrites the earlier value, so the last occurrence in the input
            // wins.
            setMainTitle(input.readString());
            break;
          }
          case 18: {
            setSubTitle(input.readString());
            break;
          }
          case 26: {
            setLowestPrice(input.readString());
            break;
          }
          case 34: {
            setImgUrl(input.readString());
            break;
          }
          case 42: {
            setJumpUrl(input.readString());
            break;
          }
          case 50: {
            setCurrencySymbol(input.readString());
            break;
          }
          // Tags with any other field number or wire type are skipped through parseUnknownField. A
          // false return from it ends the merge and keeps whatever was read so far.
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Writes fields in ascending field-number order, gated by the same has-checks as
     * getSerializedSize. The two methods must cover the same fields so the computed size matches
     * the bytes written.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasMainTitle()) {
        output.writeString(MAIN_TITLE_FIELD_NUMBER, getMainTitle());
      }
      if (hasSubTitle()) {
        output.writeString(SUB_TITLE_FIELD_NUMBER, getSubTitle());
      }
      if (hasLowestPrice()) {
        output.writeString(LOWEST_PRICE_FIELD_NUMBER, getLowestPrice());
      }
      if (hasImgUrl()) {
        output.writeString(IMG_URL_FIELD_NUMBER, getImgUrl());
      }
      if (hasJumpUrl()) {
        output.writeString(JUMP_URL_FIELD_NUMBER, getJumpUrl());
      }
      if (hasCurrencySymbol()) {
        output.writeString(CURRENCY_SYMBOL_FIELD_NUMBER, getCurrencySymbol());
      }
    }

    /**
     * Runs each per-field clear and then resets cachedSize to -1, so the next getCachedSize
     * recomputes and returns 0 for the empty message.
     */
    public final CommonTicket clear() {
      clearMainTitle();
      clearSubTitle();
      clearLowestPrice();
      clearImgUrl();
      clearJumpUrl();
      clearCurrencySymbol();
      cachedSize = -1;
      return this;
    }
  }

  /**
   * One ticket with fourteen fields: a repeated string list (field 1), three int32 fields (4, 10
   * and 13) and ten optional strings. Int32 fields use varint wire type 0, so their tags are field
   * number times 8.
   */
  public static final class P2pTicket extends MessageMicro {
    public static final int SUPPLIER_ICONS_FIELD_NUMBER = 1;
    /**
     * Repeated field with no presence flag: it is present exactly when the list is non-empty. Like
     * the top-level lists, it starts as the shared immutable empty list.
     */
    private List<String> supplierIcons = Collections.emptyList();
    public static final int BEGIN_DATE_TIME_FIELD_NUMBER = 2;
    private boolean beginDateTimeSet;
    private String beginDateTime = "";
    public static final int END_DATE_TIME_FIELD_NUMBER = 3;
    private boolean endDateTimeSet;
    private String endDateTime = "";
    public static final int DIFF_DAYS_FIELD_NUMBER = 4;
    private boolean diffDaysSet;
    /**
     * Int32 fields default to 0 with the flag clear, so a stored 0 and an unset field differ only
     * through hasDiffDays.
     */
    private int diffDays = 0;
    public static final int LOWEST_PRICE_FIELD_NUMBER = 5;
    private boolean lowestPriceSet;
    private String lowestPrice = "";
    public static final int CURRENCY_SYMBOL_FIELD_NUMBER = 6;
    private boolean currencySymbolSet;
    private String currencySymbol = "";
    public static final int SERVICE_FEE_DESC_FIELD_NUMBER = 7;
    private boolean serviceFeeDescSet;
    private String serviceFeeDesc = "";
    public static final int BEGIN_STATION_NAME_FIELD_NUMBER = 8;
    private boolean beginStationNameSet;
    private String beginStationName = "";
    public static final int END_STATION_NAME_FIELD_NUMBER = 9;
    private boolean endStationNameSet;
    private String endStationName = "";
    public static final int TRANSFER_TIMES_FIELD_NUMBER = 10;
    private boolean transferTimesSet;
    private int transferTimes = 0;
    public static final int DURATION_DESCRIPTION_FIELD_NUMBER = 11;
    private boolean durationDescriptionSet;
    private String durationDescription = "";
    public static final int JUMP_URL_FIELD_NUMBER = 12;
    private boolean jumpUrlSet;
    private String jumpUrl = "";
    public static final int DURATION_MINUTES_FIELD_NUMBER = 13;
    private boolean durationMinutesSet;
    private int durationMinutes = 0;
    public static final int SOLUTION_ID_FIELD_NUMBER = 14;
    private boolean solutionIdSet;
    private String solutionId = "";
    private int cachedSize = -1;

    public static P2pTicket parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new P2pTicket().mergeFrom(input);
    }

    public static P2pTicket parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      // Same byte-array path as CommonTicket.parseFrom, cast back from the base type.
      return (P2pTicket) new P2pTicket().mergeFrom(data);
    }

    public List<String> getSupplierIconsList() {
      return supplierIcons;
    }

    public int getSupplierIconsCount() {
      return supplierIcons.size();
    }

    public String getSupplierIcons(int index) {
      // Indexes straight into the list, so an index outside 0 to count-1 throws
      // IndexOutOfBoundsException.
      return supplierIcons.get(index);
    }

    public P2pTicket setSupplierIcons(int index, String value) {
      // Calling getClass on null throws NullPointerException, which rejects a null icon before the
      // list is touched.
      value.getClass();
      // Replaces an existing element only and never grows the list. Use addSupplierIcons to
      // append.
      supplierIcons.set(index, value);
      return this;
    }

    public P2pTicket addSupplierIcons(String value) {
      // Same null rejection as setSupplierIcons. The top-level adders differ: they ignore null
      // silently.
      value.getClass();
      // Swaps the shared empty list for an ArrayList before the first add. It also swaps in a new
      // list whenever the current one is empty.
      if (supplierIcons.isEmpty()) {
        supplierIcons = new ArrayList<String>();
      }
      supplierIcons.add(value);
      return this;
    }

    public String getBeginDateTime() {
      return beginDateTime;
    }

    public P2pTicket setBeginDateTime(String value) {
      beginDateTimeSet = true;
      beginDateTime = value;
      return this;
    }

    public boolean hasBeginDateTime() {
      return beginDateTimeSet;
    }

    public P2pTicket clearBeginDateTime() {
      beginDateTimeSet = false;
      beginDateTime = "";
      return this;
    }

    public String getEndDateTime() {
      return endDateTime;
    }

    public P2pTicket setEndDateTime(String value) {
      endDateTimeSet = true;
      endDateTime = value;
      return this;
    }

    public boolean hasEndDateTime() {
      return endDateTimeSet;
    }

    public P2pTicket clearEndDateTime() {
      endDateTimeSet = false;
      endDateTime = "";
      return this;
    }

    public int getDiffDays() {
      return diffDays;
    }

    /**
     * Any int is accepted. Negative values are legal, but they cost more bytes on the wire, as
     * getSerializedSize shows.
     */
    public P2pTicket setDiffDays(int value) {
      diffDaysSet = true;
      diffDays = value;
      return this;
    }

    public boolean hasDiffDays() {
      return diffDaysSet;
    }

    public P2pTicket clearDiffDays() {
      diffDaysSet = false;
      diffDays = 0;
      return this;
    }

    public String getLowestPrice() {
      return lowestPrice;
    }

    public P2pTicket setLowestPrice(String value) {
      lowestPriceSet = true;
      lowestPrice = value;
      return this;
    }

    public boolean hasLowestPrice() {
      return lowestPriceSet;
    }

    public P2pTicket clearLowestPrice() {
      lowestPriceSet = false;
      lowestPrice = "";
      return this;
    }

    public String getCurrencySymbol() {
      return currencySymbol;
    }

    public P2pTicket setCurrencySymbol(String value) {
      currencySymbolSet = true;
      currencySymbol = value;
      return this;
    }

    public boolean hasCurrencySymbol() {
      return currencySymbolSet;
    }

    public P2pTicket clearCurrencySymbol() {
      currencySymbolSet = false;
      currencySymbol = "";
      return this;
    }

    public String getServiceFeeDesc() {
      return serviceFeeDesc;
    }

    public P2pTicket setServiceFeeDesc(String value) {
      serviceFeeDescSet = true;
      serviceFeeDesc = value;
      return this;
    }

    public boolean hasServiceFeeDesc() {
      return serviceFeeDescSet;
    }

    public P2pTicket clearServiceFeeDesc() {
      serviceFeeDescSet = false;
      serviceFeeDesc = "";
      return this;
    }

    public String getBeginStationName() {
      return beginStationName;
    }

    public P2pTicket setBeginStationName(String value) {
      beginStationNameSet = true;
      beginStationName = value;
      return this;
    }

    public boolean hasBeginStationName() {
      return beginStationNameSet;
    }

    public P2pTicket clearBeginStationName() {
      beginStationNameSet = false;
      beginStationName = "";
      return this;
    }

    public String getEndStationName() {
      return endStationName;
    }

    public P2pTicket setEndStationName(String value) {
      endStationNameSet = true;
      endStationName = value;
      return this;
    }

    public boolean hasEndStationName() {
      return endStationNameSet;
    }

    public P2pTicket clearEndStationName() {
      endStationNameSet = false;
      endStationName = "";
      return this;
    }

    public int getTransferTimes() {
      return transferTimes;
    }

    public P2pTicket setTransferTimes(int value) {
      transferTimesSet = true;
      transferTimes = value;
      return this;
    }

    public boolean hasTransferTimes() {
      return transferTimesSet;
    }

    public P2pTicket clearTransferTimes() {
      transferTimesSet = false;
      transferTimes = 0;
      return this;
    }

    public String getDurationDescription() {
      return durationDescription;
    }

    public P2pTicket setDurationDescription(String value) {
      durationDescriptionSet = true;
      durationDescription = value;
      return this;
    }

    public boolean hasDurationDescription() {
      return durationDescriptionSet;
    }

    public P2pTicket clearDurationDescription() {
      durationDescriptionSet = false;
      durationDescription = "";
      return this;
    }

    public String getJumpUrl() {
      return jumpUrl;
    }

    public P2pTicket setJumpUrl(String value) {
      jumpUrlSet = true;
      jumpUrl = value;
      return this;
    }

    public boolean hasJumpUrl() {
      return jumpUrlSet;
    }

    public P2pTicket clearJumpUrl() {
      jumpUrlSet = false;
      jumpUrl = "";
      return this;
    }

    public int getDurationMinutes() {
      return durationMinutes;
    }

    public P2pTicket setDurationMinutes(int value) {
      durationMinutesSet = true;
      durationMinutes = value;
      return this;
    }

    public boolean hasDurationMinutes() {
      return durationMinutesSet;
    }

    public P2pTicket clearDurationMinutes() {
      durationMinutesSet = false;
      durationMinutes = 0;
      return this;
    }

    public String getSolutionId() {
      return solutionId;
    }

    public P2pTicket setSolutionId(String value) {
      solutionIdSet = true;
      solutionId = value;
      return this;
    }

    public boolean hasSolutionId() {
      return solutionIdSet;
    }

    public P2pTicket clearSolutionId() {
      solutionIdSet = false;
      solutionId = "";
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    public int getSerializedSize() {
      int size = 0;
      {
        // The supplier icons are sized in two parts: the summed length-prefixed payloads, then one
        // tag byte per element. For example, icons "ab" and "c" give (1+2) + (1+1) = 5 payload
        // bytes plus 2 tag bytes = 7.
        int dataSize = 0;
        for (String element : getSupplierIconsList()) {
          dataSize += CodedOutputStreamMicro
              .computeStringSizeNoTag(element);
        }
        size += dataSize;
        // Each element needs its own tag, and tag 10 for field 1 fits in a single varint byte, so
        // the tag cost is simply the element count.
        size += 1 * getSupplierIconsList().size();
      }
      if (hasBeginDateTime()) {
        size += CodedOutputStreamMicro.computeStringSize(
            BEGIN_DATE_TIME_FIELD_NUMBER, getBeginDateTime());
      }
      if (hasEndDateTime()) {
        size += CodedOutputStreamMicro.computeStringSize(
            END_DATE_TIME_FIELD_NUMBER, getEndDateTime());
      }
      if (hasDiffDays()) {
        // computeInt32Size sign-extends negative values to a 10-byte varint. So diffDays -1 costs
        // 1 tag byte + 10 = 11 bytes, while diffDays 3 costs 2.
        size += CodedOutputStreamMicro.computeInt32Size(
            DIFF_DAYS_FIELD_NUMBER, getDiffDays());
      }
      if (hasLowestPrice()) {
        size += CodedOutputStreamMicro.computeStringSize(
            LOWEST_PRICE_FIELD_NUMBER, getLowestPrice());
      }
      if (hasCurrencySymbol()) {
        size += CodedOutputStreamMicro.computeStringSize(
            CURRENCY_SYMBOL_FIELD_NUMBER, getCurrencySymbol());
      }
      if (hasServiceFeeDesc()) {
        size += CodedOutputStreamMicro.computeStringSize(
            SERVICE_FEE_DESC_FIELD_NUMBER, getServiceFeeDesc());
      }
      if (hasBeginStationName()) {
        size += CodedOutputStreamMicro.computeStringSize(
            BEGIN_STATION_NAME_FIELD_NUMBER, getBeginStationName());
      }
      if (hasEndStationName()) {
        size += CodedOutputStreamMicro.computeStringSize(
            END_STATION_NAME_FIELD_NUMBER, getEndStationName());
      }
      if (hasTransferTimes()) {
        size += CodedOutputStreamMicro.computeInt32Size(
            TRANSFER_TIMES_FIELD_NUMBER, getTransferTimes());
      }
      if (hasDurationDescription()) {
        size += CodedOutputStreamMicro.computeStringSize(
            DURATION_DESCRIPTION_FIELD_NUMBER, getDurationDescription());
      }
      if (hasJumpUrl()) {
        size += CodedOutputStreamMicro.computeStringSize(
            JUMP_URL_FIELD_NUMBER, getJumpUrl());
      }
      if (hasDurationMinutes()) {
        size += CodedOutputStreamMicro.computeInt32Size(
            DURATION_MINUTES_FIELD_NUMBER, getDurationMinutes());
      }
      if (hasSolutionId()) {
        size += CodedOutputStreamMicro.computeStringSize(
            SOLUTION_ID_FIELD_NUMBER, getSolutionId());
      }
      // Caches the total, including the repeated icons, for getCachedSize.
      cachedSize = size;
      return size;
    }

    public P2pTicket mergeFrom(
        CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Each occurrence of tag 10 appends one icon, so the list keeps input order and
          // duplicates. Merging into a non-empty message adds to its existing icons instead of
          // replacing them.
          case 10: {
            addSupplierIcons(input.readString());
            break;
          }
          case 18: {
            setBeginDateTime(input.readString());
            break;
          }
          case 26: {
            setEndDateTime(input.readString());
            break;
          }
          // 32 is (4 << 3) | 0, meaning field 4 as a varint. 80 and 104 decode the same way to
          // fields 10 and 13.
          case 32: {
            setDiffDays(input.readInt32());
            break;
          }
          case 42: {
            setLowestPrice(input.readString());
            break;
          }
          case 50: {
            setCurrencySymbol(input.readString());
            break;
          }
          case 58: {
            setServiceFeeDesc(input.readString());
            break;
          }
          case 66: {
            setBeginStationName(input.readString());
            break;
          }
          case 74: {
            setEndStationName(input.readString());
            break;
          }
          case 80: {
            setTransferTimes(input.readInt32());
            break;
          }
          case 90: {
            setDurationDescription(input.readString());
            break;
          }
          case 98: {
            setJumpUrl(input.readString());
            break;
          }
          case 104: {
            setDurationMinutes(input.readInt32());
            break;
          }
          // 114 is (14 << 3) | 2, the highest field this message reads. Any larger field number
          // falls to the default branch.
          case 114: {
            setSolutionId(input.readString());
            break;
          }
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      // Writes each icon as a separate field-1 entry, one tag per element, which matches the
      // one-byte-per-element count in getSerializedSize.
      for (String element : getSupplierIconsList()) {
        output.writeString(SUPPLIER_ICONS_FIELD_NUMBER, element);
      }
      if (hasBeginDateTime()) {
        output.writeString(BEGIN_DATE_TIME_FIELD_NUMBER, getBeginDateTime());
      }
      if (hasEndDateTime()) {
        output.writeString(END_DATE_TIME_FIELD_NUMBER, getEndDateTime());
      }
      if (hasDiffDays()) {
        output.writeInt32(DIFF_DAYS_FIELD_NUMBER, getDiffDays());
      }
      if (hasLowestPrice()) {
        output.writeString(LOWEST_PRICE_FIELD_NUMBER, getLowestPrice());
      }
      if (hasCurrencySymbol()) {
        output.writeString(CURRENCY_SYMBOL_FIELD_NUMBER, getCurrencySymbol());
      }
      if (hasServiceFeeDesc()) {
        output.writeString(SERVICE_FEE_DESC_FIELD_NUMBER, getServiceFeeDesc());
      }
      if (hasBeginStationName()) {
        output.writeString(BEGIN_STATION_NAME_FIELD_NUMBER, getBeginStationName());
      }
      if (hasEndStationName()) {
        output.writeString(END_STATION_NAME_FIELD_NUMBER, getEndStationName());
      }
      if (hasTransferTimes()) {
        output.writeInt32(TRANSFER_TIMES_FIELD_NUMBER, getTransferTimes());
      }
      if (hasDurationDescription()) {
        output.writeString(DURATION_DESCRIPTION_FIELD_NUMBER, getDurationDescription());
      }
      if (hasJumpUrl()) {
        output.writeString(JUMP_URL_FIELD_NUMBER, getJumpUrl());
      }
      if (hasDurationMinutes()) {
        output.writeInt32(DURATION_MINUTES_FIELD_NUMBER, getDurationMinutes());
      }
      if (hasSolutionId()) {
        output.writeString(SOLUTION_ID_FIELD_NUMBER, getSolutionId());
      }
    }

    /**
     * Clears all fourteen fields, the repeated list included, then drops the cached size so it is
     * recomputed.
     */
    public final P2pTicket clear() {
      clearSupplierIcons();
      clearBeginDateTime();
      clearEndDateTime();
      clearDiffDays();
      clearLowestPrice();
      clearCurrencySymbol();
      clearServiceFeeDesc();
      clearBeginStationName();
      clearEndStationName();
      clearTransferTimes();
      clearDurationDescription();
      clearJumpUrl();
      clearDurationMinutes();
      clearSolutionId();
      cachedSize = -1;
      return this;
    }

    /**
     * Clears by replacing the list rather than emptying it, so a list handed out earlier by
     * getSupplierIconsList keeps its elements.
     */
    public P2pTicket clearSupplierIcons() {
      supplierIcons = Collections.emptyList();
      return this;
    }
  }

  /**
   * Status and paging details for the listing: two int32 fields (1 and 3) and four optional
   * strings. It follows the same presence-flag, sizing and parsing pattern as the ticket classes.
   */
  public static final class Option extends MessageMicro {
    public static final int ERR_NO_FIELD_NUMBER = 1;
    private boolean errNoSet;
    private int errNo = 0;
    public static final int ERR_MSG_FIELD_NUMBER = 2;
    private boolean errMsgSet;
    private String errMsg = "";
    public static final int PAGE_INDEX_FIELD_NUMBER = 3;
    private boolean pageIndexSet;
    private int pageIndex = 0;
    public static final int BEGIN_CITY_NAME_FIELD_NUMBER = 4;
    private boolean beginCityNameSet;
    private String beginCityName = "";
    public static final int END_CITY_NAME_FIELD_NUMBER = 5;
    private boolean endCityNameSet;
    private String endCityName = "";
    public static final int NEXT_BEGIN_TIME_FIELD_NUMBER = 6;
    private boolean nextBeginTimeSet;
    private String nextBeginTime = "";
    private int cachedSize = -1;

    public static Option parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new Option().mergeFrom(input);
    }

    public static Option parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      // Byte-array parse through the inherited mergeFrom, cast back to Option.
      return (Option) new Option().mergeFrom(data);
    }

    public int getErrNo() {
      return errNo;
    }

    /**
     * As with the other setters, the flag is set even for 0, so an explicit 0 is written while an
     * unset field is not.
     */
    public Option setErrNo(int value) {
      errNoSet = true;
      errNo = value;
      return this;
    }

    public boolean hasErrNo() {
      return errNoSet;
    }

    public Option clearErrNo() {
      errNoSet = false;
      errNo = 0;
      return this;
    }

    public String getErrMsg() {
      return errMsg;
    }

    public Option setErrMsg(String value) {
      errMsgSet = true;
      errMsg = value;
      return this;
    }

    public boolean hasErrMsg() {
      return errMsgSet;
    }

    public Option clearErrMsg() {
      errMsgSet = false;
      errMsg = "";
      return this;
    }

    public int getPageIndex() {
      return pageIndex;
    }

    public Option setPageIndex(int value) {
      pageIndexSet = true;
      pageIndex = value;
      return this;
    }

    public boolean hasPageIndex() {
      return pageIndexSet;
    }

    public Option clearPageIndex() {
      pageIndexSet = false;
      pageIndex = 0;
      return this;
    }

    public String getBeginCityName() {
      return beginCityName;
    }

    public Option setBeginCityName(String value) {
      beginCityNameSet = true;
      beginCityName = value;
      return this;
    }

    public boolean hasBeginCityName() {
      return beginCityNameSet;
    }

    public Option clearBeginCityName() {
      beginCityNameSet = false;
      beginCityName = "";
      return this;
    }

    public String getEndCityName() {
      return endCityName;
    }

    public Option setEndCityName(String value) {
      endCityNameSet = true;
      endCityName = value;
      return this;
    }

    public boolean hasEndCityName() {
      return endCityNameSet;
    }

    public Option clearEndCityName() {
      endCityNameSet = false;
      endCityName = "";
      return this;
    }

    public String getNextBeginTime() {
      return nextBeginTime;
    }

    public Option setNextBeginTime(String value) {
      nextBeginTimeSet = true;
      nextBeginTime = value;
      return this;
    }

    public boolean hasNextBeginTime() {
      return nextBeginTimeSet;
    }

    public Option clearNextBeginTime() {
      nextBeginTimeSet = false;
      nextBeginTime = "";
      return this;
    }

    /**
     * Always true, since Option has no required fields.
     */
    public final boolean isInitialized() {
      return true;
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * The same pattern as the other messages. For example, errNo 0 set alone costs 1 tag byte + 1
     * varint byte = 2, and an unset errNo costs nothing.
     */
    public int getSerializedSize() {
      int size = 0;
      if (hasErrNo()) {
        size += CodedOutputStreamMicro.computeInt32Size(
            ERR_NO_FIELD_NUMBER, getErrNo());
      }
      if (hasErrMsg()) {
        size += CodedOutputStreamMicro.computeStringSize(
            ERR_MSG_FIELD_NUMBER, getErrMsg());
      }
      if (hasPageIndex()) {
        size += CodedOutputStreamMicro.computeInt32Size(
            PAGE_INDEX_FIELD_NUMBER, getPageIndex());
      }
      if (hasBeginCityName()) {
        size += CodedOutputStreamMicro.computeStringSize(
            BEGIN_CITY_NAME_FIELD_NUMBER, getBeginCityName());
      }
      if (hasEndCityName()) {
        size += CodedOutputStreamMicro.computeStringSize(
            END_CITY_NAME_FIELD_NUMBER, getEndCityName());
      }
      if (hasNextBeginTime()) {
        size += CodedOutputStreamMicro.computeStringSize(
            NEXT_BEGIN_TIME_FIELD_NUMBER, getNextBeginTime());
      }
      cachedSize = size;
      return size;
    }

    public Option mergeFrom(
        CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is (1 << 3) | 0, so errNo arrives as a varint, and 24 is field 3 the same way. The
          // string fields use the length-delimited tags 18, 34, 42 and 50.
          case 8: {
            setErrNo(input.readInt32());
            break;
          }
          case 18: {
            setErrMsg(input.readString());
            break;
          }
          case 24: {
            setPageIndex(input.readInt32());
            break;
          }
          case 34: {
            setBeginCityName(input.readString());
            break;
          }
          case 42: {
            setEndCityName(input.readString());
            break;
          }
          case 50: {
            setNextBeginTime(input.readString());
            break;
          }
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    /**
     * Emits fields in ascending number order under the same has-checks used for sizing.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasErrNo()) {
        output.writeInt32(ERR_NO_FIELD_NUMBER, getErrNo());
      }
      if (hasErrMsg()) {
        output.writeString(ERR_MSG_FIELD_NUMBER, getErrMsg());
      }
      if (hasPageIndex()) {
        output.writeInt32(PAGE_INDEX_FIELD_NUMBER, getPageIndex());
      }
      if (hasBeginCityName()) {
        output.writeString(BEGIN_CITY_NAME_FIELD_NUMBER, getBeginCityName());
      }
      if (hasEndCityName()) {
        output.writeString(END_CITY_NAME_FIELD_NUMBER, getEndCityName());
      }
      if (hasNextBeginTime()) {
        output.writeString(NEXT_BEGIN_TIME_FIELD_NUMBER, getNextBeginTime());
      }
    }

    /**
     * Resets all six fields and the cached size.
     */
    public final Option clear() {
      clearErrNo();
      clearErrMsg();
      clearPageIndex();
      clearBeginCityName();
      clearEndCityName();
      clearNextBeginTime();
      cachedSize = -1;
      return this;
    }
  }

  public List<CommonTicket> getCommonListList() {
    return commonList;
  }

  public int getCommonListCount() {
    return commonList.size();
  }

  /**
   * Throws IndexOutOfBoundsException for an index outside 0 to count-1, including any index on an
   * empty list.
   */
  public CommonTicket getCommonList(int index) {
    return commonList.get(index);
  }

  /**
   * A null value is ignored and the list is left unchanged, unlike the null rejection in
   * P2pTicket's setters. The index must name an existing element.
   */
  public GlobaltrainList setCommonList(int index, CommonTicket value) {
    if (value == null) {
      return this;
    }
    commonList.set(index, value);
    return this;
  }

  /**
   * A null value is skipped without error. Otherwise this follows the same lazy switch from the
   * shared empty list to an ArrayList before the first append.
   */
  public GlobaltrainList addCommonList(CommonTicket value) {
    if (value == null) {
      return this;
    }
    if (commonList.isEmpty()) {
      commonList = new ArrayList<CommonTicket>();
    }
    commonList.add(value);
    return this;
  }

  public GlobaltrainList clearCommonList() {
    // Replaces the list instead of emptying it, so a list obtained earlier from getCommonListList
    // is left as it was.
    commonList = Collections.emptyList();
    return this;
  }

  public Option getOption() {
    return option;
  }

  /**
   * Passing null behaves like clearOption, so the flag and the null reference always agree.
   */
  public GlobaltrainList setOption(Option value) {
    if (value == null) {
      return clearOption();
    }
    optionSet = true;
    option = value;
    return this;
  }

  public boolean hasOption() {
    return optionSet;
  }

  public GlobaltrainList clearOption() {
    optionSet = false;
    // Resetting to null keeps getOption consistent with hasOption after a clear.
    option = null;
    return this;
  }

  public List<P2pTicket> getP2PListList() {
    return p2pList;
  }

  public int getP2PListCount() {
    return p2pList.size();
  }

  public P2pTicket getP2PList(int index) {
    return p2pList.get(index);
  }

  public GlobaltrainList setP2PList(int index, P2pTicket value) {
    if (value == null) {
      return this;
    }
    p2pList.set(index, value);
    return this;
  }

  /**
   * Same null skip and lazy ArrayList switch as addCommonList.
   */
  public GlobaltrainList addP2PList(P2pTicket value) {
    if (value == null) {
      return this;
    }
    if (p2pList.isEmpty()) {
      p2pList = new ArrayList<P2pTicket>();
    }
    p2pList.add(value);
    return this;
  }

  public GlobaltrainList clearP2PList() {
    p2pList = Collections.emptyList();
    return this;
  }

  /**
   * Always true. The nested messages also report true, so there is nothing to check recursively.
   */
  public final boolean isInitialized() {
    return true;
  }

  /**
   * Lazily computed from the -1 sentinel, as in the nested classes.
   */
  public int getCachedSize() {
    if (cachedSize < 0) {
      getSerializedSize();
    }
    return cachedSize;
  }

  /**
   * Sums each child's framed size: its tag byte, a varint length and its own serialized size. For
   * example, one CommonTicket with only mainTitle "abc" (5 bytes inside) costs 1 + 1 + 5 = 7 bytes
   * here.
   */
  public int getSerializedSize() {
    int size = 0;
    for (CommonTicket element : getCommonListList()) {
      // computeMessageSize asks each child for its current size, so the children's cached sizes
      // are refreshed by this pass as well.
      size += CodedOutputStreamMicro.computeMessageSize(COMMON_LIST_FIELD_NUMBER, element);
    }
    if (hasOption()) {
      size += CodedOutputStreamMicro.computeMessageSize(OPTION_FIELD_NUMBER, getOption());
    }
    for (P2pTicket element : getP2PListList()) {
      size += CodedOutputStreamMicro.computeMessageSize(P2P_LIST_FIELD_NUMBER, element);
    }
    cachedSize = size;
    return size;
  }

  public GlobaltrainList mergeFrom(
      CodedInputStreamMicro input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        // Tag 10 is field 1, length-delimited. A fresh CommonTicket is parsed from just that slice
        // of the input and then appended, so repeated entries accumulate in input order.
        case 10: {
          CommonTicket value = new CommonTicket();
          input.readMessage(value);
          addCommonList(value);
          break;
        }
        case 18: {
          Option value = new Option();
          input.readMessage(value);
          // A second Option in the input replaces the first one whole: its fields are not merged
          // into the earlier Option.
          setOption(value);
          break;
        }
        // Tag 26 is field 3, length-delimited. Each entry becomes a new P2pTicket appended to
        // p2pList.
        case 26: {
          P2pTicket value = new P2pTicket();
          input.readMessage(value);
          addP2PList(value);
          break;
        }
        // Unknown tags are skipped the same way as in the nested messages. A false return from
        // parseUnknownField ends the merge early.
        default: {
          if (!parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
      }
    }
  }

  /**
   * Writes all common tickets, then the option if present, then all point-to-point tickets. That
   * is ascending field-number order, matching the sum in getSerializedSize.
   */
  public void writeTo(CodedOutputStreamMicro output) throws IOException {
    for (CommonTicket element : getCommonListList()) {
      output.writeMessage(COMMON_LIST_FIELD_NUMBER, element);
    }
    if (hasOption()) {
      output.writeMessage(OPTION_FIELD_NUMBER, getOption());
    }
    for (P2pTicket element : getP2PListList()) {
      output.writeMessage(P2P_LIST_FIELD_NUMBER, element);
    }
  }

  /**
   * Drops the references to the lists and to the option. It does not clear the child messages
   * themselves, so a child held elsewhere keeps its contents.
   */
  public final GlobaltrainList clear() {
    clearCommonList();
    clearOption();
    clearP2PList();
    cachedSize = -1;
    return this;
  }

  public static GlobaltrainList parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException {
    // Parses a whole top-level message from bytes through the inherited mergeFrom. The result is
    // cast back from the base type.
    return (GlobaltrainList) new GlobaltrainList().mergeFrom(data);
  }

  public static GlobaltrainList parseFrom(CodedInputStreamMicro input)
      throws IOException {
    // Creates a fresh message and reads it from the stream until the end tag, so the stream should
    // contain only this message.
    return new GlobaltrainList().mergeFrom(input);
  }
}
