package com.baidu.navisdk.comapi.statistics;

public class StatManager {
}
