/*
 * Singleton front end for car navigation on the map side. calcRoute and startCalcRoute build a
 * RoutePlanRequest through toRequest and hand it to BNRoutePlaner. launchNavigator selects a
 * route, starts the drive and opens BNRouteGuideFragment, recording navigating and mode.
 * endHandler, registered when the instance is built, clears both flags on arrival or exit unless
 * the engine is still guiding, and release stops the drive. isNavigating, useNavSensor and getMode
 * all read that shared state.
 */
package com.baidu.baidunavis;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

import app.format.CarDataStore;

import com.baidu.baidunavis.model.NavEnvironment;
import com.baidu.baidunavis.model.NodeConverter;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.baidunavis.page.BNRouteGuideFragment;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.comapi.base.MessageHandler;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.vi.MessageDispatcher;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地图侧驾车导航入口：算路、进入导航页、导航状态
 */
public class NavigationManager {
    private static final String TAG = "NavigationManager";
    /** 专业导航 */
    public static final int MODE_PRO_NAVI = 1;

    /**
     * Eager singleton: building it registers endHandler with MessageDispatcher, so arrive and exit
     * messages are observed from the first getInstance call on.
     */
    private static final NavigationManager INSTANCE = new NavigationManager();

    private Handler handler;
    private Handler routeResultHandler;
    /**
     * Set only in launchNavigator from startDrive's result, and cleared by endHandler or release.
     */
    private boolean navigating;
    /**
     * MODE_PRO_NAVI when launched with proNavi, otherwise 0; it goes back to 0 whenever navigation
     * ends.
     */
    private int mode;

    /** 到达或退出时导航结束；结果页绑路停下时的退出消息晚于随后开始的导航到达，这时引擎仍在引导，导航不结束 */
    private final MessageHandler endHandler = new MessageHandler() {
        @Override
        public void careAbout() {
            observe(JNIGuidanceControl.MSG_ARRIVE);
            observe(JNIGuidanceControl.MSG_EXIT);
        }

        @Override
        public void handleMessage(Message msg) {
            if (JNIGuidanceControl.getInstance().isGuiding()) {
                return;
            }
            navigating = false;
            mode = 0;
        }
    };

    private NavigationManager() {
        MessageDispatcher.register(endHandler);
    }

    public static NavigationManager getInstance() {
        return INSTANCE;
    }

    public Handler getHandler() {
        return handler;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setRouteResultHandler(Handler handler) {
        this.routeResultHandler = handler;
    }

    public boolean isNavigating() {
        return navigating;
    }

    /** 导航中才使用导航自己的传感器 */
    public boolean useNavSensor() {
        return navigating;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Shared part of both route calls. viaNodes is left unset when vias is null, while an empty
     * vias gives an empty viaNodes list. Null extras is replaced by a new Bundle, so
     * request.extras is never null.
     */
    private static RoutePlanRequest toRequest(PoiInfo start, PoiInfo end, List<PoiInfo> vias, int prefer, int entry, Bundle extras) {
        RoutePlanRequest request = new RoutePlanRequest();
        request.startNode = NodeConverter.toRoutePlanNode(start);
        request.endNode = NodeConverter.toRoutePlanNode(end);
        if (vias != null) {
            request.viaNodes = new ArrayList<>();
            for (PoiInfo via : vias) {
                request.viaNodes.add(NodeConverter.toRoutePlanNode(via));
            }
        }
        request.preference = prefer;
        request.entry = entry;
        request.extras = extras != null ? extras : new Bundle();
        return request;
    }

    /** 算路；结果经 setRouteResultHandler 给的 Handler 通知：成功为 1002，obj 的 pb_data 为路线 pb；失败为 1003 */
    public boolean calcRoute(PoiInfo start, PoiInfo end, List<PoiInfo> vias, int prefer, int timeout, int maxTime,
                             int calcMode, int driveType, String extraId, int entry, Bundle extras) {
        RoutePlanRequest request = toRequest(start, end, vias, prefer, entry, extras);
        request.timeout = timeout;
        request.maxTime = maxTime;
        request.calcMode = calcMode;
        request.driveType = driveType;
        request.extraId = extraId;
        boolean ok = BNRoutePlaner.getInstance().calcRoute(request, true);
        // A message is sent on failure too, always carrying the planner's current pb data in
        // msg.obj, and only when a result handler was registered. The what code (1002 or 1003)
        // matches the returned value.
        if (routeResultHandler != null) {
            Bundle data = new Bundle();
            data.putByteArray(NavConstants.PB_DATA_KEY, BNRoutePlaner.getInstance().getPbData());
            routeResultHandler.obtainMessage(ok ? 1002 : 1003, data).sendToTarget();
        }
        return ok;
    }

    /** 算路后直接进入导航 */
    public void startCalcRoute(PoiInfo start, PoiInfo end, List<PoiInfo> vias, int prefer, int calcMode,
                               int requestType, int entry, int intent, Bundle extras) {
        RoutePlanRequest request = toRequest(start, end, vias, prefer, entry, extras);
        request.calcMode = calcMode;
        request.requestType = requestType;
        request.intent = intent;
        // Navigation starts only if planning succeeds. It launches with no mrsl or md5, so
        // launchNavigator keeps the already selected route, with proNavi on and the request's
        // converted end node.
        if (BNRoutePlaner.getInstance().calcRoute(request, true)) {
            launchNavigator(null, null, true, false, request.endNode, 0, entry, false, extras);
        }
    }

    /**
     * 用当前算路结果进入导航页；给了路线的 md5（各路线的 mrsl）时导航这条路线，否则导航已选中的路线。
     *
     * @return 没有算路结果时为 false
     */
    public boolean launchNavigator(String mrsl, String routeMd5, boolean proNavi, boolean fromHistory,
                                   RoutePlanNode endNode, int userAction, int entry, boolean needAnim, Bundle bundle) {
        if (!BNRoutePlaner.getInstance().hasRoutePlanResult()) {
            SwitchableLog.log(TAG, "launchNavigator --> no route plan result");
            return false;
        }
        // The position of routeMd5 among CarDataStore.getTags() becomes the route index. For
        // example, tags {a, b, c} with routeMd5 b selects route 1, while a null or unknown md5
        // gives -1 and leaves the selection unchanged.
        int route = Arrays.asList(CarDataStore.getTags()).indexOf(routeMd5);
        if (route >= 0) {
            BNRoutePlaner.getInstance().selectRoute(route);
        }
        // A caller's bundle is written into directly, so any entries it already has under these
        // keys are overwritten.
        Bundle args = bundle != null ? bundle : new Bundle();
        args.putString("mrsl", mrsl);
        args.putString("route_md5", routeMd5);
        args.putBoolean("from_history", fromHistory);
        args.putSerializable("end_node", endNode);
        args.putInt("user_action", userAction);
        args.putInt("entry", entry);
        args.putBoolean("need_anim", needAnim);
        // mode is assigned before startDrive is tried and is not reverted if the start fails.
        mode = proNavi ? MODE_PRO_NAVI : 0;
        navigating = BNRoutePlaner.getInstance().startDrive();
        // On a failed start no page is opened, and the caller gets false just as when there is no
        // route result.
        if (!navigating) {
            return false;
        }
        Context context = NaviSdkFacade.getInstance().getContext();
        if (context instanceof Activity) {
            // 导航中的页面由 FrameworkContext 取到承载它的 activity
            NavEnvironment.getInstance().initNavi((Activity) context);
        }
        // The guidance page is opened whether or not the context is an Activity; only initNavi
        // depends on that.
        TaskManagerFactory.getTaskManager().navigateTo(context, BNRouteGuideFragment.class.getName(), args);
        return true;
    }

    public void reportError(String status) {
        SwitchableLog.e(TAG, "navigation error: " + status);
    }

    public boolean isInNaviPage() {
        HistoryRecord record = TaskManagerFactory.getTaskManager().getLatestRecord();
        // True only when the newest page record is the guidance fragment, so a guidance page lower
        // in the stack gives false.
        return record != null && BNRouteGuideFragment.class.getName().equals(record.pageName);
    }

    /** 没有轻导航页 */
    public boolean isInLightNaviPage() {
        return false;
    }

    public boolean handleTouchEvent(MotionEvent ev) {
        // Touch events are never consumed here.
        return false;
    }

    /** 路线结果页的前后台切换不影响导航状态 */
    public void onPageResume() {
    }

    public void onPagePause() {
    }

    /** 结束导航 */
    public void release() {
        // stopDrive is called only after a successful start that endHandler has not already ended;
        // mode is cleared either way.
        if (navigating) {
            BNRoutePlaner.getInstance().stopDrive();
            navigating = false;
        }
        mode = 0;
    }
}
