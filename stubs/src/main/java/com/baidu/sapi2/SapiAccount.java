// Stand-in for the account SDK's signed-in account.
package com.baidu.sapi2;

import org.json.JSONObject;

public class SapiAccount {
    public String uid;
    public String displayname;
    public String username;
    public String bduss;
    public String ptoken;
    public String portrait;
    public boolean isGuest;
    public boolean isSocial;

    public boolean isGuestAccount() {
        return isGuest;
    }

    public boolean isSocialAccount() {
        return isSocial;
    }

    public String getPtoken() {
        return ptoken;
    }

    public String getCompletePortrait() {
        return portrait;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid).put("displayname", displayname).put("username", username).put("bduss", bduss)
                    .put("ptoken", ptoken).put("portrait", portrait).put("isGuest", isGuest).put("isSocial", isSocial);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public static SapiAccount fromJSONObject(JSONObject json) {
        SapiAccount account = new SapiAccount();
        account.uid = json.optString("uid", null);
        account.displayname = json.optString("displayname", null);
        account.username = json.optString("username", null);
        account.bduss = json.optString("bduss", null);
        account.ptoken = json.optString("ptoken", null);
        account.portrait = json.optString("portrait", null);
        account.isGuest = json.optBoolean("isGuest");
        account.isSocial = json.optBoolean("isSocial");
        return account;
    }
}
