/*
 * Pairs a presenter and a view for a single operate button: the presenter supplies the data, click
 * handling and statistics, while the view draws the icon and folds several flags into its
 * visibility. The view's onCreate and onDestroy drive the presenter's start and stop.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.operate.base;

import android.content.Context;

import mvp.BasePresenter;
import mvp.BaseView;

public interface OperateContract {

    interface Presenter extends BasePresenter {

        int getType();

        String getId();

        String getKey();

        boolean isDependsOnIdss();

        void jumpToOperatePage();

        void reportClick(String action);
    }

    interface View extends BaseView<Presenter> {
        void loadIcon(int iconType, String url, int animCount);

        void setOperateAvailable(boolean available);

        void setIdssReady(boolean ready);

        void setPageVisible(boolean visible);

        void setAllowShow(boolean allow);

        Context getContext();

        void onCreate();

        void onPause();

        void onResume();

        void onDestroy();
    }
}
