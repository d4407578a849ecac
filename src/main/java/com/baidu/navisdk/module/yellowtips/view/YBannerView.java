package com.baidu.navisdk.module.yellowtips.view;

public class YBannerView {
}
