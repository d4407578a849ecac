/*
 * Builds a fullscreen black dialog around an ImageView and loads the url into it with Glide. show
 * first releases any earlier dialog, so at most one preview is held. Tapping the image calls
 * release, and the resulting dismiss fires the listener given at construction.
 */
package com.baidu.navisdk.module.ugc.pictures.previews;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * 全屏预览一张上报图片，点击关闭
 */
public class PreviewHelper {
    private final DialogInterface.OnDismissListener dismissListener;
    private Dialog dialog;

    public PreviewHelper(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * from 为打开预览的页面，预览本身不区分
     */
    public void show(Activity activity, String url, int from) {
        // A null or finishing activity cannot host a dialog, so nothing is shown and any current
        // preview is left as it is.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        release();
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
        dialog.setOnDismissListener(dismissListener);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                release();
            }
        });
        Glide.with(activity).load(url).into(imageView);
        dialog.show();
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog was already dismissed, for example by the back
        // key, so a later show or release does not touch the stale dialog.
        dialog = null;
    }
}
