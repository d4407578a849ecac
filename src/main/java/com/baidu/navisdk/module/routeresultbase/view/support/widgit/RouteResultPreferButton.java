/*
 * Abstract button that shows the current route preference. Its text and look depend on the
 * subclass answers to isSortEnabled, getPreferText and getCurrentPrefer, and on whether the
 * current CarDataStore mode is online. updateText is the entry point: it picks a text, writes it,
 * then calls updateStyle to set the enabled state, alpha, text colour and icon. All three
 * constructors inflate the same layout and look up the text and icon views.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.widgit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.format.CarDataStore;
import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.widget.BNLinearLayout;
import com.baidu.platform.comapi.util.SwitchableLog;

import inflater.ViewInflater;

public abstract class RouteResultPreferButton extends BNLinearLayout {

    private final static String TAG = "RouteResultPreferButton";
    private ImageView preferIcon;
    private TextView preferText;

    public RouteResultPreferButton(Context context) {
        super(context);
        initViews(context);
    }

    public RouteResultPreferButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RouteResultPreferButton(Context context, @Nullable AttributeSet attrs,
                                   int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // If inflation returns null, the view fields stay null; updateStyle then does nothing, and
        // updateText picks a text but writes nothing.
        if (ViewInflater.inflate(context, R.layout.nsdk_prefer_button, this) == null) {
            return;
        }
        preferText = (TextView) findViewById(R.id.prefer_text);
        preferIcon = (ImageView) findViewById(R.id.prefer_icon);
    }

    private void updateStyle() {
        if (preferText == null || preferIcon == null) {
            return;
        }
        // When offline, the button is disabled and both views are dimmed to 30% opacity with the
        // plain colour and the first icon.
        if (!CarDataStore.isOnline(CarDataStore.getCurrentMode())) {
            SwitchableLog.log(TAG, "updateRouteSortEntrance is offline");
            setEnabled(false);
            preferText.setAlpha(0.3f);
            preferIcon.setAlpha(0.3f);
            preferText.setTextColor(Color.parseColor("#444444"));
            preferIcon.setImageResource(R.drawable.nsdk_drawable_route_car_prefer_highlight_1);
        } else {
            // The guard skips building the log string, which calls both abstract getters, when
            // debug logging is off.
            if (SwitchableLog.DEBUG) {
                SwitchableLog.log(TAG, "updateRouteSortEntrance isonline " + getPreferText(getCurrentPrefer()));
            }
            setEnabled(true);
            preferText.setAlpha(1f);
            preferIcon.setAlpha(1f);
            // Highlights only when the preference's lowest bit is clear and sorting is enabled:
            // prefer 4 gives 4 & 1 = 0, so it is highlighted, while prefer 5 gives 1, so it stays
            // plain.
            if (((getCurrentPrefer() & 1) == 0) && isSortEnabled()) {
                preferText.setTextColor(Color.parseColor("#3385ff"));
                preferIcon.setImageResource(R.drawable.nsdk_drawable_route_car_prefer_highlight_2);
            } else {
                preferText.setTextColor(Color.parseColor("#444444"));
                preferIcon.setImageResource(R.drawable.nsdk_drawable_route_car_prefer_highlight_1);
            }
        }
    }

    public void updateText() {
        String desText;
        // Order matters: a disabled sort wins over offline, so the offline text shows only when
        // sorting is enabled.
        if (!isSortEnabled()) {
            desText = ViewInflater.getAppResources().getString(R.string.prefer_sort_disable);
        } else if (!CarDataStore.isOnline(CarDataStore.getCurrentMode())) {
            desText = getResources().getString(R.string.prefer_sort_offline);
        } else {
            desText = getPreferText(getCurrentPrefer());
        }
        // A null or empty text returns before the style update, leaving both the text and the
        // style as they were.
        if (TextUtils.isEmpty(desText)) {
            return;
        }
        if (preferText != null) {
            preferText.setText(desText);
        }
        updateStyle();
    }

    public abstract boolean isSortEnabled();

    public abstract String getPreferText(int prefer);

    public abstract int getCurrentPrefer();
}
