package com.baidu.wnplatform.overlay;

public class WnOverlayManager {
}
