package com.baidu.navisdk.module.ugc.routereport.models;

public class RouteReportModel {
}
