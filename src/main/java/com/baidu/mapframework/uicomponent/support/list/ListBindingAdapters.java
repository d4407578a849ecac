package com.baidu.mapframework.uicomponent.support.list;

import android.widget.ListView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;

public class ListBindingAdapters {

    /**
     * A null list is skipped. Indices count within each list: headers, items and footers each
     * start at 0.
     */
    public static <T extends ListItem> void reindex(ObservableArrayList<T> list) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).index = i;
        }
    }

    /**
     * These overloads cover the attribute combinations. Lists not given are passed as null and
     * replaced by empty lists in the adapter.
     */
    @BindingAdapter(value = {
            "android:items",
    })
    public static <T extends ListItem> void bindItems(
            ListView listView,
            ObservableArrayList<T> items)
    {
        bindItemsWithHeadersAndFooters(listView, items, null, null);
    }

    @BindingAdapter(value = {
            "android:items",
            "android:headers",
    })
    public static <T extends ListItem> void bindItemsWithHeaders(
            ListView listView,
            ObservableArrayList<T> items,
            ObservableArrayList<T> headers)
    {
        bindItemsWithHeadersAndFooters(listView, items, headers, null);
    }

    @BindingAdapter(value = {
            "android:items",
            "android:footers",
    })
    public static <T extends ListItem> void bindItemsWithFooters(
            ListView listView,
            ObservableArrayList<T> items,
            ObservableArrayList<T> footers)
    {
        bindItemsWithHeadersAndFooters(listView, items, null, footers);
    }

    @BindingAdapter(value = {
            "android:items",
            "android:headers",
            "android:footers",
    })
    public static <T extends ListItem> void bindItemsWithHeadersAndFooters(
            ListView listView,
            ObservableArrayList<T> items,
            ObservableArrayList<T> headers,
            ObservableArrayList<T> footers)
    {
        // Reindexed before any adapter exists, so the first display already has indices.
        reindex(items);
        reindex(headers);
        reindex(footers);
        // Any existing adapter is assumed to be an ObservableListAdapter. When one exists it is
        // kept, and lists passed on later calls are only reindexed.
        ObservableListAdapter<T> adapter = (ObservableListAdapter<T>) listView.getAdapter();
        if (adapter == null) {
            adapter = new ObservableListAdapter<>(
                    listView.getContext(),
                    items,
                    headers,
                    footers
            );
            listView.setAdapter(adapter);
        }
    }
}
