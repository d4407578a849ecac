package com.baidu.navisdk.module.newguide.subviews.guides;

public class AbstractGuideView {
}
