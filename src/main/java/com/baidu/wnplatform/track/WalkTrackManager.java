package com.baidu.wnplatform.track;

public class WalkTrackManager {
}
