// Stand-in for the car navigation engine's map renderer switches (native side).
package com.baidu.navisdk.jni.nativeif;

public class JNIBaseMap {
    private static boolean dynamicEffects;

    /** No renderer here: the switch is only kept. */
    public static void setDynamicEffects(boolean on) {
        dynamicEffects = on;
    }
}
