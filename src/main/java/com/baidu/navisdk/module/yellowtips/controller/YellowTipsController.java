package com.baidu.navisdk.module.yellowtips.controller;

public class YellowTipsController {
}
