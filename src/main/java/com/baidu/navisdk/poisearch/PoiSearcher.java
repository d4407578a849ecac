/*
 * Looks up districts in the native engine: each call passes a fresh Bundle for the engine to fill,
 * and only a true return turns that Bundle into a DistrictInfo.
 */
package com.baidu.navisdk.poisearch;

import android.os.Bundle;

import com.baidu.navisdk.jni.nativeif.JNISearchControl;
import com.baidu.navisdk.model.datastruct.DistrictInfo;

/**
 * 引擎行政区表的查询，查不到时为 null
 */
public class PoiSearcher {

    public static DistrictInfo getDistrictById(int id) {
        Bundle out = new Bundle();
        return JNISearchControl.sInstance.getDistrictById(id, out) ? toDistrict(out) : null;
    }

    public static DistrictInfo getParentDistrict(int id) {
        Bundle out = new Bundle();
        return JNISearchControl.sInstance.getParentDistrict(id, out) ? toDistrict(out) : null;
    }

    /**
     * Keys the engine left out come back as 0 for the int fields and null for the name, following
     * Bundle's defaults.
     */
    private static DistrictInfo toDistrict(Bundle b) {
        DistrictInfo info = new DistrictInfo();
        info.id = b.getInt("id");
        info.name = b.getString("name");
        info.type = b.getInt("type");
        info.cityCode = b.getInt("cityCode");
        return info;
    }
}
