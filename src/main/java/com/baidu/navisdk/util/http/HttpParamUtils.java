package com.baidu.navisdk.util.http;

import android.os.Build;

import com.baidu.navisdk.util.common.AppInfoUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 导航请求的公共参数：设备、系统与客户端版本
 */
public class HttpParamUtils {

    private static Map<String, String> commonParams() {
        // LinkedHashMap keeps insertion order, so the list output always runs cuid, os, osv, mb,
        // sv, pcn.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cuid", AppInfoUtils.getCuid());
        params.put("os", "android");
        params.put("osv", Build.VERSION.RELEASE);
        params.put("mb", Build.MODEL);
        params.put("sv", AppInfoUtils.getSdkVersion());
        params.put("pcn", AppInfoUtils.getPcn());
        return params;
    }

    public static void appendCommonParams(Map<String, String> params) {
        // putAll overwrites any value the caller already stored under the same key.
        params.putAll(commonParams());
    }

    public static void appendCommonParams(List<NameValuePair> params) {
        // The list form appends, so a list that already holds one of these keys ends up with two
        // entries for it.
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            params.add(new BasicNameValuePair(e.getKey(), e.getValue()));
        }
    }

    public static void addCommonParams(List<NameValuePair> params) {
        appendCommonParams(params);
    }
}
