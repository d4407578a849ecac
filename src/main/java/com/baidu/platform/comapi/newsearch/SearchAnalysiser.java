/*
 * One-method callback: whatever a Searcher reports arrives as an AbstractSearchResult, identified
 * by request id and result type.
 */
package com.baidu.platform.comapi.newsearch;

import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

/**
 * Receives every result or error that a searcher gets back from the engine.
 */
public interface SearchAnalysiser
{
  void analysisBaseLineNotifier(AbstractSearchResult result);
}
