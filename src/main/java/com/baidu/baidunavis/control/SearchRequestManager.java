/*
 * Singleton holding the id of the current light search request and a copy of the latest result
 * bytes.
 */
package com.baidu.baidunavis.control;

import java.util.Arrays;

/**
 * 当前轻检索请求：只接收 id 与 mapLightSearchRequestId 相同的应答
 */
public class SearchRequestManager {
    private static final SearchRequestManager INSTANCE = new SearchRequestManager();

    /**
     * volatile so that an id written on one thread is seen by a thread checking replies; it starts
     * at -1.
     */
    public volatile int mapLightSearchRequestId = -1;
    private byte[] searchResult;

    public static SearchRequestManager getInstance() {
        return INSTANCE;
    }

    /** 保存当前请求的 pb 结果 */
    public void onSearchResult(byte[] data, int length) {
        // Keeps the first length bytes as a copy, so later changes to data do not reach the stored
        // result. A length beyond data's size pads with zeros, and a negative length throws.
        searchResult = Arrays.copyOf(data, length);
    }
}
