package com.baidu.navisdk.behavrules.util;

public class BaseRuleUtils {
}
