/*
 * Bottom bar of the route result page holding the depart, light-navigation, commute,
 * pro-navigation, offline, depart-time and add-to-assistant controls. init must run before
 * anything else, because initViews binds every view and attaches one shared click listener. That
 * listener reads a BottomBarAction from each view's tag and forwards it to actionListener.
 * updateWithGuideType decides which controls are visible from the preference type, the offline and
 * international flags, and the guide type. In future-travel mode the depart-time text comes from
 * getDepartStr, which rewrites the stored future-trip string.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.routetab;

import com.baidu.navisdk.R;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.module.routeresultbase.framework.utils.RouteResultUtils;
import com.baidu.navisdk.module.routeresultbase.view.support.module.routetab.AbsRRBottomBar;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import inflater.ViewInflater;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class BNRRBottomBar extends AbsRRBottomBar {

    private static final String TAG = "BNRRBottomBar";

    /** 立即出发按钮 */
    private TextView departNowButton;

    /** 轻导航按钮 */
    private TextView lightNavButton;

    /** 上下班按钮 */
    private TextView commuteButton;

    /** 驾车、专业按钮 */
    private TextView proNavButton;

    /** 离线导航按钮*/
    private TextView offlineText;

    /** 跳转到指定时间*/
    private TextView departTimeText;

    /** 添加到小管家按钮*/
    private TextView addAssistantButton;

    /**
     * Clickable wrapper around the light-navigation button, tagged with the same TO_LIGHT_NAV
     * action.
     */
    private View lightNavContainer;

    /**
     * Clickable wrapper tagged TO_PRO_NAV, like the pro-navigation button itself.
     */
    private View proNavContainer;
    /**
     * 国际线路提示区域
     */
    private View guideContainer;
    /**
     * 国际线路提示文案
     */
    private TextView hintText;

    public BNRRBottomBar(Context context) {
        super(context);
    }

    public BNRRBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BNRRBottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * All views must exist in the inflated layout, because setInnerBtnClickListener calls methods
     * on each of them without null checks.
     */
    private void initViews() {
        departNowButton = (TextView) findViewById(R.id.depart_right_now_text);
        lightNavButton = (TextView) findViewById(R.id.go_light_nav_text);
        commuteButton = (TextView) findViewById(R.id.commute_text);
        proNavButton = (TextView) findViewById(R.id.go_pro_nav_text);
        offlineText = (TextView) findViewById(R.id.offline_text);
        departTimeText = (TextView) findViewById(R.id.set_time_txt);
        addAssistantButton = (TextView) findViewById(R.id.xiaoguanjiaBtn);
        guideContainer = findViewById(R.id.route_activity_guide_layout);
        proNavContainer = findViewById(R.id.bottom_right_imgLayout);
        hintText = (TextView) findViewById(R.id.route_activity_guide_text);
        lightNavContainer = findViewById(R.id.go_light_nav_layout);
        setInnerBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionListener is read at tap time, so it can be assigned after init. While it
                // is null, taps are dropped.
                if (actionListener != null) {
                    // Every view registered in setInnerBtnClickListener carries a BottomBarAction
                    // tag, so this cast holds for all of them.
                    BottomBarAction action = (BottomBarAction) v.getTag();
                    actionListener.onAction(action);
                }
            }
        });
    }

    private void updateDepartVisibility(RoutePreferType preferType, boolean isOffline) {
        if (isOffline) {
            departNowButton.setVisibility(GONE);
        } else {
            departNowButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Several views share one action. The light-navigation container and button both send
     * TO_LIGHT_NAV. The pro-navigation button, its container and offlineText all send TO_PRO_NAV,
     * so tapping the offline text starts the same action as pro navigation.
     */
    private void setInnerBtnClickListener(OnClickListener listener) {
        departNowButton.setOnClickListener(listener);
        departNowButton.setTag(BottomBarAction.DEPART_RIGHT_NOW);
        lightNavContainer.setOnClickListener(listener);
        lightNavContainer.setTag(BottomBarAction.TO_LIGHT_NAV);
        lightNavButton.setOnClickListener(listener);
        lightNavButton.setTag(BottomBarAction.TO_LIGHT_NAV);
        commuteButton.setOnClickListener(listener);
        commuteButton.setTag(BottomBarAction.TO_COMMUTE);
        proNavButton.setOnClickListener(listener);
        proNavButton.setTag(BottomBarAction.TO_PRO_NAV);
        offlineText.setOnClickListener(listener);
        offlineText.setTag(BottomBarAction.TO_PRO_NAV);
        proNavContainer.setOnClickListener(listener);
        proNavContainer.setTag(BottomBarAction.TO_PRO_NAV);
        departTimeText.setOnClickListener(listener);
        departTimeText.setTag(BottomBarAction.REAL_DEPART_TIME);
        addAssistantButton.setOnClickListener(listener);
        addAssistantButton.setTag(BottomBarAction.ADD_TO_ASSISTANT);
    }

    @Override
    public void init() {
        initViews();
    }

    @Override
    public boolean clickProNavButton() {
        // performClick runs the shared listener when one is attached. It returns false if init has
        // not bound the button.
        if (proNavButton != null) {
            return proNavButton.performClick();
        }
        return false;
    }


    @Override
    public void update(RoutePreferType preferType, boolean isOffline, boolean isInternational, boolean isBackFromProNavOrLightNav) {
        // Passes guideType -1. That value is not 0, so it skips the hide branch, and not 1 or 2,
        // so the commute button keeps the GONE state set in the default branch.
        updateWithGuideType(preferType, isOffline, isInternational, isBackFromProNavOrLightNav, -1);
    }

    @Override
    public void updateWithGuideType(RoutePreferType preferType, boolean isOffline, boolean isInternational, boolean isBackFromProNavOrLightNav, int guideType) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "update()" + " --> type = " + preferType + ", isOffline = " + isOffline
                    + ", isInternational = " + isInternational + ", isBackFromProNavOrLightNav = " + isBackFromProNavOrLightNav
                    + ", guideType = " + guideType);
        }
        // Future travel shows only the assistant button and the depart-time text. The text is
        // recomputed on every update, so "today" and "tomorrow" stay current.
        if (preferType == RoutePreferType.FUTURE_TRAVEL) {//未来出行样式
            lightNavButton.setVisibility(GONE);
            departNowButton.setVisibility(GONE);
            proNavButton.setVisibility(GONE);
            offlineText.setVisibility(GONE);
            addAssistantButton.setVisibility(VISIBLE);
            departTimeText.setVisibility(VISIBLE);
            departTimeText.setText(getDepartStr());
            if(commuteButton != null) {
                commuteButton.setVisibility(GONE);
            }
            guideContainer.setVisibility(GONE);
        } else if(preferType == RoutePreferType.SPEEDY_NAVI) {//快速导航样式
            lightNavButton.setVisibility(GONE);
            departNowButton.setVisibility(GONE);
            proNavButton.setVisibility(VISIBLE);
            offlineText.setVisibility(GONE);
            addAssistantButton.setVisibility(GONE);
            departTimeText.setVisibility(GONE);
            if(commuteButton != null) {
                commuteButton.setVisibility(GONE);
            }
            guideContainer.setVisibility(GONE);
        } else {
            // Offline mode shows only offlineText. Its wording depends on
            // RouteResultUtils.isRouteModeOne.
            if (isOffline) {
                departNowButton.setVisibility(GONE);
                lightNavButton.setVisibility(GONE);
                commuteButton.setVisibility(GONE);
                proNavButton.setVisibility(GONE);
                offlineText.setVisibility(VISIBLE);
                guideContainer.setVisibility(GONE);
                if (offlineText != null) {
                    if (RouteResultUtils.isRouteModeOne()) {
                        offlineText.setText(ViewInflater.getResources().getText(R.string.nsdk_string_rg_route_come_around));
                    } else {
                        offlineText.setText(ViewInflater.getResources().getText(R.string.nsdk_string_rg_route_rent));
                    }
                }
            } else if (isInternational) {
                guideContainer.setVisibility(VISIBLE);
                if (RouteResultUtils.isRouteModeOne()) {
                    hintText.setText(ViewInflater.getResources().getText(R.string.nsdk_string_rg_route_rent));
                } else {
                    hintText.setText(ViewInflater.getResources().getText(R.string.nsdk_string_rg_route_rent));
                }
                departNowButton.setVisibility(GONE);
                lightNavButton.setVisibility(GONE);
                commuteButton.setVisibility(GONE);
                proNavButton.setVisibility(GONE);
                offlineText.setVisibility(GONE);
            } else {
                // Normal mode shows depart, light navigation and pro navigation. Commute starts
                // hidden and may be turned on below.
                guideContainer.setVisibility(GONE);
                departNowButton.setVisibility(VISIBLE);

                lightNavButton.setVisibility(VISIBLE);
                commuteButton.setVisibility(GONE);
                proNavButton.setVisibility(VISIBLE);
                offlineText.setVisibility(GONE);
                if (SwitchableLog.LOGGABLE) {
                    SwitchableLog.log(TAG, "update()" + " --> guideType = " + guideType
                            + ", isBackFromProNavOrLightNav = " + isBackFromProNavOrLightNav);
                }
                // The commute entry is considered only when the setting allows it and the user is
                // not returning from pro or light navigation. A guideType of 0 hides it. A
                // guideType of 1 or 2 shows it in place of light navigation. Any other value
                // leaves it hidden.
                if (BNSettingManager.canShowCommuteEntrance() && !isBackFromProNavOrLightNav) {
                    if (guideType != 0) {
                        // guideType 为 1 或 2 时显示上下班入口
                        if (guideType == 1 || guideType == 2) {
                            lightNavButton.setVisibility(GONE);
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) commuteButton.getLayoutParams();
                            // Passing 0 removes the parent-right alignment so the LEFT_OF rule can
                            // place the button beside the pro-navigation button.
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                            layoutParams.addRule(RelativeLayout.LEFT_OF, R.id.go_pro_nav_text);
                            layoutParams.rightMargin = ScreenMetrics.getInstance().dip2px(10);
                            commuteButton.setVisibility(VISIBLE);
                            UserOpStatistics.getInstance().add("m.3.1.1");
                        }
                    } else {
                        commuteButton.setVisibility(GONE);
                    }
                }
                if (commuteButton != null) {
                    // A nonempty cloud-config text overrides the built-in commute label.
                    if (!TextUtils.isEmpty(CloudConfig.CloudHint.commuteEntranceText)) {
                        commuteButton.setText(CloudConfig.CloudHint.commuteEntranceText);
                    } else {
                        commuteButton.setText(R.string.nsdk_string_rg_commute_text);
                    }
                    // Visibility is read after the block above, so the pro-navigation style
                    // matches this update. It uses the disabled-looking drawable and color while
                    // commute is shown, and the main style otherwise.
                    if (commuteButton.getVisibility() == VISIBLE) {
                        proNavButton.setBackgroundResource(R.drawable.navi_page_selector_btn_right_disable_icon);
                        proNavButton.setTextColor(getContext().getResources().getColorStateList(R.color.navi_page_selector_btn_right_disable_text_color));
                    } else {
                        proNavButton.setBackgroundResource(R.drawable.main_selector_btn_right);
                        proNavButton.setTextColor(getContext().getResources().getColorStateList(R.color.main_selector_btn_text));
                    }
                }

            }
            // The assistant button and depart-time text belong only to future travel, so every
            // other branch hides them.
            addAssistantButton.setVisibility(GONE);
            departTimeText.setVisibility(GONE);
        }
    }

    private boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    /**
     * 获取出发时间文案，用于底栏显示
     */
    private String getDepartStr() {
        // An empty result yields "现在出发". Otherwise any year prefix is dropped, today's or
        // tomorrow's month-day text is replaced by 今天 or 明天, and 出发 is appended.
        String fullStr = BNSettingManager.getFutureTripInfo("");
        SwitchableLog.log(TAG, "getDepartStr" + ",fullStr:" + fullStr);
        if (TextUtils.isEmpty(fullStr)) {
            return "现在出发";
        }

        // Keeps the text after the first 年. For example, a value of the form year 年 MM月dd日 plus a
        // time becomes MM月dd日 plus that time.
        if (fullStr.contains("年")) {
            String[] tmpArr = fullStr.split("年");
            fullStr = tmpArr[1];
        }
        SwitchableLog.log(TAG, "getDepartStr" + ",fullStr:" + fullStr);

        Calendar todayCal = Calendar.getInstance();
        // Today is formatted as MM月dd日, which matches the day part that remains after the year is
        // removed.
        String todayStr = (String) DateFormat.format("MM月dd日", todayCal.getTimeInMillis());
        SwitchableLog.log(TAG, "getDepartStr" + ",todayStr:" + todayStr);

        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(todayCal.getTime());
        // Adding one day through the calendar rolls over month and year ends, so the tomorrow
        // string stays correct on the last day of a month.
        calendar.add(GregorianCalendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        String tmrStr = (String) DateFormat.format("MM月dd日", calendar);
        SwitchableLog.log(TAG, "getDepartStr" + ",tomorrowStr:" + tmrStr);
        // Today is checked first, and at most one replacement is made. A date that is neither
        // today nor tomorrow is left unchanged before 出发 is appended.
        if (fullStr != null && fullStr.contains(todayStr)) {
            //是否是今天
            fullStr = fullStr.replace(todayStr, "今天");
        } else if (fullStr != null && fullStr.contains(tmrStr)) {
            //是否是明天
            fullStr = fullStr.replace(tmrStr, "明天");
        }
        return fullStr + "出发";
    }
}
