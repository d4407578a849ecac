package com.baidu.navisdk.navimap;

public class NaviMap {
}
