package com.baidu.navisdk.util.statistic;

public class StatisticsUploader {
}
