package app.map.url;

/**
 * 巴士状态常量
 */
public class BusStateConstants {
    /** 无 */
    public static final int STATE_NONE = 0;
    
    /** 第一状态 */
    public static final int STATE_FIRST = 1;
    
    /** 第二状态 */
    public static final int STATE_SECOND = 2;
}
