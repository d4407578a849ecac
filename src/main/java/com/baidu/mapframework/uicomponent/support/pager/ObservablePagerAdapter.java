/*
 * Serves pager pages straight from an ObservableArrayList of components. Count and page lookups
 * read the list directly. A callback registered in the constructor turns every list change into a
 * full notifyDataSetChanged, after which the pager asks getItemPosition where each existing page
 * now sits.
 */
package com.baidu.mapframework.uicomponent.support.pager;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

import com.baidu.mapframework.uicomponent.LifecycleObserver;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

public class ObservablePagerAdapter extends ManagedPagerAdapter {

    /**
     * Public so that the pager binding can compare it by reference with a newly bound list.
     * Replacing the field after construction leaves the callback on the old list.
     */
    public ObservableArrayList<LifecycleObserver> items;

    public ObservablePagerAdapter(UIComponentManager manager, ObservableArrayList<LifecycleObserver> items) {
        super(manager);
        this.items = items;
        registerItemListener();
    }

    private void registerItemListener() {
        // The callback is never removed, so the list keeps a reference to this adapter for as long
        // as the list lives.
        items.addOnListChangedCallback(new ObservableList.OnListChangedCallback<ObservableList<LifecycleObserver>>() {
            @Override
            public void onChanged(ObservableList<LifecycleObserver> observableList) {
                // getItemPosition moves instantiated pages to their new index and
                // drops those no longer in the list.
                ObservablePagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(ObservableList<LifecycleObserver> observableList, int positionStart, int itemCount) {
                // Range details are ignored in every callback, so each change, however small,
                // makes the pager recheck all of its pages.
                ObservablePagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeInserted(ObservableList<LifecycleObserver> observableList, int positionStart, int itemCount) {
                ObservablePagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeMoved(ObservableList<LifecycleObserver> observableList, int fromPosition, int toPosition, int itemCount) {
                ObservablePagerAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<LifecycleObserver> observableList, int positionStart, int itemCount) {
                ObservablePagerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public LifecycleObserver getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // indexOf compares with equals. With pages [A, B, C], removing A makes B report 0 and A
        // report POSITION_NONE.
        int index = items.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }
}
