/*
 * Three calls the panel makes on its owner. RouteReportController answers them with its state,
 * forwards events and runs the upload.
 */
package com.baidu.wnplatform.routereport.controller;

/**
 * What the report view asks of its controller.
 */
public interface ReportCallback {
    /** 1 from the route page, 2 from the navigation end page, 3 during navigation. */
    int getState();

    /** Passes a route report event (RouteEventListener codes) to the page. */
    void onProgress(int event);

    void startUpload();
}
