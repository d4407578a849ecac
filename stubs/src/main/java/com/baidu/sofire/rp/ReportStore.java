// Stand-in for the security SDK's report record store, kept in memory.
package com.baidu.sofire.rp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReportStore {
    static final List<ReportRecord> RECORDS = new ArrayList<ReportRecord>();

    public static boolean getDefaultSendFlag() {
        return false;
    }

    public static synchronized void insertRecord(Context context, String appId, String page, String actName,
                                                 String userId, String extras, boolean now) {
        RECORDS.add(new ReportRecord(appId + "|" + page + "|" + actName + "|" + userId + "|" + extras));
    }

    public static synchronized void writeRecord(Context context, String record) {
        RECORDS.add(new ReportRecord(record));
    }

    public static ReportRecord parseRecord(String content) {
        return new ReportRecord(content);
    }
}
