/*
 * Resolves a page-jump URL to a page class from a fixed static name table and builds the Bundle of
 * arguments for that page. The constructor copies page, extra and mode from the query. getModeType
 * matches mode against EntryMode names, and buildBundle adds page-specific keys. Some pages that
 * buildBundle handles, such as favpage and msgcenter, have no entry in the table, so getPageClass
 * returns null for them.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.model;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.setting.SettingsPage;
import com.baidu.baidumaps.setting.VoiceSettingPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrListPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.scenefw.ScenePage;

import java.util.HashMap;

public class PageApiModel extends OpenApiModel {

    /**
     * Shared static table with case-sensitive keys; several names map to one class, e.g.
     * route_page and navpage both map to ScenePage.
     */
    private static HashMap<String, Class<? extends BasePage>> pageClasses = new HashMap<>();

    static {
        pageClasses.put("route_page", ScenePage.class);
        pageClasses.put("navpage", ScenePage.class);
        pageClasses.put("settingPage", SettingsPage.class);
        pageClasses.put("homeComAddressPage", CommonAddrListPage.class);
        pageClasses.put("commonaddr", CommonAddrListPage.class);
        pageClasses.put("poisearchpage", PoiSearchPage.class);
        pageClasses.put("voiceSettingPage", VoiceSettingPage.class);
    }

    private String page;
    private String extra;
    private String modeName;

    public PageApiModel(String url) {
        super(url);

        page = params.get("page");
        extra = params.get("extra");
        modeName = params.get("mode");
    }

    /**
     * Scans the EntryMode constants by exact name; a null or unmatched mode gives CLEAN_MODE.
     */
    public EntryMode getModeType() {
        EntryMode[] modes = EntryMode.values();
        for (EntryMode mode : modes) {
            if (mode.name().equals(modeName)) {
                return mode;
            }
        }

        return EntryMode.CLEAN_MODE;
    }


    /**
     * Returns null both for an empty page and for a name missing from the table.
     */
    public Class<? extends BasePage> getPageClass() {
        if(TextUtils.isEmpty(page)){
            return null;
        }
        return pageClasses.get(page);
    }

    /**
     * fromopenapi is always set. For commondigaddress, from, src and routeType are copied only
     * when from is present, and src or routeType may be null.
     */
    public Bundle buildBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("fromopenapi", true);
        if (page.equals("commondigaddress")) {
            if (params.containsKey("from")) {
                bundle.putString("from", params.get("from"));
                bundle.putString("src", params.get("src"));
                bundle.putString("routeType", params.get("routeType"));
            }
        } else if ("favpage".equals(page)) {
            bundle.putString("extra", extra);
        } else if ("voiceSettingPage".equals(page)) {
            bundle.putString("wakeup", params.get("wakeup"));
        } else if (page.equals("msgcenter")) {
            if (params.containsKey("tab")) {
                bundle.putString("tab", params.get("tab"));
            }
        }
        return bundle;
    }

    public String getPage() {
        return page;
    }
}
