package com.baidu.navisdk.module.routeresultbase.view.panel.bottom;

public class BaseBottomPanelView<T> {
}
