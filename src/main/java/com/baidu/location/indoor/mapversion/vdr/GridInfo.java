/*
 * Immutable value pair; neither field is checked, so a null id or a negative length passes
 * through.
 */
package com.baidu.location.indoor.mapversion.vdr;

/**
 * One road-data grid: its id and the length of its data.
 */
public class GridInfo {
    private final String gridId;
    private final long length;

    public GridInfo(String gridId, long length) {
        this.gridId = gridId;
        this.length = length;
    }

    public String getGridId() {
        return gridId;
    }

    public long getLength() {
        return length;
    }
}
