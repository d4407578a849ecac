/*
 * Declares the ten typed view fields of one layout, together with static factories that inflate or
 * bind that layout. Every factory hands the same layout id to ViewDataBinding, which returns the
 * concrete binding registered for it, and casts that result to this type. The overloads without a
 * component fill in DataBindingUtil's default component and delegate to the deprecated variants.
 * The constructor forwards the component, root and observable-field count to ViewDataBinding, then
 * stores each view exactly as the subclass passes it in.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.baidu.baidumaps.base.HomeMapLayout;

public abstract class PoiDetailLayoutBinding extends ViewDataBinding {

    /**
     * Uses DataBindingUtil's default component. The two-argument overload performs the actual
     * lookup by layout id.
     */
    public static PoiDetailLayoutBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PoiDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PoiDetailLayoutBinding bind(@NonNull View root, @Nullable Object dataBindingComponent) {
        // ViewDataBinding.bind chooses the binding class registered for this layout id and wraps
        // the given root. The cast assumes that the chosen class extends this one.
        return (PoiDetailLayoutBinding)ViewDataBinding.bind(dataBindingComponent, root, 2131559225);
    }

    @Deprecated
    @NonNull
    public static PoiDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // When attachToRoot is true the inflated view is added to root. Otherwise root only lends
        // its layout parameters.
        return (PoiDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131559225, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static PoiDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PoiDetailLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // Passes a null parent and attachToRoot false, so the inflated root gets no parent layout
        // parameters and is not added anywhere.
        return (PoiDetailLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131559225, (ViewGroup)null, false, dataBindingComponent);
    }

    // views
    @NonNull
    public final android.widget.TextView poiDetailAddr;
    @NonNull
    public final android.widget.ImageView poiDetailBack;
    @NonNull
    public final android.widget.TextView poiDetailGo;
    @NonNull
    public final HomeMapLayout poiDetailMaplayout;
    @NonNull
    public final android.widget.TextView poiDetailName;
    @NonNull
    public final android.widget.LinearLayout poiDetailPanel;
    @NonNull
    public final android.widget.TextView poiDetailShowtime;
    @NonNull
    public final android.widget.TextView poiDetailTitle;
    @NonNull
    public final android.widget.LinearLayout poiDetailTopContainer;
    @NonNull
    public final com.baidu.mapframework.widget.EmptyTopLayout topEmpty;

    /**
     * The parameters arrive in the same order as the fields. A subclass must pass them in this
     * order, because several share a type and a swapped pair would still compile.
     */
    protected PoiDetailLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView poiDetailAddr
        , android.widget.ImageView poiDetailBack
        , android.widget.TextView poiDetailGo
        , HomeMapLayout poiDetailMaplayout
        , android.widget.TextView poiDetailName
        , android.widget.LinearLayout poiDetailPanel
        , android.widget.TextView poiDetailShowtime
        , android.widget.TextView poiDetailTitle
        , android.widget.LinearLayout poiDetailTopContainer
        , com.baidu.mapframework.widget.EmptyTopLayout topEmpty
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poiDetailAddr = poiDetailAddr;
        this.poiDetailBack = poiDetailBack;
        this.poiDetailGo = poiDetailGo;
        this.poiDetailMaplayout = poiDetailMaplayout;
        this.poiDetailName = poiDetailName;
        this.poiDetailPanel = poiDetailPanel;
        this.poiDetailShowtime = poiDetailShowtime;
        this.poiDetailTitle = poiDetailTitle;
        this.poiDetailTopContainer = poiDetailTopContainer;
        this.topEmpty = topEmpty;
    }
}
