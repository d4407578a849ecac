/*
 * Shows a confirm-or-cancel dialog whose content view is built by the fragment that
 * CarRouteViewFactory holds, styles the dialog window's status bar, and passes the two button taps
 * to one ConfirmListener. The constructor builds the view, applies the status bar style and wires
 * both clicks. setListener may be called after construction, because the click handlers read the
 * field only at tap time.
 */
package com.baidu.baidunavis.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

import app.base.BaseFragment;
import app.navi.ui.CarRouteViewFactory;

public class NavConfirmDialog extends Dialog {

    private ConfirmListener listener;

    public NavConfirmDialog(@NonNull Context context) {
        // dialog theme resource
        super(context, 2131886678);
        // The cast assumes the factory's fragment is a BaseFragment; any other type throws
        // ClassCastException here. The view is built with the application context, not the
        // dialog's context.
        View contentView = ((BaseFragment) CarRouteViewFactory.getInstance().getFragment()).createContentViewWithId(context.getApplicationContext(), 0);
        setContentView(contentView);
        // Runs after setContentView, so the decor view being styled is the one that holds the
        // content.
        applyStatusBarStyle();
        contentView.findViewById(2130837914).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap before setListener has been called is ignored.
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        contentView.findViewById(2130837915).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * When immersive, content is laid out under the status bar (LAYOUT_FULLSCREEN with
     * LAYOUT_STABLE) and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the colour from
     * getStatusBarColor. Otherwise only a stable layout is kept and the icons stay light.
     */
    private void applyStatusBarStyle() {
        getWindow().setStatusBarColor(getStatusBarColor());
        if (isImmersive()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // getPageStyle returns WHITE, which is not BLACK, so this passes true and asks for
                // light-mode (dark) status bar icons.
                DeviceHelper.setStatusBarLightMode(getWindow(), getPageStyle() != Page.PageStyle.BLACK);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getStatusBarColor());
        } else {

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            DeviceHelper.setStatusBarLightMode(getWindow(), false);
        }
    }

    private boolean isImmersive() {
        return true;
    }

    private Page.PageStyle getPageStyle() {

        return Page.PageStyle.WHITE;
    }

    /**
     * Immersive on API 23 (M) or later gives a transparent bar, since dark icons can be drawn
     * there. Below M, where light-mode icons are unavailable, it gives 0x2D000000: black at alpha
     * 0x2D (45/255, about 18% opacity), so white icons stay readable. Non-immersive gives solid
     * black.
     */
    private int getStatusBarColor() {
        if (isImmersive()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                return 0x2D000000;
            } else {
                return Color.TRANSPARENT;
            }
        } else {
            return Color.BLACK;
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * One listener receives both outcomes. Neither method is called while no listener is set.
     */
    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    @Override
    public void onBackPressed() {
        // the back key does not close this dialog
    }
}
