// Stand-in for the native data-sync engine (not available here): syncs nothing and reports no data.
package com.baidu.platform.comjni.map.syncdata;

import android.os.Bundle;

import org.json.JSONObject;

public class NASyncData {
    public void create() {
    }

    public boolean init(JSONObject userInfo) {
        return false;
    }

    public boolean setBusinessInfo(JSONObject info) {
        return false;
    }

    public boolean getBusinessInfo(Bundle info) {
        return false;
    }

    public String getErrorCid(int businessType, int requestType) {
        return "";
    }

    public boolean startSync(int businessType) {
        return false;
    }

    public boolean stopSync(int businessType) {
        return false;
    }

    public int getSyncData(Bundle syncData) {
        return 0;
    }

    public boolean syncData(JSONObject syncData) {
        return false;
    }

    public boolean getUserInfo(Bundle userInfo) {
        return false;
    }

    public boolean setUserInfo(JSONObject userInfo) {
        return false;
    }

    public boolean cleanGetData(Bundle serverData) {
        return false;
    }

    public boolean cleanData(JSONObject serverData) {
        return false;
    }

    public boolean clearUserInfo(JSONObject serverData) {
        return false;
    }

    public int release() {
        return 0;
    }
}
