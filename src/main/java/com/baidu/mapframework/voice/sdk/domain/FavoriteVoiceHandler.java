/*
 * Handles favorites-domain voice results and their follow-up events. Under the "order" intent,
 * "my_location" reads the current location into fields and applies it when valid, while "select"
 * and "collect" are dispatched. Under the "search" intent, a logged-in user gets a search bundle
 * built from centre. Otherwise a login prompt is spoken and SMS login starts 2000 ms later. The
 * constructor subscribes to login-complete, toggle and switch events, which onEvent routes by type
 * to private handlers that speak the outcome and unregister.
 */
package com.baidu.mapframework.voice.sdk.domain;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.BaseTask;
import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.beans.map.FavLayerEvent;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.sdk.utils.SwitchState;
import com.baidu.mapframework.voice.sdk.utils.ToggleState;
import com.baidu.mapframework.voice.sdk.utils.VoiceSearchBundles;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.sapi2.ui.activity.LoginCompleteEvent;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.Stack;

public class FavoriteVoiceHandler extends BaseDomainController implements BMEventBus.OnEvent {
    public static final int REQUEST_CODE_FAVORITE = 1411;
    public static final int REQUEST_CODE_LOGIN = 2012;
    // 定位类相关字段
    private String locationAddress;
    /**
     * Location fields filled by the "my_location" order from the latest LocData.
     */
    private Point locationPoint;
    private String locationAddressText;
    private String buildingId;

    public String text = "";

    /**
     * Registration starts as soon as the handler is built. It ends when a SwitchState arrives,
     * which unregisters everything, or when a LoginCompleteEvent arrives, which drops only that
     * event type.
     */
    public FavoriteVoiceHandler(VoiceResult voiceResult) {
        super(voiceResult);
        BMEventBus.getInstance().regist(this, Module.VOICE_MODULE, LoginCompleteEvent.class,
                ToggleState.class, SwitchState.class);
    }

    /**
     * Events of any other type are ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof LoginCompleteEvent) {
            onEventMainThread((LoginCompleteEvent) event);
        } else if (event instanceof ToggleState) {
            onEventMainThread((ToggleState) event);
        } else if (event instanceof SwitchState) {
            onEventMainThread((SwitchState) event);
        }
    }

    public static void prepareBundle(Context context) {
        Bundle bundle = new Bundle();
    }

    /**
     * True only when the page stack is non-empty and its top page is a MainMapPage. This requires
     * the container activity to be a BaseTask and the top page to be a BasePage, or the casts
     * throw.
     */
    private boolean isTopPageBasePage() {
        final Stack<Page> stack = ((BaseTask) TaskManagerFactory.getTaskManager().getContainerActivity()).getPageStack();
        if (!stack.isEmpty()) {
            final BasePage top = (BasePage) stack.peek();
            if (top != null && top instanceof MainMapPage) {
                return true;
            }
        }
        return false;
    }

    /**
     * Speaks success or failure for the favorite, then unregisters this handler from all events.
     * After that, later login or toggle events no longer reach it.
     */
    private void onEventMainThread(SwitchState event) {
        if (event.on) {
            VoiceTTSPlayer.getInstance().playText("已为您添加到收藏夹");
        } else {
            VoiceTTSPlayer.getInstance().playText("收藏失败，请稍后重试");
        }
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * Only a failed toggle is announced, as a login failure. A successful one stays silent.
     */
    private void onEventMainThread(ToggleState event) {
        if (!event.on) {
            VoiceTTSPlayer.getInstance().playText("登录失败，请稍后重试");
        }
    }

    @Override
    public void onPrepare() {
        if ("order".equals(voiceResult.intent)) {
            if ("my_location".equals(voiceResult.action)) {
                // The fields are filled before the validity check, so they hold the latest reading
                // even when it is invalid. LocData must be non-null here.
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                locationAddress = locData.addr;
                locationPoint = new Point(locData.longitude, locData.latitude);
                locationAddressText = locData.addr;
                buildingId = locData.buildingId;
                // With an invalid location, the error is spoken and the method returns without
                // calling super.onPrepare.
                if (!LocationManager.getInstance().isLocationValid()) {
                    VoiceTTSPlayer.getInstance().playText("定位异常，请检查网络连接或定位权限");
                    return;
                }
                applyLocation(locData);
            } else if ("select".equals(voiceResult.action)
                    || "collect".equals(voiceResult.action)) {
                dispatchVoiceResult(voiceResult);
            }
        } else if ("search".equals(voiceResult.intent)) {
            if (AccountManager.getInstance().isLoggedIn()) {
                // An empty centre gives nothing to search around, so an apology is spoken and the
                // voice session finishes.
                if (!TextUtils.isEmpty(voiceResult.centre)) {
                    VoiceSearchBundles.createSearchBundle(voiceResult.centre, voiceResult);
                } else {
                    VoiceTTSPlayer.getInstance().playText("抱歉超出了小度的认知");
                    VoiceController.getInstance().finishVoice();
                }
            } else {
                VoiceTTSPlayer.getInstance().playText("请您登录后试试");
                // Login opens 2000 ms after the spoken prompt, on the current container activity.
                // It tags the request with fav_type "poi_fav" and asks for SMS login.
                LooperManager.executeTask(Module.UNDEFINED_MODULE,
                        new LooperTask(2000L) {
                            @Override
                            public void run() {
                                Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
                                Bundle args = new Bundle();
                                args.putString("fav_type", "poi_fav");
                                PassSDKLoginUtil loginUtil = new PassSDKLoginUtil(args);
                                loginUtil.startLogin(activity, "extra_login_with_sms");
                            }
                        },
                        ScheduleConfig.forData());
            }
        }

        super.onPrepare();
    }

    /**
     * Retries the search with the saved centre only if login really succeeded. It unregisters just
     * LoginCompleteEvent, so toggle and switch events still arrive.
     */
    private void onEventMainThread(LoginCompleteEvent event) {
        if (AccountManager.getInstance().isLoggedIn()) {
            VoiceSearchBundles.createSearchBundle(voiceResult.centre, voiceResult);
        }
        BMEventBus.getInstance().unregist(LoginCompleteEvent.class, this);
    }

    /**
     * The background step does no work and returns an empty string. Back on the main thread, it
     * posts FavLayerEvent(true, true) only while the favourite layer is on.
     */
    private class FavLayerTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            if (GlobalConfig.getInstance().isFavouriteLayerOn()) {
                BMEventBus.getInstance().post(new FavLayerEvent(true, true));
            }
        }
    }

    private void applyLocation(LocationManager.LocData locData) {
    }

}
