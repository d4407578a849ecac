/*
 * Singleton that gives guide cards a width from the system display metrics and records whether a
 * card is showing.
 */
package com.baidu.navisdk.ui.routeguide.control;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Layout of the guide cards: their shared width in landscape and whether a card is showing.
 */
public class RGCardLayoutController {
    private static final RGCardLayoutController INSTANCE = new RGCardLayoutController();

    private boolean cardShowing;

    public static RGCardLayoutController getInstance() {
        return INSTANCE;
    }

    /** In landscape a card keeps the width it has in portrait: the screen's short side. */
    public int getCardWidth() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The short side is the same in both orientations, so a 1080×2340 screen gives 1080
        // whichever way it is held.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    public void setCardShowing(boolean showing) {
        cardShowing = showing;
    }
}
