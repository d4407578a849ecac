/*
 * Builds request signatures and splits URL query strings into maps. sign sorts the parameter keys
 * and joins key=value pairs with nothing between them. It then appends SIGN_KEY and returns the
 * MD5 string of the result. parseQuery turns the pairs after the query marker into a map of keys
 * to raw values.
 */
package sign;

import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class SignUtil {
    public static final String PRODUCT_NAME = "mapandroid";
    /**
     * Not final, so it can be replaced at runtime, and every later sign call uses the current
     * value.
     */
    public static String SIGN_KEY = "YOUR_SIGN_KEY";

    // MD5 over the key-sorted "key=value" pairs followed by SIGN_KEY.
    public static String sign(HashMap<String, String> hashMap, boolean urlEncode) {
        // A null or empty map yields an empty string rather than a digest.
        if (hashMap == null || hashMap.isEmpty()) {
            return "";
        }
        Set<String> keySet = hashMap.keySet();
        ArrayList arrayList = new ArrayList();
        for (String key : keySet) {
            arrayList.add(key);
        }
        // Sorting the keys in natural String order makes the digest independent of HashMap
        // iteration order. For example, {b=2, a=1} becomes "a=1b=2" followed by SIGN_KEY.
        Collections.sort(arrayList);
        StringBuffer stringBuffer = new StringBuffer();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            stringBuffer.append(key);
            stringBuffer.append("=");
            String value = (String) hashMap.get(key);
            // With urlEncode, values are encoded as UTF-8 form data, so spaces become '+'; keys
            // are never encoded. If encoding throws, the value is dropped but its key and '='
            // stay.
            if (urlEncode) {
                try {
                    stringBuffer.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    SwitchableLog.error(SignUtil.class.getSimpleName(), "exception", e);
                }
            } else {
                stringBuffer.append(value);
            }
        }
        stringBuffer.append(SIGN_KEY);
        return MD5.getMD5String(stringBuffer.toString());
    }

    public static HashMap<String, String> parseQuery(String url) {
        if (url.indexOf("?") != -1) {
            // Every '?' becomes '&', and everything up to the first '&' is dropped. For example,
            // "p?a=1&b=x=y" gives {a=1, b=x=y}.
            String normalized = url.replaceAll("\\?", "\\&");
            HashMap<String, String> hashMap = new HashMap<>();
            for (String pair : normalized.substring(normalized.indexOf("&") + 1).split("&")) {
                int indexOf = pair.indexOf("=");
                // Pairs without '=' are skipped. Each pair is split at its first '=' and the value
                // is kept undecoded; a repeated key keeps its last value.
                if (indexOf != -1) {
                    hashMap.put(pair.substring(0, indexOf), pair.substring(indexOf + 1));
                }
            }
            return hashMap;
        }
        // A URL with no '?' returns null, not an empty map.
        return null;
    }
}
