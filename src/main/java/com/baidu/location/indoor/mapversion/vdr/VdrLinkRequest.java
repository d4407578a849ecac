/*
 * Sends the VDR tunnel-link query to the server and hands a usable answer to VdrManager.
 * requestVdrLink stores the link id and dispatches the request. buildParams puts that id into an
 * encoded query held in requestParams. onResult parses the JSON reply, forwards the decoded link,
 * and clears requestParams again.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.location.Jni;
import com.baidu.location.core.ThreadPoolHolder;
import com.baidu.location.util.DeviceIdentity;
import com.baidu.location.util.BaseRequest;
import com.baidu.location.util.ServerConfig;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class VdrLinkRequest extends BaseRequest {
    private static VdrLinkRequest instance = null;
    private String linkId = "";
    private static Object lock = new Object();

    /**
     * Lazily creates the single instance, checking again inside the lock so concurrent first calls
     * create only one.
     */
    public static VdrLinkRequest getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new VdrLinkRequest();
                }
            }
        }
        return instance;
    }

    @Override
    public void buildParams() {
        // Builds a query of &key=value pairs; for example, the float 9.54F appends as "9.54".
        StringBuffer sb = new StringBuffer();
        sb.append("&sdk=");
        sb.append(9.54F);
        sb.append("&stp=1");
        // The device id goes as cu when available, and falls back to im only when cuid is null.
        if (DeviceIdentity.getInstance().cuid == null) {
            sb.append("&im=");
            sb.append(DeviceIdentity.getInstance().imei);
        } else {
            sb.append("&cu=");
            sb.append(DeviceIdentity.getInstance().cuid);
        }
        sb.append("&mb=");
        sb.append(Build.MODEL);
        sb.append("&sv=");
        String release = Build.VERSION.RELEASE;
        // Release strings longer than 10 characters are cut to their first 10; a null release is
        // appended as "null".
        if (release != null && release.length() > 10) {
            release = release.substring(0, 10);
        }
        sb.append(release);
        sb.append("&os=");
        sb.append(Build.VERSION.SDK_INT);
        sb.append("&pack=");
        sb.append(DeviceIdentity.packageName);
        sb.append("&linkid=");
        sb.append(linkId);

        // Cleared and refilled on each build, so the map holds just the encoded query under "it"
        // and the fixed type under "qt"; the plain query string is never stored.
        if (this.requestParams == null) {
            this.requestParams = new HashMap<String, Object>();
        }
        if (this.requestParams != null) {
            this.requestParams.clear();
            this.requestParams.put("it", Jni.en1(sb.toString()));
            this.requestParams.put("qt", "vdrtunnel");
        }
    }

    @Override
    public void onResult(boolean succeed) {
        // Only a reply with error 0 that carries both mb and link reaches VdrManager, with link
        // Base64-decoded using default flags and read as UTF-8. Any JSON or decoding exception is
        // swallowed and VdrManager is not called.
        if (succeed) {
            if (this.response != null) {
                try {
                    JSONObject object = new JSONObject(this.response);
                    if (object.has("error")) {
                        int error = object.getInt("error");
                        if (error == 0 && object.has("mb")) {
                            int mb = object.getInt("mb");
                            if (object.has("link")) {
                                String link = object.getString("link");
                                byte[] decode = Base64.decode(link, 0);
                                if (null != decode) {
                                    String linkStr = new String(decode, "UTF-8");
                                    VdrManager.getInstance().onTunnelInfo(mb, linkStr);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Runs on success and failure alike, so parameters never carry over into the next request.
        if (this.requestParams != null) {
            this.requestParams.clear();
        }
    }

    /**
     * A null or empty ID is rejected before any request. The ID is stored in the field that
     * buildParams reads. Returns true once the request is dispatched, not when a response
     * arrives.
     */
    public boolean requestVdrLink(String linkID) {
        if (TextUtils.isEmpty(linkID)) {
            return false;
        }
        this.linkId = linkID;
        // Uses the shared executor when one exists; otherwise the base class's execute overload
        // without an executor is used.
        ExecutorService exe = ThreadPoolHolder.getInstance().getExecutor();
        if (exe != null) {
            execute(exe, ServerConfig.requestUrl);
        } else {
            execute(ServerConfig.requestUrl);
        }
        return true;
    }
}
