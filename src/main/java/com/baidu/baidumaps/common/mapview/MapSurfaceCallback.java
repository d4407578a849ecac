/*
 * Callback for receiving a ready map surface together with its triggering event.
 */
package com.baidu.baidumaps.common.mapview;

import com.baidu.platform.comapi.map.BaiduMapSurfaceView;

import app.event.TextEvent;

interface MapSurfaceCallback {
  void onSurfaceReady(BaiduMapSurfaceView surface, TextEvent action);
}
