/*
 * Singleton facade over navigation voice packages. Most calls fetch the voice package service from
 * CarRouteViewFactory and degrade when it is null: queries give null, getSpecTagInText returns the
 * text unchanged, and actions return false or do nothing. Voice switching and recovery go straight
 * to NavTtsManager, and the last task id comes from BNSettingManager.
 */
package com.baidu.baidunavis.control;

import android.os.Bundle;
import android.os.Handler;

import com.baidu.baidunavis.tts.NavTtsManager;
import com.baidu.navisdk.comapi.setting.BNSettingManager;

import app.navi.ui.CarRouteViewFactory;
import app.navi.ui.NaviPanel;
import app.voice.VoicePackage;

/**
 * Voice packages of navigation: goes to the voice package service of the navigation SDK (null
 * while the SDK provides none) and to the navigation TTS player.
 */
public class NavVoiceController {
    private static final NavVoiceController INSTANCE = new NavVoiceController();

    public static NavVoiceController getInstance() {
        return INSTANCE;
    }

    /**
     * Fetched anew on every call rather than cached, so a service that appears later is picked up.
     */
    private NaviPanel service() {
        return CarRouteViewFactory.getInstance().getVoicePackageService();
    }

    public String getLastTaskId() {
        return BNSettingManager.getVoiceTaskId();
    }

    public Bundle getCurSpecVoiceInfo() {
        return service() == null ? null : service().getCurSpecVoiceInfo();
    }

    public String getSpecTagInText(int speech, String text) {
        return service() == null ? text : service().getSpecTagInText(speech, text);
    }

    public String getVoicePath(String taskId) {
        VoicePackage voice = service() == null ? null : service().getVoiceInfo(taskId);
        return voice == null ? null : voice.getPath();
    }

    /**
     * Resolves exactly as getVoicePath does, whatever global holds.
     */
    public String getVoiceDataPath(String taskId, boolean global) {
        return getVoicePath(taskId);
    }

    public boolean startDownload(String taskId) {
        // Starting a download is the service's setFlag(taskId, true); without a service the result
        // is false.
        return service() != null && service().setFlag(taskId, true);
    }

    public boolean pauseDownload(String taskId) {
        return service() != null && service().pauseDownload(taskId);
    }

    public boolean pauseAllDownload() {
        if (service() == null) {
            return false;
        }
        // The service gives no result for this call, so true means only that a service existed.
        service().pauseAllDownload();
        return true;
    }

    public boolean switchVoice(String speechPath, String textPath, boolean supportGlobal) {
        return NavTtsManager.getInstance().switchVoiceData(speechPath, textPath, supportGlobal);
    }

    public boolean recoveryToNavVoice() {
        return NavTtsManager.getInstance().recoverToNavVoice();
    }

    public void registCallbackHandler(Handler handler) {
        if (service() != null) {
            service().setHandler(handler);
        }
    }

    public void unregistCallbackHandler(Handler handler) {
        if (service() != null) {
            // Clears the service's handler whatever handler is passed, so it also drops a handler
            // registered by another caller.
            service().setHandler(null);
        }
    }
}
