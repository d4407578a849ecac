/*
 * Fills result objects from the engine's JSON text with org.json and reports success as a boolean.
 * Each parser writes into the object it is given as it goes, so a false return can leave that
 * object partly filled. Missing keys fall back to the optString or optInt defaults instead of
 * failing. So false mostly means text that is not a JSON object, or a value of the wrong type
 * where a get method insists on one. NullPointerException is caught alongside JSONException in the
 * string parsers.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comjni.tools.MagicMsg;
import com.google.protobuf.micro.MessageMicro;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 把检索返回的 JSON 文本填入结果对象；文本不是所需的 JSON 时返回 false
 */
public class ResultHelper {

    /**
     * 反地理编码结果：JSON 放在 MagicMsg 的 buffer 里，键同 AddrResult.toJson
     */
    public static boolean parseStringToAddrResult(MessageMicro msg, AddrResult result) {
        // Any other message type, or null, returns false without touching result.
        if (!(msg instanceof MagicMsg)) {
            return false;
        }
        try {
            // The buffer bytes are read as UTF-8 before parsing.
            JSONObject json = new JSONObject(new String(((MagicMsg) msg).buffer, StandardCharsets.UTF_8));
            result.address = json.optString("address");
            result.nearby = json.optString("nearby");
            // Both keys are needed; with only one of them, point keeps its earlier value. A
            // non-integer x makes getInt throw, so the method returns false after address and
            // nearby are already set.
            if (json.has("x") && json.has("y")) {
                result.point = new Point(json.getInt("x"), json.getInt("y"));
            }
            result.addressDetail.cityCode = json.optInt("city_code");
            result.addressDetail.cityName = json.optString("city_name");
            result.addressDetail.district = json.optString("district");
            result.addressDetail.province = json.optString("province");
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 键同 Cen 的字段：code、name、cname、type、uid、level、geo
     */
    public static boolean parseStringToCityInfoResult(String str, CityInfo result) {
        try {
            JSONObject json = new JSONObject(str);
            result.mCityCode = json.optInt("code");
            result.mCityName = json.optString("name");
            result.mcName = json.optString("cname");
            result.mCityType = json.optInt("type");
            result.mCityUid = json.optString("uid");
            result.mLevel = json.optInt("level");
            // An absent geo still reaches decryptPoint, as optString's default.
            result.mCityGeo = PBConvertUtil.decryptPoint(json.optString("geo"));
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /**
     * {"citys":[{"code","type","view_name","searchquery","extinfo"}],"suggest_query":[...]}
     */
    public static boolean parseStringToCityListResult(String str, CityListResult result) {
        try {
            JSONObject json = new JSONObject(str);
            JSONArray citys = json.optJSONArray("citys");
            // The null test sits in the loop condition, so a missing citys key adds nothing and
            // still returns true.
            for (int i = 0; citys != null && i < citys.length(); i++) {
                JSONObject c = citys.getJSONObject(i);
                CityListResult.Citys city = result.new Citys();
                city.mCode = c.optInt("code");
                city.type = c.optInt("type");
                city.viewName = c.optString("view_name");
                city.searchquery = c.optString("searchquery");
                city.extinfo = c.optString("extinfo");
                // Entries are appended, so parsing a two-city reply twice into one result leaves
                // four.
                result.getCitys().add(city);
            }
            JSONArray queries = json.optJSONArray("suggest_query");
            // Without suggest_query the earlier value stays, which is null for a new result.
            if (queries != null) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < queries.length(); i++) {
                    list.add(queries.getString(i));
                }
                result.setSuggestQueries(list);
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /**
     * {"blocks":[{"items":[{"uid","name","addr","tel","geo","pano","indoor_pano","place_param":{...}}]}]}
     */
    public static boolean parseStringToPoiPKGResult(String str, PoiBKGResult result) {
        try {
            // A missing blocks key gives no blocks and returns true, just like an empty array.
            JSONArray blocks = new JSONObject(str).optJSONArray("blocks");
            for (int i = 0; blocks != null && i < blocks.length(); i++) {
                PoiBKGResult.PoiBKGBlock block = new PoiBKGResult.PoiBKGBlock();
                JSONArray items = blocks.getJSONObject(i).optJSONArray("items");
                // A block without items is still added, empty, so the block count matches the
                // JSON.
                for (int j = 0; items != null && j < items.length(); j++) {
                    JSONObject it = items.getJSONObject(j);
                    PoiBKGResult.PoiBKGBlock.PoiBKGItem item = new PoiBKGResult.PoiBKGBlock.PoiBKGItem();
                    item.mUid = it.optString("uid");
                    item.mName = it.optString("name");
                    item.mAddr = it.optString("addr");
                    item.mTel = it.optString("tel");
                    item.mLocation = PBConvertUtil.decryptPoint(it.optString("geo"));
                    item.pano = it.optInt("pano");
                    item.indoor_pano = it.optString("indoor_pano");
                    JSONObject param = it.optJSONObject("place_param");
                    if (param != null) {
                        item.placeParam = new HashMap<>();
                        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Values are stored as org.json returns them: nested objects stay
                            // JSONObject or JSONArray, and a JSON null becomes JSONObject.NULL,
                            // not Java null.
                            item.placeParam.put(key, param.get(key));
                        }
                    }
                    block.mItemList.add(item);
                }
                result.mBlockList.add(block);
            }
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }

    /**
     * 调用方不从结果里读字段：只检查是 JSON 对象
     */
    public static boolean parseStringToPoiRGCDetailResult(String str, PoiRGCDetailResult result) {
        // Any JSON object counts, even {}; an array or plain text returns false, and result is
        // never changed.
        return isJsonObject(str);
    }

    public static boolean parseStringToShareUrlResult(String str, ShareUrlResult result) {
        return isJsonObject(str);
    }

    public static boolean parseStringToRTBusResult(String str, RTBusResult result) {
        return isJsonObject(str);
    }

    /**
     * Parses only to validate the text and discards the object.
     */
    private static boolean isJsonObject(String str) {
        try {
            new JSONObject(str);
            return true;
        } catch (JSONException | NullPointerException e) {
            return false;
        }
    }
}
