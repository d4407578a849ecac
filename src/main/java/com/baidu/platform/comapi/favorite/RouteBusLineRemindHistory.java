/*
 * Stores bus line reminder history in an NAFavorite store loaded under the name
 * "bus_line_remind_his", with records marked as type 5. addHistoryInfo and updateHistoryInfo
 * require a BusLineRemindHistoryInfo: they first serialize it with writeJsonObj into strHisValue
 * and then wrap that value as "Fav_Content" next to a "Fav_Sync" object. getHistoryInfo reverses
 * this and rebuilds the subclass fields with readJsonObj. When the store is null, getHistoryInfo,
 * updateHistoryInfo and getAllHistoryInfoKeys call loadHistory but still report failure for that
 * call. getHistoryInfos ignores its condition, walks every key, stops at the requested count and
 * sorts what it has collected.
 */
package com.baidu.platform.comapi.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.favorite.NAFavorite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公交线路提醒历史数据结构
 *
 */
class RouteBusLineRemindHistory implements SearchHistory {
    /**
     * Pairs a time with a key and orders them newest first; ties fall back to key order.
     */
    class RouteHisBean implements Comparable<RouteHisBean> {
        long tm;
        String key;

        /**
         * 支持按时间排序。
         */
        @Override
        public int compareTo(RouteHisBean o) {
            // A larger tm returns -1, so it sorts earlier; for example, tm 200 compared with tm
            // 100 gives -1, and the entry with 200 comes first.
            if (tm > o.tm) {
                return -1;
            } else if (tm < o.tm) {
                return 1;
            } else {
                // Equal times are ordered by key, which must be non-null here.
                return key.compareTo(o.key);
            }
        }
    }

    /**
     * Null after a failed create() or after destroy; loadHistory replaces it on every call.
     */
    private NAFavorite mAppSearchRouteHistory = null;

    RouteBusLineRemindHistory() {
        loadHistory();
    }

    private boolean loadRouteHisRecords() {
        String outPutPath = SysOSAPIv2.getInstance().getOutputDirPath();
        String sPath = outPutPath + "/";
        return mAppSearchRouteHistory.load(sPath, "bus_line_remind_his", "fifo", 10, 200, -1);
    }

    @Override
    public boolean addHistoryInfo(String key, FavHistoryInfo info) {
        if (mAppSearchRouteHistory == null) {
            return false;
        }
        // Callers must pass a BusLineRemindHistoryInfo, or a ClassCastException is thrown before
        // the store is touched; any strHisValue the caller set is overwritten with the object's
        // own JSON.
        BusLineRemindHistoryInfo historyInfo = (BusLineRemindHistoryInfo) info;
        historyInfo.strHisValue = historyInfo.writeJsonObj().toString();

        // Removing an existing entry first makes add act as a replace for the same key.
        if (mAppSearchRouteHistory.getValue(key) != null) {
            mAppSearchRouteHistory.remove(key);
        }

        boolean valueadd = false;
        try {

            JSONObject subObjSync = new JSONObject();

            subObjSync.put("nid", historyInfo.nID);
            subObjSync.put("nversion", historyInfo.nVersion);
            subObjSync.put("bissync", historyInfo.bIsSync);
            subObjSync.put("nactiontype", historyInfo.nActionType);
            subObjSync.put("addtimesec", historyInfo.addTimesec);

            JSONObject jsonsum = new JSONObject();
            jsonsum.put("Fav_Sync", subObjSync);
            jsonsum.put("Fav_Content", historyInfo.strHisValue);

            // Type 5 is fixed for this store, and this record format carries no floor or building
            // id.
            jsonsum.put("Fav_type", 5);
            jsonsum.put("Fav_uid", historyInfo.uid);
            
            if (!TextUtils.isEmpty(info.strHisExtraValue)) {
                jsonsum.put("Fav_Extra", info.strHisExtraValue);
            }
            
            valueadd = mAppSearchRouteHistory.add(key, jsonsum.toString());
        } catch (JSONException e) {
        } finally {
            // saveCache runs in finally, so the removal above is saved even when building the JSON
            // fails.
            saveCache();
        }
        return valueadd;
    }

    @Override
    public boolean clear() {
        if (mAppSearchRouteHistory == null) {
            return false;
        }
        return mAppSearchRouteHistory.clear();
    }

    @Override
    public boolean closeCache() {
        if (mAppSearchRouteHistory == null) {
            return false;
        }

        return mAppSearchRouteHistory.closeCache();
    }

    @Override
    public boolean deleteHistoryInfo(String key) {
        if (mAppSearchRouteHistory == null) {
            return false;
        }
        if (key == null || key.equals("")) {
            return false;
        }
        boolean ret = mAppSearchRouteHistory.remove(key);
        saveCache();
        return ret;
    }

    @Override
    public void destroy() {
        if (mAppSearchRouteHistory != null) {
            mAppSearchRouteHistory.release();
            mAppSearchRouteHistory = null;
        }
    }

    @Override
    public BusLineRemindHistoryInfo getHistoryInfo(String cid) {
        if (mAppSearchRouteHistory == null) {
            // A null store triggers a reload meant for later calls, but this call still returns
            // null.
            this.loadHistory();
            return null;
        }
        String sval = mAppSearchRouteHistory.getValue(cid);
        BusLineRemindHistoryInfo info = new BusLineRemindHistoryInfo();
        if (sval != null) {
            if (!sval.equals("")) {
                try {
                    JSONObject json = new JSONObject(sval);
                    JSONObject subObjSync = json.optJSONObject("Fav_Sync");
                    info.nID = subObjSync.optInt("nid");
                    info.nVersion = subObjSync.optInt("nversion");
                    info.bIsSync = subObjSync.optBoolean("bissync");
                    info.nActionType = subObjSync.optInt("nactiontype");
                    info.addTimesec = subObjSync.optString("addtimesec");

                    info.strHisValue = json.optString("Fav_Content");
                    info.strHisExtraValue = json.optString("Fav_Extra");
                    info.uid = json.optString("Fav_uid");
                    // readJsonObj fills the reminder-specific fields from the content string; its
                    // result is not checked, so the base fields are returned even when that parse
                    // reports failure.
                    info.readJsonObj(info.strHisValue);
                    return info;

                } catch (JSONException e) {
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public boolean isExistHisKey(String key) {
        if (mAppSearchRouteHistory == null) {
            return false;
        }
        return mAppSearchRouteHistory.isExist(key);
    }

    @Override
    public boolean loadHistory() {
        // Each call creates and loads a fresh store and replaces whatever the field held; a
        // create() result of 0 leaves the field null.
        mAppSearchRouteHistory = new NAFavorite();
        if (mAppSearchRouteHistory.create() == 0) {
            mAppSearchRouteHistory = null;
            return false;
        } else {
            return loadRouteHisRecords();
        }
    }

    @Override
    public boolean resumeCache() {
        if (mAppSearchRouteHistory == null) {
            return false;
        }

        return mAppSearchRouteHistory.resumeCache();
    }

    @Override
    public boolean saveCache() {
        if (mAppSearchRouteHistory == null) {
            return false;
        }

        return mAppSearchRouteHistory.saveCache();
    }

    @Override
    public boolean updateHistoryInfo(String skey, FavHistoryInfo info) {
        if (mAppSearchRouteHistory == null) {
            // Same as getHistoryInfo: the store is recreated for later calls, and this call still
            // fails.
            this.loadHistory();
            return false;
        }
        BusLineRemindHistoryInfo historyInfo = (BusLineRemindHistoryInfo) info;
        // strHisValue is rebuilt before the existence check below, so the caller's object is
        // changed even when the update returns false.
        historyInfo.strHisValue = historyInfo.writeJsonObj().toString();

        // An unknown key returns false without writing or saving.
        if (mAppSearchRouteHistory.getValue(skey) == null) {
            return false;
        }
        boolean valueUpdated = false;
        try {

            JSONObject subObjSync = new JSONObject();

            subObjSync.put("nid", info.nID);
            subObjSync.put("nversion", historyInfo.nVersion);
            subObjSync.put("bissync", historyInfo.bIsSync);
            subObjSync.put("nactiontype", historyInfo.nActionType);
            subObjSync.put("addtimesec", historyInfo.addTimesec);

            JSONObject jsonsum = new JSONObject();
            jsonsum.put("Fav_Sync", subObjSync);
            jsonsum.put("Fav_Content", historyInfo.strHisValue);
            jsonsum.put("Fav_type", 5);
            jsonsum.put("Fav_uid", historyInfo.uid);
            if (!TextUtils.isEmpty(info.strHisExtraValue)) {
                jsonsum.put("Fav_Extra", info.strHisExtraValue);
            }
            
            valueUpdated = mAppSearchRouteHistory.update(skey, jsonsum.toString());
        } catch (JSONException e) {
        } finally {
            saveCache();
        }
        return valueUpdated;
    }

    @Override
    public ArrayList<String> getAllHistoryInfoKeys() {
        if (mAppSearchRouteHistory == null) {
            this.loadHistory();
            return null;
        }

        Bundle result = new Bundle();
        if (mAppSearchRouteHistory.getAll(result) > 0) {
            String[] strs = result.getStringArray("rstString");
            ArrayList<String> strArrayList = new ArrayList<String>();
            if(strs!=null&&strs.length!=0){
                strArrayList.addAll(Arrays.asList(strs));
                return strArrayList;
            }
        }
        return null;
    }

    @Override
	public ArrayList<BusLineRemindHistoryInfo> getHistoryInfos(String condition, int number) {
		if (mAppSearchRouteHistory == null) {
			return null;
		}
		Bundle result = new Bundle();
		// The condition argument is not used: every key from getAll is considered, whatever count
		// it returns.
		mAppSearchRouteHistory.getAll(result);
		String[] strs = result.getStringArray("rstString");
		ArrayList<BusLineRemindHistoryInfo> outInfos = new ArrayList<BusLineRemindHistoryInfo>();
		if (strs != null && strs.length != 0) {
			BusLineRemindHistoryInfo item = null;
			int i = 0;
			int len = strs.length;
			while (i < len) {
				item = getHistoryInfo(strs[i++]);
				if (item != null) {
					outInfos.add(item);
					// Stops once number items are collected; for example, with 5 readable keys and
					// number 3, the first 3 in getAll's order are kept. A number of 0 or less
					// never matches a size of 1 or more, so all readable entries are returned.
					if (outInfos.size() == number) {
						break;
					}
				}
			}
			// The limit is applied before sorting, so it chooses entries by getAll's key order,
			// and only those are then ordered by FavOrderComparator.
			if (outInfos.size() > 1) {
				Collections.sort(outInfos, new FavOrderComparator());
			}
		} else {
			// Null means there were no keys; an empty list is still possible when keys exist but
			// none of them resolve.
			return null;
		}
		return outInfos;
	}
}
