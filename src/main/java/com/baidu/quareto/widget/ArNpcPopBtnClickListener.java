package com.baidu.quareto.widget;

import proxy.ApplicationProxy;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;
import com.baidu.quareto.npc.page.NpcDownloadNewPage;
import com.baidu.quareto.widget.wrapper.ArNpcUiWrapper;

import java.util.Arrays;

public class ArNpcPopBtnClickListener implements View.OnClickListener {
    private static final int MILLIS_OF_SECOND = 1000;
    /**
     * START_INDEX and END_INDEX bound the part of the hash appended as sign: characters 8 up to
     * 24, so 16 characters.
     */
    private final static int START_INDEX = 8;
    private final static int END_INDEX = 24;
    private String mUrlString;
    private Context mContext;
    private View mArPopView;

    public ArNpcPopBtnClickListener(Context context, View arPopView, String urlString) {
        this.mUrlString = urlString;
        this.mContext = context;
        this.mArPopView = arPopView;
    }


    /**
     * Null or empty input returns false; otherwise only the three exact, case-sensitive prefixes
     * pass.
     */
    public static boolean checkUrlValid(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            return false;
        }
        if (urlString.startsWith("http://")
                || urlString.startsWith("https://")
                || urlString.startsWith("wbinter://")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empties the URL and context; the pop-up view reference is kept.
     */
    private void clear() {
        this.mUrlString = null;
        this.mContext = null;
    }

    /**
     * Carries the NPC key under "npcKey" as the download page's input bundle.
     */
    private Bundle convert2Bundle(String npcKey) {
        Bundle bundle = new Bundle();
        bundle.putString("npcKey", npcKey);
        return bundle;
    }

    private void handleInterProtocal(String urlString) {
        ApplicationProxy
                .getInstance()
                .handleProtocol(urlString, new ApplicationProxy.ProtocolCallback() {
                    @Override
                    public void onSuccess(String action, String npcKey) {
                        // Only the downloadNpc action does anything: it sets the wrapper flag and
                        // the page input before navigating. Other actions and onFail are ignored.
                        if (TextUtils.equals(action, "downloadNpc")) {
                            ArNpcUiWrapper.mIsGotoNpcDownloadPage = true;
                            NpcDownloadNewPage.setInputBundle(convert2Bundle(npcKey));
                            WNavigator.getInstance().gotoNpcDownloadPage();
                        }
                    }

                    @Override
                    public void onFail() {

                    }
                });
    }

    private void handleStatistics() {
        ControlLogStatistics.getInstance().addLog("FootNaviPG.arPopWinBtnClick");
    }

    /**
     * Keeps any parameters after the first '?' and cuts the URL to the part before it. It then
     * appends phone info, a timestamp in seconds as pot, and the current BD09LL latitude and
     * longitude. The whole set is signed and reattached.
     */
    private void parseHttp(String urlString) {
        if (!urlString.startsWith("file:///android_asset/")) {
            // 拆出原有参数，追加pot及位置参数后签名
            String baseParamString = "";
            if (urlString.contains("?")) {
                baseParamString += urlString.substring(urlString.indexOf('?') + 1,
                        urlString.length());
                urlString = urlString.substring(0, urlString.indexOf('?'));
            }
            baseParamString += SysOSAPIv2.getInstance().getPhoneInfoUrl();
            long timeBuff = System.currentTimeMillis() / 1000;
            // Picks "pot=" or "&pot=" so an empty parameter set does not begin with '&'.
            if (TextUtils.isEmpty(baseParamString)) {
                baseParamString = "pot=" + String.valueOf(timeBuff);
            } else {
                baseParamString += "&pot=" + String.valueOf(timeBuff);
            }
            LocationManager.LocData locData = LocationManager.getInstance()
                    .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09LL);
            baseParamString += TextUtils.isEmpty(baseParamString) ? "lat="
                    + locData.latitude + "&lng=" + locData.longitude : "&lat="
                    + locData.latitude
                    + "&lng=" + locData.longitude;

            String paramSigned = sign(baseParamString);
            // The query was cut off above, so normally a '?' is added before the signed parameters
            // here.
            if (urlString.contains("?")) {
                urlString += paramSigned;
            } else {
                urlString += "?" + paramSigned;
            }
        }
        WNavigator.getInstance().gotoWebShellPage(urlString);

    }

    /**
     * Sorts the key=value pairs lexicographically and rejoins them with '&', so the signature does
     * not depend on parameter order. It then hashes the sorted string and appends 16 characters of
     * the hash. Example: "pot=5&lat=1" becomes "lat=1&pot=5&sign=…".
     */
    private String sign(String urlString) {
        StringBuilder webUrlBuilder = new StringBuilder();
        String[] keyValuePair = urlString.split("&");
        Arrays.sort(keyValuePair);

        webUrlBuilder.append(keyValuePair[0]);
        for (int index = 1; index < keyValuePair.length; index++) {
            webUrlBuilder.append("&").append(keyValuePair[index]);
        }
        String signedStr = MD5.getSignMD5String(webUrlBuilder.toString());

        webUrlBuilder.append("&sign=").append(signedStr.substring(START_INDEX, END_INDEX));
        return webUrlBuilder.toString();
    }

    @Override
    public void onClick(View v) {
        LooperTask task = new LooperTask() {
            @Override
            public void run() {
                // Stores the tap time in seconds under the same preference key the close button
                // writes. ArNpcPopWindow measures its repeat interval from this value.
                int time = (int) (System.currentTimeMillis() / MILLIS_OF_SECOND);
                WNavigator.getInstance().getPreference().putInt("ar_npc_pop_win_close_time", time);
                handleStatistics();
                // A missing URL or context still records the time and statistics, then ends the
                // tap.
                if (TextUtils.isEmpty(mUrlString) || mContext == null) {
                    clear();
                    return;
                }
                if (mUrlString.startsWith("http://") || mUrlString.startsWith("https://")) {
                    mArPopView.setVisibility(View.GONE);
                    parseHttp(mUrlString);
                } else if (mUrlString.startsWith("baidumap://map/") || mUrlString.startsWith("bdapp://map")) {
                    MToast.show(mContext, "目前版本不支持此功能");
                } else if (mUrlString.startsWith("wbinter://")) {
                    mArPopView.setVisibility(View.GONE);
                    handleInterProtocal(mUrlString);
                } else {
                    MToast.show(mContext, "目前版本不支持此功能");
                }
            }
        };
        // The handling runs as a looper task scheduled with the data config, not directly inside
        // the click callback.
        LooperManager.executeTask(com.baidu.mapframework.nirvana.module.Module.ACCOUNT_MODULE, task,
                ScheduleConfig.forData());
    }
}
