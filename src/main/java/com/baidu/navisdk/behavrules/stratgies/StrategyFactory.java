package com.baidu.navisdk.behavrules.stratgies;

public interface StrategyFactory {
}
