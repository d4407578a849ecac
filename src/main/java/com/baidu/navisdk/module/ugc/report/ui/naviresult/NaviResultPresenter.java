/*
 * Drives the route-result report panel. The constructor copies ReportParams into the inherited
 * reportModel and registers itself with the view. start() sets navi mode from the report type,
 * configures the view, and starts a point search whose result fills the hint text through
 * poiHandler. setStepLocation records start and end points. submitReport checks the network and,
 * in navi mode, that both points are set, then uploads asynchronously. Both upload callbacks
 * update ReportRepository, notify ResultCallback and reset reportModel, while close and back
 * actions go to ResultCallback.
 */
package com.baidu.navisdk.module.ugc.report.ui.naviresult;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.navisdk.R;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.PoiSearchModel;
import com.baidu.navisdk.module.ugc.https.UgcHttpCallbacks;
import com.baidu.navisdk.module.ugc.https.UgcHttpClient;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportData;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository;
import com.baidu.navisdk.module.ugc.report.data.datarepository.ReportRepository.ReportParams;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcIconResourceMapper;
import com.baidu.navisdk.module.ugc.report.ui.UgcReportPanelContract;
import com.baidu.navisdk.module.ugc.utils.UgcConstants;
import com.baidu.navisdk.poisearch.PoiDistrictQuery;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.NetworkInfoUtil;

import org.json.JSONObject;

import inflater.ViewInflater;

/**
 * 算路结果页面型上报
 */
public class NaviResultPresenter extends NaviResultContracts.ReportPresenter {

    private final Activity activity;
    private final ResultCallback callback;
    private final ReportParams reportParams;
    private final NaviResultContracts.ReportView view;
    private final ReportData reportData;
    private boolean isNaviMode = false;

    /**
     * Bound to the main looper, so the view update runs on the UI thread. It acts only on what
     * 1003 with arg1 0. It reads the result from the PoiSearchModel singleton, not from the
     * message, and shows a non-empty name as the hint text.
     */
    private final Handler poiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg != null && msg.what == 1003 && msg.arg1 == 0) {
                PoiSearchModel me = (PoiSearchModel) ModelFactory.getInstance().getModel("PoiSearchModel");
                DetailInfo detailInfo = me.getDetailInfo();
                if (detailInfo != null && detailInfo.name.length() > 0) {
                    if (view != null && reportModel != null) {
                        view.setHintText(detailInfo.name, null);
                    }
                }
            }
        }
    };

    /**
     * Returns null for null params; otherwise it looks up the data model for params.reportType
     * through UgcIconResourceMapper.
     */
    private static ReportData buildDataModel(ReportParams reportParams) {
        if (reportParams == null) {
            return null;
        }
        return UgcIconResourceMapper.getItemCursor(reportParams.reportType);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * The view is cast to NaviResultContracts.ReportView, so any other UgcReportView
     * implementation throws ClassCastException here.
     */
    public NaviResultPresenter(Activity activity, UgcReportPanelContract.UgcReportView view, ReportData dataModel, ResultCallback callback, ReportParams reportParams) {
        super(activity, view, dataModel);
        this.view = (NaviResultContracts.ReportView)view;
        this.activity = activity;
        this.callback = callback;
        this.reportParams = reportParams;
        this.reportData = dataModel;
        // Fills the inherited reportModel after super() has run; if reportModel or the params are
        // null, nothing is copied.
        fillReportData(reportParams);

        // Registers with the view last, once every field is assigned.
        view.onReportSelected(this);
    }

    private void fillReportData(ReportParams reportParams) {
        if (reportModel == null || reportParams == null) {
            return;
        }
        reportModel.reportType = reportParams.reportType;
        reportModel.eventId = reportParams.eventId;
        // Stored as x and y joined by a single comma with no space.
        reportModel.point = reportParams.x + ","+reportParams.y;
        reportModel.poiPoint = reportParams.poiPoint;
    }

    private void refreshView() {
        if (view != null) {
            view.updateScrollState();
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * Expanding the scroll view is treated as leaving the panel: it goes straight to
     * callback.onBack.
     */
    @Override
    public void onScrollExpanded() {
        if (callback != null) {
            callback.onBack();
        }
    }

    @Override
    public void onScrollCollapsed() {

    }

    /**
     * Makes onMapReady act only on its first call, because the view may report readiness more than
     * once. In navi mode that first call collapses the panel.
     */
    private boolean mapReady = false;
    @Override
    public void onMapReady() {
        if(mapReady){
            return;
        }
        mapReady = true;

        if (isNaviMode) {
            collapsePanel();
        }
    }

    @Override
    public boolean isNaviMode() {
        return isNaviMode;
    }

    @Override
    public void submitReport() {
        // Checks run in order: network first, then the navi-mode range. Either failure shows a
        // toast and returns before anything is sent.
        Context context = FrameworkContext.getInstance().getContext();
        if (!NetworkInfoUtil.isNetworkAvailable(context)) {
            ToastUtils.showToast(FrameworkContext.getInstance().getContext(), ViewInflater.getResources().getString(R.string.nsdk_ugc_text_network_unavailable));
            return;
        }
        if (isNaviMode) { // 导航中才判断成对的起终点
            if (TextUtils.isEmpty(reportModel.startPoint) || TextUtils.isEmpty(reportModel.endPoint)) {
                ToastUtils.showToast(FrameworkContext.getInstance().getContext(), ViewInflater.getResources().getString(R.string.nsdk_string_ugc_text_min_range));
                return;
            }
        }
        // Sets subCode, source and isSubmitted before the upload is issued, so they are in place
        // whatever the outcome.
        reportModel.subCode = UgcConstants.getSubCode(5);
        reportModel.source = 1;
        isSubmitted = true;
        // The upload is asynchronous, so the callbacks below run after removeParams and finish()
        // at the end of this method have already executed.
        UgcHttpClient.uploadReport(reportModel, new UgcHttpCallbacks.ReportResultListener() {
            @Override
            public void onFail(String errorMessage) {
                if (!TextUtils.isEmpty(errorMessage)) {
                    ToastUtils.showToast(FrameworkContext.getInstance().getContext(), errorMessage);
                } else {
                    ToastUtils.showToast(FrameworkContext.getInstance().getContext(), ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_fail));
                }

                // On failure the pending entry is dropped but the event is not marked reported.
                ReportRepository.getInstance().removePending(reportModel.eventId);

                if (callback != null) {
                    callback.onSubmitted(false);
                }
                if (reportModel != null) {
                    reportModel.reset();
                }
            }

            @Override
            public void onSuccess(JSONObject responseData) {
                // Starts with the built-in success text. A "tips" field in the response replaces
                // it. If getString throws, for example when the key is absent, the default text
                // stays.
                String notice = ViewInflater.getResources().getString(R.string.nsdk_string_ugc_report_success);
                if (responseData != null) {
                    try {
                        notice = responseData.getString("tips");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ToastUtils.showToast(FrameworkContext.getInstance().getContext(),
                        notice);

                // Marks the event reported and then removes it from the pending set.
                ReportRepository.getInstance().markReported(reportModel.eventId);
                ReportRepository.getInstance().removePending(reportModel.eventId);

                if (callback != null) {
                    callback.onSubmitted(true);
                }
                if (reportModel != null) {
                    reportModel.reset();
                }
            }
        }, true, 5);
        ReportRepository.getInstance().removeParams(reportParams);
        finish();
    }

    /**
     * Returns false while the scroll view is expanded, leaving the back press to the caller. In
     * navi mode it consumes the press and requests close; otherwise it returns false.
     */
    @Override
    public boolean onBackPressed() {
        if (view.isScrollExpanded()) {
            return false;
        }
        if (isNaviMode) {
            onCloseRequested();
            return true;
        }
        return false;
    }

    @Override
    public void collapsePanel() {
        // Acts only when not expanded. NaviResultView.collapseScrollState calls
        // scrollView.expand(), so this expands the scroll area.
        if(view != null && !view.isScrollExpanded()) {
            view.collapseScrollState();
        }
    }

    @Override
    public void onAddressChanged(String addr, String roadName) {

    }

    public void onKeywordChanged(String kwd, String houseNumber) {
        TextUtils.isEmpty(kwd);
    }

    public void onLocationUpdate(double lat, double lng) {

    }

    /**
     * The view step is set for any value of which. Only 1 (start) and 2 (end) change reportModel,
     * each stored as "lat,lng"; for example, lat 39.9 and lng 116.4 give "39.9,116.4". Other
     * values are ignored.
     */
    public void setStepLocation(int which, double lat, double lng, String address) {
        if (reportModel == null) {
            return ;
        }
        if (view != null) {
            view.setStep(which);
        }
        switch (which) {
            case 1:
                reportModel.startPoint = lat + "," + lng;
                reportModel.startAddress = address;
                break;
            case 2:
                reportModel.endPoint = lat + "," + lng;
                reportModel.endAddress = address;
                break;
            default:
                break;
        }
    }

    /**
     * Null-safe, unlike onCloseRequested, which calls callback.onBack directly and so needs a
     * non-null callback.
     */
    @Override
    public void finish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onCloseRequested() {
        callback.onBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void start() {
        super.start();
        // Report type 40 selects navi mode, which enables user scrolling and makes submitReport
        // require start and end points.
        isNaviMode = reportModel.reportType == 40;
        if (view != null) {
            if (isNaviMode) {
                view.enableScrollSupport();
                view.setSubmitVisible(true);
            } else {
                view.setSubmitVisible(false);
            }
        }
        if (reportModel != null && (reportModel.poiPoint) != null) {

            // The search type is 1 when the network is available or there is no context, and 0
            // when the device is offline.
            int searchType;
            if (FrameworkContext.getInstance().getContext() != null) {
                searchType = NetworkInfoUtil.isNetworkAvailable(FrameworkContext.getInstance().getContext()) ? 1 : 0;
            } else {
                searchType = 1;
            }
            // The result comes back as a message to poiHandler, which updates the hint text.
            PoiDistrictQuery.searchByPoint(reportModel.poiPoint, searchType, 3000, poiHandler);
        }
    }

    /**
     * Implemented by the host to learn the submit result (onSubmitted) and to close the panel
     * (onFinish, onBack).
     */
    public interface ResultCallback {
        void onSubmitted(boolean success);
        void onFinish();
        void onBack();
        void onDismiss();
    }

}
