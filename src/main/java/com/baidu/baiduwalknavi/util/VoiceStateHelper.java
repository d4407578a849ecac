/*
 * Answers two UI questions: whether the scenery component reports its player as showing, and
 * whether voice interaction is in progress. The first checks the container view before asking the
 * component through ComponentManager; the second reads VoiceUIController's current status.
 */
package com.baidu.baiduwalknavi.util;

import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.component.comcore.exception.ComException;
import com.baidu.mapframework.component.comcore.impl.message.DefaultComRequestFactory;
import com.baidu.mapframework.component.comcore.impl.message.params.ComBaseParams;
import com.baidu.mapframework.component.comcore.manager.ComponentManager;
import com.baidu.mapframework.component.comcore.message.ComRequest;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;

public class VoiceStateHelper {

    /**
     * Returns false for a null or INVISIBLE container, one with no children, an absent component,
     * or any ComException. Otherwise it returns the component's reply to an INVOKE request with
     * the target "isSceneryPlayer".
     */
    public static boolean isSceneryPlayerShowing(ViewGroup sceneryPlayerRl) {
        if (!isValidGroup(sceneryPlayerRl)) {
            return false;
        }
        try {
            if (sceneryPlayerRl.getVisibility() == View.INVISIBLE) {
                return false;
            }
            if (sceneryPlayerRl.getChildCount() == 0) {
                return false;
            }
            if(!ComponentManager.getComponentManager().queryComponentEntity("map.android.baidu.scenery")){
                return false;
            }
            DefaultComRequestFactory f = new DefaultComRequestFactory();
            ComRequest request = f.newComRequest("map.android.baidu.scenery", "INVOKE");
            ComBaseParams params = new ComBaseParams();
            params.setTargetParameter("isSceneryPlayer");
            request.setParams(params);
            try {
                Object result = ComponentManager.getComponentManager().invoke(request);
                return (boolean) result;
            } catch (ComException e) {
                e.printStackTrace();
            }
        }catch (ComException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isValidGroup(ViewGroup sceneryPlayerRl) {
        return sceneryPlayerRl != null;
    }

    /**
     * Active means a non-null status other than FINISH, CANCEL or STOP.
     */
    public static boolean isVoiceActive() {
        VoiceUIController uiController = VoiceUIController.getInstance();
        VoiceViewInterface.Status curStatus = uiController.getCurrentStatus();
        if (curStatus == VoiceViewInterface.Status.FINISH) {
            return false;
        }
        if (curStatus == VoiceViewInterface.Status.CANCEL) {
            return false;
        }
        if (curStatus == VoiceViewInterface.Status.STOP) {
            return false;
        }
        return curStatus != null;
    }
}
