/*
 * Renders a weather card with two parts: a summary block filled from MeteorData.ExtremeData (icon,
 * temperature range, eta text and city) and a titled horizontal row of per-day columns. The card
 * framework calls onAttach, which picks the city label's colors from the panel metrics. It then
 * calls onBind, which reads a MeteorData from the module's item and fills both parts. Daily
 * columns and the spacers between them are created only as needed and kept in two lists. Later
 * binds reuse them and hide the surplus.
 */
package com.baidu.navisdk.module.routeresultbase.view.template.cell.meteor;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.module.routeresultbase.view.panel.bottom.BottomPanelMetrics;
import com.baidu.navisdk.module.routeresultbase.view.template.resource.IntelliDriveImageLoader;

import cardview.CardViewHelper;

import cardcell.CardCell;

import cardmodule.BaseViewGroupModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 气象天气卡片
 */
public class MeteorCell extends RelativeLayout implements CardCell {
    public static final String TAG = "MeteorCard";

    public MeteorCell(Context context) {
        super(context);
        findViews();
    }

    public MeteorCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        findViews();
    }

    public MeteorCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        findViews();
    }

    private View extremeContainer;
    private ImageView extremeIcon;
    private TextView maxTemperatureView;
    private TextView minTemperatureView;
    private View separatorView;
    private TextView etaView;
    private TextView cityView;

    private View dailyDivider;
    private TextView dailyTitleView;
    private LinearLayout dailyContainer;

    /**
     * Views added to dailyContainer are never removed from it. A bind with fewer days only hides
     * the extra columns and spacers.
     */
    private final List<DailyWeatherItem> dailyItems = new ArrayList<>();
    private final List<View> dividerViews = new ArrayList<>();

    /**
     * Every constructor calls this. It inflates card_meteor into this layout and caches the child
     * references. A reference is null when the layout lacks its id.
     */
    private void findViews() {

        View.inflate(getContext(), R.layout.card_meteor, this);
        extremeContainer = findViewById(R.id.rc_card_meteor_outer_weather_container_id);
        extremeIcon = findViewById(R.id.rc_card_meteor_outer_weather_icon_id);
        maxTemperatureView = findViewById(R.id.rc_card_meteor_outer_weather_max_temperature_id);
        minTemperatureView = findViewById(R.id.rc_card_meteor_outer_weather_min_temperature_id);
        etaView = findViewById(R.id.rc_card_meteor_outer_weather_location_id);
        cityView = findViewById(R.id.rc_card_meteor_outer_weather_city_id);
        dailyDivider = findViewById(R.id.rc_card_meteor_daily_title_divider_id);
        dailyTitleView = findViewById(R.id.rc_card_meteor_daily_title_id);
        dailyContainer = findViewById(R.id.rc_card_meteor_daily_container_id);
        separatorView = findViewById(R.id.rc_card_meteor_outer_weather_separator_id);
    }

    /**
     * Reads BottomPanelMetrics from the module's registry. When that component is present and its
     * minimum height is exactly 1, the alternate color and background pair is used. Otherwise,
     * including when the component is missing, the default pair is used. Only the city label is
     * restyled.
     */
    private void updateTextColor(BaseViewGroupModule module) {
        BottomPanelMetrics panelMetrics = module.registry.getComponent(BottomPanelMetrics.class);
        int color = 0;
        int background = 0;

        if(panelMetrics != null
                && panelMetrics.getMinHeight() == 1) {
            color = getContext().getResources().getColor(R.color.sdk_rr_big_car_btn_cp);
            background = R.drawable.sdk_rr_card_city_btn_no_red_t;
        } else {
            color = getContext().getResources().getColor(R.color.sdk_rr_big_car_btn);
            background = R.drawable.sdk_rr_card_city_btn_t;
        }

        if(cityView != null) {
            cityView.setTextColor(color);
            cityView.setBackgroundResource(background);
        }
    }

    /**
     * Styling happens here and not in onBind, so it is refreshed only when the cell is attached
     * again.
     */
    @Override
    public void onAttach(BaseViewGroupModule module) {
        updateTextColor(module);
    }

    @Override
    public void onBind(BaseViewGroupModule module) {
        // This runs before the type check, so it applies even when the item is not a MeteorData
        // and the method returns early.
        CardViewHelper.apply(this);

        if(!(module.item instanceof MeteorData)) {
            return;
        }

        MeteorData meteorData = (MeteorData) module.item;

        List<MeteorData.DailyWeatherData2> dataList = meteorData.getDailyWeatherDataList();
        MeteorData.ExtremeData extremeData = meteorData.getExtremeData();
        if(extremeContainer != null) {
            // Without extreme data the whole summary block is hidden, and its children keep what
            // the previous bind set.
            if(extremeData == null) {
                extremeContainer.setVisibility(GONE);
            } else {
                extremeContainer.setVisibility(VISIBLE);
                if(extremeIcon != null) {
                    if(TextUtils.isEmpty(extremeData.getIconId())) {
                        extremeIcon.setVisibility(INVISIBLE);
                    } else {
                        extremeIcon.setVisibility(VISIBLE);
                        IntelliDriveImageLoader.getInstance().loadIconByName(getContext(), extremeIcon, extremeData.getIconId());
                    }
                }
                // When both bounds are set, max has no degree sign and min has one, with the
                // separator between them, e.g. 30 and 21 show "30" and "21°". When only max is
                // set, min and the separator are hidden and max gets the degree sign. When only
                // min is set, max and the separator are hidden and min gets the degree sign. When
                // neither is set, all three temperature views are hidden.
                if(extremeData.getMinTemperature() != MeteorData.DailyWeatherData2.INVALID_TEMPERATURE
                        && extremeData.getMaxTemperature() != MeteorData.DailyWeatherData2.INVALID_TEMPERATURE) {
                    if(separatorView != null) {
                        separatorView.setVisibility(VISIBLE);
                    }
                    if (maxTemperatureView != null) {
                        maxTemperatureView.setVisibility(VISIBLE);
                        maxTemperatureView.setText(extremeData.getMaxTemperature() + "");
                    }
                    if (minTemperatureView != null) {
                        minTemperatureView.setVisibility(VISIBLE);
                        minTemperatureView.setText(extremeData.getMinTemperature() + "°");
                    }
                }
                else if(extremeData.getMinTemperature() == MeteorData.DailyWeatherData2.INVALID_TEMPERATURE
                        && extremeData.getMaxTemperature() != MeteorData.DailyWeatherData2.INVALID_TEMPERATURE) {
                    minTemperatureView.setVisibility(GONE);
                    separatorView.setVisibility(GONE);
                    maxTemperatureView.setVisibility(VISIBLE);
                    maxTemperatureView.setText(extremeData.getMaxTemperature() + "°");
                }
                else {
                    // This branch is reached when max is missing. If min is present it is shown
                    // with a degree sign. If both are missing, the min view is cleared and hidden
                    // as well.
                    boolean hasMin = extremeData.getMinTemperature() != MeteorData.DailyWeatherData2.INVALID_TEMPERATURE;
                    if(separatorView != null) {
                        separatorView.setVisibility(GONE);
                    }
                    if (maxTemperatureView != null) {
                        maxTemperatureView.setVisibility(GONE);
                    }
                    if (minTemperatureView != null) {
                        minTemperatureView.setVisibility(hasMin ? VISIBLE : GONE);
                        minTemperatureView.setText(hasMin ? extremeData.getMinTemperature() + "°" : "");
                    }
                }
                // The eta text is set even when it is null or empty; only the city label hides
                // itself when empty.
                if(etaView != null) {
                    etaView.setText(extremeData.getEta());
                }
                if(cityView != null) {
                    if(TextUtils.isEmpty(extremeData.getCityName())) {
                        cityView.setVisibility(GONE);
                    } else {
                        cityView.setVisibility(VISIBLE);
                        cityView.setText(extremeData.getCityName());
                    }
                }
            }
        }

        // A null list counts as empty, which hides the title, its divider and the daily row
        // together.
        final int size = dataList == null ? 0 : dataList.size();

        if(size == 0) {
            if(dailyDivider != null) {
                dailyDivider.setVisibility(GONE);
            }
            if(dailyTitleView != null) {
                dailyTitleView.setVisibility(GONE);
            }
            if(dailyContainer != null) {
                dailyContainer.setVisibility(GONE);
            }
        }
        else {
            if(dailyTitleView != null) {
                dailyTitleView.setVisibility(VISIBLE);
                dailyTitleView.setText(meteorData.getTitle());
            }
            if(dailyDivider != null) {
                dailyDivider.setVisibility(VISIBLE);
            }
            if(dailyContainer != null) {
                dailyContainer.setVisibility(VISIBLE);
            }

            // 逐条目更新数据
            int itemCount = dailyItems.size();
            // The counts are taken before the loop, so views appended during this pass are never
            // looked up by index in the same pass. Every existing column and spacer is hidden
            // first, and only the first ones needed are shown again.
            int dividerCount = dividerViews.size();
            for(DailyWeatherItem item : dailyItems) {
                if(item != null) {
                    item.setVisibility(GONE);
                }
            }
            for (View v : dividerViews) {
                if (v != null) {
                    v.setVisibility(GONE);
                }
            }
            // Example: a first bind with 3 days appends column0, spacer0, column1, spacer1 and
            // column2 in that order. A later bind with 2 days shows column0, spacer0 and column1
            // again and leaves spacer1 and column2 hidden.
            for(int i = 0 ; i < size; ++i) {
                if(i != 0) {
                    // Spacer i-1 sits before column i, so n days need n-1 spacers. A new spacer
                    // has zero width and weight 1, so the spacers share the row's leftover width
                    // equally between the wrap-content columns. A null entry is removed from the
                    // list before its replacement is appended.
                    View divider = (i - 1) <= dividerCount - 1 ? dividerViews.get((i - 1)) : null;
                    if(divider == null) {
                        dividerViews.remove(null);
                        divider = new View(getContext());
                        dividerViews.add(divider);
                        dailyContainer.addView(divider, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                    }
                    divider.setVisibility(VISIBLE);
                }
                DailyWeatherItem item = i <= itemCount - 1 ? dailyItems.get(i) : null;
                if(item == null) {
                    dailyItems.remove(null);
                    item = new DailyWeatherItem(getContext());
                    dailyItems.add(item);
                    dailyContainer.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Data is bound before the column is made visible. The false result bindData
                // returns for a null day is ignored, so the column is still shown with its
                // previous content.
                item.bindData(dataList.get(i));
                item.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Nothing is released on detach. The cached daily views stay in the container for the next
     * bind.
     */
    @Override
    public void onDetach(BaseViewGroupModule module) {

    }

}
