/*
 * Holds the mutable settings for one hint bubble, which BubbleManager reads when it picks, shows,
 * places and times a bubble; no setter checks its value.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.bubble;

import android.view.View;

/**
 * 贴在锚点 View 旁的提示气泡；方向 1 上、2 下、3 左、4 右
 */
public class Bubble {
    private int type;
    /**
     * BubbleManager places any value other than 1, 2 or 3 to the right of the anchor.
     */
    private int direction;
    /**
     * BubbleManager tries higher priorities first, and equal priorities keep the order they were
     * added in.
     */
    private int priority;
    /**
     * Milliseconds until BubbleManager removes the bubble; zero or less keeps it until a click or
     * dismiss().
     */
    private int duration;
    private CharSequence text;
    private View anchorView;
    /**
     * A null callback lets the bubble always be shown.
     */
    private BubbleCallback callback;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getDirection() { return direction; }
    public void setDirection(int direction) { this.direction = direction; }
    public int getPriority() { return priority; }
    public void setPriority(int priority) { this.priority = priority; }
    public int getDuration() { return duration; }
    public void setDuration(int duration) { this.duration = duration; }
    public CharSequence getText() { return text; }
    public void setText(CharSequence text) { this.text = text; }
    public View getAnchorView() { return anchorView; }
    public void setAnchorView(View anchorView) { this.anchorView = anchorView; }
    public BubbleCallback getCallback() { return callback; }
    public void setCallback(BubbleCallback callback) { this.callback = callback; }

    private BubbleAnchor anchor;

    public void setAnchor(BubbleAnchor anchor) { this.anchor = anchor; }

    /**
     * An inner, non-static class, so an instance needs an enclosing Bubble, as in bubble.new
     * BubbleAnchor().
     */
    public class BubbleAnchor {
        private int gravity;

        public void setGravity(int gravity) { this.gravity = gravity; }
    }
}
