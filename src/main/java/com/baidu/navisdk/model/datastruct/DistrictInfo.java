package com.baidu.navisdk.model.datastruct;

/**
 * 行政区：id、名称、级别类型
 */
public class DistrictInfo {
    public int id;
    public String name;
    public int type;

    public int getDistrictID() {
        return id;
    }
}
