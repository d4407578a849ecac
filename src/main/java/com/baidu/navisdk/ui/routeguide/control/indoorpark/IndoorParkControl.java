/*
 * Shared holder of two indoor-park flags, both false until set. The open flag is written through
 * setIndoorParkOpen, which IndoorParkController forwards to.
 */
package com.baidu.navisdk.ui.routeguide.control.indoorpark;

/**
 * Indoor-park guide: whether the car is in an indoor park and whether its view is open.
 */
public class IndoorParkControl {
    private static final IndoorParkControl INSTANCE = new IndoorParkControl();

    private boolean indoorParkState;
    private boolean indoorParkOpen;

    public static IndoorParkControl getInstance() {
        return INSTANCE;
    }

    public boolean isIndoorParkState() {
        return indoorParkState;
    }

    public boolean isIndoorParkOpen() {
        return indoorParkOpen;
    }

    public void setIndoorParkOpen(boolean open) {
        indoorParkOpen = open;
    }
}
