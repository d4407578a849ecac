/*
 * Holds one DetailInfo result, set and read by callers.
 */
package com.baidu.navisdk.model.modelfactory;

import com.baidu.navisdk.model.datastruct.DetailInfo;

public class PoiSearchModel {
    /** 最近一次按点检索到的地点 */
    private DetailInfo detailInfo;

    public DetailInfo getDetailInfo() {
        return detailInfo;
    }

    public void setDetailInfo(DetailInfo detailInfo) {
        this.detailInfo = detailInfo;
    }
}
