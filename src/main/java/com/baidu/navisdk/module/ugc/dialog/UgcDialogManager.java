package com.baidu.navisdk.module.ugc.dialog;

public class UgcDialogManager {
    private static final UgcDialogManager INSTANCE = new UgcDialogManager();

    public static UgcDialogManager getInstance() {
        return INSTANCE;
    }
}
