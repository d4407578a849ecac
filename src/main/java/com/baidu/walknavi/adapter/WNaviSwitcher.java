package com.baidu.walknavi.adapter;

public class WNaviSwitcher {
}
