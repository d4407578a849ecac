/*
 * Feeds a ListView of city or route rows from one of two sources: a RouteResultBundle set by
 * setData, or a list of address-search cities set by setCitys. Whenever data is non-null it wins
 * over citys in getCount, getItem and getView, so setting both shows only the routes. getView
 * reuses rows through a CityItemHolder kept in the view tag and fills a title plus an optional
 * subtitle. Neither setter notifies the list.
 */
package com.baidu.baidumaps.route.adapter;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidumaps.route.model.RouteInfo;
import com.baidu.baidumaps.route.model.RouteResultBundle;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.platform.comapi.search.AddrListResult;

import java.util.ArrayList;

public class RouteCityListAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private RouteResultBundle data;
    private ArrayList<AddrListResult.Citys> citys;

    public RouteCityListAdapter(Context context){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCitys(ArrayList<AddrListResult.Citys> citys) {
        this.citys = citys;
    }

    /**
     * Set RouteResultBundle data.
     *
     * @param data
     */
    public void setData(RouteResultBundle data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // Routes take priority over cities, and with neither source set the count is 0.
        if(data != null){
            return data.routes.size();
        }else if(citys != null){
            return citys.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if(data != null && position >= 0 && position < data.routes.size()){
            return data.routes.get(position);
        }else if(citys != null && position >= 0 && position < citys.size()){
            return citys.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityItemHolder holder;
        if (convertView == null) {
            holder = new CityItemHolder();
            // The row is inflated once and its two TextViews are cached in the tag, so recycled
            // rows skip findViewById.
            convertView = inflater.inflate(R.layout.route_plan_cityitem,null);
            holder.title = (TextView) convertView.findViewById(R.id.city_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.city_count);
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }
        if(data != null){
            RouteInfo info = data.routes.get(position);

            holder.title.setText(info.title);
            // The subtitle joins the text from RouteUtil.transDistance and info.subTitle with a
            // bullet, for example "A • B". If the distance text is empty, only subTitle is shown.
            // An empty subTitle hides the line.
            if (!TextUtils.isEmpty(info.subTitle)) {
                String type = RouteUtil.transDistance(info.type);
                StringBuilder subTitle = new StringBuilder();
                if (!TextUtils.isEmpty(type)) {
                    subTitle.append(type).append(" \u2022 ");
                }
                subTitle.append(info.subTitle);
                holder.subtitle.setText(subTitle);
                holder.subtitle.setVisibility(View.VISIBLE);
            } else {
                holder.subtitle.setVisibility(View.GONE);
            }
        }
        else if(citys != null){
            AddrListResult.Citys mCity = citys.get(position);
            // A city named X with num 12 gets the title "X(12)". City rows never show a subtitle,
            // so it is hidden here even on a row recycled from a route.
            String title = mCity.name + "(" + mCity.num + ")";
            holder.title.setText(title);
            holder.subtitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class CityItemHolder {
        public TextView title;
        public TextView subtitle;
    }

}
