/*
 * One option row, filled from a config response entry by UgcDataSource.fill.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

public class ReportItem {

    public int type;
    public String title;
    public String subtitle;
    public String tag;
    public String tagColor;
    public String url;
    public int iconIndex;
}
