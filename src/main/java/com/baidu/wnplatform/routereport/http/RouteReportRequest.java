package com.baidu.wnplatform.routereport.http;

public interface RouteReportRequest {
}
