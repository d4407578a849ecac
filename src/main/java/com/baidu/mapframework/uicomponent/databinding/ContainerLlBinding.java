/*
 * Abstract typed binding for layout id 2131558551, exposing static factories that inflate that
 * layout or bind an existing view. Every overload ends in ViewDataBinding.inflateInternal or bind
 * with that same id. The overloads without a component argument pass DataBindingUtil's default
 * component. Concrete instances come from DataBinderMapperImpl.getDataBinder.
 */
package com.baidu.mapframework.uicomponent.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerLlBinding extends ViewDataBinding {
  /**
   * _localFieldCount is handed unchanged to ViewDataBinding.
   */
  protected ContainerLlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ContainerLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContainerLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContainerLlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root. root may be null.
    return ViewDataBinding.<ContainerLlBinding>inflateInternal(inflater, 2131558551, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ContainerLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and attachToRoot false mean the inflated view is returned without being attached
    // to any parent.
    return ViewDataBinding.<ContainerLlBinding>inflateInternal(inflater, 2131558551, null, false, component);
  }

  public static ContainerLlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContainerLlBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding lookup for this layout id is cast to this type. A view whose tag
    // does not match makes DataBinderMapperImpl throw.
    return (ContainerLlBinding)bind(component, view, 2131558551);
  }
}
