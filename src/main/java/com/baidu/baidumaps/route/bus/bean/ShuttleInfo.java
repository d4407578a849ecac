/*
 * Mutable bean describing one shuttle option for a bus route step: its step key, key lists,
 * distance, duration, type and a list of paces. Each PaceInfo holds a type, a key and start and
 * end NodeInfo objects carrying position, uid and name as strings. Some list fields keep the
 * caller's list, while others copy the elements into a list this object owns.
 */
package com.baidu.baidumaps.route.bus.bean;

import java.util.ArrayList;
import java.util.List;

public class ShuttleInfo {
    private String key;
    /**
     * Unlike keyNames and keyCodes, this holds whatever list setKeys was given, and stays null
     * until then.
     */
    private List<String> keys;
    private List<String> keyNames = new ArrayList<>();
    private List<String> keyCodes = new ArrayList<>();
    private int duration;
    private int distance;
    /**
     * paces shares the caller's list, while paceList is an owned list filled by copying in
     * setPaceList; the two are set separately and never synced.
     */
    private List<PaceInfo> paces;
    private List<PaceInfo> paceList = new ArrayList<>();
    private int shuttleType;

    public static class PaceInfo {
        public static class NodeInfo {
            private String pos;
            private String uid;
            private String name;

            public String getName() {
                return name;
            }

            public String getPos() {
                return pos;
            }

            public String getUid() {
                return uid;
            }

            public void setName(String n) {
                name = n;
            }

            public void setPos(String p) {
                pos = p;
            }

            public void setUid(String u) {
                uid = u;
            }
        }

        private int type;
        private NodeInfo startNode;
        private NodeInfo endNode;
        private String key;

        public NodeInfo getEndNode() {
            return endNode;
        }

        public String getKey() {
            return key;
        }

        public NodeInfo getStartNode() {
            return startNode;
        }

        public int getType() {
            return type;
        }

        public void setEndNode(NodeInfo e) {
            endNode = e;
        }

        public void setKey(String k) {
            key = k;
        }

        public void setStartNode(NodeInfo s) {
            startNode = s;
        }

        public void setType(int t) {
            type = t;
        }
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public List<String> getKeys() {
        return keys;
    }

    public String getKey() {
        return key;
    }

    /**
     * Returns the internal list itself, so changes made by callers alter this object's state.
     */
    public List<String> getKeyNames() {
        return keyNames;
    }

    public List<PaceInfo> getPaceList() {
        return paceList;
    }

    public List<String> getKeyCodes() {
        return keyCodes;
    }

    public List<PaceInfo> getPaces() {
        return paces;
    }

    public int getShuttleType() {
        return shuttleType;
    }

    public void setDistance(int d) {
        distance = d;
    }

    public void setDuration(int d) {
        duration = d;
    }

    /**
     * Stores the reference, so later changes to the passed list appear through getKeys.
     */
    public void setKeys(List<String> l) {
        keys = l;
    }

    public void setKey(String k) {
        key = k;
    }

    /**
     * Clearing before addAll makes this replace the contents rather than append; the passed list
     * must not be null, or addAll throws NullPointerException after the old names are already
     * cleared.
     */
    public void setKeyNames(List<String> n) {
        keyNames.clear();
        keyNames.addAll(n);
    }

    /**
     * Copies the elements, so later changes to the argument list don't reach paceList, though the
     * PaceInfo objects themselves are shared.
     */
    public void setPaceList(List<PaceInfo> l) {
        paceList.clear();
        paceList.addAll(l);
    }

    public void setKeyCodes(List<String> keys) {
        keyCodes.clear();
        keyCodes.addAll(keys);
    }

    /**
     * Keeps the given list as is; BusShuttleConverter passes a freshly built list for each
     * shuttle.
     */
    public void setPaces(List<PaceInfo> l) {
        paces = l;
    }

    public void setShuttleType(int st) {
        shuttleType = st;
    }
}
