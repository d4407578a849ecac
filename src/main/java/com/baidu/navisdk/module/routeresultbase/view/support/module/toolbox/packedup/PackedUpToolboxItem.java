/*
 * Renders one toolbox entry as an inflated layout holding an icon, a title and an optional
 * subtitle. Every constructor chains to the three-argument one, which inflates the layout into
 * this view and caches the child views. bindItem must then be called with an ItemInfo to fill
 * them. It tags the view with the item's mark, picks the icon source from the item's status and
 * loads it through Glide, and shows or hides parts of the layout from the item's text fields. Icon
 * loading is skipped when the context is an Activity that is finishing or destroyed.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.packedup;

import com.baidu.navisdk.R;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import inflater.ViewInflater;

public class PackedUpToolboxItem extends RelativeLayout {
    /**
     * Kept so bindItem can test whether it is an Activity and can reach the application context
     * for Glide.
     */
    private final Context context;
    private View rootView;
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * The item last passed to bindItem; it is only read back inside bindItem.
     */
    private ItemInfo itemInfo;

    public PackedUpToolboxItem(Context context) {
        this(context, null);
    }

    public PackedUpToolboxItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackedUpToolboxItem(Context context, @Nullable AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this view as parent; if the result is null, the child view fields stay
        // unset.
        rootView = ViewInflater.inflate(context, R.layout.nsdk_packedup_toolbox_btn_item, this);
        if(rootView == null) {
            return;
        }
        iconView = rootView.findViewById(R.id.nsdk_packedup_toolbox_sub_exp_image);
        titleView = rootView.findViewById(R.id.nsdk_packedup_toolbox_lable_text);
        subtitleView = rootView.findViewById(R.id.nsdk_packedup_toolbox_sublabel_text);
    }

    public void bindItem(ItemInfo itemInfo) {
        // Stores the mark as a keyed tag, readable later through getTag with the same resource
        // key; this does not touch the plain tag.
        this.setTag(R.id.nsdk_packedup_toolbox_mark_key, itemInfo.getMark());
        this.itemInfo = itemInfo;
        // The whole layout is hidden only when both names are empty; one non-empty name is enough
        // to show it.
        if (TextUtils.isEmpty(itemInfo.getShowName()) && TextUtils.isEmpty(this.itemInfo.getShowNameSimple())) {
            rootView.setVisibility(View.GONE);
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        // 非Activity的Context直接加载图标，Activity则需仍然存活
        if (!(context instanceof Activity) || isActivityAlive((Activity) context)) {
            // Status selects the icon source: 0 loads getIconRes, 1 the normal-state drawable and
            // 2 the selected-state drawable, while any other value leaves the icon as it was.
            // Glide runs on the application context and skips the disk cache.
            switch (this.itemInfo.getStatus()) {
                case 0:
                    Glide.with(context.getApplicationContext())
                            .load(this.itemInfo.getIconRes())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new GlideDrawableImageViewTarget(iconView, 5));
                    break;
                case 1:
                    Glide.with(context.getApplicationContext())
                            .load(this.itemInfo.getNormalStateDrawableId())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new GlideDrawableImageViewTarget(iconView, 5));
                    break;
                case 2:
                    Glide.with(context.getApplicationContext())
                            .load(this.itemInfo.getSelectedStateDrawableId())
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .into(new GlideDrawableImageViewTarget(iconView, 5));
                    break;
            }
        }
        // Prefers the short name: if the simple name is empty and the show name is set, the show
        // name becomes the title.
        String title = TextUtils.isEmpty(this.itemInfo.getShowNameSimple()) ? this.itemInfo.getShowName() : this.itemInfo.getShowNameSimple();
        titleView.setText(title);
        // Color.parseColor throws IllegalArgumentException when the text color is not a parseable
        // color string.
        titleView.setTextColor(Color.parseColor(this.itemInfo.getTextColor()));
        // Items marked road_condition show the icon without a title.
        if(TextUtils.equals(this.itemInfo.getMark(), "road_condition")) {
            titleView.setVisibility(GONE);
        } else {
            titleView.setVisibility(VISIBLE);
        }
        // With a label, the subtitle shows it. Without one, the text is emptied but the view stays
        // visible when getHasRedPoint is true.
        if (!TextUtils.isEmpty(this.itemInfo.getLabel())) {
            subtitleView.setText(this.itemInfo.getLabel());
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setText("");
            if (this.itemInfo.getHasRedPoint()) {
                subtitleView.setVisibility(View.VISIBLE);
            } else {
                subtitleView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns false for a null, destroyed or finishing activity, and true otherwise.
     */
    private boolean isActivityAlive(Activity activity) {
        if(activity == null) {
            return false;
        }
        if(activity.isDestroyed()) {
            return false;
        }
        if(activity.isFinishing()) {
            return false;
        }
        return true;
    }
}
