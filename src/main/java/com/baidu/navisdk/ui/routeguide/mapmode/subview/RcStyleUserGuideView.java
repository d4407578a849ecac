/*
 * A full-screen guide that offers two mutually exclusive options, ticked by tapping their row
 * layouts, and saves the choice as the power-save mode when the confirm button is tapped. The
 * three-argument constructor preselects an option from the current power-save state, initViews
 * finds the child views and applies that selection, and bindListeners must run after initViews
 * because it uses the views initViews finds. The two checkboxes stay in step through
 * onCheckedChanged.
 */
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import com.baidu.navisdk.R;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.setting.BNCommSettingManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.subview.SubviewCallback;
import com.baidu.navisdk.ui.routeguide.widget.BaseSubView;
import inflater.ViewInflater;

public class RcStyleUserGuideView extends BaseSubView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private static final String TAG = "RGMMRCStyleUserGuideView";

    private CheckBox firstCheckBox;

    private CheckBox secondCheckBox;

    private Button confirmButton;

    private LinearLayout firstOption;

    private LinearLayout secondOption;

    /**
     * 0 selects the first option and 1 the second; it is set in the three-argument constructor and
     * updated whenever a checkbox becomes checked.
     */
    private int selectedMode = 0;    // 选中的模式

    public RcStyleUserGuideView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    public RcStyleUserGuideView(Context context, ViewGroup parent, SubviewCallback callback) {
        super(context, parent, callback);
        // The two-argument constructor skips this, so selectedMode keeps 0 and the first option
        // starts checked.
        selectedMode = RouteGuideControl.getInstance().isPowerSaveMode() ? 1 : 0;
    }

    @Override
    public int getIconResId() {
        return 2130840264;
    }

    @Override
    public int getTitleResId() {
        return 2131558970;
    }

    @Override
    public int getContentResId() {
        return 2131558969;
    }

    @Override
    protected String getStyleName() {
        return TAG;
    }

    @Override
    public boolean restoreState(Bundle bundle) {
        return super.restoreState(bundle);
    }

    @Override
    public void refreshView() {
        super.refreshView();
    }

    @Override
    public void onReleaseView() {

    }

    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
    }

    @Override
    public void bindListeners() {
        // If initViews returned early because rootView was null, these fields are still null and
        // these calls throw.
        firstOption.setOnClickListener(this);
        secondOption.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        firstCheckBox.setOnCheckedChangeListener(this);
        secondCheckBox.setOnCheckedChangeListener(this);
    }

    @Override
    public void initViews() {
        if (rootView == null) {
            return;
        }
        // Consume clicks so they do not reach the views underneath
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        firstOption = rootView.findViewById(R.id.nsdk_rc_layout_authorize_option_1);
        secondOption = rootView.findViewById(R.id.nsdk_rc_layout_authorize_option_2);
        firstCheckBox = rootView.findViewById(R.id.nsdk_rc_authorize_cb_1);
        secondCheckBox = rootView.findViewById(R.id.nsdk_rc_authorize_cb_2);
        confirmButton = rootView.findViewById(R.id.nsdk_rc_authorize_confirm);
        // Example: with power-save mode on, selectedMode is 1, so only the second box starts
        // checked.
        firstCheckBox.setChecked(selectedMode == 0);
        secondCheckBox.setChecked(selectedMode == 1);
        // Taps on the boxes are ignored, so a selection changes only through the option rows
        // handled in onClick.
        firstCheckBox.setClickable(false);
        secondCheckBox.setClickable(false);
        TextView permissionTips = (TextView) rootView.findViewById(R.id.nsdk_rc_tv_authorize_tips);
        permissionTips.setText(Html.fromHtml(
                ViewInflater.getResources().getString(R.string.nsdk_string_rg_public_permission_tips)));
    }

    /**
     * 按钮勾选状态改变时调用
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      // Only checked events act. Unchecking the other box calls back here with isChecked false,
      // which is ignored, so the calls do not loop.
      if (isChecked) {
          if (buttonView.getId() == R.id.nsdk_rc_authorize_cb_1) {
              selectedMode = 0;
              secondCheckBox.setChecked(false);
          } else if (buttonView.getId() == R.id.nsdk_rc_authorize_cb_2) {
              selectedMode = 1;
              firstCheckBox.setChecked(false);
          }
      }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nsdk_rc_authorize_confirm) {
            // The stored value is 2 when the second box is checked and 0 otherwise. It comes from
            // the checkbox state, not from selectedMode, which uses 1 for the second option.
            int saveMode = secondCheckBox.isChecked() ? 2 : 0;
            BNCommSettingManager.getInstance().setPowerSaveMode(saveMode);
            refreshView();
        } else if (v.getId() == R.id.nsdk_rc_layout_authorize_option_1) {
            // Checking one box already unchecks the other through onCheckedChanged. The explicit
            // setChecked(false) calls leave the same final state.
            firstCheckBox.setChecked(true);
            secondCheckBox.setChecked(false);
        } else if (v.getId() == R.id.nsdk_rc_layout_authorize_option_2) {
            firstCheckBox.setChecked(false);
            secondCheckBox.setChecked(true);
        }
    }
}
