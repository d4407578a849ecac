/*
 * Message.what codes posted by SearchLauncherHandler to its Handler, one per launcher target. The
 * receiving handler switches on these values to choose a page or action.
 */
package com.baidu.baidumaps.poi.utils;

public class PoiMessageWhat {
    private PoiMessageWhat() {
    }

    /**
     * Every code is an offset from this base, so changing it shifts all of them together. They
     * must stay distinct from other what values the same handler handles.
     */
    public static final int MSG_BASE = 100;

    public static final int MSG_101  =  MSG_BASE+1;//101

    public static final int MSG_102 = MSG_BASE + 2;//102
    public static final int MSG_104 = MSG_BASE + 4;//104
    public static final int MSG_105 = MSG_BASE + 5;//105
    public static final int MSG_106 = MSG_BASE + 6;//106
    public static final int MSG_107 = MSG_BASE + 7;//107
    public static final int MSG_108 = MSG_BASE + 8;//108
    public static final int MSG_109 = MSG_BASE + 9;//109
    public static final int MSG_110 = MSG_BASE + 10;//110
    public static final int MSG_111 = MSG_BASE + 11;//111
    /**
     * 112 is posted for the taxi target with no payload.
     */
    public static final int MSG_TAXI = MSG_BASE + 12;
    public static final int MSG_113 = MSG_BASE + 13;
    public static final int MSG_114 = MSG_BASE + 14;
    public static final int MSG_115 = MSG_BASE + 15;
    //地铁查询指定城市
    public static final int MSG_SUBWAY = MSG_BASE + 21;
    //周边推荐
    public static final int MSG_RECOMMEND = MSG_BASE + 22;
    //内嵌浏览
    public static final int MSG_BROWSER = MSG_BASE + 23;
    public static final int MSG_125 = MSG_BASE + 25;
    public static final int MSG_OPENMAP = MSG_BASE + 26;
    //开放接口(组件+跳转)
    public static final int MSG_GENERIC_JUMP = MSG_BASE + 27;
    //我的位置
    public static final int MSG_MYLOC = MSG_BASE + 28;
    //足迹
    public static final int MSG_TRACKWEB = MSG_BASE + 29;
    //oplayer
    public static final int MSG_OPLAYER = MSG_BASE + 30;
    public static final int MSG_GOOUTNEWS = MSG_BASE + 31;
}
