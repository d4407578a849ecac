/*
 * Single instance that ties the report panel to the hosting page and the upload request. The page
 * sets listeners and the from-place fields, then createView builds the panel and records whether
 * navigation is running. The panel calls back through ReportCallback, submitReport stores the
 * chosen point in RouteReportManager, and startUpload posts the manager's summary with optional
 * photos and a voice note. Activity results, back presses and permission results reach the panel
 * only while it exists; release tears down the view, listeners and manager state.
 */
package com.baidu.wnplatform.routereport.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.commonlib.network.handler.TextHttpResponseHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.routereport.RouteEventListener;
import com.baidu.wnplatform.routereport.RouteReportManager;
import com.baidu.wnplatform.routereport.http.RouteReportRequest;
import com.baidu.wnplatform.routereport.utils.BitmapUtils;
import com.baidu.wnplatform.routereport.view.RouteReportPanelView;
import com.baidu.wnplatform.ui.NaviUiModule;

import java.io.File;
import java.util.HashMap;

import okhttp3.Headers;

/**
 * Runs one route report: owns the report view, passes its events to the page, and uploads the
 * report made from the summary, the chosen point and the photos.
 */
public class RouteReportController implements ReportCallback {
    private static final RouteReportController INSTANCE = new RouteReportController();

    private RouteEventListener eventListener;
    private RouteReportPanelView.RouteReportListener reportListener;
    private RouteReportPanelView view;
    private Activity activity;
    /**
     * createView sets only 1 or 3, and the value stays between reports until the next createView.
     */
    private int state = 1;
    private String fromName;
    private String fromUid;
    private Point fromPoint;

    public static RouteReportController getInstance() {
        return INSTANCE;
    }

    public void setEventListener(RouteEventListener listener) {
        eventListener = listener;
    }

    public void setReportListener(RouteReportPanelView.RouteReportListener listener) {
        reportListener = listener;
        // The listener may arrive before or after the view exists; it is forwarded here or in
        // createView.
        if (view != null) {
            view.setListener(listener);
        }
    }

    public void setFromName(String name) {
        fromName = name;
    }

    public void setFromPoint(Point point) {
        fromPoint = point;
    }

    public void setFromUid(String uid) {
        fromUid = uid;
    }

    public View createView(Activity activity, NaviUiModule uiController, RouteReportPanelView.PageType pageType) {
        this.activity = activity;
        // Decided once per view: a report opened during a running navigation has state 3 and mode
        // 1 until the next createView.
        state = WNavigator.getInstance().isRunning() ? 3 : 1;
        view = new RouteReportPanelView(activity, pageType, this);
        // May be null if no report listener has been set yet; a later setReportListener fills it
        // in.
        view.setListener(reportListener);
        return view.getRootView();
    }

    public ViewGroup getMapContainer() {
        // Null before createView and after destroyView, just as getRouteData gives NONE at those
        // times.
        return view == null ? null : view.getMapTouchLayout();
    }

    public RouteReportPanelView.PanelState getRouteData() {
        return view == null ? RouteReportPanelView.PanelState.NONE : view.getState();
    }

    /** 1 during navigation, else 0. */
    public int getMode() {
        return state == 3 ? 1 : 0;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void onProgress(int event) {
        // Events raised with no listener set are dropped.
        if (eventListener != null) {
            eventListener.onRouteEvent(event);
        }
    }

    /** Keeps the chosen point ("ptx", "pty", "address") for the upload. */
    public void submitReport(Bundle params) {
        RouteReportManager.getInstance().setExtras(params);
    }

    @Override
    public void startUpload() {
        RouteReportManager manager = RouteReportManager.getInstance();
        RouteReportManager.RouteSummary summary = manager.getSummary();
        HashMap<String, String> params = new HashMap<>();
        params.put("main_type", String.valueOf(summary.mainType));
        params.put("sub_type", String.valueOf(summary.subType));
        // Missing text fields are sent as empty strings, so each of these keys is always present.
        params.put("content", summary.description == null ? "" : summary.description);
        params.put("phone", summary.phone == null ? "" : summary.phone);
        params.put("city_id", String.valueOf(summary.cityId));
        params.put("city_name", summary.cityName == null ? "" : summary.cityName);
        params.put("user_point", summary.userLocation);
        params.put("report_point", summary.reportLocation);
        params.put("map_point", summary.mapPoint);
        params.put("address", summary.address == null ? "" : summary.address);
        params.put("from_name", fromName == null ? "" : fromName);
        params.put("from_uid", fromUid == null ? "" : fromUid);
        if (fromPoint != null) {
            // Integer map coordinates joined by a comma: x 12958000 and y 4825000 give
            // "12958000,4825000". The key is left out when no point was set.
            params.put("from_point", fromPoint.getIntX() + "," + fromPoint.getIntY());
        }
        HashMap<String, File> files = new HashMap<>();
        // Each photo is optional, and the part names stay pic1 and pic2 even when only the second
        // photo exists.
        addPhoto(files, "pic1", manager.getPrimaryListener());
        addPhoto(files, "pic2", manager.getSecondaryListener());
        // the recorded voice note (its path is kept as the start name)
        if (manager.getStartName() != null) {
            files.put("voice", new File(manager.getStartName()));
            // The duration is sent only alongside the voice file.
            params.put("voice_time", String.valueOf(summary.voiceDuration));
        }
        HttpProxy.getDefault().create(RouteReportRequest.class).post(UrlProviderFactory.getUrlProvider().getUGCRoadReportUrl(),
                params, files, new TextHttpResponseHandler(Module.ROUTE_BIKE_WALK_MODULE, ScheduleConfig.forData()) {
                    @Override
                    public void onSuccess(int statusCode, Headers headers, String response) {
                        // Both outcomes dismiss the progress dialog and toast to the stored
                        // activity; only success tells the page, with EVENT_CODE_1.
                        MProgressDialog.dismiss();
                        MToast.show(activity, "上报成功，感谢您的反馈");
                        RouteReportController.this.onProgress(RouteEventListener.EVENT_CODE_1);
                    }

                    @Override
                    public void onFailure(int statusCode, Headers headers, String response, Throwable throwable) {
                        // A failed upload shows a retry toast but sends no event to the page.
                        MProgressDialog.dismiss();
                        MToast.show(activity, "上报失败，请稍后重试");
                    }
                });
    }

    private static void addPhoto(HashMap<String, File> files, String name, BitmapUtils.ProcessResult photo) {
        // Skips a missing result or one without a file path, so no part is added for a null file.
        if (photo != null && photo.filePath != null) {
            files.put(name, new File(photo.filePath));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive when no panel exists are dropped.
        if (view != null) {
            view.onActivityResultForPhoto(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (view != null) {
            view.onBackPressed();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (view != null) {
            view.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Tells the page again whether the report panel's shadow shows (0) or not (1). */
    public void refreshPage() {
        if (reportListener != null) {
            // With no panel, or a panel in the NONE state, the page gets 1.
            reportListener.onShadowChange(getRouteData() == RouteReportPanelView.PanelState.NONE ? 1 : 0);
        }
    }

    public void destroyView() {
        // A second call does nothing. Listeners are kept, so a later createView reuses them.
        if (view != null) {
            view.release();
            view = null;
        }
    }

    public void release() {
        // The view goes first, then the listeners, activity and manager state. The from fields and
        // state are not cleared, so a later report sends the same from values unless they are set
        // again.
        destroyView();
        eventListener = null;
        reportListener = null;
        activity = null;
        RouteReportManager.getInstance().reset();
    }
}
