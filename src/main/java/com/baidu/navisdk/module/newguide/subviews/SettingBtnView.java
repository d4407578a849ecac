/*
 * Manages the settings buttons on the route-guide screen. In normal mode there is one primary
 * button; when navType is 1 there is a secondary button and, optionally, a tertiary one.
 * refreshViews drops the earlier references and then looks the buttons up in the parent container,
 * and updateParent reruns it after a container change and restores the hidden or shown state.
 * Visibility depends on the hidden flag, on the secondaryVisible/tertiaryVisible pair set by
 * showSecondaryOnly/showTertiaryOnly, and on the global checks in shouldHide. A single shared
 * click listener is attached to whichever buttons were found.
 */
package com.baidu.navisdk.module.newguide.subviews;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.routeguide.fsm.GuideStateMachine;
import com.baidu.navisdk.ui.routeguide.model.RouteGuideModel;
import com.baidu.navisdk.ui.routeguide.widget.BaseView;
import com.baidu.navisdk.ui.util.ResourceUtils;
import com.baidu.navisdk.util.common.CommonUtils;

import app.norromex.NaviDataManager;

public class SettingBtnView extends BaseView {
    private static final String TAG = "RGMMSettingBtnView";

    // ui组件
    private View primaryBtnView; // 主设置按钮
    private TextView primaryBtnText; // 主设置按钮的文字显示控件
    private ImageView primaryBtnIcon; // 按钮的图标

    private View secondaryBtnView; // 次设置按钮
    private TextView secondaryBtnText; // 次设置按钮的文字显示控件
    private ImageView secondaryBtnIcon; // 次设置的图标

    private View tertiaryBtnView; // 三级设置按钮
    private TextView tertiaryBtnText; // 三级设置按钮的文字显示控件
    private ImageView tertiaryBtnIcon; // 三级设置按钮的图标

    private View.OnClickListener clickListener; // 点击回调

    /**
     * Set by hide and cleared by show, so updateParent can reapply the last explicit hide after
     * the buttons are found again in a new container.
     */
    private boolean hidden;

    /**
     * Decides which special-mode button updateVisibility shows; each show*Only call leaves exactly
     * one of the pair true, and both start false, so neither shows until one of them is called.
     */
    private boolean tertiaryVisible;
    private boolean secondaryVisible;

    /**
     * 构造器
     *
     * @param context              app上下文对象
     * @param attachedViewGroup    挂载视图的Viewgroup容器
     */
    public SettingBtnView(Context context, ViewGroup attachedViewGroup) {
        super(context, attachedViewGroup);
        // clickListener is still null at this point, so listeners are attached only once
        // setClickListener runs.
        refreshViews();
    }

    /**
     * True when any global condition holds (guide buttons hidden, navigation inactive, buttons
     * suppressed) or the state machine is in one of the four listed states; for example, state
     * "NaviReady" gives true even while navigation is active.
     */
    private boolean shouldHide() {
        // 满足任一条件时不显示
        if (CommonUtils.isHidingGuideButtons()
                || !NaviDataManager.getInstance().isNaviActive() || RouteGuideModel.getInstance().isButtonsSuppressed()
                || "ArriveDest".equals(GuideStateMachine.getInstance().getCurrentState())
                || "NaviReady".equals(GuideStateMachine.getInstance().getCurrentState())
                || "NearbySearch".equals(GuideStateMachine.getInstance().getCurrentState())
                || "DynamicLayer".equals(GuideStateMachine.getInstance().getCurrentState())
                ) {
            return true;
        }
        return false;
    }

    /**
     * Detaches the listener from each button found and forgets all six references, so a refresh
     * against a new container keeps no views from the old one.
     */
    private void releaseViews() {
        if (primaryBtnView != null) {
            primaryBtnView.setOnClickListener(null);
            primaryBtnView = null;
        }
        if(secondaryBtnView != null) {
            secondaryBtnView.setOnClickListener(null);
            secondaryBtnView = null;
        }
        if(tertiaryBtnView != null) {
            tertiaryBtnView.setOnClickListener(null);
            tertiaryBtnView = null;
        }
        primaryBtnText = null;
        primaryBtnIcon = null;
        secondaryBtnText = null;
        secondaryBtnIcon = null;
        tertiaryBtnText = null;
        tertiaryBtnIcon = null;
    }

    private void refreshViews() {
        // Releasing first means switching between normal and special mode cannot leave the other
        // mode's buttons bound.
        releaseViews();
        // Example: navType 1 binds the secondary button and then the tertiary; any other value
        // binds only the primary.
        if(isSpecialMode()) {
            initSecondaryView();
        }else {
            initPrimaryView();
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateVisibility() {
        // 不显示
        if (shouldHide()) {
            // Global conditions override the per-button flags; hide also sets hidden, so a later
            // updateParent keeps the buttons hidden until show is called.
            hide();
            return;
        }
        // Special-mode buttons follow their flags; GONE rather than INVISIBLE also frees their
        // layout space.
        if(tertiaryBtnView != null) {
            if(tertiaryVisible) {
                tertiaryBtnView.setVisibility(View.VISIBLE);
            }else {
                tertiaryBtnView.setVisibility(View.GONE);
            }
        }
        if(secondaryBtnView != null) {
            if(secondaryVisible) {
                secondaryBtnView.setVisibility(View.VISIBLE);
            }else {
                secondaryBtnView.setVisibility(View.GONE);
            }
        }
        // The primary button has no flag of its own and is shown whenever shouldHide is false.
        if(primaryBtnView != null) {
            primaryBtnView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the shared corner background, label colour and icon selector to whichever primary
     * parts were found.
     */
    private void applyThemeToPrimary(boolean isDay) {
        if (primaryBtnView != null) {
            primaryBtnView.setBackground(ResourceUtils.getDrawable(R.drawable
                    .nsdk_drawable_button_right_corner_bg));
        }
        if (primaryBtnText != null) {
            primaryBtnText.setTextColor(ResourceUtils.getColor(R.color.nsdk_rg_auxiliary_set_text));
        }
        if (primaryBtnIcon != null) {
            primaryBtnIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_btn_more_guide_selector));
        }
    }

    private void applyThemeToSecondary(boolean isDay) {
        if(secondaryBtnView != null) {
            secondaryBtnView.setBackground(ResourceUtils.getDrawable(R.drawable
                    .nsdk_drawable_button_right_corner_bg));
        }
        if(secondaryBtnText != null) {
            secondaryBtnText.setTextColor(ResourceUtils.getColor(R.color.nsdk_rg_auxiliary_set_text));
        }
        if(secondaryBtnIcon != null) {
            secondaryBtnIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_btn_more_guide_selector));
        }
    }

    /**
     * Same styling as the secondary button, but this method takes no day flag.
     */
    private void applyThemeToTertiary() {
        if(tertiaryBtnView != null) {
            tertiaryBtnView.setBackground(ResourceUtils.getDrawable(R.drawable
                    .nsdk_drawable_button_right_corner_bg));
        }
        if(tertiaryBtnText != null) {
            tertiaryBtnText.setTextColor(ResourceUtils.getColor(R.color.nsdk_rg_auxiliary_set_text));
        }
        if(tertiaryBtnIcon != null) {
            tertiaryBtnIcon.setImageDrawable(ResourceUtils.getDrawable(R.drawable.nsdk_drawable_btn_more_guide_selector));
        }
    }

    /**
     * navType is inherited from the base view; only the value 1 counts as special mode.
     */
    private boolean isSpecialMode() {
        return navType == 1;
    }

    @Override
    public View[] getChildViews() {
        // Fixed slots: 0 holds the secondary icon, 1 the tertiary icon and 2 the primary icon. A
        // slot stays null when its icon is missing or not shown, so callers must check each entry.
        final View[] views = new View[3];
        if(secondaryBtnIcon != null && secondaryBtnIcon.isShown()) {
            views[0] = secondaryBtnIcon;
        }
        if(tertiaryBtnIcon != null && tertiaryBtnIcon.isShown()) {
            views[1] = tertiaryBtnIcon;
        }
        if(primaryBtnView != null && primaryBtnIcon.isShown()) {
            views[2] = primaryBtnIcon;
        }
        return views;
    }

    /**
     * 隐藏视图方法
     */
    @Override
    public void hide() {
        // Hides the base view, records the state, then forces all three buttons to GONE regardless
        // of their flags.
        super.hide();
        hidden = true;
        if (primaryBtnView != null) {
            primaryBtnView.setVisibility(View.GONE);
        }
        if(tertiaryBtnView != null) {
            tertiaryBtnView.setVisibility(View.GONE);
        }
        if(secondaryBtnView != null) {
            secondaryBtnView.setVisibility(View.GONE);
        }
    }

    /**
     * 判断视图是否显示
     *
     * @return true, 显示， false, 不显示
     */
    public boolean isSettingVisible() {
        // In normal mode the primary button alone decides; otherwise the view counts as visible if
        // either special-mode button is VISIBLE.
        if(primaryBtnView != null) {
            return primaryBtnView.getVisibility() == View.VISIBLE;
        }
        return (secondaryBtnView != null && secondaryBtnView.getVisibility() == View.VISIBLE)
            || (tertiaryBtnView != null && tertiaryBtnView.getVisibility() == View.VISIBLE);
    }

    /**
     * 初始化子视图
     */
    private void initSecondaryView() {
        // The secondary button sits inside its own group. If the group is absent no secondary
        // references are set, but the tertiary lookup still runs.
        final View secondaryGroup = parent.findViewById(R.id.rg_navi_sub_setting);
        if(secondaryGroup != null) {
            secondaryBtnView = secondaryGroup.findViewById(R.id.rg_navi_auxiliary_set);
            secondaryBtnText = (TextView) secondaryBtnView.findViewById(R.id.rg_navi_setting_label);
            secondaryBtnIcon = (ImageView) secondaryBtnView.findViewById(R.id.rg_navi_setting_icon);
            if (secondaryBtnView != null && clickListener != null) {
                secondaryBtnView.setOnClickListener(clickListener);
            }
            applyThemeToSecondary(ResourceUtils.isDayMode());
        }
        initTertiaryView();
    }

    /**
     * 初始化子视图
     */
    public void initPrimaryView() {
        // Unlike the special-mode buttons, the primary is made VISIBLE as soon as it is found,
        // before any shouldHide check; in updateParent the hide or updateVisibility call that
        // follows then sets the final state.
        primaryBtnView = parent
                .findViewById(R.id.rg_navi_bottom_setting_button);
        if (primaryBtnView != null) {
            primaryBtnText = (TextView) primaryBtnView
                    .findViewById(R.id.rg_navi_setting_label);
            primaryBtnIcon = (ImageView) primaryBtnView
                    .findViewById(R.id.rg_navi_setting_icon);
            if (primaryBtnView != null) {
                if (clickListener != null) {
                    primaryBtnView.setOnClickListener(clickListener);
                }
                primaryBtnView.setVisibility(View.VISIBLE);
            }
            applyThemeToPrimary(ResourceUtils.isDayMode());
        }
    }

    /**
     * 设置主题，日夜间模式
     */
    @Override
    public void setNightMode(boolean isDay) {
        // All three apply methods null-check their views, so in either mode only the buttons
        // actually found are styled.
        super.setNightMode(isDay);
        applyThemeToSecondary(isDay);
        applyThemeToPrimary(isDay);
        applyThemeToTertiary();
    }

    /**
     * 初始化第三级按钮
     */
    public void initTertiaryView() {
        // A tertiary button exists only in special mode, so this public method returns early
        // otherwise.
        if(!isSpecialMode()) {
            return;
        }
        final View tertiaryGroup = parent.findViewById(R.id.rg_navi_special_sub_setting);
        if(tertiaryGroup != null) {
            tertiaryBtnView = tertiaryGroup.findViewById(R.id.rg_navi_special_setting);
            tertiaryBtnText = (TextView) tertiaryBtnView.findViewById(R.id.rg_navi_setting_label);
            tertiaryBtnIcon = (ImageView) tertiaryBtnView.findViewById(R.id.rg_navi_setting_icon);
            if(tertiaryBtnView != null && clickListener != null) {
                tertiaryBtnView.setOnClickListener(clickListener);
            }
            if(tertiaryBtnView != null) {
                tertiaryBtnView.setBackground(ResourceUtils
                        .getDrawable(R.drawable.nsdk_drawable_button_right_corner_bg));
            }
            if(tertiaryBtnText != null) {
                tertiaryBtnText.setTextColor(ResourceUtils.getColor(R.color.nsdk_rg_auxiliary_set_text));
            }
        }
        // Applies the full style again and also sets the icon drawable.
        applyThemeToTertiary();
    }

    @Override
    public void updateParent(ViewGroup container, int scenicOrient) {
        super.updateParent(container, scenicOrient);
        // Buttons are looked up again in the new container, so old references are dropped and the
        // remembered hidden state is reapplied.
        refreshViews();
        if(hidden) {
            hide();
        } else {
            updateVisibility();
        }
    }

    /**
     * The listener is stored so buttons found by later refreshes get it too; passing null detaches
     * it from the current buttons.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        if (primaryBtnView != null) {
            primaryBtnView.setOnClickListener(clickListener);
        }
        if(tertiaryBtnView != null) {
            tertiaryBtnView.setOnClickListener(clickListener);
        }
        if(secondaryBtnView != null) {
            secondaryBtnView.setOnClickListener(clickListener);
        }
    }

    /**
     * 设置设置按钮的可见性
     *
     * @param visibility 是否可见
     */
    public boolean setPrimaryVisibility(int visibility) {
        // Returns true only when the primary exists and its visibility actually changes: VISIBLE
        // to GONE gives true, GONE to GONE gives false. Special-mode buttons are untouched.
        if (primaryBtnView != null) {
            if(primaryBtnView.getVisibility() != visibility) {
                primaryBtnView.setVisibility(visibility);
                return true;
            }
        }
        return false;
    }

    /**
     * The flags persist across updateParent, so this choice survives a container change.
     */
    public void showSecondaryOnly() {
        this.secondaryVisible = true;
        this.tertiaryVisible = false;
        updateVisibility();
    }

    public void showTertiaryOnly() {
        this.secondaryVisible = false;
        this.tertiaryVisible = true;
        updateVisibility();
    }

    /**
     * 释放视图
     */
    @Override
    public void release() {
        // hide runs while the references still exist; afterwards the references and the listener
        // are dropped.
        super.release();
        hide();
        releaseViews();
        clickListener = null;
    }

    @Override
    public boolean show() {
        // hidden is cleared before updateVisibility, but shouldHide can still keep the buttons
        // hidden; the base show result is returned unchanged.
        hidden = false;
        updateVisibility();
        return super.show();
    }
}
