package com.baidu.navisdk.ui.widget;

public class AnimationImageView {

    public interface AnimationListener {
    }
}
