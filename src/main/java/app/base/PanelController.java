/*
 * Controls a panel held in a ViewGroup container: show, hide, expand, collapse, refresh and reset,
 * plus landscape and enabled switches. It answers queries for the expanded, collapsed, animating,
 * locked, visible and ready states, and checkTimestamp and canScroll return yes/no answers.
 * onDestroy is the teardown hook.
 */
package app.base;

import android.view.ViewGroup;

public interface PanelController {
  public boolean showPanel(int type, boolean param);

  public void setEnabled(boolean param);

  public void update(int type, int arg, String info);

  public ViewGroup getContainer();

  public void setLandscape(boolean landscape);

  public boolean isExpanded();

  public boolean isCollapsed();

  public boolean isAnimating();

  public void show();

  public boolean isShowing();

  public void hide();

  public void expand();

  public void collapse();

  public void refresh();

  public boolean isVisible();

  public boolean isLocked();

  public void setShow(boolean show);

  public boolean checkTimestamp(long timestamp);

  public boolean canScroll();

  public boolean isReady();

  public boolean isInitialized();

  public void reset();

  public void onDestroy();
}
