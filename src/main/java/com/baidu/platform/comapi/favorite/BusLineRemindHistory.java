/*
 * Acts as a singleton front for bus-line reminder history and forwards each call to one static
 * RouteBusLineRemindHistory store, which the private constructor creates the first time an
 * instance is built. The static cache methods and the instance methods return false or null when
 * that store is absent, for example before getSearchHistoryInstance has run or after
 * destroySearchHistory. Lookups by line and station ask for at most 10 entries through
 * getSubscribeStationHisInfo and scan them in order. destroySearchHistory clears both static
 * fields, so the next getSearchHistoryInstance call builds a fresh store.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import java.util.ArrayList;

public class BusLineRemindHistory {
    public static final String PB_FAV_KEY = "pb_fav";
    /**
     * Shared by every caller; the static cache methods act on it directly, so they do nothing
     * until an instance has been built.
     */
    private static RouteBusLineRemindHistory mRouteHistory;
    private static BusLineRemindHistory mSearchHistory;

    /**
     * Creates the store only when none exists, so building the instance does not replace a live
     * store.
     */
    private BusLineRemindHistory() {
        if (mRouteHistory == null) {
            mRouteHistory = new RouteBusLineRemindHistory();
        }
    }

    /**
     * Returns false, and does nothing, when no store exists.
     */
    public static boolean closeFavHisCache() {
        if (mRouteHistory != null) {
            return mRouteHistory.closeCache();
        }
        return false;
    }

    /**
     * Destroys the route history and clears both static references, so the next
     * getSearchHistoryInstance call creates a new one.
     */
    public static void destroySearchHistory() {
        if (mRouteHistory != null) {
            mRouteHistory.destroy();
            mRouteHistory = null;
        }
        mSearchHistory = null;
    }

    public static BusLineRemindHistory getSearchHistoryInstance() {
        if (mSearchHistory == null) {
            // The null check is repeated under the class lock because another thread may have
            // built the instance while this one waited.
            synchronized (BusLineRemindHistory.class) {
                if (mSearchHistory == null) {
                    mSearchHistory = new BusLineRemindHistory();
                }
            }
        }
        return mSearchHistory;
    }

    public static boolean resumeFavHisCache() {
        if (mRouteHistory != null) {
            return mRouteHistory.resumeCache();
        }
        return false;
    }

    public static boolean saveFavHisCache() {
        if (mRouteHistory != null) {
            return mRouteHistory.saveCache();
        }
        return false;
    }

    /**
     * The key and info go to the store unchanged; the result is false when no store exists.
     */
    public boolean addSearchHisInfo(String key, FavHistoryInfo info) {
        if (mRouteHistory != null) {
            return mRouteHistory.addHistoryInfo(key, info);
        }
        return false;
    }

    public boolean clearAllRouteHis() {
        if (mRouteHistory != null) {
            return mRouteHistory.clear();
        }
        return false;
    }

    public boolean deletFavRouteHis(String key) {
        if (mRouteHistory != null) {
            return mRouteHistory.deleteHistoryInfo(key);
        }
        return false;
    }

    public ArrayList<String> getAllRouteHisKey() {
        if (mRouteHistory == null) {
            return null;
        }
        return mRouteHistory.getAllHistoryInfoKeys();
    }

    /**
     * Returns the first of up to 10 stored entries whose line uid and station uid both match, or
     * null. Empty ids return null without a lookup, and an entry ranked after the tenth is never
     * found.
     */
    public BusLineRemindHistoryInfo getBusLineRemindHistoryInfoById(String lineUid, String stationUid) {
        BusLineRemindHistoryInfo info = null;
        if (!TextUtils.isEmpty(lineUid) && !TextUtils.isEmpty(stationUid)) {
            ArrayList<BusLineRemindHistoryInfo> list = getSubscribeStationHisInfo(10);
            if (list != null && list.size() >= 1) {
                for (BusLineRemindHistoryInfo historyInfo : list) {
                    if (historyInfo.line.uId.equals(lineUid) && historyInfo.station.uId.equals(stationUid)) {
                        info = historyInfo;
                        break;
                    }
                }
            }
        }
        return info;
    }

    public BusLineRemindHistoryInfo getRouteHisInfo(String key) {
        if (mRouteHistory == null) {
            return null;
        }
        return mRouteHistory.getHistoryInfo(key);
    }

    /**
     * Passes count through to the store and returns null instead of a list when no store exists.
     */
    public ArrayList<BusLineRemindHistoryInfo> getSubscribeStationHisInfo(int count) {
        if (mRouteHistory == null) {
            return null;
        }
        return mRouteHistory.getHistoryInfos("", count);
    }

    /**
     * Uses the same 10-entry scan as getBusLineRemindHistoryInfoById but reports only whether a
     * match exists. Empty ids or an empty or missing list give false.
     */
    public boolean hasBusLineInfoInHistory(String lineUid, String stationUid) {
        if (TextUtils.isEmpty(lineUid) || TextUtils.isEmpty(stationUid)) {
            return false;
        }
        ArrayList<BusLineRemindHistoryInfo> list = getSubscribeStationHisInfo(10);
        if (list == null || list.size() < 1) {
            return false;
        }
        for (BusLineRemindHistoryInfo historyInfo : list) {
            if (historyInfo.line.uId.equals(lineUid) && historyInfo.station.uId.equals(stationUid)) {
                return true;
            }
        }
        return false;
    }

    public boolean isExistRouteHisKey(String key) {
        if (mRouteHistory != null) {
            return mRouteHistory.isExistHisKey(key);
        }
        return false;
    }

    public boolean updateHistoryInfo(String key, FavHistoryInfo info) {
        if (mRouteHistory != null) {
            return mRouteHistory.updateHistoryInfo(key, info);
        }
        return false;
    }
}
