package com.baidu.mapframework.uicomponent.fpstack;

import android.animation.Animator;
import android.view.View;

/**
 * Animator生成工厂。
 */
public interface AnimatorFactory {
    /**
     * 根据给定的View，创建一个动画的Animator实例。
     * @param view 此动画作用的目标。
     */
    Animator createAnimator(View view);
}
