/*
 * Plain holder for a district; getDistrictID returns id.
 */
package com.baidu.navisdk.model.datastruct;

/**
 * 行政区：id、名称、级别类型
 */
public class DistrictInfo {
    public int id;
    public String name;
    public int type;
    /** 所属城市编码 */
    public int cityCode;

    public int getDistrictID() {
        return id;
    }
}
