/*
 * Data-binding adapters that wire a RecyclerView to RecyclerItem lists. Every call numbers the
 * items and sets a layout manager once. It builds an ObservableRecyclerAdapter when none is
 * present, or when the lists differ from those last bound to that view. The three shorter
 * overloads fill the missing lists and the layout manager with null.
 */
package com.baidu.mapframework.uicomponent.support.recycler;

import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableArrayList;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.WeakHashMap;

public class RecyclerBindings {

    /**
     * Remembers the lists behind each adapter built here. Weak keys let a discarded RecyclerView
     * drop out of the map.
     */
    private static final WeakHashMap<RecyclerView, Object[]> BOUND_LISTS = new WeakHashMap<>();

    public static <T extends RecyclerItem> void assignPositions(final ObservableArrayList<T> items) {
        // Headers and footers are optional and may be passed as null.
        if(items == null) {
            return;
        }
        for(int i=0; i<items.size(); i++) {
            items.get(i).position = i;
        }
    }

    @BindingAdapter(value = {"android:items", "android:headers", "android:footers", "android:layoutManager"})
    public static <T extends RecyclerItem> void bindRecyclerView(RecyclerView recyclerView, ObservableArrayList<T> items, ObservableArrayList<T> headers, ObservableArrayList<T> footers, RecyclerView.LayoutManager layoutManager) {
        assignPositions(items);
        assignPositions(headers);
        assignPositions(footers);

        // The layout manager is set only on the first pass; a manager passed on later calls is
        // ignored.
        if(recyclerView.getLayoutManager() == null) {
            if(layoutManager != null) {
                recyclerView.setLayoutManager(layoutManager);
            } else {
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
            }
        }
        // The adapter is created after the layout manager, so onAttachedToRecyclerView can
        // find the manager. It is created again when later calls pass other lists.
        Object[] bound = BOUND_LISTS.get(recyclerView);
        // Lists are compared by reference: after binding items A with no headers, a later call
        // with A and headers H builds a new adapter. An adapter already set must be an
        // ObservableRecyclerAdapter or the cast fails. One set elsewhere, with no record here, is
        // kept.
        if(items != null && (((ObservableRecyclerAdapter)recyclerView.getAdapter()) == null
                || (bound != null && (bound[0] != items || bound[1] != headers || bound[2] != footers)))) {
            recyclerView.setAdapter(new ObservableRecyclerAdapter<>(recyclerView.getContext(), items, headers, footers));
            BOUND_LISTS.put(recyclerView, new Object[]{items, headers, footers});
        }
    }

    @BindingAdapter(value = {"android:items", "android:footers"})
    public static <T extends RecyclerItem> void bindItemsWithFooters(RecyclerView recyclerView, ObservableArrayList<T> items, ObservableArrayList<T> footers) {
        bindRecyclerView(recyclerView, items, null, footers, null);
    }

    @BindingAdapter("android:items")
    public static <T extends RecyclerItem> void bindItems(RecyclerView recyclerView, ObservableArrayList<T> items) {
        bindRecyclerView(recyclerView, items, null, null, null);
    }

    @BindingAdapter(value = {"android:items", "android:headers"})
    public static <T extends RecyclerItem> void bindItemsWithHeaders(RecyclerView recyclerView, ObservableArrayList<T> items, ObservableArrayList<T> headers) {
        bindRecyclerView(recyclerView, items, headers, null, null);
    }
}
