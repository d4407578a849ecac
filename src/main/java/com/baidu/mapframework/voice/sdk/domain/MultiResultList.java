/*
 * Turns a voice result that carries several candidate entries into a spoken list card. The
 * constructor stores the raw result JSON in the shared VoiceSession. onPrepare then picks a path
 * by the result's action: cancel ends the voice session, select does nothing here, and any other
 * action with a non-empty list reaches showResultList. That method copies each JSON entry into a
 * VoiceItem, wraps the items in a VoiceListCardView and hands the response to VoiceController.
 */
package com.baidu.mapframework.voice.sdk.domain;

import com.baidu.baidumaps.voice2.view.weatherview.VoiceListCardView;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceItem;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultiResultList extends BaseDomainController {
    private static final String SELECT_ACTION = "select";
    private static final String CANCEL_ACTION = "cancel";
    public String extraText = "";

    public MultiResultList(VoiceResult voiceResult) {
        super(voiceResult);
        // Each controller constructor replaces the shared session key with its own result JSON, so
        // the most recently constructed one wins.
        VoiceSession.getInstance().sessionKey = voiceResult.resultsJson;
    }

    private void showResultList() {
        if (this.voiceResult.multiResultList != null && this.voiceResult.multiResultList.length() > 0) {
            String ttsTips = this.voiceResult.ttsTips;
            ArrayList<VoiceItem> items = new ArrayList<VoiceItem>();
            try {

                // Missing fields become empty strings through optString. An entry that is not an
                // object throws, and because the catch sits outside the loop, only the items built
                // before it are shown.
                for (int i = 0; i < this.voiceResult.multiResultList.length(); i++) {
                    JSONObject object = this.voiceResult.multiResultList.getJSONObject(i);
                    String index = object.optString("index");
                    String title = object.optString("title");
                    String subTitle = object.optString("subtitle");
                    String action = object.optString("action");
                    String secondOrder = object.optString("second_order");

                    items.add(new VoiceItem(index, title, subTitle, action, secondOrder));
                }
            } catch (JSONException e) {
                // 解析错误
            }

            // The response keeps the voice popup open and asks for further voice input. Its upload
            // info is always an empty list.
            VoiceIntentResponse response = new VoiceIntentResponse.Builder().setNeedVoiceInput(true)
            .setSuccess(true).setUploadInfo(buildEmptyListJson())
            .setView(new VoiceListCardView(TaskManagerFactory.getTaskManager().getContainerActivity(), items))
            .setQuitVoicePop(false).setTtsString(ttsTips).build();
            VoiceController.getInstance().onIntentResponse(response);
        }
    }

    @Override
    public void onPrepare() {
        if (this.voiceResult.action.equals(CANCEL_ACTION)) {
            VoiceController.getInstance().finishVoice();
        } else if (this.voiceResult.action.equals(SELECT_ACTION)) {

        } else {
            if (this.voiceResult.multiResultList != null && this.voiceResult.multiResultList.length() > 0) {
                showResultList();
            }
        }
    }

    /**
     * Returns the fixed string {"list":[]}, which is used as the upload info of the list response.
     */
    public String buildEmptyListJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("list", new JSONArray());
        } catch (JSONException e) {
        }
        return object.toString();
    }

}
