package com.baidu.mapframework.webshell;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.layout.auto.AutoLayoutInflater;
import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.MapsActivity;
import com.baidu.baidumaps.common.upgrade.UpgradeCheckEvent;
import com.baidu.baidumaps.poi.widget.PoiWidgetHelper;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.map.layout.converter.annotation.AutoLayout;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.common.mapview.MapInfo;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.PerformanceMonitor;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.voicepanel.VoiceProgressEvent;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.wakeup.VoiceWakeUpManager;
import com.baidu.mapframework.voice.wakeup.WakeUpState;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.webview.MapWebViewPage;
import com.baidu.mapframework.webview.WebResourceHelper;
import com.baidu.mapframework.webview.WebUrlUtils;
import com.baidu.mapframework.webview.core.BaseWebViewClient;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.score.ScoreEvent;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.ThreadUtils;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import nav.device.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.mapframework.statistics.ActionStatistics;

/**
 * Page that owns the WebView, the title bar and the error panel. It is also the download listener
 * for the WebView, the receiver of BMEventBus voice events and the click listener for the
 * title-bar and error-panel buttons.
 */
public class WebShellPage extends MapWebViewPage
        implements DownloadListener, BMEventBus.OnEvent, View.OnClickListener {
    /**
     * Bit flags passed OR-ed together under "webshell_flag_key" and decoded by applyFlags; the
     * values run 1, 2, 4 … 512. When the key is missing, only FLAG_ALLOW_WEBVIEW_BACK (1) applies.
     * For example, 1 | 32 = 33 allows WebView history back and hides the title bar.
     */
    public static final int FLAG_ALLOW_WEBVIEW_BACK = 0x1;
    public static final int FLAG_NOT_SHOW_BOTTOM_PANEL = 0x1 << 1;
    public static final int FLAG_NOT_SHOW_SHARE_PANEL = 0x1 << 2;
    public static final int FLAG_ATTACH_SETINFO_FUNC = 0x1 << 3;
    public static final int FLAG_NOT_ATTACH_PHONEINFO = 0x1 << 4;
    public static final int FLAG_NOT_SHOW_TITLEBAR = 0x1 << 5;
    public static final int FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK = 0x1 << 6;
    public static final int FLAG_NOT_SHOW_PROGRESS_BAR = 0x1 << 7;
    public static final int FLAG_TRANPARENT_WEB = 0x1 << 8;
    public static final int FLAG_HIDE_WARNING_TIP = 0x1 << 9;
    public static final String WEB_URL_JSON_KEY = "json";
    public static final String FROM_NAVIGATION = "from_navigation";
    public static final int TITLE_TEXT_LENGTH = 12;

    public static final int TEXT_PADDING = 5;
    private static final int TEXT_ZOOM_PERCENT = 100;
    private static final int MAX_RETRY_COUNT = 6;
    /**
     * 60 * 1000 = 60000 ms. startTimeout arms a Timer with this delay; it is cancelled once
     * progress passes 80 or the page finishes.
     */
    private static final int LOAD_TIMEOUT_MS = 60 * 1000;

    /**
     * A location update is pushed to the page only when either coordinate differs from the last
     * pushed one by more than this value.
     */
    private static final int CHECK_LIMIT = 10;
    private static final int PROGRESS_LIMIT = 99;

    public MapWebView mWebView;
    public long mShareId;
    protected String mUrl;
    protected String mWebPageType;

    private Timer timeoutTimer;

    /**
     * Set to true by the timeout TimerTask on the Timer thread and read on the UI thread. Together
     * with loadFailed, it keeps onPageFinished from hiding the error panel after a failed load.
     */
    private boolean timedOut = false;
    /**
     * Set by the error callbacks of ShellWebViewClient. It is cleared by reloadPage, by updateUI
     * and when shouldOverrideUrlLoading lets a real navigation through.
     */
    private boolean loadFailed = false;
    private boolean clearHistoryFlag = false;
    /**
     * When false, the back key and the title back buttons never walk the WebView history; they go
     * straight to the back callback or close the page.
     */
    private boolean backNavigable = true;
    private boolean shareEnabled = false;
    private boolean phoneInfoDisabled = false;
    private boolean sendInfoEnabled = false;
    private boolean titleBarHidden = false;
    private boolean webBackHidden = false;
    private boolean progressHidden = false;
    private boolean transparentWeb = false;
    private boolean hasBackAllowed = false;

    private View rootView;

    private View titleBarLeft;
    private View titleBarRight;
    private Button backButton;
    private LinearLayout bottomPanel;
    private ImageView titleBackIcon;

    private TextView titleView;
    private TextView loadingText;
    private ProgressBar progressBar;

    private ShellWebViewClient webViewClient;
    private ShellChromeClient webChromeClient;

    private WebShellRouter jsBridge = new WebShellRouter(this);

    private String fromSource = "";

    private double longitude;
    private double latitude;

    private String rightLink = "";
    private View rightTextContainer;
    private ImageView rightIcon;
    private TextView rightText;
    private String setCalendarCallback = "setCalendarCallback";
    private String delCalendarCallback = "delCalendarCallback";
    private String backColor = "";
    private String backCallback = "";
    private String closeToast = "";
    /**
     * Makes sure backCallback runs at most once, so the second back press with no history closes
     * the page.
     */
    private boolean backCallbackRan = false;
    private boolean fromSplashFlag = false;
    private boolean fromSplash = false;
    private String pageTitle;
    /**
     * Start of the current stay-time interval in epoch milliseconds. 0 means no interval is open,
     * and reportStayTime does nothing in that case.
     */
    private long stayStartTime = 0L;
    private String msgId = "";
    /**
     * True until the first onPageStarted. It lets onResume open a stay interval for the first load
     * even when a message id is present.
     */
    private boolean firstLoad = true;
    private VoiceWebBridge urlHandler;
    private ViewGroup contentContainer;
    private String currentUrl;
    private String cachedUrl;
    private View contentView;
    private ImageView errorIcon;
    private String voiceCallbackName;
    private String voiceAuthCallbackName;
    public boolean isWakeUpOpen = true;

    /**
     * Pushes location changes into the page as javascript:onLocationChange({x:…,y:…}) in BD09
     * coordinates. It is removed in onDestroyView.
     */
    LocationChangeListener locationListener = new LocationChangeListener() {
        @Override
        public CoordType onGetCoordType() {
            return CoordType.CoordType_BD09;
        }

        @Override
        public void onLocationChange(LocationManager.LocData locData) {
            // Both stored coordinates start at 0, so the first real fix is usually pushed. For
            // example, latitude 0 → 39.9 differs by 39.9 > 10 and is pushed, while a later 39.9 →
            // 40.0 differs by 0.1 and is ignored.
            if (Math.abs(latitude - locData.latitude) > CHECK_LIMIT
                    || Math.abs(longitude - locData.longitude) > CHECK_LIMIT) {
                longitude = locData.longitude;
                latitude = locData.latitude;
                if (mWebView != null) {
                    // The value is rounded to 6 decimals with HALF_DOWN, so 116.4043745 becomes
                    // 116.404374 because the dropped digit is exactly 5. The plain string form is
                    // then embedded as a JS number literal.
                    BigDecimal bLongitude = (new BigDecimal(locData.longitude))
                            .setScale(6, BigDecimal.ROUND_HALF_DOWN);
                    BigDecimal bLatitude = (new BigDecimal(locData.latitude))
                            .setScale(6, BigDecimal.ROUND_HALF_DOWN);
                    String url = ("javascript:onLocationChange({x:"
                            + bLongitude.toString() + ",y:" + bLatitude
                            .toString() + "})");
                    mWebView.loadUrl(url);
                }
            }
        }
    };

    /**
     * Replaces the WebView with the error panel, text and icon. Tapping the panel
     * (nativemap_error_panel) calls reloadPage, and onBackPressed closes the page while the
     * WebView is hidden.
     */
    private void showLoadError() {
        if (mWebView == null) {
            return;
        }

        mWebView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setText(2131820891);
        bottomPanel.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.VISIBLE);
    }

    private void showToastFromUrl(String url) {
        Uri uri = Uri.parse(url);
        String msg = uri.getQueryParameter("msg");
        MToast.show(getActivity(), msg);
    }

    private void hideLoadError() {
        if (mWebView == null) {
            return;
        }

        mWebView.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
    }

    /**
     * The timer is cancelled first, so a pending timeout cannot flip the page to the error panel
     * after loading was stopped on purpose. Any exception from WebView.stopLoading is ignored, so
     * exitShell always continues.
     */
    private void stopLoading() {
        if (mWebView == null) {
            return;
        }

        cancelTimeout();
        try {
            mWebView.stopLoading();
        } catch (Exception e) {
        }
        progressBar.setVisibility(View.GONE);
        loadingText.setVisibility(View.GONE);
        errorIcon.setVisibility(View.GONE);
        bottomPanel.setVisibility(View.GONE);
    }

    private void setTitleText(String title) {
        if (!TextUtils.isEmpty(title) && titleView != null) {
            titleView.setText(title);
        }
    }

    private void updateTitleBar(String url) {
        try {
            Uri uri = Uri.parse(url);
            titleBarHidden = "1".equals(uri.getQueryParameter("hidetitle"));
            if (titleBarHidden) {
                backColor = uri.getQueryParameter("backBtnColor");
                progressHidden = "1".equals(uri.getQueryParameter("hideprogress"));
            }
        } catch (Exception ex) {
            return;
        }
        setTitleBarVisible(!titleBarHidden);
        if (progressHidden) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Logs "webviewOut" with the elapsed milliseconds. For example, a start of 1000 and a now of
     * 6000 gives staytime 5000. The message id is sent when present; otherwise the current URL is
     * sent UTF-8 encoded. If the JSON or encoding step throws, stayStartTime stays set and the
     * same interval is reported on the next call.
     */
    private void reportStayTime() {
        if (stayStartTime != 0L) {
            try {
                JSONObject json = new JSONObject();
                json.put("staytime", System.currentTimeMillis() - stayStartTime);

                if (!TextUtils.isEmpty(msgId)) {
                    json.put("msgid", msgId);
                } else if (!TextUtils.isEmpty(currentUrl)) {
                    json.put("url", URLEncoder.encode(currentUrl, "utf-8"));
                }
                ControlLogStatistics.getInstance().addLogWithArgs("webviewOut", json);
                // Closing the interval here keeps onPause and onPageStarted from reporting the
                // same stay twice.
                stayStartTime = 0L;

            } catch (JSONException je) {
            } catch (UnsupportedEncodingException ue) {
            }
        }
    }

    /**
     * Appends the status-bar height converted to dp, for example 24 → "stbar_height=24". Nothing
     * is added if the URL already mentions stbar_height. No separator is written, so the caller
     * must already have ended mUrl with "?" or "&".
     */
    private void appendStatusBarHeight() {
        int height = ScreenUtils.px2dip(ScreenUtils.getStatusBarHeight(AppContextProvider.c()),
                AppContextProvider.c());

        if (!mUrl.contains("stbar_height")) {
            mUrl += String.format("stbar_height=%s", height);
        }
    }

    /**
     * Runs a page-supplied function name as (function(){name();})(); through evaluateJavascript.
     * The call is made only when VoiceWebBridge.checkedCallbackName accepts the name; otherwise
     * nothing runs.
     */
    private void callJsFunction(String func) {
        if (mWebView == null || VoiceWebBridge.checkedCallbackName(func) == null) {
            return;
        }

        String script = "(function(){" + func + "();})();";
        mWebView.evaluateJavascript(script, null);
    }

    /**
     * Synchronized because the timeout is started and cancelled on the UI thread while its task
     * runs on the Timer thread. Nulling the field lets onPageStarted see that no timeout is
     * pending.
     */
    private synchronized void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer.purge();
            timeoutTimer = null;
        }
    }

    /**
     * Visible shows both title-bar halves and hides the floating back button; hidden does the
     * reverse. backColor "black" selects one background for the floating button, and any other
     * value selects the other.
     */
    private void setTitleBarVisible(boolean visible) {
        titleBarRight.setVisibility(visible ? View.VISIBLE : View.GONE);
        titleBarLeft.setVisibility(visible ? View.VISIBLE : View.GONE);
        backButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (!visible) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) backButton.getLayoutParams();
            if (layoutParams != null) {
                // Moves the floating back button below the status bar, because the page is drawn
                // full screen.
                layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext());
            }
            if ("black".equals(backColor)) {
                backButton.setBackgroundResource(2131365391);
            } else {
                backButton.setBackgroundResource(2131365144);
            }
        }
    }

    private boolean checkCalendarPermission() {
        if (ContextCompat
                .checkSelfPermission(getActivity(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat
                    .requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                            26);
            return false;
        }
        return true;
    }
    /**
     * Starts an asynchronous whitelist check for the initial URL. Later whitelist lookups in this
     * page use isUrlWhitelisted with the WebView's current URL.
     */
    private void registerUrlCallback(Bundle bundle, String url) {
        WebShellWhitelist.getInstance().requestWhitelistCheck(new UrlCallback(url), url);
    }

    private void notifyTravelEdit(String travelString) {
        if (mWebView == null) {
            return;
        }

        String url = "javascript:clientEditInfoCallback({travel:'" + travelString + "'})";
        mWebView.loadUrl(url);
    }

    /**
     * Must run after parseArguments, because it reads the titleBarHidden, webBackHidden,
     * shareEnabled, transparentWeb and progressHidden flags that applyFlags sets. It also creates
     * the progressBar, loadingText and errorIcon fields that every later UI method uses without a
     * null check.
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initViews() {
        titleBarLeft = rootView.findViewById(R.id.nativemap_webview_title_bar_left);
        titleBarRight = rootView.findViewById(R.id.nativemap_webview_title_bar_right);

        backButton = (Button) rootView.findViewById(R.id.nativemap_titlebar_back_button);
        backButton.setOnClickListener(this);
        titleBackIcon = (ImageView) rootView.findViewById(R.id.title_back_icon);
        bottomPanel = (LinearLayout) rootView.findViewById(R.id.nativemap_error_panel);

        TextView shareButton = (TextView) rootView.findViewById(R.id.nativemap_webview_titlebar_share_button);

        PoiWidgetHelper.applyStyle(shareButton);
        titleBackIcon.setOnClickListener(this);

        // shareEnabled is true only when FLAG_NOT_SHOW_SHARE_PANEL is set. The label and click
        // listener are therefore attached only when that flag is absent.
        if (!shareEnabled) {
            shareButton.setText("分享");
            shareButton.setOnClickListener(this);
        }
        if (CstmConfigFunc.isGooglePlayChannel(BaiduMapApplication.getInstance())) {
            shareButton.setVisibility(View.GONE);
        }

        if (titleBarHidden) {
            setTitleBarVisible(false);
        } else {
            backButton.setVisibility(View.GONE);
        }

        // FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK wins over the title-bar flag. It hides both
        // title-bar halves and the floating back button, leaving only the hardware back key.
        if (webBackHidden) {
            titleBarRight.setVisibility(View.GONE);
            titleBarLeft.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        }

        mWebView = (MapWebView) rootView.findViewById(R.id.nativemap_webview);

        initWebView(mWebView);

        webViewClient = new ShellWebViewClient();
        webChromeClient = new ShellChromeClient();

        // Form data, DOM storage, database and app cache are all enabled. The geolocation database
        // shares the app's private "database" directory with the WebView database path.
        mWebView.getSettings().setSaveFormData(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        final String dbPath = AppContextProvider.c().getDir("database", 0).getPath();
        mWebView.getSettings().setDatabasePath(dbPath);
        mWebView.getSettings().setAppCacheEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.getSettings().setGeolocationDatabasePath(dbPath);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setTextZoom(TEXT_ZOOM_PERCENT);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Requests focus on touch down and up so text fields inside the page can raise the
        // keyboard. It returns false so the WebView still receives and handles the touch itself.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        if (!v.hasFocus()) {
                            v.requestFocus();
                        }
                        break;
                }
                return false;
            }
        });
        {
            mWebView.setFocusable(true);
            mWebView.setFocusableInTouchMode(true);
            mWebView.requestFocusFromTouch();
            mWebView.requestFocus();

        }

        // WebView.resumeTimers is process-wide, so this restarts JavaScript timers that any other
        // page may have paused.
        mWebView.resumeTimers();
        // With FLAG_TRANPARENT_WEB, the root and the WebView are given a background resource, a
        // transparent color and a zero-alpha drawable, so content behind the page shows through.
        if (transparentWeb) {
            rootView.setBackgroundResource(2131365140);
            mWebView.setBackgroundResource(2131365140);
            mWebView.setBackgroundColor(0x00000000);
            mWebView.getBackground().setAlpha(0);

        }
        // The progress bar is created in code and inserted as the first child of the title
        // container, aligned to the top and 5 dp high.
        progressBar =
                new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        RelativeLayout titleContainer =
                (RelativeLayout) rootView.findViewById(R.id.webshell_title_bar_layout);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        ScreenUtils.dip2px(5));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        titleContainer.addView(progressBar, 0, params);
        progressBar.setIndeterminate(false);
        loadingText = (TextView) rootView.findViewById(R.id.nativemap_loading_text);
        errorIcon = (ImageView) rootView.findViewById(R.id.webviewErrorIcon);

        bottomPanel.setOnClickListener(this);
        rootView.findViewById(R.id.nativemap_webview_titlebar_back_button).setOnClickListener(this);
        titleView = (TextView) rootView.findViewById(androidx.constraintlayout.widget.R.id.title);

        rightTextContainer = rootView.findViewById(R.id.frame_right_title);
        rightIcon = (ImageView) rootView.findViewById(R.id.icon_right_title);
        rightText = (TextView) rootView.findViewById(R.id.right_text);

        rightTextContainer.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);

        rightTextContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView == null) {
                    return;
                }

                if (!TextUtils.isEmpty(rightLink) && rightLink.startsWith("http")) {
                    mWebView.loadUrl(rightLink);
                    rightTextContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Hook for subclasses. Returning true for ShouldOverrideUrl makes shouldOverrideUrlLoading
     * consume the URL before any built-in handling. The results for PageStarted and PageFinished
     * are ignored.
     */
    protected boolean onLoadEvent(LoadEvent event, String url) {
        return false;
    }

    /**
     * Only a voice_call parameter of exactly "1" returns true; "0", a missing value or anything
     * else returns false.
     */
    private boolean isVoiceCallEnabled(String url) {
        String voiceType = getVoiceType(url);
        if ("0".equals(voiceType)) {
            return false;
        } else if ("1".equals(voiceType)) {
            return true;
        }
        return false;
    }

    private void replyVoiceWakeUpState(String url) {
        if (mWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Uri uri = Uri.parse(url);
        String callbackName = uri.getQueryParameter("callback");
        boolean isOn = GlobalConfig.getInstance().isVoiceWakeUpOn();
        if (Boolean.valueOf(isOn)) {
            callJs(callbackName, "1");
        } else {
            callJs(callbackName, "0");
        }
    }

    /**
     * The VoiceWebBridge is created on first use and reused afterwards. An exception counts as not
     * handled, so the URL continues down the shouldOverrideUrlLoading chain.
     */
    private boolean handleJsBridgeUrl(String url) {
        if (urlHandler == null) {
            urlHandler = new VoiceWebBridge();
        }
        try {
            return urlHandler.handleBdapiUrl(url, mWebView);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Hides the soft keyboard for the view's window, only when the input method manager reports an
     * active input.
     */
    private void hideKeyboard(View view) {
        if (view == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((imm != null) && imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Each call clears timedOut and replaces any running Timer. At most one timeout is pending,
     * and it always measures 60000 ms from the latest start.
     */
    private void startTimeout() {
        timedOut = false;
        if (timeoutTimer != null) {
            cancelTimeout();
        }
        timeoutTimer = new Timer();
        // Runs on the Timer's own thread. onWebViewError therefore posts the UI work to the main
        // thread instead of touching views here.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timedOut = true;
                onWebViewError();
            }
        };
        timeoutTimer.schedule(task, LOAD_TIMEOUT_MS);
    }

    private boolean hasNoMsgId() {
        return TextUtils.isEmpty(msgId);
    }

    /**
     * Calls a page function by name through a javascript: URL. Empty names, or names that
     * VoiceWebBridge.checkedCallbackName does not accept, are dropped.
     */
    @UiThread
    private void callJs(String jsFunc, String jsArg) {
        if (mWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(jsFunc) || VoiceWebBridge.checkedCallbackName(jsFunc) == null) {
            return;
        }
        // The argument is inserted without quotes, so "1" arrives in the page as the number 1. For
        // example, callJs("cb", "1") loads javascript:cb(1).
        String url = "javascript:" + jsFunc + "(" + jsArg + ")";
        mWebView.loadUrl(url);
    }

    private void noticeBack2(String bridgeArgs) {

        if (mWebView != null) {
            if (TextUtils.isEmpty(bridgeArgs)) {
                mWebView.loadUrl("javascript:noticeBack()");
            } else {
                try {
                    String url = "javascript:noticeBack({\"backArgs\":\""
                            + URLEncoder.encode(bridgeArgs, "UTF-8") + "\"})";
                    mWebView.loadUrl(url);
                } catch (UnsupportedEncodingException ex) {
                }
            }
        }
    }

    private void refreshTask2() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:refreshTask()");
        }
    }

    private void voicePanelDisappear2() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:voicePanelDisappear()");
        }
    }

    private void stopWeb() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:stopweb()");
        }
    }

    /**
     * Opens the URL in whatever activity handles ACTION_VIEW, in a new task. It returns false on
     * an empty URL or when starting the activity throws, for example when no app handles the
     * scheme.
     */
    private boolean openExternalUrl(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return false;
            }

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Delivered on the main thread by the greenrobot EventBus registered in onCreateView. Only
     * CAR_NAVI score events reach the page, and the event's arg is passed as "success".
     */
    public void onEventMainThread(ScoreEvent event) {
        if (event.type == ScoreEvent.ScoreEventType.CAR_NAVI) {
            sendRefreshIntegral(event.arg);
        }
    }

    private void handleBackEvent(Uri uri) {
        backCallback = uri.getQueryParameter("callback");
        closeToast = uri.getQueryParameter("toast");
    }

    /**
     * Reads the page arguments and prepares mUrl. The order matters: flags must be applied before
     * the URL is decorated, because addPhoneInfo checks phoneInfoDisabled. The timeout is then
     * started before the first load.
     */
    private void parseArguments(Bundle params) {
        mUrl = params.getString("webview_url");
        if (mUrl == null) {
            return;
        }
        // Anything that WebUrlUtils.isHttpUrl rejects is refused. The page shows a toast, logs the
        // URL, clears mUrl and leaves through the task's handleBack.
        if (!WebUrlUtils.isHttpUrl(mUrl)) {
            MToast.show(BaiduMapApplication.getInstance(), "非法地址");
            ControlLogStatistics.getInstance().addArg("url", mUrl);
            ControlLogStatistics.getInstance().addLog("web_shell_illegal");
            mUrl = null;
            getTask().handleBack(null);
            return;
        }

        clearHistoryFlag = params.getBoolean("webview_clear_history", false);
        fromSplashFlag = params.getBoolean("is_from_webshellactivity", false);
        mWebPageType = params.getString("WebPagType");

        registerUrlCallback(params, mUrl);

        // 是否是推广入口
        boolean fromPromote = params.getBoolean("webview_from_promote", false);
        // Without a flag argument, only WebView history back is enabled, and all title, share,
        // progress and phone-info defaults stay as they are.
        int flag = params.getInt("webshell_flag_key", FLAG_ALLOW_WEBVIEW_BACK);
        applyFlags(flag);


        // Only URLs that pass WebUrlUtils.isBaiduUrl, and are not wappass URLs, get the
        // status-bar, location and device parameters. Other domains are loaded unchanged and
        // logged.
        if (WebUrlUtils.isBaiduUrl(mUrl)) {
            if (!WebUrlUtils.isWappassUrl(mUrl)) {
                if (!mUrl.contains("?")) {
                    mUrl += "?";
                } else if (!mUrl.endsWith("&")) {
                    mUrl += "&";
                }
                appendStatusBarHeight();
                addPhoneInfo(fromPromote);
            }
        } else {
            ControlLogStatistics.getInstance().addArg("url", mUrl);
            ControlLogStatistics.getInstance().addLog("web_shell_not_baidu_domain");
        }

        // The 60-second timeout starts counting here, before onCreateView has even issued the
        // load.
        startTimeout();

        fromSource = params.getString("webview_from", "");
        if (!StringUtils.isEmpty(fromSource)) {
            if (fromSource.equals(FROM_NAVIGATION)) {
            }
        }

        backColor = params.getString("webview_back_color", "");
        fromSplash = params.getBoolean("webshell_is_from_splash", false);
        msgId = params.getString("webshell_msgid", "");
        pageTitle = params.getString("webview_title", "");
    }

    /**
     * Handles relayout?height=N. The query is split by hand, and every pair whose key is "height"
     * and that has exactly one "=" is applied in order, so the last valid one wins. Pairs such as
     * "height" or "height=1=2" are skipped.
     */
    private void relayoutHeight(String url) {
        if (rootView == null || mWebView == null) {
            return;
        }

        int seperatorPos = url.indexOf("?");
        if (seperatorPos < 0) {
            return;
        }
        String query = url.substring(seperatorPos + 1);
        final String[] pairs = query.split("&");
        for (final String p : pairs) {
            String[] kv = p.split("=");
            if (kv.length == 2) {
                final String key = kv[0];
                if ("height".equals(key)) {
                    try {
                        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
                        int top = titleBarLeft.getHeight();

                        final float value = Integer.parseInt(kv[1]);
                        ViewGroup.LayoutParams params = mWebView.getLayoutParams();
                        // The density is clamped to at least 1, so low-density screens never
                        // shrink the requested CSS height.
                        final float scale =
                                SysOSAPIv2.getInstance().getDensity() < 1 ? 1
                                        : SysOSAPIv2.getInstance().getDensity();

                        params.height = (int) Math.ceil(value * scale);
                        // The WebView is never shorter than the space below the title bar. For
                        // example, N=500 at density 2.0 gives 1000 px; with a 120 px title on a
                        // 1920 px screen, 1000 + 120 < 1920, so the height becomes 1800.
                        if (params.height + top < screenHeight) {
                            params.height = screenHeight - top;
                        }
                        mWebView.setLayoutParams(params);
                    } catch (Exception ex) {
                        fillScreenLayout();
                    }
                }
            }
        }
    }

    /**
     * Retries the WebView's current URL, or mUrl when the WebView has none yet. The timeout is
     * restarted and loadFailed is cleared, so that onPageFinished can hide the error panel if this
     * attempt succeeds.
     */
    private void reloadPage() {
        if (mWebView == null) {
            return;
        }

        startTimeout();
        loadFailed = false;
        String retryUrl = mWebView.getUrl();
        if (retryUrl == null || retryUrl.equals("")) {
            mWebView.loadUrl(mUrl);
        } else {
            mWebView.loadUrl(retryUrl);
        }
        showLoading();
    }

    /**
     * Sizes the WebView to the root height minus the title-bar height, at full width, and scrolls
     * back to the top.
     */
    private void fillScreenLayout() {
        if (mWebView == null) {
            return;
        }
        ViewGroup.LayoutParams params = mWebView.getLayoutParams();

        int height = rootView.getHeight() - titleBarLeft.getHeight();

        params.height = height;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        mWebView.setLayoutParams(params);
        mWebView.scrollTo(0, 0);
    }


    private void handleContactsList(String url) {
        if (mWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        MToast.show("授权结束，请您再试一次");
        boolean voiceCallEnabled = isVoiceCallEnabled(url);
        GlobalConfig.getInstance().setVoiceUploadContacts(voiceCallEnabled);
        exitShell();
    }

    /**
     * Each boolean mirrors exactly one bit. For example, flag 0x21 sets backNavigable and
     * titleBarHidden and clears all the others.
     */
    private void applyFlags(int flag) {
        backNavigable = (flag & FLAG_ALLOW_WEBVIEW_BACK) == FLAG_ALLOW_WEBVIEW_BACK;
        shareEnabled = (flag & FLAG_NOT_SHOW_SHARE_PANEL) == FLAG_NOT_SHOW_SHARE_PANEL;
        phoneInfoDisabled = (flag & FLAG_NOT_ATTACH_PHONEINFO) == FLAG_NOT_ATTACH_PHONEINFO;
        sendInfoEnabled = (flag & FLAG_ATTACH_SETINFO_FUNC) == FLAG_ATTACH_SETINFO_FUNC;
        titleBarHidden = (flag & FLAG_NOT_SHOW_TITLEBAR) == FLAG_NOT_SHOW_TITLEBAR;
        webBackHidden =
                (flag & FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK) == FLAG_NOT_SHOW_TITLEBAR_AND_WEB_BACK;
        progressHidden = (flag & FLAG_NOT_SHOW_PROGRESS_BAR) == FLAG_NOT_SHOW_PROGRESS_BAR;
        transparentWeb = (flag & FLAG_TRANPARENT_WEB) == FLAG_TRANPARENT_WEB;
        hasBackAllowed = (flag & FLAG_HIDE_WARNING_TIP) == FLAG_HIDE_WARNING_TIP;
    }

    /**
     * Sends location, city, device, account and market fields to the page's setInfo function. It
     * is called from onProgressChanged at 100% when FLAG_ATTACH_SETINFO_FUNC is set, and only for
     * pages whose current URL passes WebUrlUtils.isBaiduUrl.
     */
    private void sendSetInfo() {
        if (mWebView == null) {
            return;
        }

        if (!WebUrlUtils.isBaiduUrl(mWebView.getUrl())) {
            return;
        }
        // String.format produces the object up to its last field. The closing "}" and "')" are
        // appended outside the format call, giving javascript:setInfo('{…}').
        String options = String.format(
            "javascript:setInfo('"
                        + "{\"loc_x\":\"%d\",\"loc_y\":\"%d\",\"c\":\"%d\",\"cuid\":\"%s\",\"os\":\"%s\","
                        + "\"mb\":\"%s\",\"ov\":\"%s\",\"sv\":\"%s\",\"bduss\":\"%s\",\"zid\":\"%s\",\"market\":\"%s\"",
                DeviceInfo.getLongitudeInt(),
                DeviceInfo.getLatitudeInt(),
                DeviceInfo.getLastCityCode(),
                SysOSAPIv2.getInstance().getCuid(),
                DeviceInfo.getOsName(),
                DeviceInfo.getPhoneType(),
                DeviceInfo.getOsVersion(),
                DeviceInfo.getVersionName(),
                AccountManager.getInstance().isLoggedIn() ?
                        AccountManager.getInstance().getAccountField(""):"",
                AccountManager.getInstance().getZid(),
                CstmConfigFunc.getMarket(AppContextProvider.c())) + "}')";

        mWebView.loadUrl(options);
    }

    /**
     * Same shape as sendSetInfo, with the score from a ScoreEvent in "success" and no account
     * fields. It is sent to refreshIntegral only on pages that pass WebUrlUtils.isBaiduUrl.
     */
    private void sendRefreshIntegral(int score) {
        if (mWebView == null) {
            return;
        }

        if (!WebUrlUtils.isBaiduUrl(mWebView.getUrl())) {
            return;
        }
        String options = String.format(
            "javascript:refreshIntegral('"
                    + "{\"loc_x\":\"%d\",\"loc_y\":\"%d\",\"c\":\"%d\",\"cuid\":\"%s\",\"os\":\"%s\","
                    + "\"mb\":\"%s\",\"ov\":\"%s\",\"sv\":\"%s\",\"success\":\"%d\"",
            DeviceInfo.getLongitudeInt(),
            DeviceInfo.getLatitudeInt(),
            DeviceInfo.getLastCityCode(),
            SysOSAPIv2.getInstance().getCuid(),
            DeviceInfo.getOsName(),
            DeviceInfo.getPhoneType(),
            DeviceInfo.getOsVersion(),
            DeviceInfo.getVersionName(),
            score) + "}')";

        mWebView.loadUrl(options);
    }

    private void sendShareCallback(int errCode) {
        if (mWebView == null) {
            return;
        }

        String options = String.format("javascript:shareCallback('{\"err_no\":%d",
                errCode) + "}')";

        mWebView.loadUrl(options);
    }

    /**
     * Shows the loading text, and shows the bar unless progress is hidden. It does not bring the
     * WebView back; that happens in hideLoadError once a load finishes cleanly.
     */
    private void showLoading() {
        if (!progressHidden) {
            progressBar.setVisibility(View.VISIBLE);
        }
        loadingText.setText("正在加载...");
        loadingText.setVisibility(View.VISIBLE);
        errorIcon.setVisibility(View.GONE);
    }

    /**
     * Append city, location and map state, and unless opened from a promotion also phone info, to the url
     *
     * @param fromPromote whether the page was opened from a promotion entry
     */
    protected void addPhoneInfo(boolean fromPromote) {
        // FLAG_NOT_ATTACH_PHONEINFO skips every parameter below, including city, location and map
        // state, and not only the phone info.
        if (phoneInfoDisabled) {
            return;
        }

        // Each parameter carries its own "&", so after appendStatusBarHeight the URL reads like
        // "…?stbar_height=24&c=131&loc=(x,y)&bc=…".
        mUrl += String.format("&c=%s", GlobalConfig.getInstance().getLastLocationCityCode());

        // The coordinates are truncated to integers, for example (1234.9, 567.2) → "(1234,567)".
        // Without a valid fix, an empty "loc=" is still sent.
        if (LocationManager.getInstance().isLocationValid()) {
            mUrl += String.format("&loc=(%s,%s)",
                (int) LocationManager.getInstance().getCurLocation(null).longitude,
                (int) LocationManager.getInstance().getCurLocation(null).latitude);
        } else {
            mUrl += "&loc=";
        }
        MapInfo state = MapInfoProvider.getMapInfo();

        mUrl += String.format("&bc=%s", state.getMapCenterCity());

        MapStatus.GeoBound geoBound = state.getMapStatus().geoRound;

        // The map bounds are written in left, bottom, right, top order, for example
        // "&b=(1,2,3,4)".
        mUrl += String.format("&b=(%s,%s,%s,%s)",
            geoBound.left,
            geoBound.bottom,
            geoBound.right,
            geoBound.top);
        mUrl += String.format("&zoom=%s", state.getMapLevel());

        // Promotion entries get the location and map parameters but not the phone info string.
        if (!fromPromote) {
            mUrl += SysOSAPIv2.getInstance().getPhoneInfoUrl();
        }
    }

    /**
     * Resets the task manager's page stack to the record made of MapsActivity and the given page
     * class name.
     */
    public void clearPageStack(String className) {
        HistoryRecord history = new HistoryRecord(MapsActivity.class.getName(),
                className);
        TaskManagerFactory.getTaskManager().resetStackStatus(history);

    }

    /**
     * Exit WebShell Container
     */
    public void exitShell() {
        exitShell(null);
    }

    public String getUrlType(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("type");
    }

    public String getVoiceType(String url) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter("voice_call");
    }

    /**
     * The "type" parameter "0" turns wake-up off and "1" turns it on. Any other value leaves the
     * previous isWakeUpOpen unchanged and returns it.
     */
    public boolean getWakeUpIsOpen(String url) {
        String type = getUrlType(url);
        if ("0".equals(type)) {
            isWakeUpOpen = false;
        } else if ("1".equals(type)) {
            isWakeUpOpen = true;
        }
        return isWakeUpOpen;
    }

    public void setVoiceWakeUpManager() {
        if (isWakeUpOpen) {
            VoiceWakeUpManager.getInstance().setEnable(true);
        } else {
            VoiceWakeUpManager.getInstance().stop();
        }
    }

    public void setVoiceWakeUpState(String url) {
        if (mWebView == null) {
            return;
        }

        if (TextUtils.isEmpty(url)) {
            return;
        }
        isWakeUpOpen = getWakeUpIsOpen(url);
        GlobalConfig.getInstance().setVoiceWakeUpOn(isWakeUpOpen);
        setVoiceWakeUpManager();
        VoiceUIController.getInstance().finish();
        BMEventBus.getInstance().post(new WakeUpState(isWakeUpOpen));
        // The counter counts every call, even when the state did not actually change.
        int voiceWakeupChangeTimes = GlobalConfig.getInstance().getVoiceWakeUpChange();
        GlobalConfig.getInstance().setVoiceWakeUpChange(voiceWakeupChangeTimes + 1);
    }

    @Override
    public String infoToUpload() {
        return super.infoToUpload();
    }

    /**
     * Once exitShell has nulled the WebView, results are dropped instead of being forwarded to the
     * base page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mWebView == null) {
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackFromOtherPage(Bundle bundle) {
        if (mWebView == null) {
            return;
        }

        super.onBackFromOtherPage(bundle);
    }

    /**
     * Always consumes the key while a WebView exists. Only after destruction does the base page
     * decide.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView == null) {
            return super.onBackPressed();
        }

        // support close current page
        if (mWebView.getVisibility() == View.INVISIBLE
                || mWebView.getVisibility() == View.GONE) {
            // A hidden WebView means the error panel is showing, so back closes the page instead
            // of walking a history that failed to load.
            exitShell();
            ActionStatistics.getInstance().addLog("webtemplate_close_by_backkey");

        } else {
            // Walking history also clears the share content collected for the page being left. A
            // NullPointerException during goBack closes the page instead.
            if (backNavigable && mWebView.canGoBack()) {
                try {
                    mWebView.goBack();
                    mWebView.clearShareContent();
                } catch (NullPointerException e) {
                    exitShell();
                    return true;
                }
                ActionStatistics.getInstance().addLog("webtemplate_backward_by_backkey");

            } else {
                // With no history left, the page's registered back callback gets one chance to
                // handle back. The next press closes the page.
                if (!TextUtils.isEmpty(backCallback) && !backCallbackRan) {
                    backCallbackRan = true;
                    callJsFunction(backCallback);
                } else {
                    exitShell();
                    ActionStatistics.getInstance().addLog("webtemplate_close_by_backkey");
                }

            }
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nativemap_titlebar_back_button:
            case R.id.nativemap_webview_titlebar_back_button:
                if (backNavigable && mWebView != null && mWebView.canGoBack()) {
                    mWebView.goBack();
                    mWebView.clearShareContent();
                } else if (!TextUtils.isEmpty(backCallback) && !backCallbackRan) {
                    backCallbackRan = true;
                    callJsFunction(backCallback);
                } else {
                    if (!TextUtils.isEmpty(closeToast)) {
                        MToast.show(closeToast);
                    }
                    exitShell();
                    ActionStatistics.getInstance().addLog("webtemplate_close");
                }

                break;

            case R.id.nativemap_webview_titlebar_share_button:
                String title = "";
                if (titleView != null && !TextUtils.isEmpty(titleView.getText())) {
                    title = titleView.getText().toString();
                }
                if (mWebView != null) {
                    mShareId = System.currentTimeMillis();
                }
                break;
            /*
            * backIcon
            *
            */
            case R.id.title_back_icon:
                // The close icon is visible only while the WebView has history (see
                // onPageFinished), so it asks for confirmation before discarding that history.
                BMAlertDialog.Builder builder = new BMAlertDialog.Builder(getActivity());
                builder.setMessage("你要关闭当前页面?");
                builder.setMessageGravity(Gravity.CENTER_HORIZONTAL);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitShell();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.create().show();
                break;
            case R.id.nativemap_error_panel:
                // Retry from the error panel.
                reloadPage();
                break;
            default:
                break;
        }
    }

    @AutoLayout("R.layout.webshell")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept between view creations. A fresh inflate parses the arguments,
        // builds the views and loads the page. A reused root reparses and reloads only for a
        // forward navigation that carries arguments.
        if (rootView == null) {
            try {
                rootView = AutoLayoutInflater.inflate(getContext(), 2131559355);
                ViewGroup.LayoutParams params =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                rootView.setLayoutParams(params);
            } catch (Exception e) {
                // If the layout cannot be inflated, the page leaves at once and returns no view.
                goBack();
                return null;
            }

            // Returning to this page from another one does not reparse or reload the original URL.
            if (!isNavigateBack()) {
                Bundle args = getPageArguments();
                if (args != null) {
                    parseArguments(args);
                }
            }

            initViews();

            updateUI();
        } else {
            if (!isNavigateBack()) {
                Bundle args = getPageArguments();
                if (args != null) {
                    parseArguments(args);
                    updateUI();
                }
            }

        }

        // When another page returns with is_complete=true, its "travel" string is handed to the
        // page's clientEditInfoCallback.
        if (isNavigateBack()) {
            Bundle bundle = getBackwardArguments();
            if (bundle != null) {
                if (bundle.containsKey("is_complete")) {
                    boolean isComplete = bundle.getBoolean("is_complete");
                    String travelString = bundle.getString("travel");
                    if (isComplete) {
                        notifyTravelEdit(travelString);
                    }
                }
            }
        }
        // The clients are created lazily here as well, because a reused root view keeps its
        // WebView while onDestroyView detached its clients.
        if (webViewClient == null) {
            webViewClient = new ShellWebViewClient();
        }
        if (webChromeClient == null) {
            webChromeClient = new ShellChromeClient();
        }
        if (mWebView == null) {
            return null;
        }
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(webChromeClient);

        mWebView.setOnScrollListener(new MapWebView.OnScrollListener() {
            @Override
            public void onScrolled(int dx, int dy, int hscrollOffset, int vscrollOffset) {
                if (backButton != null && titleBarHidden) {
                    if (dy == 0) {
                        if ("black".equals(backColor)) {
                            backButton.setBackgroundResource(2131365391);
                        } else {
                            backButton.setBackgroundResource(2131365142);
                        }
                    } else {
                        if ("black".equals(backColor)) {
                            backButton.setBackgroundResource(2131365391);
                        } else {
                            backButton.setBackgroundResource(2131365142);
                        }
                    }
                }
            }
        });
        // When isGooglePlayChannel is true, no download listener is attached, and onDownloadStart
        // checks the same condition again.
        if (!CstmConfigFunc.isGooglePlayChannel(AppContextProvider.c())) {
            mWebView.setDownloadListener(this);
        }
        // "webview_clear_history" clears the back history once the clients are attached. updateUI
        // also clears history before each load.
        if (clearHistoryFlag) {
            mWebView.clearHistory();
        }

        jsBridge.pruneHandlers();

        // Both subscriptions are undone in onDestroyView; each onCreateView registers once.
        EventBus.getDefault().register(this);
        BMEventBus.getInstance().regist(this, Module.VOICE_MODULE, VoiceProgressEvent.class);
        return rootView;
    }

    /**
     * The base page is torn down first, then the WebView's own onDestroy runs while the field may
     * still be set.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mWebView != null) {
            mWebView.onDestroy();
        }

        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Unsubscribes from events and location, tells the page to stop through javascript:stopweb(),
     * and only then detaches the listeners and clients. The root view is removed from its parent
     * so that the kept rootView can be attached again by the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        BMEventBus.getInstance().unregist(this);
        jsBridge.clearHandlers();
        LocationManager.getInstance().removeLocationChangeLister(locationListener);
        stopWeb();

        if (mWebView != null) {
            mWebView.setOnScrollListener(null);
            mWebView.setDownloadListener(null);
            mWebView.setWebViewClient(null);
            mWebView.setWebChromeClient(null);
        }

        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
    }

    /**
     * Downloads are handed to an external activity only when the page currently shown is
     * whitelisted; otherwise they are ignored silently.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                String mimetype, long contentLength) {
        if (mWebView == null) {
            return;
        }

        if (CstmConfigFunc.isGooglePlayChannel(AppContextProvider.c())) {
            return;
        }

        if (WebShellWhitelist.getInstance().isUrlWhitelisted(mWebView.getUrl())) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                final List<ResolveInfo> list = AppContextProvider.c().getPackageManager()
                        .queryIntentActivities(intent, 0);
                // The URL is started only if some activity resolves ACTION_VIEW for it. Otherwise,
                // or if starting throws, a toast reports that no app can handle the download.
                if (list == null || list.size() == 0) {
                    MToast.show(AppContextProvider.c(), "没有找到可以下载链接的应用.");
                } else {
                    startActivity(intent);
                }
            } catch (Exception ex) {
                MToast.show(AppContextProvider.c(), "没有找到可以下载链接的应用.");
            }
        }
    }

    /**
     * When the voice panel is cancelled or finishes, the page is told through
     * voicePanelDisappear(). If the voice task succeeded, the flag is cleared before refreshTask()
     * is called, so one success triggers exactly one refresh.
     */
    @Override
    public void onEvent(Object object) {
        if (object instanceof VoiceProgressEvent) {
            VoiceProgressEvent event = (VoiceProgressEvent) object;
            if (event.status.equals(VoiceViewInterface.Status.CANCEL)
                    || event.status.equals(VoiceViewInterface.Status.FINISH)) {
                voicePanelDisappear2();
                if (VoiceController.getInstance().isTaskSuccess()) {
                    VoiceController.getInstance().setTaskSuccess(false);
                    refreshTask2();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }

        if (!StringUtils.isEmpty(fromSource)) {
            if (fromSource.equals(FROM_NAVIGATION)) {

            }
        }

        // Pausing closes the current stay interval; onResume opens a new one.
        reportStayTime();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mWebView == null) {
            return;
        }

        if (requestCode == 15) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                callJs(voiceCallbackName, "1");
            } else {
                callJs(voiceCallbackName, "0");
            }
        } else if (requestCode == 16) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
                    callJs(voiceAuthCallbackName, "1");
                } else {
                    callJs(voiceAuthCallbackName, "2");
                }
            } else {
                callJs(voiceAuthCallbackName, "0");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the end time of the page-open measurement, keyed by the page type argument.
        if (mWebPageType != null) {
            PerformanceMonitor.getInstance().addArg("type", "WebPG");
            PerformanceMonitor.getInstance().addEndTime(mWebPageType, System.currentTimeMillis());
        }

        if (mWebView != null) {
            // Resumes this WebView and the process-wide WebView JavaScript timers.
            mWebView.onResume();
            mWebView.resumeTimers();
        }

        // Pages without a message id open a new stay interval on every resume. Pages with one do
        // so only before the first load, so they report one stay per open.
        if (hasNoMsgId() || firstLoad) {
            if (stayStartTime == 0L) {
                stayStartTime = System.currentTimeMillis();
            }
        }
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Reached from the Timer thread on timeout and from the WebView error callbacks. The UI work
     * is posted to the main thread, and any exception while posting is ignored.
     */
    protected void onWebViewError() {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Loading is stopped only when the error comes from the timeout; after a
                    // received error, the WebView has already stopped.
                    if (mWebView != null && timedOut) {
                        mWebView.stopLoading();
                    }

                    showLoadError();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Starts the main load of mUrl. loadFailed is cleared and history is cleared first, so the new
     * page becomes the bottom of the back stack.
     */
    protected void updateUI() {
        if (mWebView == null) {
            return;
        }


        VoiceImageView voiceImageView = rootView.findViewById(R.id.voice_view_image);
        // The voice image view is shown only when the page-title argument equals one fixed title,
        // and it is hidden for every other page.
        if ("小度语音技能中心".equals(pageTitle)) {
            voiceImageView.setVisibility(View.VISIBLE);
            voiceImageView.setIconPosition(2131365189, 3);
        } else {
            voiceImageView.setVisibility(View.GONE);
        }

        ActionStatistics.getInstance().addLog("webtemplate_open");
        loadFailed = false;
        mWebView.clearHistory();
        mWebView.loadUrl(mUrl);
        showLoading();
    }


    /**
     * Exit WebShell container
     *
     * @param bundle arguments handed back to the previous page
     */
    public void exitShell(Bundle bundle) {
        // Teardown runs in a fixed order: stop loading and the timer, drop share content and hide
        // the keyboard, then navigate back right away. The WebView is destroyed 2000 ms later on
        // the posted runnable.
        stopLoading();

        if (mWebView != null) {
            mWebView.clearShareContent();
            hideKeyboard(mWebView);
        }
        // After destruction, mWebView is null, and the null checks in the callbacks and handlers
        // turn any late calls into no-ops.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebView != null) {
                    mWebView.destroy();
                    mWebView = null;
                }
            }
        }, 2000);
        goBack(bundle);
    }

    @Override
    public String getPageLogTag() {
        return "WebShellPG";
    }


    /**
     * Passed to onLoadEvent so subclasses can observe or intercept loading stages.
     */
    public enum LoadEvent {
        ShouldOverrideUrl, PageStarted, PageFinished,
    }

    private class UrlCallback extends WebShellWhitelist.WhitelistCallback {
        public UrlCallback(String url) {
            key = url;
        }

        @Override
        public void onResult(boolean isWhitelisted) {

        }
    }

    /**
     * Chrome client that gates geolocation, drives the progress bar and the timeout, copies the
     * page title and refuses custom full-screen views.
     */
    class ShellChromeClient extends WebChromeClient {
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                GeolocationPermissions.Callback callback) {
            if (mWebView == null) {
                return;
            }


            // Geolocation is granted only to a non-null origin that passes WebUrlUtils.isBaiduUrl
            // or the whitelist. The grant is not retained, so the question is asked again on later
            // requests.
            boolean allowed = origin != null
                    && (WebUrlUtils.isBaiduUrl(origin)
                    || WebShellWhitelist.getInstance().isUrlWhitelisted(origin));
            callback.invoke(origin, allowed, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mWebView == null) {
                return;
            }

            // Below 100%, the bar shows the progress unless progress is hidden. At 100%, the
            // setInfo payload is sent when requested, and the bar is hidden.
            if (newProgress < 100) {
                if (!progressHidden) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
            } else {
                if (sendInfoEnabled) {
                    sendSetInfo();
                }
                progressBar.setVisibility(View.GONE);
            }

            // Crossing 80% counts as loaded for the timeout. A page that stalls at 81% is never
            // turned into the error panel by the timer.
            if (newProgress > 80) {
                cancelTimeout();
            }
            super.onProgressChanged(view, newProgress);
        }

        /**
         * Copies every received title, even an empty one, into the title view. setTitleText in
         * onPageFinished ignores empty titles.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mWebView == null) {
                return;
            }

            titleView.setText(title);
            super.onReceivedTitle(view, title);
        }

        /**
         * Custom views such as full-screen video are dismissed at once through the callback, so
         * the page stays in its normal layout.
         */
        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
        }
    }


    /**
     * WebView client that routes URL navigation, tracks load success and failure, drives stay-time
     * logging and adjusts the title padding.
     */
    final class ShellWebViewClient extends BaseWebViewClient {
        private static final String TAG = "ShellWebViewClient";

        /**
         * Exit the shell, handing the search related query parameters of the url back to the previous page
         */
        private void exitWithSearchArgs(String url) {
            Uri uri = Uri.parse(url);
            String type = uri.getQueryParameter("type");
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            String cityCode = uri.getQueryParameter("city_code");
            if (!TextUtils.isEmpty(cityCode)) {
                bundle.putString("city_code", cityCode);
            }
            String startTime = uri.getQueryParameter("pl_reserve_start_time");
            String endTime = uri.getQueryParameter("pl_reserve_end_time");
            if (!TextUtils.isEmpty(startTime)) {
                bundle.putString("pl_reserve_start_time", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                bundle.putString("pl_reserve_end_time", endTime);
            }
            String word = uri.getQueryParameter("word");
            if (!TextUtils.isEmpty(word)) {
                bundle.putString("word", word);
            }
            exitShell(bundle);
        }

        /**
         * Check whether the microphone can actually be opened
         */
        public boolean canRecordAudio() {
            // Actually opens the microphone at 44100 Hz stereo 16-bit and starts and stops a
            // recording. A failure anywhere, including an invalid buffer size, means the
            // microphone is not usable, even when the permission is granted.
            try {
                int bufferSize = AudioRecord.getMinBufferSize(44100,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
                AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
                        AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                audioRecord.startRecording();
                audioRecord.stop();
                audioRecord.release();
                return true;
            } catch (Exception ex) {
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            if (mWebView == null) {
                return;
            }

            // The timeout is cancelled even after an error, so no second error run follows a
            // failure that was already reported.
            cancelTimeout();
            // A page that finishes after a timeout or a received error keeps the error panel
            // visible; only clean loads bring the WebView back.
            if (!timedOut && !loadFailed) {
                onLoadEvent(LoadEvent.PageFinished, url);
                hideLoadError();
            }
            setTitleText(mWebView.getTitle());

            // With history, the close icon appears and both title paddings grow by the sum of two
            // dimensions, so the title stays centred between the back and close icons.
            if (view.canGoBack()) {
                titleBackIcon.setVisibility(View.VISIBLE);
                int margin = getResources().getDimensionPixelSize(2131298117)
                    + getResources().getDimensionPixelSize(2131298116);
                titleView.setPadding(margin, TEXT_PADDING, margin, TEXT_PADDING);
            } else {
                int margin = getResources().getDimensionPixelSize(2131298116);
                titleBackIcon.setVisibility(View.GONE);
                titleView.setPadding(margin, TEXT_PADDING, margin, TEXT_PADDING);
            }

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // currentUrl feeds the stay-time log when no message id is set.
            currentUrl = url;
            // A timeout is started only when none is pending. For example, a link opened after the
            // first load had cancelled its timer gets a fresh 60-second limit.
            if (timeoutTimer == null) {
                startTimeout();
            }

            onLoadEvent(LoadEvent.PageStarted, url);

            // Without a message id, each later navigation closes the previous page's stay interval
            // and opens a new one, so every URL is timed separately.
            if (hasNoMsgId() && !firstLoad) {
                reportStayTime();
                if (stayStartTime == 0L) {
                    stayStartTime = System.currentTimeMillis();
                }
            }

            firstLoad = false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (mWebView == null) {
                return;
            }

            // Marks the load as failed so that the following onPageFinished leaves the error panel
            // up.
            loadFailed = true;
            onWebViewError();
        }

        /**
         * An HTTP authentication request is treated like a load error: the page switches to the
         * error panel.
         */
        @Override
        public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
                String realm) {
            super.onReceivedHttpAuthRequest(view, handler, host, realm);
            if (mWebView == null) {
                return;
            }

            loadFailed = true;
            onWebViewError();
        }

        /**
         * Every SSL error cancels the load; no certificate error is ever accepted.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        /**
         * Resource requests are delegated to WebResourceHelper, which may answer them itself or
         * return null so that the network is used.
         */
        @Nullable
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return WebResourceHelper.getInstance().shouldInterceptRequest(view, request);
        }

        /**
         * Returns true when the URL was consumed natively and false to let the WebView load it.
         * The order of checks decides which handler wins, and the bdapi commands checked after the
         * isBaiduUrl gate are honoured only for such pages.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            SwitchableLog.debug(TAG, "shouldOverrideUrlLoading: " + url);

            if (url == null || mWebView == null) {
                return false;
            }

            // A subclass's onLoadEvent runs before any built-in handling and can take over any
            // URL.
            if (onLoadEvent(LoadEvent.ShouldOverrideUrl, url)) {
                return true;
            }

            // The two app-store schemes always open externally, from any page.
            if (url.startsWith("market://") || url.startsWith("samsungapps://")) {
                openExternalUrl(url);
                return true;
            }

            // VoiceWebBridge gets the first chance at bdapi URLs, before the commands below.
            if (handleJsBridgeUrl(url)) {
                return true;
            }

            if (url.startsWith("bdapi://goback")) {
                onBackPressed();
                return true;
            }

            if (url.startsWith("bdapi://finishpage")) {
                Uri uri = Uri.parse(url);
                String needUpdate = uri.getQueryParameter("needUpdate");
                Bundle bundle = new Bundle();
                if ("1".equals(needUpdate)) {
                    bundle.putBoolean("needUpdate", true);
                }
                exitShell(bundle);
                return true;
            }

            if (url.startsWith("bdapi://toast")) {
                showToastFromUrl(url);
                return true;
            }

            if (url.startsWith("relayout")) {
                relayoutHeight(url);
                return true;
            }

            if (url.startsWith("bdapi://backEvent")) {
                Uri uri = Uri.parse(url);
                handleBackEvent(uri);
                return true;
            }

            // On a whitelisted page, any scheme other than bdapi, http, https or file is launched
            // as an activity, and it is consumed even when launching fails.
            if (!url.startsWith("bdapi://") && WebShellWhitelist.getInstance().isUrlWhitelisted(mWebView.getUrl())) {
                if (!url.startsWith("http://") && !url.startsWith("https://")
                        && !url.startsWith("file://")) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent;
                        if (url.startsWith("intent://")) {
                            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.setComponent(null);
                            intent.setSelector(null);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception ex) {
                        // For two known app schemes, a failed launch shows a toast asking the user
                        // to install the latest version of the app; other failures are silent.
                        if (url.startsWith("weixin://")) {
                            MToast.show("请安装微信最新版！");
                        } else if (url.startsWith("alipays://")) {
                            MToast.show("请安装支付宝最新版！");
                        }
                    }

                    return true;
                }
            }

            // Pages that fail WebUrlUtils.isBaiduUrl get only the handling above. Two app-specific
            // link forms are swallowed without opening anything, and everything else goes to the
            // base client.
            if (!WebUrlUtils.isBaiduUrl(mWebView.getUrl())) {
                if (url.startsWith("intent://") && url.contains("com.dianping")) {
                    return true;
                }

                if (url.startsWith("dianping://")) {
                    return true;
                }

                return super.shouldOverrideUrlLoading(view, url);
            }

            if (url.startsWith("bdapi://rightText")) {
                Uri uri = Uri.parse(url);
                String rightText = uri.getQueryParameter("right_text");
                String rightJump = uri.getQueryParameter("right_link");
                if (TextUtils.isEmpty(rightText) || TextUtils.isEmpty(rightJump)) {
                    WebShellPage.this.rightText.setText("");
                    rightLink = "";
                    rightTextContainer.setVisibility(View.GONE);
                } else {
                    rightLink = rightJump;
                    rightTextContainer.setVisibility(View.VISIBLE);
                    WebShellPage.this.rightText.setText(rightText);
                }
                return true;
            }
            // On API 23 and above, a missing RECORD_AUDIO permission is requested with code 16,
            // and the answer comes later through onRequestPermissionsResult. Otherwise, the answer
            // is given here with the same codes: 1 or 2 for wake-up on or off, and 0 when the
            // microphone cannot be opened.
            if (url.startsWith("bdapi://duVoiceAuthority")) {
                Uri uri = Uri.parse(url);
                voiceAuthCallbackName = uri.getQueryParameter("callback");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                    if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionsUtil.request(activity, new String[]{Manifest.permission.RECORD_AUDIO},
                                16);
                        return true;
                    }
                }

                if (canRecordAudio()) {
                    if (GlobalConfig.getInstance().isVoiceWakeUpOn()) {
                        callJs(voiceAuthCallbackName, "1");
                    } else {

                        callJs(voiceAuthCallbackName, "2");
                    }
                } else {
                    callJs(voiceAuthCallbackName, "0");
                }
                return true;
            }
            // Posts an UpgradeCheckEvent for whichever subscriber handles app upgrade checks.
            if (url.startsWith("bdapi://versionUpgrade")) {
                UpgradeCheckEvent event = new UpgradeCheckEvent();
                BMEventBus.getInstance().post(event);
                return true;
            }
            // Login URLs are handled by a new LoginWebBridge bound to this WebView.
            if (url.startsWith("bdapi://login")) {
                LoginWebBridge futureHandler = new LoginWebBridge(mWebView);
                futureHandler.handleLoginUrl(url);
                return true;
            }

            if (url.startsWith("bdapi://updatetitle")) {
                updateTitleBar(url);
                return true;
            }
            if (url.startsWith("bdapi://getVoiceWakeUpState")) {
                replyVoiceWakeUpState(url);
                return true;
            }
            if (url.startsWith("bdapi://setVoiceWakeUpState")) {
                setVoiceWakeUpState(url);
                return true;
            }
            if (url.startsWith("bdapi://contactsList")) {
                handleContactsList(url);
                return true;

            }

            if (url.startsWith("bdapi://")) {
                if (url.length() > "bdapi://".length()) {
                    String request = url.substring("bdapi://".length());
                    jsBridge.dispatchRequest(request);
                }
                return true;
            }

            // The URL is a real navigation, so the stale failure and timeout markers are cleared
            // before the WebView loads it.
            loadFailed = false;
            timedOut = false;


            return super.shouldOverrideUrlLoading(mWebView, url);

        }
    }
}
