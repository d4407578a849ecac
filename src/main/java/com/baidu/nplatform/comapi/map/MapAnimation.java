/*
 * Holder for the enum only; the class has no members of its own.
 */
package com.baidu.nplatform.comapi.map;

/**
 * 地图状态切换的动画方式
 */
public class MapAnimation {

    public enum AnimationType {
        eAnimationNone, eAnimationArc, eAnimationViewall, eAnimationAll
    }
}
