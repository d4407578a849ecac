/*
 * Lets one handler route any result by request id and branch on its result type.
 */
package com.baidu.platform.comapi.newsearch.result;

/**
 * Common view of every search result: the request it answers and its result type.
 */
public interface AbstractSearchResult {

    int getRequestId();

    int getResultType();
}
