/*
 * Mutable holder for one licence plate record and its integer flags, all set together by the
 * constructor.
 */
package com.baidu.navisdk.module.plate.base;

/**
 * 一个车牌：号码、是否默认、是否限行、标签、车辆类型、扩展标签
 */
public class BasePlateBean {
    public String plate;
    public int carDefault;
    public int isLimit;
    public int tag;
    public int vehicleType;
    public int extTag;

    public BasePlateBean(String plate, int carDefault, int isLimit, int tag, int vehicleType, int extTag) {
        this.plate = plate;
        this.carDefault = carDefault;
        this.isLimit = isLimit;
        this.tag = tag;
        this.vehicleType = vehicleType;
        this.extTag = extTag;
    }

    @Override
    public String toString() {
        // Prints only plate, carDefault and extTag; isLimit, tag and vehicleType are left out of
        // the string.
        return "BasePlateBean{plate='" + plate + "', carDefault=" + carDefault + ", extTag=" + extTag + '}';
    }
}
