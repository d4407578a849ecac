package com.baidu.baidunavis.maplayer;

public class MapPointConverter {
}
