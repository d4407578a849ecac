/*
 * Base for guide cards: subclasses supply the view, layout params and release, while onShow and
 * onHide toggle the view and manage one auto-hide task on the main-thread handler. A card that
 * opts in through isAutoHide is hidden after getAutoHideDelay milliseconds. Any hide tells the
 * card layout controller that no card is showing.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.navisdk.ui.routeguide.control.RGCardLayoutController;

/**
 * A guide card: its view and layout, shown and hidden by its owner; a card that hides by itself
 * does so after its delay unless the user touches it first.
 */
public abstract class BaseCard {

    protected int mCardType;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            onAutoHideCard();
        }
    };

    public abstract RelativeLayout.LayoutParams buildLayoutParams();

    public abstract View getView();

    public abstract void onRelease();

    protected boolean isAutoHide() {
        return false;
    }

    protected int getAutoHideDelay() {
        return 0;
    }

    public void onShow() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        if (isAutoHide()) {
            // Drops any pending auto-hide first, so showing twice restarts the delay instead of
            // queueing two hides.
            handler.removeCallbacks(autoHide);
            handler.postDelayed(autoHide, getAutoHideDelay());
        }
    }

    public void onHide() {
        // Cancels the pending task so a manual hide is not followed by a second, late one.
        handler.removeCallbacks(autoHide);
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        RGCardLayoutController.getInstance().setCardShowing(false);
    }

    protected void onAutoHideCard() {
        onHide();
    }

    /** A touch on the card stops it hiding by itself. */
    protected void onCardClick() {
        handler.removeCallbacks(autoHide);
    }
}
