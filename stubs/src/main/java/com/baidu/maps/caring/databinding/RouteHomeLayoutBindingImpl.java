// Generated-code stand-in: the data-binding implementation for route_home_layout.xml (views only, no variables).
package com.baidu.maps.caring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.maps.caring.R;

public class RouteHomeLayoutBindingImpl extends RouteHomeLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.route_history_clear, 1);
        sViewsWithIds.put(R.id.route_history_container, 2);
        sViewsWithIds.put(R.id.route_home_back, 3);
        sViewsWithIds.put(R.id.route_home_scroll, 4);
        sViewsWithIds.put(R.id.route_home_search_btn, 5);
        sViewsWithIds.put(R.id.route_home_voice, 6);
        sViewsWithIds.put(R.id.route_input_container, 7);
        sViewsWithIds.put(R.id.route_type_container, 8);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    public RouteHomeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RouteHomeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ScrollView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (com.baidu.baidumaps.voice2.view.VoiceImageView) bindings[6]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[8]
                );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
