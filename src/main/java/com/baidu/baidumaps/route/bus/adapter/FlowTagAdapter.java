/*
 * Turns RouteLineItem entries into tag views for a FlowLayout, building a new view on every call
 * with no reuse. getView builds a horizontal row of an arrow image followed by a TextView tag. It
 * fills the tag's background and border from the item's colors, hides the arrow for the first
 * item, and hands the TextView to one style method chosen by the item's type. The style methods
 * set the text, color and padding, and four of the six add a leading icon, overriding the defaults
 * that getView applied first.
 */
package com.baidu.baidumaps.route.bus.adapter;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.baidumaps.route.bus.bean.RouteLineItem;
import com.baidu.baidumaps.route.bus.widget.flowlayout.FlowAdapter;
import com.baidu.baidumaps.route.bus.widget.flowlayout.FlowLayout;
import com.baidu.mapframework.common.util.ScreenUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 可流式布局的tag列表adapter
 */
public class FlowTagAdapter extends FlowAdapter<RouteLineItem> {

    /**
     * Public so callers can read or change the spacing. Every tag row shares this one object: 0
     * left and 5dp right, top and bottom.
     */
    public ViewGroup.MarginLayoutParams itemMargins;
    private final Context context;

    /**
     * 构造方法，创建FlowAdapter
     *
     * @param dataList 泛型类型集合
     */
    public FlowTagAdapter(Context context, List<RouteLineItem> dataList) {
        super(dataList);
        itemMargins = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemMargins.leftMargin = 0;
        itemMargins.rightMargin = ScreenUtils.dip2px(5);
        itemMargins.topMargin = ScreenUtils.dip2px(5.0f);
        itemMargins.bottomMargin = ScreenUtils.dip2px(5.0f);
        this.context = context;
    }


    /**
     * 根据 RouteLineItem 的 SubType = 1 设置标是样式
     *
     * @param textView 标签 TextView
     * @param item     RouteLineItem
     */
    private void styleDistanceTag(TextView textView, RouteLineItem item) {
        // SubType = 1
        try {
            // The text must be a whole number of meters. Anything else throws and is caught, which
            // leaves the tag with getView's defaults and no text.
            int distance = Integer.valueOf(item.getText());
            String txt = "";
            // The float division keeps the fraction. Over 1000 becomes kilometres with one
            // decimal, so 2500 shows 2.5公里. 1 to 1000 stays in meters, so exactly 1000 shows
            // 1000米. Zero or a negative value leaves the text empty.
            if (distance > 1000) {
                DecimalFormat df = new DecimalFormat(".0");
                txt = df.format((float) distance / 1000) + "公里";
            } else if (distance > 0) {
                txt = distance + "米";
            }
            textView.setText(txt);
            textView.setTextColor(Color.parseColor("#3377FF"));
            // Distance tags use 8dp side padding instead of the 6dp used elsewhere.
            textView.setPadding(ScreenUtils.dip2px(8), ScreenUtils.dip2px(1), ScreenUtils.dip2px(8), ScreenUtils.dip2px(1));
            textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.svg_bus_icon_walk), null, null, null);
            textView.setCompoundDrawablePadding(ScreenUtils.dip2px(1.5f));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 RouteLineItem 的 SubType 设置标是样式
     *
     * @param textView 标签 TextView
     * @param item     RouteLineItem
     */
    private void styleBlueTag(TextView textView, RouteLineItem item) {
        // Fallback for any type without its own style. Only text, color and padding change, so
        // getView's 5dp icon padding stays.
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor("#3377FF"));
        textView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(1), ScreenUtils.dip2px(6), ScreenUtils.dip2px(1));
    }

    /**
     * 根据 RouteLineItem 的 SubType = 5 设置标是样式
     *
     * @param textView 标签 TextView
     * @param item     RouteLineItem
     */
    private void styleWarningTag(TextView textView, RouteLineItem item) {
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor("#F49536"));
        textView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(1), ScreenUtils.dip2px(6), ScreenUtils.dip2px(1));
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.svg_bus_icon_warning), null, null, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dip2px(1.5f));
    }

    /**
     * 根据 RouteLineItem 的 SubType = 2 设置标是样式
     *
     * @param textView 标签 TextView
     * @param item     RouteLineItem
     */
    private void styleOrangeTag(TextView textView, RouteLineItem item) {
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor("#F49536"));
        textView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(1), ScreenUtils.dip2px(6), ScreenUtils.dip2px(1));
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.svg_bus_icon_taxi), null, null, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dip2px(1.5f));
    }

    /**
     * 根据 RouteLineItem 的 SubType = 4 设置标是样式
     *
     * @param textView 标签 TextView
     * @param item     RouteLineItem
     */
    private void styleWhiteIconTag(TextView textView, RouteLineItem item) {
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(1), ScreenUtils.dip2px(6), ScreenUtils.dip2px(1));
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.svg_bus_icon_ride), null, null, null);
        textView.setCompoundDrawablePadding(ScreenUtils.dip2px(1.5f));
    }

    /**
     * 根据 RouteLineItem 的 SubType = 3 设置标是样式
     *
     * @param textView 标签 TextView
     * @param item     RouteLineItem
     */
    private void styleWhiteTag(TextView textView, RouteLineItem item) {
        textView.setText(item.getText());
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(1), ScreenUtils.dip2px(6), ScreenUtils.dip2px(1));
    }

    /**
     * Converted once when the class loads and used as the fixed height of every tag TextView.
     */
    private static final int TAG_HEIGHT_PX = ScreenUtils.dip2px(26);

    /**
     * 返回显示每一项的View
     *
     * @param parent          FlowLayout
     * @param position        位置索引
     * @param t               泛型类型
     * @return 每一项的View
     */
    @Override
    public View getView(FlowLayout parent, int position, RouteLineItem t) {
        LinearLayout mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        // All tags share the same itemMargins object, so they keep identical spacing.
        mLayout.setLayoutParams(itemMargins);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        ImageView iv = new ImageView(context);
        mLayout.addView(iv);
        // The cast works because addView without params gave the image LinearLayout.LayoutParams
        // from its parent. It must follow addView, since a new view has no params before that.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = ScreenUtils.dip2px(5);
        iv.setLayoutParams(params);
        iv.setImageResource(R.drawable.bus_ic_tag_arrow);

        TextView textView = new TextView(context);
        mLayout.addView(textView);
        LinearLayout.LayoutParams textViewParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        textViewParams.height = TAG_HEIGHT_PX;
        textViewParams.gravity = Gravity.CENTER_VERTICAL;
        textView.setLayoutParams(textViewParams);
        textView.setBackgroundResource(R.drawable.bus_route_tag_bg);
        // Some of these defaults are overwritten by the style method: text, color and padding
        // always, and icon padding when an icon is added.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setCompoundDrawablePadding(ScreenUtils.dip2px(5));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setPadding(ScreenUtils.dip2px(6), ScreenUtils.dip2px(1), ScreenUtils.dip2px(6), ScreenUtils.dip2px(1));

        textView.setGravity(Gravity.CENTER_VERTICAL);
        // 获取数据项的背景和边框色
        int bg_color = Color.parseColor(t.getBgColor());
        int border_color = Color.parseColor(t.getBorderColor());
        // 设置背景色和边框色
        GradientDrawable gradientDrawable = (GradientDrawable) textView.getBackground().mutate();
        gradientDrawable.setColor(bg_color);
        gradientDrawable.setStroke(ScreenUtils.dip2px(1.0f), border_color);
        textView.setBackgroundDrawable(gradientDrawable);

        // 避免出现首个显示一个多余的箭头
        if (position == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
        }

        // 根据标签类型设置样式
        int tagType = t.getType();
        // Types: 1 is distance with a walk icon, 2 is orange with a taxi icon, 5 is orange with a
        // warning icon, 4 is white with a ride icon, 3 is white text only, and any other value is
        // blue text only.
        if (tagType == 1) {
            styleDistanceTag(textView, t);
        } else if (tagType == 2) {
            styleOrangeTag(textView, t);
        } else if (tagType == 5) {
            styleWarningTag(textView, t);
        } else if (tagType == 4) {
            styleWhiteIconTag(textView, t);
        } else if (tagType == 3) {
            styleWhiteTag(textView, t);
        } else {
            styleBlueTag(textView, t);
        }
        return mLayout;
    }

}
