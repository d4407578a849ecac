package com.baidu.navisdk.module.yellowtips;

public interface YellowTipsListener {
}
