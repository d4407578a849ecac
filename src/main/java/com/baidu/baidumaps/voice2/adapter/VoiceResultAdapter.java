/*
 * Shows a list of VoiceItem results: item.label goes in the index view, item.text in the title
 * view and item.value in the subtitle view, and the last two are hidden when empty. getView stores
 * each item's hint and tag on the row container as view tags, and the click handler reads them
 * back from the clicked view, so a tap acts on the row's current item even after recycling. A tap
 * first cancels the voice manager and resets the voice controller. It then either opens the hint
 * as a scheme or sends a new voice request that uses the tag as the query text.
 */
package com.baidu.baidumaps.voice2.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.BaiduMap.R;
import com.baidu.baidumaps.voice2.common.VoiceConstants;
import com.baidu.mapframework.voice.sdk.VoiceManager;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceItem;
import com.baidu.mapframework.voice.sdk.utils.VoiceJsonHolder;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.voicepanel.VoiceRequestParams;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class VoiceResultAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<VoiceItem> items;

    // 最大号码长度
    private static final int MAX_NUMBER_LENGTH = 13;

    /**
     * Reassigned on every getView call so it points at the row being bound; the click handler
     * never reads it.
     */
    private VoiceResultViewHolder holder;

    public VoiceResultAdapter(Context context, ArrayList<VoiceItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public VoiceItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        if (items == null || items.size() == 0) {
            return 0;
        }

        return items.size();
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // Every row uses one layout; titleText is bound to the index view and extraText to the
        // title view.
        if (convertView == null) {
            holder = new VoiceResultViewHolder();
            // 可以使用同一个布局
            v = LayoutInflater.from(context).inflate(
                    R.layout.voice_control_module_card_common_list_item, null);
            holder.rootLayout = (RelativeLayout) v.findViewById(R.id.container);
            holder.extraText = (TextView) v.findViewById(R.id.title);
            holder.subText = (TextView) v.findViewById(R.id.subtitle);
            holder.titleText = (TextView) v.findViewById(R.id.index);

            v.setTag(holder);
        } else {
            holder = (VoiceResultViewHolder) v.getTag();
        }

        // 数据
        final VoiceItem item = getItem(position);
        // Stores hint and tag under resource-id keys so onClick can read them from the view. Both
        // are cast back to String there, so they must be strings or null.
        holder.rootLayout.setTag(R.id.module_tpl_more_list_call_info_Id, item.hint);
        holder.rootLayout.setTag(R.id.module_tpl_more_list_sug_query, item.tag);

        holder.titleText.setText(item.label);
        if (!TextUtils.isEmpty(item.text)) {
            holder.extraText.setText(item.text);
            holder.extraText.setVisibility(View.VISIBLE);
        } else {
            holder.extraText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.value)) {
            holder.subText.setText(item.value);
            holder.subText.setVisibility(View.VISIBLE);
        } else {
            holder.subText.setVisibility(View.GONE);
        }

        // 事件响应
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String callback = (String) v.getTag(R.id.module_tpl_more_list_call_info_Id);

                String queryText = (String) v.getTag(R.id.module_tpl_more_list_sug_query);

                // Stops the current voice session and resets the controller before either action
                // runs.
                VoiceManager.getInstance().cancel();
                VoiceController.getInstance().reset();
                // A non-empty hint wins: it is handed to checkOpenScheme and no request is sent.
                if (!TextUtils.isEmpty(callback)) {
                    VoiceSdkHelper.checkOpenScheme(callback);
                } else {
                    JSONObject voiceObject = null;
                    HashMap<String, String> params = new HashMap<String, String>();

                    Bundle bundle = new Bundle();
                    // Config params are built from a bundle carrying the top page description and
                    // a first-in flag set to true, and the resulting JSON is also stored in the
                    // VoiceJsonHolder singleton.
                    bundle.putString("desc", VoiceSdkHelper.getTopPageInfo());
                    bundle.putBoolean(VoiceConstants.HelpPreferenceKeys.FIRST_IN, true);
                    voiceObject = VoiceSdkHelper.buildConfigParams(bundle, true);
                    VoiceJsonHolder ttsJsonHolder = VoiceJsonHolder.getInstance();
                    ttsJsonHolder.setJson(voiceObject);

                    // Copies every top-level key into the string map through String.valueOf. An
                    // exception stops the copy but keeps the keys already copied, and the request
                    // is still sent.
                    Iterator<String> it = voiceObject.keys();
                    try {
                        while (it.hasNext()) {
                            final String key = it.next();
                            params.put(key, String.valueOf(voiceObject.get(key)));
                        }
                    } catch (Exception e) {

                    }

                    final String voiceText = queryText;

                    // These are added after the config keys, so "query" and "pid" override config
                    // entries with the same names; the query is the row's tag and may be null.
                    params.put("query", voiceText);
                    params.put("pid", "" + UrlProviderFactory.getUrlProvider().getVoicePID());
                    HashMap<String, String> reservedMap = new HashMap<String, String>();
                    // The reserved map passed along here is always empty.
                    VoiceRequestParams.getInstance().requestPidWithQueryAlt(reservedMap, params);
                }
            }
        });

        return v;
    }

    class VoiceResultViewHolder {
        public RelativeLayout rootLayout;

        public TextView titleText;

        public TextView extraText;

        public TextView subText;
    }
}
