/*
 * Drives the plate-selection panel shown from the route result page, which lists the user's plates
 * and saves the chosen one through NavSettings. show() builds the panel on first use, takes a
 * snapshot of the default plate, login state and ext_tag, then fills the panel either from a
 * passed Bundle or from a network request. Both paths go through updatePlateFromBundle(), which
 * parses the plate JSON, moves the default plate to the front and hands the list to the panel.
 * When the panel is closed, applyPlateChange() compares the current state with the snapshot and
 * calls openLogin() if anything differs.
 */
package com.baidu.navisdk.module.plate.controller;

import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.module.plate.base.BasePlateBean;
import com.baidu.navisdk.module.plate.view.PlateMode;
import com.baidu.navisdk.module.plate.view.PlateViewContainer;
import com.baidu.navisdk.module.plate.view.PlateViewContainer.PlateViewListener;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.NetworkInfoUtil;

import app.layout.NavModule;
import app.layout.SubModule;
import app.route.callback.BindableHost;
import request.PlateRequestCallback;
import moduleparams.ViewModuleParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarLimitSettingController extends BaseModule<RouteResultPageImpl> implements PlateViewListener {

    private static final String TAG = "CarLimitSettingController";

    private View limitSettingView;
    private PlateViewContainer<PlateMode> carLimitView;
    private List<BasePlateBean> plateList;

    /**
     * Recreated on every show() and set to null by resetPlateView(); requestCarPlate() passes
     * whatever this holds at the moment it is called.
     */
    private PlateRequestCallback requestCallback;

    private String defaultPlate;
    private int extTag;
    /**
     * selectedPlate, isLoggedIn and lastExtTag form the snapshot taken in show();
     * applyPlateChange() compares the panel's current plate, the login state and extTag against
     * them.
     */
    private String selectedPlate;
    private boolean isLoggedIn;
    private int lastExtTag;
    private View.OnClickListener settingClickListener;

    public CarLimitSettingController(RouteResultPageImpl routeResultPage, NavModule module) {
        super(routeResultPage, module);
    }

    private void createRequestCallback() {
        requestCallback = new PlateRequestCallback() {

            // A zero status with a bundle fills the panel. A logged-out user's response is used
            // even on a non-zero status. A logged-in user with a failed status gets openLogin() if
            // no plate is stored, or a toast otherwise.
            @Override
            public void onSuccess(int i, Bundle bundle) {
                if (NavLogger.CAR_PLATE.isEnabled()) {
                    NavLogger.CAR_PLATE.debug(TAG,
                            "requestSuccess: statusCode " + i + " bundle " + bundle);
                }
                if (i == 0 && bundle != null) {
                    updatePlateFromBundle(bundle);
                } else if (!NavFrameworkUtils.isLogin()) {
                    // If the bundle is null, updatePlateFromBundle() does nothing, so the panel
                    // keeps its current content.
                    updatePlateFromBundle(bundle);
                } else {
                    if (TextUtils.isEmpty(NavFrameworkUtils.getPlateNumber())) {
                        openLogin();
                    } else {
                        ToastUtils.showToast(view.getActivity(), "网络异常，请稍后再试");
                    }
                    // Both failure branches end here, clearing the panel and hiding the entry,
                    // which also detaches its click listener.
                    resetPlateView();
                    setEntryVisible(false);
                }
            }

            @Override
            public void onStart() {
                if (NavLogger.CAR_PLATE.isEnabled()) {
                    NavLogger.CAR_PLATE.debug(TAG, "requestStart: ");
                }
            }

            @Override
            public void onFailure(ComException e) {
                if (NavLogger.CAR_PLATE.isEnabled()) {
                    NavLogger.CAR_PLATE.debug(TAG, "requestFailed: e " + e.toString());
                }
                resetPlateView();
                setEntryVisible(false);
                ToastUtils.showToast(view.getActivity(), "网络异常，请稍后再试");
            }
        };
    }

    @Override
    public void onStateChanged(RoutePreferType routePreferType, RouteResultState state) {}

    private void initLimitView() {
        ViewModuleParams viewModuleParams = (ViewModuleParams) getPanelData(SubModule.SUB_PLATE_LIMIT_SETTING);
        limitSettingView = viewModuleParams.view;

        // Attached to the entry only while the entry is visible, so a hidden entry never triggers
        // a reset or a plate-change check.
        settingClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPlateView();
                applyPlateChange();
            }
        };

        PlateMode plateMode = new PlateMode();
        plateMode.setOnHideListener(new BindableHost.CancelNotifier() {
            @Override
            public void notifyCancel(BindableHost host) {

            }
        });

        plateMode.setContainerView(viewModuleParams.containerView);
        plateMode.setRootView(viewModuleParams.rootView);

        // Built once and reused; show() calls this only while carLimitView is null.
        carLimitView = new PlateViewContainer<>(view.getActivity(), plateMode);
    }

    /**
     * Moves the first plate with carDefault == 1 to index 0 and records its plate and extTag. For
     * example, with defaults [0, 1, 0] (X, Y, Z), index is 1, the add gives [Y, X, Y, Z] and
     * removing index 2 gives [Y, X, Z].
     */
    private void sortDefaultPlate() {
        if (plateList == null || plateList.size() == 0) {
            return;
        }
        int index = -1;
        for (int i = 0; i < plateList.size(); i++) {
            if (plateList.get(i).carDefault == 1) {
                // 查找到默认车牌
                index = i;
                break;
            }
        }
        // With index 0 the default is already first. With index -1 no plate was flagged, so the
        // first plate is taken as the default as it stands.
        if (index > 0) {
            plateList.add(0, plateList.get(index));
            plateList.remove(index + 1);
        }
        defaultPlate = plateList.get(0).plate;
        extTag = plateList.get(0).extTag;
        // Marks the head as default even when no plate was flagged, so later readers always find a
        // default at index 0.
        plateList.get(0).carDefault = 1;
    }


    /**
     * An empty or null string leaves plateList unchanged from the previous call, while an empty
     * array or malformed JSON sets it to null.
     */
    private void parsePlateJson(String carPlateJsonStr) {
        if (!TextUtils.isEmpty(carPlateJsonStr)) {
            if (NavLogger.CAR_PLATE.isEnabled()) {
                NavLogger.CAR_PLATE.debug(TAG, "parseJson: carPlateJsonStr :" + carPlateJsonStr);
            }

            try {
                JSONArray jsonArray = new JSONArray(carPlateJsonStr);
                if (jsonArray.length() > 0) {
                    plateList = new ArrayList<BasePlateBean>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read back as a string and parsed again, so an element
                        // may be either a nested object or a JSON-encoded string.
                        JSONObject carPlateJsonObj = new JSONObject(jsonArray.getString(i));
                        String plate = carPlateJsonObj.optString("plate");
                        // optInt returns 0 for a missing key, so an entry without car_default is
                        // treated as not default.
                        int defaultCar = carPlateJsonObj.optInt("car_default");
                        int isLimit = carPlateJsonObj.optInt("is_limit");
                        int tag = carPlateJsonObj.optInt("tag");
                        int vehicleType = carPlateJsonObj.optInt("vehicle");
                        int extTag = carPlateJsonObj.optInt("ext_tag");
                        plateList.add(
                                new BasePlateBean(plate, defaultCar, isLimit, tag, vehicleType, extTag));
                    }
                } else {
                    plateList = null;
                }
            } catch (JSONException e) {
                plateList = null;
            }
        }
    }

    /**
     * The list is parsed before the null check on carLimitView, so plateList and the log are
     * updated even if the panel was never built.
     */
    private void updatePlateFromBundle(Bundle bundle) {
        if (bundle != null) {
            String carPlateJsonStr = bundle.getString("naviPlateList", "");
            parsePlateJson(carPlateJsonStr);

            if (NavLogger.CAR_PLATE.isEnabled()) {
                NavLogger.CAR_PLATE.debug(TAG, "updateCarFromLogin: mCarPlateInfoList " + plateList);
            }
            if (carLimitView == null) {
                return;
            }

            if (plateList != null && plateList.size() > 0) {
                sortDefaultPlate();
                carLimitView.setPlateList(plateList);
                carLimitView.setSelectedPlate(defaultPlate);
            } else {
                // Fallback when the response carries no plates: with no stored plate number, the
                // selection is cleared and openLogin() runs; otherwise a single plate is built
                // from the stored plate bundle.
                String plateNumber = NavFrameworkUtils.getPlateNumber();
                if (TextUtils.isEmpty(plateNumber)) {
                    defaultPlate = "";
                    selectedPlate = "";
                    resetPlateView();
                    openLogin();
                    return;
                }
                BasePlateBean basePlateBean;
                BaseBundle data = NavFrameworkUtils.getPlateBundle();
                if (data != null) {
                    extTag = data.getInt("ext_tag", 0);
                    // The flags passed as 1 mark this single plate as the default and set the
                    // other three fields to 1 as well; extTag is also taken from this bundle.
                    basePlateBean = new BasePlateBean(data.getString("navigationPlate"), 1, 1, 1, 1,
                            extTag);
                } else {
                    basePlateBean = new BasePlateBean(NavSettings.getDefaultPlate(), 1, 1, 1, 1, 0);
                }

                defaultPlate = plateNumber;

                List<BasePlateBean> defatultPlateList = new ArrayList<BasePlateBean>();
                defatultPlateList.add(basePlateBean);
                if (view != null) {
                    view.setPlateList(defatultPlateList);
                }
                carLimitView.setPlateList(defatultPlateList);
                carLimitView.setSelectedPlate(NavSettings.getDefaultPlate());
            }
            // Runs on both the list path and the single-plate path, but not on the early return
            // for a missing plate number.
            carLimitView.setState(1);
            carLimitView.refresh();
        }
    }

    /**
     * Invoked from the entry click, onPanelClosed() and onBackPressed(). Any difference from the
     * snapshot triggers openLogin() and re-arms the snapshot with defaultPlate and extTag, so the
     * same change does not fire twice.
     */
    public void applyPlateChange() {
        // 若未选中车牌，则以默认车牌作为此次选中的车牌，供后面判断用
        if (TextUtils.isEmpty(carLimitView.getSelectedPlate())) {
            carLimitView.setSelectedPlate(defaultPlate);
        }
        // For example, if show() recorded "A" and the panel now holds "B", or the user was logged
        // out at show() and is logged in now, or a response changed extTag from 0 to 2, the
        // condition is true.
        if (!TextUtils.equals(selectedPlate, carLimitView.getSelectedPlate()) || (!isLoggedIn && NavFrameworkUtils.isLogin())
                || lastExtTag != extTag) {
            // 车牌、登录状态或ext_tag与进入时记录的不一致
            selectedPlate = defaultPlate;
            lastExtTag = extTag;
            openLogin();
        }
    }

    public void dismissPlateView() {
        if (carLimitView == null) {
            return;
        }
        setEntryVisible(false);
        carLimitView.setExpanded(false);
    }

    public void resetPlateView() {
        if (carLimitView == null) {
            return;
        }

        setEntryVisible(false);
        // From here on, any request is sent with a null callback until show() creates a new one.
        requestCallback = null;

        carLimitView.reset();
        carLimitView.setVisible(true);
    }

    public boolean isPlateViewShowing() {
        if (carLimitView != null) {
            return carLimitView.isExpanded();
        }
        return false;
    }

    /**
     * Visibility and the click listener change together, so GONE also means not clickable.
     */
    public void setEntryVisible(boolean visible) {
        if (limitSettingView != null) {
            limitSettingView.setVisibility(visible ? View.VISIBLE : View.GONE);
            limitSettingView.setOnClickListener(visible ? settingClickListener : null);
        }
    }

    /**
     * Returns false without doing anything if there is no host view or the panel is already
     * showing; otherwise it opens the panel and returns true.
     */
    public boolean show(Bundle mPlateInfoBundle) {
        if (view == null) {
            return false;
        }
        if (carLimitView == null) {
            initLimitView();
        }
        if (carLimitView.isShowing()) {
            return false;
        }
        createRequestCallback();
        setEntryVisible(true);
        // Snapshot of the entry state. lastExtTag keeps its old value when there is no plate
        // bundle.
        isLoggedIn = NavFrameworkUtils.isLogin();
        BaseBundle data = NavFrameworkUtils.getPlateBundle();
        if (data != null) {
            lastExtTag = data.getInt("ext_tag", 0);
        }
        selectedPlate = NavSettings.getDefaultPlate();
        defaultPlate = NavSettings.getDefaultPlate();
        // The bundle path fills the panel synchronously. The request path fills it later through
        // requestCallback, which must already exist, so createRequestCallback() runs first.
        if (mPlateInfoBundle != null) {
            // 使用初始化携带的车牌数据
            updatePlateFromBundle(mPlateInfoBundle);
        } else {
            // 请求车牌数据
            requestCarPlate();
        }
        carLimitView.show(true, null);
        // The listener is set after show(), so panel callbacks start reaching this controller only
        // from this point.
        carLimitView.setListener(this);
        return true;
    }

    @Override
    public void onPlateSelected(String plate) {
        // Stores the selection at once, so the NavSettings default can change before
        // applyPlateChange() runs.
        Bundle bundle = new Bundle();
        bundle.putString("plate", plate);
        NavSettings.savePlate(bundle);
    }

    @Override
    public void onRequestPlate() {
        requestCarPlate();
    }

    /**
     * vehicle_type 1 is always sent. Without a network connection only a toast is shown and the
     * callback is never invoked.
     */
    public void requestCarPlate() {
        if (NetworkInfoUtil.isNetworkAvailable(view.getActivity())) {
            Bundle bundle = new Bundle();
            bundle.putInt("vehicle_type", 1);
            NavFrameworkUtils.requestPlateInfo(bundle, requestCallback);
        } else {
            ToastUtils.showToast(view.getActivity(), "网络异常，请稍后再试");
        }
    }

    @Override
    public void openPlateSetting() {
        if (view != null) {
            view.sendRequest(new RouteResultConfig(262186,
                    new ApiParam(Boolean.TRUE)));
        }
    }

    @Override
    public void openLogin() {
        if (view != null) {
            view.sendRequest(new RouteResultConfig(131131));
        }
    }

    @Override
    public void onPanelClosed() {
        setEntryVisible(false);
        applyPlateChange();
    }

    /**
     * Consumes the back press only when the panel is expanded, resetting it and then running the
     * change check.
     */
    @Override
    public boolean onBackPressed() {
        if (carLimitView != null && carLimitView.isExpanded()) {
            resetPlateView();
            applyPlateChange();
            return true;
        }
        return false;
    }
}
