package com.baidu.navisdk.module.newguide.routedetail;

import android.os.Bundle;

import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航中路线详情的数据：由引擎取逐段信息，在工作线程加载
 */
public class RouteDetailData {
    private volatile List<RouteItemModel> items;

    public void load() {
        ArrayList<Bundle> out = new ArrayList<>();
        JNIGuidanceControl.getInstance().getRouteDetail(out);
        ArrayList<RouteItemModel> list = new ArrayList<>();
        for (Bundle b : out) {
            RouteItemModel item = new RouteItemModel();
            item.distance = b.getInt("distance");
            item.shapePointIdx = b.getInt("shapeIdx");
            item.buildDistanceText();
            list.add(item);
        }
        items = list;
    }

    public boolean hasData() {
        List<RouteItemModel> list = items;
        return list != null && !list.isEmpty();
    }

    public List<RouteItemModel> getData() {
        return items;
    }

    public void release() {
        items = null;
    }
}
