/*
 * Declares what a navigation panel exposes. This covers state and visibility queries, its map,
 * top, bottom and content views, and the margins and heights used for layout. It also covers
 * display toggles such as night mode, compass and voice, route info updates, and setListener for
 * attaching a NavSessionHandler. No behaviour is given here; each method's meaning rests with
 * implementers.
 */
package app.navui;

import android.view.View;

import com.baidu.navisdk.model.datastruct.RouteInfo;

public interface NavPanel {

    int getCurrentState();

    void setListener(NavSessionHandler listener);

    int getOrientation();

    boolean isShowing();

    int getStatusBarHeight();

    View getMapView();

    View getTopView();

    View getBottomView();

    View getContentView();

    void showMessage(boolean duplicate, String text);

    void setTitle(String title);

    void updateRouteInfo(RouteInfo routeInfo);

    void refreshLayout();

    void hidePanel();

    void setVoiceEnabled(boolean voiceEnabled);

    boolean isAnimating();

    boolean isInitialized();

    void resetState();

    boolean isFullScreen();

    void setNightMode(boolean night);

    void setCompassVisible(boolean visible);

    String infoToUpload();

    void setPanelEnabled(boolean enabled);

    int getRightMargin();

    int getLeftMargin();

    int voiceTopMargin();

    int getVoiceBottomMargin();

    int getMinHeight();

    boolean isPanelVisible();

    void clearState();
}
