package com.baidu.navisdk.module.yellowtips;

public class BannerTextBuilder {
}
