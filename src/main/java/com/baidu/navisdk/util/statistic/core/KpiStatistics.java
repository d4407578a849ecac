package com.baidu.navisdk.util.statistic.core;

public class KpiStatistics {
}
