/*
 * Day weather card that inflates a day-weather layout into itself, caches its text and image
 * views, and copies the non-empty fields of a VoiceViewContext into them. Data reaches bindData
 * either from the data-taking constructor, through initView, or later through setDate, which casts
 * the model. Null or empty fields are skipped, so those views keep whatever they showed before.
 */
package com.baidu.baidumaps.voice2.view.weatherview;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapframework.widget.AsyncImageView;

import voice.model.VoiceResultModel;
import voice.model.VoiceViewContext;

public class VoiceDayCardViewNew extends VoiceBaseCardView{

    /**
     * Set only by the data-taking constructor; with the other constructors it stays null and
     * initView binds nothing.
     */
    private VoiceViewContext data;
    private View rootView;

    private TextView titleText,tempText,infoText,detailText,tipText;
    private AsyncImageView iconImage;

    public VoiceDayCardViewNew(Context context) {
        super(context);
        initView(context);
    }

    public VoiceDayCardViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceDayCardViewNew(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public VoiceDayCardViewNew(Context context, VoiceViewContext data) {
        super(context);
        this.data = data;
        initView(context);
    }

    public void bindData(VoiceViewContext data){
        // The title is shown only when both parts are present, joined by a middle dot, so prefix A
        // and suffix B show as A·B.
        if(!TextUtils.isEmpty(data.titlePrefix) && !TextUtils.isEmpty(data.titleSuffix)){
            titleText.setText(data.titlePrefix+"·"+data.titleSuffix);
        }

        if(!TextUtils.isEmpty(data.temperature)){
            // A degree sign is appended to the raw string, so "23" becomes "23°".
            tempText.setText(data.temperature+"°");
        }

        if(!TextUtils.isEmpty(data.iconUrl)){
            iconImage.setImageUrl(data.iconUrl);
        }
        if(!TextUtils.isEmpty(data.info)){
            infoText.setText(data.info);
        }
        if(!TextUtils.isEmpty(data.detail)){
            detailText.setText(data.detail);
            // Any detail longer than four characters drops to size 12 in scaled pixels; shorter
            // details keep the size from the layout.
            if(data.detail.length()>4){
                detailText.setTextSize(12);
            }
            else if(data.detail.length()>6){
                detailText.setTextSize(10);
            }
        }
        if(!TextUtils.isEmpty(data.tip)){
            tipText.setText(data.tip);
        }

    }

    public void initView(Context context) {
        // Because this card is passed as the root, the layout is attached to it and the card
        // itself is returned, so the lookups below search the inflated views.
        rootView = LayoutInflater.from(context).inflate(R.layout.map_voice_day_weather_view,this);
        titleText =  (TextView) rootView.findViewById(R.id.day_title_text);
        tempText =  (TextView) rootView.findViewById(R.id.weather_temp);
        iconImage = (AsyncImageView) rootView.findViewById(R.id.weather_icon);
        infoText = (TextView) rootView.findViewById(R.id.weather_info_text);
        detailText = (TextView) rootView.findViewById(R.id.weather_detail_text);
        tipText = (TextView) rootView.findViewById(R.id.day_weather_tip);
        // Binding runs as soon as the views are found when the data field is set, so the constructor
        // that takes data assigns it before calling initView.
        if (data != null) {
            bindData(data);
        }
    }

    @Override
    public void setDate(VoiceResultModel model) {
        // Any model that is not a VoiceViewContext throws ClassCastException here.
        bindData((VoiceViewContext)model);
    }

    @Override
    public void reset() {

    }
}
