/*
 * Shows a video cover image with a play button and reports play taps to a listener, passing the
 * video URL and a source type. Each constructor inflates the layout into the widget itself. It
 * wires the button only when NavConfig enables video playback; otherwise the button is hidden and
 * never re-shown. bindVideo shows the widget and starts the cover load, or hides the widget when
 * the cover URL is empty. setFrom stores the source type and resizes the button for source 1.
 */
package com.baidu.navisdk.module.ugc.eventdetails.view;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.navisdk.NavConfig;
import com.baidu.navisdk.R;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.drawable.DrawableLoader;
import com.baidu.navisdk.util.worker.loop.LoopHandler;

import inflater.ViewInflater;

public class VideoWidget extends FrameLayout implements View.OnClickListener {
    int flags;
    private ImageView coverImage;
    private ImageView playButton;
    private OnClickPlayVideoListener clickListener;
    private String videoUrl;
    /**
     * Defaults to 1 and is passed to onPlay until setFrom replaces it.
     */
    private int sourceType = 1;

    public VideoWidget(Context context) {
        super(context);
        initViews(context);
    }

    public VideoWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public VideoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        ViewInflater.inflate(context, R.layout.nsdk_ugc_video_view_layout, this);

        coverImage = findViewById(R.id.nsdk_id_ugc_event_details_video_cover_img);
        playButton = findViewById(R.id.nsdk_id_ugc_event_details_play_btn);

        if (NavConfig.isVideoPlayEnabled()) {
            playButton.setOnClickListener(this);
        } else {
            playButton.setVisibility(GONE);
        }
    }

    private void loadCover(String url) {
        // Shows the default cover drawable as a fallback; the handler only logs the loader's
        // message when UGC logging is on.
        DrawableLoader.load(url, R.drawable.nsdk_ugc_video_cover_default, coverImage,
                new LoopHandler("UgcVideoCoverShow") {
                    @Override
                    public void handleMessage(Message msg) {
                        if (NavLogger.UGC.isEnabled()) {
                            NavLogger.UGC.debug("UgcModule_PlayVideo",
                                    "video get cover pic: " + msg.toString());
                        }
                    }
                }, false, true);
    }

    /**
     * Clearing the cover drawable keeps an old image from showing if the widget is bound again
     * before the new cover loads.
     */
    public void hide() {
        playButton.setEnabled(false);
        setVisibility(GONE);
        coverImage.setImageDrawable(null);
    }

    public void bindVideo(String coverUrl, String url, int videoSource) {
        // The cover URL alone decides visibility; the video url is not checked, so a null url can
        // still reach onPlay.
        if (TextUtils.isEmpty(coverUrl)) {
            this.hide();
            return;
        }

        setVisibility(VISIBLE);

        this.videoUrl = url;
        this.loadCover(coverUrl);

        // Re-enables the button that hide disables.
        playButton.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Passes the latest bound url, which remains set after hide.
            clickListener.onPlay(videoUrl, sourceType);
        }
    }

    public void setClickPlayVideoListener(OnClickPlayVideoListener clickPlayVideoListener) {
        clickListener = clickPlayVideoListener;
    }

    public void setFrom(int from){
        sourceType = from;
        // Only source 1 resizes the button, to a 48dp square; other values change just the source
        // type and leave the earlier size.
        if (from == 1){
            int width = ViewInflater.getResources().getDimensionPixelSize(R.dimen.nsdk_dimens_48dp);
            LayoutParams lp = (LayoutParams) playButton.getLayoutParams();
            if (lp == null){
                lp = new LayoutParams(width,width);
            }else {
                lp.height = width;
                lp.width = width;
            }
            playButton.setLayoutParams(lp);
        }
    }

    public interface OnClickPlayVideoListener {
        void onPlay(String url, int sourceType);
    }
}
