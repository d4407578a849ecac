/*
 * Holds shared static status fields and turns the given status code plus the current payload into
 * a JSON string stored in statusJson. On error, the previous statusJson stays in place.
 */
package app.plugin2;

import android.util.Base64;

import app.common.ErrorCodes;

import org.json.JSONObject;

/**
 * 状态记录 - 将状态码和内容编码为 JSON
 */
public class StatusReporter {
    public static String payload = "";
    public static int statusCode = -1;
    public static String statusJson = "";

    /**
     * 生成状态信息
     */
    public static void reportStatus(int status) {
        try {
            JSONObject root = new JSONObject();
            root.put("0", status);
            // Base64 DEFAULT flags wrap long output into lines and add a trailing newline.
            root.put("1", Base64.encodeToString(payload.getBytes(), Base64.DEFAULT));

            statusJson = root.toString();
        } catch (Throwable e) {
            int flag = ErrorCodes.flag;
        }
    }
}
