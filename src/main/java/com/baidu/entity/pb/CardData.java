/*
 * Holds one card record as a micro protobuf message with two int32 fields (1 and 2) and eight
 * optional nested card messages (fields 3 to 10). Each field pairs a value with a separate
 * presence flag: setters raise the flag, clear methods drop it and restore the default, and only
 * flagged fields are sized by getSerializedSize and written by writeTo. mergeFrom reads tags from
 * a stream and routes each one to a setter, and parseFrom builds a fresh instance and merges into
 * it. getSerializedSize stores its total in cachedSize, which getCachedSize reuses.
 */
package com.baidu.entity.pb;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class CardData extends MessageMicro {
    /**
     * Field numbers used on the wire. Each tag in mergeFrom is one of these numbers shifted left
     * three bits plus a wire type; for example, BASICINFO 3 gives (3 << 3) | 2 = 26, and
     * TAP_TOP_CARD 10 gives 82.
     */
    public static final int ACC_TYPE_FIELD_NUMBER = 1;
    public static final int BASE_MAP_CARD_FIELD_NUMBER = 8;
    public static final int BASICINFO_FIELD_NUMBER = 3;
    public static final int CARD_ID_FIELD_NUMBER = 2;
    public static final int COLUMN_CARDS_FIELD_NUMBER = 4;
    public static final int DOCKING_CARD_FIELD_NUMBER = 9;
    public static final int LIST_CARD_FIELD_NUMBER = 5;
    public static final int OPERATION_CARD_FIELD_NUMBER = 7;
    public static final int TAP_TOP_CARD_FIELD_NUMBER = 10;
    public static final int WEATHER_CARD_FIELD_NUMBER = 6;
    /**
     * Presence flags, one per field, read by the has* methods. A field explicitly set to 0 still
     * counts as present and is written.
     */
    private boolean accTypeSet;
    private boolean baseMapCardSet;
    private boolean basicinfoSet;
    private boolean cardIdSet;
    private boolean columnCardsSet;
    private boolean dockingCardSet;
    private boolean listCardSet;
    private boolean operationCardSet;
    private boolean tapTopCardSet;
    private boolean weatherCardSet;
    /**
     * Defaults that getters return when a field is absent: 0 for the ints and null for the nested
     * messages.
     */
    private int accType = 0;
    private int cardId = 0;
    private BasicInfo basicinfo = null;
    private ColumnCards columnCards = null;
    private ListCard listCard = null;
    private WeatherCard weatherCard = null;
    private OperationCard operationCard = null;
    private BaseMapCard baseMapCard = null;
    private DockingCard dockingCard = null;
    private TabTopCard tapTopCard = null;
    /**
     * Last result of getSerializedSize, with -1 meaning not yet computed. Setters do not reset it,
     * so after a change getCachedSize can return the older size until getSerializedSize runs
     * again.
     */
    private int cachedSize = -1;

    /**
     * Parses a whole message into a new instance; see mergeFrom for when reading stops.
     */
    public static CardData parseFrom(CodedInputStreamMicro input) throws IOException {
        return new CardData().mergeFrom(input);
    }

    /**
     * Delegates to the inherited byte-array mergeFrom, which returns the base type and so needs
     * the cast; malformed bytes raise InvalidProtocolBufferMicroException.
     */
    public static CardData parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (CardData) new CardData().mergeFrom(data);
    }

    /**
     * Resets every field and flag to its default and drops the cached size, so the instance can be
     * reused for another parse.
     */
    public final CardData clear() {
        clearAccType();
        clearCardId();
        clearBasicinfo();
        clearColumnCards();
        clearListCard();
        clearWeatherCard();
        clearOperationCard();
        clearBaseMapCard();
        clearDockingCard();
        clearTapTopCard();
        this.cachedSize = -1;
        return this;
    }

    public CardData clearAccType() {
        this.accTypeSet = false;
        this.accType = 0;
        return this;
    }

    /**
     * Clearing a message field nulls the reference, so its getter returns null until a new value
     * is set; check has* before using the result.
     */
    public CardData clearBaseMapCard() {
        this.baseMapCardSet = false;
        this.baseMapCard = null;
        return this;
    }

    public CardData clearBasicinfo() {
        this.basicinfoSet = false;
        this.basicinfo = null;
        return this;
    }

    public CardData clearCardId() {
        this.cardIdSet = false;
        this.cardId = 0;
        return this;
    }

    public CardData clearColumnCards() {
        this.columnCardsSet = false;
        this.columnCards = null;
        return this;
    }

    public CardData clearDockingCard() {
        this.dockingCardSet = false;
        this.dockingCard = null;
        return this;
    }

    public CardData clearListCard() {
        this.listCardSet = false;
        this.listCard = null;
        return this;
    }

    public CardData clearOperationCard() {
        this.operationCardSet = false;
        this.operationCard = null;
        return this;
    }

    public CardData clearTapTopCard() {
        this.tapTopCardSet = false;
        this.tapTopCard = null;
        return this;
    }

    public CardData clearWeatherCard() {
        this.weatherCardSet = false;
        this.weatherCard = null;
        return this;
    }

    public int getAccType() {
        return this.accType;
    }

    public BaseMapCard getBaseMapCard() {
        return this.baseMapCard;
    }

    public BasicInfo getBasicinfo() {
        return this.basicinfo;
    }

    /**
     * Computes the size lazily: a fresh instance with cachedSize -1 triggers getSerializedSize,
     * and later calls return the stored value.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    public int getCardId() {
        return this.cardId;
    }

    public ColumnCards getColumnCards() {
        return this.columnCards;
    }

    public DockingCard getDockingCard() {
        return this.dockingCard;
    }

    public ListCard getListCard() {
        return this.listCard;
    }

    public OperationCard getOperationCard() {
        return this.operationCard;
    }

    /**
     * Sums the encoded bytes of each present field in the same order that writeTo emits them. For
     * example, accType 5 alone costs 1 tag byte plus 1 varint byte, giving 2; a negative int32
     * takes 10 varint bytes. Each message field adds its tag, a length prefix and the nested
     * message size. The sum is stored in cachedSize before it is returned.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasAccType()) {
            size = 0 + CodedOutputStreamMicro.computeInt32Size(1, getAccType());
        }
        if (hasCardId()) {
            size += CodedOutputStreamMicro.computeInt32Size(2, getCardId());
        }
        if (hasBasicinfo()) {
            size += CodedOutputStreamMicro.computeMessageSize(3, getBasicinfo());
        }
        if (hasColumnCards()) {
            size += CodedOutputStreamMicro.computeMessageSize(4, getColumnCards());
        }
        if (hasListCard()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, getListCard());
        }
        if (hasWeatherCard()) {
            size += CodedOutputStreamMicro.computeMessageSize(6, getWeatherCard());
        }
        if (hasOperationCard()) {
            size += CodedOutputStreamMicro.computeMessageSize(7, getOperationCard());
        }
        if (hasBaseMapCard()) {
            size += CodedOutputStreamMicro.computeMessageSize(8, getBaseMapCard());
        }
        if (hasDockingCard()) {
            size += CodedOutputStreamMicro.computeMessageSize(9, getDockingCard());
        }
        if (hasTapTopCard()) {
            size += CodedOutputStreamMicro.computeMessageSize(10, getTapTopCard());
        }
        this.cachedSize = size;
        return size;
    }

    public TabTopCard getTapTopCard() {
        return this.tapTopCard;
    }

    public WeatherCard getWeatherCard() {
        return this.weatherCard;
    }

    public boolean hasAccType() {
        return this.accTypeSet;
    }

    public boolean hasBaseMapCard() {
        return this.baseMapCardSet;
    }

    public boolean hasBasicinfo() {
        return this.basicinfoSet;
    }

    public boolean hasCardId() {
        return this.cardIdSet;
    }

    public boolean hasColumnCards() {
        return this.columnCardsSet;
    }

    public boolean hasDockingCard() {
        return this.dockingCardSet;
    }

    public boolean hasListCard() {
        return this.listCardSet;
    }

    public boolean hasOperationCard() {
        return this.operationCardSet;
    }

    public boolean hasTapTopCard() {
        return this.tapTopCardSet;
    }

    public boolean hasWeatherCard() {
        return this.weatherCardSet;
    }

    /**
     * Only the column, list, weather and base-map cards are checked, and absent ones pass. The
     * other nested messages and the int fields never affect the result.
     */
    public final boolean isInitialized() {
        if (hasColumnCards() && !getColumnCards().isInitialized()) {
            return false;
        }
        if (hasListCard() && !getListCard().isInitialized()) {
            return false;
        }
        // Reached only when the first two checks passed. A present weather card must be
        // initialized; after that the result depends on the base-map card alone.
        if (!hasWeatherCard() || getWeatherCard().isInitialized()) {
            return !hasBaseMapCard() || getBaseMapCard().isInitialized();
        } else {
            return false;
        }
    }

    /**
     * Loops over tags until readTag returns 0 at end of input. Each known tag replaces its field
     * with a freshly parsed value, so when a field number repeats, only its last occurrence is
     * kept rather than merged with the earlier one.
     */
    public CardData mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type 0: (1 << 3) | 0.
                case 8:
                    setAccType(input.readInt32());
                    break;
                case 16:
                    setCardId(input.readInt32());
                    break;
                // Nested messages are length-delimited (wire type 2). readMessage fills a new
                // instance within that length, and the setter then marks it present.
                case 26:
                    BasicInfo localBasicInfo = new BasicInfo();
                    input.readMessage(localBasicInfo);
                    setBasicinfo(localBasicInfo);
                    break;
                case 34:
                    ColumnCards localColumnCards = new ColumnCards();
                    input.readMessage(localColumnCards);
                    setColumnCards(localColumnCards);
                    break;
                case 42:
                    ListCard localListCard = new ListCard();
                    input.readMessage(localListCard);
                    setListCard(localListCard);
                    break;
                case 50:
                    WeatherCard localWeatherCard = new WeatherCard();
                    input.readMessage(localWeatherCard);
                    setWeatherCard(localWeatherCard);
                    break;
                case 58:
                    OperationCard localOperationCard = new OperationCard();
                    input.readMessage(localOperationCard);
                    setOperationCard(localOperationCard);
                    break;
                case 66:
                    BaseMapCard localBaseMapCard = new BaseMapCard();
                    input.readMessage(localBaseMapCard);
                    setBaseMapCard(localBaseMapCard);
                    break;
                case 74:
                    DockingCard localDockingCard = new DockingCard();
                    input.readMessage(localDockingCard);
                    setDockingCard(localDockingCard);
                    break;
                case 82:
                    TabTopCard localTabTopCard = new TabTopCard();
                    input.readMessage(localTabTopCard);
                    setTapTopCard(localTabTopCard);
                    break;
                // Unrecognized tags are skipped by parseUnknownField; if it returns false, parsing
                // ends and the fields read so far are kept.
                default:
                    if (parseUnknownField(input, tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    /**
     * Marks the field present even for 0, so writeTo emits it explicitly.
     */
    public CardData setAccType(int value) {
        this.accTypeSet = true;
        this.accType = value;
        return this;
    }

    /**
     * Passing null acts as clearBaseMapCard, so a raised flag never sits beside a null reference.
     * Every message setter in this class follows the same rule.
     */
    public CardData setBaseMapCard(BaseMapCard value) {
        if (value == null) {
            return clearBaseMapCard();
        }
        this.baseMapCardSet = true;
        this.baseMapCard = value;
        return this;
    }

    public CardData setBasicinfo(BasicInfo value) {
        if (value == null) {
            return clearBasicinfo();
        }
        this.basicinfoSet = true;
        this.basicinfo = value;
        return this;
    }

    public CardData setCardId(int value) {
        this.cardIdSet = true;
        this.cardId = value;
        return this;
    }

    public CardData setColumnCards(ColumnCards value) {
        if (value == null) {
            return clearColumnCards();
        }
        this.columnCardsSet = true;
        this.columnCards = value;
        return this;
    }

    public CardData setDockingCard(DockingCard value) {
        if (value == null) {
            return clearDockingCard();
        }
        this.dockingCardSet = true;
        this.dockingCard = value;
        return this;
    }

    public CardData setListCard(ListCard value) {
        if (value == null) {
            return clearListCard();
        }
        this.listCardSet = true;
        this.listCard = value;
        return this;
    }

    public CardData setOperationCard(OperationCard value) {
        if (value == null) {
            return clearOperationCard();
        }
        this.operationCardSet = true;
        this.operationCard = value;
        return this;
    }

    public CardData setTapTopCard(TabTopCard value) {
        if (value == null) {
            return clearTapTopCard();
        }
        this.tapTopCardSet = true;
        this.tapTopCard = value;
        return this;
    }

    public CardData setWeatherCard(WeatherCard value) {
        if (value == null) {
            return clearWeatherCard();
        }
        this.weatherCardSet = true;
        this.weatherCard = value;
        return this;
    }

    /**
     * Writes the present fields in ascending field number, matching getSerializedSize. Absent
     * fields emit nothing, so an empty instance writes zero bytes.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasAccType()) {
            output.writeInt32(1, getAccType());
        }
        if (hasCardId()) {
            output.writeInt32(2, getCardId());
        }
        if (hasBasicinfo()) {
            output.writeMessage(3, getBasicinfo());
        }
        if (hasColumnCards()) {
            output.writeMessage(4, getColumnCards());
        }
        if (hasListCard()) {
            output.writeMessage(5, getListCard());
        }
        if (hasWeatherCard()) {
            output.writeMessage(6, getWeatherCard());
        }
        if (hasOperationCard()) {
            output.writeMessage(7, getOperationCard());
        }
        if (hasBaseMapCard()) {
            output.writeMessage(8, getBaseMapCard());
        }
        if (hasDockingCard()) {
            output.writeMessage(9, getDockingCard());
        }
        if (hasTapTopCard()) {
            output.writeMessage(10, getTapTopCard());
        }
    }
}
