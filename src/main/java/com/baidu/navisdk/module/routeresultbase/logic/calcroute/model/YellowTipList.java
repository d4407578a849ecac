/*
 * Two-level list of yellow tip bubbles: groups, each a TypedList of YellowTipInfo.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.navisdk.module.yellowtips.model.YellowTipInfo;

/**
 * 气泡数据
 */
public class YellowTipList extends TypedList<YellowTipList.YellowTipItem> {
    public static class YellowTipItem extends TypedList<YellowTipInfo> {

    }
}
