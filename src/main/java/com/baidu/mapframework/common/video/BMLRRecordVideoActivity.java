/*
 * Shows a full-screen back-camera preview, records an MP4 while the record button is held, and
 * returns the file's path, length and size to the caller through setResult; a static helper
 * uploads a local file with a signed query string. Control runs from onCreate to initView, then
 * surfaceCreated checks permissions and starts the preview, ACTION_DOWN starts recorder() and a
 * 100 ms timer, ACTION_MOVE toggles a slide-up cancel state, and ACTION_UP or timer expiry decides
 * between keeping the take and discarding it. The touch handler, the timer thread and the release
 * paths share recordState, moveState, recordTimeLeft, the progress counters, mCamera and recorder.
 * Every exit path releases the recorder before the camera, because the recorder holds the camera.
 */
package com.baidu.mapframework.common.video;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.baidumaps.ugc.usercenter.http.BMUgcRequest;
import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.commonlib.network.handler.JsonHttpResponseHandler;
import com.baidu.mapframework.commonlib.utils.PermissionsUtil;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.MD5;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SurfaceHolder.Callback so the camera is opened only once the preview surface exists,
 * and OnClickListener for the close button.
 */
public class BMLRRecordVideoActivity extends Activity
        implements View.OnClickListener, SurfaceHolder.Callback {

    private static final String TAG = BMLRRecordVideoActivity.class.getSimpleName();

    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Button recordBtn;
    private MediaRecorder recorder;
    private File videoFile;
    private Camera mCamera = null;
    private ProgressBar progressBar;

    private static final int RECORD_OFF = 0; // 不在录制
    private static final int RECORD_ON = 1; // 正在录制
    /**
     * Request code matched in onRequestPermissionsResult to resume the preview after the
     * permission dialog.
     */
    private static final int PERMISSION_CODE = 2000;

    private int recordState = RECORD_OFF;
    private int recordTimeLeft = 0; // 录制剩余时间，单位0.1秒，初始为0
    /**
     * onCreate raises this to 30 when the "isAnchor" extra is true; the timer, the progress bar
     * and the "time" result all derive from it.
     */
    private int recordMaxTime = 10; // 一次拍摄最长时间 10秒
    private Timer mTimer;
    private TimerTask mTimerTask;
    private TextView mTipSlideUpCancel;
    private TextView mTipReleaseHandCancel;
    private boolean moveState = false; // 上滑取消区域
    /**
     * WIDTH and HEIGHT drive the exact preview-size match, the recorder's video size and the
     * container's aspect ratio.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;
    /**
     * uploadVideoFile appends the encoded, sorted query string directly, which is why the constant
     * ends in "?".
     */
    private static final String UPLOAD_PIC_URL = "https://files.example/filecenter/file/upload?";
    private View surfaceContainer;
    /**
     * Minimum pixel height kept free below the preview for the controls when the container is
     * sized.
     */
    private static final int MIN_BOTTOM_HEIGHT = ScreenUtils.dip2px(75);

    /**
     * These codes serve both as activity result codes and as arguments to showStatusTips.
     */
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCEL = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * curPro climbs and maxPro falls by one on each timer tick, so the two bar values move toward
     * each other.
     */
    private int curPro;
    /**
     * Y position at ACTION_DOWN, the baseline for measuring an upward slide.
     */
    private float downY;
    private int maxPro;

    /**
     * Sorts the keys ascending, joins them as key=urlEncoded(value) with "&", appends the secret
     * and returns the MD5 of that text. For example, {b:"2", a:"1"} with secret "k" hashes
     * "a=1&b=2k". An empty map hashes the secret alone.
     */
    private static String getSignString(HashMap<String, String> map, String key) {
        Iterator<String> it = map.keySet().iterator();
        ArrayList<String> al = new ArrayList<>();
        while (it.hasNext()) {
            al.add(it.next());
        }
        Collections.sort(al);
        StringBuffer src = new StringBuffer();
        int idx = 0;
        while (idx < al.size()) {
            String k = al.get(idx);
            src.append(k);
            src.append("=");
            src.append(URLEncodeUtils.urlEncode(map.get(k)));
            idx++;
            if (idx < al.size()) {
                src.append("&");
            }
        }
        return MD5.getMD5String(src.toString() + key);
    }

    /**
     * Same sorted key=urlEncoded(value) joining as getSignString but without the secret or
     * hashing, so the URL lists its parameters in the same order the signature used.
     */
    private static String getEncodeString(HashMap<String, String> map) {
        Iterator<String> it = map.keySet().iterator();
        ArrayList<String> al = new ArrayList<>();
        while (it.hasNext()) {
            al.add(it.next());
        }
        Collections.sort(al);
        StringBuffer src = new StringBuffer();
        int idx = 0;
        while (idx < al.size()) {
            String k = al.get(idx);
            src.append(k);
            src.append("=");
            src.append(URLEncodeUtils.urlEncode(map.get(k)));
            idx++;
            if (idx < al.size()) {
                src.append("&");
            }
        }
        return src.toString();
    }

    /**
     * Saved STREAM_MUSIC volume; -1 means nothing is saved and nothing needs restoring.
     */
    int steamSystem = -1;

    /**
     * Stores the current music volume before muting so enableSystemAlarm can put it back.
     */
    private void disableSystemAlarm() {
        AudioManager audioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        steamSystem = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    private void enableSystemAlarm() {
        // The guard together with the reset to -1 at the end makes the restore happen at most once
        // per save.
        if (steamSystem < 0) {
            return;
        }
        AudioManager audioManager =(AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        // 恢复之前保存的音量
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, steamSystem,
                AudioManager.ADJUST_SAME);
        steamSystem = -1;
    }

    /**
     * Binds the views, sizes the preview container, registers this activity as the surface
     * callback (the camera opens later, in surfaceCreated), resets the progress bar and installs
     * the hold-to-record touch handler.
     */
    public void initView() {
        surfaceContainer = findViewById(R.id.rl_surface_container);
        findViewById(R.id.id_mic_close_layout).setOnClickListener(this);
        setSurfaceContainerLayoutParams();
        mSurfaceView = (SurfaceView) this.findViewById(R.id.surfaceView);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        recordBtn = (Button) findViewById(R.id.start);
        mTipSlideUpCancel = (TextView) findViewById(R.id.tips_slide_up_cancel);
        mTipReleaseHandCancel = (TextView) findViewById(R.id.tips_release_hand_cancel);
        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.addCallback(this);
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        initProgress();
        recordBtn.setOnTouchListener(new View.OnTouchListener() {
            // Holds the press timestamp from ACTION_DOWN; on release it is overwritten with the
            // elapsed milliseconds.
            long time = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Ignores a second DOWN while a take is running, so neither the recorder
                        // nor the timer is started twice.
                        if(recordState != RECORD_ON) {
                            ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.holdShotVideo");
                            downY = event.getY();
                            recordState = RECORD_ON;
                            // recorder() needs the camera opened by startCameraPreview; the timer
                            // is started after it so the countdown tracks the actual take.
                            recorder();
                            time = System.currentTimeMillis();
                            initTimer(recordMaxTime); // 当按钮被按下的时候开启计时器
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        time = System.currentTimeMillis() - time;

                        // onSuccess from the timer already sets RECORD_OFF, so a release after a
                        // timeout skips this whole block.
                        if (recordState == RECORD_ON) {
                            recordState = RECORD_OFF;
                            mTipSlideUpCancel.setVisibility(View.GONE);
                            mTipReleaseHandCancel.setVisibility(View.GONE);
                            // The recorder is stopped before the keep or discard decision; a
                            // discarded take is left at the fixed output path and is overwritten
                            // by the next one.
                            releaseRecoder();// 释放资源
                            // 若为向上滑动状态，则在视频录制成功后放弃视频
                            if (!moveState) {
                                // 去除小于等于1秒的录制
                                time = time / 1000;
                                // Integer division truncates, so 1999 ms becomes 1 and is rejected
                                // while 2000 ms becomes 2 and is kept; any press under two seconds
                                // is thrown away.
                                if (time < 2) {

                                    mTipReleaseHandCancel.setText("录制时间太短");
                                    mTipReleaseHandCancel.setVisibility(View.VISIBLE);
                                    // A LooperTask built with 1500 hides the "too short" tip
                                    // again.
                                    LooperManager.executeTask(Module.LIVE_ROOM_MODULE, new LooperTask(1500) {
                                        @Override
                                        public void run() {
                                            mTipReleaseHandCancel.setVisibility(View.GONE);
                                        }
                                    }, ScheduleConfig.forData());
                                    // Only stops the timer and resets the bar; the activity stays
                                    // open so the user can press again.
                                    cancelRecording();
                                    ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.shotTimeShort");
                                } else {
                                    onSuccess();
                                }
                            } else {
                                cancelRecording();
                                ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.shotCancel");
                            }
                            // Clears the slide state so the next press starts in normal mode.
                            moveState = false;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float move = event.getY();

                        // Moving more than 80 px above downY enters cancel mode and moving back
                        // within 50 px leaves it; between 50 and 80 the previous state holds. With
                        // downY 500, y 410 (90 up) cancels and y 460 (40 up) restores.
                        if(downY - move > 80 ) {
                            moveState = true;
                            showStatusTips(STATUS_CANCEL);
                        }

                        if(downY - move < 50) {
                            moveState = false;
                            showStatusTips(STATUS_SUCCESS);
                        }
                        break;
                }
                // Returning false lets the Button's own touch handling run, and since a Button is
                // clickable it consumes DOWN, so MOVE and UP keep arriving here.
                return false;
            }
        });
    }

    /**
     * STATUS_SUCCESS and any unknown code show the slide-up hint; STATUS_CANCEL swaps it for the
     * release-to-cancel text.
     */
    private void showStatusTips(int statusCode) {
        switch(statusCode) {
            case STATUS_SUCCESS:
            default:
                mTipSlideUpCancel.setVisibility(View.VISIBLE);
                mTipReleaseHandCancel.setVisibility(View.GONE);
                break;
            case STATUS_CANCEL:
                mTipSlideUpCancel.setVisibility(View.GONE);
                mTipReleaseHandCancel.setText("松手取消");
                mTipReleaseHandCancel.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 开启定时器
    private void initTimer(final int maxTime) {
        // Ticks come every 100 ms after a 100 ms delay, so with 10 s the value starts at 101 and
        // reaches 0 on the 101st tick, about 10.1 s in.
        recordTimeLeft = maxTime * 10 + 1; //精确到0.1秒
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; recordTimeLeft is read on the UI thread later by
                // onSuccess.
                recordTimeLeft -= 1;
                if (recordTimeLeft <= 0) {
                    if (mTimer != null) {
                        mTimer.cancel();
                        mTimer = null;
                    }
                    if (mTimerTask != null) {
                        mTimerTask.cancel();
                        mTimerTask = null;
                    }
                    // onSuccess touches views and calls finish, so it is posted to the UI thread
                    // instead of being run on the timer thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess();
                        }
                    });
                } else {
                    refreshTimeLeft();
                }
            }
        };
        mTimer.schedule(mTimerTask, 100, 100);
    }

    /**
     * Each tick moves the primary progress up one and the secondary down one. With a 10 s limit
     * the max is 200, so after 100 ticks both sit at 100 and meet in the middle.
     */
    private void refreshTimeLeft() {
        if (recordState == RECORD_ON) {
            progressBar.setProgress(++curPro);
            progressBar.setSecondaryProgress(--maxPro);
        }
    }

    /**
     * Stops the timer and resets the bar only; the recorder and camera are left to the caller.
     */
    private void cancelRecording() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        initProgress();
    }

    /**
     * Releases the recorder before the camera, then reports path, seconds and size. The time is
     * recordMaxTime - ceil(recordTimeLeft/10): released at 47 ticks left with a 10 s limit gives
     * 10 - 5 = 5, and a timeout (0 left) gives 10.
     */
    private void onSuccess() {
        ControlLogStatistics.getInstance().addLog("LiveVideoShotPG.shotFinish");
        recordState = RECORD_OFF;
        releaseRecoder();
        releaseCamera();
        Intent intent = new Intent();
        intent.putExtra("path", getOutputFilePath());
        intent.putExtra("time", recordMaxTime - (int) Math.ceil(recordTimeLeft/10.0));
        intent.putExtra("size", getFileSizeinKB(getOutputFilePath()));
        setResult(STATUS_SUCCESS, intent);
        finish();
    }

    /**
     * Reached from the back key, the close button and onStop; it releases everything, clears the
     * timer and finishes with STATUS_CANCEL.
     */
    private void onCancel() {
        releaseRecoder();
        releaseCamera();
        setResult(STATUS_CANCEL);
        cancelRecording();
        finish();
    }

    /**
     * Reached when the camera, the recorder or a permission fails; same teardown as onCancel but
     * with STATUS_FAILED.
     */
    private void onFail() {
        releaseRecoder();
        releaseCamera();
        cancelRecording();
        setResult(STATUS_FAILED);
        finish();
    }

    @Override
    public void onBackPressed() {
        onCancel();
    }

    @Override
    public void onClick(View v) {
        // Both release methods null-check their field, so the second release inside onCancel does
        // nothing.
        if(v.getId() == R.id.id_mic_close_layout) {
            releaseRecoder();//释放资源
            releaseCamera();
            onCancel();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the container size because the screen width changes with orientation.
        setSurfaceContainerLayoutParams();
    }

    private void setSurfaceContainerLayoutParams() {
        // The height is width * 640 / 480, a 4:3 frame standing upright because the preview is
        // rotated 90 degrees. For a width of 1080 it is 1440; if the full screen height less
        // dip2px(40) and that height leaves under MIN_BOTTOM_HEIGHT, the height shrinks to leave
        // exactly that. With 1700 px, 120 and 225, 1700 - 120 - 1440 = 140 < 225, so the height
        // becomes 1355.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) surfaceContainer.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = width * WIDTH / HEIGHT;

        if (ScreenUtils.getViewScreenHeightFull() - ScreenUtils.dip2px(40) - height < MIN_BOTTOM_HEIGHT) {
            params.width = width;
            height = ScreenUtils.getViewScreenHeightFull() - ScreenUtils.dip2px(40) - MIN_BOTTOM_HEIGHT;
        }
        params.width = width;
        params.height = height;
        surfaceContainer.setLayoutParams(params);
    }

    //当Activity被创建的时候，调用这个方法
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is set before setContentView so the first layout already uses the whole
        // screen.
        setSystemNotifBarVisible(false);
        setContentView(R.layout.bmlr_upload_video_layout);
        Intent intent = getIntent();

        // Must come before initView, because initProgress reads recordMaxTime to size the bar.
        if(intent != null && intent.getBooleanExtra("isAnchor", false)) {
            recordMaxTime = 30;
        }
        initView();

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseRecoder();
        releaseCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        enableSystemAlarm();
    }

    /**
     * Returns an exact width and height match if there is one, otherwise the size whose aspect
     * ratio is closest and within 0.2, keeping the earlier entry on ties. For 640x480 (1.333), an
     * 800x600 size is taken and 1280x720 (diff 0.444) is skipped. With no size within 0.2 it
     * returns null, and the caller's previewSize access then throws into onFail.
     */
    protected Camera.Size getBestPreSize(int width, int height,
                                   List<Camera.Size> preSizeList) {
        // 优先精确匹配，否则取宽高比误差小于0.2且最接近的尺寸
        Camera.Size bestSize = null;
        for (Camera.Size size : preSizeList) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }

        float w_h_ratio = (float)width / height;
        float abs = 0.2f;
        for (Camera.Size size : preSizeList) {
            float f = Math.abs(w_h_ratio - (float)size.width / size.height);
            if (f < abs) {
                bestSize = size;
                abs = f;
            }
        }
        return bestSize;
    }

    /**
     * Opens camera 0, sets preview size and focus, rotates the display 90 degrees for portrait and
     * binds the surface; any exception finishes the activity through onFail.
     */
    private void startCameraPreview() {
        try {
            mCamera = Camera.open(0);
            Camera.Parameters parameters = mCamera.getParameters();

            Camera.Size previewSize = getBestPreSize(WIDTH, HEIGHT, parameters.getSupportedPreviewSizes());
            parameters.setPreviewSize(previewSize.width, previewSize.height);

            List<String> focusModes = parameters.getSupportedFocusModes();
            // With no focus-mode list reported, the focus mode is left as the camera's default.
            if (focusModes != null) {
                if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                } else {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
                }
            }

            // The 90 degree rotation matches setOrientationHint(90) in recorder(), so the preview
            // and the saved file face the same way.
            mCamera.setDisplayOrientation(90);
            mCamera.setParameters(parameters); // 实现camera的参数配置

            mCamera.setPreviewDisplay(mSurfaceHolder); // setPreviewDisplay:指定的SurfaceHolder必须要有显示的Surface存在
            mCamera.startPreview();
        } catch (Exception ex) {
            onFail();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> permissions = new ArrayList<>();
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.CAMERA);
                }
                if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.RECORD_AUDIO);
                }
                if (permissions.size() != 0) {
                    PermissionsUtil.request(this, permissions.toArray(new String[permissions.size()]), PERMISSION_CODE);
                } else {
                    startCameraPreview();
                }
            } else {
                startCameraPreview();
            }

        } catch (Exception e) {
            onFail();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        new StringBuilder().append("surfaceChanged").append(width).append("*****").append(height);
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceView = null;
        mSurfaceHolder = null;

        releaseRecoder();

        releaseCamera();
    }

    /**
     * Clearing the field makes later calls from other exit paths do nothing.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * stop() can throw, for example when almost nothing was recorded; the exception is swallowed
     * and release() still runs in finally, and the field is nulled so repeat calls do nothing.
     */
    private void releaseRecoder() {
        if (recorder != null) {
            try {
                recorder.stop(); // 停止刻录
                recorder.reset(); // 重置
            } catch (Exception e) {
            } finally {
                recorder.release(); // 释放资源
                recorder = null;
            }
        }
    }

    /**
     * The camera must have its preview stopped and be unlocked before setCamera. MediaRecorder
     * then needs its sources before the output format, the encoders and size after it, and prepare
     * before start; any failure goes to onFail.
     */
    public void recorder() {
        try {
            recorder = new MediaRecorder();
            recorder.reset();
            mCamera.stopPreview();
            mCamera.unlock();
            recorder.setCamera(mCamera);
            // Each take reuses the same path, so the parent directory is created and an old file
            // deleted first.
            videoFile = new File(getOutputFilePath());
            File parent = videoFile.getParentFile();
            if(!parent.exists()) {
                parent.mkdirs();
            }
            if (videoFile.exists()) {
                videoFile.delete();
            }
            videoFile.createNewFile();
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);//视频源
            recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION);//音频源
            // The low-quality profile supplies the audio parameters; its video bitrate is replaced
            // later by the explicit 1 * 1024 * 1024 = 1048576 bps call.
            CamcorderProfile cProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_LOW);
            recorder.setVideoEncodingBitRate(cProfile.videoBitRate);
            recorder.setAudioChannels(cProfile.audioChannels);
            recorder.setAudioEncodingBitRate(cProfile.audioBitRate);
            recorder.setAudioSamplingRate(cProfile.audioSampleRate);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);//输出格式为mp4
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);//音频输出格式为AAC
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//视频输出格式为h264
            recorder.setVideoSize(WIDTH, HEIGHT);//视频分辨率
            recorder.setVideoEncodingBitRate(1 * 1024 * 1024);// 视频比特率
            recorder.setOrientationHint(90);// 视频旋转90度
            recorder.setPreviewDisplay(mSurfaceHolder.getSurface());// 选择预览所在的surface
            recorder.setOutputFile(videoFile.getAbsolutePath());// 文件保存路径
            recorder.setMaxDuration(0); // no max duration
            // When the maximum duration is reported, releases the recorder, and the camera too
            // unless the finger is in the slide-up cancel zone.
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        releaseRecoder();
                        if (!moveState) {
                            releaseCamera();
                        }
                    }
                }
            });
            // On a recorder error both the recorder and the camera are released.
            recorder.setOnErrorListener(new MediaRecorder.OnErrorListener() {
                @Override
                public void onError(MediaRecorder mr, int what, int extra) {
                    releaseRecoder();
                    releaseCamera();
                    new StringBuilder().append("MediaRecorder:").append(mr.toString())
                            .append(";what:").append(what).append(";extra:")
                            .append(extra);
                }
            });
            recorder.prepare();// 准备、开始
            recorder.start(); // 开始刻录

        } catch (Exception ex) {
            onFail();
        }
    }

    // 设置系统状态栏
    private void setSystemNotifBarVisible(boolean isShow) {
        // Clearing FLAG_FULLSCREEN shows the status bar and setting it hides it; only the hiding
        // branch is used, from onCreate.
        if(isShow){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
        }else{
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * A fixed file under the app's output cache, so each new recording replaces the last one.
     */
    private static String getOutputFilePath() {
        return SysOSAPIv2.getInstance().getOutputCache() + "/videoCache/temp.mp4";
    }

    /**
     * Takes available() on a freshly opened stream as the byte count and truncates to whole KB, so
     * 1500 bytes gives 1. A missing file or any read error gives 0.
     */
    private int getFileSizeinKB(String path) {
        File video = new File(path);
        if (!video.exists()) {
            return 0;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(video);
            return fis.available() / 1024;
        } catch (Exception e) {
            return 0;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * The maximum is recordMaxTime * 20, so 200 for 10 s and 600 for 30 s. The bar starts with no
     * primary progress and full secondary progress, and the counters are reset to match.
     */
    private void initProgress(){
        int max = recordMaxTime * 2 * 10;
        progressBar.setMax(max);
        progressBar.setProgress(0);
        progressBar.setSecondaryProgress(max);
        curPro = 0;
        maxPro = max;
    }

    @Override
    protected void onStop() {
        super.onStop();
        onCancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_CODE) {
            if (grantResults != null && grantResults.length != 0) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        onFail();
                        return;
                    }
                }
                startCameraPreview();
            }
        }
    }

    /**
     * Each outcome path of uploadVideoFile ends in one of these two calls.
     */
    public interface UploadVideoCallback {
        void success(String videoUrl);
        void fail();

    }
    /**
     * Uses "thumbnail" as the channel.
     */
    public static void uploadVideoFile(String localPath, String bucket, String key, UploadVideoCallback
            callback) {
        uploadVideoFile(localPath, bucket, key, "thumbnail", callback);
    }

    /**
     * Fails at once without a network. Otherwise it builds query values and body params, signs the
     * union of both maps with the given key, appends the sign to the query, and hands the file to
     * the HTTP layer; only a response whose code is "2000" and which carries data.url counts as
     * success.
     */
    public static void uploadVideoFile(String localPath, String bucket, String key, String channel,UploadVideoCallback
            callback) {
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            callback.fail();
            return;
        }
        try {
            File file = new File(localPath);

            HashMap<String, String> values = new HashMap<String, String>();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("bduss", AccountManager.getInstance().getAccountField(""));
            values.put("tpl", bucket);
            values.put("cuid", SysOSAPIv2.getInstance().getCuid());
            values.put("channel", channel);
            values.put("is_public", "1");
            values.put("md5", MD5.getFileMD5String(file));
            values.put("extension", "jpg");

            // The signature covers values and params together; on a duplicate key, the params
            // value would win.
            HashMap<String, String> mapSign = new HashMap<String, String>(values);
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key_tmp = iterator.next();
                String val = params.get(key_tmp);
                mapSign.put(key_tmp, val);
            }
            // The sign is computed before it is inserted, so it is not part of its own input, and
            // getEncodeString then sorts it in with the other keys.
            values.put("sign", getSignString(mapSign, key));
            String encode = getEncodeString(values);
            String url = UPLOAD_PIC_URL + encode ;
            HttpProxy.getDefault().create(BMUgcRequest.class).uploadVideoFile(url, params, AccountManager.getInstance()
                    .getAccountField(""), file, new JsonHttpResponseHandler(Module.VIDEO_UPLOAD_MODULE, ScheduleConfig.forData()) {
                @Override
                public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONArray errorResponse) {
                    callback.fail();
                }

                @Override
                public void onSuccess(int statusCode, Headers headers, JSONObject response) {
                    try {
                        String code = response.getString("code");
                        // org.json's getString also turns a numeric code 2000 into "2000", so
                        // either form matches.
                        if (TextUtils.equals("2000", code)) {
                            JSONObject data = response.getJSONObject("data");
                            String videoUrl = data.getString("url");
                            callback.success(videoUrl);
                            return;
                        }
                    } catch (Exception ex) {
                    }
                    // Reached for any other code or a parse error in the response, so every
                    // response ends in exactly one callback.
                    callback.fail();
                }

                @Override
                public void onFailure(int statusCode, Headers headers, Throwable throwable, JSONObject errorResponse) {
                    callback.fail();
                }

                @Override
                public void onFailure(int statusCode, Headers headers, String responseString, Throwable throwable) {
                    callback.fail();
                }
            });
        } catch (Exception ex) {
            callback.fail();
        }
    }
}
