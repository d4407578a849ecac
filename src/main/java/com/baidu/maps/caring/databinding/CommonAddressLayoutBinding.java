/*
 * Base binding type for common_address_layout, with six id-bearing views as public final fields:
 * back and shadow images, a finish TextView, a title RelativeLayout, the address RecyclerView and
 * an EmptyTopLayout. The static bind and inflate overloads without a component fill in
 * DataBindingUtil's default component. All of them reach ViewDataBinding.bind or inflateInternal
 * with R.layout.common_address_layout, which DataBinderMapperImpl turns into
 * CommonAddressLayoutBindingImpl after checking the tag "layout/common_address_layout_0".
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapframework.widget.EmptyTopLayout;
import com.baidu.maps.caring.R;

public abstract class CommonAddressLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commonAddrBack;

  @NonNull
  public final ImageView commonAddrExtraShadow;

  @NonNull
  public final TextView commonAddrFinish;

  @NonNull
  public final RelativeLayout commonAddrTitle;

  @NonNull
  public final RecyclerView commonAddressList;

  @NonNull
  public final EmptyTopLayout topEmpty;

  /**
   * Receives the views already looked up by the subclass and stores each one once.
   * _localFieldCount is forwarded unchanged to the superclass.
   */
  protected CommonAddressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView commonAddrBack, ImageView commonAddrExtraShadow, TextView commonAddrFinish,
      RelativeLayout commonAddrTitle, RecyclerView commonAddressList, EmptyTopLayout topEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonAddrBack = commonAddrBack;
    this.commonAddrExtraShadow = commonAddrExtraShadow;
    this.commonAddrFinish = commonAddrFinish;
    this.commonAddrTitle = commonAddrTitle;
    this.commonAddressList = commonAddressList;
    this.topEmpty = topEmpty;
  }

  /**
   * Only a root inflated from common_address_layout works here, because a root from another layout
   * fails the mapper's tag check with IllegalArgumentException.
   */
  public static CommonAddressLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CommonAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CommonAddressLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Safe to cast because the mapper's case for this layout id returns
    // CommonAddressLayoutBindingImpl.
    return (CommonAddressLayoutBinding)bind(component, view, R.layout.common_address_layout);
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static CommonAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters.
    return (CommonAddressLayoutBinding)inflateInternal(inflater, R.layout.common_address_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonAddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, through the overload below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static CommonAddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CommonAddressLayoutBinding)inflateInternal(inflater, R.layout.common_address_layout, null, false, component);
  }
}
