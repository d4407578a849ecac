package com.baidu.navisdk.skyeye;

public class SkyEyeMonitor {
}
