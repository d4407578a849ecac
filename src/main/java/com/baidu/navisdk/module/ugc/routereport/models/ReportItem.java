/*
 * A selectable report entry whose identity is its type plus its title; the selected flag plays no
 * part in equals or hashCode.
 */
package com.baidu.navisdk.module.ugc.routereport.models;

import android.text.TextUtils;

public class ReportItem {

    public boolean selected;
    public String title;
    public int type;

    public ReportItem(boolean selected, String title, int type) {
        this.selected = selected;
        this.title = title;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ReportItem)) {
            return false;
        }
        ReportItem other = (ReportItem) o;
        // TextUtils.equals lets two null titles match.
        return type == other.type && TextUtils.equals(title, other.title);
    }

    @Override
    public int hashCode() {
        // Example: type 2 with a null title hashes to 62, which agrees with equals treating null
        // titles as equal.
        return type * 31 + (title == null ? 0 : title.hashCode());
    }
}
