/*
 * Host callbacks of the toolbox: the mark list, the charging move-to-back flag, dragging of the
 * favourite button, and clicks on settings items.
 */
package toolboxaction;

import java.util.ArrayList;

public interface ToolboxActionListener {
    ArrayList<String> getMarkList();

    void setMarkList(ArrayList<String> list);

    void setChargingMoveToBack(boolean status);

    boolean isChargingMoveToBack();

    void enableDragFavoriteButton();

    boolean isDragFavoriteButton();

    void setClickedSettingItem(boolean isClickedSettingItem);
}
