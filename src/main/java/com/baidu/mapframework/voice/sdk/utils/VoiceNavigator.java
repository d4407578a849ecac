/*
 * Four wrappers around the task manager's navigateTo. Each puts return_voice_intent_response =
 * true into the page bundle, creating a bundle when none is given.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;

public class VoiceNavigator {
    public static void navigateToPage(Context context, String pageName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_voice_intent_response", true);
        // Navigates with the task manager's own context; the context argument is not used here.
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(),
                pageName, bundle);
    }

    public static void navigateToPageWithBundle(Context context, String pageName, Bundle bundle) {
        // A non-null bundle passed in is modified in place, so the caller sees the added flag.
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putBoolean("return_voice_intent_response", true);
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory .getTaskManager().getContext(), pageName, bundle);
    }

    public static void navigateToPageWithTag(Context context, String pageName, String pageTag) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("return_voice_intent_response", true);
        // The tagged variants pass the caller's context through unchanged.
        TaskManagerFactory.getTaskManager().navigateTo(context,pageName, pageTag, bundle);
    }

    public static void navigateToPageWithTagAndBundle(Context context, String pageName, String pageTag, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        bundle.putBoolean("return_voice_intent_response", true);
        TaskManagerFactory.getTaskManager().navigateTo(context, pageName, pageTag, bundle);
    }
}
