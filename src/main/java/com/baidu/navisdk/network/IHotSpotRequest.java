/*
 * Decides synchronously, on the calling thread, whether the active network is metered, and reports
 * 1 or 0 through the callback.
 */
package com.baidu.navisdk.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * 判断当前 wifi 是否为手机热点（按流量计费的 wifi 视为热点）
 */
public class IHotSpotRequest {

    public interface HotSpotCallback {
        /** 0：普通 wifi；其他：热点 */
        void onResult(int result);
    }

    public void request(HotSpotCallback callback) {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
        // A missing service or missing capabilities count as unmetered and report 0.
        boolean metered = caps != null && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
        callback.onResult(metered ? 1 : 0);
    }
}
