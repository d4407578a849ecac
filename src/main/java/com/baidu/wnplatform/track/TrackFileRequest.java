package com.baidu.wnplatform.track;

public interface TrackFileRequest {
}
