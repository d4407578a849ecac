/*
 * Process-wide table from engine request id to the SearcherImpl that sent it, filled by
 * SearcherImpl after each nonzero send. Keys arrive as Object and are unboxed to int for the
 * SparseArray.
 */
package com.baidu.platform.comapi.newsearch;

import android.util.SparseArray;

class SearcherMapper
{
  /**
   * Initial capacity is 24, and the SparseArray grows past it as needed.
   */
  private SparseArray<SearcherImpl> searcherMap = new SparseArray<>(24);

  private SearcherMapper() {}

  public static SearcherMapper getInstance()
  {
    return Holder.instance;
  }

  /**
   * The key must be an Integer: any other type throws ClassCastException, and null throws
   * NullPointerException. The same holds for get and remove.
   */
  public boolean containsKey(Object paramObject)
  {
    return this.searcherMap.get(((Integer)paramObject).intValue()) != null;
  }

  public SearcherImpl get(Object paramObject)
  {
    return this.searcherMap.get(((Integer)paramObject).intValue());
  }

  public boolean isEmpty()
  {
    return this.searcherMap.size() == 0;
  }

  /**
   * Returns the stored searcher, not the one it replaced. A duplicate id overwrites the earlier
   * entry.
   */
  public SearcherImpl put(Integer paramInteger, SearcherImpl paramSearcherImpl)
  {
    this.searcherMap.put(paramInteger.intValue(), paramSearcherImpl);
    return paramSearcherImpl;
  }

  /**
   * Returns the removed searcher, or null when the id was absent.
   */
  public SearcherImpl remove(Object paramObject)
  {
    SearcherImpl localSearcherImpl = this.searcherMap.get(((Integer)paramObject).intValue());
    if (localSearcherImpl != null) {
      this.searcherMap.remove(((Integer)paramObject).intValue());
    }
    return localSearcherImpl;
  }

  public int size()
  {
    return this.searcherMap.size();
  }

  private static class Holder
  {
    private static final SearcherMapper instance = new SearcherMapper();
  }
}
