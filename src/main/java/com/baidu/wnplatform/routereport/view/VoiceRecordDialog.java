/*
 * Shows a modal dialog that records up to 20 seconds of microphone audio into an AMR file and
 * reports the outcome through RecordCallback. Taps on the stop icon or the action text call
 * toggleRecording, which switches between startRecording and stopRecording. Starting takes audio
 * focus, spins the mic icon, schedules a one-second Timer and starts a MediaRecorder. The timer
 * thread counts remainingSeconds down and posts each value to a main-looper Handler, which
 * refreshes the text or, at zero, stops. Stopping by tap, countdown end, dismissal or
 * stopIfRecording releases the recorder and timer and calls the callback once per session, guarded
 * by the recording flag.
 */
package com.baidu.wnplatform.routereport.view;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.wnplatform.routereport.utils.AudioFocusUtils;
import com.baidu.wnplatform.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class VoiceRecordDialog extends ThemeFixDialog {

    private static final String TAG = VoiceRecordDialog.class.getName();
    private TextView titleText = null;
    private TextView countdownText = null;
    private ImageView micIcon = null;
    private ImageView stopIcon = null;
    private TextView actionText = null;
    private boolean recording = false;
    private MediaRecorder recorder;
    private int dotCount = 0;
    private Timer timer;
    /**
     * Reset to MAX_SECONDS on every start; stopRecording derives the elapsed time as MAX_SECONDS
     * minus this value.
     */
    private int remainingSeconds = MAX_SECONDS;
    private String outputPath = null;
    private RotateAnimation rotateAnimation;
    private RecordCallback callback;
    private static final int MAX_SECONDS = 20;
    private static final int MSG_FINISH = 1000;
    /**
     * Most recently constructed dialog, used by stopIfRecording; stopRecording clears it only when
     * a recording was actually active.
     */
    private static VoiceRecordDialog currentInstance = null;

    public VoiceRecordDialog(Activity activity) {
        super(activity);
        currentInstance = this;

        Resources.Theme theme = activity.getResources().newTheme();
        theme.applyStyle(R.style.BNBaseThemeForInit, true);
        applyThemeToDialog(this, theme);

        View contentView =
                activity.getLayoutInflater().inflate(R.layout.layout_voice_record, null);
        setContentView(contentView);

        titleText = (TextView) contentView.findViewById(R.id.voice_title);
        countdownText = (TextView) contentView.findViewById(R.id.voice_time);
        micIcon = (ImageView) contentView.findViewById(R.id.voice_mic);
        stopIcon = (ImageView) contentView.findViewById(R.id.voice_stop);
        actionText = (TextView) contentView.findViewById(R.id.voice_action);

        actionText.setText("点击开始");
        countdownText.setVisibility(View.INVISIBLE);
        micIcon.setVisibility(View.GONE);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 269 x 255 dp window, converted to pixels for the current screen density.
        params.width = ScreenUtil.dip2px(activity, 269);
        params.height = ScreenUtil.dip2px(activity, 255);
        window.setAttributes(params);
        window.setGravity(Gravity.CENTER);

        bindListeners();
        initAnimation();
    }

    /**
     * The file name is the identity hash code of a fresh Object, placed in the getNaviCacheDir
     * directory with an .amr extension; a new path is made on each start.
     */
    private String createOutputPath() {
        Object dummy = new Object();
        String fileName = "" + dummy.hashCode();
        return getNaviCacheDir() + "/" + fileName + ".amr";
    }

    private void initAnimation() {
        if (rotateAnimation == null) {
            // Type 1 is Animation.RELATIVE_TO_SELF, so 0.5f pivots at the icon's centre; one full
            // turn takes 1000 ms, repeat mode 1 is RESTART, and a count of -1 repeats forever.
            rotateAnimation = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
            rotateAnimation.setDuration(1000L);
            rotateAnimation.setRepeatMode(1);
            rotateAnimation.setRepeatCount(-1);
        }
    }

    private void bindListeners() {
        // Dismissing the dialog ends any active recording so the microphone and audio focus are
        // released; when idle, stopRecording returns at once.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                stopRecording();
            }
        });

        if (stopIcon != null) {
            stopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleRecording();
                }
            });
        }

        if (actionText != null) {
            actionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleRecording();
                }
            });
        }
    }

    private void startRecording() {
        AudioFocusUtils.requestAudioFocus(TaskManagerFactory.getTaskManager().getContext());
        recording = true;

        if (titleText != null && countdownText != null && micIcon != null && stopIcon != null
                && actionText != null) {
            titleText.setText("正在录音");
            countdownText.setVisibility(View.VISIBLE);
            micIcon.setVisibility(View.VISIBLE);
            actionText.setText("点击停止");

            if (rotateAnimation == null) {
                initAnimation();
            }

            countdownText.setText("剩下" + MAX_SECONDS + "\"");
            micIcon.startAnimation(rotateAnimation);
        }

        // stopRecording cancels and nulls the timer, so a fresh Timer is made here because a
        // cancelled Timer cannot schedule again.
        if (timer == null) {
            timer = new Timer();
        }

        remainingSeconds = MAX_SECONDS;
        // First tick after 1 s posts 19, then 18 and so on; the 20th tick brings the count to 0
        // and posts MSG_FINISH, whose value 1000 can never equal a countdown value.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Ticks that race with a stop on the timer thread post nothing.
                if (!recording) {
                    return;
                }

                remainingSeconds--;
                if (remainingSeconds <= 0) {
                    handler.sendEmptyMessage(MSG_FINISH);
                } else {
                    handler.sendEmptyMessage(remainingSeconds);
                }
            }
        }, 1000L, 1000L);

        // MediaRecorder needs this order: source, format, output file, encoder, prepare, then
        // start.
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            }

            outputPath = createOutputPath();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setOutputFile(outputPath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed start nulls the path so the callback gets null and false; stopRecording
            // runs its full path because recording is already true.
            outputPath = null;
            stopRecording();
        }
    }

    /**
     * Returns early when idle, so repeated calls from dismissal, taps or the countdown run the
     * cleanup and callback only once.
     */
    private void stopRecording() {
        if (!recording) {
            return;
        }

        AudioFocusUtils.abandonAudioFocus(TaskManagerFactory.getTaskManager().getContext());
        recording = false;

        if (micIcon != null) {
            micIcon.clearAnimation();
        }

        try {
            if (timer != null) {
                timer.cancel();
            }

            if (recorder != null) {
                // stop() throws if no valid audio was captured yet; the exception is swallowed so
                // release still runs.
                try {
                    recorder.stop();
                } catch (Exception e) {
                }
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Nulling both here makes the next startRecording build a new recorder and timer.
            recorder = null;
            timer = null;
        }

        if (callback != null) {
            // Stopped after seven ticks leaves 13 remaining, so elapsed is 7; the countdown end
            // gives 20; a failed start before any tick gives 0.
            int elapsed = MAX_SECONDS - remainingSeconds;
            callback.onRecordFinished(elapsed, outputPath, outputPath != null);
        }

        currentInstance = null;
    }

    /**
     * Static entry point for code outside the dialog to end the current recording.
     */
    public static void stopIfRecording() {
        if (currentInstance != null && currentInstance.recording) {
            currentInstance.stopRecording();
        }
    }

    public void toggleRecording() {
        if (recording) {
            stopRecording();
        } else {
            startRecording();
        }
    }

    public void setRecordCallback(RecordCallback cb) {
        callback = cb;
    }

    // msg.what 为剩余秒数，MSG_FINISH 表示倒计时结束
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages still queued from before a stop.
            if (!recording) {
                return;
            }

            int what = msg.what;
            if (what == MSG_FINISH) {
                stopRecording();
                return;
            }

            // dotCount cycles 1, 2, 3, 1, so the title shows one to three trailing dots.
            dotCount++;
            if (dotCount > 3) {
                dotCount = 1;
            }

            String dots = "";
            for (int i = 0; i < dotCount; i++) {
                dots += ".";
            }

            if (titleText != null && countdownText != null) {
                titleText.setText("正在录音" + dots);
                countdownText.setText("剩下" + msg.what + "\"");
            }
        }
    };

    /**
     * recordDuration is in whole seconds; voicePath is null and hasUserRecordVoice false when the
     * recorder failed to start.
     */
    public interface RecordCallback {
        void onRecordFinished(int recordDuration, String voicePath, boolean hasUserRecordVoice);
    }
}
