/*
 * Base binding type for common_addr_select_layout. It exposes the address RecyclerView, two
 * ImageViews, the title RelativeLayout and the top EmptyTopLayout as fixed fields. Each static
 * bind or inflate overload with no component fills in DataBindingUtil's default component and
 * passes on to the deprecated Object-component form. That form calls the ViewDataBinding helpers
 * with R.layout.common_addr_select_layout.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapframework.widget.EmptyTopLayout;
import com.baidu.maps.caring.R;

public abstract class CommonAddrSelectLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView addressList;

  @NonNull
  public final ImageView commonAddrBack;

  @NonNull
  public final ImageView commonAddrExtraShadow;

  @NonNull
  public final RelativeLayout commonSelectTitle;

  @NonNull
  public final EmptyTopLayout topEmpty;

  /**
   * The subclass passes the views it found in constructor parameter order, not in the order of its
   * binding slots. Each field is assigned exactly once.
   */
  protected CommonAddrSelectLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView addressList, ImageView commonAddrBack,
      ImageView commonAddrExtraShadow, RelativeLayout commonSelectTitle, EmptyTopLayout topEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressList = addressList;
    this.commonAddrBack = commonAddrBack;
    this.commonAddrExtraShadow = commonAddrExtraShadow;
    this.commonSelectTitle = commonSelectTitle;
    this.topEmpty = topEmpty;
  }

  /**
   * Throws through the mapper when the view carries no tag or a tag for another layout, so only a
   * root inflated from common_addr_select_layout can be bound.
   */
  public static CommonAddrSelectLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonAddrSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CommonAddrSelectLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The downcast relies on DataBinderMapperImpl building CommonAddrSelectLayoutBindingImpl for
    // this layout id.
    return (CommonAddrSelectLayoutBinding)bind(component, view, R.layout.common_addr_select_layout);
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static CommonAddrSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. The returned binding still wraps
    // the inflated layout's views.
    return (CommonAddrSelectLayoutBinding)inflateInternal(inflater, R.layout.common_addr_select_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonAddrSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static CommonAddrSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the new root has no parent and gets no layout parameters
    // from one.
    return (CommonAddrSelectLayoutBinding)inflateInternal(inflater, R.layout.common_addr_select_layout, null, false, component);
  }
}
