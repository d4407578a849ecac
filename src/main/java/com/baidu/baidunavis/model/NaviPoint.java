package com.baidu.baidunavis.model;

public class NaviPoint {
}
