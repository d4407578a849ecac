/*
 * Forwards audio messages to native code through pushData, holding them back in a static list
 * while not started. reset(true) lets later messages through; reset(false) stops them and drops
 * the backlog. While started, a data or tail message first pushes every held item in arrival order
 * and then itself, while a location message drops the backlog and pushes only itself.
 */
package com.baidu.speech.sigproc.audupload;

import java.util.ArrayList;
import java.util.List;

public final class BDSAudioUpload {
    private static final String TAG = "BDSAudioUpload";

    private static final int DATA_TYPE_DATA = 1;
    private static final int DATA_TYPE_LOCATION = 2;
    private static final int DATA_TYPE_TAIL = 3;
    private static final int DATA_TYPE_EOF = 4;
    private static final int DATA_TYPE_AEC = 5;

    /**
     * While not started, holds the last location message and any data or tail messages that came
     * after it; it grows until a location message or reset(false) clears it.
     */
    private static final List<DataItemInfo> sList = new ArrayList();
    private static boolean isStarting = false;

    public static void reset(boolean enable) {
        isStarting = enable;
        if (!enable) {
            sList.clear();
        }
    }

    public static void uploadData(int type, byte[] buffer) {
        int uploadType;
        switch (type) {
        case DATA_TYPE_TAIL:
            uploadType = DATA_TYPE_TAIL;
            if (!isStarting) {
                sList.add(new DataItemInfo(uploadType, buffer));
                return;
            }
            int count = sList.size();
            for (int i = 0; i < count; i++) {
                DataItemInfo item = sList.get(i);
                pushData(item.type, item.data);
            }
            sList.clear();
            break;
        case DATA_TYPE_LOCATION:
            uploadType = DATA_TYPE_LOCATION;
            sList.clear();
            if (!isStarting) {
                sList.add(new DataItemInfo(uploadType, buffer));
                return;
            }
            break;
        case DATA_TYPE_DATA:
            uploadType = DATA_TYPE_DATA;
            if (!isStarting) {
                sList.add(new DataItemInfo(uploadType, buffer));
                return;
            }
            int count2 = sList.size();
            for (int i2 = 0; i2 < count2; i2++) {
                DataItemInfo item2 = sList.get(i2);
                pushData(item2.type, item2.data);
            }
            sList.clear();
            break;
        // Types 4 and 5, and any other value, are dropped without being stored.
        default:
            return;
        }
        pushData(uploadType, buffer);
    }

    private static native void pushData(int type, byte[] data);

    private BDSAudioUpload() {
    }

    private static class DataItemInfo {
        public int type;
        public byte[] data;
        public DataItemInfo(int type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
