/*
 * MapStatus subclass that only adds public fields. These are plain state with no checks, written
 * and read directly by callers.
 */
package map;

import com.baidu.platform.comapi.map.MapStatus;

/**
 * 导航地图状态：在 MapStatus 之上加墨卡托中心点、屏幕偏移与可视范围左上角
 */
public class NaviMapStatus extends MapStatus {
    /** 俯视角的旧名 */
    public int overlook;
    public double centerX;
    public double centerY;
    /** 屏幕偏移的旧名 */
    public float offsetX;
    public float offsetY;
    public double left;
    public double top;

    /** 节点视图的区域样式 */
    public static class ZoneStyle {
    }
}
