/*
 * Skyeye event subclass that passes its type straight to EventMessage.
 */
package com.baidu.navisdk.skyeye.event;

public class SkyeyeDestroyEvent extends EventMessage {
    public SkyeyeDestroyEvent(int type) {
        super(type);
    }
}
