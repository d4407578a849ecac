/*
 * Wraps one Android MediaPlayer, optionally drawn into a SurfaceView, to play one path at a time
 * with pause, resume, looping and audio focus handling. play() stores the path, rebuilds the
 * player when needed and starts asynchronous preparation. onPrepared then sizes the container to
 * the video's aspect ratio and calls startPlayback. For video, surfaceCreated binds the display
 * and can start preparation itself when a source was set but preparation is not running. The flags
 * playStarted, preparing and dataSourceSet and the value savedPosition are shared by these
 * callbacks and decide whether stop, resume or prepare do anything; stopWithError and release tear
 * the player down, and play() builds a new one afterwards.
 */
package com.baidu.navisdk.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.baidu.navisdk.framework.FrameworkContext;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.io.IOException;

/**
 * 媒体播放view
 * hasVideo 是否含有视频
 */
public class MediaPlayerView implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        SurfaceHolder.Callback {
    private static final String TAG = "voice_page-MediaPlayerView";
    private Context context;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private boolean hasVideo = false;
    private String videoPath;
    private ViewGroup container;
    /**
     * Set once startPlayback has run; stopPlayback only stops and resets the player when this is
     * true, and resume only acts when it is.
     */
    private boolean playStarted = false;
    /**
     * True once prepareAsync has returned without throwing; play() reads it to detect that
     * preparation failed to start.
     */
    private boolean preparing = false;
    /**
     * Set after setDataSource succeeds and never cleared in this class; surfaceCreated uses it to
     * start preparation late.
     */
    private boolean dataSourceSet;
    /**
     * Playback offset in milliseconds captured on pause and restored by resume; each stop and each
     * new prepare clears it to 0.
     */
    private int savedPosition = 0;
    private boolean looping = false;
    /**
     * When true, focus is requested on every start and abandoned on every pause and stop.
     */
    private boolean requestFocusOnStart = false;
    /**
     * Bound to the Looper of the constructing thread; resume posts its delayed restart there.
     */
    private Handler handler = new Handler();
    private PlaybackListener listener;

    /**
     * Receives the path that just finished when playback ends and looping is off.
     */
    public interface PlaybackListener {
        void onPlaybackFinished(String videoPath);
    }

    public MediaPlayerView(Context context, boolean hasVideo) {
        this(context, hasVideo, false);
    }

    /**
     * The player is built at once, but the surface only for video, so audio-only instances keep
     * surfaceView null.
     */
    public MediaPlayerView(Context context, boolean hasVideo, boolean requestFocusOnStart) {
        this.context = context;
        this.hasVideo = hasVideo;
        this.requestFocusOnStart = requestFocusOnStart;
        initPlayer();
        initSurface();
    }

    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
    }

    private void initSurface() {
        if (hasVideo) {
            surfaceView = new SurfaceView(context);
            surfaceHolder = surfaceView.getHolder();
            // Registering this object makes surfaceCreated bind the display once the view's
            // surface exists.
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void setSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
        dataSourceSet = true;
    }

    /**
     * preparing is set only after prepareAsync returns, so an exception from either call leaves it
     * false; the position is cleared so each new clip starts at 0.
     */
    private void preparePlayer() throws IOException {
        setSource(videoPath);
        mediaPlayer.prepareAsync();
        preparing = true;
        savedPosition = 0;
    }

    /**
     * Stops, frees and replaces the player with a fresh idle instance carrying the same listeners,
     * so a new data source can be set on it.
     */
    private void releasePlayer() {
        stopPlayback();
        mediaPlayer.release();
        mediaPlayer = null;
        initPlayer();
    }

    /**
     * The surface fills the container, and onPrepared later resizes that same container;
     * audio-only instances only remember it.
     */
    public void attachView(ViewGroup container) {
        this.container = container;
        // 需要设置视频控件宽高
        if (null != container && null != surfaceView) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(surfaceView, layoutParams);
        }
    }

    public AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void pausePlayback() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "pause-> isPlaying= " + mediaPlayer);
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            // Captured before pausing so resume can seek back to this offset.
            savedPosition = mediaPlayer.getCurrentPosition();
            if (requestFocusOnStart) {
                releaseAudioFocus(context);
            }
            mediaPlayer.pause();
        }
    }

    public void play(String path) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "play-> videoPath= " + path);
        }
        // An empty path tears everything down and shows a toast with the fixed message instead of
        // playing.
        if (StringUtils.isEmpty(path)) {
            stopWithError("\u64ad\u653e\u8def\u5f84\u9519\u8bef");
            return;
        }
        videoPath = path;
        preparing = false;
        if (mediaPlayer == null) {
            initPlayer();
        }
        // 正在播放或状态异常时，先释放并重建播放器
        boolean reset = true;
        // reset starts true, so if isPlaying throws IllegalStateException the player is rebuilt; a
        // player that is not playing is reused as it is.
        try {
            reset = mediaPlayer.isPlaying();
        } catch (IllegalStateException e1) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printException(TAG + "-play1->", e1);
                e1.printStackTrace();
            }
        }
        if (reset) {
            releasePlayer();
        }
        try {
            preparePlayer();
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printException(TAG + "-play2->", e);
                e.printStackTrace();
            }
        }
        try {
            // If the first attempt threw before prepareAsync returned, preparing is still false,
            // so the player is rebuilt and preparation is tried once more; a second failure is
            // only logged.
            if (!preparing) {
                releasePlayer();
                preparePlayer();
            }
        } catch (Exception e) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.printException(TAG + "-play3->", e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Passing null means no toast is shown.
     */
    public void release() {
        stopWithError(null);
        container = null;
    }

    public void stopPlayback() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "stop->");
        }
        if (requestFocusOnStart) {
            releaseAudioFocus(context);
        }
        // Only a player that has been started is stopped and reset; in every case the saved
        // position and the started flag are cleared.
        if (mediaPlayer != null && playStarted) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        savedPosition = 0;
        playStarted = false;
    }

    public void stopWithError(String errorMessage) {
        preparing = false;
        stopPlayback();
        // After this mediaPlayer is null, and the next play() creates a new player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (null != surfaceView) {
            // The surface is hidden and dropped, so attachView and getSurfaceView see null
            // afterwards.
            surfaceView.setVisibility(View.GONE);
            surfaceView = null;
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            // Failures while showing the toast are swallowed so teardown still completes.
            try {
                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {

            }
        }
    }

    public boolean releaseAudioFocus(Context context) {
        if (context == null) {
            SwitchableLog.out(TAG, "baidunavis releaseAudioFocus context is null");
            return false;
        }
        // The same listener object passed in requestAudioFocus identifies which focus request is
        // abandoned.
        getAudioManager(context).abandonAudioFocus(audioFocusListener);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "onCompletion-> ");
        }
        // Looping restarts the completed player directly, without preparing it again; otherwise
        // the player is stopped and the listener is told which path finished.
        if (looping) {
            startPlayback();
        } else {
            stopPlayback();
            if (listener != null) {
                listener.onPlaybackFinished(videoPath);
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "onPrepared-> ");
        }
        // Only the container is resized; -1 is MATCH_PARENT, so one side fills the screen and the
        // other follows the video's aspect ratio.
        if (hasVideo) {
            int screenWidth = ScreenMetrics.getInstance().getScreenWidth();
            int screenHeight = ScreenMetrics.getInstance().getScreenHeight();
            int videoWidth = mediaPlayer.getVideoWidth();
            int videoHeight = mediaPlayer.getVideoHeight();
            int layoutParamWidth = -1;
            int layoutParamHeight;
            // When either dimension is reported as 0, both sides stay at -1 and the container
            // fills its parent.
            if (videoWidth == 0 || videoHeight == 0) {
                layoutParamHeight = -1;
            } else if (videoWidth >= videoHeight) {
                // Landscape or square: a screen 1080 wide and a 1280x720 video give 1080*720/1280
                // = 607 in integer division.
                layoutParamHeight = screenWidth * videoHeight / videoWidth;
            } else {
                // Portrait: a screen 1920 high and a 720x1280 video give 1920*720/1280 = 1080 for
                // the width, while the height fills.
                layoutParamWidth = screenHeight * videoWidth / videoHeight;
                layoutParamHeight = -1;
            }
            if (null != container) {
                // Expects the container to already have layout params, that is, to have been added
                // to a parent.
                ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                layoutParams.width = layoutParamWidth;
                layoutParams.height = layoutParamHeight;
                container.setLayoutParams(layoutParams);
            }
        }
        startPlayback();
    }

    public boolean requestAudioFocus(Context context) {
        SwitchableLog.out(TAG, "Audio baidunavis requestAudioFocus");
        if (context == null) {
            SwitchableLog.out(TAG, "baidunavis requestAudioFocus context is null");
            return false;
        }
        try {
            AudioManager mAmAudioManager = getAudioManager(context);
            if (mAmAudioManager == null) {
                return false;
            }
            // Asks for transient focus on the music stream; only a granted result returns true,
            // and any exception yields false.
            int result = mAmAudioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                return true;
            } else {
                return false;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            SwitchableLog.out(TAG, "onAudioFocusChange focusChange = " + focusChange);
            // On loss the focus is only abandoned; playback is not paused here.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                Context context = FrameworkContext.getInstance().getContext();
                releaseAudioFocus(context);
            }

        }
    };

    public void resume() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "resume-> isStartPlay= " + playStarted);
        }
        // Only a started player that is not playing is resumed, which is the paused state.
        if (mediaPlayer != null && playStarted && !mediaPlayer.isPlaying()) {
            // 延时20ms后从暂停位置继续播放
            handler.postDelayed(new Runnable() {

                public void run() {
                    // The player can be torn down during the 20 ms delay, so it is checked again
                    // before seeking to the saved offset.
                    if (mediaPlayer == null) {
                        return;
                    }
                    mediaPlayer.seekTo(savedPosition);
                    startPlayback();
                }
            }, 20);
        }
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    private void startPlayback() {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "start-> ");
        }
        // The focus result is ignored, so playback starts even when focus is denied.
        if (requestFocusOnStart) {
            requestAudioFocus(context);
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        // The flag is set even when there is no player.
        playStarted = true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "surfaceCreated-> ");
        }
        if (mediaPlayer != null) {
            // Binds the current player to the newly created surface.
            mediaPlayer.setDisplay(holder);
            // 如果之前数据源已经保存，但是没有准备播放
            if (!preparing && dataSourceSet) {
                // Covers a source that was accepted while preparation is not running, as when
                // prepareAsync threw inside preparePlayer.
                preparing = true;
                mediaPlayer.prepareAsync();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.out(TAG, "surfaceDestroyed-> ");
        }
    }

    public void setPlaybackListener(PlaybackListener listener) {
        this.listener = listener;
    }
}
