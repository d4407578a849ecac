package com.baidu.wnplatform.routereport.controller;

public interface ReportCallback {
}
