/*
 * Full-screen page that hosts the common-address search component. The component is created in
 * onCreate, registered and shown in onCreateView, and unregistered in onDestroyView. The component
 * does its navigation through PageNavigatorImpl, which forwards page arguments, backward
 * arguments, back navigation and the back-navigation check to this page. A static listener carries
 * voice results to whoever registered it.
 */
package com.baidu.baidumaps.ugc.commonplace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;

public class CommonAddressPage extends UIComponentPage {
    /**
     * Static, so the listener outlives any one page instance and is shared by all of them until
     * replaced.
     */
    private static VoiceResultListener voiceListener;
    private CommonAddrSearchComponent component;
    private PageNavigatorImpl navigator = new PageNavigatorImpl();

    public static void setVoiceListener(VoiceResultListener listener) {
        voiceListener = listener;
    }

    /** Hands the spoken request to the listener waiting for the address this page sets. */
    public static void notifyVoiceResult(VoiceResult result) {
        if (voiceListener != null) {
            voiceListener.onVoiceResult(result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only created here; registration happens in onCreateView, so a recreated view registers
        // the same component again.
        component = new CommonAddrSearchComponent(navigator);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getUIComponentManager().addComponent(component);
        return component.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (component != null) {
            // The null check covers a view being destroyed without onCreate having built the
            // component.
            getUIComponentManager().removeComponent(component);
        }
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Inner class bound to its enclosing page; every method except setResultCallback delegates to
     * that page.
     */
    public class PageNavigatorImpl implements PageNavigation {

        @Override
        public Bundle getPageArguments() {
            return CommonAddressPage.this.getPageArguments();
        }

        @Override
        public Bundle getBackwardArguments() {
            return CommonAddressPage.this.getBackwardArguments();
        }

        @Override
        public void goBack(Bundle args) {
            CommonAddressPage.this.goBack(args);
        }

        @Override
        public boolean isNavigateBack() {
            return CommonAddressPage.this.isNavigateBack();
        }

        @Override
        public void setResultCallback(CommonAddrResult.OnBackPressListener onBackPressListener) {

        }
    }

    public interface VoiceResultListener{
        void onVoiceResult(VoiceResult result);
    }
}
