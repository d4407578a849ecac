/*
 * Groups a k-d tree node, a walk-segment projection and a position state as one plain public-field
 * record.
 */
package com.baidu.baidumaps.route.bus.position.data;

import com.baidu.baidumaps.route.bus.kdtree.KdTree;

import projection.ProjectionResult;

/**
 * 公交定位条目
 */
public class BusPositionEntry {
    public KdTree.KdTreeNode kdNode;
    public ProjectionResult walkNode;
    public BusPositionState positionState;
}
