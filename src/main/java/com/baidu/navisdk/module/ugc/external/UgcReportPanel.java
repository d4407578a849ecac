package com.baidu.navisdk.module.ugc.external;

public class UgcReportPanel {
}
