package com.baidu.navisdk.ui.routeguide.mapmode.subview;

public class MapModeSubView {
}
