/*
 * A plain holder for one color_segment: start and end coordinates, a link id and optional attach
 * data, filled through the setters by VdrRequestManager.parseColorInfo.
 */
package com.baidu.location.indoor.mapversion.vdr;

public class VdrColorSegment {
    private double startLat;
    private double startLon;

    private double endLat;
    private double endLon;

    /**
     * Holds the parser's value divided by 10, e.g. 12345678901 becomes 1234567890, while the
     * attach data keeps its own linkid as received. It stays 0 when the segment had no linkid.
     */
    private long linkId;

    /**
     * Stays null when the segment JSON had no attach_data key.
     */
    private VdrAttachData attachData = null;

    public double getStartLat() {
        return startLat;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setLinkId(long linkId) {
        this.linkId = linkId;
    }

    public void setAttachData(VdrAttachData attachData) {
        this.attachData = attachData;
    }

    public double getStartLon() {
        return startLon;
    }

    public void setStartLon(double startLon) {
        this.startLon = startLon;
    }

    public double getEndLat() {
        return endLat;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public double getEndLon() {
        return endLon;
    }

    public void setEndLon(double endLon) {
        this.endLon = endLon;
    }


    public VdrAttachData getAttachData() {
        return attachData;
    }

    public long getLinkId() {
        return linkId;
    }

    @Override
    public String toString() {
        return "VdrColorSegment{" +
                "startLat=" + startLat +
                ", startLon=" + startLon +
                ", endLat=" + endLat +
                ", endLon=" + endLon +
                ", linkID='" + linkId + '\'' +
                ", attachData=" + attachData +
                '}';
    }
}
