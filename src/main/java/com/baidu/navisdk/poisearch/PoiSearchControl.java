package com.baidu.navisdk.poisearch;

public class PoiSearchControl {
}
