package com.baidu.navisdk.module.yellowtips.controller;

import app.route.callback.BindableHost;

public class YellowTipsController {

    public interface BannerListener extends BindableHost.Dispatcher {
    }

    public interface TipClickCallback {
    }
}
