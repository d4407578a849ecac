/*
 * Supplies PoiDetailLayoutBinding's ten views from the inflated layout and tracks rebinding state
 * for a layout without bound variables. The public constructor has mapBindings gather eleven slots
 * using sViewsWithIds. The private constructor casts those slots into the parent's fields, clears
 * the root's mapping tag, attaches the binding to the root and marks it dirty. invalidateAll,
 * hasPendingBindings and executeBindings coordinate only through mDirtyFlags under the instance
 * lock.
 */
package com.baidu.maps.caring.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PoiDetailLayoutBindingImpl extends PoiDetailLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ten ids map to slots 1 to 10 and slot 0 is the root, which is why mapBindings is given
        // 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2130841658, 1);
        sViewsWithIds.put(2130840609, 2);
        sViewsWithIds.put(2130840602, 3);
        sViewsWithIds.put(2130840608, 4);
        sViewsWithIds.put(2130840604, 5);
        sViewsWithIds.put(2130840606, 6);
        sViewsWithIds.put(2130840605, 7);
        sViewsWithIds.put(2130840601, 8);
        sViewsWithIds.put(2130840607, 9);
        sViewsWithIds.put(2130840603, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PoiDetailLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PoiDetailLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers do not follow field order. For example, poiDetailAddr is slot 8 and
        // poiDetailBack is slot 3, so each cast must match the slot that sViewsWithIds assigns to
        // that view's id.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (com.baidu.baidumaps.base.HomeMapLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (com.baidu.mapframework.widget.EmptyTopLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks every binding dirty and schedules a pass, so hasPendingBindings is true right
        // after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Clearing under the same lock as invalidateAll keeps hasPendingBindings consistent across
        // threads. The layout has no expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
