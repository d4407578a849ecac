/*
 * Singleton that posts each skyeye event it is given to the shared BMEventBus instance.
 */
package com.baidu.navisdk.skyeye;

import com.baidu.navisdk.skyeye.event.EventMessage;
import com.baidu.platform.comapi.util.BMEventBus;

public class SkyeyeManager {
    private static final SkyeyeManager INSTANCE = new SkyeyeManager();

    public static SkyeyeManager getInstance() {
        return INSTANCE;
    }

    public void post(EventMessage event) {
        BMEventBus.getInstance().post(event);
    }
}
