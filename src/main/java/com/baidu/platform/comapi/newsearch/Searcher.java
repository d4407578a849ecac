/*
 * A request's id ties the calls together: after sendRequest, the same id selects the answer as
 * bytes, JSON text or a protobuf message, or cancels the request. setSearchDispatcher registers
 * the SearchAnalysiser that results are reported to, and setUrlProvider supplies the endpoints.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.exception.JsonResultException;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.exception.SearchResultException;
import com.google.protobuf.micro.MessageMicro;

/**
 * Sends search requests to the engine and cancels them by request id.
 */
public interface Searcher
{
  void cancelRequest(int requestId);

  byte[] getByteArrayResult(int requestId) throws SearchResultException;

  String getJSONResult(int requestId) throws JsonResultException, SearchResultException;

  MessageMicro getPBResult(int requestId) throws ProtobufResultException;

  void sendRequest(SearchRequest request);

  void setSearchDispatcher(SearchAnalysiser analysiser);

  void setUrlProvider(UrlProvider urlProvider);
}
