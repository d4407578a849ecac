package com.baidu.baidunavis.maplayer;

public class MapLayerManager2 {
}
