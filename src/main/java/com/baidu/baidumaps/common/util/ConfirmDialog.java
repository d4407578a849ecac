/*
 * Builds a confirm dialog from a fixed layout with a title, a message, two action buttons and a
 * close icon. Every click goes through bindClick, so the caller's listener runs and then the
 * dialog closes itself. An empty title or message keeps whatever text the layout already holds.
 */
package com.baidu.baidumaps.common.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.BaiduMap.R;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.widget.RoundCornerConstraintLayout;

public class ConfirmDialog extends Dialog {

    /**
     * 确定取消弹窗
     *
     * @param context
     * @param title         标题
     * @param msg           弹窗文案
     * @param clickLeft     取消点击事件
     * @param clickRight    确定点击事件
     * @param clickClose    关闭按钮点击事件
     */
    public ConfirmDialog(@NonNull Context context, String title, String msg, View.OnClickListener clickLeft, View.OnClickListener clickRight, View.OnClickListener clickClose) {
        super(context, R.style.TransparentDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView titleTv = view.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        TextView msgTv = view.findViewById(R.id.tv_msg);
        if (!TextUtils.isEmpty(msg)) {
            msgTv.setText(msg);
        }

        TextView leftTv = view.findViewById(R.id.tv_confirm_left);
        bindClick(leftTv, clickLeft);

        TextView rightTv = view.findViewById(R.id.tv_confirm_right);
        bindClick(rightTv, clickRight);

        ImageView closeBtn = view.findViewById(R.id.iv_close);
        bindClick(closeBtn, clickClose);

        RoundCornerConstraintLayout container = view.findViewById(R.id.cl_confirm_dialog);
        // Corners are rounded to 12dp, converted to pixels.
        container.setRadius(ScreenUtils.dip2px(12));

        // Width matches the parent and height wraps the content; touching outside does not close
        // the dialog.
        setContentView(view, new ViewGroup.LayoutParams(-1, -2));
        setCanceledOnTouchOutside(false);
    }

    /**
     * A null view or listener leaves that view without a handler, so tapping it calls nothing and
     * does not dismiss the dialog.
     */
    private void bindClick(View target, View.OnClickListener listener) {
        if (target == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so any dismiss listener fires after the
                // caller's click code. The isShowing check avoids dismissing a dialog that is
                // already closed.
                listener.onClick(target);
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }
}
