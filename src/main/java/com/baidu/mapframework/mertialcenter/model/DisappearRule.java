/*
 * Decides whether a piece of content may still be displayed, using show and click limits parsed
 * from a JSON rule and an identify_id taken from ext. Counts live in DisappearStore, keyed by
 * targetId. When the stored identifyId differs from this rule's, the counters are treated as
 * belonging to other content and are reset. Callers record shows and clicks and ask isAvailable
 * before displaying.
 */
package com.baidu.mapframework.mertialcenter.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class DisappearRule {
    public final String targetId;
    public final int clickLimit;
    public final int period;
    public final int showLimit;
    public final String identifyId;

    public DisappearRule(String targetId, String identifyId, int clickLimit, int period, int showLimit) {
        this.targetId = targetId;
        this.clickLimit = clickLimit;
        this.period = period;
        this.showLimit = showLimit;
        this.identifyId = identifyId;
    }

    public static DisappearRule parse(String targetId, String contentRule, String ext) {
        try {
            String identify = "";
            // -1 stays when there is no rule or no disappear object, and a present object with a
            // missing key gives 0 from optInt. Either way isAvailable ignores that limit, since it
            // applies only positive limits.
            int clickNumDefault = -1;
            int periodDefault = -1;
            int displayNumDefault = -1;
            if (!TextUtils.isEmpty(contentRule)) {
                JSONObject contentRuleObject = new JSONObject(contentRule);
                JSONObject disappearObject = contentRuleObject.optJSONObject("disappear");
                if (disappearObject != null) {
                    clickNumDefault = disappearObject.optInt("click_num");
                    periodDefault = disappearObject.optInt("period");
                    displayNumDefault = disappearObject.optInt("show_num");
                }
            }

            if (!TextUtils.isEmpty(ext)) {
                JSONObject contentExtObject = new JSONObject(ext);
                identify = contentExtObject.optString("identify_id");
            }

            return new DisappearRule(targetId, identify, clickNumDefault, periodDefault, displayNumDefault);
        } catch (Exception ex) {
        }

        // Malformed JSON in either string makes parse return null, so callers must check for null.
        return null;
    }

    public void recordClick() {
        DisappearStore.getInstance().incrementClickCount(targetId);
    }

    public void recordShow() {
        // Example: the stored id is v1 and the rule id is v2. The counters reset to 0 and v2 is
        // saved, then the show count becomes 1.
        if (!TextUtils.equals(DisappearStore.getInstance().getIdentifyId(targetId), identifyId)) {
            resetCounters();
        }
        DisappearStore.getInstance().incrementShowCount(targetId);
    }

    public void resetCounters() {
        DisappearStore.getInstance().resetCounters(targetId, identifyId);
    }

    public boolean isAvailable() {
        if (!TextUtils.equals(DisappearStore.getInstance().getIdentifyId(targetId), identifyId)) {
            DisappearStore.getInstance().resetCounters(targetId, identifyId);

            return true;
        }
        int showCount = DisappearStore.getInstance().getShowCount(targetId);
        // Example: showLimit 3 with 3 recorded shows returns false, while showLimit 0 never
        // blocks.
        if (this.showLimit > 0 && showCount >= this.showLimit) {
            return false;
        }

        int clickCount = DisappearStore.getInstance().getClickCount(targetId);
        if (this.clickLimit > 0 && clickCount >= this.clickLimit) {
            return false;
        }

        return true;
    }
}
