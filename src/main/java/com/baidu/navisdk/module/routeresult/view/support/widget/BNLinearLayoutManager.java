package com.baidu.navisdk.module.routeresult.view.support.widget;

public class BNLinearLayoutManager {
}
