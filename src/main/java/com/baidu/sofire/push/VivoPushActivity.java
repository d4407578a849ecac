/*
 * Invisible activity opened by vivo notification clicks. It takes the text after "vivo_params" in
 * the intent's data URI and dispatches it as an "onNotificationClicked" event with type 3, then
 * always finishes.
 */
package com.baidu.sofire.push;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import push.util.PushHelper;

/**
 * vivo push代理类
 */

public class VivoPushActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String caller = PushHelper.getCallerPackage(this);
            // Only a non-empty caller that isTrustedPackage rejects exits early.
            if (!TextUtils.isEmpty(caller) && !PushHelper.isTrustedPackage(this, caller)) {
                finish();
                return;
            }

            Intent intent = getIntent();
            if (intent != null) {
                // 从intent中分解出消息体
                Uri uri = intent.getData();
                String paramStr;
                if (uri != null) {
                    paramStr = uri.toString();
                    if (paramStr.contains("vivo_params")) {
                        String paramsJsonStr = paramStr.substring(paramStr.indexOf("vivo_params") + "vivo_params".length() + 1);
                        if (!TextUtils.isEmpty(paramsJsonStr)) {
                            // 分发
                            Intent dataIntent = new Intent();
                            dataIntent.putExtra("content", paramsJsonStr);
                            dataIntent.putExtra("type", 3);
                            PushHelper.dispatchPushEvent(this, "onNotificationClicked", dataIntent);
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
        finish();
    }
}
