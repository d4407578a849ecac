/*
 * Base binding type for common_addr_search_page_layout. It holds the five views that have ids as
 * final public fields and offers static bind and inflate entry points. Every entry point ends in
 * ViewDataBinding.bind or inflateInternal with R.layout.common_addr_search_page_layout, which the
 * data binding runtime hands to DataBinderMapperImpl to build
 * CommonAddrSearchPageLayoutBindingImpl.
 */
package com.baidu.maps.caring.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapframework.widget.EmptyTopLayout;
import com.baidu.maps.caring.R;

public abstract class CommonAddrSearchPageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView commonAddrInputBack;

  @NonNull
  public final EditText commonAddrInputEditor;

  @NonNull
  public final RecyclerView commonAddrInputResultList;

  @NonNull
  public final LinearLayout commonAddrInputTopContainer;

  @NonNull
  public final EmptyTopLayout topEmpty;

  /**
   * The views arrive already found, because the subclass looks them up and passes them in. Each
   * field is set once here and never changes, and _localFieldCount goes to the superclass
   * unchanged.
   */
  protected CommonAddrSearchPageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView commonAddrInputBack, EditText commonAddrInputEditor,
      RecyclerView commonAddrInputResultList, LinearLayout commonAddrInputTopContainer,
      EmptyTopLayout topEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.commonAddrInputBack = commonAddrInputBack;
    this.commonAddrInputEditor = commonAddrInputEditor;
    this.commonAddrInputResultList = commonAddrInputResultList;
    this.commonAddrInputTopContainer = commonAddrInputTopContainer;
    this.topEmpty = topEmpty;
  }

  /**
   * The view must be the root inflated from this layout, because the mapper checks its tag and
   * throws for a tag from any other layout.
   */
  public static CommonAddrSearchPageLayoutBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the returned binding's root
   * is not added to it.
   */
  @NonNull
  public static CommonAddrSearchPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static CommonAddrSearchPageLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because, for this layout id, the mapper returns
    // CommonAddrSearchPageLayoutBindingImpl, which is a subclass.
    return (CommonAddrSearchPageLayoutBinding)bind(component, view, R.layout.common_addr_search_page_layout);
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static CommonAddrSearchPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (CommonAddrSearchPageLayoutBinding)inflateInternal(inflater, R.layout.common_addr_search_page_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommonAddrSearchPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Behaves like the three-argument form with no parent and no attachment, as the overload below
    // shows.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static CommonAddrSearchPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (CommonAddrSearchPageLayoutBinding)inflateInternal(inflater, R.layout.common_addr_search_page_layout, null, false, component);
  }
}
