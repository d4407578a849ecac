/*
 * Shows the voice button's animated states, offering several alternative variants that a caller
 * picks by calling one method. Most variants follow the same two-step path. First a
 * ConcurrentTask, submitted with the shared queue token, loads an AnimationDrawable from
 * resources. Then a LooperTask applies that drawable to this view and starts it. Plans A and B add
 * a third, delayed step that swaps to a second animation once the first has played through. The
 * three drawable fields are shared by all these tasks: showing a wake animation clears
 * noWakeDrawable, and showing a no-wake animation clears wakeDrawable.
 */
package com.baidu.baidumaps.voice2.view;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.concurrent.QueueToken;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

public class VoiceABTestImageView extends ImageView {

    /**
     * Current wake-state animation. It is set by the background load and reloaded on apply if
     * another task cleared it meanwhile. It is cleared when a no-wake or follow animation takes
     * over.
     */
    public AnimationDrawable wakeDrawable;
    public AnimationDrawable noWakeDrawable;
    /**
     * Second-stage animation for plans A and B, loaded just before the delayed switch is
     * scheduled.
     */
    public AnimationDrawable followDrawable;

    /**
     * Static, so every instance of this view submits its load tasks with the same queue token
     * rather than one token per view.
     */
    public static QueueToken queueToken = ConcurrentManager.obtainSingleTaskQueue(Module.VOICE_MODULE);

    /**
     * Milliseconds added after the wake animation's total frame time before plans A and B switch
     * to the follow animation; 0 switches as soon as the last frame's duration has elapsed.
     */
    public int extraDelay = 0;

    public VoiceABTestImageView(Context context) {
        super(context, null);
    }

    public VoiceABTestImageView(Context context, AttributeSet attrs) {
        super(context, attrs, -1);
    }

    public VoiceABTestImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A计划
     */
    public void getAPlanWakeDrawable() {
        //第一阶段唤醒，结束后转为跟随
        ConcurrentTask aPlanWakeStateTask = new ConcurrentTask() {
            @Override
            public void run() {
                // The resource load runs inside the concurrent task, so the looper step below only
                // has to attach and start the drawable.
                wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.wake_frame_anim);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        // Another task can null this field between the load and this step, for
                        // example getPlanNoWakeDrawable or a pending follow switch; reloading here
                        // keeps start from being called on null.
                        if (wakeDrawable == null) {
                            wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.wake_frame_anim);
                        }
                        VoiceABTestImageView.this.setImageDrawable(wakeDrawable);
                        wakeDrawable.start();
                        // Drops the no-wake animation so that only the wake drawable stays
                        // referenced while it plays.
                        noWakeDrawable = null;

                        //确定什么时候转到跟随态
                        //获取唤醒动画总时间
                        int time = 0;
                        // Total play time is the sum of the per-frame durations: frames of 80, 80
                        // and 140 ms give 300, and with extraDelay 200 the switch is scheduled 500
                        // ms later.
                        for (int i = 0; i < wakeDrawable.getNumberOfFrames(); i++) {
                            time += wakeDrawable.getDuration(i);
                        }

                        //跟随动画
                        followDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.follow_frame_anim);
                        // This delayed switch is never cancelled. If another plan is shown before
                        // it fires, it leaves that image as it is.
                        final AnimationDrawable shownDrawable = wakeDrawable;
                        // The delay is counted from when this step runs, so the follow animation
                        // starts right after one full pass of the wake frames plus extraDelay.
                        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(time + extraDelay) {
                            @Override
                            public void run() {
                                if (VoiceABTestImageView.this.getDrawable() != shownDrawable) {
                                    return;
                                }
                                VoiceABTestImageView.this.setImageDrawable(followDrawable);
                                followDrawable.start();
                                // Clearing both other fields leaves followDrawable as the only
                                // animation this view still references.
                                wakeDrawable = null;
                                noWakeDrawable = null;
                            }
                        }, ScheduleConfig.uiPage("voiceimageview"));
                    }
                }, ScheduleConfig.forData());
            }
        };
        // This places the load task on the same shared queue that every other animated variant
        // uses.
        aPlanWakeStateTask.setQueueToken(queueToken);
        //初始化唤醒动画
        ConcurrentManager.executeTask(Module.VOICE_MODULE, aPlanWakeStateTask, ScheduleConfig.uiPage("voiceImageView"));
    }

    /**
     * B计划
     */
    public void getBPlanWakeDrawable() {
        //唤醒与跟随反着
        ConcurrentTask aPlanWakeStateTask = new ConcurrentTask() {
            @Override
            public void run() {
                // Plan B reverses plan A's resources: wakeDrawable holds the follow frames and
                // followDrawable, loaded later, holds the wake frames, so the timing below is
                // measured on the follow frames.
                wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.follow_frame_anim);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (wakeDrawable == null) {
                            wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.follow_frame_anim);
                        }
                        VoiceABTestImageView.this.setImageDrawable(wakeDrawable);
                        wakeDrawable.start();
                        noWakeDrawable = null;

                        //确定什么时候转到跟随态
                        //获取唤醒动画总时间
                        int time = 0;
                        for (int i = 0; i < wakeDrawable.getNumberOfFrames(); i++) {
                            time += wakeDrawable.getDuration(i);
                        }

                        //跟随动画
                        followDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.wake_frame_anim);
                        // Captured as a final local because the field itself may be nulled or
                        // replaced before the delayed task runs; the check compares by reference,
                        // so only this exact instance counts as still shown.
                        final AnimationDrawable shownDrawable = wakeDrawable;
                        LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask(time + extraDelay) {
                            @Override
                            public void run() {
                                if (VoiceABTestImageView.this.getDrawable() != shownDrawable) {
                                    return;
                                }
                                VoiceABTestImageView.this.setImageDrawable(followDrawable);
                                followDrawable.start();
                                wakeDrawable = null;
                                noWakeDrawable = null;
                            }
                        }, ScheduleConfig.uiPage("voiceimageview"));
                    }
                }, ScheduleConfig.forData());
            }
        };
        aPlanWakeStateTask.setQueueToken(queueToken);
        //初始化唤醒动画
        ConcurrentManager.executeTask(Module.VOICE_MODULE, aPlanWakeStateTask, ScheduleConfig.uiPage("voiceImageView"));
    }

    public void getCPlanWakeDrawable() {
        //方案：跟随态无动画
        setImageResource(R.drawable.anim_voice_img);
    }

    /**
     * Plans D and E show a single animation with no follow-up switch: D plays the follow frames, E
     * the wake frames.
     */
    public void getDPlanWakeDrawable() {
        //方案：跟随态隐藏，刚开始展示跟随
        ConcurrentTask aPlanWakeStateTask = new ConcurrentTask() {
            @Override
            public void run() {
                wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.follow_frame_anim);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (wakeDrawable == null) {
                            wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.follow_frame_anim);
                        }
                        VoiceABTestImageView.this.setImageDrawable(wakeDrawable);
                        wakeDrawable.start();
                        noWakeDrawable = null;
                    }
                }, ScheduleConfig.forData());
            }
        };
        aPlanWakeStateTask.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, aPlanWakeStateTask, ScheduleConfig.uiPage("voiceImageView"));
    }

    public void getEPlanWakeDrawable() {
        //方案：跟随态隐藏，刚开始展示唤醒
        ConcurrentTask aPlanWakeStateTask = new ConcurrentTask() {
            @Override
            public void run() {
                wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.wake_frame_anim);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (wakeDrawable == null) {
                            wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.wake_frame_anim);
                        }
                        VoiceABTestImageView.this.setImageDrawable(wakeDrawable);
                        wakeDrawable.start();
                        noWakeDrawable = null;
                    }
                }, ScheduleConfig.forData());
            }
        };
        aPlanWakeStateTask.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, aPlanWakeStateTask, ScheduleConfig.uiPage("voiceImageView"));

    }

    public void getNoAnimateDrawableMKF() {
        //方案，若用MKF并且无css
        setImageResource(R.drawable.anim_voice_img);
    }

    /**
     * Like the MKF fallback, this bypasses the queue, so an animated task submitted earlier can
     * still overwrite it when its looper step runs, because that step sets its drawable without a
     * guard.
     */
    public void getNoAnimateDrawableXD() {
        //方案，若用XD并且无css
        setImageResource(R.drawable.siri_anim_state);
    }

    public void getPlanNoWakeDrawable() {

        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                noWakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.no_wake_frame_anim);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (noWakeDrawable == null) {
                            noWakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.no_wake_frame_anim);
                        }
                        VoiceABTestImageView.this.setImageDrawable(noWakeDrawable);
                        noWakeDrawable.start();
                        // Nulling wakeDrawable makes a wake task still waiting between its load
                        // and apply steps reload its drawable rather than reuse the earlier
                        // instance.
                        wakeDrawable = null;
                    }
                }, ScheduleConfig.forData());
            }
        };
        task.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, task, ScheduleConfig.uiPage("voiceImageView"));
    }


    /**
     * The local variants take the same single-step path as plans D and E, using the local_wake and
     * local_no_wake resources.
     */
    public void getLocalWakeDrawable() {
        //local原唤醒动画
        ConcurrentTask localWakeStateTask = new ConcurrentTask() {
            @Override
            public void run() {
                wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.local_wake);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (wakeDrawable == null) {
                            wakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.local_wake);
                        }
                        VoiceABTestImageView.this.setImageDrawable(wakeDrawable);
                        wakeDrawable.start();
                        noWakeDrawable = null;
                    }
                }, ScheduleConfig.forData());
            }
        };
        localWakeStateTask.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, localWakeStateTask, ScheduleConfig.uiPage("voiceImageView"));
    }

    public void getLocalNoWakeDrawable() {
        //local原未唤醒动画
        ConcurrentTask localWakeStateTask = new ConcurrentTask() {
            @Override
            public void run() {
                // Stored in noWakeDrawable and, once applied, clears wakeDrawable in the same way
                // as getPlanNoWakeDrawable.
                noWakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.local_no_wake);
                LooperManager.executeTask(Module.VOICE_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (noWakeDrawable == null) {
                            noWakeDrawable = (AnimationDrawable) getContext().getResources().getDrawable(R.drawable.local_no_wake);
                        }
                        VoiceABTestImageView.this.setImageDrawable(noWakeDrawable);
                        noWakeDrawable.start();
                        wakeDrawable = null;
                    }
                }, ScheduleConfig.forData());
            }
        };
        localWakeStateTask.setQueueToken(queueToken);
        ConcurrentManager.executeTask(Module.VOICE_MODULE, localWakeStateTask, ScheduleConfig.uiPage("voiceImageView"));
    }
}
