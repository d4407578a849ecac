// Stand-in for the native material/UDC ("aime") engine (not available here): keeps the user-data sections set
// through setUDCDataSync (home, company, ...) and the frequent addresses changed through setLinkUserAddr, and gives them
// back by key; every other call does nothing and returns a neutral value.
package com.baidu.platform.comjni.map.aime;

import com.baidu.platform.comapi.aime.AimeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class NAAimeControl {
    private final JSONObject udcData = new JSONObject();
    /** The frequent addresses, oldest first, each as {name: {name, locx, locy, poi_id}}. */
    private final JSONArray freqAddrs = new JSONArray();

    public void init(int dbUpdate) {
    }

    public void dispose() {
    }

    public void findClass() {
    }

    public boolean sendMonitorAck(int opt) {
        return false;
    }

    public boolean sendMonitorFile(int opt, String filePath) {
        return false;
    }

    public boolean sendMonitorFileLink(int opt, String fileLink) {
        return false;
    }

    public boolean sendMonitorFinish(int opt, String finishLink) {
        return false;
    }

    public boolean sendMonitorLog(int opt, String logInfo) {
        return false;
    }

    public boolean setCollectInfo(String debugHost) {
        return false;
    }

    public boolean setContainerDisabled(String containers) {
        return false;
    }

    public void setDebugDomain(String domain) {
    }

    public void delDebugDomain() {
    }

    /** A change of the frequent addresses ({"freqaddrs": {"DEL": [...], "ADD": [...]}}): deletions by name, then additions. */
    public synchronized boolean setLinkUserAddr(String addr) {
        try {
            JSONObject change = new JSONObject(addr).getJSONObject("freqaddrs");
            for (String op : new String[] {"DEL", "ADD"}) {
                JSONArray entries = change.optJSONArray(op);
                for (int i = 0; entries != null && i < entries.length(); i++) {
                    // Only the first key of an entry counts as its name. An entry with no key
                    // throws NoSuchElementException, which the catch turns into false, and entries
                    // handled before it stay changed.
                    String name = entries.getJSONObject(i).keys().next();
                    // Scanned from the end so that removing index j doesn't shift entries still to
                    // be checked. Every entry with that name goes, so an ADD replaces an older
                    // entry and moves it to the end.
                    for (int j = freqAddrs.length() - 1; j >= 0; j--) {
                        if (freqAddrs.getJSONObject(j).has(name)) {
                            freqAddrs.remove(j);
                        }
                    }
                    if (op.equals("ADD")) {
                        freqAddrs.put(entries.getJSONObject(i));
                    }
                }
            }
            return true;
        } catch (JSONException | RuntimeException e) {
            return false;
        }
    }

    public boolean setMaterialDisabled(String[] disabled) {
        return false;
    }

    public void setTestAddr(String addr, String udsName) {
    }

    public void delTestAddr(String key) {
    }

    public void setUDCDataAsync(String type, long data, int state) {
    }

    /** Each top-level section of data replaces the one stored under its key. */
    public synchronized boolean setUDCDataSync(String data, int type) {
        try {
            JSONObject sections = new JSONObject(data);
            for (Iterator<String> keys = sections.keys(); keys.hasNext(); ) {
                String key = keys.next();
                udcData.put(key, sections.get(key));
            }
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The stored sections of those keys, as one JSON object. */
    public synchronized String getUDCDataSync(String[] key) {
        JSONObject found = new JSONObject();
        try {
            for (String k : key) {
                if (udcData.has(k)) {
                    found.put(k, udcData.get(k));
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return found.toString();
    }

    /** The frequent addresses, when asked for ("freqaddrs"). */
    public synchronized String getUDCLinkData(String[] data) {
        JSONObject found = new JSONObject();
        try {
            for (String k : data) {
                // Only "freqaddrs" is held; any other requested key is left out of the answer.
                if (k.equals("freqaddrs")) {
                    found.put(k, freqAddrs);
                }
            }
        } catch (JSONException e) {
            return "";
        }
        return found.toString();
    }

    public boolean startUDCSync(long key) {
        return false;
    }

    public boolean attachUDCObserver(String[] key, long observer) {
        return false;
    }

    public boolean detachUDCObserver(long observer) {
        return false;
    }

    public long createNAObserver() {
        return 0;
    }

    public void delNAObserver(long observer) {
    }

    public boolean showMaterial(String path, String content) {
        return false;
    }

    public boolean clickMaterial(String test, String key) {
        return false;
    }

    public boolean openDebugInfo() {
        return false;
    }

    public boolean closeDebugInfo() {
        return false;
    }

    public boolean openMaterialDistUpdater(String distUpdater, int code) {
        return false;
    }

    public boolean closeMaterialDistUpdater(String distUpdater) {
        return false;
    }

    public boolean openMaterialTMUpdater(String updater, int code) {
        return false;
    }

    public boolean closeMaterialTMUpdater(String updater) {
        return false;
    }

    public long regAimeListener(AimeListener listener, String data, String type) {
        return 0;
    }

    public boolean unRegAimelListener(long listenerPtr, String data, String type) {
        return false;
    }

    public long contentRefresh(AimeListener listener, int opt, String key, String refreshTime) {
        return 0;
    }

    public long getContentAsync(AimeListener listener, String key, String param) {
        return 0;
    }

    public String getContentSync(String type, String param) {
        return "";
    }

    /** -1: posture unknown. */
    public int getCurrentPosture() {
        return -1;
    }

    public boolean isOutOfLocalCity(int opt) {
        return false;
    }
}
