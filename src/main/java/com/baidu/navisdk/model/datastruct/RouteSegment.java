/*
 * One named route element with a level, text and type, linked to a neighbor through its RouteLink;
 * hidden defaults to false.
 */
package com.baidu.navisdk.model.datastruct;

/** 
 * 路线元素
 *
 */
public class RouteSegment {
	// 表示该路段是否隐藏
    public boolean hidden;
	public String name;
	public int level;
	public String text;
	public int type;
	public RouteLink link;
	public boolean flagged;

	public RouteSegment() {
        hidden = false;
	}

	/**
     * 判断相邻路段是否被标记
     * 
     * @return true: 被标记，false: 没有被标记
     */
    public boolean hasFlaggedNeighbor() {
        // Null-safe: a missing link or neighbor counts as not flagged.
        return link != null && link.neighbor != null && link.neighbor.flagged;
    }

}
