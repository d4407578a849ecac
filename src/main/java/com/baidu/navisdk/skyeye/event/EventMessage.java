/*
 * Base skyeye event carrying an int type that is fixed at construction.
 */
package com.baidu.navisdk.skyeye.event;

public class EventMessage {
    public final int type;

    public EventMessage(int type) {
        this.type = type;
    }
}
