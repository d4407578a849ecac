package com.baidu.wnplatform.track;

public class TrackManager {
}
