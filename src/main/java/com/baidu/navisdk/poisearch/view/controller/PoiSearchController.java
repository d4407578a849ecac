package com.baidu.navisdk.poisearch.view.controller;

public class PoiSearchController {

    public static class PageLoadChecker {
    }
}
