/*
 * Another EventMessage subclass; its constructor only forwards the type.
 */
package com.baidu.navisdk.skyeye.event;

public class SkyeyeLoadEvent extends EventMessage {
    public SkyeyeLoadEvent(int type) {
        super(type);
    }
}
