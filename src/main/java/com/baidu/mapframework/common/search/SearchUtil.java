/*
 * Turns POI search results into page and map-view decisions. It maps a detail display mode to a
 * list page status and mode, and decides whether the list opens. It computes bounding boxes of
 * decrypted result points and parses server bound strings such as "(x1,y1,x2,y2)". It converts
 * bounds into a zoom level and centre through the current map view. The three bound-level methods
 * share parseResBound and the same fitting and midpoint steps, and return zeros when no usable
 * bound exists. It also finds background POI items by uid, lists visible tile keys and builds a
 * JSON mark string.
 */
package com.baidu.mapframework.common.search;

import android.text.TextUtils;

import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.widget.PageScrollStatus;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.search.PoiBKGResult;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索公共模块
 */
public class SearchUtil {

    /**
     * Caps the voice bound to the first three results in list order.
     */
    private static final int MAX_VOICE_POI_COUNT = 3;

    /**
     * Level 0 with centre (0,0) is what the bound-level methods return when no usable bound was
     * found.
     */
    public static class BoundResult {
        public float level;
        public int centerX;
        public int centerY;
    }

    /**
     * poi检索结果列表默认页状态
     *
     * @param detailResMode 详情页展示的内容
     */
    public static PageScrollStatus getListPageStatus(int detailResMode) {
        // Modes 0 and 1 give MID, 3 gives BOTTOM, and 2 or any other value gives TOP.
        switch (detailResMode) {
            case 0:
            case 1:
                return PageScrollStatus.MID;
            case 3:
                return PageScrollStatus.BOTTOM;
            case 2:
            default:
                return PageScrollStatus.TOP;
        }
    }

    /**
     * poi检索结果列表默认页模式
     */
    public static int getListPageMode(int detailResMode) {
        // Paired with getListPageStatus on the same mode, e.g. mode 3 gives BOTTOM and page mode
        // 1, and mode 2 gives TOP and page mode 2.
        switch (detailResMode) {
            case 2:
                return 2;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * 根据详情页面展示的内容,判断poi detail的默认状态
     *
     * @param dispAttr 详情页的展示内容
     */
    public static String getPoiDetailPageStatus(int dispAttr, int result_type) {
        // A result_type of 1 wins over dispAttr; otherwise only dispAttr 5 gives "detailhalf" and
        // every other value gives "panel".
        if (result_type == 1) {
            return "detail";
        }
        switch (dispAttr) {
            case 5:
                return "detailhalf";
            default:
                return "panel";
        }
    }

    /**
     * POI检索结果列表是否打开首个poi detail页
     */
    public static boolean shouldJump2List(PoiResult poiResult) {

        // Counts contents whose accFlag is exactly 1, but only those before the first item of poi
        // type 2 or 4, because the loop stops there.
        int parkingCount = 0;

        boolean hasParentOrBrand = false;
        for (int i = 0; i < poiResult.getContentsCount(); i++) {
            if (poiResult.getContents(i).getPoiType() == 2 || poiResult.getContents(i).getPoiType() == 4) {
                hasParentOrBrand = true;
                break;
            }

            if (poiResult.getContents(i).getAccFlag() == 1) {
                parkingCount++;
            }
        }

        boolean jump2List = false;
        PoiResult.Option tmpOp = null;
        if (poiResult.hasOption()) {
            tmpOp = poiResult.getOption();

            // With an option, the list opens only when locAttr is not 1 or a type 2/4 item exists,
            // opAddr is false and the parking count is not exactly 1. For example, locAttr 1 with
            // no such item gives false; without an option the list always opens.
            if ((tmpOp.getLocAttr() != 1 || hasParentOrBrand) && !tmpOp.getOpAddr() && parkingCount != 1) {
                jump2List = true;
            }
        } else {
            jump2List = true;
        }

        // A single result of type 2 or 4 forces true even when opAddr or the parking count would
        // block it above.
        if (poiResult.getContentsCount() == 1 && hasParentOrBrand) {
            return true;
        }

        return jump2List;
    }

    /**
     * POI检索结果是否默认打开目的地状态
     */
    public static int shouldJump2Where(PoiResult poiResult) {

        // Returns the option's dispAttr, or 0 when the result or its option is null.
        if (poiResult != null && poiResult.getOption() != null) {
            return poiResult.getOption().getDispAttr();
        }

        return 0;
    }

    /**
     * POI检索结果是否检测了停车场标志
     */
    public static boolean checkAccFlag(PoiResult poiResult) {

        // Any accFlag above zero counts, unlike shouldJump2List, which counts only flag 1; an
        // empty result gives false.
        boolean hasParking = false;

        for (int i = 0; i < poiResult.getContentsCount(); i++) {
            int accFlag = poiResult.getContents(i).getAccFlag();
            if (accFlag > 0) {
                hasParking = true;
                break;
            }
        }

        return hasParking;
    }

    /**
     * 获取poi检索结果范围
     */
    public static MapBound getPoiResultBound(PoiResult poiResult, boolean onlyParking) {

        // Builds the min/max box over decrypted points. Items of poi type 2 are always skipped,
        // and non-parking items (accFlag not 1) are skipped when onlyParking is set. When nothing
        // is kept, including empty contents, all four coordinates stay 0.
        MapBound mapBound = new MapBound();

        List<PoiResult.Contents> contents = poiResult.getContentsList();
        Point tmpPt;

        int bX1 = 0;
        int bY1 = 0;
        int bX2 = 0;
        int bY2 = 0;

        int skipNum = 0;
        for (int i = 0, size = contents.size(); i < size; i++) {
            PoiResult.Contents content = contents.get(i);

            if (onlyParking && content.getAccFlag() != 1) {
                skipNum++;
                continue;
            }

            if (content.getPoiType() == 2) {
                skipNum++;
                continue;
            }

            tmpPt = PBConvertUtil.decryptPoint(content.getGeo());

            // skipNum equals i only while every earlier item was skipped, so the first kept item
            // seeds the box. For items [type 2, A, B], index 0 is skipped (skipNum 1), A seeds at
            // index 1 and B extends it.
            if (i == skipNum) {
                bX1 = tmpPt.getIntX();
                bY1 = tmpPt.getIntY();
                bX2 = tmpPt.getIntX();
                bY2 = tmpPt.getIntY();
            } else {
                bX1 = Math.min(bX1, tmpPt.getIntX());
                bY1 = Math.min(bY1, tmpPt.getIntY());
                bX2 = Math.max(bX2, tmpPt.getIntX());
                bY2 = Math.max(bY2, tmpPt.getIntY());
            }
        }

        mapBound.leftBottomPt.setIntX(bX1);
        mapBound.leftBottomPt.setIntY(bY1);
        mapBound.rightTopPt.setIntX(bX2);
        mapBound.rightTopPt.setIntY(bY2);

        return mapBound;

    }

    /**
     * 获取poi检索结果范围，结果为空时返回null
     */
    public static MapBound getPoiResultBound(PoiResult poiResult, boolean onlyParking, PageScrollStatus detailStatus) {

        // Null or empty results give null here, otherwise the two-argument overload runs; a result
        // whose items are all skipped still yields an all-zero box rather than null.
        if (poiResult == null || poiResult.getContentsCount() == 0) {
            return null;
        }

        return getPoiResultBound(poiResult, onlyParking);
    }

    /**
     * 从服务端返回的bound字符串(x1,y1,x2,y2)中提取x1,y1,x2,y2
     */
    public static String[] parseResBound(String resBound) {
        // The text is trimmed and must be wrapped in parentheses, and the inside is split on
        // commas or semicolons. Exactly four parts are required, e.g. "(1,2;3,4)" gives
        // ["1","2","3","4"], while "1,2,3,4" or three parts give null. Parts are not trimmed, so
        // callers trim each one.
        if (!TextUtils.isEmpty(resBound)) {
            resBound = resBound.trim();
            if (resBound.startsWith("(") && resBound.endsWith(")")) {
                resBound = resBound.substring(1, resBound.length() - 1);
                String[] resArray = resBound.split(",|;");
                if (resArray != null && resArray.length == 4) {
                    return resArray;
                }
            }
        }
        return null;
    }

    /**
     * 根据默认反馈当前视野地图级别，最佳级别，视野中心点
     *
     * @param poiResult 服务端返回结果
     * @param accFilter 是否停车场滤底图，未进行停车场过滤默认为false
     * @return BoundResult ，保存返回默认视野结果
     */
    public static BoundResult getServerBoundLevel(PoiResult poiResult, boolean accFilter,
                                                  int displayWidth, int displayHeight) {

        BoundResult result = new BoundResult();

        float level = 0;
        int centerX = 0, centerY = 0;

        if (poiResult != null && poiResult.hasOption()) {
            String boundString;

            // With accFilter only resBoundAcc is used and without it only resBound; there is no
            // fallback to the other field, so a missing field leaves the result at zeros.
            if (accFilter && poiResult.getOption().hasResBoundAcc()) {
                boundString = poiResult.getOption().getResBoundAcc();
            } else if (!accFilter && poiResult.getOption().hasResBound()) {
                boundString = poiResult.getOption().getResBound();
            } else {
                boundString = null;
            }

            if (!TextUtils.isEmpty(boundString)) {
                String[] resArray = parseResBound(boundString);
                if (resArray != null && resArray.length == 4) {
                    Point lbPt = new Point();
                    Point rtPt = new Point();

                    Point screenLbPt = new Point();
                    Point screenRtPt = new Point();

                    // Any unparsable number nulls both points, which leaves level and centre at 0.
                    // The screen bound puts left-bottom at (0, displayHeight) and right-top at
                    // (displayWidth, 0), matching screen y growing downward.
                    try {
                        lbPt.setIntX(Integer.parseInt(resArray[0].trim()));
                        lbPt.setIntY(Integer.parseInt(resArray[1].trim()));

                        rtPt.setIntX(Integer.parseInt(resArray[2].trim()));
                        rtPt.setIntY(Integer.parseInt(resArray[3].trim()));

                        screenLbPt.setIntX(0);
                        screenLbPt.setIntY(displayHeight);

                        screenRtPt.setIntX(displayWidth);
                        screenRtPt.setIntY(0);
                    } catch (NumberFormatException e) {
                        lbPt = null;
                        rtPt = null;
                    }

                    if (lbPt != null && rtPt != null) {
                        MapBound mapBound = new MapBound();
                        mapBound.leftBottomPt = lbPt;
                        mapBound.rightTopPt = rtPt;

                        MapBound screenBound = new MapBound();
                        screenBound.leftBottomPt = screenLbPt;
                        screenBound.rightTopPt = screenRtPt;

                        // The zoom level comes from the current map view fitting the parsed bound
                        // into the screen bound, so a map view must be available through
                        // MapViewFactory.
                        level = MapViewFactory.getInstance().getMapView().getFZoomToBoundF(mapBound,
                                screenBound);

                        // Integer midpoint that truncates the half-span, e.g. corners (100,200)
                        // and (305,400) give centre (202,300).
                        centerX = lbPt.getIntX() + (rtPt.getIntX() - lbPt.getIntX()) / 2;
                        centerY = lbPt.getIntY() + (rtPt.getIntY() - lbPt.getIntY()) / 2;
                    }
                }
            }

        }

        result.level = level;
        result.centerX = centerX;
        result.centerY = centerY;

        return result;
    }

    /**
     * 根据默认反馈当前视野地图级别，最佳级别，视野中心点
     *
     * @param poiResult 服务端返回结果
     * @param accFilter 是否停车场滤底图，未进行停车场过滤默认为false
     * @return BoundResult ，保存返回默认视野结果
     */

    public static BoundResult getServerBoundLevel(PoiResult poiResult, boolean accFilter,
                                                  int displayWidth, int displayHeight, PageScrollStatus detailStatus) {

        // Follows the same steps and fallbacks as the four-argument overload above.
        BoundResult result = new BoundResult();

        float level = 0;
        int centerX = 0, centerY = 0;

        if (poiResult != null && poiResult.hasOption()) {
            String boundString;

            if (accFilter && poiResult.getOption().hasResBoundAcc()) {
                boundString = poiResult.getOption().getResBoundAcc();
            } else if (!accFilter && poiResult.getOption().hasResBound()) {
                boundString = poiResult.getOption().getResBound();
            } else {
                boundString = null;
            }

            if (!TextUtils.isEmpty(boundString)) {
                String[] resArray = parseResBound(boundString);
                if (resArray != null && resArray.length == 4) {
                    Point lbPt = new Point();
                    Point rtPt = new Point();

                    Point screenLbPt = new Point();
                    Point screenRtPt = new Point();

                    try {
                        lbPt.setIntX(Integer.parseInt(resArray[0].trim()));
                        lbPt.setIntY(Integer.parseInt(resArray[1].trim()));

                        rtPt.setIntX(Integer.parseInt(resArray[2].trim()));
                        rtPt.setIntY(Integer.parseInt(resArray[3].trim()));

                        screenLbPt.setIntX(0);
                        screenLbPt.setIntY(displayHeight);

                        screenRtPt.setIntX(displayWidth);
                        screenRtPt.setIntY(0);
                    } catch (NumberFormatException e) {
                        lbPt = null;
                        rtPt = null;
                    }

                    if (lbPt != null && rtPt != null) {
                        MapBound mapBound = new MapBound();
                        mapBound.leftBottomPt = lbPt;
                        mapBound.rightTopPt = rtPt;

                        MapBound screenBound = new MapBound();
                        screenBound.leftBottomPt = screenLbPt;
                        screenBound.rightTopPt = screenRtPt;

                        level = MapViewFactory.getInstance().getMapView().getFZoomToBoundF(mapBound,
                                screenBound);

                        centerX = lbPt.getIntX() + (rtPt.getIntX() - lbPt.getIntX()) / 2;
                        centerY = lbPt.getIntY() + (rtPt.getIntY() - lbPt.getIntY()) / 2;
                    }
                }
            }

        }

        result.level = level;
        result.centerX = centerX;
        result.centerY = centerY;

        return result;
    }

    /**
     * 根据inf中的bound计算视野地图级别和视野中心点
     */
    public static BoundResult getInfServerBoundLevel(Inf inf, int displayWidth, int displayHeight) {

        // Reads the bound from the inf content instead of a PoiResult option, with no parking
        // choice; a null inf or content, or a bad bound, leaves zeros.
        BoundResult result = new BoundResult();

        float level = 0;
        int centerX = 0, centerY = 0;


        String boundString;

        if (inf != null && inf.getContent() != null) {
            boundString = inf.getContent().getBound();

            if (!TextUtils.isEmpty(boundString)) {
                String[] resArray = parseResBound(boundString);
                if (resArray != null && resArray.length == 4) {
                    Point lbPt = new Point();
                    Point rtPt = new Point();

                    Point screenLbPt = new Point();
                    Point screenRtPt = new Point();

                    try {
                        lbPt.setIntX(Integer.parseInt(resArray[0].trim()));
                        lbPt.setIntY(Integer.parseInt(resArray[1].trim()));

                        rtPt.setIntX(Integer.parseInt(resArray[2].trim()));
                        rtPt.setIntY(Integer.parseInt(resArray[3].trim()));

                        screenLbPt.setIntX(0);
                        screenLbPt.setIntY(displayHeight);

                        screenRtPt.setIntX(displayWidth);
                        screenRtPt.setIntY(0);
                    } catch (NumberFormatException e) {
                        lbPt = null;
                        rtPt = null;
                    }

                    if (lbPt != null && rtPt != null) {
                        MapBound mapBound = new MapBound();
                        mapBound.leftBottomPt = lbPt;
                        mapBound.rightTopPt = rtPt;

                        MapBound screenBound = new MapBound();
                        screenBound.leftBottomPt = screenLbPt;
                        screenBound.rightTopPt = screenRtPt;

                        level = MapViewFactory.getInstance().getMapView().getFZoomToBoundF(mapBound,
                                screenBound);

                        centerX = lbPt.getIntX() + (rtPt.getIntX() - lbPt.getIntX()) / 2;
                        centerY = lbPt.getIntY() + (rtPt.getIntY() - lbPt.getIntY()) / 2;
                    }
                }
            }

        }

        result.level = level;
        result.centerX = centerX;
        result.centerY = centerY;

        return result;
    }

    public static PoiBKGResult.PoiBKGBlock.PoiBKGItem getPoiBkgItemByUid(
            String uId, PoiBKGResult poiBKGResult) {

        // Searches blocks then items in order and returns the first item whose uid equals uId.
        // Null block lists, item lists and items are skipped, and a null uId never matches.
        if (poiBKGResult == null) {
            return null;
        }

        ArrayList<PoiBKGResult.PoiBKGBlock> blockList = poiBKGResult.mBlockList;

        if (blockList == null) {
            return null;
        }

        for (int i = 0; i < blockList.size(); i++) {

            ArrayList<PoiBKGResult.PoiBKGBlock.PoiBKGItem> itemList =
                    blockList.get(i).mItemList;

            if (itemList == null) {
                continue;
            }

            for (int j = 0; j < itemList.size(); j++) {
                PoiBKGResult.PoiBKGBlock.PoiBKGItem poiBKGItem = itemList.get(j);
                if (poiBKGItem == null) {
                    continue;
                }

                String uid = poiBKGItem.mUid;

                if (uid != null && uid.equals(uId)) {
                    return poiBKGItem;
                }

            }
        }

        return null;
    }

    public static String[] getPoiBkgUrl(MapStatus mapStatus) {
        // Tile size in map units is 2^(18 - integer level) * 256, e.g. level 16.7 truncates to 16
        // and gives 4 * 256 = 1024.
        int needTiles = 18;
        int bkgTileWidth = 256;

        double curScaleBase = Math.pow(2, (needTiles - (int) mapStatus.level));

        ArrayList<String> list = new ArrayList<>();

        MapStatus.GeoBound geoBound = mapStatus.geoRound;
        int tileSize = (int) (curScaleBase * bkgTileWidth);
        int left = (int) geoBound.left;
        int top = (int) geoBound.top;
        int right = (int) geoBound.right;
        int bottom = (int) geoBound.bottom;
        int i, j;
        int limit = 0;// 最多取50个瓦片
        // Tile indices divide coordinates by the tile size; for negative coordinates one is
        // subtracted from the truncated quotient, e.g. -500 with size 1024 gives -1 and 2500 gives
        // 2. Keys "i_j" are added column by column, with rows running from bottom to top.
        for (i = left < 0 ? left / tileSize - 1 : left / tileSize;
             i <= (right < 0 ? right / tileSize - 1 : right / tileSize); i++) {
            for (j = bottom < 0 ? bottom / tileSize - 1 : bottom / tileSize;
                 j <= (top < 0 ? top / tileSize - 1 : top / tileSize); j++) {
                list.add(String.format("%d_%d", i, j));
                limit++;
                // Stops after 50 keys in total; the inner break is followed by the outer one so no
                // further columns are added.
                if (limit >= 50) {
                    break;
                }
            }
            if (limit >= 50) {
                break;
            }
        }

        String[] urlList = new String[list.size()];
        list.toArray(urlList);

        return urlList;
    }

    /**
     * Returns null for null or empty results; otherwise the box covers the first three items at
     * most, in list order, with no filtering by poi type or parking flag.
     */
    public static MapBound getPoiResultBoundForVoice(PoiResult poiResult, boolean onlyParking, int displayWidth) {

        if (poiResult == null || poiResult.getContentsCount() == 0 ) {
            return null;
        }

        MapBound mapBound = new MapBound();

        List<PoiResult.Contents> contents = poiResult.getContentsList();
        Point tmpPt;

        int bX1 = 0;
        int bY1 = 0;
        int bX2 = 0;
        int bY2 = 0;

        int size = contents.size();
        for (int i = 0; i < MAX_VOICE_POI_COUNT && i < size; i++) {
            PoiResult.Contents content = contents.get(i);

            tmpPt = PBConvertUtil.decryptPoint(content.getGeo());

            if (i == 0) {
                bX1 = tmpPt.getIntX();
                bY1 = tmpPt.getIntY();
                bX2 = tmpPt.getIntX();
                bY2 = tmpPt.getIntY();
            } else {
                bX1 =  Math.min(bX1, tmpPt.getIntX());
                bY1 = Math.min(bY1, tmpPt.getIntY());
                bX2 = Math.max(bX2, tmpPt.getIntX());
                bY2 = Math.max(bY2, tmpPt.getIntY());
            }
        }

        mapBound.leftBottomPt.setIntX(bX1);
        mapBound.leftBottomPt.setIntY(bY1);
        mapBound.rightTopPt.setIntX(bX2);
        mapBound.rightTopPt.setIntY(bY2);

        return mapBound;

    }

    /**
     * Produces a JSON string with fixed type and result_type codes plus x, y and name, e.g.
     * {"type":103,"x":10,"y":20,"name":"A","result_type":33}. The address key appears only for a
     * non-null, non-empty address, and null is returned if JSON building fails.
     */
    public static String formatMarkPoiString(Point pt, String name, String address) {
        JSONObject object = new JSONObject();
        try {
            object.put("type", 103);
            //point
            object.put("x", pt.getIntX());
            object.put("y", pt.getIntY());
            object.put("name", name);
            if (address != null && !"".equals(address) ) {
                object.put("address", address);
            }
            object.put("result_type", 33);
        } catch (JSONException e) {
            return null;
        }
        return object.toString();
    }
}
