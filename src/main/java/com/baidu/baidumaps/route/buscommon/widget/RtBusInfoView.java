/*
 * Builds a horizontal row entirely in code: an animated icon followed by single-line bold-capable
 * text. initView runs from every constructor chain and adds the image before the text, so the icon
 * sits on the left with a 5 dp gap. Callers set text and style through forwarding methods, switch
 * the icon between visible, invisible and gone, and call startAnim to play its frame animation.
 * The text view and image view are created once and kept in fields for all later calls.
 */
package com.baidu.baidumaps.route.buscommon.widget;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.mapframework.common.util.ScreenUtils;

public class RtBusInfoView extends LinearLayout {

    private static final String TAG = RtBusInfoView.class.getSimpleName();

    private static final int RIGHT_MARGIN_DP = 5;

    private static final int TEXT_SIZE_DP = 18;

    private static final int MAX_LINES = 1;

    private BusBoldTextView textView;

    private ImageView animImageView;

    public RtBusInfoView(Context context) {
        this(context, null);
    }

    public RtBusInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RtBusInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // These WRAP_CONTENT params only last until a parent adds this view with its own params,
        // which replace them.
        this.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Vertical centering keeps the icon aligned with the middle of the text line.
        this.setGravity(Gravity.CENTER_VERTICAL);

        animImageView = new ImageView(context);
        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // dip2px converts the 5 dp gap to pixels for the current screen density.
        params1.rightMargin = ScreenUtils.dip2px(RIGHT_MARGIN_DP);
        animImageView.setLayoutParams(params1);
        animImageView.setImageResource(R.drawable.bus_rt);

        this.addView(animImageView);

        textView = new BusBoldTextView(context);
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(params2);
        // Text is limited to one line and cut with an ellipsis at the end rather than wrapping.
        textView.setMaxLines(MAX_LINES);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_DP);
        textView.setTextColor(Color.parseColor("#00BE9B"));
        textView.setBold(false);
        this.addView(textView);
    }


    /**
     * GONE removes the icon and its margin from layout, so the text shifts left;
     * invisibleAnimImage keeps that space.
     */
    public void hideAnimImage() {
        animImageView.setVisibility(GONE);
    }

    public void invisibleAnimImage() {
        animImageView.setVisibility(INVISIBLE);
    }


    public void showAnimImage() {
        animImageView.setVisibility(VISIBLE);
    }

    public void startAnim() {
        // The cast needs the image's drawable to be an AnimationDrawable. If another kind of
        // drawable is set through getAnimImageView it throws ClassCastException, and a null
        // drawable fails at start.
        AnimationDrawable animationDrawable = (AnimationDrawable) animImageView.getDrawable();
        animationDrawable.start();
    }

    public ImageView getAnimImageView() {
        return animImageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setAnimImageRightMargin(int margin) {
        // These are the LinearLayout params set in initView. Setting them again triggers a
        // relayout, and the margin here is in pixels, unlike the dp constant.
        LayoutParams layoutParams = (LayoutParams) animImageView.getLayoutParams();
        layoutParams.rightMargin = margin;
        animImageView.setLayoutParams(layoutParams);
    }


    public void setBold(boolean bold) {
        textView.setBold(bold);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * This Spanned overload and the SpannableStringBuilder one below are chosen at compile time
     * over the CharSequence overload, but all three make the same call.
     */
    public void setText(Spanned text) {
        textView.setText(text);
    }

    public void setText(SpannableStringBuilder text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSizeInDp(int sizeInDp) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeInDp);
    }
}
