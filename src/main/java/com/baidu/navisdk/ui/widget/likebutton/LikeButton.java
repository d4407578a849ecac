/*
 * Favorite button whose liked state is the view's selected state, optionally shown with a scale
 * animation.
 */
package com.baidu.navisdk.ui.widget.likebutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 收藏按钮：选中态即已收藏，可带缩放动画切换
 */
public class LikeButton extends ImageView {

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiked(boolean liked) {
        setSelected(liked);
    }

    public void setLiked(boolean liked, boolean animate) {
        setLiked(liked);
        if (animate) {
            // The button starts at 60% size and grows back to full size over 300 ms.
            setScaleX(0.6f);
            setScaleY(0.6f);
            animate().scaleX(1f).scaleY(1f).setDuration(300).start();
        }
    }
}
