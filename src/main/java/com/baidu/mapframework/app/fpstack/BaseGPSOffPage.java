/*
 * Turns GPS off through the hosting BaseTask's GPSSwitcher after each resume and back on after
 * each pause.
 */
package com.baidu.mapframework.app.fpstack;

import com.baidu.mapframework.app.map.GPSSwitcher;

/**
 * A page that needs no GPS: GPS is turned off while it is shown.
 */
public class BaseGPSOffPage extends BasePage {
    @Override
    public void onResume() {
        super.onResume();
        switchGPS(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        switchGPS(true);
    }

    private void switchGPS(boolean enable) {
        // Hosts that are not a BaseTask, or that have no switcher set, are left alone, so the page
        // then has no effect on GPS.
        if (getActivity() instanceof BaseTask) {
            GPSSwitcher switcher = ((BaseTask) getActivity()).getGpsSwitcher();
            if (switcher != null) {
                switcher.enableGPS(enable);
            }
        }
    }
}
