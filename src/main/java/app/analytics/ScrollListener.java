/*
 * Callbacks for a scrollable page: entry and exit, scroll state, offset between min and max,
 * PageScrollStatus transitions, a status mapped to a Pair, and an upload string.
 */
package app.analytics;

import androidx.core.util.Pair;

import com.baidu.mapframework.widget.PageScrollStatus;

public interface ScrollListener {

    void notifyTransition(PageScrollStatus from, PageScrollStatus to);

    Pair<PageScrollStatus, PageScrollStatus> mapStatus(PageScrollStatus status);

    String infoToUpload();

    void onEnter();

    void onScroll(int state);

    void onStatusChanged(PageScrollStatus from, PageScrollStatus to);

    void onExit();

    void setTag(String tag);

    void onOffsetChanged(int offset, int min, int max);
}
