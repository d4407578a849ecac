/*
 * Configures and owns a single networking engine, built through reflection on
 * TurbonetEngine.Builder, along with the static host lists used to seed it. Callers first adjust
 * shared state: the cuid, the params map, the preconnect and backup-host strings, and the test
 * flag. init then reads that state once, applies every builder option, and keeps the built engine;
 * later changes take effect only through a new init after shutdownEngine. getDnsResult and
 * shutdownEngine call methods on the stored engine reflectively, and getTurbonetUrl rewrites a URL
 * into its quic form.
 */
package com.baidu.speech.utils.quic;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.speech.utils.CommonParam;
import com.baidu.speech.utils.LogUtil;
import com.baidu.turbonet.net.TurbonetEngine;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public final class QuicEngine {
    private static final String TAG = "QuicEngine";
    private static volatile QuicEngine mInstance;
    public static boolean USE_EXTERNAL_ENGINE = false; // default false
    public static boolean useTestUrl = false;

    /**
     * get the instance of the QuicEngine
     * @return QuicEngine
     */
    public static QuicEngine getInstance() {
        if (null == mInstance) {
            synchronized (QuicEngine.class) {
                if (null == mInstance) {
                    mInstance = new QuicEngine();
                }
            }
        }
        return mInstance;
    }

    private Context mContext;
    /**
     * Null until init builds the engine or setTurbonetEngine supplies one; init skips building
     * whenever this is non-null.
     */
    private Object TurbonetEngineObj = null;
    private Class TurbonetEngineCls;
    private boolean hasInit = false;
    /**
     * init reads this when it calls setAppCuid, so setCuid has to come first; otherwise the
     * initial value is passed.
     */
    private String mCuid = "";

    private QuicEngine() {
        TurbonetEngineCls = TurbonetEngine.class;
    }

    /**
     * Holds the last result of getDnsResult and is shared by every caller, since the field is
     * static.
     */
    public static String ipAddress = "";
    private static String preConnectHost = null;

    /*************  IP connent domain config *******************/
    private static String preConnectUrl = "https://vse.example|2,https://qvse.example|1,";
    /**
     * Static and merged into by setTurbonetParams. Keys that getTurbonetParams does not rewrite,
     * such as setUserAgent or accountId, keep whatever value was stored last.
     */
    private static HashMap turbonetParams = new HashMap();

    public static String getPreConnectHost() {
        return preConnectHost;
    }

    public static void setPreConnectHost(String host) {
        StringBuilder sb = new StringBuilder();
        sb.append("setPreConnectHost : ");
        sb.append(host);
        preConnectHost = host;

        // The whole list is replaced, so anything added earlier with addPreConnectPrefiexes is
        // lost when this runs afterwards.
        preConnectUrl = "https://" + preConnectHost + "|2,https://qvse.example|1,";
    }

    public static HashMap getTurbonetParams() {
        // These five keys are overwritten on every call, so values passed through
        // setTurbonetParams for them never reach init.
        turbonetParams.put("enableBaiduDns", true);
        turbonetParams.put("enableQuic", true);
        turbonetParams.put("enablePreconn", true);
        turbonetParams.put("addPreconnPrefixes", preConnectUrl);
        turbonetParams.put("setForcedQuicHints", "qvse.example:443");
        turbonetParams.put("addBdnsBackupHosts", BdDnsbackHost);
        return turbonetParams;
    }

    public static String TcpVipTB = "203.0.113.10";
    public static String TcpVipTN = "203.0.113.20";
    public static String QuicVipTB = "203.0.113.10";
    public static String QuicVipTN = "203.0.113.20";
    /**
     * Built once, when the class loads, from the four address fields above, so later assignments
     * to those public fields do not change it; addBdDnsbackHost appends to the built string.
     */
    private static String BdDnsbackHost = "vse.example|" + TcpVipTB + ";" + TcpVipTN
            + ",qvse.example|" + QuicVipTB + ";" + QuicVipTN
            + ",audiotest.example|" + TcpVipTB + ";" + TcpVipTN + ",";
    public void addPreConnectPrefiexes(String domain){
        // No separator is inserted. The existing value ends in a comma, so the appended text
        // continues the list exactly as given.
        preConnectUrl = preConnectUrl + domain;
    }

    public void addBdDnsbackHost(String host){
        BdDnsbackHost = BdDnsbackHost + host;
    }
    /************************************************/

    /**
     * 获取解析后的ip结果
     * @param hostName     hostName
     * @return ipAddress
     */
    public String getDnsResult(String hostName) {
        // ipAddress is static, so on a missing engine the previous result (initially "") is
        // returned; a failed call returns "".
        if (null != getInstance().getTurbonetEngine()) {
            try {
                LogUtil.d(TAG, "getDnsResult start:" + System.currentTimeMillis() + "hostName" + hostName);
                Method method = TurbonetEngineCls.getDeclaredMethod("resolveHost", String.class, boolean.class, int.class);
                ipAddress = (String) method.invoke(TurbonetEngineObj, hostName, false, 1500);
                LogUtil.d(TAG, "getDnsResult end:" + System.currentTimeMillis());
                LogUtil.d(TAG, "getDnsResult ipAddress:" + ipAddress);
            } catch (Exception e) {
                ipAddress = "";
                e.printStackTrace();
            }
        }
        return ipAddress;

    }

    /**
     * Synchronized on the instance, the same lock that init and shutdownEngine hold, so this call
     * waits while init is building.
     */
    public synchronized Object getTurbonetEngine() {
        return TurbonetEngineObj;
    }

    /**
     * getTurbonetUrl
     * @param urlStr the url to convert
     * @param supportQuic whether to rewrite the url for quic
     * @return the resulting url
     * @throws MalformedURLException if urlStr is not a valid url
     */
    public URL getTurbonetUrl(String urlStr, boolean supportQuic) throws MalformedURLException {
        URL url;
        if (supportQuic) {
            String host = (new URL(urlStr)).getHost();
            urlStr = urlStr.replace(host, "q" + host) + "_qc";
            url = new URL(urlStr);
        } else {
            url = new URL(urlStr);
        }
        LogUtil.i(TAG, "getTurbonetUrl url=" + urlStr + " ,isQuic=" + supportQuic);
        return url;
    }

    /**
     * init the engine with the passed context
     * context: the context of the application
     */
    public void init(Context context) {
        synchronized (this) {
            // An engine that is already present, for example one given through setTurbonetEngine,
            // or a null context ends init with nothing changed.
            if (null != TurbonetEngineObj || context == null) {
                return;
            }
            if (hasInit) {
                return;
            }

            // Only the application context is kept, so the long-lived singleton does not hold on
            // to a shorter-lived context.
            mContext = context.getApplicationContext();

            try {
                Constructor<TurbonetEngine.Builder> constructor = TurbonetEngine.Builder.class.getDeclaredConstructor(Context.class);
                Object javaBuilder = constructor.newInstance(mContext);
                HashMap params = getTurbonetParams();
                // getTurbonetParams has just written these five keys, so each lookup finds a
                // value. The two optional strings below are applied only when a caller has stored
                // them.
                boolean enableBaiduDns = null == params.get("enableBaiduDns") ? true : (boolean) params.get("enableBaiduDns");
                boolean enableQuic = null == params.get("enableQuic") ? true : (boolean) params.get("enableQuic");
                boolean enablePreconn = null == params.get("enablePreconn") ? true : (boolean) params.get("enablePreconn");
                String forcedQuicHints = null == params.get("setForcedQuicHints") ? "qvse.example:443" : (String) params.get("setForcedQuicHints");
                String addPreconnPrefixes = null == params.get("addPreconnPrefixes") ? preConnectUrl : (String) params.get("addPreconnPrefixes");
                String userAgent = null == params.get("setUserAgent") ? null : (String) params.get("setUserAgent");
                String appPackageName = null == params.get("setAppPackageName") ? null : (String) params.get("setAppPackageName");

                Method method = TurbonetEngine.Builder.class.getDeclaredMethod("setAppName", String.class);
                method.invoke(javaBuilder, "vse");
                Method method1  = TurbonetEngine.Builder.class.getDeclaredMethod("setAppVersion", String.class);
                method1.invoke(javaBuilder, "1.0");
                Method method2 = TurbonetEngine.Builder.class.getDeclaredMethod("setAppCuid", String.class);
                method2.invoke(javaBuilder, mCuid);
                Method method3 = TurbonetEngine.Builder.class.getDeclaredMethod("enableBaiduDns", boolean.class);
                method3.invoke(javaBuilder, enableBaiduDns);
                Method method4 = TurbonetEngine.Builder.class.getDeclaredMethod("enableQuic", boolean.class);
                method4.invoke(javaBuilder, enableQuic);
                Method method5 = TurbonetEngine.Builder.class.getDeclaredMethod("setForcedQuicHints", String.class);
                method5.invoke(javaBuilder, forcedQuicHints);
                Method method6 = TurbonetEngine.Builder.class.getDeclaredMethod("enablePreconn", boolean.class);
                method6.invoke(javaBuilder, enablePreconn);
                if (null != userAgent) {
                    Method method7 = TurbonetEngine.Builder.class.getDeclaredMethod("setUserAgent", String.class);
                    method7.invoke(javaBuilder, userAgent);
                }
                if (null != appPackageName) {
                    Method method8 = TurbonetEngine.Builder.class.getDeclaredMethod("setAppPackageName", String.class);
                    method8.invoke(javaBuilder, appPackageName);
                }

                String rej = CommonParam.REQUEST_URL;
                if(!TextUtils.isEmpty(rej)){
                    StringBuilder sb = new StringBuilder();
                    sb.append("https://");
                    sb.append(rej);
                    sb.append("|2,https://qvse.example|1,");
                    LogUtil.d(TAG, "addPreconnPrefixes:" + sb.toString());
                    Method method9 = TurbonetEngine.Builder.class.getDeclaredMethod("addPreconnPrefixes", String.class);
                    method9.invoke(javaBuilder, sb.toString());
                }else{
                    if (useTestUrl) {
                        Method method9 = TurbonetEngine.Builder.class.getDeclaredMethod("addPreconnPrefixes", String.class);
                        method9.invoke(javaBuilder, "https://audiotest.example|2,https://qvse.example|1,");
                    } else {
                        Method method9 = TurbonetEngine.Builder.class.getDeclaredMethod("addPreconnPrefixes", String.class);
                        method9.invoke(javaBuilder, addPreconnPrefixes);
                    }
                }

                /***************setting params for http dns*******************************/
                String accountId = (String) params.get("accountId");
                String dnsSecret = (String) params.get("dnsSecret");
                String dnsTag = (String) params.get("dnsTag");
                int dnsStartDelay = null == params.get("dnsStartDelay") ? 0 : (Integer) params.get("dnsStartDelay");
                Method method10 = TurbonetEngine.Builder.class.getDeclaredMethod("enableBceHttpDns", String.class, String.class, String.class);
                method10.invoke(javaBuilder, accountId, dnsSecret, dnsTag);
                Method method11 = TurbonetEngine.Builder.class.getDeclaredMethod("setHttpDnsStartDelay", int.class);
                method11.invoke(javaBuilder, dnsStartDelay);
                /***************setting params for http dns*******************************/

                if (!TextUtils.isEmpty(CommonParam.AGENT_URL)) {
                    URL agentUrl;
                    try {
                        agentUrl = new URL(CommonParam.AGENT_URL);
                        // This lookup blocks while the lock is held. A URL without an explicit
                        // port yields -1 from getPort, so the scheme's default port is used.
                        InetAddress address = InetAddress.getByName(agentUrl.getHost());
                        String ip = address.getHostAddress();
                        int port = agentUrl.getPort() == -1 ? agentUrl.getDefaultPort() : agentUrl.getPort();

                        StringBuilder sb = new StringBuilder();
                        sb.append("proxy ip: ");
                        sb.append(ip);
                        sb.append(" port: ");
                        sb.append(port);
                        Method method12 = TurbonetEngine.Builder.class.getDeclaredMethod("setProxyForApp", java.net.Proxy.Type.class, String.class, int.class);
                        method12.invoke(javaBuilder, java.net.Proxy.Type.HTTP, ip, port);
                    } catch (IOException e) {
                        // A malformed agent URL or an unresolvable host is caught here, so init
                        // goes on and builds the engine without a proxy.
                        e.printStackTrace();
                    }
                }

                // Connection settings in a conn section, handed to applyBaiduConfiguration as one
                // string.
                String configStr = "{  "
                        + "\"conn\": {    "
                        + "\"preconnect_first_start_delay\": 500,    "
                        + "\"maintain_check_interval\": 7210,  "
                        + "},"
                        + "}";
                Method method13 = TurbonetEngine.Builder.class.getDeclaredMethod("applyBaiduConfiguration", String.class);
                method13.invoke(javaBuilder, configStr);

                Method method14 = TurbonetEngine.Builder.class.getDeclaredMethod("addBdnsBackupHosts", String.class);
                method14.invoke(javaBuilder, BdDnsbackHost);

                Method method15 = TurbonetEngine.Builder.class.getDeclaredMethod("build");
                // TurbonetEngineObj and hasInit are set only after every builder call has
                // succeeded. An exception at any earlier step leaves both unchanged, so a later
                // init tries again.
                TurbonetEngineObj = method15.invoke(javaBuilder);
                LogUtil.d(TAG, "turbonet init successfully");

                hasInit = true;
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "turbonet lib init failed ");
            }
        }
    }

    /**
     * @param cuid the cuid passed to the engine
     */
    public void setCuid(String cuid) {
        LogUtil.i(TAG, "cuid = " + cuid);
        mCuid = cuid;
    }

    public void setTurbonetEngine(Object turbonetEngine) {
        this.TurbonetEngineObj = turbonetEngine;
    }

    /**
     * Keys are merged into the shared static map rather than replacing it, and a null map throws.
     * Only calls made before init take effect, because init reads the map once.
     */
    public void setTurbonetParams(HashMap params) {
        Set<String> set = params.keySet();
        Iterator<String> iterator = set.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            turbonetParams.put(key, params.get(key));
        }
    }

    /**
     * @hide
     * <p>
     * shutdown the RequestEngine The object could not be used after calling
     * this method
     */
    @SuppressWarnings("UnusedDeclaration")
    public synchronized void shutdownEngine() {
        // The stored engine is cleared even when shutdown throws, but hasInit is reset only when
        // it succeeds. After a failed shutdown, a later init therefore returns early without
        // building.
        if (null != TurbonetEngineObj) {
            try {
                Method method = TurbonetEngineCls.getDeclaredMethod("shutdown");
                method.invoke(TurbonetEngineObj);
                hasInit = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
            TurbonetEngineObj = null;
        }
    }
}
