package com.baidu.navisdk.ui.routeguide.mapmode;

public class MapModeController {
}
