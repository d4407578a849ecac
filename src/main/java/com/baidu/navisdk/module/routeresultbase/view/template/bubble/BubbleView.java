/*
 * Contract for a bubble view: bind data, then report its hidden state, anchor pair, click
 * rectangle and rendered drawable.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Pair;

public interface BubbleView {
    boolean isHidden();
    void bind(BubbleInfo info);
    Pair<Float, Float> getAnchor();
    Bundle getClickRect();
    Drawable getDrawable();
}
