package com.baidu.navisdk.ui.routeguide.module.diyspeak;

public class RouteDataHolder {
}
