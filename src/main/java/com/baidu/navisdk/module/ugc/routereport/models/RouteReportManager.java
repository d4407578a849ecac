/*
 * Holds the state of a single route-report session in a lazily created singleton: the route item,
 * the upload model, extra and result bundles, a source type and two message strings. Callers fill
 * these through the setters and then call upload, which passes the model and this manager to the
 * HTTP client. On success or failure, the callback shows a toast, deletes the files named by the
 * stored message strings and clears the uploading flag. That flag stops a second upload from
 * starting before the first callback runs. A static helper loads an image from a URL into a view.
 */
package com.baidu.navisdk.module.ugc.routereport.models;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks.ReportResultListener;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;
import com.baidu.navisdk.module.ugc.utils.UgcConstants;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.FileUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.drawable.UrlDrawableLoader;
import com.baidu.navisdk.util.worker.loop.LooperHandler;

import org.json.JSONObject;

import inflater.ViewInflater;

public class RouteReportManager {

    private static final String TAG = "UgcModule_RouteReport";
    /*
     * 字段
     **/
    private ReportItem routeModel = null;
    //上传数据Model
    private UploadRouteReportModel reportModel = new UploadRouteReportModel();
    //额外数据
    private Bundle extraBundle = null;
    private Bundle resultBundle = null;
    //上报中心的数据源
    private int sourceType = 0;
    /**
     * Both message strings are treated as file paths when an upload ends: the named file is
     * deleted and the field is set back to null.
     */
    private String errorMessage = null;
    private String tipMessage = null;
    //是否正在提交
    private volatile boolean uploading = false;

    /**
     * The holder class is only initialized on the first getInstance call, so the instance is
     * created lazily, and JVM class initialization guarantees it is created once.
     */
    private static class SingletonHolder {
        private static RouteReportManager instance = new RouteReportManager();
    }

    public static RouteReportManager getInstance() {
        return SingletonHolder.instance;
    }

    private RouteReportManager() { }

    /**
     * Each deletion has its own try block, so a failure deleting the first file still lets the
     * second file be deleted. Clearing the uploading flag comes last and is reached even if a
     * deletion throws.
     */
    private void onUploadFinished(String toastMessage) {
        ToastUtils.showToast(FrameworkContext.getInstance().getContext(), toastMessage);
        try {
            if (getErrorMessage() != null) {
                FileUtils.deleteFile(getErrorMessage());
                setErrorMessage(null);
            }
        } catch (Throwable e) {
        }
        try {
            if (getTipMessage() != null) {
                FileUtils.deleteFile(getTipMessage());
                setTipMessage(null);
            }
        } catch (Throwable e){
        }
        uploading = false;
    }

    public static void setupUrlDrawable(final ImageView imageView, final int defaultResId,
                                        final String url) {
        if (imageView == null) {
            return;
        }
        // A negative defaultResId is replaced by a fixed fallback resource. The handler only logs
        // a failed load and does not change the view.
        UrlDrawableLoader.load(url,
                defaultResId < 0 ? 2131364044 : defaultResId, imageView,
                new LooperHandler("RRC") {

                    @Override
                    public void onMessage(Message msg) {
                        // 8192: 图片加载结果回调, arg1 非 0 表示失败
                        if (msg.what == 8192) {
                            if (msg.arg1 != 0) {
                                NavLogger.UGC.log(TAG, "setupUrlDrawable: Fail --> url: " + url);
                            }
                        }
                    }
                });
    }

    /**
     * @return 额外数据Bundle
     */
    public Bundle getExtraBundle() {
        return extraBundle;
    }

    public ReportItem getRouteModel() {
        return routeModel;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    /**
     * @return 要提交给服务端的model.
     */
    public UploadRouteReportModel getReportModel() {
        return reportModel;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getSourceType() {
        return sourceType;
    }

    public boolean isUploading() {
        return uploading;
    }

    /**
     * Resets the data held by ReportDataManager and forgets both message strings, but deletes no
     * files, unlike the end of an upload.
     */
    public void clearMessages() {
        ReportDataManager.getInstance().reset();
        errorMessage = null;
        tipMessage = null;
    }


    /**
     * 重置当前的reportModel缓存
     */
    public void resetReportModel() {
        NavLogger logger = NavLogger.UGC;
        if (logger.isEnabled()) {
            logger.log(TAG, "resetCurrentReportModel: --> ");
        }
        // Any caller that already holds the object from getReportModel keeps the old instance.
        // Only later calls see the new empty model.
        reportModel = new UploadRouteReportModel();
    }

    /**
     * 设置额外数据Bundle
     */
    public void setExtraBundle(Bundle bundle) {
        extraBundle = bundle;
    }

    public void setRouteModel(ReportItem model) {
        routeModel = model;
    }

    public void setResultBundle(Bundle bundle) {
        resultBundle = bundle;
    }

    public void setTipMessage(String message) {
        tipMessage = message;
    }

    public void setErrorMessage(String message) {
        errorMessage = message;
    }

    /**
     * 设置上报请求数据源
     */
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }


    /**
     * 请求上传
     *
     * @param fixType       纠错类型
     * @param uploadChannel 上报数据源
     * @return true: 已开始上传 false: 正在上传中
     */
    public boolean upload(final int fixType, int uploadChannel) {
        NavLogger logger = NavLogger.UGC;
        if (logger.isEnabled()) {
            logger.log(TAG, "upload: isUploading --> " + uploading);
        }
        // While an earlier upload's callback has not yet run, this returns false and sends
        // nothing.
        if (uploading) {
            return false;
        }
        uploading = true;
        // The flag is set before the request starts. fixType is mapped through
        // UgcConstants.getFixCode, while uploadChannel is passed on unchanged.
        UgcHttpClient.uploadReport(reportModel, this, new ReportResultListener() {
            @Override
            public void onFail(String msg) {
                onUploadFinished(msg);
            }

            @Override
            public void onSuccess(JSONObject data) {
                NavLogger logger = NavLogger.UGC;
                if (logger.isEnabled()) {
                    logger.log(TAG, "onUgcInfoReportUpLoadSuccess data: " + data);
                }
                String tips = null;
                if (data != null) {
                    tips = data.optString("tips");
                }
                // When the response is null or has no "tips" value (optString then gives an empty
                // string), a string resource is used, so the toast always has text.
                if (TextUtils.isEmpty(tips)) {
                    tips = ViewInflater.getResources().getString(2131822017);
                }
                onUploadFinished(tips);
            }


        }, UgcConstants.getFixCode(fixType), uploadChannel);
        return true;
    }
}
