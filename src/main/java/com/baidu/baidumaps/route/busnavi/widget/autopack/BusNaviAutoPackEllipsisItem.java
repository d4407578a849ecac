/*
 * Fills the slot after the last shown item when BusNaviAutoPackView truncates a row; it shows only
 * an icon and takes no item data.
 */
package com.baidu.baidumaps.route.busnavi.widget.autopack;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 自动排布View中的省略item，继承自{@link BusNaviAutoPackItemBase}
 */
public class BusNaviAutoPackEllipsisItem extends BusNaviAutoPackItemBase {
    private final static String TAG = BusNaviAutoPackEllipsisItem.class.getSimpleName();

    protected ImageView iconView;

    public BusNaviAutoPackEllipsisItem(Context context) {
        super(context);
    }

    @Override
    public boolean bindItemInfo(BusNaviItemInfo info) {
        return false;
    }

    @Override
    public void hideContainer() {
        // GONE here versus INVISIBLE in hideIndicator: hiding the container frees the icon's
        // space, while hiding the indicator keeps it.
        iconView.setVisibility(GONE);
    }

    @Override
    public void hideIndicator() {
        iconView.setVisibility(INVISIBLE);
    }

    @Override
    public void initViews(Context context) {
        // Runs from the base constructor, before this class's field initializers. An explicit
        // initializer on iconView would overwrite this assignment once the superclass constructor
        // returns.
        contentView = View.inflate(context, R.layout.autopack_ellipsis_item, this);
        iconView = contentView.findViewById(R.id.autopack_ellipsis_indicator);
    }

    @Override
    public void setItemIcon(int iconRes) {

    }

    @Override
    public void updateIndicatorPosition(int leftMargin, int width) {
        // Both arguments are ignored; the call only makes the icon visible again after
        // hideIndicator or hideContainer.
        iconView.setVisibility(VISIBLE);
    }

    public BusNaviAutoPackEllipsisItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusNaviAutoPackEllipsisItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
