// Stand-in for the security SDK's report settings.
package com.baidu.sofire.rp;

public class ReportConfig {
    public static int debugLevel = 0;
}
