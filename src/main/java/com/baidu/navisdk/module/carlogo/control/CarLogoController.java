package com.baidu.navisdk.module.carlogo.control;

public class CarLogoController {
    private static final CarLogoController INSTANCE = new CarLogoController();

    public static CarLogoController getInstance() {
        return INSTANCE;
    }
}
