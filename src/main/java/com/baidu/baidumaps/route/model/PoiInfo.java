/*
 * Mutable holder for one POI suggestion: plain fields written and read through setters and
 * getters, plus a public SusvrResponse.PoiElement that two derived getters read. getDisplayName
 * picks text from the element before falling back to the address or fallbackTitle. getScore parses
 * a number from the element's second line and returns 0 when it cannot.
 */
package com.baidu.baidumaps.route.model;

import android.text.TextUtils;

import com.baidu.entity.pb.SusvrResponse;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.List;

/**
 * POI信息数据封装
 */
public class PoiInfo {

    /**
     * POI元素封装对象
     */
    public SusvrResponse.PoiElement poiElement;

    /**
     * POI名称
     */
    private String title;

    /**
     * 地址信息
     */
    private String address;

    /**
     * 电话
     */
    private String phone;

    /**
     * 一句话签名 内容
     */
    private String summary;

    private int walkTime;

    /**
     * 标签信息
     */
    private String tag;
    /**
     * 备注
     */
    private String remark;

    /**
     * 所属类别
     */
    private String category;

    /**
     * 地址为空时使用的显示名称
     */
    public String fallbackTitle;

    public int sortWeight;

    /**
     * poi地址点
     */
    private Point location;

    private String name;

    /**
     * Defaults to Integer.MIN_VALUE, below any value setRank can store, so a rank that was never
     * set stays distinguishable.
     */
    private int rank = Integer.MIN_VALUE;

    private int resultType;

    private String uid;

    /**
     * Stays -1 until setDistance is called.
     */
    private int distance = -1;

    private int index;

    /**
     * 子类点
     */
    private List<SusvrResponse.PoiElement.SubPoi> subPois;

    /**
     * 扩展信息
     */
    public String extraInfo;

    public void setLocation(Point location) {
        this.location = location;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public void setSubPois(List<SusvrResponse.PoiElement.SubPoi> subPois) {
        this.subPois = subPois;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResultType(int resultType) {
        this.resultType = resultType;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public String getSummary() {
        return summary;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public String getTag() {
        return tag;
    }

    public String getRemark() {
        return remark;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Order of choice: an element with any line1 column4 entries yields an empty string; otherwise
     * its non-empty line1 column2, then its non-empty subtitle. With no element, or neither text
     * set, a non-empty address wins, else fallbackTitle, which may be null. Example: column2 empty
     * and subtitle "Gate B" returns "Gate B" even when address is set.
     */
    public String getDisplayName() {
        if (poiElement != null) {
            if (poiElement.getLine1Column4Count() > 0) {
                return "";
            }
            if (!TextUtils.isEmpty(poiElement.getLine1Column2())) {
                return poiElement.getLine1Column2();
            }
            if (!TextUtils.isEmpty(poiElement.getSubTitle())) {
                return poiElement.getSubTitle();
            }
        }
        return !TextUtils.isEmpty(address) ? address : fallbackTitle;
    }

    public Point getLocation() {
        return location;
    }

    public float getScore() {
        // 没有分数或无法解析时返回0
        float score = 0;
        // poiElement is dereferenced inside the try, so a null element is caught just like an
        // unparsable text such as "4.5分", and both yield 0; "4.5" yields 4.5f.
        try {
            if (!TextUtils.isEmpty(poiElement.getLine2Column1())) {
                score = Float.parseFloat(poiElement.getLine2Column1());
            }
            
        } catch (Exception e) {
        }
        return score;
    }

    public int getDistance() {
        return distance;
    }

    public List<SusvrResponse.PoiElement.SubPoi> getSubPois() {
        return subPois;
    }

    public int getIndex() {
        return index;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    public int getResultType() {
        return resultType;
    }

    public String getUid() {
        return uid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
