/*
 * Contract for the route-guide overlay: show, hide, clear or reset it, and pass in scrolling,
 * night mode, map mode and display-mode flags.
 */
package app.routeguide.views;

public interface RouteOverlayControl {

	void setScrolling(boolean isScroll);

	void showOverlay(boolean show);

	void refreshOverlay();

	void setNightMode(boolean isNight);

	void setOverlayEnabled(boolean isEnable);

	void setDisplayMode(boolean navigationOnly, boolean needTower);

	void clearOverlay();

	public void resetOverlay();

	public void onMapModeChanged(int mapModel);

	void setGuideVisible(boolean show);

	void hideOverlay();

	public void setBarVisible(boolean show);

	public boolean isOverlayShowing();

	void showPreferences();
}
