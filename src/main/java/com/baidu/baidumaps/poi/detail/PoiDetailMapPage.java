/*
 * Hosts the POI detail map page and keeps one PoiDetailViewModel across its lifecycle. The view
 * model is created only on a first visit, not when navigating back. On a first visit it also saves
 * the page arguments as its state and restores from them. Each time the view is built, the
 * component is registered and its presenter is bound, and presenters are started after the view
 * exists. Voice events and voice upload requests go to the presenter's voiceHelper, and the page
 * guards against a missing component.
 */
package com.baidu.baidumaps.poi.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

/**
 * POI详情地图页面
 */
public class PoiDetailMapPage extends UIComponentPage {
    public PoiDetailViewModel uiComponent;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When navigating back, the existing uiComponent is kept, so its state survives the
        // return.
        if (!isNavigateBack()) {
            uiComponent = new PoiDetailViewModel(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getUIComponentManager().addComponent(uiComponent);
        if (!isNavigateBack()) {
            // Saving the arguments before restoring means restoreState reads the arguments this
            // page was opened with.
            uiComponent.saveState(getArguments());
            uiComponent.restoreState();
        }
        // Binding happens on every view creation, including after navigating back, because the
        // view is rebuilt each time.
        uiComponent.presenter.bind(this, uiComponent);
        return uiComponent.getView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiComponent.initPresenters();
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "PoiDMPG.show");

    }

    @Override
    public void onDestroyView() {
        if (uiComponent != null) {
            // Removing the component here matches the addComponent call in onCreateView, so each
            // view build registers it only once.
            getUIComponentManager().removeComponent(uiComponent);
        }
        super.onDestroyView();
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * 处理语音事件分发给presenter
     */
    @Override
    public void handleVoiceResult(VoiceResult result) {
        if (uiComponent == null) return;
        // Only a zoom command in the lbs_instruction domain goes to the zoom handler. Every other
        // result, whatever its domain, goes to the favorite/route handler.
        if (result.domain.equals("lbs_instruction") && result.server.equals("zoom")) {
            uiComponent.presenter.voiceHelper.handleZoomVoice(result);
        } else {
            uiComponent.presenter.voiceHelper.handleFavoriteVoice(result);
        }
    }

    /**
     * 返回需要上传给语音的页面信息
     *
     * @return 上传信息的指令
     */
    @Override
    public String infoToUpload() {
        // Without a component the page uploads an empty string instead of page JSON.
        if (uiComponent == null) return "";
        return uiComponent.presenter.voiceHelper.buildInfoJson();
    }

}
