/*
 * Declares the six typed views of a list layout and the static factories that inflate it or bind
 * an existing root to it. Each factory resolves the binding through ViewDataBinding using one
 * fixed layout id and casts the result to this type. The overloads that take no component supply
 * DataBindingUtil's default component and delegate to the deprecated ones. The constructor passes
 * the component, root and observable-field count up to ViewDataBinding and keeps the views the
 * subclass provides.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.baidumaps.base.HomeMapLayout;

public abstract class PoiListLayoutBinding extends ViewDataBinding {

    public static PoiListLayoutBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PoiListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PoiListLayoutBinding bind(@NonNull View root, @Nullable Object dataBindingComponent) {
        // All four factories use the same layout id, so bind and inflate produce the same binding
        // type for the same layout.
        return (PoiListLayoutBinding)ViewDataBinding.bind(dataBindingComponent, root, 2131559226);
    }

    @Deprecated
    @NonNull
    public static PoiListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // With attachToRoot false, root is used only for layout parameters and the new view stays
        // unattached.
        return (PoiListLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131559226, root, attachToRoot, dataBindingComponent);
    }

    /**
     * Inflates without a parent. The returned root still has to be added to a view hierarchy by
     * the caller.
     */
    @NonNull
    public static PoiListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PoiListLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        return (PoiListLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131559226, (ViewGroup)null, false, dataBindingComponent);
    }

    // views
    @NonNull
    public final android.widget.ImageView poiListBack;
    @NonNull
    public final HomeMapLayout poiListMaplayout;
    @NonNull
    public final android.widget.TextView poiListTitle;
    @NonNull
    public final android.widget.LinearLayout poiListTopContainer;
    @NonNull
    public final com.baidu.baidumaps.poi.widget.WrapRecyclerView poiListView;
    @NonNull
    public final com.baidu.mapframework.widget.EmptyTopLayout topEmpty;

    protected PoiListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView poiListBack
        , HomeMapLayout poiListMaplayout
        , android.widget.TextView poiListTitle
        , android.widget.LinearLayout poiListTopContainer
        , com.baidu.baidumaps.poi.widget.WrapRecyclerView poiListView
        , com.baidu.mapframework.widget.EmptyTopLayout topEmpty
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poiListBack = poiListBack;
        this.poiListMaplayout = poiListMaplayout;
        this.poiListTitle = poiListTitle;
        this.poiListTopContainer = poiListTopContainer;
        this.poiListView = poiListView;
        this.topEmpty = topEmpty;
    }
}
