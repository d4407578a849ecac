package com.baidu.nplatform.comapi.map;

/**
 * 导航地图控制：路况事件高亮等
 */
public class MapControl {

    public interface MapClickListener {
    }

    private boolean jamHighlight;
    private int jamIndex;
    private int jamVersion;
    private String jamEventId;
    private String jamRouteMd5;

    /** 高亮（或取消高亮）某条路线上的一段拥堵 */
    public void setJamHighlight(boolean highlight, int index, int version, String eventId, String routeMd5) {
        jamHighlight = highlight;
        jamIndex = index;
        jamVersion = version;
        jamEventId = eventId;
        jamRouteMd5 = routeMd5;
    }
}
