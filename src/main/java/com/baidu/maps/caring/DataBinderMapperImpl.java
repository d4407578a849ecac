/*
 * Maps the eleven layouts of this module to their binding classes for the data binding runtime. A
 * layout resource id is first turned into a local number from 1 to 11 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag must then match the expected "layout/<name>_0"
 * string before the matching BindingImpl is built on that view. getLayoutId runs the other way,
 * from tag text to resource id, and convertBrIdToString turns a binding variable id into its name.
 * Layouts not listed here yield null or 0, leaving them to the mappers returned by
 * collectDependencies.
 */
package com.baidu.maps.caring;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.baidu.maps.caring.databinding.CommonAddrSearchPageLayoutBindingImpl;
import com.baidu.maps.caring.databinding.CommonAddrSelectLayoutBindingImpl;
import com.baidu.maps.caring.databinding.CommonAddressLayoutBindingImpl;
import com.baidu.maps.caring.databinding.MapFrameLayoutBindingImpl;
import com.baidu.maps.caring.databinding.PoiDetailLayoutBindingImpl;
import com.baidu.maps.caring.databinding.PoiListLayoutBindingImpl;
import com.baidu.maps.caring.databinding.PoiSearchLayoutBindingImpl;
import com.baidu.maps.caring.databinding.RouteHomeLayoutBindingImpl;
import com.baidu.maps.caring.databinding.RouteInputPageLayoutBindingImpl;
import com.baidu.maps.caring.databinding.RouteResultListPageBindingImpl;
import com.baidu.maps.caring.databinding.SettingsLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can stand for "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_COMMONADDRSEARCHPAGELAYOUT = 1;

  private static final int LAYOUT_COMMONADDRSELECTLAYOUT = 2;

  private static final int LAYOUT_COMMONADDRESSLAYOUT = 3;

  private static final int LAYOUT_MAPFRAMELAYOUT = 4;

  private static final int LAYOUT_POIDETAILLAYOUT = 5;

  private static final int LAYOUT_POILISTLAYOUT = 6;

  private static final int LAYOUT_POISEARCHLAYOUT = 7;

  private static final int LAYOUT_ROUTEHOMELAYOUT = 8;

  private static final int LAYOUT_ROUTEINPUTPAGELAYOUT = 9;

  private static final int LAYOUT_ROUTERESULTLISTPAGE = 10;

  private static final int LAYOUT_SETTINGSLAYOUT = 11;

  /**
   * Maps a resource id to its local number. It is filled once in the static block below with
   * eleven entries matching the eleven constants, and is only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_addr_search_page_layout, LAYOUT_COMMONADDRSEARCHPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_addr_select_layout, LAYOUT_COMMONADDRSELECTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_address_layout, LAYOUT_COMMONADDRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.map_frame_layout, LAYOUT_MAPFRAMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_detail_layout, LAYOUT_POIDETAILLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_list_layout, LAYOUT_POILISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_search_layout, LAYOUT_POISEARCHLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_home_layout, LAYOUT_ROUTEHOMELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_input_page_layout, LAYOUT_ROUTEINPUTPAGELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.route_result_list_page, LAYOUT_ROUTERESULTLISTPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_layout, LAYOUT_SETTINGSLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout from another module the lookup yields 0, so the if is skipped and null is
    // returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag cannot be matched to a layout variant, so a missing tag is treated as
      // an error rather than giving a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: passing R.layout.poi_list_layout gives 6, so the view tag must equal
      // "layout/poi_list_layout_0". Any other tag, such as one from a different layout, throws
      // IllegalArgumentException naming the tag it received.
      switch(localizedLayoutId) {
        case  LAYOUT_COMMONADDRSEARCHPAGELAYOUT: {
          if("layout/common_addr_search_page_layout_0".equals(tag)) {
            return new CommonAddrSearchPageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_addr_search_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONADDRSELECTLAYOUT: {
          if("layout/common_addr_select_layout_0".equals(tag)) {
            return new CommonAddrSelectLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_addr_select_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMONADDRESSLAYOUT: {
          if("layout/common_address_layout_0".equals(tag)) {
            return new CommonAddressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for common_address_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_MAPFRAMELAYOUT: {
          if("layout/map_frame_layout_0".equals(tag)) {
            return new MapFrameLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for map_frame_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POIDETAILLAYOUT: {
          if("layout/poi_detail_layout_0".equals(tag)) {
            return new PoiDetailLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_detail_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POILISTLAYOUT: {
          if("layout/poi_list_layout_0".equals(tag)) {
            return new PoiListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_POISEARCHLAYOUT: {
          if("layout/poi_search_layout_0".equals(tag)) {
            return new PoiSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for poi_search_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTEHOMELAYOUT: {
          if("layout/route_home_layout_0".equals(tag)) {
            return new RouteHomeLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_home_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTEINPUTPAGELAYOUT: {
          if("layout/route_input_page_layout_0".equals(tag)) {
            return new RouteInputPageLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_input_page_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ROUTERESULTLISTPAGE: {
          if("layout/route_result_list_page_0".equals(tag)) {
            return new RouteResultListPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for route_result_list_page is invalid. Received: " + tag);
        }
        case  LAYOUT_SETTINGSLAYOUT: {
          if("layout/settings_layout_0".equals(tag)) {
            return new SettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP, since every case of the
    // switch either returns or throws.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "no layout" value that the lookups use
    // for missing keys.
    if (tag == null) {
      return 0;
    }
    // The unboxing in the return is guarded by the null check, so a missing key never throws.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // For the multi-root form, a null or empty array gives null without touching the lookup.
    if (views == null || views.length == 0) {
      return null;
    }
    // Only the tag of views[0] is checked. For a layout of this module the method throws when that
    // tag is missing and otherwise still returns null, so no binding is built from a view array
    // here.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      } else {
        return null;
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added, and the list keeps them in the order they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.android.layout.auto.custom.DataBinderMapperImpl());
    result.add(new com.baidu.mapframework.uicomponent.DataBinderMapperImpl());
    result.add(new com.baidu.mapframework.uicomponent.support.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray.get returns null for an id outside 0 to 10.
    return InnerBrLookup.sKeys.get(id);
  }

  /**
   * Table from variable id to name, kept in a nested class so it is built only when
   * convertBrIdToString first touches it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "appletIcon");
      sKeys.put(2, "appletIconPadding");
      sKeys.put(3, "model");
      sKeys.put(4, "presenter");
      sKeys.put(5, "showAppletIcon");
      sKeys.put(6, "showTaxiButton");
      sKeys.put(7, "store");
      sKeys.put(8, "sugVisible");
      sKeys.put(9, "taxiIcon");
      sKeys.put(10, "title1");
    }
  }

  /**
   * The reverse of the tag check in getDataBinder: each key is the same "layout/<name>_0" string
   * tested there, mapped to the R.layout id rather than to the local number. Example:
   * "layout/settings_layout_0" gives R.layout.settings_layout, and passing that id back into
   * getDataBinder gives 11.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/common_addr_search_page_layout_0", R.layout.common_addr_search_page_layout);
      sKeys.put("layout/common_addr_select_layout_0", R.layout.common_addr_select_layout);
      sKeys.put("layout/common_address_layout_0", R.layout.common_address_layout);
      sKeys.put("layout/map_frame_layout_0", R.layout.map_frame_layout);
      sKeys.put("layout/poi_detail_layout_0", R.layout.poi_detail_layout);
      sKeys.put("layout/poi_list_layout_0", R.layout.poi_list_layout);
      sKeys.put("layout/poi_search_layout_0", R.layout.poi_search_layout);
      sKeys.put("layout/route_home_layout_0", R.layout.route_home_layout);
      sKeys.put("layout/route_input_page_layout_0", R.layout.route_input_page_layout);
      sKeys.put("layout/route_result_list_page_0", R.layout.route_result_list_page);
      sKeys.put("layout/settings_layout_0", R.layout.settings_layout);
    }
  }
}
