/*
 * Routes a parsed voice result for setting or looking up the home and company places. onPrepare
 * branches on the intent ("search", "order", "fill_text") and the action. Each branch either opens
 * CommonAddressPage with a bundle, passes the result on through dispatchVoiceResult, or cancels
 * the voice session. For a set-home or set-company request with no place name, it first sends a
 * response asking for the address through showAddressPrompt and then opens the page.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPlaceVoiceHandler extends BaseDomainController {

    /**
     * Action values that onPrepare compares against voiceResult.action to decide whether the home
     * or the company place is being set.
     */
    private static final String ACTION_SET_HOME = "set_home";
    private static final String ACTION_SET_COMPANY = "set_company";

    /**
     * Also matched against voiceResult.pgName: a search result carrying this page name is
     * dispatched as address input.
     */
    private static final String PAGE_NAME_COMMON_INPUT = "CommonInputPage";
    private static final String PAGE_ID = "guid";
    /**
     * Values for the "comeFrom" bundle key, which tell the address page which place is being set.
     */
    private static final String FROM_HOME_SET = "homeSet";
    private static final String FROM_COMPANY_SET = "companySet";

    public CommonPlaceVoiceHandler(VoiceResult voiceResult) {
        super(voiceResult);
    }

    /**
     * Does nothing when the action is empty. Otherwise it passes both the action and the whole
     * VoiceResult, as a Serializable, to the address page opened on the current container
     * activity.
     */
    private void launchCommonPlacePage() {
        if (!TextUtils.isEmpty(voiceResult.action)) {
            Bundle bundle = new Bundle();
            bundle.putString("action", voiceResult.action);
            bundle.putSerializable("VoiceResult", voiceResult);
            VoiceNavigator.navigateToPageWithBundle(
                    TaskManagerFactory.getTaskManager().getContainerActivity(),
                    CommonAddressPage.class.getName(),
                    bundle);
        }
    }

    /**
     * Yields {"pgname":"CommonInputPage","pgid":"guid"}, which is attached as upload info to each
     * prompt response. If put throws, the error is printed and the JSON built so far is returned.
     */
    public static String buildPageJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("pgname", PAGE_NAME_COMMON_INPUT);
            object.put("pgid", PAGE_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Type 1 picks the home prompt and type 2 the company prompt. Any other type gives empty text.
     * Each response asks for more voice input and reports success.
     */
    public static void showAddressPrompt(int type, VoiceResult voiceResult) {
        String text;
        String ttsStr;
        switch (type) {
            case 1:
                text = "请描述您家的地址";
                ttsStr = text;
                break;
            case 2:
                text = "描述您公司地址";
                ttsStr = text;
                break;
            default:
                text = "";
                ttsStr = text;
                break;
        }

        VoiceIntentResponse response;

        // The prompt is shown and spoken only when poiName is empty. With a poiName, the response
        // just keeps voice input open and carries the page info.
        if (TextUtils.isEmpty(voiceResult.poiName)) {
            response = new VoiceIntentResponse.Builder()
                    .setNeedVoiceInput(true)
                    .setSuccess(true)
                    .setUploadInfo(buildPageJson())
                    .setDisplayString(text)
                    .setTtsString(ttsStr)
                    .build();
        } else {
            response = new VoiceIntentResponse.Builder()
                    .setNeedVoiceInput(true)
                    .setSuccess(true)
                    .setUploadInfo(buildPageJson())
                    .build();
        }

        VoiceController.getInstance().onIntentResponse(response);
    }

    @Override
    public void onPrepare() {

        if (!TextUtils.isEmpty(voiceResult.intent)
                && "search".equals(voiceResult.intent)) {
            // 搜索家和搜索公司会进入如下分支
            if (!TextUtils.isEmpty(voiceResult.poiName)) {
                // 3. 根据地址选择到详情页进行设置:
                if (TextUtils.equals(voiceResult.action, ACTION_SET_HOME)
                        || TextUtils.equals(voiceResult.action, ACTION_SET_COMPANY)) {
                    // This return and the one after the dispatch are the only paths that skip
                    // super.onPrepare.
                    launchCommonPlacePage();
                    return;
                } else if (TextUtils.equals(voiceResult.pgName, PAGE_NAME_COMMON_INPUT)) {
                    // 地址体系
                    dispatchVoiceResult(voiceResult);
                    return;
                } else if (!TextUtils.isEmpty(voiceResult.rawText)) {
                    // Opens the page only on an exact match. For example, poiName "X" with rawText
                    // "X" opens it, while rawText "go to X" cancels.
                    if (voiceResult.poiName.equals(voiceResult.rawText)) {
                        launchCommonPlacePage();
                    } else {
                        VoiceController.getInstance().cancelVoice();
                    }
                } else {
                    VoiceController.getInstance().cancelVoice();
                }
            } else if (!TextUtils.isEmpty(voiceResult.action)) { // 1. 进入到地址输入界面
                if (TextUtils.equals(voiceResult.action, ACTION_SET_HOME)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("comeFrom", FROM_HOME_SET);
                    bundle.putString("action", voiceResult.action);
                    // The prompt goes out before navigation. Unlike launchCommonPlacePage, this
                    // bundle carries comeFrom and the action but not the VoiceResult.
                    showAddressPrompt(1, voiceResult);
                    VoiceNavigator.navigateToPageWithBundle(
                            TaskManagerFactory.getTaskManager().getContainerActivity(),
                            CommonAddressPage.class.getName(),
                            bundle);
                } else if (TextUtils.equals(voiceResult.action, ACTION_SET_COMPANY)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("comeFrom", FROM_COMPANY_SET);
                    bundle.putString("action", voiceResult.action);
                    showAddressPrompt(2, voiceResult);
                    VoiceNavigator.navigateToPageWithBundle(
                            TaskManagerFactory.getTaskManager().getContainerActivity(),
                            CommonAddressPage.class.getName(),
                            bundle);
                } else {
                    VoiceController.getInstance().cancelVoice();
                }
            } else {
                VoiceController.getInstance().cancelVoice();
            }
        } else if (!TextUtils.isEmpty(voiceResult.intent)
                && "order".equals(voiceResult.intent)) {
            // Under the "order" intent, only the "select" action is dispatched. Every other action
            // cancels.
            if (!TextUtils.isEmpty(voiceResult.action)
                    && "select".equals(voiceResult.action)) {
                dispatchVoiceResult(voiceResult);
            } else {
                VoiceController.getInstance().cancelVoice();
            }
        } else if (!TextUtils.isEmpty(voiceResult.intent)
                && "fill_text".equals(voiceResult.intent)) {
            // 2. 向地址输入框填写数据
            dispatchVoiceResult(voiceResult);
        } else {
            VoiceController.getInstance().cancelVoice();
        }

        // Reached after cancel or dispatch as well, so the base preparation runs on all paths
        // except the two early returns.
        super.onPrepare();
    }

}
