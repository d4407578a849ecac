// Stand-in for the car navigation engine's trajectory recorder (native side).
package com.baidu.navisdk.jni.nativeif;

import android.os.Bundle;

import com.baidu.navisdk.comapi.trajectory.NaviTrajectory;
import com.baidu.navisdk.comapi.trajectory.NaviTrajectoryGPSData;
import com.baidu.navisdk.vi.MessageDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps trajectories in memory: one per guidance run, named by start and end. There is no
 * server here, so a post always finishes with message 4468 and no result data.
 */
public class JNITrajectoryControl {
    public static final JNITrajectoryControl sInstance = new JNITrajectoryControl();

    private final Map<String, NaviTrajectory> tracks = new HashMap<>();
    private String current;
    private String user;
    private int recordSource = -1; // source of the running record, -1 when none

    /** The engine signs request parameters with its own key; there is no key here, so no sign. */
    public String getUrlParamsSignRp(String params) {
        return "";
    }

    public String getCurrentUUID() {
        if (current == null) {
            current = UUID.randomUUID().toString();
            NaviTrajectory t = new NaviTrajectory();
            t.uuid = current;
            tracks.put(current, t);
        }
        return current;
    }

    public String getCurrentGuid() {
        return getCurrentUUID();
    }

    /** Starts a new track for the source (a TrajectorySource value). */
    public int startRecord(int source) {
        current = null;
        recordSource = source;
        getCurrentUUID();
        return 0;
    }

    /** Ends the running track of that source; the reason only matters to the engine's log. */
    public int stopRecord(String reason, int source) {
        if (source != recordSource) {
            return -1;
        }
        recordSource = -1;
        current = null;
        return 0;
    }

    /** Page events only matter to the engine's own recorder; nothing is kept here. */
    public int sendEvent(String event, int source) {
        return source == recordSource ? 0 : -1;
    }

    public int updateUserInfo(String userName, String token, int loggedIn) {
        user = loggedIn == 1 ? userName : null;
        return 0;
    }

    public int updateStartName(String uuid, String name) {
        return rename(uuid, name);
    }

    public int updateEndName(String uuid, String name) {
        NaviTrajectory t = tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.name = (t.name == null ? "" : t.name) + "-" + name;
        return 0;
    }

    public int rename(String uuid, String name) {
        NaviTrajectory t = tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        t.name = name;
        return 0;
    }

    public int delete(String uuid) {
        if (uuid != null && uuid.equals(current)) {
            current = null;
        }
        return tracks.remove(uuid) == null ? -1 : 0;
    }

    public int logoutCleanUp() {
        tracks.clear();
        current = null;
        user = null;
        return 0;
    }

    public int getTrajectoryById(String uuid, NaviTrajectory out) {
        NaviTrajectory t = tracks.get(uuid);
        if (t == null) {
            return -1;
        }
        out.uuid = t.uuid;
        out.name = t.name;
        return 0;
    }

    public int GetTrajectoryGPSListDirect(String uuid, ArrayList<NaviTrajectoryGPSData> out) {
        return tracks.containsKey(uuid) ? 0 : -1;
    }

    public boolean carNaviTrajectorySendPostRecord(String token, String uuid, String path, String name) {
        MessageDispatcher.dispatch(4468, 0, 0, null);
        return true;
    }

    /** No server result in this stand-in. */
    public boolean getTrackPostResultData(Bundle out) {
        return false;
    }
}
