package com.baidu.navisdk.skyeye.event;

public class SkyeyeLoadEvent {
}
