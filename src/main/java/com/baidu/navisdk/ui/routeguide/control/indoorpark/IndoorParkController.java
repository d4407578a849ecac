/*
 * Forwards the indoor-park views' open and close actions to the shared IndoorParkControl flag.
 */
package com.baidu.navisdk.ui.routeguide.control.indoorpark;

/**
 * Handles the indoor-park views' actions.
 */
public class IndoorParkController {

    public void setIndoorParkOpen(boolean open) {
        IndoorParkControl.getInstance().setIndoorParkOpen(open);
    }
}
