/*
 * A ListView adapter that shows city items from a search result, each row with a title and an
 * optional extra line. getView builds or reuses rows with the view holder pattern and hands them
 * to bindItem, which styles each row by the item's type. Type 3 rows show a plain name on a
 * transparent background. Type 2 rows show a city's rich-text name that is clickable and carries
 * the city as its tag. The click listeners must be set before rows are bound to take effect.
 */
package com.baidu.baidumaps.poi.adapter;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.baidumaps.poi.model.PoiCityItem;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.search.CityListResult;

import java.util.ArrayList;
import java.util.List;

public class PoiListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The adapter's own copy of the items, filled once in the constructor; getItems returns this
     * same list, so changes through it show after a data-set change notification.
     */
    private List<PoiCityItem> items = new ArrayList<PoiCityItem>();
    private OnClickListener moreClickListener;
    private OnClickListener cityClickListener;

    /**
     * The inflater is built from the app-wide context, not from the host list's context.
     */
    public PoiListAdapter(List<PoiCityItem> datas) {
        this.context = AppContextProvider.getContext();
        this.inflater = LayoutInflater.from(context);
        items.clear();
        items.addAll(datas);
    }

    public List<PoiCityItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end gives null instead of throwing.
        if (items.size() <= position) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // Past the end no row is built and null is returned.
        if (position >= items.size()) {
            return null;
        } else {
            PoiCityItem streetItem = items.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with no parent, so the layout root's layout_ attributes are not
                // applied.
                view = inflater.inflate(R.layout.item_search_street, null);
                holder.titleView = (TextView) view.findViewById(R.id.city_title);
                holder.extraView = (TextView) view.findViewById(R.id.extra);
                // The holder is stored in the row's tag so a recycled convertView can reuse the
                // child views found here.
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }
            bindItem(streetItem, holder, position, view);
        }
        return view;
    }

    public final class ViewHolder {

        public TextView titleView;
        public TextView extraView;
    }

    public void bindItem(PoiCityItem streetItem, ViewHolder holder,
                         final int position, View view) {
        if (holder == null) {
            return;
        }
        // Type 3 clears the listener and tag a recycled type 2 row may have left, and sets
        // background 0 (fully transparent) with 18dp text; the extra view is not touched.
        if (streetItem.getType() == 3) {
            holder.titleView.setOnClickListener(null);
            holder.titleView.setTag(null);
            view.setBackgroundColor(0);
            holder.titleView.setText(streetItem.getName());
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        }
        // The city listener later gets the city back from the title view's tag. If viewName is
        // empty, title text, listener, tag and extra view keep whatever the recycled row held.
        if (streetItem.getType() == 2) {
            CityListResult.Citys city = streetItem.getCity();
            if (!TextUtils.isEmpty(city.viewName)) {
                holder.titleView.setText(Html.fromHtml(city.viewName));
                holder.titleView.setOnClickListener(cityClickListener);
                holder.titleView.setTag(city);

                if ((!TextUtils.isEmpty(city.extinfo))) {
                    holder.extraView.setVisibility(View.VISIBLE);
                    holder.extraView.setText(city.extinfo);
                } else {
                    holder.extraView.setVisibility(View.GONE);
                }
            }
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            // -1 is ARGB 0xFFFFFFFF, opaque white.
            view.setBackgroundColor(-1);
        }
    }

    public void setMoreClickListener(OnClickListener listener) {
        moreClickListener = listener;
    }

    public void setCityClickListener(OnClickListener listener) {
        cityClickListener = listener;
    }
}
