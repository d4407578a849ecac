/*
 * Builds the category items for a nearby POI search, each a NearbySearchInfo filled with a
 * category key, a name resource, a type code, an icon, optional brand keywords and the last brand
 * keyword kept in preferences. buildCategoryList picks a fixed set of six categories from
 * powerType and chooses the light or dark icon table. createLightItem and createDarkItem only bind
 * that table, and buildItem does the per-category filling. The two static icon tables are built
 * once when the class loads and are only read after that.
 */
package nearbysearch;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.navisdk.poisearch.view.model.NearbySearchInfo;
import com.baidu.navisdk.util.common.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 周边检索分类标签
 */
public class NearbyPoiCategories {

    /**
     * Icon drawable id per category key, used through createLightItem; a key missing here makes
     * iconIds.get yield null inside buildItem.
     */
    private final static HashMap<String, Integer> lightIconIds;
    /**
     * Same nine keys as lightIconIds, used through createDarkItem; 停车场 and 景点 map to the same id
     * in both tables.
     */
    private final static HashMap<String, Integer> darkIconIds;

    static {
        lightIconIds = new HashMap<>();
        lightIconIds.put("加油站", 2131363274);
        lightIconIds.put("停车场", 2131363423);
        lightIconIds.put("厕所", 2131363279);
        lightIconIds.put("餐饮", 2131363276);
        lightIconIds.put("酒店", 2131363275);
        lightIconIds.put("银行", 2131363271);
        lightIconIds.put("充电站", 2131363272);
        lightIconIds.put("景点", 2131363427);
        lightIconIds.put("服务区", 2131363278);

        darkIconIds = new HashMap<>();
        darkIconIds.put("加油站", 2131363419);
        darkIconIds.put("停车场", 2131363423);
        darkIconIds.put("厕所", 2131363431);
        darkIconIds.put("餐饮", 2131363424);
        darkIconIds.put("酒店", 2131363421);
        darkIconIds.put("银行", 2131363414);
        darkIconIds.put("充电站", 2131363416);
        darkIconIds.put("景点", 2131363427);
        darkIconIds.put("服务区", 2131363426);
    }


    /**
     * Returns six items in a fixed order for powerType 0 through 4 and null for any other value,
     * so callers must handle null. Every key used here is one buildItem recognises, so the list
     * itself never holds a null entry.
     */
    public static ArrayList<NearbySearchInfo> buildCategoryList(int powerType, Context context) {
        ArrayList<NearbySearchInfo> searchInfos = new ArrayList<NearbySearchInfo>();
        // Type 0 is the only branch that uses the light icon table.
        if (powerType == 0) {
            searchInfos.add(createLightItem("加油站", context));
            searchInfos.add(createLightItem("充电站", context));
            searchInfos.add(createLightItem("厕所", context));
            searchInfos.add(createLightItem("银行", context));
            searchInfos.add(createLightItem("酒店", context));
            searchInfos.add(createLightItem("餐饮", context));
        } else if (powerType == 1
                || powerType == 2) {
            // Types 1 and 2 use dark icons and put 景点 last where the other branches put 餐饮; the
            // first five entries match across all branches.
            searchInfos.add(createDarkItem("加油站", context));
            searchInfos.add(createDarkItem("充电站", context));
            searchInfos.add(createDarkItem("厕所", context));
            searchInfos.add(createDarkItem("银行", context));
            searchInfos.add(createDarkItem("酒店", context));
            searchInfos.add(createDarkItem("景点", context));
        } else if (powerType == 3
                || powerType == 4) {
            // Types 3 and 4 list the same six categories as type 0 but with dark icons; for
            // example powerType 3 yields 加油站, 充电站, 厕所, 银行, 酒店, 餐饮, each with its icon from
            // darkIconIds.
            searchInfos.add(createDarkItem("加油站", context));
            searchInfos.add(createDarkItem("充电站", context));
            searchInfos.add(createDarkItem("厕所", context));
            searchInfos.add(createDarkItem("银行", context));
            searchInfos.add(createDarkItem("酒店", context));
            searchInfos.add(createDarkItem("餐饮", context));
        } else {
            // Any powerType outside 0 to 4, negatives included, returns null rather than an empty
            // list.
            return null;
        }
        return searchInfos;
    }

    /**
     * Builds one category item with icons from the dark table; returns null for a key buildItem
     * does not recognise.
     */
    public static NearbySearchInfo createDarkItem(String poiCat, Context context) {
        return buildItem(poiCat, context, darkIconIds);
    }

    /**
     * Fills a new NearbySearchInfo by matching poiCat against nine known keys in an if-chain; each
     * branch sets the category, name resource, type code, icon from iconIds, brand list, brand
     * icon map and stored brand keyword. The brand list and map are created fresh on each call, so
     * no two items share them. A null or unknown poiCat returns null.
     */
    public static NearbySearchInfo buildItem(String poiCat, Context context, HashMap<String, Integer> iconIds) {
        NearbySearchInfo nearbySearchInfo = new NearbySearchInfo();
        ArrayList<String> brandNameList = new ArrayList<String>();
        HashMap<String, Integer> brandNameIconIdMap = new HashMap<String, Integer>();
        // The stored brand keyword is looked up under the category key itself, defaulting to an
        // empty string; the lookup runs before the key is matched, so even an unknown key costs
        // one preference read.
        String searchRecord = PreferenceHelper.getInstance(context).getString(poiCat, "");
        // Only 加油站, 充电站 and 银行 carry brands, with two, three and four entries; each brand keyword
        // maps to its own icon resource in brandNameIconIdMap.
        if (TextUtils.equals(poiCat, "加油站")) {
            brandNameList.add("中国石油");
            brandNameList.add("中国石化");
            brandNameIconIdMap.put("中国石油", 2131821439);
            brandNameIconIdMap.put("中国石化", 2131821442);

            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821434);
            // Type codes are the strings 1 to 9, one per category: 加油站 1, 停车场 2, 厕所 3, 餐饮 4, 酒店 5,
            // 银行 6, 充电站 7, 景点 8, 服务区 9.
            nearbySearchInfo.setType("1");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);

        } else if (TextUtils.equals(poiCat, "充电站")) {
            brandNameList.add("特斯拉");
            brandNameList.add("国家电网");
            brandNameList.add("特来电");

            brandNameIconIdMap.put("特斯拉", 2131821423);
            brandNameIconIdMap.put("国家电网", 2131821441);
            brandNameIconIdMap.put("特来电", 2131821444);

            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821429);
            nearbySearchInfo.setType("7");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);

        } else if (TextUtils.equals(poiCat, "厕所")) {
            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821445);
            nearbySearchInfo.setType("3");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);
        } else if (TextUtils.equals(poiCat, "银行")) {
            brandNameList.add("工商银行");
            brandNameList.add("建设银行");
            brandNameList.add("农业银行");
            brandNameList.add("中国银行");

            brandNameIconIdMap.put("工商银行", 2131821436);
            brandNameIconIdMap.put("建设银行", 2131821428);
            brandNameIconIdMap.put("农业银行", 2131821424);
            brandNameIconIdMap.put("中国银行", 2131821426);

            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821425);
            nearbySearchInfo.setType("6");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);
        } else if (TextUtils.equals(poiCat, "酒店")) {
            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821435);
            nearbySearchInfo.setType("5");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);
        } else if (TextUtils.equals(poiCat, "餐饮")) {
            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821440);
            nearbySearchInfo.setType("4");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);
        } else if (TextUtils.equals(poiCat, "景点")) {
            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821443);
            nearbySearchInfo.setType("8");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);
        } else if (TextUtils.equals(poiCat, "服务区")) {
            // buildCategoryList never requests 服务区 or 停车场; they are reached only by calling
            // buildItem or the create methods directly.
            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821427);
            nearbySearchInfo.setType("9");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);
        } else if (TextUtils.equals(poiCat, "停车场")) {
            nearbySearchInfo.setCategory(poiCat);
            nearbySearchInfo.setCategoryName(2131821438);
            nearbySearchInfo.setType("2");
            nearbySearchInfo.setDrawableId(iconIds.get(poiCat));
            nearbySearchInfo.setBrandKeywordList(brandNameList);
            nearbySearchInfo.setBrandNameMap(brandNameIconIdMap);
            nearbySearchInfo.setCurBrandKeyword(searchRecord);

        } else {
            // Any other key, including null, returns here without reading iconIds.
            return null;
        }
        return nearbySearchInfo;
    }

    /**
     * Light-table counterpart of createDarkItem; within buildCategoryList only powerType 0 uses
     * it.
     */
    public static NearbySearchInfo createLightItem(String poiCat, Context context) {
        return buildItem(poiCat, context, lightIconIds);
    }
}
