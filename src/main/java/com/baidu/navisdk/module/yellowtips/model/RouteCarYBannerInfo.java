/*
 * Holds the code, title, subtitle, background and end buttons of one route car yellow banner. It
 * is built from a YellowTipInfo by fromTipInfo or filled in through the setters. Priority is not
 * copied from the tip info: both constructors leave it at -1 until setPriority is called.
 */
package com.baidu.navisdk.module.yellowtips.model;

import com.baidu.entity.pb.Cars.Content.YellowTipsList.end_button_info;

import java.util.List;

public class RouteCarYBannerInfo {
    private int code;
    private String title = null;
    private String subTitle = null;
    private int priority = -1;
    private int backgroundId = -1;
    private List<end_button_info> endButtonInfos = null;

    /**
     * Uses the tip type as the code. Returns null for null input.
     */
    public static RouteCarYBannerInfo fromTipInfo(YellowTipInfo tipInfo) {
        if (tipInfo != null) {
            return new RouteCarYBannerInfo(tipInfo.getTipType(), tipInfo.getTitle(), tipInfo.getSubTitle(),
                    tipInfo.getBackGroundId(), tipInfo.getEndButtonList());
        }
        return null;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public List<end_button_info> getEndButtonInfos() {
        return endButtonInfos;
    }

    public int getPriority() {
        return priority;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Two banners are equal when priority, background id, title and subtitle match, with a null
     * string equal only to null. Code and endButtonInfos are not compared, so banners that differ
     * only in those fields are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RouteCarYBannerInfo that = (RouteCarYBannerInfo) o;

        if (priority != that.priority) return false;
        if (backgroundId != that.backgroundId) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return subTitle != null ? subTitle.equals(that.subTitle) : that.subTitle == null;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setEndButtonInfos(List<end_button_info> endButtonInfos) {
        this.endButtonInfos = endButtonInfos;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The text includes every field except code.
     */
    @Override
    public String toString() {
        return "RouteCarYBannerInfo{" +
                ", title='" + title +
                ", subTitle='" + subTitle +
                ", priority=" + priority +
                ", backGroundId=" + backgroundId +
                ", list=" + endButtonInfos +
                '}';
    }

    /**
     * Priority is set to -1 whatever the arguments are, and the button list reference is stored as
     * passed.
     */
    public RouteCarYBannerInfo(
            int code, String title, String subTitle, int backgroundId,
            List<end_button_info> endButtonInfos) {
        this.code = code;
        this.title = title;
        this.subTitle = subTitle;
        this.backgroundId = backgroundId;
        this.priority = -1;
        this.endButtonInfos = endButtonInfos;
    }
    /**
     * Gives the same values as the field initializers: null strings and list, -1 priority and
     * background id, and code left at 0.
     */
    public RouteCarYBannerInfo() {
        this.title = null;
        this.subTitle = null;
        this.priority = -1;
        this.backgroundId = -1;
        this.endButtonInfos = null;
    }
}
