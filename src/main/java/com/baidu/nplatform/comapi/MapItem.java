package com.baidu.nplatform.comapi;

public class MapItem {
}
