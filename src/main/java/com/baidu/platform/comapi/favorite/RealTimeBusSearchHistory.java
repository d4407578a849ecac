/*
 * Keeps a real-time bus search history in one NAFavorite store, which the constructor creates and
 * loads from the output directory under the name "realtime_bus_his". Each record is a JSON string
 * built by addHistoryInfo and updateHistoryInfo and parsed back by getHistoryInfo: a "Fav_Sync"
 * object holding sync fields, the content, an optional extra value, type 8, uid, floor and
 * building id. Every public method returns false or null while the store field is null, which is
 * the case after a failed create or after destroy. The add, update and delete methods call
 * saveCache after changing the store. getHistoryInfos asks the store for keys that match a
 * condition, resolves each one through getHistoryInfo and sorts the results with
 * FavOrderComparator.
 */
package com.baidu.platform.comapi.favorite;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.map.favorite.NAFavorite;
import com.baidu.platform.comjni.util.NativeDiagnostics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

class RealTimeBusSearchHistory implements SearchHistory {

	/**
	 * Null until loadHistory creates the store, and null again after a failed create() or after
	 * destroy; each method checks it before touching the store.
	 */
	private NAFavorite mAppRTBusSearchHistory = null;

	RealTimeBusSearchHistory() {
		loadHistory();
	}

	private boolean loadRouteHisRecords() {
		String outPutPath = SysOSAPIv2.getInstance().getOutputDirPath();
		String sPath = outPutPath + "/";
		// The output directory gets a trailing slash before it goes to load with the store name;
		// the remaining arguments are passed through unchanged.
		return mAppRTBusSearchHistory.load(sPath, "realtime_bus_his", "fifo", 10, 200, -1);
	}

	@Override
	public boolean addHistoryInfo(String key, FavHistoryInfo info) {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}
		// Any entry already under this key is removed first, so adding works as a replace.
		if (mAppRTBusSearchHistory.getValue(key) != null) {
			mAppRTBusSearchHistory.remove(key);
		}
		boolean valueAdded = false;
		try {

			JSONObject subObjSync = new JSONObject();

			subObjSync.put("nid", info.nID);
			subObjSync.put("nversion", info.nVersion);
			subObjSync.put("bissync", info.bIsSync);
			subObjSync.put("nactiontype", info.nActionType);
			subObjSync.put("addtimesec", info.addTimesec);

			JSONObject jsonsum = new JSONObject();
			jsonsum.put("Fav_Sync", subObjSync);
			jsonsum.put("Fav_Content", info.strHisValue);
			// Fav_Extra is only written when non-empty; on read, optString turns a missing value
			// into "".
			if (!TextUtils.isEmpty(info.strHisExtraValue)) {
				jsonsum.put("Fav_Extra", info.strHisExtraValue);
			}

			// Every record stores a fixed type of 8, and getHistoryInfo does not read it back.
			jsonsum.put("Fav_type", 8);
			jsonsum.put("Fav_uid", info.uid);
			jsonsum.put("Fav_floor", info.floorId);
			jsonsum.put("Fav_building_id", info.buildingId);
			valueAdded = mAppRTBusSearchHistory.add(key, jsonsum.toString());
		} catch (JSONException e) {
		} finally {
			// This runs in finally, so the removal above is persisted even when a JSONException
			// leaves valueAdded false.
			saveCache();
		}
		return valueAdded;
	}

	@Override
	public boolean clear() {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}
		boolean ret = mAppRTBusSearchHistory.clear();

		return ret;
	}

	@Override
	public boolean closeCache() {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}

		return mAppRTBusSearchHistory.closeCache();
	}

	@Override
	public boolean deleteHistoryInfo(String key) {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}
		// A null or empty key is rejected before it reaches the store.
		if (key == null || key.equals("")) {
			return false;
		}
		boolean ret = mAppRTBusSearchHistory.remove(key);
		saveCache();
		return ret;
	}

	@Override
	public void destroy() {
		if (mAppRTBusSearchHistory != null) {
			mAppRTBusSearchHistory.release();
			// Clearing the field makes later calls return false or null; loadHistory can then
			// create a new store.
			mAppRTBusSearchHistory = null;
		}
	}

	@Override
	public FavHistoryInfo getHistoryInfo(String key) {
		if (mAppRTBusSearchHistory == null) {
			return null;
		}
		String sval = mAppRTBusSearchHistory.getValue(key);
		FavHistoryInfo info = new FavHistoryInfo();
		// A missing key gives a null or empty value, so the method returns null and the object
		// created above is discarded.
		if (sval != null && !sval.equals("")) {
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
				info.floorId = json.optString("Fav_floor");
				info.buildingId = json.optString("Fav_building_id");
				return info;
			} catch (JSONException e) {
				return null;
			}
		} 
		return null;
	}

	@Override
	public boolean isExistHisKey(String key) {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}
		return mAppRTBusSearchHistory.isExist(key);
	}

	@Override
	public boolean loadHistory() {
		// A store is created only when none exists, so a second call on a live store returns false
		// without reloading; a create() result of 0 counts as failure and resets the field.
		if (mAppRTBusSearchHistory == null) {
			mAppRTBusSearchHistory = new NAFavorite();
			if (mAppRTBusSearchHistory.create() == 0) {
				mAppRTBusSearchHistory = null;
				return false;
			} else {
				return loadRouteHisRecords();
			}
		}
		return false;
	}

	@Override
	public boolean resumeCache() {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}

		return mAppRTBusSearchHistory.resumeCache();
	}

	@Override
	public boolean saveCache() {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}

		return mAppRTBusSearchHistory.saveCache();
	}

	@Override
	public boolean updateHistoryInfo(String skey, FavHistoryInfo info) {
		if (mAppRTBusSearchHistory == null) {
			return false;
		}
		// Update only applies to an existing key; an unknown key returns false without writing
		// anything or saving.
		if (mAppRTBusSearchHistory.getValue(skey) == null) {
			return false;
		}
		boolean valueupdated = false;
		try {

			JSONObject subObjSync = new JSONObject();

			subObjSync.put("nid", info.nID);
			subObjSync.put("nversion", info.nVersion);
			subObjSync.put("bissync", info.bIsSync);
			subObjSync.put("nactiontype", info.nActionType);
			subObjSync.put("addtimesec", info.addTimesec);

			JSONObject jsonsum = new JSONObject();
			jsonsum.put("Fav_Sync", subObjSync);
			jsonsum.put("Fav_Content", info.strHisValue);
			if (!TextUtils.isEmpty(info.strHisExtraValue)) {
				jsonsum.put("Fav_Extra", info.strHisExtraValue);
			}

			jsonsum.put("Fav_type", 8);
			jsonsum.put("Fav_uid", info.uid);
			jsonsum.put("Fav_floor", info.floorId);
			jsonsum.put("Fav_building_id", info.buildingId);
			valueupdated = mAppRTBusSearchHistory.update(skey, jsonsum.toString());
		} catch (JSONException e) {
		} finally {
			saveCache();
		}
		return valueupdated;
	}

	@Override
	public ArrayList<String> getAllHistoryInfoKeys() {
		if (mAppRTBusSearchHistory == null) {
			return null;
		}

		Bundle result = new Bundle();
		// Keys are read from the bundle's "rstString" array; when there are none, null is returned
		// rather than an empty list.
		if (mAppRTBusSearchHistory.getAll(result) > 0) {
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
    public ArrayList<FavHistoryInfo> getHistoryInfos(String condition, int number) {
        if (mAppRTBusSearchHistory == null) {
            return null;
        }
        Bundle bundle = new Bundle();

        // 捕获 native 调用抛出的异常并记录
        try {
            mAppRTBusSearchHistory.getRelations(condition, bundle, number);
        } catch (Throwable e) {
            // A Throwable from the native call is logged and swallowed, and the bundle may then
            // hold no "rstString", which leads to a null return.
            NativeDiagnostics.logThrowable(e);
        }

        String[] resultArr = bundle.getStringArray("rstString");
            
        if (resultArr != null) {
            ArrayList<FavHistoryInfo> outInfos = new ArrayList<FavHistoryInfo>();
            FavHistoryInfo item = null;
            int i = 0;
            int len = resultArr.length;
            while (i < len) {
                // Keys whose value cannot be read are skipped, so the list can be shorter than the
                // key array.
                item = getHistoryInfo(resultArr[i++]);
                if (item != null) {
                    outInfos.add(item);
                }
            }
            if (outInfos.size() > 1) {
                Collections.sort(outInfos, new FavOrderComparator());
            }
            return outInfos;
        }

        // Null means the store returned no array; an empty list means keys came back but none of
        // them resolved.
        return null;
    }

}
