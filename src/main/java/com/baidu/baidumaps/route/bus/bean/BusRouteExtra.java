/*
 * Serializable holder for a raw byte payload plus a label, enabled flag, type, timestamp and
 * index, each read and written through plain accessors.
 */
package com.baidu.baidumaps.route.bus.bean;

import java.io.Serializable;

public class BusRouteExtra implements Serializable {
    private String label;
    private boolean enabled;
    private int type;
    private long timestamp;
    private byte[] payload;
    private int index;

    /**
     * The array reference is stored as given, not copied, so later writes to the caller's array
     * show through here; the other fields keep Java defaults (null, false, 0) until set.
     */
    public BusRouteExtra(byte[] data) {
        payload = data;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Like the constructor, this keeps the caller's array itself rather than a copy.
     */
    public void setPayload(byte[] b) {
        payload = b;
    }

    public void setLabel(String tmp) {
        label = tmp;
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public void setType(int tp) {
        type = tp;
    }

    public void setTimestamp(long ts) {
        timestamp = ts;
    }

    public void setIndex(int idx) {
        index = idx;
    }
}
