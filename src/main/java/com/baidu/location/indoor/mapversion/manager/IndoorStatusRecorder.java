package com.baidu.location.indoor.mapversion.manager;

/**
 * Keeps indoor status values for the status log, such as the last Bluetooth state code.
 */
public class IndoorStatusRecorder {
    private static final IndoorStatusRecorder INSTANCE = new IndoorStatusRecorder();

    public static IndoorStatusRecorder getInstance() {
        return INSTANCE;
    }

    private int bluetoothState;

    public void setBluetoothState(int state) {
        bluetoothState = state;
    }
}
