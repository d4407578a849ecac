package com.baidu.navisdk.module.routeresultbase.view.panel.screen;

public class BaseScreenPanelView<T> {
}
