// Stand-in for the security SDK's report record.
package com.baidu.sofire.rp;

public class ReportRecord {
    public final String content;

    public ReportRecord(String content) {
        this.content = content;
    }
}
