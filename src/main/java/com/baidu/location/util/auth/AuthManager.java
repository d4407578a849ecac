/*
 * Requests, stores and checks licence grants, keyed in the preference store by feature, key and
 * BSSID. requestAuth sends a record to the licence server and only fills record.grant from a
 * matching reply; it saves nothing. The caller then sets the record's state and calls saveRecord,
 * after which isAuthorized finds the grant again for the same feature, key and BSSID. Each save
 * also overwrites one per-feature entry that getAuthResult reads. A record without a key is never
 * sent and never authorized.
 */
package com.baidu.location.util.auth;

import android.text.TextUtils;

import com.baidu.location.core.PreferenceStore;
import com.baidu.location.util.BaseRequest;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Licence check for paid features. A feature is authorized only after the licence server granted
 * the record's key for the record's network; the grant is saved and checked again on every use.
 * Without a grant (no network, refused, unreadable reply) nothing is authorized.
 */
public class AuthManager {
    public enum Feature {
        TRAFFIC_STATUS
    }

    private static final AuthManager INSTANCE = new AuthManager();
    private static final String PREF_PREFIX = "sp_loc_auth_";

    public static AuthManager getInstance() {
        return INSTANCE;
    }

    /**
     * Example: TRAFFIC_STATUS, key "k1" and bssid "aabb" give
     * "sp_loc_auth_TRAFFIC_STATUS_k1_aabb". A null bssid is written as "null", and the SSID is not
     * part of the key, so records that differ only by SSID share one entry.
     */
    private static String prefKey(AuthRecord record) {
        return PREF_PREFIX + record.feature.name() + "_" + record.key + "_" + record.bssid;
    }

    private static String grantOf(String saved) {
        // Saved as "<state>\t<grant>".
        if (saved == null) {
            return null;
        }
        // The limit of 2 keeps a grant that contains tabs whole.
        String[] items = saved.split("\t", 2);
        // Only state "0" with a non-empty grant counts. "0\tg1" gives "g1", while "1\tg1" and
        // "0\t" give null.
        return items.length == 2 && "0".equals(items[0]) && !TextUtils.isEmpty(items[1]) ? items[1] : null;
    }

    /**
     * A hit also copies the stored grant into record.grant, so the caller can read it from the
     * record afterwards.
     */
    public boolean isAuthorized(AuthRecord record) {
        if (record == null || TextUtils.isEmpty(record.key)) {
            return false;
        }
        String grant = grantOf(PreferenceStore.getInstance().getString(prefKey(record), null));
        if (grant == null) {
            return false;
        }
        record.grant = grant;
        return true;
    }

    public void saveRecord(AuthRecord record) {
        // The grant is kept only when the state is 0. Saving a refused or undecided record writes
        // an empty grant, which grantOf rejects, so it revokes an earlier grant for the same key
        // and network.
        String grant = record.state == 0 ? record.grant : null;
        PreferenceStore.getInstance().putString(prefKey(record), record.state + "\t" + (grant == null ? "" : grant));
        // Every save overwrites this per-feature entry, writing an empty string when the record is
        // not granted, so it follows the most recent save of any key or network.
        PreferenceStore.getInstance().putString(PREF_PREFIX + record.feature.name(),
                grant == null ? "" : grant);
    }

    /** The grant of the last saved granted record of the feature, or null. */
    public String getAuthResult(Feature feature) {
        String grant = PreferenceStore.getInstance().getString(PREF_PREFIX + feature.name(), null);
        return TextUtils.isEmpty(grant) ? null : grant;
    }

    public void requestAuth(final AuthRecord record, final AuthCallback callback) {
        // Fails at once, on the caller's thread, with -1; no request is made.
        if (record == null || TextUtils.isEmpty(record.key)) {
            callback.onFailure(-1);
            return;
        }
        new BaseRequest() {
            @Override
            public void buildParams() {
                requestParams = new HashMap<>();
                requestParams.put("feature", record.feature.name());
                requestParams.put("key", record.key);
                requestParams.put("type", record.type);
                // A null BSSID or SSID is sent as an empty string.
                requestParams.put("bssid", record.bssid == null ? "" : record.bssid);
                requestParams.put("ssid", record.ssid == null ? "" : record.ssid);
            }

            @Override
            public void onResult(boolean success) {
                String grant = null;
                if (success && response != null) {
                    try {
                        JSONObject json = new JSONObject(response);
                        // The reply counts only with error 0 and the same key and feature echoed
                        // back. For key "k1",
                        // {"error":0,"key":"k1","feature":"TRAFFIC_STATUS","grant":"g"} yields
                        // "g". A missing grant leaves null.
                        if (json.optInt("error", -1) == 0 && record.key.equals(json.optString("key"))
                                && record.feature.name().equals(json.optString("feature"))) {
                            grant = json.optString("grant", null);
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON counts as no grant.
                        grant = null;
                    }
                }
                // -2 means the request went through but gave no usable grant, and -3 means the
                // request itself failed. record.grant is cleared in both cases, so an earlier
                // value is not left behind.
                if (TextUtils.isEmpty(grant)) {
                    record.grant = null;
                    callback.onFailure(success ? -2 : -3);
                } else {
                    record.grant = grant;
                    callback.onSuccess();
                }
            }
        }.execute(AuthConfig.authUrl);
    }
}
