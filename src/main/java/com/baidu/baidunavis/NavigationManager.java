package com.baidu.baidunavis;

public class NavigationManager {
}
