/*
 * Contract for a state machine over AgingState classes. States are registered and removed by
 * class, and a listener can be attached. changeState switches the current state, and
 * getStateByType looks up a state by class and integer type.
 */
package app.navi.state;

import app.aging.StateListener;
import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.navisdk.framework.statemachine.IState;

public interface StateMachine {
    void setListener(StateListener listener);

    StateListener getListener();

    void registerState(Class<? extends AgingState> cls);

    void removeState(Class cls);

    void changeState(IState state);

    void start();

    void release();

    void setMode(int mode);

    IState getStateByType(Class<? extends AgingState> cls, int type);

    BaseState getCurrentState();
}
