/*
 * Keeps the state of picking a point on the map in one shared instance: the chosen POI, name,
 * position, address and picker result, plus flags for map movement, loading, geocoding and
 * visibility, and the map center. getInstance creates the instance on the first call, and the
 * private constructor allows no other instance. Calling reset clears most of the selection and the
 * flags.
 */
package app.nearby;

import com.baidu.navisdk.model.datastruct.DistrictInfo;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import picker.PickerResult;

/**
 * 选点状态管理单例
 */
public class PickPointModel {

  private static final String TAG = "BNPickPointModel";

  private static PickPointModel instance;

  private DetailInfo poi;
  private String pointName;
  private GeoPoint position;
  private DistrictInfo addressInfo;
  private PickerResult pickerResult;

  /**
   * mapMoved, loading, geocoding and visible start false and each has its own setter. No method
   * here changes one flag when another changes.
   */
  private boolean mapMoved;

  private boolean loading;

  private boolean geocoding;

  /**
   * centerPoint is kept apart from position, so setting one leaves the other as it was.
   */
  private GeoPoint centerPoint;

  private boolean visible;

  /**
   * pointName is not assigned here, so it stays null until setPointName is called.
   */
  private PickPointModel() {
    this.position = null;
    this.poi = null;
    this.addressInfo = null;
    this.pickerResult = null;
    this.mapMoved = false;
    this.loading = false;
    this.geocoding = false;
    this.centerPoint = null;
    this.visible = false;
  }

  public static PickPointModel getInstance() {
    if (instance == null) {
      instance = new PickPointModel();
    }
    return instance;
  }

  public DetailInfo getPoi() {
    return poi;
  }

  public PickerResult getPickerResult() {
    return pickerResult;
  }

  public String getPointName() {
    return pointName;
  }

  public GeoPoint getPosition() {
    return position;
  }

  public GeoPoint getCenterPoint() {
    return centerPoint;
  }

  public DistrictInfo getAddressInfo() {
    return addressInfo;
  }

  public boolean isGeocoding() {
    return geocoding;
  }

  public boolean isLoading() {
    return loading;
  }

  public boolean isMapMoved() {
    return mapMoved;
  }

  public boolean isVisible() {
    return visible;
  }

  /**
   * pointName, addressInfo and geocoding keep their values across reset. A caller that needs them
   * cleared sets them directly with their setters, for example setGeocoding(false).
   */
  public void reset() {
    LogUtil.e(TAG, "reset");
    this.poi = null;
    this.position = null;
    this.mapMoved = false;
    this.loading = false;
    this.centerPoint = null;
    this.visible = false;
    this.pickerResult = null;
  }

  public void setPointName(String pointName) {
    this.pointName = pointName;
  }

  public void setGeocoding(boolean geocoding) {
    this.geocoding = geocoding;
  }

  public void setLoading(boolean loading) {
    this.loading = loading;
  }

  public void setMapMoved(boolean mapMoved) {
    this.mapMoved = mapMoved;
  }

  public void setCenterPoint(GeoPoint centerPoint) {
    this.centerPoint = centerPoint;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  public void setPoi(DetailInfo poi) {
    this.poi = poi;
  }

  public void setPickerResult(PickerResult pickerResult) {
    this.pickerResult = pickerResult;
  }

  public void setPosition(GeoPoint position) {
    this.position = position;
  }

  public void setAddressInfo(DistrictInfo addressInfo) {
    this.addressInfo = addressInfo;
  }
}
