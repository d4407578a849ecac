/*
 * Plays one video full-screen, either from a local file path or from a URL whose body is first
 * downloaded into an MD5-named cache file. onCreate builds the views and a single MediaPlayer,
 * then reads the launching intent to choose the source. The player is prepared either when the
 * surface appears (local file) or when the download succeeds (URL), and onPrepared sizes the
 * surface and starts playback. Every way out (back, stop, errors) goes through onExit, which
 * releases the player, nulls it and finishes, while setResult tells the caller whether playback
 * succeeded, failed or the file was deleted.
 */
package com.baidu.mapframework.common.video;

import com.baidu.BaiduMap.R;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.ugc.usercenter.http.BMUgcRequest;
import com.baidu.mapframework.common.util.Md5FileNameGenerator;
import com.baidu.mapframework.commonlib.network.handler.BaseHttpResponseHandler;
import com.baidu.mapframework.commonlib.utils.IOUitls;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.runtime.http.HttpProxy;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.CircleProgressBar;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;

public class BMLRVideoPlayActivity extends Activity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, SurfaceHolder.Callback, View.OnClickListener {

    /**
     * Result codes returned to the launching activity: delete after the user confirms removal,
     * success once the player is prepared, failed when onExit is given a message.
     */
    public static final int  RESULT_CODE_DELETE = 1000;
    public static final int  RESULT_CODE_SUCCESS = 1001;
    public static final int  RESULT_CODE_FAILED= 1002;

    /**
     * Default subfolder under the output cache for downloaded videos; an intent extra can replace
     * it per launch.
     */
    public static final String CACHE_DIR = "videoCache";

    private SurfaceView mSurfaceView;
    private View mDeleteVideoBtn;
    private CircleProgressBar mCircleProgress;
    private View mLoadingFailView;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private String mVideoUrl;
    private String mDownloadPath;
    private String mVideoPath;
    private String mCacheDir = CACHE_DIR;
    /**
     * True only when a local path was set as the data source in initData, so surfaceCreated knows
     * it may call prepareAsync; URL playback prepares from the download callback instead.
     */
    private boolean isSourceSeted = false;
    private boolean mEnableDelete = false;

    /**
     * Builds the cache file path from the MD5-based name of the url, under the given subfolder,
     * with an .mp4 suffix; a null url yields an empty name, so every null url maps to the same
     * path.
     */
    public static String getMd5UrlPath(String url, String cacheDir) {
        String name;
        if (url != null) {
            Md5FileNameGenerator generator = new Md5FileNameGenerator();
            name = generator.generate(url);
        } else {
            name = "";
        }

        return SysOSAPIv2.getInstance().getOutputCache() + "/" + cacheDir + "/" + name + ".mp4";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSystemNotifBarVisible(false);
        setContentView(R.layout.activity_edu_video_play);
        initView();
        initData();
    }


    @Override
    protected void onStop() {
        super.onStop();
        onExit(null);
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The display must be attached before prepareAsync so the video has a surface to draw on.
        player.setDisplay(holder);
        if (isSourceSeted) {
            player.prepareAsync();
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Resizes the surface to full screen width while keeping the video's aspect ratio.
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The guard avoids dividing by zero when the player reports no video width; the layout is
        // then left as it is.
        if (videoWidth > 0) {
            // Integer math, e.g. screen 1080, video 640x360: 1080*360/640 = 607.
            int height = screenWidth * videoHeight / videoWidth;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSurfaceView.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = height;
            mSurfaceView.setLayoutParams(layoutParams);
        }
        // Set before start; a later onExit with a message overwrites it with the failed code.
        this.setResult(RESULT_CODE_SUCCESS);
        mediaPlayer.start();
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Restarting on completion makes the video loop until the user leaves.
        mediaPlayer.start();
    }


    private void setSystemNotifBarVisible(boolean visible) {
        if (visible) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Clears only the fullscreen bit and leaves the other window flags as they were.
            lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // 去掉Activity上面的状态栏
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * Same as the static version but uses mCacheDir, which initData may have replaced from the
     * intent's cacheDir extra.
     */
    public String getMd5UrlPath(String url) {
        String name;
        if (url != null) {
            Md5FileNameGenerator generator = new Md5FileNameGenerator();
            name = generator.generate(url);
        } else {
            name = "";
        }

        return SysOSAPIv2.getInstance().getOutputCache() + "/" + mCacheDir + "/" + name + ".mp4";
    }


    private void initView() {
        findViewById(R.id.btn_back).setOnClickListener(this);
        mCircleProgress = (CircleProgressBar) findViewById(R.id.circle_progress);
        // Maximum of 100 matches the percentage computed in onProgress.
        mCircleProgress.setMax(100);

        mSurfaceView = (SurfaceView) findViewById(R.id.surface_video);
        mLoadingFailView = findViewById(R.id.load_fail_view);
        mDeleteVideoBtn = findViewById(R.id.deleteVideoBtn);

        mLoadingFailView.setOnClickListener(this);
        mDeleteVideoBtn.setOnClickListener(this);
        holder = mSurfaceView.getHolder();
        holder.addCallback(this);
        // One MediaPlayer is created per activity; onExit releases it and sets the field to null,
        // which the download callback checks.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);
        player.setOnPreparedListener(this);

    }


    private void initData() {
        try {
            Intent intent = getIntent();
            // Intent extras decide the mode: a non-empty path wins over url, and with neither the
            // activity exits with an error.
            if (intent == null) {
                this.onExit("播放路径错误");
                return;
            }

            if (intent.getBooleanExtra("isPreview", false)) {
                TextView tv = (TextView) findViewById(R.id.title_text);
                tv.setText("视频预览");
            }
            if (!TextUtils.isEmpty(intent.getStringExtra("path"))) {
                //本地
                mVideoPath = intent.getStringExtra("path");
                // May throw IOException; the catch below turns any exception here into an error
                // exit.
                player.setDataSource(mVideoPath);
                isSourceSeted = true;
                ControlLogStatistics.getInstance().addLog("LivePlayerPG.videoPlay");
            } else if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
                //url
                String cacheDir = intent.getStringExtra("cacheDir");
                if (!TextUtils.isEmpty(cacheDir)) {
                    mCacheDir = cacheDir;
                }
                mVideoUrl = intent.getStringExtra("url");
                // Playback for URLs waits for the download; isSourceSeted stays false so
                // surfaceCreated does not prepare.
                downloadViedoFile();
            } else {
                this.onExit("播放错误");
            }
            // The delete button is shown only when the caller asked for it.
            mEnableDelete = intent.getBooleanExtra("enableDelete", false);
            mDeleteVideoBtn.setVisibility(mEnableDelete ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            this.onExit("播放错误");
        }
    }


    @Override
    public void onBackPressed() {
        this.onExit(null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                this.onExit(null);
                break;
            case R.id.load_fail_view:
                // The fail view acts as a retry button and restarts the download from zero.
                downloadViedoFile();
                ControlLogStatistics.getInstance().addLog("LivePlayerPG.reloadBtnClick");
                break;
            case R.id.deleteVideoBtn:
                new BMAlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("确认要删除吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a local path is deleted; in URL mode mVideoPath is empty,
                                // so only the delete result is returned.
                                if (!TextUtils.isEmpty(mVideoPath)) {
                                    File videFile = new File(mVideoPath);
                                    videFile.delete();
                                }
                                BMLRVideoPlayActivity.this.setResult(RESULT_CODE_DELETE);
                                BMLRVideoPlayActivity.this.finish();
                            }
                        })
                        .setNegativeButton("取消", null)
                        .create()
                        .show();
                break;
            default:
                break;
        }
    }


    private void downloadViedoFile() {
        // Without a network the request is skipped and the retry view is shown at once.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            MToast.show(this, "请检查网络连接");
            downloadFail();
            return;
        }

        // Recomputed on each attempt so it follows the current mCacheDir.
        mDownloadPath = getMd5UrlPath(mVideoUrl);
        mLoadingFailView.setVisibility(View.GONE);
        mCircleProgress.setProgress(0);
        mCircleProgress.setVisibility(View.VISIBLE);

        HttpProxy.getDefault()
                .create(BMUgcRequest.class)
                .downloadVideoFile(mVideoUrl, new BaseHttpResponseHandler(
                        Module.VIDEO_UPLOAD_MODULE,
                        ScheduleConfig.forData()) {

                    @Override
                    public void onSuccess(int statusCode, Headers headers, byte[] responseBody) {
                        // The body is written to the cache path before the player check, so the
                        // file is stored even if the activity has already exited.
                        IOUitls.writeToFile(mDownloadPath, responseBody);
                        // The player is null once onExit has run, so playback setup is skipped.
                        if (player == null) {
                            return;
                        }

                        mCircleProgress.setVisibility(View.GONE);
                        try {
                            // prepareAsync leads to onPrepared, which starts playback.
                            player.setDataSource(mDownloadPath);
                            player.prepareAsync();
                            ControlLogStatistics.getInstance().addLog("LivePlayerPG.videoPlay");
                        } catch (IOException e) {
                            downloadFail();
                        }
                    }


                    @Override
                    public void onProgress(long curLen, long totalLen) {
                        // Progress as a whole percentage, e.g. 512 of 2048 bytes gives 25,
                        // matching the bar maximum of 100.
                        int percent = (int) ((curLen * 100) / totalLen);
                        mCircleProgress.setProgress(percent);
                    }


                    @Override
                    public void onFailure(int statusCode, Headers headers, byte[] errorResponse, Throwable e) {
                        mCircleProgress.setVisibility(View.GONE);
                        downloadFail();
                    }
                });
    }


    private void downloadFail() {
        // Shows the retry view and logs the failure; the progress bar is hidden by the callers.
        mLoadingFailView.setVisibility(View.VISIBLE);
        ControlLogStatistics.getInstance().addLog("LivePlayerPG.downloadFailed");
    }


    /**
     * Shared exit path for back, the back button, onStop and errors; a null or empty msg finishes
     * without changing the result.
     */
    private void onExit(String msg) {
        if (player != null) {
            // stop may throw if the player was never prepared; the exception is ignored so release
            // in finally still runs.
            try {
                player.stop();
                player.reset();
            } catch (Exception e) {

            } finally {
                player.release();
                // Setting the field to null stops a later download callback from using the
                // released player.
                player = null;
            }
        }

        // A message marks the exit as failed and is shown to the user before finishing.
        if (!TextUtils.isEmpty(msg)) {
            this.setResult(RESULT_CODE_FAILED);
            MToast.show(this, msg);
        }
        finish();
    }
}
