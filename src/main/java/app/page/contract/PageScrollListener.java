/*
 * Combines page lifecycle and route-state callbacks with scroll-status changes, offset updates and
 * commands to expand, collapse, fade out, restore and reset a scrolling page.
 */
package app.page.contract;

import com.baidu.mapframework.widget.PageScrollStatus;

public interface PageScrollListener extends PageLifecycle, RouteStateListener {
    void onStatusChanged(PageScrollStatus status, PageScrollStatus state);

    void transition(PageScrollStatus newStatus, PageScrollStatus state);

    void setOffset(float offset);

    void expand();

    void collapse();

    void fadeOut();

    void restore();

    void reset();
}
