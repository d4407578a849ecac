/*
 * Parameter names, format strings and crypto settings for an app-search SDK. The FORMAT_ strings
 * each take one integer duration through %d. aesKey and sourceName are mutable static fields
 * assigned at runtime, while AES_IV is fixed.
 */
package map.android.baidu.appsearch;

public class AppSearchConstants {

    public static final String APP_ID = "YOUR_APP_ID";
    /**
     * Example: String.format(FORMAT_APP_START, 30) gives action_name=appstart&duration=30.
     */
    public static final String FORMAT_APP_START = "action_name=appstart&duration=%d";
    public static final String FORMAT_EXIT_ON_CALL = "action_name=exitoncall&duration=%d";
    public static final String FORMAT_ALIVE_ON_CALL = "action_name=aliveoncall&duration=%d";

	/**
	 * The same key as QUERY_KEY with the = already attached, ready to prefix a value.
	 */
	public static final String PREFIX_QUERY = "q=";

    public static final String QUERY_KEY = "q";
    
    public static final String SDK_VERSION = "2.0.0.0";
    public static final String PARAM_C_APPSEARCH = "c_appsearch";
    /**
     * Parameter names grouped as an array so they can be iterated together.
     */
    public static final String[] KEEP_PARAMS = {"baiduid", "origin_appsearch"};
	public static final String SDK_NAME = "appsearchsdk";
    public static final String PARAM_MODULE_NAME = "module_name";
    public static final String PARAM_ACTION_NAME = "action_name";
    public static final String PARAM_T = "t";
    public static final String PARAM_PJ = "pj";
    public static final String PARAM_PID = "pid";
    public static final String PARAM_TS = "ts_appsearch";

    public static final String PARAM_OS_TYPE = "os_type";
    public static final String OS_ANDROID = "android";
    public static final String PARAM_C_VERSION = "c_version";
    public static final String PARAM_C_OPENUDID = "c_openudid";
    public static final String PARAM_C_DEVICE_TYPE = "c_device_type";
    public static final String PARAM_C_OS_VERSION = "c_os_version";

    public static final String PARAM_C_APPID = "c_appid";
    public static final String PARAM_C_SDKVERSION = "c_sdkversion";
    public static final String PARAM_C_ACTIONTYPE = "c_actiontype";
    public static final String PARAM_C_CLIENTACTION = "c_clientaction";
    public static final String PARAM_C_SERVERACTION = "c_serveraction";
    public static final String PARAM_C_PACKAGE = "c_package";
    public static final String PARAM_C_PARAMS = "c_params";

    /**
     * Names of the signing-related parameters, grouped as an array.
     */
    public static final String[] SIGN_PARAMS = {"sign_appsearch", "baiducuid", "ts_appsearch"};
    /**
     * Begins with & so it can be appended directly to a query string that already has parameters.
     */
    public static final String PARAM_BDLOG = "&bdlog=";
    public static final String PARAM_X_CALLBACK_URL = "&x-callback-url=";

    public static final String INTENT_FLAG_APPSEARCH = "isbaiduappsearchintent";

    public static final String STATS_URL = "http://stats.example/v.gif";

    public static final String KEY_APPLIST="applist";

    /*AES算法密钥*/
    public static String aesKey;
    /*AES算法偏移向量*/
    public static final String AES_IV = "EXAMPLEAPPIV0000";
    /*业务方名称*/
    public static String sourceName;
}
