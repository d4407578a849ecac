package com.baidu.baidunavis.control;

public class NaviTaskManager {
}
