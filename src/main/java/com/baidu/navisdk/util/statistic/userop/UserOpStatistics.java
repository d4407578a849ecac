package com.baidu.navisdk.util.statistic.userop;

public class UserOpStatistics {
}
