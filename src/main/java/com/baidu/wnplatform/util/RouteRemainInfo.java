/*
 * Keeps the latest remaining time and distance of the route, with their formatted texts, in one
 * shared instance. update fills both numbers and texts, reset clears only the texts, and
 * getRemainText builds a display line from the texts.
 */
package com.baidu.wnplatform.util;

import android.text.TextUtils;

public class RouteRemainInfo {
    private static RouteRemainInfo instance;
    private String timeText;
    private int remainTime;
    private String distanceText;
    private int remainDistance;

    private RouteRemainInfo() {
    }

    public static synchronized RouteRemainInfo getInstance() {
        if (instance == null) {
            instance = new RouteRemainInfo();
        }
        return instance;
    }

    public void reset() {
        // The numeric values are kept; only the display texts go back to empty.
        this.timeText = "";
        this.distanceText = "";
    }

    public String getRemainText() {
        // Before the first update, both texts are null, which TextUtils.isEmpty also treats as
        // empty. The single space that results keeps the display from being blank.
        if (TextUtils.isEmpty(this.timeText) && TextUtils.isEmpty(this.distanceText)) {
            return " ";
        }
        // If either text is exactly the string "null", nothing is shown. If only one text is
        // empty, the line still appears: for example "全程剩余: " followed by the distance.
        if (TextUtils.equals(this.timeText, "null") || TextUtils.equals(this.distanceText, "null")) {
            return " ";
        } else {
            return "全程剩余:" + this.timeText + " " + this.distanceText;
        }
    }

    public int getRemainTime() {
        return this.remainTime;
    }

    public String getTimeText() {
        return this.timeText;
    }

    public int getRemainDistance() {
        return this.remainDistance;
    }

    public String getDistanceText() {
        return this.distanceText;
    }

    public void update(int remainTime, int remainDistance) {
        // A report where both values are zero is ignored, so the previous numbers and texts stay
        // in place. A report with only one value zero is stored.
        if (remainDistance == 0 && remainTime == 0) {
            return;
        }

        this.remainDistance = remainDistance;
        this.remainTime = remainTime;

        StringBuffer stringBuffer = new StringBuffer();
        // Time is formatted with the ZH style into the buffer, and distance by
        // RouteDataHolder.formatDistance with 2 as its second argument.
        RouteDataHolder
                .formatTime(remainTime, RouteDataHolder.ImageTextBubbleView.ZH, stringBuffer);
        this.timeText = stringBuffer.toString();
        this.distanceText = RouteDataHolder.formatDistance(remainDistance, 2);
    }
}
