/*
 * Receives Meizu push SDK callbacks and forwards two of them to PushHelper.dispatchPushEvent as
 * Intents tagged with type 2. Registration results go out as "onReceiveRegister", and notification
 * clicks whose custom payload has msg_id and msg_type go out as "onNotificationClicked". Other
 * clicks, and payloads that fail to parse, fall through to the parent receiver, while the
 * remaining callbacks do nothing.
 */
package com.baidu.sofire.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.android.pushservice.MzPushPatchMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import push.util.PushHelper;

import org.json.JSONObject;

/**
 * 接收魅族push的消息类
 */
public class MZPushReceiver extends MzPushPatchMessageReceiver {

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        try {
            // When isRapidRepeat reports a repeat, the whole callback is dropped, so neither the
            // parent nor the dispatch sees it.
            if (PushHelper.isRapidRepeat()) {
                return;
            }
            // A null status still reaches the parent but produces no dispatched event.
            super.onRegisterStatus(context, registerStatus);
            if (registerStatus != null) {
                Intent intent = new Intent();
                intent.putExtra("resultCode", registerStatus.getCode());
                // The "regestId" key matches the vivo proxy's register event, so both share one
                // extra layout.
                intent.putExtra("regestId", registerStatus.getPushId());
                intent.putExtra("sdkVersion", PushHelper.getSdkVersion(context, 2));
                intent.putExtra("type", 2);
                // 分发
                PushHelper.dispatchPushEvent(context, "onReceiveRegister", intent);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {

    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {

    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {

    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {

    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        try {
            // A null message throws here, and the catch then hands the same null to the parent.
            String content = mzPushMessage.getSelfDefineContentString();
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
                // 包含这两个字段时，解析action并分发
                if (!jsonObject.isNull("msg_id") && !jsonObject.isNull("msg_type")) {
                    String action = jsonObject.optString("action");
                    if (!TextUtils.isEmpty(action)) {
                        // The action string is replaced by its parsed object, so
                        // {"action":"{\"a\":1}"} is sent as {"action":{"a":1}}; a string that is
                        // not an object throws and the click falls to the parent.
                        jsonObject.put("action", new JSONObject(action));
                    }

                    Intent intent = new Intent();
                    intent.putExtra("content", jsonObject.toString());
                    intent.putExtra("type", 2);
                    // 分发
                    PushHelper.dispatchPushEvent(context, "onNotificationClicked", intent);
                    // Returning keeps a handled click from also reaching the parent.
                    return;
                }
            }
        } catch (Throwable e) {
        }

        // 其他消息或解析失败，交给父类处理
        super.onNotificationClicked(context, mzPushMessage);
    }

    @Override
    public void onRegister(Context context, String s) {

    }

    @Override
    public void onUnRegister(Context context, boolean b) {

    }

    @Override
    public void onMessage(Context context, String s) {

    }
}
