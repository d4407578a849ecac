// Stand-in for the car navigation engine's intelligent-service (IDSS) requests (native side).
package com.baidu.navisdk.jni.nativeif;

/** The engine's IDSS service is not present: requests are accepted and produce no data. */
public class JNIIdssControl {
    private static final JNIIdssControl INSTANCE = new JNIIdssControl();

    public static JNIIdssControl getInstance() {
        return INSTANCE;
    }

    public boolean request(int type) {
        return false;
    }
}
