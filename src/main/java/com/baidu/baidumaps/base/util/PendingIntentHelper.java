/*
 * Wraps PendingIntent creation for activities, broadcasts and services so that each gets a
 * mutability flag on Android 12 and later and can carry a message id extra. Each four-argument
 * overload passes a null id to its five-argument form, which writes the id into the intent,
 * adjusts the flags and calls the matching PendingIntent factory.
 */
package com.baidu.baidumaps.base.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

/**
 * 兼容Android12 PendingIntent
 */
public class PendingIntentHelper
{
    private static void putMsgId(Intent intent, String msgId)
    {
        // Null or empty ids leave the intent as is; otherwise the extra is written into the
        // caller's own Intent object.
        if (!TextUtils.isEmpty(msgId))
        {
            intent.putExtra("msgid", msgId);
        }
    }

    /**
     * Android 12 requires every PendingIntent to state mutability. Below S the flags pass through;
     * a caller's IMMUTABLE or MUTABLE choice is kept; otherwise MUTABLE is added, e.g.
     * FLAG_UPDATE_CURRENT becomes FLAG_UPDATE_CURRENT | FLAG_MUTABLE.
     */
    private static int adjustFlagsForAndroid12(int flags)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            return flags;
        }
        int immutableFlag = flags & PendingIntent.FLAG_IMMUTABLE;
        if (immutableFlag == PendingIntent.FLAG_IMMUTABLE)
        {
            return flags;
        }
        int mutableFlag = flags & PendingIntent.FLAG_MUTABLE;
        if (mutableFlag == PendingIntent.FLAG_MUTABLE)
        {
            return flags;
        }
        return flags | PendingIntent.FLAG_MUTABLE;
    }

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode,
                                                         Intent intent, int flags)


    {
        return getActivityPendingIntent(context,requestCode,intent,flags,null);
    }

    public static PendingIntent getActivityPendingIntent(Context context, int requestCode,
                                                         Intent intent, int flags,String msgId)
    {
        // The extra must be added before the PendingIntent is created, since the system keeps the
        // intent as it was at creation.
        putMsgId(intent, msgId);
        return PendingIntent.getActivity(context, requestCode, intent, adjustFlagsForAndroid12(flags));
    }

    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags)
    {
        return getBroadcastPendingIntent(context,requestCode,intent,flags,null);
    }

    public static PendingIntent getBroadcastPendingIntent(Context context, int requestCode, Intent intent, int flags,String msgId)
    {
        putMsgId(intent, msgId);
        return PendingIntent.getBroadcast(context, requestCode, intent, adjustFlagsForAndroid12(flags));
    }

    public static PendingIntent getServicePendingIntent(Context context, int requestCode,
                                                        Intent intent, int flags)
    {
        return getServicePendingIntent(context,requestCode,intent,flags,null);
    }

    public static PendingIntent getServicePendingIntent(Context context, int requestCode,
                                                        Intent intent, int flags,String msgId)
    {
        putMsgId(intent, msgId);
        return PendingIntent.getService(context, requestCode, intent, adjustFlagsForAndroid12(flags));
    }

}
