package com.baidu.navisdk.util.statistic;

public class StatManager {

    public static class StatParam {
    }
}
