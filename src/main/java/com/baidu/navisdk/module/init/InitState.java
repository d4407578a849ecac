package com.baidu.navisdk.module.init;

public class InitState {
}
