/*
 * Declares the contract between the first-level report presenter and its view. The presenter side
 * adds several things to ReportStarter: back handling, finishing, type selection, item loading,
 * restore on configuration change, countdown cancelling and passing on activity results. The view
 * side adds countdown display, its root view, container, context and orientation to
 * ReportListener, whose onReportSelected hands the view its presenter.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.mayi;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.report.ReportListener;
import com.baidu.navisdk.module.ugc.report.ReportStarter;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;

import java.util.ArrayList;

/**
 * Description:
 * Presenter 和 UI 接口，为他们分别提供 功能能力
 */
public interface ReportContract {

    /**
     * 控制器API
     */
    interface ReportPresenter extends ReportStarter {

        /**
         * 处理返回键事件
         */
        public boolean onBack();


        /**
         * 结束
         */
        public void finish();

        /**
         * cell选中事件
         */
        public void onReportTypeSelected(int type);

        /**
         * Items for the first-level grid; the view fetches them each time it refreshes.
         */
        ArrayList<ReportItem> getItems();

       /**
        * 销毁
        **/
        public void onDestroy();

        /**
         * 配置变化时恢复界面
         * */
        public void onConfigurationChanged(Configuration config);


        /**
         * 获取presenter当前状态(选择条目/数据展示)
         *
         * */
        int getState();


        /**
         * 取消定时倒计时
         */
        public void cancelCountdown();

        /**
         * 传递Activity返回结果
         */
        public void onActivityResult(final int requestCode, final int resultCode, final Intent data);


    }


    /**
     * View API
     */
    interface ReportView extends ReportListener<ReportPresenter> {


        /**
         * 给Presenter提供countdown更新
         */
        void updateCountdown(int seconds);

        /**
         * 根view
         */
        View getView();

        /**
         * The group the presenter places the second-level page in; null means there is nowhere to
         * show it.
         */
        ViewGroup getContainer();

        Context getContext();

        /**
         * 屏幕方向
         */
        int getOrientation();
    }
}
