/*
 * Forwards each call to one native-backed NASyncData object and returns its result unchanged. That
 * object is created in the constructor, so every method works on the same instance until release
 * is called.
 */
package map.sync;

import android.os.Bundle;

import com.baidu.platform.comjni.map.syncdata.NASyncData;

import org.json.JSONObject;

public class SyncDataProxy {
    /**
     * One NASyncData per proxy, never replaced. Separate proxies do not share this object.
     */
    private NASyncData cpp = new NASyncData();

    public SyncDataProxy() {
        // create runs before any other call can reach cpp, so each forwarding method sees an
        // already-created object.
        cpp.create();
    }

    public boolean init(JSONObject uInfo) {
        return cpp.init(uInfo);
    }

    public boolean setBusinessInfo(JSONObject uInfo) {
        return cpp.setBusinessInfo(uInfo);
    }

    public boolean getBusinessInfo(Bundle info) {
        return cpp.getBusinessInfo(info);
    }

    /**
     * Both codes go through unchanged; this class sets no ranges for them.
     */
    public String getErrorCid(int businessType, int requestType) {
        return cpp.getErrorCid(businessType, requestType);
    }

    public boolean startSync(int businessType) {
        return cpp.startSync(businessType);
    }

    public boolean stopSync(int businessType) {
        return cpp.stopSync(businessType);
    }

    public int getSyncData(Bundle syncData) {
        return cpp.getSyncData(syncData);
    }

    public boolean syncData(JSONObject syncData) {
        return cpp.syncData(syncData);
    }

    public boolean getUserInfo(Bundle uInfo) {
        return cpp.getUserInfo(uInfo);
    }

    public boolean setUserInfo(JSONObject uInfo) {
        return cpp.setUserInfo(uInfo);
    }

    public boolean cleanGetData(Bundle serverData) {
        return cpp.cleanGetData(serverData);
    }

    public boolean cleanData(JSONObject serverData) {
        return cpp.cleanData(serverData);
    }

    public boolean clearUserInfo(JSONObject serverData) {
        return cpp.clearUserInfo(serverData);
    }

    /**
     * Returns the native int result as is; cpp stays assigned afterwards.
     */
    public int release() {
        return cpp.release();
    }
}
