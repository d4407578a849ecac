package com.baidu.navisdk.poisearch.view.controller;

public class PoiSearchController {
}
