package com.baidu.navisdk.module.ugc.report.ui.innavi.sub;

public class ReportSubPageHost {
}
