/*
 * Thin wrappers that forward VDR inputs to IndoorJni. Each call returns at once when the native
 * library did not load. Each holds one static lock around the native call, so calls from different
 * threads never overlap, swallows any Throwable, and releases the lock in finally.
 */
package com.baidu.location.indoor.mapversion.vdrbridge;

import com.baidu.location.indoor.mapversion.IndoorJni;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VdrJniBridge {

    /**
     * One lock shared by every wrapper, so all native VDR calls are serialized, not just calls of
     * the same kind.
     */
    private static final Lock jniLock = new ReentrantLock();

    public static boolean isJniLoaded() {
        return IndoorJni.loadJniSuccess;
    }

    public static void setBasementMode(int type) {
        if (!isJniLoaded()) {
            return;
        }

        jniLock.lock();
        try {
            IndoorJni.setBasementMode(type);
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }

    public static void pushExtraData(String rpcExtra) {
        // Null or empty payloads are dropped. The data is tagged as coming from navigation, with
        // the current time.
        if (rpcExtra == null || rpcExtra.equals("") || !isJniLoaded()) {
            return;
        }

        jniLock.lock();
        try {
            IndoorJni.setExtraData(rpcExtra, System.currentTimeMillis(), IndoorJni.ExtraDataSource.NAVI);
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }

    public static void pushNaviMm(double longitude, double latitude, double speed, String naviExt) {
        if (!isJniLoaded()) {
            return;
        }
        jniLock.lock();
        try {
            IndoorJni.setVdrNaviMm(longitude, latitude, speed, naviExt,
                    System.currentTimeMillis());
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }

    /**
     * A null or empty cell key or network type becomes "default" before the native call. The
     * substitution happens even if the library is not loaded.
     */
    public static void pushCellLoc(double longitude, double latitude, double radius, String locInfo, String locType) {
        if (locInfo == null || "".equals(locInfo)) {
            locInfo = "default";
        }

        if (locType == null || "".equals(locType)) {
            locType = "default";
        }

        if (!isJniLoaded()) {
            return;
        }

        jniLock.lock();
        try {
            IndoorJni.setVdrCellLoc(longitude, latitude, radius, locInfo, locType,
                    System.currentTimeMillis());
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }

    public static void pushWfLoc(String locType, double longitude, double latitude, float radius, long delayTime, int scene, long timestamp) {
        if (!isJniLoaded()) {
            return;
        }

        jniLock.lock();
        try {
            // The float radius and long delay are widened to double for the native call. The
            // timestamp comes from the caller.
            IndoorJni.setVdrWfLoc(locType, longitude, latitude, (double) radius, (double) delayTime, scene, timestamp);
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }

    /**
     * A missing fingerprint falls back to "default". The timestamp is the caller's, not read here.
     */
    public static void pushWfFp(String wfFp, long timestamp) {
        if (wfFp == null || "".equals(wfFp)) {
            wfFp = "default";
        }

        if (!isJniLoaded()) {
            return;
        }

        jniLock.lock();
        try {
            IndoorJni.setVdrWfFp(wfFp, timestamp);
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }

    /**
     * A null or empty config string is replaced with "default" before the detector is set up.
     */
    public static void initParkingDetector(String buildId) {
        if (buildId == null || "".equals(buildId)) {
            buildId = "default";
        }

        if (!isJniLoaded()) {
            return;
        }

        jniLock.lock();
        try {
            IndoorJni.initVdrParkingScenarioDetector(buildId);
        } catch (Throwable e) {

        } finally {
            jniLock.unlock();
        }
    }
}
