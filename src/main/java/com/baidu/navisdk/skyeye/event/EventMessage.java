package com.baidu.navisdk.skyeye.event;

public class EventMessage {
}
