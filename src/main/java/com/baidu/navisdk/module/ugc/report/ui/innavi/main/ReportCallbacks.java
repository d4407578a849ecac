/*
 * Declares the view and presenter contract for the in-navigation report panel and has no behaviour
 * of its own. The presenter holds the report items, selection, step, page, state and loading flag,
 * and submits the report. The view exposes its activity, context and container, plus hooks to show
 * pages, steps and item checks. Both sides declare onShow, onHide and getOrientation, so show,
 * hide and orientation can be handled on each side.
 */
package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.report.ReportListener;
import com.baidu.navisdk.module.ugc.report.ReportStarter;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;

import java.util.ArrayList;

import app.ugc.event.VerifyEventData;

public interface ReportCallbacks {
    /**
     * ReportListener is typed with ReportPresenter, binding each view to this presenter contract.
     */
    interface ReportView extends ReportListener<ReportPresenter> {
        Activity getActivity();

        Context getContext();

        ViewGroup getContainer();

        void onShow();

        void onHide();

        int getOrientation();

        void setOrientation(int orientation);

        void showReplenishDetails(ReplenishDetailsListener listener);

        boolean onReportData(VerifyEventData data);

        void setPage(int offset);

        void setItemSelected(int position, boolean isChecked);

        void setStep(int step);

    }

    interface ReportPresenter extends ReportStarter {

        int getOrientation();

        void onShow();

        void onHide();

        boolean isInited();

        void clearSelection();

        int getStep();

        void setEditable(boolean enable);

        void updateItem(String nodeId, int showState, int step);

        int getPage();

        void release();

        String getTitle();

        void submitReport(String text, int autoId, String customData, boolean isShowResult, int failIsNoGood);

        String getSourceName();

        ReportPagePresenter getCurrentPagePresenter();

        void showContainer(boolean isReport, ViewGroup view);

        /**
         * Three item lists are offered, all, selected and current, and getSelectedCount stands
         * beside getSelectedItems.
         */
        ArrayList<ReportItem> getAllItems();

        ArrayList<ReportItem> getSelectedItems();

        int getSelectedCount();

        int getState();

        void loadIcon(int id, ImageView iconView);

        void setLoading(boolean isLoading);

        void addExtraData(String key, ReportData data);

        ArrayList<ReportItem> getCurrentItems();

        ReportData getRepository();

        int getReportType();

        /**
         * ReportListAdapter passes the clicked item's type here, not its list position, despite
         * the parameter name.
         */
        void onItemClicked(int position);

    }
}
