/*
 * Represents one search category: a byte-string name (field 1), a single hot POI card (field 2)
 * and a repeated list of city POI cards (field 3). mergeFrom decodes tags into setHotPoiCard,
 * setSearchCategoryName and addCityPoiCard. getSerializedSize and writeTo walk the same fields in
 * the same order, writing one length-delimited entry per list element. The singular fields carry
 * has-flags; the list has none, and an empty list contributes nothing to the output.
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

public final class SearchCategoryItem extends MessageMicro
{
  public static final int CITY_POI_CARD_FIELD_NUMBER = 3;
  public static final int HOT_POI_CARD_FIELD_NUMBER = 2;
  public static final int SEARCH_CATEGORY_NAME_FIELD_NUMBER = 1;
  private int cachedSize = -1;
  /**
   * Starts as the shared immutable empty list. addCityPoiCard swaps in an ArrayList on the first
   * add, and clearCityPoiCard goes back to the shared empty list rather than emptying the old one.
   */
  private List<PoiInfoCard> cityPoiCard = Collections.emptyList();
  private PoiInfoCard hotPoiCard = null;
  private boolean hotPoiCardSet;
  private ByteStringMicro searchCategoryName = ByteStringMicro.EMPTY;
  private boolean searchCategoryNameSet;

  public static SearchCategoryItem parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new SearchCategoryItem().mergeFrom(input);
  }

  public static SearchCategoryItem parseFrom(byte[] bytes)
    throws InvalidProtocolBufferMicroException
  {
    return (SearchCategoryItem)new SearchCategoryItem().mergeFrom(bytes);
  }

  public SearchCategoryItem addCityPoiCard(PoiInfoCard card)
  {
    // Null cards are dropped, so neither add nor set stores null.
    if (card == null)
      return this;
    // The list is replaced only when empty, which covers the initial immutable list; once an
    // element exists, the same ArrayList keeps growing.
    if (this.cityPoiCard.isEmpty())
      this.cityPoiCard = new ArrayList<>();
    this.cityPoiCard.add(card);
    return this;
  }

  public final SearchCategoryItem clear()
  {
    clearSearchCategoryName();
    clearHotPoiCard();
    clearCityPoiCard();
    this.cachedSize = -1;
    return this;
  }

  public SearchCategoryItem clearCityPoiCard()
  {
    this.cityPoiCard = Collections.emptyList();
    return this;
  }

  public SearchCategoryItem clearHotPoiCard()
  {
    this.hotPoiCardSet = false;
    this.hotPoiCard = null;
    return this;
  }

  public SearchCategoryItem clearSearchCategoryName()
  {
    this.searchCategoryNameSet = false;
    this.searchCategoryName = ByteStringMicro.EMPTY;
    return this;
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public PoiInfoCard getCityPoiCard(int index)
  {
    return this.cityPoiCard.get(index);
  }

  public int getCityPoiCardCount()
  {
    return this.cityPoiCard.size();
  }

  /**
   * Returns the backing list itself, so changes made through it alter what writeTo emits.
   */
  public List<PoiInfoCard> getCityPoiCardList()
  {
    return this.cityPoiCard;
  }

  public PoiInfoCard getHotPoiCard()
  {
    return this.hotPoiCard;
  }

  public ByteStringMicro getSearchCategoryName()
  {
    return this.searchCategoryName;
  }

  @Override
  public int getSerializedSize()
  {
    int size = 0;
    // Example: a 3-byte name costs 1 tag byte + 1 length byte + 3 = 5 bytes.
    if (hasSearchCategoryName())
      size += CodedOutputStreamMicro.computeBytesSize(1, getSearchCategoryName());
    if (hasHotPoiCard())
      size += CodedOutputStreamMicro.computeMessageSize(2, getHotPoiCard());
    // Each card is sized separately with its own tag and length, so three cards add three headers.
    for (PoiInfoCard card : getCityPoiCardList())
      size += CodedOutputStreamMicro.computeMessageSize(3, card);
    this.cachedSize = size;
    return size;
  }

  public boolean hasHotPoiCard()
  {
    return this.hotPoiCardSet;
  }

  public boolean hasSearchCategoryName()
  {
    return this.searchCategoryNameSet;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public SearchCategoryItem mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited), since
      // (1<<3)|2 = 10. Tag 0 ends the input.
      switch (tag)
      {
      default:
        if (!parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      case 10:
        setSearchCategoryName(input.readBytes());
        break;
      case 18:
        PoiInfoCard hotCard = new PoiInfoCard();
        input.readMessage(hotCard);
        // A later field 2 replaces the previous hot card. Field 3 entries instead accumulate,
        // appended after any cards already present.
        setHotPoiCard(hotCard);
        break;
      case 26:
        PoiInfoCard cityCard = new PoiInfoCard();
        input.readMessage(cityCard);
        addCityPoiCard(cityCard);
      }
    }
  }

  /**
   * The index must address an existing element; on the initial empty list no index is valid and
   * the call throws.
   */
  public SearchCategoryItem setCityPoiCard(int index, PoiInfoCard card)
  {
    if (card == null)
      return this;
    this.cityPoiCard.set(index, card);
    return this;
  }

  public SearchCategoryItem setHotPoiCard(PoiInfoCard card)
  {
    if (card == null)
      return clearHotPoiCard();
    this.hotPoiCardSet = true;
    this.hotPoiCard = card;
    return this;
  }

  public SearchCategoryItem setSearchCategoryName(ByteStringMicro name)
  {
    this.searchCategoryNameSet = true;
    this.searchCategoryName = name;
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    if (hasSearchCategoryName())
      output.writeBytes(1, getSearchCategoryName());
    if (hasHotPoiCard())
      output.writeMessage(2, getHotPoiCard());
    for (PoiInfoCard card : getCityPoiCardList())
      output.writeMessage(3, card);
  }
}
