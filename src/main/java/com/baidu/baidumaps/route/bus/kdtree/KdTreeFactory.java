/*
 * Builds a KdTree from a list of points. Each point becomes a KdTreeNode that carries its x, its y
 * and its position in the source list, so a node can be traced back to the input point. Null or
 * empty input gives null.
 */
package com.baidu.baidumaps.route.bus.kdtree;

import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;
import java.util.List;

import geometry.DoublePoint;

public class KdTreeFactory {
    public static KdTree<KdTree.KdTreeNode> buildKdTree(final ComplexPt complexPt) {
        if (complexPt == null || complexPt.getOriginPointList() == null || complexPt.getOriginPointList().size() <= 0) {
            return null;
        }
        final ArrayList<Point> pointList = complexPt.getOriginPointList();
        if (pointList != null && pointList.size() > 0) {
            final ArrayList<KdTree.KdTreeNode> arraylist = new ArrayList<KdTree.KdTreeNode>(pointList.size());
            for (int i = 0; i < pointList.size(); i++) {
                // The loop index i is stored in the node as the point's position in the origin
                // point list.
                arraylist.add(new KdTree.KdTreeNode(pointList.get(i).getDoubleX(), pointList.get(i).getDoubleY(), i));
            }
            return new KdTree<KdTree.KdTreeNode>(arraylist);
        } else {
            return null;
        }
    }

    /**
     * Takes the same steps for a plain DoublePoint list; null or empty input returns null.
     */
    public static KdTree<KdTree.KdTreeNode> buildKdTreeFromList(List<DoublePoint> pointList) {
        KdTree<KdTree.KdTreeNode> mKdTree = null;
        if (pointList != null && pointList.size() > 0) {
            final ArrayList<KdTree.KdTreeNode> list = new ArrayList<KdTree.KdTreeNode>(pointList.size());
            for (int i = 0; i < pointList.size(); i++) {
                list.add(new KdTree.KdTreeNode(pointList.get(i).getDoubleX(), pointList.get(i).getDoubleY(), i));
            }
            mKdTree = new KdTree<>(list);
        }
        return mKdTree;
    }
}
