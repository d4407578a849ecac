/*
 * Declares the views of the search layout plus one bindable variable, mStore, which holds a
 * PoiSearchViewModel. It provides factories that inflate or bind the layout by its id through
 * ViewDataBinding. The default-component overloads delegate to the deprecated ones that take an
 * explicit component, and those return the concrete binding cast to this type. The constructor
 * stores the six views. The store is set afterwards through setStore, which a subclass implements,
 * and is read back with getStore.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.baidu.baidumaps.poi.home.PoiSearchViewModel;

public abstract class PoiSearchLayoutBinding extends ViewDataBinding {

    /**
     * Delegates with the default component, so callers need not supply one.
     */
    public static PoiSearchLayoutBinding bind(@NonNull View root) {
        return bind(root, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PoiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PoiSearchLayoutBinding bind(@NonNull View root, @Nullable Object dataBindingComponent) {
        return (PoiSearchLayoutBinding)ViewDataBinding.bind(dataBindingComponent, root, 2131559231);
    }

    @Deprecated
    @NonNull
    public static PoiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object dataBindingComponent) {
        // When attachToRoot is false, root only provides layout parameters and the inflated view
        // is not added to it.
        return (PoiSearchLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131559231, root, attachToRoot, dataBindingComponent);
    }

    @NonNull
    public static PoiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PoiSearchLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object dataBindingComponent) {
        // Inflates with a null parent and no attachment, so the caller places the returned root
        // itself.
        return (PoiSearchLayoutBinding)ViewDataBinding.inflateInternal(inflater, 2131559231, (ViewGroup)null, false, dataBindingComponent);
    }

    // views
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView poiHistoryList;
    @NonNull
    public final android.widget.ImageView poiSearchBack;
    @NonNull
    public final android.widget.EditText poiSearchEditor;
    @NonNull
    public final android.widget.LinearLayout poiSearchTopContainer;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView poiSugList;
    @NonNull
    public final com.baidu.mapframework.widget.EmptyTopLayout topEmpty;

    // variables
    @Bindable
    protected PoiSearchViewModel mStore;

    /**
     * Unlike mStore, the views are fixed at construction and cannot be replaced later.
     */
    protected PoiSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView poiHistoryList
        , android.widget.ImageView poiSearchBack
        , android.widget.EditText poiSearchEditor
        , android.widget.LinearLayout poiSearchTopContainer
        , androidx.recyclerview.widget.RecyclerView poiSugList
        , com.baidu.mapframework.widget.EmptyTopLayout topEmpty
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.poiHistoryList = poiHistoryList;
        this.poiSearchBack = poiSearchBack;
        this.poiSearchEditor = poiSearchEditor;
        this.poiSearchTopContainer = poiSearchTopContainer;
        this.poiSugList = poiSugList;
        this.topEmpty = topEmpty;
    }
    /**
     * The implementation is left to the subclass. getStore only returns mStore, so an
     * implementation that does not assign mStore leaves getStore returning null.
     */
    public abstract void setStore(@Nullable PoiSearchViewModel Store);
    @Nullable
    public PoiSearchViewModel getStore() {
        return mStore;
    }
}
