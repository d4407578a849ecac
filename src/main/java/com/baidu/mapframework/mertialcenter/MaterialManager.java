/*
 * Java-side entry point to the material engine, reached through AimeManager. It reports and
 * removes user packages as UserProfile JSON, reads stored or cached packages back, and starts
 * syncs. Callbacks work by creating a native observer, registering the listener with
 * MaterialNotifier under that pointer, and handing the pointer to the engine, so the notifier can
 * route each update to its listener. A pointer of 0 means no observer: subscription treats it as
 * not subscribed, and sync requests pass it when no listener is given.
 */
package com.baidu.mapframework.mertialcenter;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.mertialcenter.model.SyncResultListener;
import com.baidu.mapframework.mertialcenter.model.UdcDataListener;
import com.baidu.mapframework.mertialcenter.model.UserProfile;
import com.baidu.platform.comapi.aime.AimeManager;

/**
 * 物料管理接口
 */
public class MaterialManager {

    public static class ResultCode {
        /**
         * 成功
         */
        public static final int SUCCESS = 0;
        /**
         * 失败
         */
        public static final int FAILURE = 1;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 2;
        /**
         * 超时
         */
        public static final int TIMEOUT = 3;
        /**
         * 关闭
         */
        public static final int CANCELLED = 5;
    }

    /**
     * 上报用户包
     */
    public static boolean reportPackage(final UserProfile profile) {
        // Type 0 is the report type used when the caller gives none.
        return reportPackageWithType(profile, 0);
    }

    /**
     * 上报用户包
     */
    public static boolean reportPackageWithType(final UserProfile profile, int type) {
        return AimeManager.getInstance().setUdcDataSync(profile.toJson(), type);
    }

    /**
     * 删除包，实际是通过上报到link完成的
     */
    public static boolean removePackage(final UserProfile profile) {
        return AimeManager.getInstance().setLinkUserAddr(profile.toJson());
    }

    /**
     * 订阅资源包
     */
    public static void subscribeUdc(final String[] targetArray, final UdcDataListener listener) {
        if (listener.getNativeListenerPtr() != 0) {
            // 已经订阅过
            return;
        }
        // A 0 result means no observer was created; the listener then stays unsubscribed and no
        // error is reported.
        long nativePtr = AimeManager.getInstance().createNaObserver();
        if (nativePtr != 0) {
            listener.setNativeListenerPtr(nativePtr);
            // The listener is registered with the notifier before the engine is attached, so the
            // notifier already maps the pointer when the engine starts using it.
            MaterialNotifier.getInstance().addUDCDataListener(nativePtr, listener);
            AimeManager.getInstance().attachUdcObserver(targetArray, nativePtr);
        }
    }

    /**
     * 取消订阅
     */
    public static void unsubscribeUdc(final UdcDataListener listener) {
        long nativePtr = listener.getNativeListenerPtr();
        if (nativePtr != 0) {
            // Clearing the pointer first makes a second unsubscribe call a no-op and lets the
            // listener be subscribed again later.
            listener.setNativeListenerPtr(0);
            MaterialNotifier.getInstance().removeUDCDataListener(nativePtr);
            AimeManager.getInstance().detachUdcObserver(nativePtr);
            // The observer is deleted only after it has been detached from the engine and removed
            // from the notifier.
            AimeManager.getInstance().delNaObserver(nativePtr);
        }
    }

    /**
     * 更新指定用户包，同时获取更新后的资源包结果
     */
    public static boolean requestSync(final UserProfile profile, final SyncResultListener listener, int type) {
        long nativePtr = 0;
        if (listener != null) {
            nativePtr = AimeManager.getInstance().createNaObserver();
            if (nativePtr == 0) {
                return false;
            }
            MaterialNotifier.getInstance().addSyncResultListener(nativePtr, listener);
        }
        // With no listener, nativePtr stays 0 and the request runs with no callback.
        AimeManager.getInstance().setUdcDataAsync(profile.toJson(), nativePtr, type);

        // True only means the request was issued; the outcome arrives later through the listener
        // as a SyncResult.
        return true;
    }

    /**
     * 向服务端请求更新所有用户包
     */
    public static boolean requestSyncAll(final SyncResultListener listener) {
        long nativePtr = 0;
        if (listener != null) {
            nativePtr = AimeManager.getInstance().createNaObserver();
            if (nativePtr == 0) {
                return false;
            }
            MaterialNotifier.getInstance().addSyncResultListener(nativePtr, listener);
        }

        return AimeManager.getInstance().startUdcSync(nativePtr);
    }

    /**
     * 获取最新用户包资源包
     */
    public static UserProfile loadStoredPackage(String[] targetArray) {
        String jsonStr = AimeManager.getInstance().getUdcDataSync(targetArray);
        // A null or empty response yields a new, empty UserProfile instead of null.
        if (!TextUtils.isEmpty(jsonStr)) {
            return UserProfile.fromJson(jsonStr);
        }

        return new UserProfile();
    }

    /**
     * 获取缓存的用户包资源包
     */
    public static UserProfile loadCachedPackage(String[] targetArray) {
        // Same shape as loadStoredPackage, but it reads the engine's link data instead.
        String jsonStr = AimeManager.getInstance().getUdcLinkData(targetArray);
        if (!TextUtils.isEmpty(jsonStr)) {
            return UserProfile.fromJson(jsonStr);
        }

        return new UserProfile();
    }

    /**
     * 当前城市是否有资源包
     */
    public static boolean hasCityMaterial() {
        return hasMaterialForCity(GlobalConfig.getInstance().getLastLocationCityCode());
    }

    /**
     * 指定城市是否有资源包
     */
    public static boolean hasMaterialForCity(int cityID) {
        return AimeManager.getInstance().isOutOfLocalCity(cityID);
    }

}
