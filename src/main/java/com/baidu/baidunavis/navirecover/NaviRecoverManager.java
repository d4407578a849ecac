package com.baidu.baidunavis.navirecover;

public class NaviRecoverManager {
}
