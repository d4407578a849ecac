/*
 * Concrete binding for common_addr_search_page_layout. The public constructor finds the six views
 * once through mapBindings and hands five of them to the base class. Nothing is written to the
 * views, so the dirty flag only moves from 1 after construction to 0 after the first
 * executeBindings, which does nothing else.
 */
package com.baidu.maps.caring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonAddrSearchPageLayoutBindingImpl extends CommonAddrSearchPageLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings
        // is given a size of 6 for these five ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.maps.caring.R.id.topEmpty, 1);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_addr_input_top_container, 2);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_addr_input_back, 3);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_addr_input_editor, 4);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_addr_input_result_list, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommonAddrSearchPageLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonAddrSearchPageLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read back by the indices set in sViewsWithIds; for example, slot 3
        // (common_addr_input_back) becomes commonAddrInputBack. Changing an index above needs the
        // same change here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (com.baidu.mapframework.widget.EmptyTopLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the layout tag that DataBinderMapperImpl checked, then setRootTag links this
        // binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts with all bits set, and this sets it to the single bit 1, so
                // hasPendingBindings stays true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any variable id and reports it as set, but stores nothing.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
