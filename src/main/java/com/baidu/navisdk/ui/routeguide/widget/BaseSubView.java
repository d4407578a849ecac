package com.baidu.navisdk.ui.routeguide.widget;

public class BaseSubView {
}
