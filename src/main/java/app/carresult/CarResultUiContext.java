/*
 * Wraps the car-result model from the model store, the route-plan, bind-route and map-event
 * services, and a panel listener behind null-guarded calls, so callers can drive route planning
 * without checking what is attached. Each setter fetches the model from the store again and does
 * nothing when the store, model or service is missing. Getters fall back to 0, an empty string or
 * null. Listener calls become no-ops once detachBaseContext clears the listener.
 */
package app.carresult;

import android.os.Bundle;

import com.baidu.entity.pb.Cars;
import com.baidu.navisdk.carresult.core.CarResultModel;
import com.baidu.navisdk.carresult.core.driving.BindRouteController;
import com.baidu.navisdk.carresult.core.driving.DrivingModel;
import com.baidu.navisdk.carresult.core.mapevent.MapEventService;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanController;
import com.baidu.navisdk.carresult.core.routeplan.RoutePlanState;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CarsDataResolver;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.ui.util.FastClickUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.navisdk.context.page.PageStateCopierAlt;
import app.format.CarDataStore;
import app.page2.PageConfig;
import app.page2.Panel;

import app.navi.ui.RouteDetailView;

public class CarResultUiContext extends PageStateCopierAlt {
  public final static String TAG = "AgingUiContext";

  /**
   * A click throttle read only through isGateOpen.
   */
  private final FastClickUtil gate = new FastClickUtil();

  private RouteDetailView.PanelListener callback;

  /**
   * Source of the panels returned by getPrimaryData and getSecondaryData; these are null until
   * setDataProvider is called.
   */
  private PageConfig dataProvider;

  public boolean isLongDistanceRoute() {
    Cars c = CarDataStore.getCars();
    // Missing cars data or a missing option counts as not long-distance; any non-zero flag counts
    // as long-distance.
    return (c != null && c.getOption() != null) && c.getOption().getIsLongDistance() != 0;
  }

  public boolean isCallbackEnabled() {
    // False when no listener is attached; otherwise the listener's busy state.
    return callback != null && callback.isBusy();
  }

  public void notifyStart() {
    if (callback != null) {
      // Forwards to the listener's onClose; the notify and pop methods below each map to one
      // listener callback in the same way.
      callback.onClose();
    }
  }

  public void notifyPrepare() {
    if (callback != null) {
      callback.onOpen();
    }
  }

  public void notifyRefresh() {
    if (callback != null) {
      callback.onExpand();
    }
  }

  public void clearState() {}

  public void startNavigation() {
    // Records the user event and sets the planner's retry flag first, so both take effect even
    // when no search params exist.
    UserOpStatistics.getInstance().recordEvent("2.h.9.1", "2", null, null);
    BNRoutePlaner.isRetryCalcRoute = true;
    Bundle bundle = new Bundle();
    bundle.putInt("net_mode", 2);
    RouteInfo routeInfo = getCurrentRouteNode();
    if (routeInfo != null) {
      // The current search params are tagged with a net-mode extra and an entry type, then handed
      // back to the route-plan controller through addRouteNode.
      routeInfo.setExtras(bundle);
      routeInfo.setEntryType(24);
      addRouteNode(routeInfo);
    }
  }

  public void showDrivingResult() {
    BindRouteController controller = getService(BindRouteController.class);
    if (controller == null) {
      return;
    }

    // Pauses route binding on behalf of the view; hideDrivingResult resumes it with the same flag.
    controller.pauseBindRouteByView(true);
  }

  public void popCallback() {
    if (callback != null) {
      callback.pop();
    }
  }

  public void refreshRoutePlan() {
    RoutePlanController controller = getService(RoutePlanController.class);
    if (controller != null) {
      controller.isCalculating();
    }
  }

  public void setRoutePlanMode() {
    if (getCarResultPage() == null) {
      return;
    }

    // Stores whether the framework is currently in route-plan mode as the model's arrived flag.
    getCarResultPage().setArrived(NavFrameworkUtils.isRoutePlanMode());
  }

  public void hideDrivingResult() {
    BindRouteController controller = getService(BindRouteController.class);
    if (controller == null) {
      return;
    }

    controller.resumeBindRouteByView(true);
  }

  public void setRoutePlanIndex(int source) {
    RoutePlanController controller = getService(RoutePlanController.class);
    if (controller != null) {
      controller.isRouteSelected(source);
    }
  }

  public void addRouteNode(RouteInfo source) {
    RoutePlanController controller = getService(RoutePlanController.class);
    if (controller != null) {
      controller.applySearchParams(source);
    }
  }

  public void setCarResultType(int source) {
    // Both the model and its map-event model must exist; if either is missing, the type is not
    // written.
    if (getCarResultPage() == null || getCarResultPage().getMapEventModel() == null) {
      return;
    }
    getCarResultPage().getMapEventModel().setType(source);
  }

  @Override
  public void detachBaseContext() {
    super.detachBaseContext();
    // Clearing the listener after the base detach turns every later notify, pop and toggle call
    // into a no-op.
    callback = null;
  }

  public void setDisplayMode(int source) {
    if (getCarResultPage() == null) {
      return;
    }

    // Written as the model's route index, which getCarResultCount reads back.
    getCarResultPage().setRouteIndex(source);
  }

  public void setCarResultTitle(String source) {
    if (getCarResultPage() == null) {
      return;
    }

    getCarResultPage().setStartName(source);
  }

  public void setCarResultVisible(boolean source) {
    if (getCarResultPage() == null) {
      return;
    }

    getCarResultPage().setNavBegun(source);
  }

  public void setDrivingFlag(boolean source) {
    if (getCarResultPage() == null) {
      return;
    }

    DrivingModel state = getCarResultPage().getDrivingModel();
    // The driving model may be absent even when the result model exists.
    if (state != null) {
      state.setStartDriving(source);
    }
  }

  public void setCallback(RouteDetailView.PanelListener source) {
    callback = source;
  }

  public void setDataProvider(PageConfig source) {
    dataProvider = source;
  }

  public void setCallbackFlag(boolean source) {
    if (callback != null) {
      // startRoutePlan calls this with true before it calls onSelect.
      callback.onToggle(source);
    }
  }

  public void setCarResultStyle(int source) {
    if (getCarResultPage() == null || getCarResultPage().getMapEventModel() == null) {
      return;
    }
    getCarResultPage().getMapEventModel().setStyle(source);
  }

  public void notifyFinish() {
    if (callback != null) {
      callback.onRefresh();
    }
  }

  public void showRouteSummary(
      int id, int size, String path, String format, int intent) {
    RoutePlanController controller = getService(RoutePlanController.class);
    if (controller != null) {
      // Arguments are passed to startCalcRoute in the same order they are received.
      controller.startCalcRoute(id, size, path, format, intent);
    }
  }

  public void stopDriving() {
    BindRouteController controller = getService(BindRouteController.class);
    if (controller != null) {
      controller.cancelBindRoute();
    }
  }

  public void addRoutePlanNode(RoutePlanNode path, final int map) {
    RoutePlanController controller = getService(RoutePlanController.class);
    if (controller != null) {
      // Same as addRoutePlanNodeWithBundle, but with no bundle.
      controller.insertNode(path, map, null);
    }
  }

  public void addRoutePlanNodeWithBundle(
      RoutePlanNode path, final int map, Bundle canvas) {
    RoutePlanController controller = getService(RoutePlanController.class);
    if (controller != null) {
      controller.insertNode(path, map, canvas);
    }
  }

  public void refreshMapEvent() {
    MapEventService controller = getService(MapEventService.class);
    if (controller != null) {
      controller.fullView();
    }
  }

  public boolean isGateOpen() {
    return gate.isAllowed();
  }

  public CarResultModel getCarResultPage() {
    // The model is looked up on every call, so each accessor sees whatever model the store holds
    // at that moment; this returns null when no store is attached.
    if (getModelStore() == null) {
      return null;
    }
    return getModelStore().getModel(CarResultModel.class);
  }

  public int getCarResultCount() {
    return getCarResultPage() != null ? getCarResultPage().getRouteIndex() : 0;
  }

  public String getCarResultTitle() {
    if (getCarResultPage() == null) {
      // Returns an empty string instead of null when no model is available.
      return "";
    }

    return getCarResultPage().getStartName();
  }

  public Panel getPrimaryData() {
    return dataProvider == null ? null : dataProvider.getAgingDetailPanel();
  }

  public int getRouteStatus() {
    if (getCarResultPage() == null) {
      // A missing model or plan state gives 0, which callers cannot tell apart from real zero
      // progress.
      return 0;
    }

    RoutePlanState state = getCarResultPage().getRoutePlanModel();
    if (state != null) {
      return state.getRouteCalcProgress();
    }

    return 0;
  }

  public Panel getSecondaryData() {
    return dataProvider == null ? null : dataProvider.getAgingMapPanel();
  }

  public RouteTabData getCarRouteModel() {
    // Built from the shared cars data on each call rather than cached.
    return CarsDataResolver.buildRouteTabModel(CarDataStore.getCars());
  }

  public RouteInfo getCurrentRouteNode() {
    if (getCarResultPage() != null) {
      return getCarResultPage().getSearchParamsModel().getSearchParams();
    }

    return null;
  }

  /**
   * Returns null when either the model or its route-plan state is missing.
   */
  public YellowTipsManager getYellowTips() {
    if (getCarResultPage() == null) {
      return null;
    }

    RoutePlanState state = getCarResultPage().getRoutePlanModel();
    if (state != null) {
      return state.getYellowTips();
    }

    return null;
  }

  public void startRoutePlan(int id, boolean max, int size,
      String format, String path) {
    // The route is marked valid whenever a model exists, even if no listener is attached.
    if (getCarResultPage() != null) {
      getCarResultPage().setRouteValid(true);
    }

    if (callback != null) {
      // Order matters: the toggle is set and multi-route is enabled in settings before the
      // listener receives the selection.
      setCallbackFlag(true);
      BNSettingManager.setMultiRouteEnable(true);
      callback.onSelect(id, max, size, format, path);
    }
  }
}
