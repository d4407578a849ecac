/*
 * Holds one process-wide table from request id to SearchRequest, reached through getInstance. Each
 * method forwards straight to the backing HashMap, so lookups follow its rules.
 */
package com.baidu.platform.comapi.newsearch;

import java.util.HashMap;
import java.util.Map;

public class RequestMapper
{
  /**
   * Keyed by Integer. The Object-typed lookups give false or null for a key of any other type,
   * since an Integer never equals it.
   */
  private Map<Integer, SearchRequest> requests = new HashMap<>();

  private RequestMapper() {}

  public boolean containsKey(Object paramObject)
  {
    return this.requests.containsKey(paramObject);
  }

  public SearchRequest get(Object paramObject)
  {
    return this.requests.get(paramObject);
  }

  public static RequestMapper getInstance()
  {
    // Holder is loaded on the first call, so the JVM's class initialisation creates the single
    // instance lazily and only once.
    return Holder.instance;
  }

  public boolean isEmpty()
  {
    return this.requests.isEmpty();
  }

  /**
   * Returns the request previously stored under the id, or null. A duplicate id replaces the old
   * entry.
   */
  public SearchRequest put(Integer paramInteger, SearchRequest paramSearchRequest)
  {
    return this.requests.put(paramInteger, paramSearchRequest);
  }

  public SearchRequest remove(Object paramObject)
  {
    return this.requests.remove(paramObject);
  }

  public int size()
  {
    return this.requests.size();
  }

  private static final class Holder
  {
    private static final RequestMapper instance = new RequestMapper();
  }
}
