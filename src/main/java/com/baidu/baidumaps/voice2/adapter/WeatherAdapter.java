/*
 * Shows one row per VoiceTipsItem for a weekly weather card: the date, an icon loaded from a URL
 * by AsyncImageView, and the high and low temperatures. Rows are recycled through a holder kept in
 * the view tag. Each field is set only when the item's string for it is non-empty.
 */
package com.baidu.baidumaps.voice2.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.widget.AsyncImageView;

import java.util.ArrayList;

import voice.model.VoiceTipsItem;

public class WeatherAdapter extends BaseAdapter {
    private Context context;

    /**
     * The constructor replaces this empty list with the caller's list, so getCount needs that list
     * to be non-null.
     */
    private ArrayList<VoiceTipsItem> weatherItems = new ArrayList<VoiceTipsItem>();

    public WeatherAdapter(Context context, ArrayList<VoiceTipsItem> weatherItems) {
        this.context = context;
        this.weatherItems = weatherItems;
    }

    @Override
    public int getCount() {
        return weatherItems.size();
    }

    @Override
    public Object getItem(final int position) {
        // Always returns null; rows read weatherItems directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        WeatherViewHolder holder = null;
        View v = convertView;
        if (convertView == null) {
            holder = new WeatherViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.voice_control_module_card_weather_week_item, null);
            holder.dayText = (TextView) v.findViewById(R.id.day_text);
            holder.iconImage = (AsyncImageView) v.findViewById(R.id.icon_image);
            holder.maxTempText = (TextView) v.findViewById(R.id.high_temp_text);
            holder.minTempText = (TextView) v.findViewById(R.id.low_temp_text);
            v.setTag(holder);
        } else {
            holder = (WeatherViewHolder) v.getTag();
        }

        if (!TextUtils.isEmpty(weatherItems.get(position).date)) {
            holder.dayText.setText(weatherItems.get(position).date);
        }

        if (!TextUtils.isEmpty(weatherItems.get(position).weatherIcon)) {
            // The icon string is passed as a URL for AsyncImageView to load.
            holder.iconImage.setImageUrl(weatherItems.get(position).weatherIcon);
        }

        if (!TextUtils.isEmpty(weatherItems.get(position).temp_high)) {
            // Appends a degree sign to the raw value, so "25" shows as "25°".
            holder.maxTempText.setText(weatherItems.get(position).temp_high + "°");
        }

        if (!TextUtils.isEmpty(weatherItems.get(position).temp_low)) {
            holder.minTempText.setText(weatherItems.get(position).temp_low + "°");
        }

        return v;
    }

    public final class WeatherViewHolder {
        public TextView dayText;

        public AsyncImageView iconImage;

        public TextView maxTempText;

        public TextView minTempText;
    }
}
