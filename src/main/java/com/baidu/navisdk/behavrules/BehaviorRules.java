/*
 * Class without state whose shared instance is created eagerly and returned by getInstance.
 */
package com.baidu.navisdk.behavrules;

public class BehaviorRules {
    private static final BehaviorRules INSTANCE = new BehaviorRules();

    public static BehaviorRules getInstance() {
        return INSTANCE;
    }
}
