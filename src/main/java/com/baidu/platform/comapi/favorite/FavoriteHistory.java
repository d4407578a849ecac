/*
 * Keeps three favorite stores (POI, route and real-time bus) in static fields and hands out one
 * shared facade over them. The first call to getSearchHistoryInstance runs the private
 * constructor, which builds any store that is still null. Until then every static cache method
 * finds all stores null and returns false. closeFavHisCache, resumeFavHisCache and saveFavHisCache
 * call the same step on each store and succeed only if all three do. Instance methods pass each
 * request to a single store, chosen by method name or by index 3, 4 or 8, and return false or null
 * when that store is missing.
 */
package com.baidu.platform.comapi.favorite;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.MD5;

import java.util.ArrayList;

public class FavoriteHistory {

	/**
	 * The shared facade. It is set once by getSearchHistoryInstance and never cleared, not even by
	 * destroySearchHistory.
	 */
	private static FavoriteHistory mSearchHistory = null;
	/**
	 * The stores are static so the static cache methods can reach them without an instance; all
	 * three are null until the constructor runs.
	 */
	private static PoiSearchHistory mPoiHistory = null;
	private static RouteSearchHistory mRouteHistory = null;
	private static RealTimeBusSearchHistory realTimeBusSearchHistory = null;

	/**
	 * Maximum length kept from a caller's POI key before addSearchHisInfo appends the digest
	 * suffix.
	 */
	private final static int KEY_LENGTH = 15;
	public static final String PB_FAV_KEY = "pb_fav";

	/**
	 * Each store is built only if its field is null, so an existing store is never replaced.
	 */
	private FavoriteHistory() {
		if (null == mPoiHistory) {
			mPoiHistory = new PoiSearchHistory();
		}
		if (null == mRouteHistory) {
			mRouteHistory = new RouteSearchHistory();
		}
		if (null == realTimeBusSearchHistory) {
			realTimeBusSearchHistory = new RealTimeBusSearchHistory();
		}
	}

	/**
	 * 关闭poi,route,实时公交收藏缓存
	 */
	public static boolean closeFavHisCache() {
		// Returns true only when all three stores exist and each closeCache reports success; for
		// example, POI true, route true and bus false gives false, and a null store also counts as
		// a failure.
		boolean rst = false;
		boolean poiCreated = false;
		boolean routeCreated = false;
		boolean realTimeBusCreated = false;
		if (null != mPoiHistory) {
			poiCreated = mPoiHistory.closeCache();
		}
		if (null != mRouteHistory) {
			routeCreated = mRouteHistory.closeCache();
		}
		if (null != realTimeBusSearchHistory) {
			realTimeBusCreated = realTimeBusSearchHistory.closeCache();
		}
		if (poiCreated && routeCreated && realTimeBusCreated) {
			rst = true;
		}
		return rst;
	}

	/**
	 * Releases each store but leaves the static fields and the singleton in place, so
	 * getSearchHistoryInstance will not rebuild them; the POI store answers false or null once
	 * released.
	 */
	public static void destroySearchHistory() {
		if (null != mPoiHistory) {
			mPoiHistory.destroy();
		}
		if (null != mRouteHistory) {
			mRouteHistory.destroy();
		}
		if (null != realTimeBusSearchHistory) {
			realTimeBusSearchHistory.destroy();
		}

	}

	/**
	 * 删除旧版pb收藏夹中兼容代码
	 * @param key 收藏夹key
	 */
	public static void fixHistory(String key) {
		// Looks up the bare key, meaning the key without the digest suffix, and removes that entry
		// only when its uid is non-empty, which clears an older record before addSearchHisInfo
		// writes the suffixed key.
		FavHistoryInfo favHisInfo = getSearchHistoryInstance().getPoiHisInfo(key);
		if (null == favHisInfo) {
			return;
		}
		if (!TextUtils.isEmpty(favHisInfo.uid)) {
			getSearchHistoryInstance().deleteFavPoiHis(key);
		}
	}

	/**
	 * 获取类的实例
	 * 
	 * @return 返回类的实例，如果类的实例为空，重新实例一个；类的实例存在，则直接返回实例；
	 */
	public static FavoriteHistory getSearchHistoryInstance() {
		// The check is repeated inside the lock so that a thread that waited on the lock does not
		// build a second instance after another thread has already set it.
		if (null == mSearchHistory) {
			synchronized (FavoriteHistory.class) {
				if (null == mSearchHistory) {
					mSearchHistory = new FavoriteHistory();
				}
			}
		}
		return mSearchHistory;
	}

	/**
	 * Same all-or-nothing rule as closeFavHisCache: true only when all three stores exist and each
	 * resumes.
	 */
	public static boolean resumeFavHisCache() {
		boolean rst = false;
		boolean poiResumed = false;
		boolean routeResumed = false;
		boolean realTimeBusResumed = false;
		if (null != mPoiHistory) {
			poiResumed = mPoiHistory.resumeCache();
		}

		if (null != mRouteHistory) {
			routeResumed = mRouteHistory.resumeCache();
		}
		if (null != realTimeBusSearchHistory) {
			realTimeBusResumed = realTimeBusSearchHistory.resumeCache();
		}
		if (poiResumed && routeResumed && realTimeBusResumed) {
			rst = true;
		}
		return rst;
	}

	/**
	 * True only when all three stores exist and each saveCache succeeds.
	 */
	public static boolean saveFavHisCache() {
		boolean rst = false;
		boolean poiSaved = false;
		boolean routeSaved = false;
		boolean realTimeBusSaved = false;
		if (null != mPoiHistory) {
			poiSaved = mPoiHistory.saveCache();
		}
		if (null != mRouteHistory) {
			routeSaved = mRouteHistory.saveCache();
		}
		if (null != realTimeBusSearchHistory) {
			realTimeBusSaved = realTimeBusSearchHistory.saveCache();
		}
		if (poiSaved && routeSaved && realTimeBusSaved) {
			rst = true;
		}
		return rst;
	}

	/**
	 * 添加搜索历史
	 * 
	 * @param hisInfo
	 *            搜索历史信息
	 * @param index
	 *            3增加的是poi收藏历史 ;4增加的是公交 驾车收藏历史 ;8增加的是实时公交收藏历史;
	 * @return 成功：true；失败：false
	 * @deprecated
	 */
	@Deprecated
	public boolean addSearchHisInfo(String strKey, FavHistoryInfo hisInfo, int index) {

		// For POI entries the stored key is the caller's key, cut to KEY_LENGTH, plus a digest of
		// the item's id.
		if (index == 3) {
			// When this guard fails, the key is not reworked and is passed to the POI store as
			// given.
			if (null == hisInfo || TextUtils.isEmpty(strKey) || TextUtils.isEmpty(hisInfo.fbid)) {
			} else {
				// For example, a 17-character key "abcdefghijklmnopq" becomes "abcdefghijklmno"
				// before the suffix is added.
				if (strKey.length() > KEY_LENGTH) {
					strKey = strKey.substring(0, KEY_LENGTH);
				}
				// Called on the cut key before the suffix is added, so the lookup targets the bare
				// key.
				fixHistory(strKey);
				// bid is preferred and fbid is the fallback; the guard above ensures fbid is
				// non-empty, so uid is never empty here.
				String uid = TextUtils.isEmpty(hisInfo.bid) ? hisInfo.fbid : hisInfo.bid;
				String md5Str = MD5.getMD5String16(uid);
				// If the digest comes back empty, the entry is stored under the cut key alone.
				if (!TextUtils.isEmpty(md5Str)) {
					strKey += md5Str;
				}
			}
			if (null != mPoiHistory) {
				return mPoiHistory.addHistoryInfo(strKey, hisInfo);
			}
		} else if (index == 4) {
			if (null != mRouteHistory) {
				return mRouteHistory.addHistoryInfo(strKey, hisInfo);
			}
		} else if (index == 8) {
			if (null != realTimeBusSearchHistory) {
				return realTimeBusSearchHistory.addHistoryInfo(strKey, hisInfo);
			}
		}
		// Reached for any index other than 3, 4 or 8, or when the selected store is null.
		return false;
	}

	/**
	 * 清除所有的收藏信息,注意：不提供清除单条操作
	 */
	public boolean clearAllPoiHis() {
		if (null != mPoiHistory) {
			return mPoiHistory.clear();
		}
		return false;
	}

	/**
	 * 清除所有的收藏信息
	 */
	public boolean clearAllRealTimeBusHis() {
		if (null != realTimeBusSearchHistory) {
			return realTimeBusSearchHistory.clear();
		}
		return false;
	}

	/**
	 * 清除所有的收藏信息,注意：不提供清除单条操作
	 */
	public boolean clearAllRouteHis() {
		if (null != mRouteHistory) {
			return mRouteHistory.clear();
		}
		return false;
	}

	/**
	 * 按key值删除route收藏历史
	 * 
	 * @return 成功：true 失败：false
	 */
	public boolean deletFavRouteHis(String strkey) {
		if (null != mRouteHistory) {
			return mRouteHistory.deleteHistoryInfo(strkey);
		}
		return false;
	}

	/**
	 * 按key值删除poi收藏历史
	 * 
	 * @return 成功：true 失败：false
	 * @deprecated
	 */
	@Deprecated
	public boolean deleteFavPoiHis(String strkey) {
		if (null != mPoiHistory) {
			return mPoiHistory.deleteHistoryInfo(strkey);
		}
		return false;
	}

	/**
	 * 按key值删除实时公交收藏历史
	 * 
	 * @return 成功：true 失败：false
	 */
	public boolean deleteFavRealTimeBusHis(String strkey) {
		if (null != realTimeBusSearchHistory) {
			return realTimeBusSearchHistory.deleteHistoryInfo(strkey);
		}
		return false;
	}

	/**
	 * 获取全部pb收藏夹key
	 * 
	 * @return 成功：key值数组；失败 null
	 */
	public ArrayList<String> getAllPoiHisKey() {
		// Null here means the store is missing; the POI store also returns null when it holds no
		// keys.
		if (null != mPoiHistory) {
			return mPoiHistory.getAllHistoryInfoKeys();
		}
		return null;
	}

	/**
	 * 获取全部实时公交收藏key
	 * 
	 * @return 成功：key值数组；失败 null
	 */
	public ArrayList<String> getAllRealTimeBusHisKey() {
		if (null != realTimeBusSearchHistory) {
			return realTimeBusSearchHistory.getAllHistoryInfoKeys();
		}
		return null;
	}

	/**
	 * 获取全部key
	 * 
	 * @return 成功：key值数组；失败 null
	 */
	public ArrayList<String> getAllRouteHisKey() {
		if (null != mRouteHistory) {
			return mRouteHistory.getAllHistoryInfoKeys();
		}
		return null;
	}

	/**
	 * 获取指定key值的信息
	 * 
	 * @param strkey
	 *            map中该搜索历史条目的key
	 * @return 成功：收藏信息；失败：null
	 * @deprecated
	 */
	@Deprecated
	public FavHistoryInfo getPoiHisInfo(String strkey) {
		if (null != mPoiHistory) {
			return mPoiHistory.getHistoryInfo(strkey);
		}
		return null;
	}

	/**
	 * 按fbid获取收藏多个内容
	 * 
	 * @param fbid
	 *            map中该搜索历史条目的key
	 * @return 成功：收藏信息列表；失败：null
	 */
	public ArrayList<FavHistoryInfo> getPoiHisKey(String fbid, int count) {
		// The fbid argument is passed to the store as the key whose related entries are fetched,
		// at most count of them.
		if (null != mPoiHistory) {
			return mPoiHistory.getHistoryInfos(fbid, count);
		}
		return null;
	}

	/**
	 * 获取Poi收藏
	 * 
	 * @return PoiSearchHistory
	 */
	public PoiSearchHistory getPoiHistory() {
		return mPoiHistory;
	}

	/**
	 * 获取实时公交收藏的信息
	 * 
	 * @param strKey
	 *            key值
	 */
	public FavHistoryInfo getRealTimeBusHisInfo(String strKey) {
		if (null != realTimeBusSearchHistory) {
			return realTimeBusSearchHistory.getHistoryInfo(strKey);
		}
		return null;
	}

	/**
	 * 按key值获取收藏多个内容
	 * 
	 * @param fbid
	 *            map中该搜索历史条目的key
	 * @param count
	 *            要获取的内容个数
	 */
	public ArrayList<FavHistoryInfo> getRealTimeBusHisKey(String fbid, int count) {
		if (null != realTimeBusSearchHistory) {
			return realTimeBusSearchHistory.getHistoryInfos(fbid, count);
		}
		return null;
	}

	/**
	 * 获取指定key值的信息
	 * 
	 * @param strkey
	 *            map中该搜索历史条目的key
	 * @return 成功：收藏信息；失败：null
	 */
	public RouteHistoryInfo getRouteHisInfo(String strkey) {
		if (null != mRouteHistory) {
			return mRouteHistory.getHistoryInfo(strkey);
		}
		return null;
	}

	/**
	 * 按key值获取收藏多个内容
	 * 
	 * @param strKey
	 *            map中该搜索历史条目的key
	 * @param count
	 *            要获取的内容个数
	 * @return 成功：收藏信息列表；失败：null
	 */
	public ArrayList<RouteHistoryInfo> getRouteHisKey(String strKey, int count) {
		if (null != mRouteHistory) {
			return mRouteHistory.getHistoryInfos(strKey, count);
		}
		return null;
	}

	/**
	 * 获取Route收藏
	 * 
	 * @return RouteSearchHistory
	 */
	public RouteSearchHistory getRouteHistory() {
		return mRouteHistory;
	}

	/**
	 * key是否存在
	 * 
	 * @param strkey
	 *            key值
	 * @return 成功：true；失败：false
	 */
	public boolean isExistPoiHisKey(String strkey) {
		if (null != mPoiHistory) {
			return mPoiHistory.isExistHisKey(strkey);
		}
		return false;
	}

	/**
	 * 实时公交收藏对应key是否存在
	 * 
	 * @param strKey
	 *            key值
	 */
	public boolean isExistRealTimeBusHisKey(String strKey) {
		if (null != realTimeBusSearchHistory) {
			return realTimeBusSearchHistory.isExistHisKey(strKey);
		}
		return false;
	}

	/**
	 * key是否存在
	 * 
	 * @param strkey
	 *            key值
	 * @return 成功：true；失败：false
	 */
	public boolean isExistRouteHisKey(String strkey) {
		if (null != mRouteHistory) {
			return mRouteHistory.isExistHisKey(strkey);
		}
		return false;
	}

	/**
	 * 更新搜索历史
	 * 
	 * @param strKey
	 *            key
	 * @param hisInfo
	 *            收藏内容
	 * @param index
	 *            3更新的是poi收藏历史 ;4更新的是公交 驾车收藏历史 ;8更新的是实时公交收藏历史
	 * @return 成功：true；失败：false
	 */
	public boolean updateHistoryInfo(String strKey, FavHistoryInfo hisInfo, int index) {
		// Unlike addSearchHisInfo, the key is not cut or suffixed here, so callers must pass the
		// exact stored key; the POI store refuses keys that already exist.
		if (index == 3) {
			if (null != mPoiHistory) {
				return mPoiHistory.updateHistoryInfo(strKey, hisInfo);
			}
		} else if (index == 4) {
			if (null != mRouteHistory) {
				return mRouteHistory.updateHistoryInfo(strKey, hisInfo);
			}
		} else if (index == 8) {
			if (null != realTimeBusSearchHistory) {
				return realTimeBusSearchHistory.updateHistoryInfo(strKey, hisInfo);
			}
		}
		return false;
	}

}
