package com.baidu.bikenavi.ui;

public class BubbleData2 {
}
