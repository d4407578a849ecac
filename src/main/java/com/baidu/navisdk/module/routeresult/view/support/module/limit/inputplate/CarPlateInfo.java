/*
 * Holds one car plate as a plain mutable record: its energy type code, plate text and attribution,
 * with getters, setters and a toString that prints all three fields.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate;

/**
 * 车牌号信息
 */
public class CarPlateInfo {

    /**
     * 能源类型
     */
    private int energyType;

    /**
     * 车牌号
     */
    private String plate;

    /**
     * 车牌所属地
     */
    private String attribution;

    public String getAttribution() {
        return attribution;
    }

    public int getEnergyType() {
        return energyType;
    }

    public String getPlate() {
        return plate;
    }

    public void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    public void setEnergyType(int energyType) {
        this.energyType = energyType;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }

    @Override
    public String toString() {
        // Plate and attribution are wrapped in single quotes, so a null field prints as 'null'.
        return "CarPlateInfo{" +
                "energyType=" + energyType +
                ", plate='" + plate + '\'' +
                ", attribution='" + attribution + '\'' +
                '}';
    }
}
