/*
 * Wraps two multi-process preference files, fffppcfg and gzpfc, both obtained from
 * F.getInstance(). The first is written with a timestamp-and-flag record; the second is read for a
 * JSON setting. Every method catches Throwable, so if construction fails the fields stay null and
 * later calls quietly do nothing or return false.
 */
package app.prefs3;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.sofire.ac.F;

import org.json.JSONObject;

public class SharedPrefsStore {

    public Context context;
    public SharedPreferences cfgPrefs;
    public SharedPreferences.Editor cfgEditor;
    public SharedPreferences gzPrefs;
    public SharedPreferences.Editor gzEditor;

    public boolean isFriendEnabled() {
        boolean stopOnRisk = false;
        try {
            // Returns true only when frd01 parses as JSON whose object under "5" has "4" equal to
            // 1. For example, {"5":{"4":1}} gives true and {"5":{"4":2}} gives false. An absent
            // value reads as "", which fails to parse and yields false.
            JSONObject frdCfg = new JSONObject(gzPrefs.getString("frd01", ""));
            if (frdCfg.has("5")) {
                JSONObject riskCfg = frdCfg.optJSONObject("5");
                if (riskCfg != null && riskCfg.has("4") && riskCfg.optInt("4", 0) == 1) {
                    stopOnRisk = true;
                }
            }
        } catch (Throwable e) {
            // ignore
        }
        return stopOnRisk;
    }

    public SharedPrefsStore(Context context) {
        try {
            this.context = context;
            cfgPrefs = F.getInstance().getCustomMutiProcessSharedPreferences(context, "fffppcfg");
            cfgEditor = cfgPrefs.edit();

            gzPrefs = F.getInstance().getCustomMutiProcessSharedPreferences(context, "gzpfc");
            gzEditor = gzPrefs.edit();
        } catch (Throwable e) {
            // ignore
        }
    }

    public void saveTarget(long timestamp, boolean enabled) {
        String flag = enabled ? "1" : "0";
        try {
            // Stored as timestamp#flag; e.g. 1000 with true gives "1000#1".
            cfgEditor.putString("g_l_p_tar_frd", timestamp + "#" + flag);
            commit();
        } catch (Throwable e) {
            // ignore
        }
    }

    public final void commit() {
        try {
            // commit writes synchronously and returns a success boolean that is discarded here.
            cfgEditor.commit();
        } catch (Throwable e) {
            // ignore
        }
    }
}
