package com.baidu.navisdk.module.ugc.dialog;

public class UgcDialogManager {
}
