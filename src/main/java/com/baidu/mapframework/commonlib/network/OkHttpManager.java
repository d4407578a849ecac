/*
 * Holds the single OkHttpClient shared by the app's network layer, built once in the enum
 * constructor. The client uses a custom DNS resolver, a cookie jar backed by the Android WebView
 * CookieManager, and a chain of interceptors. Application interceptors run in the order they were
 * added: App-Runtime header, User-Agent, ABTEST header, then auth handling, while a network
 * interceptor logs downloaded bytes. getClient and newBuilder give callers the current client or a
 * builder copy of it. addInteceptor replaces the client, so clients taken earlier keep the old
 * chain; all access is synchronized on the enum instance.
 */
package com.baidu.mapframework.commonlib.network;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.commonlib.asynchttp.NetTrafficLogger;
import com.baidu.mapframework.commonlib.utils.ProcessUtil;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.network.DnsCache;
import com.baidu.platform.comapi.network.SplitBubbleView;
import com.baidu.platform.comapi.userinfosecure.UserInfoSecure;
import com.baidu.platform.comapi.util.AppRuntimeUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import abtest.AbTestConfig;

public enum OkHttpManager {
    INSTANCE;

    /**
     * Default connect, read and write timeout in milliseconds; HttpRequestManager builds a
     * separate client for any other value.
     */
    public static final int DEFAULT_TIME_OUT = 10000;
    private OkHttpClient client;

    OkHttpManager() {
        initClient();
    }

    private static String buildUserAgent() {
        String userAgent = "baidumap_ANDR baidumap " + String.format("bdmap(%s)", AppContextHolder.INSTANCE.getVersionName());
        try {
            String systemAgent = System.getProperty("http.agent");
            StringBuffer sb = new StringBuffer();
            int length = systemAgent.length();
            // Non-printable characters are escaped so the header value stays valid
            for (int i = 0; i < length; i++) {
                char c = systemAgent.charAt(i);
                if (c <= 31 || c >= 127) {
                    sb.append(String.format("\\u%04x", Integer.valueOf(c)));
                } else {
                    sb.append(c);
                }
            }
            return sb.append(" ").append(userAgent).toString();
        } catch (Exception e) {
            return userAgent;
        }
    }

    /**
     * Called only from the constructor; the null check keeps an existing client from being
     * rebuilt.
     */
    private synchronized void initClient() {
        if (this.client == null) {
            this.client = new OkHttpClient.Builder().dns(new MyDns()).cookieJar(new WebViewCookieHandler()).addInterceptor(new AppRuntimeInterceptor()).addInterceptor(new UserAgentInterceptor(buildUserAgent())).addInterceptor(new MapABTestIntercepter()).addInterceptor(new MapAuthInterceptor()).addNetworkInterceptor(new NetTrafficInterceptor()).connectTimeout(10000L, TimeUnit.MILLISECONDS).readTimeout(10000L, TimeUnit.MILLISECONDS).writeTimeout(10000L, TimeUnit.MILLISECONDS).build();
        }
    }

    /**
     * Builds a new client with the extra interceptor added after the existing ones. Each call adds
     * one more, duplicates included, and clients already handed out keep the old chain.
     */
    public synchronized void addInteceptor(Interceptor inteceptor) {
        this.client = this.client.newBuilder().addInterceptor(inteceptor).build();
    }

    public synchronized OkHttpClient getClient() {
        return this.client;
    }

    public synchronized OkHttpClient.Builder newBuilder() {
        return this.client.newBuilder();
    }

    /**
     * Registered as a network interceptor, so it runs once for each network exchange, including
     * redirects and retries, and not for responses served from cache.
     */
    private class NetTrafficInterceptor implements Interceptor {
        private NetTrafficInterceptor() {
        }

        @Override // okhttp3.Interceptor
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // Outside the main process, or before a context exists, requests pass through without
            // being logged.
            if (AppContextProvider.getContext() == null || !ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
                return chain.proceed(chain.request());
            }
            Request request = chain.request();
            Response response = chain.proceed(request);
            if (response == null) {
                return null;
            }
            try {
                ResponseBody body = response.body();
                if (body != null) {
                    // contentLength is -1 when the length is unknown, and that value is logged
                    // unchanged.
                    long traffic = body.contentLength();
                    NetTrafficMonitorLogger.getInstance().addNetTrafficLog(NetTrafficLogger.TrafficType.DOWNLOAD, request.url().toString(), traffic, String.valueOf(response.code()));
                }
            } catch (Exception e) {
            }
            return response;
        }
    }

    private class MapABTestIntercepter implements Interceptor {
        private MapABTestIntercepter() {
        }

        @Override // okhttp3.Interceptor
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request().newBuilder().header("ABTEST", AbTestConfig.getAbTest()).build();
            try {
                return chain.proceed(request);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(chain.request().toString(), e);
            }
        }
    }

    private class UserAgentInterceptor implements Interceptor {
        private final String userAgent;

        public UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override // okhttp3.Interceptor
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            try {
                // An empty agent leaves the request unchanged.
                if (TextUtils.isEmpty(this.userAgent)) {
                    return chain.proceed(request);
                }
                Request requestWithUserAgent = request.newBuilder().header("User-Agent", this.userAgent).build();
                return chain.proceed(requestWithUserAgent);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(chain.request().toString(), e);
            }
        }
    }

    private class AppRuntimeInterceptor implements Interceptor {
        private AppRuntimeInterceptor() {
        }

        @Override // okhttp3.Interceptor
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request().newBuilder().header("App-Runtime", AppRuntimeUtil.getAppRuntime()).build();
            try {
                return chain.proceed(request);
            } catch (IllegalArgumentException e) {
                throw new IllegalArgumentException(chain.request().toString(), e);
            }
        }
    }

    /**
     * Uses the DnsCache only in the main process. The cached entry is passed through
     * SplitBubbleView.parseHost, and if that gives a non-empty host, that host's addresses are
     * returned. Otherwise the system resolver looks up the original name.
     */
    private class MyDns implements Dns {
        private MyDns() {
        }

        @Override // okhttp3.Dns
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (!ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
                return Dns.SYSTEM.lookup(hostname);
            }
            DnsCache dnsCache = DnsCache.getInstance();
            String newHost = dnsCache.getCachedHost(hostname);
            String parsedHost = SplitBubbleView.parseHost(newHost);
            // If the cached host cannot be resolved, getAllByName throws UnknownHostException, and
            // this path does not fall back to the system lookup.
            return !TextUtils.isEmpty(parsedHost) ? Arrays.asList(InetAddress.getAllByName(parsedHost)) : Dns.SYSTEM.lookup(hostname);
        }
    }

    /**
     * Attaches the stored Auth value to matching requests and stores any non-empty Auth header
     * that comes back in the response.
     */
    private class MapAuthInterceptor implements Interceptor {
        private MapAuthInterceptor() {
        }

        @Override // okhttp3.Interceptor
        public Response intercept(Interceptor.Chain chain) throws IOException {
            if (AppContextProvider.getContext() == null || !ProcessUtil.isMainProcess(AppContextProvider.getContext())) {
                return chain.proceed(chain.request());
            }
            Request request = chain.request();
            String domain = request.url().host();
            String path = request.url().encodedPath();
            // A subdomain of the suffix with path "/a/phpui2/b" matches because contains is used.
            // The bare domain does not match, since it lacks the leading dot.
            if (domain.endsWith(".baidu.com") && path.contains("/phpui2")) {
                String auth = UserInfoSecure.getInstance().getAuth();
                Request authRequest = request.newBuilder().header("Auth", auth).build();
                Response response = chain.proceed(authRequest);
                // A missing header reads as "", so the stored value is kept.
                String newAuth = response.header("Auth", "");
                // The server may hand back a renewed auth value
                if (!TextUtils.isEmpty(newAuth)) {
                    UserInfoSecure.getInstance().setAuth(newAuth);
                }
                return response;
            }
            return chain.proceed(request);
        }
    }

    /**
     * Shares cookies with WebView through the process-wide CookieManager: cookies set by web pages
     * reach OkHttp requests, and cookies from OkHttp responses become visible to WebView.
     */
    private class WebViewCookieHandler implements CookieJar {
        private WebViewCookieHandler() {
        }

        @Override // okhttp3.CookieJar
        public List<Cookie> loadForRequest(HttpUrl url) {
            String urlString = url.toString();
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                String cookie = cookieManager.getCookie(urlString);
                if (!TextUtils.isEmpty(cookie)) {
                    // The stored cookie string is split on ";", each piece is parsed against the
                    // request URL, and pieces that do not parse are dropped.
                    String[] cookieHeaders = cookie.split(";");
                    List<Cookie> cookies = new ArrayList<>();
                    for (String header : cookieHeaders) {
                        Cookie c = Cookie.parse(url, header);
                        if (c != null) {
                            cookies.add(c);
                        }
                    }
                    return cookies;
                }
            } catch (Throwable th) {
            }
            return Collections.emptyList();
        }

        @Override // okhttp3.CookieJar
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            try {
                CookieManager cookieManager = CookieManager.getInstance();
                String urlString = url.toString();
                for (Cookie cookie : cookies) {
                    // Cookie.toString gives a Set-Cookie style string, which the CookieManager
                    // stores for this URL.
                    cookieManager.setCookie(urlString, cookie.toString());
                }
            } catch (Throwable th) {
            }
        }
    }
}
