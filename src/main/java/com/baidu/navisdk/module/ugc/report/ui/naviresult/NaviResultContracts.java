/*
 * Declares the abstract view and presenter pair for the report panel on the route result page.
 * Each side exposes package-private hooks so the other can drive it: scroll expand and collapse,
 * step display, submit and close visibility, and close requests.
 */
package com.baidu.navisdk.module.ugc.report.ui.naviresult;

import android.content.Context;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportPresenter;
import com.baidu.navisdk.module.ugc.report.ui.BaseReportView;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportPanelContract;

/**
 * 算路结果页面型上报契约
 */
public class NaviResultContracts {
    public abstract static class ReportView extends BaseReportView {
        public ReportView(Context context) {
            super(context, 1, true);
        }

        abstract boolean isScrollExpanded();
        abstract void setStep(int place);
        abstract void setSubmitVisible(boolean show);
        abstract void updateScrollState();
        abstract void setCloseVisible(boolean visible);
        abstract void collapseScrollState();
        abstract void enableScrollSupport();
    }

    public abstract static class ReportPresenter extends BaseReportPresenter {
        public ReportPresenter(Context context, UgcReportPanelContract.UgcReportView iv, ReportData dm) {
            // The same 5 is also passed to UgcConstants.getSubCode and UgcHttpClient.uploadReport
            // in NaviResultPresenter.submitReport.
            super(context, iv, dm, 5);
        }
        abstract void onScrollExpanded();
        abstract void onMapReady();
        abstract boolean isNaviMode();
        abstract void submitReport();
        abstract void collapsePanel();
        abstract void finish();

        abstract void onCloseRequested();
        abstract void onScrollCollapsed();
    }
}
