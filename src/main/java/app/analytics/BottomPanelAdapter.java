/*
 * Implements BottomPanel with empty bodies and fixed defaults, so a subclass can override only the
 * methods it needs. Each getter returns null, false or 0, and each void method does nothing.
 * Expand and collapse are the only methods here that call another member.
 */
package app.analytics;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class BottomPanelAdapter implements BottomPanel {

    @Override
    public void showPage(int pageType, boolean modifyStack, int flags, String tag) {
    }

    @Override
    public View getView() {
        // Returns null, so a caller that adds or measures this view needs a null check unless a
        // subclass supplies a view.
        return null;
    }

    @Override
    public void setDraggable(boolean draggable) {
    }

    @Override
    public void setCollapsible(boolean collapsible) {
    }

    @Override
    public void setRoutePlanNodes(List<RoutePlanNode> nodes) {
    }

    @Override
    public void clearRoutes() {
    }

    @Override
    public void addNode(RoutePlanNode node) {
    }

    @Override
    public void hideDetail() {
    }

    @Override
    public void setTitles(String title, String subtitle) {
    }

    @Override
    public void setShowAnimatorListener(Animator.AnimatorListener listener) {
    }

    @Override
    public void showSummary() {
    }

    @Override
    public PageScrollStatus getScrollStatus() {
        // Returns null rather than a PageScrollStatus value, so code that compares the result
        // against a status must handle null.
        return null;
    }

    @Override
    public void setMaxHeight(int maxHeight) {
    }

    @Override
    public boolean isOpen() {
        // isOpen, isExpanded, isShowing and the other boolean queries all report false, so callers
        // that branch on them take the closed or hidden path.
        return false;
    }

    @Override
    public void setMinHeight(int minHeight) {
    }

    @Override
    public void showLocation(GeoPoint location, String title, String subtitle) {
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public boolean isDetailVisible() {
        return false;
    }

    @Override
    public void expand() {
        // Passes null to setShowAnimatorListener, which does nothing here. A subclass that
        // overrides that setter but not expand gets null on every expand, which replaces any
        // listener it stored.
        setShowAnimatorListener(null);
    }

    @Override
    public void collapse() {
        // Follows the same pattern for hide: collapse hands null to setHideAnimatorListener, and
        // that null reaches any subclass override of the setter.
        setHideAnimatorListener(null);
    }

    @Override
    public int getCurrentHeight() {
        // Height is 0 whatever setMaxHeight, setMinHeight or setHeaderHeight were given, because
        // those setters store nothing.
        return 0;
    }

    @Override
    public void saveState(Bundle state) {
    }

    @Override
    public boolean isFolded() {
        return false;
    }

    @Override
    public void setHeaderHeight(int height) {
    }

    @Override
    public void setScrollable(boolean scrollable) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public boolean handleEvent(int type, int position, int flags, Object data) {
        // Returning false reports the event as not handled, whatever its type, position, flags or
        // data.
        return false;
    }

    @Override
    public void dismiss() {
    }

    @Override
    public boolean isShowing() {
        return false;
    }

    @Override
    public void setLocked(boolean locked) {
    }

    @Override
    public void refreshView() {
    }

    @Override
    public void showSheet(int sheetType, boolean modifyStack, int flags, String tag) {
    }

    @Override
    public void hideSheet() {
    }

    @Override
    public void showSheetWithState(int sheetType, boolean modifyStack, int flags, String tag, Bundle state) {
    }

    @Override
    public void setHideAnimatorListener(Animator.AnimatorListener listener) {
    }

    @Override
    public void setScrollStatus(PageScrollStatus status, boolean animate) {
    }

    @Override
    public void openSheet(int sheetType, boolean modifyStack, int flags, String tag, Bundle state) {
    }

    @Override
    public boolean isDraggable() {
        return false;
    }

    @Override
    public void reset() {
    }

    @Override
    public void setVisible(boolean visible) {
    }
}
