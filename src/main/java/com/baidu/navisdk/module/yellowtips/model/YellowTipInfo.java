/*
 * Carries the content of one yellow-tip banner, read by YellowTipsController and
 * BannerTextBuilder: titles, assist and explain text, icon and background ids, end buttons, jump
 * and panel flags, event data, image URLs, copy writings and map-bubble data. Instances come from
 * the no-arg constructor plus setters, from the full constructor, or from createSample. equals
 * compares nearly every field and uses isSameList for the lists. toString prints a one-line
 * summary.
 */
package com.baidu.navisdk.module.yellowtips.model;

import android.text.TextUtils;

import com.baidu.entity.pb.Cars;
import com.baidu.platform.comapi.util.SwitchableLog;
import geo.DoubleGeoPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plain holder for one yellow-tip banner's text, icons, flags and bubble data. Every field can be
 * changed through its setter, and the setters store lists by reference.
 */
public class YellowTipInfo {
    /**
     * These are the values for jumpFlag and panelFlag. The checks below compare against VALUE_ON
     * directly, so any other value, such as 2, counts as off.
     */
    public static final int VALUE_OFF = 0;
    public static final int VALUE_ON = 1;
    private List<String> copyWritings;
    /**
     * BannerTextBuilder appends this to the subtitle when both of its flags hold; null means
     * nothing is appended.
     */
    private String assistInfo = null;
    /**
     * The int fields start at -1, except jumpFlag, panelFlag and newPattern, which start at 0.
     */
    private int backGroundId = -1;
    /**
     * The bubble title, subtitle and point start null and change only through setters; neither
     * constructor touches them.
     */
    private String bubbleSubTitle;
    private String bubbleTitle;
    private DoubleGeoPoint bubblePoint;
    /**
     * YellowTipsController reads positions 0, 1 and 2 of this list for callback types 3, 4 and 5;
     * a null list makes those events do nothing.
     */
    private List<Cars.Content.YellowTipsList.end_button_info> endButtonList = null;
    private String eventId = null;
    private int eventType = -1;
    private boolean flag = false;
    private String explainSubTitle = null;
    private String explainTitle = null;
    private boolean triggerHalfway = false;
    private int iconId = -1;
    private String iconPath = null;
    private List<String> imageUrls = null;
    private int panelFlag = VALUE_OFF;
    private int jumpFlag = VALUE_OFF;
    private int newPattern = 0;
    private int priority = -1;
    private int roadNo = -1;
    /**
     * Starts true, so a banner counts as shown until setShow(false) is called.
     */
    private boolean show = true;
    private String subInfo = null;
    /**
     * BannerTextBuilder treats a null value here as an empty string.
     */
    private String subTitle = null;
    /**
     * YellowTipsController.showPermitMessage sets this after building the info with the no-arg
     * constructor.
     */
    private int subType = -1;
    private String title = null;
    /**
     * YellowTipsController.createMessage sets this to the same value it gives the model's tip
     * type.
     */
    private int tipType = -1;
    private int style = -1;

    /**
     * All fields keep their initializers; the bubble data, explain subtitle and copy writings stay
     * null until they are set.
     */
    public YellowTipInfo() {
    }

    /**
     * Fields not passed in keep their initializer values, except subType, which becomes 0 instead
     * of -1. A banner built here therefore differs in subType from one built with the no-arg
     * constructor and setters, unless subType is set.
     */
    public YellowTipInfo(int tipType, int iconId, String title, String subTitle, String explainTitle, String assistInfo, int backGroundId, List<Cars.Content.YellowTipsList.end_button_info> endButtonList) {
        // explainSubTitle and the bubble fields are not parameters, so they keep their null
        // initializers.
        this.tipType = tipType;
        this.subType = 0;
        this.title = title;
        this.subTitle = subTitle;
        this.explainTitle = explainTitle;
        this.assistInfo = assistInfo;
        this.triggerHalfway = false;
        this.iconId = iconId;
        this.iconPath = null;
        this.backGroundId = backGroundId;
        this.subInfo = null;
        this.style = -1;
        this.priority = -1;
        this.show = true;
        // The caller's end-button list is kept by reference, so later changes the caller makes to
        // it show up in this info.
        this.endButtonList = endButtonList;
        this.flag = false;
        this.roadNo = -1;
        this.jumpFlag = VALUE_OFF;
        this.panelFlag = VALUE_OFF;
        this.eventId = null;
        this.eventType = -1;
        this.imageUrls = null;
        this.copyWritings = null;
        this.newPattern = 0;
    }

    /**
     * Builds a banner with a title and three end buttons. All other fields keep their defaults.
     * The button titles carry inline font-color markup.
     */
    public static YellowTipInfo createSample() {
        String[] sampleTitles = {"<font color=\"#3385ff\">南进口(可通车)</font>", "<font color=\"#3385ff\">北进口(可就餐)</font>", "<font color=\"#3385ff\">东进口(可住宿)</font>"};
        List<Cars.Content.YellowTipsList.end_button_info> infoList = new ArrayList<>();
        for (int i = 0; i < sampleTitles.length; i++) {
            // Each button gets only a title; its other end_button_info fields keep their defaults.
            Cars.Content.YellowTipsList.end_button_info tmpInfo = new Cars.Content.YellowTipsList.end_button_info();
            tmpInfo.setBtnTitle(sampleTitles[i]);
            infoList.add(tmpInfo);
        }
        // Built with the no-arg constructor, so the sample's subType stays -1.
        YellowTipInfo carYBannerInfo = new YellowTipInfo();
        carYBannerInfo.setEndButtonList(infoList);
        // The title has no markup, unlike the button titles.
        carYBannerInfo.setTitle("您是否要去");
        return carYBannerInfo;
    }

    /**
     * Sizes must match, and every lhs element must be contained in rhs, in any order. Duplicates
     * are not counted, so [a, a, b] matches [a, b, b]. Each contains call scans rhs, so the cost
     * grows with the square of the size.
     */
    private static <T> boolean isSameList(List<T> lhs, List<T> rhs) {
        // Two null lists match.
        if (lhs == null && rhs == null) {
            return true;
        }
        // A null lhs against any non-null rhs, even an empty one, is a mismatch.
        if (lhs == null && rhs != null) {
            return false;
        }
        if (lhs != null && rhs == null) {
            return false;
        }
        // Both lists are non-null from here on.
        if (lhs.size() != rhs.size()) {
            // The size check keeps [a, b] from matching [a, b, c], which the containment loop
            // alone would accept.
            return false;
        }
        Iterator<T> it = lhs.iterator();
        while (it.hasNext()) {
            // contains uses each element's equals, so String lists compare by content; the loop
            // stops at the first lhs element that rhs lacks.
            if (!rhs.contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    public boolean isShow() {
        return this.show;
    }

    /**
     * True when either jumpFlag or panelFlag is exactly 1.
     */
    public boolean isJumpOrPanelFlag() {
        return isJumpEnabled() || isPanelEnabled();
    }

    public boolean isJumpEnabled() {
        return this.jumpFlag == VALUE_ON;
    }

    public boolean isPanelEnabled() {
        return this.panelFlag == VALUE_ON;
    }

    public boolean isTriggerHalfway() {
        return this.triggerHalfway;
    }

    /**
     * Null and the empty string both count as no explain title.
     */
    public boolean hasExplainTitle() {
        return !TextUtils.isEmpty(this.explainTitle);
    }

    public void setAssistInfo(String assistInfo) {
        this.assistInfo = assistInfo;
    }

    public void setBackGroundId(int backGroundId) {
        this.backGroundId = backGroundId;
    }

    public void setBubbleTitle(String bubbleTitle) {
        this.bubbleTitle = bubbleTitle;
    }

    public void setBubblePoint(DoubleGeoPoint bubblePoint) {
        this.bubblePoint = bubblePoint;
    }

    public void setBubbleSubTitle(String bubbleSubTitle) {
        this.bubbleSubTitle = bubbleSubTitle;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setExplainSubTitle(String explainSubTitle) {
        this.explainSubTitle = explainSubTitle;
    }

    public void setExplainTitle(String explainTitle) {
        this.explainTitle = explainTitle;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void setJumpFlag(int type) {
        this.jumpFlag = type;
    }

    public void setCopyWritings(List<String> copyWritings) {
        this.copyWritings = copyWritings;
    }

    public void setEndButtonList(List<Cars.Content.YellowTipsList.end_button_info> endButtonList) {
        this.endButtonList = endButtonList;
    }

    public void setNewPattern(int newPattern) {
        this.newPattern = newPattern;
    }

    public void setPanelFlag(int type) {
        this.panelFlag = type;
    }

    public void setSubInfo(String subInfo) {
        this.subInfo = subInfo;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getAssistInfo() {
        return this.assistInfo;
    }

    public void setRoadNo(int roadNo) {
        this.roadNo = roadNo;
    }

    public int getBackGroundId() {
        return this.backGroundId;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getBubbleTitle() {
        return this.bubbleTitle;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public DoubleGeoPoint getBubblePoint() {
        return this.bubblePoint;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getBubbleSubTitle() {
        return this.bubbleSubTitle;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getEventId() {
        return this.eventId;
    }

    public void setTipType(int tipType) {
        this.tipType = tipType;
    }

    public String getExplainSubTitle() {
        return this.explainSubTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTriggerHalfway(boolean triggerHalfway) {
        this.triggerHalfway = triggerHalfway;
    }

    public String getExplainTitle() {
        return this.explainTitle;
    }

    public int getIconId() {
        return this.iconId;
    }

    public String getIconPath() {
        return this.iconPath;
    }

    /**
     * Returns the stored list itself, so a caller's changes show up in this object and in its
     * equals.
     */
    public final List<String> getImageUrls() {
        new ArrayList<>();
        boolean debug = SwitchableLog.DEBUG;
        return this.imageUrls;
    }

    /**
     * Also returns the stored list itself, like getImageUrls.
     */
    public List<String> getCopyWritings() {
        return this.copyWritings;
    }

    public List<Cars.Content.YellowTipsList.end_button_info> getEndButtonList() {
        return this.endButtonList;
    }

    public int getNewPattern() {
        return this.newPattern;
    }

    public String getSubInfo() {
        return this.subInfo;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getRoadNo() {
        return this.roadNo;
    }

    public int getStyle() {
        return this.style;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public int getSubType() {
        return this.subType;
    }

    public int getEventType() {
        return this.eventType;
    }

    public int getTipType() {
        return this.tipType;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getFlag() {
        return this.flag;
    }

    /**
     * Equality covers the int and boolean fields, eventId, the strings, bubblePoint and the list
     * fields. triggerHalfway and endButtonList are not compared, so banners that differ only in
     * those are equal.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance returns true before any field is read.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // YellowTipInfo.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        YellowTipInfo info = (YellowTipInfo) o;
        // TextUtils.equals treats two null eventIds as equal. Unlike hasExplainTitle, it treats
        // null and "" as different.
        if (this.tipType != info.tipType || this.subType != info.subType || this.iconId != info.iconId || this.style != info.style || this.priority != info.priority || this.show != info.show || this.backGroundId != info.backGroundId || this.flag != info.flag || this.roadNo != info.roadNo || this.jumpFlag != info.jumpFlag || this.panelFlag != info.panelFlag || this.eventType != info.eventType || !TextUtils.equals(this.eventId, info.eventId) || this.newPattern != info.newPattern) {
            // Any mismatch among these scalar fields and eventId ends the comparison before the
            // strings and lists are examined.
            return false;
        }
        // copyWritings must match in order here and must also pass isSameList further down.
        List<String> copyWritings = this.copyWritings;
        if (copyWritings != null) {
            if (!copyWritings.equals(info.copyWritings)) {
                return false;
            }
        } else if (info.copyWritings != null) {
            // A null copyWritings list only matches another null one.
            return false;
        }
        // Each string field below follows one pattern: a non-null value must equal the other's,
        // and a null value needs the other to be null too.
        String title = this.title;
        if (title != null) {
            if (!title.equals(info.title)) {
                return false;
            }
        } else if (info.title != null) {
            return false;
        }
        String subTitle = this.subTitle;
        if (subTitle != null) {
            if (!subTitle.equals(info.subTitle)) {
                return false;
            }
        } else if (info.subTitle != null) {
            return false;
        }
        // Here too null and "" differ, so two infos that both lack an explain title by
        // hasExplainTitle can still be unequal.
        String explainTitle = this.explainTitle;
        if (explainTitle != null) {
            if (!explainTitle.equals(info.explainTitle)) {
                return false;
            }
        } else if (info.explainTitle != null) {
            return false;
        }
        String explainSubTitle = this.explainSubTitle;
        if (explainSubTitle != null) {
            if (!explainSubTitle.equals(info.explainSubTitle)) {
                return false;
            }
        } else if (info.explainSubTitle != null) {
            return false;
        }
        String assistInfo = this.assistInfo;
        if (assistInfo != null) {
            if (!assistInfo.equals(info.assistInfo)) {
                return false;
            }
        } else if (info.assistInfo != null) {
            return false;
        }
        String bubbleTitle = this.bubbleTitle;
        if (bubbleTitle != null) {
            if (!bubbleTitle.equals(info.bubbleTitle)) {
                return false;
            }
        } else if (info.bubbleTitle != null) {
            return false;
        }
        String bubbleSubTitle = this.bubbleSubTitle;
        if (bubbleSubTitle != null) {
            if (!bubbleSubTitle.equals(info.bubbleSubTitle)) {
                return false;
            }
        } else if (info.bubbleSubTitle != null) {
            return false;
        }
        // DoubleGeoPoint's own equals decides, and null matches only null.
        DoubleGeoPoint bubblePoint = this.bubblePoint;
        if (bubblePoint != null) {
            if (!bubblePoint.equals(info.bubblePoint)) {
                return false;
            }
        } else if (info.bubblePoint != null) {
            return false;
        }
        if (!isSameList(this.copyWritings, info.copyWritings)) {
            return false;
        }
        // imageUrls is compared without regard to order, unlike copyWritings, which also had to
        // match in order above.
        if (!isSameList(this.imageUrls, info.imageUrls)) {
            return false;
        }
        // iconPath is checked last, so its comparison result is returned directly.
        String iconPath = this.iconPath;
        String otherIconPath = info.iconPath;
        if (iconPath != null) {
            // Every other compared field has already matched, so equal iconPaths make the whole
            // result true.
            return iconPath.equals(otherIconPath);
        }
        // Example: null against "a" returns false, and null against null falls through to the
        // final true.
        if (otherIconPath != null) {
            return false;
        }
        return true;
    }

    /**
     * For tip type 3, sub type 0 and title Hi, the output starts RouteCarYBannerInfo{'tipType=3',
     * subType=0', title='Hi', and so on; string values are wrapped in quotes, and numeric values
     * are followed by a single quote as well.
     */
    @Override
    public String toString() {
        // imageUrls and copyWritings are printed as their sizes, e.g. 3 for three URLs, or as
        // null. The end-button list is printed in full through its own toString.
        return "RouteCarYBannerInfo{'tipType=" + this.tipType + '\'' + ", subType=" + this.subType + '\'' + ", title='" + this.title + '\'' + ", subTitle='" + this.subTitle + '\'' + ", explainTitle='" + this.explainTitle + '\'' + ", explainSubTitle='" + this.explainSubTitle + '\'' + ", assistInfo='" + this.assistInfo + '\'' + ", iconId=" + this.iconId + '\'' + ", iconPath='" + this.iconPath + '\'' + ", style=" + this.style + '\'' + ", priority=" + this.priority + '\'' + ", isShow=" + this.show + '\'' + ", backGroundId=" + this.backGroundId + '\'' + ", list=" + this.endButtonList + '\'' + ", flag=" + this.flag + '\'' + ", roadNo=" + this.roadNo + '\'' + ", jumpFlag=" + this.jumpFlag + '\'' + ", panelFlag=" + this.panelFlag + '\'' + ", eventID=" + this.eventId + '\'' + ", eventType=" + this.eventType + '\'' + ", imageUrl=" + ((Object) (this.imageUrls != null ? Integer.valueOf(this.imageUrls.size()) : null)) + '\'' + ", copyWritings=" + ((Object) (this.copyWritings != null ? Integer.valueOf(this.copyWritings.size()) : null)) + '\'' + ", newPattern=" + this.newPattern + '\'' + ", bubblePoint=" + this.bubblePoint + '\'' + ", bubbleTitle=" + this.bubbleTitle + '\'' + ", bubbleSubTitle=" + this.bubbleSubTitle + '\'' + '}';
    }
}
