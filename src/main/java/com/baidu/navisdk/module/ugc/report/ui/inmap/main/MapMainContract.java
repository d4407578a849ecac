/*
 * Defines the presenter and view pair for the in-map report main screen. The presenter extends
 * ReportStarter and handles page and event requests, image loading and the report list. The view
 * extends ReportListener over the presenter and supplies the sub page container, back navigation
 * and the replenish details panel.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.main;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.report.ReportStarter;
import com.baidu.navisdk.module.ugc.report.ReportListener;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;

import ugcmodel.ReportEvent;

public interface MapMainContract {

    interface MapMainPresenter extends ReportStarter{
        void loadImage(int drawableRes, ImageView imageView, String url);

        void finishPage();

        public void openReportPage();
        public void openUgcMapApi(String pointNumber);
        public void openReplenishDetails(String requestId, ReportEvent data);
        public void notifyTypeSelected(int type);
        public void openReportByIndex(int index);

        void openH5Page(String url,int number);

        ArrayList<ReportItem> getReportList();
    }

    interface MapMainView extends ReportListener<MapMainPresenter> {
        void closePage();

        void showReplenishDetails(ReplenishDetailsListener replenishDetails);

        void goBackSubPage();

        FrameLayout getSubPageContainer();

        /**
         * The presenter asks this only when no sub page container is visible, and then calls
         * goBackSubPage if it returns true.
         */
        boolean canGoBack();

        Activity getActivity();

        void showSubPage();
    }
}
