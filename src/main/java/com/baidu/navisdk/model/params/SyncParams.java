/*
 * Holds sync constants in nested inner classes: two key strings, a count of 3, and the empty
 * ReservedSync.
 */
package com.baidu.navisdk.model.params;

public class SyncParams {

    public class SyncKeys {

        public static final String FAVORITE_SYNC_TIME = "FAVORITY_SYN_TIME";

        public static final String TRACK_SYNC_TIME = "TRACK_SYN_TIME";

    }

    public class ReservedSync {

    }

    public class SyncLimits {

        public static final int COUNT = 3;

    }
}
