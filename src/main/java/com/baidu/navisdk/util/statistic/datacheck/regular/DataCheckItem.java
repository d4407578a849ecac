package com.baidu.navisdk.util.statistic.datacheck.regular;

public class DataCheckItem {
}
