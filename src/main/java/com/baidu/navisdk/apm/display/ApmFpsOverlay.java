/*
 * Shows a small floating window with an FPS label and two buttons that start and stop monitoring
 * through the APM controller singleton. The constructor sets up the window parameters and builds
 * the view tree once. show and hide then attach and detach that same layout through the
 * WindowManager, and the showing flag keeps show from adding it twice. updateFps changes the label
 * by posting to the view's message queue.
 */
package com.baidu.navisdk.apm.display;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.apm.APMController;

public class ApmFpsOverlay {
    private static final String TAG = "ApmDisplay";

    private OverlayViews views;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private Context context;

    private boolean showing = false;

    public ApmFpsOverlay(Context context) {
        this.context = context;
        initWindowParams();
        buildLayout();
    }

    /**
     * Stacks the empty FPS label above the start and stop buttons and stores the layout and label
     * in views, which show, hide and updateFps all rely on.
     */
    private View buildLayout() {
        views = new OverlayViews();

        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(android.R.color.holo_blue_dark));
        layout.setOrientation(LinearLayout.VERTICAL);
        views.layout = layout;

        TextView fps = new TextView(context);
        fps.setText("");
        layout.addView(fps);
        views.fpsText = fps;
        Button btnBegin = new Button(context);
        btnBegin.setText("开始");
        layout.addView(btnBegin);
        btnBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APMController.getInstance().launch(1);
            }
        });

        Button btnEnd = new Button(context);
        btnEnd.setText("结束");
        layout.addView(btnEnd);
        btnEnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APMController.getInstance().stop();
            }
        });
        return layout;
    }

    /**
     * Picks the window type by API level. API 26 and up uses the application overlay type. API 25,
     * or API 24 on one specific manufacturer, uses the phone type. Anything older uses the toast
     * type, so API 24 on other devices gets toast.
     */
    private void initWindowParams() {

        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int currentapiVersion = Build.VERSION.SDK_INT;

        if (currentapiVersion >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")
                && currentapiVersion >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (currentapiVersion >= Build.VERSION_CODES.N_MR1) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        layoutParams.format = 1;
        layoutParams.flags =
                0x00000008;

        // Anchored top-left, so x=25 and y=0 are pixel offsets from that corner, and the size is
        // fixed at 200 by 330 pixels.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x=25;
        layoutParams.y=0;
        layoutParams.width = 200;
        layoutParams.height = 330;

    }

    public void hide() {
        try {
            // Removes the layout only while it has a parent. showing is cleared afterwards, so a
            // later show adds it again.
            if (views.layout != null&&views.layout.getParent()!=null){
                windowManager.removeView(views.layout);
            }
            showing = false;
        } catch (Exception e) {
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void updateFps(final int fps) {
        if (views.fpsText!=null) {
            views.fpsText.post(new Runnable() {
                @Override
                public void run() {
                    // For example, a value of 58 is shown as FPS:58.
                    views.fpsText.setText("FPS:"+fps);
                }
            });
        }
    }

    /**
     * Returns true if the window is already showing or if addView succeeds. When addView throws,
     * it returns false and leaves showing false, so a later call can retry.
     */
    public boolean show() {

        if (isShowing()) {
            return true;
        }
        try {

            windowManager.addView(views.layout, layoutParams);
            showing = true;
        } catch (Exception e) {

            showing = false;
            return false;
        }
        return true;
    }

    private static class OverlayViews {
        public ViewGroup layout;
        public TextView fpsText;

    }

}
