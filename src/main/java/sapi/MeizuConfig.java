/*
 * Static strings for one brand's login integration and the name of a sandbox process.
 * SapiFastLoginConfig reads the app key and redirect value from here.
 */
package sapi;

public class MeizuConfig {
    public static final String MEIZU_APP_KEY = "YOUR_MEIZU_APP_KEY";
    public static final String MEIZU_REDIRECT_URI = "http://passport.baidu.com/phoenix/account/afterauth";
    public static final String SANDBOX_PROCESS_NAME = "com.baidu.BaiduMap:SandBoxProcess";
    public static final String SAPI_APP_ID = "YOUR_SAPI_APP_ID";
}
