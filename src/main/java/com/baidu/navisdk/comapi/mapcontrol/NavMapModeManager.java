package com.baidu.navisdk.comapi.mapcontrol;

public class NavMapModeManager {
}
