package com.baidu.navisdk;

public class NavConfig {
}
