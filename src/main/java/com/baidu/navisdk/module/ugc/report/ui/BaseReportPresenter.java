/*
 * Keeps a view and a ReportData that option selection, text entry and submission all write into.
 * submitReport uploads the model through UgcHttpClient, sets isSubmitted and loading, and shows
 * progress until onUploadEnd clears them. onDestroy drops the view, so later upload callbacks and
 * setters skip view updates.
 */
package com.baidu.navisdk.module.ugc.report.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository.ReportParams;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import org.json.JSONObject;

import java.util.ArrayList;

import operation.ReportOperation;

/**
 * 上报面板 presenter 的公共部分：持有视图和待上报的数据
 */
public abstract class BaseReportPresenter implements UgcReportPanelContract.UgcReportPresenter {
    protected final Context context;
    /**
     * Must be a BaseReportView, since the constructor casts the contract view to it; it becomes
     * null after onDestroy.
     */
    protected BaseReportView view;
    protected ReportData reportModel;
    /**
     * True from submitReport until the upload ends; isSubmitEnabled, isBusy and hasPendingRequest
     * all read it.
     */
    protected boolean isSubmitted = false;
    protected final int pageType;
    protected final boolean inMap;
    protected boolean loading = false;
    private int subType;
    private int state;
    private ReportOperation.ReportOperationListener resultListener;

    public BaseReportPresenter(Context context, UgcReportPanelContract.UgcReportView view, ReportData reportData, int pageType) {
        this(context, view, reportData, null, pageType, false);
    }

    public BaseReportPresenter(Context context, UgcReportPanelContract.UgcReportView view, ReportData reportData,
                               ReportParams params, int pageType, boolean inMap) {
        this.context = context;
        this.view = (BaseReportView) view;
        // A null ReportData is replaced with a new one, so the other methods never see a null
        // reportModel.
        this.reportModel = reportData != null ? reportData : new ReportData();
        this.pageType = pageType;
        this.inMap = inMap;
        // Entry parameters override the type and event id of the given data.
        if (params != null) {
            reportModel.reportType = params.reportType;
            reportModel.eventId = params.eventId;
        }
    }

    @Override
    public void start() {
        // Clears any submit flag left from earlier use before the view is told it is ready.
        isSubmitted = false;
        if (view != null) {
            view.onReady();
        }
    }

    @Override
    public void reset() {
        isSubmitted = false;
        // Clears only the per-report fields; the selection index survives, as ReportData.reset
        // keeps it.
        reportModel.reset();
    }

    public boolean isBusy() {
        return isSubmitted;
    }

    @Override
    public Activity getActivity() {
        // Returns null when the context is not an Activity, such as an application context.
        return context instanceof Activity ? (Activity) context : null;
    }

    public int getType() {
        return pageType;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onAddressChanged(String addr, String roadName) {
        if (view != null) {
            view.setHintText(addr, roadName);
        }
    }

    @Override
    public void onDestroy() {
        if (view != null) {
            view.onDestroy();
            view = null;
        }
    }

    /**
     * 隐藏面板
     */
    @Override
    public void dismiss() {
        if (view != null) {
            // Only hides the content view; the view and the model are kept.
            view.getContentView().setVisibility(View.GONE);
        }
    }

    @Override
    public ArrayList<ReportItem> getAllItems() {
        return reportModel.getReportItems();
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no option list is set.
        return reportModel.items == null ? 0 : reportModel.items.size();
    }

    @Override
    public void selectOption(int position, int subType) {
        // position must be a valid index into a non-null items list, otherwise get throws. The
        // same rule holds for the option getters below.
        setSelectedIndex(position);
        reportModel.item = reportModel.items.get(position);
        this.subType = subType;
    }

    @Override
    public ArrayList<ReportItem> getSubOptionList() {
        return reportModel.subItems;
    }

    @Override
    public ArrayList<ReportItem> getOptionList() {
        return reportModel.items;
    }

    @Override
    public String getOptionText(int position) {
        return reportModel.items.get(position).title;
    }

    @Override
    public String getOptionTag(int position) {
        return reportModel.items.get(position).tag;
    }

    @Override
    public String getOptionLabel(int position) {
        return reportModel.items.get(position).subtitle;
    }

    @Override
    public void setSelectedIndex(int index) {
        reportModel.index = index;
    }

    @Override
    public int getSelectedIndex() {
        return reportModel.index;
    }

    @Override
    public void setSelectedText(String text) {
        reportModel.content = text;
    }

    /**
     * 选中了条目且没有进行中的提交
     */
    @Override
    public boolean isSubmitEnabled() {
        // Example: index -1 gives false; index 2 with no upload running gives true.
        return reportModel.index >= 0 && !isSubmitted;
    }

    @Override
    public void updateOption(String text, int position) {
        setSelectedIndex(position);
        setSelectedText(text);
    }

    @Override
    public int getSubType() {
        return subType;
    }

    @Override
    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getState() {
        return state;
    }

    /**
     * 有二级条目时两级，否则一级
     */
    @Override
    public int getMaxLevel() {
        // Example: two sub-items give 2; null or empty sub-items give 1.
        return reportModel.subItems != null && !reportModel.subItems.isEmpty() ? 2 : 1;
    }

    @Override
    public String getTitle() {
        return UgcIconResourceMapper.getLabel(reportModel.reportType);
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(context, s);
    }

    @Override
    public ReportData getStyleConfig() {
        return reportModel;
    }

    @Override
    public void recordEvent(String eventId, String statisticKey) {
        UserOpStatistics.getInstance().add(eventId, statisticKey);
    }

    @Override
    public UgcReportPanelContract.UgcReportView getView() {
        return view;
    }

    /**
     * key 为事件 id，voiceUrl 为语音；提交期间显示进度
     */
    @Override
    public void submitReport(String key, String voiceUrl) {
        // key becomes the model's event id and voiceUrl its speechId before the upload. fromUser
        // is sent as true and pageType as the business trigger.
        reportModel.eventId = key;
        reportModel.speechId = voiceUrl;
        isSubmitted = true;
        loading = true;
        if (view != null) {
            view.setProgressVisible(true);
        }
        // Captured so markReported uses the id submitted here, even if reportModel.eventId changes
        // before the response.
        final String eventId = key;
        UgcHttpClient.uploadReport(reportModel, new UgcHttpCallbacks.ReportResultListener() {
            @Override
            public void onSuccess(JSONObject responseData) {
                ReportRepository.getInstance().markReported(eventId);
                // Success passes a null message, so no toast appears.
                onUploadEnd(null);
            }

            @Override
            public void onFail(String errorMessage) {
                onUploadEnd(errorMessage);
            }
        }, true, pageType);
    }

    /**
     * Runs on the main thread, because UgcHttpClient delivers both outcomes through a main-looper
     * handler.
     */
    private void onUploadEnd(String errorMessage) {
        loading = false;
        isSubmitted = false;
        // Uses the model's current eventId and runs on every outcome, success or failure.
        ReportRepository.getInstance().removePending(reportModel.eventId);
        if (view != null) {
            view.setProgressVisible(false);
        }
        // Transport and parse failures arrive with an empty message, while server errors carry
        // errmsg, so only server errors with text produce a toast.
        if (!TextUtils.isEmpty(errorMessage)) {
            showToast(errorMessage);
        }
    }

    /**
     * key 为上报参数名
     */
    @Override
    public void updateReportInfo(String key, String value) {
        // Only point, user_point and content are stored and other keys are ignored. A null key
        // throws, because a switch on a String calls hashCode.
        switch (key) {
            case "point":
                reportModel.point = value;
                break;
            case "user_point":
                reportModel.userPoint = value;
                break;
            case "content":
                reportModel.content = value;
                break;
            default:
                break;
        }
    }

    @Override
    public void handleResult(ReportOperation.ReportOperationListener listener) {
        resultListener = listener;
    }

    /**
     * 未选条目为第 0 页，选中后为第 1 页
     */
    @Override
    public int getPageIndex() {
        // Example: index -1 gives page 0; an index of 0 or higher gives page 1.
        return reportModel.index < 0 ? 0 : 1;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public boolean hasPendingRequest() {
        // Reads the same flag as isBusy.
        return isSubmitted;
    }
}
