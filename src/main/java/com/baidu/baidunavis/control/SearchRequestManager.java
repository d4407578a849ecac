package com.baidu.baidunavis.control;

public class SearchRequestManager {
    private static final SearchRequestManager INSTANCE = new SearchRequestManager();

    public static SearchRequestManager getInstance() {
        return INSTANCE;
    }
}
