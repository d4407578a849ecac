package com.baidu.baidumaps.poi.common;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.SearchLauncher;
import com.baidu.entity.pb.SpecialResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.search.CityInfo;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.ShareUrlResult;

/**
 * 搜索结果回调接口
 */
public interface PoiResultListener {

    /**
     * 搜索失败
     * @param errorCode 错误码
     */
    void onSearchFailed(int errorCode);

    /**
     * 显示城市信息
     * @param cityInfo 城市信息
     */
    void showCityInfo(CityInfo cityInfo);

    /**
     * 显示分享URL
     * @param shareUrl 分享URL结果
     */
    void showShareUrl(ShareUrlResult shareUrl);

    /**
     * 显示搜索文本结果
     * @param text 搜索文本
     */
    void showSearchText(String text);

    /**
     * 显示城市列表结果
     * @param cityList 城市列表
     */
    void showCityList(CityListResult cityList);

    /**
     * 显示SusVR响应
     * @param vrResponse VR响应
     */
    void showSusvrResponse(SusvrResponse vrResponse);

    /**
     * 显示特殊结果
     * @param specialResult 特殊结果
     */
    void showSpecialResult(SpecialResult specialResult);

    /**
     * 显示搜索标签结果
     * @param tag 标签
     * @param type 类型
     */
    void showSearchTag(String tag, int type);

    /**
     * 显示搜索建议
     * @param suggest 建议
     * @param type 类型
     */
    void showSearchSuggest(String suggest, int type);

    /**
     * 显示POI结果
     * @param poiResult POI结果
     */
    void showPoiResult(PoiResult poiResult);

    /**
     * 显示POI UID
     * @param uid UID
     * @param type 类型
     */
    void showPoiUid(String uid, int type);

    /**
     * 显示POI名称
     * @param name 名称
     * @param type 类型
     */
    void showPoiName(String name, int type);

    /**
     * 显示搜索启动结果
     * @param launcher 启动结果
     */
    void showSearchLauncher(SearchLauncher launcher);
}
