/*
 * Converts request parameters between forms: a NameValuePair list becomes a HashMap, and a map
 * becomes a sorted k=v string for signing.
 */
package app.download;

import org.apache.http.NameValuePair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求参数转换
 */
public class ParamMapBuilder {

    public static HashMap<String, String> build(List<NameValuePair> params) {
        HashMap<String, String> map = new HashMap<>();
        if (params != null) {
            for (NameValuePair pair : params) {
                // A repeated name keeps only its last value, because each later put overwrites the
                // earlier one.
                map.put(pair.getName(), pair.getValue());
            }
        }
        return map;
    }

    /**
     * 按参数名排序拼成 k1=v1&k2=v2，用于签名
     */
    public static String toParamString(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts the keys in natural String order, so {b=2, a=1} becomes a=1&b=2. Values
        // are appended as-is, with no encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }
}
