package com.baidu.navisdk.module.ugc.report.ui;

import android.app.Activity;

import com.baidu.navisdk.module.ugc.report.ReportStarter;

/**
 * Pairs the presenter and view roles of the report panel; each side reaches the other only through
 * these interfaces.
 */
public interface UgcReportPanelContract {

    /**
     * Also a ReportStarter, so code that starts a report can drive this presenter directly.
     */
    interface UgcReportPresenter extends ReportStarter {

        /**
         * 页面销毁
         */
        void onDestroy();

        /**
         * 重置
         */
        void reset();

        Activity getActivity();

        int getType();

        boolean onBackPressed();

        void onAddressChanged(String addr, String roadName);
    }

    interface UgcReportView {

        void setPresenter(UgcReportPresenter presenter);

        /**
         * 视图可用，由 presenter 的 start 触发
         */
        void onReady();

        void setHintText(String addr, String houseNumber);

        void onDestroy();
    }
}
