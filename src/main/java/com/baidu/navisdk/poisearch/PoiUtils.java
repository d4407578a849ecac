/*
 * Helpers for nearby-search categories: whether a category has brand filters, whether a name is a
 * province, and the category type codes used for statistics. The three brand categories are built
 * anew through NearbyPoiCategories on each call, and their fixed order gives the filter index.
 */
package com.baidu.navisdk.poisearch;

import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;

import inflater.ViewInflater;
import nearbysearch.NearbyPoiCategories;

public class PoiUtils {
    private static final String[] PROVINCES = {
            "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽",
            "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州", "云南", "陕西",
            "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港", "澳门"
    };
    /**
     * The empty suffix lets a bare province name match as well.
     */
    private static final String[] PROVINCE_SUFFIXES = {
            "", "省", "市", "自治区", "壮族自治区", "回族自治区", "维吾尔自治区", "特别行政区"
    };

    /** 有品牌筛选的分类：加油站、充电站、银行 */
    public static boolean hasBrandFilter(String category) {
        return "加油站".equals(category) || "充电站".equals(category) || "银行".equals(category);
    }

    /** 名字是否为省级行政区（可带"省""市""自治区"等后缀） */
    public static boolean isProvinceName(String name) {
        if (name == null) {
            return false;
        }
        // Every province is tried with every suffix as an exact match; for example "新疆维吾尔自治区" is
        // "新疆" + "维吾尔自治区", while a name with extra spaces matches nothing.
        for (String province : PROVINCES) {
            for (String suffix : PROVINCE_SUFFIXES) {
                if (name.equals(province + suffix)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** 周边检索分类名的统计值：分类的类型码，非分类原样返回 */
    public static String toStatName(String name) {
        // createLightItem returns null for a name that is not a category.
        NearbySearchInfo info = NearbyPoiCategories.createLightItem(name, ViewInflater.getContext());
        return info == null ? name : info.getType();
    }

    /** 品牌筛选值的统计值：所属分类的类型码，不属于任何分类时原样返回 */
    public static String toStatCategory(String brand) {
        // Categories are checked in order, and the first whose brand keyword list holds the brand
        // wins.
        for (NearbySearchInfo info : brandCategories()) {
            if (info.getBrandKeywordList().contains(brand)) {
                return info.getType();
            }
        }
        return brand;
    }

    /** 当前已选品牌筛选的分类序号（加油站、充电站、银行依次为 0、1、2），无筛选时为 -1 */
    public static int getFilterIndex() {
        NearbySearchInfo[] infos = brandCategories();
        for (int i = 0; i < infos.length; i++) {
            // Only the first category with a non-empty current brand keyword is reported, even if
            // several have one.
            if (!android.text.TextUtils.isEmpty(infos[i].getCurBrandKeyword())) {
                return i;
            }
        }
        return -1;
    }

    private static NearbySearchInfo[] brandCategories() {
        // This array order fixes the indices that getFilterIndex returns.
        return new NearbySearchInfo[]{
                NearbyPoiCategories.createLightItem("加油站", ViewInflater.getContext()),
                NearbyPoiCategories.createLightItem("充电站", ViewInflater.getContext()),
                NearbyPoiCategories.createLightItem("银行", ViewInflater.getContext())};
    }
}
