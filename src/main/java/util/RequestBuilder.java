/*
 * Static helpers that read the VM's name and version from system properties and assemble the JSON
 * body of a device report. The Context parameters of the runtime getters are never read.
 */
package util;

import android.content.Context;

import com.baidu.sofire.ac.F;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runtime facts and the request body for the device reports.
 */
public class RequestBuilder {

    /** Name of the VM the app runs on, such as "Dalvik". */
    public static String getRuntimeName(Context context) {
        // Either property may be unset, in which case null is returned.
        return System.getProperty("java.vm.name");
    }

    public static String getRuntimeVersion(Context context) {
        return System.getProperty("java.vm.version");
    }

    /** Body as the reports send it: device id under "4", the module id, and the payload in "module_section". */
    public static JSONObject buildRequest(Context context, JSONObject payload, String moduleId) throws Exception {
        // JSONObject.put throws a checked JSONException, hence throws Exception.
        JSONObject request = new JSONObject();
        // The value is whatever F's gzd returns for this context. On Android's org.json, a null
        // value removes the key rather than storing null.
        request.put("4", F.getInstance().gzd(context));
        request.put("id", moduleId);
        // The payload is wrapped as the only element of a JSONArray.
        request.put("module_section", new JSONArray().put(payload));
        return request;
    }
}
