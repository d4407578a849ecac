/*
 * Gives a page access to the car-result model in its model store and to the bind-route service.
 * When the store or model is absent, it falls back to defaults: a loading state, 0 or null. It
 * also holds a panel listener that is dropped on detach.
 */
package app.carresult;

import com.baidu.navisdk.carresult.core.CarResultModel;
import com.baidu.navisdk.carresult.core.driving.BindRouteController;
import com.baidu.navisdk.context.page.PageStateCopier;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;

import app.navi.ui.RouteDetailView;

public class CarResultPage extends PageStateCopier {

  private RouteDetailView.PanelListener callback;

  @Override
  public void detachBaseContext() {
    super.detachBaseContext();
    // Cleared after the base detach so the detached page no longer holds the listener.
    callback = null;
  }

  public void resetCarDriving() {
    BindRouteController controller = getService(BindRouteController.class);
    if (controller != null) {
      controller.cancelBindRoute();
    }
  }

  public CalcRouteState getCalcRouteState() {
    // The model is looked up twice, and each lookup goes to the store again.
    if (getCarResultPage() != null) {
      return getCarResultPage().getRoutePlanModel().getCalcRouteState();
    }

    // With no model, callers see route calculation as still loading, not as failed.
    return CalcRouteState.CALC_ROUTE_LOADING;
  }

  public CarResultModel getCarResultPage() {
    if (getModelStore() == null) {
      return null;
    }
    return getModelStore().getModel(CarResultModel.class);
  }

  public int getCarCount() {
    // Returns the model's route index, or 0 when no model is available.
    return getCarResultPage() == null ? 0 : getCarResultPage().getRouteIndex();
  }

  public void setCallback(RouteDetailView.PanelListener callback) {
    this.callback = callback;
  }

  @Deprecated
  public void setLegacyTitle(final String page) {}
}
