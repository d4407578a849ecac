package com.baidu.navisdk.module.yellowtips.model;

public class YellowTipManager {

    public static class CarBannerInfo {
    }

    public static class TipConfig {
    }

    public static class TipItem {
    }

    public static class YellowTipItem {
    }
}
