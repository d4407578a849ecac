package com.baidu.navisdk.module.ugc.report.ui.innavi.main;

public class ReportResultPresenter {
}
