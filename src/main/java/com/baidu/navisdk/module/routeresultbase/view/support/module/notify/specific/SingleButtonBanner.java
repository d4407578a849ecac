/*
 * Builds a configurable one-button reminder banner with the same layout and width rules as the
 * destination reminder banner, but from values given through chained setters instead of a model.
 * createBanner reads the title, button text and showButton flag when it runs, so those setters
 * must be called first. Both listeners and the click tag are read on each tap. The built item
 * shares the des_remind_banner_tag tag and priority 51.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.notify.specific;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.NotifyItem;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.navisdk.util.common.ScreenMetrics;

public class SingleButtonBanner implements BannerFactory {
    private static final String TAG = "BNRRSingleBtnNotifyBanner";
    /**
     * Holds the title view from the latest createBanner call; each call replaces it with a new
     * TextView.
     */
    private TextView titleView;
    private SingleButtonListener buttonListener;
    private BannerClickListener bannerListener;
    /**
     * Defaults are non-null, and setTitle and setButtonText turn null or empty input into "", so
     * the layout code can measure and split without null checks.
     */
    private String title = "";
    private String buttonText = "";
    /**
     * Defaults to true, so the button layouts are tried unless setShowButton(false) is called.
     */
    private boolean showButton = true;
    /**
     * Passed to the BannerClickListener on a content-area tap.
     */
    private String clickTag = "";

    public interface SingleButtonListener {
        void onClick();
    }

    @Override
    public NotifyItem createBanner(Context context, ViewGroup container) {
        // With no model to check, only missing arguments give null.
        if (context == null || container == null) {
            return null;
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.nsdk_layout_banner_bt_remind, container, false);
        View clickArea = view.findViewById(R.id.rl_bnr_bt_remind);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    bannerListener.onBannerClick(clickTag);
                }
            }
        });

        ViewGroup parent = view.findViewById(R.id.rl_bnr_bt_remind_content);
        ViewGroup textContainer = parent.findViewById(R.id.ll_route_end_content);
        ViewGroup btnContainer = parent.findViewById(R.id.ll_route_end_buttons);
        int maxWidth = ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dip2px(12)
                - ScreenMetrics.getInstance().dip2px(29) - ScreenMetrics.getInstance().dip2px(2)
                - ScreenMetrics.getInstance().dip2px(2);
        int btnMaxWidth = ScreenMetrics.getInstance().dip2px(80);
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(maxWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(12));
        titleView.setLayoutParams(titleLayoutParams);

        final TextView button = new TextView(context);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                ScreenMetrics.getInstance().dip2px(68), ScreenMetrics.getInstance().dip2px(22));
        btnLayoutParams.leftMargin = ScreenMetrics.getInstance().dip2px(10);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dip2px(4));
        gradientDrawable.setColor(context.getResources().getColor(R.color.nsdk_bnr_bt_remind_btn_bg_color));
        // The button text is copied now, so setButtonText calls after createBanner do not change
        // this banner.
        button.setText(buttonText);
        button.setBackgroundDrawable(gradientDrawable);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(12));
        button.setLayoutParams(btnLayoutParams);
        button.setGravity(Gravity.CENTER);
        // buttonListener is read at tap time, so it can be set after the banner is built.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onClick();
                }
            }
        });

        // With showButton false, the button is created but never added, and the title fills the
        // text row.
        if (!showButton) {
            btnContainer.setVisibility(View.GONE);
            BannerTextUtils.setTitleText(titleView, title);
            textContainer.addView(titleView);
        } else {
            //按钮和文字能同层展示
            int count = BannerTextUtils.getOverflowIndex(titleView,
                    maxWidth - btnMaxWidth - ScreenMetrics.getInstance().dip2px(10), title);
            if (count == -1) {
                btnContainer.setVisibility(View.GONE);
                titleView.setText(title);
                titleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textContainer.addView(titleView);
                textContainer.addView(button);
            } else {
                //按钮和文字不在同一层
                count = BannerTextUtils.getOverflowIndex(titleView, maxWidth, title);
                if (count == -1) {
                    titleView.setText(title);
                    textContainer.addView(titleView);
                    btnLayoutParams.leftMargin = 0;
                    btnContainer.addView(button);
                } else {
                    // Here the title is both measured and split, so count indexes it directly. For
                    // example, "abcdefgh" with count 5 gives "abcde" on the first row and "fgh"
                    // beside the button. Only this path parses the pieces as HTML.
                    titleView.setMaxLines(1);
                    int noShowLength = count;
                    String line1 = title.substring(0, noShowLength) + "\n";
                    titleView.setText(Html.fromHtml(line1));
                    textContainer.addView(titleView);

                    TextView tipsTitle1 = new TextView(context);
                    LinearLayout.LayoutParams titleLayoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    tipsTitle1.setTextColor(Color.parseColor("#333333"));
                    tipsTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(12));
                    tipsTitle1.setLayoutParams(titleLayoutParams1);
                    String line2 = title.substring(noShowLength);
                    tipsTitle1.setText(Html.fromHtml(line2));
                    btnContainer.addView(tipsTitle1);
                    btnContainer.addView(button);
                }
            }
        }

        return new NotifyItem.NotifyItemBuilder("des_remind_banner_tag")
                .setContainer(container)
                .setCustomView(view)
                .setPriority(51)
                .setViewType(NotifyItem.ViewType.USER)
                .build();
    }

    /**
     * Setters return this so a banner can be configured in one chain before createBanner.
     */
    public SingleButtonBanner setButtonListener(SingleButtonListener listener) {
        buttonListener = listener;
        return this;
    }

    public SingleButtonBanner setShowButton(boolean showButton) {
        this.showButton = showButton;
        return this;
    }


    public SingleButtonBanner setButtonText(String buttonText) {
        this.buttonText = TextUtils.isEmpty(buttonText) ? "" : buttonText;
        return this;
    }


    public SingleButtonBanner setClickTag(String tag) {
        clickTag = tag;
        return this;
    }

    public SingleButtonBanner setBannerListener(BannerClickListener listener) {
        bannerListener = listener;
        return this;
    }

    public SingleButtonBanner setTitle(String title) {
        this.title = TextUtils.isEmpty(title) ? "" : title;
        return this;
    }
}
