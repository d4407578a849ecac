/*
 * A package-private contract for a history store keyed by strings. It covers single-record add,
 * update, delete and lookup, relation queries that return subclass lists, and the lifecycle of
 * load, cache close/resume/save and destroy.
 */
package com.baidu.platform.comapi.favorite;

import java.util.ArrayList;

/**
 * 以键值保存历史记录的存储
 */
interface SearchHistory {
    boolean addHistoryInfo(String key, FavHistoryInfo info);

    boolean updateHistoryInfo(String key, FavHistoryInfo info);

    boolean deleteHistoryInfo(String key);

    FavHistoryInfo getHistoryInfo(String key);

    ArrayList<? extends FavHistoryInfo> getHistoryInfos(String condition, int number);

    ArrayList<String> getAllHistoryInfoKeys();

    boolean isExistHisKey(String key);

    boolean loadHistory();

    boolean clear();

    boolean closeCache();

    boolean resumeCache();

    boolean saveCache();

    void destroy();
}
