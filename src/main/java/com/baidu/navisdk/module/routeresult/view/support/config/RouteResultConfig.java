package com.baidu.navisdk.module.routeresult.view.support.config;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.module.routeresult.view.RouteResultMainView;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanel;
import com.baidu.navisdk.module.routeresult.view.panel.center.CenterPanel;
import com.baidu.navisdk.module.routeresult.view.panel.head.HeadPanel;
import com.baidu.navisdk.module.routeresult.view.panel.screen.ScreenPanelPresenterImpl;
import com.baidu.navisdk.module.routeresultbase.view.support.config.apiconfig.BaseApiConfig;

/**
 * Chooses which view class this config builds from the page-type bits of flags. The chosen class
 * is kept in clazz.
 */
public class RouteResultConfig extends BaseApiConfig {

    public RouteResultConfig(int flags, ApiParam apiParam) {
        super(flags, apiParam);
    }

    public RouteResultConfig(int flags) {
        super(flags);
    }

    public RouteResultConfig(int flags, boolean needCache) {
        super(flags, needCache);
    }

    public RouteResultConfig(int flags, ApiParam apiParam, boolean needCache) {
        super(flags, apiParam, needCache);
    }

    @Override
    protected void init() {
        // The page type is apiType divided by 65536, so only the high bits count. For example,
        // 131077 / 65536 = 2 gives CenterPanel. Division truncates toward zero, so flags from -1
        // to -65535 still give 0.
        int pageType = apiType / 65536;
        switch (pageType) {
            case 0:
                clazz = RouteResultMainView.class;
                break;
            case 1:
                clazz = HeadPanel.class;
                break;
            case 2:
                clazz = CenterPanel.class;
                break;
            case 3:
                clazz = BottomPanel.class;
                break;
            case 4:
                clazz = ScreenPanelPresenterImpl.class;
                break;
            // Page types above 4, and flags of -65536 or below, leave clazz null.
            default:
                clazz = null;
        }
    }

}
