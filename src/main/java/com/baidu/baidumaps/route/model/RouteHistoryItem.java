/*
 * Stores one route-history entry and turns it into a CommonSearchNode for a new search.
 * toSearchNode builds the node from the keyword, or its cached fallback, plus the source uid and
 * point. toAddressSearchNode builds it from the address plus the plain uid and point. The two
 * constructors differ only in also taking a category and a favourites list.
 */
package com.baidu.baidumaps.route.model;

import android.text.TextUtils;

import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavNode;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 路线搜索入参包装类
 */
public class RouteHistoryItem {
    public String remark;
    /**
     * 搜索关键字
     */
    private String keyword;

    private String address;

    /**
     * 搜索类型
     */
    public int type;
    /**
     * 城市名
     */
    public String city;
    public String subtitle;

    /**
     * 搜索ID
     */
    private String uid;
    /**
     * The Point objects passed to a constructor are stored by reference and handed straight to the
     * built node, so changes to them show through both.
     */
    private Point point;
    private String uidSource;
    private Point pointSource;
    /**
     * 缓存关键字，当本次关键字为空时，使用该字段代替
     */
    private String cachedKeyword;

    /**
     * 收藏节点列表
     */
    private ArrayList<FavNode> favorites;

    private String category;

    private HashMap<String, Object> extras;

    /**
     * Category and favorites stay null with this constructor; subtitle always starts empty.
     */
    public RouteHistoryItem(String keyword, String address, int type, String city, String uid, Point pt,
                             String srcid, Point spt, HashMap<String, Object> extras) {
        this.keyword = keyword;
        this.address = address;
        this.type = type;
        this.city = city;
        subtitle = "";
        this.uid = uid;
        point = pt;
        this.uidSource = srcid;
        this.pointSource = spt;
        this.extras = extras;
    }

    /**
     * Same assignments as the shorter constructor, plus category and favourites, which are stored
     * as passed.
     */
    public RouteHistoryItem(String keyword, String address, String category, int type, String city, String uid, Point pt,
                             String srcid, Point spt, ArrayList<FavNode> favorites, HashMap<String, Object> extras) {
        this.keyword = keyword;
        this.address = address;
        this.category = category;
        this.type = type;
        this.city = city;
        this.subtitle = "";
        this.uid = uid;
        this.point = pt;
        this.uidSource = srcid;
        this.pointSource = spt;
        this.favorites = favorites;
        this.extras = extras;
    }

    /**
     * 转换为搜索节点
     */
    public CommonSearchNode toSearchNode() {
        // A new node is built on every call, but its uid and point are the same references this
        // item holds.
        CommonSearchNode node = new CommonSearchNode();

        // An empty or null keyword falls back to cachedKeyword.
        if (TextUtils.isEmpty(keyword)) {
            node.keyword = cachedKeyword;
        } else {
            node.keyword = keyword;
        }
        // Uses the source uid and point, whereas toAddressSearchNode uses uid and point.
        node.uid = uidSource;
        node.pt = pointSource;
        // Both conversion methods set the same type value, so a node's type does not tell which
        // method built it.
        node.type = 1;
        return node;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Returns the map that was passed in, not a copy.
     */
    public HashMap<String, Object> getExtras() {
        return extras;
    }

    /**
     * The keyword comes from address, and no fallback is applied when address is empty.
     */
    public CommonSearchNode toAddressSearchNode() {
        CommonSearchNode node = new CommonSearchNode();
        node.keyword = this.address;
        node.uid = uid;
        node.pt = point;
        node.type = 1;
        return node;
    }

}
