package com.baidu.baiduwalknavi.ui;

public class ApplicationProxy {
}
