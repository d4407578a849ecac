/*
 * Shows a confirm/cancel dialog for switching navigation mode and sets up the window's status bar.
 * The constructor inflates one layout, wires the two buttons, then calls initStatusBar, which
 * reads the overridable hooks isImmersive, getStatusBarColor and getPageStyle. Because these hooks
 * run from the constructor, a subclass override executes before that subclass's own fields are
 * initialized. The listener from setClickListener is read only when confirm is clicked, so it can
 * be set after construction.
 */
package com.baidu.baiduwalknavi.ui.widget;

import com.baidu.walknavi.R;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.mapframework.app.fpstack.Page;
import com.baidu.mapframework.common.util.DeviceHelper;

public class NavModeDialog extends Dialog {
    public static final String MODE_WALK ="walk_mode";
    public static final String MODE_BIKE ="bike_mode";


    public interface DialogClickListener {
        void onClick();
    }

    /**
     * Optional; while null, confirm only dismisses the dialog.
     */
    private DialogClickListener clickListener;

    public void setClickListener(DialogClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * MODE_WALK and MODE_BIKE both use the dialog_walk_to_bike layout.
     */
    public NavModeDialog(Context context,String mode) {
        super(context, R.style.NoTitleDialog);
        setCancelable(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = null;
        if(TextUtils.equals(mode,MODE_WALK) || TextUtils.equals(mode,MODE_BIKE)){
            contentView = inflater.inflate(R.layout.dialog_walk_to_bike, null);
        }

        setContentView(contentView);
        Button confirmBtn = contentView.findViewById(R.id.tv_confirm);
        Button cancelBtn= contentView.findViewById(R.id.tv_cancel);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it still sees the dialog as showing.
                if (clickListener != null) {
                    clickListener.onClick();
                }
                dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Together with setCancelable(false), neither the back key nor an outside touch closes the
        // dialog; only the two buttons do.
        setCanceledOnTouchOutside(false);

        initStatusBar();

    }

    private void initStatusBar() {
        int version = Build.VERSION.SDK_INT;
        // The color is applied again below, after FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added,
        // because the platform paints the status bar color only with that flag set.
        getWindow().setStatusBarColor(getStatusBarColor());
        if (isImmersive()) {

            if (version >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                // With the default WHITE page style this asks DeviceHelper for light status bar
                // mode over the transparent bar.
                DeviceHelper.setStatusBarLightMode(getWindow(), getPageStyle() != Page.PageStyle.BLACK);

            } else {
                // Below API 23 the bar gets the translucent color from getStatusBarColor, and
                // light mode is not requested.
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            }
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getStatusBarColor());

        } else {
            // In the non-immersive case content lays out below the bar, which stays black with
            // light mode off.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            DeviceHelper.setStatusBarLightMode(getWindow(), false);


        }
    }


    /**
     * Returning BLACK turns off light status bar mode in the immersive branch on API 23 and above.
     */
    public Page.PageStyle getPageStyle() {
        return Page.PageStyle.WHITE;
    }

    /**
     * 需要设置沉浸式状态栏，重写这个方法 重新 {@link #isImmersive()}
     */
    public int getStatusBarColor() {
        // With the default isImmersive true, API 23 or higher gives transparent and lower versions
        // get the translucent black below; when isImmersive is false the result is always black.
        if (isImmersive()) {
            int version = Build.VERSION.SDK_INT;

            if (version >= 23) {
                return Color.TRANSPARENT;
            }

            return 0x2D000000;
        }

        return Color.BLACK;
    }

    /**
     * 默认使用沉浸式，覆写这个方法，切换状态栏模式.
     *
     * @return true 沉浸式，false 状态栏
     */
    public boolean isImmersive() {
        return true;
    }
}
