/*
 * Serves as the base for open-API URL models. The three-argument constructor parses the query into
 * params and then derives the ext parameters, coordinate type, traffic, bounds, center, zoom, jump
 * target and entry mode from it. Subclasses call one of the constructors and read params and
 * coordType afterwards. parseMode calls getDefaultMode and getMode during construction, before any
 * subclass field initialiser has run.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.model;

import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OpenApiModel {

    protected final Map<String, String> params;

    //拓展参数
    protected final Map<String, String> extParams;

    /**
     * Normalised once from coord_type and used for every point and bounds parse, including the
     * ones in subclasses.
     */
    protected final String coordType;

    protected String traffic;

    protected MapBound bounds;

    protected Point center;

    /**
     * Whole level from the cast, which truncates: a zoom of 12.7 gives 12.
     */
    protected int zoom;

    protected String jumpTo;

    public EntryMode mode;

    public int removeMode;

    public OpenApiModel(String url) {
        this(url, false);
    }

    /**
     * Matches keys that contain ext_ anywhere, not only as a prefix, so next_page also counts.
     * Matching keys and their values are copied into a new map.
     */
    private Map<String,String> extractExtParams(){
        Set<String> keys = params.keySet();
        Map<String, String> extParams = new HashMap<>();
        if(keys.size() > 0) {
            for (String key : keys) {
                if (key.contains("ext_")) {
                    extParams.put(key, params.get(key));
                }
            }
        }
        return extParams;
    }

    public Map<String, String> getExtParams() {
        return extParams;
    }

    protected EntryMode getDefaultMode() {
        return EntryMode.CLEAN_MODE;
    }

    public String getParam(String key) {
        return params.get(key);
    }

    protected String getMode() {
        return getParam("mode");
    }

    public String getJumpTo() {
        return jumpTo;
    }

    /**
     * Exact, case-sensitive names select an EntryMode. Any other non-empty value gives CLEAN_MODE
     * whatever getDefaultMode returns.
     */
    protected void parseMode() {
        String modeName = getMode();
        if (TextUtils.isEmpty(modeName)) {
            mode = getDefaultMode();
            return;
        }

        switch (modeName) {
            case "MAP_MODE":
                mode = EntryMode.MAP_MODE;
                break;
            case "BAIDU_MODE":
                mode = EntryMode.BAIDU_MODE;
                break;
            case "NORMAL_MAP_MODE":
                mode = EntryMode.NORMAL_MAP_MODE;
                break;
            case "NORMAL_MODE":
                mode = EntryMode.NORMAL_MODE;
                break;
            case "CLEAN_MODE":
                mode = EntryMode.CLEAN_MODE;
                break;
            default:
                mode = EntryMode.CLEAN_MODE;
                break;
        }

        // Only reached when mode is non-empty. A non-numeric remove_mode is ignored.
        String removeModeValue = getParam("remove_mode");
        if (!TextUtils.isEmpty(removeModeValue)) {
            try {
                removeMode = Integer.parseInt(removeModeValue);
            } catch (NumberFormatException ignored) {
                // keep the current removeMode
            }
        }
    }


    public void setJumpTo(String jumpTo) {
        this.jumpTo = jumpTo;
    }

    /**
     * Passes paramValueDecode as true.
     */
    public OpenApiModel(String url, boolean absoluteUrlNeeded) {
        this(url, absoluteUrlNeeded, true);
    }

    /**
     * params must be parsed first because every later field reads it, and coordType must be set
     * before bounds and center are parsed.
     */
    public OpenApiModel(String url, boolean absoluteUrlNeeded, boolean paramValueDecode) {
        this.params = EntryConstants.parseQuery(url, absoluteUrlNeeded, paramValueDecode);
        this.extParams = extractExtParams();
        this.coordType = OpenApiUtils.normalizeCoordType(params.get("coord_type"));
        this.traffic = params.get("traffic");
        this.bounds = OpenApiUtils.parseBounds(params.get("bounds"), coordType);
        this.center = OpenApiUtils.parsePoint(params.get("center"), coordType);
        this.zoom = (int) OpenApiUtils.parseDoubleSafe(params.get("zoom"));
        // fall back to level 15 when no zoom is given
        this.zoom = this.zoom == 0 ? 15 : this.zoom;
        this.jumpTo = params.get("jumpto");
        // Runs last. In a subclass it calls the overridden getDefaultMode before the subclass
        // constructor body has assigned its own fields.
        parseMode();
    }

}
