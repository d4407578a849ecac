/*
 * Shows one day of a forecast as a vertical column with weekday, date, weather icon and
 * temperature. Each constructor inflates the same layout and looks up the four child views once.
 * bindData later fills them from a MeteorData.DailyWeatherData2, so a parent that reuses one
 * instance can rebind it many times.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.meteor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;

public class DailyWeatherItem extends LinearLayout {

    private TextView weekdayView;
    private TextView dateView;
    private ImageView iconView;
    private TextView temperatureView;

    public DailyWeatherItem(Context context) {
        super(context);
        initView(context);
    }

    public DailyWeatherItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DailyWeatherItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors share this method. The layout is inflated into this view itself, so
     * its children become direct children of this LinearLayout. The lookups must run after the
     * inflate, or they would find nothing.
     */
    private void initView(Context context) {

        View.inflate(context, R.layout.item_weather_daily_meteor, this);
        setOrientation(VERTICAL);

        findViews();
    }

    private void findViews() {
        weekdayView = findViewById(R.id.rc_weather_daily_item_weekday_id);
        dateView = findViewById(R.id.rc_weather_daily_item_date_id);
        iconView = findViewById(R.id.rc_weather_daily_item_weather_icon_id);
        temperatureView = findViewById(R.id.rc_weather_daily_item_temperature_id);
    }

    /**
     * When data is null this returns false and changes nothing; otherwise it returns true. Each
     * child is null-checked, so a layout missing one of the ids still binds the others.
     */
    public boolean bindData(MeteorData.DailyWeatherData2 data) {
        if(data == null) {
            return false;
        }
        if(weekdayView != null) {
            weekdayView.setText(data.getWhichDay());
        }
        if(dateView != null) {
            dateView.setText(data.getDate());
        }
        if(iconView != null) {
            // A null or empty icon id makes the slot INVISIBLE rather than GONE, so the icon's
            // space stays in the column.
            if(TextUtils.isEmpty(data.getIconId())) {
                iconView.setVisibility(INVISIBLE);
            } else {
                iconView.setVisibility(VISIBLE);
                IntelliDriveImageLoader.getInstance().loadIconByName(getContext(), iconView, data.getIconId());
            }
        }
        if(temperatureView != null) {
            // INVALID_TEMPERATURE marks a missing bound. With both bounds missing, a fixed no-data
            // text is shown. With one missing, the other is shown with a degree sign. With both
            // present, max comes before min and neither has a degree sign: 30 and 21 give "30/21".
            if(data.getMinTemperature() == MeteorData.DailyWeatherData2.INVALID_TEMPERATURE
                    && data.getMaxTemperature() == MeteorData.DailyWeatherData2.INVALID_TEMPERATURE) {
                temperatureView.setText("无数据");
            }
            else if(data.getMinTemperature() == MeteorData.DailyWeatherData2.INVALID_TEMPERATURE
                    && data.getMaxTemperature() != MeteorData.DailyWeatherData2.INVALID_TEMPERATURE) {
                temperatureView.setText(data.getMaxTemperature() + "°");
            }
            else if(data.getMinTemperature() != MeteorData.DailyWeatherData2.INVALID_TEMPERATURE
                    && data.getMaxTemperature() == MeteorData.DailyWeatherData2.INVALID_TEMPERATURE) {
                temperatureView.setText(data.getMinTemperature() + "°");
            }
            else {
                temperatureView.setText(data.getMaxTemperature() + "/" + data.getMinTemperature());
            }
        }

        return true;
    }
}
