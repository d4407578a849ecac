/*
 * Moves the in-navigation report flow from type selection to the second-level page, and rebuilds
 * that page when a new view is bound. switchToSubPage records the chosen type in mode, reportType
 * and the report data, and copies type and step into InNaviReportPresenter.sharedReportData. It
 * then hides the panel and calls showSubPage, which builds a ReportSubPageHost and puts its view
 * into the view's container. bindView reuses the same sub page when mode is 2, so the page
 * survives a view rebuild.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportTypeData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportSubPage;
import com.baidu.navisdk.module.ugc.report.ui.innavi.sub.ReportSubPageHost;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

public class ReportPagePresenter {

    //顶部容器view
    private ViewGroup container;
    //视图
    private ReportCallbacks.ReportView view;
    //状态
    private int mode = 1;
    //二级页面
    private ReportSubPage subPage = null;
    //数据缓存
    private ReportData reportInfo;
    //流程控制器
    private InNaviReportPresenter flowController;
    //类型选择回调
    private InNaviReportPresenter.ReportTypeListener resultListener;
    //传给二级页面的Handler
    private Handler handler;
    //用户选择的类型
    private int reportType;


    /**
     * 构造方法
     */
    public ReportPagePresenter(ReportCallbacks.ReportView view,
                               ReportData reportData,
                               InNaviReportPresenter flowController,
                               InNaviReportPresenter.ReportTypeListener resultListener,
                               Handler handler) {
        this.view = view;
        this.reportInfo = reportData;
        this.flowController = flowController;
        this.resultListener = resultListener;
        this.handler = handler;
    }


    /**
     * 选择了类型
     */
    public void switchToSubPage(int type) {
        // mode is only set to 2 here and never back to 1 in this class, so after the first
        // selection every bindView restores the sub page.
        mode = 2;
        reportType = type;

        // The panel is hidden and the type listener told before the report data is updated and the
        // sub page is built.
        flowController.setPanelVisible(false);
        resultListener.onTypeSelected(type);

        if(reportInfo != null) {
            reportInfo.reportType = type;
            reportInfo.step = 1;
        }
        // Type and step are copied to the shared report data only when both it and reportInfo
        // exist.
        if (InNaviReportPresenter.sharedReportData != null && reportInfo != null){
            InNaviReportPresenter.sharedReportData.reportType = reportInfo.reportType;
            InNaviReportPresenter.sharedReportData.step = reportInfo.step;
        }
        showSubPage(false);

    }

    /**
     * 展示二级页面
     */
    public void showSubPage(boolean isRestore) {

        if (InNaviReportPresenter.sharedReportData == null) {
            InNaviReportPresenter.sharedReportData = new ReportData();
        }
        ReportSubPageHost host = new ReportSubPageHost(view.getContext(), view.getOrientation(), 4);
        // Looked up by reportType, so switchToSubPage must set it first; on restore it is the type
        // from the earlier selection.
        ReportTypeData data = UgcIconResourceMapper.findItemCursor(reportType);
        // On restore the existing sub page keeps its state and only moves to the new host;
        // otherwise a fresh page is built with the current view's context.
        if (isRestore && subPage != null) {
            subPage.updateHost(host);
        } else {
            subPage = new ReportSubPage(view.getContext(), data, host, flowController,
                    reportInfo, handler, 2,
                    true, 4, null);
        }
        host.attachSubPage(subPage);
        View v = host.getView();
        container = view.getContainer();
        // If the view has no container or the host has no view, nothing is shown, and neither
        // start nor onConfigurationChanged runs on the sub page.
        if (container != null && v != null) {
            container.removeAllViews();
            container.addView(v, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (isRestore) {
                subPage.onConfigurationChanged(null);  //恢复界面
            } else {
                // The statistics event is logged only on a first show, not on restore.
                UserOpStatistics.getInstance().logEvent("3.u.4.2", "2", "" + data.getId(), null);
                subPage.start();  //显示界面
            }

        }
    }


    /**
     * Takes a rebuilt view and, when the second-level page was open, restores it there.
     */
    public void bindView(ReportCallbacks.ReportView view) {
        this.view = view;
        if (mode == 2) {
            showSubPage(true);
        }
    }

    /**
     * Replaces the view without restoring the sub page, unlike bindView.
     */
    public void setView(ReportCallbacks.ReportView view) {
        this.view = view;
    }
}
