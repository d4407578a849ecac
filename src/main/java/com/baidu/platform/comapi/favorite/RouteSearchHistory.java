/*
 * A keyed store for route history, backed by a native NAFavorite handle that the constructor opens
 * through loadHistory. Each write wraps a RouteHistoryInfo in a JSON envelope via toRecord and
 * then persists with saveCache. Each read unwraps the envelope and rebuilds the route with
 * readJsonObj. mStore is null until creation succeeds and again after destroy, and every method
 * checks it before touching native code.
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
 * 路线搜索历史，保存在原生 NAFavorite 存储 "route_his" 中。记录为 JSON 文本，"Fav_Content" 为
 * RouteHistoryInfo.writeJsonObj 的结果，"Fav_type" 为 4。存储不可用时各方法返回 false 或 null。
 */
public class RouteSearchHistory implements SearchHistory {

    /**
     * The native handle. Null means no store: loadHistory sets it and destroy clears it.
     */
    private NAFavorite mStore = null;

    RouteSearchHistory() {
        // The result is ignored, so availability only shows in the other methods' return values.
        loadHistory();
    }

    private String toRecord(FavHistoryInfo info) throws JSONException {
        // This is a cast, so a FavHistoryInfo that is not a RouteHistoryInfo throws
        // ClassCastException, which the callers do not catch.
        RouteHistoryInfo routeInfo = (RouteHistoryInfo) info;
        // Side effect: the caller's strHisValue is overwritten with the serialized route.
        routeInfo.strHisValue = routeInfo.writeJsonObj().toString();
        JSONObject jsonsum = new JSONObject();
        jsonsum.put("Fav_Content", routeInfo.strHisValue);
        jsonsum.put("Fav_type", 4);
        // Fav_Extra is left out when empty, and getHistoryInfo's optString then reads it back as
        // "".
        if (!TextUtils.isEmpty(routeInfo.strHisExtraValue)) {
            jsonsum.put("Fav_Extra", routeInfo.strHisExtraValue);
        }
        return jsonsum.toString();
    }

    @Override
    public boolean addHistoryInfo(String key, FavHistoryInfo info) {
        if (mStore == null) {
            return false;
        }
        // An existing entry under the key is removed first, so add acts as a replace instead of
        // meeting a duplicate key.
        if (mStore.getValue(key) != null) {
            mStore.remove(key);
        }
        try {
            return mStore.add(key, toRecord(info));
        } catch (JSONException e) {
            return false;
        } finally {
            // The finally block runs saveCache even when serialization throws or add returns
            // false.
            saveCache();
        }
    }

    @Override
    public boolean updateHistoryInfo(String key, FavHistoryInfo info) {
        // Only existing keys are updated; a missing key returns false instead of inserting a new
        // entry.
        if (mStore == null || mStore.getValue(key) == null) {
            return false;
        }
        try {
            return mStore.update(key, toRecord(info));
        } catch (JSONException e) {
            return false;
        } finally {
            saveCache();
        }
    }

    @Override
    public boolean deleteHistoryInfo(String key) {
        // A null or empty key is rejected without touching the store.
        if (mStore == null || TextUtils.isEmpty(key)) {
            return false;
        }
        boolean ret = mStore.remove(key);
        saveCache();
        return ret;
    }

    @Override
    public RouteHistoryInfo getHistoryInfo(String key) {
        if (mStore == null) {
            return null;
        }
        String sval = mStore.getValue(key);
        // A missing key and an empty stored value both lead to null.
        if (TextUtils.isEmpty(sval)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(sval);
            RouteHistoryInfo info = new RouteHistoryInfo();
            info.strHisValue = json.optString("Fav_Content");
            info.strHisExtraValue = json.optString("Fav_Extra");
            // Returns null when the stored content cannot be parsed back into a route.
            return info.readJsonObj(info.strHisValue) ? info : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 与 condition 相关的记录，最新的在前；number 为正时最多取 number 条
     */
    @Override
    public ArrayList<RouteHistoryInfo> getHistoryInfos(String condition, int number) {
        if (mStore == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        // The native call fills the bundle, and the matching keys come back under "rstString".
        mStore.getRelations(condition, bundle, number);
        String[] keys = bundle.getStringArray("rstString");
        if (keys == null) {
            return null;
        }
        ArrayList<RouteHistoryInfo> infos = new ArrayList<>();
        for (String key : keys) {
            // Keys whose record fails to load are skipped, so the result can be shorter than keys.
            RouteHistoryInfo info = getHistoryInfo(key);
            if (info != null) {
                infos.add(info);
            }
        }
        // The final order is decided only by FavOrderComparator, not by the order the store
        // returned the keys in.
        Collections.sort(infos, new FavOrderComparator());
        return infos;
    }

    @Override
    public ArrayList<String> getAllHistoryInfoKeys() {
        if (mStore == null) {
            return null;
        }
        Bundle result = new Bundle();
        // getAll returns a count. A count of zero or less, or an empty array, gives null rather
        // than an empty list.
        if (mStore.getAll(result) > 0) {
            String[] strs = result.getStringArray("rstString");
            if (strs != null && strs.length != 0) {
                // Copied into a new ArrayList because Arrays.asList is fixed-size and callers may
                // want to change the list.
                return new ArrayList<>(Arrays.asList(strs));
            }
        }
        return null;
    }

    @Override
    public boolean isExistHisKey(String key) {
        return mStore != null && mStore.isExist(key);
    }

    @Override
    public boolean loadHistory() {
        // A store that is already open returns false, so false here does not mean the store is
        // unavailable.
        if (mStore != null) {
            return false;
        }
        mStore = new NAFavorite();
        // A create result of 0 is treated as failure, and the handle is dropped so every other
        // method sees no store.
        if (mStore.create() == 0) {
            mStore = null;
            return false;
        }
        // Opens "route_his" in the output directory in "fifo" mode; the numeric arguments go to
        // the native load as they are.
        return mStore.load(SysOSAPIv2.getInstance().getOutputDirPath() + "/", "route_his", "fifo", 10, 200, -1);
    }

    @Override
    public boolean clear() {
        // Unlike add, update and delete, clear does not call saveCache afterwards.
        return mStore != null && mStore.clear();
    }

    @Override
    public boolean closeCache() {
        return mStore != null && mStore.closeCache();
    }

    @Override
    public boolean resumeCache() {
        return mStore != null && mStore.resumeCache();
    }

    @Override
    public boolean saveCache() {
        return mStore != null && mStore.saveCache();
    }

    @Override
    public void destroy() {
        if (mStore != null) {
            // After release, mStore is set to null so later calls return false or null instead of
            // reaching a freed handle. A later loadHistory can then open a fresh one.
            mStore.release();
            mStore = null;
        }
    }
}
