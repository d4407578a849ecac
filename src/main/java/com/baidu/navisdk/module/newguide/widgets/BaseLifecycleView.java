package com.baidu.navisdk.module.newguide.widgets;

public class BaseLifecycleView {
}
