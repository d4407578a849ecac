/*
 * Centered two-button dialog with a bold title. The layout is set in the constructor before
 * initViews looks up its views, and each button calls the optional listener and then dismisses the
 * dialog.
 */
package com.baidu.baidumaps.ugc.commonplace.widget;

import com.baidu.baidumaps.R;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class ConfirmDialog extends Dialog {

    private String title;
    private String cancelText;
    private String confirmText;
    private ActionListener listener;

    /**
     * Button callbacks: onRightClick for the confirm button and onCancel for the cancel button.
     * This class calls neither when the dialog is closed some other way.
     */
    public interface ActionListener {
        void onRightClick();

        void onCancel();
    }

    public ConfirmDialog(@NonNull Context context, String title, String cancelText, String confirmText,
                         ActionListener actionListener) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.layout_confirm_dialog);
        Window window = getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
        this.title = title;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        // The texts and the listener must be stored before initViews, which copies them into the
        // views.
        this.listener = actionListener;
        initViews();
    }

    private void initViews() {
        TextView titleText = findViewById(R.id.title_text);
        TextView cancelButton = findViewById(R.id.cancel_button);
        TextView okButton = findViewById(R.id.ok_button);
        titleText.setText(title);
        titleText.getPaint().setFakeBoldText(true);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
            }
        });

        okButton.setText(confirmText);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick();
                }
                dismiss();
            }
        });
    }
}
