/*
 * A map scale indicator that turns zoom data from a ScaleLevelCallback into a distance label and a
 * bar width, and switches between a text display and a separate mode view. refreshScale reads the
 * zoom level, metres per pixel and screen width from the callback and picks a level whose bar
 * fits. updateScaleText then writes the label and the bar width. Mode changes go through
 * BNScaleLevelViewPlugin, whose listener calls applyScaleMode. refreshScale does nothing until
 * setCallback is called, and release detaches both the plugin and the callback.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.level;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.BNRelativeLayout;
import com.baidu.navisdk.ui.widget.BNScaleLevelViewPlugin;
import com.baidu.platform.comapi.util.SwitchableLog;

public class BNRRLevelView extends BNRelativeLayout {
    private TextView scaleUnitText, scaleBarText, scaleText;
    private View scaleModeView;
    private ScaleLevelCallback callback;
    private BNScaleLevelViewPlugin scalePlugin;

    private static final String TAG = "BNRRLevelView";

    public BNRRLevelView(Context context) {
        this(context, null);
    }

    public BNRRLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BNRRLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.nsdk_layout_route_result_level_view, this, true);
        scaleText = (TextView) findViewById(R.id.bottom_scale_text);
        scaleUnitText = (TextView) findViewById(R.id.bottom_scale_unit_text);
        scaleBarText = (TextView) findViewById(R.id.bottom_scale_bar);
        scaleModeView = findViewById(R.id.bottom_scale_mode);
        // The plugin reports mode changes back through this listener, so calling switchMode on the
        // plugin is what ends up toggling the views.
        scalePlugin = new BNScaleLevelViewPlugin(new BNScaleLevelViewPlugin.OnModeChangeListener() {
            @Override
            public void onModeChange(int mode) {
                applyScaleMode(mode);
            }
        });
    }

    private void applyScaleMode(int mode) {
        // Mode 1 shows only the mode view; every other value shows the unit, bar and scale texts
        // instead. INVISIBLE rather than GONE keeps each view's space in the layout.
        if (mode == 1) {
            scaleUnitText.setVisibility(INVISIBLE);
            scaleBarText.setVisibility(INVISIBLE);
            scaleText.setVisibility(INVISIBLE);
            scaleModeView.setVisibility(VISIBLE);
        } else {
            scaleModeView.setVisibility(INVISIBLE);
            scaleUnitText.setVisibility(VISIBLE);
            scaleBarText.setVisibility(VISIBLE);
            scaleText.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新比例尺
     *  @param scaleText: 距离数值,单位:米
     * @param scaleBarWidth: 比例尺的宽度
     */
    private void updateScaleText(int scaleText, int scaleBarWidth) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "updateScaleText now " + scaleText + " " + scaleBarWidth);
        }
        if (scaleUnitText == null || scaleBarText == null || this.scaleText == null) {
            return;
        }
		/* 展示控件 */
        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
		/* 展示比例尺*/
        String unitText;
        // Integer division truncates, so 2500 m gives a 2 km label while 999 m stays in metres as
        // 999. Both text views receive the same label.
        if (scaleText >= 1000) {
            unitText = String.format(" %d公里 ", (scaleText / 1000));//向下取整
        } else {
            unitText = String.format(" %d米 ", scaleText);//向下取整
        }
        scaleUnitText.setText(unitText);
        this.scaleText.setText(unitText);

        try {
            // The bar is set 4 px wider than the computed pixel width.
            scaleBarText.setWidth(scaleBarWidth + 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新主页比例尺
     */
    public void refreshScale() {
        if (callback == null) {
            return;
        }
        float zoomLevel = callback.getCurrentZoomLevel();
        int realScaleLevel = (int) zoomLevel;
        int scaleLength = callback.getScaleWidthPixels(realScaleLevel);
        double metersPerPixel = callback.getMetersPerPixel();
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, zoomLevel + ":" + metersPerPixel);
        }
        // scaleLength is the map distance in metres for the level, so dividing it by metres per
        // pixel gives the bar length. For example, 500 m at 2.0 m/px is 250 px, which fits within
        // the 270 px limit of a 1080 px wide screen without adjustment.
        double pixels = (Math.ceil(scaleLength / metersPerPixel));
        // 比例尺像素宽度超过屏幕宽度的四分之一时，逐级调整级别重新计算
        while ((int) pixels > callback.getScreenWidth() >> 2 && realScaleLevel >= 4
                && realScaleLevel <= callback.getMaxZoomLevel()) {
            // The loop runs only while the level is between 4 and the maximum zoom level. Each
            // pass moves to the next level and recomputes, until the bar fits within a quarter of
            // the screen width or the level leaves that range.
            realScaleLevel++;
            scaleLength = callback.getScaleWidthPixels(realScaleLevel);
            pixels = (Math.ceil(scaleLength / metersPerPixel));
        }
        updateScaleText(scaleLength, (int) pixels);
    }

    public void release() {
        if (scalePlugin != null) {
            scalePlugin.release();
        }
        // After release, refreshScale returns at once until a new callback is set.
        callback = null;
    }

    /**
     * 切换比例尺模式
     */
    public void switchMode(int mode) {
        // Without a plugin, the view switches straight to the text display (mode 2).
        if (scalePlugin != null) {
            scalePlugin.switchMode(mode);
        } else {
            applyScaleMode(2);
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log(TAG, "switchMode,bnScaleLevelViewPlugin is null,It shouldn't happen!!");
            }
        }
    }

    public void setCallback(ScaleLevelCallback callback) {
        this.callback = callback;
    }
}
