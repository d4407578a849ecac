/*
 * Static-only helper that turns a search word and traffic-info value into common search parameters
 * and installs them in the route search manager.
 */
package com.baidu.baidumaps.poi.utils;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.mapframework.common.search.CommonSearchParam;

import mapcontrol.RouteSearchManager;

public class CommonSearchHelper {

    private CommonSearchHelper() {

    }

    public static void launchCommonSearch(String searchWord, int trafficInfo, Context context) {
        CommonSearchParam data = new CommonSearchParam();
        // parseResult must fill data before replaceParam hands it to RouteSearchManager, or the
        // manager would get an empty parameter object.
        RouteNaviHelper.getInstance().parseResult(searchWord, trafficInfo, true, data);
        BaseBundle extraInfo = new Bundle();
        RouteSearchManager.getInstance().replaceParam(data);
        extraInfo.putInt("result_type", trafficInfo);

    }

}
