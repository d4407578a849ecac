package com.baidu.navisdk.module.ugc.report.ui.inmap.main;

public class InMapReportView {
}
