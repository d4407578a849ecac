/*
 * Wraps one private SharedPreferences file. Reads return the stored value or the caller's default,
 * and writes go through a single editor that is created in the constructor and applied after each
 * change.
 */
package app.prefs2;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public PreferenceStore(Context context, String prefsName) {
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }

    /**
     * Removes every key in this preferences file, not just the keys written through this object.
     */
    public void clear() {
        editor.clear();
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * Always returns true, because apply reports no outcome and writes to disk asynchronously.
     */
    public boolean putInt(String key, int value) {
        editor.putInt(key, value);
        editor.apply();
        return true;
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.apply();
    }

    public boolean putString(String key, String value) {
        editor.putString(key, value);
        editor.apply();
        return true;
    }
}
