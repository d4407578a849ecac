/*
 * Shows a dialog with four move buttons and a back image over the `bnav_sdk_dialog_plate_layout`
 * layout. Tapping any of them closes the dialog, because each click handler ends in `dismiss()`.
 * `onCreate` must inflate the layout before the handlers are wired.
 */
package com.baidu.navisdk.module.plate.layout;

import com.baidu.navisdk.R;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.navisdk.module.routeresultbase.view.support.widgit.CommonDialog;

public class PlateLayoutDialog extends CommonDialog implements View.OnClickListener {
    public PlateLayoutDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bnav_sdk_dialog_plate_layout);
        // This runs after `setContentView`, because `findViewById` looks up the views of the
        // inflated layout and returns no view before it exists.
        setupClickListeners();
    }

    private void setupClickListeners() {
        View moveDownBtn = findViewById(R.id.move_down_btn);
        View moveRightBtn = findViewById(R.id.move_right_btn);
        View moveUpBtn = findViewById(R.id.move_up_btn);
        View moveLeftBtn = findViewById(R.id.move_left_btn);

        // All four buttons share this dialog as their listener, so each tap goes to `onClick`
        // below, which closes the dialog.
        moveDownBtn.setOnClickListener(this);
        moveRightBtn.setOnClickListener(this);
        moveUpBtn.setOnClickListener(this);
        moveLeftBtn.setOnClickListener(this);

        // 关闭按钮
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();

    }

    @Override
    public void onClick(View v) {
        // A null view is ignored, leaving the dialog open.
        if (v == null) {
            return;
        }

        dismiss();
    }
}
