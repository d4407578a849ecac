/*
 * Component that builds its own view, is linked to a TrafficLightData panel through init, accepts
 * a click listener and has a destroy hook.
 */
package ui.panel;

import android.content.Context;
import android.view.View;

import model.TrafficLightData;

public interface PanelComponent {
    View createView(Context context);

    /**
     * 将面板Component跟面板关联起来
     */
    void init(TrafficLightData panel, Context context);

    void setClickListener(View.OnClickListener listener);

    void onDestroy();
}
