/*
 * Hosts the bus solution detail screen as a full-screen page. onCreateView builds a
 * SolutionDetailComponent, registers it with the page's UI component manager and returns that
 * component's view, and onDestroyView removes it again. The component gets a
 * PageNavigationForwarder rather than the page itself, so it reaches back navigation and page
 * arguments only through the PageNavigationHost interface. A static flag records whether the view
 * is currently torn down.
 */
package com.baidu.baidumaps.route.busscene.solution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.OnBackPressListener;

import com.baidu.baidumaps.route.page.PageNavigationHost;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.util.SwitchableLog;

import org.json.JSONObject;

public class BusSolutionDetailPage extends UIComponentPage {
    public static final String KEY_WORD = "keyword";
    /**
     * Static, so one value is shared by every instance of the page. It is false from onCreateView
     * until the next onDestroyView, then true, and volatile makes each write visible to other
     * threads that read it.
     */
    public static volatile boolean mIsDestroyed = false;

    private BaseComponent solutionComponent;
    private PageNavigationHost pageCallback = new PageNavigationForwarder();

    @Override
    public void handleVoiceResult(VoiceResult voiceResult) {
        super.handleVoiceResult(voiceResult);
    }

    @Override
    public String infoToUpload() {
        // JSONObject.put declares a checked JSONException, and any failure here falls back to the
        // parent's upload info.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pgname", "BusRouteDetailPage");
            jsonObject.put("pgid", BusSolutionDetailPage.class.getName());
            SwitchableLog.debug(TAG, "infoToUpload:" + jsonObject.toString());
            return jsonObject.toString();
        } catch (Exception e) {
            return super.infoToUpload();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        solutionComponent = new SolutionDetailComponent(pageCallback);
        getUIComponentManager().addComponent(solutionComponent);
        mIsDestroyed = false;
        return solutionComponent.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is still null when onDestroyView runs without an earlier onCreateView, so
        // there is nothing to remove.
        if (solutionComponent!=null)
            getUIComponentManager().removeComponent(solutionComponent);
        mIsDestroyed = true;
    }

    @Override
    public String getPageLogTag() {
        return "BusRouteDetailPage";
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Each method calls straight through to the enclosing page's method of the same name.
     */
    class PageNavigationForwarder implements PageNavigationHost {
        @Override
        public void goBack(Bundle bundle) {
            BusSolutionDetailPage.this.goBack(bundle);
        }

        @Override
        public Bundle getPageArguments() {
            return BusSolutionDetailPage.this.getPageArguments();
        }

        @Override
        public Bundle getBackwardArguments() {
            return BusSolutionDetailPage.this.getBackwardArguments();
        }

        @Override
        public boolean isNavigateBack() {
            return BusSolutionDetailPage.this.isNavigateBack();
        }

        @Override
        public void registerCallback(OnBackPressListener listener) {

        }
    }
}
