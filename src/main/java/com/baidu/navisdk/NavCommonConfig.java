package com.baidu.navisdk;

public class NavCommonConfig {
}
