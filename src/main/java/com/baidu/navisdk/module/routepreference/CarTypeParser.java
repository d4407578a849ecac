package com.baidu.navisdk.module.routepreference;

/**
 * Reads the car type given as text, for example by an open-API link.
 */
public class CarTypeParser {

    /**
     * A value that is not a number gives 0, the ordinary car.
     */
    public static int parse(String carType) {
        try {
            return Integer.parseInt(carType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
