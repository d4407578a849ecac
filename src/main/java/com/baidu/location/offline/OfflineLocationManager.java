/*
 * Answers location queries offline from grid tables of cell and wifi positions kept in a local
 * SQLite database, and keeps those tables filled from a remote service. recordLocation counts
 * visits per grid in UPAP. requestGridData, run by handler message 1, first gets an auth key
 * through AuthUploader and then asks DataUploader for the most visited grid not yet held. That
 * reply becomes a per-grid table, a row in AP and an entry in the in-memory cache. locate reads
 * only the cache and those tables, tries the cell, and prefers a wifi fix over it; counters and
 * timing lists kept in PreferenceStore are sent by StatUploader through handler message 2, while
 * the static dbLock serialises database work across these paths.
 */
package com.baidu.location.offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Jni;
import com.baidu.location.LocationService;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.SdkFiles;
import com.baidu.location.common.SystemInfo;
import com.baidu.location.config.ConfigManager;
import com.baidu.location.core.PreferenceStore;
import com.baidu.location.core.ServiceState;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.pb.DataValue;
import com.baidu.location.pb.GridKey;
import com.baidu.location.pb.GridValue;
import com.baidu.location.pb.Loc;
import com.baidu.location.pb.OffAuthReq;
import com.baidu.location.pb.OffAuthRes;
import com.baidu.location.pb.OffDataReq;
import com.baidu.location.pb.OffDataRes;
import com.baidu.location.pb.OffStatReq;
import com.baidu.location.pb.OffStatRes;
import com.baidu.location.pb.StatData;
import com.baidu.location.wireless.CellInfo;
import com.baidu.location.wireless.RadioInfoManager;
import com.baidu.location.wireless.WifiScanList;
import com.google.protobuf.micro.ByteStringMicro;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Offline location based on locally cached grid data of cells and wifi access points.
 */
public class OfflineLocationManager {
    /**
     * Guards the lazy creation of the single shared instance in getInstance.
     */
    private static Object instanceLock = new Object();
    private static OfflineLocationManager instance;

    /**
     * Stays null when the folder, file or database could not be opened; some callers test for
     * null, others rely on their catch blocks to absorb the failure.
     */
    private final SQLiteDatabase database;
    /**
     * Static lock held around database work in locate, recordLocation, both handler messages and
     * the storing of downloaded grid data, so a grid table is not rewritten while a lookup reads
     * it.
     */
    private static Lock dbLock = new ReentrantLock();

    /**
     * Last position accepted by recordLocation, after conversion; requestGridData sends it with
     * the auth request, and its starting value of 0 makes requestOfflineAuth skip the request.
     */
    private double lat, lng;
    /**
     * Copy of the latest GPS, network or offline fix given to setLastLocation; locate uses it only
     * to order grids by closeness.
     */
    private BDLocation lastLocation;

    /**
     * Identity fields sent with every request: ak, clientInfo and cu are built in loadParams,
     * while sn and vkey come from the auth reply and are persisted so they survive a restart.
     */
    private String ak = null;
    private String clientInfo = null;
    private String sn = null;
    private String vkey = null;
    private String cu = null;

    /**
     * Visit counts a UPAP grid must exceed before it is downloaded: freshThreshold for cell grids,
     * freqThreshold for wifi grids of type 3.
     */
    private int freshThreshold, freqThreshold;

    /**
     * In-memory mirror of the AP table, keyed by grid table name such as AP_5820_1995 or
     * CL_0_1455_498; the lookups pick their tables only from here, so a grid missing from it is
     * never searched.
     */
    ConcurrentMap<String, CacheEntry> cache = new ConcurrentHashMap<String, CacheEntry>();

    /**
     * Preference keys; the counters and the comma-separated cost and accuracy lists build up
     * between statistics uploads and are reset when one is prepared.
     */
    private static final String PREF_AUTH_KEY = "OfflineLocationV2Manager_lastCheckTime";
    private static final String PREF_AUTH_SN = "OfflineLocationV2Manager_sn";
    private static final String PREF_AUTH_VKEY = "OfflineLocationV2Manager_vkey";
    private static final String PREF_LOAD_SUCC = "OfflineLocationV2Manager_loadSuccessCount";
    private static final String PREF_LOAD_FAIL = "OfflineLocationV2Manager_loadFailCount";
    private static final String PREF_LOC_SUCC = "OfflineLocationV2Manager_offLocSuccessCount";
    private static final String PREF_LOC_FAIL = "OfflineLocationV2Manager_offLocFailCount";
    private static final String PREF_STA_TIME = "OfflineLocationV2Manager_lastUpdateStaticTime";
    private static final String PREF_COSTS = "OfflineLocationV2Manager_costs";
    private static final String PREF_ACCS = "OfflineLocationV2Manager_accuracys";

    /**
     * One request object per endpoint; each keeps its own busy flag, so a new request through the
     * same object is refused while one is pending.
     */
    DataUploader dataUploader = new DataUploader();
    StatUploader statUploader = new StatUploader();
    AuthUploader authUploader = new AuthUploader();
    // 定义 离线数据包上传handler
    private Handler handler = null;

    /**
     * Last cell-based offline fix with its cell key and time in seconds, reused by locate for the
     * same cell within 600 seconds.
     */
    private CachedLocation cachedLocation = null;

    /**
     * Kept so requestGridData can check the file size before each download.
     */
    private File dbFile = null;

    private int loadSuccessCount = 0;
    private int loadFailCount = 0;
    private int offLocSuccessCount = 0;
    private int offLocFailCount = 0;
    /**
     * Millisecond time of the last statistics message; scheduleUpload compares it with its
     * interval before queuing another.
     */
    private long lastStaticUpdateTime = 0;

    /**
     * Millisecond time of the last accepted recordLocation call, used to drop calls that come less
     * than 3 seconds apart.
     */
    private long lastUploadTime = 0;

    /**
     * Loads identity and counters, opens or creates the database in the app files folder, makes
     * sure the AP and UPAP tables exist and fills cache from AP. Each failure is swallowed, so the
     * instance can end up with a null database and an empty cache, in which case locate returns
     * null.
     */
    public OfflineLocationManager() {
        loadParams();
        freshThreshold = 200;
        freqThreshold = 1200;
        File dir = null;
        try {
            // Grid data lives in the ofld folder under the app's private files directory.
            dir = new File(LocationService.getServiceContext().getFilesDir(), "ofld");
            if (!dir.exists()) {
                dir.mkdir();
            }
        } catch (Exception e) {
        }
        SQLiteDatabase db1 = null;
        try {
            dbFile = new File(dir, "ofl_location_v3.db");
            if (!dbFile.exists()) {
                dbFile.createNewFile();
            }
            db1 = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        } catch (Exception e) {
        }
        this.database = db1;

        if (this.database != null) {
            try {
                // AP lists downloaded grids: id is the grid table name, x and y the grid indices,
                // ver the grid type (0 to 2 for cells, 3 for wifi), d the grid size in units of
                // 1e-5 degree and t the download time in seconds; fre is written as 0 here.
                String cmd = "CREATE TABLE IF NOT EXISTS " + "AP" + " (" +
                        "id VARCHAR(40) PRIMARY KEY," +
                        "x INT," +
                        "y INT," +
                        "ver INT," +
                        "d INT," +
                        "t LONG," +
                        "fre LONG DEFAULT 0);";
                database.execSQL(cmd);

                // UPAP has the same columns but lists visited grids; recordLocation raises fre on
                // each visit and refreshes t, and requestGridData chooses download candidates from
                // it.
                cmd = "CREATE TABLE IF NOT EXISTS " + "UPAP" + " (" +
                        "id VARCHAR(40) PRIMARY KEY," +
                        "x INT," +
                        "y INT," +
                        "ver INT," +
                        "d INT," +
                        "t LONG," +
                        "fre LONG DEFAULT 0);";
                database.execSQL(cmd);
            } catch (Exception e) {
            }
        }

        // Reloads the downloaded grids so offline lookups work right after a restart without a new
        // download.
        Cursor cursor = null;
        try {
            if (database != null) {
                String sql = String.format(Locale.US, "SELECT * FROM %s;", "AP");
                cursor = database.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        String table = cursor.getString(cursor.getColumnIndex("id"));
                        int x = cursor.getInt(cursor.getColumnIndex("x"));
                        int y = cursor.getInt(cursor.getColumnIndex("y"));
                        int ver = cursor.getInt(cursor.getColumnIndex("ver"));
                        int type = cursor.getInt(cursor.getColumnIndex("d"));
                        long time = cursor.getLong(cursor.getColumnIndex("t"));
                        long fre = cursor.getLong(cursor.getColumnIndex("fre"));
                        // Column ver becomes the entry's type and d its gridSize, the same order
                        // DataUploader uses when it writes AP rows.
                        CacheEntry en = new CacheEntry(table, x, y, ver, type, time, fre);
                        cache.put(table, en);
                        cursor.moveToNext();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Creates the instance on first use under instanceLock; that first call opens the database and
     * reads the whole AP table.
     */
    public static OfflineLocationManager getInstance() {
        synchronized (instanceLock) {
            if (OfflineLocationManager.instance == null) {
                OfflineLocationManager.instance = new OfflineLocationManager();
            }
            return OfflineLocationManager.instance;
        }
    }

    /**
     * @return cell grid type 0, 1 or 2; -1 when there is no valid cell
     */
    private int getNetworkType(CellInfo cell) {
        // A null argument means the current cell from RadioInfoManager, which is how
        // recordLocation calls this.
        if (cell == null) {
            cell = RadioInfoManager.getInstance().getCurrentCell();
        }

        // Sorts networkCode into three grid types: for example code 4 gives 0, code 5 gives 1 and
        // code 9 gives 2, while an invalid cell or a negative code gives -1, which makes the
        // callers skip cell grids.
        if (cell != null && cell.isValid()) {
            if (cell.networkCode == 0 || cell.networkCode == 2 || cell.networkCode == 4 || cell.networkCode == 6)
                return 0;
            if (cell.networkCode == 1 || cell.networkCode == 5 || cell.networkCode == 7)
                return 1;
            if (cell.networkCode == 3 || cell.networkCode > 7)
                return 2;
        }
        return -1;
    }

    /**
     * Sends at most one auth request per minute, and only while the stored vkey is not valid;
     * coordinates below 0.1 mean no position has been recorded yet, so nothing is sent.
     */
    private void requestOfflineAuth(final double lat, final double lng) {
        if (lat < 0.1F || lng < 0.1F) {
            return;
        }

        // PREF_AUTH_KEY holds the time of the last successful auth reply, written by
        // AuthUploader.onResult, so a failed attempt does not hold back the next one.
        long lastCheckTime = PreferenceStore.getInstance().getLong(PREF_AUTH_KEY, 0L);
        if (System.currentTimeMillis() - lastCheckTime > 60 * 1000 && !isAuthValid()) {
            OffAuthReq authReq = new OffAuthReq();
            authReq.setAk(ByteStringMicro.copyFromUtf8(ak + ""));
            authReq.setSrc(ByteStringMicro.copyFromUtf8(SystemInfo.source + ""));
            authReq.setCu(ByteStringMicro.copyFromUtf8(cu + ""));
            authReq.setClientInfo(ByteStringMicro.copyFromUtf8(clientInfo + ""));
            authReq.setTs(System.currentTimeMillis() / 1000);
            // Position goes out as integers in units of 1e-5 degree; for example longitude
            // 116.40123 becomes 11640123.
            int x = (int) (lng * Math.pow(10.0, 5));
            int y = (int) (lat * Math.pow(10.0, 5));
            Loc loc = new Loc();
            loc.setX(x);
            loc.setY(y);
            authReq.setLoc(loc);
            // Asks for all four grid types: the three cell types and wifi type 3.
            authReq.addGt(2);
            authReq.addGt(1);
            authReq.addGt(0);
            authReq.addGt(3); // wifi

            if (authUploader != null) {
                authUploader.sendAuthRequest(authReq);
            }
        }
    }

    /**
     * Runs once from the constructor; sn and vkey stay null until an auth reply has been stored,
     * and cu falls back to defaultCuid when no cuid is known.
     */
    private void loadParams() {
        String serviceContext = null;
        if (LocationService.getServiceContext() != null)
            serviceContext = SdkFiles.getAppKeyInfo(LocationService.getServiceContext());

        // Without a service context the app key part is the text "null".
        ak = SystemInfo.source + "|" + serviceContext;
        clientInfo = SystemInfo.getInstance().getClientInfo();

        sn = PreferenceStore.getInstance().getString(PREF_AUTH_SN, null);
        vkey = PreferenceStore.getInstance().getString(PREF_AUTH_VKEY, null);

        loadSuccessCount = PreferenceStore.getInstance().getInt(PREF_LOAD_SUCC, 0);
        loadFailCount = PreferenceStore.getInstance().getInt(PREF_LOAD_FAIL, 0);
        offLocSuccessCount = PreferenceStore.getInstance().getInt(PREF_LOC_SUCC, 0);
        offLocFailCount = PreferenceStore.getInstance().getInt(PREF_LOC_FAIL, 0);
        lastStaticUpdateTime = PreferenceStore.getInstance().getLong(PREF_STA_TIME, 0L);

        cu = SystemInfo.getInstance().getCuid() != null ? SystemInfo.getInstance().getCuid() : SystemInfo.getInstance().defaultCuid;
    }

    /**
     * Returns true only while the current time in seconds lies strictly between the two hex bounds
     * in vkey. A null or empty vkey gives false, and so does a missing separator or bad hex, since
     * the exception is caught.
     */
    private boolean isAuthValid() {
        boolean valid = false;
        if (!TextUtils.isEmpty(vkey)) {
            try {
                // vkey holds the hex start and end of the validity period, separated by 's'
                String[] parts = vkey.split("s");
                Long start = Long.parseLong(parts[0], 16);
                Long end = Long.parseLong(parts[1], 16);
                int now = (int) (System.currentTimeMillis() / 1000);
                if (now > start && now < end) {
                    valid = true;
                }
            } catch (Throwable e) {
            }
        }

        return valid;
    }

    /**
     * 请求数据
     */
    private void requestGridData() {
        // Runs on the handler thread under dbLock and makes at most one network step per call: an
        // auth request when vkey is not valid, otherwise a single grid data request.
        if (!ConfigManager.getInstance().isOfflineEnabled()) {
            return;
        }
        // Skips while either uploader has a request pending, so a new grid key cannot replace the
        // one a pending reply will be stored under.
        if (authUploader.busy == true || dataUploader.busy == true) {
            return;
        }
        if (!isAuthValid()) {
            requestOfflineAuth(lat, lng);
            return;
        }

        // Downloaded grids older than 15 days (1,296,000 seconds) lose their table, their AP row
        // and their cache entry; if still visited often enough they are fetched again by a later
        // call.
        if (cache != null && cache.size() > 0) {
            List<String> expired = new ArrayList<String>();

            for (String key : cache.keySet()) {
                if (System.currentTimeMillis() / 1000 - cache.get(key).time > 15 * 86400) {
                    expired.add(key);
                }
            }

            if (expired.size() > 0) {
                Iterator iter = expired.iterator();

                while (iter.hasNext()) {
                    String key = (String) iter.next();

                    try {
                        String dropSql = "DROP TABLE " + key + ";";
                        String deleteSql = "DELETE FROM AP WHERE id = \"" + key + "\";";
                        if (database != null) {
                            database.execSQL(dropSql);
                            database.execSQL(deleteSql);
                            cache.remove(key);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (database == null) {
            return;
        }

        // Grid types are tried in this order: cell types 0, 2 and 1, then wifi type 3; the first
        // type that has a grid not yet downloaded decides the request.
        int types[] = {0, 2, 1, 3};
        for(int i=0; i<types.length;i++) {
                List<CacheEntry> candidates = new ArrayList<CacheEntry>();
                int t = types[i];
                String sql;
                // Wifi grids need more than freqThreshold (1200) visits and cell grids more than
                // freshThreshold (200); at most the 9 most visited grids of the type are read.
                if (t == 3) {
                    sql = String.format(Locale.US, "SELECT * FROM %s WHERE (fre>%d AND ver=%d) ORDER BY fre DESC LIMIT %d;", "UPAP", this.freqThreshold, t, 9);
                } else {
                    sql = String.format(Locale.US, "SELECT * FROM %s WHERE (fre>%d AND ver=%d) ORDER BY fre DESC LIMIT %d;", "UPAP", this.freshThreshold, t, 9);
                }

                Cursor cursor = null;
                try {
                    cursor = database.rawQuery(sql, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            String table = cursor.getString(cursor.getColumnIndex("id"));
                            int x = cursor.getInt(cursor.getColumnIndex("x"));
                            int y = cursor.getInt(cursor.getColumnIndex("y"));
                            int ver = cursor.getInt(cursor.getColumnIndex("ver"));
                            int type = cursor.getInt(cursor.getColumnIndex("d"));
                            long time = cursor.getLong(cursor.getColumnIndex("t"));
                            long fre = cursor.getLong(cursor.getColumnIndex("fre"));
                            long now = System.currentTimeMillis();
                            // A visited grid not refreshed for 30 days is removed from UPAP,
                            // together with its downloaded table and AP row when it has one, so
                            // its visit count starts again from zero.
                            if (now / 1000 - time > 30 * 86400) {
                                try {
                                    if (cache != null && cache.containsKey(table)) {
                                        String cmd = "DROP TABLE " + table + ";";
                                        String cm1 = "DELETE FROM AP WHERE id = \"" + table + "\";";
                                        if (database != null && cache != null) {
                                            database.execSQL(cmd);
                                            database.execSQL(cm1);
                                            cache.remove(table);
                                        }
                                    }
                                    String cm2 = "DELETE FROM UPAP WHERE id = \"" + table + "\";";
                                    if (database != null) {
                                        database.execSQL(cm2);
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                CacheEntry entry = new CacheEntry(table, x, y, ver, type, time, fre);
                                candidates.add(entry);
                            }
                            cursor.moveToNext();
                        }
                    }
                } catch (Exception e) {
                } finally {
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                        }
                    }
                }

                if (candidates.size() > 0) {
                    if (dbFile != null) {
                        if (dbFile.exists() && dbFile.isFile()) {
                            // All downloads stop once the database file exceeds 200 MiB
                            // (209,715,200 bytes); grids already stored still serve lookups.
                            if (dbFile.length() > 200 * 1024 * 1024) { // 200M
                                return;
                            }
                        }
                    }

                    // 请求数据
                    for (CacheEntry entry : candidates) {
                        // Grids already in cache are skipped; the method returns after the first
                        // new grid, so each message requests at most one grid.
                        if (cache != null && cache.keySet().contains(entry.table)) {
                            continue;
                        }
                        GridKey gridKey = new GridKey();
                        gridKey.setGt(t);
                        // The length matches the grid sizes recordLocation counts visits in: 2000
                        // for wifi and 8000 for cell grids.
                        gridKey.setLen(t == 3 ? 2000 : 8000);
                        gridKey.setGx(entry.gridX);
                        gridKey.setGy(entry.gridY);

                        dataUploader.requestData(gridKey);

                        return;
                    }
                }
            }

    }

    /**
     * Locate using cell & wifi information.
     *
     * @param cell     cell information
     * @param wifi     wifi information
     * @param rgc      unused
     * @param priorPos GPS fix, if any
     * @return location information
     */
    public synchronized BDLocation locate(CellInfo cell, WifiScanList wifi, boolean rgc, android.location.Location priorPos) {
        // Returns null when offline location is off, when there is neither a valid cell nor any
        // wifi, or when no grid has been downloaded yet.
        if (!ConfigManager.getInstance().isOfflineEnabled()) {
            return null;
        }

        if (((cell == null || !cell.isValid()) && (wifi == null || wifi.size() == 0)) || cache.isEmpty()) {
            return null;
        }

        // Held until just before the return, so a download cannot rewrite grid tables during the
        // lookup.
        dbLock.lock();
        long start = System.currentTimeMillis();
        BDLocation lastLocGcj = null;
        // The last fix is copied and its coordinates run through the "gcj2wgs" mode of
        // Jni.coorEncrypt before they are used to order grids.
        if (lastLocation != null) {
            lastLocGcj = new BDLocation(lastLocation);
            double lastLng = lastLocGcj.getLongitude();
            double lastLat = lastLocGcj.getLatitude();
            double[] converted = Jni.coorEncrypt(lastLng, lastLat, "gcj2wgs");
            lastLocGcj.setLatitude(converted[1]);
            lastLocGcj.setLongitude(converted[0]);
        }

        BDLocation cellLocation = null;
        if (cell != null && cell.isValid()) {
            String curCellKey = cellKey(cell);
            // A fix for the same cell key that is younger than 600 seconds is reused without a
            // query; for example one stored at second 1000 serves until second 1599.
            if (cachedLocation != null && cachedLocation.key.equals(curCellKey)) {
                int now = (int) (System.currentTimeMillis() / 1000);
                if (now - cachedLocation.time < 600) {
                    cellLocation = cachedLocation.location;
                }
            }
            if (cellLocation == null || cellLocation.getLocType() != BDLocation.TypeOffLineLocation) {
                cellLocation = null;
                Long leadingCell;
                try {
                    // The cell key text is encoded to the numeric id used as row key in the cell
                    // grid tables; any exception here leaves cellLocation null and the wifi path
                    // still runs.
                    leadingCell = Jni.encode3(cellKey(cell));
                    cellLocation = locateByCell(leadingCell, lastLocGcj, priorPos, getNetworkType(cell));
                } catch (Throwable e) {}
                // Only offline fixes are cached, so a failed cell lookup is retried on the next
                // call.
                if (cellLocation != null && cellLocation.getLocType() == BDLocation.TypeOffLineLocation) {
                    cachedLocation = null;
                    cachedLocation = new CachedLocation(cellLocation, curCellKey, (int) (System.currentTimeMillis() / 1000));
                }
            }
        }


        BDLocation wifiLocation = null;
        if (wifi != null && wifi.size() > 0) {
            try {
                // The cell fix, when present, limits the wifi search to grids around it; 2 is the
                // matched-AP count below which the match ratio is checked.
                wifiLocation = locateByWifi(RadioInfoManager.getInstance().toSignalMap(wifi), cellLocation, lastLocGcj,2, priorPos);
            } catch (Throwable e) {
            }
        }

        BDLocation result = null;
        // A wifi fix wins over a cell fix; the result is a copy, so the changes below do not reach
        // cachedLocation.
        if (wifiLocation == null || wifiLocation.getLocType() != BDLocation.TypeOffLineLocation) {
            if (cellLocation == null || cellLocation.getLocType() != BDLocation.TypeOffLineLocation) {
                // 定位失败
                result = null;
            } else {
                result = new BDLocation(cellLocation);
            }
        } else {
            result = new BDLocation(wifiLocation);
        }

        boolean success = false;
        if (result != null && result.getLocType() == BDLocation.TypeOffLineLocation) {
            success = true;
            // The chosen fix is converted with mode "bd09ll2gcj", labelled gcj02 and stamped with
            // the local time.
            double[] bd = Jni.coorEncrypt(result.getLongitude(), result.getLatitude(), "bd09ll2gcj");
            result.setLongitude(bd[0]);
            result.setLatitude(bd[1]);
            result.setCoorType("gcj02");
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String timeStr = sDateFormat.format(new Date(System.currentTimeMillis()));
            result.setTime(timeStr);
        }

        // Without a prior fix the outcome adds to the success or failure count and the lookup time
        // in ms is appended to the cost list; with one, only the distance in meters to the prior
        // fix is appended to the accuracy list. A list stops growing once it is 500 characters
        // long, for example "12,15" becomes "12,15,9".
        if (priorPos == null) {
            if (!success) {
                offLocFailCount = PreferenceStore.getInstance().getInt(PREF_LOC_FAIL, 0);
                PreferenceStore.getInstance().putInt(PREF_LOC_FAIL, offLocFailCount + 1);
            } else {
                offLocSuccessCount = PreferenceStore.getInstance().getInt(PREF_LOC_SUCC, 0);
                PreferenceStore.getInstance().putInt(PREF_LOC_SUCC, offLocSuccessCount + 1);
                long cost = System.currentTimeMillis() - start;
                String costs = PreferenceStore.getInstance().getString(PREF_COSTS, null);
                if (!TextUtils.isEmpty(costs)) {
                    if (costs != null && costs.length() < 500) {
                        costs = costs + "," + cost;
                        PreferenceStore.getInstance().putString(PREF_COSTS, costs);
                    }
                } else {
                    PreferenceStore.getInstance().putString(PREF_COSTS, cost + "");
                }
            }
        } else if (success && result != null) {
            // The prior fix is converted with mode "gps2gcj" so both points carry the same
            // coordinate label before the distance is taken.
            double[] ggps = Jni.coorEncrypt(priorPos.getLongitude(), priorPos.getLatitude(), "gps2gcj");
            // priorPos 与离线定位结果之间的距离偏差。
            long deviation = (long) distance(ggps[1], ggps[0], result.getLatitude(), result.getLongitude());
            String accuracys = PreferenceStore.getInstance().getString(PREF_ACCS, null);
            if (!TextUtils.isEmpty(accuracys)) {
                if (accuracys != null && accuracys.length() < 500) {
                    accuracys = accuracys + "," + deviation;
                    PreferenceStore.getInstance().putString(PREF_ACCS, accuracys);
                }
            } else {
                PreferenceStore.getInstance().putString(PREF_ACCS, deviation + "");
            }
        }

        dbLock.unlock();
        return result;
    }


    /**
     * Joins countryCode, networkCode, areaCode and cellId with "|"; the text keys cachedLocation
     * and, after Jni.encode3, gives the row id looked up in cell grid tables.
     */
    public String cellKey(CellInfo cell) {
        return String.format(Locale.CHINA, "%d|%d|%d|%d", cell.countryCode, cell.networkCode, cell.areaCode, cell.cellId);
    }


    /**
     * Records the grids around a location fix.
     *
     * @param gcjLat
     * @param gcjLng
     */
    public void recordLocation(double gcjLat, double gcjLng) {
        // Only latitudes from 0.1 to 90 and longitudes from 0.1 to 180 are recorded.
        if (gcjLat < 0.1F || gcjLng < 0.1F
                || gcjLat > 90 || gcjLng > 180
                || gcjLat == Double.NaN || gcjLng == Double.NaN) {
            return;
        }

        long now = System.currentTimeMillis();
        // A call within 3 seconds of the last accepted one is ignored, so a burst of fixes counts
        // as one visit.
        if (now - lastUploadTime < 3 * 1000) {
            return;
        }
        lastUploadTime = System.currentTimeMillis();

        // The input is converted with mode "bd09ll" and grid indices are computed from the
        // converted values.
        double[] gcj = Jni.coorEncrypt(gcjLng, gcjLat, "bd09ll");
        double bdLng = gcj[0];
        double bdLat = gcj[1];
        if (bdLng > 0.1F && bdLat > 0.1F) {
            lat = bdLat;
            lng = bdLng;

            dbLock.lock();

            // For example longitude 116.40 gives lngE5 11640000 and wifi grid x 5820, latitude
            // 39.90 gives latE5 3990000 and y 1995, so the id is AP_5820_1995, the same name
            // DataUploader gives that grid's table.
            int lngE5 = (int) (bdLng * 100000.0D);
            int gridX = lngE5 / 2000;
            int latE5 = (int) (bdLat * 100000.0D);
            int gridY = latE5 / 2000;
            String gridId;
            String insertSql;
            String updateFreSql;
            gridId = "AP" + "_" + gridX + "_" + gridY;
            // INSERT OR IGNORE creates the row once with fre 0; the update then adds one per visit
            // and refreshes t, so a wifi grid passes the threshold on its 1201st visit.
            insertSql = String.format(Locale.US, "INSERT OR IGNORE INTO UPAP VALUES (\"%s\",%d,%d,%d,%d,%d,0);", gridId, gridX, gridY, 3, 2000, System.currentTimeMillis() / 1000);
            updateFreSql = String.format(Locale.US, "UPDATE UPAP SET fre=fre+1 WHERE id = \"%s\";", gridId);
            String sql3 = String.format(Locale.US, "UPDATE UPAP SET t=%d WHERE id = \"%s\";", System.currentTimeMillis() / 1000, gridId);
            try {
                database.execSQL(insertSql);
                database.execSQL(updateFreSql);
                database.execSQL(sql3);
            } catch (Exception e1) {
            }
            // A cell grid is only counted when the current cell is valid; its id carries the type,
            // e.g. CL_0_1455_498 for the example above, since 11640000 / 8000 = 1455 and 3990000 /
            // 8000 = 498.
            int netType = this.getNetworkType(null);
            if (netType >= 0) {
                gridX = lngE5 / 8000;
                gridY = latE5 / 8000;

                gridId = "CL" + "_" + netType + "_" + gridX + "_" + gridY;
                insertSql = String.format(Locale.US, "INSERT OR IGNORE INTO UPAP VALUES (\"%s\",%d,%d,%d,%d,%d,0);", gridId, gridX, gridY, netType, 8000, System.currentTimeMillis() / 1000);
                updateFreSql = String.format(Locale.US, "UPDATE UPAP SET fre=fre+1 WHERE id = \"%s\";", gridId);
                String sql4 = String.format(Locale.US, "UPDATE UPAP SET t=%d WHERE id = \"%s\";", System.currentTimeMillis() / 1000, gridId);
                try {
                    database.execSQL(insertSql);
                    database.execSQL(updateFreSql);
                    database.execSQL(sql4);
                } catch (Exception e1) {
                }
            }
            dbLock.unlock();
        }
    }


    /**
     * Schedule cache upload.
     *
     * @param interval minimum interval since the last statistics upload, in seconds
     */
    public void scheduleUpload(int interval) {

        // The handler is built once, on the first call, with the no-argument constructor, so it
        // runs on the looper of the calling thread. Message 1 fetches grid data and message 2
        // prepares and uploads statistics.
        if (handler == null) {
            // 定时上报
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 请求离线数据
                        case 1:
                            // Grid downloads run only while ServiceState reports 0.
                            if (ServiceState.getInstance().getState() == 0) {
                                dbLock.lock();
                                requestGridData();
                                dbLock.unlock();
                            }
                            break;
                        // 上传统计数据
                        case 2:
                            dbLock.lock();
                            // Counters are read again from preferences, because locate and
                            // DataUploader.onResult update them there directly.
                            loadSuccessCount = PreferenceStore.getInstance().getInt(PREF_LOAD_SUCC, 0);
                            loadFailCount = PreferenceStore.getInstance().getInt(PREF_LOAD_FAIL, 0);
                            offLocSuccessCount = PreferenceStore.getInstance().getInt(PREF_LOC_SUCC, 0);
                            offLocFailCount = PreferenceStore.getInstance().getInt(PREF_LOC_FAIL, 0);
                            String costs = PreferenceStore.getInstance().getString(PREF_COSTS, null);
                            String accuracys = PreferenceStore.getInstance().getString(PREF_ACCS, null);
                            // A statistics record is built when any counter is non-zero or either
                            // list string is present.
                            if (costs != null || accuracys != null || loadFailCount != 0 || loadSuccessCount != 0 || offLocFailCount != 0 || offLocSuccessCount != 0) {
                                StatData statData = new StatData();
                                // Each counter pair is zeroed in preferences as soon as it is
                                // copied, before the upload completes.
                                if (loadSuccessCount != 0 || loadFailCount != 0) {
                                    statData.setLoadFailCnt(loadFailCount);
                                    statData.setLoadSuccCnt(loadSuccessCount);
                                    PreferenceStore.getInstance().putInt(PREF_LOAD_SUCC, 0);
                                    PreferenceStore.getInstance().putInt(PREF_LOAD_FAIL, 0);
                                }
                                if (offLocSuccessCount != 0 || offLocFailCount != 0) {
                                    statData.setLocFailCnt(offLocFailCount);
                                    statData.setLocSuccCnt(offLocSuccessCount);
                                    PreferenceStore.getInstance().putInt(PREF_LOC_FAIL, 0);
                                    PreferenceStore.getInstance().putInt(PREF_LOC_SUCC, 0);
                                }
                                // A list is parsed only when it contains a comma, so a single
                                // stored value waits until another joins it; a part that is not an
                                // integer ends parsing and leaves the stored string in place.
                                if (costs != null && costs.contains(",")) {
                                    try {
                                        String[] costArray = costs.split(",");
                                        int costCount = costArray.length;

                                        for (int j = 0; j < costCount; ++j) {
                                            String cost = costArray[j];
                                            statData.addCosts(Integer.valueOf(cost));
                                        }
                                        PreferenceStore.getInstance().putString(PREF_COSTS, "");
                                    } catch (Throwable e) {
                                    }
                                }

                                if (accuracys != null && accuracys.contains(",")) {
                                    try {
                                        String[] accArray = accuracys.split(",");
                                        int accCount = accArray.length;

                                        for (int j = 0; j < accCount; ++j) {
                                            String acc = accArray[j];
                                            statData.addAccs(Integer.valueOf(acc));
                                        }
                                        PreferenceStore.getInstance().putString(PREF_ACCS, "");
                                    } catch (Throwable e) {
                                    }
                                }
                                if (statUploader != null) {
                                    statUploader.uploadStats(statData);
                                }
                            }
                            dbLock.unlock();
                            // The time is stored whether or not a record was sent, which holds
                            // back the next statistics message by the caller's interval.
                            lastStaticUpdateTime = System.currentTimeMillis();
                            PreferenceStore.getInstance().putLong(PREF_STA_TIME, System.currentTimeMillis());
                            break;
                    }
                }
            };
        }

        // Queues message 2 twenty seconds ahead once more than interval seconds have passed; for
        // example interval 3600 needs over 3,600,000 ms since the last statistics run.
        if (handler != null && System.currentTimeMillis() - lastStaticUpdateTime > interval * 1000) {
            handler.sendEmptyMessageDelayed(2, 20000);
        }
    }

    /**
     * Keeps a copy of GPS, network or offline fixes only; null and other types leave the previous
     * value in place.
     */
    public void setLastLocation(BDLocation bdLocation) {
        // 筛选BDLocation进行保存！
        if (bdLocation == null || !(bdLocation.getLocType() == BDLocation.TypeGpsLocation
                || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation)) {
            return;
        } else {
            lastLocation = new BDLocation(bdLocation);
        }
    }

    /**
     * Queues a grid data request; before scheduleUpload has created the handler nothing happens.
     */
    public void sendUploadMessage() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Locate using cell information.
     *
     * @param earliestCell  encoded key of the current cell
     * @param earlyLoc      last known location, used to sort the grids
     * @param gps           GPS fix; when present its grid must be cached
     * @param networkType   cell grid type
     * @return location information
     */
    private BDLocation locateByCell(Long earliestCell, BDLocation earlyLoc, android.location.Location gps, int networkType) {
        BDLocation result = null;

        // A negative type means no valid cell, so no cell grid can match.
        if (networkType < 0) {
            return null;
        }

        final List<CacheEntry> candidates = new ArrayList<CacheEntry>();
        for(String key:cache.keySet()) {
            if (cache.get(key).type == networkType) {
                candidates.add(cache.get(key));
            }
        }

        if (candidates.size() == 0) {
            return null;
        }

        // Grid size is taken from the first candidate; requestGridData asks for 8000 for every
        // cell grid.
        int gridSize = candidates.get(0).gridSize;
        // With a GPS fix the lookup goes on only if the grid holding that fix is downloaded, and
        // then orders grids around the GPS point instead of the last fix; otherwise null is
        // returned.
        if (gps != null) {
            String key = "CL_" + networkType + "_" + (int) (gps.getLongitude() * 100000.0) / gridSize + "_" + (int) (gps.getLatitude() * 100000.0) / gridSize;
            if (!cache.containsKey(key)) {
                return null;
            } else {
                if (earlyLoc == null) {
                    earlyLoc = new BDLocation();
                }
                earlyLoc.setLatitude(gps.getLatitude());
                earlyLoc.setLongitude(gps.getLongitude());
            }
        }

        // Sorts by Manhattan distance in grid cells; for example from grid 1455,498 the grid
        // 1456,497 is 2 away; equal distances fall back to table name.
        if (earlyLoc != null) {
            final int x = (int) (earlyLoc.getLongitude() * 100000.0) / gridSize;
            final int y = (int) (earlyLoc.getLatitude() * 100000.0) / gridSize;
            Collections.sort(candidates, new Comparator() {
                public int byDistance(OfflineLocationManager.CacheEntry m1, OfflineLocationManager.CacheEntry m2) {
                    int d1 = Math.abs(x - m1.gridX) + Math.abs(y - m1.gridY);
                    int d2 = Math.abs(x - m2.gridX) + Math.abs(y - m2.gridY);
                    if (d1 > d2) {
                        return 1;
                    } else {
                        return d1 < d2 ? -1 : m1.table.compareTo(m2.table);
                    }
                }

                @Override
                public int compare(Object o, Object t1) {
                    return byDistance((OfflineLocationManager.CacheEntry) o, (OfflineLocationManager.CacheEntry) t1);
                }
            });
        }


        boolean found = false;
        double lng = 0.0D;
        double lat = 0.0D;
        int acc = 0;

        for (CacheEntry entry : candidates) {
            // The first grid, in sorted order, whose table holds the encoded cell id gives the
            // fix, so nearer grids win.
            String sql = String.format(Locale.US, "SELECT * FROM %s WHERE id = %d;", entry.table, earliestCell);
            Cursor cursor = null;

            try {
                cursor = database.rawQuery(sql, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("x");
                    int x = cursor.getInt(index);
                    // Column x holds the packed offset inside the grid, which
                    // CacheEntry.toLocation turns into a position.
                    Location loc = entry.toLocation(x);
                    lng = loc.getLongitude();
                    lat = loc.getLatitude();
                    // Cell fixes get a fixed radius of 500 m.
                    acc = 500;
                    found = true;
                    break;
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (found) {
                break;
            }
        }

        if (found) {
            result = new BDLocation();
            result.setRadius(acc);
            result.setLatitude(lat);
            result.setLongitude(lng);
            result.setNetworkLocationType("cl");
            result.setLocType(BDLocation.TypeOffLineLocation);
        }

        return result;
    }

    /**
     * @param wifiSignals wifi signal strengths keyed by access point
     * @param lastLoc     cell location; restricts the search to the neighbouring grids
     * @param earlyLoc    last known location, used to sort the grids
     * @param netType     number of matched access points below which the match ratio is checked
     * @param gps         GPS fix; when present its grid must be cached
     * @return location information
     */
    private BDLocation locateByWifi(LinkedHashMap<String, Integer> wifiSignals, BDLocation lastLoc, BDLocation earlyLoc, int netType, android.location.Location gps) {

        // Only wifi grids of type 3 are candidates.
        final List<CacheEntry> candidates = new ArrayList<CacheEntry>();
        for(String key:cache.keySet()) {
            if (cache.get(key).type == 3) {
                candidates.add(cache.get(key));
            }
        }

        if (candidates.size() == 0) {
            return null;
        }

        int gridSize = candidates.get(0).gridSize;
        // Same GPS check as in locateByCell: the GPS grid must be downloaded, and its point then
        // replaces the last fix for ordering.
        if (gps != null) {
            String key = "AP" + "_" + (int) (gps.getLongitude() * 100000.0) / gridSize + "_" + (int) (gps.getLatitude() * 100000.0) / gridSize;
            if (!cache.containsKey(key)) {
                return null;
            } else {
                if (earlyLoc == null) {
                    earlyLoc = new BDLocation();
                }
                earlyLoc.setLatitude(gps.getLatitude());
                earlyLoc.setLongitude(gps.getLongitude());
            }
        }


        boolean hasLastLocation = false;
        double lastLng = 0.0D;
        double lastLat = 0.0D;
        Map<Long, Integer> registered = new HashMap<Long, Integer>();
        // With a cell fix, the search is limited to that fix's grid followed by those of its eight
        // neighbours present in cache, at most nine grids; AP positions and the result must also
        // lie within 10 km of the cell fix.
        if (lastLoc != null) {
            lastLat = lastLoc.getLatitude();
            lastLng = lastLoc.getLongitude();

            int curGridX = (int) (lastLng * 100000.0) / gridSize;
            int curGridY = (int) (lastLat * 100000.0) / gridSize;
            String curKey = "AP" + "_" + curGridX + "_" + curGridY;
            List<CacheEntry> neighbors = new ArrayList<CacheEntry>();
            if (cache.containsKey(curKey)) {
                neighbors.add(cache.get(curKey));
            }

            for(int x=-1; x <= 1; x++) {
                for (int y=-1; y <= 1; y++) {
                    if (x != 0 || y != 0) {
                        String key = "AP" + "_" + (curGridX + x) + "_" + (curGridY + y);
                        if (cache.containsKey(key)) {
                            neighbors.add(cache.get(key));
                        }
                    }
                }
            }

            hasLastLocation = true;
            candidates.clear();
            candidates.addAll(neighbors);
        } else if (earlyLoc != null) {
            final int gridX = (int) (earlyLoc.getLongitude() * 100000.0) / gridSize;
            final int gridY = (int) (earlyLoc.getLatitude() * 100000.0) / gridSize;
            Collections.sort(candidates, new Comparator() {
                public int byDistance(OfflineLocationManager.CacheEntry m1, OfflineLocationManager.CacheEntry m2) {
                    int d1 = Math.abs(gridX - m1.gridX) + Math.abs(gridY - m1.gridY);
                    int d2 = Math.abs(gridX - m2.gridX) + Math.abs(gridY - m2.gridY);
                    if (d1 > d2) {
                        return 1;
                    } else {
                        return d1 < d2 ? -1 : m1.table.compareTo(m2.table);
                    }
                }

                @Override
                public int compare(Object o, Object t1) {
                    return byDistance((OfflineLocationManager.CacheEntry) o, (OfflineLocationManager.CacheEntry) t1);
                }
            });
        }

        // Builds the comma list of encoded AP ids for the SQL IN clause and maps each id to its
        // signal magnitude, so -65 is stored as 65; an AP whose key encodes to null is left out.
        Iterator iter = wifiSignals.entrySet().iterator();
        StringBuffer wifiStr = new StringBuffer();
        boolean first = true;

        for (int i = 0; i < wifiSignals.size(); i++) {
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iter.next();
            String key = entry.getKey();
            Integer val = entry.getValue();
            if (val < 0) {
                val = -val;
            }
            Long encodedKey = Jni.encode3(key);
            if (encodedKey != null) {
                if (first) {
                    first = false;
                } else {
                    wifiStr.append(',');
                }
                registered.put(encodedKey, val);
                wifiStr.append(encodedKey);
            }
        }

        boolean hasResult = false;
        boolean evaluated = false;
        double lng = 0.0D;
        double lat = 0.0D;
        int acc = 0;

        for (CacheEntry entry : candidates) {
            String sql = String.format(Locale.US, "SELECT * FROM %s WHERE id IN (%s);", entry.table, wifiStr);
            Cursor cursor = null;

            try {
                cursor = database.rawQuery(sql, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        ArrayList<GridPoint> apList = new ArrayList<GridPoint>();

                        while (true) {
                            int index;
                            if (!cursor.isAfterLast()) {
                                // Column 0 is the id, which is the key of the registered map.
                                Long wifi = cursor.getLong(0);
                                index = cursor.getColumnIndex("x");
                                int x = cursor.getInt(index);
                                Location apLoc = entry.toLocation(x);
                                double apLng = apLoc.getLongitude();
                                double apLat = apLoc.getLatitude();
                                // APs decoding to a non-positive coordinate are skipped.
                                if (apLng > 0.0D && apLat > 0.0D) {
                                    if (hasLastLocation) {
                                        double dist = distance(lastLat, lastLng, apLat, apLng);
                                        if (dist > 10000.0D) {
                                            cursor.moveToNext();
                                            continue;
                                        }
                                    }

                                    // weight of the access point from its signal strength
                                    index = Math.min(100, Math.max(29+1, registered.get(wifi)));
                                    double back = 1.0;
                                    int sigma = 70;
                                    int divisor;
                                    if (index > sigma) {
                                        divisor = 30;
                                        back = (double) (index - sigma) / (double) divisor;
                                    } else {
                                        divisor = 50;
                                        back = (double) (index - sigma) / (double) divisor;
                                    }

                                    double base = Math.max(50, 60);
                                    double weight = Math.exp(-0.065 * Math.pow(base, 0.6) * (back + 1)) * 1.0;
                                    GridPoint point = new GridPoint(apLng, apLat, weight);
                                    apList.add(point);
                                }
                                cursor.moveToNext();
                            } else {

                                // Points more than 1000 m from the centroid are removed one at a
                                // time before averaging.
                                removeOutliers(apList, 1000.0);
                                double weightSum = 0.0D;
                                double lngSum = 0.0D;

                                double latSum = 0.0D;

                                // Weighted mean of the remaining positions; points with zero or
                                // negative weight are left out of the sums.
                                for (index = 0; index < apList.size(); ++index) {
                                    GridPoint point = apList.get(index);
                                    double weight = point.weight;
                                    if (!(weight <= 0.0D)) {
                                        lngSum += point.lng * weight;
                                        latSum += point.lat * weight;
                                        weightSum += weight;
                                    }
                                }

                                if (weightSum > 0.0D && lngSum > 0.0D && latSum > 0.0D) {
                                    lng = lngSum / weightSum;
                                    lat = latSum / weightSum;
                                    float distSum = 0.0F;

                                    for (index = 0; index < apList.size(); ++index) {
                                        GridPoint gp = apList.get(index);
                                        distSum = (float) ((double) distSum + distance(lat, lng, gp.lat, gp.lng));
                                    }

                                    // For example a mean distance of 12 m gives radius 30, 64
                                    // stays 64 and 150 gives 100.
                                    int radius = Math.round(distSum / (float) apList.size()); // 此处代表：定位点到选用的AP中，各个AP的平均距离
                                    if (radius < 30) {
                                        acc = 30;
                                        hasResult = true;
                                    } else if (100 < radius) {
                                        acc = 100;
                                        hasResult = true;
                                    } else {
                                        acc = radius;
                                        hasResult = true;
                                    }
                                }

                                // Without a cell fix a single matched AP is not enough.
                                if (!hasLastLocation && apList.size() <= 1) {
                                    hasResult = false;
                                }

                                // With fewer matches than netType (2), at least half of the
                                // scanned APs must have matched; for example 1 of 3 (0.33) is
                                // rejected, 1 of 2 (0.5) is kept.
                                if (apList.size() < netType) {
                                    double ratio = 1.0D * (double) apList.size() / (double) wifiSignals.size();
                                    if (ratio < 0.5D) {
                                        hasResult = false;
                                    }
                                }

                                // A result farther than 10 km from the cell fix is rejected.
                                if (hasLastLocation && hasResult) {
                                    double dist = distance(lastLat, lastLng, lat, lng);
                                    if (dist > 10000.0D) {
                                        hasResult = false;
                                    }
                                }
                                // Set once a grid had any matching row, even when its result was
                                // rejected; grids with no matches let the loop go on to the next.
                                evaluated = true;
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            if (hasResult) {
                BDLocation result = new BDLocation();
                result.setRadius(acc);
                result.setLatitude(lat);
                result.setLongitude(lng);
                result.setNetworkLocationType("wf");
                result.setLocType(BDLocation.TypeOffLineLocation);
                return result;
            }

            // only the first grid with matching access points is evaluated
            if (evaluated) {
                break;
            }
        }

        return null;
    }

    /**
     * While at least three points remain, finds the point farthest from the plain, unweighted
     * centroid and removes it if it lies more than threshold meters away; returns how many were
     * removed. For example, with two points together and one 5 km off, the centroid is about 3.3
     * km from the far point, so it is removed; two points remain and the loop stops.
     */
    private int removeOutliers(ArrayList<GridPoint> points, double threshold) {
        if (points.size() == 0) {
            return 0;
        }

        int outliers = 0;

        boolean removed;
        do {
            if (points.size() >= 3) {
                double meanLng = 0.0D;
                double meanLat = 0.0D;

                int farthest;
                for (farthest = 0; farthest < points.size(); ++farthest) {
                    meanLng += points.get(farthest).lng;
                    meanLat += points.get(farthest).lat;
                }

                meanLng /= (double) points.size();
                meanLat /= (double) points.size();
                double maxDist = -1.0D;
                farthest = -1;

                for (int i = 0; i < points.size(); ++i) {
                    double dist = distance(meanLat, meanLng, points.get(i).lat, points.get(i).lng);
                    if (dist > maxDist) {
                        maxDist = dist;
                        farthest = i;
                    }
                }

                if (maxDist > threshold) {
                    if (farthest >= 0 && farthest < points.size()) {
                        ++outliers;
                        points.remove(farthest);
                        removed = true;
                        // In a do-while, continue jumps to the condition, which is true here, so
                        // the next pass starts over with the smaller list.
                        continue;
                    }
                    break;
                }
            }

            removed = false;
            break;
        } while (removed == true);

        return outliers;
    }


    /**
     * Calculate distance between two points.
     *
     * @param originLat  latitude of origin point
     * @param originLng  longitude of origin point
     * @param targetLat  latitude of destination point
     * @param targetLong longitude of destination point
     * @return distance in meters
     */
    private double distance(double originLat, double originLng, double targetLat, double targetLong) {

        // Haversine distance on a sphere of radius 6378137 m; for example 0.01 degree of latitude
        // gives about 1113 m.
        double longDiff = Math.toRadians(targetLong - originLng);
        double latDiff = Math.toRadians(targetLat - originLat);

        originLat = Math.toRadians(originLat);
        originLng = Math.toRadians(originLng);
        targetLat = Math.toRadians(targetLat);
        targetLong = Math.toRadians(targetLong);

        double originLat_sin = Math.sin(latDiff / 2);
        double originLng_sin = Math.sin(longDiff / 2);
        double originLat_cos = Math.cos(originLat);
        double targetLat_cos = Math.cos(targetLat);

        double a = originLat_sin * originLat_sin + originLat_cos * targetLat_cos * originLng_sin * originLng_sin;
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return 6378137.0D * c;
    }

    /**
     * Downloads one grid and stores its rows: busy is set in buildParams and cleared at the end of
     * onResult, and both requestData and requestGridData refuse to start another grid while it is
     * set.
     */
    private final class DataUploader extends BaseRequest {

        public boolean busy = false;
        /**
         * Key of the pending grid; onResult builds the table name and the AP row from it.
         */
        private GridKey currentKey;

        /**
         * Number of replies handled with data, used to space out explicit garbage collection.
         */
        private int count = 0;

        public DataUploader() {
        }

        @Override
        public void buildParams() {
            this.busy = true;
        }

        /**
         * Send grid key to request data.
         *
         * @param key grid key
         */
        public void requestData(GridKey key) {
            // Needs a valid vkey and an sn from an earlier auth reply; without them nothing is
            // sent.
            if (!isAuthValid() || TextUtils.isEmpty(sn)) {
                return;
            }
            if (this.busy == true) {
                return;
            }

            this.currentKey = key;

            // The request carries the identity and auth fields with the grid key and is sent as a
            // protobuf byte body.
            OffDataReq loadDataReq = new OffDataReq();
            loadDataReq.setClientInfo(ByteStringMicro.copyFromUtf8(clientInfo + ""));
            loadDataReq.setAk(ByteStringMicro.copyFromUtf8(ak + ""));
            loadDataReq.setVkey(ByteStringMicro.copyFromUtf8(vkey + ""));
            loadDataReq.setSn(ByteStringMicro.copyFromUtf8(sn + ""));
            loadDataReq.setCu(ByteStringMicro.copyFromUtf8(cu + ""));
            loadDataReq.setGk(key);

            this.postData = loadDataReq.toByteArray();

            // Runs on the shared executor when one exists, otherwise through the request's own
            // execute path.
            ExecutorService exec = ThreadPoolHolder.getInstance().getExecutor();
            if (exec != null) {
                this.execute(exec, "https://offline-location.example/ofloc/offdis/data");
            } else {
                this.execute("https://offline-location.example/ofloc/offdis/data");
            }

        }

        @Override
        public void onResult(boolean success) {
            int gt = this.currentKey.getGt();
            // Only a successful reply with data touches the database or the load counters; every
            // outcome still clears busy below.
            if (success && this.responseData != null) {

                dbLock.lock();

                OffDataRes dataRes = null;
                try {
                    dataRes = OffDataRes.parseFrom(this.responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                boolean loaded = false;
                if (dataRes != null && dataRes.hasErrnum() && dataRes.getErrnum() == 0) {
                    String table = null;
                    // Named the same way as the ids recordLocation writes into UPAP, so once
                    // stored the grid is found in cache and requestGridData skips it.
                    if (this.currentKey.getGt() == 3) {
                        table = String.format(Locale.US, "%s_%d_%d", "AP", this.currentKey.getGx(), this.currentKey.getGy());
                    } else {
                        table = String.format(Locale.US, "%s_%d_%d_%d", "CL", this.currentKey.getGt(), this.currentKey.getGx(), this.currentKey.getGy());
                    }

                    GridValue gridValue = null;
                    int len = 0;
                    try {
                        try {
                            // All writes for this grid run in one transaction, ended in finally
                            // whether or not it was marked successful.
                            database.beginTransaction();
                        } catch (Exception e) {
                        }

                        boolean hasGv = dataRes.hasGv();
                        if (hasGv) {
                            gridValue = GridValue.parseFrom(dataRes.getGv().toByteArray());
                        }

                        if (gridValue != null && gridValue.hasGk()) {
                            len = gridValue.getGk().getLen();
                        }

                        // len is the grid size from the reply; rows are stored only when it is
                        // positive and the reply lists data values.
                        if (len != 0) {
                            this.currentKey.getLen();
                        }

                        if (len > 0 && gridValue != null && gridValue.getDvList() != null && gridValue.getDvList().size() > 0) {
                            String sql2 = "CREATE TABLE IF NOT EXISTS " + table + " (" +
                                    "id LONG PRIMARY KEY," +
                                    "x INT);";
                            // Existing rows are cleared so a new download replaces the grid's
                            // contents instead of mixing with them.
                            String delSql = "DELETE FROM " + table + ";";
                            if (database != null) {
                                try {
                                    database.execSQL(sql2);
                                    database.execSQL(delSql);
                                } catch (Exception e) {
                                }
                            }

                            List<DataValue> dvList = gridValue.getDvList();
                            boolean first = true;
                            StringBuffer wifis = new StringBuffer();
                            String sql1 = "INSERT OR REPLACE INTO " + table + " (id,x) VALUES %s;";
                            int num = 0;

                            for (int i = 0; i < dvList.size(); i++) {
                                DataValue dv = dvList.get(i);
                                if (dv.hasKey() && dv.hasLoc()) {
                                    String keyStr = dv.getKey() + "";
                                    // x offset in the low 16 bits, y offset in the high 16 bits
                                    int x = dv.getLoc().getX();
                                    int y = dv.getLoc().getY();
                                    // For example x 1234 and y 567 pack to 1234 + 567 * 65536 =
                                    // 37160146, which toLocation splits back apart.
                                    int packed = x & '\uffff';
                                    y = (y & '\uffff') << 16;
                                    y &= -65536;
                                    packed += y;
                                    String valStr = packed + "";
                                    if (first) {
                                        first = false;
                                    } else {
                                        wifis.append(',');
                                    }

                                    wifis.append('(');
                                    wifis.append(keyStr);
                                    wifis.append(',');
                                    wifis.append(valStr + "");
                                    wifis.append(')');
                                    ++num;

                                    // Rows go out in INSERT statements of 100 tuples each; for
                                    // example 250 values give two full statements and a final one
                                    // of 50.
                                    if (num >= 100) {
                                        String val = String.format(sql1, wifis.toString());
                                        if (database != null) {
                                            database.execSQL(val);
                                        }

                                        wifis.setLength(0);
                                        num -= 100;
                                        first = true;
                                    }
                                }
                            }

                            if (num > 0 && database != null) {
                                String val = String.format(sql1, wifis.toString());
                                database.execSQL(val);
                            }
                        }

                        // The AP row and cache entry are written whenever the reply had a grid
                        // value, with len as grid size and the current time in seconds as download
                        // time.
                        if (gridValue != null) {
                            String val = String.format(Locale.US, "INSERT OR REPLACE INTO %s VALUES (\"%s\",%d,%d,%d,%d,%d,%d);",
                                    "AP",
                                    table,
                                    currentKey.getGx(),
                                    currentKey.getGy(),
                                    gt,
                                    len,
                                    System.currentTimeMillis() / 1000,
                                    0);

                            CacheEntry entry = new CacheEntry(table, currentKey.getGx(), currentKey.getGy(), gt, len, System.currentTimeMillis() / 1000, 0);
                            cache.put(table, entry);
                            try {
                                if (database != null) {
                                    database.execSQL(val);
                                }
                            } catch (Exception e) {
                            }
                            loaded = true;
                        } else {
                            loaded = false;
                        }

                        if (database != null) {
                            database.setTransactionSuccessful();
                        }
                    } catch (Exception e) {
                    } finally {
                        try {
                            if (database != null && database.isOpen()) {
                                database.endTransaction();
                            }
                        } catch (Exception e) {
                        }
                    }
                    requestParams = null;
                } else {
                    loaded = false;
                }

                ++count;

                requestParams = null;
                // Explicit collection after the 1st, 4th, 7th and so on reply.
                if (count % 3 == 1) {
                    System.gc();
                }

                // Load counters live in preferences and are reread here before adding one, since
                // the statistics message resets them there.
                if (loaded) {
                    loadSuccessCount = PreferenceStore.getInstance().getInt(PREF_LOAD_SUCC, 0);
                    PreferenceStore.getInstance().putInt(PREF_LOAD_SUCC, loadSuccessCount + 1);
                } else {
                    loadFailCount = PreferenceStore.getInstance().getInt(PREF_LOAD_FAIL, 0);
                    PreferenceStore.getInstance().putInt(PREF_LOAD_FAIL, loadFailCount + 1);
                }

                dbLock.unlock();
            }

            // The reply bytes are dropped and busy is cleared for every outcome, so a failed
            // download does not block the next one.
            this.responseData = null;

            this.busy = false;
        }
    }

    /**
     * Sends one statistics record at a time: busy is set on send and cleared in onResult, so a
     * record offered while one is pending is not sent; the reply is parsed but its error number
     * changes nothing.
     */
    private final class StatUploader extends BaseRequest {
        public boolean busy = false;

        public StatUploader() {
        }

        @Override
        public void buildParams() {
        }

        public void uploadStats(StatData statData) {
            if (busy == true) {
                return;
            }

            busy = true;

            OffStatReq statReq = new OffStatReq();
            statReq.setClientInfo(ByteStringMicro.copyFromUtf8(clientInfo + ""));
            statReq.setAk(ByteStringMicro.copyFromUtf8(ak + ""));
            statReq.setCu(ByteStringMicro.copyFromUtf8(cu + ""));
            // Timestamp in seconds since the epoch.
            statReq.setTs(System.currentTimeMillis() / 1000);
            statReq.setSd(statData);

            this.postData = statReq.toByteArray();

            ExecutorService es = ThreadPoolHolder.getInstance().getExecutor();
            if (es != null) {
                this.execute(es, "https://offline-location.example/ofloc/offdis/stat");
            } else {
                this.execute("https://offline-location.example/ofloc/offdis/stat");
            }
        }

        @Override
        public void onResult(boolean success) {
            if (success && responseData != null) {
                OffStatRes statRes = null;
                try {
                    statRes = OffStatRes.parseFrom(this.responseData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (statRes != null && statRes.hasErrnum()) {
                    statRes.getErrnum();
                }
            }
            busy = false;
        }
    }

    /**
     * Fetches the sn and vkey that requestGridData and DataUploader need; busy keeps a second auth
     * request from starting while one is pending.
     */
    private final class AuthUploader extends BaseRequest {
        public boolean busy = false;
        private int count = 0;

        public AuthUploader() {
        }

        @Override
        public void buildParams() {
        }

        /**
         * Send authentication request to server.
         *
         * @param authReq authentication request
         */
        public void sendAuthRequest(OffAuthReq authReq) {

            if (busy == true) {
                return;
            }

            busy = true;
            this.postData = authReq.toByteArray();
            ExecutorService es = ThreadPoolHolder.getInstance().getExecutor();
            if (es != null) {
                this.execute(es, "https://offline-location.example/ofloc/offdis/grid");
            } else {
                this.execute("https://offline-location.example/ofloc/offdis/grid");
            }
        }

        /**
         * On error number 0 it stores the current time, which starts the one-minute throttle in
         * requestOfflineAuth, and replaces sn and vkey only with non-empty values, both in memory
         * and in preferences so loadParams restores them; any other outcome only clears busy.
         */
        @Override
        public void onResult(boolean success) {

            if (success) {
                OffAuthRes authRes = null;

                try {
                    authRes = OffAuthRes.parseFrom(responseData);
                } catch (Throwable e) {
                }

                if (authRes != null) {
                    if (authRes.hasErrnum() && authRes.getErrnum() == 0) {
                        // 纪录当前时间
                        PreferenceStore.getInstance().putLong(PREF_AUTH_KEY, System.currentTimeMillis());

                        if (authRes.hasSn() && !TextUtils.isEmpty(authRes.getSn().toStringUtf8())) {
                            sn = authRes.getSn().toStringUtf8();
                            PreferenceStore.getInstance().putString(PREF_AUTH_SN, sn);
                        }

                        if (authRes.hasVkey() && !TextUtils.isEmpty(authRes.getVkey().toStringUtf8())) {
                            vkey = authRes.getVkey().toStringUtf8();
                            PreferenceStore.getInstance().putString(PREF_AUTH_VKEY, vkey);
                        }
                        if (authRes.getGksList() != null && authRes.getGksList().size() > 0) {
                            for (GridKey gridKey : authRes.getGksList()) {
                            }
                        }
                    }
                }
            }

            busy = false;
        }
    }

    /**
     * One downloaded grid as recorded in AP: type is the grid type, gridSize its side in units of
     * 1e-5 degree, time the download second used for the 15-day expiry, gridX and gridY its
     * indices, and table the SQLite table that holds its rows.
     */
    private class CacheEntry {
        public final int type;
        public final int gridSize;
        public final long time;
        public final long frequency;
        public String table;
        public int gridX;
        public int gridY;

        CacheEntry(String table, int gridX, int gridY, int type, int gridSize, long time, long frequency) {
            this.table = table;
            this.gridX = gridX;
            this.gridY = gridY;
            this.type = type;
            this.gridSize = gridSize;
            this.time = time;
            this.frequency = frequency;
        }

        /**
         * Turns a packed row value into a position: the low 16 bits are the east offset and the
         * next 16 the north offset, added to the grid origin gridX * gridSize and gridY * gridSize
         * and divided by 100000. For example grid x 5820 of size 2000 with offset 1234 gives
         * 11641234, i.e. longitude 116.41234.
         */
        public Location toLocation(int packed) {
            Location location = new Location("temp");
            int baseX = this.gridX * this.gridSize;
            int baseY = this.gridY * this.gridSize;
            int offsetX = packed & '\uffff';
            // Shifting before masking keeps the north offset within 0..65535 even when the packed
            // int is negative.
            int offsetY = (packed >> 16 & '\uffff') * 1;
            int lngE5 = baseX + offsetX;
            int latE5 = baseY + offsetY;
            double longitude = (double) lngE5 / 100000.0D;
            double latitude = (double) latE5 / 100000.0D;
            location.setLatitude(latitude);
            location.setLongitude(longitude);
            return location;
        }
    }

    /**
     * One matched AP position with its signal weight, built by locateByWifi and thinned by
     * removeOutliers.
     */
    private static final class GridPoint {
        double lng;
        double lat;
        double weight;

        private GridPoint(double lng, double lat, double weight) {
            this.lng = lng;
            this.lat = lat;
            this.weight = weight;
        }
    }

    /**
     * Last cell-based fix with the cell key it belongs to and its time in whole seconds.
     */
    private class CachedLocation {
        public BDLocation location;
        public String key;
        public int time;

        CachedLocation(BDLocation loc, String key, int time) {
            this.location = loc;
            this.key = key;
            this.time = time;
        }
    }
}
