package com.baidu.navisdk.module.routeresultbase.view.support.module.bubble;

public interface BubbleCallback {
}
