/*
 * Splits text into fixed-width chunks using one static width shared by every caller, so changing
 * the width affects all later splits.
 */
package com.baidu.walknavi.segmentbrowse.widget;

import android.os.Bundle;

import com.baidu.quareto.segmentbrowse.widget.GuideLineText;

import java.util.ArrayList;

/**
 * Breaks a guide text into display lines of at most the set number of characters.
 */
public class GuideUtility {
    private static int maxCharNumPerGuideLine = 10;

    /**
     * Zero or negative values are ignored, which keeps the loop step in getGuideText positive.
     */
    public static void setMaxCharNumPerGuideLine(int max) {
        if (max > 0) {
            maxCharNumPerGuideLine = max;
        }
    }

    /** The text is the bundle's "usGuideText"; the kind ("walk", "compass") doesn't change the split. */
    public static ArrayList<GuideLineText> getGuideText(Bundle bundle, String kind) {
        ArrayList<GuideLineText> lines = new ArrayList<>();
        String text = bundle.getString("usGuideText", "");
        // For example, 23 characters with width 10 give lines of 10, 10 and 3 characters; empty
        // text gives an empty list.
        for (int start = 0; start < text.length(); start += maxCharNumPerGuideLine) {
            int end = Math.min(text.length(), start + maxCharNumPerGuideLine);
            lines.add(new GuideLineText(text.substring(start, end).toCharArray()));
        }
        return lines;
    }
}
