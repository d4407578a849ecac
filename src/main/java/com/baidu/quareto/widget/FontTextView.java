/*
 * A TextView that always draws its text in the Oswald-Regular.ttf font from the app assets. Both
 * setTypeface overloads ignore the typeface they are given and load this font in its place.
 */
package com.baidu.quareto.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the font from assets again on every call; nothing is cached between calls.
     */
    private Typeface createTypeface(Context context) {
        Typeface typeface;
        typeface = Typeface.createFromAsset(context.getAssets(), "Oswald-Regular.ttf");
        return typeface;
    }

    @Override
    public void setTypeface(Typeface tf) {
        // Any exception from loading the font, such as a missing asset, is swallowed, so the view
        // keeps its earlier typeface.
        try {
            super.setTypeface(createTypeface(getContext()));
        } catch (Exception e) {
            // Ignore
        }
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        try {
            super.setTypeface(createTypeface(getContext()), style);
        } catch (Exception e) {
            // Ignore
        }
    }

}
