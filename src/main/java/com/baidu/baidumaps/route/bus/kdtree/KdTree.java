/*
 * Builds a balanced 2-d tree once from a list of points and answers nearest-neighbour queries
 * against it. build sorts each sublist on x at even depths and on y at odd depths and splits at
 * the median. search walks the tree while keeping a result list sorted by distance, and it prunes
 * far subtrees. Every node a query visits has its distance overwritten, so the distance a node
 * reports is the one from the latest query that reached it.
 */
package com.baidu.baidumaps.route.bus.kdtree;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A 2-d tree over route points, used to find the points nearest to a location.
 */
public class KdTree<T extends KdTree.KdTreeNode> {
    private Node<T> root;

    public KdTree(List<T> nodes) {
        root = build(new ArrayList<T>(nodes), 0);
    }

    private static <T extends KdTreeNode> Node<T> build(List<T> nodes, final int depth) {
        if (nodes.isEmpty()) {
            return null;
        }
        Collections.sort(nodes, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                return Double.compare(a.coord(depth), b.coord(depth));
            }
        });
        // Median split: with 5 nodes, mid is 2, so two nodes go left and two go right. The
        // sublists are views of one copied list, and each one is re-sorted in place at the next
        // depth.
        int mid = nodes.size() / 2;
        Node<T> node = new Node<T>(nodes.get(mid));
        node.left = build(nodes.subList(0, mid), depth + 1);
        node.right = build(nodes.subList(mid + 1, nodes.size()), depth + 1);
        return node;
    }

    /**
     * Returns up to count nodes nearest to (x, y), nearest first; each node's distance is set.
     */
    public List<T> nearest(double x, double y, int count) {
        // A count of 0 or less makes search return at once, so the result is an empty list.
        List<T> result = new ArrayList<T>();
        search(root, x, y, 0, count, result);
        return result;
    }

    private void search(Node<T> node, double x, double y, int depth, int count, List<T> result) {
        if (node == null || count <= 0) {
            return;
        }
        KdTreeNode item = node.item;
        item.distance = Math.hypot(item.x - x, item.y - y);
        int i = result.size();
        // Walks back past kept entries with a larger distance; equal distances stop the walk, so
        // nodes found earlier stay ahead of later ones.
        while (i > 0 && ((KdTreeNode) result.get(i - 1)).distance > item.distance) {
            i--;
        }
        // An insertion point at or past count means the node is farther than every kept one.
        // Example: count 3, kept distances 1, 2, 5 and a new node at 3 give 1, 2, 3, 5, which is
        // trimmed to 1, 2, 3.
        if (i < count) {
            result.add(i, node.item);
            if (result.size() > count) {
                result.remove(count);
            }
        }
        // diff is the signed offset from this node's splitting line; its sign picks the near side,
        // and its size is the least distance any point on the far side can have.
        double diff = (depth % 2 == 0 ? x : y) - item.coord(depth);
        Node<T> near = diff < 0 ? node.left : node.right;
        Node<T> far = diff < 0 ? node.right : node.left;
        search(near, x, y, depth + 1, count, result);
        // The far side is searched only while the list is not full or the splitting line is closer
        // than the worst kept distance. Example: query x 10, split x 12 and worst distance 1.5
        // give |diff| 2, so the far side is skipped.
        if (result.size() < count || Math.abs(diff) < ((KdTreeNode) result.get(result.size() - 1)).distance) {
            search(far, x, y, depth + 1, count, result);
        }
    }

    public void clear() {
        root = null;
    }

    private static class Node<T> {
        final T item;
        Node<T> left;
        Node<T> right;

        Node(T item) {
            this.item = item;
        }
    }

    public static class KdTreeNode {
        private final double x;
        private final double y;
        private final int index;
        private double distance;

        public KdTreeNode(double x, double y, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
        }

        double coord(int depth) {
            return depth % 2 == 0 ? x : y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public int getIndex() {
            return index;
        }

        public double getDistance() {
            return distance;
        }
    }
}
