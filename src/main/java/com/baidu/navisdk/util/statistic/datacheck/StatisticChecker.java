package com.baidu.navisdk.util.statistic.datacheck;

public class StatisticChecker {
}
