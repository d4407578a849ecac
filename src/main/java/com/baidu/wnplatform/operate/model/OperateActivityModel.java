/*
 * Field-only holder. Every field is protected and has no accessor here, so subclasses or classes
 * in this package fill and read them. All fields start null or 0.
 */
package com.baidu.wnplatform.operate.model;

import android.graphics.Bitmap;

/**
 * A walk/bike operation activity: its keys, resource urls, and the files and images loaded from them.
 */
public class OperateActivityModel {
    protected String activityKey;
    protected String activityName;
    protected String activityText;
    protected String startVoiceUrl;
    protected String endVoiceUrl;
    protected String naviIconUrl;
    protected String endPageTopIconUrl;
    protected String guideBgImageUrl;
    protected String giftUrl;
    protected String poiUrl;
    protected String getGiftHintText;
    protected String getGiftHintColor;
    protected int needUpload;
    protected int activitySwitch;
    protected String startVoicePath;
    protected String endVoicePath;
    protected Bitmap naviIcon;
    protected Bitmap endPageTopIcon;
    protected Bitmap guideBgImage;
}
