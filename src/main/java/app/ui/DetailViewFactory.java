/*
 * Builds a fixed detail-screen view tree in code and lets a caller warm a shared drawable cache
 * beforehand. preloadDrawables fills drawableCache with six drawables, at most once. onCreateView
 * then takes each drawable out with remove as it builds the matching view, and loads the resource
 * directly when the entry is absent. The static stage field orders the two methods: it is 0 before
 * any inflation, 1 while onCreateView runs and 2 after it, and preloading is skipped once stage is
 * above 0. The cache is cleared when the tree is finished, so preloaded drawables serve at most
 * one inflation.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.android.layout.auto.CollapsibleBubbleView;
import com.android.layout.auto.DimensionUtils;
import com.android.layout.auto.ThemeContextWrapper;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.widget.EmptyTopLayout;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * As a LayoutInflater.Factory, onCreateView returns this same newly built tree for every call,
 * whatever name is passed and ignoring attrs, so each view the inflater asks this factory for
 * becomes the whole tree.
 */
public final class DetailViewFactory implements LayoutInflater.Factory {

    /**
     * Drawables keyed by their resource id, filled by preloadDrawables and drained by
     * onCreateView. A ConcurrentHashMap lets put, remove and clear from different threads
     * interleave without corrupting the map.
     */
    private static ConcurrentHashMap<Integer, Drawable> drawableCache = new ConcurrentHashMap<>();
    /**
     * Inflation progress shared by both methods: 0 before any onCreateView call, 1 once one has
     * started, 2 once one has finished. It is never set back to 0, so after the first inflation
     * starts, preloading stays disabled for the life of the class. It is volatile so a preloading
     * thread sees the update.
     */
    private static volatile int stage = 0;
    /**
     * Starts true and is swapped to false by the first preloadDrawables call that gets past the
     * stage check. Nothing sets it back, so the drawables are loaded at most once.
     */
    private static AtomicBoolean preloaded = new AtomicBoolean(true);

    /**
     * Loads the drawables used by the layout ahead of inflation, once, and only
     * while no inflation has started yet.
     */
    public static void preloadDrawables(Context context) {
        if (stage > 0) {
            return;
        }
        // Example: two threads call this together at stage 0. Only one sees true and swaps it to
        // false, so the six getDrawable calls run once and the other thread falls through.
        if (preloaded.compareAndSet(true, false)) {
            // Each key is the same resource id that onCreateView later removes, so a cached entry
            // is used only when both sides name the same id.
            drawableCache.put(2131362653, context.getResources().getDrawable(2131362653));
            drawableCache.put(2131365028, context.getResources().getDrawable(2131365028));
            drawableCache.put(2131365133, context.getResources().getDrawable(2131365133));
            drawableCache.put(2131365142, context.getResources().getDrawable(2131365142));
            drawableCache.put(2131365145, context.getResources().getDrawable(2131365145));
            drawableCache.put(2131365519, context.getResources().getDrawable(2131365519));
        }
        // Re-check after loading. If an inflation finished while the drawables were loading,
        // onCreateView has already removed and cleared what it could and will not look again, so
        // entries put after that are dropped here instead of staying in the static map.
        if (stage == 2) {
            drawableCache.clear();
        }
    }

    /**
     * Builds the tree top-down, attaching each child right after configuring it: a vertical root
     * holding a header block and a full-size content frame. Each view comes from
     * CollapsibleBubbleView.obtain for its class, or is created with this context when that
     * returns null.
     */
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs)
    {
        // Set before any drawable is removed, so a concurrent preloadDrawables call that has not
        // yet passed its first check returns without loading.
        stage = 1;// 正在加载layout

        //painter poolmap 取缓存共享实例
        LinearLayout activity_property_blur = (LinearLayout) CollapsibleBubbleView.obtain(LinearLayout.class);
        if (activity_property_blur == null) {
            activity_property_blur = new LinearLayout(context, null);
        }
        new ViewGroup.LayoutParams(-1, -1);
        // 1 is LinearLayout.VERTICAL, so the header block is stacked above the content frame added
        // near the end.
        activity_property_blur.setOrientation(1);
        activity_property_blur.setBackgroundColor(context.getResources().getColor(2131230859));

        //painter poolmap 取缓存共享实例
        LinearLayout main_recom_root = (LinearLayout) CollapsibleBubbleView.obtain(LinearLayout.class);
        if (main_recom_root == null) {
            main_recom_root = new LinearLayout(context, null);
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header is full width and only as
        // tall as its content.
        LinearLayout.LayoutParams main_recom_frame_property_main = new LinearLayout.LayoutParams(-1, -2);
        main_recom_root.setId(2130841596);
        main_recom_root.setOrientation(1);
        // Clickable, so taps on the header that no child handles are consumed here.
        main_recom_root.setClickable(true);
        main_recom_root.setLayoutParams(main_recom_frame_property_main);

        activity_property_blur.addView(main_recom_root);

        //painter poolmap 取缓存共享实例
        LinearLayout sub_recom = (LinearLayout) CollapsibleBubbleView.obtain(LinearLayout.class);
        if (sub_recom == null) {
            sub_recom = new LinearLayout(context, null);
        }
        LinearLayout.LayoutParams sub_recom_property_main = new LinearLayout.LayoutParams(-1, -2);
        sub_recom.setId(2130841617);
        sub_recom.setOrientation(1);
        sub_recom.setLayoutParams(sub_recom_property_main);

        main_recom_root.addView(sub_recom);

        //painter poolmap 取缓存共享实例
        EmptyTopLayout route_plan_detail_top_bar = (EmptyTopLayout) CollapsibleBubbleView.obtain(EmptyTopLayout.class);
        if (route_plan_detail_top_bar == null) {
            route_plan_detail_top_bar = new EmptyTopLayout(context, null);
        }
        LinearLayout.LayoutParams route_plan_detail_top_bar_property_main = new LinearLayout.LayoutParams(-1, -2);
        route_plan_detail_top_bar.setBackgroundColor(context.getResources().getColor(2131231922));
        route_plan_detail_top_bar.setLayoutParams(route_plan_detail_top_bar_property_main);

        sub_recom.addView(route_plan_detail_top_bar);

        // The title bar is always created fresh, inflated with its own theme
        RelativeLayout mediaGroup = new RelativeLayout(new ThemeContextWrapper(context, 2131886987), null, 0);
        ((ThemeContextWrapper) mediaGroup.getContext()).release();

        // mediaGroup is the only view here not taken from obtain and the only one built on a
        // ThemeContextWrapper. Its children use the plain context. Its height is a fixed dimension
        // resource, while its width matches the header.
        LinearLayout.LayoutParams mediaProperties = new LinearLayout.LayoutParams(-1, context.getResources().getDimensionPixelSize(2131296369));

        mediaGroup.setLayoutParams(mediaProperties);
        sub_recom.addView(mediaGroup);


        //painter poolmap 取缓存共享实例
        ImageView title_back = (ImageView) CollapsibleBubbleView.obtain(ImageView.class);
        if (title_back == null) {
            title_back = new ImageView(context, null);
        }
        // RelativeLayout.LayoutParams because the parent is the RelativeLayout title bar. If
        // addView received another params class it would rebuild them, and the rules added below
        // would be lost.
        RelativeLayout.LayoutParams left_gravity_property = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(2131298116), context.getResources().getDimensionPixelSize(2131298116));
        title_back.setId(2130841600);
        // 13 is CENTER_IN_PARENT and 9 is ALIGN_PARENT_LEFT, with -1 meaning true. Left alignment
        // wins horizontally, so the square back icon sits at the left edge and is vertically
        // centred.
        left_gravity_property.addRule(13, -1);
        left_gravity_property.addRule(9, -1);
        title_back.setContentDescription(context.getResources().getString(2131820610));

        // The code uses remove rather than get, so a drawable leaves the cache when it is used. A
        // later inflation cannot attach the same Drawable instance to a second view and loads a
        // new one by id instead.
        Drawable title_back_drawable = drawableCache.remove(2131365142);
        if (title_back_drawable != null) {
            title_back.setImageDrawable(title_back_drawable);
        } else {
            title_back.setImageResource(2131365142);
        }

        title_back.setLayoutParams(left_gravity_property);

        mediaGroup.addView(title_back);


        //painter poolmap 取缓存共享实例
        TextView route_bar_common_op_btn = (TextView) CollapsibleBubbleView.obtain(TextView.class);
        if (route_bar_common_op_btn == null) {
            route_bar_common_op_btn = new TextView(context, null);
        }

        // WRAP_CONTENT wide and MATCH_PARENT tall. Rule 11 is ALIGN_PARENT_RIGHT, so the text is
        // pinned to the right edge across the bar's full height.
        RelativeLayout.LayoutParams right_gravity_property = new RelativeLayout.LayoutParams(-2, -1);

        route_bar_common_op_btn.setId(2130841603);
        right_gravity_property.addRule(11, -1);
        route_bar_common_op_btn.setTextColor(Color.parseColor("#333333"));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value returned by
        // DimensionUtils.applyDimension is taken as a size in pixels.
        route_bar_common_op_btn.setTextSize(0, DimensionUtils.applyDimension(1, 14.0F, context));
        route_bar_common_op_btn.setClickable(false);
        route_bar_common_op_btn.setPadding(DimensionUtils.applyDimension(1, 15.0F, context), DimensionUtils.applyDimension(1, 15.0F, context), DimensionUtils.applyDimension(1, 15.0F, context), DimensionUtils.applyDimension(1, 15.0F, context));
        route_bar_common_op_btn.setLayoutParams(right_gravity_property);

        mediaGroup.addView(route_bar_common_op_btn);

        //painter poolmap 取缓存共享实例
        RelativeLayout center_gravity_root = (RelativeLayout) CollapsibleBubbleView.obtain(RelativeLayout.class);
        if (center_gravity_root == null) {
            center_gravity_root = new RelativeLayout(context, null);
        }
        RelativeLayout.LayoutParams center_gravity_root_property = new RelativeLayout.LayoutParams(-1, -1);

        center_gravity_root.setLayoutParams(center_gravity_root_property);

        mediaGroup.addView(center_gravity_root);

        //painter poolmap 取缓存共享实例
        TextView route_bar_simple_title = (TextView) CollapsibleBubbleView.obtain(TextView.class);
        if (route_bar_simple_title == null) {
            route_bar_simple_title = new TextView(context, null);
        }
        RelativeLayout.LayoutParams title_property = new RelativeLayout.LayoutParams(-1, -1);
        // Uses an id from the imported androidx constraintlayout R class rather than a numeric
        // one, so code that looks up the title must use that same R.id.title.
        route_bar_simple_title.setId(R.id.title);
        // Because the title is MATCH_PARENT in both directions, gravity 17 (CENTER) is what
        // centres the text. Side padding equal to the back icon's width keeps the text clear of
        // the icons at both ends.
        title_property.addRule(13, -1);
        route_bar_simple_title.setGravity(17);
        route_bar_simple_title.setSingleLine(true);
        route_bar_simple_title.setText("详情");
        route_bar_simple_title.setTextAppearance(context, 2131886350);
        route_bar_simple_title.setPadding(context.getResources().getDimensionPixelSize(2131298116), 0, context.getResources().getDimensionPixelSize(2131298116), 0);
        // Ellipsizing at the end is applied only when the view has no key listener, which is the
        // case unless it is editable.
        if (route_bar_simple_title.getKeyListener() == null) {
            route_bar_simple_title.setEllipsize(TextUtils.TruncateAt.END);
        }


        route_bar_simple_title.setLayoutParams(title_property);

        center_gravity_root.addView(route_bar_simple_title);

        //painter poolmap 取缓存共享实例
        ImageView auditIcon = (ImageView) CollapsibleBubbleView.obtain(ImageView.class);
        if (auditIcon == null) {
            auditIcon = new ImageView(context, null);
        }
        // A square icon sized by its own dimension resource. Its left margin equals the back
        // icon's width, so it starts just past the back icon. Rule 15 is CENTER_VERTICAL.
        RelativeLayout.LayoutParams auditIconProperties = new RelativeLayout.LayoutParams(context.getResources().getDimensionPixelSize(2131298117), context.getResources().getDimensionPixelSize(2131298117));

        auditIcon.setId(2130838780);
        auditIconProperties.leftMargin = context.getResources().getDimensionPixelSize(2131298116);
        auditIconProperties.addRule(15, -1);

        Drawable auditImage = drawableCache.remove(2131365519);
        if (auditImage != null) {
            auditIcon.setImageDrawable(auditImage);
        } else {
            auditIcon.setImageResource(2131365519);
        }

        // 4 is INVISIBLE: the icon keeps its space in the layout but is not drawn.
        auditIcon.setVisibility(4);

        auditIcon.setPadding(DimensionUtils.applyDimension(1, 5.0F, context), DimensionUtils.applyDimension(1, 5.0F, context), DimensionUtils.applyDimension(1, 5.0F, context), DimensionUtils.applyDimension(1, 5.0F, context));
        auditIcon.setLayoutParams(auditIconProperties);

        center_gravity_root.addView(auditIcon);

        //painter poolmap 取缓存共享实例
        VoiceImageView voice_loading_v = (VoiceImageView) CollapsibleBubbleView.obtain(VoiceImageView.class);
        if (voice_loading_v == null) {
            voice_loading_v = new VoiceImageView(context, null);
        }
        // Rules 15 and 11 centre the view vertically against the right edge with a 10-unit margin.
        // It starts GONE (8), so it takes no space.
        RelativeLayout.LayoutParams voiceProperties = new RelativeLayout.LayoutParams(-2, -2);

        voice_loading_v.setId(2130842390);
        voiceProperties.addRule(15, -1);
        voiceProperties.addRule(11, -1);
        voiceProperties.rightMargin = DimensionUtils.applyDimension(1, 10.0F, context);
        voice_loading_v.setVisibility(8);

        voice_loading_v.setLayoutParams(voiceProperties);

        center_gravity_root.addView(voice_loading_v);
        //painter poolmap 取缓存共享实例
        LinearLayout voice_loading = (LinearLayout) CollapsibleBubbleView.obtain(LinearLayout.class);
        if (voice_loading == null) {
            voice_loading = new LinearLayout(context, null);
        }
        RelativeLayout.LayoutParams voiceLoadingProperties = new RelativeLayout.LayoutParams(-2, -2);
        voice_loading.setId(2130839285);
        voiceLoadingProperties.addRule(11, -1);
        voiceLoadingProperties.addRule(15, -1);
        voiceLoadingProperties.rightMargin = DimensionUtils.applyDimension(1, 15.0F, context);
        voice_loading.setVisibility(8);

        voice_loading.setLayoutParams(voiceLoadingProperties);

        // Added to mediaGroup rather than to the overlay, after the overlay, so when it is made
        // visible it is drawn above the overlay's right end with a 15-unit margin.
        mediaGroup.addView(voice_loading);

        //painter poolmap 取缓存共享实例
        TextView route_bar_common_op_btn_2 = (TextView) CollapsibleBubbleView.obtain(TextView.class);
        if (route_bar_common_op_btn_2 == null) {
            route_bar_common_op_btn_2 = new TextView(context, null);
        }
        // LinearLayout.LayoutParams because the parent here is the voice_loading LinearLayout.
        // This text comes before the image added next.
        LinearLayout.LayoutParams opTextProperties = new LinearLayout.LayoutParams(-2, -2);
        route_bar_common_op_btn_2.setId(2130837789);
        // Starts with empty text, so at WRAP_CONTENT it is only as wide as its 5-unit padding
        // until text is set.
        route_bar_common_op_btn_2.setText("");
        route_bar_common_op_btn_2.setTextColor(context.getResources().getColor(2131230866));
        route_bar_common_op_btn_2.setTextSize(0, DimensionUtils.applyDimension(1, 13.0F, context));
        route_bar_common_op_btn_2.setPadding(DimensionUtils.applyDimension(1, 5.0F, context), DimensionUtils.applyDimension(1, 5.0F, context), DimensionUtils.applyDimension(1, 5.0F, context), DimensionUtils.applyDimension(1, 5.0F, context));
        route_bar_common_op_btn_2.setLayoutParams(opTextProperties);

        voice_loading.addView(route_bar_common_op_btn_2);
        //painter poolmap 取缓存共享实例
        ImageView route_bar_common_op_btn_3 = (ImageView) CollapsibleBubbleView.obtain(ImageView.class);
        if (route_bar_common_op_btn_3 == null) {
            route_bar_common_op_btn_3 = new ImageView(context, null);
        }
        LinearLayout.LayoutParams opImageProperties = new LinearLayout.LayoutParams(-2, -2);
        route_bar_common_op_btn_3.setId(2130837788);

        // Same remove-then-fallback pattern as the other images: a cached drawable is used once,
        // otherwise the resource id is loaded.
        Drawable loadingImage = drawableCache.remove(2131365028);
        if (loadingImage != null) {
            route_bar_common_op_btn_3.setImageDrawable(loadingImage);
        } else {
            route_bar_common_op_btn_3.setImageResource(2131365028);
        }

        route_bar_common_op_btn_3.setLayoutParams(opImageProperties);

        voice_loading.addView(route_bar_common_op_btn_3);


        //painter poolmap 取缓存共享实例
        FrameLayout main_content_root = (FrameLayout) CollapsibleBubbleView.obtain(FrameLayout.class);
        if (main_content_root == null) {
            main_content_root = new FrameLayout(context, null);
        }
        // MATCH_PARENT in a vertical LinearLayout with no weights, so the content frame gets the
        // height left below the header.
        LinearLayout.LayoutParams main_content_root_property = new LinearLayout.LayoutParams(-1, -1);
        main_content_root.setId(2130839386);
        main_content_root.setLayoutParams(main_content_root_property);

        activity_property_blur.addView(main_content_root);



        //painter poolmap 取缓存共享实例
        MapWebView webView = (MapWebView) CollapsibleBubbleView.obtain(MapWebView.class);
        if (webView == null) {
            webView = new MapWebView(context, null);
        }
        FrameLayout.LayoutParams main_content_root_framePro = new FrameLayout.LayoutParams(-1, -1);
        webView.setId(2130837577);
        webView.setLayoutParams(main_content_root_framePro);

        main_content_root.addView(webView);

        //painter poolmap 取缓存共享实例
        RelativeLayout main_content_traffic_root = (RelativeLayout) CollapsibleBubbleView.obtain(RelativeLayout.class);
        if (main_content_traffic_root == null) {
            main_content_traffic_root = new RelativeLayout(context, null);
        }
        FrameLayout.LayoutParams trafficRootProperties = new FrameLayout.LayoutParams(-1, -1);
        main_content_traffic_root.setId(2130842389);
        main_content_traffic_root.setLayoutParams(trafficRootProperties);

        main_content_root.addView(main_content_traffic_root);

        //painter poolmap 取缓存共享实例
        LinearLayout route_loading_loading_frame = (LinearLayout) CollapsibleBubbleView.obtain(LinearLayout.class);
        if (route_loading_loading_frame == null) {
            route_loading_loading_frame = new LinearLayout(context, null);
        }
        // Vertical, full size and GONE. When shown, its background colour covers the web view
        // beneath, and the image and text below stack inside it.
        RelativeLayout.LayoutParams loadingFrameProperties = new RelativeLayout.LayoutParams(-1, -1);
        route_loading_loading_frame.setId(2130840777);
        route_loading_loading_frame.setBackgroundColor(context.getResources().getColor(2131230757));
        route_loading_loading_frame.setOrientation(1);
        route_loading_loading_frame.setVisibility(8);

        route_loading_loading_frame.setLayoutParams(loadingFrameProperties);

        main_content_traffic_root.addView(route_loading_loading_frame);

        //painter poolmap 取缓存共享实例
        ImageView route_loading_fail_bg = (ImageView) CollapsibleBubbleView.obtain(ImageView.class);
        if (route_loading_fail_bg == null) {
            route_loading_fail_bg = new ImageView(context, null);
        }
        // A 90-unit square, centred horizontally by gravity 17 and placed 100 units below the
        // frame's top. It is GONE itself, so it stays hidden when the frame is shown until its own
        // visibility changes.
        LinearLayout.LayoutParams failImageProperties = new LinearLayout.LayoutParams(DimensionUtils.applyDimension(1, 90.0F, context), DimensionUtils.applyDimension(1, 90.0F, context));
        route_loading_fail_bg.setId(2130837537);
        failImageProperties.gravity = 17;
        failImageProperties.topMargin = DimensionUtils.applyDimension(1, 100.0F, context);

        Drawable failImage = drawableCache.remove(2131362653);
        if (failImage != null) {
            route_loading_fail_bg.setImageDrawable(failImage);
        } else {
            route_loading_fail_bg.setImageResource(2131362653);
        }
        route_loading_fail_bg.setVisibility(8);

        route_loading_fail_bg.setLayoutParams(failImageProperties);

        route_loading_loading_frame.addView(route_loading_fail_bg);

        //painter poolmap 取缓存共享实例
        TextView route_loading_fail_text = (TextView) CollapsibleBubbleView.obtain(TextView.class);
        if (route_loading_fail_text == null) {
            route_loading_fail_text = new TextView(context, null);
        }
        LinearLayout.LayoutParams failTextProperties = new LinearLayout.LayoutParams(-2, -2);
        route_loading_fail_text.setId(2130837576);
        failTextProperties.gravity = 17;
        // A 15-unit gap below the image. A GONE sibling takes no space, so if only the text is
        // shown it sits 15 units from the top of the frame rather than below the 190 units the
        // image and its margin would use.
        failTextProperties.topMargin = DimensionUtils.applyDimension(1, 15.0F, context);
        route_loading_fail_text.setGravity(17);
        route_loading_fail_text.setText("正在加载...");
        route_loading_fail_text.setTextColor(context.getResources().getColor(2131230758));
        route_loading_fail_text.setTextSize(0, DimensionUtils.applyDimension(1, 14.0F, context));
        route_loading_fail_text.setVisibility(8);
        route_loading_fail_text.setLayoutParams(failTextProperties);

        route_loading_loading_frame.addView(route_loading_fail_text);

        //painter poolmap 取缓存共享实例
        LinearLayout address_search_top_switch = (LinearLayout) CollapsibleBubbleView.obtain(LinearLayout.class);
        if (address_search_top_switch == null) {
            address_search_top_switch = new LinearLayout(context, null);
        }
        // Full width and wrap height. Gravity 48 (TOP) places it over the top of the web view, and
        // orientation 0 is horizontal.
        FrameLayout.LayoutParams framePro = new FrameLayout.LayoutParams(-1, -2);
        address_search_top_switch.setId(2130841599);

        Drawable mapTopBack = drawableCache.remove(2131365133);
        if (mapTopBack != null) {
            address_search_top_switch.setBackgroundDrawable(mapTopBack);
        } else {
            address_search_top_switch.setBackgroundResource(2131365133);
        }

        framePro.gravity = 48;
        address_search_top_switch.setOrientation(0);

        address_search_top_switch.setLayoutParams(framePro);

        main_content_root.addView(address_search_top_switch);

        //painter poolmap 取缓存共享实例
        Button address_new_img = (Button) CollapsibleBubbleView.obtain(Button.class);
        if (address_new_img == null) {
            address_new_img = new Button(context, null);
        }
        // A 48-unit square with no gravity set, so FrameLayout places it at the top-left. It is
        // added last, so when shown it is drawn above the top bar.
        FrameLayout.LayoutParams buttonProperties = new FrameLayout.LayoutParams(DimensionUtils.applyDimension(1, 48.0F, context), DimensionUtils.applyDimension(1, 48.0F, context));
        address_new_img.setId(2130838769);

        Drawable detailBack = drawableCache.remove(2131365145);
        if (detailBack != null) {
            address_new_img.setBackgroundDrawable(detailBack);
        } else {
            address_new_img.setBackgroundResource(2131365145);
        }

        // Uses the same content description string as the title-bar back icon.
        address_new_img.setContentDescription(context.getResources().getString(2131820610));
        address_new_img.setVisibility(8);

        address_new_img.setLayoutParams(buttonProperties);

        main_content_root.addView(address_new_img);

        // Marks inflation as finished before clearing, so a preloadDrawables call already past its
        // first check sees stage 2 at its re-check and clears what it loaded.
        stage = 2;
        // Drops any entry still present. Because preloaded is never reset, every later inflation
        // loads each image from its resource id.
        drawableCache.clear();
        // Returns the outer vertical root, with the whole tree already attached beneath it.
        return activity_property_blur;
    }
}
