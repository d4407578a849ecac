/*
 * Wraps a list of string-keyed maps in a SimpleAdapter and keeps its own references to the context
 * and to that same list.
 */
package com.baidu.mapframework.voice.sdk.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class VoiceListAdapter extends SimpleAdapter {

    private ArrayList<HashMap<String, String>> items;
    private Context context;

    public VoiceListAdapter(Context context, ArrayList<HashMap<String, String>> items) {
        // Layout id 0 and null from/to arrays give SimpleAdapter nothing to bind, so rows come
        // only from the getView override.
        super(context, items, 0, null, null);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        throw null;
    }

    private class ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public ImageView actionView;
    }
}
