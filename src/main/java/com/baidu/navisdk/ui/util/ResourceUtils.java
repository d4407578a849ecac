/*
 * Static helpers that read strings, drawables, colors, integers and dimensions from the
 * application context's resources and apply some of them to views, plus thin wrappers over
 * ViewStub and LayoutInflater. Every lookup goes through res(), so nothing is cached and results
 * follow the current configuration.
 */
package com.baidu.navisdk.ui.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * 导航资源读取（日夜模式跟随系统）
 */
public class ResourceUtils {

    /**
     * Looked up on each call from the application context, so none of the helpers needs a Context
     * argument.
     */
    private static Resources res() {
        return AppContextProvider.getContext().getResources();
    }

    public static boolean isNightMode() {
        // Tests only the night bits of uiMode, so the answer follows the configuration of the
        // application context's resources.
        return (res().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isDayMode() {
        return !isNightMode();
    }

    public static String getString(int id) {
        return res().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        // The args fill the string's format placeholders, as with String.format.
        return res().getString(id, args);
    }

    public static Drawable getDrawable(int id) {
        // A null theme means theme attributes inside the drawable are not resolved.
        return res().getDrawable(id, null);
    }

    public static Drawable getDrawable(int id, boolean styled) {
        return getDrawable(id);
    }

    public static Drawable getDrawableByStyle(int id, boolean styled) {
        return getDrawable(id, styled);
    }

    public static Drawable getStyledDrawable(int id, boolean styled) {
        return getDrawable(id, styled);
    }

    public static int getColor(int id) {
        return res().getColor(id, null);
    }

    public static int getColor(int id, boolean styled) {
        return getColor(id);
    }

    public static int getColorByStyle(int id, boolean styled) {
        return getColor(id, styled);
    }

    public static ColorStateList getColorStateList(int id) {
        return res().getColorStateList(id, null);
    }

    public static ColorStateList getStyledColorStateList(int id, boolean styled) {
        return getColorStateList(id);
    }

    public static int getDimen(int id) {
        // Rounds the dimension to whole pixels, e.g. 10.4 px becomes 10; getDimension below does
        // the same.
        return res().getDimensionPixelSize(id);
    }

    public static int getDimension(int id, boolean styled) {
        return res().getDimensionPixelSize(id);
    }

    public static int getInteger(int id) {
        return res().getInteger(id);
    }

    public static void setTextColor(TextView view, int colorId) {
        view.setTextColor(getColor(colorId));
    }

    public static void setImageTint(ImageView view, int color) {
        // SRC_IN paints the color only where the image has pixels and keeps their alpha, so the
        // icon shape stays while its colors are replaced.
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static void setDrawables(TextView view, int left, int top, int right, int bottom) {
        // -1 is mapped to 0, which the platform treats as no drawable on that side.
        view.setCompoundDrawablesWithIntrinsicBounds(left == -1 ? 0 : left, top == -1 ? 0 : top,
                right == -1 ? 0 : right, bottom == -1 ? 0 : bottom);
    }

    public static void applyStyle(View view, int drawableId) {
        view.setBackground(getDrawable(drawableId));
    }

    public static View inflateViewStub(ViewStub stub) {
        return stub.inflate();
    }

    public static View inflate(Context context, int layoutId) {
        // With no parent, the inflated root's layout_ attributes are not turned into layout
        // params.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        // A non-null parent gets the view attached, and the parent rather than the inflated view
        // is returned.
        return LayoutInflater.from(context).inflate(layoutId, parent);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        return LayoutInflater.from(context).inflate(layoutId, parent, attach);
    }
}
