package com.baidu.navisdk.module.abtest;

public class AbTestManager {
}
