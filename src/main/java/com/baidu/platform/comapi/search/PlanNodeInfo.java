/*
 * Public fields with only Java defaults. A fresh node has type 0, which matches neither documented
 * kind, and all its references are null, so callers must set type and the matching point or
 * keyword.
 */
package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.Point;

/**
 * 路线规划节点（起点、终点或途经点）
 */
public class PlanNodeInfo {
    /**
     * 节点类型：1 为坐标点，2 为关键词
     */
    public int type;
    public int subNodeType;
    public String keyword;
    public String uid;
    public Point pt;
    public String cityID;
    public String buildingId;
    public String floorId;
    public String extra;
    public SuggestionHistoryInfo sugInfo;
    public String rgcName;
    public int bWanda;
    public String treasureIconUrl;
}
