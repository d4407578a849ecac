/*
 * Invisible entry point opened by OPPO notification clicks that forwards the "oppo_param" extra as
 * an "onNotificationClicked" event with type 4, then always finishes.
 */
package com.baidu.sofire.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import push.util.PushHelper;

/**
 * oppo push代理类
 */

public class OPPOPushActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String caller = PushHelper.getCallerPackage(this);
            // An empty caller is let through; only a non-empty caller that isTrustedPackage
            // rejects ends the activity early.
            if (!TextUtils.isEmpty(caller) && !PushHelper.isTrustedPackage(this, caller)) {
                finish();
                return;
            }

            Intent intent = getIntent();
            if (intent != null) {
                String message = intent.getStringExtra("oppo_param");

                // 分发
                Intent dataIntent = new Intent();
                dataIntent.putExtra("type", 4);
                // When the extra is absent, a null content is dispatched anyway.
                dataIntent.putExtra("content", message);
                PushHelper.dispatchPushEvent(getApplicationContext(), "onNotificationClicked", dataIntent);
            }
        } catch (Throwable e) {
        }
        finish();
    }
}
