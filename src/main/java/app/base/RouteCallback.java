/*
 * ViewHooks extended with an ActionCallback setter and a route-readiness query.
 */
package app.base;

import app.navi.ui.ActionCallback;
import app.navi.ui.ViewHooks;

public interface RouteCallback extends ViewHooks {
  void setCallback(ActionCallback callback);

  boolean isRouteReady();
}
