/*
 * Holds one lazily created, process-wide TrajectoryManager that owns a single state info and a
 * single post info, both built once in the constructor and then returned unchanged by the getters.
 * Its class object is also the lock TrajectoryBase uses for handler registration.
 */
package com.baidu.navisdk.comapi.trajectory;

public class TrajectoryManager {
    private static final String TAG = "BNTrajectoryManager";
    public static final int STATE_NONE = -1;
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;
    private TrajectoryStateInfo stateInfo;
    private TrajectoryPostInfo postInfo;
    /**
     * Volatile so that the double-checked creation in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile TrajectoryManager instance;

    private TrajectoryManager() {
        this.init();
    }

    public static TrajectoryManager getInstance() {
        if (instance == null) {
            synchronized(TrajectoryManager.class) {
                if (instance == null) {
                    instance = new TrajectoryManager();
                }
            }
        }

        return instance;
    }

    private void init() {
        this.stateInfo = new TrajectoryStateInfo();
        this.postInfo = new TrajectoryPostInfo();
    }

    public final TrajectoryStateInfo getStateInfo() {
        return this.stateInfo;
    }

    public final TrajectoryPostInfo getPostInfo() {
        return this.postInfo;
    }
}
