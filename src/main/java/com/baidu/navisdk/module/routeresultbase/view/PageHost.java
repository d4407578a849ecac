/*
 * Declares what the route result page calls on each panel scheduler: page lifecycle from onCreate
 * to onDestroy, the panel phases, page state and scroll events, and the views it places into the
 * screen, head, center and bottom areas. It also supplies a model, statistics hooks and a name.
 */
package com.baidu.navisdk.module.routeresultbase.view;

import android.content.Intent;
import android.view.View;

import androidx.core.util.Pair;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;

/**
 * 算路结果页交给各版面调度者的页面生命周期、滑动与版面视图
 */
public interface PageHost {

    void onCreate();

    void onReady();

    void onShow();

    void onShowComplete();

    void onResume();

    void onPause();

    void onHide();

    void onHideComplete();

    void onDestroy();

    /**
     * The boolean result reports whether this host handled the back press.
     */
    boolean onBackPressed();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onPanelsPrepare();

    void onPanelsStart();

    void onPanelsLeave();

    void onPanelsStop();

    void onPageStateChanged(RoutePreferType pageType, RouteResultState state);

    void onPageScrollStatusChange(PageScrollStatus oldStatus, PageScrollStatus newStatus);

    void onStatusChanged(PageScrollStatus oldStatus, PageScrollStatus newStatus);

    void onScroll(int scrollDy);

    /**
     * Gives the scroll position with its limits, so a ratio can be derived, e.g. currentY 300
     * between minY 0 and maxY 600 is halfway.
     */
    void onScrollProgress(int currentY, int maxY, int minY);

    Pair<PageScrollStatus, PageScrollStatus> getBottomScrollPair(PageScrollStatus newStatus);

    View getScreenPanelView();

    View getHeadPanelView();

    View getCenterPanelView();

    View getBottomPanelView();

    void clearBottomPanel();

    RouteResultPageView getModel();

    void onStatistic(String tag);

    String infoToUpload();

    String getName();
}
