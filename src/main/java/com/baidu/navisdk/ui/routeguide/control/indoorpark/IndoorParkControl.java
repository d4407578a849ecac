package com.baidu.navisdk.ui.routeguide.control.indoorpark;

public class IndoorParkControl {
    private static final IndoorParkControl INSTANCE = new IndoorParkControl();

    public static IndoorParkControl getInstance() {
        return INSTANCE;
    }
}
