/*
 * Receives route search events: start and stop notices, an enabled query, refresh and clear
 * signals, four per-result callbacks for selection, focus, checking and expansion, and a change
 * notice for a range of DetailInfo items.
 */
package app.navigation.listener;

import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.model.datastruct.SearchResult;

import java.util.List;

/**
 * fromHistory is passed unchanged alongside each SearchResult result callback.
 */
public interface RouteListener {
    void onStart();

    void onStop();

    boolean isEnabled();

    void onRefresh();

    void onSelected(SearchResult result, boolean fromHistory);

    void onFocused(SearchResult result, boolean fromHistory);

    void onChecked(SearchResult result, boolean fromHistory);

    void onExpanded(SearchResult result, boolean fromHistory);

    void onItemsChanged(List<DetailInfo> items, int startIndex, int endIndex, boolean hasChanges);

    void onClear();
}
