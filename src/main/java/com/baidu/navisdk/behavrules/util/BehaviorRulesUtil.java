package com.baidu.navisdk.behavrules.util;

public class BehaviorRulesUtil {

    public interface BehaviorRulesListener {
    }
}
