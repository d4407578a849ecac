package com.baidu.wnplatform.model;

public class SplitBubbleView {
}
