package app.navigation.listener;

import com.baidu.navisdk.model.datastruct.x_2;
import com.baidu.navisdk.model.datastruct.y_2;

import java.util.List;

/**
 * fromHistory is passed unchanged alongside each y_2 result callback.
 */
public interface RouteListener {
    void onStart();

    void onStop();

    boolean isEnabled();

    void onRefresh();

    void onSelected(y_2 result, boolean fromHistory);

    void onFocused(y_2 result, boolean fromHistory);

    void onChecked(y_2 result, boolean fromHistory);

    void onExpanded(y_2 result, boolean fromHistory);

    /**
     * startIndex and endIndex come with the new items list. hasChanges is reported separately.
     */
    void onItemsChanged(List<x_2> items, int startIndex, int endIndex, boolean hasChanges);

    void onClear();
}
