package app.mapui;

/**
 * 路线面板宿主接口
 * 作为路线面板的容器和管理者
 * 
 */
public interface RoutePanelHost<M extends com.baidu.navisdk.module.routeresultbase.logic.RouteResultState> extends PanelLifecycle, RoutePanel<M> {
}
