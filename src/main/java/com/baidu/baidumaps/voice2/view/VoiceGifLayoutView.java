/*
 * Hosts a dismissible overlay. The constructor inflates a layout into this frame and starts it
 * hidden. Callers add their own children into the inner gif layout, then show, hide or clear them.
 * showViews and hideViews toggle this frame together with its close button, image and child
 * layout. The close button's click handler hides only the inner views and logs the close.
 */
package com.baidu.baidumaps.voice2.view;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapframework.statistics.ControlLogStatistics;

/**
 * 展示 Gif 动画的布局
 */
public class VoiceGifLayoutView extends FrameLayout {
    private LinearLayout gifContainer;
    private ImageView gifImage;
    private RelativeLayout gifLayout;
    private ImageView closeButton;

    //标记是否填充
    private boolean inflated = false;

    public VoiceGifLayoutView(@NonNull Context context) {
        this(context, null);
    }

    public VoiceGifLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceGifLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * 填充布局，只执行一次
     */
    private void initViews(Context context) {
        // Keeps repeated calls from inflating the layout a second time; each constructor chain
        // reaches this once.
        if (this.inflated) {
            return;
        }
        this.inflated = true;
        LayoutInflater.from(getContext()).inflate(R.layout.voiceguide_gif_layout, this);

        // Starts hidden, so nothing appears until a caller invokes showViews.
        this.setVisibility(GONE);
        this.gifImage = findViewById(R.id.gif_view_container);
        this.closeButton = findViewById(R.id.gif_close_btn);
        this.gifContainer = findViewById(R.id.gif_layout_container);
        this.gifLayout = findViewById(R.id.gif_layout_view);
    }

    /**
     * 添加子View
     */
    public void addGifView(View v, RelativeLayout.LayoutParams params) {
        // gifLayout is null only if the inflated layout lacks that id; the view is then silently
        // not added.
        if (this.gifLayout != null) {
            this.gifLayout.addView(v, params);
        }
    }

    /**
     * 将子View隐藏
     */
    public void hideViews() {
        if (this.closeButton != null) {
            this.closeButton.setVisibility(GONE);
        }

        if (this.gifLayout != null) {
            this.gifLayout.setVisibility(GONE);
        }

        if (this.gifImage != null) {
            this.gifImage.setVisibility(GONE);
        }

        this.setVisibility(GONE);
    }


    /**
     * 移除子View
     */
    public void removeGifViews() {
        if (this.gifLayout != null) {
            // Removes every child of gifLayout, whether or not it came from addGifView.
            this.gifLayout.removeAllViews();
        }
    }

    /**
     * 绑定点击事件
     * 点击后将所有子View隐藏
     */
    public void bindCloseButton() {
        // Unlike the other methods, this has no null check, so the close button id must exist in
        // the layout. The handler leaves this frame itself visible, and a later showViews restores
        // the children.
        this.closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gifLayout.setVisibility(GONE);
                gifImage.setVisibility(GONE);
                closeButton.setVisibility(GONE);

                ControlLogStatistics.getInstance().addLog("voiceGif.close");
            }
        });
    }

    /**
     * 将子View展示
     */
    public void showViews() {
        this.setVisibility(VISIBLE);
        if (this.closeButton != null) {
            this.closeButton.setVisibility(VISIBLE);
        }

        if (this.gifLayout != null) {
            this.gifLayout.setVisibility(VISIBLE);
        }

        if (this.gifImage != null) {
            this.gifImage.setVisibility(VISIBLE);
        }
    }

    public void setGifTopMargin(int top){
        // The cast only succeeds when the container's parent is a FrameLayout. Only a positive top
        // is applied: 0 or a negative value leaves the current margin unchanged.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.gifContainer.getLayoutParams();
        if (params != null) {
            if (top > 0) {
                params.topMargin = top;
                this.gifContainer.setLayoutParams(params);
            }
        }
    }
}
