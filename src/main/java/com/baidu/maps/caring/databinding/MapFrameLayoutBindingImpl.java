/*
 * Fills MapFrameLayoutBinding's nine view fields from the inflated layout and tracks rebinding
 * state for a layout with no bound variables. The public constructor has mapBindings collect ten
 * slots. The private constructor casts them into the parent fields, clears the tags used for
 * mapping, registers itself on the root and calls invalidateAll. mDirtyFlags, guarded by the
 * instance lock, links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.baidu.maps.caring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MapFrameLayoutBindingImpl extends MapFrameLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eight ids fill slots 2 to 9 and slot 0 is the root. Slot 1, which becomes bottomPanel,
        // has no entry here, so mapBindings must find it by its tag, and that gives ten slots in
        // all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2130841279, 2);
        sViewsWithIds.put(2130839924, 3);
        sViewsWithIds.put(2130841658, 4);
        sViewsWithIds.put(2130839477, 5);
        sViewsWithIds.put(2130842183, 6);
        sViewsWithIds.put(2130839478, 7);
        sViewsWithIds.put(2130842290, 8);
        sViewsWithIds.put(2130842339, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public MapFrameLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MapFrameLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (com.baidu.baidumaps.base.HomeMapLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (com.baidu.mapframework.widget.EmptyTopLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // bottomPanel carried a tag so that it could be found without an id in sViewsWithIds. The
        // tag is cleared once the view has been captured.
        this.bottomPanel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields and root tag are in place, so the scheduled pass sees a fully
        // built binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves one bit set so that hasPendingBindings reports true until the scheduled
                // executeBindings clears it.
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
                return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clears the flags under the same lock that invalidateAll uses to set them. There are no
        // expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
