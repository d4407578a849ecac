package com.baidu.baidumaps.route.bus.busutil;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;

import org.json.JSONObject;

/**
 * 实时公交相关偏好设置管理类
 * 统一管理实时公交相关的偏好设置
 */
public class RealTimeBusPrefs {

    /**
     * Every key below lives in the one store built in the constructor. The generic setters can
     * overwrite a named key such as "bikefirst". Key text must stay exactly as written, or values
     * already stored under it can no longer be read.
     */
    private final Preferences prefs;

    /**
     * 私有构造函数，防止外部实例化
     */
    private RealTimeBusPrefs() {
        // Needs the application context to be available when getInstance is first called, because
        // the store is built only once.
        prefs = Preferences.build(AppContextProvider.getApplicationContext(), "real_time_bus_list");
    }

    /**
     * 单例模式，通过静态内部类实现线程安全
     *
     * @return RealTimeBusPrefs实例
     */
    public static RealTimeBusPrefs getInstance() {
        // The first call triggers InstanceHolder's class initialisation, which the JVM runs once
        // even under concurrent callers. Later calls return the same object.
        return InstanceHolder.instance;
    }

    /**
     * 静态内部类，用于实现延迟加载的单例模式
     */
    private static class InstanceHolder {
        /**
         * Built only when InstanceHolder is first touched, not when RealTimeBusPrefs is loaded.
         */
        static final RealTimeBusPrefs instance = new RealTimeBusPrefs();
    }


    /**
     * 保存布尔值到偏好设置
     *
     * @param key   键
     * @param value 值
     */
    public void setBoolean(String key, boolean value) {
        prefs.putBoolean(key, value);
    }

    /**
     * 从偏好设置中获取布尔值
     *
     * @param key 键
     * @return 存储的布尔值，默认为false
     */
    public boolean getBooleanByKey(String key) {
        // A key that was never written reads as false. Flags in this class are therefore phrased
        // so that false is the starting state, such as "shown" or "closed".
        return prefs.getBoolean(key, false);
    }

    /**
     * 保存长整型到偏好设置
     *
     * @param key   键
     * @param value 值
     */
    public void setLong(String key, long value) {
        prefs.putLong(key, value);
    }

    /**
     * 从偏好设置中获取长整型
     *
     * @param key 键
     * @return 存储的长整型数据，默认为0
     */
    public long getLong(String key) {
        // A missing key and a stored 0 both read as 0. Callers that treat the value as a time
        // should take 0 to mean "not yet recorded".
        return prefs.getLong(key, 0);
    }

    /**
     * 保存字符串到偏好设置
     *
     * @param key   键
     * @param value 值
     */
    public void setString(String key, String value) {
        prefs.putString(key, value);
    }

    /**
     * 从偏好设置中获取字符串
     *
     * @param key 键
     * @return 存储的字符串数据，默认为空字符串
     */
    public String getString(String key) {
        // A missing key and a stored "" both come back as "", so callers cannot tell them apart.
        return prefs.getString(key, "");
    }

    /**
     * 保存JSON对象到偏好设置
     *
     * @param value 要存储的JSON对象
     */
    public void setJdPayCityList(JSONObject value) {
        // Uses the fixed key "jd_pay_city_list". Writing that key through setString in the same
        // store would share its slot.
        prefs.putJSON("jd_pay_city_list", value);
    }

    /**
     * 从偏好设置中获取JSON对象
     *
     * @return 存储的JSON对象
     */
    public JSONObject getJdPayCityList() {
        return prefs.getJSON("jd_pay_city_list");
    }

    /**
     * 设置支持支付的城市信息
     *
     * @param json 城市信息的JSON对象
     */
    public void setPaySupportCity(JSONObject json) {
        prefs.putJSON("pay_support_city", json);
    }

    /**
     * 获取支持支付的城市信息
     *
     * @return 城市信息的JSON对象
     */
    public JSONObject getPaySupportCity() {
        return prefs.getJSON("pay_support_city");
    }

    /**
     * 设置京东支付授权状态
     *
     * @param isJdPayAuthorize 是否授权
     */
    public void setJdPayAuthorize(boolean isJdPayAuthorize) {
        prefs.putBoolean("jd_pay_authorize", isJdPayAuthorize);
    }

    /**
     * 获取京东支付授权状态
     *
     * @return 是否授权
     */
    public boolean isJdPayAuthorize() {
        return prefs.getBoolean("jd_pay_authorize", false);
    }

    /**
     * 设置京东支付页面操作完成状态
     *
     * @param isJdPayMaskFinish 是否完成
     */
    public void setJdPayMaskFinish(boolean isJdPayMaskFinish) {
        prefs.putBoolean("jd_pay_mask_finish", isJdPayMaskFinish);
    }

    /**
     * 获取京东支付页面操作完成状态
     *
     * @return 是否完成
     */
    public boolean isJdPayMaskFinish() {
        return prefs.getBoolean("jd_pay_mask_finish", false);
    }

    /**
     * 设置通勤认证状态
     *
     * @param isCommuteAuthorize 是否认证
     */
    public void setCommuteAuthorize(boolean isCommuteAuthorize) {
        prefs.putBoolean("commute_authorize", isCommuteAuthorize);
    }

    /**
     * 获取通勤认证状态
     *
     * @return 是否认证
     */
    public boolean isCommuteAuthorize() {
        return prefs.getBoolean("commute_authorize", false);
    }

    /**
     * 保存浮点型数据到偏好设置
     *
     * @param key   键
     * @param value 要存储的浮点型值
     */
    public void setFloat(String key, float value) {
        prefs.putFloat(key, value);
    }

    /**
     * 从偏好设置中获取浮点型数据
     *
     * @param key          键
     * @param defaultValue 默认值
     * @return 存储的浮点型数据，若不存在则返回默认值
     */
    public float getFloat(String key, float defaultValue) {
        // Unlike the other generic getters, the caller supplies the default here.
        return prefs.getFloat(key, defaultValue);
    }

    /**
     * 获取最后一次查看的公交详情数据。
     * 从偏好设置中读取存储的公交详情信息，若无则返回空字符串。
     *
     * @return 最后一次查看的公交详情字符串，包含公交的相关信息。
     */
    public String getLastBusDetail() {
        String lastBusDetail = "";
        if (prefs != null) {
            lastBusDetail = prefs.getString("lastbusdetail", "");

        }

        return lastBusDetail;
    }

    /**
     * 获取实时公交数据记录的时间。
     * 从偏好设置中读取存储的实时公交数据记录时间，若无则返回0。
     *
     * @return 实时公交数据记录的时间戳。
     */
    public long getRtRecordTime() {
        // A result of 0 means no record time has been saved yet.
        return prefs.getLong("rtrecordtime", 0);
    }

    /**
     * 设置实时公交数据记录的时间。
     * 将实时公交数据记录的时间戳存储到偏好设置中。
     *
     * @param rtRecordTime 实时公交数据记录的时间戳。
     */
    public void setRtRecordTime(long rtRecordTime) {
        prefs.putLong("rtrecordtime", rtRecordTime);
    }

    /**
     * 获取实时公交数据对应的城市信息。
     * 从偏好设置中读取存储的实时公交数据对应的城市信息，以JSON对象形式返回。
     *
     * @return 实时公交数据对应的城市信息的JSON对象。
     */
    public JSONObject getRtDataCity() {
        return prefs.getJSON("rtdatacity");
    }

    /**
     * 设置实时公交数据对应的城市信息。
     * 将实时公交数据对应的城市信息以JSON对象形式存储到偏好设置中。
     *
     * @param rtDataCity 实时公交数据对应的城市信息的JSON对象。
     */
    public void setRtDataCity(JSONObject rtDataCity) {
        prefs.putJSON("rtdatacity", rtDataCity);
    }

    /**
     * 检查是否使用自行车模式。
     * 从偏好设置中读取是否使用自行车模式，若无则返回false。
     *
     * @return 如果使用自行车模式返回true，否则返回false。
     */
    public boolean isBikeFirst() {
        return prefs.getBoolean("bikefirst", false);
    }

    /**
     * 设置是否使用自行车模式。
     * 将是否使用自行车模式的状态存储到偏好设置中。
     *
     * @param bikefirst 是否使用自行车模式。
     */
    public void setBikeFirst(boolean bikefirst) {
        prefs.putBoolean("bikefirst", bikefirst);
    }

    /**
     * 检查是否有自行车红点。
     * 从偏好设置中读取是否有自行车红点，若无则返回false。
     *
     * @return 如果有自行车红点返回true，否则返回false。
     */
    public boolean isBikeRedPoint() {
        return prefs.getBoolean("bikeredpoint", false);
    }

    /**
     * 设置是否有自行车红点。
     * 将是否有自行车红点的状态存储到偏好设置中。
     *
     * @param bikeRedPoint 是否有自行车红点。
     */
    public void setBikeRedPoint(boolean bikeRedPoint) {
        prefs.putBoolean("bikeredpoint", bikeRedPoint);
    }

    /**
     * 获取实时公交同步时间。
     * 从偏好设置中读取实时公交同步时间，若无则返回0。
     *
     * @return 实时公交同步时间的时间戳。
     */
    public long getBusRtsubLastSyncTime() {
        // The key keeps its existing spelling. Renaming it would orphan the sync time already
        // stored.
        return prefs.getLong("bus_rtsub_last_sync_all_sever_data_time", 0L);
    }

    /**
     * 设置实时公交同步时间。
     * 将实时公交同步时间的时间戳存储到偏好设置中。
     *
     * @param time 实时公交同步时间的时间戳。
     */
    public void setBusRtsubLastSyncTime(long time) {
        prefs.putLong("bus_rtsub_last_sync_all_sever_data_time", time);
    }

    /**
     * 获取绿色出行状态。
     * 从偏好设置中读取绿色出行的状态，若无则返回false。
     *
     * @param str 用于区分不同绿色出行状态的标识。
     * @return 如果是绿色出行状态返回true，否则返回false。
     */
    public boolean isGreenbus(String str) {
        // The key is "greenbus" plus str with nothing between them. For example, str "1" gives
        // "greenbus1", and a null str gives "greenbusnull".
        return prefs.getBoolean("greenbus" + str, false);
    }

    /**
     * 设置绿色出行状态。
     * 将绿色出行的状态存储到偏好设置中。
     *
     * @param str       用于区分不同绿色出行状态的标识。
     * @param isGreenbu 是否为绿色出行状态。
     */
    public void setGreenbus(String str, boolean isGreenbu) {
        // Must build the same "greenbus" + str key as isGreenbus, or the flag written here is
        // never read back.
        prefs.putBoolean("greenbus" + str, isGreenbu);
    }

    /**
     * 获取支持支付城市的URL。
     * 从偏好设置中读取支持支付城市的URL，若无则返回空字符串。
     *
     * @return 支持支付城市的URL字符串。
     */
    public String getPaySupportCityUrl() {
        return prefs.getString("pay_support_city_url", "");
    }

    /**
     * 设置支持支付城市的URL。
     * 将支持支付城市的URL存储到偏好设置中。
     *
     * @param url 支持支付城市的URL字符串。
     */
    public void setPaySupportCityUrl(String url) {
        prefs.putString("pay_support_city_url", url);
    }

    /**
     * 获取公交两帧页面是否首次显示引导。
     * 从偏好设置中读取公交两帧页面是否首次显示引导，若无则返回false。
     *
     * @return 如果是首次显示引导返回true，否则返回false。
     */
    public boolean isBusTwoFrameFirstShowGuide() {
        return prefs.getBoolean("bus_two_frame_first_show_guide", false);
    }

    /**
     * 设置公交两帧页面是否首次显示引导。
     * 将公交两帧页面是否首次显示引导的状态存储到偏好设置中。
     *
     * @param busTwoFrameFirstShowGuide 是否首次显示引导。
     */
    public void setBusTwoFrameFirstShowGuide(boolean busTwoFrameFirstShowGuide) {
        prefs.putBoolean("bus_two_frame_first_show_guide", busTwoFrameFirstShowGuide);
    }

    /**
     * 获取公交详情页运营ID。
     * 从偏好设置中读取公交详情页运营ID，若无则返回空字符串。
     *
     * @return 公交详情页运营ID的字符串。
     */
    public String getBusDetailPageOperationId() {
        return prefs.getString("bus_detail_page_operation_id", "");
    }

    /**
     * 设置公交详情页运营ID。
     * 将公交详情页运营ID存储到偏好设置中。
     *
     * @param busDetailPageOperationId 公交详情页运营ID的字符串。
     */
    public void setBusDetailPageOperationId(String busDetailPageOperationId) {
        prefs.putString("bus_detail_page_operation_id", busDetailPageOperationId);
    }

    /**
     * 获取是否有过实时公交点击记录。
     * 从偏好设置中读取是否有过实时公交点击记录，若无则返回false。
     *
     * @return 如果有过实时公交点击记录返回true，否则返回false。
     */
    public boolean isHasRealBusClick() {
        return prefs.getBoolean("has_real_bus_click", false);
    }

    /**
     * 设置是否有过实时公交点击记录。
     * 将是否有过实时公交点击记录的状态存储到偏好设置中。
     *
     * @param isHasRealBusClick 是否有过实时公交点击记录。
     */
    public void setHasRealBusClick(boolean isHasRealBusClick) {
        prefs.putBoolean("has_real_bus_click", isHasRealBusClick);
    }

    /**
     * 获取shbike入口是否有过点击记录。
     * 从偏好设置中读取shbike入口是否有过点击记录，若无则返回false。
     *
     * @return 如果有过点击记录返回true，否则返回false。
     */
    public boolean isShbikeHasClick() {
        return prefs.getBoolean("shbike_has_click", false);
    }

    /**
     * 设置shbike入口是否有过点击记录。
     * 将shbike入口是否有过点击记录的状态存储到偏好设置中。
     *
     * @param isShbikeHasClick 是否有过点击记录。
     */
    public void setShbikeHasClick(boolean isShbikeHasClick) {
        prefs.putBoolean("shbike_has_click", isShbikeHasClick);
    }

    /**
     * 获取是否是首次进入公交解决方案详情页面。
     * 从偏好设置中读取是否是首次进入公交解决方案详情页面，若无则返回false。
     *
     * @return 如果是首次进入返回true，否则返回false。
     */
    public boolean isFirstTimeEnterBusSolutionDetailPage() {
        return prefs.getBoolean("first_time_enter_bus_solution_detail_page", false);
    }

    /**
     * 设置是否是首次进入公交解决方案详情页面。
     * 将是否是首次进入公交解决方案详情页面的状态存储到偏好设置中。
     *
     * @param firstTimeEnterBusSolutionDetailPage 是否是首次进入。
     */
    public void setFirstTimeEnterBusSolutionDetailPage(boolean firstTimeEnterBusSolutionDetailPage) {
        prefs.putBoolean("first_time_enter_bus_solution_detail_page", firstTimeEnterBusSolutionDetailPage);
    }

    /**
     * 获取公交解决方案碳减排弹窗是否关闭。
     * 从偏好设置中读取公交解决方案碳减排弹窗是否关闭，若无则返回false。
     *
     * @return 如果弹窗已关闭返回true，否则返回false。
     */
    public boolean isBusSolutionCarbonPopClose() {
        return prefs.getBoolean("bus_solution_carbon_pop_close", false);
    }

    /**
     * 设置公交解决方案碳减排弹窗是否关闭。
     * 将公交解决方案碳减排弹窗是否关闭的状态存储到偏好设置中。
     *
     * @param busSolutionCarbonPopClose 弹窗是否关闭。
     */
    public void setBusSolutionCarbonPopClose(boolean busSolutionCarbonPopClose) {
        prefs.putBoolean("bus_solution_carbon_pop_close", busSolutionCarbonPopClose);
    }

    /**
     * 获取公交解决方案碳减排请求时间。
     * 从偏好设置中读取公交解决方案碳减排请求时间，若无则返回0。
     *
     * @return 公交解决方案碳减排请求的时间戳。
     */
    public long getBusSolutionCarbonRequestTime() {
        return prefs.getLong("bus_solution_carbon_request_time", 0L);
    }

    /**
     * 设置公交解决方案碳减排请求时间。
     * 将公交解决方案碳减排请求时间的时间戳存储到偏好设置中。
     *
     * @param busSolutionCarbonRequestTime 公交解决方案碳减排请求的时间戳。
     */
    public void setBusSolutionCarbonRequestTime(long busSolutionCarbonRequestTime) {
        prefs.putLong("bus_solution_carbon_request_time", busSolutionCarbonRequestTime);
    }

    /**
     * 获取公交导航地图布局弹窗是否关闭。
     * 从偏好设置中读取公交导航地图布局弹窗是否关闭，若无则返回false。
     *
     * @return 如果弹窗已关闭返回true，否则返回false。
     */
    public boolean isBusNaviMapLayoutPopClose() {
        return prefs.getBoolean("bus_navi_map_layout_pop_close", false);
    }

    /**
     * 设置公交导航地图布局弹窗是否关闭。
     * 将公交导航地图布局弹窗是否关闭的状态存储到偏好设置中。
     *
     * @param busNaviMapLayoutPopClose 弹窗是否关闭。
     */
    public void setBusNaviMapLayoutPopClose(boolean busNaviMapLayoutPopClose) {
        prefs.putBoolean("bus_navi_map_layout_pop_close", busNaviMapLayoutPopClose);
    }

    /**
     * 获取公交附近弹窗是否已展示。
     * 从偏好设置中读取公交附近弹窗是否已展示，若无则返回false。
     *
     * @return 如果弹窗已展示返回true，否则返回false。
     */
    public boolean isBusNearbyDialogShow() {
        return prefs.getBoolean("bus_nearby_dialog_show", false);
    }

    /**
     * 设置公交附近弹窗是否已展示。
     * 将公交附近弹窗是否已展示的状态存储到偏好设置中。
     *
     * @param isShow 弹窗是否已展示。
     */
    public void setBusNearbyDialogShow(boolean isShow) {
        prefs.putBoolean("bus_nearby_dialog_show", isShow);
    }

    /**
     * 获取公交找附近金币运营信息保存时间。
     * 从偏好设置中读取公交找附近金币运营信息保存时间，若无则返回0。
     *
     * @return 公交找附近金币运营信息保存的时间戳。
     */
    public long getBusNearbyCoinOperateSaveTime() {
        return prefs.getLong("bus_nearby_coin_operate_save_time", 0L);
    }

    /**
     * 设置公交找附近金币运营信息保存时间。
     * 将公交找附近金币运营信息保存时间的时间戳存储到偏好设置中。
     *
     * @param saveTime 公交找附近金币运营信息保存的时间戳。
     */
    public void setBusNearbyCoinOperateSaveTime(long saveTime) {
        prefs.putLong("bus_nearby_coin_operate_save_time", saveTime);
    }

    /**
     * 获取公交找附近banner图id列表。
     * 从偏好设置中读取公交找附近banner图id列表，若无则返回空字符串。
     *
     * @return 公交找附近banner图id列表的字符串。
     */
    public String getBusNearbyBannerIdList() {
        return prefs.getString("bus_nearby_banner_id_list", "");
    }

    /**
     * 设置公交找附近banner图id列表。
     * 将公交找附近banner图id列表存储到偏好设置中。
     *
     * @param bannerIdList 公交找附近banner图id列表的字符串。
     */
    public void setBusNearbyBannerIdList(String bannerIdList) {
        prefs.putString("bus_nearby_banner_id_list", bannerIdList);
    }

    /**
     * 获取公交找附近运营id。
     * 从偏好设置中读取公交找附近运营id，若无则返回空字符串。
     *
     * @return 公交找附近运营id的字符串。
     */
    public String getBusNearbyOperationId() {
        return prefs.getString("bus_nearby_operation_id", "");
    }

    /**
     * 设置公交找附近运营id。
     * 将公交找附近运营id存储到偏好设置中。
     *
     * @param busNearbyOperationId 公交找附近运营id的字符串。
     */
    public void setBusNearbyOperationId(String busNearbyOperationId) {
        prefs.putString("bus_nearby_operation_id", busNearbyOperationId);
    }

    /**
     * 获取公交跨城运营位是否已点击关闭。
     * 从偏好设置中读取公交跨城运营位是否已点击关闭，若无则返回false。
     *
     * @param key 运营位的键后缀。
     * @return 如果已点击关闭返回true，否则返回false。
     */
    public boolean isBusCrossOperateCloseClick(String key) {
        // The suffix is appended directly, so "x" gives "bus_cross_operate_close_clickx". Each
        // distinct suffix is a separate flag that defaults to false.
        return prefs.getBoolean("bus_cross_operate_close_click" + key, false);
    }

    /**
     * 设置公交跨城运营位是否已点击关闭。
     * 将公交跨城运营位是否已点击关闭的状态存储到偏好设置中。
     *
     * @param key   运营位的键后缀。
     * @param click 是否已点击关闭。
     */
    public void setBusCrossOperateCloseClick(String key, boolean click) {
        // Must use the same prefix and suffix as isBusCrossOperateCloseClick for the flag to
        // round-trip.
        prefs.putBoolean("bus_cross_operate_close_click" + key, click);
    }

    /**
     * 获取公交火车运营位是否已点击关闭。
     * 从偏好设置中读取公交火车运营位是否已点击关闭，若无则返回false。
     *
     * @param key 运营位的键后缀。
     * @return 如果已点击关闭返回true，否则返回false。
     */
    public boolean isBusTrainOperateCloseClick(String key) {
        // Same scheme as the cross-city flag but with its own prefix, so the same suffix does not
        // clash between the two.
        return prefs.getBoolean("bus_train_operate_close_click" + key, false);
    }

    /**
     * 设置公交火车运营位是否已点击关闭。
     * 将公交火车运营位是否已点击关闭的状态存储到偏好设置中。
     *
     * @param key   运营位的键后缀。
     * @param click 是否已点击关闭。
     */
    public void setBusTrainOperateCloseClick(String key, boolean click) {
        // Must match the prefix in isBusTrainOperateCloseClick.
        prefs.putBoolean("bus_train_operate_close_click" + key, click);
    }

    /**
     * 获取公交地铁组件是否可用。
     * 从偏好设置中读取公交地铁组件是否可用，若无则返回false。
     *
     * @return 公交地铁组件是否可用的状态。
     */
    public boolean isSubwayComponentAvailable() {
        return prefs.getBoolean("is_subway_component_available", false);
    }

    /**
     * 设置公交地铁组件是否可用。
     * 将公交地铁组件是否可用的状态存储到偏好设置中。
     *
     * @param subwayComponentAvailable 公交地铁组件是否可用的状态。
     * @return putBoolean的返回值
     */
    public boolean setSubwayComponentAvailable(boolean subwayComponentAvailable) {
        // Unlike the other setters, this one passes putBoolean's result back to the caller.
        return prefs.putBoolean("is_subway_component_available", subwayComponentAvailable);
    }

    // 用于记录实时公交之前是否展示过关注弹窗
    public boolean isBslFocusPopHasShown() {
        return prefs.getBoolean("bsl_focus_pop_has_shown", false);
    }

    public void setBslFocusPopHasShown(boolean bslFocusPopHasShown) {
        prefs.putBoolean("bsl_focus_pop_has_shown", bslFocusPopHasShown);
    }

    /**
     * 获取上次查看的实时公交路线结束点UID。
     * 从偏好设置中读取上次查看的实时公交路线结束点UID，若无则返回空字符串。
     *
     * @return 上次查看的实时公交路线结束点UID字符串。
     */
    public String getJustSeeBusRouteEndUid() {
        return prefs.getString("just_see_bus_route_end_uid", "");
    }

    /**
     * 设置上次查看的实时公交路线结束点UID。
     * 将上次查看的实时公交路线结束点UID存储到偏好设置中。
     *
     * @param justSeeBusRouteEndUid 上次查看的实时公交路线结束点UID字符串。
     */
    public void setJustSeeBusRouteEndUid(String justSeeBusRouteEndUid) {
        prefs.putString("just_see_bus_route_end_uid", justSeeBusRouteEndUid);
    }

    /**
     * 公交方案未来出行入口是否点击过
     */
    public boolean isBusSolutionFutureEntranceClick() {
        return prefs.getBoolean("bus_solution_future_entrance_click", false);
    }

    /**
     * 设置公交方案未来出行入口是否点击过
     *
     * @param click 是否点击过
     */
    public void setBusSolutionFutureEntranceClick(boolean click) {
        prefs.putBoolean("bus_solution_future_entrance_click", click);
    }

    // 公交未来时间布局点击使用次数
    public void setBusFutureTimeCount(int busFutureTimeCount) {
        // Stored as an int under its own key. Reading it with getLong or getString would go
        // through a different typed accessor.
        prefs.putInt("bus_future_time_count", busFutureTimeCount);
    }

    /**
     * 城际大巴购票弹窗是否弹出
     */
    public boolean isBusInnerCityCoachPurchasePop() {
        return prefs.getBoolean("bus_inner_city_coach_purchase_pop", false);
    }

    /**
     * 记录城际大巴购票弹窗已弹出，始终写入true
     *
     * @param pop 未使用
     */
    public void setBusInnerCityCoachPurchasePop(boolean pop) {
        prefs.putBoolean("bus_inner_city_coach_purchase_pop", true);
    }

    /**
     * 公交线路关注引导弹窗是否已展示
     */
    public boolean isBusLineFocusGuidePopShown() {
        return prefs.getBoolean("bus_line_focus_guide_pop_shown", false);
    }

    public void setBusLineFocusGuidePopShown(boolean shown) {
        prefs.putBoolean("bus_line_focus_guide_pop_shown", shown);
    }

    /**
     * 公交线路关注引导提示是否隐藏
     */
    public boolean isBusLineFocusGuideTipHide() {
        return prefs.getBoolean("bus_line_focus_guide_tip_hide", false);
    }

    public void setBusLineFocusGuideTipHide(boolean hide) {
        prefs.putBoolean("bus_line_focus_guide_tip_hide", hide);
    }

    /**
     * 通过key获取单个偏好设置值。
     *
     * @param key 偏好设置的键。
     * @return 对应的偏好设置值，如果不存在则返回空字符串。
     */
    public String getCachedString(String key) {
        // Behaves the same as getString and getCachedText: same store, same "" default.
        return prefs.getString(key, "");
    }

    /**
     * 通过key和value设置单个偏好设置值。
     *
     * @param key   偏好设置的键。
     * @param value 对应的偏好设置值。
     */
    public void setStringValue(String key, String value) {
        // Writes to the same slot that setString and setStringValueAlt write for the same key.
        prefs.putString(key, value);
    }

    /**
     * 通过key和value设置单个偏好设置值。
     *
     * @param key   偏好设置的键。
     * @param value 对应的偏好设置值。
     */
    public void setStringValueAlt(String key, String value) {
        // Identical in effect to setStringValue.
        prefs.putString(key, value);
    }

    /**
     * 通过key获取单个偏好设置值。
     * <p>
     * 此方法与getCachedString行为相同。
     *
     * @param key 偏好设置的键。
     * @return 对应的偏好设置值，如果不存在则返回空字符串。
     */
    public String getCachedText(String key) {
        return prefs.getString(key, "");
    }

    // bsl下车提醒政策是否已同意
    public boolean isBslGetOffRemindPolicyAgree() {
        return prefs.getBoolean("is_bsl_get_off_remind_policy_agree", false);
    }

    public void setBslGetOffRemindPolicyAgree(boolean bslGetOffRemindPolicyAgree) {
        prefs.putBoolean("is_bsl_get_off_remind_policy_agree", bslGetOffRemindPolicyAgree);
    }

    /**
     * 火车协议是否已点击
     */
    public boolean isTrainProtocolClick() {
        return prefs.getBoolean("train_protocol_click", false);
    }

    /**
     * 设置火车协议是否已点击
     *
     * @param click 是否已点击
     */
    public void setTrainProtocolClick(boolean click) {
        prefs.putBoolean("train_protocol_click", click);
    }

    /**
     * 境外火车协议是否已点击
     */
    public boolean isTrainAbroadProtocolClick() {
        return prefs.getBoolean("train_abroad_protocol_click", false);
    }

    /**
     * 设置境外火车协议是否已点击
     *
     * @param click 是否已点击
     */
    public void setTrainAbroadProtocolClick(boolean click) {
        prefs.putBoolean("train_abroad_protocol_click", click);
    }

    /**
     * 公交导航政策是否同意
     */
    public boolean isBusNaviPolicyAgree() {
        return prefs.getBoolean("is_bus_navi_policy_agree", false);
    }

    /**
     * 设置公交导航政策是否同意
     *
     * @param click 是否同意
     */
    public void setBusNaviPolicyAgree(boolean click) {
        prefs.putBoolean("is_bus_navi_policy_agree", click);
    }
}
