/*
 * Checks whether a voice result refers to the saved home or company address, and when a needed
 * address is missing, sends the user to the common-address page with a spoken prompt. The centre,
 * origin and destination strings of VoiceResult are compared against "home" and "company", and
 * ShortcutAddressHelper supplies the saved addresses. A check that finds an address missing calls
 * openHomeSetting or openCompanySetting and returns false. Each of those two first uses
 * promptAddressInput to ask VoiceController to speak and listen, then navigates with a bundle that
 * carries the original voice result. Some checks also record a statistic through
 * VoiceStatistics.containHome.
 */
package com.baidu.baidumaps.voice2.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.voice.sdk.common.VoiceStatistics;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.VoiceNavigator;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeCompanyUtils {

    public static final String HOME_TYPE = "home";
    public static final String COMPANY_TYPE = "company";

    public static boolean isHomeOrCompany(VoiceResult voiceResult) {
        // A null centre matches neither constant and gives false.
        return HOME_TYPE.equals(voiceResult.centre) || COMPANY_TYPE.equals(voiceResult.centre);
    }

    public static boolean isRouteToHomeOrCompany(VoiceResult voiceResult) {
        // The destination is checked before the origin, and the statistic is recorded once when
        // either one matches.
        if (HOME_TYPE.equals(voiceResult.destination) || COMPANY_TYPE.equals(voiceResult.destination)) {
            VoiceStatistics.containHome();
            return true;
        }
        if (HOME_TYPE.equals(voiceResult.origin) || COMPANY_TYPE.equals(voiceResult.origin)) {
            VoiceStatistics.containHome();
            return true;
        }
        return false;
    }

    public static boolean ensureCenterAddress(VoiceResult voiceResult) {
        // Returns true only when the centre names a type whose address is saved; a centre of
        // neither type gives false without opening a page.
        if (HOME_TYPE.equals(voiceResult.centre)) {
            if (TextUtils.isEmpty(ShortcutAddressHelper.getHomeAddress())) {
                openHomeSetting(voiceResult);
                return false;
            }
            return true;
        }
        if (COMPANY_TYPE.equals(voiceResult.centre)) {
            if (TextUtils.isEmpty(ShortcutAddressHelper.getCompanyAddress())) {
                openCompanySetting(voiceResult);
                return false;
            }
            return true;
        }
        return false;
    }

    public static void openCompanySetting(VoiceResult voiceResult) {
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "set_company");
        bundle.putSerializable("desVoiceResult", voiceResult);
        // When the company is the origin, goAddress is companyGo; when it is the destination or
        // neither field names it, goAddress is goCompany.
        int addressType = resolveAddressTarget(voiceResult);
        if (addressType == 2) {
            bundle.putString("goAddress", "companyGo");
        } else {
            bundle.putString("goAddress", "goCompany");
        }
        // Speaks the company prompt, type 2, before navigating.
        promptAddressInput(2);
        VoiceNavigator.navigateToPageWithBundle(TaskManagerFactory.getTaskManager().getContainerActivity(), CommonAddressPage.class.getName(), bundle);
    }

    public static void openHomeSetting(VoiceResult voiceResult) {
        Bundle bundle = new Bundle();
        bundle.putString("comeFrom", "set_home");
        bundle.putSerializable("desVoiceResult", voiceResult);
        int addressType = resolveAddressTarget(voiceResult);
        // Mirrors openCompanySetting: homeGo when home is the origin, goHome otherwise, and prompt
        // type 1.
        if (addressType == 2) {
            bundle.putString("goAddress", "homeGo");
        } else {
            bundle.putString("goAddress", "goHome");
        }
        promptAddressInput(1);
        VoiceNavigator.navigateToPageWithBundle(TaskManagerFactory.getTaskManager().getContainerActivity(), CommonAddressPage.class.getName(), bundle);
    }

    /**
     * Like ensureCenterAddress, for the destination: false (after opening the setting page) when
     * the home or company address it names is not saved.
     */
    public static boolean hasDestinationAddress(VoiceResult voiceResult) {
        // A destination of neither type returns true, and the origin is not checked here.
        if (HOME_TYPE.equals(voiceResult.destination) && TextUtils.isEmpty(ShortcutAddressHelper.getHomeAddress())) {
            openHomeSetting(voiceResult);
            return false;
        }
        if (COMPANY_TYPE.equals(voiceResult.destination) && TextUtils.isEmpty(ShortcutAddressHelper.getCompanyAddress())) {
            openCompanySetting(voiceResult);
            return false;
        }
        return true;
    }

    public static boolean handleRouteBetweenHomeCompany(VoiceResult voiceResult) {
        String homeAddress = ShortcutAddressHelper.getHomeAddress();
        String companyAddress = ShortcutAddressHelper.getCompanyAddress();
        // origin and destination may be null here; a null one matches neither type.
        if ((COMPANY_TYPE.equals(voiceResult.origin) && HOME_TYPE.equals(voiceResult.destination))
                || (HOME_TYPE.equals(voiceResult.origin) && COMPANY_TYPE.equals(voiceResult.destination))) {
            // On a trip between home and company, a missing company address is asked for first:
            // with both missing the company page opens, and with only home missing the home page
            // opens.
            if (TextUtils.isEmpty(companyAddress) && TextUtils.isEmpty(homeAddress)) {
                openCompanySetting(voiceResult);
                return false;
            }
            if (!TextUtils.isEmpty(companyAddress) && TextUtils.isEmpty(homeAddress)) {
                openHomeSetting(voiceResult);
                return false;
            }
            if (TextUtils.isEmpty(companyAddress) && !TextUtils.isEmpty(homeAddress)) {
                openCompanySetting(voiceResult);
                return false;
            }
            return true;
        }

        // Reached only when the trip is not between home and company; an end naming home is
        // handled before an end naming company.
        if (HOME_TYPE.equals(voiceResult.destination) || HOME_TYPE.equals(voiceResult.origin)) {
            VoiceStatistics.containHome();
            if (TextUtils.isEmpty(ShortcutAddressHelper.getHomeAddress())) {
                openHomeSetting(voiceResult);
                return false;
            }
            ShortcutAddressHelper.getHomeGeo();
            return true;
        }
        if (COMPANY_TYPE.equals(voiceResult.destination) || COMPANY_TYPE.equals(voiceResult.origin)) {
            VoiceStatistics.containHome();
            if (TextUtils.isEmpty(ShortcutAddressHelper.getCompanyAddress())) {
                openCompanySetting(voiceResult);
                return false;
            }
            ShortcutAddressHelper.getCompanyGeo();
            return true;
        }
        // When neither end names home or company the result is false, whereas
        // hasDestinationAddress returns true in that case.
        return false;
    }

    public static String buildCommonInputPageJson() {
        // Builds the JSON {"pgname":"CommonInputPage","pgid":"guid"} and only logs a
        // JSONException.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pgname", "CommonInputPage");
            jsonObject.put("pgid", "guid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    // 1: home/company is the destination, 2: it is the origin, 0: neither
    private static int resolveAddressTarget(VoiceResult voiceResult) {
        if (HOME_TYPE.equals(voiceResult.destination) || COMPANY_TYPE.equals(voiceResult.destination)) {
            return 1;
        }
        if (HOME_TYPE.equals(voiceResult.origin) || COMPANY_TYPE.equals(voiceResult.origin)) {
            return 2;
        }
        return 0;
    }

    public static void promptAddressInput(int addressType) {
        // Types other than 1 or 2 leave the spoken text empty but still request voice input.
        String tts = "";
        switch (addressType) {
            case 1:
                tts = "请描述您家的地址";
                break;
            case 2:
                tts = "请描述您公司的地址";
                break;
            default:
                break;
        }
        // Marks the response successful, asks for more voice input and attaches the page JSON as
        // upload info.
        VoiceIntentResponse voiceIntentResponse = new VoiceIntentResponse.Builder().setNeedVoiceInput(true)
                .setSuccess(true)
                .setUploadInfo(buildCommonInputPageJson())
                .setTtsString(tts).build();
        VoiceController.getInstance().onIntentResponse(voiceIntentResponse);
    }
}
