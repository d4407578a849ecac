/*
 * Builds a vertical, centred card from a bold title, an image, a subtitle and a divider. bind
 * shows each part only when its source value is non-empty, and shows the divider whenever there is
 * a subtitle or an image. isHidden returns true in every case, and the anchor sits at the
 * horizontal centre of the top edge. getDrawable measures, lays out and snapshots the card, and
 * getClickRect covers its measured size.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;
import com.baidu.platform.comapi.util.SwitchableLog;

public class ImageTextBubbleView extends LinearLayout implements BubbleView {

    private final TextView titleText;
    private final TextView subtitleText;
    private final View divider;
    private final ImageView image;

    public ImageTextBubbleView(Context context) {
        super(context);
        View.inflate(context, 2131559101, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // Padding is in pixels: 10 px at the top, none on the other sides.
        setPadding(0, 10, 0, 0);
        titleText = findViewById(2130839343);
        // Fake bold thickens the title through its paint, without a bold typeface.
        titleText.getPaint().setFakeBoldText(true);
        subtitleText = findViewById(2130841294);
        image = findViewById(R.id.image);
        divider = findViewById(2130841293);
    }

    @Override
    public boolean isHidden() {
        // Returns true whatever was bound; bind keeps no visibility state.
        return true;
    }

    @Override
    public void bind(BubbleInfo info) {
        if (!TextUtils.isEmpty(info.getFirstContent())) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(info.getFirstContent());
        } else {
            titleText.setVisibility(GONE);
        }
        // The image is loaded only when its id is non-empty; otherwise the view is hidden without
        // clearing its image.
        if (!TextUtils.isEmpty(info.getImageId())) {
            image.setVisibility(VISIBLE);
            IntelliDriveImageLoader.getInstance().loadLocalIcon(getContext(), image, info.getImageId());
        } else {
            image.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(info.getSecondContent())) {
            subtitleText.setVisibility(VISIBLE);
            subtitleText.setText(info.getSecondContent());
        } else {
            subtitleText.setVisibility(GONE);
        }
        // The divider depends on the subtitle and image only: title alone hides it, while an image
        // alone or a subtitle alone shows it.
        if (TextUtils.isEmpty(info.getSecondContent()) && TextUtils.isEmpty(info.getImageId())) {
            divider.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
        }
    }

    @Override
    public Pair<Float, Float> getAnchor() {
        // The anchor is horizontally centred at the top edge, y = 0.
        return new Pair<>(0.5f, 0f);
    }

    @Override
    public Bundle getClickRect() {
        Bundle bundle = new Bundle();
        bundle.putInt("l", 0);
        bundle.putInt("r", getMeasuredWidth());
        bundle.putInt("t", 0);
        bundle.putInt("b", getMeasuredHeight());
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log("DynamicCard111", "getContentSizeBundle: " + bundle.toString());
        }
        return bundle;
    }

    @Override
    public Drawable getDrawable() {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        buildDrawingCache();
        Bitmap bitmap = getDrawingCache();
        if(null != bitmap){
            BitmapDrawable drawable = new BitmapDrawable(bitmap);
            setDrawingCacheEnabled(false);
            return drawable;
        }
        return null;
    }
}
