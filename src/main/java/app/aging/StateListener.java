/*
 * Declares callbacks about aging states; each one takes the AgingState subclass involved, a
 * BaseState argument and a boolean. The interface has no default methods, so an implementation
 * must provide all nine.
 */
package app.aging;

import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;

public interface StateListener {
    /**
     * onEnter and onExit take the same three arguments as the state-specific callbacks, so one
     * shared handler can serve every callback.
     */
    void onEnter(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onExit(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onRouteYawingMessageState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onRouteLoadingState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onBasicState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onRouteYawingState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onRouteOperateState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onRouteFailedState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);

    void onRouteBrowserState(Class<? extends AgingState> stateClass, BaseState stateArgs, boolean flag);
}
