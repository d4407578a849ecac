/*
 * Read-only description of one NPC skin: titles, text, route ids and bitmaps. Only the download
 * key has a setter.
 */
package com.baidu.quareto.npc;

import android.graphics.Bitmap;

/**
 * One NPC skin offered for walk navigation.
 */
public class BaseNpcOperateModel {
    private String originTitle;
    private String detail;
    private String size;
    private String npcTip;
    private String downLoadKey;
    private String normalRouteId;
    private String passedRouteId;
    private Bitmap icon;
    private Bitmap bigIcon;
    /**
     * An int flag rather than a boolean, read together with hotDeadline.
     */
    private int isHot;
    /**
     * Compare it with System.currentTimeMillis() divided by 1000, because the raw milliseconds are
     * a thousand times larger.
     */
    private long hotDeadline;

    public String getOriginTitle() {
        return originTitle;
    }

    public String getDetail() {
        return detail;
    }

    /** Download size as shown. */
    public String getSize() {
        return size;
    }

    public String getNpcTip() {
        return npcTip;
    }

    public String getDownLoadKey() {
        return downLoadKey;
    }

    public void setDownLoadKey(String downLoadKey) {
        this.downLoadKey = downLoadKey;
    }

    public String getNormalRouteId() {
        return normalRouteId;
    }

    public String getPassedRouteId() {
        return passedRouteId;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public Bitmap getBigIcon() {
        return bigIcon;
    }

    /** 1 shows the "hot" mark until the deadline. */
    public int getIsHot() {
        return isHot;
    }

    /** In seconds since the epoch. */
    public long getHotDeadline() {
        return hotDeadline;
    }
}
