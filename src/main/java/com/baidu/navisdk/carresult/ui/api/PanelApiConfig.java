/*
 * Maps a numeric API type to the class that handles it, choosing the class from the quotient of
 * the type by 0x00010000. The constructors pass their arguments to BaseApiConfig, and init fills
 * clazz.
 */
package com.baidu.navisdk.carresult.ui.api;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.carresult.ui.AgingUIController;
import com.baidu.navisdk.carresult.ui.panel.detail.CenterPanelPresenter;
import com.baidu.navisdk.carresult.ui.panel.map.BottomPanelPresenter;
import com.baidu.navisdk.module.routeresultbase.view.support.config.apiconfig.BaseApiConfig;

public class PanelApiConfig extends BaseApiConfig {

    public PanelApiConfig(int apiType) {
        super(apiType);
    }

    public PanelApiConfig(int apiType, boolean isForceMainThread) {
        super(apiType, isForceMainThread);
    }

    public PanelApiConfig(int apiType, ApiParam apiParam) {
        super(apiType, apiParam);
    }

    public PanelApiConfig(int apiType, ApiParam apiParam, boolean isForceMainThread) {
        super(apiType, apiParam, isForceMainThread);
    }

    @Override
    protected void init() {
        // Integer division drops the low 16 bits of a non-negative type: 6 gives 0 and
        // AgingUIController, and 0x00020001 gives 2 and CenterPanelPresenter. Quotients 1 and 4,
        // and any other value not listed, leave clazz null.
        switch (apiType / 0x00010000) {
            case 0:
                clazz = AgingUIController.class;
                break;
            case 1:
                clazz = null;
                break;
            case 2:
                clazz = CenterPanelPresenter.class;
                break;
            case 3:
                clazz = BottomPanelPresenter.class;
                break;
            case 4:
                clazz = null;
                break;
            default:
                clazz = null;
                break;
        }
    }
}
