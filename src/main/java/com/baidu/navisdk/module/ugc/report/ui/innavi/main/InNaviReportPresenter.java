package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

public class InNaviReportPresenter {

    public interface InNaviReportAdapter {
    }

    public interface ReportTypeListener {
    }
}
