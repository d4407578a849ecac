/*
 * Static helpers that style, size, position and show or hide Android views. The text helpers take
 * a TextView plus companion views. When the text is non-empty they set it and show them all; when
 * it is null or empty they hide them all, and they return whether the text is shown. Drawables and
 * the screen height come from the app-wide context given by AppContextProvider, not from the
 * view's own context.
 */
package com.baidu.baidumaps.route.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.platform.comapi.AppContextProvider;

/**
 * View 的风格设置、显示、隐藏等工具类
 *
 */
public class ViewUtils {

    /**
     * The drawable comes from getDrawable below, so it is resolved against the application
     * context's resources.
     */
    public static void setBackgroundRes(View view, @DrawableRes int drawableRes) {
        view.setBackground(getDrawable(drawableRes));
    }

    /**
     * 为控件设置透明度，根据滑动距离
     */
    public static void setAlphaByScroll(View view, int topHeight, int scrollY){
        // Alpha grows linearly from 0 at topHeight to 1 at the screen height; the *255 and /255
        // cancel out. Example: topHeight 200, screen height 2000, scrollY 1100 gives 900 / 1800 =
        // 0.5. Float.valueOf makes the division floating-point. A null view is left alone.
        if(view != null && scrollY >= topHeight){
            int height = ScreenUtils.getScreenHeight(AppContextProvider.getContext());
            view.setAlpha((Float.valueOf(scrollY-topHeight) / (height - topHeight) * 255) / 255);
        }else if(view != null && scrollY < topHeight){
            view.setAlpha(0f);
        }
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        // Uses Resources.getDrawable(int) with no theme argument.
        return AppContextProvider.getContext().getResources().getDrawable(resId);
    }


    /**
     * 简陋的隐藏View方法,如有需要请改进
     */
    public static void hideView(View view, Context context) {
        // Only views that are VISIBLE change; INVISIBLE views keep that state.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Set view's margins.
     *
     * @param view          the view to be set.
     */
    public static void setMargins(View view, int leftMargin, int topMargin,
                                  int rightMargin, int bottomMargin) {
        // The cast requires the view's LayoutParams to be MarginLayoutParams or a subclass, or a
        // ClassCastException is thrown. Margins are changed in place and setLayoutParams is not
        // called here.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        if (params != null) {
            params.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    public static void setTextColor(String color, TextView... views) {
        for (TextView tv : views) {
            // The color string is parsed again for each view. Color.parseColor throws
            // IllegalArgumentException for a format it does not accept, e.g. it accepts "#FF0000".
            tv.setTextColor(Color.parseColor(color));
        }
    }

    public static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Views with no LayoutParams yet are left unchanged. setLayoutParams reapplies the changed
        // object so the new size takes effect.
        if (params == null) return;
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Every view passed must be non-null; an empty varargs list does nothing.
     */
    private static void setVisibilityAll(int visibility, View... views) {
        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    public static void showIfTagged(View view) {
        if (view == null) {
            return;
        }
        // Only a tag equal to Boolean.TRUE shows the view. This method never hides a view.
        if (Boolean.TRUE.equals(view.getTag())) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The text is rendered as HTML. A null textView returns false without touching the companion
     * views. Null or empty text makes all of them GONE and returns false.
     */
    public static boolean setHtmlTextOrHide(String text, TextView textView, View... views) {
        if (textView == null) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
            setVisibilityAll(View.VISIBLE, views);
            return true;
        } else {
            textView.setVisibility(View.GONE);
            setVisibilityAll(View.GONE, views);
            return false;
        }
    }


    /**
     * Same as setHtmlTextOrHide, but the empty case uses INVISIBLE, so the views keep their layout
     * space.
     */
    public static boolean setHtmlTextOrInvisible(String text, TextView textView, View... views) {
        if (textView == null) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(Html.fromHtml(text));
            textView.setVisibility(View.VISIBLE);
            setVisibilityAll(View.VISIBLE, views);
            return true;
        } else {
            textView.setVisibility(View.INVISIBLE);
            setVisibilityAll(View.INVISIBLE, views);
            return false;
        }
    }

    /**
     * Plain-text version of setHtmlTextOrHide: the text is set as-is, without HTML parsing.
     */
    public static boolean setTextOrHide(String text, TextView textView, View... views) {
        if (textView == null) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
            setVisibilityAll(View.VISIBLE, views);
            return true;
        } else {
            textView.setVisibility(View.GONE);
            setVisibilityAll(View.GONE, views);
            return false;
        }
    }

    public static void showWithAnimation(View resultSticker, Context context, int animRes) {
        // The view is made visible before its animation starts.
        if (resultSticker != null) {
            resultSticker.setVisibility(View.VISIBLE);
            resultSticker.startAnimation(AnimationUtils.loadAnimation(context, animRes));
        }
    }

    /**
     * The part of the window the view's window shows, in screen coordinates.
     */
    public static Rect getVisibleRect(View view) {
        // The view must be non-null; the rect is filled by getWindowVisibleDisplayFrame.
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        return r;
    }
}
