// Stand-in for the account SDK's accounts shared by other apps on the device.
package com.baidu.sapi2.share;

public class ShareStorage {
    public static class StorageModel {
        public String displayname;
        public String url;
        public String app;
    }
}
