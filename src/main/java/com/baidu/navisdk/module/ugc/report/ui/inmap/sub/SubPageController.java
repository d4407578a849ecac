/*
 * Presenter for one in-map report sub page that drives a ReportSubView and passes its lifecycle on
 * to a SubPageListener. It registers itself as the view's presenter in the constructor, expands
 * the view on start if asked to, and maps the base presenter's hooks for expanded, collapsed,
 * hidden, content shown and finish to listener calls, each skipped when the listener is null. A
 * back press collapses an expanded view first and finishes only when the view is already
 * collapsed.
 */
package com.baidu.navisdk.module.ugc.report.ui.inmap.sub;

import android.app.Activity;
import android.content.Intent;

import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

import org.json.JSONObject;

import ugcmodel.ReportEvent;

/**
 * 地图上上报的子页面：驱动 ReportSubView 的展开收起，并把页面事件转给 SubPageListener
 */
public class SubPageController extends ReportSubContainer.ReportSubPresenter {
    private final ReportSubContainer.ReportSubView subView;
    private final SubPageListener listener;
    private final String matchType;
    private final boolean expandOnStart;

    public SubPageController(Activity activity, ReportSubContainer.ReportSubView subView, ReportData subData,
                             SubPageListener listener, String matchType, ReportEvent event,
                             boolean expandOnStart, boolean inMap, int showMode) {
        super(activity, subView, subData, inMap, showMode);
        this.subView = subView;
        this.listener = listener;
        this.matchType = matchType;
        this.expandOnStart = expandOnStart;
        // Only a given event presets the report type; without one, reportModel keeps the type the
        // base presenter gave it.
        if (event != null) {
            reportModel.reportType = event.type;
        }
        // Done last, after every field of this presenter is assigned.
        subView.setPresenter(this);
    }

    @Override
    public void start() {
        // The automatic expand happens only after the base start has run.
        super.start();
        if (expandOnStart) {
            subView.expand();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener != null) {
            // Only the result code is passed on; the request code and the intent data are not
            // used.
            listener.onResult(resultCode);
        }
    }

    /**
     * 展开时先收起，否则结束子页面；返回键总被消费
     */
    public boolean onBackPressed(int eventType) {
        if (subView.isExpanded()) {
            subView.collapse();
        } else {
            finish();
        }
        return true;
    }

    @Override
    void onExpandRequested() {
        subView.expand();
    }

    @Override
    void onPanelExpanded() {
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    void finish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    void onCollapsed() {
        if (listener != null) {
            // A collapse is reported as event 0 together with the match type and the current
            // report model.
            listener.onEvent(0, matchType, reportModel);
        }
    }

    @Override
    void onHidden() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    void onHintTouched() {
        subView.expand();
    }

    @Override
    void onContentShown() {
        if (listener != null) {
            listener.onLoad();
        }
    }

    @Override
    boolean canSubmit() {
        // Submission is allowed whenever the base presenter is not busy.
        return !isBusy();
    }

    public interface SubPageListener {
        void onEvent(int event, Object data, Object data2);

        void onShow();

        void onFinish();

        void onDismiss();

        void onData(JSONObject json);

        void onResult(int result);

        void onLoad();
    }
}
