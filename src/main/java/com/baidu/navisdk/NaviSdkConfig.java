package com.baidu.navisdk;

public class NaviSdkConfig {
}
