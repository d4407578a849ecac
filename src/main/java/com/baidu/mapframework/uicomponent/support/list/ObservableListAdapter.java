/*
 * A ListView adapter over three observable lists. getEntry maps a position to a header, item or
 * footer, and getView inflates that entry's layout and copies its variables onto the binding.
 */
package com.baidu.mapframework.uicomponent.support.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

/**
 * 将headers、items、footers依次拼接展示的adapter，任一列表变化时自动刷新
 */
public class ObservableListAdapter<T extends ListItem> extends BaseAdapter {

    private LayoutInflater inflater;
    private ObservableArrayList<T> items;
    private ObservableArrayList<T> headers;
    private ObservableArrayList<T> footers;

    /**
     * Shorthand for an adapter with no headers or footers.
     */
    public ObservableListAdapter(Context context, ObservableArrayList<T> items) {
        this(context, items, null, null);
    }

    public ObservableListAdapter(
            Context context, ObservableArrayList<T> items,
            ObservableArrayList<T> headers, ObservableArrayList<T> footers
    ) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.headers = headers;
        this.footers = footers;
        // Null headers or footers become empty lists, so size checks and listener registration
        // need no null tests. items itself must not be null.
        if (this.headers == null) this.headers = new ObservableArrayList<>();
        if (this.footers == null) this.footers = new ObservableArrayList<>();
        registerListeners();
    }

    /**
     * Positions run through headers, then items, then footers. With 2 headers, 3 items and 1
     * footer, indices 0 and 1 are headers, 2 to 4 map to items 0 to 2, and 5 maps to footer 5-2-3
     * = 0.
     */
    private ListItem getEntry(int index) {
        int n = items.size(), nh = headers.size(), nf = footers.size();
        if (nh > 0 && index < nh) return headers.get(index);
        if (nf > 0 && index >= nh + n) return footers.get(index - nh - n);
        return items.get(index - nh);
    }

    private void registerListeners() {
        // One shared callback serves all three lists, and every kind of change is handled the same
        // way, with a full refresh.
        ObservableList.OnListChangedCallback listChangedCallback = new ObservableList.OnListChangedCallback<ObservableList>() {
            @Override
            public void onChanged(ObservableList sender) {
                refresh();
            }

            @Override
            public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
                refresh();
            }

            @Override
            public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
                refresh();
            }
        };
        headers.addOnListChangedCallback(listChangedCallback);
        items.addOnListChangedCallback(listChangedCallback);
        footers.addOnListChangedCallback(listChangedCallback);
    }

    private void refresh() {
        // Renumbering runs before notifyDataSetChanged, so rows drawn afterwards see current
        // indices.
        ListBindingAdapters.reindex(headers);
        ListBindingAdapters.reindex(items);
        ListBindingAdapters.reindex(footers);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size() + headers.size() + footers.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when entries are inserted or removed
        // earlier in the list.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // IGNORE_ITEM_VIEW_TYPE tells ListView not to recycle these rows, so a row built for one
        // entry's layout is not handed to another entry.
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ListItem entry = getEntry(position);
        ViewDataBinding vdb;
        // A view passed back in is expected to carry a binding created by DataBindingUtil.
        if (view == null) {
            vdb = DataBindingUtil.inflate(
                    inflater,
                    entry.layoutId,
                    parent,
                    //不挂载到parent上，由ListView自行添加
                    false
            );
        } else vdb = DataBindingUtil.getBinding(view);
        // Every stored variable is set on the binding by id, overwriting what a reused view held
        // before.
        for (int i = 0; i < entry.variables.size(); i++) {
            int key = entry.variables.keyAt(i);
            vdb.setVariable(key, entry.variables.get(key));
        }
        return vdb.getRoot();
    }
}
