/*
 * Extends CoreWebView with WebSDK message routing, forwarding of lifecycle and page results,
 * handling of javascript: URLs and building of share URLs. init must run before use: it installs
 * the URL interceptors and, through MapWebViewHelper.resetHandlers, an empty internalHandlers map
 * plus the dispatching messageHandler on the WebSDK controller. Each incoming message is looked up
 * by invoke event name in internalHandlers, with uiMessageHandler as the fallback. The same map is
 * walked to pass activity, back and permission results to handlers that implement
 * PageResultHandler, and pause and resume to those that implement LifecycleCallback.
 */
package com.baidu.mapframework.webview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.baidumaps.common.crash.CrashReporter;
import com.baidu.mapframework.webview.core.CoreWebView;
import com.baidu.mapframework.webview.core.ResettableInterceptor;
import com.baidu.mapframework.webview.core.UrlInterceptor;
import com.baidu.mapframework.webview.core.websdk.IWebSDKMessageHandler;
import com.baidu.mapframework.webview.core.websdk.MessageFilter;
import com.baidu.mapframework.webview.core.websdk.WebSDKMessage;
import com.baidu.mapframework.webview.intercepter.MapSchemeInterceptor;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class MapWebView extends CoreWebView {

    /**
     * Called on every scroll change of this view, after the superclass has handled it, with the
     * new and old horizontal and vertical scroll offsets.
     */
    public interface OnScrollListener {
        void onScrolled(int l, int t, int oldl, int oldt);
    }

    /**
     * Matched as substrings anywhere in the URL, not only in the host, when addShareCallbackFlag
     * decides whether to append the share callback flag.
     */
    private static final String OPN_DOMAIN = "opn.baidu.com";
    private static final String ZT_DOMAIN = "zt.baidu.com";
    private static final String MAP_ZT_PATH = "map.baidu.com/zt";
    private static final String TAG = MapWebView.class.getName();

    // key is invoke event name
    private final HashMap<String, IWebSDKMessageHandler> internalHandlers = new HashMap<>();

    /**
     * Receives messages whose invoke event has no entry in internalHandlers. It is set by
     * setWebSDKMessageHandler and may stay null, in which case such messages are only logged.
     */
    private IWebSDKMessageHandler uiMessageHandler;
    private ResettableInterceptor loginInterceptor;

    public static final String WEB_URL_JSON_KEY = "json";
    private OnScrollListener scrollListener;

    public MapWebView(Context context) {
        super(context);
    }

    public MapWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MapWebView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
    }

    public MapWebView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    /**
     * Accepts only what java.net.URL can parse, so a string with no scheme, or with a scheme that
     * has no registered handler such as a custom app scheme, counts as invalid.
     */
    private boolean isValidUrl(String url) {
        try {
            new URL(url);
        } catch (MalformedURLException ex) {
            return false;
        }
        return true;
    }

    /**
     * Takes one of two paths. URLs containing the fixed mobile activity prefix are cut at the
     * first "&" and get the flag appended as text. All other URLs are rebuilt from their parsed
     * parts, skipping parameters already carried by the phone-info string, and get the flag only
     * on the listed domains.
     */
    private String addShareCallbackFlag(String url) {
        String shareUrl = url;
        if (url.contains("https://map.baidu.com/zt/y2014/gjjdzx/mobile/?") && shareUrl.contains("&")) {
            String[] urlArry = url.split("&");
            return urlArry[0] + "&sharecallbackflag=yunYingActivity";
        } else {
            Uri uri = Uri.parse(url);
            // A URL with no query string is returned unchanged, and no flag is added even on the
            // listed domains.
            if (!TextUtils.isEmpty(uri.getQuery())) {
                Set<String> paramNames = uri.getQueryParameterNames();
                Uri.Builder builder = new Uri.Builder();
                builder.scheme(uri.getScheme());
                // Only the scheme, host, path and query are carried into the rebuilt URL, so a
                // port, user info or fragment in the original does not appear in the result.
                builder.encodedAuthority(uri.getHost());
                builder.encodedPath(uri.getPath());
                String phoneInfoUrl = SysOSAPIv2.getInstance().getPhoneInfoUrl();

                for (String paramName : paramNames) {
                    // 跳过公共参数中已包含的参数
                    if (!phoneInfoUrl.contains("&" + paramName + "=")) {
                        builder.appendQueryParameter(paramName, uri.getQueryParameter(paramName));
                    }
                }

                if (shareUrl.contains(OPN_DOMAIN) || shareUrl.contains(ZT_DOMAIN) || shareUrl.contains(MAP_ZT_PATH)) {
                    builder.appendQueryParameter("sharecallbackflag", "yunYingActivity");
                }

                shareUrl = builder.build().toString();
            }

            return shareUrl;
        }
    }

    /**
     * Returns a two-element array holding the processed URL and the title. Both are null when the
     * current URL is empty or fails isValidUrl, and an empty document title is replaced by a fixed
     * default.
     */
    private String[] buildShareContent(String documentTitle) {
        String[] shareInfo = new String[2];
        String url = this.getUrl();
        if (!TextUtils.isEmpty(url) && this.isValidUrl(url)) {
            String shareTitle = TextUtils.isEmpty(documentTitle) ? "百度地图" : documentTitle;
            url = this.addShareCallbackFlag(url);
            shareInfo[0] = url;
            shareInfo[1] = shareTitle;
        } else {
            shareInfo[0] = null;
            shareInfo[1] = null;
        }

        return shareInfo;
    }

    /**
     * Interceptors are appended in list order, which sets their order in the chain.
     */
    void registerInterceptors(List<UrlInterceptor> interceptors) {
        for (UrlInterceptor interceptor : interceptors) {
            addInterceptor(interceptor);
        }
    }

    /**
     * Clearing first ensures that no handler from an earlier page survives. The entries are
     * copied, so later changes to pageHandlers have no effect here. The dispatcher is then
     * installed on the controller so messages reach this map.
     */
    void replaceHandlers(HashMap<String, IWebSDKMessageHandler> pageHandlers) {
        internalHandlers.clear();
        internalHandlers.putAll(pageHandlers);
        this.getWebSDKController().setMessageHandler(messageHandler);
    }

    /**
     * Dispatches each WebSDK message by its invoke event. An internal handler registered for that
     * event takes priority over uiMessageHandler.
     */
    private IWebSDKMessageHandler messageHandler = new IWebSDKMessageHandler() {
        @Override
        public void handleMessage(WebSDKMessage webSDKMessage, WebSDKMessage.MessageCallback messageCallback) {
            if (webSDKMessage == null) {
                return;
            }

            String eventName = webSDKMessage.invokeEvent;
            IWebSDKMessageHandler messageHandler = internalHandlers.get(eventName);
            String webViewUrl = getUrl();

            // If the page currently shown fails isBaiduUrl, the message is dropped without any
            // handler or callback being called.
            if (WebUrlUtils.isBaiduUrl(webViewUrl)) {
                if (messageHandler != null) {
                    SwitchableLog.d(TAG, "internal message handle", webSDKMessage.toString());
                    messageHandler.handleMessage(webSDKMessage, messageCallback);
                } else if (uiMessageHandler != null) {
                    SwitchableLog.d(TAG, "ui message handle", webSDKMessage.toString());
                    uiMessageHandler.handleMessage(webSDKMessage, messageCallback);
                } else {
                    SwitchableLog.d(TAG, "no handle message", webSDKMessage.toString());
                }

            }
        }
    };



    public void clearShareContent() {
        shareContent = null;
    }

    @Override
    public void init() {
        SwitchableLog.log(TAG, "init");
        // Order matters: the core setup runs first, and then interceptors are added and the
        // handler map is reset before the view is used.
        super.init();
        this.addInterceptor(new MapSchemeInterceptor());
        MapWebViewHelper.resetHandlers(this);
        MapWebViewHelper.setupInterceptors(this);
        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    @Override
    public void loadUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // "javascript:" is 11 characters long, so "javascript:foo()" is run as
        // "(function(){foo()})();" through evaluateJavascript. Any exception is reported instead
        // of being thrown to the caller.
        if (url.startsWith("javascript:")) {
            try {
                this.evaluateJavascript("(function(){" + url.substring(11, url.length()) + "})();", null);
            } catch (Exception e) {
                CrashReporter.reportException(e);
            }
        } else {
            // WebView settings are applied again before each real navigation, not just once at
            // init.
            WebViewSettingsUtil.applySettings(getContext(), this.getSettings());
            super.loadUrl(url);
        }
    }

    /**
     * Stops at the first PageResultHandler that returns true. HashMap iteration order is
     * unspecified, so which handler gets the first chance is not defined.
     */
    public boolean onActivityResult_2(int requestCode, int resultCode, Intent data) {
        boolean ret = false;
        for (IWebSDKMessageHandler handler : internalHandlers.values()) {
            if (handler instanceof PageResultHandler) {
                if (((PageResultHandler) handler).handleActivityResult(requestCode, resultCode, data)) {
                    ret = true;
                    break;
                }
            }
        }
        return ret;
    }

    public boolean onBackFromOtherPage(Bundle bundle) {
        boolean handled = false;
        for (IWebSDKMessageHandler handler : internalHandlers.values()) {
            if (handler instanceof PageResultHandler) {
                if (((PageResultHandler) handler).onBackFromOtherPage(bundle)) {
                    handled = true;
                    break;
                }
            }
        }
        return handled;
    }

    /**
     * Unlike the activity and back results, every PageResultHandler is notified here and none can
     * stop the others.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IWebSDKMessageHandler handler : internalHandlers.values()) {
            if (handler instanceof PageResultHandler) {
                ((PageResultHandler) handler).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    public void onPause() {
        // The superclass pause runs before any handler is notified; onResume below uses the same
        // order.
        super.onPause();
        // notify all internal handlers for activity pause
        for (IWebSDKMessageHandler handler : internalHandlers.values()) {
            if (handler instanceof LifecycleCallback) {
                ((LifecycleCallback) handler).pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // notify all internal handlers for activity resume
        for (IWebSDKMessageHandler handler : internalHandlers.values()) {
            if (handler instanceof LifecycleCallback) {
                ((LifecycleCallback) handler).resume();
            }
        }
    }

    public void onDestroy() {
    }

    /**
     * 发送 webSdk 消息
     */
    public void sendWebSDKMessage(WebSDKMessage webSDKMessage, WebSDKMessage.MessageCallback callback) {
        // Sends the message through the controller that dispatches incoming messages to
        // messageHandler.
        this.getWebSDKController().sendMessage(webSDKMessage, callback);
    }

    void setLoginIntercepter(ResettableInterceptor loginInterceptor) {
        // The interceptor is kept in a field and also appended to the end of the interceptor
        // chain.
        this.loginInterceptor = loginInterceptor;
        this.addInterceptor(loginInterceptor);
    }

    /**
     * Installs a filter on the controller. A message is necessary only if its event is in
     * necessaryMessageEventID. It should be handled if an internal handler is registered for the
     * event or the event is in extraMessageEventID. An empty event name fails both checks. Both
     * sets are read on every call, so they must not be null.
     */
    public void registerMessageEvent(final Set<String> necessaryMessageEventID, final Set<String> extraMessageEventID) {
        this.getWebSDKController().setMessageFilter(new MessageFilter() {
            @Override
            public boolean isNecessary(@NonNull WebSDKMessage webSDKMessage) {
                return !TextUtils.isEmpty(webSDKMessage.invokeEvent) && necessaryMessageEventID.contains(webSDKMessage.invokeEvent);
            }

            @Override
            public boolean shouldHandle(@NonNull WebSDKMessage webSDKMessage) {
                if (TextUtils.isEmpty(webSDKMessage.invokeEvent)) {
                    return false;
                }

                // internalHandlers is read at filter time, so handlers installed later by
                // replaceHandlers are taken into account.
                return internalHandlers.containsKey(webSDKMessage.invokeEvent) || extraMessageEventID.contains(webSDKMessage.invokeEvent);
            }
        });
    }

    public void setOnScrollListener(MapWebView.OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (this.scrollListener != null) {
            this.scrollListener.onScrolled(l, t, oldl, oldt);
        }

    }

    /**
     * Sets the fallback handler that dispatch uses only when internalHandlers has no entry for the
     * event.
     */
    public void setWebSDKMessageHandler(IWebSDKMessageHandler messageHandler) {
        this.uiMessageHandler = messageHandler;
    }

}
