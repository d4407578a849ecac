/*
 * Maps a guide type to a drawable id through WNavR's white turn icons.
 */
package com.baidu.bikenavi.ui;

import com.baidu.walknavi.ui.model.WNavR;

/**
 * Turn icons of bike navigation by guide type; the same as walk navigation's.
 */
public class BikeTurnIcons {
    public static int getTurnIconId(int guideType) {
        return WNavR.getWhiteTurnIconDrawableIdByType(guideType);
    }
}
