package app.mapui;

/**
 * 路线选择监听器
 * 监听路线选择事件
 */
public interface RouteSelectionListener {
    
    /** 路线已选择 */
    void onRouteSelected(com.baidu.navisdk.module.routeresultbase.logic.RouteResultInfo info, boolean selected);
    
    /** 路线已变更 */
    void onRouteChanged(com.baidu.navisdk.module.routeresultbase.logic.RouteResultInfo info, int index, boolean selectedAt);
}
