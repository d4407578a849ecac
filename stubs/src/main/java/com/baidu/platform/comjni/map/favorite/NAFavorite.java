// Stand-in for the native favourites store: keeps records (key -> JSON string), oldest dropped first past the limit,
// in the file that load names (written by saveCache).
package com.baidu.platform.comjni.map.favorite;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NAFavorite {
    private final LinkedHashMap<String, String> records = new LinkedHashMap<>();
    private int maxCount = Integer.MAX_VALUE;
    private File file;

    public synchronized long create() {
        // A fixed handle; each object is its own store.
        return 1;
    }

    public synchronized void release() {
        records.clear();
    }

    /**
     * Only path, fileName and maxCount are used here; policy, maxRelation and version are ignored.
     * A missing file counts as an empty store.
     */
    public synchronized boolean load(String path, String fileName, String policy, int maxRelation, int maxCount, int version) {
        this.maxCount = maxCount;
        file = new File(path, fileName);
        records.clear();
        if (!file.exists()) {
            return true;
        }
        try {
            JSONArray all = new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            for (int i = 0; i < all.length(); i++) {
                records.put(all.getJSONArray(i).getString(0), all.getJSONArray(i).getString(1));
            }
            return true;
        } catch (IOException | JSONException e) {
            return false;
        }
    }

    public synchronized boolean add(String key, String value) {
        // The key is removed first so that re-adding it moves it to the newest end. For example,
        // with maxCount 2 and keys a, b: adding a gives b, a, and then adding c drops b.
        records.remove(key);
        records.put(key, value);
        while (records.size() > maxCount) {
            records.remove(records.keySet().iterator().next());
        }
        return true;
    }

    public synchronized boolean update(String key, String value) {
        return add(key, value);
    }

    public synchronized boolean remove(String key) {
        return records.remove(key) != null;
    }

    public synchronized boolean clear() {
        records.clear();
        return true;
    }

    public synchronized String getValue(String key) {
        return records.get(key);
    }

    public synchronized boolean isExist(String key) {
        return records.containsKey(key);
    }

    /** Puts every key, newest first, under "rstString" and returns their count. */
    public synchronized int getAll(Bundle result) {
        return getRelations("", result, Integer.MAX_VALUE);
    }

    /** Puts up to count keys containing condition, newest first, under "rstString" and returns their count. */
    public synchronized int getRelations(String condition, Bundle result, int count) {
        List<String> keys = new ArrayList<>(records.keySet());
        List<String> found = new ArrayList<>();
        for (int i = keys.size() - 1; i >= 0 && found.size() < count; i--) {
            // An empty condition is contained in every key, which is how getAll lists them all.
            if (condition == null || keys.get(i).contains(condition)) {
                found.add(keys.get(i));
            }
        }
        result.putStringArray("rstString", found.toArray(new String[0]));
        return found.size();
    }

    /** Writes the records, oldest first, as a JSON array of [key, value] pairs. */
    public synchronized boolean saveCache() {
        if (file == null) {
            return false;
        }
        JSONArray all = new JSONArray();
        for (Map.Entry<String, String> e : records.entrySet()) {
            all.put(new JSONArray().put(e.getKey()).put(e.getValue()));
        }
        try {
            Files.write(file.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean resumeCache() {
        return true;
    }

    public synchronized boolean closeCache() {
        return true;
    }
}
