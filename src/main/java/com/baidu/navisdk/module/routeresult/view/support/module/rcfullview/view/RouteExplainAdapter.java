/*
 * Renders the route-explanation list: section title rows plus detail rows, each with an icon,
 * title, optional label, subtitle, tag chips and a horizontal picture strip. setItems copies the
 * caller's list, and getItemViewType picks one of four row types from each item's title flag and
 * numeric type. onBindViewHolder fills detail rows, with the text choices made by getTitleText,
 * getSubtitle and hasDescription. bindDetails then fills the lower section, and alignIconAndText
 * lines up the icon and label with the title's first line. The two measured top margins are cached
 * in adapter fields and shared by every row, so they are measured once and reused on later binds.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.view;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import explain.RouteExplainItem;
import com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.RichTextFormatter;
import com.baidu.navisdk.module.yellowtips.model.YellowTipManager;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

class RouteExplainAdapter extends RecyclerView.Adapter<RouteExplainAdapter.ExplainViewHolder> {
    /**
     * Measured top margin for the icon; 0 means not measured yet, and setTopMargin then uses
     * defaultIconMargin.
     */
    private int iconMargin;
    private int defaultIconMargin = ScreenMetrics.getInstance().dip2px(14);

    /**
     * Measured top margin for the label view passed to alignIconAndText; 0 means not measured yet.
     */
    private int textMargin;
    private int defaultTextMargin = ScreenMetrics.getInstance().dip2px(14);

    private final static int TYPE_TITLE = 1;
    private final static int TYPE_ITEM = 2;
    private final static int TYPE_SPECIAL = 3;
    private final static int TYPE_ICON = 4;
    private final static String LOG_TAG = "BNRRRouteExplainViewAdapter";

    /**
     * Receives row clicks and picture clicks; every call site checks it for null, so an adapter
     * without a listener still binds.
     */
    private RouteExplainAdapter.OnExplainClickListener listener;

    public RouteExplainAdapter() {
    }

    public interface OnExplainClickListener {
        void onItemClick(int position, RouteExplainItem data);

        void onItemSelected(int position, RouteExplainItem data);

        void onTagClick(int position, List<String> urls);

    }

    public void setListener(RouteExplainAdapter.OnExplainClickListener listener) {
        this.listener = listener;
    }

    /**
     * reset wins over selected: when true any tint is cleared and the image keeps its own colours;
     * otherwise one of two fixed tints is chosen by selection state.
     */
    private void applyIconTint(ImageView imageView, boolean reset, boolean selected) {
        if (reset) {
            imageView.clearColorFilter();
        } else {
            if (selected) {
                imageView.setColorFilter(Color.parseColor("#3385FF"));
            } else {
                imageView.setColorFilter(Color.parseColor("#646D82"));
            }
        }
    }

    /**
     * The index is looked up in the YellowTipManager tip array; only indexes 1 to length-1 whose
     * entry has a non-empty icon URL load from the network, and everything else, index 0 included,
     * falls through to the default image.
     */
    private void loadIcon(final ImageView imageView, int index, final boolean selected) {
        if (imageView == null) {
            return;
        }
        int resId = 2131363761;
        YellowTipManager.YellowTipItem[] items = YellowTipManager.getInstance().getTipItems();
        if (index > 0 && items != null && items.length > 0 && index < items.length) {
            if (items[index] != null && !TextUtils.isEmpty(items[index].getIconUrl())) {
                // The placeholder and error image have a selected variant, so a failed or slow
                // load still shows the right state.
                if (selected) {
                    resId = 2131363762;
                }
                // Entries marked keepOriginalColor are left untinted while their own image is
                // shown.
                applyIconTint(imageView, items[index].keepOriginalColor(), selected);
                Glide.with(imageView.getContext())
                        .load(items[index].getIconUrl())
                        .placeholder(resId)
                        .error(resId)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                       boolean isFirstResource) {
                                // On failure the error placeholder is shown, so the tint is
                                // applied even for keepOriginalColor entries, which makes the
                                // fallback image match the other rows.
                                applyIconTint(imageView, false, selected);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable>
                                    target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(imageView);
                return;
            }
        }
        // Cancels any Glide request still pending on this recycled view, so a late result from an
        // earlier row cannot replace the default image set below.
        Glide.clear(imageView);
        applyIconTint(imageView, false, selected);
        imageView.setImageResource(2131363761);
    }

    private void setVisible(View v, boolean visible) {
        if (v != null) {
            v.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * hasDescription is true when the main subtitle already shows this text, and the extra
     * subtitle is then hidden so the text does not appear twice.
     */
    private void bindDetails(RouteExplainItem model, View sparator, TextView subtitle, LinearLayout tagLayout,
                             RecyclerView pics, boolean hasDescription) {
        if (subtitle != null) {
            String subtitleText = getSubtitle(model);
            if (!TextUtils.isEmpty(subtitleText) && !hasDescription) {
                subtitle.setVisibility(View.VISIBLE);
                subtitle.setText(subtitleText);
            } else {
                subtitle.setVisibility(View.GONE);
            }
        }
        if (pics != null) {
            if (model.hasPictures()) {
                pics.setVisibility(View.VISIBLE);
                // A fresh image adapter and horizontal layout manager are attached on each bind,
                // so a recycled row never keeps the previous item's pictures.
                RouteTagImageAdapter adapter = new RouteTagImageAdapter();
                LinearLayoutManager lm = new LinearLayoutManager(pics.getContext());
                lm.setOrientation(RecyclerView.HORIZONTAL);
                pics.setLayoutManager(lm);
                pics.setAdapter(adapter);
                adapter.setItems(model.getPictureUrls());
                adapter.setListener(new RouteTagImageAdapter.OnImageClickListener() {
                    @Override
                    public void onImageClick(int position, List<String> urls) {
                        if (listener != null) {
                            listener.onTagClick(position, urls);
                        }
                    }
                });
            } else {
                pics.setVisibility(View.GONE);
            }
        }
        if (tagLayout != null) {
            // Chips from the previous bind are removed first, because this view may be recycled.
            tagLayout.removeAllViews();
            if (model.hasTags()) {
                tagLayout.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tagLayout.getLayoutParams();
                // Available row width is the screen width minus this layout's margins and padding;
                // the layout params are assumed to be RelativeLayout params.
                int maxWidth = ScreenMetrics.getInstance().getScreenWidth() - layoutParams.leftMargin - layoutParams.rightMargin - tagLayout
                        .getPaddingLeft()
                        - tagLayout.getPaddingRight();
                // Gap between chips in pixels; it is added as the left margin of every chip except
                // the first.
                int gap = 10;
                int totalWidth = 0;
                tagLayout.setOrientation(LinearLayout.HORIZONTAL);

                for (int i = 0; i < model.getTags().size(); i++) {
                    int childWidth = 0;
                    TextView childTextView = new TextView(tagLayout.getContext());
                    String item = model.getTags().get(i);
                    // Empty tag strings are skipped and take no space.
                    if (TextUtils.isEmpty(item)) {
                        continue;
                    }
                    childTextView.setText(item);
                    childTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(11));
                    childTextView.setTextColor(Color.parseColor("#676767"));
                    int leftPadding = ScreenMetrics.getInstance().dip2px(4);
                    childTextView.setPadding(leftPadding, 0, leftPadding, 0);
                    childTextView.setBackground(tagLayout.getContext().getResources().getDrawable(2131361997));
                    // Chip width is measured by hand, padding plus text width, because the view
                    // has not been laid out yet.
                    int width = childTextView.getCompoundPaddingLeft() + childTextView.getPaddingLeft() +
                            childTextView.getCompoundPaddingRight() +
                            childTextView.getPaddingRight() + BannerTextUtils.measureTextWidth(childTextView, item);
                    childWidth += width;


                    // stop once the next tag would no longer fit in one row
                    if (tagLayout.getChildCount() == 0 ? totalWidth + width >= maxWidth
                            : totalWidth + gap + width >= maxWidth) {
                        break;
                    }
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout
                            .LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (tagLayout.getChildCount() > 0) {
                        layoutParams1.leftMargin = gap;
                    }
                    tagLayout.addView(childTextView, layoutParams1);
                    totalWidth += childWidth + gap;

                }
                // If every tag was empty or the first chip did not fit, the layout is hidden even
                // though the item has tags.
                if (tagLayout.getChildCount() < 1) {
                    setVisible(tagLayout, false);
                } else {
                    setVisible(tagLayout, true);
                }
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }

        // The separator shows only if at least one of the tag row, picture strip or extra subtitle
        // ended up visible; a missing view counts as hidden.
        boolean tagsHidden = tagLayout == null || tagLayout.getVisibility() != View.VISIBLE;
        boolean picsHidden = pics == null || pics.getVisibility() != View.VISIBLE;
        boolean subtitleHidden = subtitle == null || subtitle.getVisibility() != View.VISIBLE;
        if (tagsHidden && picsHidden && subtitleHidden) {
            setVisible(sparator, false);
        } else {
            setVisible(sparator, true);
        }
    }

    /**
     * True only for a text-only item: a non-empty subtitle, no tags and no pictures. Such an item
     * shows its text in the main subtitle instead of the detail section.
     */
    private boolean hasDescription(RouteExplainItem item) {
        return !TextUtils.isEmpty(getSubtitle(item)) && !item.hasTags() && !item.hasPictures();
    }

    /**
     * Applies the cached margins straight away, or the defaults while they are still 0. If either
     * margin is unknown, a one-shot layout listener on the title measures both after the next
     * layout pass.
     */
    private void alignIconAndText(final ImageView icon, final TextView text, final TextView container) {
        if (NavLogger.ROUTE_RESULT.isDebugOn()) {
            NavLogger.ROUTE_RESULT.debug(LOG_TAG,
                    "mIconFinallyTopMargin:" + iconMargin + ",mIconDefaultTopMarginPx:" + defaultIconMargin);
        }
        setTopMargin(icon, iconMargin, defaultIconMargin);
        setTopMargin(text, textMargin, defaultTextMargin);
        if (iconMargin > 0 && textMargin > 0) {
            return;
        }
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private void removeListener() {
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

            private int computeTopMargin(TextView textView, View view, int base) {
                int lineHeight = textView.getLineHeight();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // Centers the view on the title's first line. Example: base 42, line height 60,
                // view height 48 gives 42 + (60-48)/2 = 48.
                int topMargin = base + (view.getHeight() > 0 ? (lineHeight - view.getHeight()) >> 1 : 0);
                int newTopMargin = layoutParams.topMargin;
                if (newTopMargin != topMargin) {
                    newTopMargin = topMargin;
                    layoutParams.topMargin = newTopMargin;
                }
                // An unmeasured view reports 0, so its cached margin stays unknown and later
                // binds try again.
                return view.getHeight() > 0 ? newTopMargin : 0;
            }

            @Override
            public void onGlobalLayout() {
                // The listener removes itself after one layout pass.
                if (iconMargin > 0 && textMargin > 0) {
                    removeListener();
                    return;
                }
                iconMargin = computeTopMargin(container, icon, defaultIconMargin);
                textMargin = computeTopMargin(container, text, defaultTextMargin);
                removeListener();
            }
        });

    }


    /**
     * Types 48, 68, 69 and 4 take their subtitle from the primary text rather than the
     * description. Type 4 still gets an ordinary row type and title, because getItemViewType and
     * getTitleText do not test it.
     */
    private boolean isSpecialType(RouteExplainItem model) {
        if (model == null) {
            return false;
        }
        if (model.getType() == 48) {
            return true;
        }
        if (model.getType() == 68) {
            return true;
        }
        if (model.getType() == 69) {
            return true;
        }
        if (model.getType() == 4) {
            return true;
        }

        return false;
    }

    private String getDescription(RouteExplainItem item) {
        if (item == null) {
            return "";
        }
        return item.getDescription();
    }

    @Nullable
    private String getSubtitle(RouteExplainItem item) {
        if (item == null) {
            return "";
        }
        // Text is passed through RichTextFormatter before display; a null item yields an empty
        // string without formatting.
        return RichTextFormatter.format(isSpecialType(item) ? getPrimaryText(item) : getDescription(item));
    }

    /**
     * Complements getTitleText for labeled ordinary items: the title shows the extra text and this
     * returns the main text, so the two lines differ.
     */
    private String getPrimaryText(RouteExplainItem item) {
        if (item == null) {
            return "";
        }
        if (item.hasLabel()) {
            return item.getMainText();
        }
        return item.getExtraText();
    }

    /**
     * Type 48 gets its main text plus a fixed suffix, while types 69 and 68 always use the main
     * text. Other items use the extra text when labeled and the main text otherwise.
     */
    private String getTitleText(RouteExplainItem item) {
        if (item == null) {
            return "";
        }
        if (item.getType() == 48) {
            return item.getMainText() + "，点击可规划通行路线";
        }
        if (item.getType() == 69) {
            return item.getMainText();
        }
        if (item.getType() == 68) {
            return item.getMainText();
        }


        if (item.hasLabel()) {
            return item.getExtraText();
        }
        return item.getMainText();
    }

    /**
     * A margin of 0 or less means not yet measured, so the default is used. Views whose params are
     * null are left unchanged.
     */
    private void setTopMargin(View view, int marginTopNow, int defaultMarginTop) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (layoutParams != null) {
            if (marginTopNow <= 0) {
                layoutParams.topMargin = defaultMarginTop;
            } else {
                layoutParams.topMargin = marginTopNow;
            }
        }
    }


    public class ExplainViewHolder extends RecyclerView.ViewHolder {


        public ExplainViewHolder(View itemView) {
            super(itemView);
        }

        public void clickItem() {
            if (itemView != null) {
                itemView.performClick();
            }
        }
    }

    @Override
    public RouteExplainAdapter.ExplainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId;
        // Detail rows of all three kinds share one layout and differ only in binding; title rows
        // and any unknown type use the other layout.
        switch (viewType) {
            case TYPE_TITLE:
                layoutId = 2131558468;
                break;
            case TYPE_ITEM:
            case TYPE_SPECIAL:
            case TYPE_ICON: {
                layoutId = 2131558466;
                break;
            }
            default: {
                layoutId = 2131558468;
                break;
            }
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new RouteExplainAdapter.ExplainViewHolder(itemView);
    }

    private List<RouteExplainItem> routes;

    /**
     * The caller's list is copied into the adapter's own list, so later changes to the argument do
     * not affect the rows; a full refresh follows.
     */
    public void setItems(List<RouteExplainItem> typeRoutes) {
        if (routes != null) {
            routes.clear();
        } else {
            routes = new ArrayList<>();
        }
        routes.addAll(typeRoutes);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With info logging on, every call logs each item, and RecyclerView calls this often.
        if (NavLogger.ROUTE_RESULT.isInfoOn()) {
            if (routes == null) {
                NavLogger.ROUTE_RESULT.info(LOG_TAG, "getItemCount,mList is null");
            } else {
                for (int i = 0; i < routes.size(); i++) {
                    NavLogger.ROUTE_RESULT.info(LOG_TAG, "getItemCount,i:" + i + ",model:" + routes.get(i));
                }
            }
        }
        return routes == null ? 0 : routes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Title rows are tested first, so an item flagged as a title is a title row whatever its
        // numeric type.
        RouteExplainItem item = routes.get(position);
        if (item.isTitle()) {
            return TYPE_TITLE;
        } else if (item.getType() == 48) {
            return TYPE_ICON;
        } else if (item.getType() == 69) {
            return TYPE_SPECIAL;
        } else if (item.getType() == 68) {
            return TYPE_SPECIAL;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(final RouteExplainAdapter.ExplainViewHolder holder, final int position) {
        final View itemView = holder.itemView;
        final RouteExplainItem item = routes.get(position);
        int viewType = getItemViewType(position);
        if (NavLogger.ROUTE_RESULT.isInfoOn()) {
            NavLogger.ROUTE_RESULT.info(LOG_TAG, "onBindViewHolder,pos:" + position + ",model:" + item);
        }

        try {
            switch (viewType) {
                case TYPE_SPECIAL:
                case TYPE_ITEM:
                case TYPE_ICON: {

                    // Left and right padding match. The 15dp top padding goes only to the first
                    // row of a group: index 1 when the item has a showable header, otherwise index
                    // 0 or less.
                    int left = ScreenMetrics.getInstance().dip2px(19);
                    int bottom = ScreenMetrics.getInstance().dip2px(15);
                    int top = 0;
                    if (item.getHeader() != null && item.getHeader().isShowable()) {
                        if (item.getIndex() == 1) {
                            top = ScreenMetrics.getInstance().dip2px(15);
                        }
                    } else {
                        if (item.getIndex() <= 0) {
                            top = ScreenMetrics.getInstance().dip2px(15);
                        }
                    }
                    int right = left;
                    itemView.setPadding(left, top, right, bottom);

                    View dot = itemView.findViewById(2130841380);
                    View sparator = itemView.findViewById(2130839122);
                    ImageView icon = itemView.findViewById(R.id.icon);
                    TextView title = itemView.findViewById(R.id.title);
                    TextView label = itemView.findViewById(2130841606);
                    TextView subtitle = itemView.findViewById(2130839283);
                    TextView subtitleExt = itemView.findViewById(2130839284);
                    LinearLayout tagsLayout = itemView.findViewById(2130839735);
                    RecyclerView pics = itemView.findViewById(2130839560);
                    itemView.findViewById(2130839162);

                    // getBannerModel().getRouteCarYBannerInfo() must be non-null. Otherwise the row's remaining
                    // binding is skipped through the catch.
                    loadIcon(icon, item.getBannerModel().getRouteCarYBannerInfo().getIconId(), item.isSelected());
                    title.setSelected(item.isSelected());
                    dot.setSelected(item.isSelected());
                    title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                    if (item.isSelected()) {
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                    boolean hasLabel = item.hasLabel();
                    if (hasLabel) {
                        label.setText(item.getLabel());
                        label.setVisibility(View.VISIBLE);
                    } else {
                        label.setVisibility(View.GONE);
                    }
                    // When the item is text only, its subtitle goes in the main subtitle view;
                    // otherwise that view stays hidden and bindDetails may show the text in the
                    // extra subtitle instead.
                    boolean hasDes = hasDescription(item);
                    boolean hasSubtitle = false;
                    if (hasDes) {
                        String subtitleText = getSubtitle(item);
                        if (!TextUtils.isEmpty(subtitleText)) {
                            subtitle.setVisibility(View.VISIBLE);
                            subtitle.setText(subtitleText);
                            hasSubtitle = true;
                        } else {
                            subtitle.setVisibility(View.GONE);
                        }
                    } else {
                        subtitle.setVisibility(View.GONE);
                    }

                    // The title may wrap to two lines only when neither a label nor a subtitle
                    // competes for space.
                    if (!hasLabel && !hasSubtitle) {
                        title.setMaxLines(2);
                    } else {
                        title.setMaxLines(1);
                    }
                    title.setText(RichTextFormatter.format(getTitleText(item)));
                    // icon,label,title，三个控件的顶部位置对应调整
                    alignIconAndText(icon, label, title);
                    bindDetails(item, sparator, subtitleExt, tagsLayout, pics, hasDes);
                    // The click reports the position and item captured at bind time.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            long t1 = System.currentTimeMillis();
                            if (listener != null) {
                                listener.onItemClick(position, item);
                            }
                            long t2 = System.currentTimeMillis();
                            if (NavLogger.ROUTE_RESULT.isInfoOn()) {
                                NavLogger.ROUTE_RESULT.info(LOG_TAG, "onItemClick,cost:" + (t2 - t1));
                            }
                        }
                    });

                    break;
                }
                case TYPE_TITLE: {
                    TextView tv = itemView.findViewById(R.id.title);
                    tv.setText(item.getTitle());
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                    // The first title in the list gets a 20dp top margin; later section titles get
                    // 10dp.
                    if (position == 0) {
                        layoutParams.topMargin = ScreenMetrics.getInstance().dip2px(20);
                    } else {
                        layoutParams.topMargin = ScreenMetrics.getInstance().dip2px(10);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            if (NavLogger.ROUTE_RESULT.isInfoOn()) {
                NavLogger.ROUTE_RESULT.info(LOG_TAG, "onBindViewHolder,e:" + e);
            }
        }
    }


    /**
     * Rebinds every row so layout-dependent values are applied again after a configuration change.
     */
    public void onConfigurationChanged(Configuration newConfig) {

        notifyItemRangeChanged(0, getItemCount());
    }

    public void release() {

    }


}
