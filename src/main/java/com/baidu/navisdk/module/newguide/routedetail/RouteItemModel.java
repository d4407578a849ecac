/*
 * Holds one row of the route detail list: a road name, a turn icon, a distance, a light count and
 * traffic segments, plus a display string built from the distance.
 */
package com.baidu.navisdk.module.newguide.routedetail;

import androidx.annotation.DrawableRes;

import com.baidu.navisdk.model.datastruct.RoadConditionItem;
import com.baidu.navisdk.util.common.StringUtils;

import java.util.ArrayList;

public class RouteItemModel {
    // 道路名称
    public String roadName;
    //对应车道线View tag --> TurnDrawId
    @DrawableRes
    public int turnId;
    // 距离
    public int distance;
    // 红绿灯数量
    public int lightCount;
    public int addDist;
    //转弯点
    public int shapePointIdx;
    //路况信息
    public ArrayList<RoadConditionItem> roadTrafficList;
    //距离文字
    public String distanceLightShowContent;

    // 构建距离文本
    public void buildDistanceText() {
        // The formatted Chinese distance is placed after the prefix 行驶; distanceLightShowContent
        // stays null until this is called.
        StringBuffer buffer = new StringBuffer();
        buffer.append("行驶");
        StringUtils.formatDistance(distance, StringUtils.LangType.ZH,
                buffer);
        distanceLightShowContent = buffer.toString();
    }

    @Override
    public String toString() {
        return "RGRouteItemModel{" + "roadName='" + roadName + '\'' + ", turnId=" + turnId + ", distance=" + distance +
                ", lightCount=" + lightCount + ", addDist=" + addDist + ", shapePointIdx=" + shapePointIdx +
                ", roadTrafficList=" + roadTrafficList + ", distanceLightShowContent='" + distanceLightShowContent + '\'' +
                '}';
    }

    /**
     * 是否可用
     */
    public boolean isEnabled() {
        // Every item is enabled.
        return true;
    }
}
