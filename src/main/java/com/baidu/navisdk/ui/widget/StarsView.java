/*
 * Horizontal row of five equal-width labelled stars. A tap fills the stars up to the tapped one,
 * stores the count and passes it to the listener. setSelectCount is the single path that updates
 * both the count and the star images.
 */
package com.baidu.navisdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars, each labelled with its rating ("1星" to "5星"); tapping the n-th star rates n.
 */
public class StarsView extends LinearLayout {

    private static final int STAR_COUNT = 5;

    public interface OnSelectListener {
        void onSelect(int count);
    }

    private final TextView[] stars = new TextView[STAR_COUNT];
    /**
     * -1 before any selection keeps "not rated" apart from a count set to 0 in code.
     */
    private int selectCount = -1;
    private OnSelectListener listener;

    public StarsView(Context context) {
        this(context, null);
    }

    public StarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            // Copied into a final local so each click listener keeps its own star index.
            final int index = i;
            TextView star = new TextView(context);
            star.setGravity(Gravity.CENTER_HORIZONTAL);
            star.setTextColor(0xFF666666);
            star.setText((i + 1) + "星");
            star.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.btn_star_big_off, 0, 0);
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the third star (index 2) lights stars 0-2 and reports 3.
                    selectStar(index);
                    if (listener != null) {
                        listener.onSelect(selectCount);
                    }
                }
            });
            stars[i] = star;
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * The listener only hears taps, not setSelectCount or selectStar calls made from code.
     */
    public void setSeleteListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /** Selected star count, -1 before any selection. */
    public int getSeleteCount() {
        return selectCount;
    }

    /** Lights the stars up to index (0-based). */
    public void selectStar(int index) {
        setSelectCount(index + 1);
    }

    public void setSelectCount(int count) {
        selectCount = count;
        for (int i = 0; i < STAR_COUNT; i++) {
            // Values above 5 light all stars and 0 or less light none, but the count is stored as
            // given.
            stars[i].setCompoundDrawablesWithIntrinsicBounds(0,
                    i < count ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off, 0, 0);
        }
    }
}
