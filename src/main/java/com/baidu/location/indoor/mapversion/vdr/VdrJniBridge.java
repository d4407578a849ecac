/*
 * Wraps the IndoorJni VDR calls so that no Throwable from them reaches callers, and gates most of
 * them on IndoorJni.loadJniSuccess. Lifecycle calls (init, destroy, the heavy variants, the Paddle
 * model path and the speed-predict setup) are serialized on one shared ReentrantLock. feedVdrPhase
 * uses the class monitor instead, and the getters take no lock. Sensor samples come in through
 * feedVdrPhase, and road and navigation data through the set and load methods. Position, motion
 * state and satellite lists are read back through getters that return null, -1 or an empty list
 * when the call fails.
 */
package com.baidu.location.indoor.mapversion.vdr;

import com.baidu.location.indoor.mapversion.IndoorJni;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VdrJniBridge {
    /**
     * Shared by init, destroy, initHeavy, destroyHeavy, setPaddleModelPath and the two
     * speed-predict methods, so none of these calls run at once; feedVdrPhase and the getters do
     * not take it.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * -1 means no prediction. It is written by setPredictValue outside the lock and put back to -1
     * by destroyPaddleSpeedPredict.
     */
    private static int predictValue = -1;
    /**
     * True only after initPaddleSpeedPredict's call has returned without throwing; cleared again
     * by destroyPaddleSpeedPredict.
     */
    private static boolean paddleReady = false;

    /**
     * Not gated on isLoaded: if the library is missing, the resulting Throwable is caught and
     * printed.
     */
    public static void init() {
        lock.lock();
        try {
            IndoorJni.initVdrPf();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static void setPredictValue(int value) {
        predictValue = value;
    }

    /**
     * Synchronized on the class rather than on lock, so sensor feeds exclude each other but not
     * the lifecycle calls. The array length goes alongside the array, and the wall-clock time is
     * stamped here while subT passes through unchanged. A null array is dropped silently.
     */
    public static synchronized void feedVdrPhase(int sensorType, float[] values, long subT) {
        try {
            if (isLoaded() && null != values) {
                IndoorJni.vdrPhs(sensorType, values, values.length, System.currentTimeMillis(), subT);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are swallowed without logging, unlike init and destroy.
     */
    public static void loadNavData(long subT, double x, double y, double ang) {
        if (isLoaded()) {
            try {
                IndoorJni.loadNav(subT, x, y, ang);
            } catch (Throwable e) {}
        }
    }

    public static void setNavPath(String path) {
        if (isLoaded()) {
            try {
                IndoorJni.setNavPath(path);
            } catch (Throwable e) {}
        }
    }

    public static void setVdrRoadData(String data, int len, String ensure, long subT) {
        if (isLoaded()) {
            try {
                // A null or empty ensure string is sent as "unKnown", so this call never passes an
                // empty value.
                IndoorJni.setVdrRoadData(data, len, null == ensure || "".equals(ensure) ? "unKnown" : ensure, subT);
            } catch (Throwable e) {}
        }
    }

    public static boolean setPaddleModelPath(String infMpPa, int infMpPaL,
                                             int infMcPaL, int infMPaL, int infPmPaL,
                                             String infPPaPath, int cpuThreads) {
        // Returns false without calling native code when either path is null or empty. Otherwise
        // it returns true only if the library is loaded and the call returns normally; the int
        // arguments are passed through unchecked.
        if (null == infMpPa || "".equals(infMpPa) ||
                null == infPPaPath || "".equals(infPPaPath)) {
            return false;
        }
        boolean ret = false;
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.setPaddleModelPath(infMpPa, infMpPaL, infMcPaL, infMPaL,
                        infPmPaL, infPPaPath, cpuThreads);
                ret = true;
            } catch (Throwable e) {

            } finally {
                lock.unlock();
            }
        }
        return ret;
    }

    public static void destroy() {
        lock.lock();
        try {
            IndoorJni.destroyVdrPf();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static void initHeavy() {
        lock.lock();
        try {
            IndoorJni.initHeavyVdrPf();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static void destroyHeavy() {
        lock.lock();
        try {
            IndoorJni.destroyHeavyVdrPf();
            // Cleared only after the destroy call returns normally; if it throws,
            // HeavyVdrState.active keeps its value.
            HeavyVdrState.active = false;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
    }

    public static boolean isLoaded() {
        return IndoorJni.loadJniSuccess;
    }

    /**
     * Neither gated on isLoaded nor locked; returns null when the call throws or itself returns
     * null.
     */
    public static float[] getVdrPgo() {
        float[] data = null;
        try {
            data = IndoorJni.vdrPgo();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return data;
    }

    public static int getMotionState() {
        // -1 is returned only when the call throws.
        int value = -1;
        try {
            value = IndoorJni.getMotionState();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return value;
    }

    public static void initPaddleSpeedPredict() {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.initPaddleSpeedPredict();
                // Set after the call, so an init that throws leaves paddleReady false.
                paddleReady = true;
            } catch (Throwable e) {} finally {
                lock.unlock();
            }
        }
    }

    public static boolean getPaddleReady() {
        return paddleReady;
    }

    public static int getPredictValue() {
        return predictValue;
    }

    public static void destroyPaddleSpeedPredict() {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.destroyPaddleSpeedPredict();
                paddleReady = false;
                // Reset together with paddleReady so callers see no stale prediction after
                // destroy.
                predictValue = -1;
            } catch (Throwable e) {} finally {
                lock.unlock();
            }
        }
    }

    public static void setVdrNaviYaw() {
        if (isLoaded()) {
            try {
                IndoorJni.setVdrNaviYaw();
            } catch (Throwable e) {}
        }
    }

    /**
     * Copies the int array into a boxed list. Returns an empty list, never null, when the library
     * is not loaded or the call throws; a null array throws inside the try and is swallowed.
     */
    public static ArrayList<Integer> getPrnList() {
        ArrayList<Integer> prnList = new ArrayList<>();
        if (isLoaded()) {
            try {
                int[] gps = IndoorJni.getPrnG();
                for (int i = 0; i < gps.length; i++) {
                    prnList.add(gps[i]);
                }
            } catch (Throwable e) {
            }
        }
        return prnList;
    }

    /**
     * Same pattern as getPrnList, for a double array; the remaining list getters repeat it for
     * their own arrays.
     */
    public static ArrayList<Double> getAzList() {
        ArrayList<Double> azList = new ArrayList<>();
        if (isLoaded()) {
            try {
                double[] azArray = IndoorJni.getAzG();
                for (int i = 0; i < azArray.length; i++) {
                    azList.add(azArray[i]);
                }
            } catch (Throwable e) {
            }
        }
        return azList;
    }

    public static ArrayList<Double> getElList() {
        ArrayList<Double> elList = new ArrayList<>();
        if (isLoaded()) {
            try {
                double[] elArray = IndoorJni.getElG();
                for (int i = 0; i < elArray.length; i++) {
                    elList.add(elArray[i]);
                }
            } catch (Throwable e) {
            }
        }
        return elList;
    }

    /**
     * Mirrors getPrnList but reads the GEC array.
     */
    public static ArrayList<Integer> getPrnGecList() {
        ArrayList<Integer> prnList = new ArrayList<>();
        if (isLoaded()) {
            try {
                int[] gps = IndoorJni.getPrnGEC();
                for (int i = 0; i < gps.length; i++) {
                    prnList.add(gps[i]);
                }
            } catch (Throwable e) {
            }
        }
        return prnList;
    }

    public static ArrayList<Double> getAzGecList() {
        ArrayList<Double> azList = new ArrayList<>();
        if (isLoaded()) {
            try {
                double[] azArray = IndoorJni.getAzGEC();
                for (int i = 0; i < azArray.length; i++) {
                    azList.add(azArray[i]);
                }
            } catch (Throwable e) {
            }
        }
        return azList;
    }

    public static ArrayList<Double> getElGecList() {
        ArrayList<Double> elList = new ArrayList<>();
        if (isLoaded()) {
            try {
                double[] elArray = IndoorJni.getElGEC();
                for (int i = 0; i < elArray.length; i++) {
                    elList.add(elArray[i]);
                }
            } catch (Throwable e) {
            }
        }
        return elList;
    }

}
