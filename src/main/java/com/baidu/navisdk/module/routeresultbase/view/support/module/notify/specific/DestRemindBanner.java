/*
 * Builds the destination reminder banner from a RouteCarYBannerInfo. It shortens the model title
 * and creates a title TextView and one button in code. It then places them beside each other, on
 * two rows, or with the title split across rows, depending on how much of the title fits. Taps on
 * the content area report the banner tag to the BannerClickListener. Button taps resolve the first
 * end-button entry into a RoutePlanNode for the BannerButtonListener. A popup statistic is
 * recorded only once the empty-title check has passed.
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
import com.baidu.entity.pb.Cars;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.view.support.module.notify.NotifyItem;
import com.baidu.navisdk.module.yellowtips.model.RouteCarYBannerInfo;
import com.baidu.navisdk.ui.util.BannerTextUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.util.List;

import app.format.CarDataStore;

public class DestRemindBanner implements BannerFactory {
    private static final String TAG = "BNRRDestNotifyBanner";
    private BannerClickListener bannerListener;
    private BannerButtonListener buttonListener;
    private RouteCarYBannerInfo yellowTipsModel;

    public DestRemindBanner(RouteCarYBannerInfo yellowTipsModel,
                            BannerButtonListener buttonListener) {
        this.yellowTipsModel = yellowTipsModel;
        this.buttonListener = buttonListener;
    }

    @Override
    public NotifyItem createBanner(Context context, ViewGroup container) {
        // A missing model also yields null, since the title and button text come only from it.
        if (context == null || container == null || yellowTipsModel == null) {
            return null;
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.nsdk_layout_banner_bt_remind, container, false);
        View clickArea = view.findViewById(R.id.rl_bnr_bt_remind);
        // The empty listener makes the root clickable, so taps outside the content area stop at
        // the banner.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // bannerListener is read when the tap happens, so setBannerListener may be called before
        // or after createBanner.
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    bannerListener.onBannerClick("des_remind_banner_tag");
                }
            }
        });

        ViewGroup parent = view.findViewById(R.id.rl_bnr_bt_remind_content);
        ViewGroup textContainer = parent.findViewById(R.id.ll_route_end_content);
        ViewGroup btnContainer = parent.findViewById(R.id.ll_route_end_buttons);
        // Width left for a title row: the screen width minus 12, 29, 2 and 2 dip. For example, a
        // 1080 px screen at density 3 leaves about 1080 − 135 = 945 px.
        int maxWidth = ScreenMetrics.getInstance().getScreenWidth() - ScreenMetrics.getInstance().dip2px(12)
                - ScreenMetrics.getInstance().dip2px(29) - ScreenMetrics.getInstance().dip2px(2)
                - ScreenMetrics.getInstance().dip2px(2);
        // Space reserved for the 68 dip button and its 10 dip left margin when title and button
        // share a row.
        int btnMaxWidth = ScreenMetrics.getInstance().dip2px(80);
        final TextView tipsTitle = new TextView(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(maxWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tipsTitle.setTextColor(Color.parseColor("#333333"));
        tipsTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(12));
        tipsTitle.setLayoutParams(titleLayoutParams);

        final TextView button = new TextView(context);
        LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                ScreenMetrics.getInstance().dip2px(68), ScreenMetrics.getInstance().dip2px(22));
        btnLayoutParams.leftMargin = ScreenMetrics.getInstance().dip2px(10);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dip2px(4));
        gradientDrawable.setColor(context.getResources().getColor(R.color.nsdk_bnr_bt_remind_btn_bg_color));
        button.setBackgroundDrawable(gradientDrawable);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(12));
        button.setLayoutParams(btnLayoutParams);
        button.setGravity(Gravity.CENTER);
        // Each tap resolves entry 0 again, so each tap also records the 2.h.3 statistic. The
        // listener gets a null node when that entry is out of range.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(button, 0, 0, resolveRoutePlanNode(0, yellowTipsModel));
                }
            }
        });

        // The shortened title is written back into the shared model, so later readers, including
        // another createBanner call, see the shortened form.
        String orgTitle = yellowTipsModel.getTitle();
        String newTitle = StringUtils.truncate(orgTitle, "<", 14, "...");
        yellowTipsModel.setTitle(newTitle);
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.debug(TAG, "showDestRemindBanner(), title = " + orgTitle + ", result=" + newTitle);
        }

        // Plain-text form of the title with markup stripped, used for the emptiness check and for
        // width measuring; the markup form in the model is what gets displayed.
        String title = Html.fromHtml(yellowTipsModel.getTitle()).toString();
        List<Cars.Content.YellowTipsList.end_button_info> endButtonInfos = yellowTipsModel.getEndButtonInfos();
        String btnText = "";
        // Only the first entry supplies button text, and only when its title is non-empty;
        // otherwise the title-only layout is used.
        if (endButtonInfos != null && endButtonInfos.size() > 0
                && !TextUtils.isEmpty(endButtonInfos.get(0).getBtnTitle())) {
            btnText = endButtonInfos.get(0).getBtnTitle();
            button.setText(Html.fromHtml(btnText));
        }
        // This check runs after the button text is set, so an empty title still returns null and
        // no popup statistic is recorded.
        if (TextUtils.isEmpty(title)) {
            return null;
        }
        if (TextUtils.isEmpty(btnText)) {
            btnContainer.setVisibility(View.GONE);
            BannerTextUtils.setTitleText(tipsTitle, Html.fromHtml(yellowTipsModel.getTitle()));
            textContainer.addView(tipsTitle);
        } else {
            //按钮和文字能同层展示
            int count = BannerTextUtils.getOverflowIndex(tipsTitle,
                    maxWidth - btnMaxWidth - ScreenMetrics.getInstance().dip2px(10), title);
            if (count == -1) {
                btnContainer.setVisibility(View.GONE);
                tipsTitle.setText(Html.fromHtml(yellowTipsModel.getTitle()));
                // Wrap-content width lets the button sit right after the text in the same row
                // instead of after a full-width title.
                titleLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                textContainer.addView(tipsTitle);
                textContainer.addView(button);
            } else {
                //按钮和文字不在同一层
                count = BannerTextUtils.getOverflowIndex(tipsTitle, maxWidth, title);
                if (count == -1) {
                    tipsTitle.setText(Html.fromHtml(yellowTipsModel.getTitle()));
                    textContainer.addView(tipsTitle);
                    btnLayoutParams.leftMargin = 0;
                    btnContainer.addView(button);
                } else {
                    // count is where the plain title overflows the full width. The tail length is
                    // mapped onto the markup title by counting from its end, which holds when that
                    // tail carries no markup. For example, plain "abcdef" with count 4 gives a
                    // tail of 2. The 13-character "<b>ab</b>cdef" then gives index 11, so the rows
                    // are "<b>ab</b>cd" and "ef".
                    tipsTitle.setMaxLines(1);
                    int noShowLength = title.length() - count;
                    int index = yellowTipsModel.getTitle().length() - noShowLength;
                    String line1 = yellowTipsModel.getTitle().substring(0, index) + "\n";
                    tipsTitle.setText(Html.fromHtml(line1));
                    textContainer.addView(tipsTitle);

                    // The overflow text gets its own TextView, styled like the title, and shares
                    // the second row with the button.
                    TextView tipsTitle1 = new TextView(context);
                    LinearLayout.LayoutParams titleLayoutParams1 = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    tipsTitle1.setTextColor(Color.parseColor("#333333"));
                    tipsTitle1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenMetrics.getInstance().dip2px(12));
                    tipsTitle1.setLayoutParams(titleLayoutParams1);
                    String line2 = yellowTipsModel.getTitle().substring(index);
                    tipsTitle1.setText(Html.fromHtml(line2));
                    btnContainer.addView(tipsTitle1);
                    btnContainer.addView(button);
                }
            }
        }

        //目的地提醒 2.h.1 目的地推荐弹出
        UserOpStatistics.getInstance().add("2.h.1", "" + yellowTipsModel.getCode(),
                endButtonInfos == null ? "0" : endButtonInfos.size() + "", null);

        // No actions are bound through the builder; both click paths are wired directly on the
        // views above.
        return new NotifyItem.NotifyItemBuilder("des_remind_banner_tag")
                .setContainer(container)
                .setCustomView(view)
                .setPriority(51)
                .setViewType(NotifyItem.ViewType.USER)
                .build();
    }

    /**
     * A model extra with an index inside its end-button list yields the converted node and records
     * statistic 2.h.3; anything else returns null.
     */
    private RoutePlanNode resolveRoutePlanNode(int id, Object extra) {
        if (extra instanceof RouteCarYBannerInfo) {
            RouteCarYBannerInfo model = (RouteCarYBannerInfo) extra;
            if (id >= 0 && id < model.getEndButtonInfos().size()) {
                Cars.Content.YellowTipsList.end_button_info item =
                        model.getEndButtonInfos().get(id);
                RoutePlanNode routePlanNode = CarDataStore.toRoutePlanNode(item);
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.debug(TAG, "calOnDestRecClick --> routePlanNode = " + routePlanNode);
                }
                //2.h.3 目的地推荐被点击
                UserOpStatistics.getInstance().add("2.h.3", "" + model.getCode(),
                        model.getEndButtonInfos().size() + "", null);
                return routePlanNode;
            }
        }
        return null;
    }

    public void setBannerListener(BannerClickListener listener) {
        bannerListener = listener;
    }
}
