/*
 * Builds a favourite-place record from a server JSON envelope and writes it back out as JSON.
 * fromJson unwraps the "data" string and fills inherited PoiDetailBase fields and this class's own
 * fields from the top level, "extdata", "sourcedata" and "tags", in that order. Later blocks can
 * overwrite earlier ones, so the block order decides which value wins. toJson rebuilds only the
 * inner data object, using resolveType and a fixed source-id preference. tagsJson keeps the tag
 * array text exactly as parsed, while tagsToJsonArray serialises the current tags list.
 */
package com.baidu.baidumaps.poi.list;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FavPoi extends PoiDetailBase {

    public int poiStatus = 0; // extdata poi_status

    public String uid; // sourcedata uid
    public String name2; // sourcedata name
    public String addr; // sourcedata addr
    public String tel; // sourcedata tel
    public String city_id; // sourcedata city_id
    public String geo; // sourcedata geo

    public String extName2; // sourcedata ext name

    public String image; // sourcedata detail_info image
    public String price; // sourcedata detail_info price
    public String overall_rating; // sourcedata detail_info overall_rating

    public ArrayList<FavGroup> tags = new ArrayList<FavGroup>(); // tags

    /**
     * Raw text of the parsed "tags" array. It stays "" when the array is missing or empty, and it
     * is not refreshed when tags changes.
     */
    public String tagsJson = "";

    public String srcName = ""; // sourcedata ext src_name

    public String fid = "";
    public boolean selected = false;

    /**
     * Icon id of the first tag as text, or a fixed fallback id when there are no tags. It is set
     * only as the last step of fromJson.
     */
    public String firstTagId = "";

    /**
     * Never returns null: any exception stops parsing at the failing step and the partly filled
     * object is returned. A missing "data" key fails at once and yields a blank record. A missing
     * "ctime" makes Long.valueOf("") throw, so extdata, sourcedata, tags and firstTagId keep their
     * initial values.
     */
    public static FavPoi fromJson(String json) {
        FavPoi fplace = new FavPoi();
        try {
            JSONObject object = new JSONObject(json);
            // "data" holds a JSON string, not a nested object, so it has to be parsed a second
            // time.
            String placeStr = object.getString("data");

            JSONObject placeObj = new JSONObject(placeStr);
            // pageSize and type2 both take the same "type" value. A type of 10 also copies
            // sourceid into sourceId.
            fplace.pageSize = placeObj.optInt("type");
            fplace.type2 = placeObj.optInt("type");
            fplace.fromTag = placeObj.optString("sourceid");
            fplace.fid = placeObj.optString("fid");
            if (10 == fplace.pageSize)
                fplace.sourceId = fplace.fromTag;

            fplace.pageStyle = placeObj.optInt("plateform");
            fplace.sourceName = placeObj.optString("fromapp");
            fplace.startTime = Long.valueOf(placeObj.optString("ctime"));
            fplace.endTime = Long.valueOf(placeObj.optString("mtime"));

            JSONObject extDataObj = placeObj.optJSONObject("extdata");
            if (extDataObj != null) {
                fplace.extName = extDataObj.optString("name");
                fplace.poiStatus = extDataObj.optInt("poi_status");
                fplace.geoX = extDataObj.optString("geoptx");
                fplace.geoY = extDataObj.optString("geopty");
                // Both geoptx and geopty must be numeric text. If either is missing,
                // Double.valueOf throws, and the rest of extdata and everything after it are
                // skipped.
                fplace.location = new Point(Double.valueOf(fplace.geoX).doubleValue(), Double.valueOf(
                        fplace.geoY).doubleValue());
                fplace.poiStyle = extDataObj.optInt("poistyle");
                fplace.address = extDataObj.optString("content");
                fplace.displayContent = fplace.address;
                fplace.buildingId = extDataObj.optString("building_id");
                fplace.floorId = extDataObj.optString("floor_id");
                fplace.poiType = extDataObj.optString("poitype");
                fplace.version = extDataObj.optString("version");
                fplace.panoGuid = extDataObj.optString("panoGuid");
            }

            JSONObject sourceDataObj = placeObj.optJSONObject("sourcedata");
            if (sourceDataObj != null) {
                fplace.uid = sourceDataObj.optString("uid");
                // The sourcedata uid replaces any sourceId copied from sourceid above, even when
                // the uid is empty.
                fplace.sourceId = sourceDataObj.optString("uid");
                fplace.name2 = sourceDataObj.optString("name");
                fplace.poiName = sourceDataObj.optString("name");
                fplace.poiDesc = sourceDataObj.optString("poi_desc");
                fplace.addr = sourceDataObj.optString("addr");
                // The address comes from "addr" and falls back to "address". If extdata gave no
                // content, this address also fills address and displayContent; for example,
                // content "" and addr "X" make both "X".
                if (TextUtils.isEmpty(fplace.addr)) {
                    fplace.addr = sourceDataObj.optString("address");
                }
                if (TextUtils.isEmpty(fplace.address)) {
                    fplace.address = fplace.addr;
                    fplace.displayContent = fplace.addr;
                }
                fplace.city_id = sourceDataObj.optString("city_id");
                // When address_detail is absent, the call on the null object throws. This inner
                // catch swallows that, so parsing continues with an empty city_id.
                try {
                    if (TextUtils.isEmpty(fplace.city_id)) {
                        JSONObject addressObj = sourceDataObj.optJSONObject("address_detail");
                        fplace.city_id = addressObj.optString("city_code");
                    }
                } catch (Exception e) {
                }

                fplace.geo = sourceDataObj.optString("geo");
                fplace.tel = sourceDataObj.optString("tel");
                JSONObject extObj = sourceDataObj.optJSONObject("ext");
                if (extObj != null) {
                    fplace.extName2 = extObj.optString("name");
                    fplace.srcName = extObj.optString("src_name");

                    JSONObject detailInfoObj = extObj.optJSONObject("detail_info");
                    if (detailInfoObj != null) {
                        fplace.image = detailInfoObj.optString("image");
                        fplace.price = detailInfoObj.optString("price");
                        fplace.overall_rating = detailInfoObj.optString("overall_rating");
                    }
                }
            }

            JSONArray placeTagsArray = placeObj.optJSONArray("tags");
            if (placeTagsArray != null && placeTagsArray.length() > 0) {
                for (int i = 0; i < placeTagsArray.length(); i++) {
                    fplace.tags.add(new FavGroup(placeTagsArray.getJSONObject(i)));
                }
                fplace.tagsJson = placeTagsArray.toString();
            }

            // Records with no extdata name get a fixed default display name.
            if (TextUtils.isEmpty(fplace.extName)) {
                fplace.extName = "地图上的点";
            }

            if (fplace.tags != null && fplace.tags.size() > 0) {
                fplace.firstTagId = fplace.tags.get(0).iconId + "";
            } else {
                fplace.firstTagId = "62033";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fplace;
    }

    // 10 when any source id is present, otherwise 11
    private int resolveType() {
        // A literal "null" string counts as present here, although toJson skips it when it chooses
        // sourceid.
        boolean validSourceId = !TextUtils.isEmpty(fromTag);
        validSourceId = validSourceId || !TextUtils.isEmpty(uid);
        validSourceId = validSourceId || !TextUtils.isEmpty(sourceId);

        return validSourceId ? 10 : 11;
    }

    public String getTagsJson() {
        return tagsJson;
    }

    public String getTagsJsonText() {
        return tagsJson;
    }

    /**
     * Rebuilds the array from the current tags list via each FavGroup.toJson, so edits to tags
     * show up here but not in tagsJson.
     */
    public JSONArray tagsToJsonArray() {
        JSONArray array = new JSONArray();
        for (FavGroup tag : tags) {
            array.put(tag.toJson());
        }
        return array;
    }

    /**
     * optInt yields 0 when poi_status is absent, so a record with no status counts as normal.
     */
    public boolean isNormalStatus() {
        return poiStatus == 0;
    }

    /**
     * Produces the object that fromJson expects inside "data", without the outer wrapper or a
     * sourcedata section. On a JSON error it returns whatever was put so far. Example: fromTag ""
     * and sourceId "abc" give type 10 and sourceid "abc"; with fromTag, uid and sourceId all
     * empty, type is 11 and sourceid is "".
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {

            int type = resolveType();
            jsonObject.put("type", type);
            if (!TextUtils.isEmpty(fromTag) && !"null".equals(fromTag)) {
                jsonObject.put("sourceid", fromTag);
            } else if (!TextUtils.isEmpty(sourceId) && !"null".equals(sourceId)) {
                jsonObject.put("sourceid", sourceId);
            } else {
                jsonObject.put("sourceid", "");
            }
            jsonObject.put("plateform", pageStyle);
            jsonObject.put("fromapp", sourceName);
            jsonObject.put("fid", fid);
            jsonObject.put("ctime", startTime + "");
            jsonObject.put("mtime", endTime + "");
            JSONObject extData = new JSONObject();
            extData.put("name", extName);
            extData.put("geoptx", geoX);
            extData.put("geopty", geoY);
            extData.put("poi_status", poiStatus);
            extData.put("poistyle", poiStyle);
            extData.put("content", displayContent);
            extData.put("building_id", buildingId);
            extData.put("floor_id", floorId);
            // poitype is written as the same 10/11 number as the top-level type, not as the parsed
            // poiType text.
            extData.put("poitype", resolveType());
            extData.put("version", version);
            extData.put("panoGuid", panoGuid);
            jsonObject.put("extdata", extData);
            jsonObject.put("tags", tagsToJsonArray());
            return jsonObject;
        } catch (Exception e) {
            return jsonObject;
        }
    }

    /**
     * Joins inherited values under fixed labels with no separator between entries; for example,
     * "mCid:a" followed by "mSid:b" gives "mCid:amSid:b".
     */
    @Override
    public String toString() {
        String fidtag = "mCid:" + keyword;
        String subidtag = "mSid:" + searchArea;
        String thirftag = "mBdUid:" + hint;
        String syncTag = "mSyncState:" + type;
        String nameTag = "poiName:" + poiName;
        String extNameTag = "extName:" + extName;
        String pageIndexTag = "action:" + count;
        return fidtag + subidtag + thirftag + syncTag + nameTag + extNameTag + pageIndexTag;
    }
}
