/*
 * Maps layout ids to generated binding objects for the one layout this module owns, and maps tags
 * and binding ids back to ids and names. getLayoutId turns a root view's tag into a layout id.
 * getDataBinder turns that id into a local code through LAYOUT_CODES, checks the view's tag, then
 * builds a ContainerLlBindingImpl. collectDependencies lists the other mappers, which resolve any
 * layout not in these tables.
 */
package com.baidu.mapframework.uicomponent;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapframework.uicomponent.databinding.ContainerLlBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local code must be above zero, because SparseIntArray.get returns 0 for unknown keys and
   * getDataBinder reads 0 as "not handled here".
   */
  private static final int LAYOUT_CONTAINER_LL = 1;

  private static final SparseIntArray LAYOUT_CODES = new SparseIntArray(1);

  static {
    LAYOUT_CODES.put(2131558551, LAYOUT_CONTAINER_LL);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.layout.auto.custom.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id yields 0, skips the block and returns null, which leaves the id to
    // another mapper.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONTAINER_LL: {
          // The tag must equal the key stored in InnerLayoutIdLookup. Any other non-null tag
          // throws rather than returning null.
          if("layout/container_ll_0".equals(tag)) {
            return new ContainerLlBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for container_ll is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // For example, "layout/container_ll_0" gives 2131558551; any other tag, or a missing entry,
    // gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    // For a known layout this only requires a tag on the first view. No case builds a binding from
    // several views, so the method returns null on every path.
    int localizedLayoutId = LAYOUT_CODES.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/container_ll_0", 2131558551);
    }
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
