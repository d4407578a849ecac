/*
 * Singleton that holds a JSONObject set through setJson. putDescription writes the bundle's "desc"
 * string into that same object, changing it in place, and returns it, or returns null when no
 * object has been set. getDescription ignores the held JSON and delegates to VoiceSdkHelper.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceJsonHolder {

    private JSONObject json;

    public static VoiceJsonHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public JSONObject putDescription(final Bundle bundle) {
        if (null == json) {
            return null;
        }

        try {
            // org.json removes the key when the value is null, so a bundle without "desc" clears
            // any earlier description.
            json.put("desc", bundle.getString("desc"));
        } catch (JSONException e) {
            //Don't care
        }
        return json;
    }

    public String getDescription() {
        return VoiceSdkHelper.buildEncodedDeviceInfo();
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    private static class InstanceHolder {
        private static final VoiceJsonHolder INSTANCE = new VoiceJsonHolder();
    }
}
