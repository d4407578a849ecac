package com.baidu.navisdk.comapi.mapcontrol;

public interface BNDynamicOverlay {
}
