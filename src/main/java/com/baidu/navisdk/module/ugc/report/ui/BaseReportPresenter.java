package com.baidu.navisdk.module.ugc.report.ui;

import android.app.Activity;
import android.content.Context;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository.ReportParams;

/**
 * 上报面板 presenter 的公共部分：持有视图和待上报的数据
 */
public abstract class BaseReportPresenter implements UgcReportPanelContract.UgcReportPresenter {
    protected final Context context;
    protected UgcReportPanelContract.UgcReportView view;
    protected ReportData reportModel;
    protected boolean isSubmitted = false;
    protected final int pageType;
    protected final boolean inMap;

    public BaseReportPresenter(Context context, UgcReportPanelContract.UgcReportView view, ReportData reportData, int pageType) {
        this(context, view, reportData, null, pageType, false);
    }

    public BaseReportPresenter(Context context, UgcReportPanelContract.UgcReportView view, ReportData reportData,
                               ReportParams params, int pageType, boolean inMap) {
        this.context = context;
        this.view = view;
        this.reportModel = reportData != null ? reportData : new ReportData();
        this.pageType = pageType;
        this.inMap = inMap;
        if (params != null) {
            reportModel.reportType = params.reportType;
            reportModel.eventId = params.eventId;
        }
    }

    @Override
    public void start() {
        isSubmitted = false;
        if (view != null) {
            view.onReady();
        }
    }

    @Override
    public void reset() {
        isSubmitted = false;
        reportModel.reset();
    }

    public boolean isBusy() {
        return isSubmitted;
    }

    @Override
    public Activity getActivity() {
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    public int getType() {
        return pageType;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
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
}
