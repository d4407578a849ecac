/*
 * Shared instance that passes behavior events on to the rules log.
 */
package com.baidu.navisdk.behavrules.util;

import behavior.event.BehaviorEvent;

public class BaseRuleUtils {
    private static final BaseRuleUtils INSTANCE = new BaseRuleUtils();

    public static BaseRuleUtils getInstance() {
        return INSTANCE;
    }

    /** 行为事件交给行为规则；本地没有规则可匹配，只记下事件 */
    public void notifyEvent(BehaviorEvent event) {
        // Events that are not enabled are dropped silently; a null event throws
        // NullPointerException here.
        if (event.isEnabled()) {
            BehaviorRulesUtil.log("BaseRuleUtils", "notifyEvent: " + event.getKey());
        }
    }
}
