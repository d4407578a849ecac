package com.baidu.navisdk.module.ugc.report.data.datarepository;

public class ReportData {
}
