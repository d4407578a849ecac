/*
 * Answers questions about the device's network through ConnectivityManager and keeps process-wide
 * static state: a network type, a connect type and proxy host, port and flag. updateProxySettings
 * reads the active network and sNetworkType to set the proxy fields. The code methods map the
 * active network to small integer or string codes, each with its own scheme and fallback values.
 * isConnectNetwork checks the long-link connect type from NavFrameworkUtils and the cached
 * sConnectType before asking the system. requestCurrentNetworkType answers through a
 * NetworkChangeListener, either at once or, for wifi with a hot-spot requester, later on a worker
 * thread.
 */
package com.baidu.navisdk.util.common;

import com.baidu.platform.comapi.util.SwitchableLog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.network.ConnectType;
import com.baidu.navisdk.network.IHotSpotRequest;
import com.baidu.navisdk.network.NetworkType;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import app.network.NetworkChangeListener;

/**
 * 获取网络相关信息以及判读网络类型 提供与网络相关的一些静态方法
 */
public class NetworkInfoUtil {
    /**
     * Tag for this class's log lines; its text differs from the class name.
     */
    private static final String TAG = "NetworkUtilsV2";
    // 0表示未设置
    @NetworkType
    public static volatile int sNetworkType = 0;
    /**
     * Starts at -1 until assigned; isConnectNetwork treats only 2 as connected and falls back to a
     * system query otherwise.
     */
    @ConnectType
    public static volatile int sConnectType = -1;

    /**
     * Values passed to NetworkChangeListener by requestCurrentNetworkType: 0 none, 1 mobile, 2
     * wifi, 3 hotspot.
     */
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;
    public static final int NETWORK_HOTSPOT = 3;
    public static final int NETWORK_OTHER = 4;

    /**
     * mobile网络类型
     */
    public static final int MOBILE_TYPE_BASE = 1000;

    private static final String WAP_SUFFIX = "wap";
    private static final String NET_SUFFIX = "net";
    private static final String CMWAP_HOST = "10.0.0.172";
    /**
     * 是否使用代理
     */
    public static boolean sProxyEnabled = false;
    /**
     * 代理的主机地址
     */
    public static String sProxyHost = "";
    /**
     * 代理的端口号
     */
    public static int sProxyPort = 0;

    /**
     * Returned by getCurrentNetworkSubtype in place of a subtype when the active network is wifi.
     */
    private static final int WIFI_SUBTYPE_CODE = 88;

    /**
     * 设置代理服务器
     */
    public static void updateProxySettings(Context context) {
        // With no context the proxy fields keep whatever values they already had.
        if (context == null) {
            return;
        }
        // The try covers only the lookup, so a failing getSystemService or getActiveNetworkInfo is
        // treated the same as having no network.
        NetworkInfo info;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            info = null;
        }
        // No active or available network also leaves the proxy fields untouched.
        if (info != null && info.isAvailable()) {
            // Type names are compared after lowercasing, so "WIFI" becomes "wifi". A type that is
            // neither wifi nor mobile matches neither branch below and changes no field.
            String typeLower = info.getTypeName().toLowerCase();
            // Wifi with sNetworkType 1 turns the proxy off. Wifi with sNetworkType 0 (unset) is
            // checked like mobile. Wifi with any other sNetworkType changes nothing.
            if (typeLower.equals("wifi") && 1 == sNetworkType) {
                sProxyEnabled = false;
            } else if (typeLower.equals("mobile") || (typeLower.equals("wifi") && sNetworkType == 0)) {
                String extraInfoLower = info.getExtraInfo();
                // Reset first so an unrecognised APN name leaves the proxy off; host and port keep
                // their old values.
                sProxyEnabled = false;
                if (extraInfoLower != null) {
                    extraInfoLower = extraInfoLower.toLowerCase();

                    // Matching is by prefix on the lowercased extra info, so an APN name such as
                    // "cmwap:gprs" still matches.
                    if (extraInfoLower.startsWith("cmwap") || extraInfoLower.startsWith("uniwap")
                            || extraInfoLower.startsWith("3gwap")) {
                        // Each recognised prefix sets host, port and flag together, so the three
                        // fields stay consistent after any match.
                        sProxyHost = "10.0.0.172";
                        sProxyPort = 80;
                        sProxyEnabled = true;
                    } else if (extraInfoLower.startsWith("ctwap")) {
                        sProxyHost = "10.0.0.200";
                        sProxyPort = 80;
                        sProxyEnabled = true;
                    } else if (extraInfoLower.startsWith("cmnet") || extraInfoLower.startsWith("uninet")
                            || extraInfoLower.startsWith("ctnet") || extraInfoLower.startsWith("3gnet")) {
                        // The flag is already false from the reset above, so the net prefixes only
                        // confirm it, and host and port keep their earlier values.
                        sProxyEnabled = false;
                    }
                } else {
                    // Without extra info the system default proxy decides. Only the two known
                    // hosts enable it: the first keeps the system port, the second always uses 80.
                    String host = Proxy.getDefaultHost();
                    int port = Proxy.getDefaultPort();
                    // A null or empty default host leaves the proxy disabled, as set by the reset
                    // above.
                    if (host != null && host.length() > 0) {
                        // The system host is trimmed before comparison, so leading or trailing
                        // spaces still match.
                        if ("10.0.0.172".equals(host.trim())) {
                            sProxyHost = "10.0.0.172";
                            sProxyPort = port;
                            sProxyEnabled = true;
                        } else if ("10.0.0.200".equals(host.trim())) {
                            sProxyHost = "10.0.0.200";
                            sProxyPort = 80;
                            sProxyEnabled = true;
                        }
                    }
                }
            }
        }
    }

    /**
     * 返回当前网络的子类型
     *
     * @return wifi返回88；无网络返回-100；其它返回网络的subtype
     */
    public static int getCurrentNetworkSubtype() {
        // -100 is the result when there is no context or no active network.
        int nt = -100;
        // Reads the framework context instead of taking a parameter, so the result depends on
        // FrameworkContext already holding one.
        Context context = FrameworkContext.getInstance().getContext();
        if (context == null) {
            return nt;
        }
        // Nothing in this method catches exceptions, so a failure in the lookup reaches the
        // caller, unlike in getNetworkTypeString.
        ConnectivityManager cManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cManager.getActiveNetworkInfo();
        if (ni == null) {
            return nt;
        }
        int type = ni.getType();
        // 1 is ConnectivityManager.TYPE_WIFI, so wifi reports WIFI_SUBTYPE_CODE instead of its
        // subtype.
        if (type == 1) {
            nt = WIFI_SUBTYPE_CODE;
        } else {
            // Any type other than wifi returns its NetworkInfo subtype, not only mobile networks.
            nt = ni.getSubtype();
        }
        return nt;
    }

    /**
     * 网络类型是否被设置
     */
    public static boolean isNetworkTypeSet() {
        // 0 is the "not set" value given to sNetworkType at start.
        return sNetworkType != 0;
    }

    /**
     * 根据连接的网络类型返回类型值的字符串 例如 WIFI返回"2"，无网络返回"1"，其他返回他们的subtype+1000
     */
    public static String getNetworkTypeString(Context context) {
        // Null context, a failed lookup and no active network all give "1", so callers cannot tell
        // these cases apart.
        if (context != null) {
            NetworkInfo info = null;
            // Any exception leaves info null, so the method falls back to "1" instead of throwing.
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                info = cm != null ? cm.getActiveNetworkInfo() : null;
            } catch (Exception e) {
            }
            // "1" means no network or no context. Wifi gives "2", and anything else gives
            // MOBILE_TYPE_BASE plus the subtype, e.g. subtype 13 gives "1013".
            int type = 1;
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = 2;
                } else {
                    // Applies to every type other than wifi: a network whose subtype is 0 gives
                    // "1000".
                    type = MOBILE_TYPE_BASE + info.getSubtype();
                }
            } else {
                type = 1;
            }
            return Integer.toString(type);
        }
        return Integer.toString(1);
    }

    /**
     * 根据连接的网络类型返回类型值 WIFI返回2，移动网络返回3，无网络返回0，其他返回1
     */
    public static int getNetworkTypeCode() {
        // Returns 0 for no context or no active network. An exception gives 1, which is the same
        // as an unknown network type.
        Context context = FrameworkContext.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        int connectType = 1;

        try {
            ConnectivityManager cm = (ConnectivityManager) FrameworkContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the active network disappears between this check and the getType call below, the
            // resulting exception is caught and the method returns 1.
            if (cm.getActiveNetworkInfo() == null) {
                return 0;
            }

            int netType = cm.getActiveNetworkInfo().getType();
            switch (netType) {
                case ConnectivityManager.TYPE_WIFI:
                    connectType = 2;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    connectType = 3;
                    break;
                default:
                    connectType = 1;
                    break;
            }
        } catch (Exception e) {
            connectType = 1;
        }

        return connectType;
    }

    /**
     * 已连接时 WIFI返回2，移动网络返回3，其他返回1
     */
    public static int getConnectTypeCode() {
        // Unlike getNetworkTypeCode, "no network" and "not connected" both yield 1 here, never 0.
        int connectType = 1;
        Context context = FrameworkContext.getInstance().getContext();
        if (context == null) {
            return connectType;
        }
        // This lookup is not wrapped in a try, so an exception from the system service reaches the
        // caller, unlike in getNetworkTypeCode.
        ConnectivityManager cm = (ConnectivityManager) FrameworkContext.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeInfo = cm.getActiveNetworkInfo();
        if (activeInfo != null) {
            int netType = activeInfo.getType();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                // An active wifi or mobile network that is not yet connected still yields 1.
                if (activeInfo.isConnected()) {
                    connectType = 2;
                }
            } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                if (activeInfo.isConnected()) {
                    connectType = 3;
                }
            }
        }
        return connectType;
    }

    /**
     * 判断当前网络是否是连接状态, 只要是WIFI, 2G/3G网络都算连接上
     */
    public static boolean isConnectNetwork(Context context) {
        boolean isAvailable = false;
        // Read fresh from NavFrameworkUtils on every call and never stored in sConnectType.
        int mapLongLinkConnectType = NavFrameworkUtils.getMapLongLinkConnectType();
        // Logging is guarded by SwitchableLog.LOGGABLE, so the string concatenation is skipped
        // when logging is off.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "isConnectNetwork --> mapLongLinkConnectType = " + mapLongLinkConnectType);
            SwitchableLog.log(TAG, "isConnectNetwork --> sConnectType = " + sConnectType);
        }

        // Only a long-link type of 2 skips the checks. -1 and every other value take the same
        // path: the cached sConnectType first, then a live system query.
        if (mapLongLinkConnectType == -1) {
            // Nothing in this class assigns sConnectType, so it stays at -1 unless it is set
            // elsewhere.
            if (sConnectType == 2) {
                isAvailable = true;
            } else {
                // isNetworkAvailable needs the active network to be connected; a network that is
                // only connecting gives false.
                isAvailable = isNetworkAvailable(context);
            }

        } else if (mapLongLinkConnectType == 2) {
            isAvailable = true;

        } else {
            if (sConnectType == 2) {
                isAvailable = true;
            } else {
                isAvailable = isNetworkAvailable(context);
            }
        }
        return isAvailable;
    }



    /**
     * 判断当前网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false for a null context, a null ConnectivityManager, no active network, or any
        // exception.
        if (context == null) {
            return false;
        }

        boolean isAvailable = false;

        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "ConnectivityManager is null!");
                    SwitchableLog.log(TAG, "isNetworkAvailable --> isConnected = " + isAvailable);
                }
                return isAvailable;
            }

            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo != null) {
                // isConnected is false while the active network is still connecting.
                // isNetworkTypeConnected and requestCurrentNetworkType instead count connecting as
                // present.
                isAvailable = activeInfo.isConnected();
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "isNetworkAvailable --> activeInfo = " + activeInfo);
                    SwitchableLog.log(TAG, "isNetworkAvailable --> isConnected = " + isAvailable);
                }

                return isAvailable;
            }
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "isNetworkAvailable --> e = " + e);
            }
        }

        // Reached with no active network or after an exception, and isAvailable is still false
        // here.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "No Connected!");
            SwitchableLog.log(TAG, "isNetworkAvailable --> isConnected = " + isAvailable);
        }
        return isAvailable;
    }


    /**
     * 网络类型是否已连接或者在连接中
     *
     * @param context Context
     * @param type    类型ConnectivityManager.type_xx
     */
    public static boolean isNetworkTypeConnected(Context context, int type) {
        // type is a ConnectivityManager TYPE_ constant, such as TYPE_WIFI (1) or TYPE_MOBILE (0).
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                // Unlike most logging in this class, this line is not guarded by
                // SwitchableLog.LOGGABLE.
                SwitchableLog.log(TAG, "ConnectivityManager is null");
                return false;
            }

            // Looks up the given type directly, so it can report a network that is not the active
            // one.
            NetworkInfo ni = cm.getNetworkInfo(type);
            // getNetworkInfo(int) gives null for a type the device does not support, and that case
            // returns false.
            if (ni != null) {
                NetworkInfo.State state = ni.getState();
                // CONNECTING counts as connected, so callers may get true before traffic can flow.
                if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * 判断是否是wap网络
     */
    public static boolean isWapNetwork(Context context) {
        if (context == null) {
            return false;
        }
        // Nothing in this method is caught, so an exception from the lookup reaches the caller.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // The check is case-sensitive: an extra info of "cmwap" returns true, while "CMWAP" or
        // "cmwap:gprs" return false.
        if (ni != null && ni.getExtraInfo() != null) {
            String extra = ni.getExtraInfo();
            // Case-sensitive suffix test on the raw extra info, unlike the lowercased prefix tests
            // in updateProxySettings.
            if (extra.endsWith(WAP_SUFFIX)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否是wifi网络
     */
    public static boolean isWifiConnected(Context context) {
        // This differs from isWifiNetworkConnected, which looks up the wifi network by type and
        // checks its connected state.
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Checks only the type of the active network, not whether it is connected.
        if (ni != null && ni.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * WIFI网络是否已连接到设备
     *
     * @return TRUE 已连接，FALSE 未连接
     */
    public static boolean isWifiNetworkConnected() {
        // Takes no argument and uses FrameworkContext, so it returns false until the framework has
        // a context.
        Context context = FrameworkContext.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            final ConnectivityManager cm = (ConnectivityManager) FrameworkContext.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // Queries wifi by type rather than the active network, so it can be true while another
            // network is active. Any Throwable yields false.
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null) {
                // isConnected is still false while wifi is connecting.
                return networkInfo.isConnected();
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }


    /**
     * 获取当前网络类型并通过回调返回: 0无网络, 1移动网络, 2wifi, 3热点
     *
     * @param context  为null时使用框架的Context
     * @param callback 结果回调
     */
    public static void requestCurrentNetworkType(Context context, final NetworkChangeListener callback) {
        // callback must not be null. A null listener throws inside the try, and the second call in
        // the catch then throws again out of this method.
        try {
            ConnectivityManager cm = null;
            // A null context falls back to the framework context. If that is null too, the
            // resulting NullPointerException is caught and reported as NETWORK_NONE.
            if (context == null) {
                cm = (ConnectivityManager) FrameworkContext.getInstance().
                        getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            } else {
                cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            }
            if (cm == null) {
                SwitchableLog.log(TAG, "requestCurNetworkType --> ConnectivityManager is null");
                // Every path below calls the callback, so callers receive a result even on
                // failure.
                callback.onNetworkChanged(NETWORK_NONE);
            } else {
                NetworkInfo ni = cm.getActiveNetworkInfo();
                // A connecting network counts as present here, matching isNetworkTypeConnected.
                if (ni != null && ni.isConnectedOrConnecting()) {
                    if (ni.getType() == ConnectivityManager.TYPE_WIFI) {
                        // Wifi may be a hotspot; the answer arrives asynchronously through the
                        // hot-spot request.
                        IHotSpotRequest request = NavFrameworkUtils.getHotSpotRequest();
                        if (request != null) {
                            // This method returns as soon as the request is made. Each onResult
                            // call submits one task, so the listener is notified once for every
                            // result the requester delivers.
                            request.request(new IHotSpotRequest.HotSpotCallback() {
                                // onResult runs outside the try of the enclosing method, so an
                                // exception thrown here is not turned into NETWORK_NONE.
                                @Override
                                public void onResult(int result) {
                                    WorkerTask<String, String> task;
                                    // A result of 0 means ordinary wifi; any other result is
                                    // reported as a hotspot.
                                    if (result == 0) {
                                        if (SwitchableLog.LOGGABLE) {
                                            SwitchableLog.log(TAG, "requestCurNetworkType --> wifi network!!!");
                                        }
                                        // 把回调放到worker线程去执行
                                        task = new WorkerTask<String, String>("requestCurNetworkType", null) {
                                            @Override
                                            protected String execute() {
                                                callback.onNetworkChanged(NETWORK_WIFI);
                                                // The task's return value is not used; the task
                                                // exists only to run the listener on the worker.
                                                return null;
                                            }
                                        };
                                    } else {
                                        if (SwitchableLog.LOGGABLE) {
                                            SwitchableLog.log(TAG, "requestCurNetworkType --> hot spot network!!!");
                                        }
                                        task = new WorkerTask<String, String>("requestCurNetworkType", null) {
                                            @Override
                                            protected String execute() {
                                                callback.onNetworkChanged(NETWORK_HOTSPOT);
                                                return null;
                                            }
                                        };
                                    }
                                    // The callback runs on a worker thread instead of the thread
                                    // that delivered the hot-spot result.
                                    WorkerConfig config = new WorkerConfig(2, 0);
                                    WorkerCenter.getInstance().submit(task, config);
                                }
                            });
                        } else {
                            if (SwitchableLog.LOGGABLE) {
                                SwitchableLog.log(TAG, "requestCurNetworkType --> maybe wifi network!!!");
                            }
                            // With no hot-spot requester, wifi is assumed and reported on the
                            // calling thread.
                            callback.onNetworkChanged(NETWORK_WIFI);
                        }
                    } else {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.log(TAG, "requestCurNetworkType --> mobile network!!!");
                        }
                        // Every non-wifi type, including ethernet or others, is reported as
                        // mobile.
                        callback.onNetworkChanged(NETWORK_MOBILE);
                    }
                } else {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(TAG, "requestCurNetworkType --> no network!!!");
                    }
                    callback.onNetworkChanged(NETWORK_NONE);
                }
            }
        } catch (Exception e) {
            SwitchableLog.log(TAG, "requestCurNetworkType --> exception = " + e);
            // Failures are reported as no network rather than propagated.
            callback.onNetworkChanged(NETWORK_NONE);
        }
    }
}
