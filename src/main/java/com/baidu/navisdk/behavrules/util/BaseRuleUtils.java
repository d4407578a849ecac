package com.baidu.navisdk.behavrules.util;

public class BaseRuleUtils {
    private static final BaseRuleUtils INSTANCE = new BaseRuleUtils();

    public static BaseRuleUtils getInstance() {
        return INSTANCE;
    }
}
