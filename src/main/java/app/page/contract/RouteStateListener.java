package app.page.contract;

import com.baidu.navisdk.module.routeresultbase.view.support.state.b_2;
import com.baidu.navisdk.module.routeresultbase.view.support.state.c_2;

public interface RouteStateListener {
    /**
     * A change arrives as a type paired with its new state.
     */
    void onStateChanged(c_2 type, b_2 state);
}
