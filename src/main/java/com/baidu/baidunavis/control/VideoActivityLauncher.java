/*
 * Static helpers that turn a Bundle of parameters into screen launches. Two of them start the
 * record-video and play-video activities for a result. Each returns whether startActivityForResult
 * was reached without throwing. The route-guide helper only resolves its parameters against
 * defaults and logs them.
 */
package com.baidu.baidunavis.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapframework.common.video.BMLRRecordVideoActivity;
import com.baidu.mapframework.common.video.BMLRVideoPlayActivity;
import com.baidu.platform.comapi.util.SwitchableLog;

public class VideoActivityLauncher {
    private static final String TAG = "n";

    /**
     * Returns false for a null activity or bundle, for a missing requestCode, or when the launch
     * throws. No other bundle key is passed on to the record intent.
     */
    public static boolean recordVideoForResult(Activity activity, Bundle bundle) {
        if (!(bundle == null || activity == null)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("jumpToVideoActivityForResult", "jumpToRecordVideoActivity params: " + bundle.toString());
            }
            // The key is checked with containsKey because Bundle.getInt returns 0 for a missing
            // key, which would otherwise be used as a real request code.
            if (!bundle.containsKey("requestCode")) {
                return false;
            }
            Intent intent = new Intent(activity, BMLRRecordVideoActivity.class);
            try {
                activity.startActivityForResult(intent, bundle.getInt("requestCode"));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Has the same null, requestCode and exception rules as recordVideoForResult, but also passes
     * optional extras to the player.
     */
    public static boolean playVideoForResult(Activity activity, Bundle bundle) {
        if (!(bundle == null || activity == null)) {
            if (SwitchableLog.LOGGABLE) {
                SwitchableLog.log("jumpToVideoActivityForResult", "jumpToPlayVideoActivityForResult: " + bundle.toString());
            }
            if (!bundle.containsKey("requestCode")) {
                return false;
            }
            Intent intent = new Intent(activity, BMLRVideoPlayActivity.class);
            // Each extra is copied only when its key is present. An absent boolean therefore stays
            // absent instead of arriving as false, and the player's own default applies.
            if (bundle.containsKey("path")) {
                intent.putExtra("path", bundle.getString("path"));
            }
            if (bundle.containsKey("cacheDir")) {
                intent.putExtra("cacheDir", bundle.getString("cacheDir"));
            }
            if (bundle.containsKey("isPreview")) {
                intent.putExtra("isPreview", bundle.getBoolean("isPreview"));
            }
            if (bundle.containsKey("enableDelete")) {
                intent.putExtra("enableDelete", bundle.getBoolean("enableDelete"));
            }
            if (bundle.containsKey("url")) {
                intent.putExtra("url", bundle.getString("url"));
            }
            try {
                activity.startActivityForResult(intent, bundle.getInt("requestCode"));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /* Reads the guide page parameters from the bundle and logs them. */
    public static boolean jumpToRouteGuidePage(Bundle bundle) {
        // These defaults apply when the bundle is null or lacks a key. A bundle holding only entry
        // = 2 logs mrsl=null, hasShowAnim=true, entry=2.
        String mrsl = null;
        boolean hasShowAnim = true;
        int entry = 4;
        if (bundle != null) {
            if (bundle.containsKey("mrsl")) {
                mrsl = bundle.getString("mrsl");
            }
            if (bundle.containsKey("hasShowAnimation")) {
                hasShowAnim = bundle.getBoolean("hasShowAnimation");
            }
            if (bundle.containsKey("entry")) {
                entry = bundle.getInt("entry");
            }
        }
        if (SwitchableLog.LOGGABLE) {
            SwitchableLog.log(TAG, "jumpToRouteGuidePage() mrsl=" + mrsl + ", hasShowAnim=" + hasShowAnim + "\uff0c entry=" + entry);
        }
        // Returns true whatever the bundle holds.
        return true;
    }
}
