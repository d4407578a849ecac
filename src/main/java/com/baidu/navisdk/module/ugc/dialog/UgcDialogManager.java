/*
 * Single shared registry of dialogs: callers add each dialog they open, and dismissAll closes
 * those still showing and then forgets all of them.
 */
package com.baidu.navisdk.module.ugc.dialog;

import android.app.Dialog;

import java.util.ArrayList;

/**
 * 上报流程中打开的对话框，页面暂停时一起关闭
 */
public class UgcDialogManager {
    private static final UgcDialogManager INSTANCE = new UgcDialogManager();

    private final ArrayList<Dialog> dialogs = new ArrayList<>();

    public static UgcDialogManager getInstance() {
        return INSTANCE;
    }

    public void add(Dialog dialog) {
        dialogs.add(dialog);
    }

    public void dismissAll() {
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Clearing drops every reference, including dialogs that were already closed, so the list
        // does not grow from one flow to the next.
        dialogs.clear();
    }
}
