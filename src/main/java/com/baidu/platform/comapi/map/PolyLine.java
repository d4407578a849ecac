package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线：按样式连起各点（墨卡托坐标，GeoPoint 的经度为 x、纬度为 y）
 */
public class PolyLine extends Geometry {
    private final Style mStyle;
    private List<GeoPoint> mPoints = new ArrayList<>();

    public PolyLine(Style style) {
        mStyle = style;
    }

    public void setPoints(List<GeoPoint> points) {
        mPoints = points;
    }

    @Override
    public String getData() {
        JsonBuilder builder = new JsonBuilder();
        builder.object();
        builder.key("ty").value(0);
        builder.key("color").value(mStyle.color);
        builder.key("width").value(mStyle.width);
        builder.key("path").arrayValue();
        for (GeoPoint point : mPoints) {
            builder.value(point.getLongitude());
            builder.value(point.getLatitude());
        }
        builder.endArrayValue();
        builder.endObject();
        return builder.getJson();
    }
}
