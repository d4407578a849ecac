/*
 * Keeps a singleton cache of host names, read from material data delivered by BMMaterialManager,
 * and answers whether a URL's host is allowed. loadWhitelist and requestWhitelistCheck request the
 * data asynchronously. WhitelistDataListener.onMaterialDataReady parses each model's content, then
 * its "ext" string, then that object's "whitelist" array, refills the cache and answers the single
 * pending callback. Only one callback waits at a time: a newer request first answers the older one
 * from the current cache.
 */
package com.baidu.mapframework.webshell;

import android.text.TextUtils;

import com.baidu.mapframework.mertialcenter.BMMaterialManager;
import com.baidu.mapframework.mertialcenter.model.MaterialDataListener;
import com.baidu.mapframework.mertialcenter.model.MaterialModel;
import com.baidu.mapframework.webview.WebUrlUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * webshell使用的白名单机制
 * 单例，内部持有一份从物料中获取的白名单列表缓存
 */
public class WebShellWhitelist {

    private static final String WHITELIST_ID = "webshell_whitelist";
    private static final String WHITELIST_JSON_KEY = "whitelist";
    // 缓存的白名单列表
    private List<String> whitelist;

    private WhitelistDataListener materialListener;

    private WhitelistCallback pendingCallback;

    private void clearWhitelist() {
        if (whitelist != null && !whitelist.isEmpty()) {
            whitelist.clear();
        }
    }

    private WebShellWhitelist() {
    }

    public static WebShellWhitelist getInstance() {
        return WhitelistHolder.instance;
    }

    private static class WhitelistHolder {
        private static WebShellWhitelist instance = new WebShellWhitelist();
    }

    /**
     * Each content must be JSON whose "ext" string is itself JSON with a "whitelist" value parsed
     * as an array. Models missing any layer are skipped, and the rest still contribute.
     */
    private List<String> parseMaterialWhitelists(List<MaterialModel> modelList) {
        List<String> newWhitelist = new ArrayList<String>();
        for(MaterialModel model : modelList) {
            SwitchableLog.debug("white_list", model.content);
            if(!TextUtils.isEmpty(model.content)) {
                try {
                    JSONObject contentObj = new JSONObject(model.content);
                    String extStr = contentObj.getString("ext");
                    JSONObject extObj = new JSONObject(extStr);
                    List<String> whitelistArray = parseWhitelistArray(extObj.getString(WHITELIST_JSON_KEY));
                    newWhitelist.addAll(whitelistArray);
                } catch (JSONException ex) {
                    // ignore, 里面的没带ext相关字段
                }
            }
        }
        return newWhitelist;
    }

    /**
     * Malformed array text yields an empty list rather than an error.
     */
    private List<String> parseWhitelistArray(String whitelistArrayStr) {
        List<String> newWhitelist = new ArrayList<String>();
        try {
            JSONArray whitelistArray = new JSONArray(whitelistArrayStr);
            for (int index = 0 ; index < whitelistArray.length() ; index++) {
                newWhitelist.add((String) whitelistArray.get(index));
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            // ignore
        }

        return newWhitelist;
    }

    /**
     * 加载物料
     */
    public void loadWhitelist() {
        // Created once and reused, so repeated calls register and query with the same instance.
        if (materialListener == null) {
            materialListener = new WhitelistDataListener();
        }
        BMMaterialManager.getInstance().registerDataListener(materialListener);
        BMMaterialManager.getInstance().getMaterialDataAsync(materialListener);
    }

    /**
     * 判断是否在白名单上
     */
    public boolean isUrlWhitelisted(String url) {
        //如果url为空直接返回false
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        //如果url是内部域名，则直接返回true
        if (WebUrlUtils.isBaiduUrl(url)) {
            // This host check comes before the cache, so those URLs pass even before any material
            // has loaded.
            return true;
        }
        // Matching is by host only. Entry "a.com" accepts "a.com" and "m.a.com" but not "xa.com",
        // while entry ".a.com" accepts only subdomains. URL parse errors, and a cache that was
        // never loaded, end in the catch and return false.
        if ( url.startsWith("http") || url.startsWith("https")) {
            try {
                String host = new URL(url).getHost();
                for (String item : whitelist) {
                    if (host.equals(item) || host.endsWith(item.startsWith(".") ? item : "." + item)) {
                        return true;
                    }
                }
            } catch (Exception exp) {
                //忽略不属于白名单
            }
        }
        return false;
    }

    public void requestWhitelistCheck(WhitelistCallback callback, String url) {
        // A null or non-empty cache waits for a fresh fetch. A different earlier pending callback
        // is answered first, then this one waits and is later checked against callback.key, not
        // the url argument. Only a loaded but empty cache is answered immediately from url.
        if (whitelist == null || !whitelist.isEmpty()) {
            if (this.pendingCallback != null && this.pendingCallback != callback) {
                this.pendingCallback.onResult(isUrlWhitelisted(this.pendingCallback.key));
            }
            this.pendingCallback = callback;
            if (this.materialListener == null) {
                this.materialListener = new WhitelistDataListener();
            }
            BMMaterialManager.getInstance().getMaterialDataAsync(this.materialListener);
        } else {
            callback.onResult(isUrlWhitelisted(url));
        }
    }

    /**
     * Requests material of type "container_id" under the whitelist id.
     */
    private class WhitelistDataListener extends MaterialDataListener{

        public WhitelistDataListener() {
            this.type = "container_id";
            this.id = WHITELIST_ID;
        }

        @Override
        public void onMaterialDataReady(List<MaterialModel> modelList) {
            // Empty or null data empties the cache in place, so a list that existed stays
            // non-null. The pending callback is still answered, and then only the internal host
            // check can pass.
            if ((modelList == null) || modelList.isEmpty()) {
                WebShellWhitelist.this.clearWhitelist();
                if (WebShellWhitelist.this.pendingCallback != null) {
                    WhitelistCallback callback = WebShellWhitelist.this.pendingCallback;
                    WebShellWhitelist.this.pendingCallback = null;
                    callback.onResult(WebShellWhitelist.this.isUrlWhitelisted(callback.key));
                }
                return;
            }

            List<String> newWhitelist = WebShellWhitelist.this.parseMaterialWhitelists(modelList);
            // The list is refilled in place rather than replaced.
            if (WebShellWhitelist.this.whitelist != null) {
                WebShellWhitelist.this.whitelist.clear();
            } else {
                WebShellWhitelist.this.whitelist = new ArrayList<String>();
            }

            WebShellWhitelist.this.whitelist.addAll(newWhitelist);

            // Answered only after the refill, so the check sees the new entries.
            if (WebShellWhitelist.this.pendingCallback != null) {
                WebShellWhitelist.this.pendingCallback.onResult(
                        WebShellWhitelist.this.isUrlWhitelisted(WebShellWhitelist.this.pendingCallback.key));
                WebShellWhitelist.this.pendingCallback = null;
            }
        }
    }

    /**
     * key holds the URL for a deferred check, and callers of requestWhitelistCheck must set it
     * because the waiting path reads key.
     */
    public static abstract class WhitelistCallback {

        public String key;

        public abstract void onResult(boolean result);
    }
}
