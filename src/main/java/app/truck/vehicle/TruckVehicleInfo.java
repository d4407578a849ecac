/*
 * Plain data holder for a truck's plate and physical attributes, read and written through public
 * fields. Numeric fields default to zero and the string fields to null until a caller assigns
 * them.
 */
package app.truck.vehicle;

import android.text.TextUtils;

/**
 * 货车车辆信息
 *
 */
public class TruckVehicleInfo {


    /**
     * 车牌号
     */
    public String plate;
    /**
     * 车牌类型
     */
    public int plateType;

    /**
     * 货车种类。
     */
    public int truckType;
    /**
     * 轴数
     */
    public int axlesNumber;

    /**
     * 货车载重
     */
    public float loadWeight;

    /**
     * 车辆总质量
     */
    public float weight;

    /**
     * 车辆高度
     */
    public float height;

    /**
     * 车辆宽度
     */
    public float width;

    /**
     * Stored alongside height and tempTall, and written only by callers, since this class has no
     * logic touching it.
     */
    public float tall;

    /**
     * 单轴荷载
     */
    public float axlesWeight;

    /**
     * 油耗
     */
    public String oilCost;

    public float tempTall;
    /**
     * 排放类型
     */
    public int emisLimit;
    /**
     * 动力类型
     */
    public int powerType;

    /**
     * True only when plate is neither null nor empty.
     */
    public boolean hasPlate() {
        return !TextUtils.isEmpty(plate);
    }

    @Override
    public String toString() {
        // Lists every field for logging. plate is wrapped in quotes and oilCost is not, so a null
        // oilCost prints as the bare word null.
        return "TruckVehicleInfo{" +
                "plate='" + plate + '\'' +
                ", plateType=" + plateType +
                ", truckType=" + truckType +
                ", axlesNumber=" + axlesNumber +
                ", loadWeight=" + loadWeight +
                ", weight=" + weight +
                ", height=" + height +
                ", width=" + width +
                ", tall=" + tall +
                ", tempTall=" + tempTall +
                ", emisLimit=" + emisLimit +
                ", axlesWeight=" + axlesWeight +
                ", oilCost=" + oilCost +
                ", powerType=" + powerType +
                '}';
    }
}
