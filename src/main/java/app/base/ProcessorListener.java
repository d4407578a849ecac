/*
 * A NavController that also takes a NavCallback, reports whether it is available and processing,
 * starts a page from a Bundle and can hide the route.
 */
package app.base;

import android.os.Bundle;

public interface ProcessorListener extends NavController  {

  public void setNavCallback(NavCallback callback);

  public boolean isAvailable();

  public boolean isProcessing();

  /** 以参数启动诱导页 */
  public void startPage(Bundle args);

  public void setRouteHidden(boolean hidden);

  /** 页面销毁时是否保留路线 */
  public boolean keepRouteOnDestroy();
}
