/*
 * A base listener for report uploads that turns the server's reply into user feedback.
 * onReportMessage toasts the message, or a generic HTTP error string when it is null or empty, and
 * then passes the raw message to any registered external callback. onReportResult hands the JSON
 * to a delayed worker task that calls showResultDialog. That method reads "tips" and "title",
 * fills blanks from string resources, and either sends both to the external callback or toasts one
 * of them. Subclasses shape this only through the action id, the title-as-tips flag and the tag
 * given to the constructors.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi;

import com.baidu.navisdk.R;
import android.text.TextUtils;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.ugc.external.ExternalReportCallback;
import com.baidu.navisdk.module.ugc.external.ExternalReportManager;
import com.baidu.navisdk.module.ugc.https.HttpReportClient;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.worker.WorkerCenter;
import com.baidu.navisdk.util.worker.WorkerConfig;
import com.baidu.navisdk.util.worker.WorkerTask;

import org.json.JSONObject;

import inflater.ViewInflater;

public abstract class AbstractNaviReportResultCallback implements HttpReportClient.ReportResultListener {
    /**
     * Chooses which text reaches the user: 4 with mUseTitleAsTips set swaps tips for the title,
     * and 3 toasts the title when no external callback exists.
     */
    private int mReportActionId;
    private boolean mUseTitleAsTips;
    private String mTag;

    protected AbstractNaviReportResultCallback(int reportActionId) {
        this(reportActionId, false, null);
    }

    protected AbstractNaviReportResultCallback(int reportActionId, String tag) {
        this(reportActionId, false, tag);
    }

    /**
     * Both shorter constructors pass false for the flag, so only this constructor can turn on
     * title-as-tips.
     */
    protected AbstractNaviReportResultCallback(int reportActionId, boolean useTitleTips, String tag) {
        mReportActionId = reportActionId;
        mUseTitleAsTips = useTitleTips;
        mTag = tag;
    }

    private void showResultDialog(JSONObject result) {
        String tips = null;
        String title = null;
        try {
            // A null result skips parsing, so both strings stay null and take the defaults below.
            // optString returns "" for a missing key, which the isEmpty checks also catch.
            if (result != null) {
                tips = result.optString("tips");
                title = result.optString("title");
                // Example: action 4 with the flag set and reply {"tips":"a","title":"b"} gives
                // tips "b". If the reply has no title, tips becomes "" and then the default
                // success string.
                if (mUseTitleAsTips && mReportActionId == 4) {
                    tips = title;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(tips)) {
            tips = ViewInflater.getAppContext().getString(R.string.nsdk_string_ugc_report_success);
        }

        if (TextUtils.isEmpty(title)) {
            title = ResourceUtils.getString(R.string.nsdk_string_uc_report_title);
        }
        // A registered external callback takes priority and gets both strings instead of a toast.
        ExternalReportCallback callback = ExternalReportManager.getInstance().getCallback();
        if (callback != null) {
            callback.showReportResult(title, tips);
        } else {
            // Without an external callback, action type 3 shows the title, others show the tips
            if (mReportActionId == 3) {
                ToastUtils.showToast(FrameworkContext.getInstance().getContext(), title);
            } else {
                ToastUtils.showToast(FrameworkContext.getInstance().getContext(), tips);
            }
        }
    }

    @Override
    public void onReportMessage(String message) {
        // The toast falls back to the error string, but the external callback below still gets the
        // original message, which may be null or empty.
        if(!TextUtils.isEmpty(message)) {
            ToastUtils.showToast(FrameworkContext.getInstance().getContext(), message);
        } else {
            ToastUtils.showToast(FrameworkContext.getInstance().getContext(), ViewInflater.getAppContext().getString(R.string.nsdk_string_ugc_http_error));
        }
        ExternalReportCallback callback = ExternalReportManager.getInstance().getCallback();
        if (callback != null) {
            callback.onReportMessage(message);
        }
    }

    @Override
    public void onReportResult(final JSONObject result) {
        // Shows the result after a 300 ms delay through the worker queue
        WorkerCenter.getInstance().submitDelayed(new WorkerTask<JSONObject, Void>("UgcNavingReportResultCallback", result) {
            @Override
            protected Void doInBackground() {
                showResultDialog(inData);
                return null;
            }
        }, new WorkerConfig(10, 0), 300L);
    }

}
