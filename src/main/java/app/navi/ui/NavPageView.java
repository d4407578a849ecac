/*
 * Extends ContentPage with a route page that sets or shows a RouteInfo, exposes content, header
 * and footer views, and keeps add/remove pairs for top and bottom listeners. It reports loading,
 * status code, expansion, visibility and page mode; getResult is generic, so the caller picks the
 * result type.
 */
package app.navi.ui;

import android.os.Bundle;
import android.view.View;

import app.nav.constants.ResultCallback;
import app.nav.constants.TopListener;
import com.baidu.navisdk.model.datastruct.RouteInfo;

public interface NavPageView extends ContentPage {
    void setRouteItem(RouteInfo routePlanNode);

    void showRouteItem(RouteInfo routePlanNode);

    View getContentView();

    View getHeaderView();

    View getFooterView();

    void addTopListener(TopListener topListener);

    void removeTopListener(TopListener topListener);

    void addBottomListener(ResultCallback bottomCallback);

    void removeBottomListener(ResultCallback bottomCallback);

    boolean isLoading();

    int getStatusCode();
    <O> O getResult();

    boolean isEnabled();
    boolean isExpanded();

    void setExpanded(boolean expand);

    boolean isVisible();

    void restoreState(Bundle savedInstanceState);

    int getPageMode();
}
