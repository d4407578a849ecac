/*
 * Page-level presenter that reads the page's arguments when its view is created and, if asked to,
 * has a voice helper report voice info. bind stores the page and view model and builds the helper.
 * onCreateView then runs handleArguments. The other lifecycle overrides only call the superclass,
 * and onEvent ignores every event.
 */
package com.baidu.baidumaps.poi.detail;

import android.os.Bundle;

import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.util.BMEventBus;

public class PoiDetailPresenter extends MvvmPresenter<PoiDetailViewModel>
        implements BMEventBus.OnEvent {
    public PoiDetailVoiceHelper voiceHelper;
    private PoiDetailMapPage mapPage;
    private String voiceSearchDomain;

    private void handleArguments() {
        Bundle arguments = mapPage.getPageArguments();

        // Nothing is read when there are no arguments or the page is being returned to, so voice
        // info is not sent again on back navigation.
        if (arguments == null ||
                mapPage.isNavigateBack()) {
            return;
        }

        boolean returnVia = arguments.getBoolean("return_voice_intent_response");

        // The domain is kept only when the key is present, so an earlier value survives arguments
        // that lack it.
        if (arguments.containsKey("voiceSearchDomain")) {
            voiceSearchDomain = arguments.getString("voiceSearchDomain");
        }

        if (returnVia) {
            voiceHelper.sendVoiceInfo();
        }
    }

    public void bind(PoiDetailMapPage page, PoiDetailViewModel view) {
        mapPage = page;
        component = view;
        // The voice helper is created here, so bind must run before onCreateView calls handleArguments.
        voiceHelper = new PoiDetailVoiceHelper(page, view);
    }

    @Override
    public void onEvent(Object e) {

    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        handleArguments();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
