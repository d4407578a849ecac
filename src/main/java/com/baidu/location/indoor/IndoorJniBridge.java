/*
 * Wraps the native indoor-location engine behind static methods that first check whether the
 * native library loaded and otherwise return a fixed fallback (-1, "", "UNKNOWN", an empty array,
 * or nothing). Callers push inputs into the engine (GPS, BLE, barometer, GNSS, VDR points, parking
 * data paths) and read back results such as floor, in/out state, parking names and offline
 * positions. Most calls are serialized through one shared static lock, while loadConfig,
 * setBleEnabled, the newIndoorLoc* group, setVdrGnssSPP, setVdrRoadDataBorderPoint and decrypt
 * reach native code without it. The offlineLocReady flag, set by initOfflineLoc and cleared by
 * stopOfflineLoc, gates getOffLineLoc, so a successful initOfflineLoc must come first. Every
 * Throwable from an IndoorJni call is caught, and many null or empty string arguments are swapped
 * for placeholders before they reach native code.
 */
package com.baidu.location.indoor;

import android.location.Location;

import com.baidu.location.Jni;
import com.baidu.location.indoor.mapversion.IndoorJni;
import com.baidu.location.util.SdkFiles;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class IndoorJniBridge {

    /**
     * One lock shared by every locked method, so at most one thread at a time is inside those
     * native calls; methods that skip it can still run alongside a locked call.
     */
    private static Lock lock = new ReentrantLock();
    /**
     * Fixed 16-byte key passed unchanged as the last argument of every native decrypt call.
     */
    private final static byte[] decryptKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * True only after initOfflineLoc gets 0 from native code; stopOfflineLoc clears it only when
     * the native stop also returns 0. It is read and written only while the lock is held.
     */
    private static boolean offlineLocReady = false;

    /**
     * Reads the native library's load flag; while it is false, every method here skips its
     * IndoorJni call and falls through to its fallback.
     */
    public static boolean isLoaded() {
        return IndoorJni.loadJniSuccess;
    }

    /**
     * Turns time into bytes, lets native code decode with appId, sFlag and the fixed key, and
     * splits the text on commas, so "a,b,c" gives three elements. If the library is not loaded or
     * the call throws, the empty array is returned; a null native result also ends there, because
     * split on null throws and the Throwable catch swallows it.
     */
    public static String[] decrypt(int appId, int sFlag, String time) {

        String[] prePlaceEncode = new String[0];

        byte[] ikey = SdkFiles.toBytes(time);

        if (isLoaded()) {
            try {
                String params = IndoorJni.decrypt(appId, sFlag, ikey, decryptKey);
                prePlaceEncode = params.split(",");
            } catch (Throwable e) {
            }
        }

        return prePlaceEncode;
    }

    /**
     * Substitutes "default" for each null or empty argument so native init never gets a missing
     * value, then calls it under the lock.
     */
    public static void init(String appSign, String appName, String os) {
        if (isLoaded()) {
            if (appSign == null || "".equals(appSign)) {
                appSign = "default";
            }

            if (os == null || "".equals(os)) {
                os = "default";
            }

            if (appName == null || "".equals(appName)) {
                appName = "default";
            }

            // The unlock comes after the catch rather than in a finally; it is reached only
            // because the catch swallows every Throwable, and the same pattern recurs in many
            // methods below.
            lock.lock();
            try {
                IndoorJni.init(appSign, appName, os);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Same "default" substitution as init, applied to the parking-lot data directory before the
     * locked native call.
     */
    public static void setParklotDataDir(String parklotDataDir) {
        if (isLoaded()) {
            if (parklotDataDir == null || "".equals(parklotDataDir)) {
                parklotDataDir = "default";
            }

            lock.lock();
            try {
                IndoorJni.setParklotDataDir(parklotDataDir);
            } catch (Throwable e) {
            }
            lock.unlock();
        }

    }


    /**
     * Runs without the lock; a null or empty path becomes "default" before the native call.
     */
    public static void newIndoorLocInit(String dataPath) {

        if (isLoaded()) {
            if (dataPath == null || "".equals(dataPath)) {
                dataPath = "default";
            }

            try {
                IndoorJni.newIndoorLocInit(dataPath);
            } catch (Throwable e) {
            }

        }

    }

    /**
     * Loads the building's map, road and model data into the indoor engine.
     */
    public static void loadData(String mapPath, String roadPath, String modelPath) {
        // The three paths are passed unchecked, so null or empty values reach native code as
        // given.
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.loadIndoorData(mapPath, roadPath, modelPath);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Unlocked, and the path is passed as given with no placeholder.
     */
    public static void loadConfig(String configPath) {
        if (isLoaded()) {
            try {
                IndoorJni.loadIndoorConfig(configPath);
            } catch (Throwable e) {
            }
        }
    }

    public static void setBleEnabled(boolean enabled) {
        if (isLoaded()) {
            try {
                IndoorJni.setBleEnabled(enabled);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Unlocked reset of the engine started by newIndoorLocInit.
     */
    public static void newIndoorLocReset() {
        if (isLoaded()) {
            try {
                IndoorJni.newIndoorLocReset();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Longitude comes before latitude in both this signature and the native call. The unlock is in
     * finally, and failures are printed rather than swallowed silently.
     */
    public static void setGps(double lng, double lat, float bearing, float speed,
                              float accuracy, double altitude, int floor, long timeStamp) {

        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.setGps(lng, lat, bearing, speed, accuracy, altitude, floor, timeStamp);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

    }

    /**
     * A null or empty floor is sent as "unknow" so the native side always gets a string.
     */
    public static void setBleLoc4Scenario(double lng, double lat, String floor, int error, long time,
                                          int source) {
        if (isLoaded()) {
            if (floor == null || "".equals(floor)) {
                floor = "unknow";
            }

            lock.lock();
            try {
                IndoorJni.setBleLoc4Scenario(lng, lat, floor, error, time, source);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * The current wall-clock time is taken before waiting for the lock, so the value sent reflects
     * when the call was made. A native throw skips the return inside try, so the method ends at -1
     * after finally unlocks.
     */
    public static int getInout(int floorVersion) {
        if (isLoaded()) {
            long time = System.currentTimeMillis();
            lock.lock();
            try {
                return IndoorJni.getInout(time, floorVersion);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        return -1;
    }


    /**
     * Same flow as getInout: time stamped before locking, and "" returned when not loaded or when
     * the native call throws.
     */
    public static String getFloor(int floorV) {
        if (isLoaded()) {
            long time = System.currentTimeMillis();
            lock.lock();
            try {
                return IndoorJni.getFloor(time, floorV);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        return "";
    }


    /**
     * Locked pass-through of the charging state.
     */
    public static void setBatteryStatus(boolean isCharging) {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.setBatteryStatus(isCharging);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Locked pass-through of the timestamp, with no validation.
     */
    public static void setLastHighGpsSpeedTimestamp(long timestamp) {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.setLastHighGpsSpeedTimestamp(timestamp);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Unlocked; all six values go to native code unchanged.
     */
    public static void setVdrGnssSPP(double lng, double lat, double direction, double confidence,
                                     double speed, long time) {
        if (isLoaded()) {
            try {
                IndoorJni.setVdrGnssSPP(lng, lat, direction, confidence, speed, time);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Unlocked like the rest of the newIndoorLoc* input methods; floor is a double here, unlike
     * the string floors used elsewhere.
     */
    public static void setNewIndoorLocGnssSPP(double lng, double lat,
                                              double radius, double speed, double floor, long timestamp) {
        if (isLoaded()) {
            try {
                IndoorJni.setNewIndoorLocGnssSPP(lng, lat, radius, speed, floor, timestamp);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Unlocked GPS input for the newIndoorLoc engine, separate from the locked setGps path.
     */
    public static void setNewIndoorLocGps(double lng, double lat, double bearing,
                                          double speed, double accuracy, double altitude,
                                          long timestamp, int floorv, int receive) {
        if (isLoaded()) {
            try {
                IndoorJni.setNewIndoorLocGps(lng, lat, bearing, speed, accuracy, altitude,
                        timestamp, floorv, receive);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null or empty floor becomes "unknown"; setBleLoc4Scenario and the VDR methods use other
     * placeholder spellings, so native code sees different text depending on the entry point.
     */
    public static void setNewIndoorLocBleLoc(double lng, double lat, double error, String floor,
                                             int source, long timestamp) {
        if (isLoaded()) {
            if (floor == null || "".equals(floor)) {
                floor = "unknown";
            }
            try {
                IndoorJni.setNewIndoorLocBleLoc(lng, lat, error, floor, source, timestamp);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns the native array as given, or a zero-length array when the library is not loaded or
     * the call throws; callers must check the length before indexing.
     */
    public static double[] getNewIndoorLocRes(long time) {
        double[] res = new double[0];
        if (isLoaded()) {
            try {
                res = IndoorJni.getNewIndoorLocRes(time);
            } catch (Throwable e) {
            }
        }

        return res;
    }

    /**
     * Locked native call with no arguments; its result is not reported.
     */
    public static void parkManagerInit() {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.parkManagerInit();
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Returns the native status code, or -1 when not loaded or when the call throws.
     * offlineLocReady is cleared only on 0, so a nonzero stop leaves getOffLineLoc still querying
     * native code.
     */
    public static int stopOfflineLoc() {
        if (isLoaded()) {
            lock.lock();
            int stop = -1;
            try {
                stop = IndoorJni.stopOfflineLoc();
                if (stop == 0) {
                    offlineLocReady = false;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            return stop;
        }

        return -1;

    }

    /**
     * Locked barometer input; the unlock is in finally.
     */
    public static void setBarometers(float press, long timestamp) {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.setBarometers(press, timestamp);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Locked native reset of the parking manager.
     */
    public static void parkManagerReset() {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.parkManagerReset();
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Returns "UNKNOWN" when not loaded or when the native call throws, since the catch falls
     * through to the final return.
     */
    public static String getParkArea() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getParkArea();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "UNKNOWN";
    }

    /**
     * name starts as "UNKNOWN" and is replaced only by a native result that does not throw; that
     * result may still be null.
     */
    public static String getParkParkingLotName() {
        String name = "UNKNOWN";
        if (isLoaded()) {
            lock.lock();
            try {
                name = IndoorJni.getParkParkingLotName();
            } catch (Throwable e) {
            }
            lock.unlock();
        }

        return name;
    }

    /**
     * Same pattern as getParkParkingLotName, for the location name.
     */
    public static String getParkLocName() {
        String name = "UNKNOWN";
        if (isLoaded()) {
            lock.lock();
            try {
                name = IndoorJni.getParkLocName();
            } catch (Throwable e) {
            }
            lock.unlock();
        }

        return name;
    }

    /**
     * Same pattern, returning "UNKNOWN" when no native UID is obtained.
     */
    public static String getParkParkUid() {
        String uid = "UNKNOWN";
        if (isLoaded()) {
            lock.lock();
            try {
                uid = IndoorJni.getParkParkUid();
            } catch (Throwable e) {
            }
            lock.unlock();
        }

        return uid;
    }

    /**
     * Same pattern, for the parking-lot UID.
     */
    public static String getParkParkingLotUid() {
        String uid = "UNKNOWN";
        if (isLoaded()) {
            lock.lock();
            try {
                uid = IndoorJni.getParkParkingLotUid();
            } catch (Throwable e) {
            }
            lock.unlock();
        }

        return uid;
    }

    /**
     * Unlike the other directory setters, a null or empty path skips the native call entirely
     * instead of being replaced with "default".
     */
    public static void parkManagerSetParkDataDir(String dataPath) {
        if (dataPath != null && !"".equals(dataPath)) {
            if (isLoaded()) {
                lock.lock();
                try {
                    IndoorJni.parkManagerSetParkDataDir(dataPath);
                } catch (Throwable e) {
                }
                lock.unlock();
            }
        }

    }


    /**
     * Locked pass-through of the navigation start point and its confidence.
     */
    public static void setVdrNaviCurStartPoint(double lng, double lat, double confidence, long timestamp) {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.setVdrNaviCurStartPoint(lng, lat, confidence, timestamp);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * On success the lock is released inside try just before returning; on a throw the catch falls
     * through to the second unlock, so each path unlocks exactly once. The current time is sent as
     * the query time.
     */
    public static boolean isNearBorderPoint() {
        if (isLoaded()) {
            lock.lock();
            try {
                boolean res = IndoorJni.isNearBorderPoint(System.currentTimeMillis());
                lock.unlock();
                return res;
            } catch (Throwable e) {
            }
            lock.unlock();
        }

        return false;
    }

    /**
     * "" when not loaded or when the native call throws.
     */
    public static String getIndoorParkingLotName() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getIndoorParkingLotName();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "";
    }

    /**
     * A null or empty cfg becomes "0|0". A null or empty locFile returns -1 before the lock and
     * leaves offlineLocReady unchanged. A nonzero native result clears the flag and records the
     * code through IndoorLocRecorder with zero coordinates. If the native call throws, resInit
     * stays -1 and the flag keeps its previous value.
     */
    public static int initOfflineLoc(int mode, String locFile, String cfg) {
        if (isLoaded()) {
            if (cfg == null || "".equals(cfg)) {
                cfg = "0|0";
            }

            if (locFile == null || "".equals(locFile)) {
                return -1;
            }
            lock.lock();
            int resInit = -1;
            try {
                resInit = IndoorJni.initOfflineLoc(mode, locFile, cfg);
                if (resInit == 0) {
                    offlineLocReady = true;
                } else {
                    offlineLocReady = false;
                    com.baidu.location.indoor.mapversion.manager.IndoorLocRecorder.getInstance().record(0.0, 0.0,
                            "unknow",
                            resInit, -3,
                            System.currentTimeMillis());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
            return resInit;
        }

        return -1;
    }

    /**
     * Returns "" unless the library is loaded and offlineLocReady is set; the flag is read under
     * the lock, so it cannot change mid-call through initOfflineLoc or stopOfflineLoc.
     */
    public static String getOffLineLoc(String channel) {
        String res = "";
        if (isLoaded()) {
            lock.lock();
            try {
                if (offlineLocReady) {
                    res = IndoorJni.getOffLineLoc(channel);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

        return res;
    }

    /**
     * Locked engine reset; it does not touch offlineLocReady.
     */
    public static void reset() {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.reset();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }
    }

    /**
     * Placeholders are substituted even when the library is not loaded; the native call itself
     * runs without the lock.
     */
    public static void setVdrRoadDataBorderPoint(double lng, double lat, String floor, String indoorMark) {
        if (indoorMark == null || "".equals(indoorMark)) {
            indoorMark = "unKnown";
        }

        if (floor == null || "".equals(floor)) {
            floor = "unKnown";
        }
        if (isLoaded()) {
            try {
                IndoorJni.setVdrRoadDataBorderPoint(lng, lat, floor, indoorMark);
            } catch (Throwable e) {
            }
        }
    }

    /**
     * A null location is ignored. The time sent is the call time, not the location's own time, and
     * the provider string serves as the indoor mark, with "out" when it is null or empty.
     */
    public static void setVdrNaviFinalEndPoint(Location location) {
        if (location != null) {
            long loctime = System.currentTimeMillis();
            double lng = location.getLongitude();
            double lat = location.getLatitude();
            String indoorMark = location.getProvider();
            if (indoorMark == null || "".equals(indoorMark)) {
                indoorMark = "out";
            }
            if (isLoaded()) {
                lock.lock();
                try {
                    IndoorJni.setVdrNaviFinalEndPoint(lng, lat, loctime, indoorMark);
                } catch (Throwable e) {
                }
                lock.unlock();
            }
        }
    }

    /**
     * Coordinates are converted with the "gps2gcj" mode before the load check, so the conversion
     * runs even when the library is missing. The result is read as [lng, lat]; if it has fewer
     * than two values, the unconverted coordinates are sent.
     */
    public static void setGpsPark(Location loc, int key) {
        if (loc != null) {
            double lng = loc.getLongitude();
            double lat = loc.getLatitude();
            float bearing = loc.getBearing();
            float speed = loc.getSpeed();
            float accuracy = loc.getAccuracy();
            double altitude = loc.getAltitude();
            double[] coorEncrypt = Jni.coorEncrypt(lng, lat, "gps2gcj");
            if (coorEncrypt.length >= 2) {
                lng = coorEncrypt[0];
                lat = coorEncrypt[1];
            }
            if (isLoaded()) {
                lock.lock();
                try {
                    IndoorJni.setGpsPark(lng, lat, bearing, speed, accuracy, altitude, key,
                            System.currentTimeMillis());
                } catch (Throwable e) {
                }
                lock.unlock();
            }
        }
    }

    /**
     * A value containing "|" is split, with the bar escaped because split takes a regex, and each
     * piece is sent separately: "r1|r2" gives two native calls. "a||b" sends an empty middle
     * piece, trailing empty pieces are dropped by split, and a throw stops the remaining pieces.
     */
    public static void setAlgoRect(String algoRect) {
        if (isLoaded()) {
            if (algoRect != null && !"".equals(algoRect)) {
                lock.lock();
                try {
                    if (algoRect.contains("|")) {
                        String[] items = algoRect.split("\\|");
                        for (int i = 0; i < items.length; i++) {
                            IndoorJni.setAlgoRect(items[i]);
                        }
                    } else {
                        IndoorJni.setAlgoRect(algoRect);
                    }
                } catch (Throwable e) {
                }
                lock.unlock();
            }
        }
    }

    /**
     * -1 when not loaded or when the native call throws.
     */
    public static double getVdrSpeed() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getVdrSpeed();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return -1;
    }

    /**
     * A null or empty indoor mark is sent as "unknow".
     */
    public static void setVdrIndoorFloor(String indoorMark, long timestamp) {
        if (isLoaded()) {
            if (indoorMark == null || "".equals(indoorMark)) {
                indoorMark = "unknow";
            }

            lock.lock();
            try {
                IndoorJni.setVdrIndoorFloor(indoorMark, timestamp);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Same "unknow" substitution as setVdrIndoorFloor, then a locked native call with all eight
     * values.
     */
    public static void setVdrBleLoc(double lon, double lat, double lonstate, double latstate,
                                    int error, String indoorMark, int time, long timestamp) {
        if (isLoaded()) {
            if (indoorMark == null || "".equals(indoorMark)) {
                indoorMark = "unknow";
            }
            lock.lock();
            try {
                IndoorJni.setVdrBleLoc(lon, lat, lonstate, latstate, error, indoorMark, time,
                        timestamp);
            } catch (Throwable e) {
            }
            lock.unlock();
        }
    }

    /**
     * Returns the native name, or "" on failure.
     */
    public static String getIndoorLocName() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getIndoorLocName();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "";
    }

    /**
     * Returns the native area, or "" on failure.
     */
    public static String getIndoorArea() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getIndoorArea();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "";
    }

    /**
     * Returns the native park UID, or "" on failure.
     */
    public static String getIndoorParkUid() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getIndoorParkUid();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "";
    }

    /**
     * Returns the native parking-lot UID, or "" on failure.
     */
    public static String getIndoorParkingLotUid() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getIndoorParkingLotUid();
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "";
    }

    /**
     * Sends the current time; -1 when not loaded or when the native call throws.
     */
    public static int getIndoorUserStatus() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getIndoorUserStatus(System.currentTimeMillis());
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return -1;
    }

    /**
     * Sends the current time; "" when not loaded or when the native call throws.
     */
    public static String getBuildingId() {
        if (isLoaded()) {
            lock.lock();
            try {
                return IndoorJni.getBuildingId(System.currentTimeMillis());
            } catch (Throwable e) {
            } finally {
                lock.unlock();
            }
        }

        return "";
    }

    /**
     * Locked reset with the unlock in finally; failures are printed.
     */
    public static void resetVdrPfIndoor() {
        if (isLoaded()) {
            lock.lock();
            try {
                IndoorJni.resetVdrPfIndoor();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                lock.unlock();
            }
        }

    }

}
