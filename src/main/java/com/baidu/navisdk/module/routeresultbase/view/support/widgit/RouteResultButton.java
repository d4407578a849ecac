package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

public class RouteResultButton {
}
