/*
 * Concrete binding for common_addr_select_layout. It looks up the root and five id-bearing views
 * once, passes them to the base class and keeps the root ConstraintLayout privately. No variables
 * or observable fields are handled, so rebinding only clears the dirty flag.
 */
package com.baidu.maps.caring.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonAddrSelectLayoutBindingImpl extends CommonAddrSelectLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers for mapBindings: 0 is reserved for the root, so ids 1 to 5 need an array of
        // 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.baidu.maps.caring.R.id.topEmpty, 1);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_select_title, 2);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_addr_back, 3);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.common_addr_extra_shadow, 4);
        sViewsWithIds.put(com.baidu.maps.caring.R.id.address_list, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public CommonAddrSelectLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CommonAddrSelectLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order follows the base constructor, not the slots. address_list in slot 5
        // goes first as addressList, while commonAddrBack and commonAddrExtraShadow come from
        // slots 3 and 4.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (com.baidu.mapframework.widget.EmptyTopLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the layout marker tag from the root after lookup. setRootTag then ties this
        // binding to the root so a later lookup of the root finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flag to 1 under the lock, replacing the all-ones starting value.
                // requestRebind then schedules the pass that resets it to 0.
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
            // Reports every variable id as handled without keeping the value.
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
