/*
 * Shared nearest-node lookup: locate scans every node and stores the winner, which getCurrentNode
 * then returns until the next locate.
 */
package com.baidu.location.indoor.mapversion.map;

import java.util.ArrayList;
import java.util.List;

/**
 * Nodes of the loaded indoor map. locate picks the node nearest to a position as the current one.
 */
public class IndoorMapData {
    private static final IndoorMapData INSTANCE = new IndoorMapData();

    public static IndoorMapData getInstance() {
        return INSTANCE;
    }

    private final List<Node> nodes = new ArrayList<>();
    private Node currentNode;

    public void locate(double lon, double lat) {
        Node best = null;
        double bestDist = Double.MAX_VALUE;
        for (Node n : nodes) {
            // The squared planar distance in degrees is enough to find the minimum, so no square
            // root is needed. For example, offsets of 0.001 and 0.002 give 0.000005.
            double d = (n.lon - lon) * (n.lon - lon) + (n.lat - lat) * (n.lat - lat);
            // Strict less-than keeps the first of equally near nodes; with no nodes, currentNode
            // becomes null.
            if (d < bestDist) {
                bestDist = d;
                best = n;
            }
        }
        currentNode = best;
    }

    public Node getCurrentNode() {
        return currentNode;
    }

    public static class Node {
        double lon;
        double lat;
        Detail detail;

        public Detail getDetail() {
            return detail;
        }
    }

    /** The node's point on its floor picture. */
    public static class Detail {
        public double x;
        public double y;
        public double z;
        public String id;
    }
}
