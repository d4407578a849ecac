// Stand-in for the native search engine (not available here): takes requests and numbers them, but answers none.
package com.baidu.platform.comjni.map.searchengine;

import com.baidu.platform.comapi.newsearch.exception.SearchResultException;

import java.util.concurrent.atomic.AtomicInteger;

public class NASearchEngine {
    private final AtomicInteger lastId = new AtomicInteger();

    public void init(String config) {
    }

    /** Returns the new request's id (never 0). */
    public int request(String json) throws SearchResultException {
        return lastId.incrementAndGet();
    }

    public void requestData(byte[] data) {
    }

    public void cancelRequest(int requestId) {
    }

    public void updateOfflineSearchPath(String path) {
    }

    public String getJsonResult(int requestId) {
        return null;
    }

    public byte[] getByteArrayResult(int requestId) throws SearchResultException {
        return null;
    }
}
