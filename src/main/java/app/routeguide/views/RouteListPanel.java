/*
 * Contract for the route list panel: fill it with RouteInfo items one at a time or as a list,
 * expand or collapse it, show, hide or close it, and read its height and rectangle.
 */
package app.routeguide.views;

import android.graphics.Rect;

import java.util.List;

import com.baidu.baidumaps.route.model.RouteInfo;

public interface RouteListPanel {

	public void addRoute(RouteInfo routeInfo);

	public void setHasFavoritePoi(boolean hasFavoritePoi);

	public void refreshList();

	public void setRoutes(List<RouteInfo> routeInfos);

	public void expand();

	public void collapse();

	public void hide();

	public boolean isShowing();

	public int getHeight();

	public void onResume();

	public boolean show();

	public void close();

	public boolean isExpanded();

	public Rect getPanelRect();

}
