/*
 * Drives the in-map report main screen by turning user actions into calls on a ProgressListener:
 * onProgress opens web pages, onMessage passes map API events, onError reports a selected type and
 * onStart finishes. The constructor registers the presenter with the view through
 * onReportSelected. It can also build a bottom sub page inside the view's container by pairing an
 * InMapReportView with a SubPageController, and it tears both down again. The busy flag is set by
 * notifyTypeSelected and cleared by start; while it is set, sub page requests are dropped. Back
 * handling first closes a visible sub page and only then asks the view to step back.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataSource;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.module.ugc.report.ui.inmap.sub.InMapReportView;
import com.baidu.navisdk.module.ugc.report.ui.inmap.sub.SubPageController;
import com.baidu.navisdk.module.ugc.utils.UgcImageUtils;
import com.baidu.navisdk.module.ugc.https.UgcHttpUrls;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import ugcmodel.ReportEvent;
import app.navi.ui.ProgressListener;

public class MapMainPresenterImpl implements MapMainContract.MapMainPresenter, Serializable {

    private static final long serialVersionUID = -4117642688886118172L;
    private static final String TAG = "UgcReportMapMainPresent";

    /**
     * Power-of-two flag values; openReplenishDetails passes FLAG_1 as the mode to the replenish
     * listener.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_8 = 8;
    public static final int FLAG_16 = 16;
    public static final int FLAG_32 = 32;
    public static final int FLAG_64 = 64;
    public static final int FLAG_128 = 128;

    /**
     * The sub page view and its controller are created together by showSubPage, and closeSubPage
     * destroys both and sets them to null.
     */
    private InMapReportView subPageView;
    private SubPageController subPageController;
    /**
     * Set by notifyTypeSelected and cleared by start; while true, onSubPageRequest returns without
     * doing anything.
     */
    private boolean busy = false;

    private MapMainContract.MapMainView view;
    private ProgressListener navigator;
    private ReportData dataRepository;
    /**
     * Stays null until setReplenishDetails is called; until then openReplenishDetails does
     * nothing.
     */
    private ReplenishDetailsListener replenishDetails;

    public MapMainPresenterImpl(MapMainContract.MapMainView view, ReportData dataRepository, ProgressListener navigator) {
        this.view = view;
        this.navigator = navigator;
        this.dataRepository = dataRepository;
        // The presenter registers itself with the view in the constructor, so the view can call
        // back before start runs.
        view.onReportSelected(this);
    }

    /**
     * The container is hidden and emptied only when it is visible; the view and controller are
     * then destroyed separately, so calling this when nothing is open has no effect.
     */
    private void closeSubPage() {
        FrameLayout container = view.getSubPageContainer();
        if (container != null && container.getVisibility() == View.VISIBLE) {
            container.setVisibility(View.GONE);
            container.removeAllViews();
        }
        if (subPageView != null) {
            subPageView.onDestroy();
            subPageView = null;
        }

        if (subPageController != null) {
            subPageController.onDestroy();
            subPageController = null;
        }
    }

    /**
     * Whether a sub page is showing is judged only by the container's visibility, not by whether a
     * controller exists.
     */
    private boolean isSubPageShowing() {
        View container = view.getSubPageContainer();
        if (container != null && container.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    /**
     * Returns without changing anything if the view, match type, event, container or mapped data
     * is missing.
     */
    private void showSubPage(String matchType, ReportEvent data) {
        if (view == null || TextUtils.isEmpty(matchType) || data == null) {
            return;
        }

        FrameLayout container = view.getSubPageContainer();
        if (container == null) {
            return;
        }
        // The sub page's data is looked up from the event type, and a type with no mapping stops
        // here before any view is built.
        ReportData subData = UgcIconResourceMapper.findListCursor(data.type);
        if (subData == null) {
            return;
        }

        // Anonymous report view with expand button, hint, touch and scroll all disabled and a
        // fixed submit label.
        subPageView = new InMapReportView(view.getActivity()) {
            @Override
            public boolean hasExpandButton() {
                return false;
            }

            @Override
            public boolean isHintVisible() {
                return false;
            }

            @Override
            public String getSubmitText() {
                return "立即补充";
            }

            @Override
            public boolean isTouchEnabled() {
                return false;
            }

            @Override
            public boolean isScrollEnabled() {
                return false;
            }
        };

        View rootView = subPageView.createView();
        // subPageView is already assigned at this point, so a null root leaves it set until the
        // next closeSubPage.
        if (rootView == null) {
            return;
        }

        // 拦截点击，避免事件穿透到底层
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The bottom view serves as a mask: it is made visible, and tapping it closes the sub
        // page.
        View maskTouch = subPageView.getBottomView();
        if (maskTouch != null) {
            maskTouch.setVisibility(View.VISIBLE);
            maskTouch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeSubPage();
                }
            });
        }

        // Old content is removed before the new root is added, so the container holds a single sub
        // page.
        container.removeAllViews();

        subPageController = new SubPageController(view.getActivity(), subPageView,
                subData, new SubPageController.SubPageListener() {

            @Override
            public void onEvent(int event, Object data, Object data2) {
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onFinish() {
                // The sub page is torn down first, and then the navigator gets the same onStart
                // call that finishPage makes.
                closeSubPage();
                if (navigator != null) {
                    navigator.onStart();
                }
            }

            @Override
            public void onDismiss() {

            }

            @Override
            public void onData(JSONObject json) {

            }

            @Override
            public void onResult(int result) {

            }

            @Override
            public void onLoad() {

            }

        }, matchType, data, false, true,1);

        // The root fills the width, wraps its height and is pinned to the container's bottom; the
        // container is made visible before start so the controller begins on a shown page.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        container.addView(rootView, lp);
        container.setVisibility(View.VISIBLE);
        subPageController.start();
    }

    @Override
    public void loadImage(int drawableRes, ImageView imageView, String url) {
        // The image loads only once a repository is present, though the repository itself plays no
        // part in loading.
        if (dataRepository != null) {
            UgcImageUtils.loadImageFromUrl(drawableRes, imageView, url);
        }
    }

    @Override
    public void finishPage() {
        if (navigator != null) {
            navigator.onStart();
        }
    }

    @Override
    public void openReportPage() {
        // Opens the report web page with page style 5 and records a user-op statistic, both only
        // when a navigator exists.
        if (navigator != null) {
            openH5Page(UgcHttpUrls.getReportH5Url(), 5);
            UserOpStatistics.getInstance().add("3.u.4", "1", "94", null);
        }
    }

    /**
     * Activity results are forwarded to an open sub page controller; results that arrive with no
     * sub page open are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (subPageController != null) {
            subPageController.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openUgcMapApi(String eventType) {
        if (NavLogger.UGC.isLoggable()) {
            NavLogger.UGC.log(TAG, "gotoUgcMapApi: " + eventType);
        }
        if (navigator != null) {
            navigator.onMessage(eventType);
        }
    }

    @Override
    public void openReplenishDetails(String lastId, ReportEvent data) {
        if(replenishDetails != null) {
            replenishDetails.showDetails(lastId,data,FLAG_1);
        }
    }

    @Override
    public void notifyTypeSelected(int type) {
        if (navigator != null) {
            // busy is set before the navigator is told, so any sub page request made during that
            // call is already refused.
            busy = true;
            navigator.onError(type);
        }
    }

    @Override
    public void openReportByIndex(int index) {
        try {
            String eventType = null;
            // An index out of range, or a failure in the shared report list, throws inside this
            // try block; the exception is caught and no page opens.
            eventType = UgcDataSource.getInstance().getReports().get(index).url;
            openH5Page(eventType, 5);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void onDestroy() {
        closeSubPage();
    }

    @Override
    public void openH5Page(String url,int pageStyle) {
        if (NavLogger.UGC.isLoggable()) {
            NavLogger.UGC.log(TAG, "gotoUgcMapH5Page: " + url);
        }
        if (navigator != null) {
            navigator.onProgress(url,pageStyle);
        }
    }

    /**
     * Back is offered only to the sub page controller; without one, it is reported as not handled.
     */
    public boolean dispatchBack(int eventType) {
        if(subPageController != null) {
            return subPageController.onBackPressed(eventType);
        } else {
            return false;
        }
    }

    @Override
    public void start() {
        // Clears busy and tells the view to reset its report state, but only when a view is
        // present.
        if (view != null) {
            busy = false;
            view.onReportCleared();
        }
    }

    /**
     * Back order: a visible sub page closes first; otherwise the view steps back if it can;
     * otherwise false, so the caller handles it.
     */
    public boolean onBackPressed() {
        if (isSubPageShowing()) {
            closeSubPage();
            return true;
        } else if (view != null && view.canGoBack()) {
            view.goBackSubPage();
            return true;
        }
        return false;
    }

    public boolean onBack() {
        return onBackPressed();
    }

    public boolean onKeyEvent(int keyCode) {
        // Only the back key is considered, and the && short-circuit keeps any other key from
        // reaching the sub page logic.
        return keyCode == android.view.KeyEvent.KEYCODE_BACK && onBackPressed();
    }

    /**
     * Closes any sub page and rebuilds the list.
     */
    public void refresh() {
        closeSubPage();
        start();
    }

    /**
     * An event gone offline can no longer be replenished, so its tips are withdrawn from the view.
     */
    public void onEventOfflineResult(String eventId, ReportData data, boolean isOffline) {
        if (view != null) {
            // An offline event sends null to the view, and an online one re-sends the current
            // listener.
            view.showReplenishDetails(isOffline ? null : replenishDetails);
        }
    }

    /**
     * The listener is stored and pushed to the view at once, so the panel reflects it without
     * waiting for start.
     */
    public void setReplenishDetails(ReplenishDetailsListener replenishDetails) {
        this.replenishDetails = replenishDetails;
        if (view != null) {
            view.showReplenishDetails(replenishDetails);
        }
    }

    @Override
    public ArrayList<ReportItem> getReportList() {
        // Returns null when there is no repository, so callers must check for null.
        if (dataRepository != null) {
            return dataRepository.getReportItems();
        }
        return null;
    }

    /**
     * Requests are ignored while busy; showList hands over to the view's own list page, and
     * otherwise a sub page is built for the event.
     */
    public void onSubPageRequest(String matchType, ReportEvent data, boolean showList) {
        if (busy) {
            return;
        }
        if (showList) {
            if (view != null) {
                view.showSubPage();
            }
        } else {
            showSubPage(matchType, data);
        }
    }

    public void onResume() {

    }

    public void onRestoreState(Bundle savedState) {
    }

    public void onStop() {

    }
}
