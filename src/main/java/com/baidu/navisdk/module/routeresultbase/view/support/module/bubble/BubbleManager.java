/*
 * Shows at most one hint bubble inside a FrameLayout root. The builder collects candidates, and
 * build() creates the manager and at once sorts them by priority. It then picks the first one
 * whose anchor is visible and whose callback allows it, adds a styled TextView to the root, and
 * positions it beside the anchor on the next frame. The bubble goes away on click, when its
 * duration runs out, or on dismiss(), which also cancels the pending timer.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 从候选气泡里挑优先级最高、且允许显示的一个，贴着锚点显示在根布局里，到时自动消失
 */
public class BubbleManager {
    private final FrameLayout root;
    private final Context context;
    private Bubble current;
    private TextView currentView;

    /**
     * A single Runnable instance, so that removeCallbacks in dismiss() cancels exactly the timer
     * that showBubble posted.
     */
    private final Runnable autoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    /**
     * Private, so a manager exists only through BubbleManagerBuilder.build().
     */
    private BubbleManager(Context context, FrameLayout root) {
        this.context = context;
        this.root = root;
    }

    public Bubble getCurrentBubble() {
        return current;
    }

    private void show(List<Bubble> candidates) {
        // Sorts the builder's own list in place, highest priority first; the sort is stable, so
        // ties keep their insertion order.
        Collections.sort(candidates, new Comparator<Bubble>() {
            @Override
            public int compare(Bubble a, Bubble b) {
                return Integer.compare(b.getPriority(), a.getPriority());
            }
        });
        for (Bubble b : candidates) {
            View anchor = b.getAnchorView();
            // Only the first eligible bubble is shown. If none qualifies, nothing is added and
            // getCurrentBubble() stays null.
            if (anchor != null && anchor.isShown() && (b.getCallback() == null || b.getCallback().shouldShow())) {
                showBubble(b);
                return;
            }
        }
    }

    private void showBubble(final Bubble bubble) {
        // With no root nothing is shown, current stays null and no callback fires.
        if (root == null) {
            return;
        }
        current = bubble;
        currentView = new TextView(context);
        currentView.setText(bubble.getText());
        currentView.setTextColor(Color.WHITE);
        // Padding of 8 dp converted to pixels. For example, at density 2 this gives 16 px left and
        // right, 8 px top and bottom, and a corner radius of 16 px.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        currentView.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE0333333);
        bg.setCornerRadius(pad);
        currentView.setBackground(bg);
        // The callback runs before dismiss(), so it can still read getCurrentBubble() during
        // onClick.
        currentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bubble.getCallback() != null) {
                    bubble.getCallback().onClick(bubble);
                }
                dismiss();
            }
        });
        root.addView(currentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Positioning is deferred because the new TextView has zero width and height until the
        // root has laid it out.
        root.post(new Runnable() {
            @Override
            public void run() {
                place(bubble.getAnchorView(), bubble.getDirection());
            }
        });
        // onShow fires once the view is attached but before place() has positioned it.
        if (bubble.getCallback() != null) {
            bubble.getCallback().onShow(bubble);
        }
        if (bubble.getDuration() > 0) {
            root.postDelayed(autoDismiss, bubble.getDuration());
        }
    }

    /**
     * Converts the anchor position into root coordinates and offsets by the bubble size. Example:
     * anchor at (100, 200) relative to the root, anchor width 40, bubble 60 by 30, direction 1
     * gives x = 100 + (40 - 60) / 2 = 90 and y = 200 - 30 = 170.
     */
    private void place(View anchor, int direction) {
        // Covers a dismiss() that runs before the posted placement does.
        if (currentView == null) {
            return;
        }
        int[] a = new int[2];
        int[] r = new int[2];
        anchor.getLocationInWindow(a);
        root.getLocationInWindow(r);
        float x = a[0] - r[0];
        float y = a[1] - r[1];
        int w = currentView.getWidth();
        int h = currentView.getHeight();
        switch (direction) {
            case 1:
                x += (anchor.getWidth() - w) / 2f;
                y -= h;
                break;
            case 2:
                x += (anchor.getWidth() - w) / 2f;
                y += anchor.getHeight();
                break;
            case 3:
                x -= w;
                y += (anchor.getHeight() - h) / 2f;
                break;
            // Covers 4 and any other value, all placed to the right and vertically centred.
            default:
                x += anchor.getWidth();
                y += (anchor.getHeight() - h) / 2f;
                break;
        }
        currentView.setX(x);
        currentView.setY(y);
    }

    /**
     * Can be called repeatedly: later calls find no view and only clear the fields again.
     */
    public void dismiss() {
        if (root != null) {
            root.removeCallbacks(autoDismiss);
            if (currentView != null) {
                root.removeView(currentView);
            }
        }
        currentView = null;
        current = null;
    }

    /** 收集候选气泡，build() 时挑一个显示 */
    public static class BubbleManagerBuilder {
        private final Context context;
        private final FrameLayout root;
        private final List<Bubble> bubbles = new ArrayList<>();

        public BubbleManagerBuilder(Context context, FrameLayout root) {
            this.context = context;
            this.root = root;
        }

        /**
         * Null bubbles are dropped here, so show() never sees a null candidate.
         */
        public BubbleManagerBuilder add(Bubble bubble) {
            if (bubble != null) {
                bubbles.add(bubble);
            }
            return this;
        }

        /**
         * Building is what shows the bubble; each call makes a new manager and sorts and scans the
         * same list again.
         */
        public BubbleManager build() {
            BubbleManager manager = new BubbleManager(context, root);
            manager.show(bubbles);
            return manager;
        }
    }
}
