/*
 * Builds query strings from parameter maps and signs them. urlEncode encodes one value,
 * getUrlQueryString joins the pairs, and signString copies the map into a TreeMap before joining,
 * so the sign does not depend on the caller's map order. The sign is then hashed by
 * MD5.getSignMD5String.
 */
package com.baidu.mapframework.nirvana.runtime.http;

import com.baidu.mapframework.nirvana.annotation.SignToken;
import com.baidu.mapframework.nirvana.annotation.UrlEncode;
import com.baidu.platform.comapi.util.MD5;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Encoding and signing of request parameters.
 */
public final class URLEncodeUtils {
    private URLEncodeUtils() {
    }

    /**
     * UTF-8 encoding of the value; null gives "".
     */
    public static String urlEncode(UrlEncode.UrlEncodeType type, String value) {
        if (value == null) {
            return "";
        }
        try {
            String encoded = URLEncoder.encode(value, "UTF-8");
            // URLEncoder turns a space into '+' and a literal '+' into %2B, so only spaces change
            // here: "a b+c" gives a%20b%2Bc under ENGINE and a+b%2Bc under JAVA.
            return type == UrlEncode.UrlEncodeType.ENGINE ? encoded.replace("+", "%20") : encoded;
        } catch (UnsupportedEncodingException e) {
            // The JVM always supports UTF-8, so this fallback, which returns the raw value, is not
            // reached in practice.
            return value;
        }
    }

    /**
     * "k1=v1&k2=v2" with the values encoded, in the map's order; null keys or values are left out.
     */
    public static String getUrlQueryString(Map<String, String> params, UrlEncode.UrlEncodeType type) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A pair with a null value is left out entirely rather than written as "k="; an
            // empty-string value still gives "k=".
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            // Keys are written as they are; only values are encoded.
            builder.append(entry.getKey()).append('=').append(urlEncode(type, entry.getValue()));
        }
        return builder.toString();
    }

    /**
     * The sign of the parameters: upper-case MD5 of their engine-encoded query string with the
     * keys in sorted order.
     */
    public static String signString(Map<String, String> params, SignToken.SignTokenType type) {
        // The TreeMap copy sorts by key, so {b=2, a="x y"} signs "a=x%20y&b=2". Putting a null key
        // into a naturally ordered TreeMap throws, so such a map can't be signed.
        return MD5.getSignMD5String(getUrlQueryString(new TreeMap<>(params), UrlEncode.UrlEncodeType.ENGINE));
    }
}
