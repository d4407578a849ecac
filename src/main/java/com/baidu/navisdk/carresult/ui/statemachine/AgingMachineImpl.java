/*
 * Runs a hierarchical state machine on the main looper. initStateMachine builds a tree of route
 * states under a basic root and records each instance in a class-keyed map, and removeState(Class)
 * builds that tree and starts the machine from the given initial state. Integers passed to setMode
 * go out as messages, and a state handling one calls getStateByType. That call asks
 * StateJumpConfig for a destination class for the pair of source class and message code, then
 * resolves it to the instance held in the map. One StateListener is held for callers and cleared
 * on start and reset, and release quits the machine.
 */
package com.baidu.navisdk.carresult.ui.statemachine;

import android.os.Looper;

import com.baidu.navisdk.carresult.ui.statemachine.basic.AgingBasicState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.fail.AgingRouteFailedState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.loading.AgingRouteLoadingState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.success.AgingRouteBrowserState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.success.AgingRouteOperateState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.success.AgingRouteSuccessState;
import com.baidu.navisdk.carresult.ui.statemachine.basic.route.yawing.AgingRouteYawingMessageState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.navisdk.framework.statemachine.BaseStateMachine;
import com.baidu.navisdk.framework.statemachine.IState;
import com.baidu.platform.comapi.util.SwitchableLog;

import app.aging.StateListener;
import app.navi.state.StateMachine;
import aging.route.AgingRouteState;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

public class AgingMachineImpl extends BaseStateMachine implements StateMachine {

    @Retention(RetentionPolicy.SOURCE)
    public @interface CommuteCommandType {
    }

    private static final String LOG_TAG = "StateMachineImpl";

    /**
     * Holds the single instance of each state, keyed by its exact class; it is filled only by
     * initStateMachine, so every lookup before that returns null. AgingRouteState is placed in the
     * tree but not in this map, so getState cannot resolve it.
     */
    private final HashMap<Class, BaseState> stateMap = new HashMap<>();
    private StateListener stateListener;

    /**
     * Passes only a name and leaves the looper to BaseStateMachine; the public constructor instead
     * binds to the main looper, so messages are processed on the UI thread.
     */
    protected AgingMachineImpl(String name) {
        super(name);
    }

    public AgingMachineImpl() {
        super(LOG_TAG, Looper.getMainLooper());
    }

    /**
     * 构建状态关联关系
     *
     * @param initState 初始状态
     */
    private void initStateMachine(Class initState) {
        // Checked before any state is built, so a null class fails without adding anything to the
        // machine.
        if (initState == null) {
            throw new IllegalArgumentException("必须设置初始状态!");
        }
        AgingBasicState basicState = new AgingBasicState(this);
        AgingRouteState agingRouteState = new AgingRouteState(this);
        AgingRouteLoadingState agingRouteLoadingState = new AgingRouteLoadingState(this);
        AgingRouteYawingMessageState agingRouteYawingMessageState = new AgingRouteYawingMessageState(this);

        AgingRouteSuccessState agingRouteSuccessState = new AgingRouteSuccessState(this);
        AgingRouteFailedState agingRouteFailedState = new AgingRouteFailedState(this);

        AgingRouteOperateState agingRouteOperateState = new AgingRouteOperateState(this);
        AgingRouteBrowserState agingRouteBrowserState = new AgingRouteBrowserState(this);


        // Each parent is added before the states that name it as parent, giving basic → route →
        // {loading, failed, yawing message, success} and success → {operate, browser}.
        addState(basicState, null);
        addState(agingRouteState, basicState);
        //路线测算
        addState(agingRouteLoadingState, agingRouteState);//加载中
        addState(agingRouteFailedState, agingRouteState);//失败

        addState(agingRouteYawingMessageState, agingRouteState);//偏航
        addState(agingRouteSuccessState, agingRouteState);//成功路线测算

        addState(agingRouteOperateState, agingRouteSuccessState);//可操作状态
        addState(agingRouteBrowserState, agingRouteSuccessState);//浏览状态

        stateMap.put(AgingBasicState.class, basicState);

        stateMap.put(AgingRouteLoadingState.class, agingRouteLoadingState);
        stateMap.put(AgingRouteFailedState.class, agingRouteFailedState);

        stateMap.put(AgingRouteYawingMessageState.class, agingRouteYawingMessageState);

        stateMap.put(AgingRouteSuccessState.class, agingRouteSuccessState);
        stateMap.put(AgingRouteOperateState.class, agingRouteOperateState);
        stateMap.put(AgingRouteBrowserState.class, agingRouteBrowserState);

        // Only classes put in the map above are accepted; for example, AgingRouteState.class
        // throws here because it sits in the tree but not in the map.
        if (stateMap.get(initState) == null) {
            throw new IllegalArgumentException("必须把状态对象加入mStateMap中!");
        }
        setInitialState(stateMap.get(initState));
    }

    /**
     * Returns null for any class not in the map, and callers pass that null on to transitionTo or
     * back to processMessage.
     */
    public BaseState getState(Class stateClass) {
        if (stateMap != null && stateMap.containsKey(stateClass)) {
            return stateMap.get(stateClass);
        }
        return null;
    }

    @Override
    public void start() {
        // Only clears the listener; the machine itself is built and started through removeState.
        stateListener = null;
    }

    @Override
    protected void onReset() {
        super.onReset();
        stateListener = null;
    }

    @Override
    public void removeState(Class initState) {
        // Builds the state tree and sets the initial state first, because startMachine starts from
        // whatever initial state is set at that point.
        initStateMachine(initState);
        startMachine();
    }

    @Override
    public void registerState(Class<? extends AgingState> stateClz) {
        // Resolves the class through the map with no null check, so an unregistered class sends
        // null to transitionTo.
        BaseState state = getState(stateClz);
        transitionTo(state);
    }

    @Override
    public void changeState(IState state) {
        transitionTo(state);
    }

    @Override
    public void setListener(StateListener listener) {
        this.stateListener = listener;
    }

    @Override
    public StateListener getListener() {
        return this.stateListener;
    }

    @Override
    public void setMode(int mode) {
        // The mode value becomes the message code that the current state looks up in the jump
        // table.
        sendMessage(mode);
    }

    @Override
    public IState getStateByType(Class<? extends AgingState> stateClz, int msg) {
        // Example: from AgingRouteLoadingState, msg 4112 gives AgingRouteFailedState.class, which
        // the map turns into the failed-state instance. A source class without a jump-table row, a
        // code without an entry, or a target class not in the map each yield null.
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getDestState --> stateClz = " + stateClz + ", msg = " + msg);
        }
        Class targetClz = StateJumpConfig.getDestStateClazz(stateClz, msg);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getDestState --> targetClz = " + targetClz);
        }
        BaseState destState = getState(targetClz);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(LOG_TAG, "getDestState --> destState = " + destState);
        }
        return destState;
    }

    @Override
    public BaseState getCurrentState() {
        return currentState();
    }

    @Override
    public void release() {
        // Quitting the machine ends message handling; the state map and listener are left as they
        // are.
        quit();
    }
}
