/*
 * Route result module built from the page and its NavModule, which keeps a level type set from
 * outside.
 */
package level;

import app.layout.NavModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;

public class LevelModule extends RouteResultModule {
    private int levelType;

    public LevelModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    /**
     * Stored as given; nothing in this class checks the value.
     */
    public void setLevelType(int levelType) {
        this.levelType = levelType;
    }

    public void refreshLevel() {
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {
    }
}
