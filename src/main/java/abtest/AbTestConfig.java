/*
 * Keeps one process-wide string taken from the "abtest" field of a JSON payload; parseAbTest
 * replaces it on every call, and getAbTest returns it, or "" before any parse.
 */
package abtest;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AbTestConfig {

    private static String abTest = "";

    public static String getAbTest() {
        return abTest;
    }

    public static void parseAbTest(String data) {

        // Empty input, malformed JSON and a missing key all reset the value to "" rather than
        // keeping the previous one.
        if (TextUtils.isEmpty(data)) {
            abTest = "";
            return;
        }

        try {
            JSONObject root = new JSONObject(data);
            abTest = root.optString("abtest", "");

        } catch (JSONException e) {

            abTest = "";
        }
    }
}
