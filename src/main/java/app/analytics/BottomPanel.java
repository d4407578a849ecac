/*
 * Declares the operations a caller uses on a bottom panel: showing pages and sheets by int type
 * with a stack flag, flags and tag, setting titles, locations and route plan nodes, bounding its
 * height, and reading or setting its PageScrollStatus. Animator listeners for show and hide are
 * set separately from the calls that move the panel.
 */
package app.analytics;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public interface BottomPanel {

    /**
     * showPage, showSheet, showSheetWithState and openSheet share the type, modifyStack, flags and
     * tag parameters; the last two also take a Bundle of state.
     */
    void showPage(int pageType, boolean modifyStack, int flags, String tag);

    View getView();

    void setDraggable(boolean draggable);

    void setCollapsible(boolean collapsible);

    void setRoutePlanNodes(List<RoutePlanNode> nodes);

    void clearRoutes();

    void addNode(RoutePlanNode node);

    void hideDetail();

    void setTitles(String title, String subtitle);

    void setShowAnimatorListener(Animator.AnimatorListener listener);

    void showSummary();

    PageScrollStatus getScrollStatus();

    void setMaxHeight(int maxHeight);

    boolean isOpen();

    void setMinHeight(int minHeight);

    void showLocation(GeoPoint location, String title, String subtitle);

    boolean isExpanded();

    boolean isDetailVisible();

    void expand();

    void collapse();

    int getCurrentHeight();

    void saveState(Bundle state);

    boolean isFolded();

    void setHeaderHeight(int height);

    void setScrollable(boolean scrollable);

    void onClick(View view);

    boolean handleEvent(int type, int position, int flags, Object data);

    void dismiss();

    boolean isShowing();

    void setLocked(boolean locked);

    void refreshView();

    void showSheet(int sheetType, boolean modifyStack, int flags, String tag);

    void hideSheet();

    void showSheetWithState(int sheetType, boolean modifyStack, int flags, String tag, Bundle state);

    void setHideAnimatorListener(Animator.AnimatorListener listener);

    /**
     * The animate flag is passed alongside the status; getScrollStatus reads the status back.
     */
    void setScrollStatus(PageScrollStatus status, boolean animate);

    void openSheet(int sheetType, boolean modifyStack, int flags, String tag, Bundle state);

    boolean isDraggable();

    void reset();

    void setVisible(boolean visible);
}
