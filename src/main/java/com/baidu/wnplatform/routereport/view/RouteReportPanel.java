package com.baidu.wnplatform.routereport.view;

public interface RouteReportPanel {
}
