/*
 * Row model for ObservableRecyclerAdapter, holding a layout view type, a list position and binding
 * variables by id.
 */
package com.baidu.mapframework.uicomponent.support.recycler;

import android.util.SparseArray;

import androidx.databinding.BaseObservable;

public abstract class RecyclerItem extends BaseObservable {

    public int position;

    public int viewType;

    public SparseArray<Object> variables;

    public RecyclerItem() {
        // Called from the constructor, so subclass fields are not yet set when getViewType runs.
        viewType = getViewType();
        variables = new SparseArray<>();
    }

    public void putVariable(int variable, Object value) {
        variables.append(variable, value);
    }

    public abstract int getViewType();


}
