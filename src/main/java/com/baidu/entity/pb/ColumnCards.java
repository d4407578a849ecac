/*
 * Holds a protobuf-micro message made only of repeated nested-message fields: column cards,
 * buttons, selectors, bubble data and zoom data (fields 1 to 5). Each list follows the same
 * pattern, with get/count/set/add/clear accessors over a list that starts as an immutable empty
 * sentinel. mergeFrom reads each tag and parses one nested message into the matching list.
 * getSerializedSize and writeTo then traverse the lists in the same field order. isInitialized
 * checks the nested bubble and zoom elements.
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

public final class ColumnCards extends MessageMicro {
  public static final int COLUMN_CARD_FIELD_NUMBER = 1;
  /**
   * Each of the five list fields starts as the immutable empty list and becomes an ArrayList on
   * its first add. clear and the per-field clear methods put the sentinel back.
   */
  private List<ColumnCard> columnCards = Collections.<ColumnCard>emptyList();
  public static final int BUTTON_FIELD_NUMBER = 2;
  private List<Button> buttons = Collections.<Button>emptyList();
  public static final int SELECTOR_FIELD_NUMBER = 3;
  private List<Selector> selectors = Collections.<Selector>emptyList();
  public static final int BUBBLE_DATA_FIELD_NUMBER = 4;
  private List<BubbleData> bubbleDatas = Collections.<BubbleData>emptyList();
  public static final int ZOOM_DATA_FIELD_NUMBER = 5;
  private List<MGData> zoomDatas = Collections.<MGData>emptyList();
  private int cachedSize = -1;

  public List<ColumnCard> getColumnCardList() {
    return this.columnCards;
  }

  public int getColumnCardCount() {
    return this.columnCards.size();
  }

  public ColumnCard getColumnCard(int index) {
    return this.columnCards.get(index);
  }

  /**
   * Ignores null values. It only works on an index already filled by addColumnCard, since the
   * sentinel list cannot be modified. The other set methods follow the same rule.
   */
  public ColumnCards setColumnCard(int index, ColumnCard value) {
    if (value == null) {
      return this;
    }
    this.columnCards.set(index, value);
    return this;
  }

  public ColumnCards addColumnCard(ColumnCard value) {
    if (value == null) {
      return this;
    }
    // Swapping the sentinel for an ArrayList is required because adding to the empty list would
    // throw.
    if (this.columnCards.isEmpty()) {
      this.columnCards = new ArrayList<ColumnCard>();
    }
    this.columnCards.add(value);
    return this;
  }

  public List<Button> getButtonList() {
    return this.buttons;
  }

  public int getButtonCount() {
    return this.buttons.size();
  }

  public Button getButton(int index) {
    return this.buttons.get(index);
  }

  public ColumnCards setButton(int index, Button value) {
    if (value == null) {
      return this;
    }
    this.buttons.set(index, value);
    return this;
  }

  public ColumnCards addButton(Button value) {
    if (value == null) {
      return this;
    }
    if (this.buttons.isEmpty()) {
      this.buttons = new ArrayList<Button>();
    }
    this.buttons.add(value);
    return this;
  }

  public List<Selector> getSelectorList() {
    return this.selectors;
  }

  public int getSelectorCount() {
    return this.selectors.size();
  }

  public Selector getSelector(int index) {
    return this.selectors.get(index);
  }

  public ColumnCards setSelector(int index, Selector value) {
    if (value == null) {
      return this;
    }
    this.selectors.set(index, value);
    return this;
  }

  public ColumnCards addSelector(Selector value) {
    if (value == null) {
      return this;
    }
    if (this.selectors.isEmpty()) {
      this.selectors = new ArrayList<Selector>();
    }
    this.selectors.add(value);
    return this;
  }

  public List<BubbleData> getBubbleDataList() {
    return this.bubbleDatas;
  }

  public int getBubbleDataCount() {
    return this.bubbleDatas.size();
  }

  public BubbleData getBubbleData(int index) {
    return this.bubbleDatas.get(index);
  }

  public ColumnCards setBubbleData(int index, BubbleData value) {
    if (value == null) {
      return this;
    }
    this.bubbleDatas.set(index, value);
    return this;
  }

  public ColumnCards addBubbleData(BubbleData value) {
    if (value == null) {
      return this;
    }
    if (this.bubbleDatas.isEmpty()) {
      this.bubbleDatas = new ArrayList<BubbleData>();
    }
    this.bubbleDatas.add(value);
    return this;
  }

  public List<MGData> getZoomDataList() {
    return this.zoomDatas;
  }

  public int getZoomDataCount() {
    return this.zoomDatas.size();
  }

  public MGData getZoomData(int index) {
    return this.zoomDatas.get(index);
  }

  public ColumnCards setZoomData(int index, MGData value) {
    if (value == null) {
      return this;
    }
    this.zoomDatas.set(index, value);
    return this;
  }

  public ColumnCards addZoomData(MGData value) {
    if (value == null) {
      return this;
    }
    if (this.zoomDatas.isEmpty()) {
      this.zoomDatas = new ArrayList<MGData>();
    }
    this.zoomDatas.add(value);
    return this;
  }

  /**
   * Resets all five lists to their empty sentinels and marks the cached size as unknown.
   * Previously held nested messages are dropped from this message, not cleared themselves.
   */
  public final ColumnCards clear() {
    clearColumnCard();
    clearButton();
    clearSelector();
    clearBubbleData();
    clearZoomData();
    this.cachedSize = -1;
    return this;
  }

  public ColumnCards clearColumnCard() {
    this.columnCards = Collections.<ColumnCard>emptyList();
    return this;
  }

  public ColumnCards clearButton() {
    this.buttons = Collections.<Button>emptyList();
    return this;
  }

  public ColumnCards clearSelector() {
    this.selectors = Collections.<Selector>emptyList();
    return this;
  }

  public ColumnCards clearBubbleData() {
    this.bubbleDatas = Collections.<BubbleData>emptyList();
    return this;
  }

  public ColumnCards clearZoomData() {
    this.zoomDatas = Collections.<MGData>emptyList();
    return this;
  }

  /**
   * Computes the size only when the cache holds -1. Edits made through add or set do not
   * invalidate it, so call getSerializedSize for a fresh value.
   */
  public int getCachedSize() {
    if (this.cachedSize < 0) {
      getSerializedSize();
    }
    return this.cachedSize;
  }

  /**
   * Sums the encoded size of every element of each list, each counted as a tagged length-delimited
   * nested message. The result is also stored in cachedSize. Empty lists contribute 0, so a fully
   * cleared message has size 0.
   */
  public int getSerializedSize() {
    int size = 0;
    List<ColumnCard> columnCardList = getColumnCardList();
    for (ColumnCard element : columnCardList) {
      size += CodedOutputStreamMicro.computeMessageSize(1, element);
    }

    List<Button> buttonList = getButtonList();
    for (Button element : buttonList) {
      size += CodedOutputStreamMicro.computeMessageSize(2, element);
    }

    List<Selector> selectorList = getSelectorList();
    for (Selector element : selectorList) {
      size += CodedOutputStreamMicro.computeMessageSize(3, element);
    }

    List<BubbleData> bubbleDataList = getBubbleDataList();
    for (BubbleData element : bubbleDataList) {
      size += CodedOutputStreamMicro.computeMessageSize(4, element);
    }

    List<MGData> zoomDataList = getZoomDataList();
    for (MGData element : zoomDataList) {
      size += CodedOutputStreamMicro.computeMessageSize(5, element);
    }

    this.cachedSize = size;
    return size;
  }

  /**
   * Writes all column cards first, then buttons, selectors, bubble data and zoom data. Each
   * element goes out as its own occurrence of its field number, matching the order
   * getSerializedSize counts.
   */
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    List<ColumnCard> columnCardList = getColumnCardList();
    for (ColumnCard element : columnCardList) {
      output.writeMessage(1, element);
    }

    List<Button> buttonList = getButtonList();
    for (Button element : buttonList) {
      output.writeMessage(2, element);
    }

    List<Selector> selectorList = getSelectorList();
    for (Selector element : selectorList) {
      output.writeMessage(3, element);
    }

    List<BubbleData> bubbleDataList = getBubbleDataList();
    for (BubbleData element : bubbleDataList) {
      output.writeMessage(4, element);
    }

    List<MGData> zoomDataList = getZoomDataList();
    for (MGData element : zoomDataList) {
      output.writeMessage(5, element);
    }
  }

  public ColumnCards mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    int tag = 0;
    while ((tag = input.readTag()) != 0)
      switch (tag) {
      default:
        // Unknown tags go to parseUnknownField; when it returns false, parsing stops and the
        // message is returned as read so far.
        if (parseUnknownField(input, tag)) continue; return this;
      // Tags 10, 18, 26, 34 and 42 are fields 1 to 5 shifted left three bits with wire type 2. For
      // example, 34 = (4 << 3) | 2. Each case parses one nested message from a fresh instance and
      // appends it to its list.
      case 10:
        ColumnCard localColumnCard = new ColumnCard();
        input.readMessage(localColumnCard);
        addColumnCard(localColumnCard);
        break;
      case 18:
        Button localButton = new Button();
        input.readMessage(localButton);
        addButton(localButton);
        break;
      case 26:
        Selector localSelector = new Selector();
        input.readMessage(localSelector);
        addSelector(localSelector);
        break;
      case 34:
        BubbleData localBubbleData = new BubbleData();
        input.readMessage(localBubbleData);
        addBubbleData(localBubbleData);
        break;
      // As the last case, it needs no break: falling off the end of the switch continues the read
      // loop.
      case 42:
        MGData localMGData = new MGData();
        input.readMessage(localMGData);
        addZoomData(localMGData);
      }

    return this;
  }

  public static ColumnCards parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new ColumnCards().mergeFrom(input);
  }

  public static ColumnCards parseFrom(byte[] data)
    throws InvalidProtocolBufferMicroException
  {
    // Parses into a fresh instance through the inherited byte-array merge, and casts the result
    // back to this type.
    return (ColumnCards)new ColumnCards().mergeFrom(data);
  }

  /**
   * Only bubble and zoom elements are asked whether they are initialized; column cards, buttons
   * and selectors are not consulted. The first element that reports false makes the whole message
   * report false.
   */
  public final boolean isInitialized() {
    for (BubbleData element : getBubbleDataList()) {
      if (!element.isInitialized())
        return false;
    }
    for (MGData element : getZoomDataList()) {
      if (!element.isInitialized()) {
        return false;
      }
    }

    return true;
  }
}
