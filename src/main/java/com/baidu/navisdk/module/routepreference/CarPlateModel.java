/*
 * Immutable holder for one plate number string; it is set at construction, never changed, and may
 * be null.
 */
package com.baidu.navisdk.module.routepreference;

public class CarPlateModel {
    private final String plateNumber;

    public CarPlateModel(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public String getPlateNumber() {
        return plateNumber;
    }
}
