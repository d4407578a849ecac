/*
 * Static helpers that classify URLs and hosts by scheme and domain, and that read session token
 * values from the WebView CookieManager. Host checks go through java.net.URL, so a string it
 * cannot parse never matches. Cookie readers split the cookie string on semicolons and return the
 * text after the first "=" of the matching piece. They give an empty string when nothing matches
 * or an exception occurs.
 */
package com.baidu.mapframework.webview;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Pattern;

public class WebUrlUtils {

    public static final String WAPPASS_DOMAIN = "wappass.baidu.com";
    public static final String LY_DOMAIN = "m.ly.com";

    public static String getBduss() {
        try {
            // getCookie may return null when no cookie is stored. Splitting that throws, and the
            // exception is swallowed, so the result is "".
            String cookie = CookieManager.getInstance().getCookie(".baidu.com");
            String[] keyVals = Pattern.compile(";").split(cookie);
            for (String keyVal : keyVals) {
                // Example: "a=1; BDUSS=xyz" returns "xyz". The first piece containing the key
                // wins, even if its value is empty.
                if (keyVal.contains("BDUSS=")) {
                    return keyVal.substring(keyVal.indexOf("=") + 1);
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public static String getStoken() {
        String cookie = "";
        String sTokenValue = "";
        try {
            cookie = CookieManager.getInstance().getCookie("https://wappass.baidu.com");
            String[] keyVals = Pattern.compile(";").split(cookie);
            for (String keyVal : keyVals) {
                if (keyVal.contains("STOKEN=")) {
                    sTokenValue = keyVal.substring(keyVal.indexOf("=") + 1);
                    break;
                }
            }
        } catch (Exception e) {
        }
        return sTokenValue;
    }

    public static boolean isBaiduDomain(String host) {
        if (!TextUtils.isEmpty(host)) {
            // A host matches if it equals one of the seven base domains or is a subdomain of one.
            // For example, "map.baidu.com" passes, while "notbaidu.com" fails because the suffix
            // check includes the leading dot.
            return host.equals("baidu.com") || host.endsWith(".baidu.com")
                    || host.equals("bdimg.com") || host.endsWith(".bdimg.com")
                    || host.equals("bdstatic.com") || host.endsWith(".bdstatic.com")
                    || host.equals("hao123.com") || host.endsWith(".hao123.com")
                    || host.equals("hao222.com") || host.endsWith(".hao222.com")
                    || host.equals("baidupcs.com") || host.endsWith(".baidupcs.com")
                    || host.equals("nuomi.com") || host.endsWith(".nuomi.com");
        }
        return false;
    }

    public static boolean isWappassHost(String host) {
        // Plain suffix match on the full domain string; an empty or null host is rejected.
        return !TextUtils.isEmpty(host) && host.endsWith(WAPPASS_DOMAIN);
    }

    public static boolean isLyUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        try {
            URL urlObj = new URL(url);
            String host = urlObj.getHost();
            if (!TextUtils.isEmpty(host) && host.endsWith(LY_DOMAIN)) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static boolean isBaiduUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                if (isBaiduDomain(host)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        String protocol;
        try {
            URL urlObj = new URL(url);
            protocol = urlObj.getProtocol();
        } catch (Exception e) {
            return false;
        }

        return "http".equals(protocol) || "https".equals(protocol);
    }

    public static boolean isBaiduMapScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Prefix test only, with no parsing, so anything after the map prefix is accepted.
        if (url.startsWith("bdapp://map") || url.startsWith("baidumap://map")) {
            return true;
        }
        return false;
    }

    /**
     * 网页是否处在 wappass 的登录授权过程中
     */
    public static boolean isWappassUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("http://") || url.startsWith("https://")) {
            try {
                URL urlObj = new URL(url);
                String host = urlObj.getHost();
                if (isWappassHost(host)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }

        return false;
    }

    public static String getHost2(String baseUrl) {
        String host = "";
        try {
            URL url = new URL(baseUrl);
            host = url.getHost();
            return host;
        } catch (MalformedURLException e) {
            return host;
        }
    }

    public static String getPtoken() {
        String pToken = "";
        try {
            String cookie = CookieManager.getInstance().getCookie("https://wappass.baidu.com");
            String[] keyVals = Pattern.compile(";").split(cookie);

            // Keeps scanning past PTOKEN pieces whose value is empty or exactly "null", so a later
            // usable value wins. If no usable value is found, the last matched value is kept, so
            // "null" can be returned.
            for (String keyVal : keyVals) {
                if (keyVal.contains("PTOKEN=")) {
                    pToken = keyVal.substring(keyVal.indexOf("=") + 1);
                    if (!TextUtils.isEmpty(pToken) && !TextUtils.equals("null", pToken)) {
                        break;
                    }
                }
            }

            // The passport cookie is read only when the first cookie yields an empty value. Its
            // loop treats "null" case-insensitively.
            if (TextUtils.isEmpty(pToken)) {
                String cookie2 = CookieManager.getInstance().getCookie("https://passport.baidu.com");
                String[] keyVals2 = Pattern.compile(";").split(cookie2);

                for (String keyVal2 : keyVals2) {
                    if (keyVal2.contains("PTOKEN=")) {
                        pToken = keyVal2.substring(keyVal2.indexOf("=") + 1);
                        if (!TextUtils.isEmpty(pToken) && !TextUtils.equals("null", pToken.toLowerCase())) {
                            break;
                        }
                    }
                }
            }

            return pToken;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Example: for cookie "a=; a=5" and key "a", the first piece gives "", so the scan goes on and
     * returns "5". An empty key or cookie returns "" at once.
     */
    public static String getCookieValue(String cookie, String key) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(cookie)) {
            return "";
        }

        String value = "";

        try {
            String[] keyVals = Pattern.compile(";").split(cookie);
            for (String keyVal : keyVals) {
                if (keyVal.contains(key + "=")) {
                    value = keyVal.substring(keyVal.indexOf("=") + 1);
                    if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value.toLowerCase())) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }

        return value;
    }

}
