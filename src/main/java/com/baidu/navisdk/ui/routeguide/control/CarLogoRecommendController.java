/*
 * Turns 3D car-logo recommendation data into an in-navigation prompt and applies the chosen logo
 * to the map. onData parses the payload into a lazily created CarLogo3DRecommendManager held in
 * carLogoController, and a successful parse calls onToggle. onToggle runs a chain of guards and
 * shows an operable notification only when every guard passes. The panel's buttons either record
 * the logo as already offered or start persist/apply, a confirm dialog, or a download. The
 * manager's onReady callback and the ready path both end in apply3DCarLogo. onDestroy clears the
 * manager and is also called from the panel's timeout and secondary buttons, so later toggles do
 * nothing until new data arrives.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.module.carlogo.control.CarLogo3DRecommendManager;
import com.baidu.navisdk.module.carlogo.datas.CarLogoInfo;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.pronavi.BNavConfig;
import com.baidu.navisdk.module.pronavi.abs.ProNaviListener;
import com.baidu.navisdk.ui.routeguide.fsm.GuideStateMachine;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.ui.routeguide.mapmode.subview.OperableNotificationView;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.navicenter.NaviCenterController;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.ui.widget.DialogButton;
import com.baidu.navisdk.ui.widget.dialog.MessageDialog;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.NetworkInfoUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import org.json.JSONObject;

import config.FunctionSwitch;
import location.SpeedMonitor;
import app.norromex.NaviDataManager;
import app.base.DataListener;
import res.ResourceLoader;

public final class CarLogoRecommendController implements ProNaviListener, DataListener {

    private static final String TAG = "RGCarLogoRecommendContro";
    /**
     * Created on the first usable payload in onData, reused for later payloads, and set to null by
     * onDestroy. Most uses null-check it, but onToggle calls its getters directly only because
     * shouldRecommend3DCarLogo has already required it to be non-null.
     */
    private CarLogo3DRecommendManager carLogoController;

    /**
     * Parses the built-in sample only while PRO_NAV logging is enabled; otherwise the argument
     * comes back unchanged. If parsing throws, the stack trace is printed and the argument is
     * returned as given.
     */
    private JSONObject buildDefaultConfig(JSONObject jsonObject) {
        String jsonStr = "{\n"
                + "    \"config\": {\n"
                + "        \"car_icon_3d\": {\n"
                + "            \"id\": 100001,\n"
                + "            \"title\": \"林肯飞行家\",\n"
                + "            \"desc\": \"一键更新林肯飞行家3D车标，开启焕新之旅\",\n"
                + "            \"extra\": {\n"
                + "                \"3d_zip\": \"https://files.example/"
                + "caricon/reduced-20191203.zip\",\n"
                + "                \"3d_gif\": \"https://cdn.example"
                + "/default/car-logo.gif\",\n"
                + "                \"3d_night_gif\": \"https://cdn.example"
                + "/default/car-logo.gif\",\n"
                + "                \"size\": \"3.7M\",\n"
                + "                \"color_list\": [\n"
                + "                    {\n"
                + "                        \"color_id\": \"reduced_bule\",\n"
                + "                        \"color_value\": \"#da4934\"\n"
                + "                    }\n"
                + "                ]\n"
                + "            },\n"
                + "            \"type\": 1,\n"
                + "            \"used\": 0,\n"
                + "            \"used_color_id\": \"reduced_bule\"\n"
                + "        }\n"
                + "    }\n"
                + "}";
        try {
            if (NavLogger.PRO_NAV.isEnabled()) {
                jsonObject = new JSONObject(jsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Both the cloud config flag and the function switch must be on; if either is off the result
     * is false and the manager and route are never consulted.
     */
    private boolean shouldRecommend3DCarLogo() {
        if (CloudConfig.getInstance().carLogoConfig.enable3DRecommend
                && FunctionSwitch.FUNC_CAR_LOGO_3D_SELECT.isEnabled()) {
            // Recommend only when a manager and a current route exist and the logo id differs from
            // both the id already stored as recommended and the car logo id of the current route,
            // so each logo is offered once and never when it is already in use.
            return carLogoController != null
                    && carLogoController.getLogoId()
                    != BNSettingManager.getRecommend3DCarLogoId()
                    && NaviDataManager.getNaviData().getCurrentRoute() != null
                    && carLogoController.getLogoId()
                    != NaviDataManager.getNaviData().getCurrentRoute()
                    .getRouteInfo().getCarLogoId();
        }
        return false;
    }

    /**
     * Reached from the manager's onReady callback and from the panel's primary click when the logo
     * is already ready. A null logo or a navigation that has not begun makes this a no-op, and
     * nothing is queued, so the logo must be applied again later.
     */
    private void apply3DCarLogo(CarLogoInfo carLogoInfo) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "set3DCarLogo: " + carLogoInfo
                    + ", isNaviBegin:" + NaviDataManager.isNaviBegin());
        }
        if (carLogoInfo == null) {
            return;
        }
        if (NaviDataManager.isNaviBegin()) {
            boolean result = BNMapController.getInstance()
                    .set3DCarLogoToMap(carLogoInfo.modelPath, carLogoInfo.getColorId());
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "set3DCarLogo result:" + result);
            }
            // Only a true result from the map enables the speed monitor's logo flag, restores the
            // notification area and shows the toast with the logo title. A false result changes
            // nothing and is only logged.
            if (result) {
                SpeedMonitor.getInstance().setLogoEnabled(true);

                // Pairs with the hideNotification call that onToggle makes before showing the
                // panel.
                MapModeController.getInstance()
                        .getNotificationManager()
                        .setNotificationVisibility(View.VISIBLE);
                //更新提示
                String msg = ResourceLoader.getResources()
                        .getString(2131821025,
                                carLogoInfo.title);
                com.baidu.navisdk.ui.util.ToastUtils.show(
                        FrameworkContext.getInstance().getContext(),
                        msg);
            }
        }
    }

    /**
     * Casts the navigation context to Activity, so that context must be an Activity when the
     * dialog is built. Cancel does nothing, but the primary click has already stored the logo id
     * as recommended, so shouldRecommend3DCarLogo will not offer the same logo again.
     */
    private void showConfirmDialog() {
        MessageDialog dialog = new MessageDialog(
                (Activity) NaviDataManager.getNaviData().getContext());
        dialog.setMessage(
                ResourceLoader.getResources()
                        .getString(2131822034))
                .setTitle(
                        ResourceLoader.getResources()
                                .getString(2131822036))
                .setFirstButtonText(
                        ResourceLoader.getResources()
                                .getString(2131821247))
                .setSecondButtonText(
                        ResourceLoader.getResources()
                                .getString(2131821248))
                .setConfirmListener(new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                        // Checked again at click time because onDestroy may have cleared the
                        // manager while the dialog was open.
                        if (carLogoController != null) {
                            carLogoController.downloadAndUse();
                        }
                    }
                })
                .setCancelListener(new MessageDialog.ButtonClickListener() {
                    @Override
                    public void onClick() {
                    }
                });
        dialog.show();
    }

    /**
     * The first argument of the statistics event marks the panel being shown. The secondary click
     * passes its own argument, and the primary click passes the logo id. A timeout discards the
     * manager without storing the id, so the same logo can be offered again once new data arrives.
     */
    private void showRecommendPanel(String iconUrl, String title, final String desc) {
        OperableNotificationView.OperableListener listener =
                new OperableNotificationView.OperableListener() {
                    @Override
                    public void onTimeout() {
                        onDestroy();
                    }

                    @Override
                    public void onSecondaryClick() {
                        if (carLogoController != null) {
                            // Storing the id makes shouldRecommend3DCarLogo return false for this
                            // logo from now on.
                            BNSettingManager.setRecommend3DCarLogoId(carLogoController.getLogoId());
                        }
                        onDestroy();
                        UserOpStatistics.getInstance().onEvent(
                                "b.f.2", null, "", null);
                    }

                    @Override
                    public void onPrimaryClick() {
                        if (carLogoController != null) {
                            UserOpStatistics.getInstance().onEvent(
                                    "b.f.2",
                                    null, null, carLogoController.getLogoId() + "");
                            // The id is stored before the network check, so even an offline tap
                            // counts as having offered this logo.
                            BNSettingManager.setRecommend3DCarLogoId(carLogoController.getLogoId());
                            Context context = NaviDataManager.getNaviData().getAppContext();
                            // When offline, only a toast is shown. The manager is kept, and the
                            // panel's own dismissal decides what happens next.
                            if (!NetworkInfoUtil.isNetworkAvailable(context)) {
                                com.baidu.navisdk.ui.util.ToastUtils.showRes(
                                        context, 2131821457);
                                return;
                            }
                            // A ready logo is persisted and applied at once. Otherwise a supported
                            // device gets the confirm dialog before downloading, and any other
                            // device downloads and uses it without asking.
                            if (carLogoController.isReady()) {
                                carLogoController.persist();
                                apply3DCarLogo(carLogoController.getCarLogo());
                            } else {
                                if (carLogoController.isSupported(context)) {
                                    showConfirmDialog();
                                } else {
                                    carLogoController.downloadAndUse();
                                }
                            }
                        }
                    }
                };
        NavTipController.getInstance().showOperableNotification(
                listener, 10, iconUrl, title, desc);
        UserOpStatistics.getInstance().onEvent("b.f.2", "", null,
                null);
    }

    /**
     * Nothing to free here; the manager is released in onDestroy.
     */
    @Override
    public void release() {
    }

    /**
     * The guards run in a fixed order, and each failing one logs and returns with no side effects.
     * The order is: navigation begun, recommendation eligible, route calculated, not VDR guidance,
     * not yawing, voice assistant not awake, guide state not EnlargeRoadmap, notification slot
     * allowed, then speed. isSimulateSpeed only selects which icon URL the manager returns.
     */
    @Override
    public void onToggle(boolean isSimulateSpeed) {
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed: ");
        }
        if (!NaviDataManager.isNaviBegin()) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed isNaviBegin: "
                        + NaviDataManager.isNaviBegin());
            }
            return;
        }
        // Besides checking eligibility, this guarantees carLogoController is non-null for the
        // getters at the end of the method.
        if (!shouldRecommend3DCarLogo()) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed   1111 ");
            }
            return;
        }
        if (!NaviDataManager.getNaviData().hasCalcRouteOk()) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed !BNavigator.getInstance().hasCalcRouteOk() return false!");
            }
            return;
        }
        if (RouteGuideControl.getInstance().isVdrGuide()) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed isVdrGuide()");
            }
            return;
        }
        if (RouteGuideModel.getInstance().isYawing()) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed: isYawing");
            }
            return;
        }
        if (AsrEngine.getInstance().isWakeup()) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed xiaodu isWakeUp()");
            }
            return;
        }
        if (GuideStateMachine.getInstance().getCurrentState().equals("EnlargeRoadmap")) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed is RGFSMTable.FsmState.EnlargeRoadmap");
            }
            return;
        }
        if (!NavTipController.getInstance()
                .allowOperableNotificationShow(127)) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed allowOperableNotificationShow "
                        + "return false!");
            }
            return;
        }

        int carSpeed = SpeedMonitor.getInstance().getCarSpeed();
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log(TAG, "showRecommendPanelIfNeed carSpeed: " + carSpeed);
        }
        // Speeds up to 5 pass, so a speed of 5 shows the panel and a speed of 6 returns.
        if (carSpeed > 5) {
            return;
        }
        // Any current notification is hidden before the panel appears, and the route summary is
        // refreshed only when a current route exists.
        MapModeController.getInstance().getNotificationManager().hideNotification();
        if (NaviDataManager.getNaviData().getCurrentRoute() != null) {
            NaviDataManager.getNaviData().getCurrentRoute().getRouteSummary().refresh();
        }

        showRecommendPanel(
                carLogoController.getIconUrl(isSimulateSpeed),
                carLogoController.getDisplayName(),
                carLogoController.getRecommendText()
        );
    }

    /**
     * Data is ignored in locate mode 2, when null, or when it lacks a "config" object containing a
     * "car_icon_3d" key. In those cases an existing manager is left untouched.
     */
    @Override
    public void onData(JSONObject jsonObject, boolean isSimulateSpeed) {
        // 2 is the route demo GPS locate mode
        if (BNavConfig.locateMode == 2) {
            if (NavLogger.PRO_NAV.isEnabled()) {
                NavLogger.PRO_NAV.log("RGCarLogoRecommendContro",
                        "handleRecommendData: return NE_Locate_Mode_RouteDemoGPS");
            }
            return;
        }
        if (NavLogger.PRO_NAV.isEnabled()) {
            NavLogger.PRO_NAV.log("RGCarLogoRecommendContro",
                    "handleRecommendData: " + jsonObject);
        }
        if (jsonObject == null) {
            return;
        }
        if (jsonObject.has("config")) {
            JSONObject objJson = jsonObject.optJSONObject("config");
            // optJSONObject yields null when "config" is present but is not an object, so such
            // data is dropped here.
            if (objJson == null) {
                return;
            }
            if (objJson.has("car_icon_3d")) {
                // The manager is built once with a callback that routes onReady to apply3DCarLogo.
                // Later payloads are parsed into the same instance.
                if (carLogoController == null) {
                    carLogoController = new CarLogo3DRecommendManager(
                            new CarLogo3DRecommendManager.RecommendCallback() {
                                @Override
                                public void onReady(CarLogoInfo carLogo) {
                                    apply3DCarLogo(carLogo);
                                }
                            });
                }
                // A failed parse keeps the manager but shows no panel.
                boolean result = carLogoController.parseJson(objJson);
                if (NavLogger.PRO_NAV.isEnabled()) {
                    NavLogger.PRO_NAV.log("RGCarLogoRecommendContro",
                            "handleRecommendData: " + result);
                }
                if (result) {
                    //解析成功，尝试展示
                    onToggle(isSimulateSpeed);
                }
            }
        }
    }

    /**
     * Clears and nulls the manager, so any later onToggle stops at shouldRecommend3DCarLogo until
     * onData creates a new one.
     */
    @Override
    public void onDestroy() {
        if (carLogoController != null) {
            carLogoController.clear();
            carLogoController = null;
        }
    }
}
