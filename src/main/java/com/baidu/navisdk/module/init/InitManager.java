package com.baidu.navisdk.module.init;

public class InitManager {
}
