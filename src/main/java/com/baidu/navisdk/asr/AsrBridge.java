/*
 * Static relay that passes ASR start, command and readiness calls to one registered AsrListener.
 * With no listener set, the calls do nothing and isReady reports false.
 */
package com.baidu.navisdk.asr;

public class AsrBridge {

    private static AsrListener listener;

    public static void setListener(AsrListener listener1) {
        listener = listener1;
    }

    public static boolean isReady() {
        // The field is read once into a local, so the null check and the call that follows use the
        // same reference even if clearListener runs in between.
        AsrListener current = listener;
        if (current != null) {
            return current.isReady();
        }
        return false;
    }

    public static void sendCommand(String command) {
        AsrListener current = listener;
        if (current != null) {
            current.sendCommand(command);
        }
    }

    public static void clearListener() {
        listener = null;
    }

    public static void startAsr() {
        AsrListener current = listener;
        if (current != null) {
            current.start();
        }
    }

    public interface AsrListener {
        void start();

        void sendCommand(String command);

        boolean isReady();
    }
}
