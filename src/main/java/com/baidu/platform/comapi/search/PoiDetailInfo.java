/*
 * Public-field holder for one place's details, with nested types for its head image, queue info
 * and extra parameters. Only deepDetail is package-private, so getDeepDetail returns null until
 * code in this package sets it.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Template;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.Map;

/**
 * POI详情
 */
public class PoiDetailInfo {
    public String uid;
    public String name;
    public String addr;
    public String tel;
    public Point geo;
    /**
     * 室内高度
     */
    public float geoZ;
    public int type;
    public String poi_type_text;
    public int cityId;
    public String floorId;
    public String buildingId;
    public int indoorOverLooking;
    public int viewType;
    public String newCatelogId;
    public String serviceTag;
    public String stdTag;
    public String stdTagId;
    public String mPhotoList;
    public String fromSource;
    public String streetId;
    public int offline;
    public int pano;
    public String indoor_pano;
    public String isScopeRouteCommand;
    public Template template;
    /**
     * This is PoiDetailInfo.HeadIcon, not the protobuf PoiResult type that AddrResult uses.
     */
    public HeadIcon headIcon;
    public CaterQueueInfo caterQueueInfo;
    DeepDetail deepDetail;

    public DeepDetail getDeepDetail() {
        return deepDetail;
    }

    /**
     * 头图
     */
    public static class HeadIcon {
        public String url;
        public String type;
        public String usecontext;
        public String context;
        public String pid;
        public String links;
        public String color;
        public boolean hideWebWarning;
    }

    /**
     * 餐饮排队信息
     */
    public class CaterQueueInfo {
        public boolean isOk;
        public String thirdFrom;
        public String thirdId;
    }

    /**
     * 深度详情
     */
    public static class DeepDetail {
        /**
         * 地点参数，如 comment_num、image、new_catalog_id、service_tag
         */
        public Map<String, Object> placeParam;
    }
}
