/*
 * Holds three string ids, each empty until set, and serialize renders them as JSON under the keys
 * idx1, idx2 and idx3. Each serialize call also logs the JSON through SwitchableLog. idx1 and idx3
 * get fresh random UUIDs, while idx2 is whatever the caller sets. The fields use no locking and
 * are shared by all users of the one instance.
 */
package com.baidu.wnplatform.statistics;

import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.UUID;

import org.json.JSONObject;

/**
 * @Ddescription : index统计
 **/
public class IndexReporter {
    /**
     * serialize logs under this tag. IndexTracker logs under "b", so the tag tells the two
     * classes' output apart.
     */
    private static final String TAG = "g";

    public static IndexReporter getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        static final IndexReporter INSTANCE = new IndexReporter();
    }

    /**
     * Same text as IndexTracker.THREE_IDX.
     */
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
     * 序列化
     */
    public String serialize() {
        // Example: after only generateIndex1, the output holds idx1 as a UUID string while idx2
        // and idx3 are "".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("idx1", index1);
            jsonObject.put("idx2", index2);
            jsonObject.put("idx3", index3);
        } catch (Exception e) {
        }
        String json = jsonObject.toString();

        SwitchableLog.log(TAG, "ins:" + json);

        return json;
    }

    /**
     * Each call replaces the previous id with a new random one; an old value cannot be restored.
     */
    public void generateIndex1() {
        index1 = UUID.randomUUID().toString();
    }

    public void generateIndex3() {
        index3 = UUID.randomUUID().toString();
    }

    /**
     * If null is passed, org.json drops the key on put, so serialize then emits no idx2 at all
     * rather than "".
     */
    public void setIndex2(final String index2) {
        this.index2 = index2;
    }

}
