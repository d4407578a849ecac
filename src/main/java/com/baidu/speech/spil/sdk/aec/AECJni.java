/*
 * Declares the native echo-cancellation entry points and loads the bdspilaec library once, when
 * the class is initialised.
 */
package com.baidu.speech.spil.sdk.aec;

import com.baidu.speech.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;

public class AECJni {
    private static final String TAG = "AECJni";

    private AECJni() {
    }

    /**
     * Reflectively calls the static create() of NativeRuntime, then loadLibrary("bdspilaec") on
     * the object it returns; a missing class or method throws, and the static block then falls
     * back to System.loadLibrary.
     */
    private static void loadFromNativeRuntime() throws ClassNotFoundException, 
                                                       NoSuchMethodException, 
                                                       InvocationTargetException, 
                                                       IllegalAccessException {
        Class<?> cls = Class.forName("com.baidu.platform.base.NativeRuntime");
        Object obj = cls.getDeclaredMethod("create", new Class[0]).invoke(null, new Object[0]);
        cls.getDeclaredMethod("loadLibrary", new Class[]{String.class}).invoke(obj, new Object[]{"bdspilaec"});
    }

    public static native int getApmParam(int type, int[] params);

    public static native int init(int streamSampleRate);

    public static native int process(short[] micData, int inputSize, short[] playerData, int playerSize, short[] outData, int outputSize);

    public static native int reset();

    public static native int free();

    static {
        try {
            synchronized (AECJni.class) {
                try {
                    loadFromNativeRuntime();
                    LogUtil.i(TAG, "load so for hox fix");
                } catch (Exception e) {
                    LogUtil.i(TAG, "load so through system");
                    // System.loadLibrary reports failure with UnsatisfiedLinkError, which is an
                    // Error rather than an Exception, so neither handler here catches it.
                    System.loadLibrary("bdspilaec");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
