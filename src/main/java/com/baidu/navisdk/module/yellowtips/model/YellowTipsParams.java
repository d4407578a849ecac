package com.baidu.navisdk.module.yellowtips.model;

public class YellowTipsParams {
}
