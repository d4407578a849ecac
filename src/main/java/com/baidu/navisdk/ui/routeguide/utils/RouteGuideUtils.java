package com.baidu.navisdk.ui.routeguide.utils;

public class RouteGuideUtils {
}
