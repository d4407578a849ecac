package com.baidu.wnplatform.routereport.controller;

public class RouteReportController {
}
