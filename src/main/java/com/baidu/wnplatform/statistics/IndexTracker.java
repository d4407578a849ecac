/*
 * Keeps its own three string ids, separate from IndexReporter's, and turns them into JSON under
 * idx1, idx2 and idx3. Each serialize call logs the JSON with tag "b". idx1 and idx3 come from
 * random UUIDs, idx2 from the caller, and cleared fields hold "". Nothing is synchronized.
 */
package com.baidu.wnplatform.statistics;

import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.UUID;

import org.json.JSONObject;

public class IndexTracker {
    /**
     * The tag that separates this class's serialize log lines from IndexReporter's "g".
     */
    private static final String TAG = "b";

    public static IndexTracker getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final IndexTracker INSTANCE = new IndexTracker();
    }

    public static final String THREE_IDX = "three_idx";
    private String index1 = "";
    private String index2 = "";
    private String index3 = "";


    public void clearIndex1() {
        index1 = "";
    }

    public void clearIndex2() {
        index2 = "";
    }

    public void clearIndex3() {
        index3 = "";
    }

    /**
     * A failing put is swallowed, so the JSON that is logged and returned holds whatever keys were
     * stored before the failure.
     */
    public String serialize() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idx1", index1);
            jsonObject.put("idx2", index2);
            jsonObject.put("idx3", index3);
            jsonObject.toString();
        } catch (Exception e) {
        }
        String json = jsonObject.toString();

        SwitchableLog.log(TAG, "ins:" + json);

        return json;
    }

    /**
     * Each call overwrites idx1 with a new random UUID. Any earlier id is lost unless a caller
     * saved a serialize result.
     */
    public void generateIndex1() {
        index1 = UUID.randomUUID().toString();
    }

    public void generateIndex3() {
        index3 = UUID.randomUUID().toString();
    }

    /**
     * With null, the idx2 key is left out of the next serialize output instead of appearing as "".
     */
    public void setIndex2(final String index2) {
        this.index2 = index2;
    }

}
