/*
 * Wraps one native score engine behind a handle: the constructor creates it and initialises it
 * with the output directory, and each engine call first checks that the handle is nonzero,
 * otherwise returning false or null. The query and upload calls fill the caller's Bundle with a
 * random request id and device and app fields first. startMessageHandler registers a ScoreHandler
 * whose handling reads results through getMapIntegralResult; release zeroes the handle and
 * unregisters it.
 */
package com.baidu.platform.comapi.score;

import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comjni.score.NAScoreControl;

import java.util.UUID;

/**
 * 积分控制类
 *
 */
class ScoreController {

    /**
     * Zero means no live engine; once release resets it, the engine calls return false or null.
     */
    private long nativeHandle = 0;
    private NAScoreControl scoreControl = new NAScoreControl();
    private ScoreHandler messageHandler;

    ScoreController() {
        createEngine();
    }

    /**
     * 创建引擎
     */
    private boolean createEngine() {
        String path = SysOSAPIv2.getInstance().getOutputDirPath();
        // Guarantees a trailing slash, so "a/b" is passed to init as "a/b/".
        if (!path.endsWith("/")) {
            path = path + "/";
        }

        this.nativeHandle = this.scoreControl.create();
        this.scoreControl.init(path);
        if (nativeHandle != 0) {
            return true;
        }
        return false;
    }

    /**
     * 取消请求
     */
    void cancel() {
        if (this.nativeHandle != 0) {
            this.scoreControl.cancel();
        }
    }

    /**
     * 删除引擎
     */
    void release() {
        if (this.nativeHandle != 0) {
            this.scoreControl.release();
            this.nativeHandle = 0;
            // The field stays set, so a later startMessageHandler cannot register a second
            // handler.
            if (this.messageHandler != null)
                this.messageHandler.unregister();
        }
    }

    /**
     * 获取引擎ID
     */
    public long getNativeHandle() {
        return this.nativeHandle;
    }

    /**
     * 查询积分相关数据
     *
     * @param url    接口地址
     * @param params 查询参数
     */
    boolean queryMapIntegral(String url, Bundle params) {
        // A null Bundle is replaced so the fields below can be added; a caller's Bundle is
        // modified in place.
        if (params == null) {
            params = new Bundle();
        }

        BaseBundle pb = SysOSAPIv2.getInstance().getPhoneInfoBundle();
        // Each call writes a fresh random UUID under "sn", replacing any value the caller set.
        params.putString("sn", UUID.randomUUID().toString());
        params.putString("sysdevicename", pb.getString("mb"));
        params.putString("sysdevicesystem", "android");
        params.putString("sysdeviceversion", Build.VERSION.RELEASE);
        params.putString("sysproductversion", SysOSAPIv2.getInstance().getVersionName());
        // The fields are written even with no engine; the && then skips the native call and
        // returns false.
        return this.nativeHandle != 0 && this.scoreControl.getMapIntegral(url, params);
    }

    /**
     * 获取积分查询或者上传的结果
     *
     * @param type 查询或者上传的接口类型
     */
    String getMapIntegralResult(int type) {
        if (this.nativeHandle == 0) {
            return null;
        }
        return this.scoreControl.getMapIntegralResult(type);
    }

    public void startMessageHandler() {
        if (this.nativeHandle != 0 && this.messageHandler == null) {
            this.messageHandler = new ScoreHandler();
            this.messageHandler.register();
        }
    }

    /**
     * 上传导航计算结果
     *
     * @param url    接口地址
     * @param params 查询参数
     */
    boolean uploadNavIntegral(String url, Bundle params) {
        if (params == null) {
            params = new Bundle();
        }

        BaseBundle pb = SysOSAPIv2.getInstance().getPhoneInfoBundle();
        // Same fields as queryMapIntegral; the two lists must be kept alike.
        params.putString("sn", UUID.randomUUID().toString());
        params.putString("sysdevicename", pb.getString("mb"));
        params.putString("sysdevicesystem", "android");
        params.putString("sysdeviceversion", Build.VERSION.RELEASE);
        params.putString("sysproductversion", SysOSAPIv2.getInstance().getVersionName());
        return this.nativeHandle != 0 && this.scoreControl.uploadNavIntegral(url, params);
    }

    boolean uploadUgcReportError(String url, String info) {
        // A null or empty url returns false without reaching the engine; info is passed through as
        // is.
        if (!TextUtils.isEmpty(url) && this.nativeHandle != 0) {
            return this.scoreControl.uploadUGCReportError(url, info);
        }
        return false;
    }
}
