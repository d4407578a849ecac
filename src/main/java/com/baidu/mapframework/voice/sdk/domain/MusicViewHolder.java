/*
 * Wraps the container activity's mini music bar and forwards playback commands to it. The
 * constructor finds the bar by id or, on first use, inflates it from its ViewStub and registers
 * its events. When the activity is missing or finishing, or neither view exists, musicView stays
 * null and the command methods do nothing. Visibility depends on whether a top page exists. show
 * hides the bar when there is none. showAndAutoHide shows the bar, moves it clear of the route
 * guide panel in landscape, and hides it again after five seconds.
 */
package com.baidu.mapframework.voice.sdk.domain;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.voice.sdk.utils.VoiceSdkHelper;
import com.baidu.mapframework.voice.widget.VoiceMusicView;
import app.navi.ui.CarRouteViewFactory;

public class MusicViewHolder {
    /**
     * Null until the constructor finds or inflates the bar, and never reassigned after that.
     */
    VoiceMusicView musicView;
    /**
     * Gap in dp that is added to the route guide panel width when the bar is placed in landscape.
     */
    public static final int LEFT_MARGIN_DP = 10;

    public MusicViewHolder() {
        Activity activity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (activity != null && !activity.isFinishing()) {
            // The bar is looked up first so that a stub inflated earlier is reused. A ViewStub can
            // be inflated only once and leaves the layout afterwards.
            musicView = (VoiceMusicView) activity.findViewById(R.id.voice_mini_bar);
            if (musicView == null) {
                ViewStub voiceMusicStub = (ViewStub) activity.findViewById(R.id.vs_voice_mini_player_bar);
                if (voiceMusicStub != null) {
                    musicView = (VoiceMusicView) voiceMusicStub.inflate().findViewById(R.id.voice_mini_bar);
                    // Events are registered only by the holder that inflates the bar, so a bar
                    // that is found later is not registered again.
                    musicView.registerEvents();
                }
            }
        }

    }

    public void hide() {
        if (musicView != null) {
            musicView.setVisibility(View.GONE);
            musicView.close();
        }
    }

    public void show(String url) {
        if (musicView != null) {
            if (VoiceSdkHelper.hasTopPage()) {
                musicView.setVisibility(View.VISIBLE);
            } else {
                musicView.setVisibility(View.GONE);
            }
            // The bar is refreshed with the url even when it stays hidden.
            musicView.refresh(url);
        }
    }

    public void showAndAutoHide(String url) {
        if (musicView != null) {
            musicView.setVisibility(View.VISIBLE);
            musicView.onShow(url);
            if (!VoiceSdkHelper.hasTopPage()) {
                adjustLeftMargin(musicView);
                // The hide runs on the voice module looper 5000 ms later. It only sets the bar to
                // GONE and does not call close as hide does.
                LooperManager.executeTask(com.baidu.mapframework.nirvana.module.Module.VOICE_MODULE, new LooperTask() {
                    @Override public void run() {
                        musicView.setVisibility(View.GONE);
                    }
                }, 5000, ScheduleConfig.forData());
            }
        }
    }

    public void adjustLeftMargin(View voiceMusicView) {
        // Only portrait and landscape change the margin; any other orientation leaves it as it is.
        // The cast requires the bar's parent to be a LinearLayout. For example, a 300 px panel
        // plus dip2px(10) = 30 px on a density-3 screen gives a left margin of 330 px.
        int orientation = voiceMusicView.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams =
            (LinearLayout.LayoutParams) voiceMusicView.getLayoutParams();
            layoutParams.leftMargin = 0;
            voiceMusicView.setLayoutParams(layoutParams);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) voiceMusicView.getLayoutParams();
            layoutParams.leftMargin = CarRouteViewFactory.getInstance().getRouteGuideView().getPanelWidth() + ScreenUtils.dip2px(LEFT_MARGIN_DP);
            voiceMusicView.setLayoutParams(layoutParams);
        }
    }

    public void showText(String url) {
        if (musicView != null) {
            musicView.reload(url);
        }
    }

    public void showPrevious(String url) {
        if (musicView != null) {
            // An empty url steps back through onPrev. A non-empty one is loaded straight through
            // showText, and onPrev is not called.
            if(TextUtils.isEmpty(url)){
                musicView.onPrev(url);
            } else {
                showText(url);
            }
        }
    }

    public void setPaused(String url) {
        if (musicView != null) {
            musicView.onPause(url);
        }
    }

    /**
     * Maps to onContinue on the bar.
     */
    public void updateSong(String url) {
        if (musicView != null) {
            musicView.onContinue(url);
        }
    }

    public void setNowPlaying(String url) {
        if (musicView != null) {
            // An empty url advances through onNext. A non-empty one is loaded straight through
            // showText, and onNext is not called.
            if(TextUtils.isEmpty(url)){
                musicView.onNext(url);
            } else {
                showText(url);
            }
        }
    }
}
