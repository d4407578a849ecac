/*
 * Keeps one lazily created instance bound to the sofncp preference file, opened with
 * MODE_MULTI_PROCESS. Records are written as key_frd mapped to "value1_value2", committed
 * immediately.
 */
package app.prefs3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SofireStore {
    public static final String PREFS_NAME = "sof" + "ncp";
    @SuppressLint("StaticFieldLeak")
    public static volatile SofireStore instance;

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SofireStore(Context context) {
        try {
            this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
            this.editor = prefs.edit();
        } catch (Throwable various) {
            // ignore
        }
    }

    /**
     * Double-checked locking on the volatile field builds the instance once. The Context passed on
     * later calls is ignored, and an instance whose constructor failed is still kept.
     */
    public static SofireStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SofireStore.class) {
                if (instance == null) {
                    instance = new SofireStore(context);
                }
            }
        }
        return instance;
    }

    public void saveFrdRecord(String key, int value1, int value2) {
        // E.g. key "a" with 3 and 4 stores "3_4" under "a_frd".
        editor.putString(key + "_frd", value1 + "_" + value2);
        editor.commit();
    }
}
