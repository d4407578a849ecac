package com.baidu.wnplatform.model;

public class CollapsibleBubbleView {
}
