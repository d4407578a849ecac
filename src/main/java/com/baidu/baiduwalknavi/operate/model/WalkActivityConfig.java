/*
 * Holds one walking activity's settings parsed from JSON and fetches its voice and image resources
 * into fields through FileCacheTask. parseActivityConfig fills the inherited fields and clears the
 * old cache for the activity key. It then starts one task per resource, each tagged with one of
 * the name constants. onFileLoaded recognises a finished file only when its key equals md5Key of a
 * resource's name constant and current URL. Voice files are stored as paths and images are decoded
 * into bitmaps.
 */
package com.baidu.baiduwalknavi.operate.model;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.wnplatform.operate.model.OperateActivityModel;
import com.baidu.wnplatform.util.FileCacheTask;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class WalkActivityConfig extends OperateActivityModel implements
		FileCacheTask.FileLoadCallback {
	/**
	 * Each constant is both the tag given to its FileCacheTask and the prefix that md5Key hashes
	 * together with the URL.
	 */
	public static final String START_VOICE_URL_KEY = "startVoiceUrl";
	public static final String END_VOICE_URL_KEY = "endVoiceUrl";
	public static final String NAVI_ICON_URL_KEY = "naviIconUrl";
	public static final String END_PAGE_TOP_ICON_URL_KEY = "endPageTopIconUrl";
	public static final String GUIDE_BG_IMAGE_URL_KEY = "guideBgImageUrl";


	void reset() {

	}

	@Override
	public void onFileLoaded(File file, String key) {
		try {
		    SwitchableLog.f("devlog10", "fileReady:"+key);
			// The expected key is rebuilt from the current URL field, so a key made from any other
			// URL matches nothing here.
			if (TextUtils.equals(key, md5Key(START_VOICE_URL_KEY, startVoiceUrl))) {
                startVoicePath = file.getPath();
			} else if (TextUtils.equals(key, md5Key(END_VOICE_URL_KEY,endVoiceUrl))) {
                endVoicePath = file.getPath();
			} else if (TextUtils.equals(key, md5Key(NAVI_ICON_URL_KEY, naviIconUrl))) {
				// The whole image is decoded into memory before the stream is closed.
				FileInputStream fis = new FileInputStream(file.getPath());
				naviIcon = BitmapFactory.decodeStream(fis);
				fis.close();
            }else if (TextUtils.equals(key, md5Key(END_PAGE_TOP_ICON_URL_KEY, endPageTopIconUrl))) {
                FileInputStream fis = new FileInputStream(file.getPath());
                endPageTopIcon = BitmapFactory.decodeStream(fis);
                fis.close();
            }else if(TextUtils.equals(key, md5Key(GUIDE_BG_IMAGE_URL_KEY, guideBgImageUrl))){
                FileInputStream fis = new FileInputStream(file.getPath());
                guideBgImage = BitmapFactory.decodeStream(fis);
                fis.close();
            }
		} catch (Exception e) {

		}
	}

	/**
	 * Name and URL are joined with no separator before hashing, so ("a", "bc") and ("ab", "c")
	 * give the same key.
	 */
	public String md5Key(String name, String url) {
		return MD5.getMD5String(name + url);
	}

	public void parseActivityConfig(JSONObject jsonObj) {
		try {
			// getString throws for a missing key, so a missing required field ends parsing before
			// any download starts. Only activity_text, guide_bg_img and poi_url are checked with
			// has first.
			activityKey = jsonObj.getString("activity_key");
			activityName = jsonObj.getString("activity_name");
			startVoiceUrl = jsonObj.getString("start_voice");
			endVoiceUrl = jsonObj.getString("end_voice");
			naviIconUrl = jsonObj.getString("navi_icon");
			endPageTopIconUrl = jsonObj.getString("top_bg_icon");
			giftUrl = jsonObj.getString("gift_url");
			getGiftHintText = jsonObj.getString("get_gift_hint_text");
			getGiftHintColor = jsonObj.getString("get_gift_hint_color");
			if(jsonObj.has("activity_text")){
				activityText = jsonObj.getString("activity_text");
			}
			// An empty string becomes 0; a non-numeric value throws, which is caught and skips the
			// downloads.
			if (TextUtils.isEmpty(jsonObj.getString("need_upload"))) {
                needUpload = 0;
			} else {
                needUpload = Integer.parseInt(jsonObj.getString("need_upload"));
			}
			if (TextUtils.isEmpty(jsonObj.getString("activity_switch"))) {
                activitySwitch = 0;
			} else {
                activitySwitch = Integer.parseInt(jsonObj.getString("activity_switch"));
			}
			if(jsonObj.has("guide_bg_img")){
                guideBgImageUrl = jsonObj.getString("guide_bg_img");
			}
			if(jsonObj.has("poi_url")){
                poiUrl = jsonObj.getString("poi_url");
			}

			// 清理老的缓存资源
			FileCacheTask.clearCache("walk", activityKey);

			// guideBgImageUrl is passed even when guide_bg_img was absent, and then holds whatever
			// value it had before.
			new FileCacheTask("walk", activityKey, this, START_VOICE_URL_KEY).execute(startVoiceUrl);
			new FileCacheTask("walk", activityKey, this, END_VOICE_URL_KEY).execute(endVoiceUrl);
			new FileCacheTask("walk", activityKey, this, NAVI_ICON_URL_KEY).execute(naviIconUrl);
			new FileCacheTask("walk", activityKey, this, END_PAGE_TOP_ICON_URL_KEY).execute(endPageTopIconUrl);
			new FileCacheTask("walk", activityKey, this, GUIDE_BG_IMAGE_URL_KEY).execute(guideBgImageUrl);
		} catch (Exception e) {
		}
	}

}
