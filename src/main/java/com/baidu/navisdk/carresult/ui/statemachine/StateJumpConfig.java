/*
 * Holds the static transition table and the state-to-listener-class table for the route state
 * machine, both filled once in the static initializer. getDestStateClazz finds the code-to-class
 * row for a source state class, then the message code within that row, and returns null if either
 * step finds nothing; AgingMachineImpl turns the returned class into a state instance.
 * getStateListenerClazz gives the listener class registered for a state, and getStateName returns
 * a fixed debug name only while logging is enabled.
 */
package com.baidu.navisdk.carresult.ui.statemachine;

import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.baidu.navisdk.carresult.ui.statemachine.basic.AgingBasicState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.fail.AgingRouteFailedState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.loading.AgingRouteLoadingState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.success.AgingRouteBrowserState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.success.AgingRouteOperateState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.success.AgingRouteSuccessState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.yawing.AgingRouteYawingMessageState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.yawing.AgingRouteYawingState;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.AbstractStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.BasicStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.RouteBaseStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.failed.RouteFailedStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.loading.RouteLoadingStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.success.RouteSuccessStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.success.browser.RouteBrowserStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.success.operate.RouteOperateStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.yawing.RouteYawFailedStateChangeListener;
import com.baidu.navisdk.carresult.ui.statemachine.listeners.route.yawing.RouteYawingStateChangeListener;
import com.baidu.platform.comapi.util.SwitchableLog;

import aging.route.AgingRouteState;

import java.util.Map;

public class StateJumpConfig {
    public static final String LOG_TAG = "StateJumpConfig";

    /**
     * Rows are keyed by exact source class. Only the loading, browser, operate, yawing-message and
     * failed states have rows, so basic, route, success and AgingRouteYawingState have no outgoing
     * jumps from here.
     */
    private static ArrayMap<Class, SparseArray<Class>> jumpTable = new ArrayMap<>();//可跳转的状态

    /**
     * Final but assigned in the static block below, after the jump table is filled.
     */
    private static final Map<Class<? extends AgingState>, Class<? extends AbstractStateChangeListener>> listenerMap;

    @Nullable
    private static SparseArray<Class> getAvailableDestMap(Class<? extends AgingState> stateClz) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getAvailableDestMap --> stateClz = " + stateClz);
        }
        // A null class returns early, so the table is never searched with a null key.
        if (stateClz == null) {
            return null;
        }

        // Matching is by exact class with no walk up the superclasses, so a subclass of a listed
        // state gets no row.
        SparseArray<Class> availableDestMap = jumpTable.get(stateClz);

        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getAvailableDestMap --> availableDestMap = " + availableDestMap);
        }
        return availableDestMap;
    }

    /**
     * 获取目标状态类
     */
    @Nullable
    static Class getDestStateClazz(Class<? extends AgingState> stateClz, int msg) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getDestStateClazz --> stateClz = " + stateClz + " what = " + msg);
        }
        SparseArray<Class> destMap = getAvailableDestMap(stateClz);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getDestStateClazz --> destMap = " + destMap);
        }
        if (destMap == null) {
            return null;
        }
        // SparseArray.get returns null for an absent code. For example, AgingRouteLoadingState
        // with 4096 gives null, since its row holds only 4145 and 4112.
        Class destStateClz = destMap.get(msg);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getDestStateClazz --> destStateClz = " + destStateClz);
        }
        return destStateClz;
    }

    @Nullable
    public static Class<? extends AbstractStateChangeListener> getStateListenerClazz(Class<? extends AgingState> stateClass) {
        // Returns null for any class outside the nine registered below.
        return StateJumpConfig.listenerMap.get(stateClass);
    }


    static {
        //路线测算中
        SparseArray<Class> mapRouteLoading = new SparseArray<>();
        // 4112 leads to the failed state from loading, browser, operate and yawing message alike,
        // and 4096 leads back to loading from every row except loading's own.
        mapRouteLoading.put(4145, AgingRouteBrowserState.class);
        mapRouteLoading.put(4112, AgingRouteFailedState.class);
        jumpTable.put(AgingRouteLoadingState.class, mapRouteLoading);


        //浏览状态
        SparseArray<Class> mapRouteBrowser = new SparseArray<>();
        // Browser and operate share 4096, 4128 and 4112 and differ only in 4144 (browser to
        // operate) and 4145 (operate to browser). Neither row holds the code that leads into
        // itself, so that code finds no entry.
        mapRouteBrowser.put(4096, AgingRouteLoadingState.class);
        mapRouteBrowser.put(4128, AgingRouteYawingMessageState.class);
        mapRouteBrowser.put(4144, AgingRouteOperateState.class);
        mapRouteBrowser.put(4112, AgingRouteFailedState.class);

        jumpTable.put(AgingRouteBrowserState.class, mapRouteBrowser);

        //可操作
        SparseArray<Class> mapRouteOperate = new SparseArray<>();
        mapRouteOperate.put(4096, AgingRouteLoadingState.class);
        mapRouteOperate.put(4128, AgingRouteYawingMessageState.class);
        mapRouteOperate.put(4145, AgingRouteBrowserState.class);

        mapRouteOperate.put(4112, AgingRouteFailedState.class);


        jumpTable.put(AgingRouteOperateState.class, mapRouteOperate);

        //偏航重算
        SparseArray<Class> mapRouteYawing = new SparseArray<>();
        mapRouteYawing.put(4096, AgingRouteLoadingState.class);
        mapRouteYawing.put(4112, AgingRouteFailedState.class);
        // This row is the only one whose targets include AgingRouteYawingState.
        mapRouteYawing.put(4129, AgingRouteYawingState.class);
        jumpTable.put(AgingRouteYawingMessageState.class, mapRouteYawing);

        //失败状态
        SparseArray<Class> mapRouteFailed = new SparseArray<>();
        // The failed state has a single exit: 4096 back to loading.
        mapRouteFailed.put(4096, AgingRouteLoadingState.class);
        jumpTable.put(AgingRouteFailedState.class, mapRouteFailed);


        // Unlike the jump table, this map also covers the basic, route, success and
        // AgingRouteYawingState classes, so all nine state classes get a listener class.
        listenerMap = new ArrayMap<>();

        listenerMap.put(AgingBasicState.class, BasicStateChangeListener.class);
        listenerMap.put(AgingRouteState.class, RouteBaseStateChangeListener.class);//路线测算
        listenerMap.put(AgingRouteLoadingState.class, RouteLoadingStateChangeListener.class);//路线测算-加载中

        listenerMap.put(AgingRouteYawingMessageState.class, RouteYawingStateChangeListener.class);//路线测算-偏离原始路线
        listenerMap.put(AgingRouteYawingState.class, RouteYawFailedStateChangeListener.class);//路线测算-偏离原始路线-重算状态

        listenerMap.put(AgingRouteFailedState.class, RouteFailedStateChangeListener.class);//路线测算-失败状态


        listenerMap.put(AgingRouteSuccessState.class, RouteSuccessStateChangeListener.class);//路线测算-成功
        listenerMap.put(AgingRouteOperateState.class, RouteOperateStateChangeListener.class);//路线测算-可操作
        listenerMap.put(AgingRouteBrowserState.class, RouteBrowserStateChangeListener.class);//路线测算-仅浏览

    }

    public static String getStateName(Class<? extends AgingState> stateClass) {
        String name = "";
        // Returns an empty string when logging is off, so these names serve only for debug output.
        if (!SwitchableLog.LOGGABLE) {
            return name;
        } else {
            if (stateClass == AgingBasicState.class) {
                name = "AgingBasicState";
            } else if (stateClass == AgingRouteState.class) {
                name = "AgingRouteState";
            } else if (stateClass == AgingRouteLoadingState.class) {
                name = "AgingRouteLoadingState";
            } else if (stateClass == AgingRouteSuccessState.class) {
                name = "AgingRouteSuccessState";
            } else if (stateClass == AgingRouteYawingMessageState.class) {
                name = "AgingRouteYawingState";
            } else if (stateClass == AgingRouteFailedState.class) {
                name = "AgingRouteFailedState";
            } else if (stateClass == AgingRouteBrowserState.class) {
                name = "AgingRouteBrowserState";
            } else if (stateClass == AgingRouteOperateState.class) {
                name = "AgingRouteOperateState";
            } else {
                // Any class not matched above falls through to this value, including null and
                // AgingRouteYawingState.
                name = "commute_invalid_state";
            }
        }
        return name;
    }


}
