/*
 * Holds the parameters and paging state of a nearby search in one shared object: getInstance
 * builds it on the first call and returns the same instance afterwards. Callers write fields
 * through setters or the public enabled and result fields and read them back through getters.
 * Calling reset returns most fields to their defaults.
 */
package app.nearby;

import app.navigation.listener.RouteListener;
import com.baidu.navisdk.model.datastruct.SearchResult;
import com.baidu.navisdk.util.common.LogUtil;

/**
 * 周边搜索状态管理单例
 */
public class NearbySearchModel {

  /**
   * Tag used by reset when it calls LogUtil.e.
   */
  private static final String TAG = "BNNearbySearchModel";

  /**
   * Assigned on the first getInstance call. Because the constructor is public, an object made with
   * new is separate from this shared one.
   */
  private static NearbySearchModel instance;

  public boolean enabled;
  public SearchResult result;
  private int pageIndex;
  private int pageCount;
  private RouteListener searchParams;
  private String keyword;
  private String category;
  private int radius;
  private int pageSize;
  private int level;
  /**
   * sortType starts at 0 and hasMore at false through these initializers. reset sets hasMore back
   * to false but leaves sortType and pageIndex unchanged.
   */
  private int sortType = 0;
  private boolean hasMore = false;

  public static NearbySearchModel getInstance() {
    if (instance == null) {
      instance = new NearbySearchModel();
    }
    return instance;
  }

  public NearbySearchModel() {
    enabled = false;
    // A value of -1 marks radius, level, pageSize and pageCount as unset. clearRadius puts radius
    // alone back to -1.
    radius = -1;
    keyword = "";
    category = "";
    level = -1;
    pageSize = -1;
    pageCount = -1;
  }

  public int getPageCount() {
    return pageCount;
  }

  public String getKeyword() {
    return keyword;
  }

  public int getPageSize() {
    return pageSize;
  }

  public String getCategory() {
    return category;
  }

  public int getRadius() {
    return radius;
  }

  public RouteListener getSearchParams() {
    return searchParams;
  }

  public int getPageIndex() {
    return pageIndex;
  }

  public int getSortType() {
    return sortType;
  }

  public int getLevel() {
    return level;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public void reset() {
    LogUtil.e(TAG, "reset");
    hasMore = false;
    enabled = false;
    radius = -1;
    keyword = "";
    category = "";
    level = -1;
    pageSize = -1;
    pageCount = -1;
    result = null;
    searchParams = null;
  }

  public void clearRadius() {
    radius = -1;
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  public void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setCategory(String category) {
    this.category = category;
  }

  public void setRadius(int radius) {
    this.radius = radius;
  }

  public void setSearchParams(RouteListener searchParams) {
    this.searchParams = searchParams;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setSortType(int sortType) {
    this.sortType = sortType;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public void setLevel(int level) {
    this.level = level;
  }
}
