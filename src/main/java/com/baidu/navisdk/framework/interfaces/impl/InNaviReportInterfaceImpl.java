/*
 * Wraps the in-navigation report panel and its presenter behind the DialogView interface. The
 * constructor builds a ReportPanel and a presenter bound to it and to an adapter, then links the
 * two both ways. The adapter answers the presenter's view-list, item-count, reset and visibility
 * calls from the caller's InNaviReportCallback, and turns the presenter's close request into
 * dismiss, which calls presenter.close. showIn swaps in a new panel for a new container while
 * keeping the same presenter and its data. Most other calls forward to the presenter when one
 * exists.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import com.baidu.navisdk.module.ugc.dialog.UgcDialogManager;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataRepository;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.InNaviReportPresenter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.InNaviReportPresenter.InNaviReportAdapter;
import com.baidu.navisdk.module.ugc.report.ui.innavi.main.ReportPanel;

import app.navi.ui.DialogView;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import app.ugc.event.VerifyEventData;

public class InNaviReportInterfaceImpl implements DialogView {

    /**
     * Replaced by showIn, which destroys the old panel before the swap.
     */
    private ReportPanel naviView;

    private InNaviReportPresenter presenter;

    /**
     * May be null; the adapter then returns null or 0 and ignores events.
     */
    private InNaviReportCallback callback;

    private InNaviReportAdapter listener = new InNaviReportAdapter() {
        @Override
        public ArrayList<View> getViewList() {
            if (callback != null) {
                return callback.getViewList();
            }
            return null;
        }
        @Override
        public void onReset() {
            if (callback != null) {
                callback.onReset();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visibility) {
            if (callback != null) {
                callback.onVisibilityChanged(visibility);
            }
        }

        @Override
        public int getItemCount() {
            if (callback != null) {
                return callback.getItemCount();
            }
            return 0;
        }

        @Override
        public void close(boolean animate) {
            dismiss();
        }
    };

    /**
     * Only onVisibilityChanged must be implemented; the defaults give no view list, zero items,
     * and no-op onReset and attachView.
     */
    public static abstract class InNaviReportCallback {

        public abstract void onVisibilityChanged(boolean visibility);

        public ArrayList<View> getViewList() {
            return null;
        }

        public void onReset() {
        }

        public void attachView(final View view) {
        }

        public int getItemCount() {
            return 0;
        }

    }

    public InNaviReportInterfaceImpl(Activity activity, InNaviReportCallback listener, int style,
            int version, ViewGroup container, UgcDataRepository data, boolean inNavi) {
        // Delegates to the full constructor with no extra repository.
        this(activity, listener, style, version, container, data, inNavi, null);
    }

    public InNaviReportInterfaceImpl(Activity activity, InNaviReportCallback listener, int style,
            int version, ViewGroup container, UgcDataRepository data, boolean inNavi,
            UgcDataRepository extra) {
        callback = listener;
        naviView = new ReportPanel(activity, style, container);
        presenter = new InNaviReportPresenter(naviView, data, this.listener, version, inNavi);
        // The panel gets the presenter only after the presenter has been created with the panel,
        // because each refers to the other.
        naviView.setPresenter(presenter);
        // The extra repository is null when the object is built through the shorter constructor.
        presenter.setExtraRepository(extra);
    }

    @Override
    public void showIn(Activity activity, int style, ViewGroup container) {
        // The previous panel is destroyed first. The presenter is then pointed at the new panel,
        // and the new panel back at the presenter.
        if (naviView != null) {
            naviView.onDestroy();
        }
        naviView = new ReportPanel(activity, style, container);
        if (presenter != null) {
            presenter.setView(naviView);
        }
        naviView.setPresenter(presenter);
        // Binding and layout refresh happen only when there is a container; without one, the new
        // panel is linked to the presenter but not bound to the view manager.
        if (container != null) {
            if (presenter != null) {
                presenter.getViewManager().bindView(naviView);
                // Passes the new style so the presenter lays out the panel's content view for it.
                presenter.updateLayout(style, naviView.getContentView());
            }
        }
    }

    @Override
    public void onPause() {
        // Pausing closes every dialog held by the global dialog manager, not only this panel's.
        UgcDialogManager.getInstance().dismissAll();
    }

    @Override
    public void dismiss() {
        if (presenter != null) {
            presenter.close();
        }
    }

    @Override
    public boolean isInForeground() {
        // Reports not in foreground whatever the presenter shows; isShowing gives the presenter's
        // own state.
        return false;
    }

    @Override
    public boolean onBack() {
        // False without a presenter, so back handling falls to the caller.
        return presenter != null && presenter.onBack();
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        return presenter != null && presenter.onKeyEvent(keyCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showMessage(String code, Object data, boolean clear) {
        // Forwarded only when data is ReportData, or when clear is true and data is null; anything
        // else is ignored. Example: showMessage(code, "x", true) does nothing.
        if (presenter != null && (data instanceof ReportData || (clear && data == null))) {
            presenter.onEventOfflineResult(code, data, clear);
        }
    }

    @Override
    public boolean isShowing() {
        return presenter != null && presenter.isShowing();
    }

    @Override
    public void hide() {
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void setData(Object data) {
        if (presenter != null) {
            // The cast throws ClassCastException if data is not a ReplenishDetailsListener.
            presenter.setReplenishDetails((ReplenishDetailsListener) data);
        }
    }

    @Override
    public void showDetail(String id, int source, int chooseType, final String eventtype, final String address) {
        if (presenter != null) {
            // Bundles the arguments into a VerifyEventData; its constructor takes eventtype before
            // chooseType, unlike this method's parameter order.
            VerifyEventData data = new VerifyEventData(id, source, eventtype, chooseType, address);
            presenter.showVerifyEvent(data, false);
        }
    }

    @Override
    public void setExtra(String key, Object data) {
        if (presenter != null && data instanceof ReportData) {
            // Values that are not ReportData are ignored; the key and data are passed to
            // openReport with the fixed arguments false and 3.
            presenter.openReport(key, (ReportData) data, false, 3);
        }
    }

    /**
     * No-op; only pause, destroy and the explicit show and dismiss calls reach the presenter.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    public interface Callback {
        void onVisibilityChanged(boolean isShown);
    }
}
