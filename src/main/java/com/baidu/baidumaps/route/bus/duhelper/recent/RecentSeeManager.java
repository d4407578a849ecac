/*
 * Keeps at most 20 recent records, each key's timestamp held in three places: the in-memory map
 * timestamps, a Preferences store mapping key to timestamp, and an encrypted file per key through
 * RecentSeeFileUtil. saveRecent writes all three and evicts the oldest entry when full, while the
 * getters read records straight from the files. load must run before the map holds anything: it
 * rebuilds timestamps from preferences, drops entries older than a day, then schedules a sweep
 * that deletes files with no matching key. Methods that change entries are synchronized on the
 * singleton, and the concurrent map lets reads run without that lock.
 */
package com.baidu.baidumaps.route.bus.duhelper.recent;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusRouteExtra;
import com.baidu.baidumaps.route.bus.busutil.RealTimeBusPrefs;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RecentSeeManager {
    private static final String TAG = "a";

    private static final String PREF_NAME = "bs_du_helper_recent_see_pref";

    /**
     * Checked in saveRecent: once the map holds 20 keys, the oldest is removed before a new one is
     * stored.
     */
    private static final int MAX_SIZE = 20;

    /**
     * One day in milliseconds; isExpired treats anything older than this as stale.
     */
    private static final long EXPIRE_MS = 86400000L;

    /**
     * Stays null until initPreferences succeeds, and every use null-checks it, so while it is
     * null, entries live only in the map and the files.
     */
    private Preferences preferences;
    private ConcurrentHashMap<String, Long> timestamps = new ConcurrentHashMap<String, Long>();

    public static RecentSeeManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * If building Preferences throws here, it is tried once more on a background task, and
     * preferences stays null until that succeeds.
     */
    private RecentSeeManager() {
        try {
            initPreferences();
        } catch (Exception e) {
            ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    try {
                        initPreferences();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, com.baidu.mapframework.nirvana.schedule.ScheduleConfig.forData());
        }
    }

    private void initPreferences() {
        preferences = Preferences.build(AppContextProvider.getContext(), PREF_NAME);
    }

    public void release(){
    }

    private synchronized void clearAll(){
        if(timestamps != null){
            timestamps.clear();
        }

        if(preferences != null){
            preferences.clear();
        }
        RecentSeeFileUtil.getInstance().clearAll();
    }

    private Map<String,?> getAllPrefs() {
        if (preferences != null) {
            return preferences.getAll();
        }
        return null;
    }

    /**
     * Strictly older than EXPIRE_MS counts as expired: a record saved at 1,000 is still valid at
     * 86,401,000 and expires at 86,401,001.
     */
    private boolean isExpired(long timeStamp) {
        return timeStamp + EXPIRE_MS < System.currentTimeMillis();
    }

    private boolean isKeyExpired(String key) {
        if (timestamps != null && timestamps.containsKey(key)) {
            Long timeStamp = timestamps.get(key);
            return isExpired(timeStamp);
        }
        return false;
    }

    /**
     * Removes the key from memory and disk in the same call, so eviction in saveRecent keeps the
     * file count bounded along with the map.
     */
    private synchronized void removeKey(String key) {
        removeFromMemory(key);
        removeFromDisk(key);
    }

    /**
     * The key leaves the map at once, so later reads and evictions no longer see it, while its
     * preference entry and file are deleted later on a background task.
     */
    private synchronized void removeKeyAsync(final String key) {
        removeFromMemory(key);
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                removeFromDisk(key);
            }
        }, com.baidu.mapframework.nirvana.schedule.ScheduleConfig.forData());
    }

    private void removeFromMemory(String key) {
        if (timestamps != null && timestamps.containsKey(key)) {
            timestamps.remove(key);
        }
    }

    private void removeFromDisk(String key) {
        if (preferences != null) {
            preferences.removeKey(key);
        }
        RecentSeeFileUtil.getInstance().deleteRecentFile(key);
    }

    /**
     * Linear scan for the smallest timestamp, with each value parsed from its text to a long. On
     * ties the first entry met in map iteration order wins, and an empty map gives an empty
     * string.
     */
    private String findOldestKey() {
        String oldestKey = "";

        if (timestamps != null && timestamps.size() > 0) {
            Map.Entry<String, Long> oldest = null;
            for(Map.Entry<String, Long> curr : timestamps.entrySet()) {
                if(oldest == null || Long.valueOf(oldest.getValue().toString()) > Long.valueOf(curr.getValue().toString())) {
                    oldest = curr;
                }
            }

            if(oldest != null){
                oldestKey = oldest.getKey();
            }
        }
        return oldestKey;
    }

    /**
     * Same scan as findOldestKey but for the largest timestamp; an empty result makes
     * getNewestRecent skip the disk read.
     */
    private String findNewestKey() {
        String newestKey = "";

        if (timestamps != null && timestamps.size() > 0) {
            Map.Entry<String, Long> newest = null;
            for(Map.Entry<String, Long> curr : timestamps.entrySet()) {
                if(newest == null || Long.valueOf(newest.getValue().toString()) < Long.valueOf(curr.getValue().toString())) {
                    newest = curr;
                }
            }

            if(newest != null){
                newestKey = newest.getKey();
            }
        }
        return newestKey;
    }


    /**
     * Rejects a null record, a null payload, a non-positive timestamp or an empty key by returning
     * false. Otherwise it returns true even if the file write failed, because writeRecent reports
     * nothing. The steps run in this order: evict, write the file, then record the timestamp in
     * preferences and in the map.
     */
    public synchronized boolean saveRecent(String key, BusRouteExtra busRecentSee){
        boolean rst = false;

        if(busRecentSee == null || busRecentSee.getPayload() == null || busRecentSee.getTimestamp() <= 0 || TextUtils.isEmpty(key)){
            return rst;
        }

        // evict the oldest entry once the cache is full
        if(timestamps.size() >= MAX_SIZE){
            String oldestKey = findOldestKey();
            if(!TextUtils.equals(key, oldestKey)) {
                removeKey(oldestKey);
            }
        }

        RecentSeeFileUtil.getInstance().writeRecent(key, busRecentSee);

        if(preferences != null)
            preferences.putLong(key, busRecentSee.getTimestamp());

        if(timestamps != null)
            timestamps.put(key, busRecentSee.getTimestamp());

        rst = true;
        return rst;
    }

    /**
     * Returns null, not an empty list, when no keys are loaded. The order follows map iteration
     * rather than time, and keys whose file cannot be read are skipped but stay in the map.
     */
    public List<BusRouteExtra> getAllRecent() {
        List<BusRouteExtra> recentSees = null;

        if(timestamps != null && timestamps.size() > 0){
            recentSees = new ArrayList<BusRouteExtra>();

            for(Map.Entry<String, Long> curr : timestamps.entrySet()) {
                String currKey = curr.getKey();

                if(!TextUtils.isEmpty(currKey)){
                    BusRouteExtra recentSee = getRecentByKey(currKey);
                    if(recentSee != null){
                        recentSees.add(recentSee);
                    }
                }
            }
        }
        return recentSees;
    }

    /**
     * The key comes from RealTimeBusPrefs and the file is read without consulting timestamps, so
     * neither expiry nor eviction state affects this lookup.
     */
    public BusRouteExtra getCurrentRecent() {
        String key = RealTimeBusPrefs.getInstance().getJustSeeBusRouteEndUid();
        BusRouteExtra recentSee = null;

        if (!TextUtils.isEmpty(key)) {
            recentSee = RecentSeeFileUtil.getInstance().readRecent(key);
        }
        return recentSee;
    }

    public BusRouteExtra getNewestRecent() {
        String key = findNewestKey();
        BusRouteExtra recentSee = null;

        if (!TextUtils.isEmpty(key)) {
            recentSee = RecentSeeFileUtil.getInstance().readRecent(key);
        }
        return recentSee;
    }

    public BusRouteExtra getRecentByKey(String key) {
        BusRouteExtra recentSee = null;

        if (!TextUtils.isEmpty(key)) {
            recentSee = RecentSeeFileUtil.getInstance().readRecent(key);
        }
        return recentSee;
    }


    /**
     * Returns the live map rather than a copy, so a caller's changes affect eviction,
     * findNewestKey and the orphan sweep.
     */
    public ConcurrentHashMap<String, Long> getTimestamps() {
        return timestamps;
    }

    /**
     * Clears the map first, so repeated calls reflect only what preferences hold. It returns true
     * when preferences had at least one entry, even if every one had expired.
     */
    public boolean load() {
        boolean rst = false;

        if (timestamps == null) {
            timestamps = new ConcurrentHashMap<String, Long>();
        } else {
            timestamps.clear();
        }

        Map<String, ?> prefMap = getAllPrefs();
        if (prefMap != null && prefMap.size() > 0) {
            for (Map.Entry<String, ?> entry : prefMap.entrySet()) {
                String key = entry.getKey();
                // The value is parsed through its text form, so any stored type whose text is a
                // whole number is accepted.
                long value = Long.valueOf(entry.getValue().toString());
                if (isExpired(value)) {
                    removeKeyAsync(key);
                } else {
                    timestamps.put(entry.getKey(), value);
                }
            }
            rst = true;
        } else {
            SwitchableLog.log(TAG, "logPref(): Bus Recent See Preference is empty !!! ");
        }


        // The sweep is scheduled only after the map has been rebuilt; running it against an empty
        // map would delete every record file.
        LooperManager.executeTask(Module.ROUTE_BUS_MODULE, new LooperTask(6000L) {
            @Override
            public void run() {
                cleanOrphanFiles();
            }
        }, com.baidu.mapframework.nirvana.schedule.ScheduleConfig.forData());

        return rst;
    }

    /**
     * Any file in the record directory whose name is not a key at the time the task runs is
     * deleted. So when preferences were unavailable and the map is empty, every stored record is
     * removed.
     */
    private void cleanOrphanFiles() {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                if(timestamps != null){
                    File[] fileList = RecentSeeFileUtil.getInstance().listRecentFiles();
                    if(fileList != null && fileList.length > 0){
                        for(int i=0; i<fileList.length; i++){
                            String currUid = fileList[i].getName();
                            if(timestamps != null && !timestamps.containsKey(currUid)){
                                RecentSeeFileUtil.getInstance().deleteFile(fileList[i]);
                            }
                        }
                    }
                }
            }
        }, com.baidu.mapframework.nirvana.schedule.ScheduleConfig.forData());
    }


    /**
     * Holder idiom: the manager, and with it the Preferences setup in its constructor, is created
     * on the first getInstance call.
     */
    private static class InstanceHolder {
        static final RecentSeeManager INSTANCE = new RecentSeeManager();
    }
}
