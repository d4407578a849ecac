package com.baidu.platform.comapi.newsearch;

/**
 * Sends search requests to the engine and cancels them by request id.
 */
public interface Searcher
{
  void cancelRequest(int requestId);

  void sendRequest(SearchRequest request);

  void setSearchDispatcher(SearchAnalysiser analysiser);

  void setUrlProvider(UrlProvider urlProvider);
}
