/*
 * A collapsible panel that adds item-view creation, refresh, expand state, loading state, reset
 * and hide on top of the page lifecycle contract.
 */
package ui.panel;

import android.content.Context;
import android.view.View;

/**
 * 可折叠展示的面板
 */
public interface ExpandablePanel extends PageLifecycle {

    View createItemView(Context context, int index);

    void refresh();

    void setExpanded(boolean expand);

    void setLoading(boolean loading);

    void reset();

    void hide();
}
