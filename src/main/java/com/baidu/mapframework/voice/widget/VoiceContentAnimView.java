/*
 * Hosts one ball image whose frame animation is chosen by state: idle, listening, thinking or
 * speaking. Each show method makes the ball visible, sets looping, and passes a drawable resource
 * and the ball to VoiceFrameAnimator through calls on the class itself. The ready flag gates the
 * listening animation: showVoiceWave and showVoiceText start it only while ready is true, then
 * clear the flag. Only resetAnimation and resetAndShowIdle set it back to true.
 */
package com.baidu.mapframework.voice.widget;

import com.baidu.BaiduMap.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class VoiceContentAnimView extends FrameLayout {

    private ImageView voiceBall;

    public VoiceContentAnimView(@NonNull final Context context) {
        this(context, null);
    }

    public VoiceContentAnimView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceContentAnimView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The two-argument inflate attaches the inflated layout to this view as its parent.
        LayoutInflater.from(getContext()).inflate(R.layout.voice_content_anim_view, this);
        voiceBall = (ImageView) findViewById(R.id.iv_voice_small_ball);
    }

    public void setVoiceState(int state) {
        // The value goes straight to setVisibility, so callers must pass VISIBLE, INVISIBLE or
        // GONE.
        voiceBall.setVisibility(state);
    }

    public void setVoiceBackgroundTips(Drawable drawable) {
    }

    void resetVoice() {
        resetAnimation();
    }

    void cancelVoice() {
        resetAnimation();
    }

    void showVoiceWave() {
        voiceBall.setVisibility(VISIBLE);
        // Because of this gate, repeated calls do not restart the listening frames until a reset
        // sets ready to true again.
        if (ready) {
            ready = false;
            VoiceFrameAnimator.setLooping(true);
            VoiceFrameAnimator.loadFrames(R.drawable.voice_ball_listen, voiceBall, new Runnable() {
                @Override
                public void run() {

                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    void showVoiceText(String content) {
        voiceBall.setVisibility(VISIBLE);
        if (ready) {
            ready = false;
            VoiceFrameAnimator.setLooping(true);
            VoiceFrameAnimator.loadFrames(R.drawable.voice_ball_listen, voiceBall, new Runnable() {
                @Override
                public void run() {

                }
            }, new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    /**
     * Unlike the listening path, this method has no ready gate, so each call reloads the thinking
     * frames.
     */
    void showLoading() {
        voiceBall.setVisibility(VISIBLE);
        VoiceFrameAnimator.setLooping(true);
        VoiceFrameAnimator.loadFrames(R.drawable.voice_ball_think, voiceBall, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void startLoading() {
        showLoading();
    }

    public ImageView getVoiceBall() {
        // The stored field is returned as it is, so the result is null only if the layout has no
        // view with that id.
        if (voiceBall != null) {
            return voiceBall;
        }
        return null;
    }

    void showListening() {
        voiceBall.setVisibility(VISIBLE);
        VoiceFrameAnimator.setLooping(true);
        VoiceFrameAnimator.loadFrames(R.drawable.voice_ball_listen, voiceBall, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    void resetAndShowIdle() {
        // Setting ready here lets the next showVoiceWave or showVoiceText start the listening
        // frames.
        ready = true;
        voiceBall.setVisibility(VISIBLE);
        VoiceFrameAnimator.setLooping(true);
        VoiceFrameAnimator.loadFrames(R.drawable.voice_ball_idle, voiceBall, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    void showSpeaking() {
        voiceBall.setVisibility(VISIBLE);
        // This is the only non-looping state, so the speaking frames play a single time.
        VoiceFrameAnimator.setLooping(false);
        VoiceFrameAnimator.loadFrames(R.drawable.voice_ball_speak, voiceBall, new Runnable() {
            @Override
            public void run() {

            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    void restoreVoice() {
        resetAnimation();
    }

    /**
     * ready starts as true, so the first wave or text call starts the listening frames.
     */
    private boolean ready = true;

    void resetAnimation() {
        // The frames are stopped before ready is set, so the next gated call starts a fresh
        // animation.
        VoiceFrameAnimator.stop();
        ready = true;
    }


    void setVolume(int volume) {
    }

    void setAmplitude(int amplitude) {
    }
}
