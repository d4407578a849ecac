/*
 * Drives the in-map report screen. The constructor builds an InMapReportView and a
 * MapMainPresenterImpl that point at each other, registers this object as the presenter's
 * replenish-details source and starts the presenter. Unless clear is true, it also records a
 * statistic and asks UgcHelper for the report configuration; onConfigCallback then shows the
 * report entry only when permission is granted. The replenish-detail getters read the
 * ReplenishDetailsManager singleton, while asyncQueryEventIsOffline asks the server whether an
 * event is offline and passes the answer to the presenter. onDestroy releases the helper,
 * presenter and view and nulls them, after which the view and presenter forwards return defaults.
 */
package com.baidu.navisdk.framework.interfaces.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.module.ugc.UgcHelper;
import com.baidu.navisdk.module.ugc.UgcHelper.UgcHelperListener;
import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks.UgcHttpCallback;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsListener;
import com.baidu.navisdk.module.ugc.replenishdetails.ReplenishDetailsManager;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.module.ugc.report.ui.inmap.main.InMapReportView;
import com.baidu.navisdk.module.ugc.report.ui.inmap.main.MapMainPresenterImpl;
import com.baidu.navisdk.module.ugc.utils.UgcLoginUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.navi.ui.ProgressListener;
import app.navi.ui.ViewContainer;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;

public class UgcReportInterfaceImpl implements ViewContainer, ReplenishDetailsListener, UgcHelperListener {

    private static final String LOG_TAG = "IBNUgcMainReportInterfa";

    private InMapReportView mainView;

    private MapMainPresenterImpl presenter;

    /**
     * Created lazily by startReportFlow and released in onDestroy.
     */
    private UgcHelper ugcHelper;

    public UgcReportInterfaceImpl(Activity activity, ProgressListener listener, boolean clear) {
        mainView = new InMapReportView(activity);
        presenter = new MapMainPresenterImpl(mainView, UgcIconResourceMapper.getListCursor(), listener);
        mainView.setPresenter(presenter);
        if (presenter != null) {
            presenter.setReplenishDetails(this);
            presenter.start();
        }
        // With clear set, the config request is skipped, so onConfigCallback is never triggered
        // from this constructor.
        if (!clear) {
            UserOpStatistics.getInstance().addOp("3.u.1.1");
            startReportFlow();
        }
    }

    @Override
    public String getEventId() {
        return ReplenishDetailsManager.getInstance().getEventId();
    }

    @Override
    public int getEventType() {
        return ReplenishDetailsManager.getInstance().getEventType();
    }

    @Override
    public String getEventAddress() {
        return ReplenishDetailsManager.getInstance().getEventAddress();
    }

    @Override
    public String getEventName() {
        // Returns null; no event name is kept here.
        return null;
    }

    @Override
    public boolean isReplenishValid() {
        return ReplenishDetailsManager.getInstance().isReplenishValid();
    }

    @Override
    public void asyncQueryEventIsOffline(final String eventId, final ReportData data, final int page) {
        // There are three cases. An empty or null id is reported straight to the presenter as
        // offline, with no network call. An id equal to the one already being verified is ignored
        // apart from a debug log, so repeated queries do not stack. Any other id becomes the
        // verifying id and is queried.
        if (TextUtils.isEmpty(eventId)) {
            if (presenter != null) {
                presenter.onEventOfflineResult(eventId, data, true);
            }
        } else if (eventId.equals(ReplenishDetailsManager.getInstance().getVerifyingEventId())) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.debug(LOG_TAG, "asyncQueryEventIsOffline: " + eventId + ", verifing event: " + ReplenishDetailsManager.getInstance().getVerifyingEventId());
            }
        } else {
            // Set before the request, so a repeat call for the same id while the request runs
            // takes the duplicate branch above.
            ReplenishDetailsManager.getInstance().setVerifyingEventId(eventId);
            UgcHttpClient.queryEventIsOffline(eventId, new UgcHttpCallback() {

                @Override
                public void onResult(String id, boolean isOffline) {
                    // Only the reply for the id still being verified clears the marker, records an
                    // offline event and reaches the presenter; a reply for an earlier id is
                    // dropped. Example: query A, then B; A's late answer leaves B verifying and
                    // does not touch the presenter.
                    if (ReplenishDetailsManager.getInstance().isVerifyingEvent(id)) {
                        ReplenishDetailsManager.getInstance().setVerifyingEventId(null);
                        if (isOffline) {
                            ReplenishDetailsManager.getInstance().addOfflineEvent(id);
                        }
                        if (presenter != null) {
                            presenter.onEventOfflineResult(id, data, isOffline);
                        }
                    }
                    // The statistic is recorded for every offline answer, including dropped ones,
                    // with page passed as a string.
                    if (isOffline) {
                        UserOpStatistics.getInstance().addOpWithParams("e.1.1", "" + page, "3", null);
                    }
                }

            }, page);
        }
    }

    @Override
    public int getReplenishType() {
        return ReplenishDetailsManager.getInstance().getReplenishType();
    }

    @Override
    public void clearViews() {
        // Clearing is done by refreshing the presenter.
        if (presenter != null) {
            presenter.refresh();
        }
    }

    @Override
    public boolean onKeyEvent(int keyCode) {
        if (presenter != null) {
            return presenter.onKeyEvent(keyCode);
        }
        return false;
    }

    @Override
    public View getView() {
        // The report view's root view, or null once onDestroy has run.
        if (mainView != null) {
            return mainView.getRootView();
        }
        return null;
    }

    @Override
    public boolean onBack() {
        if (presenter != null) {
            return presenter.onBack();
        }
        return false;
    }

    /**
     * Fixed answer: never in foreground. isFloating and getViewGroup are fixed too, and the
     * content is exposed through getView.
     */
    @Override
    public boolean isInForeground() {
        return false;
    }

    @Override
    public boolean isFloating() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public ViewGroup getViewGroup() {
        return null;
    }

    @Override
    public ReportData getReportData() {
        return  ReplenishDetailsManager.getInstance().getReportData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            // Login result: only a successful login refreshes the presenter, and a cancelled or
            // failed one is ignored. Any other request code goes to the presenter.
            if (requestCode == UgcLoginUtils.REQUEST_CODE_LOGIN) {
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                presenter.refresh();
            } else {
                presenter.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void startReportFlow() {
        if (ugcHelper == null) {
            ugcHelper = new UgcHelper(this);
        }
        // Requests the config with argument 1; the answer arrives through onConfigCallback.
        ugcHelper.requestConfig(1);
    }

    @Override
    public void onConfigCallback(boolean hasUgcPower) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(LOG_TAG, "onConfigCallback: " + hasUgcPower);
        }
        // mainView is null after onDestroy, so a callback arriving later does nothing.
        if (hasUgcPower && mainView != null) {
            mainView.showReportEntry();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Each field is nulled after its teardown, so a second onDestroy skips it and the null
        // checks elsewhere turn later calls into no-ops.
        if (ugcHelper != null) {
            ugcHelper.release();
            ugcHelper = null;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (mainView != null) {
            mainView.onDestroy();
            mainView = null;
        }
    }

}
