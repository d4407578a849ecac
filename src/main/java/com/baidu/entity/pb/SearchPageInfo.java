/*
 * Holds a search page as a repeated list of SearchCategoryItem messages under field 1, with no
 * other fields. mergeFrom appends each decoded item through addSearchCategoryList.
 * getSerializedSize and writeTo iterate the list in order, writing one length-delimited entry per
 * item, so an empty list serializes to zero bytes.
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

public final class SearchPageInfo extends MessageMicro
{
  public static final int SEARCH_CATEGORY_LIST_FIELD_NUMBER = 1;
  private int cachedSize = -1;
  /**
   * Shared immutable empty list until the first add swaps in an ArrayList; clearSearchCategoryList
   * restores the shared one.
   */
  private List<SearchCategoryItem> searchCategoryList = Collections.emptyList();

  public static SearchPageInfo parseFrom(CodedInputStreamMicro input)
    throws IOException
  {
    return new SearchPageInfo().mergeFrom(input);
  }

  public static SearchPageInfo parseFrom(byte[] bytes)
    throws InvalidProtocolBufferMicroException
  {
    return (SearchPageInfo)new SearchPageInfo().mergeFrom(bytes);
  }

  public SearchPageInfo addSearchCategoryList(SearchCategoryItem item)
  {
    // Null items are ignored rather than stored.
    if (item == null)
      return this;
    if (this.searchCategoryList.isEmpty())
      this.searchCategoryList = new ArrayList<>();
    this.searchCategoryList.add(item);
    return this;
  }

  public final SearchPageInfo clear()
  {
    clearSearchCategoryList();
    this.cachedSize = -1;
    return this;
  }

  public SearchPageInfo clearSearchCategoryList()
  {
    this.searchCategoryList = Collections.emptyList();
    return this;
  }

  @Override
  public int getCachedSize()
  {
    if (this.cachedSize < 0)
      getSerializedSize();
    return this.cachedSize;
  }

  public SearchCategoryItem getSearchCategoryList(int index)
  {
    return this.searchCategoryList.get(index);
  }

  public int getSearchCategoryListCount()
  {
    return this.searchCategoryList.size();
  }

  public List<SearchCategoryItem> getSearchCategoryListList()
  {
    return this.searchCategoryList;
  }

  @Override
  public int getSerializedSize()
  {
    int size = 0;
    for (SearchCategoryItem item : getSearchCategoryListList())
      size += CodedOutputStreamMicro.computeMessageSize(1, item);
    this.cachedSize = size;
    return size;
  }

  public final boolean isInitialized()
  {
    return true;
  }

  @Override
  public SearchPageInfo mergeFrom(CodedInputStreamMicro input)
    throws IOException
  {
    while (true)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        if (!parseUnknownField(input, tag))
          return this;
        break;
      case 0:
        return this;
      // Tag 10 is field 1 with wire type 2. Items accumulate, so merging two inputs appends the
      // second input's items after the first's.
      case 10:
        SearchCategoryItem item = new SearchCategoryItem();
        input.readMessage(item);
        addSearchCategoryList(item);
      }
    }
  }

  /**
   * Replaces an existing element only. An index out of range throws, and that includes any index
   * on the initial empty list.
   */
  public SearchPageInfo setSearchCategoryList(int index, SearchCategoryItem item)
  {
    if (item == null)
      return this;
    this.searchCategoryList.set(index, item);
    return this;
  }

  @Override
  public void writeTo(CodedOutputStreamMicro output)
    throws IOException
  {
    for (SearchCategoryItem item : getSearchCategoryListList())
      output.writeMessage(1, item);
  }
}
