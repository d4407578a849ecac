// Stand-in for the TTS SDK's combined engine parameters.
package com.baidu.tts.param;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.baidu.tts.bridge.engine.synthesizer.OfflineSynthesizer;
import com.baidu.tts.bridge.engine.synthesizer.OnlineSynthesizer;
import com.baidu.tts.flyweight.persistent.PersistentPool;

public class AllSynthesizerParams {
    private final OnlineSynthesizer.OnlineSynthesizerParams mOnline = new OnlineSynthesizer.OnlineSynthesizerParams();
    private final OfflineSynthesizer.OfflineSynthesizerParams mOffline = new OfflineSynthesizer.OfflineSynthesizerParams();
    private String mProductPid;
    private boolean mNetworkAvailable;

    public OnlineSynthesizer.OnlineSynthesizerParams getOnlineSynthesizerParams() {
        return mOnline;
    }

    public OfflineSynthesizer.OfflineSynthesizerParams getOfflineSynthesizerParams() {
        return mOffline;
    }

    public String getProductPid() {
        return mProductPid;
    }

    public void setProductPid(String pid) {
        mProductPid = pid;
    }

    /** Checks the active network now; isNetworkAvailable reports the result. */
    public void detectNetwork() {
        Context context = PersistentPool.getInstance().getContext();
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        mNetworkAvailable = info != null && info.isConnected();
    }

    public boolean isNetworkAvailable() {
        return mNetworkAvailable;
    }
}
