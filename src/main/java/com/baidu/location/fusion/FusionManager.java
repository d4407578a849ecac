/*
 * Reads LocationConfig.navLinkSwitch on every call, so a change takes effect at once.
 */
package com.baidu.location.fusion;

import com.baidu.location.core.LocationConfig;

/**
 * Fusion switches: map-matched links are fed on only while navigation link matching is on.
 */
public class FusionManager {
    private static final FusionManager INSTANCE = new FusionManager();

    public static FusionManager getInstance() {
        return INSTANCE;
    }

    public boolean isMapMatchEnabled() {
        // Only the value 1 enables map matching; any other value, such as 2, disables it.
        return LocationConfig.getInstance().navLinkSwitch == 1;
    }
}
