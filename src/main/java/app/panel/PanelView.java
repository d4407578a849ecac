/*
 * Controls a panel of setting cells bound by string key, with title, hint, maximum count, show and
 * hide, collapse, visibility and clickability.
 */
package app.panel;

import com.baidu.navisdk.ui.routeguide.toolbox.view.RGToolboxSettingCellView;

public interface PanelView {

    void showPanel();

    void hidePanel();

    void setTitle(String title);

    void setMaxCount(int maxCount);

    void bindItem(String key, RGToolboxSettingCellView item);

    void setHint(String hint);

    boolean isExpanded();

    boolean isSelected();

    void setCollapsed(boolean collapsed);

    void setVisibility(int visibility);

    void setClickable(boolean clickable);
}
