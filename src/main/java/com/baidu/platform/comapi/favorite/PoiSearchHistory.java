/*
 * Stores POI favorites in a native NAFavorite handle, one JSON string per key. The constructor
 * calls loadHistory, which creates the handle and loads the "poi_his" file from the output
 * directory. add, update, delete and clear each call saveCache afterwards so the change is
 * persisted. Reads parse the JSON back into FavHistoryInfo, and getHistoryInfos expands a key into
 * its related entries and sorts them. After destroy the handle is null, and every method except
 * loadHistory returns false or null.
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

/**
 * Each entry is a JSON object holding a Fav_Sync object of sync fields, plus Fav_Content, Fav_type
 * and optional string or number fields.
 */
public class PoiSearchHistory implements SearchHistory {
	// APP 层收藏历史类
	private NAFavorite mAppSearchPoiHistory = null;

	/**
	 * If creation fails, the handle stays null and the object is still returned, so callers get
	 * false or null from every method.
	 */
	PoiSearchHistory() {
		this.loadHistory();
	}

	/**
	 * 加载pb兼容的poi收藏夹
	 */
	private boolean loadPoiHisRecords() {
		// The path must end with a separator because the native load receives the directory and
		// the file name separately.
		String strPath = SysOSAPIv2.getInstance().getOutputDirPath();
		strPath += "/";
		String strFileName = "poi_his";
		String strPolicy = "fifo";
		int nMaxRelation = 10;
		int nMaxHistory = 200;
		int nHistoryVer = -1;

		// The policy, limits and version are passed unchanged to the native store.
		return mAppSearchPoiHistory.load(strPath, strFileName, strPolicy, nMaxRelation, nMaxHistory, nHistoryVer);
	}

	/**
	 * Keeps the longer extra text: if the stored entry has a non-empty Fav_Extra that is longer
	 * than the incoming one, or the incoming one is empty, the stored Fav_Extra and Fav_L1c2
	 * replace the incoming values. For example, a stored "abcdef" beats an incoming "abc". Any
	 * parse failure, including when no entry exists, is swallowed and hisInfo stays unchanged.
	 */
	private void parseAddrTextTemp(String jsonStr, FavHistoryInfo hisInfo) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			String strL1c2 = jsonObject.optString("Fav_L1c2");
			String strExtra = jsonObject.optString("Fav_Extra");
			if (!TextUtils.isEmpty(strExtra) && (TextUtils.isEmpty(hisInfo.strHisExtraValue)
					|| strExtra.length() > hisInfo.strHisExtraValue.length())) {
				hisInfo.strHisExtraValue = strExtra;
				hisInfo.l1c2Str = strL1c2;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see com.baidu.platform.comapi.favorite.SearchHistory#addHistoryInfo(java.lang.String,
	 *      com.baidu.platform.comapi.favorite.FavHistoryInfo)
	 */
	@Override
	public boolean addHistoryInfo(String strKey, FavHistoryInfo hisInfo) {
		if (null == mAppSearchPoiHistory) {
			return false;
		}
		// The old value is read before removal so that its extra text can be merged into hisInfo.
		String strEntText = mAppSearchPoiHistory.getValue(strKey);
		parseAddrTextTemp(strEntText, hisInfo);
		// An existing entry is removed and then added again rather than updated in place.
		if (strEntText != null) { // 已经存在
			mAppSearchPoiHistory.remove(strKey);
		}
		boolean bRet = false;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nid", hisInfo.nID);
			jsonObject.put("nversion", hisInfo.nVersion);
			jsonObject.put("bissync", hisInfo.bIsSync);
			jsonObject.put("floorid", hisInfo.floorId);
			jsonObject.put("buildingid", hisInfo.buildingId);
			jsonObject.put("nactiontype", hisInfo.nActionType);
			jsonObject.put("addtimesec", hisInfo.addTimesec);
			jsonObject.put("cityId", hisInfo.cityId);
			JSONObject jsonObjectCon = new JSONObject();
			jsonObjectCon.put("Fav_Sync", jsonObject);
			jsonObjectCon.put("Fav_Content", hisInfo.strHisValue);
			if (!TextUtils.isEmpty(hisInfo.strHisExtraValue)) {
				jsonObjectCon.put("Fav_Extra", hisInfo.strHisExtraValue);
			}
			if (!TextUtils.isEmpty(hisInfo.l1c2Str)) {
				jsonObjectCon.put("Fav_L1c2", hisInfo.l1c2Str);
			}
			if (!TextUtils.isEmpty(hisInfo.searchQuery)) {
				jsonObjectCon.put("Fav_searchQuery", hisInfo.searchQuery);
			}
			if (!TextUtils.isEmpty(hisInfo.addWord)) {
				jsonObjectCon.put("Fav_addword", hisInfo.addWord);
			}
			if (!TextUtils.isEmpty(hisInfo.fbid)) {
				jsonObjectCon.put("Fav_fbid", hisInfo.fbid);
			}
			if (!TextUtils.isEmpty(hisInfo.bid)) {
				jsonObjectCon.put("Fav_bid", hisInfo.bid);
			}
			// Integer.MIN_VALUE marks sut as unset, and getHistoryInfo reads a missing Fav_sut
			// back as the same value.
			if (hisInfo.sut != Integer.MIN_VALUE) {
				jsonObjectCon.put("Fav_sut", hisInfo.sut);
			}
			if (hisInfo.catalogId != Integer.MIN_VALUE) {
				jsonObjectCon.put("Fav_catalogId", hisInfo.catalogId);
			}
			jsonObjectCon.put("Fav_type", 3);

			bRet = mAppSearchPoiHistory.add(strKey, jsonObjectCon.toString());
		} catch (JSONException e) {
		} finally {
			// Runs even when building the JSON fails, so a removal made above is still saved.
			this.saveCache();
		}
		return bRet;

	}

	/**
	 * 清空pb收藏夹
	 */
	@Override
	public boolean clear() {
		if (null == mAppSearchPoiHistory) {
			return false;
		}

		boolean ret = mAppSearchPoiHistory.clear();
		this.saveCache();
		return ret;
	}

	/**
	 * 关闭缓存
	 */
	@Override
	public boolean closeCache() {
		boolean bRet = false;
		if (null != mAppSearchPoiHistory) {
			bRet = mAppSearchPoiHistory.closeCache();
		}
		return bRet;
	}

	/**
	 * 删除key
	 */
	@Override
	public boolean deleteHistoryInfo(String strkey) {
		if (null == mAppSearchPoiHistory) {
			return false;
		}
		boolean ret = false;
		// A null or empty key is ignored and nothing is saved.
		if (!TextUtils.isEmpty(strkey)) {
			ret = mAppSearchPoiHistory.remove(strkey);
			this.saveCache();
		}
		return ret;
	}

	/**
	 * 释放PB收藏夹
	 */

	@Override
	public void destroy() {
		if (null != mAppSearchPoiHistory) {
			// Setting the handle to null afterwards is what makes the other methods return false
			// or null instead of using a released handle.
			mAppSearchPoiHistory.release();
			mAppSearchPoiHistory = null;
		}
	}

	/**
	 * 获取收藏夹的内容
	 */
	@Override
	public FavHistoryInfo getHistoryInfo(String strkey) {
		if (null == mAppSearchPoiHistory) {
			return null;
		}
		String strEntText = null;
		try {
			// Exceptions thrown by the native lookup are logged, and the method then treats the
			// key as missing.
			strEntText = mAppSearchPoiHistory.getValue(strkey);
		} catch (Throwable e) {
			NativeDiagnostics.d(e);
		}
		FavHistoryInfo hisInfo = new FavHistoryInfo();
		// A missing value and an empty string both count as absent.
		if (null == strEntText || strEntText.equals("")) { // 不存在
			return null;
		}
		try {
			JSONObject jsonContent = new JSONObject(strEntText);
			JSONObject jsonObject = jsonContent.optJSONObject("Fav_Sync");
			hisInfo.nID = jsonObject.optInt("nid");
			hisInfo.nVersion = jsonObject.optInt("nversion");
			hisInfo.bIsSync = jsonObject.optBoolean("bissync");
			hisInfo.floorId = jsonObject.optString("floorid");
			hisInfo.buildingId = jsonObject.optString("buildingid");
			hisInfo.nActionType = jsonObject.optInt("nactiontype");
			hisInfo.addTimesec = jsonObject.optString("addtimesec");
			hisInfo.cityId = jsonObject.optInt("cityId");
			hisInfo.strHisValue = jsonContent.optString("Fav_Content");
			hisInfo.strHisExtraValue = jsonContent.optString("Fav_Extra");
			hisInfo.l1c2Str = jsonContent.optString("Fav_L1c2");
			hisInfo.searchQuery = jsonContent.optString("Fav_searchQuery");
			hisInfo.addWord = jsonContent.optString("Fav_addword");
			hisInfo.bid = jsonContent.optString("Fav_bid");
			hisInfo.fbid = jsonContent.optString("Fav_fbid");
			// A missing Fav_sut becomes Integer.MIN_VALUE, the unset marker, while a missing
			// Fav_catalogId becomes 0.
			hisInfo.sut = jsonContent.optInt("Fav_sut", Integer.MIN_VALUE);
			hisInfo.catalogId = jsonContent.optInt("Fav_catalogId", 0);
		} catch (JSONException e) {
			hisInfo = null;
		}
		return hisInfo;
	}

	/**
	 * 判断key是否存在
	 */
	@Override
	public boolean isExistHisKey(String strkey) {
		boolean ret = false;
		if (mAppSearchPoiHistory != null) {
			// A null or empty key returns false without reaching the native store.
			if (null != strkey && !strkey.equals("")) {
				ret = mAppSearchPoiHistory.isExist(strkey);
			}
		}
		return ret;
	}

	/**
	 * 初始化PB收藏夹
	 * 
	 * @return 成功 true 失败 false
	 */
	@Override
	public boolean loadHistory() {
		// Loads only when no handle exists, so a second call returns false and does not reload.
		if (null == mAppSearchPoiHistory) {
			mAppSearchPoiHistory = new NAFavorite();
			long rst = mAppSearchPoiHistory.create();
			// A zero result from create means no native object was made, so the handle is dropped.
			if (rst == 0) {
				mAppSearchPoiHistory = null;
				return false;
			}
			return loadPoiHisRecords();
		}
		return false;
	}

	/**
	 * 恢复收藏夹的静态缓存
	 * 
	 * @return 成功：true；失败：false
	 */
	@Override
	public boolean resumeCache() {
		if (null != mAppSearchPoiHistory) {
			return mAppSearchPoiHistory.resumeCache();
		}
		return false;
	}

	/**
	 * 保存收藏夹的静态缓存
	 * 
	 * @return 成功：true；失败：false
	 */
	@Override
	public boolean saveCache() {
		if (null != mAppSearchPoiHistory) {
			return mAppSearchPoiHistory.saveCache();
		}
		return false;
	}

	/**
	 * 更新pb收藏夹，key已存在时不更新
	 */
	@Override
	public boolean updateHistoryInfo(String strKey, FavHistoryInfo hisinfo) {
		if (null == mAppSearchPoiHistory) {
			return false;
		}
		boolean bRet = false;
		String strEntText = mAppSearchPoiHistory.getValue(strKey);
		// Insert-only: an existing key returns false at once, and nothing is saved.
		if (strEntText != null) { // 已经存在
			return false;
		}

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("nid", hisinfo.nID);
			jsonObject.put("nversion", hisinfo.nVersion);
			jsonObject.put("bissync", hisinfo.bIsSync);
			jsonObject.put("floorid", hisinfo.floorId);
			jsonObject.put("buildingid", hisinfo.buildingId);
			jsonObject.put("nactiontype", hisinfo.nActionType);
			jsonObject.put("addtimesec", hisinfo.addTimesec);
			jsonObject.put("cityId", hisinfo.cityId);
			JSONObject jsonObjectCon = new JSONObject();
			jsonObjectCon.put("Fav_Sync", jsonObject);
			jsonObjectCon.put("Fav_Content", hisinfo.strHisValue);
			// Unlike addHistoryInfo, no Fav_L1c2, Fav_searchQuery or Fav_catalogId is written.
			jsonObjectCon.put("Fav_type", 3);
			if (!TextUtils.isEmpty(hisinfo.strHisExtraValue)) {
				jsonObjectCon.put("Fav_Extra", hisinfo.strHisExtraValue);
			}
			if (!TextUtils.isEmpty(hisinfo.addWord)) {
				jsonObjectCon.put("Fav_addword", hisinfo.addWord);
			}
			if (!TextUtils.isEmpty(hisinfo.fbid)) {
				jsonObjectCon.put("Fav_fbid", hisinfo.fbid);
			}
			if (!TextUtils.isEmpty(hisinfo.bid)) {
				jsonObjectCon.put("Fav_bid", hisinfo.bid);
			}

			if (hisinfo.sut != Integer.MIN_VALUE) {
				jsonObjectCon.put("Fav_sut", hisinfo.sut);
			}

			bRet = mAppSearchPoiHistory.update(strKey, jsonObjectCon.toString());
		} catch (JSONException e) {
		} finally {
			this.saveCache();
		}
		return bRet;
	}

	/**
	 * The native call fills the "rstString" array and returns the count. A count of zero or less
	 * gives null, not an empty list.
	 */
	@Override
	public ArrayList<String> getAllHistoryInfoKeys() {
		if (null == mAppSearchPoiHistory) {
			return null;
		}
		ArrayList<String> arrayKeys = null;
		Bundle b = new Bundle();
		int nCount = mAppSearchPoiHistory.getAll(b);
		if (nCount > 0) {
			String[] all = b.getStringArray("rstString");
			arrayKeys = new ArrayList<String>();
			arrayKeys.addAll(Arrays.asList(all));
		}
		return arrayKeys;
	}

	/**
	 * The key's related entries, up to nCount, come back as keys. Each is read through
	 * getHistoryInfo, unreadable ones are skipped, and the result is sorted with
	 * FavOrderComparator. If the native call fails, the bundle has no array and the method returns
	 * null.
	 */
	@Override
	public ArrayList<FavHistoryInfo> getHistoryInfos(String strKey, int nCount) {
		if (null == mAppSearchPoiHistory) {
			return null;
		}
		Bundle b = new Bundle();
		try {
			mAppSearchPoiHistory.getRelations(strKey, b, nCount);
		} catch (Throwable e) {
			NativeDiagnostics.d(e);
		}
		String[] all = b.getStringArray("rstString");
		if (null == all) {
			return null;
		}
		ArrayList<FavHistoryInfo> lists = new ArrayList<FavHistoryInfo>();
		for (String strFBID : all) {
			FavHistoryInfo hisInfo = getHistoryInfo(strFBID);
			if (null != hisInfo) {
				lists.add(hisInfo);
			}
		}
		Collections.sort(lists, new FavOrderComparator());
		return lists;
	}
	

}
