/*
 * Singleton that decides whether offline indoor positioning applies to a building, fetches the
 * building's data through OfflineDataDownloader and drives the native offline locator.
 * setIndoorParams stores the building parameters and configures the downloader. prepareOfflineData
 * starts a download whose callback writes or removes the stored data version in SharedPreferences.
 * checkOfflineReady compares that stored version with the current one and verifies the unpacked
 * files. startLocating initializes the native engine over the area directory, and
 * parseOfflineLocation turns each native result string into a BDLocation. reset clears the state
 * so another building can be configured.
 */
package com.baidu.location.indoor.mapversion.manager;

import android.content.SharedPreferences;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.util.SdkFiles;
import com.baidu.location.indoor.IndoorBuildingInfo;
import com.baidu.location.indoor.IndoorJniBridge;

import java.io.File;

public class OfflineLocationManager {
    private IndoorBuildingInfo locationParams = null;
    private boolean offlineReady = false;
    private boolean located = false;
    private boolean locating = false;
    private boolean hasLocateError = false;
    private SharedPreferences prefs = null;
    private boolean offlineEnabled = false;
    private OfflineDataDownloader offlineLoader;
    private String offlineVersion;
    private boolean initialized = false;
    private int retryCount = 0;
    private String lastResult = null;
    private String lastFloor = null;
    private String spareString = null;

    private OfflineLocationManager() {
    }

    public static OfflineLocationManager getInstance() {
        return OfflineManagerHolder.instance;
    }

    /**
     * A missing stored version reads as "0". The result is true only when parameters exist and
     * their offline version equals the stored string exactly. That string is written only by the
     * download success callback.
     */
    private boolean isOfflineVersionCurrent() {
        String version;
        if (this.prefs == null) {
            this.prefs = LocationService.getServiceContext().getSharedPreferences("MapCoreServiceOfflineLoc", 0);
        }
        String storedVersion = this.prefs.getString("sp_indoor_offline_version", "0");
        return this.locationParams != null
                && (version = this.locationParams.getOfflineVersion()) != null
                && storedVersion != null
                && storedVersion.equals(version);
    }

    /**
     * Dereferences locationParams without a check. checkOfflineReady reaches this method only
     * after isOfflineVersionCurrent has returned true, which requires non-null parameters.
     */
    private boolean isOfflineDataReady() {
        if (this.offlineLoader == null) {
            this.offlineLoader = new OfflineDataDownloader();
        }
        return this.offlineLoader != null
                && this.offlineLoader.isDataComplete(this.locationParams.getBuildingId());
    }

    /**
     * Returns null for an empty floor, an empty native response, fewer than seven fields, a
     * nonzero status or any parse error. For example, "0,116.3,39.9,5.0,F1,x,1" gives radius 5.0,
     * floor F1 and in/out status 1, and the coordinates are then converted before being stored.
     */
    public BDLocation parseOfflineLocation(String floor, int km) {
        BDLocation result = new BDLocation();
        if (floor == null || "".equals(floor)) return null;
        // These timestamps bracket only the native call; their difference is recorded as the cost
        // time. endTime is also reused as the time of the location.
        long startTime = System.currentTimeMillis();
        String response = IndoorJniBridge.getOffLineLoc(floor);
        long endTime = System.currentTimeMillis();
        if (response == null || "".equals(response)) return null;
        try {
            // Fields: status, longitude, latitude, radius, floor, (unused), in/out status.
            String[] parts = response.split(",");
            if (parts.length < 7) return null;

            int errorCode = Integer.parseInt(parts[0]);
            if (errorCode == 0) {
                double lon = Double.parseDouble(parts[1]);
                double lat = Double.parseDouble(parts[2]);
                float radius = Float.parseFloat(parts[3]);
                String floor2 = parts[4];
                int inOut = Integer.parseInt(parts[6]);

                result.setRadius(radius);
                result.setFloor(floor2);
                result.setInOutStatus(inOut);

                // A value of 1 marks the position as inside an indoor park. A value of 0 marks it
                // outside and clears lastFloor. Any other value keeps only the raw status set
                // above.
                if (inOut == 1) {
                    result.setInOutStatus(1);
                    result.setIsInIndoorPark(true);
                } else if (inOut == 0) {
                    try {
                        result.setInOutStatus(0);
                        result.setIsInIndoorPark(false);
                    } catch (Exception e) {
                        return null;
                    }
                    this.lastFloor = null;
                }

                // Converted with the "gps2gcj" mode. The converted pair, not the parsed one, goes
                // into the result, the native scenario and the recorder.
                double[] reversed = Jni.coorEncrypt(lon, lat, "gps2gcj");
                result.setLongitude(reversed[0]);
                result.setLatitude(reversed[1]);

                IndoorJniBridge.setBleLoc4Scenario(reversed[0], reversed[1], result.getFloor(),
                        inOut, endTime, km);
                OfflineLocRecorder.getInstance().recordLocation(reversed[0], reversed[1], result.getFloor(),
                        inOut, 0, endTime);
                OfflineLocRecorder.getInstance().recordCostTime(endTime - startTime);
                return result;
            } else {
                // On a nonzero status, any in/out value other than -1 is still reported to the
                // native scenario and recorder, with zero coordinates, floor "unknow" and code -4.
                int inOut = Integer.parseInt(parts[6]);
                if (inOut != -1) {
                    IndoorJniBridge.setBleLoc4Scenario(0.0, 0.0, "unknow", inOut, endTime, km);
                    OfflineLocRecorder.getInstance().recordLocation(0.0, 0.0, "unknow", inOut, -4, endTime);
                }
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }

    public String getOfflineDir(String areaId) {
        return SdkFiles.getSdkDir() + File.separator + "offlineData" + File.separator + areaId;
    }

    /**
     * Marks the manager initialized even when the parameters are null or offline data is already
     * ready; both cases return without changes. Offline mode 2 enables offline positioning. Mode 1
     * and any other value disable it and return before the parameters are stored.
     */
    public void setIndoorParams(IndoorBuildingInfo params) {
        this.initialized = true;
        if (params == null) return;
        if (isOfflineReady()) return;

        int bldType = params.getOfflineMode();
        if (bldType == 1) {
            this.offlineEnabled = false;
        } else if (bldType == 2) {
            this.offlineEnabled = true;
        } else {
            this.offlineEnabled = false;
        }
        if (!this.offlineEnabled) return;

        if (this.prefs == null) {
            this.prefs = LocationService.getServiceContext().getSharedPreferences("MapCoreServiceOfflineLoc", 0);
        }
        if (this.offlineLoader == null) {
            this.offlineLoader = new OfflineDataDownloader();
        }
        // Configures the downloader here so that prepareOfflineData's startDownload has the URL,
        // checksums and data format it needs.
        this.offlineLoader.setTaskInfo(params.getDataFormat(), params.getBuildingId(), params.getTaskInfo());
        this.locationParams = params;
        this.offlineVersion = params.getOfflineVersion();
    }

    public boolean isLocating() {
        return this.locating;
    }

    public boolean hasLocateError() {
        return this.hasLocateError;
    }

    /**
     * Caches the result in offlineReady. setIndoorParams checks that flag and skips
     * reconfiguration once it is true.
     */
    public boolean checkOfflineReady() {
        boolean ready = isOfflineVersionCurrent() && isOfflineDataReady();
        this.offlineReady = ready;
        return ready;
    }

    public boolean isOfflineEnabled() {
        return this.offlineEnabled;
    }

    public boolean isOfflineReady() {
        return this.offlineReady;
    }

    public boolean isLocated() {
        return this.located;
    }

    /**
     * retryCount counts only downloads that actually started. Calls are allowed while the count is
     * 0 to 5, so at most six downloads start before reset clears the count.
     */
    public void prepareOfflineData() {
        if (this.locationParams == null || this.retryCount > 5) return;
        if (this.offlineLoader == null) {
            this.offlineLoader = new OfflineDataDownloader();
        }
        if (this.prefs == null) {
            this.prefs = LocationService.getServiceContext().getSharedPreferences("MapCoreServiceOfflineLoc", 0);
        }
        IndoorBuildingInfo.TaskInfo task = this.locationParams.getTaskInfo();
        // The callback is replaced on every call. onSuccess stores offlineVersion so that
        // isOfflineVersionCurrent matches afterwards. onFailure removes the key, so later
        // comparisons see the default "0".
        this.offlineLoader.setCallback(new DownloadCallback() {
            @Override
            public void onSuccess() {
                if (OfflineLocationManager.this.locationParams != null) {
                    OfflineLocationManager.this.offlineReady = true;
                    if (OfflineLocationManager.this.prefs == null) {
                        OfflineLocationManager.this.prefs = LocationService.getServiceContext()
                                .getSharedPreferences("MapCoreServiceOfflineLoc", 0);
                    }
                    if (OfflineLocationManager.this.prefs != null) {
                        SharedPreferences.Editor editor = OfflineLocationManager.this.prefs.edit();
                        editor.putString("sp_indoor_offline_version", OfflineLocationManager.this.offlineVersion);
                        editor.apply();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (OfflineLocationManager.this.locationParams != null) {
                    OfflineLocationManager.this.offlineReady = false;
                    if (OfflineLocationManager.this.prefs == null) {
                        OfflineLocationManager.this.prefs = LocationService.getServiceContext()
                                .getSharedPreferences("MapCoreServiceOfflineLoc", 0);
                    }
                    if (OfflineLocationManager.this.prefs != null) {
                        SharedPreferences.Editor editor = OfflineLocationManager.this.prefs.edit();
                        editor.remove("sp_indoor_offline_version");
                        editor.apply();
                    }
                }
            }
        });
        boolean started = this.offlineLoader.startDownload(this.locationParams.getBuildingId(), task);
        if (started) {
            this.retryCount++;
        }
    }

    /**
     * locating is true only while the native initialization call runs. A nonzero native result
     * sets the error flag, but located becomes true either way.
     */
    public void startLocating() {
        if (this.locationParams == null) return;
        this.locating = true;
        int result = IndoorJniBridge.initOfflineLoc(this.locationParams.getDataFormat(),
                getOfflineDir(this.locationParams.getBuildingId()),
                this.locationParams.getOfflineLocConfig());
        this.locating = false;
        if (result != 0) this.hasLocateError = true;
        this.located = true;
    }

    /**
     * Clears the three status flags before stopping the native locator, so the getters read as
     * idle right away.
     */
    public void stopLocating() {
        this.located = false;
        this.locating = false;
        this.hasLocateError = false;
        IndoorJniBridge.stopOfflineLoc();
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    /**
     * Does not stop the native locator and leaves located unchanged; stopLocating handles those.
     */
    public void reset() {
        this.offlineLoader = null;
        this.prefs = null;
        this.offlineEnabled = false;
        this.offlineReady = false;
        this.locationParams = null;
        this.offlineVersion = null;
        this.initialized = false;
        this.retryCount = 0;
        this.locating = false;
        this.hasLocateError = false;
        this.lastResult = null;
        this.lastFloor = null;
    }

    /**
     * The JVM creates the instance once, when getInstance first loads this holder class.
     */
    private static class OfflineManagerHolder {
        private static final OfflineLocationManager instance = new OfflineLocationManager();
    }
}
