/*
 * Wraps the parameters of one search together with the searcher that sent it and the id the engine
 * gave it. SearcherImpl fills in both when it sends the request, and cancelling goes back through
 * that searcher.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.params.SearchParams;

public final class SearchRequest
{
  private Searcher searcher;
  private SearchParams searchParams;
  public int searchType;
  private int requestId;

  /**
   * Parameters are required and fixed. A null argument fails here at construction rather than at
   * send time.
   */
  public SearchRequest(SearchParams paramSearchParams)
  {
    if (paramSearchParams == null) {
      throw new NullPointerException("SearchParams is null!");
    }
    this.searchParams = paramSearchParams;
  }

  void setSearcher(Searcher paramSearcher)
  {
    this.searcher = paramSearcher;
  }

  /**
   * Valid only after sending. Before that, searcher is null and this throws NullPointerException.
   */
  public void cancelRequest()
  {
    this.searcher.cancelRequest(this.requestId);
  }

  public int getRequestId()
  {
    return this.requestId;
  }

  public SearchParams getSearchParams()
  {
    return this.searchParams;
  }

  /**
   * Becomes true once SearcherImpl has sent the request, even if the engine returned id 0.
   */
  public boolean isSent()
  {
    return this.searcher != null;
  }

  public void setRequestId(int paramInt)
  {
    this.requestId = paramInt;
  }
}
