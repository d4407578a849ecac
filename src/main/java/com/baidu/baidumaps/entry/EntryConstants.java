/*
 * Helpers for entry handling. They map mode names to EntryMode, rewrite entry links into one
 * command form, and split URL query strings into key-value maps.
 */
package com.baidu.baidumaps.entry;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry modes and parsing of entry URLs.
 */
public class EntryConstants {
    /**
     * How an outside entry leaves the page stack: CLEAN_MODE clears it, MAP_MODE returns to the
     * map, BAIDU_MODE comes from the search app, NORMAL_MODE and NORMAL_MAP_MODE keep it.
     */
    public enum EntryMode {
        NORMAL_MODE,
        CLEAN_MODE,
        MAP_MODE,
        NORMAL_MAP_MODE,
        BAIDU_MODE
    }

    /**
     * The mode of that name; CLEAN_MODE for any other name.
     */
    public static EntryMode toMode(String name) {
        // The name comparison is case-sensitive, so "map_mode" or a null name gives CLEAN_MODE.
        for (EntryMode mode : EntryMode.values()) {
            if (mode.name().equals(name)) {
                return mode;
            }
        }
        return EntryMode.CLEAN_MODE;
    }

    /**
     * The link in the one form the commands are named by: "baidumap://map/" + command + its query,
     * whichever prefix (bdapp://map/, http(s)://api.map.baidu.com/) it came with. A link without
     * a command, e.g. "baidumap://map?src=a", is the command "?" (kept in the path as "%3F").
     */
    public static String getCommandName(String uri) {
        Uri link = Uri.parse(uri);
        String path = link.getPath();
        String command = path == null || path.length() <= 1 ? "?" : path.substring(1);
        String query = link.getEncodedQuery();
        // The "/" argument keeps slashes in nested commands. The query is appended still encoded.
        return "baidumap://map/" + Uri.encode(command, "/") + (query == null ? "" : "?" + query);
    }

    /**
     * The decoded query parameters of an absolute URL.
     */
    public static Map<String, String> parseQuery(String uri) {
        // Text with no "?" gives an empty map.
        return parseQuery(uri, true, true);
    }

    /**
     * The parameters of the part after "?"; without "?", the whole text is taken as the query
     * unless an absolute URL is needed. Values are URL-decoded when decode is set.
     */
    public static Map<String, String> parseQuery(String url, boolean absoluteUrlNeeded, boolean decode) {
        // A null URL gives an empty, mutable map.
        Map<String, String> params = new HashMap<>();
        if (url == null) {
            return params;
        }
        int q = url.indexOf('?');
        if (q < 0 && absoluteUrlNeeded) {
            return params;
        }
        // With no "?" and absoluteUrlNeeded false, "x=1&y=2" is parsed whole, giving x=1 and y=2.
        String query = q < 0 ? url : url.substring(q + 1);
        for (String pair : query.split("&")) {
            // Skips empty pieces from "&&" or a trailing "&".
            if (pair.isEmpty()) {
                continue;
            }
            int e = pair.indexOf('=');
            // The split is on the first "=" only. "a=b=c" gives key "a" and value "b=c", while
            // "flag" with no "=" gives value "". Keys are never decoded, and a repeated key keeps
            // its last value.
            String key = e < 0 ? pair : pair.substring(0, e);
            String value = e < 0 ? "" : pair.substring(e + 1);
            params.put(key, decode ? Uri.decode(value) : value);
        }
        return params;
    }

    public static Map<String, String> parseUrlParams(String url, boolean decode) {
        // Accepts bare query strings with no "?".
        return parseQuery(url, false, decode);
    }
}
