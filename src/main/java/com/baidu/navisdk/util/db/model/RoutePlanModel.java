/*
 * Caches the saved route plan nodes in memory and mirrors each change into the table, using the
 * rows whose arg1 equals ROUTE_TYPE. ensureLoaded fills the cache lazily, ordered by routeplan_id
 * ascending, and each public method calls it first so the cache and the table stay in step. A save
 * replaces the whole set, and a delete removes one matching row together with its cache entry.
 */
package com.baidu.navisdk.util.db.model;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.util.db.table.DbTable;
import com.baidu.navisdk.util.db.table.RoutePlanNodeTable;
import pb.RoutePlanNodeEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 途径点表（仅存单个列表） 新增一个类型type arg1=5
 */
public class RoutePlanModel {
    private RoutePlanNodeTable table;
    private List<RoutePlanNodeEntity> nodes;
    private static final int ROUTE_TYPE = 5;// 路破仓

    private RoutePlanModel() {
        table = new RoutePlanNodeTable();
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call, when the JVM initializes the holder class, which
         * it does only once.
         */
        static RoutePlanModel INSTANCE = new RoutePlanModel();
    }

    public static RoutePlanModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void saveNodes(ArrayList<RoutePlanNode> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        ensureLoaded();
        clearNodes();
        // Holding one open reference across the loop keeps the connection open between the per-row
        // insert calls. releaseDatabase below balances it.
        table.ensureOpen();
        RoutePlanNode item;
        RoutePlanNodeEntity entity;
        int len = list.size();
        // Index 0 is never stored: copying starts at the second element and stops at the first
        // null element or one with an Integer.MIN_VALUE coordinate. Example: with five items and
        // the fourth one null, only indexes 1 and 2 are saved.
        for (int i = 1; i < len; i++) {
            item = null;
            try {
                item = list.get(i);
            } catch (Exception e) {
            }
            if (item == null || item.getLatitudeE6() == Integer.MIN_VALUE || item.getLongitudeE6() == Integer.MIN_VALUE) {
                break;
            }
            entity = new RoutePlanNodeEntity();
            entity.copy(item);
            entity.setType(ROUTE_TYPE);
            table.insert(entity);
            // insert has already written the new row id into entity, and deleteNode later passes
            // that id to deleteById.
            nodes.add(entity);
        }
        table.releaseDatabase();
    }

    public void clearNodes() {
        ensureLoaded();
        table.deleteWhere("arg1=?", new String[]{
                ROUTE_TYPE + ""
        });
        nodes.clear();
    }

    public ArrayList<RoutePlanNode> getNodes() {
        ensureLoaded();
        return RoutePlanNodeEntity.toRoutePlanNodes(nodes);
    }

    public void ensureLoaded() {
        if (nodes == null) {
            nodes = table.query("arg1=?", new String[]{
                    ROUTE_TYPE + ""
            }, "routeplan_id", DbTable.ASC);
            // query returns null when the database cannot be opened; the empty list is then
            // cached, so no reload is tried later.
            if (nodes == null) {
                nodes = new ArrayList<RoutePlanNodeEntity>(0);
            }
        }
    }

    public void deleteNode(RoutePlanNode node) {
        if (node == null) {
            return;
        }
        ensureLoaded();
        int size = nodes.size();
        RoutePlanNodeEntity entity;
        // Only the first match is removed; any duplicates of the same node stay in both the table
        // and the cache.
        for (int i = 0; i < size; i++) {
            entity = nodes.get(i);
            if (RoutePlanNodeEntity.isSameNode(entity, node)) {
                table.deleteById(entity.getId());
                nodes.remove(i);
                break;
            }
        }
    }
}
