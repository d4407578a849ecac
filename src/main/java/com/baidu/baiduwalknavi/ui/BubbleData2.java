package com.baidu.baiduwalknavi.ui;

public class BubbleData2 {
}
