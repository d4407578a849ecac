package ui.panel;

import android.content.Context;
import android.view.View;

import panel.Panel;

/**
 * A view-producing part of a panel, bound to it through init and released through onDestroy.
 */
public interface PanelComponent {
    View createView(Context context);

    /**
     * 将面板Component跟面板关联起来
     */
    void init(Panel panel, Context context);

    void setClickListener(View.OnClickListener listener);

    void onDestroy();
}
