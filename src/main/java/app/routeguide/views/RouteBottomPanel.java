/*
 * Contract for the route-guide bottom panel: attach it to a container at a child index, show or
 * hide it, read its size and on-screen rectangle, and set subview and click listeners.
 */
package app.routeguide.views;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.RouteSubview;

public interface RouteBottomPanel {


    boolean isShowing();

    void hide();

    void attachTo(ViewGroup container, int index);

    int getPanelHeight();

    Rect getLocation();

    int getWidth();

    boolean show();

    public boolean isAttached();

    void refresh();

    void setSubviewListener(RouteSubview.Listener listener);

    void setOnClickListener(View.OnClickListener listener);

    void setVisible(boolean show);

    View getView();
}
