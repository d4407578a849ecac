/*
 * Configures a route-result API request. Each constructor hands its arguments unchanged to the
 * base request, and initRequest sets RouteResultLogicController as the class for the request when
 * the API type falls in the lowest 65536 block.
 */
package com.baidu.navisdk.module.routeresult.logic.support;

import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.module.routeresult.logic.RouteResultLogicController;
import com.baidu.navisdk.module.routeresultbase.logic.support.apiconfig.BaseApiConfigRequest;

public class RouteResultConfig extends BaseApiConfigRequest {

    public RouteResultConfig(int apiType) {
        super(apiType);
    }

    public RouteResultConfig(int apiType, boolean isForceInvokeUiThread) {
        super(apiType, isForceInvokeUiThread);
    }

    public RouteResultConfig(int apiType, ApiParam apiParam) {
        super(apiType, apiParam);
    }

    public RouteResultConfig(int apiType, ApiParam apiParam, boolean isForceInvokeUiThread) {
        super(apiType, apiParam, isForceInvokeUiThread);
    }

    @Override
    protected void initRequest() {
        // Integer division truncates toward zero, so this holds for apiType -65535 through 65535.
        // For example, 300 / 65536 is 0 and sets clazz, while 65536 / 65536 is 1 and leaves clazz
        // as it was.
        if (apiType / 65536 == 0) {
            clazz = RouteResultLogicController.class;
        }
    }
}
