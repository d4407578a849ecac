package com.baidu.navisdk.behavrules;

public class BehaviorRules {
}
