/*
 * Mutable record in which most fields sit behind getters and setters, while cityId through
 * searchQuery are public fields written directly. copy makes this object match another one field
 * by field, so an existing instance can be refilled in place instead of being replaced.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * 一条检索提示（或检索历史）
 */
public class SuggestionHistoryInfo {
    private String title;
    private String subtitle;
    private String uid;
    private String addword;
    private String fbid;
    private String bid;
    /**
     * Integer.MIN_VALUE 表示未设置
     */
    private int type = Integer.MIN_VALUE;
    private int subNodeType;
    private Point point;

    /**
     * The public fields have no accessors, but copy still carries them over with the private ones.
     */
    public int cityId;
    public int catalogId;
    public String floorId;
    public String buildingId;
    public String l1c1Tag;
    public String l1c2;
    public String l1c3;
    public String searchQuery;

    /**
     * Copies every field of info into this one.
     */
    public void copy(SuggestionHistoryInfo info) {
        // Assignment is by reference, so after copy both instances refer to the same Point object
        // and the same strings. A null info throws NullPointerException at this first read.
        title = info.title;
        subtitle = info.subtitle;
        uid = info.uid;
        addword = info.addword;
        fbid = info.fbid;
        bid = info.bid;
        // type is copied as is, so an unset Integer.MIN_VALUE in info leaves this one unset too.
        type = info.type;
        subNodeType = info.subNodeType;
        point = info.point;
        cityId = info.cityId;
        catalogId = info.catalogId;
        floorId = info.floorId;
        buildingId = info.buildingId;
        l1c1Tag = info.l1c1Tag;
        l1c2 = info.l1c2;
        l1c3 = info.l1c3;
        searchQuery = info.searchQuery;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAddword() {
        return addword;
    }

    public void setAddword(String addword) {
        this.addword = addword;
    }

    public String getFbid() {
        return fbid;
    }

    public void setFbid(String fbid) {
        this.fbid = fbid;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Returns Integer.MIN_VALUE until setType or copy supplies a set value, so test for that value
     * before treating the result as a real type.
     */
    public int getType() {
        return type;
    }

    /**
     * Passing Integer.MIN_VALUE marks the type as unset again.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getSubNodeType() {
        return subNodeType;
    }

    public void setSubNodeType(int subNodeType) {
        this.subNodeType = subNodeType;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
