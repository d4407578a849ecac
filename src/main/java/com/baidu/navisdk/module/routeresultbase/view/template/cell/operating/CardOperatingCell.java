/*
 * Shows a single image card for a RouteItem, loaded with Glide. The framework calls onAttach to
 * register the view with the module, and onBind to size the cell and start the image load. For
 * other item types only the shared card styling in onBind runs.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.operating;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.navisdk.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import cardview.CardViewHelper;

import cardcell.CardCell;

import app.routeitem.RouteItem;

import cardmodule.BaseViewGroupModule;

public class CardOperatingCell extends FrameLayout implements CardCell {
    public static final String TAG = "CardOperatingCell";

    private ImageView imageView;

    public CardOperatingCell(Context context) {
        super(context);
        findViews();
    }

    public CardOperatingCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViews();
    }

    public CardOperatingCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findViews();
    }

    private void findViews() {

        View.inflate(getContext(), R.layout.rr_operating_card2, this);
        imageView = findViewById(R.id.rr_operating_image);
    }

    @Override
    public void onAttach(BaseViewGroupModule module) {
        module.registerView(this, 2);
    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        CardViewHelper.apply(this);

        if(module.item instanceof RouteItem) {
            // The width and height are written into the LayoutParams object this view already
            // holds.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            RouteItem routeItem = (RouteItem) module.item;
            // A non-empty summary string is the preferred image source. The tip is used only when
            // the summary is empty. When both are empty no load starts, and the view keeps its
            // previous image.
            if (!TextUtils.isEmpty(routeItem.getSummary())) {
                Glide.with(getContext()).load(routeItem.getSummary()).into(imageView);
            } else if(!TextUtils.isEmpty(routeItem.getTip())) {
                // This branch keeps the source data in Glide's disk cache. It passes the item's
                // view type as the target's maximum loop count for animated images.
                Glide.with(getContext())
                        .load(routeItem.getTip())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(new GlideDrawableImageViewTarget(imageView, routeItem.getViewType()));
            }
        }
    }

    @Override
    public void onDetach(BaseViewGroupModule module) {

    }
}
