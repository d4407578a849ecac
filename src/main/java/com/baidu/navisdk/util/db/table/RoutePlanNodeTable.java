package com.baidu.navisdk.util.db.table;

public class RoutePlanNodeTable {
}
