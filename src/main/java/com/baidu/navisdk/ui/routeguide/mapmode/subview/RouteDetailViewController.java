/*
 * Wraps a lazily created RouteDetailView in the route guidance map screen and decides when it may
 * be opened, shown, hidden or closed. Public entry points run a chain of guard checks against
 * singleton guidance state (RouteGuideControl, RouteGuideModel, GuideStateMachine,
 * IndoorParkControl, NaviDataManager) before touching the view, and a failed check just logs or
 * toasts and returns. The view is built once by ensureRouteDetailView and given a listener and an
 * indicator callback. The listener's onClose restores the guide, turn and highway views that
 * opening hid. The callback keeps the exit-main-road guide view in step with the panel, and query
 * methods return false while no view exists.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.module.newguide.routedetail.RouteDetailView;
import com.baidu.navisdk.ui.routeguide.asr.AsrController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.control.indoorpark.IndoorParkControl;
import com.baidu.navisdk.ui.routeguide.fsm.GuideStateMachine;
import com.baidu.navisdk.ui.routeguide.mapmode.MapModeController;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.ui.routeguide.utils.RouteGuideUtils;
import com.baidu.navisdk.ui.routeguide.widget.BaseView;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.util.common.CommonUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import app.norromex.NaviDataManager;
import app.route.util.RoutePlanGuard;

/**
 * 显示路线详情View
 */
public class RouteDetailViewController extends BaseView {

    /**
     * Created lazily by ensureRouteDetailView, and only when context and parent are both non-null;
     * it stays null otherwise, so every member checks it before use.
     */
    private RouteDetailView routeDetailView;
    private static final String TAG = "RGMMRouteGuideViewContr";
    // 是否禁止开启路线详情界面
    private boolean forbidOpenRouteDetail = false;

    /**
     * Built once by initRouteDetailListener and attached to the view when the view is created.
     */
    private RouteDetailView.RouteDetailListener routeDetailListener;

    /**
     * Built once by initRouteDetailCallback and attached to the view alongside the listener.
     */
    private RouteDetailView.IndicatorCallback routeDetailCallback;

    /**
     * With this constructor the base class gets a null context and parent, so hasValidContainer
     * fails and open and show return without creating the view while those stay null.
     */
    public RouteDetailViewController() {
        super(null, null);
    }

    public RouteDetailViewController(Context myContext, ViewGroup llClassicalNavBtn, SubviewCallback subView) {
        super(myContext, llClassicalNavBtn, subView);
    }

    /**
     * 路线详情关闭后，按需切换引导界面
     */
    private void switchGuideViewWhenRouteDetailClosed() {
        // Acts only when the model asks for the exit-main-road guide; otherwise closing the panel
        // leaves the current guide view as it is.
        if (!RouteGuideModel.getInstance().isShowExitMainRoadGuide()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "switchGuideViewWhenRDCloseIfNeed not isShowExitMainRoadGuide");
            }
            return;
        }
        //竖屏模式，语音面板打开
        if (RouteGuideControl.getInstance().isPortraitMode()
                && RouteGuideControl.getInstance().isVoicePanelShowing()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "switchGuideViewWhenRDCloseIfNeed: portrait voice panel");
            }
            return;
        }
        // 放大图显示时不切换
        if (RouteGuideControl.getInstance().isShowEnlargeRoadMap()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "switchGuideViewWhenRDCloseIfNeed: isShowEnlargeRoadMap");
            }
            return;
        }
        // Reached only when the exit guide is wanted, the portrait voice panel is not open and no
        // enlarged road map is showing.
        RouteGuideControl.getInstance().switchGuideView();
    }

    /**
     * 隐藏高速信息界面
     */
    private void hideHighWayViewIfNeed() {
        // The highway view is handled only in landscape; isPortrait reads this controller's
        // navType, not RouteGuideControl's portrait mode.
        if (isPortrait()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "hideHighWayViewIfNeed: isPortrait");
            }
            return;
        }
        MapModeController.getInstance().hideHighWayView();
    }


    /**
     * Returns at once if the callback already exists, so repeated ensureRouteDetailView calls keep
     * one instance.
     */
    private void initRouteDetailCallback() {
        if(this.routeDetailCallback != null){
            return;
        }

        this.routeDetailCallback = new RouteDetailView.IndicatorCallback() {
            @Override
            public void setLoaded(boolean isLoaded) {
                // Forwards the panel's loaded flag to MapModeController; openRouteDetailView also
                // forces it true when it hides the exit guide view.
                MapModeController.getInstance().setRouteDetailLoaded(isLoaded);
            }

            @Override
            public void onClear() {
                // When the panel clears, re-shows the exit-main-road guide view that
                // openRouteDetailView set to GONE, but only if that view exists and guidance still
                // marks it as showing.
                if (MapModeController.getInstance().hasExitMainRoadGuideView() &&
                        RouteGuideControl.getInstance().isExitMainRoadGuideViewShow()) {
                    if (NavLogger.PRO_NAV.isLoggable()) {
                        NavLogger.PRO_NAV.log(TAG, "closeRouteDetailView: isExitMainRoadGuideViewShow");
                    }
                    MapModeController.getInstance().setExitMainRoadGuideViewVisibility(View.VISIBLE);
                }
            }

            @Override
            public int getVisibilityState() {
                // Tells the panel what visibility to use: GONE while the exit guide view exists
                // and is marked showing, VISIBLE in every other case.
                if (MapModeController.getInstance().hasExitMainRoadGuideView() &&
                        RouteGuideControl.getInstance().isExitMainRoadGuideViewShow()) {
                    if (NavLogger.PRO_NAV.isLoggable()) {
                        NavLogger.PRO_NAV.log(TAG, "closeRouteDetailView: isExitMainRoadGuideViewShow");
                    }
                    return  View.GONE;
                }
                return View.VISIBLE;
            }
        };
    }

    /**
     * Same build-once pattern as the callback; the listener is reused for the view's lifetime.
     */
    private void initRouteDetailListener() {
        if(this.routeDetailListener != null){
            return;
        }

        this.routeDetailListener = new RouteDetailView.RouteDetailListener() {

            @Override
            public void onOpen() {
                // 隐藏高速信息
                hideHighWayViewIfNeed();
            }

            @Override
            public void onClose() {
                // At the destination screen or in indoor parking, closing the panel restores
                // nothing.
                if ("ArriveDest".equals(GuideStateMachine.getInstance().getCurrentState())) {
                    //处于终点屏不处理切换
                    if (NavLogger.PRO_NAV.isLoggable()) {
                        NavLogger.PRO_NAV.log(TAG, "onClose: ArriveDest");
                    }
                    return;
                }
                //停车场判断
                if (IndoorParkControl.getInstance().isIndoorParkState()) {
                    if (NavLogger.PRO_NAV.isLoggable()) {
                        NavLogger.PRO_NAV.log(TAG, "onClose:isIndoorParkState ");
                    }
                    return;
                }
                // Order is guide view switch, then turn view, then highway info; each helper
                // applies its own guards, so any of them may do nothing.
                switchGuideViewWhenRouteDetailClosed();
                // 显示转向界面
                showFollowGuideViewIfNeed();
                // 显示高速信息
                showHighWayInfoIfNeed();
            }

            // Hiding the panel restores nothing, unlike onClose.
            @Override
            public void onHide() {//暂无
            }

            // A tap on the bottom bar goes through the same guarded openRouteDetailView, then
            // records the op with "2", whereas openOrCloseRouteDetailView records "1".
            @Override
            public void onBottomClick() {
                // 打开路线详情
                openRouteDetailView();
                // 统计打开路线详情
                UserOpStatistics.getInstance().addOp("3.7.2", "2");
            }
        };
    }

    /**
     * The listener and callback are built before the view so both are non-null when attached. If
     * context or parent is null the view is not created and routeDetailView stays null. An
     * existing view is never rebuilt, so later parent changes reach it only through updateParent.
     */
    private void ensureRouteDetailView() {
        initRouteDetailListener();
        initRouteDetailCallback();
        if (routeDetailView == null && this.context != null && parent != null) {
            routeDetailView = new RouteDetailView(context, parent, subView);
            routeDetailView.setListener(this.routeDetailListener);
            routeDetailView.setIndicatorCallback(routeDetailCallback);
        }
    }

    /**
     * 退出主路引导
     */
    private boolean isMainRoadGuideShowing() {
        // True if either the model flag or the control's view flag is set; this blocks
        // showRouteDetailView and turns INVISIBLE into GONE in hideRouteDetailView.
        return RouteGuideModel.getInstance().isShowExitMainRoadGuide() ||
                RouteGuideControl.getInstance().isExitMainRoadGuideViewShow();
    }

    private boolean hasValidContainer(){
        return this.context != null && this.parent != null;
    }

    /**
     * 打开路线详情界面 （内部接口）
     */
    private void openRouteDetailView() {
        // Guards run in a fixed order and the first failure ends the call, so order decides which
        // toast appears. For example, an offline route that also has a via point shows only the
        // offline toast, because that check comes first.
        if (NavLogger.PRO_NAV.isLoggable()) {
            NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: ");
        }
        // 是否禁止开启路线详情界面
        if (forbidOpenRouteDetail) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: isForbidOpenRouteDetail");
            }
            return;
        }
        if (!hasValidContainer()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: not isValid");
            }
            return;
        }
        if (CommonUtils.isMockGuide()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: isMockGuide");
            }
            return;
        }
        //竖屏模式，语音面板打开
        if (RouteGuideControl.getInstance().isPortraitMode()
                && RouteGuideControl.getInstance().isVoicePanelShowing()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailView: portrait voice panel");
            }
            return;
        }
        if ("ArriveDest".equals(GuideStateMachine.getInstance().getCurrentState())) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: ArriveDest");
            }
            return;
        }
        if ("EnlargeRoadmap".equals(GuideStateMachine.getInstance().getCurrentState())) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: EnlargeRoadmap");
            }
            return;
        }
        if (RouteGuideControl.getInstance().isShowEnlargeRoadMap()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailView: isShowEnlargeRoadMap");
            }
            return;
        }
        if (RouteGuideControl.getInstance().isPortraitMode() &&
                !RouteGuideUtils.isDetailGuideMode()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailView: simple mode ");
            }
            return;
        }
        if (!RouteGuideControl.getInstance().isShowDefaultGuideView()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailView: not isShowDefaultGuideView");
            }
            return;
        }
        // 内部停车场状态，不触发
        if (IndoorParkControl.getInstance().isIndoorParkState()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailView:isIndoorParkState ");
            }
            return;
        }
        // Either source reporting a finished route calculation is enough to continue.
        boolean hasCalcRouteOk = NaviDataManager.getInstance().isRouteCalculated() || RouteGuideModel.getInstance().calcRouteOk;
        if (false == hasCalcRouteOk) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailViewhasCalcRouteOk -- > false ,  cannot updateData!");
            }
            return;
        }
        // While yawing, the panel is refused unless the model explicitly allows it.
        if (RouteGuideModel.getInstance().isYawing() &&
                !RouteGuideModel.getInstance().isDetailAllowedWhileYawing()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailViewYawing now! cannot updateData!");
            }
            return;
        }
        // Toasts below use the framework context; this local shadows the controller's context
        // field.
        Context context = FrameworkContext.getInstance().getContext();
        // 离线导航
        if (BNRoutePlaner.getInstance().isOfflineRoute()) {
            ToastUtils.showToast(context,
                    "离线导航暂不支持该功能");
            return;
        }
        // 非国内
        if (RoutePlanGuard.isInternationalWithToast(context)) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: isInternationalWithToast");
            }
            return;
        }
        // 定位信号弱
        if (RouteGuideControl.getInstance().isGpsSignalWeak()) {
            ToastUtils.showToast(context,
                    "手机定位信号弱，暂时无法查看前方道路");
            return;
        }
        // 重算提示显示时
        if (RouteGuideControl.getInstance().interceptReCalcRouteShowToast()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "openRouteDetailView: interceptReCalcRouteShowToast");
            }
            return;
        }
        // 途经点的情况下
        if (JNIGuidanceControl.getInstance().getViaCnt() >= 1) {
            ToastUtils.showToast(context,
                    "添加途经点后不支持该功能");
            return;
        }
        // 关闭语音输入
        AsrController.getInstance().closeVoiceInput();
        // 初始化控件
        ensureRouteDetailView();
        // 打开控件
        if (routeDetailView != null) {
            // Before opening, the next-direction indicator is hidden. The exit guide view is set
            // GONE with the loaded flag forced true, and the callback's onClear later restores
            // that view.
            if (RouteGuideControl.getInstance().isShowNextDirectionIndicatorView()) {
                if (NavLogger.PRO_NAV.isLoggable()) {
                    NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: isShowNextDirectionIndicatorView");
                }
                // 关闭提示转向位的提示指标
                MapModeController.getInstance().hideNextDirectionIndicatorView();
            }
            // 退出主路引导界面
            if (MapModeController.getInstance().hasExitMainRoadGuideView() &&
                    RouteGuideControl.getInstance().isExitMainRoadGuideViewShow()) {
                if (NavLogger.PRO_NAV.isLoggable()) {
                    NavLogger.PRO_NAV.log(TAG, "openRouteDetailView: isExitMainRoadGuideViewShow");
                }
                MapModeController.getInstance().setExitMainRoadGuideViewVisibility(View.GONE);
                MapModeController.getInstance().setRouteDetailLoaded(true);
            }
            routeDetailView.open(true);
        }
    }

    /**
     * 判断是否竖屏
     *
     * @return true:竖, false:横
     */
    private boolean isPortrait() {
        // navType 1 counts as portrait; any other value counts as landscape.
        return this.navType == 1;
    }

    /**
     * 显示转向界面
     */
    private void showFollowGuideViewIfNeed() {
        // The turn view is shown only when the next-turn flag is set and guidance is not in indoor
        // parking, not yawing and not in the navi-ready state.
        if (!RouteGuideModel.getInstance().getNextTurnVisible()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "showFollowGuideViewIfNeed: not getNextTurnVisible");
            }
            return;
        }
        if (IndoorParkControl.getInstance().isIndoorParkState()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showFollowGuideViewIfNeed: isIndoorParkState");
            }
            return;
        }
        if (RouteGuideModel.getInstance().isYawing()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showFollowGuideViewIfNeed: isYawing");
            }
            return;
        }
        if (RouteGuideModel.getInstance().isNaviReady()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showFollowGuideViewIfNeed:isNaviReady ");
            }
            return;
        }
        MapModeController.getInstance().showFollowGuideView();
    }

    /**
     * 显示高速信息
     */
    private void showHighWayInfoIfNeed() {
        // The highway view is shown in landscape only.
        if (isPortrait()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showHighWayInfoIfNeed: isPortrait");
            }
            return;
        }
        // A null highway info, or one marked not visible, leaves the highway view hidden.
        if (NaviDataManager.getInstance().getGuideInfo().getHighwayInfo() != null &&
                NaviDataManager.getInstance().getGuideInfo().getHighwayInfo().isHighwayVisible()) {
            // 显示高速信息
            RouteGuideControl.getInstance().showHighWayView();
        }
    }

    /**
     * 显示路线详情View
     */
    public void showRouteDetailView(boolean animFlag) {
        // Unlike openRouteDetailView, this path shows no toasts and skips the forbid flag and the
        // route-calc, yaw, offline and via-point checks. It does refuse when the panel is already
        // shown or the exit guide is showing.
        if (NavLogger.PRO_NAV.isLoggable()) {
            NavLogger.PRO_NAV.log(TAG, "showRouteDetailView: " + animFlag);
        }
        if (!hasValidContainer()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showRouteDetailView: not valid");
            }
            return;
        }
        if (isRouteDetailViewShown()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showRouteDetailView: is show");
            }
            return;
        }
        //竖屏模式，语音面板打开
        if (RouteGuideControl.getInstance().isPortraitMode()
                && RouteGuideControl.getInstance().isVoicePanelShowing()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "showRouteDetailView: portrait voice panel");
            }
            return;
        }
        if ("ArriveDest".equals(GuideStateMachine.getInstance().getCurrentState())) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showRouteDetailView: ArriveDest");
            }
            return;
        }
        // 已经开始了ExitMainRoadGuide
        if (isMainRoadGuideShowing()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "showRouteDetailView: isExitMainRoadGuideViewShow");
            }
            return;
        }
        if (RouteGuideControl.getInstance().isShowEnlargeRoadMap()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "showRouteDetailView: isShowEnlargeRoadMap");
            }
            return;
        }
        // animFlag matters only for this check: a non-animated show is refused while the
        // next-direction indicator is up. The view itself is then shown with showWithAnim(true).
        if (!animFlag && RouteGuideControl.getInstance()
                .isShowNextDirectionIndicatorView()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "showRouteDetailView: isShowNextDirectionIndicatorView");
            }
            return;
        }
        // In portrait simple mode the show is refused unless the user is route browsing or the
        // full view is showing.
        if (RouteGuideControl.getInstance().isPortraitMode() &&
                !RouteGuideUtils.isDetailGuideMode()) {
            if (!RouteGuideControl.getInstance().isRouteBrowsing()) {
                if (!RouteGuideControl.getInstance().isFullViewShowing()) {
                    if (NavLogger.PRO_NAV.isLoggable()) {
                        NavLogger.PRO_NAV.log(TAG,
                                "showRouteDetailView: simple mode ");
                    }
                    return;
                }
            }

        }
        if (!RouteGuideControl.getInstance().isShowDefaultGuideView()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "showRouteDetailView: not isShowDefaultGuideView");
            }
            return;
        }
        // 内部停车场状态，不触发
        if (IndoorParkControl.getInstance().isIndoorParkState()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG,
                        "showRouteDetailView:isIndoorParkState ");
            }
            return;
        }

        ensureRouteDetailView();
        if (routeDetailView != null) {
            routeDetailView.showWithAnim(true);
        }
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        // The mode reaches the panel only if it has already been created.
        super.setNightMode(isNightMode);
        if (routeDetailView != null) {
            routeDetailView.setNightMode(isNightMode);
        }
    }

    @Override
    public void updateParent(ViewGroup parent, int navType) {
        // Forwards the new parent and navType to an existing view; with no view yet,
        // ensureRouteDetailView later builds it from the base class fields.
        super.updateParent(parent, navType);
        if (routeDetailView != null) {
            routeDetailView.updateParent(parent, navType);
        }
    }

    public void closeRouteDetailView() {
        // Closing through this entry point is always animated.
        closeRouteDetail(true);
    }

    public void closeRouteDetail(boolean isAnim) {
        // Uses isShown2 as the open test, which differs from the isShown test in
        // isRouteDetailViewShown and hideRouteDetailView.
        if (routeDetailView != null && routeDetailView.isShown2()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "closeRouteDetailView: " + isAnim);
            }
            routeDetailView.closeView(isAnim);
        }
    }

    public void hideRouteDetailView(int visibility) {
        if (routeDetailView != null && routeDetailView.isShown()) {
            if (NavLogger.PRO_NAV.isLoggable()) {
                NavLogger.PRO_NAV.log(TAG, "hideRouteDetailView: " + visibility);
            }
            // INVISIBLE becomes GONE while the exit guide is showing; other values pass unchanged.
            // For example, INVISIBLE with the model's exit flag set puts GONE into the bundle
            // under "holderViewVisible".
            if (visibility == View.INVISIBLE && isMainRoadGuideShowing()) {
                if (NavLogger.PRO_NAV.isLoggable()) {
                    NavLogger.PRO_NAV.log(TAG, "hideRouteDetailView: isExitMainRoadGuideViewShow");
                }
                visibility = View.GONE;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("holderViewVisible", visibility);
            routeDetailView.doHide(bundle);
        }
    }

    public boolean isRouteDetailReady() {
        // False before the view exists; otherwise it reports the view's isScrollingOpen state.
        return routeDetailView != null && routeDetailView.isScrollingOpen();
    }

    @Override
    public void release() {
        super.release();
        // The base class is released first, then the panel if it was ever created.
        if (routeDetailView != null) {
            routeDetailView.release();
        }
    }

    public boolean isRouteDetailOpen() {
        return routeDetailView != null && routeDetailView.isShown2();
    }

    /**
     * 道路详情页是否显示
     *
     * @return true:显示,false:未显示
     */
    public boolean isRouteDetailViewShown() {
        return routeDetailView != null && routeDetailView.isShown();
    }

    /**
     * 关闭界面
     *
     * @return true: 界面已打开并被关闭
     */
    public boolean closeRouteDetailIfOpen() {
        // Returns true only when an animated close was actually issued.
        if (routeDetailView != null && routeDetailView.isShown2()) {
            routeDetailView.closeView(true);
            return true;
        }
        return false;
    }

    public void onRouteDetailTouch(MotionEvent event) {
        // A touch outside the open panel closes it with animation; touches inside it, or while it
        // is not open, do nothing. The event's getX and getY are passed straight to isPointInView.
        if (routeDetailView != null && routeDetailView.isShown2()) {
            float x, y;
            x = event.getX();
            y = event.getY();
            if (!routeDetailView.isPointInView(x, y)) {
                routeDetailView.closeView(true);
            }
        }
    }

    /**
     * 打开或关闭路线详情
     */
    public void openOrCloseRouteDetailView() {
        if (NavLogger.PRO_NAV.isLoggable()) {
            NavLogger.PRO_NAV.log(TAG, "openOrCloseRouteDetailView: " + isRouteDetailOpen());
        }
        // Toggles on isShown2. The "1" op is recorded whenever an open is attempted, even if
        // openRouteDetailView returned early at a guard.
        if (isRouteDetailOpen()) {
            closeRouteDetailView();
        } else {
            openRouteDetailView();
            // 统计打开路线详情
            UserOpStatistics.getInstance().addOp("3.7.2", "1");
        }
    }

    /**
     * When true, openRouteDetailView returns at its first check; showRouteDetailView does not read
     * this flag.
     */
    public void setForbidOpenRouteDetail(boolean forbidOpenRouteDetail) {
        this.forbidOpenRouteDetail = forbidOpenRouteDetail;
    }

    /**
     * 设置路线详情底部信息的可见性
     */
    public void setRouteDetailBottomInfoVisibility(int visibility) {
        if (NavLogger.PRO_NAV.isLoggable()) {
            NavLogger.PRO_NAV.log(TAG,
                    "setRouteDetailViewBottomInfoVisibility: " + visibility);
        }
        // Does nothing before the view has been created.
        if (routeDetailView != null) {
            routeDetailView.setBottomIndicatorVisibility(visibility);
        }
    }
}
