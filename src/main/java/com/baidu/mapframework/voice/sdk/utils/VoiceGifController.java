/*
 * Singleton that shows a voice result's GIF in a VoiceGifLayoutView. showGif either speaks a
 * fallback when no GIF URL exists, or subscribes to voice progress events, starts a background
 * download through GifDownloader and schedules a task. That task builds the image view and loads
 * the GIF with Glide from the cache file or the URL. GifTarget writes the view and layout into
 * this controller's fields, starts the animation and schedules an auto-hide after one loop.
 * hideGif, also triggered when a voice session starts, hides the layout, cancels that pending task
 * and hides the image.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.baidumaps.voice2.view.VoiceGifLayoutView;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceProgressEvent;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.voice.widget.VoiceViewInterface;
import com.baidu.mapframework.widget.AsyncImageView;
import com.baidu.platform.basic.BMExecutorsManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;

import java.io.File;

/**
 * Implements OnEvent to receive VoiceProgressEvent from BMEventBus after showGif registers it.
 */
public class VoiceGifController implements BMEventBus.OnEvent {
    /**
     * Set only by the GifTarget constructor, so hideGif and isGifShowing do nothing before the
     * first load.
     */
    private ImageView gifImage;
    private GifDrawable gifDrawable;
    /**
     * Pending auto-hide task. Each ready resource replaces it, and hideGif cancels it.
     */
    private LooperTask looperTask;
    private boolean shown = false;
    private VoiceGifLayoutView gifLayout;

    /**
     * The holder class builds the instance on first call, using the JVM's class-init locking.
     */
    public static VoiceGifController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final VoiceGifController INSTANCE = new VoiceGifController();
    }

    private VoiceGifController() {
    }

    /**
     * A new listening session (START) removes any GIF still on screen.
     */
    private void onEventMainThread(VoiceProgressEvent event) {
        if (event.status == VoiceViewInterface.Status.START) {
            hideGif();
        }
    }

    /**
     * Returns at once if the cache file exists. Otherwise it queues, on the single-thread
     * executor, a cache trim followed by a download, so downloads run one at a time. Any
     * exception, such as one from getCachePath, is swallowed.
     */
    public void preloadGif(final String gifUrl) {
        try {
        String filePath = GifDownloader.getCachePath(gifUrl);
            File file = new File(filePath);
            if (file.exists()) {
                return;
            }

        Runnable downloadRun = new Runnable() {
                @Override
                public void run() {
                    // 10 is in MB: a cache above 10 MB is wiped before each download.
                    GifDownloader.trimCache(10);
                    GifDownloader downloader = new GifDownloader(gifUrl);
                    downloader.download();
                }
            };
            BMExecutorsManager.SINGLE_EXECUTOR_SERVICE.execute(downloadRun);
        } catch (Exception e) {
        }
    }

    /**
     * Null-checks each field, since any of them may still be unset.
     */
    public void hideGif() {
        if (gifLayout != null) {
            gifLayout.hideViews();
        }

        if (looperTask != null) {
            looperTask.cancel();
        }

        if (gifImage != null) {
            gifImage.setVisibility(View.GONE);
        }
    }

    public boolean isGifShowing() {
        return (gifImage != null) && (gifImage.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns false only if the synchronous part throws, for example on a null voiceResult. Work
     * inside the scheduled task happens later and cannot change the result. A null gifUrl speaks a
     * fallback message and still returns true.
     */
    public boolean showGif(final ViewGroup container, final VoiceResult voiceResult) {
        try {
            if (voiceResult.gifUrl == null) {
                VoiceTTSPlayer.getInstance().playText("暂不支持该查询");
                VoiceUIController.getInstance().play();
            } else {
                BMEventBus.getInstance().registSticky(
                        this, Module.VOICE_COMPONENT_MODULE, VoiceProgressEvent.class);
                // The download runs in the background, so the task below finds the file only if it
                // was cached before or has already finished downloading. Otherwise it loads from
                // the URL.
                preloadGif(voiceResult.gifUrl);

                LooperManager.executeTask(Module.MAP_FRAME_MODULE, new LooperTask(){
                    public void run() {
                        // container must really be a VoiceGifLayoutView; otherwise this cast fails
                        // inside the task.
                        VoiceGifLayoutView gifLayoutCast = (VoiceGifLayoutView) container;
                        gifLayoutCast.setGifTopMargin(VoiceUIController.getInstance().getTopMargin());
                        // With no tips the voice session ends right away; otherwise the tips are
                        // spoken and the panel plays.
                        if (TextUtils.isEmpty(voiceResult.ttsTips)) {
                            VoiceController.getInstance().finishVoice();
                        } else {
                            VoiceTTSPlayer.getInstance().playText(voiceResult.ttsTips);
                            VoiceUIController.getInstance().play();
                        }

                        AsyncImageView imageView = new AsyncImageView(AppContextProvider.getContext());
                        imageView.setCompressed(false);
                        imageView.setOnLoading(false);
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap acts only when the result carries an openUrl: it hides the
                                // GIF and logs the click.
                                if (!TextUtils.isEmpty(voiceResult.openUrl)) {
                                    hideGif();
                                    // 用户点击以提供链接用户体验数据
                                    ControlLogStatistics.getInstance().addLog("voiceGif.click");
                                }
                            }
                        });
                        imageView.setVisibility(View.VISIBLE);
                        // AsyncImageView takes the scale type as an int, hence the ordinal.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER.ordinal());

                        gifLayoutCast.bindCloseButton();
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.WRAP_CONTENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        // Clears earlier GIF views so the layout holds just this one image.
                        gifLayoutCast.removeGifViews();
                        gifLayoutCast.addGifView(imageView, layoutParams);
                        File gifFile = new File(GifDownloader.getCachePath(voiceResult.gifUrl));
                        if (gifFile.exists()) {
                            loadGifFile(imageView, gifFile, gifLayoutCast);
                        } else {
                            loadGifUrl(imageView, voiceResult.gifUrl, gifLayoutCast);
                        }
                    }
                }, ScheduleConfig.forData());
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Glide target limited to maxLoopCount loops. Its constructor publishes the view and layout to
     * the controller so that hideGif can reach them later.
     */
    public class GifTarget extends GlideDrawableImageViewTarget {

        int sampleSize;

        public GifTarget(ImageView view, int maxLoopCount, VoiceGifLayoutView gifLayoutCast) {
            super(view, maxLoopCount);
            sampleSize=maxLoopCount;
            gifImage = view;
            gifLayout = gifLayoutCast;
        }

        @Override
        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
            super.onResourceReady(resource, animation);

            // Assumes Glide decoded an animated GIF; a static image resource would fail this cast.
            gifDrawable = (GifDrawable) resource;
            GifDecoder decoder = gifDrawable.getDecoder();
            gifDrawable.start();
            int totalDuration = 0;
            // Sums the frame delays in ms to get one loop's length. For example, 20 frames at 50
            // ms give 1000 ms before the task runs.
            for(int i = 0; i < decoder.getFrameCount(); i++) {
                totalDuration += decoder.getDelay(i);
            }
            // Hide the gif once one full loop has played
            looperTask = new LooperTask(totalDuration){
                @Override
                public void run() {
                    gifDrawable.stop();
                    hideGif();
                }
            };
            // Runs on the voice module after the loop duration. Keeping the reference lets hideGif
            // cancel it first.
            LooperManager.executeTask(Module.VOICE_MODULE, looperTask, ScheduleConfig.forData());
        }
    }

    /**
     * Makes the layout visible before the load so the image appears as soon as Glide delivers.
     * Using the application context means the request is not bound to an activity lifecycle.
     * SOURCE caches the original bytes, and the target plays a single loop.
     */
    public void loadGifFile(final AsyncImageView imageView, final File file, final VoiceGifLayoutView gifLayoutCast) {
        gifLayoutCast.setVisibility(View.VISIBLE);
        gifLayoutCast.showViews();

        Glide.with(AppContextProvider.getContext().getApplicationContext())
                .load(file)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GifTarget(imageView.getmImageView(), 1, gifLayoutCast));

        ControlLogStatistics.getInstance().addLog("voiceGif.show");
    }

    /**
     * Same flow as loadGifFile but fetches the URL through Glide. existed never changes, so this
     * always returns true.
     */
    public boolean loadGifUrl(final AsyncImageView imageView, String originalGifUrl, final VoiceGifLayoutView gifLayoutCast) {
        boolean existed = true;

        gifLayoutCast.setVisibility(View.VISIBLE);
        gifLayoutCast.showViews();

        Glide.with(AppContextProvider.getContext().getApplicationContext())
                .load(originalGifUrl)
                .dontAnimate()
                .fitCenter()
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(new GifTarget(imageView.getmImageView(), 1, gifLayoutCast));

        ControlLogStatistics.getInstance().addLog("voiceGif.show");
        return existed;
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof VoiceProgressEvent) {
            onEventMainThread((VoiceProgressEvent)event);
        }
    }
}
