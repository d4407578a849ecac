/*
 * Holds one public int, type, with no behaviour; callers set and read it directly.
 */
package ugcmodel;

/**
 * 地图上选中的上报事件
 */
public class ReportEvent {
    public int type;
}
