/*
 * Holds string constants used as keys for passing web page options between components, such as
 * URL, title, source, back color and several display flags, along with a few fixed page addresses.
 * The class holds no logic or state; its values are only declared here, to be read by other code.
 */
package com.baidu.mapframework.common.util;

/**
 * WebView的静态变量帮助类
 */
public class WebViewConst {
    public static final String WEBVIEW_URL_KEY = "webview_url";
    public static final String WEBVIEW_TITLE_KEY = "webview_title";
    public static final String WEBVIEW_CONTENT_TYPE_KEY = "webview_content_type";
    public static final String WEBVIEW_FROM_KEY = "webview_from";
    /**
     * A value rather than a key, named for a source that would be stored under WEBVIEW_FROM_KEY.
     */
    public static final String WEBVIEW_FROM_VALUE_MYCONTRIBUTION = "webview_from_mycontribution";
    public static final String WEBVIEW_BACK_COLOR = "webview_back_color";
    public static final String WEBVIEW_CLIENT_TYPE_KEY = "webview_client_type";

    public static final String NEW_WINDOW_CLIENT_TYPE = "new_window_client_type";

    public static final String WEBSHELL_IS_SHARE_SHOW = "webshell_is_share_show";

    public static final String STREET_SCAPE_TYPE = "street_scape_type";

    public static final String WEBVIEW_IS_FROM_PROMOTE = "webview_from_promote";

    public static final String WEBSHELL_FLAG_KEY="webshell_flag_key";

    public static final String WEBSHELL_IS_FROM_WEBSHELLACTIVITY = "is_from_webshellactivity";

    public static final String WEBSHELL_PUSH_ID = "webshell_msgid";

    public static final String WERSHELL_ENTER_TIME = "webshell_enter_time";

    public static final String WEBSHELL_ATTACH_INFO = "webshell_attach_info";

    public static final String WEBSHELL_IS_HIDE_WARNING = "webshell_is_hide_web_warning";

    public static final String WEBVIEW_IS_FROM_SPLASH = "webshell_is_from_splash";

    public static final String WEBVIEW_OPENAPI = "webshell_openapi";

    public static final String WEBVIEW_CLEAR_HISTORY = "webview_clear_history";

    public static final String WEBSHELL_IS_BOTTOM_DISPLAY = "webshell_is_bottom_display";

    /**
     * Fixed page addresses opened directly instead of being passed in by callers.
     */
    public static final String HAPPINESS_URL = "https://map.baidu.com/zt/happy/mobile";

    public static final String WEBVIEW_APPLY_WEBBACK = "webview_apply_webback";

    public static final String CONTACTS_PERMISSION_URL = "http://map.baidu.com/speech-activity-fe/y2020/privacyPlay/index.html";

    public static final String TRIP_HELP_URP = "https://map.baidu.com/travelaide/index.html";

    /**
     * Ends with an open query parameter, so callers must append the source value before loading
     * it.
     */
    public static final String VOICE_HELP_URL = "https://map.baidu.com/speech-activity-fe/y2021/skillsCenter/index.html?fr=";

    public static final String WEBSHELL_ATTACH_SETINFO = "webshell_attach_setinfo";
}
