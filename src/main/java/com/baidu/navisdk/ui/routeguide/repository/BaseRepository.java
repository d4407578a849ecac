/*
 * Pushes a value into a MutableLiveData from any thread, choosing the call that LiveData permits
 * on the current thread. A null target is only logged.
 */
package com.baidu.navisdk.ui.routeguide.repository;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.baidu.navisdk.util.common.NavLogger;

/**
 * Description: 导航仓库的基类
 */
public abstract class BaseRepository {

    private static final String TAG = "RGBaseRepository";

    /**
     * 进行liveData通知
     *
     * @param liveData 具体通知的liveData
     * @param value    变更的值
     */
    protected <T> void notifyDataChange(MutableLiveData<T> liveData, T value) {
        if (liveData == null) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "notifyDataChange liveData == null: " + value);
            }
            return;
        }
        // setValue may only be called on the main thread. postValue queues the value for the main
        // thread, and several posts before delivery collapse into the last one.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
