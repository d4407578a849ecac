/*
 * Single-method callback that is handed a MarchRouteData once route data is ready.
 */
package navi.callback;

import com.baidu.navisdk.model.datastruct.MarchRouteData;

/**
 * 导航结果数据监听接口
 */
public interface NaviDataListener {

    void onRouteDataReady(MarchRouteData routeData);

}
