/*
 * Tracks whether the device is on a free-flow mobile data plan and keeps one status flag current.
 * scheduleRefresh is the entry point: on a worker task it checks connectivity and a 1.5 s
 * throttle, reads the local IPv4 address and a network code, then sends a request. If the code
 * starts with "31" it first goes through the passport flow to get a pcId; otherwise it posts the
 * address directly. Both paths end in RefreshResponseHandler, which parses the server code and
 * sets status. After register(), an IndexEvent sets the track to 3, clears status and refreshes if
 * enabled.
 */
package com.baidu.baidumaps.secure.freeflow;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.HashMap;

import okhttp3.Headers;

import org.json.JSONException;
import org.json.JSONObject;

import app.event.IndexEvent;

/**
 * Freeflow 免流量服务
 */
public class FreeFlowService implements BMEventBus.OnEvent {

    private static final String tipMessage = "您正在免流量使用示例地图";
    private static final String loadingMessage = "使用免流量套餐下载中\n请勿退出地图";
    private static final int TRACK_FIRST = 1;
    private static final int TRACK_SECOND = 2;
    private static final int TRACK_THIRD = 3;
    /**
     * Server codes read by handleResponse: 2000 carries a data object with the freeflow value.
     * 4002 leaves status untouched and schedules no retry. Any other code resets status and may
     * retry once.
     */
    private static final int SUCCESS_CODE = 2000;
    private static final int FREE_FLOW_UNAVAILABLE_CODE = 4002;
    private static final int INITIAL_TRACK = TRACK_FIRST;
    /**
     * This is the minimum gap between refreshes, measured from lastRequestTime, which is set only
     * when a request is actually dispatched.
     */
    private static final long MIN_REFRESH_INTERVAL_MS = 1500;
    private static final String CODE_KEY = "code";
    private static final String DATA_KEY = "data";
    private static final String FREE_FLOW_KEY = "freeflow";
    private static final String USER_IDENT_FIND_PATH = "/freeflow/userident/find";

    /**
     * Shared by transport failures and unexpected server codes, so only one retry in total is
     * allowed across both until a 2000 response resets it to 0.
     */
    private int retryCount = 0;
    /**
     * Nonzero means the server reported free flow. It is volatile because background tasks write
     * it and isFreeFlowActive reads it from other threads.
     */
    private volatile int status = 0;
    private volatile long lastRequestTime = 0;
    private Toast toast;
    /**
     * Static and shared with consumeTrackType. It starts at 1, moves to 2 once consumed and is set
     * to 3 by an IndexEvent; the current value is sent as the track parameter.
     */
    private static int trackType = INITIAL_TRACK;

    private FreeFlowService() {
    }

    public static String getTipMessage() {
        return tipMessage;
    }

    public static String getLoadingMessage() {
        return loadingMessage;
    }

    /**
     * 获取 pcId 并更新 freeflow 状态
     */
    private void sendPcIdRefresh(String channelId, final String network, final String localip) {
        // The device CUID serves as msgId. A failure in either the signing step or the passport
        // step reschedules a refresh, which is still subject to the throttle.
        FreeFlowPassport.requestPassport(channelId, SysOSAPIv2.getInstance().getCuid(),
                new TextHttpResponseHandler(Module.LOCAL_MAP_MODULE, ScheduleConfig.forSetupData()) {

                    @Override
                    public void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable) {
                        scheduleRefresh();
                    }

                    @Override
                    public void onSuccess(int statusCode, Headers headers, String responseString) {
                        try {
                            JSONObject response = new JSONObject(responseString);
                            // A response without pcId throws here and also lands in the catch,
                            // which reschedules.
                            String pcId = response.getString("pcId");
                            HashMap<String, String> params = new HashMap<>();
                            params.put("pcid", pcId);
                            params.put("network", network);
                            params.put("localip", localip);
                            params.put("track", Integer.toString(trackType));
                            HttpProxy.getDefault().create(FreeFlowRequest.class)
                                    .sendRefreshData(buildRequestUrl(), params,
                                            new RefreshResponseHandler(Module.LOCAL_MAP_MODULE,
                                                    ScheduleConfig.forSetupData()));
                        } catch (JSONException e) {
                            scheduleRefresh();
                        }
                    }
                });
    }

    /**
     * 获取免流量状态
     */
    private void sendRefreshData(String network, String localIp) {
        // Direct path: it passes track, network and local IP as separate arguments, and reads
        // trackType without advancing it.
        HttpProxy.getDefault().create(FreeFlowRequest.class)
                .sendRefreshData(buildRequestUrl(), Integer.toString(trackType), network, localIp,
                        new RefreshResponseHandler(Module.LOCAL_MAP_MODULE, ScheduleConfig.forSetupData()));
    }

    /**
     * One completion handler serves both refresh paths. Parsing is moved off the HTTP callback
     * onto a concurrent task.
     */
    class RefreshResponseHandler extends TextHttpResponseHandler {

        public RefreshResponseHandler(Module module, ScheduleConfig scheduleConfig) {
            super(module, scheduleConfig);
        }

        @Override
        public void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable) {
            // Status is cleared at once, so isFreeFlowActive reports false while the single retry
            // is pending.
            resetStatus();
            if (retryCount < 1) {
                scheduleRefresh();
                retryCount++;
            }
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, final String responseString) {
            ConcurrentManager.executeTask(Module.LOCAL_MAP_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    handleResponse(responseString);
                }
            }, ScheduleConfig.forData());
        }
    }

    /**
     * Example: a last request at 10000 ms and a current time of 11000 ms give a gap of 1000, which
     * is below 1500, so the refresh is skipped.
     */
    private boolean isRefreshAllowed() {
        return System.currentTimeMillis() - lastRequestTime >= MIN_REFRESH_INTERVAL_MS;
    }

    /**
     * Returns empty on Wi-Fi, which makes scheduleRefresh clear status. Otherwise it returns the
     * first non-loopback IPv4 address across all interfaces in enumeration order, or empty if
     * there is none or enumeration throws.
     */
    public static String getLocalIp() {
        Context context = AppContextProvider.getContext();
        final boolean isWifiConnected = NetworkUtil.isWifiConnected(context);
        if (isWifiConnected) {
            return "";
        }

        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                 en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                     enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return "";
    }

    /**
     * Reached through onEvent. It forces track 3 and clears status before any refresh, so a
     * disabled event leaves free flow reported inactive.
     */
    private void onEventMainThread(IndexEvent event) {
        trackType = TRACK_THIRD;
        resetStatus();
        if (event.enabled) {
            scheduleRefresh();
        }
    }

    public static FreeFlowService getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Builds "<prefix>_<subtype>" from the active network's extra info and, for mobile types only,
     * its subtype number. It returns empty when there is no active network or no extra info, and
     * that blocks the refresh. Example: extra info cmnet on a mobile network with subtype 13 gives
     * "31_13"; an unlisted value gives "5_13"; a non-mobile type gives "31_".
     */
    public static String getNetworkType() {
        final Context context = AppContextProvider.getContext();
        NetworkInfo info = NetworkUtil.getActiveNetworkInfo(context);
        if (info == null) {
            return "";
        }

        String subType = "";
        if (info.getType() == ConnectivityManager.TYPE_MOBILE ||
                info.getType() == ConnectivityManager.TYPE_MOBILE_DUN ||
                info.getType() == ConnectivityManager.TYPE_MOBILE_HIPRI ||
                info.getType() == ConnectivityManager.TYPE_MOBILE_SUPL) {
            subType = Integer.toString(info.getSubtype());
        }
        String extraInfo = info.getExtraInfo();
        // 未知接入点时前缀为 5
        int codePrefix = 5;
        if (TextUtils.isEmpty(extraInfo)) {
            return "";
        }

        switch (extraInfo) {
            case "cmwap":
                codePrefix = 41;
                break;
            case "3gwap":
                codePrefix = 22;
                break;
            case "uniwap":
                codePrefix = 42;
                break;
            case "ctwap":
                codePrefix = 43;
                break;
            case "cmnet":
                codePrefix = 31;
                break;
            case "ctnet":
                codePrefix = 33;
                break;
            case "3gnet":
                codePrefix = 21;
                break;
            case "uninet":
                codePrefix = 32;
                break;
            default:
                break;
        }
        return Integer.toString(codePrefix) + "_" + subType;
    }

    /**
     * The provider's host is inserted as an encoded authority, so it is used as-is under https
     * with the fixed path.
     */
    private String buildRequestUrl() {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("https");
        builder.encodedAuthority(UrlProviderFactory.getUrlProvider().getLocalMapFreeFlowUrl());
        builder.encodedPath(USER_IDENT_FIND_PATH);
        return builder.build().toString();
    }

    /**
     * Returns the current track and moves 1 or 3 to 2, while 2 stays 2. After startup the first
     * caller gets "1" and later callers "2"; after an IndexEvent the next caller gets "3".
     */
    public static String consumeTrackType() {
        int ret = trackType;

        if (ret == TRACK_FIRST) {
            trackType = TRACK_SECOND;
        } else if (ret == TRACK_THIRD) {
            trackType = TRACK_SECOND;
        }
        return Integer.toString(ret);
    }

    /**
     * An empty body or malformed JSON, including a missing code or data field, clears status and
     * never retries.
     */
    private void handleResponse(String responseString) {
        if (TextUtils.isEmpty(responseString)) {
            resetStatus();
            return;
        }
        try {
            JSONObject response = new JSONObject(responseString);
            int code = response.getInt(CODE_KEY);
            // code 为 2000，执行成功，注意 返回 freeflow 字段
            if (SUCCESS_CODE == code) {
                JSONObject data = response.getJSONObject(DATA_KEY);
                // optInt gives 0 when freeflow is absent, which also reads as inactive.
                setStatus(data.optInt(FREE_FLOW_KEY));
                retryCount = 0;
            } else if (FREE_FLOW_UNAVAILABLE_CODE == code) {
                // code 为 4002 时，不重试
            } else {
                resetStatus();
                // 其他情况，重试一次，并刷新
                if (retryCount < 1) {
                    scheduleRefresh();
                    retryCount++;
                }
            }
        } catch (JSONException e) {
            resetStatus();
            e.printStackTrace();
        }
    }

    /**
     * Cancels any toast still showing, so repeated calls replace it instead of queuing. It then
     * finds the platform's message TextView by its system id to center the two-line text.
     */
    public void showToast() {
        if (toast != null) {
            toast.cancel();
        }

        int idMessage = Resources.getSystem().getIdentifier("message", "id", "android");
        toast = Toast.makeText(AppContextProvider.getContext(), getLoadingMessage(), Toast.LENGTH_LONG);
        TextView tvMsg = toast.getView().findViewById(idMessage);
        tvMsg.setGravity(Gravity.CENTER);
        toast.show();
    }

    @Override
    public void onEvent(Object o) {
        if (o instanceof IndexEvent) {
            onEventMainThread((IndexEvent) o);
        }
    }

    /**
     * Status alone does not decide the result: a nonzero status is ignored while the device is
     * offline or on Wi-Fi.
     */
    public boolean isFreeFlowActive() {
        final Context context = AppContextProvider.getContext();
        return NetworkUtil.isNetworkAvailable(context) && !NetworkUtil.isWifiConnected(context) &&
                status != 0;
    }

    /**
     * 解除 freeflow 状态发送变更事件的注册
     */
    public void unregister() {
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * 注册 freeflow 状态发送变更事件的监听
     */
    public void register() {
        // Only IndexEvent is subscribed, and onEvent still checks the type before dispatching to
        // onEventMainThread.
        BMEventBus.getInstance().regist(this, Module.LOCAL_MAP_MODULE, IndexEvent.class);
    }

    /**
     * 计划刷新 freeflow 状态
     */
    public void scheduleRefresh() {
        // The checks run on a concurrent task, and the request itself is then posted to a looper
        // task.
        ConcurrentManager.executeTask(Module.LOCAL_MAP_MODULE, new ConcurrentTask() {

            @Override
            public void run() {
                if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
                    return;
                }

                // 刷新请求过于频繁时，不做处理
                if (!isRefreshAllowed()) {
                    return;
                }

                final String localIp = getLocalIp();
                final String network = getNetworkType();
                // Wi-Fi, no IPv4 address or an unrecognized network state yields empty strings.
                // Status is then cleared without sending a request or marking the request time.
                if (TextUtils.isEmpty(localIp) || TextUtils.isEmpty(network)) {
                    setStatus(0);
                    return;
                }

                // 标记请求时间
                lastRequestTime = System.currentTimeMillis();

                // A code starting with "31" comes from extra info cmnet. That path needs a pcId
                // from the passport flow; every other network sends the local address directly.
                if (getNetworkType().startsWith("31")) {
                    LooperManager.executeTask(Module.LOCAL_MAP_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            // 获取 pcId 推送数据到服务端
                            sendPcIdRefresh("CHANNEL_ID_PLACEHOLDER", network, localIp);
                        }
                    }, ScheduleConfig.forData());
                } else {
                    LooperManager.executeTask(Module.LOCAL_MAP_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            // 发送可达ip到服务端
                            sendRefreshData(network, localIp);
                        }
                    }, ScheduleConfig.forData());
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Any nonzero value makes isFreeFlowActive true while the device is on a connected non-Wi-Fi
     * network.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    private void resetStatus() {
        setStatus(0);
    }

    /**
     * The holder creates the single instance lazily on the first getInstance call, and JVM class
     * initialization makes that creation thread-safe.
     */
    public static class InstanceHolder {
        public static final FreeFlowService INSTANCE = new FreeFlowService();
    }
}
