/*
 * Builds URL query text: urlEncode encodes each value as UTF-8, keys are appended as given, and an
 * ampersand goes only between pairs, so an empty map gives an empty string.
 */
package com.baidu.platform.comapi.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import com.baidu.mapframework.nirvana.annotation.UrlEncode;

/**
 * URL 参数编码（UTF-8），null 编码为空串
 */
public final class URLEncodeUtils {
    private URLEncodeUtils() {
    }

    public static String urlEncode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** key=value 以 & 相连；ENGINE 方式把空格编码为 %20 */
    public static String getUrlQueryString(Map<String, String> params, UrlEncode.UrlEncodeType type) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = urlEncode(e.getValue());
            sb.append(e.getKey()).append('=')
                    .append(type == UrlEncode.UrlEncodeType.ENGINE ? value.replace("+", "%20") : value);
        }
        return sb.toString();
    }
}
