package com.baidu.walknavi.indoorpoi;

public class IndoorPoiHttpHelper {
}
