/*
 * Wraps an inflated layout, made of a text view and a bottom line, into one option item so callers
 * style it through this class instead of touching the children. Every constructor chains to the
 * three-argument one, which inflates the layout and caches both children. All other methods
 * forward to those cached views, so they need construction to have finished. The two style methods
 * pair a text color with a line visibility for the selected and normal states.
 */
package com.baidu.baidumaps.route.buscommon.widget;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BusPreferItem extends FrameLayout {

    private View rootView;

    private BusBoldTextView textView;

    private View bottomLine;

    public BusPreferItem(@NonNull Context context) {
        this(context, null);
    }

    public BusPreferItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusPreferItem(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children to this frame and returns
        // this frame, so the lookups below search the inflated children.
        rootView = inflate(context, R.layout.bus_prefer_item, this);
        bottomLine = rootView.findViewById(R.id.bottom_line);
        textView = rootView.findViewById(R.id.text);
        // The item starts non-bold until setBold is called.
        textView.setBold(false);
    }

    /**
     * GONE takes the line out of layout, so the item gets shorter; the INVISIBLE variant below
     * keeps the line's space so item heights stay equal.
     */
    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }
    public void invisibleBottomLine() {
        bottomLine.setVisibility(INVISIBLE);
    }


    /**
     * Only the right slot is filled, and passing null for the rest clears any other compound
     * drawables; setCompoundDrawables draws nothing unless the drawable already has bounds, and
     * the padding is in pixels.
     */
    public void setRightDrawable(Drawable drawable, int padding) {
        textView.setCompoundDrawables(null, null, drawable, null);
        textView.setCompoundDrawablePadding(padding);
    }


    public void showBottomLine() {
        bottomLine.setVisibility(VISIBLE);
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public BusBoldTextView getTextView() {
        return textView;
    }

    public void setBold(boolean bold) {
        textView.setBold(bold);
    }

    /**
     * Only the text view's selected state changes, which drives any state-based resources it uses;
     * color and line are left alone, and the apply*Style methods handle those.
     */
    public void setIsSelect(boolean select) {
        textView.setSelected(select);
    }

    public void setStrokeWidth(float strokeWidth) {
        textView.setStrokeWidth(strokeWidth);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    /**
     * The size is read as dp, so 14 gives 28 px on a density-2 screen.
     */
    public void setTextSizeInDp(int sizeInDp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp);
    }

    /** Blue text with the bottom line shown. */
    public void applySelectedStyle() {
        setTextColor(0xFF3377FF);
        showBottomLine();
    }

    /** Dark text; the bottom line keeps its space but is not drawn. */
    public void applyNormalStyle() {
        setTextColor(0xFF333333);
        invisibleBottomLine();
    }
}
