/*
 * Binding adapters that attach an ObservableListAdapter to a ListView from android:items,
 * optionally with android:headers and android:footers. Each overload forwards to
 * bindItemsWithHeadersAndFooters, which renumbers every list and reuses the current adapter unless
 * the lists changed. A weak map remembers which lists each ListView was last given.
 */
package com.baidu.mapframework.uicomponent.support.list;

import android.widget.ListView;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;

import java.util.WeakHashMap;

public class ListBindingAdapters {

    /**
     * Keys are weak, so an entry disappears once its ListView is collected. Each value holds
     * items, headers and footers, in that order.
     */
    private static final WeakHashMap<ListView, Object[]> BOUND_LISTS = new WeakHashMap<>();

    /**
     * Compares by identity, not by contents; both arrays are assumed to have the same length,
     * which is always three here.
     */
    private static boolean sameLists(Object[] a, Object[] b) {
        for (int i = 0; i < a.length; i++) {
            if (a[i] != b[i]) return false;
        }
        return true;
    }

    /**
     * Writes each element's position into its index field, so a list of three gets 0, 1 and 2. A
     * null list is skipped.
     */
    public static <T extends ListItem> void reindex(ObservableArrayList<T> list) {
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).index = i;
        }
    }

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
        reindex(items);
        reindex(headers);
        reindex(footers);
        // Any existing adapter is assumed to be an ObservableListAdapter. When one exists it is
        // kept while later calls pass the same lists; other lists get a new adapter.
        ObservableListAdapter<T> adapter = (ObservableListAdapter<T>) listView.getAdapter();
        Object[] lists = {items, headers, footers};
        Object[] previous = BOUND_LISTS.get(listView);
        // A new adapter is built when there is none, or when any of the three lists is a different
        // object than last time. An existing adapter with no recorded lists is kept.
        if (adapter == null || (previous != null && !sameLists(previous, lists))) {
            adapter = new ObservableListAdapter<>(
                    listView.getContext(),
                    items,
                    headers,
                    footers
            );
            listView.setAdapter(adapter);
            BOUND_LISTS.put(listView, lists);
        }
    }
}
