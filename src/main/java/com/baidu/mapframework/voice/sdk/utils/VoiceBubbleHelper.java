/*
 * Decides whether the voice-search bubble should appear, using the last-shown time, today's show
 * count, a cloud maximum and a minimum gap in seconds, all kept in GlobalConfig. shouldShowBubble
 * first clears stale counts left from an earlier day, then checks the feature switch and the
 * network, and passes the refreshed values to isBubbleDue.
 */
package com.baidu.mapframework.voice.sdk.utils;

import android.text.TextUtils;

import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.platform.comapi.ContextHolder;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class VoiceBubbleHelper {


    /**
     * A missing date means nothing has been shown yet, so the answer is just maxShows > 0.
     * Otherwise the count must be under the maximum, the date must parse and be today, and enough
     * seconds must have passed.
     */
    private static boolean isBubbleDue(String showDate, int showNum, int maxShows, long intervalTime) {
        if (!TextUtils.isEmpty(showDate)) {
            if (showNum < maxShows) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = null;
                try {
                    date = format.parse(showDate);
                } catch (ParseException e) {
                }
                Date now = new Date();
                if (date == null) {
                    return false;
                } else {
                    // This is the elapsed time in whole seconds. With an interval of 3600 and a
                    // show at 10:00, 10:30 gives 1800 and returns false, while 11:05 gives 3900
                    // and returns true.
                    Long mm = (now.getTime() - date.getTime()) / 1000;
                    boolean isToday = VoiceSdkHelper.isDateToday(date);

                    // An interval of 0 blocks every show after the first.
                    if (intervalTime == 0) {
                        return false;
                    } else if (isToday && mm >= intervalTime) {
                        return true;
                    }
                }

            }

            return false;
        } else {
            if (maxShows > 0) {
                return true;
            }
            return false;
        }
    }

    public static boolean shouldShowBubble() {
        String showDate = GlobalConfig.getInstance().getVoiceSearchBubbleShownDate();
        int showNum = GlobalConfig.getInstance().getVoiceSearchBubbleTimes();
        int maxShows = GlobalConfig.getInstance().getVoiceSearchBubbleCloudMaxTimes();
        long intervalTime = GlobalConfig.getInstance().getVoiceSearchBubbleCloudInterval();
        // The cleanup runs before the switch and network checks, so stale counts are reset even
        // when the bubble is off.
        if (!TextUtils.isEmpty(showDate)) {
            boolean isToday = VoiceSdkHelper.isDateStringToday(showDate);
            if (!isToday) {
                GlobalConfig.getInstance().cleanVoiceSearchBubbleShown();
                // The values are read again after the clean so that isBubbleDue sees the cleared
                // state.
                showDate = GlobalConfig.getInstance().getVoiceSearchBubbleShownDate();
                showNum = GlobalConfig.getInstance().getVoiceSearchBubbleTimes();
            }
        }
        if (!GlobalConfig.getInstance().isVoiceBubbleOn()) {
            return false;
        }
        if (!NetworkUtil.isNetworkAvailable(ContextHolder.getContext())) {
            return false;
        }
        return isBubbleDue(showDate, showNum, maxShows, intervalTime);
    }

}
