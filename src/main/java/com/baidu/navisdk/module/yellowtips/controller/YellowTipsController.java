package com.baidu.navisdk.module.yellowtips.controller;

public class YellowTipsController {

    public interface BannerListener {
    }

    public interface TipClickCallback {
    }
}
