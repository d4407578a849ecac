package com.baidu.navisdk.module.ugc.report.ui;

public class UgcReportButton {
}
