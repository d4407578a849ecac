/*
 * Week weather card that inflates its layout into itself and fills it from a VoiceTipsGroup: three
 * text fields, an icon loaded from a URL, and a grid of forecast entries that WeatherAdapter
 * builds from data.tips. Data comes either from the data-taking constructor, bound inside
 * initView, or from setDate, which casts the model.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.baidumaps.voice2.adapter.WeatherAdapter;
import com.baidu.mapframework.widget.AsyncImageView;

import voice.model.VoiceResultModel;
import voice.model.VoiceTipsGroup;

public class VoiceWeekCardViewNew extends VoiceBaseCardView {

    private View rootView;

    /**
     * Only the data-taking constructor sets this, before initView, so the views are bound right
     * after they are found.
     */
    private VoiceTipsGroup data;

    private TextView tipText, dateText, tempText;

    private GridView forecastGrid;
    private WeatherAdapter adapter;

    private AsyncImageView iconImage;

    public VoiceWeekCardViewNew(Context context) {
        super(context);
        initView(context);
    }

    public VoiceWeekCardViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWeekCardViewNew(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public VoiceWeekCardViewNew(Context context, VoiceTipsGroup data) {
        super(context);
        this.data = data;
        initView(context);
    }

    /**
     * No field is checked for emptiness, so every call overwrites all three texts and the icon and
     * installs a fresh grid adapter.
     */
    private void bindData(VoiceTipsGroup data) {
        tipText.setText(data.title);
        dateText.setText(data.md5);
        tempText.setText(data.icon);
        iconImage.setImageUrl(data.url);

        adapter = new WeatherAdapter(getContext(), data.tips);
        forecastGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void initView(Context context) {
        // With this card as the root, the inflated views are attached to it and the lookups below
        // search them.
        rootView = LayoutInflater.from(context).inflate(R.layout.map_voice_week_weather_view, this);
        tipText = (TextView) rootView.findViewById(R.id.week_weather_tip);
        dateText = (TextView) rootView.findViewById(R.id.weather_date);
        tempText = (TextView) rootView.findViewById(R.id.week_weather_temp);
        iconImage = (AsyncImageView) rootView.findViewById(R.id.week_weather_icon);
        forecastGrid = (GridView) rootView.findViewById(R.id.forecast_grid);
        if (data != null) {
            bindData(data);
        }
    }

    @Override
    public void setDate(VoiceResultModel model) {
        // Any model that is not a VoiceTipsGroup throws ClassCastException here.
        bindData((VoiceTipsGroup) model);
    }

    @Override
    public void reset() {

    }

}
