/*
 * Contract for a route state: a name, an integer kind from KIND_1 to KIND_4, an exit step and a
 * successor state.
 */
package app.navi.state;

import com.baidu.navisdk.framework.statemachine.IState;

public interface RouteState {
    int KIND_1 = 1;
    int KIND_2 = 2;
    int KIND_3 = 3;
    int KIND_4 = 4;

    String getName();

    int getKind();

    void exit();

    void setNextState(IState state);
}
