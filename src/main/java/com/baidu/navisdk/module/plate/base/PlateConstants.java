/*
 * Declares shared public static final String keys and int codes for the plate module, so other
 * code can refer to them by name instead of repeating literals. The class holds no state or logic.
 * Because every member is a compile-time constant, Java copies the values into the classes that
 * use them, so code that reads them must be recompiled after a value changes here.
 */
package com.baidu.navisdk.module.plate.base;

public class PlateConstants {


    public static final String NEW_ENERGY_TAG_KEY = "newEnergyTag";
    //转桩点请求参数
    public static final String START_KEY = "start";
    public static final String END_KEY = "end";

    //桩点请求参数
    public static final String PILE_KEY = "pile";
    public static final String BRAND_ID_KEY = "brandId";

    //品牌车型对应的车型参数
    public static final String BRAND_KEY = "brand"; //品牌的key
    public static final String BRAND_MODEL_KEY = "brandModel"; // 品牌型号的key

    public static final String BRAND_NAME_KEY = "brandName"; //品牌的名称
    public static final String ICON_KEY = "icon"; //icon属性字段
    public static final String MILEAGE_KEY = "mileage"; //车型的mileage字段
    public static final String CHARGE_KEY = "charge";
    public static final String BRAND_PILE_KEY = "brand_pile"; //brand_pile的key

    /**
     * ACTION_ONE through ACTION_FIVE hold 1 to 5. STATE_ONE and LEVEL_ONE also hold 1, and
     * STATE_NONE and LEVEL_NONE both hold 0, so a bare int cannot show which group it came from.
     */
    public static final int ACTION_ONE = 1;
    public static final int ACTION_TWO = 2;
    public static final int ACTION_THREE = 3;

    public static final int ACTION_FOUR = 4;
    public static final int ACTION_FIVE = 5;

    public static final int STATE_NONE = 0;
    public static final int STATE_ONE = 1;

    /**
     * Kept as its number alone. Any change here also needs the code that reads it to be
     * recompiled.
     */
    public static final int MAX_COUNT = 10;

    //返回等级
    public static final int LEVEL_NONE = 0; //无层级
    public static final int LEVEL_ONE = 1; //一级页面
    public static final int LEVEL_TWO = 2; //二级页面
    /**
     * Aliases LEVEL_ONE rather than repeating 1, so changing LEVEL_ONE also changes the default.
     */
    public static final int LEVEL_DEFAULT = LEVEL_ONE; //默认是一级页面

    public static final String DATA_KEY = "data";
    public static final String PLATE_KEY = "plate"; //车牌

    public static final String CAR_DEFAULT_KEY = "car_default";
    public static final String IS_LIMIT_KEY = "is_limit"; //限行key
    public static final String TAG_KEY = "tag";
    public static final String EXT_TAG_KEY = "ext_tag";
    public static final String VEHICLE_KEY = "vehicle"; // 车辆信息的key

    public static final String MULTI_FLAG_KEY = "multiFlag"; // multiFlag的_key

    public static final String CARS_KEY = "cars";
    public static final String MOTOR_DEFAULT_KEY = "motor_default";
    public static final String MOTORS_KEY = "motors";

    public static final String TRUCK_DEFAULT_KEY = "truck_default";
    public static final String TRUCKS_KEY = "trucks";

    /**
     * A separate key from NEW_ENERGY_TAG_KEY ("newEnergyExt" versus "newEnergyTag"), so the two
     * should not be swapped.
     */
    public static final String NEW_ENERGY_EXT_KEY = "newEnergyExt"; //新能源的扩展

}
